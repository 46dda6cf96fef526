/*
 * Fills BindPhoneActivity2's six view fields from views found by id under a root view. It sends
 * taps on the send-SMS text and the next button to their handlers, and on unbind clears the fields
 * and both listeners.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.ClearEditText;
import com.garriren.hplx.widget.TopBarView;
import com.noober.background.view.BLButton;

public class BindPhoneActivity2_ViewBinding implements Unbinder {
  private BindPhoneActivity2 target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View sendSmsView;

  private View nextView;

  public BindPhoneActivity2_ViewBinding(BindPhoneActivity2 target) {
    // The decor view is the root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity2_ViewBinding(BindPhoneActivity2 target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    // One lookup serves both the field, cast to TextView, and its click listener.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onTvSendSmsClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    sendSmsView = view;
    // Debouncing drops a tap that comes while a previous one is pending, so the captcha popup
    // isn't opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSendSmsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", BLButton.class);
    nextView = view;
    // The same debouncing on next, so a double tap doesn't start two bind or login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.tvLoginTips = Utils.findRequiredViewAsType(source, R.id.tv_login_tips, "field 'tvLoginTips'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity2 target = this.target;
    // A second unbind throws, as target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvSendSms = null;
    target.btnNext = null;
    target.topbar = null;
    target.tvLoginTips = null;

    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
