/*
 * Connects SetRemarkActivity's four view fields to the layout and sends confirm-button clicks to
 * onBtnConfirmClicked. That button is also stored in btnConfirmView so unbind() can detach its
 * listener. unbind() nulls every field and throws if called a second time.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeButton;
import com.garriren.hplx.R;
import com.garriren.hplx.widget.TopBarView;

public class SetRemarkActivity_ViewBinding implements Unbinder {
  private SetRemarkActivity target;

  private View btnConfirmView;

  /**
   * The decor view is the window's root, so setContentView must already have run.
   */
  public SetRemarkActivity_ViewBinding(SetRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetRemarkActivity_ViewBinding(final SetRemarkActivity target, View source) {
    this.target = target;

    View view;
    // The button is found, cast into btnConfirm and kept in btnConfirmView before its listener is
    // set. A missing id or a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", ShapeButton.class);
    btnConfirmView = view;
    // The debouncing listener suppresses repeat clicks until it re-enables itself, so one tap
    // finishes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClicked();
      }
    });
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tvTextNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    SetRemarkActivity target = this.target;
    // target is cleared first, so a repeated call fails here instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.topbar = null;
    target.etRemark = null;
    target.tvTextNumber = null;

    // The listener captures target, so removing it stops the button from keeping the activity
    // reachable.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
