/*
 * Logs the user in with a phone number and password, or through WeChat, then closes itself along
 * with the SMS login screen. The login button is enabled only when the phone field has at least 11
 * characters, the password at least 6 and the agreement box is checked. Text watchers on both
 * fields and the checkbox listener recompute this through checkButtonEnable. The WeChat path does
 * not depend on that button, so it checks the agreement itself before calling the API.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.UrlUtils;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.widget.TopBarView;
import com.noober.background.view.BLButton;
import com.evrolia.mvvm.library.rx.RxDialog;

public class PasswordLoginActivity extends BaseActivity implements TextWatcher {

  @BindView(R.id.topbar)
  TopBarView topbar;
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.et_password)
  EditText etPassword;
  @BindView(R.id.btn_login)
  BLButton btnLogin;
  @BindView(R.id.tv_sms_login)
  TextView tvSmsLogin;
  @BindView(R.id.tv_forget_password)
  TextView tvForgetPassword;
  @BindView(R.id.iv_wechat_login)
  ImageView ivWechatLogin;
  @BindView(R.id.tv_agreement)
  CheckBox tvAgreement;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_password_login);
    ButterKnife.bind(this);

    etPhone.addTextChangedListener(this);
    etPassword.addTextChangedListener(this);

    // The top bar's right text closes the login screens without logging in.
    topbar.setRightTextGroupClickListener(view -> onFinishLogin());

    //服务协议
    SpanUtils.with(tvAgreement)
        .append("我已阅读并同意")
        .append("《用户协议》")
        .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false,
            view -> WebActivity.loadUrl(UrlUtils.WEB_USER_AGREEMENT, "服务协议"))
        .append("和")
        .append("《隐私声明》")
        .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false,
            view -> WebActivity.loadUrl(UrlUtils.WEB_PRIVACY_PROTOCOL, "隐私政策"))
        .create();

    // Because the agreement box is part of the enable rule, toggling it must re-evaluate the
    // button just as typing does.
    tvAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
      checkButtonEnable();
    });
  }

  @OnClick(R.id.btn_login)
  public void onBtnLoginClicked() {
    String phone = etPhone.getText().toString();
    String password = etPassword.getText().toString();
    ApiManager.loginByPassword(phone, password)
        .compose(RxDialog.showProgress(mContext, "正在登陆中.."))
        .doOnNext(response -> {
          // A success response logs the user in with the returned data and closes the login
          // screens.
          if (response.success()) {
            UserManager.get().onLogin(response.getData());
            onFinishLogin();
          } else if (response.getCode() == 205) {
            UserManager.get().onLogin(response.getData());
            onFinishLogin();
            ProfileActivity.editProfile();
          } else {
            // Any other code shows the server's message and leaves the form as it is.
            ToastUtils.showShort(response.getMessage());
          }
        })
        .doOnError(e -> ApiHelper.toastError(e, "登陆失败"))
        .to(autoDispose())
        .subscribe();
  }

  private void onFinishLogin() {
    // Closes the SMS login screen if it is in the stack, so that after login neither login screen
    // remains.
    ActivityUtils.finishActivity(SmsLoginActivity1.class);
    finish();
  }

  @OnClick(R.id.tv_sms_login)
  public void onTvSmsLoginClicked() {
    // Simply finishes, returning to whichever screen is beneath this one.
    finish();
  }

  @OnClick(R.id.tv_forget_password)
  public void onTvForgetPasswordClicked() {
    ActivityUtils.startActivity(ForgetPasswordActivity1.class);
  }

  public boolean checkReadAgreement() {
    boolean isChecked = tvAgreement.isChecked();
    if (!isChecked) {
      // Repeats the agreement wording as a toast; the click spans here only apply the highlight
      // colour, and their handlers do nothing.
      CharSequence spannableString = SpanUtils.with(null)
          .append("请阅读并同意")
          .append("《用户协议》")
          .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, view -> {
          })
          .append("和")
          .append("《隐私声明》")
          .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, view -> {
          })
          .create();

      ToastUtils.showShort(spannableString);
    }
    return isChecked;
  }

  @OnClick(R.id.iv_wechat_login)
  public void onIvWechatLoginClicked() {
    // WeChat login bypasses the button's enable rule, so an unchecked agreement shows the toast
    // and stops here.
    if (!checkReadAgreement()) return;
    ApiManager.loginByWeChat()
        .doOnNext(info -> onFinishLogin())
        .doOnError(e -> ApiHelper.toastError(e, "登陆失败"))
        .to(autoDispose())
        .subscribe();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    checkButtonEnable();
  }

  private void checkButtonEnable() {
    // Lengths are raw character counts with no trimming. For example, 11 phone digits, a
    // 6-character password and a checked box enable the button, while 10 digits keep it disabled.
    boolean enable = etPhone.length() >= 11 && etPassword.length() >= 6 && tvAgreement.isChecked();
    btnLogin.setEnabled(enable);
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
