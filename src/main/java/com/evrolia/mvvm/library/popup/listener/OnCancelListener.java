/*
 * Callback given the popup view when the user cancels it.
 */
package com.evrolia.mvvm.library.popup.listener;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 类描述：监听取消
 */
public interface OnCancelListener<T extends BasePopupView> {

    void onCancel(T basePopupView);
}
