/*
 * Builds and holds one networking stack in static fields: init sets defaults on fresh OkHttp,
 * RxCache and Retrofit builders, lets each optional Config callback adjust its builder, and stores
 * what it builds. The getters and retrofitService read those fields, so init must run first.
 * Before it, the getters return null and retrofitService throws. Retrofit uses the OkHttp client
 * built here, whose cookie jar is built around the shared cookie store.
 */
package com.evrolia.mvvm.library.repository;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.evrolia.mvvm.library.http.cookie.CookieJarImpl;
import com.evrolia.mvvm.library.http.cookie.SPCookieStore;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RepositoryManager {
    private static Retrofit sRetrofit;
    private static RxCache sRxCache;
    private static OkHttpClient sOkHttpClient;
    private static SPCookieStore sCookieStore;
    private static Gson sGson;

    /**
     * Receives a builder after the defaults are set, so whatever it sets wins over them.
     */
    public interface Config<T> {
        void apply(T builder);
    }

    /**
     * Only the base URL is required; unset callbacks are skipped and an unset Gson becomes a plain
     * new Gson.
     */
    public static class ConfigBuilder {

        private Gson gson;
        private HttpUrl baseUrl;
        private Config<OkHttpClient.Builder> okHttpConfig;
        private Config<Retrofit.Builder> retrofitConfig;
        private Config<RxCache.Builder> rxCacheConfig;

        public ConfigBuilder(HttpUrl baseUrl) {
            this.baseUrl = baseUrl;
        }

        public ConfigBuilder configGson(Gson gson) {
            this.gson = gson;
            return this;
        }

        public ConfigBuilder configRetrofit(Config<Retrofit.Builder> retrofitConfig) {
            this.retrofitConfig = retrofitConfig;
            return this;
        }

        public ConfigBuilder configOkHttp(Config<OkHttpClient.Builder> okHttpConfig) {
            this.okHttpConfig = okHttpConfig;
            return this;
        }

        public ConfigBuilder configRxCache(Config<RxCache.Builder> rxCacheConfig) {
            this.rxCacheConfig = rxCacheConfig;
            return this;
        }
    }

    public static void init(Context context, ConfigBuilder builder) {
        final Config<RxCache.Builder> rxCacheConfig = builder.rxCacheConfig;
        final Config<OkHttpClient.Builder> okHttpConfig = builder.okHttpConfig;
        final Config<Retrofit.Builder> retrofitConfig = builder.retrofitConfig;

        final RxCache.Builder rxCacheBuilder = new RxCache.Builder();
        final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        sCookieStore = new SPCookieStore(context);
        // Fifteen seconds per phase; okHttpConfig runs after this and may change any of it, the
        // cookie jar included.
        okHttpBuilder.callTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .cookieJar(new CookieJarImpl(sCookieStore));


        if (rxCacheConfig != null) {
            rxCacheConfig.apply(rxCacheBuilder);
        }

        if (okHttpConfig != null) {
            okHttpConfig.apply(okHttpBuilder);
        }

        // The folder is created if absent so persistence has a directory; rxCacheConfig has
        // already run, so its settings reach the built RxCache.
        File rxCacheFile = new File(context.getCacheDir(), "RxCache");
        FileUtils.createOrExistsDir(rxCacheFile);

        sRxCache = rxCacheBuilder.persistence(rxCacheFile, new GsonSpeaker());

        sGson = builder.gson == null ? new Gson() : builder.gson;

        // Scalars is added before Gson because Retrofit takes the first converter that accepts a
        // type, so String and primitive bodies stay raw and the rest go through sGson;
        // sOkHttpClient keeps this client even if retrofitConfig later sets another.
        retrofitBuilder
                .client(sOkHttpClient = okHttpBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(sGson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(builder.baseUrl);

        // Runs last, so it can replace the base URL or client; any converters or adapters it adds
        // are consulted after those above.
        if (retrofitConfig != null) {
            retrofitConfig.apply(retrofitBuilder);
        }

        sRetrofit = retrofitBuilder.build();
    }

    public static Retrofit getRetrofit() {
        return sRetrofit;
    }

    public static OkHttpClient getOkHttpClient() {
        return sOkHttpClient;
    }

    public static SPCookieStore getCookieStore() {
        return sCookieStore;
    }

    public static Gson getGson() {
        return sGson;
    }

    private final static HashMap<String, Object> sRetrofitServiceMap = new HashMap<>();
    private final static HashMap<String, Object> sRxCacheServiceMap = new HashMap<>();

    /**
     * Returns the cached Retrofit service for the given interface, creating it on first use.
     */
    public static <T> T retrofitService(Class<T> service) {
        // Holding the lock makes concurrent first calls for one interface share a single instance;
        // entries are keyed by class name and never removed.
        synchronized (sRetrofitServiceMap) {
            Object retrofitService = sRetrofitServiceMap.get(service.getName());
            if (retrofitService == null) {
                retrofitService = sRetrofit.create(service);
                sRetrofitServiceMap.put(service.getName(), retrofitService);
            }
            return (T) retrofitService;
        }
    }
}
