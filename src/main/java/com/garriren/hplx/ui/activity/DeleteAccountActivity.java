/*
 * Account deletion, opened from SettingActivity after its confirmation: an SMS code (type 0) is
 * sent to the signed-in user's phone through the captcha popup, and deleteAccount checks it and
 * deletes the account with the returned hash. Afterwards the user is logged out and the profile,
 * settings and this screen close, as after a logout.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.popup.CaptchaPopup;
import com.evrolia.mvvm.library.rx.RxDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 注销账号
 */
public class DeleteAccountActivity extends BaseActivity implements TextWatcher {

    /**
     * Countdown length in seconds before the SMS can be sent again.
     */
    private static final long COUNT_DOWN = 60;

    private EditText etCode;
    private TextView tvSendSms;
    private Button btnConfirm;

    /**
     * The raw mobile number used for the API calls, while tv_phone shows the display form.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        TextView tvPhone = findViewById(R.id.tv_phone);
        etCode = findViewById(R.id.et_code);
        tvSendSms = findViewById(R.id.tv_send_sms);
        btnConfirm = findViewById(R.id.btn_confirm);

        etCode.addTextChangedListener(this);
        tvSendSms.setOnClickListener(v -> onTvSendSmsClicked());
        btnConfirm.setOnClickListener(v -> onBtnConfirmClicked());

        UserInfo userInfo = UserManager.get().getUserInfo();
        if (userInfo != null) {
            tvPhone.setText(userInfo.getDisplayMobile());
            phone = userInfo.getMobile();
        }
    }

    private void startCountDown() {
        tvSendSms.setEnabled(false);
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(aLong -> aLong == COUNT_DOWN)
                .doOnNext(this::onTick)
                .doOnComplete(() -> tvSendSms.setEnabled(true))
                .to(autoDispose())
                .subscribe();
    }

    private void onTick(Long time) {
        long seconds = COUNT_DOWN - time;
        if (seconds == 0) {
            tvSendSms.setText("重新发送");
        } else {
            tvSendSms.setText("重新发送(" + seconds + "s)");
        }
    }

    private void onTvSendSmsClicked() {
        // Type 0 is the one deleteAccount checks the code against.
        CaptchaPopup popup = new CaptchaPopup(mContext, phone, 0);
        popup.setOnSmsSentListener(msg -> startCountDown());
        popup.show();
    }

    private void onBtnConfirmClicked() {
        ApiManager.deleteAccount(phone, etCode.getText().toString())
                .compose(RxDialog.showProgress(mContext, "注销中.."))
                .doOnNext(rxData -> {
                    ToastUtils.showShort("账号已注销");
                    UserManager.get().onLogout();
                    ActivityUtils.finishActivity(ProfileActivity.class);
                    ActivityUtils.finishActivity(SettingActivity.class);
                    finish();
                })
                .doOnError(e -> ApiHelper.toastError(e, "注销失败"))
                .to(autoDispose())
                .subscribe();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        btnConfirm.setEnabled(etCode.length() >= 4);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
