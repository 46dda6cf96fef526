/*
 * Supplies banner pages for a pager. Each page is a single rounded image view that shows an ad's
 * picture. A new view is built only when no recycled view is passed in; otherwise the recycled
 * view is reused and only its image is reloaded.
 */
package com.garriren.hplx.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.garriren.hplx.bean.AdData;
import com.garriren.hplx.utils.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evrolia.mvvm.library.base.adapter.BasePagerAdapter;

public class ShopBannerAdapter extends BasePagerAdapter<AdData> {
    @Override
    public View bindItemView(View convertView, ViewGroup parent, int position, AdData item) {
        RoundedImageView banner;
        // A new page gets 11pt corners and 10pt margins on the top, left and right. The margins
        // are set after the params are attached, and they still apply because the view holds that
        // same params object.
        if (convertView == null) {
            banner = new RoundedImageView(parent.getContext());
            banner.setCornerRadius(AdaptScreenUtils.pt2Px(11));
            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            banner.setLayoutParams(lp);
            lp.topMargin = AdaptScreenUtils.pt2Px(10);
            lp.leftMargin = AdaptScreenUtils.pt2Px(10);
            lp.rightMargin = AdaptScreenUtils.pt2Px(10);
        } else {
            banner = (RoundedImageView) convertView;
        }
        ImageLoader.load(banner, item.getPic());
        return banner;
    }
}
