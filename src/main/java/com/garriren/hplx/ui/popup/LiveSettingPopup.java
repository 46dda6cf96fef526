/*
 * Attached popup for choosing the live stream's video quality and frame rate. Callers set the
 * current fps and quality before it is created. onCreated then checks the matching radio buttons
 * and installs change listeners only afterwards, so the initial selection is not reported. Each
 * later change updates mFps or mQuality and passes both current values to the listener.
 * showAttachView toggles the popup from an anchor view: the anchor rotates to -90 degrees and is
 * disabled while the popup is open, then rotates back on dismissal.
 */
package com.garriren.hplx.ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;

import com.garriren.hplx.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.noober.background.view.BLRadioButton;
import com.noober.background.view.BLRadioGroup;
import com.evrolia.mvvm.library.popup.AttachPopup;
import com.evrolia.mvvm.library.popup.listener.OnBeforeDismissListener;

public class LiveSettingPopup extends AttachPopup {
    private OnParamsChangedListener mOnParamsChangedListener;
    private BLRadioGroup rgVideoQuality;
    private BLRadioButton rb360p;
    private BLRadioButton rb480p;
    private BLRadioButton rb720p;
    private BLRadioButton rb1080p;
    private BLRadioGroup rgFps;
    private BLRadioButton rbFps24;
    private BLRadioButton rbFps30;
    private BLRadioButton rbFps60;
    /**
     * Only 24, 30 and 60 preselect a button; any other value leaves the frame-rate group
     * unchecked.
     */
    private int mFps;
    /**
     * Maps to the buttons as MEDIUM to 360p, HIGH to 480p, SUPER_HIGH to 720p and HD1080P to
     * 1080p; any other value preselects nothing.
     */
    private lsMediaCapture.VideoQuality mQuality;

    public LiveSettingPopup(Context context) {
        super(context, R.layout.popup_live_setting);
        dismissOnBackPressed(true);
        dismissOnTouchOutside(true);
    }

    public void setOnParamsChangedListener(OnParamsChangedListener onParamsChangedListener) {
        mOnParamsChangedListener = onParamsChangedListener;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    public void setQuality(lsMediaCapture.VideoQuality quality) {
        mQuality = quality;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        AttachPopupView popupView = getPopupView();
        rgVideoQuality = popupView.findViewById(R.id.rg_video_quality);
        rb360p = popupView.findViewById(R.id.rb_360p);
        rb480p = popupView.findViewById(R.id.rb_480p);
        rb720p = popupView.findViewById(R.id.rb_720p);
        rb1080p = popupView.findViewById(R.id.rb_1080p);
        rgFps = popupView.findViewById(R.id.rg_fps);
        rbFps24 = popupView.findViewById(R.id.rb_fps24);
        rbFps30 = popupView.findViewById(R.id.rb_fps30);
        rbFps60 = popupView.findViewById(R.id.rb_fps60);
        // Runs on a later main-thread pass after onCreated returns. Every branch ends with
        // setupEvent, so the setChecked calls here run before any change listener exists and send
        // no callback.
        popupView.post(() -> {
            if (mFps == 24) {
                rbFps24.setChecked(true);
            } else if (mFps == 30) {
                rbFps30.setChecked(true);
            } else if (mFps == 60) {
                rbFps60.setChecked(true);
            }
            switch (mQuality) {
                case HD1080P:
                    rb1080p.setChecked(true);
                    setupEvent();
                    break;
                case SUPER_HIGH:
                    rb720p.setChecked(true);
                    setupEvent();
                    break;
                case HIGH:
                    rb480p.setChecked(true);
                    setupEvent();
                    break;
                case MEDIUM:
                    rb360p.setChecked(true);
                    setupEvent();
                    break;
                default:
                    setupEvent();
                    break;
            }
        });
    }

    private void setupEvent() {
        // An id outside the three buttons leaves mFps unchanged but still notifies with the
        // current values.
        rgFps.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_fps24:
                    mFps = 24;
                    break;
                case R.id.rb_fps30:
                    mFps = 30;
                    break;
                case R.id.rb_fps60:
                    mFps = 60;
                    break;
                default:
                    break;
            }
            onParamsChanged();
        });
        // An id outside the four buttons keeps the previous quality but still notifies.
        rgVideoQuality.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_360p:
                    mQuality = lsMediaCapture.VideoQuality.MEDIUM;
                    break;
                case R.id.rb_480p:
                    mQuality = lsMediaCapture.VideoQuality.HIGH;
                    break;
                case R.id.rb_720p:
                    mQuality = lsMediaCapture.VideoQuality.SUPER_HIGH;
                    break;
                case R.id.rb_1080p:
                    mQuality = lsMediaCapture.VideoQuality.HD1080P;
                    break;
                default:
                    break;
            }
            onParamsChanged();
        });
    }

    /**
     * Both values are passed on every change, so the listener always gets the full current pair
     * even when only one changed.
     */
    private void onParamsChanged() {
        if (mOnParamsChangedListener != null) {
            mOnParamsChangedListener.onParamsChanged(mQuality,mFps);
        }
    }

    /**
     * Calling this while the popup is showing only dismisses it; otherwise the popup is attached
     * to the anchor with the given offsets and position, then shown.
     */
    public void showAttachView(View view, int x, int y, PopupPosition position) {
        AttachPopupView attachPopupView = getPopupView();
        if (attachPopupView != null && attachPopupView.isShow()) {
            attachPopupView.dismiss();
            return;
        }
        // Registered on each show. When the popup is about to close, it rotates the anchor back to
        // 0 degrees and re-enables the anchor once that animation ends.
        onBeforeDismiss(new OnBeforeDismissListener<AttachPopupView>() {
            @Override
            public boolean onBeforeDismiss(AttachPopupView popup) {
                view.animate().rotation(0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setEnabled(true);
                    }
                }).start();
                return false;
            }
        });
        atView(view);
        offsetX(x);
        offsetY(y);
        popupPosition(position);
        show();
        // The anchor stays disabled from here until the rotate-back animation ends.
        view.setEnabled(false);
        // The anchor's animator keeps the listener left by the previous dismissal, so it is
        // cleared here; otherwise the end of this rotation would re-enable the anchor while the
        // popup is open.
        view.animate().setListener(null).rotation(-90f).start();
    }

    public interface OnParamsChangedListener {
        void onParamsChanged(lsMediaCapture.VideoQuality quality,int fps);
    }
}
