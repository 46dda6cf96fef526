/*
 * Drives a camera live-push screen: it asks for camera, storage and microphone permission, and
 * only once they are granted builds the layout, reads the LivePushData passed in by start, and
 * opens a camera preview through a LiveStreamController. Taps go through confirm dialogs to start
 * or pause pushing to the data's push URL, and each local change is paired with a start or stop
 * call to ApiManager for the data's cid. The flags isStreaming, isPortrait and isProcessingStream
 * together decide which buttons show and whether a tap is accepted. While pushing, a one-second
 * timer shows the controller's stream time. The back key and the back button both go through
 * destroyLive, which stops the stream and then finishes the screen.
 */
package com.garriren.hplx.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.bean.LivePushData;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.controller.LiveStreamController;
import com.garriren.hplx.ui.popup.LiveSettingPopup;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.vcloud.video.render.NeteaseView;
import com.evrolia.mvvm.library.popup.ConfirmPopup;
import com.evrolia.mvvm.library.popup.listener.OnConfirmListener;
import com.evrolia.mvvm.library.rx.RxDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LivePushActivity extends BaseActivity implements PermissionUtils.SimpleCallback {
    @BindView(R.id.camera_preview)
    NeteaseView cameraPreview;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_switch_orientation)
    ImageView ivSwitchOrientation;
    @BindView(R.id.iv_switch_microphone)
    ImageView ivSwitchMicrophone;
    @BindView(R.id.iv_play_stop)
    ImageView ivPlayStop;
    @BindView(R.id.iv_switch_camera)
    ImageView ivSwitchCamera;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.iv_live_setting)
    ImageView ivLiveSetting;
    @BindView(R.id.iv_live_setting_land)
    ImageView ivLiveSettingLand;

    /**
     * Created in onGranted, so it stays null until permission is granted; onDestroy checks for
     * that case.
     */
    private LiveStreamController liveStreamController;

    private boolean isPortrait = true;
    private boolean isFontCamera = true;
    private boolean isStreamAudio = true;
    private boolean isStreaming = false;
    /**
     * Set while a start or pause request is in flight and cleared in its success or error
     * callback; onIvPlayStopClicked ignores taps while it is true.
     */
    private boolean isProcessingStream = false;

    private lsMediaCapture.VideoPara mVideoPara = new lsMediaCapture.VideoPara();
    /**
     * Last values chosen in the settings popup; only the quality is passed on to the controller,
     * and fps is kept to refill the popup.
     */
    private int mFps = 30;
    private lsMediaCapture.VideoQuality mQuality = lsMediaCapture.VideoQuality.HD1080P;

    private LivePushData pushData;
    private Disposable timer;

    /**
     * Stores the data under the "pushData" key, the same key onGranted reads back, so the two must
     * stay in step.
     */
    public static void start(LivePushData pushData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("pushData", pushData);
        ActivityUtils.startActivity(bundle, LivePushActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout setup waits for the answer: if everything is granted, onGranted sets the content
        // view, otherwise onDenied closes the screen; the rationale always asks again.
        PermissionUtils.permission("CAMERA", "STORAGE", "MICROPHONE")
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(this)
                .request();
    }

    @Override
    public void onGranted() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);
        ImmersionBar.with(this).init();
        // Views exist only from here on, so every handler that touches a bound view or the
        // controller depends on this having run.
        setContentView(R.layout.activity_livestreaming);
        ButterKnife.bind(this);
        ViewGroup.MarginLayoutParams topLayoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        // Puts the top bar below the status bar plus 10 pt, so it does not sit under the immersive
        // bar.
        topLayoutParams.topMargin = BarUtils.getStatusBarHeight() + AdaptScreenUtils.pt2Px(10f);
        pushData = getIntent().getParcelableExtra("pushData");

        liveStreamController = new LiveStreamController();

        mVideoPara.fps = 30;
        mVideoPara.width = 1280;
        mVideoPara.height = 720;
        mVideoPara.bitrate = 2160;

        // 开启相机预览
        liveStreamController.startPreview(cameraPreview, mQuality);
    }

    @Override
    public void setGrayMode(boolean grayMode) {
        super.setGrayMode(grayMode);
    }

    @Override
    public void onDenied() {
        finish();
        ToastUtils.showShort("无法获取权限");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only a touch down asks the controller to refocus; returning true consumes every touch
        // event, including moves and ups.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                liveStreamController.setCameraFocus();
            }
            break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when permission was denied, because the controller is only built in onGranted.
        if (liveStreamController != null) {
            liveStreamController.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so the screen closes only after the user confirms and
        // destroyLive finishes it.
        showConfirmDialog("是否结束直播", v -> destroyLive());
    }

    private void destroyLive() {
        // The server is told to stop at once, alongside the local stop below; a failure there only
        // shows a toast and does not delay closing.
        ApiManager.stopLive(pushData.getCid()).to(autoDispose()).subscribe(data -> {}, ApiHelper::toastError);
        // If the local stop hangs, the 3 s timeout still ends the stream. first(true) turns an
        // empty result into success, and doFinally closes the screen whether it succeeds, fails or
        // times out, so the error needs no more handling.
        liveStreamController.stop()
                .subscribeOn(Schedulers.io())
                .timeout(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxDialog.showProgress(mContext, "结束中.."))
                .first(true)
                .doFinally(this::finish)
                .to(autoDispose())
                .subscribe(result -> {}, throwable -> {});
    }

    private LiveSettingPopup mLiveSettingPopup;

    /**
     * Builds the popup once and keeps it; every call refills it with the current quality and fps,
     * so it opens showing the last choice. The change listener stores both values but hands only
     * the quality to the controller.
     */
    public LiveSettingPopup getLiveSettingPopup() {
        if (mLiveSettingPopup == null) {
            mLiveSettingPopup = new LiveSettingPopup(this);
            mLiveSettingPopup.setOnParamsChangedListener((quality, fps) -> {
                mFps = fps;
                mQuality = quality;
                liveStreamController.changeCaptureFormat(quality);
            });
        }
        mLiveSettingPopup.setQuality(mQuality);
        mLiveSettingPopup.setFps(mFps);
        return mLiveSettingPopup;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.iv_live_setting)
    public void onIvLiveSettingClick() {
        // Shifts the portrait popup 30 pt to the left of the button and opens it below.
        getLiveSettingPopup()
                .showAttachView(ivLiveSetting,
                        -AdaptScreenUtils.pt2Px(30), 0,
                        PopupPosition.Bottom);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.iv_live_setting_land)
    public void onIvLiveSettingLandClick() {
        // Moves the landscape popup one button width to the right and lifts it by 60% of the
        // button height; for a 100 x 50 px button the offsets are 100 and -30.
        getLiveSettingPopup().showAttachView(ivLiveSettingLand, ivLiveSettingLand.getWidth() - AdaptScreenUtils.pt2Px(0),
                (int) (-ivLiveSettingLand.getHeight() * 0.6f),
                PopupPosition.Bottom);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.iv_switch_orientation)
    public void onIvSwitchOrientationClicked() {
        if (isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ivSwitchOrientation.setImageResource(R.drawable.ic_switch_portrait);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ivSwitchOrientation.setImageResource(R.drawable.ic_switch_landscape);
        }
        // Flipped after the request, so updateLiveSetting and the controller both see the new
        // orientation.
        isPortrait = !isPortrait;
        updateLiveSetting();
        liveStreamController.onConfigurationChanged();
    }

    private void updateLiveSetting() {
        // While streaming, both settings buttons are hidden, which keeps the quality popup out of
        // reach during a push; otherwise only the button for the current orientation shows.
        if (isStreaming) {
            ivLiveSettingLand.setVisibility(View.GONE);
            ivLiveSetting.setVisibility(View.GONE);
        } else if (isPortrait) {
            ivLiveSettingLand.setVisibility(View.GONE);
            ivLiveSetting.setVisibility(View.VISIBLE);
        } else {
            ivLiveSettingLand.setVisibility(View.VISIBLE);
            ivLiveSetting.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.iv_switch_microphone)
    public void onIvSwitchMicrophoneClicked() {
        if (isStreamAudio) {
            liveStreamController.pauseAudioLiveStream();
            ivSwitchMicrophone.setImageResource(R.drawable.ic_mute);
        } else {
            liveStreamController.resumeAudioLiveStream();
            ivSwitchMicrophone.setImageResource(R.drawable.ic_microphone);
        }

        // Tracks whether sound is being sent; it flips only after the controller call and the icon
        // change above.
        isStreamAudio = !isStreamAudio;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.iv_play_stop)
    public void onIvPlayStopClicked() {
        // Ignores taps while a start or pause is still running, so two requests cannot overlap.
        if (isProcessingStream) {
            return;
        }
        if (isStreaming) {
            showConfirmDialog("是否暂停直播", v -> stopStream());
        } else {
            showConfirmDialog("是否开始直播", v -> startStream());
        }
    }

    private void startTimer() {
        // A running timer is kept, so a second call does not start a second interval.
        if (timer != null) {
            return;
        }
        tvDuration.setVisibility(View.VISIBLE);
        tvDuration.setText("00:00:00");
        // Ticks at once and then every second; each tick reads the controller's stream time
        // instead of counting ticks, so the display follows the stream itself.
        timer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(i -> {
                    tvDuration.setText(formatDuration());
                })
                .to(autoDispose())
                .subscribe();
    }


    String formatDuration() {
        long timeStamp = liveStreamController.currentStreamTimestamp();
        // Zero means there is no stream time yet, and it shows as all zeros.
        if (timeStamp == 0) {
            return "00:00:00";
        }
        // Treats the timestamp as milliseconds: 3723500 gives 3723 s, so 03 seconds, 62 min mod 60
        // = 02 minutes and 1 hour, shown as "01:02:03"; hours stop at 99.
        long seconds = (timeStamp / 1000) % 60;
        long minute = (timeStamp / (60 * 1000)) % 60;
        long hour = Math.min((timeStamp) / (60 * 60 * 1000), 99);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, seconds);
    }

    private void stopTimer() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        // Cleared so startTimer can run again on the next start.
        timer = null;
        tvDuration.setVisibility(View.GONE);
    }

    private void stopStream() {
        isProcessingStream = true;
        // The stop runs on the io thread with a 5 s limit; a timeout becomes an error, and
        // first(false) turns an empty result into a failure, so one of the callbacks below clears
        // isProcessingStream.
        liveStreamController.stopAV()
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxDialog.showProgress(mContext, "正在暂停中.."))
                .first(false)
                .doOnSuccess(result -> {
                    isProcessingStream = false;
                    // Only a true result counts as paused: the timer stops, the button shows play,
                    // the settings button comes back, and the server is told the live has ended.
                    if (result) {
                        stopTimer();
                        isStreaming = false;
                        ivPlayStop.setImageResource(R.drawable.ic_play);
                        updateLiveSetting();
                        ApiManager.stopLive(pushData.getCid()).to(autoDispose()).subscribe(data -> {}, ApiHelper::toastError);
                        ToastUtils.showShort("直播已暂停");
                    } else {
                        updateLiveSetting();
                        ToastUtils.showShort("暂停失败");
                    }
                })
                .doOnError(throwable -> {
                    isProcessingStream = false;
                    updateLiveSetting();
                    ToastUtils.showShort("暂停失败");
                })
                .to(autoDispose())
                .subscribe(result -> {}, throwable -> {});
    }

    private void startStream() {
        isProcessingStream = true;
        // Follows the same pattern as stopStream, pushing to the data's push URL; isStreaming
        // takes the result directly, so false leaves the screen idle.
        liveStreamController.startAV(pushData.getPushUrl())
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxDialog.showProgress(mContext, "正在开始直播.."))
                .first(false)
                .doOnSuccess(result -> {
                    isProcessingStream = false;
                    isStreaming = result;
                    if (result) {
                        startTimer();
                        ivPlayStop.setImageResource(R.drawable.ic_stop);
                        ToastUtils.showShort("直播已开启");
                        updateLiveSetting();
                        // The server start call comes only after the local push succeeded, and a
                        // failure there shows a toast without undoing the local stream.
                        ApiManager.startLive(pushData.getCid()).to(autoDispose()).subscribe(data -> {}, ApiHelper::toastError);
                    } else {
                        updateLiveSetting();
                        ToastUtils.showShort("直播开启失败");
                    }
                })
                .doOnError(throwable -> {
                    isProcessingStream = false;
                    isStreaming = false;
                    updateLiveSetting();
                    ToastUtils.showShort("直播开启失败");
                })
                .to(autoDispose())
                .subscribe(result -> {}, throwable -> {});
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.iv_switch_camera)
    public void onIvSwitchCameraClicked() {
        liveStreamController.switchCamera();
    }

    /**
     * 确认提示Dialog
     */
    public void showConfirmDialog(String content, OnConfirmListener<ConfirmPopupView> onConfirmListener) {
        // Shared two-button prompt; onConfirmListener runs only when confirm is pressed.
        new ConfirmPopup(mContext)
                .title("提示")
                .content(content)
                .cancelText("取消")
                .confirmText("确定")
                .onConfirm(onConfirmListener)
                .show();
    }
}
