package com.evrolia.mvvm.library.base.ui;

/**
 * Contract for switching a screen between loading, error, content and empty states.
 */
public interface IStatusView {

    //显示加载中
    void showLoadingView();

    //显示加载错误
    void showErrorView();

    //显示内容
    void showContentView();

    //显示空视图
    void showEmptyView();

}
