package com.evrolia.mvvm.library.rx.bean;

/**
 * A holder that may be empty, so a missing value can travel through an Rx stream (RxJava 3 does
 * not emit null). of(null) is allowed and gives an empty holder; get() then returns null instead
 * of throwing.
 */
public final class RxData<T> {
    private static final RxData<?> EMPTY = new RxData<>(null);

    private final T data;

    private RxData(T data) {
        this.data = data;
    }

    public static <T> RxData<T> of(T data) {
        return data == null ? empty() : new RxData<>(data);
    }

    @SuppressWarnings("unchecked")
    public static <T> RxData<T> empty() {
        return (RxData<T>) EMPTY;
    }

    /**
     * The held value, or null when empty.
     */
    public T get() {
        return data;
    }

    public boolean isNull() {
        return data == null;
    }

    public boolean isNotNull() {
        return data != null;
    }
}
