/*
 * Binds the reset-password screen's two password fields and confirm button onto the activity, and
 * routes confirm taps to its onViewClicked handler. The constructor fills the activity's fields
 * from the view tree. unbind reverses this by nulling those fields and removing the listener, and
 * it may run only once.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.noober.background.view.BLButton;

public class ResetPasswordActivity2_ViewBinding implements Unbinder {
  private ResetPasswordActivity2 target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was set on.
   */
  private View btnConfirmView;

  public ResetPasswordActivity2_ViewBinding(ResetPasswordActivity2 target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity2_ViewBinding(final ResetPasswordActivity2 target, View source) {
    this.target = target;

    View view;
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", BLButton.class);
    btnConfirmView = view;
    // The debouncing listener filters rapid repeated taps, so one quick burst calls onViewClicked
    // once instead of several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword1 = null;
    target.etPassword2 = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
