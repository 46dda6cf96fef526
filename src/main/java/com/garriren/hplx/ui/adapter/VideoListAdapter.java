/*
 * Binds TrainVideo items into item_train_video cells, filling each with a title, a date formatted
 * from the item's creation time, and a cover image loaded through ImageLoader. Margins are written
 * on every bind, so a recycled view does not keep the values from its previous position.
 */
package com.garriren.hplx.ui.adapter;

import android.view.ViewGroup;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.TrainVideo;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class VideoListAdapter extends BaseRecyclerAdapter<TrainVideo, BaseViewHolder> {

    public VideoListAdapter() {
        super(R.layout.item_train_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainVideo item) {
        // Position among the data items only, with header views subtracted, so the first-row test
        // below ignores headers.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        layoutParams.bottomMargin = AdaptScreenUtils.pt2Px(15);
        // Only data positions 0 and 1 get a 15pt top margin; every other cell resets it to 0
        // because a recycled view keeps the params from its previous position.
        if (position < 2) {
            layoutParams.topMargin = AdaptScreenUtils.pt2Px(15);
        } else {
            layoutParams.topMargin = 0;
        }
        // Passes the holder, a 157pt size in pixels and the count 2, matching the two cells that
        // get the top margin.
        adjustGird(holder, AdaptScreenUtils.pt2Px(157), 2);
        holder.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_date, TimeUtils.millis2String(item.getCreateTime() * 1000L, "yyyy/MM/dd"));
        ImageLoader.load(holder.getView(R.id.iv_pic), item.getCoverImage());
    }
    
}
