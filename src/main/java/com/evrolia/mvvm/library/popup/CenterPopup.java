/*
 * Shows a custom layout as a centred popup. The anonymous CenterPopupView inflates the given
 * layout id, checks the before-dismiss veto, and gets a fading animator.
 */
package com.evrolia.mvvm.library.popup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.evrolia.mvvm.library.popup.anim.AlphaAnimator;

/**
 * 显示一个居中的自定义弹窗
 */
public class CenterPopup extends BasePopup<CenterPopup, CenterPopupView> {
	private final int layoutId;

	public CenterPopup(Context context, int layoutId) {
		super(context);
		this.layoutId = layoutId;
	}

	@Override
	protected CenterPopupView createPopupView() {
		CenterPopupView popupView = new CenterPopupView(mContext) {
			@Override
			protected int getImplLayoutId() {
				return layoutId;
			}

			@Override
			public View getPopupImplView() {
				return super.getPopupImplView();
			}

			@Override
			public void dismiss() {
				if (!onBeforeDismiss()) super.dismiss();
			}
		};
		// On every create this replaces any animator set earlier through customAnimator.
		customAnimator(new AlphaAnimator(popupView, null));
		return popupView;
	}
}
