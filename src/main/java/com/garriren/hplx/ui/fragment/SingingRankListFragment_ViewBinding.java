/*
 * Binds SingingRankListFragment's vote-detail button on top of the bindings its base list class
 * makes, and forwards debounced clicks on it to the fragment's onViewClicked. unbind clears the
 * button field and its listener and then releases the base bindings. It may run only once per
 * binding.
 */
package com.garriren.hplx.ui.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseListFragment_ViewBinding;

public class SingingRankListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private SingingRankListFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view that received it, after
   * the fragment's own field has been nulled.
   */
  private View btnVoteDetailView;

  @UiThread
  public SingingRankListFragment_ViewBinding(final SingingRankListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_vote_detail, "field 'btnVoteDetail' and method 'onViewClicked'");
    target.btnVoteDetail = Utils.castView(view, R.id.btn_vote_detail, "field 'btnVoteDetail'", Button.class);
    btnVoteDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SingingRankListFragment target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnVoteDetail = null;

    btnVoteDetailView.setOnClickListener(null);
    btnVoteDetailView = null;

    super.unbind();
  }
}
