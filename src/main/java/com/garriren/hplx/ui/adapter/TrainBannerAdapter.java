/*
 * Builds banner pages for training content. Each page is a FrameLayout holding a full-size image
 * with a centred white notice text on top. The shared EMPTY_AD instance marks a placeholder page
 * that shows a local picture and the notice, with no click action. Real ads hide the notice, load
 * their picture and get a click action based on their open type. Recycled pages are read back by
 * child index, so the image must stay child 0 and the notice child 1.
 */
package com.garriren.hplx.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.AdData;
import com.garriren.hplx.ui.activity.LiveDetailActivity;
import com.garriren.hplx.ui.activity.WebActivity;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BasePagerAdapter;

import java.util.List;

public class TrainBannerAdapter extends BasePagerAdapter<AdData> {
    /**
     * This object is compared by reference in bindItemView, so only this exact instance gives the
     * placeholder page. Any other empty AdData is treated as a real ad.
     */
    public final static AdData EMPTY_AD = new AdData();

    public TrainBannerAdapter(List<AdData> data) {
        super(data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View bindItemView(View convertView, ViewGroup parent, int position, AdData item) {
        FrameLayout root = null;
        ImageView banner;
        TextView notice;
        if (convertView == null) {
            final Context context = parent.getContext();
            root = new FrameLayout(context);

            banner = new ImageView(context);
            banner.setScaleType(ImageView.ScaleType.FIT_XY);

            notice = new TextView(context);
            notice.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            notice.setGravity(Gravity.CENTER);
            notice.setTextColor(Color.WHITE);
            notice.setTextSize(TypedValue.COMPLEX_UNIT_PT, 27);
            notice.setText("培训直播 敬请期待");

            root.addView(banner);
            root.addView(notice);
        } else {
            root = (FrameLayout) convertView;
            banner = (ImageView) root.getChildAt(0);
            notice = (TextView) root.getChildAt(1);
        }

        if (item == EMPTY_AD) {
            banner.setImageResource(R.drawable.pic_banner_live);
            // The listener is cleared because a recycled page may still carry a previous ad's
            // click action.
            banner.setOnClickListener(null);
            notice.setVisibility(View.VISIBLE);
        } else {
            notice.setVisibility(View.GONE);
            ImageLoader.load(banner, item.getPic());

            final String openType = item.getOpenType();
            // "H5" matches in any letter case, while "H5outer" and "live" must match exactly. Both
            // web types open the target URL the same way. Any other type, including null, gets no
            // click action.
            if (StringUtils.equalsIgnoreCase(openType, "H5")) {
                banner.setOnClickListener(v -> WebActivity.loadUrl(item.getTarget()));
            } else if (StringUtils.equals(openType, "H5outer")) {
                banner.setOnClickListener(v -> WebActivity.loadUrl(item.getTarget()));
            } else if (StringUtils.equals(openType, "live")) {
                // 直播
                banner.setOnClickListener(v -> LiveDetailActivity.start(item.getId()));
            } else {
                banner.setOnClickListener(null);
            }
        }
        return root;
    }
}
