/*
 * Finds the top bar, both input fields and the confirm button under the given root and stores them
 * in the activity's fields. It also routes confirm clicks to onBtnConfirmClicked through a
 * debouncing listener, so a fast repeat tap is dropped rather than sending a second check. The
 * button view is kept so unbind can detach that listener, and a second unbind throws.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.ClearEditText;
import com.garriren.hplx.widget.TopBarView;
import com.noober.background.view.BLButton;

public class CheckPartyMemberActivity_ViewBinding implements Unbinder {
  private CheckPartyMemberActivity target;

  private View btnConfirmView;

  @UiThread
  public CheckPartyMemberActivity_ViewBinding(CheckPartyMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPartyMemberActivity_ViewBinding(final CheckPartyMemberActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etIdCardNumber = Utils.findRequiredViewAsType(source, R.id.et_id_card_number, "field 'etIdCardNumber'", ClearEditText.class);
    // The description names both the field and the click method, so a missing button is reported
    // for both.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", BLButton.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPartyMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etName = null;
    target.etIdCardNumber = null;
    target.btnConfirm = null;

    // Detaching the listener ends the listener's hold on the activity once unbind has run.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
