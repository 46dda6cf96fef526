/*
 * Launch screen that gates the app on a first-run agreement dialog, then waits for switch data
 * before moving on to MainActivity. On first launch the popup must be accepted with its checkbox
 * ticked before initPermission runs; later launches go straight there. initPermission initialises
 * the App and queues handlerPermissionResult, which starts a two-second fallback timer and
 * subscribes to AppSwitchManager. Whichever path fires first calls startMainActivity, which is
 * synchronized and guarded by isFinish so navigation happens once. If start pictures exist,
 * SplashAdActivity is opened over MainActivity.
 */
package com.garriren.hplx.ui.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.alpha.AlphaManager;
import com.alibaba.android.alpha.Task;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.garriren.hplx.R;
import com.garriren.hplx.app.App;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.bean.AppSwitch;
import com.garriren.hplx.data.AppSwitchManager;
import com.garriren.hplx.http.UrlUtils;
import com.garriren.hplx.utils.UMengUtils;
import com.evrolia.mvvm.library.popup.CenterPopup;
import com.tot.badges.IconBadgeNumManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * Read with a default of true, so a fresh install with no stored value shows the agreement
     * popup.
     */
    private static final String KEY_FIRST_LAUNCH = "isFirstLaunch";

    /**
     * The fallback timer. It is disposed when switch data arrives or the view is clicked, so
     * startCountDown must have assigned it before either happens.
     */
    private Disposable disposable;
    private List<AppSwitch.AdData> startPicUrls;
    private Handler handler = new Handler();
    /**
     * Written by finish and read in startMainActivity from different callbacks, hence volatile.
     */
    private volatile boolean isFinish;
    /**
     * Moment the switch subscription began; used to keep the splash visible for a minimum time.
     */
    private long startTime;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BarUtils.setStatusBarVisibility(this, false);
        BarUtils.setNavBarVisibility(this, false);
        setContentView(R.layout.activity_splash);

        if (SPStaticUtils.getBoolean(KEY_FIRST_LAUNCH, true)) {
            showAgreementPopup();
        } else {
            initPermission();
        }

        //角标清零
        try {
            // Badge clearing is wrapped so any exception from the badge library is only printed
            // and does not stop the launch.
            IconBadgeNumManager iconBadgeNumManager = new IconBadgeNumManager();
            Notification notification = new Notification();
            iconBadgeNumManager.setIconBadgeNum(Utils.getApp(), notification, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPermission() {
        // App initialisation runs only here, which on a first run means after the agreement has
        // been accepted.
        App.getInstance().init();
        AlphaManager.getInstance(this)
                .executeAfterStartup(new Task("splash", true) {
                    @Override public void run() {
                        // handlerPermissionResult does not read the granted flag or the three
                        // lists.
                        handlerPermissionResult(false, null, null, null);
                    }
                });
    }

    private void handlerPermissionResult(boolean granted, List<String> allGranted, List<String> denied, List<String> deniedForever) {
        // The timer is started before subscribing, so disposable is already set when
        // onGetAppSwitchData disposes it.
        startCountDown();
        AppSwitchManager.observe()
                .doOnNext(this::onGetAppSwitchData)
                .to(autoDispose())
                .subscribe();

        startTime = System.currentTimeMillis();
    }

    private synchronized void onGetAppSwitchData(AppSwitch appSwitch) {
        startPicUrls = appSwitch.getStartPic();
        // Switch data cancels the fallback timer; navigation is then driven by the handler post
        // instead.
        disposable.dispose();
        //闪屏至少停留1000毫秒后再跳转
        long delayMillis = 1000 - (System.currentTimeMillis() - startTime);
        handler.postDelayed(this::startMainActivity, delayMillis);
    }

    private void showAgreementPopup() {
        new CenterPopup(mContext, R.layout.popup_agreement)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .onCreated(rootView -> {
                    // Builds the agreement text, with clickable links to the service agreement and
                    // the privacy page.
                    CheckBox tvAgreement = findViewById(R.id.tv_agreement);
                    SpanUtils.with(tvAgreement)
                            .append("阅读并同意")
                            .append("《服务协议》")
                            .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, v -> {
                                WebActivity.loadUrl(UrlUtils.WEB_USER_AGREEMENT, "服务协议");
                            })
                            .append("和")
                            .append("《隐私政策》")
                            .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, v -> {
                                WebActivity.loadUrl(UrlUtils.WEB_PRIVACY_PROTOCOL, "隐私政策");
                            })
                            .create();

                    View btnCancel = rootView.findViewById(R.id.btn_cancel);
                    // Cancel closes the popup and the activity without storing the flag, so the
                    // popup appears again on the next launch.
                    btnCancel.setOnClickListener(v -> {
                        rootView.dismiss();
                        finish();
                    });
                    rootView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
                        if (!checkReadAgreement(tvAgreement)) {
                            return;
                        }
                        // The first-launch flag is cleared only after the box is checked and OK is
                        // pressed.
                        SPStaticUtils.put(KEY_FIRST_LAUNCH, false);
                        rootView.dismiss();
                        initPermission();
                    });
                })
                .show();
    }

    public boolean checkReadAgreement(CheckBox checkBox) {
        boolean checkedState = checkBox.isChecked();
        if (!checkedState) {
            SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
                    .append("请阅读并同意")
                    .append("《服务协议》")
                    .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, (View v) -> {

                    })
                    .append("和")
                    .append("《隐私政策》")
                    .setClickSpan(ColorUtils.getColor(R.color.color_FA6830), false, (View v) -> {

                    })
                    .create();

            // The default toast maker is moved to the bottom, 80pt up, for this message, then set
            // to centred. Later toasts in the app keep that centred gravity.
            ToastUtils.getDefaultMaker().setGravity(Gravity.BOTTOM, 0, AdaptScreenUtils.pt2Px(80));
            ToastUtils.showShort(spannableStringBuilder);
            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
        }
        return checkedState;
    }

    @SuppressLint("CheckResult") private void startCountDown() {
        // Fallback timer: interval emits 0, 1 and 2, then completes after the value 2, roughly two
        // seconds in. It navigates even if switch data never arrives.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .takeUntil(count -> count >= 2)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    startMainActivity();
                })
                .to(autoDispose())
                .subscribe();
    }

    /**
     * Marks the activity as finished before delegating, so any later startMainActivity call
     * returns early.
     */
    @Override public synchronized void finish() {
        isFinish = true;
        super.finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed startMainActivity so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Skips the wait by cancelling the timer and navigating at once; startCountDown must have run
     * first.
     */
    public void onViewClicked() {
        disposable.dispose();
        startMainActivity();
    }

    /**
     * Synchronized along with onGetAppSwitchData and finish, so two triggers cannot both pass the
     * isFinish check.
     */
    private synchronized void startMainActivity() {
        //已结束时不再跳转
        if (isFinish) {
            return;
        }

        //点击了系统消息通知
        if (UMengUtils.checkAndStartPage(getIntent())) {
            finish();
        } else {
            // MainActivity is started first, so the ad screen started next opens on top of it.
            ActivityUtils.startActivity(MainActivity.class);
            //有广告图时显示广告页
            if (ObjectUtils.isNotEmpty(startPicUrls)) {
                SplashAdActivity.start(startPicUrls);
            }
        }
        // finish also sets isFinish, so any further call stops at the guard.
        finish();
    }

    /**
     * Back presses are ignored; during the popup, only its cancel button closes this screen.
     */
    @Override public void onBackPressed() {
    }
}
