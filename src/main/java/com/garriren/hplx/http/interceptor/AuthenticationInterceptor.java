package com.garriren.hplx.http.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.UrlUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the logged-in user's session key to every request to the API host (UrlUtils.domain()) as
 * the header "session_key". Requests to other hosts, and requests while logged out, go out
 * unchanged.
 */
public class AuthenticationInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (!UrlUtils.isApiHost(request.url())) {
            return chain.proceed(request);
        }
        String sessionKey = UserManager.get().getSessionKey();
        if (TextUtils.isEmpty(sessionKey)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .header(UrlUtils.SESSION_KEY, sessionKey)
                .build());
    }
}
