/*
 * Lays out TrainQuestion items as a grid of cards, each with a title and a picture, and sets each
 * card's margins from its header-adjusted data index.
 */
package com.garriren.hplx.ui.adapter;

import android.view.ViewGroup;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.TrainQuestion;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

/**
 * 学习列表适配器
 */
public class ChapterListAdapter extends BaseRecyclerAdapter<TrainQuestion, BaseViewHolder> {

    public ChapterListAdapter() {
        super(R.layout.item_chapter_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainQuestion item) {
        int index = holder.getLayoutPosition() - getHeaderLayoutCount();
        // Every margin is written in both branches because holders are recycled; otherwise a card
        // that once sat in the first row would keep its 15 pt top margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        layoutParams.bottomMargin = AdaptScreenUtils.pt2Px(15);
        if (index < 2) {
            layoutParams.topMargin = AdaptScreenUtils.pt2Px(15);
        } else {
            layoutParams.topMargin = 0;
        }
        // Even indexes get a 15 pt left margin and odd ones 8 pt, so index 3 ends up with top 0,
        // left 8 and bottom 15.
        if (index % 2 == 0) {
            layoutParams.leftMargin = AdaptScreenUtils.pt2Px(15);
        } else {
            layoutParams.leftMargin = AdaptScreenUtils.pt2Px(8);
        }

        holder.setText(R.id.btn_title, item.getTitle());

        ImageLoader.load(holder.getView(R.id.iv_pic), item.getPic());
    }
}
