/*
 * Builds and fills the tab views of a CustomTabLayout, one tab per UserImagePart.
 * onCreateCustomView makes a pill-shaped TextView whose text color and background switch with the
 * tab's selected state. convert then writes the name of the list item at the tab's position into
 * that view. The list passed to the constructor is stored as given, so each tab position must stay
 * a valid index into it whenever convert runs.
 */
package com.garriren.hplx.ui.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.UserImagePart;
import com.garriren.hplx.widget.CustomTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

/**
 * Tab 的适配器
 *
 */
public class UserImagePartTabAdapter extends CustomTabLayout.TabAdapter {

    /**
     * Indexed by tab position in convert; the owner's list is stored without copying, so later
     * changes to it show up on the next convert.
     */
    private final List<UserImagePart> mData;

    public UserImagePartTabAdapter(List<UserImagePart> data) {
        mData = data;
    }

    @Override
    public View onCreateCustomView(TabLayout.TabView parent) {
        TextView tv = new TextView(parent.getContext());
        // Size is set in points (COMPLEX_UNIT_PT), not sp, so it does not follow the system font
        // scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14);
        // State-based color list: white while the tab is selected, R.color.color_FA6830 otherwise.
        tv.setTextColor(new DrawableCreator.Builder()
                .setSelectedTextColor(ColorUtils.getColor(R.color.white))
                .setUnSelectedTextColor(ColorUtils.getColor(R.color.color_FA6830))
                .buildTextColor());
        // A selected tab shows the ic_commit_button_enable drawable. An unselected tab shows a 1pt
        // outline with a very large corner radius (1000), which gives it a pill shape.
        tv.setBackground(new DrawableCreator.Builder()
                .setSelectedDrawable(ResourceUtils.getDrawable(R.drawable.ic_commit_button_enable))
                .setUnSelectedDrawable(new DrawableCreator.Builder()
                        .setStrokeWidth(AdaptScreenUtils.pt2Px(1))
                        .setCornersRadius(1_000)
                        .setSelectedStrokeColor(0, ColorUtils.getColor(R.color.color_DDDDDD))
                        .build())
                .build());
        // Fixed 38pt height with the width wrapping the text; the 18pt side padding below sets the
        // gap between the text and the outline.
        tv.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AdaptScreenUtils.pt2Px(38)));
        int hPadding = AdaptScreenUtils.pt2Px(18);
        tv.setPadding(hPadding, 0, hPadding, 0);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    public void convert(TabLayout.Tab tab, View customView) {
        TextView tv = (TextView) customView;
        // The item is looked up by tab position, so a position outside mData throws.
        tv.setText(mData.get(tab.getPosition()).getName());
    }
}
