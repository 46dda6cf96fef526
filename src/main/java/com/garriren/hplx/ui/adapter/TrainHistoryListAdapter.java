/*
 * Binds training history entries into a list using item_train_history, showing a picture and a
 * title. Only the first data row gets a 20pt top margin.
 */
package com.garriren.hplx.ui.adapter;

import android.view.ViewGroup.MarginLayoutParams;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.TrainHistory;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class TrainHistoryListAdapter extends BaseRecyclerAdapter<TrainHistory, BaseViewHolder> {
    public TrainHistoryListAdapter() {
        super(R.layout.item_train_history);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TrainHistory item) {
        // Header rows are subtracted, so with one header the first entry at layout position 1
        // counts as 0. Every other row is reset to zero, so recycled views lose the margin.
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();

        if (position == 0) {
            ((MarginLayoutParams) helper.itemView.getLayoutParams()).topMargin = AdaptScreenUtils.pt2Px(20);
        } else {
            ((MarginLayoutParams) helper.itemView.getLayoutParams()).topMargin = 0;
        }

        ImageLoader.load(helper.getView(R.id.iv_image), item.getPic());
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
