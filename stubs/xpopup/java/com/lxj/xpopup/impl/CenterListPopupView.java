/*
 * Stand-in for com.lxj.xpopup.impl.CenterListPopupView (outside package com.lxj.xpopup, XPopup): a
 * list in a rounded panel in the middle of the window (maxWidth wide, or 80% of the screen): an
 * optional title over one row per item (with its icon when given; the checked row in the primary
 * colour). A tapped row goes to the OnSelectListener, and the popup closes when autoDismiss is set.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    private CharSequence title;
    private String[] data;
    private int[] iconIds;
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    public CenterListPopupView(Context context) {
        super(context);
    }

    /**
     * Read when the list is built, on its first show.
     */
    public CenterListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    /**
     * -1 checks no row.
     */
    public CenterListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public CenterListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        getPopupContentView().getLayoutParams().width = PopupViews.centerWidth(getContext(), popupInfo.maxWidth);
        View list = PopupViews.list(getContext(), title, data, iconIds, checkedPosition, (position, text) -> {
            if (selectListener != null) selectListener.onSelect(position, text);
            if (Boolean.TRUE.equals(popupInfo.autoDismiss)) dismiss();
        });
        list.setBackground(PopupViews.panel(Color.WHITE, PopupViews.dp(getContext(), 10)));
        list.setClipToOutline(true);
        ((ViewGroup) getPopupContentView()).addView(list,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
