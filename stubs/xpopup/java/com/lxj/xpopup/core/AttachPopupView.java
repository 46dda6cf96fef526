/*
 * Stand-in for com.lxj.xpopup.core.AttachPopupView (outside package com.lxj.xpopup, XPopup): a popup
 * placed next to PopupInfo.atView (or, without one, at PopupInfo.touchPoint, in screen pixels), on
 * the side popupPosition names: below or above it (left-aligned with it, or centred on it with
 * isCenterHorizontal), or to its left or right (top-aligned). Without a position it goes below when
 * it fits there and above otherwise. offsetX and offsetY then move it, and it is kept inside the
 * window. Its content gets the drawable of getPopupBackground (a white rounded panel unless a
 * subclass gives another).
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class AttachPopupView extends BasePopupView {
    private boolean isShowUp;

    public AttachPopupView(Context context) {
        super(context);
    }

    protected Drawable getPopupBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * True when the last placement put the popup above its target.
     */
    protected boolean isShowUpToTarget() {
        return isShowUp;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        getPopupContentView().setBackground(getPopupBackground());
    }

    @Override
    protected void placeContent(int width, int height) {
        View content = getPopupContentView();
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int[] layer = new int[2];
        ((View) getParent()).getLocationOnScreen(layer);
        Rect target = new Rect();
        if (popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationOnScreen(location);
            target.set(location[0], location[1],
                    location[0] + popupInfo.atView.getWidth(), location[1] + popupInfo.atView.getHeight());
        } else if (popupInfo.touchPoint != null) {
            target.set((int) popupInfo.touchPoint.x, (int) popupInfo.touchPoint.y,
                    (int) popupInfo.touchPoint.x, (int) popupInfo.touchPoint.y);
        }
        target.offset(-layer[0], -layer[1]);

        PopupPosition position = popupInfo.popupPosition;
        int x;
        int y;
        if (position == PopupPosition.Left || position == PopupPosition.Right) {
            isShowUp = false;
            x = position == PopupPosition.Left ? target.left - w : target.right;
            y = target.top;
        } else {
            if (position == null) {
                isShowUp = height - target.bottom < h && target.top > height - target.bottom;
            } else {
                isShowUp = position == PopupPosition.Top;
            }
            x = popupInfo.isCenterHorizontal ? target.centerX() - w / 2 : target.left;
            y = isShowUp ? target.top - h : target.bottom;
        }
        x = Math.max(0, Math.min(x + popupInfo.offsetX, width - w));
        y = Math.max(0, Math.min(y + popupInfo.offsetY, height - h));

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = x;
        params.topMargin = y;
        content.setLayoutParams(params);
    }
}
