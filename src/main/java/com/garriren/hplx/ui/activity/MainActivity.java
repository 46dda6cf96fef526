/*
 * Drives the home screen: it shows the signed-in user's name, avatar, layered profile figure and
 * role-dependent buttons, and shows or hides feature entries according to server switches.
 * onCreate subscribes to two streams: user info goes to showUserInfo and switch snapshots go to
 * onAppSwitchChanged. onResume requests fresh data for both and may raise the identity and
 * birthday popups. A null user goes through checkLogin into showNotLogin, which resets every
 * user-dependent view. The userInfo field keeps the last user shown, so the live button can reuse
 * its play URL.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.shape.ShapeButton;
import com.allen.library.shape.ShapeFrameLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.bean.ActivityNotification;
import com.garriren.hplx.bean.AppSwitch;
import com.garriren.hplx.bean.UserImagePart;
import com.garriren.hplx.bean.UserImageStyle;
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.data.AppSwitchManager;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.event.CheckLiveStartEvent;
import com.garriren.hplx.ui.fragment.BigEventsFragment;
import com.garriren.hplx.ui.popup.BirthdayPopup;
import com.garriren.hplx.ui.viewholder.DrawerViewHolder;
import com.garriren.hplx.ui.viewholder.MarqueeViewHolder;
import com.garriren.hplx.utils.ImageLoader;
import com.garriren.hplx.utils.UpgradeUtils;
import com.garriren.hplx.widget.MarqueeView;
import com.garriren.hplx.widget.UserImageLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.evrolia.mvvm.library.popup.ConfirmPopup;
import com.tencent.upgrade.core.DefaultUpgradeStrategyRequestCallback;
import com.tencent.upgrade.core.UpgradeManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.user_image_layout)
    UserImageLayout userImageLayout;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.btn_talent_service)
    Button btnTalentService;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_train)
    TextView tvTrain;
    @BindView(R.id.tv_live)
    TextView tvLive;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.tv_blackboard_news)
    TextView tvBlackboardNews;
    @BindView(R.id.iv_big_events)
    ImageView ivBigEvents;
    @BindView(R.id.marquee_layout)
    ShapeFrameLayout marqueeLayout;
    @BindView(R.id.marquee_text1)
    MarqueeView marqueeText1;
    @BindView(R.id.marquee_text2)
    MarqueeView marqueeText2;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.btn_live_remind)
    ShapeButton btnLiveRemind;
    @BindView(R.id.btn_party_member_auth)
    ShapeButton btnPartyMemberAuth;
    @BindView(R.id.iv_user_image_background)
    ImageView ivUserImageBackground;

    /**
     * Last user passed to showUserInfo; showNotLogin sets it back to null, so
     * onBtnLiveRemindClicked never opens a URL from a user who is no longer shown.
     */
    private UserInfo userInfo;
    /**
     * Time in milliseconds of the back press that showed the exit toast; it starts at 0, so the
     * first back press always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Created in onCreate and stopped in onDestroy; it drives the two marquee views with activity
     * notices.
     */
    private MarqueeViewHolder marqueeViewHolder;
    /**
     * Owns the side drawer; user, logged-out and switch updates are all forwarded to it so the
     * drawer matches the main screen.
     */
    private DrawerViewHolder drawerViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling is applied before the content view is set, asking for dark status-bar
        // text and dark navigation icons.
        setupStatusBar();
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView because the bound views are looked up in the inflated
        // layout; every @BindView field is null before this. The next statement moves the avatar
        // down by the status bar height plus 8 pt converted to pixels, so it sits below the status
        // bar.
        ButterKnife.bind(this);

        ((ViewGroup.MarginLayoutParams) ivAvatar.getLayoutParams()).topMargin = BarUtils.getStatusBarHeight() + AdaptScreenUtils.pt2Px(8);

        // Each emitted value is a wrapper whose get() may be null, and showUserInfo treats null as
        // logged out; autoDispose() ties the subscription to the activity's lifecycle.
        UserManager.get()
                .observeUserInfoInfo()
                .doOnNext(data -> showUserInfo(data.get()))
                .to(autoDispose())
                .subscribe();

        // Every switch snapshot reapplies all visibility flags, so the latest emission alone
        // decides which entries show.
        AppSwitchManager.observe()
                .doOnNext(this::onAppSwitchChanged)
                .to(autoDispose())
                .subscribe();

        // Both holders must exist before any user or switch value is rendered, since showUserInfo,
        // showNotLogin and onAppSwitchChanged all call into them.
        marqueeViewHolder = new MarqueeViewHolder(marqueeLayout, marqueeText1, marqueeText2);
        drawerViewHolder = new DrawerViewHolder(this, drawerLayout);

        UpgradeManager.getInstance().checkUpgrade(false, null, new DefaultUpgradeStrategyRequestCallback() {
            @Override
            public void showUpgradeRedDot() {
                super.showUpgradeRedDot();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Two presses within 1000 ms exit. A press at 5000 after one at 4400 differs by 600 and
        // reaches super; one at 5500 after 4400 differs by 1100, so it only shows the press-again
        // toast and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            ToastUtils.showShort("再按一次退出");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes onCreate has run, since the holder is created there.
        marqueeViewHolder.stop();
    }

    /**
     * Delivered on the main thread; a live-start event only requests a remote user refresh and
     * changes nothing on screen directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckLiveStart(CheckLiveStartEvent event) {
        UserManager.get().syncUserInfoFromRemote();
    }

    /**
     * Gray mode and the drawer are updated first; then each entry is VISIBLE when its flag is true
     * and GONE otherwise, so a hidden entry also gives up its layout space. An update check runs
     * only when the snapshot carries update data.
     */
    private void onAppSwitchChanged(AppSwitch appSwitch) {
        checkGrayMode(appSwitch);
        drawerViewHolder.onAppSwitchChanged(appSwitch);
        ivBigEvents.setVisibility(appSwitch.isShowBigEvents() ? View.VISIBLE : View.GONE);
        tvActivity.setVisibility(appSwitch.isShowActivity() ? View.VISIBLE : View.GONE);
        tvLive.setVisibility(appSwitch.isShowLive() ? View.VISIBLE : View.GONE);

        tvBlackboardNews.setVisibility(appSwitch.isShowBlackBroad() ? View.VISIBLE : View.GONE);

        AppSwitch.AppUpdateData appUpdate = appSwitch.getAppUpdate();
        if (appUpdate != null) {
            UpgradeUtils.checkUpgrade(appUpdate, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAuthTipsDialog();
        showBirthdayPopup();

        // Both refreshes run on every resume, so coming back from another screen resyncs the user
        // and the switches.
        UserManager.get().syncUserInfoFromRemote();
        AppSwitchManager.syncAppSwitch();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setupStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Returns whether a user is logged in; on false it also resets the screen to the logged-out
     * state, so callers need not do that themselves.
     */
    private boolean checkLogin() {
        if (!UserManager.get().isLogin()) {
            showNotLogin();
            return false;
        }
        return true;
    }

    /**
     * Shows the not-logged-in name text, clears the image style, restores the default avatar and
     * background, and hides the marquee, live and talent buttons. The party-member auth button is
     * left as it was.
     */
    private void showNotLogin() {
        userInfo = null;
        tvUserName.setText("未登录");
        userImageLayout.showImageStyle(null);
        ivAvatar.setImageResource(R.drawable.ic_default_avatar);
        ivUserImageBackground.setImageResource(R.drawable.ic_star_image_default);

        marqueeLayout.setVisibility(View.GONE);
        drawerViewHolder.showNotLogin();
        btnLiveRemind.setVisibility(View.GONE);
        btnTalentService.setVisibility(View.GONE);
    }

    /**
     * Renders one user; null means logged out and is passed to checkLogin. Most buttons are set to
     * VISIBLE or GONE on every call, so a later user does not inherit a button from an earlier
     * one.
     */
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            checkLogin();
            return;
        }
        this.userInfo = userInfo;

        tvUserName.setText(userInfo.getName());
        ImageLoader.load(ivAvatar, userInfo.getLogo(), R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);

        UserImageStyle style = userInfo.getStyle();
        // Without a style, or with an empty part list, one background image replaces the layered
        // figure: male is tested first, then female, and a user with neither flag gets the default
        // image.
        if (style == null || ObjectUtils.isEmpty(style.getPart())) {
            if (userInfo.isMale()) {
                ivUserImageBackground.setImageResource(R.drawable.ic_star_image_man);
            } else if (userInfo.isFemale()) {
                ivUserImageBackground.setImageResource(R.drawable.ic_star_image_woman);
            } else {
                ivUserImageBackground.setImageResource(R.drawable.ic_star_image_default);
            }
        } else {
            // Resource 0 clears the background so only the layered style parts are seen.
            ivUserImageBackground.setImageResource(0);
            try {
                // Styles "3" and "4" are drawn at a larger scale than the others
                if (TextUtils.equals(style.getId(), "3") || TextUtils.equals(style.getId(), "4")) {
                    // 23/18 is about 1.28 and 16/18 about 0.89, so styles 3 and 4 draw 23/16,
                    // about 1.44 times, the size of the others.
                    userImageLayout.setImageScale(23f / 18f);
                } else {
                    userImageLayout.setImageScale(16f / 18f);
                }

                // The style is set before its parts, and each part is drawn under the style id.
                // Any exception here is only logged, so a bad part can leave the figure partly
                // drawn while the rest of the screen still updates.
                userImageLayout.showImageStyle(style);
                for (UserImagePart userImagePart : style.getPart()) {
                    userImageLayout.showPart(style.getId(), userImagePart.getId(), userImagePart.getPic());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (userInfo.isNotAuth()) {
            btnPartyMemberAuth.setVisibility(View.VISIBLE);
        } else {
            btnPartyMemberAuth.setVisibility(View.GONE);
        }

        // The live button appears only when there is a play URL, which onBtnLiveRemindClicked
        // later opens.
        if (TextUtils.isEmpty(userInfo.getPlayUrl())) {
            btnLiveRemind.setVisibility(View.GONE);
        } else {
            btnLiveRemind.setVisibility(View.VISIBLE);
        }

        // Notices scroll only when party authentication passed and at least one notice exists;
        // this method hides the marquee in the other cases but never sets it visible itself.
        if (userInfo.isPartyAuthPass()) {
            List<ActivityNotification> activityNotice = userInfo.getActivityNotice();
            if (ObjectUtils.isNotEmpty(activityNotice)) {
                marqueeViewHolder.setMarqueeData(activityNotice);
            } else {
                marqueeLayout.setVisibility(View.GONE);
            }
        } else {
            marqueeLayout.setVisibility(View.GONE);
        }

        if (userInfo.isTalentAuthPass()) {
            btnTalentService.setVisibility(View.VISIBLE);
        } else {
            btnTalentService.setVisibility(View.GONE);
        }

        // The drawer is updated last, with the same user.
        drawerViewHolder.showUserInfo(userInfo);
    }

    /**
     * The popup time is saved before the popup is shown, so it is recorded however the popup is
     * closed. The year shown comes from getCcp().getFullday() of the stored user.
     */
    private void showBirthdayPopup() {
        if (UserManager.get().shouldShowBirthdayPopup()) {
            final UserInfo userInfo = UserManager.get().getUserInfo();
            UserManager.get().saveBirthPopupTime();
            BirthdayPopup birthdayPopup = new BirthdayPopup(mContext);
            birthdayPopup.setYear(userInfo.getCcp().getFullday());
            birthdayPopup.show();
        }
    }

    /**
     * As with the birthday popup, the show time is recorded first. Confirming opens
     * SelectIdentityActivity, and cancelling only closes the dialog.
     */
    private void showAuthTipsDialog() {
        if (UserManager.get().shouldShowIdentifyAuthPopup()) {
            UserManager.get().saveIdentifyAuthPopupTime();
            new ConfirmPopup(mContext)
                    .confirmText("马上认证")
                    .cancelText("稍后认证")
                    .title("身份认证")
                    .content("您尚未完成身份认证，请尽快认证。")
                    .onConfirm(v -> ActivityUtils.startActivity(SelectIdentityActivity.class))
                    .show();
        }
    }

    /**
     * Tapping either the avatar or the name view opens the side drawer, even when logged out.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_name})
    public void onIvAvatarClicked() {
        drawerViewHolder.showDrawer();
    }

    /**
     * The entry handlers share one guard: they return early when UserManager's checkLogin fails,
     * which is a different check from this class's private checkLogin.
     */
    @OnClick(R.id.tv_train)
    public void onTvTrainClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        ActivityUtils.startActivity(TrainActivity2.class);
    }

    @OnClick(R.id.tv_live)
    public void onTvLiveClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        ActivityUtils.startActivity(LiveListActivity.class);
    }

    @OnClick(R.id.tv_activity)
    public void onTvActivityClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        ActivityUtils.startActivity(ActivityListActivity.class);
    }

    @OnClick(R.id.tv_blackboard_news)
    public void onTvNewsClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        ActivityUtils.startActivity(BlackboardNewsActivity.class);
    }

    @OnClick(R.id.iv_big_events)
    public void onIvBigEventsClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        // Unlike the other entries, this one opens a fragment by class through FragmentNav and
        // passes it a title string.
        FragmentNav.startFragment("创业大事件", BigEventsFragment.class);
    }

    @OnClick(R.id.btn_talent_service)
    public void onIvTalentServiceClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        ActivityUtils.startActivity(TalentServiceActivity.class);
    }

    @OnClick(R.id.btn_live_remind)
    public void onBtnLiveRemindClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        // userInfo is null after showNotLogin, so the tap does nothing until a user has been
        // rendered.
        if (userInfo != null) {
            WebActivity.loadUrl(userInfo.getPlayUrl());
        }
    }

    @OnClick(R.id.btn_party_member_auth)
    public void onBtnPartyMemberAuthClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        ActivityUtils.startActivity(SelectIdentityActivity.class);
    }

    /**
     * Opens a fixed web page, and unlike the other entries it does not check login.
     */
    @OnClick(R.id.tv_stage)
    public void onTvStateClick() {
        WebActivity.loadUrl("http://stagemap.example/");
    }

    /**
     * Opts this activity into the base class's EventBus handling, which onCheckLiveStart needs to
     * receive events.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }
}
