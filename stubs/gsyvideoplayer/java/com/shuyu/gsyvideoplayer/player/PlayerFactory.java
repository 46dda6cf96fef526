/*
 * Stand-in for com.shuyu.gsyvideoplayer (GSYVideoPlayer, not served by any registry here; a plain
 * stand-in for a video renderer, nothing is decoded): keeps the engine class that every player
 * view creates its engine from (Exo2PlayerManager until one is set).
 */
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class PlayerFactory {

    private static Class<? extends IPlayerManager> sPlayManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayManager = playManager;
    }

    /** A new engine of the class set. */
    public static IPlayerManager getPlayManager() {
        Class<? extends IPlayerManager> playManager = sPlayManager != null ? sPlayManager : Exo2PlayerManager.class;
        try {
            return playManager.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(playManager.getName() + " needs a public no-arg constructor", e);
        }
    }
}
