/*
 * Stand-in for com.umeng.socialize (the share and sign-in service's SDK): the platforms the code
 * shares to or signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * A WeChat chat.
     */
    WEIXIN,
    /**
     * WeChat moments.
     */
    WEIXIN_CIRCLE
}
