/*
 * The user's history in two tabs: learning history (the videos and articles opened) and training
 * history (the levels answered). The top bar's search button, shown on the training tab, opens a
 * search of the training history; the learning history has no keyword to search by.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ResourceUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.ui.adapter.TopTextTabAdapter;
import com.garriren.hplx.ui.fragment.BaseSearchFragment;
import com.garriren.hplx.ui.fragment.LearnHistoryListFragment;
import com.garriren.hplx.ui.fragment.TrainHistoryListFragment;
import com.garriren.hplx.widget.CustomTabLayout;
import com.garriren.hplx.widget.TopBarView;
import com.evrolia.mvvm.library.base.adapter.SimpleFragmentPagerAdapter;

public class TrainHistoryActivity2 extends BaseActivity {

    /**
     * The page of the training history in the pager.
     */
    private static final int PAGE_TRAIN_HISTORY = 1;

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
        setContentView(R.layout.activity_train_history2);
        ButterKnife.bind(this);
        topbar.setRightTvDrawableRight(ResourceUtils.getDrawable(R.drawable.ic_search));
        topbar.setRightTvClickListener(() ->
                FragmentNav.startFragment(TrainHistoryListFragment.class, BaseSearchFragment.searchArguments()));
        topbar.getRightTextView().setVisibility(View.GONE);

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LearnHistoryListFragment(), "学习记录");
        adapter.addFragment(new TrainHistoryListFragment(), "培训记录");
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                topbar.getRightTextView().setVisibility(position == PAGE_TRAIN_HISTORY ? View.VISIBLE : View.GONE);
            }
        });
        viewPager.setAdapter(adapter);
        tabLayout.setTabAdapter(new TopTextTabAdapter());
        tabLayout.setupWithViewPager(viewPager);
    }
}
