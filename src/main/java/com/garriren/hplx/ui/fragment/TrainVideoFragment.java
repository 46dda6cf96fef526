/*
 * Loads the training index and turns each returned category into a VideoListFragment page, using
 * the category name as its title. It then adds a TabFragment holding those pages to the fragment
 * container. The shared layout's top bar is hidden. The loading view shows while the request runs,
 * success shows the content, and failure shows the error view, whose reload listener calls
 * fetchData again.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseFragment;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.Category;
import com.garriren.hplx.bean.TrainList;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.widget.TopBarView;
import com.evrolia.mvvm.library.rx.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainVideoFragment extends BaseFragment {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_blackboard_news;
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        StatusView statusView = new StatusView(findViewById(R.id.fragment_container));
        // The reload listener calls this class's private fetchData.
        statusView.setReloadListener(reloadView -> fetchData());
        return statusView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topbar.setVisibility(View.GONE);
        fetchData();
    }

    private void fetchData() {
        ApiManager.getTranIndex()
                .compose(RxUtils.ioMainThread())
                .doOnSubscribe(disposable -> showLoadingView())
                .map(TrainList::getCate)
                .doOnNext(categories -> {
                    showContentView();
                    List<Fragment> fragments = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    // Fragments and titles are filled in the same loop, so index i of each list
                    // refers to the same category. For example, categories A and B give pages [A,
                    // B] and titles [A, B].
                    for (Category category : categories) {
                        fragments.add(VideoListFragment.newInstance(category.getId()));
                        titles.add(category.getName());
                    }
                    // The TabFragment is a child of this fragment, so it is attached and removed
                    // together with it.
                    getChildFragmentManager().beginTransaction().add(R.id.fragment_container, TabFragment.newInstance(fragments, titles)).commit();
                })
                .doOnError(e -> {
                    showErrorView();
                })
                .to(autoDispose())
                .subscribe();
    }
}
