/*
 * Shows a custom layout attached to a view, with a transparent background and no shadow.
 * createPopupView returns an anonymous AttachPopupView that inflates the given layout and records
 * the touch point on the watched view in init. That view animates from the side it opens on and
 * lets the before-dismiss listener veto closing. onCreated then applies any configured maximum
 * width and height.
 */
package com.evrolia.mvvm.library.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScrollScaleAnimator;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Attach到某个View的自定义弹窗
 */
public class AttachPopup extends BasePopup<AttachPopup, AttachPopupView> {
	private final int layoutId;

	public AttachPopup(@NonNull Context context, @LayoutRes int layoutId) {
		super(context);
		hasShadowBg(false);
		this.layoutId = layoutId;
	}

	@Override
	protected void onCreated() {
		super.onCreated();
		View contentView = popupView.getPopupContentView();
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		// A limit of zero or less leaves that dimension as laid out.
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
	public AttachPopup watchView(View watchView) {
		popupInfo.watchView = watchView;
		return this;
	}

	@Override
	public AttachPopup atView(View atView) {
		popupInfo.atView = atView;
		return this;
	}

	@Override
	protected AttachPopupView createPopupView() {
		return new AttachPopupView(mContext) {
			@Override
			protected void init() {
				if (popupInfo.watchView != null) {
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
			public void dismiss() {
				// A true result from the listener vetoes the dismissal, the same rule the base
				// class's onBeforeDismiss uses.
				if (onBeforeDismissListener == null || !onBeforeDismissListener.onBeforeDismiss(this)) {
					super.dismiss();
				}
			}

			@Override
			protected Drawable getPopupBackground() {
				// Transparent, so only the inflated layout's own background shows.
				return new ColorDrawable(Color.TRANSPARENT);
			}

			@Override
			protected int getImplLayoutId() {
				return layoutId;
			}

			@Override
			protected PopupAnimator getPopupAnimator() {
				return isShowUpToTarget() ?
						new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScrollAlphaFromBottom)
						: new ScrollScaleAnimator(getPopupContentView(), PopupAnimation.ScrollAlphaFromTop);
			}
		};
	}
}
