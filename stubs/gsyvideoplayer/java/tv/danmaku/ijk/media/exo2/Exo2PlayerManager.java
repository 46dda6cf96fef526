/*
 * Stand-in for tv.danmaku.ijk.media.exo2 (GSYVideoPlayer's ExoPlayer engine, not served by any
 * registry here; a plain stand-in for a video renderer): it decodes nothing. The source counts as
 * ready once the main thread gets to it, the position runs with the clock while playing, and the
 * length stays unknown (0), so playback never reaches an end by itself.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

public class Exo2PlayerManager implements IPlayerManager {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mUrl;
    private boolean mPlaying;
    /** The position when the clock last started or stopped. */
    private long mPosition;
    private long mStartedAt;

    @Override
    public void prepare(Context context, String url, Runnable onPrepared) {
        mUrl = url;
        mPosition = 0;
        mPlaying = false;
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(onPrepared);
    }

    @Override
    public void start() {
        if (mUrl != null && !mPlaying) {
            mStartedAt = SystemClock.elapsedRealtime();
            mPlaying = true;
        }
    }

    @Override
    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
        }
    }

    @Override
    public void seekTo(long position) {
        mPosition = Math.max(0, position);
        mStartedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public long getCurrentPosition() {
        return mPlaying ? mPosition + SystemClock.elapsedRealtime() - mStartedAt : mPosition;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mUrl = null;
        mPlaying = false;
        mPosition = 0;
    }
}
