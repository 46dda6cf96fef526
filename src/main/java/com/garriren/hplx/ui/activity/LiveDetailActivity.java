/*
 * Shows one live event's detail screen. onCreate reads the id extra and requests the detail, and
 * showData switches the screen by status between the not-started, live, playback and ended
 * layouts. At most one player sits in playerContainer at a time: the live branch creates an
 * EmptyControlPlayer on the pull URL and the playback branch a VideoPlayer on the play URL, each
 * first releasing and removing the other. Lifecycle callbacks pause, resume and release whichever
 * player exists, and the live player's buffering callback requests the detail again so a status
 * change can swap the layout.
 */
package com.garriren.hplx.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.bean.LiveDetail;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.utils.ImageLoader;
import com.garriren.hplx.widget.EmptyControlPlayer;
import com.garriren.hplx.widget.VideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class LiveDetailActivity extends BaseActivity {

  @BindView(R.id.iv_thump)
  ImageView ivThump;
  @BindView(R.id.tv_content)
  TextView tvContent;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.iv_fullscreen)
  ImageView ivFullscreen;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_date)
  TextView tvDate;
  @BindView(R.id.player_container)
  FrameLayout playerContainer;
  @BindView(R.id.control_layout)
  LinearLayout controlLayout;
  @BindView(R.id.tv_description)
  TextView tvDescription;
  private EmptyControlPlayer livePlayer;
  private VideoPlayer videoPlayer;
  private LiveDetail mData;
  private String liveId;


  /**
   * Puts the id under the "id" key that onCreate reads back with getStringExtra.
   */
  public static void start(String id) {
    Bundle arguments = new Bundle();
    arguments.putString("id", id);
    ActivityUtils.startActivity(arguments, LiveDetailActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_live_detail);
    ButterKnife.bind(this);
    liveId = getIntent().getStringExtra("id");
    requestData();

  }

  /**
   * True while a detail request is in flight; both the success and the error callback reset it, so
   * later calls, such as from the buffering listener, can request again.
   */
  private boolean isRequestData = false;

  private void requestData() {
    // Drops calls made while a request is pending, so a burst of buffering events produces one
    // request.
    if (isRequestData) {
      return;
    }
    isRequestData = true;
    // Results and errors are handled in doOnNext and doOnError, which is why subscribe takes no
    // arguments.
    ApiManager.getLiveDetail(liveId)
        .doOnNext(data -> {
          isRequestData = false;
          showData(data);
        }).doOnError(throwable -> {
      isRequestData = false;
      ApiHelper.toastError(throwable);
    })
        .to(autoDispose())
        .subscribe();
  }

  /**
   * Builds a LiveDetail from fixed values with the given status and stores it in mData without
   * touching the screen. The start time is in seconds, which matches the multiply by 1000 in
   * showLiveNotStart.
   */
  public void setData(int type) {
    LiveDetail data = new LiveDetail();
    data.setPlayUrl("rtmp://live.example/live/demo-stream");
    data.setRtmpPullUrl("rtmp://live.example/live/demo-stream");
    data.setName("哈哈哈哈哈哈");
    data.setStartTime(System.currentTimeMillis() / 1000);
    data
        .setDescription("阿克苏大恒科技时代峰峻哈时空来电复活卡红烧豆腐几哈会计师的回复了解暗红色的框架防护蜡水电费");
    data.setStatus(type);
    mData = data;
  }

  /**
   * Stores the detail in mData and sets title and description before choosing a layout; a status
   * outside 0 to 3 matches no case and leaves players and controls as they were.
   */
  private void showData(LiveDetail detail) {
    mData = detail;
    tvTitle.setText(detail.getName());
    tvDescription.setText(detail.getDescription());
    // 0: not started, 1: live, 2: playback, 3: ended
    switch (detail.getStatus()) {
      case 0:
        showLiveNotStart(detail);
        break;
      case 1:
        showLivePlaying(detail);
        break;
      case 2:
        showLivePlayback(detail);
        break;
      case 3:
        showLiveEnd();
        break;
    }
  }

  /**
   * Releases both players, then hides the date, thumbnail and fullscreen button and leaves only
   * the control row with its text.
   */
  private void showLiveEnd() {
    stopLive();
    stopVideo();
    controlLayout.setVisibility(View.VISIBLE);
    tvContent.setText("直播已结束");
    ivFullscreen.setVisibility(View.GONE);
    tvDate.setVisibility(View.GONE);
    ivThump.setVisibility(View.GONE);
  }

  /**
   * The VideoPlayer is built once and reused, so a second playback status only calls setUp again
   * with the new URL.
   */
  private void showLivePlayback(LiveDetail detail) {
    controlLayout.setVisibility(View.GONE);
    ivThump.setVisibility(View.GONE);
    if (videoPlayer == null) {
      // Releases any live player first so that only one player occupies the container.
      stopLive();
      videoPlayer = new VideoPlayer(mContext);
      // Index 0 puts the player beneath the other children of the container, filling it in both
      // width and height.
      playerContainer.addView(videoPlayer, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    videoPlayer.setUp(detail.getPlayUrl());
  }

  /**
   * Release, removal and nulling happen together, so the null checks in showLivePlaying,
   * onIvFullscreenClicked and the lifecycle callbacks correctly see that no live player exists.
   */
  private void stopLive() {
    if (livePlayer != null) {
      livePlayer.release();
      playerContainer.removeView(livePlayer);
      livePlayer = null;
    }
  }

  private void stopVideo() {
    if (videoPlayer != null) {
      videoPlayer.release();
      playerContainer.removeView(videoPlayer);
      videoPlayer = null;
    }
  }

  /**
   * The live player is created, set up and given its listener only when none exists, so repeated
   * live statuses reuse the same player and stream.
   */
  private void showLivePlaying(LiveDetail detail) {
    controlLayout.setVisibility(View.VISIBLE);
    tvContent.setText("正在直播");
    tvDate.setVisibility(View.GONE);
    ivThump.setVisibility(View.GONE);
    ivFullscreen.setVisibility(View.VISIBLE);
    if (livePlayer == null) {
      stopVideo();
      livePlayer = new EmptyControlPlayer(mContext);
      playerContainer.addView(livePlayer, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      livePlayer.setUp(detail.getRtmpPullUrl());
      // The in-flight flag in requestData collapses repeated buffering starts into one request; if
      // the returned status is no longer 1, showData replaces or removes this player.
      livePlayer.setOnInfoListener((what, extra) -> {
        // Buffering started: refresh the live status
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
          requestData();
        }
      });
    }
    // Starting only when not already playing keeps a status refresh during a live broadcast from
    // restarting the stream.
    if (!livePlayer.isInPlayingState()) {
      livePlayer.startPlayLogic();
    }
  }

  private void showLiveNotStart(LiveDetail detail) {
    stopLive();
    stopVideo();
    controlLayout.setVisibility(View.VISIBLE);
    tvContent.setText("直播开始时间");
    // getStartTime holds seconds. The L suffix keeps the multiply in long arithmetic; for example,
    // 1,700,000,000 becomes 1,700,000,000,000 ms before formatting.
    tvDate.setText(TimeUtils.millis2String(detail.getStartTime() * 1000L,
        "yyyy/MM/dd HH:mm:ss"));
    tvDate.setVisibility(View.VISIBLE);
    ivFullscreen.setVisibility(View.GONE);
    ivThump.setVisibility(View.VISIBLE);
    ImageLoader.load(ivThump, detail.getPic());
  }


  /**
   * Does nothing unless a live player exists. The back icon is added to the fullscreen player
   * returned by startWindowFullscreen, 10 pt from its top-left corner, and tapping it calls
   * onBackFullscreen on the live player.
   */
  @OnClick(R.id.iv_fullscreen)
  public void onIvFullscreenClicked() {
    if (livePlayer == null) {
      return;
    }
    GSYBaseVideoPlayer gsyBaseVideoPlayer = livePlayer
        .startWindowFullscreen(mContext, true, true);
    ImageView close = new ImageView(mContext);
    close.setImageResource(R.drawable.ic_back);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
        .WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    params.leftMargin = AdaptScreenUtils.pt2Px(10);
    params.topMargin = AdaptScreenUtils.pt2Px(10);
    gsyBaseVideoPlayer.addView(close, params);
    close.setOnClickListener(v -> livePlayer.onBackFullscreen());
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (videoPlayer != null) {
      videoPlayer.onVideoResume();
    }
    if (livePlayer != null) {
      livePlayer.onVideoResume();
    }

  }

  @Override
  protected void onPause() {
    super.onPause();
    if (videoPlayer != null) {
      videoPlayer.onVideoPause();
    }
    if (livePlayer != null) {
      livePlayer.onVideoPause();
    }
  }

  /**
   * Releases any remaining players; unlike stopLive and stopVideo, it neither removes them from
   * the container nor nulls the fields.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (videoPlayer != null) {
      videoPlayer.release();
    }
    if (livePlayer != null) {
      livePlayer.release();
    }
  }

  @Override
  public void onBackPressed() {
    // A true result means a fullscreen window was closed, so that back press leaves fullscreen
    // instead of finishing the activity.
    if (GSYVideoManager.backFromWindowFull(this)) {
      return;
    }
    super.onBackPressed();

  }

  @OnClick(R.id.share_layout)
  public void onShareLayoutClicked() {

  }

  /**
   * notStart, end, playback and start take a View so layouts can use them as click handlers; each
   * only stores a detail with status 0, 3, 2 or 1, and show displays it.
   */
  public void notStart(View view) {
    setData(0);
  }

  public void end(View view) {
    setData(3);
  }

  public void playback(View view) {
    setData(2);
  }

  public void start(View view) {
    setData(1);
  }

  /**
   * mData must be set first by setData or a finished request; otherwise null is passed to
   * showData.
   */
  public void show(View view) {
    showData(mData);
  }
}
