/*
 * One activity in full: cover, title, status, date and its HTML body. The button at the bottom
 * signs the user up (a form of name, phone, e-mail, ID card number, post and remarks) or, once
 * signed up, quits; a signed-up user can rate the activity once with one to five stars. Each
 * change is shown as soon as the server accepts it, and a sign-up posts ActivityJoinedEvent.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.ActivityDetail;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.event.ActivityJoinedEvent;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.popup.CenterPopup;
import com.evrolia.mvvm.library.popup.ConfirmPopup;
import com.evrolia.mvvm.library.rx.RxDialog;

import org.greenrobot.eventbus.EventBus;

public class ActivityDetailActivity extends BaseActivity {

    /**
     * contentLayout is the view that the status view wraps, so the loading and error states
     * replace it until showDetail runs.
     */
    private LinearLayout contentLayout;
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvStatus;
    private TextView tvDate;
    private TextView tvContent;
    private LinearLayout rateLayout;
    private RatingBar ratingBar;
    private TextView btnJoin;

    /**
     * Read from the "id" extra that start() puts in, and sent with every detail request, including
     * reloads.
     */
    private String activityId;
    /**
     * Null until the first load succeeds; join, quit and rate change this copy and redraw from it,
     * never reloading from the server.
     */
    private ActivityDetail detail;

    /**
     * The extra key "id" must match the one onCreate reads back.
     */
    public static void start(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityUtils.startActivity(bundle, ActivityDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        contentLayout = findViewById(R.id.content_layout);
        ivCover = findViewById(R.id.iv_cover);
        tvTitle = findViewById(R.id.tv_title);
        tvStatus = findViewById(R.id.tv_status);
        tvDate = findViewById(R.id.tv_date);
        tvContent = findViewById(R.id.tv_content);
        rateLayout = findViewById(R.id.rate_layout);
        ratingBar = findViewById(R.id.rating_bar);
        btnJoin = findViewById(R.id.btn_join);

        activityId = getIntent().getStringExtra("id");
        btnJoin.setOnClickListener(v -> onBtnJoinClicked());
        // Set before any rating is drawn; setRating in showJoinState is not from the user, so
        // redraws never send a rating.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // A tap left of the first star gives 0, which is no rating.
            if (fromUser && rating >= 1) {
                rate((int) rating);
            }
        });
        requestData();
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        // The reload listener is the only retry after a failed load, and it runs the same request
        // again.
        StatusView statusView = new StatusView(contentLayout);
        statusView.setReloadListener(v -> requestData());
        return statusView;
    }

    private void requestData() {
        // Loading shows on subscribe and the content on success; on failure the error view
        // replaces it and a toast is shown.
        ApiManager.getActivityDetail(activityId)
                .doOnSubscribe(disposable -> showLoadingView())
                .doOnNext(this::showDetail)
                .doOnError(e -> {
                    showErrorView();
                    ApiHelper.toastError(e, "加载错误");
                })
                .to(autoDispose())
                .subscribe();
    }

    private void showDetail(ActivityDetail data) {
        // detail is stored before showJoinState, which reads it.
        showContentView();
        detail = data;
        ImageLoader.load(ivCover, data.getPic());
        tvTitle.setText(data.getTitle());
        String status = data.getStatus();
        tvStatus.setText(status);
        // Only the status text "进行中" gets the accent colour; any other status, or none, is grey.
        tvStatus.setTextColor(ColorUtils.getColor(TextUtils.equals(status, "进行中") ? R.color.color_FFAA00 : R.color.color_999999));
        // create_time is in seconds.
        tvDate.setText(TimeUtils.millis2String(data.getCreateTime() * 1000L, "yyyy/MM/dd"));
        // Null or empty content shows the placeholder instead of an empty body.
        if (TextUtils.isEmpty(data.getContent())) {
            tvContent.setText("暂无内容");
        } else {
            tvContent.setText(HtmlCompat.fromHtml(data.getContent(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        }
        showJoinState();
    }

    /**
     * The button offers sign-up or quit; only a signed-up user sees the rating, which is fixed
     * once given.
     */
    private void showJoinState() {
        // A rate of 0 leaves the bar editable; for example rate 3 shows three stars and
        // setIsIndicator(true) locks them.
        btnJoin.setText(detail.getIsJoin() ? "退出活动" : "我要报名");
        rateLayout.setVisibility(detail.getIsJoin() ? View.VISIBLE : View.GONE);
        ratingBar.setRating(detail.getRate());
        ratingBar.setIsIndicator(detail.getRate() > 0);
    }

    private void onBtnJoinClicked() {
        // Both guards leave the tap with no effect: a logged-out user, or a detail that has not
        // loaded or failed to load.
        if (!UserManager.get().checkLogin()) {
            return;
        }
        if (detail == null) {
            return;
        }
        if (detail.getIsJoin()) {
            showQuitPopup();
        } else {
            showJoinPopup();
        }
    }

    private void showJoinPopup() {
        new CenterPopup(mContext, R.layout.popup_join_activity)
                .onCreated(popupView -> {
                    EditText etName = popupView.findViewById(R.id.et_name);
                    EditText etPhone = popupView.findViewById(R.id.et_phone);
                    EditText etEmail = popupView.findViewById(R.id.et_email);
                    EditText etIdCard = popupView.findViewById(R.id.et_id_card);
                    EditText etPost = popupView.findViewById(R.id.et_post);
                    EditText etRemarks = popupView.findViewById(R.id.et_remarks);
                    popupView.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupView.dismiss());
                    popupView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                        String name = etName.getText().toString().trim();
                        String phone = etPhone.getText().toString().trim();
                        // Only name and phone are checked; the other fields may be sent as empty
                        // strings.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShort("请填写姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.showShort("请填写手机号");
                            return;
                        }
                        // The id comes from the loaded detail, not from the intent extra.
                        ApiManager.joinActivity(detail.getId(), name, phone,
                                etEmail.getText().toString().trim(),
                                etIdCard.getText().toString().trim(),
                                etPost.getText().toString().trim(),
                                etRemarks.getText().toString().trim())
                                .compose(RxDialog.showProgress(mContext, "提交中.."))
                                .doOnNext(data -> {
                                    // The popup closes only on success, so after a failure the
                                    // form keeps what the user typed for another try.
                                    popupView.dismiss();
                                    ToastUtils.showShort("报名成功");
                                    // The local flag is set before the redraw so the button
                                    // switches to quit and the rating row appears.
                                    detail.setIsJoin(true);
                                    showJoinState();
                                    // Posted only after a successful sign-up; quitting posts no
                                    // event.
                                    EventBus.getDefault().post(new ActivityJoinedEvent());
                                })
                                .doOnError(e -> ApiHelper.toastError(e, "报名失败"))
                                .to(autoDispose())
                                .subscribe();
                    });
                })
                .show();
    }

    private void showQuitPopup() {
        new ConfirmPopup(mContext)
                .content("确定要退出活动？")
                .cancelText("取消")
                .confirmText("确认")
                .onConfirm(v -> ApiManager.quitActivity(detail.getId())
                        .compose(RxDialog.showProgress(mContext, "处理中.."))
                        .doOnNext(data -> {
                            ToastUtils.showShort("已退出活动");
                            detail.setIsJoin(false);
                            showJoinState();
                        })
                        .doOnError(ApiHelper::toastError)
                        .to(autoDispose())
                        .subscribe())
                .show();
    }

    /**
     * Called only with 1 or more from the listener, and only while the bar is not an indicator,
     * that is before any rating is stored.
     */
    private void rate(int rate) {
        ApiManager.rateActivity(detail.getId(), rate)
                .compose(RxDialog.showProgress(mContext, "提交中.."))
                .doOnNext(data -> {
                    ToastUtils.showShort("评分成功");
                    // Storing the rate before redrawing locks the bar at the accepted value.
                    detail.setRate(rate);
                    showJoinState();
                })
                .doOnError(e -> {
                    // detail was not changed, so the redraw below puts back its rate, undoing the
                    // tapped stars.
                    ApiHelper.toastError(e, "评分失败");
                    // The stars go back to the rating the server holds.
                    showJoinState();
                })
                .to(autoDispose())
                .subscribe();
    }
}
