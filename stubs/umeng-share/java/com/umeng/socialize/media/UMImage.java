/*
 * Stand-in for com.umeng.socialize (the share and sign-in service's SDK): an image attached to a
 * share, either an app resource or an image URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int mResId;
    private final String mUrl;

    public UMImage(Context context, int resId) {
        mResId = resId;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mResId = 0;
        mUrl = url;
    }

    @Override
    public String toString() {
        return mUrl != null ? mUrl : "res:0x" + Integer.toHexString(mResId);
    }
}
