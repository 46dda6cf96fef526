/*
 * Lists training history with the keyword search and paging supplied by the base search fragment.
 * Tapping an entry shows a popup of chapters for its level. Each level id's chapter list is
 * fetched once under a progress dialog and cached in mChapters, so later taps on any entry of that
 * level open the popup without a new request. Picking a chapter opens the chapter detail screen
 * only when the login check passes.
 */
package com.garriren.hplx.ui.fragment;

import com.garriren.hplx.bean.Chapter;
import com.garriren.hplx.bean.TrainHistory;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.ChapterDetailActivity;
import com.garriren.hplx.ui.adapter.TrainHistoryListAdapter;
import com.garriren.hplx.ui.popup.ChapterPopup;
import com.evrolia.mvvm.library.rx.RxDialog;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainHistoryListFragment extends BaseSearchFragment<TrainHistory, TrainHistoryListAdapter> {

  /**
   * A cache keyed by level id. The shown code only adds to it, so fetched chapters stay for the
   * life of this fragment.
   */
  private Map<String, List<Chapter>> mChapters = new HashMap<>();

  @Override
  protected TrainHistoryListAdapter createAdapter() {
    return new TrainHistoryListAdapter();
  }

  @Override
  protected void initRecyclerView() {
    super.initRecyclerView();
    mAdapter.setOnItemClickListener((adapter, view, i) -> {
      TrainHistory item = mAdapter.getItem(i);
      final String levelId = item.getLevelId();
      final List<Chapter> chapters = mChapters.get(levelId);
      if (chapters != null) {
        showChapterPopup(chapters);
      } else {
        requestChapterList(levelId);
      }
    });
  }

  private void requestChapterList(String levelId) {
    ApiManager.getChapterList(levelId)
      .compose(RxDialog.showProgress(mContext, "读取章节中..", true))
      .map(RxData::get)
      .doOnNext(chapters -> {
        mChapters.put(levelId, chapters);
        showChapterPopup(chapters);
      })
      .doOnError(e -> ApiHelper.toastError(e, "无法获取章节列表"))
      .to(autoDispose())
      .subscribe();
  }

  private void showChapterPopup(List<Chapter> body) {
    ChapterPopup chapterPopup = new ChapterPopup(mContext, body);
    chapterPopup.dismissOnBackPressed(true);
    chapterPopup.setOnChapterSelectListener((chapter, i) -> {
      if(UserManager.get().checkLogin()) {
        // The whole list and the chosen index are passed, so the detail screen receives every
        // chapter of the level.
        ChapterDetailActivity.start(body, i);
      }
    });
    chapterPopup.show();
  }

  @Override
  protected Observable<RxData<List<TrainHistory>>> fetchData() {
    return ApiManager.getTrainHistoryList(keyword, mPage);
  }
}
