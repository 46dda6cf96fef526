/*
 * Binds FavoriteListItem rows with a title, a creation date and a picture, and gives only the row
 * at raw layout position 0 a 19 pt top margin.
 */
package com.garriren.hplx.ui.adapter;

import android.view.ViewGroup;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.FavoriteListItem;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class FavoriteAdapter extends BaseRecyclerAdapter<FavoriteListItem, BaseViewHolder> {
    public FavoriteAdapter() {
        super(R.layout.item_favorite);
    }

    @Override
    protected void convert(BaseViewHolder holder, FavoriteListItem item) {
        if (holder.getLayoutPosition() == 0) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = AdaptScreenUtils.pt2Px(19);
        } else {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = 0;
        }

        // getCreateTime is treated as seconds and multiplied by 1000 for millis2String; with the
        // long literal, 1,700,000,000 becomes 1,700,000,000,000 ms in long arithmetic, so no int
        // overflow occurs.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, TimeUtils.millis2String(item.getCreateTime() * 1000L, "yyyy/MM/dd"));
        ImageLoader.load(holder.getView(R.id.iv_image), item.getPic());
    }
}
