package com.garriren.hplx.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Only inherits the WeChat callback handling; it adds no behaviour of its own.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
