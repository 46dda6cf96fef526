/*
 * Callback given the popup view before it closes; returns a boolean.
 */
package com.evrolia.mvvm.library.popup.listener;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 类描述：监听收起方法
 */
public interface OnBeforeDismissListener<T extends BasePopupView> {

    boolean onBeforeDismiss(T basePopupView);
}
