/*
 * Shows one chapter level as a quiz with a header, an optional video, and one group of answer
 * buttons per question, built at runtime inside questionLayout. Toggling an answer records it on
 * its question bean and re-checks whether every question is answered, which enables or disables
 * the commit button. On commit the questions go to the API. A right result posts a finish event,
 * stores the earned points in the detail and shows a popup whose confirm asks the parent
 * ChapterDetailFragment to show the finished view. A wrong result lists the failed questions and
 * offers to retry, skip to the next level, or leave on the last one.
 */
package com.garriren.hplx.ui.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.base.BaseFragment;
import com.garriren.hplx.bean.Chapter;
import com.garriren.hplx.bean.ChapterDetail;
import com.garriren.hplx.data.UserManager;
import com.garriren.hplx.event.ChapterFinishEvent;
import com.garriren.hplx.http.ApiHelper;
import com.garriren.hplx.http.service.ApiManager;
import com.garriren.hplx.utils.NumberFormatUtil;
import com.garriren.hplx.widget.VideoPlayer;
import com.noober.background.view.BLButton;
import com.noober.background.view.BLLinearLayout;
import com.evrolia.mvvm.library.popup.CenterPopup;
import com.evrolia.mvvm.library.rx.RxDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChapterAnswerFragment extends BaseFragment {

    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.btn_commit)
    BLButton btnCommit;
    @BindView(R.id.question_layout)
    BLLinearLayout questionLayout;

    private ChapterDetail detail; //关卡详情
    /**
     * The fragment that hosts this one; the result popup uses it to show the finished view or move
     * to the next level.
     */
    private ChapterDetailFragment parentFragment;
    private int position; //章节位置
    /**
     * Level list shared with the parent; position indexes into it for the finish event and to tell
     * whether this is the last level.
     */
    private ArrayList<Chapter> chapters;

    /**
     * The state is assigned directly instead of through a Bundle, and onViewCreated reads detail
     * without a null check, so detail must be set here before the view is created.
     */
    public static ChapterAnswerFragment newInstance(ChapterDetailFragment parentFragment, ArrayList<Chapter> chapters, int position, ChapterDetail detail) {
        ChapterAnswerFragment fragment = new ChapterAnswerFragment();
        fragment.parentFragment = parentFragment;
        fragment.detail = detail;
        fragment.position = position;
        fragment.chapters = chapters;
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoPlayer is set to null when the view bindings are cleared, hence the check;
        // releasing it on pause stops playback when the user leaves the level.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        tvChapter.setText("关卡" + NumberFormatUtil.formatInteger(detail.getSort()));
        tvTitle.setText(detail.getName());
        tvPoint.setText("+" + detail.getPoint() + "成就值");
        ChapterDetail.ContentBean content = detail.getContent();
        // Without content the player is hidden and the level shows only questions.
        if (content != null) {
            videoPlayer.setUp(content.getUrl());
            videoPlayer.setThumbImageUrl(content.getCoverImage());
        } else {
            videoPlayer.setVisibility(View.GONE);
        }
        List<ChapterDetail.QuestionBean> questions = detail.getQuestion();
        if (questions != null) {
            // index is zero-based here; addQuestion adds one to it for the number shown.
            for (int i = 0; i < questions.size(); i++) {
                addQuestion(i, questions.get(i));
            }
        }
    }

    /**
     * Each question gets its own RadioGroup, so radio buttons of different questions do not
     * uncheck each other. The title view is the group's first child, followed by one button per
     * answer. For multi-choice questions the buttons are CheckBoxes, which the group does not make
     * exclusive.
     */
    public void addQuestion(int index, ChapterDetail.QuestionBean questionBean) {
        RadioGroup radioGroup = new RadioGroup(mContext);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        radioGroup.setLayoutParams(lp);
        // For example, index 0 with the subject "X" gives the title "1. X".
        radioGroup.addView(createTitleView(index + 1 + ". " + questionBean.getSubject()));
        if (questionBean.getAnswerList() != null) {
            for (ChapterDetail.QuestionBean.AnswerBean answer : questionBean.getAnswerList()) {
                radioGroup.addView(createAnswerView(questionBean, answer));
            }
        }
        questionLayout.addView(radioGroup);
    }

    /**
     * Enables commit only when every question reports isAnswer(); a single unanswered question,
     * such as one whose only checked box was just unchecked, disables it again.
     */
    private void checkFinish() {
        boolean finish = true;
        for (ChapterDetail.QuestionBean question : detail.getQuestion()) {
            if (!question.isAnswer()) {
                finish = false;
                break;
            }
        }
        btnCommit.setEnabled(finish);
    }

    public TextView createTitleView(String title) {
        TextView titleView = new TextView(mContext);
        titleView.setTextColor(ColorUtils.getColor(R.color.color_333333));
        // Text sizes use pt units, matching the pt-based margins converted through
        // AdaptScreenUtils.pt2Px.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 13);
        SpanUtils.with(titleView).append(title).setBold().create();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = AdaptScreenUtils.pt2Px(10);
        titleView.setLayoutParams(lp);
        return titleView;
    }

    /**
     * The listener keeps the question bean in step with the button: a check adds this answer, an
     * uncheck removes it, and checkFinish runs after either. In a single-choice group, picking
     * another radio button unchecks the previous one, which fires a removal for it, so the bean
     * holds only the current choice.
     */
    public CompoundButton createAnswerView(ChapterDetail.QuestionBean question, ChapterDetail.QuestionBean.AnswerBean answer) {
        CompoundButton answerView;
        if (question.isMultiChoice()) {
            answerView = new CheckBox(mContext);
        } else {
            answerView = new RadioButton(mContext);
        }
        answerView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                question.addAnswer(answer);
            } else {
                question.removeAnswer(answer);
            }
            checkFinish();
        });
        // The first state set matches checked buttons and gets the highlight color; the negated
        // attribute matches unchecked buttons and gets grey.
        ColorStateList buttonsColorList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_checked}
                }, new int[]{
                ColorUtils.getColor(R.color.color_FFBC00),
                ColorUtils.getColor(R.color.color_999999)
        }
        );

        answerView.setButtonTintList(buttonsColorList);
        // The label is the answer id, a period, two spaces, then the answer content.
        answerView.setText(answer.getId() + ".  " + answer.getContent());
        answerView.setTextColor(ColorUtils.getColor(R.color.color_333333));
        answerView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 12);
        answerView.setCompoundDrawablePadding(AdaptScreenUtils.pt2Px(8));
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = AdaptScreenUtils.pt2Px(10);
        answerView.setLayoutParams(lp);
        return answerView;
    }

    /**
     * Handles three outcomes. Right and wrong answers open the result popup, and any other result
     * toasts the server's error message. A failed request toasts its error with a fallback text. A
     * progress dialog is shown while the request runs.
     */
    @OnClick(R.id.btn_commit)
    public void onBtnCommitClicked() {
        ApiManager.commitAnswer(detail.getId(), detail.getQuestion())
                .compose(RxDialog.showProgress(mContext, "提交中.."))
                .doOnNext(answerCommitResult -> {
                    if (answerCommitResult.isAnswerRight()) {
                        showAnswerRight(answerCommitResult.getPoint());
                    } else if (answerCommitResult.isAnswerWrong()) {
                        showAnswerWrong(answerCommitResult.getErrorList());
                    } else {
                        ToastUtils.showShort(answerCommitResult.getErrorMessage());
                    }
                })
                .doOnError(throwable -> ApiHelper.toastError(throwable, "提交失败"))
                .to(autoDispose())
                .subscribe();
    }

    private void showAnswerWrong(List<Integer> errorList) {
        // Joins the wrong question numbers with an ideographic comma, so [1, 3] gives "1、3"; an
        // empty or null list leaves the text empty.
        StringBuilder question = new StringBuilder();
        if (ObjectUtils.isNotEmpty(errorList)) {
            int len = errorList.size();
            for (int i = 0; i < len; i++) {
                question.append(errorList.get(i));
                if (i != len - 1) {
                    question.append("、");
                }
            }
        }
        int textFontSize = AdaptScreenUtils.pt2Px(16);
        // SpanUtils.with(null) builds styled text without a target view, and the result is handed
        // to the popup.
        CharSequence content = SpanUtils.with(null)
                .append("很可惜，").setFontSize(textFontSize).setForegroundColor(ColorUtils.getColor(R.color.black))
                .append("题目" + question.toString() + "答案错误").setFontSize(textFontSize).setForegroundColor(ColorUtils.getColor(R.color.color_ED0808))
                .append("\n请修改答案后再提交").setForegroundColor(ColorUtils.getColor(R.color.black)).setFontSize(textFontSize).create();
        // The icon count is the number of questions minus the number wrong, for example 5
        // questions with 2 wrong gives 3; a missing error list counts none wrong.
        showConfirmPopup(content, false, detail.getQuestion().size() - (errorList == null ? 0 : errorList.size()));
    }

    private void showAnswerRight(int point) {
        // The finish event carries the chapter at this position, so listeners learn which level
        // was completed.
        EventBus.getDefault().post(new ChapterFinishEvent(chapters.get(position)));
        // showDetail in ChapterDetailFragment picks the finished fragment when the detail has a
        // user bean, so setting one here makes the next showDetail show the finished view.
        ChapterDetail.UserBean userBean = new ChapterDetail.UserBean();
        userBean.setPoint(point);
        detail.setUser(userBean);
        int textFontSize = AdaptScreenUtils.pt2Px(16);
        CharSequence content = SpanUtils.with(null)
                .append("打卡成功\n获得 ").setFontSize(textFontSize).setForegroundColor(ColorUtils.getColor(R.color.black))
                .append(point + "点").setFontSize(textFontSize).setForegroundColor(ColorUtils.getColor(R.color.color_FA6830))
                .append(" 成就值").setForegroundColor(ColorUtils.getColor(R.color.black)).setFontSize(textFontSize).create();
        // Passes 5 as the icon count, which lights the first five icons, or every icon if the
        // layout has five or fewer.
        showConfirmPopup(content, true, 5);
        UserManager.get().syncUserInfoFromRemote();
    }

    /**
     * Builds a modal result popup that back presses and outside taps do not close. point is the
     * number of icons in seek_layout to light: icon i is lit when i < point, so point 3 with five
     * icons lights the first three. The buttons depend on answerRight and on whether this is the
     * last level.
     */
    private void showConfirmPopup(CharSequence content, boolean answerRight, int point) {
        CenterPopup popup = new CenterPopup(mContext, R.layout.popup_chapter_answer_result)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false);
        popup.onCreated(contentView -> {
            TextView tvContent = contentView.findViewById(R.id.tv_content);
            TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
            TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
            View divider = contentView.findViewById(R.id.button_divider);
            LinearLayout seekLayout = contentView.findViewById(R.id.seek_layout);
            seekLayout.setVisibility(View.VISIBLE);
            int childCount = seekLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // The cast requires every child of seek_layout to be an ImageView.
                ImageView imageView = (ImageView) seekLayout.getChildAt(i);
                if (i < point) {
                    imageView.setImageResource(R.drawable.ic_favorite_enable);
                } else {
                    imageView.setImageResource(R.drawable.ic_favorite_disable);
                }
            }

            tvContent.setText(content);
            if (answerRight) {
                tvConfirm.setText("确定");
                divider.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                tvConfirm.setOnClickListener(v -> {
                    contentView.dismiss();
                    // showFinishChapter re-shows the cached detail, which now carries the user
                    // bean, so this fragment is replaced by the finished view.
                    parentFragment.showFinishChapter();
                });
            } else {
                // On the last level there is no next one, so confirm leaves the screen instead of
                // skipping.
                if (position == chapters.size() - 1) {
                    tvConfirm.setText("退出章节");
                    tvConfirm.setOnClickListener(v -> {
                        contentView.dismiss();
                        finish();
                    });
                } else {
                    tvConfirm.setText("跳过此关");
                    tvConfirm.setOnClickListener(v -> {
                        contentView.dismiss();
                        parentFragment.showNext();
                    });
                }

                // Continue only closes the popup; the chosen answers stay in place, so the user
                // can change them and commit again.
                tvCancel.setText("继续答题");
                tvCancel.setOnClickListener(v -> {
                    contentView.dismiss();
                });
            }
        }).show();
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_chapter_answer;
    }
}
