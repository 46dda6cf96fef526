/*
 * Plays one training video and shows its title, date and favourite state, then fills an intro tab
 * and a related-videos tab from a detail request. It opens either with a parcelled TrainVideo,
 * which starts playback at once, or with only an id, in which case the detail response supplies
 * the video and starts it. The playback position is saved to a preferences store on pause and used
 * as the seek point next time. Progress is reported to the server on pause and on completion, and
 * favouriting toggles the flag through the API and posts the change on the EventBus.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.TrainVideo;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.event.FavoriteChangedEvent;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.MoreVideoAdapter;
import com.garriren.hplx.utils.UMengUtils;
import com.garriren.hplx.widget.CustomTabLayout;
import com.garriren.hplx.widget.TopBarView;
import com.garriren.hplx.widget.VideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.evrolia.mvvm.library.base.adapter.SimplePagerAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频详情
 * <p>
 * 暂停时记录播放进度，下次进来的时候进行定位
 */
public class VideoDetailActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.share_layout)
    FrameLayout shareLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.more_info_layout)
    LinearLayout moreInfoLayout;

    private TrainVideo trainVideo;

    /**
     * A preferences file used only for resume positions. Keys are "position_" plus getVideoId(),
     * while the API calls use getId().
     */
    private SPUtils spUtils = SPUtils.getInstance("video_position");

    /**
     * Passes the full video, so playback and the header can start before the detail request
     * returns.
     */
    public static void start(TrainVideo trainVideo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", trainVideo);
        ActivityUtils.startActivity(bundle, VideoDetailActivity.class);
    }

    /**
     * Passes only an id, so onCreate waits for the detail response before playing.
     */
    public static void start(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("videoId", id);
        ActivityUtils.startActivity(bundle, VideoDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);
        trainVideo = getIntent().getParcelableExtra("data");
        topbar.setRightImageViewClickListener(view -> onFavoriteChanged());
        // Resizes the favourite icon to 20 pt in both dimensions, converted to pixels.
        topbar.getRightIconIV().getLayoutParams().width =  AdaptScreenUtils.pt2Px(20);
        topbar.getRightIconIV().getLayoutParams().height =  AdaptScreenUtils.pt2Px(20);
        // The detail is fetched in either case, for the description and the related list. The
        // response callback writes into tvInfo and adapter, which the init calls below create.
        if (trainVideo == null) {
            requestData(getIntent().getStringExtra("videoId"));
        } else {
            requestData(trainVideo.getId());
        }
        // Does nothing yet when only an id was passed.
        startVideo();
        initTextView();
        initRecyclerView();
        initViewPager();
    }

    private TextView tvInfo;

    private void initTextView() {
        tvInfo = new TextView(mContext);
        // The text size is in points, matching the pt-based dimensions used elsewhere here.
        tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14);
        tvInfo.setTextColor(ColorUtils.getColor(R.color.color_333333));
        int padding = AdaptScreenUtils.pt2Px(15);
        tvInfo.setPadding(padding, padding, padding, padding);

    }

    private RecyclerView rvMoreVideo;
    private MoreVideoAdapter adapter;

    private void initRecyclerView() {
        rvMoreVideo = new RecyclerView(mContext);
        rvMoreVideo.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MoreVideoAdapter();
        rvMoreVideo.setAdapter(adapter);
    }

    /**
     * Builds two pages from views created in code: the intro text inside a scroll view, and the
     * related list with 15 pt side margins. setupWithViewPager takes the tab labels from the
     * titles given to addData.
     */
    private void initViewPager() {
        SimplePagerAdapter pagerAdapter = new SimplePagerAdapter();
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(tvInfo);
        pagerAdapter.addData(scrollView, "简介");
        FrameLayout frameLayout = new FrameLayout(mContext);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.leftMargin = AdaptScreenUtils.pt2Px(15);
        lp.rightMargin = AdaptScreenUtils.pt2Px(15);
        frameLayout.addView(rvMoreVideo, lp);
        pagerAdapter.addData(frameLayout, "相关视频");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onFavoriteChanged() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        if (trainVideo == null) {
            return;
        }
        // Disabling the icon blocks repeat taps until doFinally re-enables it, after either
        // success or error.
        topbar.getRightIconIV().setEnabled(false);
        // Requests the opposite of the current flag, and the local flag flips only after the call
        // emits. For example, false sends true and then shows the enabled icon.
        ApiManager.doVideoFavorite(trainVideo.getId(), !trainVideo.getIsFavorite())
                .doOnNext(it -> {
                    showIsFavorite(!trainVideo.getIsFavorite());
                    EventBus.getDefault().post(new FavoriteChangedEvent(trainVideo));
                })
                .doOnError(ApiHelper::toastError)
                .doFinally(() -> topbar.getRightIconIV().setEnabled(true))
                .to(autoDispose())
                .subscribe();
    }

    private void showIsFavorite(boolean isFavorite) {
        trainVideo.setIsFavorite(isFavorite);
        if (isFavorite) {
            topbar.setRightIcon(R.drawable.ic_favorite_enable);
        } else {
            topbar.setRightIcon(R.drawable.ic_favorite_disable);
        }
    }

    /**
     * Without a parcelled video the status view covers the whole content layout, since nothing can
     * be shown yet. Otherwise it covers only the lower info area, so the player and header stay
     * visible.
     */
    @Override
    protected IBaseStatusView onCreateStatusView() {
        if (trainVideo == null) {
            return new StatusView(contentLayout);
        }
        return new StatusView(moreInfoLayout);
    }

    private void startVideo() {
        if (trainVideo != null) {
            // Defaults to 0 when no position was saved, so a first view starts from the beginning.
            long position = spUtils.getLong("position_" + trainVideo.getVideoId(), 0);
            videoPlayer.setSeekOnStart(position);
            videoPlayer.setUp(trainVideo.getUrl());
            videoPlayer.setThumbImageUrl(trainVideo.getCoverImage());
            tvTitle.setText(trainVideo.getName());
            // createTime is treated as seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic.
            tvDate.setText(TimeUtils.millis2String(trainVideo.getCreateTime() * 1000L, "yyyy/MM/dd"));
            showIsFavorite(trainVideo.getIsFavorite());

            // Reports the duration as both the watched time and the total, marking the video as
            // fully watched.
            videoPlayer.setOnCompletionListener(() -> {
                postStatistics(trainVideo, videoPlayer.getDuration(), videoPlayer.getDuration());
            });

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
        // Progress is sent and the position saved only while the player is in a playing state, so
        // a player that never started does not overwrite the saved point.
        if (trainVideo != null && videoPlayer.isInPlayingState()) {
            postStatistics(trainVideo, videoPlayer.getCurrentPositionWhenPlaying(), videoPlayer.getDuration());
            spUtils.put("position_" + trainVideo.getVideoId(), videoPlayer.getCurrentPositionWhenPlaying());
        }
    }

    /**
     * The result of the statistics call is not consumed.
     */
    private void postStatistics(TrainVideo trainVideo, long currentTime, long duration) {
        ApiManager.videoStatistics(trainVideo.getId(), trainVideo.getName(), currentTime, duration)
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // When the player is in full screen, this returns it to the normal view and consumes the
        // back press.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.share_layout)
    public void onShareLayoutClick() {
        if (trainVideo == null) {
            return;
        }
        String title = trainVideo.getName();
        String url = trainVideo.getShareUrl();
        String text = trainVideo.getName();
        String image = trainVideo.getCoverImage();
        UMengUtils.shareVideo(trainVideo.getId(), title, text, image, url)
                .to(autoDispose())
                .subscribe();
    }

    /**
     * Shows the loading view until the response arrives, then the content view, or the error view
     * on failure. A video adopted here is started only if none was passed in, and the description
     * falls back to "暂无内容" when absent. The related list replaces the adapter's data.
     */
    private void requestData(String videoId) {
        showLoadingView();
        ApiManager.getVideoDetail(videoId)
                .doOnError(it -> showErrorView())
                .doOnNext(trainVideoDetail -> {
                    showContentView();
                    TrainVideo video = trainVideoDetail.getVideo();
                    if (trainVideo == null) {
                        trainVideo = video;
                        startVideo();
                    }
                    if (video != null && !TextUtils.isEmpty(video.getDescription())) {
                        tvInfo.setText(video.getDescription());
                    } else {
                        tvInfo.setText("暂无内容");
                    }
                    adapter.setNewInstance(trainVideoDetail.getList());
                })
                .to(autoDispose())
                .subscribe();
    }

}
