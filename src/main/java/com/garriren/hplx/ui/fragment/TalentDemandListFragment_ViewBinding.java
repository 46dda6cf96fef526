/*
 * Binds TalentDemandListFragment's add-demand label and its container on top of the base list
 * bindings, and forwards debounced clicks on the container to onLlAddDemandClicked. The container
 * is looked up once as a plain view, cast for the field and kept for unbind. unbind nulls the
 * fields, removes the listener and then releases the base bindings. A second unbind throws.
 */
package com.garriren.hplx.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeLinearLayout;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseListFragment_ViewBinding;

public class TalentDemandListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private TalentDemandListFragment target;

  private View llAddDemandView;

  @UiThread
  public TalentDemandListFragment_ViewBinding(final TalentDemandListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvAddDemand = Utils.findRequiredViewAsType(source, R.id.tv_add_demand, "field 'tvAddDemand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_demand, "field 'llAddDemand' and method 'onLlAddDemandClicked'");
    target.llAddDemand = Utils.castView(view, R.id.ll_add_demand, "field 'llAddDemand'", ShapeLinearLayout.class);
    // Kept separately because unbind nulls the fragment's field and its target reference before it
    // removes the listener from this view.
    llAddDemandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlAddDemandClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TalentDemandListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails the null check above.
    this.target = null;

    target.tvAddDemand = null;
    target.llAddDemand = null;

    llAddDemandView.setOnClickListener(null);
    llAddDemandView = null;

    super.unbind();
  }
}
