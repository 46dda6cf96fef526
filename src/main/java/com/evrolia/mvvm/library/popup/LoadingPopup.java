/*
 * Shows a loading spinner with an optional message in a library view that fades in and out. The
 * message is read once, in createPopupView.
 */
package com.evrolia.mvvm.library.popup;

import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.evrolia.mvvm.library.popup.anim.AlphaAnimator;

/**
 * 类描述：加载中弹窗，包括加载圆圈和标题
 */
public class LoadingPopup extends BasePopup<LoadingPopup, LoadingPopupView> {
    /**
     * Passed to the view as its title. Null leaves the view's default.
     */
    private CharSequence message;

    public LoadingPopup(Context context) {
        super(context);
    }

    public LoadingPopup message(CharSequence message) {
        this.message = message;
        return this;
    }

    @Override
    protected LoadingPopupView createPopupView() {
        LoadingPopupView popupView = new LoadingPopupView(mContext) {
            @Override
            public void dismiss() {
                // A true result from onBeforeDismiss keeps the spinner on screen.
                if (!onBeforeDismiss()) super.dismiss();
            }
        };
        customAnimator(new AlphaAnimator(popupView, null));
        popupView.setTitle(message);
        return popupView;
    }
}
