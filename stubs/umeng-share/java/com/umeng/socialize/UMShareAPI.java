/*
 * Stand-in for com.umeng.socialize (the share and sign-in service's SDK): the sign-in part.
 * getPlatformInfo answers as the service does for a user who allows the sign-in: onStart, then
 * onComplete with the user's identity, both posted to the main thread. The identity comes from
 * the Java system property "umeng.wechat.identity", read at each sign-in, in the form
 *
 *     openid=OPENID;unionid=UNIONID;name=NAME;gender=男;iconurl=URL;country=C;province=P;city=C
 *
 * (entries separated by ';', each split at its first '=', blanks trimmed). Every entry is handed
 * on as a key of the map; the app reads openid, unionid, name, iconurl, gender (男 or 女),
 * country, province and city, which the service always answers: those left out are empty. An
 * identity needs at least an openid. When the property is not set,
 * or holds no openid, or PlatformConfig has no WeChat app id, the sign-in ends in onError instead.
 * release() drops the answers not yet delivered.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final String IDENTITY_PROPERTY = "umeng.wechat.identity";

    /**
     * The action code handed to the listener for a profile request.
     */
    private static final int ACTION_GET_PROFILE = 2;

    /**
     * The profile keys the service answers for every WeChat user.
     */
    private static final String[] ANSWERED_KEYS = {"openid", "unionid", "name", "iconurl", "gender", "country", "province", "city"};

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    /**
     * Each call hands out its own client, so that releasing one drops only its own answers.
     */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * The stand-in's user always allows, so no setting changes an answer.
     */
    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        mHandler.post(() -> listener.onStart(media));
        if (TextUtils.isEmpty(PlatformConfig.sWeixinAppId)) {
            Throwable error = new IllegalStateException("WeChat is not configured: PlatformConfig.setWeixin was not called");
            mHandler.post(() -> listener.onError(media, ACTION_GET_PROFILE, error));
            return;
        }
        Map<String, String> identity = readIdentity();
        if (identity == null) {
            Throwable error = new IllegalStateException("no WeChat identity to sign in with (system property "
                    + IDENTITY_PROPERTY + " holds no openid)");
            mHandler.post(() -> listener.onError(media, ACTION_GET_PROFILE, error));
            return;
        }
        mHandler.post(() -> listener.onComplete(media, ACTION_GET_PROFILE, identity));
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The identity in the system property, or null when there is none (no openid).
     */
    private static Map<String, String> readIdentity() {
        String value = System.getProperty(IDENTITY_PROPERTY);
        if (value == null) {
            return null;
        }
        Map<String, String> identity = new HashMap<>();
        for (String key : ANSWERED_KEYS) {
            identity.put(key, "");
        }
        for (String entry : value.split(";")) {
            int equals = entry.indexOf('=');
            if (equals > 0) {
                identity.put(entry.substring(0, equals).trim(), entry.substring(equals + 1).trim());
            }
        }
        return TextUtils.isEmpty(identity.get("openid")) ? null : identity;
    }
}
