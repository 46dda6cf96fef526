/*
 * Fluent base for building library popups. Each setter writes into one PopupInfo or a listener
 * field and returns the concrete subclass through self. create asks the subclass for a view and
 * attaches the shared PopupInfo and an inner callback, through which the library then drives
 * onCreated, beforeShow, onShow and onDismiss. Each relay runs the protected hook first, then the
 * listeners. While the popup is shown, a callback on the context's back dispatcher sends Back
 * through the listener and the hook before dismissing, and that callback is removed on dismiss.
 */
package com.evrolia.mvvm.library.popup;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.evrolia.mvvm.library.popup.listener.OnBackPressedListener;
import com.evrolia.mvvm.library.popup.listener.OnBeforeDismissListener;
import com.evrolia.mvvm.library.popup.listener.OnBeforeShowListener;
import com.evrolia.mvvm.library.popup.listener.OnCreatedListener;
import com.evrolia.mvvm.library.popup.listener.OnDismissListener;
import com.evrolia.mvvm.library.popup.listener.OnShowListener;

/**
 * 弹窗管理基类
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public abstract class BasePopup<
		PopupT extends BasePopup,
		PopupViewT extends BasePopupView> {

	protected final Context mContext;
	// There is one PopupInfo per builder and every create call reuses it, so settings and the
	// recorded touch point carry over between shows.
	protected final PopupInfo popupInfo = new PopupInfo();
	// Null until create runs, and replaced by each create or show.
	protected PopupViewT popupView;
	protected OnBackPressedListener<PopupViewT> onBackPressedListener;
	protected OnBeforeShowListener<PopupViewT> onBeforeShowListener;
	protected OnBeforeDismissListener<PopupViewT> onBeforeDismissListener;
	protected OnCreatedListener<PopupViewT> onCreatedListener;
	protected OnDismissListener<PopupViewT> onDismissListener;
	protected OnShowListener<PopupViewT> onShowListener;
	// Static, so one listener is shared by all popups, and a later call replaces the earlier one.
	private static OnCreatedListener<BasePopupView> sOnCreateListener;
    // Non-null only between beforeShow and onDismiss.
    private OnBackPressedCallback onBackPressedCallback;

	public BasePopup(@NonNull Context context) {
		this.mContext = context;
	}

	/**
	 * 设置全局新建弹窗回调，可以做一些全局配置
	 */
	public static void setGlobalOnCreateListener(OnCreatedListener<BasePopupView> onCreateListener) {
		sOnCreateListener = onCreateListener;
	}

	@NonNull
	public PopupT dismissOnBackPressed(Boolean dismissOnBackPressed) {
		popupInfo.isDismissOnBackPressed = dismissOnBackPressed;
		return self();
	}

	@NonNull
	public PopupT dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
		popupInfo.isDismissOnTouchOutside = dismissOnTouchOutside;
		return self();
	}

	@NonNull
	public PopupT autoDismiss(Boolean autoDismiss) {
		popupInfo.autoDismiss = autoDismiss;
		return self();
	}

	@NonNull
	public PopupT hasShadowBg(Boolean hasShadowBg) {
		popupInfo.hasShadowBg = hasShadowBg;
		return self();
	}

	@NonNull
	public PopupT atView(View atView) {
		popupInfo.atView = atView;
		return self();
	}

	// watchView must not be null, because a touch listener is attached to it at once. The listener
	// keeps the raw screen point of the first touch or of each ACTION_DOWN, and returns false so
	// the view still gets the event.
	@NonNull
	public PopupT watchView(View watchView) {
		popupInfo.watchView = watchView;
		popupInfo.watchView.setOnTouchListener((view, event) -> {
			if (popupInfo.touchPoint == null || event.getAction() == MotionEvent.ACTION_DOWN) {
				popupInfo.touchPoint = new PointF(event.getRawX(), event.getRawY());
			}
			return false;
		});
		return self();
	}

	@NonNull
	public PopupT popupAnimation(PopupAnimation popupAnimation) {
		popupInfo.popupAnimation = popupAnimation;
		return self();
	}

	@NonNull
	public PopupT customAnimator(PopupAnimator customAnimator) {
		popupInfo.customAnimator = customAnimator;
		return self();
	}

	@NonNull
	public PopupT maxWidth(int maxWidth) {
		popupInfo.maxWidth = maxWidth;
		return self();
	}

	@NonNull
	public PopupT maxHeight(int maxHeight) {
		popupInfo.maxHeight = maxHeight;
		return self();
	}

	@NonNull
	public PopupT autoOpenSoftInput(Boolean autoOpenSoftInput) {
		popupInfo.autoOpenSoftInput = autoOpenSoftInput;
		return self();
	}

	@NonNull
	public PopupT moveUpToKeyboard(Boolean moveUpToKeyboard) {
		popupInfo.isMoveUpToKeyboard = moveUpToKeyboard;
		return self();
	}

	@NonNull
	public PopupT popupPosition(PopupPosition popupPosition) {
		popupInfo.popupPosition = popupPosition;
		return self();
	}

	@NonNull
	public PopupT hasStatusBarShadow(boolean hasStatusBarShadow) {
		popupInfo.hasStatusBarShadow = hasStatusBarShadow;
		return self();
	}

	@NonNull
	public PopupT offsetX(int offsetX) {
		popupInfo.offsetX = offsetX;
		return self();
	}

	@NonNull
	public PopupT offsetY(int offsetY) {
		popupInfo.offsetY = offsetY;
		return self();
	}

	@NonNull
	public PopupT enableDrag(boolean enableDrag) {
		popupInfo.enableDrag = enableDrag;
		return self();
	}

	@NonNull
	public PopupT isCenterHorizontal(boolean isCenterHorizontal) {
		popupInfo.isCenterHorizontal = isCenterHorizontal;
		return self();
	}

	@NonNull
	public PopupT isRequestFocus(boolean isRequestFocus) {
		popupInfo.isRequestFocus = isRequestFocus;
		return self();
	}

	@NonNull
	public PopupT autoFocusEditText(boolean autoFocusEditText) {
		popupInfo.autoFocusEditText = autoFocusEditText;
		return self();
	}

	@NonNull
	public PopupT isDarkTheme(boolean isDarkTheme) {
		popupInfo.isDarkTheme = isDarkTheme;
		return self();
	}

	@NonNull
	public PopupT onBackPressed(OnBackPressedListener<PopupViewT> onBackPressedListener) {
		this.onBackPressedListener = onBackPressedListener;
		return self();
	}

	@NonNull
	public PopupT onBeforeShow(OnBeforeShowListener<PopupViewT> onBeforeShowListener) {
		this.onBeforeShowListener = onBeforeShowListener;
		return self();
	}

	@NonNull
	public PopupT onBeforeDismiss(OnBeforeDismissListener<PopupViewT> onBeforeDismissListener) {
		this.onBeforeDismissListener = onBeforeDismissListener;
		return self();
	}

	@NonNull
	public PopupT onCreated(OnCreatedListener<PopupViewT> onCreatedListener) {
		this.onCreatedListener = onCreatedListener;
		return self();
	}

	@NonNull
	public PopupT onDismiss(OnDismissListener<PopupViewT> onDismissListener) {
		this.onDismissListener = onDismissListener;
		return self();
	}

	@NonNull
	public PopupT onShow(OnShowListener<PopupViewT> onShowListener) {
		this.onShowListener = onShowListener;
		return self();
	}

	protected PopupViewT getPopupView() {
		return popupView;
	}

	// The view is built before popupInfo is attached, so subclasses that call setters such as
	// customAnimator inside createPopupView still write into the same PopupInfo. The callback
	// links the library's lifecycle events back to this builder.
	public PopupViewT create() {
		this.popupView = createPopupView();
		popupView.popupInfo = popupInfo;
		popupInfo.xPopupCallback = new BasePopup.InnerXPopupCallback();
		return popupView;
	}

	// Every call builds a new view, so setter changes made between shows apply to the next show.
	public void show() {
		create().show();
	}

	/**
	 * 阻止弹窗消失
	 *
	 * @return 阻止 将不会执行弹窗关闭动画及后续动作
	 */
	protected boolean onBackPressed() {
		return false;
	}

	@SuppressWarnings("unchecked")
	protected PopupT self() {
		return (PopupT) this;
	}

	protected abstract PopupViewT createPopupView();

	/**
	 * 弹窗消失前调用，每个弹窗视图的 dismiss 都先问它
	 *
	 * @return true 时前置监听阻止了这次消失
	 */
	protected boolean onBeforeDismiss() {
		return onBeforeDismissListener != null && onBeforeDismissListener.onBeforeDismiss(popupView);
	}

	protected void onCreated() {
	}

    // Runs before each show, and only when the context owns an OnBackPressedDispatcher. Any
    // earlier callback is removed first, so repeated shows do not stack callbacks on the
    // dispatcher.
    protected void beforeShow() {
		if (mContext instanceof OnBackPressedDispatcherOwner) {
			if (onBackPressedCallback != null) onBackPressedCallback.remove();
			onBackPressedCallback = new OnBackPressedCallback(false) {
				@Override
				public void handleOnBackPressed() {
					// A listener returning true consumes Back. Failing that, the onBackPressed
					// hook may consume it, and only if neither does is the popup dismissed.
					if (onBackPressedListener != null && onBackPressedListener.onBackPressed(getPopupView())) {
						return;
					}
					if (onBackPressed()) return;
					popupView.dismiss();
				}
			};
			onBackPressedCallback.setEnabled(true);
			OnBackPressedDispatcherOwner owner = (OnBackPressedDispatcherOwner) mContext;
			owner.getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
		}
    }

	protected void onShow() {
	}

	// A subclass overriding this must call super, or the back callback stays registered on the
	// dispatcher.
	protected void onDismiss() {
		if (onBackPressedCallback != null) {
			onBackPressedCallback.remove();
			onBackPressedCallback = null;
		}
	}

	// Relays each library event to the matching protected hook and then to the listeners. Hooks
	// such as the size adjustments in subclasses therefore run before any listener sees the view.
	private class InnerXPopupCallback implements XPopupCallback {
		@Override
		public void onCreated() {
			BasePopup.this.onCreated();
			// The global listener runs before the per-popup listener.
			if (sOnCreateListener != null) {
				sOnCreateListener.onCreated(getPopupView());
			}
			if (onCreatedListener != null) {
				onCreatedListener.onCreated(getPopupView());
			}
		}

		@Override
		public void beforeShow() {
			BasePopup.this.beforeShow();
			if (onBeforeShowListener != null) {
				onBeforeShowListener.onBeforeShow(getPopupView());
			}
		}

		@Override
		public void onShow() {
			BasePopup.this.onShow();
			if (onShowListener != null) {
				onShowListener.onShow(getPopupView());
			}
		}

		@Override
		public void onDismiss() {
			BasePopup.this.onDismiss();
			if (onDismissListener != null) {
				onDismissListener.onDismiss(getPopupView());
			}
		}

		@Override
		public boolean onBackPressed() {
			// Always reports false to the library. Back is handled by the dispatcher callback
			// registered in beforeShow.
			return false;
		}
	}
}
