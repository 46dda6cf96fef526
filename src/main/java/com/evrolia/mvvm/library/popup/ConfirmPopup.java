/*
 * Builds a confirm dialog on top of the library's input-confirm view, with an optional title,
 * message, text field and two buttons. The setters only store values and return this.
 * createPopupView copies the button texts, the title, content and hint, and the callbacks into a
 * subclassed view. onCreated then shows the edit text only if a hint, preset text or input
 * listener was given, and hides an empty title. The fields are read only in those two methods, so
 * they must be set before the view is built and created.
 */
package com.evrolia.mvvm.library.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.evrolia.mvvm.library.R;
import com.evrolia.mvvm.library.popup.anim.AlphaAnimator;
import com.evrolia.mvvm.library.popup.listener.OnCancelListener;
import com.evrolia.mvvm.library.popup.listener.OnConfirmListener;
import com.evrolia.mvvm.library.popup.listener.OnInputListener;

/**
 * 类描述：弹出确认框（标题+输入框+下面两个按钮）
 */
public class ConfirmPopup extends BasePopup<ConfirmPopup, InputConfirmPopupView> {

    private OnCancelListener<ConfirmPopupView> cancelListener;
    private OnConfirmListener<ConfirmPopupView> confirmListener;
    private OnInputListener<ConfirmPopupView> onInputListener;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private CharSequence title;
    private CharSequence content;
    private CharSequence hint;
    private CharSequence inputContent;
    //默认是-1  -1不设置给系统，正数需要自己指定
    private int inputType = -1;
    private boolean isHideCancel = false;

    /**
     * The alpha animator and a width cap of 320pt, converted to pixels, are applied at
     * construction. createPopupView applies the animator again to the view it builds.
     */
    public ConfirmPopup(Context context) {
        super(context);
        customAnimator(new AlphaAnimator(popupView, null));
        maxWidth(AdaptScreenUtils.pt2Px(320));
    }

    public ConfirmPopup onCancel(OnCancelListener<ConfirmPopupView> listener) {
        this.cancelListener = listener;
        return this;
    }

    public ConfirmPopup onConfirm(OnConfirmListener<ConfirmPopupView> listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * Giving an input listener is enough to make the edit text visible. It also turns on automatic
     * opening of the soft keyboard.
     */
    public ConfirmPopup onInput(OnInputListener<ConfirmPopupView> onInputListener) {
        this.onInputListener = onInputListener;
        autoOpenSoftInput(true);
        return this;
    }

    public ConfirmPopup title(CharSequence title) {
        this.title = title;
        return this;
    }

    public ConfirmPopup content(CharSequence content) {
        this.content = content;
        return this;
    }

    /**
     * Like preInput and inputType, this both configures the edit text and turns on automatic
     * opening of the soft keyboard.
     */
    public ConfirmPopup hint(CharSequence hint) {
        this.hint = hint;
        autoOpenSoftInput(true);
        return this;
    }

    public ConfirmPopup preInput(CharSequence content) {
        this.inputContent = content;
        autoOpenSoftInput(true);
        return this;
    }

    public ConfirmPopup inputType(int type) {
        this.inputType = type;
        autoOpenSoftInput(true);
        return this;
    }

    public ConfirmPopup cancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopup confirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopup hideCancel(boolean hideCancel) {
        isHideCancel = hideCancel;
        return this;
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        EditText editText = popupView.getEditText();
        // The field stays hidden only when none of the three input settings was made. A dialog
        // with just a title and onConfirm is therefore a plain two-button confirm.
        if (inputContent == null && hint == null && onInputListener == null) {
            editText.setVisibility(View.GONE);
        } else {
            if (hint != null) editText.setHint(hint);
            if (inputContent != null) editText.setText(inputContent);
            // Passing -1 leaves the view's own input type untouched.
            if (inputType != -1) editText.setInputType(inputType);
            editText.setVisibility(View.VISIBLE);
        }
        TextView titleTv = popupView.findViewById(R.id.tv_title);
        // Null and empty titles both hide the title view. The text itself is set earlier, through
        // setTitleContent.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Focus is requested only when the popup info asks for it. post() queues the request on
        // the view's message queue so that it runs after the current show work.
        if (popupInfo.autoFocusEditText) {
            EditText editText = popupView.getEditText();
            editText.post(editText::requestFocus);
        }
    }

    @Override
    protected InputConfirmPopupView createPopupView() {
        InputConfirmPopupView popupView = new InputConfirmPopupView(mContext) {

            @Override
            protected void applyPrimary() {
                // do nothing
            }

            @Override
            protected void applyPrimaryColor() {
                // do nothing
            }

            @Override
            public void dismiss() {
                // onBeforeDismiss returning true stops the close, so a caller can keep the dialog
                // open.
                if (!onBeforeDismiss()) super.dismiss();
            }
        };
        customAnimator(new AlphaAnimator(popupView, null));
        popupView.setCancelText(cancelText);
        popupView.setConfirmText(confirmText);
        popupView.setTitleContent(title, content, hint);
        // On confirm, the confirm listener runs first. The input listener then gets the edit
        // text's current contents and the popup view.
        popupView.setListener(text -> {
            if (confirmListener != null) confirmListener.onConfirm(getPopupView());
            if (onInputListener != null) {
                onInputListener.onInput(popupView.getEditText().getText(), getPopupView());
            }
        }, () -> {
            if (cancelListener != null) cancelListener.onCancel(getPopupView());
        });
        // Must run after setListener and the text setters, because all of them act on the same new
        // view.
        if (isHideCancel) popupView.hideCancelBtn();
        return popupView;
    }
}
