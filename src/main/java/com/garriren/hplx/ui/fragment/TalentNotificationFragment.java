/*
 * Lists talent notifications page by page, separated by 1 pt grey dividers. Tapping an item opens
 * a text detail screen with that item's description. fetchData unwraps the response's list with
 * map so that the base list class receives it in RxData form.
 */
package com.garriren.hplx.ui.fragment;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseListFragment;
import com.garriren.hplx.bean.TalentNotificationListItem;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.TextDetailActivity;
import com.garriren.hplx.ui.adapter.TalentNotificationAdapter;
import com.evrolia.mvvm.library.rx.bean.RxData;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class TalentNotificationFragment extends BaseListFragment<TalentNotificationListItem, TalentNotificationAdapter> {


  @Override
  protected TalentNotificationAdapter createAdapter() {
    return new TalentNotificationAdapter();
  }

  @Override
  protected void initRecyclerView() {
    super.initRecyclerView();
    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
      .size(AdaptScreenUtils.pt2Px(1)).colorResId(R.color.color_DDDDDD)
      .build());
    // The click position indexes the adapter's data, so getItem returns the tapped notification.
    mAdapter.setOnItemClickListener((adapter, view, i) -> TextDetailActivity.start("通知公告", mAdapter.getItem(i).getDescription()));
  }

  @Override
  protected Observable<RxData<List<TalentNotificationListItem>>> fetchData() {
    // mPage is the page counter kept by the base list class.
    return ApiManager.getTalentNotifications(mPage).map(it -> RxData.of(it.getList()));
  }
}
