/*
 * Stand-in for com.netease.LSMediaCapture (the live streaming capture SDK, shipped as jars and
 * native libraries, not through any registry). This is a plain stand-in for a camera and
 * streaming device: it opens no camera, encodes nothing and sends nothing to the push URL.
 *
 * It keeps what it is told (preview view, camera side, capture format, focus requests, audio
 * paused, stream settings and URL, streaming or not, orientation), shows it in the preview view,
 * and sends the message handler, on the calling thread, the codes the handler knows:
 * 23 preview started, 7 preview failed (no view), 24 streaming started, 25 streaming stopped,
 * 30 camera switched, 0 stream init failed (no rtmp:// URL), 3 start failed (not initialised)
 * and 4 stop failed (not streaming).
 */
package com.netease.LSMediaCapture;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.netease.vcloud.video.render.NeteaseView;

public class lsMediaCapture {

    private static final String TAG = "lsMediaCapture";

    private static final int MSG_INIT_LIVESTREAMING_ERROR = 0;
    private static final int MSG_START_LIVESTREAMING_ERROR = 3;
    private static final int MSG_STOP_LIVESTREAMING_ERROR = 4;
    private static final int MSG_START_PREVIEW_ERROR = 7;
    private static final int MSG_START_PREVIEW_FINISHED = 23;
    private static final int MSG_START_LIVESTREAMING_FINISHED = 24;
    private static final int MSG_STOP_LIVESTREAMING_FINISHED = 25;
    private static final int MSG_SWITCH_CAMERA_FINISHED = 30;

    private final Context mContext;
    private final lsMessageHandler mMessageHandler;
    private final lsLogUtil.LogLevel mLogLevel;
    private final boolean mUploadLog;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private NeteaseView mPreviewView;
    private boolean mPreviewing;
    private boolean mAudioEnabled;
    private boolean mVideoEnabled;
    private VideoQuality mVideoQuality;
    private VideoPara mVideoPara;
    private boolean mH265;
    private boolean mFrontCamera = true;
    private int mFocusRequests;
    private boolean mLandscape;
    private LiveStreamingPara mStreamingPara;
    private String mUrl;
    private volatile boolean mStreamInit;
    private volatile boolean mStreaming;
    private boolean mAudioPaused;
    private volatile long mStreamStartedAt;

    public lsMediaCapture(LsMediaCapturePara para) {
        mContext = para.context;
        mMessageHandler = para.messageHandler;
        mLogLevel = para.logLevel;
        // Nothing is uploaded by the stand-in; the setting is only kept.
        mUploadLog = para.uploadLog;
        readOrientation();
    }

    public void startVideoPreview(NeteaseView videoView, boolean enableAudio, boolean enableVideo,
                                  VideoQuality videoQuality, boolean isH265) {
        mVideoQuality = videoQuality;
        mVideoPara = null;
        mH265 = isH265;
        startPreview(videoView, enableAudio, enableVideo);
    }

    public void startVideoPreviewEx(NeteaseView videoView, boolean enableAudio, boolean enableVideo,
                                    VideoPara videoPara) {
        mVideoPara = videoPara;
        mVideoQuality = null;
        startPreview(videoView, enableAudio, enableVideo);
    }

    private void startPreview(NeteaseView videoView, boolean enableAudio, boolean enableVideo) {
        if (videoView == null) {
            send(MSG_START_PREVIEW_ERROR, null);
            return;
        }
        mPreviewView = videoView;
        mAudioEnabled = enableAudio;
        mVideoEnabled = enableVideo;
        mPreviewing = true;
        showState();
        send(MSG_START_PREVIEW_FINISHED, null);
    }

    public void changeCaptureFormat(VideoQuality videoQuality, boolean isH265) {
        mVideoQuality = videoQuality;
        mVideoPara = null;
        mH265 = isH265;
        showState();
    }

    public void changeCaptureFormatEx(VideoPara videoPara) {
        mVideoPara = videoPara;
        mVideoQuality = null;
        showState();
    }

