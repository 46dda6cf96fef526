/*
 * Second step of SMS-code login. It reads the phone number passed in by start, runs a 60-second
 * resend countdown, and enables the login button only while the entered code has at least four
 * characters and the agreement box is checked. Login sends the phone and code to
 * ApiManager.loginBySms. On success, or on response code 205, the user is stored through
 * UserManager, and both this screen and SmsLoginActivity1 are closed. A WeChat login path and an
 * SMS resend path through CaptchaPopup share the agreement check and the finish logic.
 */
package com.garriren.hplx.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.UrlUtils;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.popup.CaptchaPopup;
import com.noober.background.view.BLButton;
import com.evrolia.mvvm.library.rx.RxDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

public class SmsLoginActivity2 extends BaseActivity implements TextWatcher {

    /**
     * Bundle key shared by start and initData; both must use the same string, or phone arrives as
     * null.
     */
    private static final String EXTRA_PHONE = "extra_phone";
    /**
     * Countdown length in seconds; it is also the interval value at which the countdown stops.
     */
    private static final long COUNT_DOWN = 60;
    @BindView(R.id.et_code) EditText etCode;
    @BindView(R.id.tv_send_sms) TextView tvSendSms;
    @BindView(R.id.btn_login) BLButton btnLogin;
    @BindView(R.id.tv_agreement) CheckBox tvAgreement;

    private String phone;

    /**
     * Entry point: packs the phone number under EXTRA_PHONE, which initData reads back in
     * onCreate.
     */
    public static void start(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PHONE, phone);
        ActivityUtils.startActivity(bundle, SmsLoginActivity2.class);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phone is read before the layout is set, so it is available before any click handler can
        // run.
        initData();

        setContentView(R.layout.activity_sms_code_login2);
        // Views must be bound before the listeners below touch etCode and tvAgreement; otherwise
        // those fields would be null.
        ButterKnife.bind(this);

        etCode.addTextChangedListener(this);
        // The countdown starts as soon as the screen opens, so resend stays disabled for the first
        // 60 seconds.
        startCountDown();

        //协议
        SpanUtils.with(findViewById(R.id.tv_agreement))
                .append("登录即表示同意")
                .append("《用户协议》")
                .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, v -> {
                    WebActivity.loadUrl(UrlUtils.WEB_USER_AGREEMENT, "服务协议");
                })
                .append("和")
                .append("《隐私声明》")
                .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, v -> {
                    WebActivity.loadUrl(UrlUtils.WEB_PRIVACY_PROTOCOL, "隐私政策");
                })
                .create();
        // Toggling the agreement re-evaluates the login button, just as typing does.
        tvAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkButtonEnable();
        });
    }

    /**
     * Disables the resend view and ticks once per second on the main thread. interval emits 0, 1,
     * 2 and so on, and takeUntil passes the value 60 through before completing, so onTick runs 61
     * times and the view is re-enabled on completion.
     */
    @SuppressLint("CheckResult") private void startCountDown() {
        tvSendSms.setEnabled(false);

        Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(count -> count == COUNT_DOWN)
                .doOnNext(this::onTick)
                .doOnComplete(() -> {
                    tvSendSms.setEnabled(true);
                })
                .to(autoDispose())
                .subscribe();
    }

    private void onTick(Long count) {
        // Remaining seconds: at count 15 the label shows 重新发送(45s); at count 60 the number is
        // dropped.
        long countTime = COUNT_DOWN - count;
        if (countTime == 0) {
            tvSendSms.setText("重新发送");
        } else {
            tvSendSms.setText("重新发送" + "(" + countTime + "s)");
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // Null if the activity was opened without the extra that start sets.
        phone = intent.getStringExtra(EXTRA_PHONE);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkButtonEnable();
    }

    @Override public void afterTextChanged(Editable s) {
    }

    /**
     * Login is allowed only with a code of four or more characters and the box checked. "123"
     * keeps the button disabled, and "1234" with the box checked enables it.
     */
    private void checkButtonEnable() {
        boolean enabled = etCode.length() >= 4 && tvAgreement.isChecked();
        btnLogin.setEnabled(enabled);
    }

    @OnClick(R.id.btn_login) public void onBtnLoginClicked() {
        String loginCode = etCode.getText().toString();
        // RxDialog shows a progress dialog around the request; the response is handled in doOnNext
        // and failures in doOnError, both driven by the subscribe below.
        ApiManager.loginBySms(phone, loginCode)
                .compose(RxDialog.showProgress(mContext, "正在登陆中.."))
                .doOnNext(baseResponse -> {
                    UserInfo userInfo = baseResponse.getData();
                    if (baseResponse.success()) {
                        UserManager.get().onLogin(userInfo);
                        // Success stores the returned user and closes both login screens.
                        onFinishLogin();
                    } else if (baseResponse.getCode() == 205) {
                        //需要重置密码
                        UserManager.get().onLogin(userInfo);
                        // Code 205 still logs the user in and closes both login screens. It then
                        // opens SelectIdentityActivity, and after it ResetPasswordActivity2 with
                        // the phone, the response hash and the entered code.
                        onFinishLogin();
                        ActivityUtils.startActivity(SelectIdentityActivity.class);
                        ResetPasswordActivity2.start(phone, userInfo.getHash(), loginCode);
                    } else {
                        // Any other code only shows the server message and leaves the screen open
                        // for another try.
                        ToastUtils.showShort(baseResponse.getMessage());
                    }
                })
                .doOnError(throwable -> {
                    // Request failures are passed to ApiHelper.toastError with the text 登陆失败.
                    ApiHelper.toastError(throwable, "登陆失败");
                })
                .to(autoDispose())
                .subscribe();
    }

    /**
     * Shared exit after any login: closes the step-one activity through ActivityUtils, then this
     * one.
     */
    private void onFinishLogin() {
        ActivityUtils.finishActivity(SmsLoginActivity1.class);
        finish();
    }

    /**
     * Returns the checkbox state, and when it is unchecked shows a styled reminder toast. The
     * click spans in the toast have empty handlers, so it only informs.
     */
    public boolean checkReadAgreement() {
        boolean checkedState = tvAgreement.isChecked();
        if (!checkedState) {
            SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
                    .append("请阅读并同意")
                    .append("《用户协议》")
                    .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, (View v) -> {

                    })
                    .append("和")
                    .append("《隐私声明》")
                    .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, (View v) -> {

                    })
                    .create();

            ToastUtils.showShort(spannableStringBuilder);
        }
        return checkedState;
    }

    @OnClick(R.id.iv_wechat) public void onIvWechatClicked() {
        // WeChat login is refused until the agreement is checked.
        if (!checkReadAgreement()) {
            return;
        }

        ApiManager.loginByWeChat()
                .doOnNext(userInfo -> {
                    // Any emitted user info closes both login screens; no UserManager call is made
                    // on this path.
                    onFinishLogin();
                })
                .doOnError(throwable -> {
                    ApiHelper.toastError(throwable, "登陆失败");
                })
                .to(autoDispose())
                .subscribe();
    }

    @OnClick(R.id.tv_send_sms) public void onSendSmsClicked() {
        // The popup gets the phone and the value 2. The countdown restarts only when the popup
        // reports that an SMS was sent, not when the popup is merely opened.
        CaptchaPopup captchaPopup = new CaptchaPopup(mContext, phone, 2);
        captchaPopup.setOnSmsSentListener(phone -> startCountDown());
        captchaPopup.show();
    }
}
