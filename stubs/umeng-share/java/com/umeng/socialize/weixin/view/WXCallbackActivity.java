/*
 * Stand-in for com.umeng.socialize (the share and sign-in service's SDK): the activity WeChat
 * calls back into after a share or sign-in. The stand-in service never goes through WeChat, so
 * there is nothing to hand on: the activity closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
