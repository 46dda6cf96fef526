/*
 * The user's favourites in two tabs, training videos and blackboard news, each a FavoriteFragment
 * of its type. The top bar's search button opens a search of the favourites of the current tab.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ResourceUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.ui.adapter.TopTextTabAdapter;
import com.garriren.hplx.ui.fragment.BaseSearchFragment;
import com.garriren.hplx.ui.fragment.FavoriteFragment;
import com.garriren.hplx.widget.CustomTabLayout;
import com.garriren.hplx.widget.TopBarView;
import com.evrolia.mvvm.library.base.adapter.SimpleFragmentPagerAdapter;

public class FavoriteActivity extends BaseActivity {

    /**
     * The favourite type of each pager page, in page order.
     */
    private final String[] types = {FavoriteFragment.TYPE_TRAIN_VIDEO, FavoriteFragment.TYPE_NEWS};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        TopBarView topbar = findViewById(R.id.topbar);
        ViewPager viewPager = findViewById(R.id.view_pager);
        CustomTabLayout tabLayout = findViewById(R.id.tab_layout);

        topbar.setRightTvDrawableRight(ResourceUtils.getDrawable(R.drawable.ic_search));
        topbar.setRightTvClickListener(() -> {
            Bundle bundle = BaseSearchFragment.searchArguments();
            bundle.putString("type", types[viewPager.getCurrentItem()]);
            FragmentNav.startFragment(FavoriteFragment.class, bundle);
        });

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(FavoriteFragment.newInstance(types[0]), "视频");
        adapter.addFragment(FavoriteFragment.newInstance(types[1]), "黑板报");
        viewPager.setAdapter(adapter);
        tabLayout.setTabAdapter(new TopTextTabAdapter());
        tabLayout.setupWithViewPager(viewPager);
    }
}
