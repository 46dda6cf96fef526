package com.evrolia.mvvm.library.vo;

/**
 * Status of a resource that is provided to the UI.
 * 请求状态
 *
 */
public enum Status {
    /**
     * 未开始
     */
    UNINITIALIZED,
    /**
     * 加载中
     */
    LOADING,
    /**
     * 成功
     */
    SUCCESS,
    /**
     * 失败
     */
    FAIL,
}
