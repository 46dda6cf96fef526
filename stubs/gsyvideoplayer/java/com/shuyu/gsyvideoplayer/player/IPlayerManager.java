/*
 * Stand-in for com.shuyu.gsyvideoplayer (GSYVideoPlayer, not served by any registry here; a plain
 * stand-in for a video renderer, nothing is decoded): the playback engine behind a player view.
 * It keeps a source, a play clock and a position; the view drives it.
 */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

public interface IPlayerManager {

    /** Opens the source and runs onPrepared on the main thread once it is ready to start. */
    void prepare(Context context, String url, Runnable onPrepared);

    void start();

    void pause();

    void seekTo(long position);

    /** The playback position in milliseconds. */
    long getCurrentPosition();

    /** The length in milliseconds, 0 while it is unknown. */
    long getDuration();

    void release();
}
