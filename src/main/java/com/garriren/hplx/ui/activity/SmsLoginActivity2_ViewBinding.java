/*
 * Connects SmsLoginActivity2's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id, casts it, and installs DebouncingOnClickListener
 * wrappers that call onSendSmsClicked, onBtnLoginClicked and onIvWechatClicked. The clicked views
 * are kept in fields so unbind can detach those listeners later. unbind reverses all of this and
 * may be called only once.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.noober.background.view.BLButton;

public class SmsLoginActivity2_ViewBinding implements Unbinder {
  private SmsLoginActivity2 target;

  /**
   * Held so unbind can remove the resend click listener; the same view also backs tvSendSms.
   */
  private View tvSendSmsView;

  private View btnLoginView;

  private View ivWechatView;

  @UiThread
  public SmsLoginActivity2_ViewBinding(SmsLoginActivity2 target) {
    // With no explicit root, the activity window's decor view is searched, so the content view
    // must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsLoginActivity2_ViewBinding(final SmsLoginActivity2 target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The description string names the field and the method; it is used in the error raised when
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onSendSmsClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    tvSendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendSmsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onBtnLoginClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", BLButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClicked();
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", CheckBox.class);
    // iv_wechat has a click handler but no field, so only the listener holder keeps a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onIvWechatClicked'");
    ivWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvWechatClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsLoginActivity2 target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvSendSms = null;
    target.btnLogin = null;
    target.tvAgreement = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // listener classes.
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
  }
}
