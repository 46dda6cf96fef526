/*
 * Extends the standard GSY video player with its own layout, a fullscreen button that toggles
 * window fullscreen on and off, a thumbnail loaded from a URL, and optional listeners. Info events
 * go to the base player first and are then forwarded. Only automatic completion reaches the
 * completion listener; the plain onCompletion does not.
 */
package com.garriren.hplx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garriren.hplx.R;
import com.garriren.hplx.utils.ImageLoader;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class VideoPlayer extends StandardGSYVideoPlayer {

    private final static String TAG = "Asdasd";
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;

    public VideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setOnInfoListener(OnInfoListener infoListener){
        this.onInfoListener = infoListener;
    }
    public void setOnCompletionListener(OnCompletionListener completionListener){
        this.onCompletionListener = completionListener;
    }

    /**
     * Calls the base three-argument setUp with false and an empty string for the other two
     * arguments and returns its result.
     */
    public boolean setUp(String url) {
        return super.setUp(url, false, "");
    }

    public void setThumbImageUrl(String imageUrl) {
        // Every call replaces the thumbnail with a new ImageView; FIT_XY stretches the image to
        // fill it.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setThumbImageView(imageView);
        ImageLoader.load(imageView, imageUrl);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The fullscreen view may be absent from the layout, in which case no toggle is wired.
        View fullscreenView = findViewById(R.id.fullscreen);
        if (fullscreenView != null) {
            fullscreenView.setOnClickListener(view -> {
                if (isIfCurrentIsFullscreen()) {
                    onBackFullscreen();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            });
        }
    }

    /**
     * The fullscreen copy is a new player: it takes the listeners too, so it reports as this one
     * does.
     */
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        ((VideoPlayer) to).onInfoListener = ((VideoPlayer) from).onInfoListener;
        ((VideoPlayer) to).onCompletionListener = ((VideoPlayer) from).onCompletionListener;
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        if (onInfoListener != null) {
            onInfoListener.onInfo(what, extra);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Fires only after the base player has handled the end of playback.
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }

    @Override
    public int getLayoutId() {
        // The view ids looked up in init, such as fullscreen, are searched for in this layout.
        return R.layout.view_video_player;
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnCompletionListener{
        void onCompletion();
    }
}
