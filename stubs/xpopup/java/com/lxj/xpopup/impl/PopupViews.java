/*
 * Part of the stand-in for com.lxj.xpopup (XPopup, outside package): what the popups of this
 * package share while building their views in code. A view gets its id by name from the app's
 * resources (the same table the callers' R classes read, so R.id.tv_title finds the title); the
 * stand-in's res/values/ids.xml makes sure each name is there.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

final class PopupViews {
    static final int PRIMARY_COLOR = 0xFF2196F3;
    static final int TEXT_COLOR = 0xFF333333;
    static final int SECONDARY_TEXT_COLOR = 0xFF666666;

    private PopupViews() {
    }

    static void setId(View view, String name) {
        int id = view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
        if (id != 0) view.setId(id);
    }

    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The width of a centred popup built here: maxWidth when one is set, otherwise 80% of the screen.
     */
    static int centerWidth(Context context, int maxWidth) {
        return maxWidth > 0 ? maxWidth : (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    static GradientDrawable panel(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    static TextView text(Context context, float sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        return textView;
    }

    /**
     * A list: the title (left out when empty) over one row per item, with the item's icon
     * when one is given and the checked row in the primary colour. A tapped row is handed to
     * onRow with its position and text.
     */
    static View list(Context context, CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                     OnSelectListener onRow) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, 16, TEXT_COLOR);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            int padding = dp(context, 15);
            titleView.setPadding(padding, padding, padding, padding);
            layout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; data != null && i < data.length; i++) {
            TextView row = text(context, 16, i == checkedPosition ? PRIMARY_COLOR : TEXT_COLOR);
            row.setGravity(Gravity.CENTER);
            row.setText(data[i]);
            row.setSelected(i == checkedPosition);
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding(dp(context, 8));
            }
            final int position = i;
            row.setOnClickListener(v -> onRow.onSelect(position, data[position]));
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(rows);
        layout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
