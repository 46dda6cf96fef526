/*
 * Shows a screen of activities: a banner pager filled from the response's top items and a list
 * below filled from its list items. onCreate sets up the list adapter, a status view around the
 * list and the pager indicator, then fetchData requests the data; showData fills both parts on
 * success. The page-level status view from onCreateStatusView calls fetchData again on reload. The
 * banner plays only between onResume and onPause.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.ActivityList;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.ActivityBannerAdapter;
import com.garriren.hplx.ui.adapter.MoreActivityAdapter;
import com.evrolia.mvvm.library.widget.CustomViewPager;
import com.evrolia.mvvm.library.widget.PagerIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ActivityListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.indicator_view)
    PagerIndicatorView indicatorView;

    private MoreActivityAdapter listAdapter;
    /**
     * Status view around the list alone, so the list can show an empty state while the banner
     * above stays visible; it is separate from the page-level one that wraps contentLayout.
     */
    private StatusView listStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new MoreActivityAdapter();
        recyclerView.setAdapter(listAdapter);

        listStatusView = new StatusView(recyclerView);

        indicatorView.setDrawable(R.drawable.ic_banner_indicator_checked, R.drawable.ic_banner_indicator_unchecked);
        indicatorView.setupWithViewPager(viewPager);
        fetchData();
    }

    /**
     * Loading is shown on subscribe, a result goes to showData and an error to showErrorView; the
     * subscription is handed to autoDispose().
     */
    private void fetchData() {
        ApiManager.getActivityList()
                .doOnSubscribe(disposable -> showLoadingView())
                .doOnNext(this::showData)
                .doOnError(e -> showErrorView())
                .to(autoDispose())
                .subscribe();
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        StatusView statusView = new StatusView(contentLayout);
        statusView.setReloadListener(v -> fetchData());
        return statusView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Autoplay restarts on every resume and is stopped in onPause, so the pager does not keep
        // switching while the screen is hidden.
        viewPager.startPlay(5000, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewPager.stopPlay();
    }

    private void showData(ActivityList data) {
        showContentView();

        List<ActivityList.ActivityItem> topList = data.getTop();
        // A null top list becomes a new list, and an empty one gets the EMPTY_AD placeholder, so
        // the banner adapter always gets at least one item; e.g. top = [] yields [EMPTY_AD].
        if (topList == null) {
            topList = new ArrayList<>();
        }
        if (topList.isEmpty()) {
            topList.add(ActivityBannerAdapter.EMPTY_AD);
        }
        viewPager.setAdapter(new ActivityBannerAdapter(topList));
        // isEmpty is true for both a null and an empty list, and either shows the list's empty
        // view instead of calling setNewInstance.
        if (ObjectUtils.isEmpty(data.getList())) {
            listStatusView.showEmptyView();
        } else {
            listStatusView.showContentView();
            listAdapter.setNewInstance(data.getList());
        }
    }
}
