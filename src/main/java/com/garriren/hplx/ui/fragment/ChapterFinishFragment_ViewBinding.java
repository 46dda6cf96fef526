/*
 * Connects ChapterFinishFragment's annotated fields and click handlers to views found under an
 * inflated root, and undoes that wiring. The constructor looks up each required view by id and
 * casts it to the field's type. The two chapter buttons get debouncing listeners that call the
 * fragment's handler methods. The button views are also kept here, so unbind can detach their
 * listeners after it nulls the fragment's fields.
 */
package com.garriren.hplx.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.shape.ShapeTextView;
import com.garriren.hplx.R;
import com.garriren.hplx.widget.VideoPlayer;
import com.noober.background.view.BLButton;

public class ChapterFinishFragment_ViewBinding implements Unbinder {
    private ChapterFinishFragment target;

    private View btnPreChapterView;
    private View btnNextChapterView;

    /**
     * Each required lookup throws if the id is missing or the view has the wrong type, and the
     * description string names the field in that error.
     */
    public ChapterFinishFragment_ViewBinding(ChapterFinishFragment target, View source) {
        this.target = target;

        target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
        View view;
        // The same view serves both as a field and as the click source, so it is looked up once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.btn_pre_chapter, "field 'btnPreChapter' and method 'onBtnPreChapterClicked'");
        target.btnPreChapter = Utils.castView(view, R.id.btn_pre_chapter, "field 'btnPreChapter'", BLButton.class);
        // It is kept so unbind can remove the listener even after target.btnPreChapter has been
        // nulled.
        btnPreChapterView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so one tap triggers a single
        // handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPreChapterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next_chapter, "field 'btnNextChapter' and method 'onBtnNextChapterClicked'");
        target.btnNextChapter = Utils.castView(view, R.id.btn_next_chapter, "field 'btnNextChapter'", BLButton.class);
        btnNextChapterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnNextChapterClicked();
            }
        });
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", ShapeTextView.class);
    }

    @Override
    public void unbind() {
        ChapterFinishFragment target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChapter = null;
        target.tvTitle = null;
        target.videoPlayer = null;
        target.btnPreChapter = null;
        target.btnNextChapter = null;
        target.tvFinish = null;

        // Removing the listeners drops the anonymous classes' references to the fragment from the
        // button views.
        btnPreChapterView.setOnClickListener(null);
        btnPreChapterView = null;
        btnNextChapterView.setOnClickListener(null);
        btnNextChapterView = null;
    }
}
