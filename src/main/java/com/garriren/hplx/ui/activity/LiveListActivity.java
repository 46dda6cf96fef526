/*
 * Hosts two LiveListFragment pages in a ViewPager with a bottom tab strip, one for each entry of
 * the types array. Selecting a page copies that page's title into the top bar. The search button
 * opens a LiveListFragment search screen whose type matches the page currently shown. The adapter
 * is set on the pager before the tab layout is tied to it.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ResourceUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.ui.adapter.BottomTextTabAdapter;
import com.garriren.hplx.ui.fragment.BaseSearchFragment;
import com.garriren.hplx.ui.fragment.LiveListFragment;
import com.garriren.hplx.widget.CustomTabLayout;
import com.garriren.hplx.widget.TopBarView;
import com.evrolia.mvvm.library.base.adapter.SimpleFragmentPagerAdapter;

public class LiveListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    /**
     * Each index lines up with a pager page: page 0 gets TYPE_LIVE and page 1 gets TYPE_VIDEO, and
     * the search button looks up the type by the current item.
     */
    int[] types = {LiveListFragment.TYPE_LIVE, LiveListFragment.TYPE_VIDEO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_tab);
        ButterKnife.bind(this);
        topbar.setRightTvDrawableRight(ResourceUtils.getDrawable(R.drawable.ic_search));
        // The current item is read at tap time, so search follows the visible page; the "type"
        // value is added to the bundle that searchArguments returns.
        topbar.setRightTvClickListener(() -> {
            Bundle bundle = BaseSearchFragment.searchArguments();
            bundle.putInt("type",types[viewPager.getCurrentItem()]);
            FragmentNav.startFragment(LiveListFragment.class,bundle);
        });
        // Matches page 0's title, because onPageSelected is not called for the initial page, only
        // for later changes.
        topbar.setCenterString("直播列表");
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(LiveListFragment.newInstance(types[0]),"直播列表");
        adapter.addFragment(LiveListFragment.newInstance(types[1]),"历史回放");
        // Only onPageSelected does work; its position indexes the adapter in the order the
        // fragments were added.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                topbar.setCenterString(adapter.getPageTitle(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(adapter);
        tabLayout.setTabAdapter(new BottomTextTabAdapter());
        tabLayout.setupWithViewPager(viewPager);
    }
}
