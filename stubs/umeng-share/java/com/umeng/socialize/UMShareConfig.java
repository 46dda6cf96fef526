/*
 * Stand-in for com.umeng.socialize (the share and sign-in service's SDK): settings of a
 * UMShareAPI. isNeedAuthOnGetUserInfo(true) asks the user to authorise at every profile request;
 * the user of this stand-in always allows, so the answer is the same either way.
 */
package com.umeng.socialize;

public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        return this;
    }
}
