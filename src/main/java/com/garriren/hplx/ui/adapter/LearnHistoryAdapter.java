/*
 * Lists LearnHistory entries with a title, an icon chosen by type, a status marker and a divider
 * between rows. A tap opens VideoDetailActivity for type TRAIN_VIDEO and
 * BlackboardNewsDetailActivity for any other type, passing the cid as a string in both cases. Both
 * the click handler and convert subtract the header count, so positions match getData() indexes.
 */
package com.garriren.hplx.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.LearnHistory;
import com.garriren.hplx.ui.activity.BlackboardNewsDetailActivity;
import com.garriren.hplx.ui.activity.VideoDetailActivity;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class LearnHistoryAdapter extends BaseRecyclerAdapter<LearnHistory, BaseViewHolder> {
    public LearnHistoryAdapter() {
        super(R.layout.item_learn_history);
    }

    @Override
    protected void bindViewClickListener(BaseViewHolder holder, int viewType) {
        super.bindViewClickListener(holder, viewType);

        holder.itemView.setOnClickListener(view -> {
            int index = holder.getLayoutPosition() - getHeaderLayoutCount();
            LearnHistory item = getData().get(index);
            // TextUtils.equals accepts null, so a null type falls through to the news detail
            // screen.
            if (TextUtils.equals(item.getType(), "TRAIN_VIDEO")) {
                VideoDetailActivity.start(String.valueOf(item.getCid()));
            } else {
                BlackboardNewsDetailActivity.start(String.valueOf(item.getCid()));
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, LearnHistory item) {
        int index = holder.getLayoutPosition() - getHeaderLayoutCount();
        String type = item.getType();

        holder.setText(R.id.tv_title, item.getTitle());

        if (TextUtils.equals(type, "TRAIN_VIDEO")) {
            holder.setImageResource(R.id.iv_type, R.drawable.ic_play2);
        } else {
            holder.setImageResource(R.id.iv_type, R.drawable.ic_article2);
        }

        // The status marker is visible only when status equals 1; any other value hides it.
        holder.setGone(R.id.iv_status, item.getStatus() != 1);

        // Only the last data item hides its divider, so with 4 items index 3 has none and indexes
        // 0 to 2 each show one.
        if (index == getData().size() - 1) {
            holder.setGone(R.id.view_divider, true);
        } else {
            holder.setGone(R.id.view_divider, false);
        }
    }
}
