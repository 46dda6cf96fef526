/*
 * Binds TrainVideo rows with a name, a creation date and a cover image, and passes the whole
 * tapped TrainVideo to VideoDetailActivity.start. Only the last data item gets bottom spacing.
 */
package com.garriren.hplx.ui.adapter;

import android.view.ViewGroup;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.TrainVideo;
import com.garriren.hplx.ui.activity.VideoDetailActivity;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class MoreVideoAdapter extends BaseRecyclerAdapter<TrainVideo, BaseViewHolder> {
    public MoreVideoAdapter() {
        super(R.layout.item_more_video);
    }

    @Override
    protected void bindViewClickListener(BaseViewHolder holder, int viewType) {
        super.bindViewClickListener(holder, viewType);

        holder.itemView.setOnClickListener(view -> {
            // The index is computed at tap time, so it follows the holder's current position
            // rather than the one it had at bind time.
            int index = holder.getLayoutPosition() - getHeaderLayoutCount();
            VideoDetailActivity.start(getData().get(index));
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, TrainVideo item) {
        holder.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_date, TimeUtils.millis2String(item.getCreateTime() * 1000L, "yyyy/MM/dd"));

        ImageLoader.load(holder.getView(R.id.iv_image), item.getCoverImage());

        int index = holder.getLayoutPosition() - getHeaderLayoutCount();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // With 6 items, index 5 gets a 15 pt bottom margin and the others 0; the else branch
        // clears any margin left on a recycled holder.
        if (index == getData().size() - 1) {
            layoutParams.bottomMargin = AdaptScreenUtils.pt2Px(15);
        } else {
            layoutParams.bottomMargin = 0;
        }
    }
}
