/*
 * The four display states that activities, fragments and their status views switch between.
 */
package com.garriren.hplx.base;

public interface IBaseStatusView {

    void showLoadingView();

    void showErrorView();

    void showEmptyView();

    void showContentView();

}
