/*
 * Pages blackboard news for one id, filtered by the search keyword. Tapping a row opens the
 * article detail screen, and tapping its avatar opens the author's profile. isTalentNews only
 * changes which start variant of BlackboardNewsDetailActivity is used.
 */
package com.garriren.hplx.ui.fragment;

import com.garriren.hplx.R;
import com.garriren.hplx.bean.NewsDetail;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.BlackboardNewsDetailActivity;
import com.garriren.hplx.ui.activity.ProfileActivity;
import com.garriren.hplx.ui.adapter.NewsListAdapter;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class NewsListFragment extends BaseSearchFragment<NewsDetail, NewsListAdapter> {
  private String id;
  private boolean isTalentNews;

  /**
   * id and isTalentNews are set as plain fields, not arguments; this overload is the same as
   * passing false.
   */
  public static NewsListFragment newInstance(String id) {
    NewsListFragment fragment = new NewsListFragment();
    fragment.id = id;
    fragment.isTalentNews = false;
    return fragment;
  }

  public static NewsListFragment newInstance(String id, boolean isTalentNews) {
    NewsListFragment fragment = new NewsListFragment();
    fragment.id = id;
    fragment.isTalentNews = isTalentNews;
    return fragment;
  }

  @Override
  protected NewsListAdapter createAdapter() {
    return new NewsListAdapter();
  }

  @Override
  protected Observable<RxData<List<NewsDetail>>> fetchData() {
    return ApiManager.getBlackboardNewsList(id, mPage, keyword);
  }

  @Override
  protected void initAdapter() {
    super.initAdapter();
    mAdapter.setOnItemClickListener(
        (adapter, view, position) -> {
          NewsDetail item = mAdapter.getItem(position);
          // Talent news uses the three-argument start with a title and false; other news uses the
          // one-argument start.
          if (isTalentNews)
            BlackboardNewsDetailActivity.start(item.getId(), "资讯", false);
          else
            BlackboardNewsDetailActivity.start(item.getId());
        });
    // The avatar has to be registered as a child click view before the child listener can receive
    // taps on it.
    mAdapter.addChildClickViewIds(R.id.iv_avatar);
    mAdapter.setOnItemChildClickListener(
        (adapter, view, position) -> {
          if (view.getId() == R.id.iv_avatar) {
            NewsDetail item = mAdapter.getItem(position);
            ProfileActivity.showUserProfile(item.getUid());
          }
        });
  }
}
