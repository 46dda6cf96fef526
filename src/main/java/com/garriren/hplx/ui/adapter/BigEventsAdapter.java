/*
 * Binds a timeline of BigEvent items, showing the year label only where the year changes from the
 * previous item, and an article link only when the item carries data. Tapping the link opens that
 * data in WebActivity or in BlackboardNewsDetailActivity, depending on the item's isH5 flag. Both
 * the click handler and convert subtract the header count from the layout position, so getItem
 * addresses the data list and not the header rows.
 */
package com.garriren.hplx.ui.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.BigEvent;
import com.garriren.hplx.ui.activity.BlackboardNewsDetailActivity;
import com.garriren.hplx.ui.activity.WebActivity;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class BigEventsAdapter extends BaseRecyclerAdapter<BigEvent, BaseViewHolder> {
    public BigEventsAdapter() {
        super(R.layout.item_big_event);
    }

    @Override
    protected void bindViewClickListener(BaseViewHolder holder, int viewType) {
        super.bindViewClickListener(holder, viewType);

        holder.getView(R.id.tv_article).setOnClickListener(view -> {
            // The position is read when the link is tapped, not captured at bind time, so a
            // recycled holder still resolves the item it currently shows.
            int index = holder.getLayoutPosition() - getHeaderLayoutCount();
            BigEvent item = getItem(index);
            if (item.isH5()) {
                WebActivity.loadUrl(item.getData());
            } else {
                BlackboardNewsDetailActivity.start(item.getData());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, BigEvent item) {
        int index = holder.getLayoutPosition() - getHeaderLayoutCount();
        String year = item.getYear();
        String day = item.getDate();
        if (index > 0) {
            // For years A, A, B the label shows on index 0 and index 2 and is gone on index 1.
            if (TextUtils.equals(year, getItem(index - 1).getYear())) {
                holder.setGone(R.id.tv_year, true);
            } else {
                holder.setText(R.id.tv_year, year).setGone(R.id.tv_year, false);
            }
        } else {
            holder.setText(R.id.tv_year, year).setGone(R.id.tv_year, false);
        }

        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, day)
                .setText(R.id.tv_content, item.getDescription())
                .setGone(R.id.tv_article, TextUtils.isEmpty(item.getData()));

        if (index == 0) {
            // Only the first data item gets a 12 pt top spacer; every other item sets it back to
            // 0, because holders are recycled.
            holder.getView(R.id.top_space).getLayoutParams().height = AdaptScreenUtils.pt2Px(12);
        } else {
            holder.getView(R.id.top_space).getLayoutParams().height = 0;
        }
    }
}
