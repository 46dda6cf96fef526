/*
 * Builds a centred list popup from a title, items, icons, a checked position and a selection
 * listener. Setters store these, and createPopupView passes them to a library CenterListPopupView
 * when the popup is created. That view asks the base class before it dismisses and gets a fading
 * animator.
 */
package com.evrolia.mvvm.library.popup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.CenterListPopupView;
import com.evrolia.mvvm.library.popup.anim.AlphaAnimator;
import com.evrolia.mvvm.library.popup.listener.OnItemSelectListener;

/**
 * 显示一个居中的List弹窗
 */
public class CenterListPopup extends BasePopup<CenterListPopup, CenterListPopupView> {
	private OnItemSelectListener<CenterListPopupView> onItemSelectListener;
	private String title;
	/**
	 * Passed on unchanged unless checkItem is called.
	 */
	private int checkItem = -1;
	private String[] items;
	private int[] icons;

	public CenterListPopup(@NonNull Context context) {
		super(context);
	}

	@NonNull
	public CenterListPopup onItemSelectListener(OnItemSelectListener<CenterListPopupView> onItemSelectListener) {
		this.onItemSelectListener = onItemSelectListener;
		return this;
	}

	@NonNull
	public CenterListPopup title(String title) {
		this.title = title;
		return this;
	}

	@NonNull
	public CenterListPopup items(String... items) {
		this.items = items;
		return this;
	}

	@NonNull
	public CenterListPopup icons(int... icons) {
		this.icons = icons;
		return this;
	}

	@NonNull
	public CenterListPopup checkItem(int checkItem) {
		this.checkItem = checkItem;
		return this;
	}

	@Override
	protected CenterListPopupView createPopupView() {
		CenterListPopupView popupView = new CenterListPopupView(mContext) {
			@Override
			public void dismiss() {
				if (!onBeforeDismiss()) super.dismiss();
			}
		};
		popupView.setOnSelectListener((position, text) -> {
			if (onItemSelectListener != null) {
				onItemSelectListener.onItemSelect(position, text, getPopupView());
			}
		});
		// Read once at creation, so set these before create or show.
		popupView.setStringData(title, items, icons);
		popupView.setCheckedPosition(checkItem);
		// Set here after the view exists, so on every create it replaces any animator chosen
		// earlier through customAnimator.
		customAnimator(new AlphaAnimator(popupView, null));
		return popupView;
	}
}
