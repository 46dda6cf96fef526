/*
 * Callback given the popup view when the user confirms it.
 */
package com.evrolia.mvvm.library.popup.listener;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 类描述：监听确认
 */
public interface OnConfirmListener<T extends BasePopupView> {

    void onConfirm(T basePopupView);
}
