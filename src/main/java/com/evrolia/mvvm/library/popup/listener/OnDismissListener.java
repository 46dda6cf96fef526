/*
 * Callback given the popup view after it has closed.
 */
package com.evrolia.mvvm.library.popup.listener;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 类描述：监听收起
 */
public interface OnDismissListener<T extends BasePopupView> {

    void onDismiss(T basePopupView);
}
