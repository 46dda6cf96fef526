/*
 * Stand-in for com.umeng.socialize (the share and sign-in service's SDK): a share. open() shares
 * the page to the first platform of the display list, as a user who picks that platform and
 * sends: it logs what is shared and reports onStart, then onResult, to the callback, both posted
 * to the main thread. With an empty display list there is nowhere to share to, and the callback
 * gets onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static final String TAG = "UMShare";

    private UMWeb mWeb;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        Handler handler = new Handler(Looper.getMainLooper());
        UMShareListener listener = mListener;
        if (mDisplayList.length == 0) {
            if (listener != null) {
                Throwable error = new IllegalStateException("no platform to share to");
                handler.post(() -> listener.onError(null, error));
            }
            return;
        }
        SHARE_MEDIA media = mDisplayList[0];
        Log.i(TAG, "share to " + media + ": " + mWeb);
        if (listener != null) {
            handler.post(() -> listener.onStart(media));
            handler.post(() -> listener.onResult(media));
        }
    }
}
