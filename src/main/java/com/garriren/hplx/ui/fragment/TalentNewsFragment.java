/*
 * Shows two fixed news tabs in a ViewPager under a custom tab strip, each tab a NewsListFragment
 * for one category id. onViewCreated builds the adapter on the child fragment manager, gives it to
 * the pager, and then links the tab strip to the pager. The status view covers only the content
 * layout.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseFragment;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.ui.adapter.TopTextTabAdapter;
import com.garriren.hplx.widget.CustomTabLayout;
import com.evrolia.mvvm.library.base.adapter.SimpleFragmentPagerAdapter;

public class TalentNewsFragment extends BaseFragment {

    /**
     * Category ids passed to NewsListFragment.newInstance, one for each tab.
     */
    private static final String ID_SCIENTIFIC_ACHIEVEMENTS = "5";
    private static final String INDUSTRY_INTRODUCTION = "6";
    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_top_tab2;
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        return new StatusView(findViewById(R.id.content_layout));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager());
        adapter.addFragment(NewsListFragment.newInstance(ID_SCIENTIFIC_ACHIEVEMENTS, true), "科研成果");
        adapter.addFragment(NewsListFragment.newInstance(INDUSTRY_INTRODUCTION, true), "行业介绍");
        viewPager.setAdapter(adapter);

        // The pager already has its adapter at this point, so linking the tab strip can read both
        // page titles.
        tabLayout.setTabAdapter(new TopTextTabAdapter());
        tabLayout.setupWithViewPager(viewPager);
    }
}
