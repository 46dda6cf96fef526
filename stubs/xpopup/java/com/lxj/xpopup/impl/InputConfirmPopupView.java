/*
 * Stand-in for com.lxj.xpopup.impl.InputConfirmPopupView (outside package com.lxj.xpopup, XPopup):
 * the confirm dialog with its input box (et_input) shown, hinted with the hint of setTitleContent.
 * Confirm hands the typed text to the OnInputConfirmListener, then closes when autoDismiss is set;
 * cancel tells the OnCancelListener, then closes. applyPrimary tints the input box in the primary
 * colour.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    private OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(Context context) {
        super(context);
    }

    /**
     * Null before the dialog is built, on its first show.
     */
    public EditText getEditText() {
        return etInput;
    }

    public void setListener(OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        this.inputConfirmListener = inputConfirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etInput.setVisibility(VISIBLE);
        applyPrimary();
    }

    protected void applyPrimary() {
        ViewCompat.setBackgroundTintList(etInput, ColorStateList.valueOf(PopupViews.PRIMARY_COLOR));
    }

    @Override
    protected void onConfirmClicked() {
        if (inputConfirmListener != null) inputConfirmListener.onConfirm(etInput.getText().toString());
        super.onConfirmClicked();
    }
}
