/*
 * Stand-in for com.lxj.xpopup.impl.BottomListPopupView (outside package com.lxj.xpopup, XPopup): an
 * action sheet along the bottom of the window, sliding up: an optional title over one row per item
 * (with its icon when given; the checked row in the primary colour). A tapped row goes to the
 * OnSelectListener, and the sheet closes 100 ms later when autoDismiss is set.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BasePopupView {
    private CharSequence title;
    private String[] data;
    private int[] iconIds;
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    public BottomListPopupView(Context context) {
        super(context);
    }

    /**
     * Read when the sheet is built, on its first show.
     */
    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    /**
     * -1 checks no row.
     */
    public BottomListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LayoutParams params = (LayoutParams) getPopupContentView().getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        View list = PopupViews.list(getContext(), title, data, iconIds, checkedPosition, (position, text) -> {
            if (selectListener != null) selectListener.onSelect(position, text);
            if (Boolean.TRUE.equals(popupInfo.autoDismiss)) postDelayed(this::dismiss, 100);
        });
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = PopupViews.dp(getContext(), 12);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        list.setBackground(background);
        ((ViewGroup) getPopupContentView()).addView(list,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Slides up from below the window's bottom edge, and back down on dismiss.
     */
    @Override
    protected PopupAnimator getPopupAnimator() {
        return new PopupAnimator(getPopupContentView(), null) {
            @Override
            public void initAnimator() {
                targetView.setTranslationY(targetView.getMeasuredHeight());
            }

            @Override
            public void animateShow() {
                targetView.animate().translationY(0f).setDuration(200).start();
            }

            @Override
            public void animateDismiss() {
                targetView.animate().translationY(targetView.getMeasuredHeight()).setDuration(200).start();
            }
        };
    }
}
