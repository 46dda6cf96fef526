/*
 * Builds a bottom list popup. Setters store a title, items, icons, a checked position and a
 * selection listener, and createPopupView passes them to a library BottomListPopupView. Before
 * that view dismisses, it asks the base class for a veto.
 */
package com.evrolia.mvvm.library.popup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.BottomListPopupView;
import com.evrolia.mvvm.library.popup.listener.OnItemSelectListener;

public class BottomListPopup extends BasePopup<BottomListPopup, BottomListPopupView> {
	private String title;
	/**
	 * Passed on unchanged when checkItem is never called.
	 */
	private int checkItem = -1;
	private String[] items;
	private int[] icons;
	private OnItemSelectListener<BottomListPopupView> onItemSelectListener;

	public BottomListPopup(@NonNull Context context) {
		super(context);
	}

	@NonNull
	public BottomListPopup onItemSelect(OnItemSelectListener<BottomListPopupView> onItemSelectListener) {
		this.onItemSelectListener = onItemSelectListener;
		return this;
	}

	@NonNull
	public BottomListPopup title(String title) {
		this.title = title;
		return this;
	}

	@NonNull
	public BottomListPopup items(String... items) {
		this.items = items;
		return this;
	}

	@NonNull
	public BottomListPopup icons(int... icons) {
		this.icons = icons;
		return this;
	}

	@NonNull
	public BottomListPopup checkItem(int checkItem) {
		this.checkItem = checkItem;
		return this;
	}

	@Override
	public BottomListPopupView createPopupView() {
		BottomListPopupView popupView = new BottomListPopupView(mContext) {
			@Override
			public void dismiss() {
				if (!onBeforeDismiss()) super.dismiss();
			}
		};
		// A selection forwards the position, the text and the popup view. The listener field is
		// read when an item is picked, so a listener set after creation still receives the event.
		popupView.setOnSelectListener((position, text) -> {
			if (onItemSelectListener != null) {
				onItemSelectListener.onItemSelect(position, text, getPopupView());
			}
		});
		// These values are read once here, so set them before create or show.
		popupView.setStringData(title, items, icons);
		popupView.setCheckedPosition(checkItem);
		return popupView;
	}
}
