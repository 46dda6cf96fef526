/*
 * Builds multipart request bodies by delegating to one OkHttp MultipartBody.Builder, and wraps the
 * result in a ProgressBody when an upload listener has been set. Each add method appends a part to
 * the shared builder and returns this for chaining, so parts appear in the order they are added.
 * File parts get their media type from the file extension or from a caller's MediaType, and typed
 * form values are converted to strings first. build() reads the listener at the moment it is
 * called, so a listener set afterwards has no effect on a body already returned.
 */
package com.evrolia.mvvm.library.http.params;

import com.evrolia.mvvm.library.http.progress.ProgressBody;
import com.evrolia.mvvm.library.http.progress.ProgressListener;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 创建multi-part的RequestBody的工具类
 */
public class MultiPartParams {
    /**
     * Starts as multipart/form-data; setType can replace this before build().
     */
    private MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    /**
     * While this is null, build() returns the plain multipart body with no progress reporting.
     */
    private ProgressListener uploadProgressListener;

    /**
     * 设置上传监听，请在build()前调用
     *
     * @param uploadProgressListener 上传监听
     * @return self
     */
    public MultiPartParams uploadProgressListener(ProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
        return this;
    }

    /**
     * 添加文件，依据文件扩展名自动识别MedaType
     *
     * @param name key
     * @param file 文件
     * @return self
     */
    public MultiPartParams addFile(String name, File file) {
        String fileName = file.getName();
        // Unlike HttpParams.createFileBody, this uses MediaType.get, which throws instead of
        // returning null when the guessed type cannot be parsed. An unknown extension is sent as
        // application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        // For example, "photo.png" is guessed as image/png, while a name with no known extension
        // falls back to application/octet-stream.
        addFile(name, file, fileName, MediaType.get(contentType == null ? "application/octet-stream" : contentType));
        return this;
    }

    /**
     * 添加文件，手动指定MedaType
     *
     * @param name      key
     * @param file      文件
     * @param mediaType MedaType
     * @return self
     */
    public MultiPartParams addFile(String name, File file, MediaType mediaType) {
        // The part's file name is taken from File.getName, so it carries no directory path.
        addFile(name, file, file.getName(), mediaType);
        return this;
    }

    /**
     * 添加文件，手动指定MedaType
     *
     * @param name      key
     * @param file      文件
     * @param fileName  文件名（覆盖file name）
     * @param mediaType MedaType
     * @return self
     */
    public MultiPartParams addFile(String name, File file, String fileName, MediaType mediaType) {
        // Every file overload ends here. fileName only sets the name sent in the part header; the
        // bytes still come from file.
        builder.addFormDataPart(name, fileName, HttpParams.createFileBody(file, mediaType));
        return this;
    }

    public MultiPartParams addForm(String name, String value) {
        builder.addFormDataPart(name, value);
        return this;
    }

    public MultiPartParams addForm(String name, boolean value) {
        // These overloads differ only in the String.valueOf conversion: true gives "true", 'a'
        // gives "a" and 1.5f gives "1.5".
        addForm(name, String.valueOf(value));
        return this;
    }

    public MultiPartParams addForm(String name, byte value) {
        addForm(name, String.valueOf(value));
        return this;
    }

    public MultiPartParams addForm(String name, short value) {
        addForm(name, String.valueOf(value));
        return this;
    }

    public MultiPartParams addForm(String name, char value) {
        addForm(name, String.valueOf(value));
        return this;
    }

    public MultiPartParams addForm(String name, int value) {
        addForm(name, String.valueOf(value));
        return this;
    }

    public MultiPartParams addForm(String name, long value) {
        addForm(name, String.valueOf(value));
        return this;
    }

    public MultiPartParams addForm(String name, float value) {
        addForm(name, String.valueOf(value));
        return this;
    }

    public MultiPartParams addForm(String name, double value) {
        addForm(name, String.valueOf(value));
        return this;
    }

    public MultiPartParams addParams(Map<String, String> params) {
        // Parts follow the map's iteration order. A name that was already added by another call
        // produces a second part rather than replacing the first.
        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            builder.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        return this;
    }

    // 以下为MultipartBody.Builder原有方法
    public MultiPartParams setType(MediaType type) {
        builder.setType(type);
        return this;
    }

    public MultiPartParams addFormDataPart(String name, String value) {
        builder.addFormDataPart(name, value);
        return this;
    }

    public MultiPartParams addFormDataPart(String name, String filename, RequestBody body) {
        builder.addFormDataPart(name, filename, body);
        return this;
    }

    public MultiPartParams addPart(Headers headers, RequestBody body) {
        builder.addPart(headers, body);
        return this;
    }

    public MultiPartParams addPart(MultipartBody.Part part) {
        builder.addPart(part);
        return this;
    }

    public MultiPartParams addPart(RequestBody body) {
        builder.addPart(body);
        return this;
    }

    public RequestBody build() {
        if (uploadProgressListener == null) {
            return builder.build();
        }
        // Progress is measured over the whole encoded multipart body, boundaries and part headers
        // included, not just the file bytes.
        return new ProgressBody(builder.build(), uploadProgressListener);
    }
}