    /** Takes the stream settings and the push URL; false (and code 0) for a URL that is not rtmp://. */
    public boolean initLiveStream(LiveStreamingPara liveStreamingPara, String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            mStreamInit = false;
            send(MSG_INIT_LIVESTREAMING_ERROR, "push url is not rtmp://: " + url);
            return false;
        }
        mStreamingPara = liveStreamingPara;
        mUrl = url;
        mStreamInit = true;
        return true;
    }

    public void startLiveStreaming() {
        if (!mStreamInit) {
            send(MSG_START_LIVESTREAMING_ERROR, "live stream not initialised");
            return;
        }
        mStreaming = true;
        mStreamStartedAt = SystemClock.elapsedRealtime();
        showState();
        send(MSG_START_LIVESTREAMING_FINISHED, null);
    }

    public void stopLiveStreaming() {
        if (!mStreaming) {
            send(MSG_STOP_LIVESTREAMING_ERROR, "not streaming");
            return;
        }
        mStreaming = false;
        showState();
        send(MSG_STOP_LIVESTREAMING_FINISHED, null);
    }

    /** Milliseconds since streaming started, 0 when not streaming. */
    public long currentStreamTimestamp() {
        return mStreaming ? SystemClock.elapsedRealtime() - mStreamStartedAt : 0;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
        showState();
        send(MSG_SWITCH_CAMERA_FINISHED, null);
    }

    public void setCameraFocus() {
        mFocusRequests++;
        log("focus request " + mFocusRequests);
    }

    /** Reads the orientation the activity now has. */
    public void onConfigurationChanged() {
        readOrientation();
        showState();
    }

    public void pauseAudioLiveStream() {
        mAudioPaused = true;
        showState();
    }

    public void resumeAudioLiveStream() {
        mAudioPaused = false;
        showState();
    }

    public void stopVideoPreview() {
        mPreviewing = false;
        showState();
    }

    public void destroyVideoPreview() {
        mPreviewing = false;
        showState();
        mPreviewView = null;
    }

    public void uninitLsMediaCapture(boolean uninitNow) {
        mStreaming = false;
        mStreamInit = false;
        mStreamingPara = null;
        mUrl = null;
        log("uninit");
    }

    private void readOrientation() {
        mLandscape = mContext != null && mContext.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Shows the state in the preview view (on the main thread). */
    private void showState() {
        NeteaseView view = mPreviewView;
        String state = null;
        if (mPreviewing) {
            String format = mVideoQuality != null ? mVideoQuality.name()
                    : mVideoPara != null ? mVideoPara.width + "x" + mVideoPara.height + "@" + mVideoPara.fps : "";
            state = (mFrontCamera ? "front" : "back") + " camera | " + format + (mH265 ? " H.265" : " H.264")
                    + (mLandscape ? " | landscape" : " | portrait")
                    + (!mVideoEnabled ? " | no video" : "")
                    + (!mAudioEnabled ? " | no audio" : mAudioPaused ? " | audio paused" : "")
                    + (mStreaming ? " | live" : "");
        }
        log(state != null ? state : "preview stopped");
        if (view != null) {
            String description = state;
            mMainHandler.post(() -> view.setContentDescription(description));
        }
    }

    private void send(int what, Object obj) {
        log("message " + what + (obj != null ? " " + obj : ""));
        if (mMessageHandler != null) {
            mMessageHandler.handleMessage(what, obj);
        }
    }

    private void log(String message) {
        if (mLogLevel != null) {
            Log.i(TAG, message);
        }
    }

    public static class LsMediaCapturePara {
        private Context context;
        private lsMessageHandler messageHandler;
        private lsLogUtil.LogLevel logLevel;
        private boolean uploadLog;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setMessageHandler(lsMessageHandler messageHandler) {
            this.messageHandler = messageHandler;
        }

        public void setLogLevel(lsLogUtil.LogLevel logLevel) {
            this.logLevel = logLevel;
        }

        public void setUploadLog(boolean uploadLog) {
            this.uploadLog = uploadLog;
        }
    }

    /** A capture format given by its figures (bitrate in kbps). */
    public static class VideoPara {
        public int fps;
        public int width;
        public int height;
        public int bitrate;
    }

    /** The preset capture formats. */
    public enum VideoQuality {
        MEDIUM, HIGH, SUPER_HIGH, HD1080P
    }

    public enum StreamType {
        AV
    }

    public enum FormatType {
        RTMP
    }

    public static class LiveStreamingPara {
        private StreamType streamType;
        private FormatType formatType;
        private boolean qosOn;
        /** Where a recording of the stream would go; the stand-in records nothing. */
        public String recordPath;

        public void setStreamType(StreamType streamType) {
            this.streamType = streamType;
        }

        public void setFormatType(FormatType formatType) {
            this.formatType = formatType;
        }

        public void setQosOn(boolean qosOn) {
            this.qosOn = qosOn;
        }
    }
}
