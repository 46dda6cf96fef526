/*
 * Stand-in for com.shuyu.gsyvideoplayer (GSYVideoPlayer, not served by any registry here). This is
 * a plain stand-in for a video renderer: nothing is decoded or drawn (see GSYBaseVideoPlayer).
 *
 * The player with the usual controls, each looked up by id name in the subclass's layout and
 * each optional: "start" starts, pauses and resumes (selected while playing), "thumb" holds the
 * thumbnail view, shown until playback shows a picture, "title" shows the title, "back" leaves
 * fullscreen (shown only there) and "loading" shows while preparing or buffering.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    // Set in init, which runs inside the super constructor: these fields take no initialisers.
    protected View mStartButton;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected TextView mTitleTextView;
    protected View mBackButton;
    protected View mLoadingProgressBar;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewByName("start");
        View thumb = findViewByName("thumb");
        mThumbImageViewLayout = thumb instanceof ViewGroup ? (ViewGroup) thumb : null;
        View title = findViewByName("title");
        mTitleTextView = title instanceof TextView ? (TextView) title : null;
        mBackButton = findViewByName("back");
        mLoadingProgressBar = findViewByName("loading");
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(v -> onBackFullscreen());
        }
        changeState(mCurrentState);
    }

    /** The layout; 0 (none) here, subclasses give theirs. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    private void clickStartIcon() {
        if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_BUFFERING) {
            onVideoPause();
        } else if (mCurrentState == STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != STATE_PREPARING) {
            startPlayLogic();
        }
    }

    /** Shows the given view as the thumbnail (in "thumb", or over the player without one). */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (mThumbImageView != null) {
                removeView(mThumbImageView);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mThumbImageView = view;
        changeState(mCurrentState);
    }

    @Override
    protected void changeState(int state) {
        super.changeState(state);
        boolean showsPicture = state == STATE_PLAYING || state == STATE_PAUSE || state == STATE_BUFFERING;
        boolean waiting = state == STATE_PREPARING || state == STATE_BUFFERING;
        View thumb = mThumbImageViewLayout != null ? mThumbImageViewLayout : mThumbImageView;
        if (thumb != null) {
            thumb.setVisibility(showsPicture ? View.INVISIBLE : View.VISIBLE);
        }
        if (mStartButton != null) {
            mStartButton.setVisibility(waiting ? View.INVISIBLE : View.VISIBLE);
            mStartButton.setSelected(state == STATE_PLAYING);
        }
        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.setVisibility(waiting ? View.VISIBLE : View.INVISIBLE);
        }
        if (mTitleTextView != null) {
            mTitleTextView.setText(mTitle);
        }
        if (mBackButton != null) {
            mBackButton.setVisibility(isIfCurrentIsFullscreen() ? View.VISIBLE : View.GONE);
        }
    }
}
