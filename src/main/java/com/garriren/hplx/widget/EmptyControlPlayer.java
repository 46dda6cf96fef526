/*
 * A player with no controls, for live streams: the app's VideoPlayer on a layout that holds only
 * the picture area and the thumbnail, so the screen drives playback from code. The public
 * (Context, Boolean) constructor is the one GSY's startWindowFullscreen uses, by reflection, to
 * build the fullscreen copy.
 */
package com.garriren.hplx.widget;

import android.content.Context;

import com.garriren.hplx.R;

public class EmptyControlPlayer extends VideoPlayer {

    public EmptyControlPlayer(Context context) {
        super(context);
    }

    public EmptyControlPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_empty_control_player;
    }
}
