/*
 * The training page: a banner of the training adverts (TrainBannerAdapter: a web page or a live)
 * over three tabs, the quiz topics (ChapterListFragment), the training videos by training
 * category (TrainVideoFragment) and the video courses by video category (VideoTabFragment).
 * Without adverts, or when they fail to load, the banner shows its "coming soon" page.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ObjectUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.bean.AdData;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.TopTextTabAdapter;
import com.garriren.hplx.ui.adapter.TrainBannerAdapter;
import com.garriren.hplx.ui.fragment.ChapterListFragment;
import com.garriren.hplx.ui.fragment.TrainVideoFragment;
import com.garriren.hplx.ui.fragment.VideoTabFragment;
import com.garriren.hplx.widget.CustomTabLayout;
import com.evrolia.mvvm.library.base.adapter.SimpleFragmentPagerAdapter;
import com.evrolia.mvvm.library.rx.RxUtils;
import com.evrolia.mvvm.library.widget.CustomViewPager;
import com.evrolia.mvvm.library.widget.PagerIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class TrainActivity2 extends BaseActivity {

    private CustomViewPager bannerPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train2);
        bannerPager = findViewById(R.id.banner_pager);
        PagerIndicatorView indicatorView = findViewById(R.id.indicator_view);
        ViewPager viewPager = findViewById(R.id.view_pager);
        CustomTabLayout tabLayout = findViewById(R.id.tab_layout);

        indicatorView.setDrawable(R.drawable.ic_banner_indicator_checked, R.drawable.ic_banner_indicator_unchecked);
        indicatorView.setupWithViewPager(bannerPager);

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ChapterListFragment(), "闯关答题");
        adapter.addFragment(new TrainVideoFragment(), "培训视频");
        adapter.addFragment(new VideoTabFragment(), "视频课程");
        viewPager.setAdapter(adapter);
        tabLayout.setTabAdapter(new TopTextTabAdapter());
        tabLayout.setupWithViewPager(viewPager);

        fetchBanner();
    }

    private void fetchBanner() {
        ApiManager.getTranIndex()
                .compose(RxUtils.ioMainThread())
                .doOnNext(trainList -> showBanner(trainList.getAd()))
                .doOnError(e -> showBanner(null))
                .to(autoDispose())
                .subscribe();
    }

    /**
     * A null or empty list becomes the one placeholder page.
     */
    private void showBanner(List<AdData> ads) {
        List<AdData> data = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(ads)) {
            data.addAll(ads);
        } else {
            data.add(TrainBannerAdapter.EMPTY_AD);
        }
        bannerPager.setAdapter(new TrainBannerAdapter(data));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner turns every 5 s while the page is in front.
        bannerPager.startPlay(5000, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerPager.stopPlay();
    }
}
