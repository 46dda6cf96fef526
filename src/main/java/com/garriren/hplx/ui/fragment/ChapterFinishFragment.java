/*
 * Shows a chapter the user has already completed: a header built from the chapter's sort number
 * and name, its video when it has content, and previous/next buttons. newInstance stores the
 * parent, the chapter list, this chapter's index and its detail straight into fields, and
 * onViewCreated reads them to fill the views. The buttons do not navigate themselves; they ask the
 * parent ChapterDetailFragment to show the neighbouring chapter. The player is released on every
 * pause.
 */
package com.garriren.hplx.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.shape.ShapeTextView;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseFragment;
import com.garriren.hplx.bean.Chapter;
import com.garriren.hplx.bean.ChapterDetail;
import com.garriren.hplx.utils.NumberFormatUtil;
import com.garriren.hplx.widget.VideoPlayer;
import com.noober.background.view.BLButton;

import java.util.ArrayList;

public class ChapterFinishFragment extends BaseFragment {
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.btn_pre_chapter)
    BLButton btnPreChapter;
    @BindView(R.id.btn_next_chapter)
    BLButton btnNextChapter;
    @BindView(R.id.tv_finish)
    ShapeTextView tvFinish;

    private ChapterDetailFragment parentFragment;
    private ArrayList<Chapter> chapters;
    private ChapterDetail detail;
    private int position;

    /**
     * The fields are assigned directly rather than through an arguments Bundle; position must be
     * this chapter's index in chapters, because it decides which navigation buttons are enabled.
     */
    public static ChapterFinishFragment newInstance(ChapterDetailFragment parentFragment, ArrayList<Chapter> chapters, int position, ChapterDetail detail) {
        ChapterFinishFragment fragment = new ChapterFinishFragment();
        fragment.parentFragment = parentFragment;
        fragment.detail = detail;
        fragment.position = position;
        fragment.chapters = chapters;
        return fragment;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_chapter_finish;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header joins the formatted sort number with a completed marker.
        tvChapter.setText("关卡" + NumberFormatUtil.formatInteger(detail.getSort()) + "（已完成）");
        tvTitle.setText(detail.getName());

        ChapterDetail.ContentBean content = detail.getContent();
        // A chapter without content hides both the player and the finish label, leaving only the
        // header and navigation.
        if (content != null) {
            videoPlayer.setUp(content.getUrl());
            videoPlayer.setThumbImageUrl(content.getCoverImage());
        } else {
            videoPlayer.setVisibility(View.GONE);
            tvFinish.setVisibility(View.GONE);
        }
        // With 3 chapters, position 0 disables only previous and position 2 disables only next; a
        // single chapter disables both.
        btnPreChapter.setEnabled(position > 0);
        btnNextChapter.setEnabled(position < chapters.size() - 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoPlayer can be null once the view binding has been cleared, so it is checked before
        // release.
        if (videoPlayer != null) videoPlayer.release();
    }

    @OnClick(R.id.btn_pre_chapter)
    public void onBtnPreChapterClicked() {
        // The parent owns the chapter list and decides what to show next.
        parentFragment.showPre();
    }

    @OnClick(R.id.btn_next_chapter)
    public void onBtnNextChapterClicked() {
        parentFragment.showNext();
    }
}
