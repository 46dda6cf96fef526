/*
 * Callback given the typed text and the popup view on input.
 */
package com.evrolia.mvvm.library.popup.listener;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 类描述：监听输入
 */
public interface OnInputListener<T extends BasePopupView> {

    void onInput(CharSequence input, T basePopupView);
}
