/*
 * Settings screen that shows the app version, opens the agreement and privacy pages, and offers
 * account actions. The logout, bind-phone, reset-password and delete-account rows follow
 * UserManager's login-status stream through showLogin for as long as the autoDispose scope lasts.
 * Logout and account deletion both ask for confirmation first. Logout calls the server and then
 * clears the local session whether that call succeeds or fails.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.UmengTestActivity;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.UrlUtils;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.widget.TopBarView;
import com.evrolia.mvvm.library.popup.ConfirmPopup;
import com.evrolia.mvvm.library.rx.RxDialog;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.stv_about_us)
    SuperTextView stvAboutUs;
    @BindView(R.id.stv_bind_phone)
    SuperTextView stvBindPhone;
    @BindView(R.id.stv_reset_password)
    SuperTextView stvResetPassword;
    @BindView(R.id.stv_agreement)
    SuperTextView stvAgreement;
    @BindView(R.id.stv_privacy)
    SuperTextView stvPrivacy;
    @BindView(R.id.stv_logout)
    SuperTextView stvLogout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.stv_delete_account)
    SuperTextView stvDeleteAccount;
    @BindView(R.id.stv_test)
    SuperTextView stvTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        // The test row is hidden on every start, so onStvTestClicked only runs if something else
        // shows it.
        stvTest.setVisibility(View.GONE);
        // The version name appears twice: on the about row and in the footer text.
        stvAboutUs.setRightString("版本" + AppUtils.getAppVersionName());
        tvVersion.setText("示例应用" + AppUtils.getAppVersionName());

        // Every emitted status reaches showLogin. The subscription ends with the activity's
        // autoDispose scope, so later emissions no longer touch the views.
        UserManager.get().observeLoginStatus()
                .doOnNext(this::showLogin)
                .to(autoDispose())
                .subscribe();
    }

    /**
     * true shows the four account rows and false hides them with GONE, so they also take no space.
     */
    private void showLogin(boolean loginStatus) {
        if (loginStatus) {
            stvLogout.setVisibility(View.VISIBLE);
            stvBindPhone.setVisibility(View.VISIBLE);
            stvResetPassword.setVisibility(View.VISIBLE);
            stvDeleteAccount.setVisibility(View.VISIBLE);
        } else {
            stvLogout.setVisibility(View.GONE);
            stvBindPhone.setVisibility(View.GONE);
            stvResetPassword.setVisibility(View.GONE);
            stvDeleteAccount.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.stv_bind_phone)
    public void onStvBindPhoneClicked() {
        // Nothing opens when checkLogin() returns false.
        if (!UserManager.get().checkLogin()) return;
        BindPhoneActivity1.start();
    }

    @OnClick(R.id.stv_reset_password)
    public void onStvResetPasswordClicked() {
        if (!UserManager.get().checkLogin()) return;
        ActivityUtils.startActivity(ResetPasswordActivity1.class);
    }

    @OnClick(R.id.stv_agreement)
    public void onStvAgreementClicked() {
        WebActivity.loadUrl(UrlUtils.WEB_USER_AGREEMENT, "服务协议");
    }

    @OnClick(R.id.stv_privacy)
    public void onStvPrivacyClicked() {
        WebActivity.loadUrl(UrlUtils.WEB_PRIVACY_PROTOCOL, "隐私政策");
    }

    @OnClick(R.id.stv_logout)
    public void onStvLogoutClicked() {
        // On confirm, the logout request runs behind a progress dialog. Both doOnNext and
        // doOnError call onLogout, so the local session is cleared even when the server call
        // fails.
        new ConfirmPopup(mContext)
                .title("提示")
                .content("你即将退出登录状态，是否\n确认退出登录？")
                .onConfirm(view -> ApiManager.logout()
                        .compose(RxDialog.showProgress(mContext, "正在退出登录.."))
                        .doOnNext(data -> onLogout())
                        .doOnError(e -> onLogout())
                        .to(autoDispose()).subscribe())
                .show();
    }

    /**
     * Clears the user state, then finishes any open ProfileActivity and finally this screen.
     */
    private void onLogout() {
        UserManager.get().onLogout();
        ActivityUtils.finishActivity(ProfileActivity.class);
        finish();
    }

    @OnClick(R.id.stv_delete_account)
    public void onStvDeleteAccountClicked() {
        // Confirming only opens DeleteAccountActivity. No account data is changed on this screen.
        new ConfirmPopup(mContext)
                .title("提示")
                .content("此操作会清除该账号所有信息且不可恢复，确认注销账号？")
                .onConfirm(v -> ActivityUtils.startActivity(DeleteAccountActivity.class))
                .show();
    }

    @OnClick(R.id.stv_test)
    public void onStvTestClicked() {
        ActivityUtils.startActivity(UmengTestActivity.class);
    }

    @OnClick(R.id.stv_about_us)
    public void onStvAboutUsClicked() {
        ActivityUtils.startActivity(AboutUsActivity.class);
    }
}
