/*
 * Binds ActivityList.ActivityItem rows with a title, a status, a creation date and a picture.
 * Tapping a row opens ActivityDetailActivity with that item's id. The status text is shown as
 * given, and its color is chosen from that text.
 */
package com.garriren.hplx.ui.adapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.ActivityList;
import com.garriren.hplx.ui.activity.ActivityDetailActivity;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class MoreActivityAdapter extends BaseRecyclerAdapter<ActivityList.ActivityItem, BaseViewHolder> {
    public MoreActivityAdapter() {
        super(R.layout.item_more_video);
    }

    @Override
    protected void bindViewClickListener(BaseViewHolder holder, int viewType) {
        super.bindViewClickListener(holder, viewType);

        holder.itemView.setOnClickListener(view -> {
            // Subtracting the header count turns the tapped layout position into a getData()
            // index.
            int index = holder.getLayoutPosition() - getHeaderLayoutCount();
            ActivityDetailActivity.start(getData().get(index).getId());
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityList.ActivityItem item) {
        String status = item.getStatus();
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_status, status)
                .setTextColor(R.id.tv_status, ColorUtils.getColor(TextUtils.equals(status, "进行中") ? R.color.color_FFAA00 : R.color.color_999999))
                .setText(R.id.tv_date, TimeUtils.millis2String(item.getCreateTime() * 1000L, "yyyy/MM/dd"));

        ImageLoader.load(holder.getView(R.id.iv_image), item.getPic());
    }
}
