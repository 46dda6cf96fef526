/*
 * Wraps one lsMediaCapture for camera preview and live pushing. Preview, format, camera and audio
 * calls pass straight through to the SDK. startAV and stopAV run their SDK calls on the IO thread
 * pool and return an Observable for the outcome. That outcome comes either from an exception in
 * the background task or from handleMessage, which the SDK calls with numbered events; it pushes
 * true or false into the current start or stop BehaviorSubject and updates the volatile flags.
 * Only the constructor creates the capture, so nothing rebuilds it after stop() or destroy().
 */
package com.garriren.hplx.ui.controller;

import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.netease.LSMediaCapture.Statistics;
import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.vcloud.video.render.NeteaseView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class LiveStreamController implements lsMessageHandler {

    private static final String TAG = "LiveStreamController";

    // Written on the IO pool and by the SDK's callbacks, read on the caller's thread.
    private volatile boolean mIsSteaming = false;

    /**
     * Set from the result of initLiveStream on the IO pool; stop() reads it to decide whether a
     * push must be stopped before the capture is uninitialized.
     */
    private volatile boolean mIsStreamInit = false;

    /**
     * Time of the last logged video or audio processing error, used only in handleMessage to allow
     * at most one such log per 10 seconds for each kind.
     */
    private long mLastVideoProcessErrorAlertTime = 0;
    private long mLastAudioProcessErrorAlertTime = 0;

    /**
     * Created once in the constructor; stop() nulls it after an initialized stream, and destroy()
     * always nulls it.
     */
    private lsMediaCapture mLSMediaCapture = null;

    /**
     * Each start or stop call gets a fresh subject, so its caller sees that call's result (kept
     * for it if it arrives first) and never one left over from an earlier call.
     */
    private BehaviorSubject<Boolean> mStartListenerSubject = BehaviorSubject.create();
    private BehaviorSubject<Boolean> mStopListenerSubject = BehaviorSubject.create();

    /**
     * Registers this object as the SDK's message handler, which is how handleMessage receives the
     * events that settle startAV and stopAV. The application context from Utils.getApp() is used,
     * so no Activity is held.
     */
    public LiveStreamController() {
        lsMediaCapture.LsMediaCapturePara lsMediaCapturePara = new lsMediaCapture.LsMediaCapturePara();

        lsMediaCapturePara.setContext(Utils.getApp());
        lsMediaCapturePara.setMessageHandler(this);
        lsMediaCapturePara.setLogLevel(lsLogUtil.LogLevel.INFO);  //设置日志输出级别
        lsMediaCapturePara.setUploadLog(true);  //开启上报SDK错误日志
        mLSMediaCapture = new lsMediaCapture(lsMediaCapturePara);
    }

    /**
     * 开始预览（先以高清进行配置后启动预览）
     *
     * @param videoView 视频渲染类型
     */
    public void startPreview(NeteaseView videoView) {
        // Defaults: audio and video capture both on, HIGH quality, and H.264 because isH265 is
        // false.
        startPreview(videoView, true, true, lsMediaCapture.VideoQuality.HIGH, false);
    }

    /**
     * 开始预览（先以指定配置后启动预览）
     *
     * @param videoView 视频渲染类型
     * @param videoQuality 视频配置：分辨率+码率+帧率
     */
    public void startPreview(NeteaseView videoView, lsMediaCapture.VideoQuality videoQuality) {
        startPreview(videoView, true, true, videoQuality, false);
    }

    /**
     * 开始预览（先以指定配置后启动预览）
     *
     * @param videoView 视频渲染类型
     * @param enable_audio 是否启用音频采集
     * @param enable_video 是否启用视频采集
     * @param videoQuality 视频配置：分辨率+码率+帧率
     * @param isH265 是否使用H.265 编码。false：采用 H.264 编码方式；true：采用 H.265 编码方式
     */
    public void startPreview(NeteaseView videoView, boolean enable_audio, boolean enable_video, lsMediaCapture.VideoQuality videoQuality, boolean isH265) {
        mLSMediaCapture.startVideoPreview(videoView, enable_audio, enable_video, videoQuality, isH265);
    }

    //VideoPara的classwidth，classheight是自定义分辨率时需要设置的指定宽高值
    public void startPreviewEx(NeteaseView neteaseView, lsMediaCapture.VideoPara videoPara) {
        // Audio and video capture are both enabled; the VideoPara supplies the custom resolution.
        mLSMediaCapture.startVideoPreviewEx(neteaseView, true, true, videoPara);
    }

    //VideoPara的classwidth，classheight是自定义分辨率时需要设置的指定宽高值
    public void startPreviewEx(NeteaseView neteaseView, boolean enble_audio, boolean enable_video, lsMediaCapture.VideoPara videoPara) {
        mLSMediaCapture.startVideoPreviewEx(neteaseView, enble_audio, enable_video, videoPara);
    }

    public void changeCaptureFormatEx(lsMediaCapture.VideoPara videoPara) {
        mLSMediaCapture.changeCaptureFormatEx(videoPara);
    }

    public void changeCaptureFormat(lsMediaCapture.VideoQuality videoQuality) {
        // Keeps H.264 by passing isH265 as false.
        mLSMediaCapture.changeCaptureFormat(videoQuality, false);
    }

    public void changeCaptureFormat(lsMediaCapture.VideoQuality videoQuality, boolean isH265) {
        mLSMediaCapture.changeCaptureFormat(videoQuality, isH265);
    }

    /**
     * 开始音视频推流
     *
     * @param url 直播流名称
     */
    public Observable<Boolean> startAV(String url) {
        lsMediaCapture.LiveStreamingPara liveStreamingPara = new lsMediaCapture.LiveStreamingPara();
        // Pushes audio and video together over RTMP with QoS enabled.
        liveStreamingPara.setStreamType(lsMediaCapture.StreamType.AV);
        liveStreamingPara.setFormatType(lsMediaCapture.FormatType.RTMP);
        liveStreamingPara.setQosOn(true);
        //添加录音录像
        liveStreamingPara.recordPath = Utils.getApp().getExternalFilesDir("record").getAbsolutePath();
        return startAV(url, liveStreamingPara);
    }

    /**
     * 开始音视频推流
     *
     * @param url 直播流名称
     */
    public Observable<Boolean> startAV(String url, lsMediaCapture.LiveStreamingPara liveStreamingPara) {
        // Replaced before the task is queued, so the caller receives this call's subject and any
        // value emitted before it subscribes is replayed to it.
        mStartListenerSubject = BehaviorSubject.create();
        ThreadUtils.getIoPool().execute(() -> {
            try {
                // The assignment inside the condition stores whether init succeeded, and streaming
                // starts only on success. Success itself is reported later by handleMessage. On
                // init failure this task only clears the flag, so the returned Observable gets a
                // value only if an SDK event supplies one.
                if (mIsStreamInit = mLSMediaCapture.initLiveStream(liveStreamingPara, url)) {
                    mLSMediaCapture.startLiveStreaming();
                } else {
                    mIsSteaming = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The lambda reads the field when it runs. A second startAV queued before this one
                // runs therefore sends this false to the newer subject.
                mStartListenerSubject.onNext(false);
            }
        });
        // hide() hands out a read-only view, so callers cannot push values into the subject.
        return mStartListenerSubject.hide();
    }

    /**
     * 停止音视频推流
     */
    public Observable<Boolean> stopAV() {
        // The outcome arrives from handleMessage as a true on finish or a false on a stop error;
        // this task emits only when the SDK call throws.
        mStopListenerSubject = BehaviorSubject.create();
        ThreadUtils.getIoPool().execute(() -> {
            try {
                mLSMediaCapture.stopLiveStreaming();
            } catch (Exception e) {
                e.printStackTrace();
                mStopListenerSubject.onNext(false);
            }
        });
        return mStopListenerSubject.hide();
    }

    /**
     * 切换摄像头（后置、前置的切换）
     */
    public void switchCamera() {
        mLSMediaCapture.switchCamera();
    }

    public void setCameraFocus() {
        mLSMediaCapture.setCameraFocus();
    }

    /**
     * 当前推流的音视频时间戳
     */
    public long currentStreamTimestamp() {
        return mLSMediaCapture.currentStreamTimestamp();
    }

    /**
     * 切换横竖屏
     */
    public void onConfigurationChanged() {
        mLSMediaCapture.onConfigurationChanged();
    }

    /**
     * 暂停音频推流
     */
    public void pauseAudioLiveStream() {
        mLSMediaCapture.pauseAudioLiveStream();
    }

    /**
     * 重启音频推流
     */
    public void resumeAudioLiveStream() {
        mLSMediaCapture.resumeAudioLiveStream();
    }

    /**
     * Completes both subjects so current subscribers finish, then drops them and the capture.
     * Every other method reads these fields, so this must be the last call on the instance.
     */
    public void destroy() {
        mStartListenerSubject.onComplete();
        mStopListenerSubject.onComplete();
        mStartListenerSubject = null;
        mStopListenerSubject = null;
        mLSMediaCapture = null;
    }

    public Observable<Boolean> stop() {
        try {
            // Only an initialized stream is stopped, here on the calling thread before the capture
            // is uninitialized; its result reaches the stop subject through handleMessage, so that
            // branch returns the stop subject rather than an immediate true.
            if (mIsStreamInit) {
                // Replaced before stopLiveStreaming, so the finish event that handleMessage
                // forwards lands on the subject returned below.
                mStopListenerSubject = BehaviorSubject.create();
                // Order: stop the push, then stop and destroy the preview, and uninitialize the
                // capture last.
                mLSMediaCapture.stopLiveStreaming();
                mLSMediaCapture.stopVideoPreview();
                mLSMediaCapture.destroyVideoPreview();

                mLSMediaCapture.uninitLsMediaCapture(false);
                // The capture is nulled here but not in the else branch.
                mLSMediaCapture = null;
                mIsStreamInit = false;
                mIsSteaming = false;
                return mStopListenerSubject.hide();
            } else {
                // No stream was initialized, so only the preview and capture are torn down, and
                // the caller gets an immediate true.
                mLSMediaCapture.stopVideoPreview();
                mLSMediaCapture.destroyVideoPreview();

                mLSMediaCapture.uninitLsMediaCapture(false);
                mIsStreamInit = false;
                mIsSteaming = false;
                return Observable.just(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception above, and still reports true.
        return Observable.just(true);
    }

    @Override
    public void handleMessage(int what, Object obj) {
        // Events arrive as plain numeric codes; the log text in each branch carries the event's
        // name, and only a few branches change state.
        switch (what) {
            case 7:
                Log.i(TAG, "test: in handleMessage, MSG_START_PREVIEW_ERROR");
                Log.i(TAG, "无法打开相机，可能没有相关的权限或者自定义分辨率不支持");
                break;
            case 8:
                Log.i(TAG, "test: in handleMessage, MSG_RTMP_URL_ERROR");
                Log.i(TAG, "MSG_RTMP_URL_ERROR，推流已停止,正在退出当前界面");

                break;
            case 9:
                Log.i(TAG, "MSG_URL_NOT_AUTH  直播地址不合法");
                break;
            // Stop finished: clears the streaming flag and emits true to whichever subject stopAV
            // or stop() last created.
            case 25:
                Log.i(TAG, "test: MSG_STOP_LIVESTREAMING_FINISHED");
                Log.i(TAG, "停止直播已完成");
                mIsSteaming = false;
                mStopListenerSubject.onNext(true);
                break;
            case 41:
                Log.i(TAG, "MSG_URL_FORMAT_NOT_RIGHT");
                break;
            // Cases 0, 1 and 2 share one path: the start failed, so the flag is cleared and the
            // start subject gets false.
            case 0:
            case 1:
            case 2:  //初始化直播出错
                Log.i(TAG, "初始化直播出错，正在退出当前界面");
                mIsSteaming = false;
                mStartListenerSubject.onNext(false);
                break;
            case 3:
                mIsSteaming = false;
                Log.i(TAG, "开始直播出错：" + obj);
                mStartListenerSubject.onNext(false);
                break;
            // A stop failure emits false to the current stop subject and leaves the streaming flag
            // as it was.
            case 4:
                Log.i(TAG, "MSG_STOP_LIVESTREAMING_ERROR  停止直播出错");
                mStopListenerSubject.onNext(false);
                break;
            // The only place mIsSteaming becomes true, and the success signal for startAV's
            // Observable.
            case 24:
                Log.i(TAG, "test: MSG_START_LIVESTREAMING_FINISHED");
                Log.i(TAG, "直播开始");
                mIsSteaming = true;
                mStartListenerSubject.onNext(true);
                break;
            // Logs only while streaming and when at least 10000 ms have passed since the last log.
            // The first error logs at once because the stored time starts at 0; after that, errors
            // at 0 s, 4 s and 11 s log only at 0 s and 11 s.
            case 6:  //视频处理出错，最多每10秒记录一次
                if (mIsSteaming && System.currentTimeMillis() - mLastVideoProcessErrorAlertTime >= 10 * 1000) {
                    Log.i(TAG, "视频处理出错");
                    mLastVideoProcessErrorAlertTime = System.currentTimeMillis();
                }
                break;
            case 5:  //音频处理出错，最多每10秒记录一次
                // Same throttle as the video case, with its own timestamp, so video errors do not
                // hold back audio logs.
                if (mIsSteaming && System.currentTimeMillis() - mLastAudioProcessErrorAlertTime >= 10 * 1000) {
                    Log.i(TAG, "音频处理出错");
                    mLastAudioProcessErrorAlertTime = System.currentTimeMillis();
                }
                break;
            case 23:
                Log.i(TAG, "test: MSG_START_PREVIEW_FINISHED");
                break;
            case 12:
                Log.i(TAG, "无法开启；录音，可能没有相关的权限");
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_RECORD_ERROR");
                break;
            case 26:
                Log.i(TAG, "test: in handleMessage: MSG_STOP_VIDEO_CAPTURE_FINISHED");
                break;
            case 28:
                Log.i(TAG, "test: in handleMessage: MSG_STOP_AUDIO_CAPTURE_FINISHED");
                break;
            case 13:
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_SAMPLE_RATE_NOT_SUPPORT_ERROR");
                break;
            case 14:
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_PARAMETER_NOT_SUPPORT_BY_HARDWARE_ERROR");
                break;
            case 15:
                Log.i(TAG, "test: in handleMessage, MSG_NEW_AUDIORECORD_INSTANCE_ERROR");
                break;
            case 16:
                Log.i(TAG, "test: in handleMessage, MSG_AUDIO_START_RECORDING_ERROR");
                break;
            case 17:
                Log.i(TAG, "MSG_QOS_TO_STOP_LIVESTREAMING");
                Log.i(TAG, "test: in handleMessage, MSG_QOS_TO_STOP_LIVESTREAMING");
                break;
            case 34:  //不支持闪光灯
                Log.i(TAG, "不支持闪光灯");
                break;
            case 36:
                Log.i(TAG, "MSG_BAD_NETWORK_DETECT");
                break;
            case 30:  //相机切换的回调
                Log.i(TAG, "相机切换成功");
                break;
            case 35:  // Statistics 统计信息
                // The cast assumes this event carries a Statistics object; any other object throws
                // ClassCastException.
                Statistics statistics = (Statistics) obj;

                Bundle bundle = new Bundle();
                bundle.putInt("FR", statistics.videoEncodeFrameRate);
                bundle.putInt("VBR", statistics.videoRealSendBitRate);
                bundle.putInt("ABR", statistics.audioRealSendBitRate);
                bundle.putInt("TBR", statistics.totalRealSendBitRate);
                bundle.putInt("networkLevel", statistics.networkLevel);
                bundle.putString("resolution", statistics.videoEncodeWidth + " x " + statistics.videoEncodeHeight);
                break;
            // Any event code not listed is ignored.
            default:
                break;
        }
    }
}
