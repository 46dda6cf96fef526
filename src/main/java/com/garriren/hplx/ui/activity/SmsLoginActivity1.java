/*
 * The first step of phone login: the user types a phone number, accepts the agreement, and then
 * passes a captcha popup that sends an SMS code. The code itself is entered on SmsLoginActivity2.
 * The Next button is enabled only when both the number length and the checkbox pass the test in
 * checkButtonEnable. A WeChat login and a password login are also offered. When this screen is
 * destroyed and no user is logged in, the pending login action is cleared.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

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
import com.garriren.hplx.ui.popup.CaptchaPopup;
import com.garriren.hplx.widget.TopBarView;
import com.noober.background.view.BLButton;

/**
 * The activity is its own TextWatcher, so every edit to the phone field checks again whether Next
 * can be enabled.
 */
public class SmsLoginActivity1 extends BaseActivity implements TextWatcher {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_agreement)
    CheckBox tvAgreement;
    @BindView(R.id.btn_next)
    BLButton btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sms_code_login1);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving without logging in, whether by back, the top bar, or the system, drops the
        // stored login action so it is not run later.
        if (!UserManager.get().isLogin()) {
            UserManager.get().clearLoginAction();
        }
    }

    private void initView() {
        etPhone.addTextChangedListener(this);
        topbar.setRightTextGroupClickListener(v -> {
            onFinishLogin();
        });

        //用户协议
        SpanUtils.with(findViewById(R.id.tv_agreement))
                .append("登录即表示同意")
                .append("《用户协议》")
                .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, v -> WebActivity.loadUrl(UrlUtils.WEB_USER_AGREEMENT, "服务协议"))
                .append("和")
                .append("《隐私声明》")
                .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, v -> WebActivity.loadUrl(UrlUtils.WEB_PRIVACY_PROTOCOL, "隐私政策"))
                .create();

        // Ticking or unticking the agreement checks Next again, so the button follows both inputs.
        tvAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> checkButtonEnable());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkButtonEnable();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {


    }

    private void checkButtonEnable() {
        //按钮可点
        btnNext.setEnabled(etPhone.length() >= 11 && tvAgreement.isChecked());
    }

    public boolean checkReadAgreement() {
        boolean checked = tvAgreement.isChecked();
        if (!checked) {
            // The toast reuses the agreement wording, with both spans styled as links but doing
            // nothing when tapped.
            ToastUtils.showShort(SpanUtils.with(null)
                    .append("请阅读并同意")
                    .append("《用户协议》")
                    .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, v -> {
                    })
                    .append("和")
                    .append("《隐私声明》")
                    .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, v -> {
                    })
                    .create());
        }
        return checked;
    }

    //下一步：拉起图形随机码弹窗
    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        // Next does not check the agreement again, because the button can only be enabled while it
        // is ticked.
        String phone = etPhone.getText().toString();
        CaptchaPopup popup = new CaptchaPopup(mContext, phone, 2);
        popup.setOnSmsSentListener(sent -> {
            // The number typed here is handed on to the code-entry screen once the popup reports
            // the SMS as sent.
            SmsLoginActivity2.start(phone);
        });
        popup.show();
    }

    //微信登录
    @OnClick(R.id.iv_wechat_login)
    public void onIvWechatLoginClicked() {
        // Unlike Next, the WeChat button is always enabled, so the agreement is checked here and a
        // toast is shown if it is not ticked.
        if (!checkReadAgreement()) return;

        ApiManager.loginByWeChat()
                .doOnNext(userInfo -> onFinishLogin())
                .doOnError(throwable -> ApiHelper.toastError(throwable, "登陆失败"))
                .to(autoDispose())
                .subscribe();
    }

    private void onFinishLogin() {
        // This finishes every open instance of this activity class, not just this one, and then
        // finishes the current one.
        ActivityUtils.finishActivity(SmsLoginActivity1.class);
        finish();
    }

    //密码登录
    @OnClick(R.id.tv_password_login)
    public void onPasswordLoginClicked() {
        ActivityUtils.startActivity(PasswordLoginActivity.class);
    }

}
