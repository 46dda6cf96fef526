/*
 * Second step of a password reset. It receives the phone, the hash from the code check and the SMS
 * code, lets the user type a new password twice, and sends all four values to the server. The
 * confirm button is enabled only while both fields hold at least six characters. A mismatch
 * between the two passwords is caught locally before any request is made. On success it finishes
 * any open ResetPasswordActivity1 and ForgetPasswordActivity1 screens as well as itself.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.noober.background.view.BLButton;
import com.evrolia.mvvm.library.rx.RxDialog;

public class ResetPasswordActivity2 extends BaseActivity implements TextWatcher {


    @BindView(R.id.et_password1)
    EditText etPassword1;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.btn_confirm)
    BLButton btnConfirm;

    private String hash;
    private String code;
    private String phone;


    /**
     * The bundle keys must match those read in onCreate. The argument order is phone, hash, code.
     */
    public static void start(String phone, String hash, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("hash", hash);
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        ActivityUtils.startActivity(bundle, ResetPasswordActivity2.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password2);
        ButterKnife.bind(this);

        hash = getIntent().getStringExtra("hash");
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");

        etPassword1.addTextChangedListener(this);
        etPassword2.addTextChangedListener(this);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // TextUtils.equals compares the two Editables by their characters, so the same text passes
        // even though the objects differ.
        if (!TextUtils.equals(etPassword1.getText(), etPassword2.getText())) {
            ToastUtils.showShort("两次输入密码不一致");
            return;
        }
        String password = etPassword1.getText().toString();
        ApiManager.resetPassword(phone, password, code, hash)
                .compose(RxDialog.showProgress(mContext, "设置中.."))
                .doOnNext(rxData -> {
                    ToastUtils.showShort("设置成功");
                    // Finishes the earlier screens by class, so none of them stay open once the
                    // password is set.
                    ActivityUtils.finishActivity(ResetPasswordActivity1.class);
                    ActivityUtils.finishActivity(ForgetPasswordActivity1.class);
                    finish();
                })
                .doOnError(throwable -> ApiHelper.toastError(throwable, "设置失败"))
                .to(autoDispose())
                .subscribe();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only lengths are checked here. Example: lengths 6 and 5 keep the button disabled, and
        // whether the two passwords match is checked only on click.
        btnConfirm.setEnabled(etPassword1.length() >= 6 && etPassword2.length() >= 6);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
