/*
 * Stand-in for com.lxj.xpopup.impl.LoadingPopupView (outside package com.lxj.xpopup, XPopup): a
 * dark rounded box in the middle of the window with a spinning progress circle over the title (left
 * out when the title is null or empty). The title can be changed while the box is shown.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private CharSequence title;
    private TextView tvTitle;

    public LoadingPopupView(Context context) {
        super(context);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        showTitle();
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        int padding = PopupViews.dp(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(padding, padding, padding, padding);
        box.setBackground(PopupViews.panel(0xCC000000, PopupViews.dp(context, 8)));
        int size = PopupViews.dp(context, 36);
        box.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
        tvTitle = PopupViews.text(context, 14, Color.WHITE);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = PopupViews.dp(context, 12);
        box.addView(tvTitle, titleParams);
        showTitle();
        ((ViewGroup) getPopupContentView()).addView(box,
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void showTitle() {
        if (tvTitle == null) return;
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }
}
