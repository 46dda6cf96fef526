/*
 * Fills AddTalentDemandActivity's five view fields from views found by id under a root view and
 * sends commit button clicks to onBtnCommitClicked. On unbind it clears the fields and removes
 * that listener.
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

public class AddTalentDemandActivity_ViewBinding implements Unbinder {
  private AddTalentDemandActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target's field has been nulled.
   */
  private View btnCommitView;

  public AddTalentDemandActivity_ViewBinding(AddTalentDemandActivity target) {
    // The root is the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public AddTalentDemandActivity_ViewBinding(AddTalentDemandActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.etDemandDescription = Utils.findRequiredViewAsType(source, R.id.et_demand_description, "field 'etDemandDescription'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onBtnCommitClicked'");
    // The one view found here serves both the field, cast to Button, and the click listener.
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener drops a click that arrives while another is still pending, so a
    // double tap doesn't submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCommitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddTalentDemandActivity target = this.target;
    // Throws on a second unbind, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etContact = null;
    target.etDemandDescription = null;
    target.recyclerView = null;
    target.btnCommit = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
