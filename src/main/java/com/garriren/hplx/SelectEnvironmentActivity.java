/*
 * Lets the user pick which server host the app talks to, then restarts into the splash screen.
 * Each button handler writes one domain into the shared URL manager and calls startApp, which
 * compares it with the host chosen last time. The static oldHost outlives the activity, so the
 * comparison works across separate openings of this screen.
 */
package com.garriren.hplx;

import android.os.Bundle;
import android.os.ConditionVariable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.data.AppSwitchManager;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.UrlUtils;
import com.garriren.hplx.ui.activity.SplashActivity;
import com.garriren.hplx.utils.UMengUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import okhttp3.HttpUrl;

public class SelectEnvironmentActivity extends BaseActivity {
    /**
     * Host picked on the previous visit; it is static so it survives this activity being finished
     * and recreated, and it stays null until the first pick.
     */
    private static HttpUrl oldHost;
    private static final ConditionVariable sCondition = new ConditionVariable();

    @BindView(R.id.iv_test)
    ImageView ivTest;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_environment);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sCondition.open();
    }

    public static void waitToFinish() {
    }

    public void onTestClick(View view) {
        UrlUtils.urlManager().setGlobalDomain(UrlUtils.DOMAIN_TEST.toString());
        startApp();
    }

    public void onBetaClick(View view) {
        UrlUtils.urlManager().setGlobalDomain(UrlUtils.DOMAIN_BETA.toString());
        startApp();
    }

    public void onFormalClick(View view) {
        UrlUtils.urlManager().setGlobalDomain(UrlUtils.DOMAIN.toString());
        startApp();
    }

    public void onFormalClickOld(View view) {
        UrlUtils.urlManager().setGlobalDomain(UrlUtils.DOMAIN_OLD.toString());
        startApp();
    }

    private void startApp() {
        // Read back from the manager rather than taken from the button, so the comparison uses
        // whatever the manager holds after setGlobalDomain.
        HttpUrl globalDomain = UrlUtils.urlManager().getGlobalDomain();
        // On the first pick oldHost is null, so no logout happens even if the host differs from
        // the default.
        // Switching to a different host invalidates the session and per-host state
        if (oldHost != null && globalDomain != null && !globalDomain.equals(oldHost)) {
            UserManager.get().onLogout();
            AppSwitchManager.clear();
            AppSwitchManager.syncAppSwitch();
            UMengUtils.registerDevice();
        }
        oldHost = globalDomain;
        // Finishing before starting the splash screen keeps this picker off the back stack.
        finish();
        ActivityUtils.startActivity(SplashActivity.class);
    }
}
