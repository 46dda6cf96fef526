/*
 * Stand-in for com.umeng.socialize (the share and sign-in service's SDK): the app's credentials
 * for each platform. Sign-in with WeChat needs them set first; only the app id is kept, as the
 * stand-in checks no secret.
 */
package com.umeng.socialize;

public class PlatformConfig {

    static volatile String sWeixinAppId;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
    }
}
