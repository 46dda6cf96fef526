/*
 * Stand-in for com.shuyu.gsyvideoplayer (GSYVideoPlayer, not served by any registry here). This is
 * a plain stand-in for a video renderer: nothing is decoded or drawn, the picture area stays as
 * the layout paints it.
 *
 * The player view inflates getLayoutId() into itself, keeps the URL, title and play state, and
 * runs its engine (from PlayerFactory) through the states normal -> preparing -> playing
 * <-> paused, buffering while onInfo reports 701 until 702, and auto-complete or back to normal at
 * the end (onAutoCompletion) or when stopped early (onCompletion). onInfo, onCompletion and
 * onAutoCompletion are the callbacks a media source reports through; subclasses override them to
 * listen.
 *
 * startWindowFullscreen lays a copy of the player, created by reflection through the subclass's
 * public (Context, Boolean) constructor, over the activity's content, hands it the URL, title,
 * state and engine (cloneParams), and hides the status bar and action bar when asked. Back
 * (GSYVideoManager.backFromWindowFull or onBackFullscreen on either player) hands them back and
 * removes the copy. Meanwhile the player in the page passes its playback calls on to the copy.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.lang.reflect.Constructor;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    protected static final int STATE_NORMAL = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PLAYING = 2;
    protected static final int STATE_BUFFERING = 3;
    protected static final int STATE_PAUSE = 5;
    protected static final int STATE_AUTO_COMPLETE = 6;
    protected static final int STATE_ERROR = 7;

    protected Context mContext;
    protected String mUrl;
    protected String mTitle;
    protected long mSeekOnStart;
    protected int mCurrentState = STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected IPlayerManager mPlayerManager;
    /** Paused while still preparing: the source is kept paused once it is ready. */
    private boolean mPauseBeforePrepared;
    /** On the player in the page: its fullscreen copy while there is one. */
    private GSYBaseVideoPlayer mFullPlayer;
    /** On a fullscreen copy: the player it was made from. */
    private GSYBaseVideoPlayer mSmallPlayer;
    private Activity mFullActivity;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = Boolean.TRUE.equals(fullFlag);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Builds the view from getLayoutId(); subclasses look their views up after calling this. */
    protected void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
    }

    /** The player's layout, or 0 for none. */
    public abstract int getLayoutId();

    /** The view of the player's layout with the given id name, or null. */
    protected View findViewByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    /**
     * Takes a new source. The same URL while it is playing is kept as it is (false); otherwise
     * any playback stops and the player waits for startPlayLogic. Returns whether a URL was set.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (url != null && url.equals(mUrl) && isInPlayingState()) {
            return false;
        }
        releaseEngine();
        mUrl = url;
        mTitle = title;
        changeState(STATE_NORMAL);
        return !TextUtils.isEmpty(url);
    }

    /** Where the next playback starts, in milliseconds. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** Starts playback of the URL from the start (or the seek-on-start position). */
    public void startPlayLogic() {
        if (mFullPlayer != null) {
            mFullPlayer.startPlayLogic();
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            changeState(STATE_ERROR);
            return;
        }
        releaseEngine();
        IPlayerManager playerManager = PlayerFactory.getPlayManager();
        mPlayerManager = playerManager;
        mPauseBeforePrepared = false;
        changeState(STATE_PREPARING);
        playerManager.prepare(mContext, mUrl, () -> {
            // The engine may have moved to the fullscreen copy (or back) meanwhile.
            GSYBaseVideoPlayer player = currentPlayer();
            if (player.mPlayerManager == playerManager) {
                player.onPrepared();
            }
        });
    }

    /** The engine's source is ready: playback starts (or stays paused when paused meanwhile). */
    public void onPrepared() {
        if (mCurrentState != STATE_PREPARING) {
            return;
        }
        if (mSeekOnStart > 0) {
            mPlayerManager.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        if (mPauseBeforePrepared) {
            changeState(STATE_PAUSE);
        } else {
            mPlayerManager.start();
            changeState(STATE_PLAYING);
        }
    }

    /** Info from the media source: 701 starts buffering, 702 ends it. */
    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == STATE_PLAYING) {
            changeState(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == STATE_BUFFERING) {
            changeState(STATE_PLAYING);
        }
    }

    /** Playback stopped before its end (the player was released while playing). */
    public void onCompletion() {
        releaseEngine();
        changeState(STATE_NORMAL);
    }

    /** Playback reached the end of the source. */
    public void onAutoCompletion() {
        releaseEngine();
        changeState(STATE_AUTO_COMPLETE);
    }

    public void onVideoPause() {
        if (mFullPlayer != null) {
            mFullPlayer.onVideoPause();
            return;
        }
        if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_BUFFERING) {
            mPlayerManager.pause();
            changeState(STATE_PAUSE);
        } else if (mCurrentState == STATE_PREPARING) {
            mPauseBeforePrepared = true;
        }
    }

    public void onVideoResume() {
        if (mFullPlayer != null) {
            mFullPlayer.onVideoResume();
            return;
        }
        if (mCurrentState == STATE_PAUSE) {
            mPlayerManager.start();
            changeState(STATE_PLAYING);
        } else if (mCurrentState == STATE_PREPARING) {
            mPauseBeforePrepared = false;
        }
    }

    /** Stops playback and leaves fullscreen; the URL is kept for a new start. */
    public void release() {
        if (mFullPlayer != null) {
            onBackFullscreen();
        }
        if (isInPlayingState()) {
            onCompletion();
        } else {
            releaseEngine();
            changeState(STATE_NORMAL);
        }
    }

    private void releaseEngine() {
        if (mPlayerManager != null) {
            mPlayerManager.release();
            mPlayerManager = null;
        }
    }

    /** Preparing, playing, buffering or paused. */
    public boolean isInPlayingState() {
        if (mFullPlayer != null) {
            return mFullPlayer.isInPlayingState();
        }
        return mCurrentState == STATE_PREPARING || mCurrentState == STATE_PLAYING
                || mCurrentState == STATE_BUFFERING || mCurrentState == STATE_PAUSE;
    }

    /** The playback position in milliseconds, 0 when nothing plays. */
    public long getCurrentPositionWhenPlaying() {
        if (mFullPlayer != null) {
            return mFullPlayer.getCurrentPositionWhenPlaying();
        }
        if (mPlayerManager == null || mCurrentState == STATE_PREPARING || !isInPlayingState()) {
            return 0;
        }
        return mPlayerManager.getCurrentPosition();
    }

    /** The length in milliseconds, 0 while unknown. */
    public long getDuration() {
        return mPlayerManager != null ? mPlayerManager.getDuration() : 0;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Sets the state; subclasses show it. */
    protected void changeState(int state) {
        mCurrentState = state;
    }

    /**
     * Lays a fullscreen copy of this player over the activity's content and returns it; called on
     * a copy (or again) it returns the copy there is. actionBar and statusBar say whether to hide
     * the action bar and the status bar meanwhile.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mSmallPlayer != null || mIfCurrentIsFullscreen) {
            return this;
        }
        if (mFullPlayer != null) {
            return mFullPlayer;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalArgumentException("fullscreen needs an activity context");
        }
        GSYBaseVideoPlayer full;
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor =
                    getClass().getConstructor(Context.class, Boolean.class);
            full = constructor.newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a public (Context, Boolean) constructor", e);
        }
        full.mSmallPlayer = this;
        mFullPlayer = full;
        mFullActivity = activity;
        cloneParams(this, full);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mHidStatusBar = true;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                mHidActionBar = true;
            }
        }
        return full;
    }

    /** Leaves fullscreen, whether called on the player in the page or on its copy. */
    public void onBackFullscreen() {
        if (mSmallPlayer != null) {
            if (mSmallPlayer.mFullPlayer == this) {
                mSmallPlayer.onBackFullscreen();
            }
            return;
        }
        GSYBaseVideoPlayer full = mFullPlayer;
        if (full == null) {
            if (mIfCurrentIsFullscreen && getParent() instanceof ViewGroup) {
                // A fullscreen player made by hand: there is nothing to go back to but removing it.
                ((ViewGroup) getParent()).removeView(this);
            }
            return;
        }
        cloneParams(full, this);
        mFullPlayer = null;
        full.mPlayerManager = null;
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        Activity activity = mFullActivity;
        mFullActivity = null;
        if (mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mHidStatusBar = false;
        }
        if (mHidActionBar) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.show();
            }
            mHidActionBar = false;
        }
    }

    /** Hands the source, position to start at, engine and state from one player to the other. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mPlayerManager = from.mPlayerManager;
        to.mPauseBeforePrepared = from.mPauseBeforePrepared;
        to.changeState(from.mCurrentState);
    }

    /** The player that shows the playback now: the fullscreen copy while there is one. */
    private GSYBaseVideoPlayer currentPlayer() {
        GSYBaseVideoPlayer player = mSmallPlayer != null ? mSmallPlayer : this;
        return player.mFullPlayer != null ? player.mFullPlayer : player;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
