/*
 * Drives the content of MainActivity's left drawer. The constructor binds the views under
 * left_side_layout, moves the avatar below the status bar, and adds a drawer listener that
 * refreshes user info from the server when the drawer starts opening from fully closed.
 * showUserInfo and showNotLogin switch the profile area between the logged-in and logged-out
 * layouts. onAppSwitchChanged shows or hides the star and shop entries and sets click handlers
 * that open web pages from the AppSwitch URLs. Most entries first call UserManager.checkLogin and
 * do nothing if it fails; rank, settings, customer service and achievement open without that
 * check.
 */
package com.garriren.hplx.ui.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.AppSwitch;
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.data.AppSwitchManager;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.ContactUsActivity;
import com.garriren.hplx.ui.activity.FavoriteActivity;
import com.garriren.hplx.ui.activity.LivePushActivity;
import com.garriren.hplx.ui.activity.MainActivity;
import com.garriren.hplx.ui.activity.ProfileActivity;
import com.garriren.hplx.ui.activity.RankActivity;
import com.garriren.hplx.ui.activity.SelectIdentityActivity;
import com.garriren.hplx.ui.activity.SettingActivity;
import com.garriren.hplx.ui.activity.SettingImageActivity;
import com.garriren.hplx.ui.activity.TrainHistoryActivity2;
import com.garriren.hplx.ui.activity.WebActivity;
import com.garriren.hplx.utils.ImageLoader;
import com.garriren.hplx.utils.NumberUtils;
import com.evrolia.mvvm.library.rx.RxDialog;

