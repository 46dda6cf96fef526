/*
 * Generic paged-list fragment built on a SmartRefreshLayout wrapping a RecyclerView. refresh
 * resets to page 1 and replaces the adapter data. loadNextPage is driven by the adapter's
 * load-more module: it advances mPage and appends results. Subclasses supply createAdapter, and
 * fetchData, which must read mPage to know which page to return. When saveInstantData is set, the
 * adapter's list survives view destruction and is shown again without a request when the view is
 * recreated.
 */
package com.garriren.hplx.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.base.statusview.StatusView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;
import com.evrolia.mvvm.library.rx.RxUtils;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public abstract class BaseListFragment<T, A extends BaseRecyclerAdapter<T, BaseViewHolder>>
        extends BaseFragment {

    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    protected A mAdapter;
    /**
     * Page numbers start at 1, which is the value refresh resets to.
     */
    protected int mPage = 1;
    /**
     * Holds only the latest refresh subscription, so a new refresh can cancel it. Next-page loads
     * are not stored here.
     */
    protected Disposable currentRequest;
    /**
     * The latest next-page subscription, which a refresh cancels.
     */
    protected Disposable nextPageRequest;
    protected boolean autoLoadData = true;
    protected boolean enableLoadMore = true;
    protected boolean enableRefresh = true;
    protected boolean saveInstantData = true;
    /**
     * Keeps list data from onDestroyView to the next onViewCreated.
     */
    private List<T> instantData;
    /**
     * True from view creation until the first refresh result arrives or a saved list is shown. It
     * decides whether the full-screen loading and error views are used.
     */
    private boolean isFirstLoad = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the adapter must exist before the recycler view is given it, and before
        // any refresh or restore below.
        initAdapter();
        initRefreshLayout();
        initRecyclerView();

        isFirstLoad = true;

        // A saved non-empty list is shown directly and no request is made. A saved empty list
        // falls through to the auto-load branch.
        if (saveInstantData && ObjectUtils.isNotEmpty(instantData)) {
            mAdapter.setNewInstance(instantData);
            instantData = null;
            isFirstLoad = false;
        } else if (isAutoLoadData()) {
            refresh();
        }
    }

    public void setAutoLoadData(boolean autoLoadData) {
        this.autoLoadData = autoLoadData;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setsSaveInstantData(boolean saveInstantData) {
        this.saveInstantData = saveInstantData;
    }

    protected boolean isAutoLoadData() {
        return autoLoadData;
    }

    protected boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    protected boolean isEnableRefresh() {
        return enableRefresh;
    }

    protected boolean isSaveInstantData() {
        return saveInstantData;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (saveInstantData) {
            // Keeps the adapter's list reference itself, not a copy made here.
            instantData = mAdapter.getData();
        }
        mAdapter = null;
        currentRequest = null;
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        StatusView statusView = new StatusView(refreshLayout);
        // The status view's reload action runs a full refresh.
        statusView.setReloadListener(v -> refresh());
        return statusView;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_base_list;
    }

    protected void initAdapter() {
        mAdapter = createAdapter();
        if (isEnableLoadMore()) {
            // Load-more is driven only by the adapter's module. The refresh layout's own load-more
            // is turned off in initRefreshLayout.
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadNextPage);
        }
    }

    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    protected void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(false);

        if (isEnableRefresh()) {
            refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
            refreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        } else {
            refreshLayout.setEnableRefresh(false);
        }
    }

    public void refresh() {
        // Cancels an in-flight refresh, so a slow earlier response cannot overwrite a newer one.
        if (currentRequest != null) {
            currentRequest.dispose();
        }
        // Cancels an in-flight next-page load too, so it cannot move the page or append a stale
        // page to the new list; its footer shows the failed state, which a tap retries.
        if (nextPageRequest != null && !nextPageRequest.isDisposed()) {
            nextPageRequest.dispose();
            mAdapter.getLoadMoreModule().loadMoreFail();
        }

        mPage = 1;

        currentRequest = fetchData()
                .compose(RxUtils.ioMainThread())
                .doOnSubscribe(disposable -> {
                    // Only the first load shows the full-screen loading view. Later refreshes rely
                    // on the pull header.
                    if (isFirstLoad) {
                        showLoadingView();
                    }
                })
                .doOnNext(data -> {
                    // Any delivered result ends the first-load phase, even when the list is empty.
                    isFirstLoad = false;
                    onRefresh(data);
                })
                .doOnError(e -> {
                    if (isFirstLoad) {
                        showErrorView();
                    }
                    // On success, onRefresh stops the header. On error it is stopped here.
                    refreshLayout.finishRefresh();
                })
                .to(autoDispose())
                .subscribe(data -> {}, e -> {});
    }

    public void loadNextPage() {
        // Incremented before fetchData runs, so fetchData sees the new page. For example, from
        // page 1 it requests page 2, and a failure moves back to 1 in onLoadMoreFailed. A refresh
        // cancels this request.
        mPage += 1;
        nextPageRequest = fetchData()
                .compose(RxUtils.ioMainThread())
                .doOnNext(data -> {
                    onReceiveNextPage(data);
                })
                .doOnError(e -> {
                    onLoadMoreFailed();
                })
                .to(autoDispose())
                .subscribe(data -> {}, e -> {});
    }

    protected void onLoadMoreFailed() {
        mAdapter.getLoadMoreModule().loadMoreFail();
        mPage -= 1;
    }

    protected void onReceiveNextPage(RxData<List<T>> data) {
        // An empty or null page marks the list as fully loaded.
        if (ObjectUtils.isEmpty(data.get())) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.addData(data.get());
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    protected void onRefresh(RxData<List<T>> data) {
        refreshLayout.finishRefresh();
        // Replaces all rows. An empty or null result switches to the empty view and any other
        // result to the content view.
        mAdapter.setNewInstance(data.get());
        if (ObjectUtils.isEmpty(data.get())) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    protected abstract A createAdapter();

    /**
     * Called for both refresh and next-page loads. Implementations must build the request from
     * mPage.
     */
    protected abstract Observable<RxData<List<T>>> fetchData();
}
