package com.evrolia.mvvm.library.http;

import okhttp3.MediaType;

/**
 * Media types used when building request bodies (see HttpParams).
 */
public class HttpConstants {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.get("text/plain; charset=utf-8");
}
