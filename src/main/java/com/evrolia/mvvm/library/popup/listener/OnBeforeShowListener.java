/*
 * Callback given the popup view just before it is shown.
 */
package com.evrolia.mvvm.library.popup.listener;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 类描述：监听展示方法
 */
public interface OnBeforeShowListener<T extends BasePopupView> {

    void onBeforeShow(T basePopupView);
}
