/*
 * Supplies custom tab views for CustomTabLayout. Each tab is a centred TextView that fills the
 * tab, with a text colour list that is orange when selected and grey otherwise. convert copies the
 * tab's text into that view. When the selection changes, the text is also switched to fake bold.
 */
package com.garriren.hplx.ui.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.widget.CustomTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.noober.background.drawable.DrawableCreator;

public class TopTextTabAdapter extends CustomTabLayout.TabAdapter {
    @Override
    public View onCreateCustomView(TabLayout.TabView tabView) {
        final TextView tv = new TextView(tabView.getContext());
        // The unit is points, so the text is 13pt regardless of the system font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 13);
        // The colour follows the view's selected state, so onSelectChanged does not need to set
        // it.
        tv.setTextColor(new DrawableCreator
                .Builder()
                .setSelectedTextColor(ColorUtils.getColor(R.color.color_FA6830))
                .setUnSelectedTextColor(ColorUtils.getColor(R.color.color_999999))
                .buildTextColor());
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    @Override
    public void convert(TabLayout.Tab tab, View customView) {
        ((TextView) customView).setText(tab.getText());
    }

    @Override
    public void onSelectChanged(TabLayout.Tab tab, View customView, boolean selected) {
        // The superclass runs first. The view is then taken from the tab, which is expected to
        // hold the TextView built in onCreateCustomView.
        super.onSelectChanged(tab, customView, selected);
        TextView tv = (TextView) tab.getCustomView();
        tv.getPaint().setFakeBoldText(selected);
        // Fake bold only changes the Paint, so invalidate is called to redraw the text with it.
        tv.invalidate();
    }
}
