/*
 * Shows ranking categories as swipeable pages under a tab strip. onCreate reads an optional
 * category id from the launch intent. fetchData loads the category list and switches the status
 * view between loading, empty, error and content. showData builds one page per top-level category:
 * a plain list for a category without children, and a nested tab page for one with children. It
 * then opens the page that holds the requested id and keeps the top bar title in step with the
 * selected page, and the status view's reload action runs fetchData again.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.Category;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.BottomTextTabAdapter;
import com.garriren.hplx.ui.fragment.RankListFragment;
import com.garriren.hplx.ui.fragment.RankTabFragment;
import com.garriren.hplx.widget.CustomTabLayout;
import com.garriren.hplx.widget.TopBarView;
import com.evrolia.mvvm.library.base.adapter.SimpleFragmentPagerAdapter;

import java.util.List;

public class RankActivity extends BaseActivity {

    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;

    private String showCategoryId;

    /**
     * Launches with no extra, so showCategoryId is null and the first page is selected.
     */
    public static void start() {
        ActivityUtils.startActivity(RankActivity.class);
    }

    /**
     * The "showCategoryId" key must match the one read in onCreate.
     */
    public static void start(String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("showCategoryId", categoryId);
        ActivityUtils.startActivity(bundle, RankActivity.class);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_tab);
        ButterKnife.bind(this);
        showCategoryId = getIntent().getStringExtra("showCategoryId");
        fetchData();
    }

    private void fetchData() {
        // The loading view appears when the request is subscribed. Errors go to the error view, so
        // subscribe needs no error consumer.
        ApiManager.getRankCategory()
                .doOnSubscribe(disposable -> showLoadingView())
                .doOnNext(rxData -> {
                    // A null or empty list shows the empty state rather than a pager with no
                    // pages.
                    List<Category> data = rxData.get();
                    if (ObjectUtils.isEmpty(data)) {
                        showEmptyView();
                    } else {
                        showContentView();
                        showData(data);
                    }
                })
                .doOnError(throwable -> showErrorView())
                .to(autoDispose())
                .subscribe();
    }

    private void showData(List<Category> data) {
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        // locate the tab (and child tab) holding showCategoryId
        int tabIndex = -1;
        // Stays -1 unless the match is a child; only the matching tab's RankTabFragment gets it.
        int childIndex = -1;
        int size = data.size();
        for (int i = 0; i < size; i++) {
            Category category = data.get(i);
            List<Category> child = category.getChild();
            // The search runs only while an id was given and no tab has matched yet. The
            // category's own id is tested before its children.
            if (!TextUtils.isEmpty(showCategoryId) && tabIndex == -1) {
                if (TextUtils.equals(showCategoryId, category.getId())) {
                    tabIndex = i;
                } else if (ObjectUtils.isNotEmpty(child)) {
                    int childSize = child.size();
                    for (int j = 0; j < childSize; j++) {
                        Category childCategory = child.get(j);
                        if (TextUtils.equals(showCategoryId, childCategory.getId())) {
                            tabIndex = i;
                            childIndex = j;
                        }
                    }
                }
            }
            // A category with no children gets a RankListFragment keyed by its own id. Example: if
            // the requested id is the second child of the category at index 1, then tabIndex is 1
            // and childIndex is 1, so that tab's RankTabFragment receives 1 and every other tab
            // receives -1.
            adapter.addFragment(ObjectUtils.isEmpty(child) ? RankListFragment.newInstance(category.getId())
                    : RankTabFragment.newInstance(child, i == tabIndex ? childIndex : -1), category.getName());
        }
        viewPager.setAdapter(adapter);
        tabLayout.setTabAdapter(new BottomTextTabAdapter());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page titles are the category names passed to addFragment, so the top bar shows
                // the selected category's name.
                topbar.setCenterString(adapter.getPageTitle(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With no match, or no id, this falls back to the first page. setCurrentItem(0) on a pager
        // already at page 0 does not fire onPageSelected, so the title is set by hand below.
        if (tabIndex < 0) tabIndex = 0;
        viewPager.setCurrentItem(tabIndex);
        // The count check avoids asking for a title when the adapter has no pages.
        if (adapter.getCount() != 0)
            topbar.setCenterString(adapter.getPageTitle(tabIndex));
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        // The status view wraps contentLayout. Its reload action runs fetchData again, which
        // rebuilds the adapter from fresh data.
        StatusView view = new StatusView(contentLayout);
        view.setReloadListener(v -> fetchData());
        return view;
    }
}
