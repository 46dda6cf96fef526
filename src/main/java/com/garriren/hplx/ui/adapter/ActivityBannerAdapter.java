/*
 * Pager adapter for a banner of activity items. Each page reuses convertView when one is given;
 * otherwise it inflates item_activity_banner. It then shows either a placeholder page or the
 * item's cover and title, which open the activity detail screen on click.
 */
package com.garriren.hplx.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garriren.hplx.R;
import com.garriren.hplx.bean.ActivityList;
import com.garriren.hplx.ui.activity.ActivityDetailActivity;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BasePagerAdapter;

import java.util.List;

/**
 * 简述
 * 活动通知banner适配器
 *
 */
public class ActivityBannerAdapter extends BasePagerAdapter<ActivityList.ActivityItem> {

    /**
     * Placeholder marker that bindItemView compares by identity (==). Only this exact instance
     * shows the placeholder page; any other ActivityItem, even an empty one, is drawn as real
     * data.
     */
    public static final ActivityList.ActivityItem EMPTY_AD = new ActivityList.ActivityItem();

    public ActivityBannerAdapter(List<ActivityList.ActivityItem> data) {
        super(data);
    }

    @Override
    public View bindItemView(View convertView, ViewGroup container, int position, ActivityList.ActivityItem itemData) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_activity_banner, container, false);
        }
        ImageView iv_cover = view.findViewById(R.id.iv_cover);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        // Both branches set the visibility of the title and the empty label, because a reused page
        // may still show the other state.
        if (itemData == EMPTY_AD) {
            iv_cover.setImageResource(R.drawable.pic_banner_live);
            // Clears a click listener a recycled page may still carry from a real item, so the
            // placeholder cover does not open a detail screen.
            iv_cover.setOnClickListener(null);
            tv_title.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }else {
            ImageLoader.load(iv_cover, itemData.getPic());
            tv_title.setText(itemData.getTitle());
            // One listener serves both cover and title, and it captures this item's id, so a
            // recycled page opens the item it shows now.
            View.OnClickListener onClickListener = v -> {
                ActivityDetailActivity.start(itemData.getId());
            };
            iv_cover.setOnClickListener(onClickListener);
            tv_title.setOnClickListener(onClickListener);
            tv_empty.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
