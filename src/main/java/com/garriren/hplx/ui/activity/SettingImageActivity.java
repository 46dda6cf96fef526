/*
 * Lets the user pick one avatar style from a server list and save which style is chosen for each
 * of its body parts. fetchData loads the styles, and showData then shows the first style. Each
 * call to showStyle rebuilds the tabs and the pager for that style and redraws the preview. Picks
 * made in the pager come back through onPartStyleChanged, and the fields currentStyleIndex and
 * userImageStyles tie these steps together. onSaveImage reads the checked styles back out of the
 * current style and posts them, then refreshes the user info and closes the screen.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.shape.ShapeTextView;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.UserImagePart;
import com.garriren.hplx.bean.UserImagePartStyle;
import com.garriren.hplx.bean.UserImageStyle;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.UserImagePartPagerAdapter;
import com.garriren.hplx.ui.adapter.UserImagePartTabAdapter;
import com.garriren.hplx.widget.CustomTabLayout;
import com.garriren.hplx.widget.TopBarView;
import com.garriren.hplx.widget.UserImageLayout;
import com.evrolia.mvvm.library.rx.RxDialog;
import com.evrolia.mvvm.library.rx.RxUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingImageActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.image_layout)
    UserImageLayout imageLayout;
    @BindView(R.id.tv_swap_image)
    ShapeTextView tvSwapImage;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;

    /**
     * Position of the shown style in userImageStyles; showStyle keeps it below the list size by
     * wrapping to 0.
     */
    private int currentStyleIndex;
    /**
     * Stays null until the first load succeeds; swap and save return early while it is null or
     * empty.
     */
    private List<UserImageStyle> userImageStyles;

    @Override
    protected IBaseStatusView onCreateStatusView() {
        // The status view wraps contentLayout, and its reload action runs the same load again, so
        // a failed or empty load can be retried from the screen.
        StatusView statusView = new StatusView(contentLayout);
        statusView.setReloadListener(v -> fetchData());
        return statusView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_setting);
        ButterKnife.bind(this);

        //保存
        topbar.setRightTvClickListener(this::onSaveImage);

        //切换形象
        tvSwapImage.setOnClickListener(this::onSwapImage);

        //绑定tab和viewpager
        tabLayout.setupWithViewPager(viewPager);

        fetchData();
    }

    private void onSwapImage(View v) {
        if (ObjectUtils.isEmpty(userImageStyles)) return;
        // The pre-increment moves to the next style and showStyle wraps past the end: with 3
        // styles, index 2 becomes 3 and then 0.
        showStyle(++currentStyleIndex);
    }

    private void onSaveImage() {
        if (ObjectUtils.isEmpty(userImageStyles)) return;
        UserImageStyle userImageStyle = userImageStyles.get(currentStyleIndex);
        // The request body is {"id": styleId, "part": [{"part_id": ..., "style_id": ...}, ...]},
        // with one entry per part in the style's part order.
        Observable.fromCallable(() -> {
            JSONObject object = new JSONObject();
            object.put("id", userImageStyle.getId());
            JSONArray array = new JSONArray();
            object.put("part", array);
            for (UserImagePart userImagePart : userImageStyle.getPart()) {
                JSONObject obj = new JSONObject();
                obj.put("part_id", userImagePart.getId());
                array.put(obj);
                // Only the first checked style of a part is sent; the break skips any later
                // checked ones.
                for (UserImagePartStyle style : userImagePart.getList()) {
                    if (style.isChecked()) {
                        obj.put("style_id", style.getId());
                        break;
                    }
                }
                // A part with nothing checked is still sent, with an empty style_id, so the array
                // always has one entry for each part.
                if (!obj.has("style_id")) {
                    obj.put("style_id", "");
                }
            }
            return object.toString();
        }).flatMap(ApiManager::setImageStyle)
                .compose(RxUtils.ioMainThread())
                .compose(RxDialog.showProgress(mContext, "保存中.."))
                .doOnNext(data -> {
                    ToastUtils.showShort("保存成功");
                    // The user info is pulled again from the server before the screen closes, so
                    // other screens can read the new style from it.
                    UserManager.get().syncUserInfoFromRemote();
                    finish();
                })
                .doOnError(ApiHelper::toastError)
                .to(autoDispose())
                .subscribe();


    }

    /**
     * The first observeOn is cancelled out by the second, so showData and showErrorView both run
     * on the main thread.
     */
    private void fetchData() {
        ApiManager.getUserImageList()
                .doOnSubscribe(disposable -> showLoadingView())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showData)
                .doOnError(throwable -> showErrorView())
                .to(autoDispose())
                .subscribe();
    }

    private void showData(List<UserImageStyle> userImageStyles) {
        this.userImageStyles = userImageStyles;
        // An empty or null result shows the empty view and stores the empty list, which turns swap
        // and save into no-ops.
        if (ObjectUtils.isEmpty(userImageStyles)) {
            showEmptyView();
            return;
        }
        showContentView();
        showStyle(0);
    }

    private void showStyle(int index) {
        // Any index at or past the end wraps to 0; negative indexes are not handled.
        if (index >= userImageStyles.size()) index = 0;
        currentStyleIndex = index;
        UserImageStyle userImageStyle = userImageStyles.get(index);

        // New tab and pager adapters are built on every switch, so pager picks from an earlier
        // style are not carried over.
        tabLayout.setTabAdapter(new UserImagePartTabAdapter(userImageStyle.getPart()));

        UserImagePartPagerAdapter adapter = new UserImagePartPagerAdapter();
        adapter.setOnPartStyleChangedListener(this::onPartStyleChanged);
        adapter.setData(userImageStyle.getPart());
        viewPager.setAdapter(adapter);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageLayout.getLayoutParams();
        // Styles with id "3" or "4" get no bottom margin; every other style gets a margin of -120
        // pt converted to pixels, which pulls the preview 120 pt further down.
        if (TextUtils.equals(userImageStyle.getId(), "3") || TextUtils.equals(userImageStyle.getId(), "4")) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = AdaptScreenUtils.pt2Px(-120);
        }
        imageLayout.setLayoutParams(params);

        imageLayout.showImageStyle(userImageStyle);
        // The preview starts from the style's base image, then showPart is called once for each
        // checked style in each part.
        if (ObjectUtils.isNotEmpty(userImageStyle.getPart())) {
            for (UserImagePart part : userImageStyle.getPart()) {
                if (ObjectUtils.isEmpty(part.getList())) continue;
                for (UserImagePartStyle style : part.getList()) {
                    if (!style.isChecked()) continue;
                    imageLayout.showPart(userImageStyle.getId(), part.getId(), style.getPic());
                }
            }
        }
    }

    private void onPartStyleChanged(UserImagePart part, UserImagePartStyle partStyle, int position, boolean isSelected) {
        UserImageStyle userImageStyle = userImageStyles.get(currentStyleIndex);
        // A deselect, or a null style, passes a null picture for that part of the current style.
        imageLayout.showPart(userImageStyle.getId(), part.getId(), isSelected && partStyle != null ? partStyle.getPic() : null);
    }
}
