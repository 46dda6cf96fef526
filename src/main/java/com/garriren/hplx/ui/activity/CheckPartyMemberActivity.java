/*
 * Collects a name and an ID number and sends them to the server to check party membership. The
 * confirm button is enabled only when the name is not blank after trimming and the ID has at least
 * 15 characters. A 200 reply returns to the main screen, 205 moves on to member authentication
 * with the same inputs, and any other code shows the server's message. The top bar's right-hand
 * action skips the check and goes to the main screen.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.ApiResponse;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.widget.ClearEditText;
import com.garriren.hplx.widget.TopBarView;
import com.noober.background.view.BLButton;
import com.evrolia.mvvm.library.rx.RxDialog;

public class CheckPartyMemberActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_id_card_number)
    ClearEditText etIdCardNumber;
    @BindView(R.id.btn_confirm)
    BLButton btnConfirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cehck_party_member);
        ButterKnife.bind(this);
        // Both fields share one watcher, and the button rule reads both of them whatever field
        // changed.
        etName.addTextChangedListener(this);
        etIdCardNumber.addTextChangedListener(this);
        topbar.setRightTextGroupClickListener(this::onAuthLater);
    }

    /**
     * 稍后认证
     */
    private void onAuthLater(View view) {
        // Returns to the main screen that is already in the stack if there is one, and otherwise
        // starts a new main screen.
        if (!ActivityUtils.finishToActivity(MainActivity.class, false, true)) {
            ActivityUtils.startActivity(MainActivity.class);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onBtnConfirmClicked() {
        // The name is trimmed and the ID number is sent as typed; the 205 branch passes them on in
        // the same form.
        ApiManager.checkPartyMember(etName.getText().toString().trim(), etIdCardNumber.getText().toString())
                .compose(RxDialog.showProgress(mContext, "认证身份中.."))
                .doOnNext(this::onCheckResult)
                .doOnError(throwable -> ApiHelper.toastError(throwable, "认证身份失败"))
                .to(autoDispose()).subscribe();
    }

    private void onCheckResult(ApiResponse<String> stringApiResponse) {
        if (stringApiResponse.getCode() == 200) { // 回到主页
            if (!ActivityUtils.finishToActivity(MainActivity.class, false, true)) {
                ActivityUtils.startActivity(MainActivity.class);
            }
        } else if (stringApiResponse.getCode() == 205) { // 进入党员认证
            PartyMemberAuthActivity.start(etName.getText().toString().trim(), etIdCardNumber.getText().toString());
        } else ToastUtils.showShort(stringApiResponse.getMessage());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // For example, a filled name with a 14-character ID keeps the button disabled, and the
        // 15th character enables it.
        btnConfirm.setEnabled(
                etName.getText().toString().trim().length() > 0
                        && etIdCardNumber.length() >= 15
        );
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
