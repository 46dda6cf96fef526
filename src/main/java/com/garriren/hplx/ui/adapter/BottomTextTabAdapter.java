/*
 * Supplies each CustomTabLayout tab with its view: a bold, centered TextView that fills the tab
 * and uses the color_FA6830 resource when selected and black when not. The view is created without
 * text, and convert later copies the tab's text into it.
 */
package com.garriren.hplx.ui.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.widget.CustomTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.noober.background.drawable.DrawableCreator;

public class BottomTextTabAdapter extends CustomTabLayout.TabAdapter {

    @Override
    public View onCreateCustomView(TabLayout.TabView tabView) {
        TextView textView = new TextView(tabView.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15);
        // The built color state list lets the TextView recolor itself from its selected state, so
        // nothing in this adapter recolors it when the selection changes.
        textView.setTextColor(new DrawableCreator.Builder()
                .setSelectedTextColor(ColorUtils.getColor(R.color.color_FA6830))
                .setUnSelectedTextColor(Color.BLACK)
                .buildTextColor());
        textView.setGravity(Gravity.CENTER);
        textView.getPaint().setFakeBoldText(true);
        textView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    @Override
    public void convert(TabLayout.Tab tab, View contentView) {
        TextView textView = (TextView) contentView;
        textView.setText(tab.getText());
    }
}
