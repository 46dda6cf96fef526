/*
 * Connects the activity's layout to its fields and click handlers. The constructor looks up each
 * required view by id, casts it to the field's type and stores it, and gives seven of these views
 * a debouncing click listener that calls the matching activity method. unbind reverses all of this
 * by clearing the fields and listeners, and it can run only once. Binding must happen after the
 * content view is set, because every lookup is required.
 */
package com.garriren.hplx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.netease.vcloud.video.render.NeteaseView;

public class LivePushActivity_ViewBinding implements Unbinder {
    private LivePushActivity target;

    @UiThread
    public LivePushActivity_ViewBinding(LivePushActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LivePushActivity_ViewBinding(LivePushActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", NeteaseView.class);
        View view;
        // One lookup serves both the field and the click handler, and the message names both, so a
        // failure says which binding broke.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backClickView = view;
        // Ignores a click that arrives before the previous click's re-enable has run on the main
        // thread, across all such listeners, so a fast double tap runs onIvBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvBackClicked();
            }
        });
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_switch_orientation, "field 'ivSwitchOrientation' and method 'onIvSwitchOrientationClicked'");
        target.ivSwitchOrientation = Utils.castView(view, R.id.iv_switch_orientation, "field 'ivSwitchOrientation'", ImageView.class);
        orientationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvSwitchOrientationClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_microphone, "field 'ivSwitchMicrophone' and method 'onIvSwitchMicrophoneClicked'");
        target.ivSwitchMicrophone = Utils.castView(view, R.id.iv_switch_microphone, "field 'ivSwitchMicrophone'", ImageView.class);
        microphoneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvSwitchMicrophoneClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_stop, "field 'ivPlayStop' and method 'onIvPlayStopClicked'");
        target.ivPlayStop = Utils.castView(view, R.id.iv_play_stop, "field 'ivPlayStop'", ImageView.class);
        playStopClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvPlayStopClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'ivSwitchCamera' and method 'onIvSwitchCameraClicked'");
        target.ivSwitchCamera = Utils.castView(view, R.id.iv_switch_camera, "field 'ivSwitchCamera'", ImageView.class);
        cameraClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvSwitchCameraClicked();
            }
        });
        // topLayout has no click handler, so it is only looked up and kept as a field, not as a
        // click view.
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_live_setting, "field 'ivLiveSetting' and method 'onIvLiveSettingClick'");
        target.ivLiveSetting = Utils.castView(view, R.id.iv_live_setting, "field 'ivLiveSetting'", ImageView.class);
        liveSettingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvLiveSettingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_setting_land, "field 'ivLiveSettingLand' and method 'onIvLiveSettingLandClick'");
        target.ivLiveSettingLand = Utils.castView(view, R.id.iv_live_setting_land, "field 'ivLiveSettingLand'", ImageView.class);
        liveSettingLandClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvLiveSettingLandClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LivePushActivity target = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, then every field is nulled, so the activity no longer holds
        // any views after unbinding.
        this.target = null;
        target.cameraPreview = null;
        target.ivBack = null;
        target.tvDuration = null;
        target.ivSwitchOrientation = null;
        target.ivSwitchMicrophone = null;
        target.ivPlayStop = null;
        target.ivSwitchCamera = null;
        target.topLayout = null;
        target.ivLiveSetting = null;
        target.ivLiveSettingLand = null;
        // Each listener is removed before its view reference is dropped, because the listener
        // calls back into the activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
        orientationClickView.setOnClickListener(null);
        orientationClickView = null;
        microphoneClickView.setOnClickListener(null);
        microphoneClickView = null;
        playStopClickView.setOnClickListener(null);
        playStopClickView = null;
        cameraClickView.setOnClickListener(null);
        cameraClickView = null;
        liveSettingClickView.setOnClickListener(null);
        liveSettingClickView = null;
        liveSettingLandClickView.setOnClickListener(null);
        liveSettingLandClickView = null;
    }

    /**
     * The seven click views are kept in fields only so unbind can detach their listeners.
     */
    private View backClickView;

    private View orientationClickView;

    private View microphoneClickView;

    private View playStopClickView;

    private View cameraClickView;

    private View liveSettingClickView;

    private View liveSettingLandClickView;
}
