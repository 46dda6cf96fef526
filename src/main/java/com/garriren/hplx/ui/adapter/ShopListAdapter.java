/*
 * Binds shop entries into a list using the item_shop layout. Each row shows a picture, name,
 * description and a point price prefixed with the 积分 label. Only the first data row gets a 10pt
 * top margin.
 */
package com.garriren.hplx.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.ShopListItem;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class ShopListAdapter extends BaseRecyclerAdapter<ShopListItem, BaseViewHolder> {
    public ShopListAdapter() {
        super(R.layout.item_shop);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopListItem item) {
        // Subtracting the header count makes positions start at the first data row. For example,
        // with one header, the first entry at layout position 1 becomes 0.
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();

        // Both branches write the top margin, so a recycled row that was once first loses its
        // extra spacing.
        if (position == 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            lp.topMargin = AdaptScreenUtils.pt2Px(10);
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            lp.topMargin = 0;
        }

        ImageLoader.load(helper.getView(R.id.iv_image), item.getPic());

        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_description, item.getDescription())
                .setText(R.id.tv_price, "积分" + item.getPoint());
    }
}