public class DrawerViewHolder {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.image_bg)
    FrameLayout imageBg;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_identify)
    TextView tvIdentify;
    @BindView(R.id.tv_start_live)
    TextView tvStartLive;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tag)
    ShapeTextView tvTag;
    @BindView(R.id.stv_star)
    SuperTextView stvStar;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_join_party_date)
    TextView tvJoinPartyDate;
    @BindView(R.id.tv_join_party_date_tips)
    TextView tvJoinPartyDateTips;
    @BindView(R.id.tv_party_name)
    TextView tvPartyName;
    @BindView(R.id.tv_party_name_tips)
    TextView tvPartyNameTips;
    @BindView(R.id.stv_rank_list)
    SuperTextView stvRankList;
    @BindView(R.id.tv_achievement)
    TextView tvAchievement;
    @BindView(R.id.shop_bg)
    CardView shopBg;
    @BindView(R.id.shop_divider)
    View shopDivider;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.stv_chain_world)
    SuperTextView stvChainWorld;
    @BindView(R.id.tv_favorite)
    TextView tvFavorite;
    @BindView(R.id.tv_train_history)
    TextView tvTrainHistory;
    @BindView(R.id.iv_party_member)
    ImageView ivPartyMember;
    @BindView(R.id.iv_talent)
    ImageView ivTalent;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;

    private DrawerLayout   drawerLayout;
    private MainActivity   mainActivity;
    /**
     * Last profile passed to showUserInfo; showNotLogin sets it back to null.
     */
    private UserInfo userInfo;

    public DrawerViewHolder(MainActivity mainActivity, DrawerLayout drawerLayout) {
        // Binds every annotated field to a view inside left_side_layout, so each of those ids must
        // exist in that layout.
        ButterKnife.bind(this, drawerLayout.findViewById(R.id.left_side_layout));
        this.drawerLayout = drawerLayout;
        this.mainActivity = mainActivity;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ivAvatar.getLayoutParams();
        // Places the avatar below the status bar plus 8pt; for example a 72px status bar and 8pt
        // converting to 24px gives a 96px top margin.
        lp.topMargin = BarUtils.getStatusBarHeight() + AdaptScreenUtils.pt2Px(8);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            // Last offset reported by onDrawerSlide; 0 means the drawer was fully closed at that
            // point.
            private float lastSlideOffset = 0;

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                lastSlideOffset = slideOffset;
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Sync when opening starts from fully closed
                if (newState == DrawerLayout.STATE_SETTLING) {
                    // A settling drawer that is not open and whose last offset is exactly 0 has
                    // just started opening from closed, for example after showDrawer. A drawer
                    // that is closing or was dragged partway does not trigger a sync.
                    if (!drawerLayout.isOpen()) {
                        if (Float.compare(0, lastSlideOffset) == 0) {
                            UserManager.get().syncUserInfoFromRemote();
                        }
                    }
                }
            }
        });
    }

    public void showDrawer() {
        // Opens from the start edge, which passes through STATE_SETTLING and so triggers the sync
        // in the listener above.
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Shared by the avatar and the name, and both open profile editing.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_name})
    public void onIvAvatarClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        ProfileActivity.editProfile();
    }

    @OnClick(R.id.image_bg)
    public void onImageBgClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        ActivityUtils.startActivity(SettingImageActivity.class);
    }

    @OnClick( R.id.stv_rank_list)
    public void onStvRankListClicked() {
        ActivityUtils.startActivity(RankActivity.class);
    }

    @OnClick(R.id.tv_favorite)
    public void onTvFavoriteClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        ActivityUtils.startActivity(FavoriteActivity.class);
    }

    @OnClick(R.id.tv_train_history)
    public void onTvTrainHistoryClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        ActivityUtils.startActivity(TrainHistoryActivity2.class);
    }


    @OnClick(R.id.tv_identify)
    public void onTvIdentifyClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        ActivityUtils.startActivity(SelectIdentityActivity.class);
    }

    @OnClick(R.id.tv_start_live)
    public void onTvStartLiveClicked() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        // Fetches live-push data behind a progress dialog and starts LivePushActivity with the
        // result. Errors are shown by ApiHelper.toastError and then ignored by the empty error
        // handler. The request is disposed with the activity's lifecycle.
        ApiManager.getLivePushData()
                .compose(RxDialog.showProgress(mainActivity, "请求中.."))
                .doOnNext(data -> LivePushActivity.start(data))
                .doOnError(ApiHelper::toastError)
                .to(mainActivity.autoDispose())
                .subscribe(data -> {}, throwable -> {});
    }

    @OnClick(R.id.tv_setting)
    public void onTvSettingClicked() {
        ActivityUtils.startActivity(SettingActivity.class);
    }

    @OnClick(R.id.tv_customer_service)
    public void onTvCustomerServiceClicked() {
        ActivityUtils.startActivity(ContactUsActivity.class);
    }


    /**
     * Makes the profile rows visible again, undoing what showNotLogin hid. The star row follows
     * AppSwitchManager.isShowStar instead.
     */
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        tvName.setVisibility(View.VISIBLE);
        tvRemark.setVisibility(View.VISIBLE);
        stvStar.setVisibility(AppSwitchManager.isShowStar() ? View.VISIBLE : View.GONE);
        stvRankList.setVisibility(View.VISIBLE);
        imageBg.setVisibility(View.VISIBLE);
        shopBg.setVisibility(View.VISIBLE);
        tvFavorite.setVisibility(View.VISIBLE);
        tvTrainHistory.setVisibility(View.VISIBLE);

        // Falls back to the display mobile when the name is null or empty.
        if (TextUtils.isEmpty(userInfo.getName())) {
            tvName.setText(userInfo.getDisplayMobile());
        } else {
            tvName.setText(userInfo.getName());
        }
        tvRemark.setText(userInfo.getRemark());
        ImageLoader.load(ivAvatar, userInfo.getLogo(), R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
        if (TextUtils.isEmpty(userInfo.getFavTags())) {
            tvTag.setVisibility(View.GONE);
        }else{
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(userInfo.getFavTags());
        }
        UserInfo.CcpData ccp = userInfo.getCcp();
        // Party date and group rows appear only when party auth has passed and ccp data is
        // present.
        if (userInfo.isPartyAuthPass() && ccp != null) {
            tvJoinPartyDate.setVisibility(View.VISIBLE);
            tvJoinPartyDateTips.setVisibility(View.VISIBLE);
            tvPartyName.setVisibility(View.VISIBLE);
            tvPartyNameTips.setVisibility(View.VISIBLE);
            String enrollday = ccp.getEnrollday();
            tvPartyName.setText(StringUtils.null2Length0(ccp.getGroupName()));
            try {
                // Expects enrollday as year, month, day digits, for example "20210701" becomes
                // "2021/07/01". A null value or one shorter than 6 characters throws, and the date
                // is cleared instead.
                tvJoinPartyDate.setText(enrollday.substring(0, 4) + "/" + enrollday.substring(4, 6) + "/" + enrollday.substring(6));
            } catch (Exception e) {
                e.printStackTrace();
                tvJoinPartyDate.setText("");
            }
        } else {
            tvJoinPartyDate.setVisibility(View.GONE);
            tvJoinPartyDateTips.setVisibility(View.GONE);
            tvPartyName.setVisibility(View.GONE);
            tvPartyNameTips.setVisibility(View.GONE);
        }
        // Appends the point count formatted by NumberUtils.friendlyShow after the label; the color
        // applies only to that number, the last appended span.
        SpanUtils.with(tvAchievement)
                .append("成就 ")
                .append(NumberUtils.friendlyShow(userInfo.getPoint()))
                .setForegroundColor(ColorUtils
                        .getColor(R.color.color_FA6830))
                .create();

        // The start-live entry appears only when trainLive is present.
        if (userInfo.getTrainLive() == null) {
            tvStartLive.setVisibility(View.GONE);
        }else{
            tvStartLive.setVisibility(View.VISIBLE);
        }

        // The identity entry appears when auth has passed or the user is a non-party member.
        if (userInfo.isAuthPass() || userInfo.isNonePartyMember()) {
            tvIdentify.setVisibility(View.VISIBLE);
        }else{
            tvIdentify.setVisibility(View.GONE);
        }

        UserInfo.LevelData level = userInfo.getLevel();
        if (level != null) {
            tvLevel.setVisibility(View.VISIBLE);
            ivLevel.setVisibility(View.VISIBLE);
            tvLevel.setText(level.getName());
            ImageLoader.load(ivLevel, level.getPic());
        }else{
            tvLevel.setVisibility(View.GONE);
            ivLevel.setVisibility(View.GONE);
        }

        // Only one badge is shown, chosen in this order: party auth, then talent auth, then review
        // in progress; otherwise the badge is hidden.
        if (userInfo.isPartyAuthPass()) {
            ivTalent.setVisibility(View.VISIBLE);
            ivTalent.setImageResource(R.drawable.ic_party_member2);
        } else if (userInfo.isTalentAuthPass()) {
            ivTalent.setVisibility(View.VISIBLE);
            ivTalent.setImageResource(R.drawable.ic_talent2);
        } else if (userInfo.isAuthReviewing()) {
            ivTalent.setVisibility(View.VISIBLE);
            ivTalent.setImageResource(R.drawable.ic_auth_review);
        } else {
            ivTalent.setVisibility(View.GONE);
        }

        // Hidden in both the logged-in and logged-out states.
        ivPartyMember.setVisibility(View.GONE);
    }

    /**
     * 未登录状态
     */
    public void showNotLogin() {
        userInfo = null;
        tvName.setText("未登录");
        ivAvatar.setImageResource(R.drawable.ic_default_avatar);
        tvLevel.setVisibility(View.GONE);
        ivLevel.setVisibility(View.GONE);
        tvIdentify.setVisibility(View.GONE);
        tvStartLive.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);
        // INVISIBLE keeps the remark's space in the layout, unlike the GONE rows around it.
        tvRemark.setVisibility(View.INVISIBLE);
        tvJoinPartyDate.setVisibility(View.GONE);
        tvJoinPartyDateTips.setVisibility(View.GONE);
        tvPartyName.setVisibility(View.GONE);
        tvPartyNameTips.setVisibility(View.GONE);
        ivTalent.setVisibility(View.GONE);
        ivPartyMember.setVisibility(View.GONE);
        // Shows the label without a point count.
        tvAchievement.setText("成就");
    }

    /**
     * 应用开关配置
     */
    public void onAppSwitchChanged(AppSwitch appSwitch) {
        //进入星球
        if (appSwitch.isShowStar()) {
            stvStar.setVisibility(View.VISIBLE);
            // Each listener reads appSwitch.getUrl() when clicked, from the AppSwitch captured
            // here, and does nothing if it is null.
            stvStar.setOnClickListener(v -> {
                AppSwitch.UrlData urlData = appSwitch.getUrl();
                if (urlData != null && UserManager.get().checkLogin()) {
                    WebActivity.loadUrl(urlData.getEarth(), "星球");
                }
            });
        }else{
            stvStar.setVisibility(View.GONE);
        }
        //进入区块链
        stvChainWorld.setOnClickListener(v -> {
            AppSwitch.UrlData urlData = appSwitch.getUrl();
            if (urlData != null && UserManager.get().checkLogin()) {
                WebActivity.loadUrl(urlData.getBlockinfo());
            }
        });
        //进入成就
        tvAchievement.setOnClickListener(v -> {
            AppSwitch.UrlData url = appSwitch.getUrl();
            if (url == null) {
                return ;
            }
            WebActivity.loadUrl(url.getPoint(), "");
        });
        //进入商城
        if (appSwitch.isShowShop()) {
            // Divider and shop entry are shown and hidden together.
            shopDivider.setVisibility(View.VISIBLE);
            tvShop.setVisibility(View.VISIBLE);
            tvShop.setOnClickListener(v -> {
                AppSwitch.UrlData urlData = appSwitch.getUrl();
                if (urlData != null && UserManager.get().checkLogin()) {
                    WebActivity.loadUrl(urlData.getMall());
                }
            });
        }else{
            shopDivider.setVisibility(View.GONE);
            tvShop.setVisibility(View.GONE);
        }
    }
}
