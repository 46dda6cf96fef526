/*
 * Hosts a list of child fragments supplied by the caller in a ViewPager, with a tab strip above
 * it. newInstance stores the lists in fields. onViewCreated wraps them in a pager adapter on the
 * child fragment manager and links the tab strip to the pager. The tab strip is hidden when there
 * is at most one page.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseFragment;
import com.garriren.hplx.ui.adapter.TopTextTabAdapter;
import com.garriren.hplx.widget.CustomTabLayout;
import com.evrolia.mvvm.library.base.adapter.SimpleFragmentPagerAdapter;

import java.util.List;

public class TabFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * These are set only by newInstance and are not stored in the arguments, so they are null if
     * the system recreates this fragment itself.
     */
    List<Fragment> fragments;
    List<String> titles;

    public static TabFragment newInstance(List<Fragment> fragments, List<String> titles) {
        TabFragment fragment = new TabFragment();
        fragment.fragments = fragments;
        fragment.titles = titles;
        return fragment;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_top_tab1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A null list or a single page hides the tab row. For example, one page gives GONE and two
        // pages give VISIBLE.
        if (fragments == null || fragments.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(viewPager);
        }
        tabLayout.setTabAdapter(new TopTextTabAdapter());
        tabLayout.setupWithViewPager(viewPager);
    }
}
