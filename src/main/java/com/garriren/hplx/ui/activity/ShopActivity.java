/*
 * Shows a shop screen with two pages, a shop list and the user's own items, under a custom bottom
 * tab bar. The pager's adapter fixes the page order, and each tab's icon is picked from
 * drawableIds by that same position. So the pages and the icons have to stay in step.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.ui.fragment.ShopListFragment;
import com.garriren.hplx.ui.fragment.ShopMineFragment;
import com.garriren.hplx.widget.CustomTabLayout;
import com.garriren.hplx.widget.TopBarView;
import com.google.android.material.tabs.TabLayout;
import com.noober.background.drawable.DrawableCreator;
import com.evrolia.mvvm.library.base.adapter.SimpleFragmentPagerAdapter;

public class ShopActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A shared bottom-tab layout is used, which supplies the top bar, pager, tab layout and
        // content layout bound above.
        setContentView(R.layout.activity_bottom_tab);
        ButterKnife.bind(this);

        // The title reads "Achievement Shop", and the two pages are titled "Shop" and "Mine"
        // below.
        topbar.setCenterString("成就商城");

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ShopListFragment(), "商城");
        adapter.addFragment(new ShopMineFragment(), "我的");
        viewPager.setAdapter(adapter);

        // Icons are indexed by tab position, so a third page without a third icon here would cause
        // an out-of-bounds error in convert.
        final int drawableIds[] = new int[]{R.drawable.ic_shop2, R.drawable.ic_mine};

        tabLayout.setTabAdapter(new CustomTabLayout.TabAdapter() {
            @Override
            public View onCreateCustomView(TabLayout.TabView tabView) {
                TextView tv = new TextView(tabView.getContext());
                // The size is given in points (pt) and not sp, to match the pt-based sizing that
                // AdaptScreenUtils uses elsewhere.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 9);
                // A color selector gives the selected tab orange text and the others grey, so the
                // color follows the tab's selected state.
                tv.setTextColor(new DrawableCreator.Builder()
                        .setSelectedTextColor(ColorUtils.getColor(R.color.color_FA6830))
                        .setUnSelectedTextColor(ColorUtils.getColor(R.color.color_999999))
                        .buildTextColor());
                tv.setGravity(Gravity.CENTER);
                tv.getPaint().setFakeBoldText(true);
                tv.setCompoundDrawablePadding(AdaptScreenUtils.pt2Px(1));
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tv.setLayoutParams(params);
                return tv;
            }

            @Override
            public void convert(TabLayout.Tab tab, View view) {
                TextView tv = (TextView) view;
                tv.setText(tab.getText());
                // The icon is set as the top compound drawable, so it sits above the label, 1 pt
                // apart.
                tv.setCompoundDrawablesWithIntrinsicBounds(0, drawableIds[tab.getPosition()], 0, 0);
            }
        });
        tabLayout.setupWithViewPager(viewPager);


    }


}
