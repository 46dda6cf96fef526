/*
 * ButterKnife binding for SmsLoginActivity1: it fills four view fields and wires three click
 * handlers. It keeps each clicked view so unbind can detach its listener.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.TopBarView;
import com.noober.background.view.BLButton;

public class SmsLoginActivity1_ViewBinding implements Unbinder {
  private SmsLoginActivity1 target;

  private View nextView;

  private View wechatLoginView;

  private View passwordLoginView;

  @UiThread
  public SmsLoginActivity1_ViewBinding(SmsLoginActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsLoginActivity1_ViewBinding(final SmsLoginActivity1 target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", CheckBox.class);
    // btn_next is both a bound field and a click target, so it is looked up once and then cast to
    // BLButton.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", BLButton.class);
    // The clicked views are kept in fields only so that unbind can remove their listeners later.
    nextView = view;
    // ButterKnife's debouncing listener ignores a second click that comes in before the first has
    // been handled, so a double tap does not open two captcha popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    // The WeChat and password-login views only carry click handlers and are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onIvWechatLoginClicked'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvWechatLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "method 'onPasswordLoginClicked'");
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SmsLoginActivity1 target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvAgreement = null;
    target.btnNext = null;
    target.topbar = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;
  }
}
