/*
 * Sets up a title bar on the SuperTextView base: tapping the left text closes the hosting
 * Activity, the three text views get fixed point-based padding, and all three texts are bold.
 */
package com.garriren.hplx.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.allen.library.SuperTextView;

public class TopBarView extends SuperTextView {

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLeftTvClickListener(() -> {
            // Only an Activity context is finished; with any other context the tap does nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        AppCompatTextView rightTextView = getRightTextView();
        AppCompatTextView leftTextView = getLeftTextView();
        AppCompatTextView centerTextView = getCenterTextView();

        int hPadding = pt2Px(50);
        int vPadding = pt2Px(5);
        centerTextView.setPadding(hPadding, 0, hPadding, 0);
        leftTextView.setPadding(vPadding, vPadding, vPadding, vPadding);
        rightTextView.setPadding(vPadding, vPadding, vPadding, vPadding);

        setCenterTextIsBold(true);
        setRightTextIsBold(true);
        setLeftTextIsBold(true);
    }

    int pt2Px(float ptVal) {
        // A point is 1/72 inch, so xdpi / 72 gives pixels per point; for example, xdpi 480 gives
        // 6.67, so 5pt becomes 33.8 after the 0.5 rounding term and is cast to 33.
        float scale = getResources().getDisplayMetrics().xdpi / 72f;
        return (int) (ptVal * scale + 0.5);
    }

}
