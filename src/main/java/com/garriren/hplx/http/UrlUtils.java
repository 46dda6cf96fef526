package com.garriren.hplx.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.garriren.hplx.R;
import com.garriren.hplx.data.UserManager;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.HttpUrl;

/**
 * Where the API lives. The four backend addresses are settings (string resources api_domain,
 * api_domain_test, api_domain_beta, api_domain_old in res/values/config.xml), not addresses fixed
 * in code. domain() is the one in use: the global domain picked through urlManager() (see
 * SelectEnvironmentActivity) when one is set, else DOMAIN. Also resolves relative links against it
 * and signs web page URLs on its host with the session key.
 */
public class UrlUtils {
    /**
     * Query parameter that carries the session key on signed web page URLs; the API requests carry
     * it as a header of the same name (AuthenticationInterceptor).
     */
    public static final String SESSION_KEY = "session_key";

    public static final HttpUrl DOMAIN = setting(R.string.api_domain);
    public static final HttpUrl DOMAIN_TEST = setting(R.string.api_domain_test);
    public static final HttpUrl DOMAIN_BETA = setting(R.string.api_domain_beta);
    public static final HttpUrl DOMAIN_OLD = setting(R.string.api_domain_old);

    /**
     * Pages the backend serves under DOMAIN.
     */
    public static final String WEB_USER_AGREEMENT = DOMAIN.resolve("web/agreement.html").toString();
    public static final String WEB_PRIVACY_PROTOCOL = DOMAIN.resolve("web/privacy.html").toString();

    private static HttpUrl setting(int resId) {
        // HttpUrl.get throws on a malformed setting, so a bad config fails at start, not later.
        return HttpUrl.get(Utils.getApp().getString(resId));
    }

    public static RetrofitUrlManager urlManager() {
        return RetrofitUrlManager.getInstance();
    }

    public static HttpUrl domain() {
        HttpUrl globalDomain = urlManager().getGlobalDomain();
        return globalDomain != null ? globalDomain : DOMAIN;
    }

    /**
     * A relative path (e.g. "captcha/abc.png" or "/web/a.html") resolved against domain(); an
     * absolute URL, an empty text or one that cannot be resolved comes back unchanged.
     */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url) || HttpUrl.parse(url) != null) {
            return url;
        }
        HttpUrl resolved = domain().resolve(url);
        return resolved != null ? resolved.toString() : url;
    }

    /**
     * Whether the URL is on domain()'s host, where the session key goes.
     */
    public static boolean isApiHost(HttpUrl url) {
        return url.host().equalsIgnoreCase(domain().host());
    }

    /**
     * For a URL on domain()'s host while logged in, a new URL carrying the session key as the
     * query parameter session_key; otherwise (other host, logged out, or the key already there)
     * the same instance.
     */
    public static HttpUrl signUrl(HttpUrl url) {
        String sessionKey = UserManager.get().getSessionKey();
        if (TextUtils.isEmpty(sessionKey) || !isApiHost(url)) {
            return url;
        }
        if (sessionKey.equals(url.queryParameter(SESSION_KEY))) {
            return url;
        }
        return url.newBuilder().setQueryParameter(SESSION_KEY, sessionKey).build();
    }
}
