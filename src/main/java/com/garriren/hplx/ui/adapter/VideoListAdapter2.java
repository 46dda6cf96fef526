/*
 * Binds VideoList.ListBean entries into item_video cells, filling in a title, a publish date
 * formatted as yyyy/MM/dd, and a picture loaded into iv_image. Like VideoListAdapter, it gives a
 * 15pt top margin only to the first two data positions. Unlike it, it sizes the text area and the
 * image separately through adjustGird, using the data position and 158pt.
 */
package com.garriren.hplx.ui.adapter;

import android.view.ViewGroup;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.VideoList;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class VideoListAdapter2 extends BaseRecyclerAdapter<VideoList.ListBean, BaseViewHolder> {

    public VideoListAdapter2() {
        super(R.layout.item_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoList.ListBean item) {
        // Headers are subtracted so that positions 0 and 1 are the first two data items.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        // The else branch is needed because recycled views keep an earlier margin; without it a
        // reused top-row view would keep its 15pt gap.
        if (position < 2) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = AdaptScreenUtils.pt2Px(15);
        } else {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = 0;
        }
        // The text block and the image get identical arguments (same position, 158pt, 2), so the
        // two stay sized alike.
        adjustGird(holder.getView(R.id.text_layout), position, AdaptScreenUtils.pt2Px(158), 2);
        adjustGird(holder.getView(R.id.iv_image), position, AdaptScreenUtils.pt2Px(158), 2);
        holder.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_time, TimeUtils.millis2String(item.getPublicTime() * 1000L, "yyyy/MM/dd"));
        ImageLoader.load(holder.getView(R.id.iv_image), item.getPic());
    }
}
