/*
 * The blackboard news: loads the news categories, then adds a TabFragment with one
 * NewsListFragment per category. The top bar's search button opens a news search across all
 * categories through FragmentNav.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ResourceUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.Category;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.fragment.BaseSearchFragment;
import com.garriren.hplx.ui.fragment.NewsListFragment;
import com.garriren.hplx.ui.fragment.TabFragment;
import com.garriren.hplx.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class BlackboardNewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blackboard_news);
        TopBarView topbar = findViewById(R.id.topbar);
        topbar.setRightTvDrawableRight(ResourceUtils.getDrawable(R.drawable.ic_search));
        // The search list has no category, so it searches the news of all categories.
        topbar.setRightTvClickListener(() ->
                FragmentNav.startFragment(NewsListFragment.class, BaseSearchFragment.searchArguments()));
        fetchData();
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        StatusView statusView = new StatusView(findViewById(R.id.fragment_container));
        statusView.setReloadListener(v -> fetchData());
        return statusView;
    }

    private void fetchData() {
        ApiManager.getBlackboardNewsCategory()
                .doOnSubscribe(disposable -> showLoadingView())
                .doOnNext(categories -> {
                    showContentView();
                    List<Fragment> fragments = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    for (Category category : categories) {
                        fragments.add(NewsListFragment.newInstance(category.getId()));
                        titles.add(category.getName());
                    }
                    // replace, so a reload after an earlier success shows one set of tabs.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, TabFragment.newInstance(fragments, titles))
                            .commit();
                })
                .doOnError(e -> showErrorView())
                .to(autoDispose())
                .subscribe();
    }
}
