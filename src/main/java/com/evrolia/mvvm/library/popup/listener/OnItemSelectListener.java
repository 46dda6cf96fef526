/*
 * Callback given the chosen list position, its text and the popup view.
 */
package com.evrolia.mvvm.library.popup.listener;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 类描述：监听列表选中
 */
public interface OnItemSelectListener<T extends BasePopupView> {

    void onItemSelect(int position, String content, T basePopupView);
}
