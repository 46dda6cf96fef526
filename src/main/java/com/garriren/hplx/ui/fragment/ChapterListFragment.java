/*
 * Pages training topics from the server into a two-column grid. Tapping a topic opens a popup of
 * its chapters. The chapters are fetched once per topic id and then served from mChapters on later
 * taps. Choosing a chapter in the popup starts the chapter detail screen with the whole list and
 * the chosen index, but only if the login check passes.
 */
package com.garriren.hplx.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garriren.hplx.base.BaseListFragment;
import com.garriren.hplx.bean.Chapter;
import com.garriren.hplx.bean.TrainQuestion;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.ChapterDetailActivity;
import com.garriren.hplx.ui.adapter.ChapterListAdapter;
import com.garriren.hplx.ui.popup.ChapterPopup;
import com.evrolia.mvvm.library.rx.RxDialog;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterListFragment extends BaseListFragment<TrainQuestion, ChapterListAdapter> {

  /**
   * Caches chapters by topic id, so a refreshed or reordered list still finds each topic's own
   * chapters.
   */
  private Map<String, List<Chapter>> mChapters = new HashMap<>();

  @Override
  protected ChapterListAdapter createAdapter() {
    return new ChapterListAdapter();
  }

  @Override
  protected void initRecyclerView() {
    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
    recyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(
        (adapter, view, position) -> {
          TrainQuestion item = mAdapter.getItem(position);

          // A cache hit opens the popup without a network call; a miss fetches and caches.
          List<Chapter> chapters = mChapters.get(item.getId());
          if (chapters != null) {
            showChapterPopup(chapters);
          } else {
            requestChapterList(item);
          }
        });
    mAdapter.notifyDataSetChanged();
  }

  private void requestChapterList(TrainQuestion item) {
    // A progress dialog is shown while loading. The result is cached before the popup opens, so
    // the next tap on the same topic is served from the cache. A failed request caches nothing, so
    // tapping again retries.
    ApiManager.getChapterList(item.getId())
        .compose(RxDialog.showProgress(mContext, "读取章节中..", true))
        .map(RxData::get)
        .doOnNext(
            chapters -> {
              mChapters.put(item.getId(), chapters);
              showChapterPopup(chapters);
            })
        .doOnError(e -> ApiHelper.toastError(e, "无法获取章节列表"))
        .to(autoDispose())
        .subscribe(chapters -> {}, e -> {});
  }

  private void showChapterPopup(List<Chapter> chapters) {
    ChapterPopup chapterPopup = new ChapterPopup(mContext, chapters);
    chapterPopup.dismissOnBackPressed(true);
    chapterPopup.setOnChapterSelectListener((chapter, position) -> {
      // If checkLogin returns false, selecting a chapter does nothing here.
      if (UserManager.get().checkLogin()) ChapterDetailActivity.start(chapters, position);
    });
    chapterPopup.show();
  }

  @Override
  protected Observable<RxData<List<TrainQuestion>>> fetchData() {
    // Only the trainLevel list of each page response is used as the grid's items.
    return ApiManager.getTranList(mPage).map(l -> RxData.of(l.getTrainLevel()));
  }
}
