/*
 * Binds or rebinds a phone number with an SMS code, or finishes a WeChat login that needs a phone.
 * The launch extras choose the mode: a params map means the WeChat flow with SMS type 8, and
 * otherwise it is a direct bind with type 5, where hasBind only changes texts. Sending a code
 * opens CaptchaPopup and starts a 60-second resend countdown once the popup reports the SMS was
 * sent. The next button checks the code, then either logs in and routes onward or stores the new
 * number and closes.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.popup.CaptchaPopup;
import com.garriren.hplx.widget.ClearEditText;
import com.garriren.hplx.widget.TopBarView;
import com.noober.background.view.BLButton;
import com.evrolia.mvvm.library.rx.RxDialog;
import com.evrolia.mvvm.library.rx.RxUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 绑定手机号或换绑手机号
 */
public class BindPhoneActivity2 extends BaseActivity implements TextWatcher {

    /**
     * Resend cooldown in seconds, which is also the last tick value of the interval in
     * startCountDown.
     */
    private static final long COUNT_DOWN = 60L;

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.tv_login_tips)
    TextView tvLoginTips;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.btn_next)
    BLButton btnNext;

    private String mHash;
    /**
     * Non-null only when the screen was started through start(Map); it selects the WeChat login
     * flow in both click handlers.
     */
    private Map<String, String> params;
    private boolean hasBind;

    public static void start(Map<String, String> params) {
        Bundle bundle = new Bundle();
        // The map is cast to Serializable to fit the Bundle, so callers must pass a Serializable
        // implementation such as HashMap, or the cast throws ClassCastException.
        bundle.putSerializable("params", (Serializable) params);
        ActivityUtils.startActivity(bundle, BindPhoneActivity2.class);
    }

    public static void start(boolean hasBind) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasBind", hasBind);
        ActivityUtils.startActivity(bundle, BindPhoneActivity2.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone2);
        ButterKnife.bind(this);

        etCode.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);

        hasBind = getIntent().getBooleanExtra("hasBind", false);
        params = (Map<String, String>) getIntent().getSerializableExtra("params");

        if (hasBind) {
            topbar.setCenterString("换绑手机号");
        }
    }

    private void startCountDown() {
        tvSendSms.setEnabled(false);
        // interval emits 0, 1, 2 and so on once a second, starting at once; takeUntil lets 60
        // through and then completes, giving 61 ticks over 60 seconds before the text is enabled
        // again.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(count -> count == COUNT_DOWN)
                .doOnNext(this::onTick)
                .doOnComplete(() -> tvSendSms.setEnabled(true))
                .to(autoDispose())
                .subscribe();
    }

    private void onTick(Long count) {
        // count 0 shows 60s and count 59 shows 1s; count 60 gives 0, which shows the plain resend
        // text.
        long seconds = COUNT_DOWN - count;
        if (seconds == 0L) {
            tvSendSms.setText("重新发送");
        } else {
            tvSendSms.setText("重新发送(" + seconds + "s)");
        }
    }

    @OnClick(R.id.tv_send_sms)
    public void onTvSendSmsClicked() {
        String phone = etPhone.getText().toString();
        int type = this.params != null ? 8 : 5; //First time login: 8 phone binding: 5
        CaptchaPopup captchaPopup = new CaptchaPopup(mContext, phone, type);
        // The countdown starts only when the popup reports the SMS was sent, not when the popup
        // opens.
        captchaPopup.setOnSmsSentListener(hash -> startCountDown());
        captchaPopup.show();
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (this.params != null) {
            // The code is checked with type 8 first; the phone and the returned hash are added to
            // params before the WeChat login call.
            ApiManager.checkSmsCode(phone, 8, code)
                    .flatMap(hash -> {
                        params.put("mobile", phone);
                        params.put("hash", hash);
                        return ApiManager.loginByWeChat(params);
                    })
                    .compose(RxUtils.ioMainThread())
                    .compose(RxDialog.showProgress(mContext, "绑定中.."))
                    .doOnNext(userInfo -> onFinishLogin())
                    .doOnError(e -> ApiHelper.toastError(e, "登陆失败"))
                    .to(autoDispose())
                    .subscribe();
        } else {
            // On success the cached user info gets the new number, which BindPhoneActivity1 reads
            // again in onResume.
            ApiManager.bindPhone(phone, code, 5)
                    .compose(RxDialog.showProgress(mContext, "绑定中.."))
                    .doOnNext(rxData -> {
                        UserManager.get().getUserInfo().setMobile(phone);
                        ToastUtils.showShort(hasBind ? "换绑成功" : "绑定成功");
                        finish();
                    })
                    .doOnError(e -> ApiHelper.toastError(e, hasBind ? "换绑失败" : "绑定失败"))
                    .to(autoDispose())
                    .subscribe();
        }
    }

    private void onFinishLogin() {
        // If MainActivity is already in the stack this screen just closes; otherwise every
        // activity is finished and MainActivity is started fresh. In both cases
        // SelectIdentityActivity opens last, on top.
        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            finish();
        } else {
            ActivityUtils.finishAllActivities(true);
            ActivityUtils.startActivity(MainActivity.class);
        }
        ActivityUtils.startActivity(SelectIdentityActivity.class);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses raw lengths without trimming: at least 11 characters of phone and 4 of code; e.g. a
        // 10-character phone keeps the button disabled.
        btnNext.setEnabled(etPhone.length() >= 11 && etCode.length() >= 4);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
