/*
 * Configures the shared RepositoryManager networking stack. init gives it the base domain, the
 * app's Gson instance and callbacks that customize the OkHttp and Retrofit builders, and the
 * getters below read the client, cookie store and Retrofit services back from it. The OkHttp
 * callback adds the URL manager hook and an authentication interceptor and installs TLS settings:
 * server certificates must be within their validity dates and then pass the platform's CA checks,
 * and hostnames go through the platform default verifier. A logging helper URL-decodes response
 * bodies and expands unicode escapes before logging them.
 */
package com.garriren.hplx.http;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.garriren.hplx.http.interceptor.AuthenticationInterceptor;
import com.garriren.hplx.utils.GsonUtils;
import com.evrolia.mvvm.library.http.cookie.SPCookieStore;
import com.evrolia.mvvm.library.repository.RepositoryManager;

import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class HttpUtils {

    private static final String TAG = "netlog" + "-" + HttpUtils.class.getSimpleName();

    public static void init(Context context) {
        RepositoryManager.ConfigBuilder configBuilder = new RepositoryManager.ConfigBuilder(UrlUtils.domain());
        configBuilder.configGson(GsonUtils.getGSON());
        configBuilder.configOkHttp(HttpUtils::configOkHttp);
        configBuilder.configRetrofit(HttpUtils::configRetrofit);
        RepositoryManager.init(context, configBuilder);
    }

    private static void configRetrofit(Retrofit.Builder builder) {

    }

    private static void configOkHttp(OkHttpClient.Builder builder) {
        UrlUtils.urlManager().with(builder);
        builder.addInterceptor(new AuthenticationInterceptor());

        // Passing an explicit trust manager makes HttpsUtils use it instead of any certificates,
        // and OkHttp gets that same instance together with the socket factory built from it.
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(new SafeTrustManager());
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        builder.hostnameVerifier(new SafeHostnameVerifier());
    }

    private static void logResponse(String responseBody) {
        try {
            // A body with a stray percent sign can make decode throw; the catch then logs the raw
            // body instead.
            String decode = URLDecoder.decode(responseBody, "UTF-8");
            // The JSON check looks at the undecoded body, and the decoded text is then logged once
            // more with its escapes expanded.
            if (responseBody.startsWith("{")) {
                LogUtils.json(TAG, decode);
            }
            Log.d(TAG, unicodeToUTF8(decode));
        } catch (Exception e) {
            e.printStackTrace();
            if (responseBody.startsWith("{")) {
                LogUtils.json(TAG, responseBody);
            }
            Log.d(TAG, responseBody);
        }
    }

    /**
     * Unicode编码的字符串转换成中文字符串
     *
     * @param unicode Unicode编码的字符串
     * @return 中文字符串
     */
    private static String unicodeToUTF8(String unicode) {
        if (unicode == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < unicode.length()) {
            char c = unicode.charAt(i);
            int end = i + 6;
            if (end <= unicode.length() && c == '\\' && unicode.charAt(i + 1) == 'u') {
                String substring = unicode.substring(i + 2, end);
                try {
                    builder.append((char) Integer.parseInt(substring, 16));
                } catch (NumberFormatException e) {
                    e.fillInStackTrace();
                }
                i = end;
                continue;
            }
            builder.append(c);
            i++;
        }

        return builder.toString();
    }

    public static OkHttpClient getOkHttpClient() {
        return RepositoryManager.getOkHttpClient();
    }

    public static SPCookieStore getCookieStore() {
        return RepositoryManager.getCookieStore();
    }

    public static <T> T retrofitService(Class<T> serviceClass) {
        return RepositoryManager.retrofitService(serviceClass);
    }

    private static class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Hostname checking is delegated to the platform's default verifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    private static class SafeTrustManager implements X509TrustManager {

        /**
         * Built per instance; if the platform yields no X509 trust manager, constructing
         * SafeTrustManager throws IllegalStateException.
         */
        private final X509TrustManager systemTrustManager = systemTrustManager();

        // Trust manager backed by the platform's trusted CA store
        private static X509TrustManager systemTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            for (X509Certificate x509Certificate : chain) {
                // checkValidity throws for a certificate outside its date range, so an expired or
                // not-yet-valid certificate anywhere in the chain is rejected before the CA check
                // runs.
                x509Certificate.checkValidity();
            }
            systemTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Reports the platform CA list as the accepted issuers.
            return systemTrustManager.getAcceptedIssuers();
        }
    }

}
