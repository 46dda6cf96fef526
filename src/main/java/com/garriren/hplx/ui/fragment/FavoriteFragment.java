/*
 * Lists the user's favorites of one kind, either training videos or blackboard news, chosen by the
 * type argument; pages come from fetchData with the search keyword. The list follows favorite
 * toggles made elsewhere through EventBus FavoriteChangedEvent: new favorites are appended and
 * un-favorited ones are removed by link id. Tapping a row opens the matching detail screen. The
 * delete icon asks for confirmation, then un-favorites the item on the server and removes the row
 * only after that succeeds.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.garriren.hplx.R;
import com.garriren.hplx.bean.FavoriteListItem;
import com.garriren.hplx.bean.NewsDetail;
import com.garriren.hplx.bean.TrainVideo;
import com.garriren.hplx.event.FavoriteChangedEvent;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.BlackboardNewsDetailActivity;
import com.garriren.hplx.ui.activity.VideoDetailActivity;
import com.garriren.hplx.ui.adapter.FavoriteAdapter;
import com.evrolia.mvvm.library.popup.ConfirmPopup;
import com.evrolia.mvvm.library.rx.RxDialog;
import com.evrolia.mvvm.library.rx.bean.RxData;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteFragment extends BaseSearchFragment<FavoriteListItem, FavoriteAdapter> {
  /**
   * These values choose the list content and are also sent to the server as the favorite type in
   * getFavoriteList and doFavorite.
   */
  public static final String TYPE_TRAIN_VIDEO = "train_video";
  public static final String TYPE_NEWS = "blackboard";

  private String type;

  /**
   * type travels in the arguments Bundle and is read back in onCreate.
   */
  public static FavoriteFragment newInstance(String type) {
    FavoriteFragment fragment = new FavoriteFragment();
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Without arguments, type stays null and matches neither constant, so events are ignored and
      // row taps do nothing.
      type = arguments.getString("type");
    }
  }

  @Override
  protected boolean useEventBus() {
    // Returning true opts this fragment into EventBus, so onFavoriteChanged receives events on the
    // main thread.
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFavoriteChanged(FavoriteChangedEvent event) {
    FavoriteListItem item = null;
    boolean isFavorite = false;
    // Both this list's type and the payload class must match; for example, a NewsDetail event
    // reaching a train_video list leaves item null and is ignored.
    if (TextUtils.equals(type, TYPE_TRAIN_VIDEO) && event.data instanceof TrainVideo) {
      item = new FavoriteListItem();
      item.setCreateTime(((TrainVideo) event.data).getCreateTime());
      item.setLinkId(((TrainVideo) event.data).getId());
      item.setTitle(((TrainVideo) event.data).getName());
      item.setPic(((TrainVideo) event.data).getCoverImage());
      isFavorite = ((TrainVideo) event.data).getIsFavorite();
    } else if (TextUtils.equals(type, TYPE_NEWS) && event.data instanceof NewsDetail) {
      item = new FavoriteListItem();
      item.setCreateTime(((NewsDetail) event.data).getCreateTime());
      item.setLinkId(((NewsDetail) event.data).getId());
      item.setTitle(((NewsDetail) event.data).getTitle());
      item.setPic(((NewsDetail) event.data).getPic());
      isFavorite = ((NewsDetail) event.data).getIsFavorite();
    }
    if (item != null) {
      // A newly favorited item is added to the end of the loaded data, whatever its createTime.
      if (isFavorite) {
        mAdapter.getData().add(item);
        mAdapter.notifyDataSetChanged();
      } else {
        // Only the first row with the same linkId is removed; the break stops the loop before the
        // shifted indexes or the stale size are used again.
        int i = 0, size = mAdapter.getData().size();
        for (; i < size; i++) {
          if (TextUtils.equals(mAdapter.getItem(i).getLinkId(), item.getLinkId())) {
            mAdapter.getData().remove(i);
            mAdapter.notifyDataSetChanged();
            break;
          }
        }
      }
    }
  }

  @Override
  protected void initAdapter() {
    super.initAdapter();
    mAdapter.setOnItemClickListener(
        (adapter, view, position) -> {
          String linkId = mAdapter.getItem(position).getLinkId();
          if (TextUtils.equals(type, TYPE_NEWS)) {
            BlackboardNewsDetailActivity.start(linkId);
          } else if (TextUtils.equals(type, TYPE_TRAIN_VIDEO)) {
            VideoDetailActivity.start(linkId);
          }
        });

    // The delete icon must be registered as a child click view, or the child listener below is
    // never called for it.
    mAdapter.addChildClickViewIds(R.id.iv_delete);
    mAdapter.setOnItemChildClickListener(
        (adapter, view, position) -> {
          int id = view.getId();
          if (id == R.id.iv_delete) {
            showDeleteTipsPopup(position);
          }
        });
  }

  /**
   * position is fixed when the popup is built, and the item at that position is read when the user
   * confirms.
   */
  private void showDeleteTipsPopup(int position) {
    ConfirmPopup tipsPopup = new ConfirmPopup(mContext);
    tipsPopup
        .content("确定要删除？")
        .cancelText("取消")
        .confirmText("确认")
        .onConfirm(
            v ->
                ApiManager.doFavorite(mAdapter.getItem(position).getLinkId(), type, false)
                    .compose(RxDialog.showProgress(mContext, "处理中.."))
                    .doOnNext(
                        data -> {
                          // The row is removed only after the server call emits; if the list
                          // becomes empty, the empty view replaces it.
                          mAdapter.removeAt(position);
                          if (mAdapter.getData().isEmpty()) {
                            showEmptyView();
                          }
                        })
                    .doOnError(ApiHelper::toastError)
                    .to(autoDispose())
                    .subscribe())
        .show();
  }

  @Override
  protected FavoriteAdapter createAdapter() {
    return new FavoriteAdapter();
  }

  @Override
  protected Observable<RxData<List<FavoriteListItem>>> fetchData() {
    // keyword and mPage come from the search and list base classes, so each search or page load
    // calls this again.
    return ApiManager.getFavoriteList(type, keyword, mPage);
  }
}
