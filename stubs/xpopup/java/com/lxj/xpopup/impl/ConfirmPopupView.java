/*
 * Stand-in for com.lxj.xpopup.impl.ConfirmPopupView (outside package com.lxj.xpopup, XPopup): a
 * dialog in a white rounded panel in the middle of the window (maxWidth wide, or 80% of the
 * screen): the title (tv_title), the content (tv_content, left out when empty), an input box
 * (et_input, shown only by InputConfirmPopupView) and the cancel (tv_cancel) and confirm
 * (tv_confirm) buttons, "取消" and "确定" unless other texts are set. Cancel tells the cancel
 * listener, then closes; confirm closes when autoDismiss is set. applyPrimaryColor paints the
 * confirm button in the primary colour. The texts are read when the dialog is built, on its first
 * show.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;

public class ConfirmPopupView extends CenterPopupView {
    protected OnCancelListener cancelListener;
    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvCancel;
    protected TextView tvConfirm;
    protected EditText etInput;
    private CharSequence title;
    private CharSequence content;
    private CharSequence hint;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private boolean isHideCancel;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    /**
     * Null keeps "取消".
     */
    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Null keeps "确定".
     */
    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView hideCancelBtn() {
        isHideCancel = true;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        getPopupContentView().getLayoutParams().width = PopupViews.centerWidth(context, popupInfo.maxWidth);
        int padding = PopupViews.dp(context, 20);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, 0);
        panel.setBackground(PopupViews.panel(Color.WHITE, PopupViews.dp(context, 10)));

        tvTitle = PopupViews.text(context, 18, PopupViews.TEXT_COLOR);
        PopupViews.setId(tvTitle, "tv_title");
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(title);
        panel.addView(tvTitle, matchWidth(0));

        tvContent = PopupViews.text(context, 15, PopupViews.SECONDARY_TEXT_COLOR);
        PopupViews.setId(tvContent, "tv_content");
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        panel.addView(tvContent, matchWidth(12));

        etInput = new EditText(context);
        PopupViews.setId(etInput, "et_input");
        etInput.setSingleLine(true);
        etInput.setTextSize(15);
        etInput.setHint(hint);
        etInput.setVisibility(GONE);
        panel.addView(etInput, matchWidth(12));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tvCancel = button(context, "tv_cancel", cancelText != null ? cancelText : "取消", PopupViews.SECONDARY_TEXT_COLOR);
        tvCancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        buttons.addView(tvCancel);
        tvConfirm = button(context, "tv_confirm", confirmText != null ? confirmText : "确定", PopupViews.TEXT_COLOR);
        tvConfirm.setOnClickListener(v -> onConfirmClicked());
        buttons.addView(tvConfirm);
        LinearLayout.LayoutParams buttonsParams = matchWidth(12);
        buttonsParams.height = PopupViews.dp(context, 50);
        panel.addView(buttons, buttonsParams);

        ((ViewGroup) getPopupContentView()).addView(panel,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyPrimaryColor();
    }

    protected void applyPrimaryColor() {
        tvConfirm.setTextColor(PopupViews.PRIMARY_COLOR);
    }

    /**
     * The confirm button: closes the dialog when autoDismiss is set.
     */
    protected void onConfirmClicked() {
        if (Boolean.TRUE.equals(popupInfo.autoDismiss)) dismiss();
    }

    private static TextView button(Context context, String idName, CharSequence text, int color) {
        TextView button = PopupViews.text(context, 16, color);
        PopupViews.setId(button, idName);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return button;
    }

    private LinearLayout.LayoutParams matchWidth(int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = PopupViews.dp(getContext(), topMarginDp);
        return params;
    }
}
