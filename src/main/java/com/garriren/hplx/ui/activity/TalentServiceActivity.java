/*
 * Talent service screen, opened from the home page for a talent user: two bottom tabs, the
 * talent demands (TalentDemandListFragment, which adds demands through AddTalentDemandActivity)
 * and the talent news (TalentNewsFragment), under a top bar whose right text opens the notices
 * (TalentNotificationActivity).
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.ui.adapter.BottomTextTabAdapter;
import com.garriren.hplx.ui.fragment.TalentDemandListFragment;
import com.garriren.hplx.ui.fragment.TalentNewsFragment;
import com.garriren.hplx.widget.CustomTabLayout;
import com.garriren.hplx.widget.TopBarView;
import com.evrolia.mvvm.library.base.adapter.SimpleFragmentPagerAdapter;

/**
 * 人才服务
 */
public class TalentServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_tab);
        TopBarView topbar = findViewById(R.id.topbar);
        ViewPager viewPager = findViewById(R.id.view_pager);
        CustomTabLayout tabLayout = findViewById(R.id.tab_layout);

        topbar.setCenterString("人才服务");
        topbar.setRightString("通知公告");
        topbar.setRightTvClickListener(() -> ActivityUtils.startActivity(TalentNotificationActivity.class));

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TalentDemandListFragment(), "人才需求");
        adapter.addFragment(new TalentNewsFragment(), "人才资讯");
        viewPager.setAdapter(adapter);
        tabLayout.setTabAdapter(new BottomTextTabAdapter());
        tabLayout.setupWithViewPager(viewPager);
    }
}
