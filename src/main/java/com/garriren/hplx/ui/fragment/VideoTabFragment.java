/*
 * Loads the list of video categories and turns it into a tabbed pager with one VideoListFragment2
 * per category, keyed by the category id and titled with its name. requestData runs once the view
 * exists and again from the status view's reload action. It shows the loading state on subscribe,
 * then the empty, content or error state depending on the result. autoDispose ties the
 * subscription to the fragment.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseFragment;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.Category;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.TopTextTabAdapter;
import com.garriren.hplx.widget.CustomTabLayout;
import com.evrolia.mvvm.library.base.adapter.SimpleFragmentPagerAdapter;

public class VideoTabFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @BindView(R.id.tab_line)
    View tabLine;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected IBaseStatusView onCreateStatusView() {
        // The status overlay covers content_layout, and its reload action re-runs the whole
        // category request.
        StatusView statusView = new StatusView(findViewById(R.id.content_layout));
        statusView.setReloadListener(view -> requestData());
        return statusView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestData();
    }

    private void requestData() {
        ApiManager.getVideoCategory()
                .doOnSubscribe(disposable -> showLoadingView())
                .doOnNext(listRxData -> {
                    // A null or empty category list shows the empty state and leaves the pager and
                    // tabs as they were.
                    if (ObjectUtils.isEmpty(listRxData.get())) {
                        showEmptyView();
                    } else {
                        // Page fragments go to the child fragment manager, so they belong to this
                        // fragment rather than to the hosting activity.
                        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager());
                        for (Category category : listRxData.get()) {
                            pagerAdapter.addFragment(VideoListFragment2.newInstance(category.getId()), category.getName());
                        }
                        // With a single category the tab strip and its divider line are hidden
                        // because there is nothing to switch between; with two or more both are
                        // shown.
                        if (pagerAdapter.getCount() <= 1) {
                            tabLayout.setVisibility(View.GONE);
                            tabLine.setVisibility(View.GONE);
                        } else {
                            tabLayout.setVisibility(View.VISIBLE);
                            tabLine.setVisibility(View.VISIBLE);
                            tabLayout.setupWithViewPager(viewPager);
                        }
                        viewPager.setAdapter(pagerAdapter);
                        tabLayout.setTabAdapter(new TopTextTabAdapter());
                        tabLayout.setupWithViewPager(viewPager);
                        showContentView();
                    }
                })
                .doOnError(throwable -> showErrorView())
                .to(autoDispose())
                .subscribe();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_top_tab2;
    }
}
