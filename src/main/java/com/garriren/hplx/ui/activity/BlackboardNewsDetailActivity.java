/*
 * One blackboard news article: a header with the title, the author (a tap opens the author's
 * profile) and the date, over the article's text and image blocks (ArticleAdapter). The top bar's
 * icon adds the article to the favourites or removes it. Each stretch of reading, from resume to
 * pause, is reported to the server as the article's reading statistics.
 */
package com.garriren.hplx.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseActivity;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.NewsDetail;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.event.FavoriteChangedEvent;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.adapter.ArticleAdapter;
import com.garriren.hplx.utils.ImageLoader;
import com.garriren.hplx.widget.TopBarView;

import org.greenrobot.eventbus.EventBus;

public class BlackboardNewsDetailActivity extends BaseActivity {

    private TopBarView topbar;
    private RecyclerView recyclerView;
    private TextView tvTitle;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvDate;

    private ArticleAdapter adapter;
    private String newsId;
    /**
     * False hides the favourite icon.
     */
    private boolean showFavorite;
    private NewsDetail newsDetail;
    /**
     * When the current stretch of reading began (elapsed realtime, ms).
     */
    private long readStartTime;

    public static void start(String id) {
        start(id, "党建黑板报", true);
    }

    /**
     * Opens the article under the given top bar title; showFavorite says whether it can be added
     * to the favourites.
     */
    public static void start(String id, String title, boolean showFavorite) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("title", title);
        bundle.putBoolean("showFavorite", showFavorite);
        ActivityUtils.startActivity(bundle, BlackboardNewsDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blackboard_news_detail);
        topbar = findViewById(R.id.topbar);
        recyclerView = findViewById(R.id.recycler_view);
        newsId = getIntent().getStringExtra("id");
        showFavorite = getIntent().getBooleanExtra("showFavorite", true);
        topbar.setCenterString(getIntent().getStringExtra("title"));
        topbar.setRightImageViewClickListener(view -> onFavoriteChanged());
        topbar.getRightIconIV().getLayoutParams().width = AdaptScreenUtils.pt2Px(20);
        topbar.getRightIconIV().getLayoutParams().height = AdaptScreenUtils.pt2Px(20);

        // Set first: the header's layout params come from the list's layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        View header = getLayoutInflater().inflate(R.layout.header_news_detail, recyclerView, false);
        tvTitle = header.findViewById(R.id.tv_title);
        ivAvatar = header.findViewById(R.id.iv_avatar);
        tvName = header.findViewById(R.id.tv_name);
        tvDate = header.findViewById(R.id.tv_date);
        header.findViewById(R.id.author_layout).setOnClickListener(v -> {
            if (newsDetail != null) {
                ProfileActivity.showUserProfile(newsDetail.getUid());
            }
        });

        adapter = new ArticleAdapter();
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        requestData();
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        StatusView statusView = new StatusView(recyclerView);
        statusView.setReloadListener(v -> requestData());
        return statusView;
    }

    private void requestData() {
        ApiManager.getBlackboardNewsDetail(newsId)
                .doOnSubscribe(disposable -> showLoadingView())
                .doOnNext(this::showDetail)
                .doOnError(e -> {
                    showErrorView();
                    ApiHelper.toastError(e, "加载错误");
                })
                .to(autoDispose())
                .subscribe();
    }

    private void showDetail(NewsDetail detail) {
        showContentView();
        newsDetail = detail;
        tvTitle.setText(detail.getTitle());
        tvName.setText(detail.getUsername());
        // create_time is in seconds.
        tvDate.setText(TimeUtils.millis2String(detail.getCreateTime() * 1000L, "yyyy/MM/dd"));
        ImageLoader.load(ivAvatar, detail.getLogo());
        if (showFavorite) {
            showIsFavorite(detail.getIsFavorite());
        }
        adapter.setContent(detail.getContent());
    }

    private void onFavoriteChanged() {
        if (!UserManager.get().checkLogin()) {
            return;
        }
        if (newsDetail == null) {
            return;
        }
        // Disabled until the request ends, so taps cannot send overlapping toggles.
        topbar.getRightIconIV().setEnabled(false);
        ApiManager.doNewsFavorite(newsDetail.getId(), !newsDetail.getIsFavorite())
                .doOnNext(it -> {
                    showIsFavorite(!newsDetail.getIsFavorite());
                    EventBus.getDefault().post(new FavoriteChangedEvent(newsDetail));
                })
                .doOnError(ApiHelper::toastError)
                .doFinally(() -> topbar.getRightIconIV().setEnabled(true))
                .to(autoDispose())
                .subscribe();
    }

    private void showIsFavorite(boolean isFavorite) {
        newsDetail.setIsFavorite(isFavorite);
        topbar.setRightIcon(isFavorite ? R.drawable.ic_favorite_enable : R.drawable.ic_favorite_disable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        readStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sent only once the article is known; not tied to this screen's life, so the report
        // still goes out when the screen closes.
        if (newsDetail != null && !TextUtils.isEmpty(newsDetail.getId())) {
            ApiManager.articleStatistics(newsDetail.getId(), newsDetail.getTitle(),
                    SystemClock.elapsedRealtime() - readStartTime)
                    .subscribe();
        }
    }
}
