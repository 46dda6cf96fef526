package com.garriren.hplx.ui.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.TalentNotificationListItem;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

/**
 * Talent notice rows: the title and the day it was published. TalentNotificationFragment opens a
 * tapped notice's text in TextDetailActivity.
 */
public class TalentNotificationAdapter extends BaseRecyclerAdapter<TalentNotificationListItem, BaseViewHolder> {
    public TalentNotificationAdapter() {
        super(R.layout.item_talent_notification);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TalentNotificationListItem item) {
        // The create time is in seconds, as for the talent demands.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, TimeUtils.millis2String(item.getCreateTime() * 1000L, "yyyy-MM-dd"));
    }
}
