/*
 * Pages the user's learning history into a single-column list. fetchData sends an empty first
 * argument with the current page, so the keyword that BaseSearchFragment holds is not sent with
 * this request.
 */
package com.garriren.hplx.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garriren.hplx.bean.LearnHistory;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.LearnHistoryAdapter;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class LearnHistoryListFragment extends BaseSearchFragment<LearnHistory, LearnHistoryAdapter> {

  @Override
  protected LearnHistoryAdapter createAdapter() {
    return new LearnHistoryAdapter();
  }

  @Override
  protected void initRecyclerView() {
    // This override sets up the layout manager and adapter without calling the base
    // initRecyclerView.
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.setAdapter(mAdapter);
  }

  @Override
  protected Observable<RxData<List<LearnHistory>>> fetchData() {
    return ApiManager.getLearnHistoryList("", mPage);
  }
}
