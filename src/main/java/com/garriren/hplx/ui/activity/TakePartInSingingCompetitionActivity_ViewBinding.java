/*
 * Fills the activity's view fields from a root view and routes clicks on the commit button to
 * onViewClicked. unbind undoes this, clearing the fields and the listener, and may run only once
 * per binding.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.TopBarView;

public class TakePartInSingingCompetitionActivity_ViewBinding implements Unbinder {
  private TakePartInSingingCompetitionActivity target;

  /**
   * Keeps the commit button so unbind can still remove its listener after the activity field has
   * been set to null.
   */
  private View btnCommitView;

  public TakePartInSingingCompetitionActivity_ViewBinding(
      TakePartInSingingCompetitionActivity target) {
    // Without an explicit root, views are looked up in the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TakePartInSingingCompetitionActivity_ViewBinding(
      final TakePartInSingingCompetitionActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etLinkUrl = Utils.findRequiredViewAsType(source, R.id.et_link_url, "field 'etLinkUrl'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // A required lookup throws if the id is missing, and the message names both the field and the
    // click method that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap does not send the entry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TakePartInSingingCompetitionActivity target = this.target;
    // A second unbind throws instead of failing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etName = null;
    target.etLinkUrl = null;
    target.recyclerView = null;
    target.btnCommit = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
