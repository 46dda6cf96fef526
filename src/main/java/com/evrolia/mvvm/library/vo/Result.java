/*
 * Wraps the outcome of an operation as a status plus optional data, exception and text. Static
 * factories build each allowed mix of these, and the constructor stores them unchanged. Callers
 * test the status with isSuccessful, isFailure or isLoading, then read data(), exception() or
 * message(). message() prefers the explicit text and falls back to the exception's message.
 */
package com.evrolia.mvvm.library.vo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * All four fields are final and set only in the constructor, so a Result never changes after it is
 * built; UNINITIALIZED has no query method of its own.
 */
public class Result<T> {
    @NonNull
    private final Status status;

    @Nullable
    private final T data;

    @Nullable
    private final Throwable exception;

    @Nullable
    private final String message;

    /**
     * Starting state before any request; data, exception and message are all null.
     */
    @NonNull
    public static <T> Result<T> uninitialized() {
        return new Result<>(Status.UNINITIALIZED, null, null, null);
    }

    @NonNull
    public static <T> Result<T> success() {
        return new Result<>(Status.SUCCESS, null, null, null);
    }

    @NonNull
    public static <T> Result<T> success(@Nullable T data) {
        return new Result<>(Status.SUCCESS, data, null, null);
    }

    @NonNull
    public static <T> Result<T> loading() {
        return new Result<>(Status.LOADING, null, null, null);
    }

    @NonNull
    public static <T> Result<T> fail() {
        return new Result<>(Status.FAIL, null, null, null);
    }

    @NonNull
    public static <T> Result<T> fail(@NonNull String message) {
        return new Result<>(Status.FAIL, null, null, message);
    }

    @NonNull
    public static <T> Result<T> fail(@NonNull Throwable exception) {
        return new Result<>(Status.FAIL, null, exception, null);
    }

    /**
     * Unlike fail(message), keeps the given data, so data() can still return it on a failed
     * result.
     */
    @NonNull
    public static <T> Result<T> fail(@Nullable T data, @NonNull String message) {
        return new Result<>(Status.FAIL, data, null, message);
    }

    @NonNull
    public static <T> Result<T> fail(@Nullable T data, @NonNull Throwable exception) {
        return new Result<>(Status.FAIL, data, exception, null);
    }

    public Result(@NonNull Status status, @Nullable T data,
                  @Nullable Throwable exception, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.exception = exception;
        this.message = message;
    }

    public boolean isSuccessful() {
        return status == Status.SUCCESS;
    }

    public boolean isFailure() {
        return status == Status.FAIL;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    @Nullable
    public T data() {
        return data;
    }

    /**
     * An empty or null message falls through to the exception: fail(new IOException("timeout"))
     * gives "timeout", and fail(data, "") with no exception gives "".
     */
    @NonNull
    public String message() {
        if (!TextUtils.isEmpty(message))
            return message;
        // Throwable.getMessage() may itself be null, which gives "" as well.
        return exception == null || exception.getMessage() == null ? "" : exception.getMessage();
    }

    @Nullable
    public Throwable exception() {
        return exception;
    }
}
