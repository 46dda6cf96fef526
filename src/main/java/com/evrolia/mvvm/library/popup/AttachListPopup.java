/*
 * Builds a list popup attached to a view. Setters store strings, icons and a selection listener,
 * and createPopupView passes them to a library AttachListPopupView when the popup is created. The
 * anonymous view records the touch point on the watched view and picks a scroll-and-fade animation
 * from the side it opens on. It also asks the base class before it dismisses. After creation,
 * onCreated applies the configured maximum sizes.
 */
package com.evrolia.mvvm.library.popup;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScrollScaleAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.evrolia.mvvm.library.popup.listener.OnItemSelectListener;

/**
 * Attach到某个View的List弹窗
 */
public class AttachListPopup extends BasePopup<AttachListPopup, AttachListPopupView> {
	private OnItemSelectListener<AttachListPopupView> onItemSelectListener;
	private String[] items;
	private int[] icons;

	/**
	 * Shadow, focus request and the automatic soft keyboard are off by default, and the inherited
	 * setters can turn them back on after construction.
	 */
	public AttachListPopup(@NonNull Context context) {
		super(context);
		hasShadowBg(false);
		isRequestFocus(false);
		autoOpenSoftInput(false);
	}

	@NonNull
	public AttachListPopup onItemSelect(OnItemSelectListener<AttachListPopupView> onItemSelectListener) {
		this.onItemSelectListener = onItemSelectListener;
		return this;
	}

	@NonNull
	public AttachListPopup items(String... items) {
		this.items = items;
		return this;
	}

	@NonNull
	public AttachListPopup icons(int... icons) {
		this.icons = icons;
		return this;
	}

	@NonNull
	public AttachListPopup itemLayoutId(@SuppressWarnings("unused") int layoutId) {
		return this;
	}

	@Override
	protected void onCreated() {
		super.onCreated();
		// Runs from the base class's lifecycle relay, so the view already exists. A limit of zero
		// or less leaves that dimension unchanged. Both the content view and the impl view get the
		// size, so the two stay equal.
		View contentView = popupView.getPopupContentView();
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		if (popupInfo.maxHeight > 0) {
			layoutParams.height = popupInfo.maxHeight;
			popupView.getPopupImplView().getLayoutParams().height = popupInfo.maxHeight;
		}
		if (popupInfo.maxWidth > 0) {
			layoutParams.width = popupInfo.maxWidth;
			popupView.getPopupImplView().getLayoutParams().width = popupInfo.maxWidth;
		}
		contentView.setLayoutParams(layoutParams);
	}

	@Override
	protected AttachListPopupView createPopupView() {
		AttachListPopupView popupView = new AttachListPopupView(mContext) {
			@Override
			protected void init() {
				if (popupInfo.watchView != null) {
					// setOnTouchListener replaces any listener set earlier, such as the one from
					// watchView. The point is kept from the first event seen or from each new
					// press, and returning false lets the watched view still handle the touch.
					popupInfo.watchView.setOnTouchListener((view, event) -> {
						if (popupInfo.touchPoint == null || event.getAction() == MotionEvent.ACTION_DOWN) {
							popupInfo.touchPoint = new PointF(event.getRawX(), event.getRawY());
						}
						return false;
					});
				}
				super.init();
			}

			@Override
			protected PopupAnimator getPopupAnimator() {
				// A popup opening above the target animates from the bottom, otherwise from the
				// top.
				return isShowUpToTarget() ?
						new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScrollAlphaFromBottom)
						: new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScrollAlphaFromTop);
			}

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
		// items and icons are read once here, so they must be set before create or show.
		popupView.setStringData(items, icons);
		return popupView;
	}
}
