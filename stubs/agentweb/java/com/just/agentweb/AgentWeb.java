/*
 * Stand-in for com.just.agentweb.AgentWeb (outside package com.just.agentweb): a real WebView,
 * built for a Fragment and placed in the given container with an optional progress line along its
 * top. The builder takes the caller's WebViewClient, settings, JavaScript interfaces, UI
 * controller and extra request headers (sent with the URLs of the origin they were given for).
 * The AgentWeb then loads URLs, goes back, calls page JavaScript and follows the fragment's
 * lifecycle. A page's file input asks the UI controller, whose choice 0 opens the system's file
 * chooser.
 */
package com.just.agentweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class AgentWeb {

    private static final AtomicInteger sChooserKeys = new AtomicInteger();

    private final Fragment fragment;
    private final ViewGroup container;
    private final ViewGroup.LayoutParams layoutParams;
    private final FrameLayout webParent;
    private final WebView webView;
    private final View indicator;
    private final Map<String, Map<String, String>> headers;
    private final AgentWebUIControllerImplBase uiController;
    private final UrlLoader urlLoader = new UrlLoader();
    private final WebCreator webCreator = new WebCreator();
    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();

    public static CommonBuilder with(Fragment fragment) {
        return new CommonBuilder(fragment);
    }

    private AgentWeb(CommonBuilder builder) {
        fragment = builder.fragment;
        container = builder.parent;
        layoutParams = builder.layoutParams;
        headers = builder.headers;
        uiController = builder.uiController != null ? builder.uiController : new AgentWebUIControllerImplBase();

        webView = new WebView(fragment.requireActivity());
        (builder.settings != null ? builder.settings : AgentWebSettingsImpl.getInstance()).toSetting(webView);
        // Without a client of its own the WebView would hand every link to a browser.
        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        webView.setWebChromeClient(new ChromeClient());
        for (Map.Entry<String, Object> entry : builder.jsInterfaces.entrySet()) {
            webView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }

        webParent = new FrameLayout(webView.getContext());
        webParent.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.indicatorHeight > 0) {
            indicator = new View(webView.getContext());
            indicator.setBackgroundColor(builder.indicatorColor);
            indicator.setPivotX(0);
            indicator.setScaleX(0);
            indicator.setVisibility(View.GONE);
            webParent.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, builder.indicatorHeight, Gravity.TOP));
        } else {
            indicator = null;
        }
    }

    /** Puts the WebView into the container, once. */
    private void attach() {
        if (webParent.getParent() == null && container != null) {
            container.addView(webParent, layoutParams);
        }
    }

    private static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The scheme and authority a URL's extra headers are kept under. */
    private static String originOf(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    /*
     * Goes one page back in the WebView's history; false when there is none. Like every WebView
     * call, it must run on the WebView's thread.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The back key goes back in the page history; true when it did. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public UrlLoader getUrlLoader() {
        return urlLoader;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public final class UrlLoader {

        /** Loads the URL with the extra headers given for its origin, on the main thread. */
        public void loadUrl(String url) {
            if (!onMainThread()) {
                webView.post(() -> loadUrl(url));
                return;
            }
            Map<String, String> extra = headers.get(originOf(url));
            if (extra == null) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url, extra);
            }
        }
    }

    public final class WebCreator {

        public WebView getWebView() {
            return webView;
        }
    }

    public final class JsAccessEntrace {

        /** Calls the page's JavaScript function of that name with no arguments. */
        public void quickCallJs(String method) {
            webView.post(() -> webView.evaluateJavascript(method + "()", null));
        }
    }

    public final class WebLifeCycle {

        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        /** Takes the WebView out of its container and frees it. */
        public void onDestroy() {
            if (webParent.getParent() instanceof ViewGroup) {
                ((ViewGroup) webParent.getParent()).removeView(webParent);
            }
            webView.stopLoading();
            webView.destroy();
        }
    }

    /* Moves the progress line and answers a page's file input. */
    private final class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setScaleX(newProgress / 100f);
                indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            uiController.onSelectItemsPrompt(view, view.getUrl(), new String[]{"选择文件"}, message -> {
                if (message.what == 0) {
                    chooseFile(filePathCallback, params);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
                return true;
            });
            return true;
        }

        /* Opens the chooser the page asked for and hands its answer back to the page. */
        private void chooseFile(ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            ActivityResultRegistry registry = fragment.requireActivity().getActivityResultRegistry();
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = registry.register("com.just.agentweb.file#" + sChooserKeys.incrementAndGet(),
                    new ActivityResultContracts.StartActivityForResult(), result -> {
                        launcher[0].unregister();
                        filePathCallback.onReceiveValue(FileChooserParams.parseResult(result.getResultCode(), result.getData()));
                    });
            try {
                launcher[0].launch(params.createIntent());
            } catch (ActivityNotFoundException e) {
                launcher[0].unregister();
                filePathCallback.onReceiveValue(null);
            }
        }
    }

    public static final class CommonBuilder {
        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeight;
        private android.webkit.WebViewClient webViewClient;
        private IAgentWebSettings settings;
        private final Map<String, Object> jsInterfaces = new LinkedHashMap<>();
        private AgentWebUIControllerImplBase uiController;
        private final Map<String, Map<String, String>> headers = new HashMap<>();

        private CommonBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public CommonBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A progress line of the colour and height (pixels) along the top while a page loads. */
        public CommonBuilder useDefaultIndicator(int color, int height) {
            indicatorColor = color;
            indicatorHeight = height;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder addJavascriptInterface(String name, Object object) {
            jsInterfaces.put(name, object);
            return this;
        }

        public CommonBuilder setAgentWebUIController(AgentWebUIControllerImplBase uiController) {
            this.uiController = uiController;
            return this;
        }

        /*
         * The stand-in puts no helper client of its own between the WebView and the caller's
         * client (the caller's client is the WebView's client), so there is nothing to close.
         */
        public CommonBuilder closeWebViewClientHelper() {
            return this;
        }

        /** A header sent with every URL loaded through the UrlLoader from the given URL's origin. */
        public CommonBuilder additionalHttpHeader(String url, String name, String value) {
            String origin = originOf(url);
            Map<String, String> map = headers.get(origin);
            if (map == null) {
                map = new HashMap<>();
                headers.put(origin, map);
            }
            map.put(name, value);
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        private PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /** Places the WebView in its container. */
        public PreAgentWeb ready() {
            agentWeb.attach();
            return this;
        }

        public AgentWeb get() {
            agentWeb.attach();
            return agentWeb;
        }
    }
}
