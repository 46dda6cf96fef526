package com.garriren.hplx.http;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every API reply: {"code": int, "message": String, "data": T}. Code 200 is
 * success; other codes (201 upload stored, 205 more steps needed, 400, 401 not logged in, ...)
 * are handled by ApiHelper or by the callers. When T is String, an object or array in "data"
 * arrives as its raw JSON text (see GsonUtils).
 */
public class ApiResponse<T> {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private T data;

    public boolean success() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
