/*
 * Shows a user profile in one of two modes chosen by the "isEdit" extra: the current user's
 * editable profile, rendered from each emission of UserManager's user-info stream, or another
 * user's read-only profile fetched once by uid with loading and error status views. In edit mode,
 * taps on the avatar, gender, remark, badge, tag, party date and party name open popups or
 * pickers. Most of them only change the displayed text, which the confirm button later reads into
 * a JSON update. The avatar upload and party registration submit at once and then ask UserManager
 * to sync from the server. A process-wide lifecycle callback shows a permission notice keyed on
 * the isTakePicture and isSelectPicture flags, and onResume dismisses that notice.
 */
package com.garriren.hplx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.shape.ShapeLinearLayout;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.app.App;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.UserInfo;
import com.garriren.hplx.bean.UserTagList;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.event.LoginOverDateEvent;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.popup.SearchPartyNamePopup;
import com.garriren.hplx.utils.ImageLoader;
import com.garriren.hplx.utils.PictureSelectorGlideEngine;
import com.garriren.hplx.widget.ClearEditText;
import com.garriren.hplx.widget.TopBarView;
import com.garriren.hplx.widget.pickerview.CommonTimePickerBuilder;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;
import com.evrolia.mvvm.library.base.adapter.ActivityLifecycleCallbacksAdapter;
import com.evrolia.mvvm.library.popup.BottomListPopup;
import com.evrolia.mvvm.library.popup.ConfirmPopup;
import com.evrolia.mvvm.library.rx.RxDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人资料
 */
