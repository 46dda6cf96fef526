package com.evrolia.mvvm.library.http.params;

import com.evrolia.mvvm.library.http.HttpConstants;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 生成各种请求body的工具类
 */
public class HttpParams {
    /**
     * 创建json的RequestBody
     *
     * @param json json
     * @return RequestBody
     */
    public static RequestBody createJsonBody(String json) {
        // The body holds the string's bytes, tagged with the JSON media type from HttpConstants.
        return RequestBody.create(json, HttpConstants.MEDIA_TYPE_JSON);
    }

    /**
     * 创建纯文本的RequestBody
     *
     * @param text 文本
     * @return RequestBody
     */
    public static RequestBody createTextBody(String text) {
        return RequestBody.create(text, HttpConstants.MEDIA_TYPE_PLAIN);
    }

    /**
     * 创建文件的RequestBody（自动识别MediaType）
     *
     * @param file 文件
     * @return RequestBody
     */
    public static RequestBody createFileBody(File file) {
        // The media type is guessed from the file name's extension only. The file contents are
        // never inspected; an unknown extension gives a body without a media type.
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        return RequestBody.create(file, contentType == null ? null : MediaType.parse(contentType));
    }

    /**
     * 创建文件的RequestBody
     *
     * @param file 文件
     * @return RequestBody
     */
    public static RequestBody createFileBody(File file, MediaType mediaType) {
        return RequestBody.create(file, mediaType);
    }
}
