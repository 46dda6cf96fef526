/*
 * Receives WeChat SDK responses and turns a payment outcome into a true/false callback for the
 * caller that started the payment. doWXPay stores the caller's callback in a static weak reference
 * and sends the request. The SDK then delivers the reply to this activity, which passes it through
 * onResp to onPayResult and finishes. Both onCreate and onNewIntent hand their intent to
 * handleIntent, so a reply is handled whether it arrives in a new instance or an existing one.
 */
package com.garriren.hplx.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.utils.UMengUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Held weakly, so a callback with no other strong reference can be collected, and its result
     * is then silently dropped.
     */
    private static WeakReference<PayCallback> sPayCallbackRef;
    private IWXAPI wxApi;

    public interface PayCallback {
        void onResult(boolean z);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(this.mContext, UMengUtils.WECHAT_APP_ID);
        this.wxApi = createWXAPI;
        createWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        // Clears the registration when this instance goes, so a result arriving later reaches no
        // caller until doWXPay registers again.
        sPayCallbackRef = null;
        super.onDestroy();
    }

    /**
     * Registering a new callback replaces any earlier one, so only the latest caller gets a
     * result. When the request cannot be sent (WeChat is not installed), the caller hears failure
     * at once.
     */
    public static void doWXPay(Context context, PayReq payReq, PayCallback payCallback) {
        sPayCallbackRef = new WeakReference<>(payCallback);
        if (!WXAPIFactory.createWXAPI(context, UMengUtils.WECHAT_APP_ID).sendReq(payReq)) {
            payCallback.onResult(false);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.iTag(this.TAG, "errStr: " + baseResp.errStr + ",errCode: " + baseResp.errCode + ",openId: " + baseResp.openId + ",transaction: " + baseResp.transaction);
        // For type 5, errCode 0 reports true, -2 reports nothing at all, and any other code
        // reports false. A response of any other type reports false, and every path finishes the
        // activity.
        if (baseResp.getType() == 5) {
            if (baseResp.errCode != -2) {
                if (baseResp.errCode == 0) {
                    onPayResult(true);
                } else {
                    onPayResult(false);
                }
            }
        } else {
            onPayResult(false);
        }
        finish();
    }

    private void onPayResult(boolean z) {
        WeakReference<PayCallback> weakReference = sPayCallbackRef;
        // Nothing happens when no callback was registered or it has already been collected.
        if (weakReference != null && weakReference.get() != null) {
            sPayCallbackRef.get().onResult(z);
        }
    }
}