public class ProfileActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.topbar)
    TopBarView topbar;
    /**
     * Result code for SetRemarkActivity; onActivityResult copies its "remark" extra into tvRemark.
     */
    private static final int REQUEST_CODE_REMARK = 0;
    /**
     * Shared by the camera and gallery flows, so onActivityResult reads both results the same way
     * through PictureSelector.obtainMultipleResult.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 1;

    /**
     * Wrapped by the StatusView from onCreateStatusView to switch between loading, error and
     * content states.
     */
    @BindView(R.id.content_layout)
    ScrollView contentLayout;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.et_nick_name)
    ClearEditText etNickName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_badge)
    TextView tvBadge;
    @BindView(R.id.tv_badge_tips)
    TextView tvBadgeTips;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_tag_tips)
    TextView tvTagTips;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_join_party_date)
    ShapeLinearLayout llJoinPartyDate;
    @BindView(R.id.ll_party_name)
    ShapeLinearLayout llPartyName;
    @BindView(R.id.tv_party_name)
    TextView tvPartyName;
    @BindView(R.id.tv_join_party_date)
    TextView tvJoinPartyDate;
    @BindView(R.id.tv_change_avatar)
    TextView tvChangeAvatar;
    /**
     * Holds the confirm button and is hidden entirely in read-only mode.
     */
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Assigned only in read-only mode, from the "uid" extra, and passed to ApiManager.getUserInfo.
     */
    private String uid;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private ActivityLifecycleCallbacksAdapter activityLifecycleCallbacksAdapter;
    /**
     * The permission notice currently on screen, or null; onResume dismisses it and clears the
     * field.
     */
    private BasePopupView currentPopup;

    /**
     * 是否在选择图像
     */
    private boolean isSelectPicture;
    /**
     * 是否在拍照
     */
    private boolean isTakePicture;

    /**
     * Opens the current user's profile for editing; no uid is passed because the data comes from
     * UserManager.
     */
    public static void editProfile() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", true);
        ActivityUtils.startActivity(bundle, ProfileActivity.class);
    }

    /**
     * Opens another user's profile read-only; the uid drives fetchUserInfo.
     */
    public static void showUserProfile(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putBoolean("isEdit", false);
        ActivityUtils.startActivity(bundle, ProfileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A launch without the extra defaults to false and so opens in read-only mode.
        boolean isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            // Each emission is unwrapped with get() and rendered on the main thread, so the screen
            // refreshes whenever UserManager publishes new info, for example after
            // syncUserInfoFromRemote; autoDispose ends the subscription with the lifecycle.
            UserManager.get().observeUserInfoInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(data -> showData(data.get()))
                    .to(autoDispose())
                    .subscribe();
            // The arrow marks the remark as tappable; confirm starts enabled, and the text watcher
            // then ties it to the nickname length.
            tvRemark.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow, 0);
            btnConfirm.setEnabled(true);
            etNickName.addTextChangedListener(this);
        } else {
            // Disabling these views stops them from receiving clicks, so the @OnClick handlers
            // below cannot fire in read-only mode.
            etNickName.setEnabled(false);
            ivAvatar.setEnabled(false);
            tvRemark.setEnabled(false);
            tvGender.setEnabled(false);
            tvTag.setEnabled(false);
            tvBadge.setEnabled(false);
            tvJoinPartyDate.setEnabled(false);
            tvPartyName.setEnabled(false);
            tvGender.setCompoundDrawables(null, null, null, null);
            tvTag.setCompoundDrawables(null, null, null, null);
            tvBadge.setCompoundDrawables(null, null, null, null);
            tvTagTips.setText("TA的标签");
            tvBadgeTips.setText("TA的徽章");
            bottomLayout.setVisibility(View.GONE);
            tvChangeAvatar.setVisibility(View.GONE);

            uid = intent.getStringExtra("uid");
            fetchUserInfo();
        }
        // Listens to every activity in the app process, because the permission request runs in a
        // separate helper activity rather than in this one.
        activityLifecycleCallbacksAdapter = new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                Log.d(TAG, "onActivityCreated: " + activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Log.d(TAG, "onActivityResumed: " + activity);
                // Matched by class name; this is the transparent activity that utilcode uses to
                // host requests such as PermissionUtils.
                if (activity.getClass().getName().equals("com.blankj.utilcode.util.UtilsTransActivity")) {
                    onPermissionActivityResumed();
                }
            }
        };
        // Registered on the application, which would keep referencing this activity unless
        // onDestroy unregisters it.
        App.getInstance().registerActivityLifecycleCallbacks(activityLifecycleCallbacksAdapter);
    }

    @Override
    protected boolean useEventBus() {
        // Opts in to EventBus delivery, which onLoginOverDate relies on.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacksAdapter);
    }

    /**
     * MAIN thread mode lets finish run on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOverDate(LoginOverDateEvent event) {
        //登录失效，直接关闭本界面
        finish();
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        // Reload from the error view simply repeats fetchUserInfo with the same uid.
        StatusView statusView = new StatusView(contentLayout);
        statusView.setReloadListener(view -> fetchUserInfo());
        return statusView;
    }

    private void fetchUserInfo() {
        // The loading view appears on subscribe, showData switches to content on success, and any
        // failure shows the error view.
        ApiManager.getUserInfo(uid)
                .doOnSubscribe(disposable -> showLoadingView())
                .doOnNext(this::showData)
                .doOnError(e -> showErrorView())
                .to(autoDispose())
                .subscribe();
    }

    private void showData(UserInfo userInfo) {
        // A null result is ignored, so whatever status view is already showing stays in place.
        if (userInfo == null) return;

        showContentView();
        ImageLoader.load(ivAvatar, userInfo.getLogo(), R.drawable.ic_default_avatar2);
        etNickName.setText(userInfo.getName());
        // Female is checked first; a user who is neither female nor male is shown as undisclosed
        // (保密).
        if (userInfo.isFemale()) {
            tvGender.setText("女");
        } else if (userInfo.isMale()) {
            tvGender.setText("男");
        } else {
            tvGender.setText("保密");
        }
        tvTag.setText(userInfo.getFavTags());
        tvRemark.setText(userInfo.getRemark());
        UserInfo.LevelData levelData = userInfo.getLevel();
        // Without level data, the badge keeps its previous text.
        if (levelData != null) {
            tvBadge.setText(levelData.getName());
        }

        boolean isPartyAuthPass = userInfo.isPartyAuthPass();
        UserInfo.CcpData ccp = userInfo.getCcp();
        // Party rows appear only when party authentication has passed and ccp data exists;
        // otherwise both rows are hidden.
        if (!isPartyAuthPass || ccp == null) {
            llJoinPartyDate.setVisibility(View.GONE);
            llPartyName.setVisibility(View.GONE);
        } else {
            llJoinPartyDate.setVisibility(View.VISIBLE);
            llPartyName.setVisibility(View.VISIBLE);
            // A null group name is shown as an empty string.
            tvPartyName.setText(StringUtils.null2Length0(ccp.getGroupName()));

            // Expects a compact yyyyMMdd value and inserts dashes, giving yyyy-MM-dd; "123456"
            // becomes "1234-56-", while a null or shorter value throws and the field is cleared.
            String enrollday = ccp.getEnrollday();
            try {
                tvJoinPartyDate.setText(enrollday.substring(0, 4) + "-"
                        + enrollday.substring(4, 6)
                        + "-" + enrollday.substring(6));
            } catch (Exception e) {
                e.printStackTrace();
                tvJoinPartyDate.setText("");
            }
        }
    }

    @OnClick(R.id.iv_avatar)
    public void onIvAvatarClicked() {
        // Position 0 opens the camera, 1 opens the gallery, and 2 (cancel) only dismisses.
        new BottomListPopup(mContext)
                .items("拍照", "从手机相册选择", "取消")
                .onItemSelect((position, text, bottomListPopup) -> {
                    if (position == 0) {
                        takePicture(REQUEST_CODE_SELECT_IMAGE);
                    } else if (position == 1) {
                        selectPicture(REQUEST_CODE_SELECT_IMAGE);
                    }
                    bottomListPopup.dismiss();
                })
                .show();
    }

    /**
     * 权限申请界面恢复，显示弹窗
     */
    private void onPermissionActivityResumed() {
        // The starters set one flag and clear the other, so at most one notice is chosen; once the
        // permission callback has cleared the flag, nothing is shown.
        if (isTakePicture) {
            currentPopup = new ConfirmPopup(this)
                    .title("申请权限")
                    .content("申请相机权限用于拍摄头像")
                    .hideCancel(true)
                    .onCreated(basePopupView -> {
                        // Pins the notice near the top, 60pt down, so it sits above the system
                        // permission dialog.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) basePopupView.getPopupContentView().getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        layoutParams.topMargin = AdaptScreenUtils.pt2Px(60);
                        // With cancel hidden and confirm removed, the popup has no buttons and
                        // serves only as an explanation until onResume dismisses it.
                        basePopupView.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
                    }).create();
            currentPopup.show();
        } else if (isSelectPicture) {
            currentPopup = new ConfirmPopup(this)
                    .title("申请权限")
                    .content("申请存储权限用于选择头像")
                    .hideCancel(true)
                    .onCreated(basePopupView -> {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) basePopupView.getPopupContentView().getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        layoutParams.topMargin = AdaptScreenUtils.pt2Px(60);
                        basePopupView.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
                    }).create();
            currentPopup.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This activity resumes when the permission helper closes, which is the point where the
        // rationale notice should go away.
        if (currentPopup != null) {
            currentPopup.dismiss();
            currentPopup = null;
        }
    }

    /**
     * 从相册选择图像
     *
     * @param requestCode 结果回调的requestCode
     */
    private void selectPicture(int requestCode) {
        // The flag must be set before request() so that the helper activity's resume finds it; the
        // callback clears it whatever the outcome.
        isSelectPicture = true;
        isTakePicture = false;
        PermissionUtils.permission(PermissionConstants.STORAGE).callback((isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied) -> {
            if (isAllGranted) {
                // Single-image gallery that returns on the first pick and hides the camera tile;
                // the result arrives in onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(PictureSelectorGlideEngine.get())
                        .isSingleDirectReturn(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(false)
                        .forResult(requestCode);
            }
            isSelectPicture = false;
        })
                .request();

    }

    /**
     * 拍照获取头像
     *
     * @param requestCode 结果回调的requestCode
     */
    private void takePicture(int requestCode) {
        // Mirrors selectPicture, but for the camera permission and the camera notice.
        isTakePicture = true;
        isSelectPicture = false;
        PermissionUtils.permission(PermissionConstants.CAMERA).callback((isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied) -> {
            if (isAllGranted) {
                // Captures one image and returns it under the same request code as a gallery pick.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(PictureSelectorGlideEngine.get())
                        .forResult(requestCode);
            }
            isTakePicture = false;
        })
                .request();

    }

    private void onImageSelect(List<LocalMedia> selectList) {
        // A null or empty selection is ignored; only the first item is used.
        if (ObjectUtils.isEmpty(selectList)) return;

        LocalMedia localMedia = selectList.get(0);

        // Prefers the real file path and falls back to getPath when it is null.
        String path = localMedia.getRealPath() == null ? localMedia.getPath() : localMedia.getRealPath();
        // Uploads under a progress dialog; on success it toasts and asks UserManager to resync the
        // profile from the server, and on failure it toasts the error.
        ApiManager.updateAvatar(path)
                .compose(RxDialog.showProgress(mContext, "上传中.."))
                .doOnNext(data -> {
                    ToastUtils.showShort("修改成功");
                    UserManager.get().syncUserInfoFromRemote();
                })
                .doOnError(ApiHelper::toastError)
                .to(autoDispose())
                .subscribe();
    }

    @OnClick(R.id.tv_gender)
    public void onTvChangedGenderClicked() {
        // Positions 0 to 2 replace the label and 3 (cancel) leaves it alone; the choice is sent
        // only when confirm is pressed.
        new BottomListPopup(mContext)
                .items("男", "女", "保密", "取消")
                .onItemSelect((position, text, bottomListPopup) -> {
                    bottomListPopup.dismiss();
                    if (position < 3) {
                        tvGender.setText(text);
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_remark)
    public void onTvRemarkClicked() {
        // Passes the current remark so SetRemarkActivity can start from it.
        Bundle bundle = new Bundle();
        bundle.putString("remark", tvRemark.getText().toString());
        ActivityUtils.startActivityForResult(bundle, this, SetRemarkActivity.class, REQUEST_CODE_REMARK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_CODE_REMARK) {
                    tvRemark.setText(data.getStringExtra("remark"));
                } else if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
                    onImageSelect(PictureSelector.obtainMultipleResult(data));
                }
            }
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onBtnConfirmClicked() {
        // The body is built from the displayed labels: 男 maps to "1", 女 to "2" and 保密 to "0", all
        // as strings; any other label leaves sex out. auth_level is included only when a badge was
        // picked during this visit.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", etNickName.getText().toString());
        jsonObject.addProperty("remark", tvRemark.getText().toString());
        jsonObject.addProperty("fav_tags", tvTag.getText().toString());
        if (selectedBadge != null) {
            jsonObject.addProperty("auth_level", selectedBadge.getId());
        }
        if (TextUtils.equals(tvGender.getText(), "男")) {
            jsonObject.addProperty("sex", String.valueOf(1));
        } else if (TextUtils.equals(tvGender.getText(), "女")) {
            jsonObject.addProperty("sex", String.valueOf(2));
        } else if (TextUtils.equals(tvGender.getText(), "保密")) {
            jsonObject.addProperty("sex", String.valueOf(0));
        }
        ApiManager.updateUserInfo(jsonObject.toString())
                .compose(RxDialog.showProgress(mContext, "修改中.."))
                .doOnNext(data -> {
                    ToastUtils.showShort("修改成功");
                    UserManager.get().syncUserInfoFromRemote();
                })
                .doOnError(e -> ApiHelper.toastError(e, "修改失败"))
                .to(autoDispose())
                .subscribe();
    }

    /**
     * Set by the badge and tag popup callbacks.
     */
    private UserTagList.ListBean selectedBadge, selectedTag;

    @OnClick(R.id.tv_badge)
    public void onTvBadgeClicked() {
        // Disabled during the request to block repeat taps; doFinally re-enables it on completion,
        // error or disposal.
        tvBadge.setEnabled(false);
        getUserTagList().doOnNext(userTagList -> {
            showListPopup(userTagList.getLevel(), tvBadge, selectedBadge -> {
                this.selectedBadge = selectedBadge;
            });
        }).doFinally(() -> tvBadge.setEnabled(true))
                .to(autoDispose())
                .subscribe();
    }

    /**
     * Caches the first successful tag-list response for the lifetime of the activity, shared by
     * the badge and tag pickers.
     */
    private UserTagList tagData;

    private Observable<UserTagList> getUserTagList() {
        // A cache hit skips both the progress dialog and the network call.
        if (tagData != null) {
            return Observable.just(tagData);
        }
        // A failure toasts the error and leaves the cache empty, so the next tap retries.
        return ApiManager.getUserTagList()
                .compose(RxDialog.showProgress(mContext, "请求中.."))
                .doOnNext(data -> tagData = data)
                .doOnError(ApiHelper::toastError);
    }

    @OnClick(R.id.tv_tag)
    public void onTvTagClicked() {
        // Same flow as the badge picker, but it reads the list field instead of level.
        tvTag.setEnabled(false);
        getUserTagList()
                .doOnNext(userTagList -> {
                    showListPopup(userTagList.getList(), tvTag, selectedTag -> {
                        this.selectedTag = selectedTag;
                    });
                })
                .doFinally(() -> tvTag.setEnabled(true))
                .to(autoDispose())
                .subscribe();
    }

    private void showListPopup(List<UserTagList.ListBean> list, TextView textView, Consumer<UserTagList.ListBean> consumer) {
        // Appends a cancel entry after the names; with 3 entries the array holds 4 items, and
        // position 3 falls outside position < size, so it only dismisses.
        int size = list.size();
        String[] badgeArray = new String[size + 1];
        for (int i = 0; i < size; i++) {
            badgeArray[i] = list.get(i).getName();
        }
        badgeArray[size] = "取消";
        new BottomListPopup(mContext)
                .items(badgeArray)
                .onItemSelect((position, text, bottomListPopup) -> {
                    if (position < size) {
                        textView.setText(text);
                        // RxJava's Consumer.accept declares Throwable, so the call needs this
                        // catch.
                        try {
                            consumer.accept(list.get(position));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    bottomListPopup.dismiss();
                })
                .show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The confirm button is enabled only while the nickname is not empty.
        btnConfirm.setEnabled(etNickName.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.tv_join_party_date)
    public void onTvJoinPartyDateClicked() {
        CommonTimePickerBuilder pickerBuilder = new CommonTimePickerBuilder(mContext);
        // Year, month and day only; the time fields are off.
        pickerBuilder.setType(true, true, true, false, false, false);
        pickerBuilder.setTimeSelectListener((date, v) -> {
            // Uses the same compact format that showData parses back into dashes.
            String enrollDay = TimeUtils.date2String(date, "yyyyMMdd");
            // Passing null for the group name makes confirmAndSetPartyInfo keep the group from the
            // cached user info.
            confirmAndSetPartyInfo(enrollDay, null,
                    SpanUtils.with(null)
                            .append("是否确认新的入党时间？\n请慎重选择，\n")
                            .append("此更改会影响后续许多重大党建安排！\n")
                            .setForegroundColor(ColorUtils.getColor(R.color.color_FA6830))
                            .append("新入党时间：" + TimeUtils.date2String(date, "yyyy-MM-dd"))
                            .create());
        });
        pickerBuilder.show();
    }

    private void confirmAndSetPartyInfo(String enrollDay, String groupName, CharSequence prompt) {
        // A null argument is filled from UserManager's cached ccp data; if that data is missing,
        // null is sent as is.
        if (groupName == null) {
            UserInfo userInfo = UserManager.get().getUserInfo();
            if (userInfo != null) {
                UserInfo.CcpData ccp = userInfo.getCcp();
                if (ccp != null) {
                    groupName = ccp.getGroupName();
                }
            }
        }
        if (enrollDay == null) {
            UserInfo userInfo = UserManager.get().getUserInfo();
            if (userInfo != null) {
                UserInfo.CcpData ccp = userInfo.getCcp();
                if (ccp != null) {
                    enrollDay = ccp.getEnrollday();
                }
            }
        }
        // Copied into final locals because the confirm lambda cannot capture the reassigned
        // parameters.
        String finalGroupName = groupName;
        String finalEnrollDay = enrollDay;
        new ConfirmPopup(mContext)
                .content(prompt)
                .onConfirm(v -> {
                    // Submits only after the user confirms; on success the profile is resynced
                    // without a toast, and on failure the error is toasted.
                    ApiManager.registerPartyMember(finalGroupName, finalEnrollDay)
                            .compose(RxDialog.showProgress(mContext, "提交中.."))
                            .doOnNext(data -> UserManager.get().syncUserInfoFromRemote())
                            .doOnError(ApiHelper::toastError)
                            .to(autoDispose())
                            .subscribe();
                }).show();
    }

    @OnClick(R.id.tv_party_name)
    public void onTvPartyNameClicked() {
        new ConfirmPopup(mContext)
                .title("搜索组织身份").hint("搜索")
                .onCreated(basePopupView -> {
                    // Attaches the search popup to the dialog's input field so it can work from
                    // what the user types.
                    EditText editText = basePopupView.getEditText();
                    SearchPartyNamePopup popup = new SearchPartyNamePopup(mContext);
                    editText.setCompoundDrawablePadding(AdaptScreenUtils.pt2Px(5));
                    editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search2, 0, 0, 0);
                    popup.attachEditText(editText);
                })
                .onInput((s, basePopupView) -> {
                    CharSequence prompt = SpanUtils.with(null)
                            .append("是否确认新的入党时间？\n请慎重选择，\n")
                            .append("此更改会影响后续许多重大党建安排！\n")
                            .setForegroundColor(ColorUtils.getColor(R.color.color_FA6830))
                            .append("原组织身份：" + tvPartyName.getText())
                            .create();
                    // The trimmed input becomes the new group name; enrollDay is null, so the
                    // cached enrollment day is resubmitted with it.
                    confirmAndSetPartyInfo(null, s.toString().trim(), prompt);
                }).show();
    }
}
