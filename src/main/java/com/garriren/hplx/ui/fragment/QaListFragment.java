/*
 * Shows the Q&A entries of one category id as a single-column list with thin dividers, loaded in a
 * single request with paging and refresh turned off. fetchData requests the contact-us data for id
 * and keeps only the entries whose cateid equals that same id. Missing data or a missing Q&A list
 * gives an empty result.
 */
package com.garriren.hplx.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseListFragment;
import com.garriren.hplx.bean.ContactUsData;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.QaAdapter;
import com.evrolia.mvvm.library.rx.bean.RxData;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class QaListFragment extends BaseListFragment<ContactUsData.QaData, QaAdapter> {
  private String id;

  public static QaListFragment newInstance(String id) {
    QaListFragment fragment = new QaListFragment();
    fragment.id = id;
    return fragment;
  }

  @Override
  protected void initRecyclerView() {
    // The base setup runs first; the over-scroll mode, layout manager and divider are then applied
    // on top of it.
    super.initRecyclerView();
    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    // The divider is 1pt, converted to pixels so it keeps the same size on any screen density.
    recyclerView.addItemDecoration(
        new HorizontalDividerItemDecoration.Builder(mContext)
            .colorResId(R.color.color_F2F2F2)
            .size(AdaptScreenUtils.pt2Px(1))
            .build());
  }

  @Override
  protected QaAdapter createAdapter() {
    return new QaAdapter();
  }

  @Override
  protected Observable<RxData<List<ContactUsData.QaData>>> fetchData() {
    return ApiManager.getContactUsData(id)
        .map(
            data -> {
              ContactUsData contactUsData = data.get();
              // For entries with cateids "a", "b" and "a" and an id of "a", two entries are kept
              // in their original order; TextUtils.equals also lets a null id match only null
              // cateids.
              if (contactUsData != null && contactUsData.getQa() != null) {
                List<ContactUsData.QaData> qaList = new ArrayList<>();
                for (ContactUsData.QaData qaInfo : contactUsData.getQa()) {
                  if (TextUtils.equals(qaInfo.getCateid(), id)) {
                    qaList.add(qaInfo);
                  }
                }
                return RxData.of(qaList);
              } else {
                return RxData.empty();
              }
            });
  }

  @Override
  protected int bindLayoutId() {
    return R.layout.fragment_base_list;
  }

  @Override
  protected boolean isEnableLoadMore() {
    // Every entry arrives in one response, so there is no next page to load.
    return false;
  }

  @Override
  protected boolean isEnableRefresh() {
    // Pull-to-refresh is off, so the list loads only once when the fragment starts.
    return false;
  }
}
