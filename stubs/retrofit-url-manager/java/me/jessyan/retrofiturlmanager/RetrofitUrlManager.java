/*
 * Stand-in for me.jessyan.retrofiturlmanager (RetrofitUrlManager): switches the server of an
 * OkHttp client at run time. with() adds an interceptor to the client's builder; while a global
 * domain is set, that interceptor sends each request to the domain's scheme, host and port,
 * keeping the request's path and query. Without a global domain requests go out unchanged.
 */
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private volatile HttpUrl mGlobalDomain;

    private final Interceptor mInterceptor = chain -> {
        Request request = chain.request();
        HttpUrl domain = mGlobalDomain;
        if (domain == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    /**
     * The domain must be an absolute http or https URL; only its scheme, host and port are used
     * for the requests.
     */
    public void setGlobalDomain(String globalDomain) {
        mGlobalDomain = HttpUrl.get(globalDomain);
    }

    /**
     * The domain last set, or null when none has been set.
     */
    public HttpUrl getGlobalDomain() {
        return mGlobalDomain;
    }
}
