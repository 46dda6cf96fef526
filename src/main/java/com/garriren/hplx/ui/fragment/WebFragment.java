/*
 * Hosts a web page in an AgentWeb view under a top bar with back and close actions. The URL and
 * title come from the arguments bundle. When UrlUtils.signUrl changes the URL, the page is loaded
 * signed, with the app's cookies copied into the web view and an extra header for the API domain.
 * Page scripts reach the app through the JsClient bridge for payment, sharing, login, navigation
 * and going back. MyWebViewClient hands non-http links to other apps and fills the title when none
 * was given. Lifecycle callbacks are forwarded to the AgentWeb instance, and a later login reloads
 * same-host pages with a fresh signature.
 */
package com.garriren.hplx.ui.fragment;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseFragment;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.HttpUtils;
import com.garriren.hplx.http.UrlUtils;
import com.garriren.hplx.ui.activity.SmsLoginActivity1;
import com.garriren.hplx.ui.activity.VideoDetailActivity;
import com.garriren.hplx.utils.UMengUtils;
import com.garriren.hplx.widget.TopBarView;
import com.garriren.hplx.wxapi.WXPayEntryActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.evrolia.mvvm.library.http.cookie.SPCookieStore;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends BaseFragment {

    @BindView(R.id.container_layout)
    FrameLayout webContainer;
    @BindView(R.id.top_bar_view)
    TopBarView topBarView;

    /**
     * Title from the arguments; when empty, onPageFinished uses the page's own title instead.
     */
    private String title;
    /**
     * URL actually loaded; onViewCreated may replace it with the signed form.
     */
    private String webUrl;
    /**
     * Stays null when no URL was given, so every method that uses it checks for null first.
     */
    private AgentWeb agentWeb;
    /**
     * The URL as passed in, kept unsigned so it can be logged next to the signed one.
     */
    private String originUrl;
    private WebView webView;

    public static WebFragment newInstance(String url, String title) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            webUrl = arguments.getString("url");
            title = arguments.getString("title");
            originUrl = webUrl;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ObjectUtils.isNotEmpty(title)) {
            topBarView.setCenterString(title);
        }
        // Back goes through the web history first (see onBackPressed); the right-hand action
        // closes the screen at once.
        topBarView.setLeftTvClickListener(this::onBackPressed);
        topBarView.setRightString("关闭");
        topBarView.setRightTvClickListener(this::finish);

        // Without a URL no web view is built and agentWeb stays null.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        // The view fills webContainer, and JsClient is exposed to page scripts under the name
        // "android".
        AgentWeb.CommonBuilder builder = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(ColorUtils.getColor(R.color.color_FA6830), AdaptScreenUtils.pt2Px(1))
                .setWebViewClient(new MyWebViewClient())
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .addJavascriptInterface("android", new JsClient())
                .setAgentWebUIController(new AgentWebUIControllerImplBase() {
                    @Override
                    public void onSelectItemsPrompt(WebView view, String url, String[] items, Handler.Callback callback) {
                        Message message = Message.obtain();
                        message.what = 0;
                        callback.handleMessage(message);
                    }
                })
                .closeWebViewClientHelper()
                .setAgentWebWebSettings(new AgentWebSettingsImpl() {
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        IAgentWebSettings iWebSetting = super.toSetting(webView);
                        WebSettings settings = webView.getSettings();
                        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                        settings.setDomStorageEnabled(true);
                        settings.setUseWideViewPort(true);
                        settings.setLoadWithOverviewMode(true);
                        return iWebSetting;
                    }
                });

        // HttpUrl.get throws IllegalArgumentException for text that is not an http or https URL.
        HttpUrl src = HttpUrl.get(webUrl);
        HttpUrl dst = UrlUtils.signUrl(src);
        // Reference comparison: the signed URL, the cookie sync and the apiversion header apply
        // only when signUrl returns a different HttpUrl instance; if the same instance comes back,
        // the original URL loads without them.
        if (src != dst) {
            webUrl = dst.toString();
            initCookie();
            builder.additionalHttpHeader(UrlUtils.domain().toString(), "apiversion", "1.1");
        }
        agentWeb = builder.createAgentWeb()
                .ready()
                .get();

        agentWeb.getUrlLoader().loadUrl(webUrl);
        // Cached for onLogin, which reads the page currently shown.
        webView = agentWeb.getWebCreator().getWebView();

        LogUtils.iTag(TAG, originUrl, webUrl);

        // Each login-status emission goes to onLogin until the fragment is disposed.
        UserManager.get().observeLoginStatus()
                .doOnNext(this::onLogin)
                .to(autoDispose())
                .subscribe();
    }

    /**
     * On a login event, reloads the current page with a new signature, but only when its host
     * equals the API domain host, ignoring case; a page on any other host or a logout event is
     * left alone. Any exception while parsing or signing is printed and swallowed.
     */
    private void onLogin(Boolean isLogin) {
        if (isLogin) {
            try {
                HttpUrl httpUrl = HttpUrl.parse(webView.getUrl());
                if (httpUrl == null || !httpUrl.host().equalsIgnoreCase(UrlUtils.domain().host())) {
                    return;
                }
                String signUrl = UrlUtils.signUrl(httpUrl).toString();
                agentWeb.getUrlLoader().loadUrl(signUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initCookie() {
        // All web cookies are cleared first, so a session from an earlier user can't survive
        // alongside the new ones.
        AgentWebConfig.removeAllCookies();
        if (UserManager.get().isLogin()) {
            AgentWebConfig.syncCookie(UrlUtils.domain().toString(), "session_key=" + UserManager.get().getUserInfo().getSessionKey());
        }
        // Copies each cookie the HTTP client holds for the API domain into the web view as
        // name=value, so requests from the page carry the same session.
        SPCookieStore cookieStore = HttpUtils.getCookieStore();
        if (cookieStore != null) {
            List<Cookie> list = cookieStore.getCookie(UrlUtils.domain());
            for (Cookie cookie : list) {
                AgentWebConfig.syncCookie(UrlUtils.domain().toString(), cookie.name() + "=" + cookie.value());
            }
        }
    }

    /**
     * Methods called by page JavaScript; WebView runs them off the UI thread, which is why view
     * work here is posted with runOnUiThread.
     */
    private class JsClient {
        @JavascriptInterface
        public void goBack() {
            LogUtils.iTag(TAG, "goBack");
            ThreadUtils.runOnUiThread(() -> agentWeb.back());
        }

        @JavascriptInterface
        public void pushToApply(String params) {
            try {
                LogUtils.iTag(TAG, params);
                JSONObject jsonObject = new JSONObject(params);
                PayReq req = new PayReq();
                req.appId = jsonObject.getString("appid");
                req.partnerId = jsonObject.getString("partnerid");
                req.prepayId = jsonObject.getString("prepayid");
                req.nonceStr = jsonObject.getString("noncestr");
                req.timeStamp = jsonObject.getString("timestamp");
                req.packageValue = jsonObject.getString("package");
                req.sign = jsonObject.getString("sign");

                WXPayEntryActivity.doWXPay(getContext(), req, success -> {
                    Log.i(TAG, "pushToApply: " + success);
                    // js 通知完成，关闭页面
                    agentWeb.getJsAccessEntrace().quickCallJs("finish");
                    ToastUtils.showShort(success ? "支付成功" : "支付失败");
                });
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShort("无效订单");
            }
        }

        @JavascriptInterface
        public void goShare(String params) {
            LogUtils.iTag(TAG, params);
            try {
                JSONObject jsonObject = new JSONObject(params);
                // optString gives an empty string when id or type is absent, whereas the four
                // getString keys are required and a missing one ends in the invalid-parameters
                // toast.
                String id = jsonObject.optString("id");
                String type = jsonObject.optString("type");
                String title = jsonObject.getString("title");
                String contentDescription = jsonObject.getString("contentDescription");
                String imageUrl = jsonObject.getString("imageUrl");
                String shareUrl = jsonObject.getString("shareUrl");
                ThreadUtils.runOnUiThread(() -> {
                    // shareUrl is resolved through UrlUtils before sharing; the share subscription
                    // is disposed with the fragment.
                    UMengUtils.quickShare(id, type, title, contentDescription, imageUrl, UrlUtils.resolveUrl(shareUrl))
                            .to(autoDispose())
                            .subscribe();
                });
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShort("分享参数无效");
            }
        }

        @JavascriptInterface
        public void goLogin() {
            ActivityUtils.startActivity(SmsLoginActivity1.class);
        }

        @JavascriptInterface
        public void goHref(String params) {
            LogUtils.iTag(TAG, "goHref: " + params);
            try {
                JSONObject jsonObject = new JSONObject(params);
                // Both type and id are required; a JSON error is only printed, and no page opens.
                UMengUtils.startPage(jsonObject.getString("type"), jsonObject.getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void pushToLiveHistory(String id) {
            LogUtils.iTag(TAG, id);
            VideoDetailActivity.start(id);
        }
    }

    /**
     * Only the loading overrides and onPageFinished add behaviour; the other overrides defer to
     * the parent.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload is checked only on API 21 and up; below that it goes
            // straight to the parent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (checkOpenApp(request.getUrl().toString())) {
                    return true;
                }
                LogUtils.iTag(TAG, request.getUrl());
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Any non-empty URL not starting with "http" (so http and https both stay in the page) is
         * parsed as an intent URI and started as a browsable activity with no explicit component
         * or selector. For example "tel:123" is started and returns true, so the web view does not
         * load it. If parsing or starting throws, it returns false and the web view handles the
         * link normally.
         */
        private boolean checkOpenApp(String url) {
            Log.i(TAG, "checkOpenApp: " + url);
            try {
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                Log.i(TAG, "checkOpenApp: ");
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (checkOpenApp(url)) {
                return true;
            }
            LogUtils.iTag(TAG, url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Only when no title argument was given does the page's own title fill the bar, and it
            // updates after each finished load.
            if (TextUtils.isEmpty(title)) {
                topBarView.setCenterString(webView.getTitle());
            }
        }
    }


    /**
     * Returns false when no web view was built, so the caller handles the key itself.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return agentWeb != null && agentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onPause() {
        // Pause, resume and destroy are forwarded to the web view only when it exists, since
        // agentWeb is null when the URL was empty.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Returns false only when there is no web view. Otherwise it steps back in web history, closes
     * the fragment when there is no history left, and reports the press as handled.
     */
    public boolean onBackPressed() {
        if (agentWeb == null) {
            return false;
        }
        if (!agentWeb.back()) {
            finish();
        }
        return true;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.common_container_layout;
    }
}
