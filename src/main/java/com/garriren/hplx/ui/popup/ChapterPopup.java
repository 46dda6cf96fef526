/*
 * Shows a chapter grid in a centered popup, eight chapters per page in four columns, with previous
 * and next buttons and a page counter. The constructor splits the list into pages. onCreated
 * builds the grid and shows page 0, and showPage swaps the adapter data for the chosen page.
 * Between onShow and view detach the popup is registered on EventBus, so a ChapterFinishEvent
 * updates the matching chapter and redraws the grid. Tapping a cell passes the chapter and its
 * index in the full list to the listener.
 */
package com.garriren.hplx.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.Chapter;
import com.garriren.hplx.event.ChapterFinishEvent;
import com.noober.background.drawable.DrawableCreator;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;
import com.evrolia.mvvm.library.popup.CenterPopup;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChapterPopup extends CenterPopup {
    /**
     * Pages of up to eight chapters, where only the last page can be shorter; the list is empty
     * when the input list is empty.
     */
    private final List<List<Chapter>> mChapters;
    private RecyclerView mRecyclerView;
    private Button mBtnPrePage;
    private Button mBtnNextPage;
    private TextView mTvPage;
    private Adapter mAdapter;
    /**
     * Zero-based index of the page on screen, also used to turn a cell position into a full-list
     * index.
     */
    private int mCurrentPage;
    private int mTotalPage;
    private OnChapterSelectListener mOnChapterSelectListener;

    public ChapterPopup(Context context, List<Chapter> chapterList) {
        super(context, R.layout.popup_chapter);
        mChapters = parseChapters(chapterList);
    }

    // Splits the chapters into pages of eight.
    private List<List<Chapter>> parseChapters(List<Chapter> chapterList) {
        List<List<Chapter>> result = new ArrayList<>();
        List<Chapter> chapterPage = null;
        for (Chapter chapter : chapterList) {
            // A new page starts at the first chapter or when the current page holds eight; for
            // example, 19 chapters give pages of 8, 8 and 3.
            if (chapterPage == null || chapterPage.size() == 2 * 4) {
                chapterPage = new ArrayList<>();
                result.add(chapterPage);
            }
            chapterPage.add(chapter);
        }
        return result;
    }

    public void setOnChapterSelectListener(OnChapterSelectListener onChapterSelectListener) {
        mOnChapterSelectListener = onChapterSelectListener;
    }

    @Override
    protected void onCreated() {
        super.onCreated();
        mRecyclerView = popupView.findViewById(R.id.recycler_view);
        mBtnPrePage = popupView.findViewById(R.id.btn_pre_page);
        mTvPage = popupView.findViewById(R.id.tv_page);
        mBtnNextPage = popupView.findViewById(R.id.btn_next_page);
        // With zero or one page the buttons are hidden and a fixed notice replaces the counter,
        // which is why showPage leaves the text alone in that case.
        mTotalPage = ObjectUtils.isEmpty(mChapters) ? 0 : mChapters.size();
        if (mTotalPage <= 1) {
            mTvPage.setTextColor(ColorUtils.getColor(R.color.color_BBBBBB));
            mBtnPrePage.setVisibility(View.GONE);
            mBtnNextPage.setVisibility(View.GONE);
            mTvPage.setText("更多关卡即将开放");
        } else {
            mTvPage.setText("1/" + mTotalPage);
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Transparent 17 pt dividers only add spacing between rows and between columns.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(Color.TRANSPARENT).size(AdaptScreenUtils.pt2Px(17f)).build());
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext).color(Color.TRANSPARENT).size(AdaptScreenUtils.pt2Px(17f)).build());
        mAdapter = new Adapter();
        mRecyclerView.setAdapter(mAdapter);
        mCurrentPage = 0;
        showPage(mCurrentPage);
        // The index changes before showPage reads it. With more than one page, the buttons are
        // disabled at the first and last page, which keeps mCurrentPage between 0 and mTotalPage -
        // 1.
        mBtnPrePage.setOnClickListener(v -> showPage(--mCurrentPage));
        mBtnNextPage.setOnClickListener(v -> showPage(++mCurrentPage));
        // Detaching unregisters the popup from EventBus, ending the registration made in onShow.
        popupView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(ChapterPopup.this);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterFinish(ChapterFinishEvent event) {
        Chapter finishChapter = event.chapter;
        // The search stops at the first chapter whose id matches. An unknown id changes nothing.
        for (List<Chapter> chapterList : mChapters) {
            for (Chapter ch : chapterList) {
                if (TextUtils.equals(ch.getId(), finishChapter.getId())) {
                    ch.setUid("111");
                    // Every cell is rebound, so each view type is recomputed from the chapter's
                    // isFinish.
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Previous is enabled except on the first page and next except on the last. Data is replaced
     * only for an index from 0 to mTotalPage - 1, so with zero pages the grid stays empty.
     */
    private void showPage(int index) {
        mBtnPrePage.setEnabled(index != 0);
        mBtnNextPage.setEnabled(index != (mTotalPage - 1));
        if (index >= 0 && index < mTotalPage) {
            mAdapter.setNewInstance(mChapters.get(index));
        }
        if (mTotalPage > 1) {
            // The counter is one-based; for example, index 1 of 3 pages shows 2/3.
            mTvPage.setText((index + 1) + "/" + mTotalPage);
        }
    }

    public interface OnChapterSelectListener {
        void onChapterSelect(Chapter chapter, int index);
    }

    /**
     * Layout id 0 goes to the base adapter because onCreateDefViewHolder builds both cell types in
     * code.
     */
    private class Adapter extends BaseRecyclerAdapter<Chapter, BaseViewHolder> {
        private static final int TYPE_FINISH = 5;
        private static final int TYPE_NORMAL = 6;

        public Adapter() {
            super(0);
        }

        @Override
        protected int getDefItemViewType(int position) {
            // Finished chapters get an icon cell, and the others get a text cell showing the sort
            // number.
            return getItem(position).isFinish() ? TYPE_FINISH : TYPE_NORMAL;
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FINISH) {
                ImageView imageView = new ImageView(parent.getContext());
                // Both cell types are 54 pt squares with a 1 pt bottom margin, so finished and
                // unfinished cells line up in the grid.
                imageView.setLayoutParams(getItemLayoutParams());
                imageView.setBackground(getItemBackground());
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.ic_chapter_finish);
                return new BaseViewHolder(imageView);
            } else if (viewType == TYPE_NORMAL) {
                TextView textView = new TextView(parent.getContext());
                textView.setBackground(getItemBackground());
                textView.setLayoutParams(getItemLayoutParams());
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 19);
                return new BaseViewHolder(textView);
            } else {
                // Any other view type is left to the base adapter.
                return super.onCreateDefViewHolder(parent, viewType);
            }
        }

        private ViewGroup.LayoutParams getItemLayoutParams() {
            int size = AdaptScreenUtils.pt2Px(54f);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
            lp.bottomMargin = AdaptScreenUtils.pt2Px(1f);
            return lp;
        }

        private Drawable getItemBackground() {
            int r1 = AdaptScreenUtils.pt2Px(4f);
            // The background uses a 17 pt radius on one corner and a 4 pt radius on the other
            // three, shared by both cell types.
            int r2 = AdaptScreenUtils.pt2Px(17f);
            return new DrawableCreator.Builder().setSolidColor(ColorUtils.getColor(R.color.color_FA6830)).setCornersRadius(r1, r2, r1, r1).build();
        }

        @Override
        protected void bindViewClickListener(BaseViewHolder viewHolder, int viewType) {
            super.bindViewClickListener(viewHolder, viewType);
            viewHolder.itemView.setOnClickListener(v -> {
                // The header count is subtracted so pos indexes the current page's data. The index
                // given to the listener counts the earlier pages too, into the whole chapter list.
                int pos = viewHolder.getLayoutPosition() - getHeaderLayoutCount();
                if (mOnChapterSelectListener != null) {
                    mOnChapterSelectListener.onChapterSelect(getItem(pos), mCurrentPage * 2 * 4 + pos);
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder holder, Chapter item) {
            // Finished cells show a fixed icon set at creation, so only text cells need data
            // bound.
            if (holder.getItemViewType() == TYPE_NORMAL) {
                TextView textView = (TextView) holder.itemView;
                textView.getPaint().setFakeBoldText(true);
                textView.setText(String.valueOf(item.getSort()));
            }
        }
    }
}
