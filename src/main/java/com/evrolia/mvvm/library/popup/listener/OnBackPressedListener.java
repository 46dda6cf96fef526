/*
 * Callback given the popup view when the back key is pressed; returns a boolean.
 */
package com.evrolia.mvvm.library.popup.listener;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 类描述：监听物理返回键监听
 */
public interface OnBackPressedListener<T extends BasePopupView> {

    boolean onBackPressed(T basePopupView);
}
