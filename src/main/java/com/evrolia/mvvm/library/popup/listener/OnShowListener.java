/*
 * Callback given the popup view once it is shown.
 */
package com.evrolia.mvvm.library.popup.listener;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 类描述：监听展示
 */
public interface OnShowListener<T extends BasePopupView> {

    void onShow(T basePopupView);
}
