/*
 * Hosts one chapter level. It loads the level's detail from the API once, then puts either the
 * quiz child or the finished child into the container, depending on whether the detail carries a
 * user result. The detail is cached, so later resumes and showFinishChapter show it again without
 * another request. Moving between levels is passed to the host activity. A load error shows the
 * error view, whose reload runs the fetch again.
 */
package com.garriren.hplx.ui.fragment;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseFragment;
import com.garriren.hplx.base.IBaseStatusView;
import com.garriren.hplx.base.statusview.StatusView;
import com.garriren.hplx.bean.Chapter;
import com.garriren.hplx.bean.ChapterDetail;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.ui.activity.ChapterDetailActivity;

import java.util.ArrayList;

public class ChapterDetailFragment extends BaseFragment {

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    private Chapter chapter;
    private ChapterDetailActivity activity;
    private ChapterDetail detail; //章节详情
    private int position; //章节位置
    private ArrayList<Chapter> chapters;

    public static ChapterDetailFragment newInstance(ChapterDetailActivity activity, ArrayList<Chapter> chapters, int position, Chapter chapter) {
        ChapterDetailFragment fragment = new ChapterDetailFragment();
        fragment.activity = activity;
        fragment.chapter = chapter;
        fragment.position = position;
        fragment.chapters = chapters;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume fetches; later resumes rebuild the child from the cached detail, which
        // also picks up a user result set by the quiz child.
        if (detail == null) {
            fetchData();
        } else {
            showDetail(chapters, position, detail);
        }
    }

    public void showFinishChapter() {
        // Does nothing until a detail has loaded.
        if (detail != null) {
            showDetail(chapters, position, detail);
        }
    }

    private void fetchData() {
        // The loading view appears on subscribe and is replaced either by the content in
        // showDetail or by the error view on failure. The work happens in the doOn callbacks, and
        // the empty error consumer keeps a failure from reaching RxJava's global error handler.
        ApiManager.getChapterDetail(chapter.getId())
                .doOnSubscribe(disposable -> showLoadingView())
                .doOnNext(chapterDetail -> showDetail(chapters, position, chapterDetail))
                .doOnError(throwable -> {
                    showErrorView();
                    ApiHelper.toastError(throwable, "加载错误");
                }).to(autoDispose())
                .subscribe(chapterDetail -> {}, throwable -> {});
    }

    /**
     * Replaces the child in the container, so each call leaves only the newest one.
     */
    private void showDetail(ArrayList<Chapter> chapters, int position, ChapterDetail detail) {
        // The detail is cached before the child is built, so later resumes reuse it instead of
        // fetching again.
        this.detail = detail;
        showContentView();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, detail.getUser() == null ?
                        ChapterAnswerFragment.newInstance(this, chapters, position, detail)
                        : ChapterFinishFragment.newInstance(this, chapters, position, detail))
                .commit();
    }

    public void showChapter(int position) {
        activity.showChapter(position);
    }

    public void showNext() {
        if (position >= chapters.size()) {
            return;
        }
        activity.showChapter(position + 1);
    }

    public void showPre() {
        // There is no previous level before index 0.
        if (position <= 0) {
            return;
        }
        activity.showChapter(position - 1);
    }

    @Override
    protected IBaseStatusView onCreateStatusView() {
        // The status view is attached to the child container, so loading and error states cover
        // only the level area, and its reload repeats fetchData.
        StatusView statusView = new StatusView(fragmentContainer);
        statusView.setReloadListener(v -> {
            fetchData();
        });
        return statusView;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_chapter_detail;
    }

}
