/*
 * Callback given the popup view once it has been created.
 */
package com.evrolia.mvvm.library.popup.listener;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 类描述：监听创建
 */
public interface OnCreatedListener<T extends BasePopupView> {

    void onCreated(T basePopupView);
}
