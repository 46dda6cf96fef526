/*
 * First step of a password reset for the signed-in user. The phone field is filled from the stored
 * user info and locked. The user requests an SMS code through a captcha popup, and a 60-second
 * countdown then blocks resending. Pressing next checks the code with the server; on success it
 * starts ResetPasswordActivity2 with the phone, the returned hash and the code. The next button is
 * enabled only while the phone field holds at least 11 characters and the code field at least 4.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.popup.CaptchaPopup;
import com.noober.background.view.BLButton;
import com.evrolia.mvvm.library.rx.RxDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

public class ResetPasswordActivity1 extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.btn_next)
    BLButton btnNext;

    /**
     * Length of the resend lockout in seconds. The interval emits 0 through COUNT_DOWN, which is
     * 61 ticks.
     */
    private static final long COUNT_DOWN = 60;

    /**
     * The raw mobile number sent to the server, while the field shows the display form. It stays
     * null when no user info is stored.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password1);
        ButterKnife.bind(this);
        etCode.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);

        // The number comes from the stored account, so the field cannot be edited.
        etPhone.setEnabled(false);
        UserInfo userInfo = UserManager.get().getUserInfo();
        if (userInfo != null) {
            etPhone.setText(userInfo.getDisplayMobile());
            etPhone.setTextColor(ColorUtils.getColor(R.color.color_999999));
            phone = userInfo.getMobile();
        }
    }

    private void startCountDown() {
        tvSendSms.setEnabled(false);
        // interval emits 0 at once, and takeUntil still passes the value equal to COUNT_DOWN
        // before completing. The label therefore counts 60s down to 1s, shows the plain resend
        // text at tick 60, and the label is re-enabled on completion.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(aLong -> aLong == COUNT_DOWN)
                .doOnNext(this::onTick)
                .doOnComplete(() -> tvSendSms.setEnabled(true))
                .to(autoDispose())
                .subscribe();
    }

    private void onTick(Long time) {
        // Example: tick 0 gives 60 and shows "(60s)"; tick 60 gives 0 and shows the label with no
        // number.
        long seconds = COUNT_DOWN - time;
        if (seconds == 0) {
            tvSendSms.setText("重新发送");
        } else {
            tvSendSms.setText("重新发送(" + seconds + "s)");
        }
    }

    @OnClick(R.id.tv_send_sms)
    public void onTvSendSmsClicked() {
        // The same 4 is passed to checkSmsCode below, so sending and checking use matching values.
        // The countdown starts only once the popup reports that the SMS was sent.
        CaptchaPopup popup = new CaptchaPopup(mContext, phone, 4);
        popup.setOnSmsSentListener(msg -> startCountDown());
        popup.show();
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        String code = etCode.getText().toString();
        ApiManager.checkSmsCode(phone, 4, code)
                .compose(RxDialog.showProgress(mContext, "验证中.."))
                .doOnNext(hash -> ResetPasswordActivity2.start(phone, hash, code))
                .doOnError(e -> ApiHelper.toastError(e, "验证短信失败"))
                .to(autoDispose())
                .subscribe();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so an edit to either field re-runs the check.
        btnNext.setEnabled(etPhone.length() >= 11 && etCode.length() >= 4);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
