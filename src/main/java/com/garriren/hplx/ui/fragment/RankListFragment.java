/*
 * Supplies BaseListFragment with its adapter and one request for a single category's ranking. The
 * category id travels in the arguments bundle, so it comes back when the fragment is recreated.
 * onCreate reads it into categoryId, and every later fetchData passes it on to
 * ApiManager.getRankList.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;

import com.garriren.hplx.base.BaseListFragment;
import com.garriren.hplx.bean.RankData;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.RankListAdapter;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The ranking of one category (a RankActivity tab, or a child tab of RankTabFragment), loaded at
 * once with no paging; RankListAdapter marks the top three.
 */
public class RankListFragment extends BaseListFragment<RankData.ListBean, RankListAdapter> {

    private String categoryId;

    /**
     * The key "categoryId" must match the one read in onCreate; a fragment made with the plain
     * constructor has no arguments and keeps categoryId null.
     */
    public static RankListFragment newInstance(String categoryId) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryId = arguments.getString("categoryId");
        }
    }

    @Override
    protected RankListAdapter createAdapter() {
        return new RankListAdapter();
    }

    @Override
    protected Observable<RxData<List<RankData.ListBean>>> fetchData() {
        return ApiManager.getRankList(categoryId);
    }

    /**
     * With load more off, the whole ranking comes from one fetchData call, and there is never a
     * second page.
     */
    @Override
    protected boolean isEnableLoadMore() {
        return false;
    }
}
