/*
 * Connects six view fields of ChapterAnswerFragment to the layout by id and routes commit-button
 * clicks to onBtnCommitClicked; unbind reverses both. The commit view is kept in its own field so
 * its click listener can still be removed after the target's fields are nulled. Every lookup is
 * required, so a layout missing any of these ids fails when the binding is built.
 */
package com.garriren.hplx.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garriren.hplx.R;
import com.garriren.hplx.widget.VideoPlayer;
import com.noober.background.view.BLButton;
import com.noober.background.view.BLLinearLayout;

public class ChapterAnswerFragment_ViewBinding implements Unbinder {
  private ChapterAnswerFragment target;

  private View btnCommitView;

  public ChapterAnswerFragment_ViewBinding(final ChapterAnswerFragment target, View source) {
    this.target = target;

    View view;
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    // The button is looked up once as a plain View for the click listener and then cast for the
    // field; the description names both the field and the method for the lookup error.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onBtnCommitClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", BLButton.class);
    btnCommitView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, which keeps a double tap from sending
    // the answers twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnCommitClicked();
      }
    });
    target.questionLayout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'questionLayout'", BLLinearLayout.class);
  }

  @Override
  public void unbind() {
    ChapterAnswerFragment target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapter = null;
    target.tvTitle = null;
    target.videoPlayer = null;
    target.tvPoint = null;
    target.btnCommit = null;
    target.questionLayout = null;

    // Clearing the listener drops the reference its anonymous class holds to the fragment.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
