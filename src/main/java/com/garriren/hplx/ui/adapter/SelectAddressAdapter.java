/*
 * Binds address entries into a list using the item_address layout, showing name, phone number and
 * address. Only the first row gets extra space above it, and only the last row gets extra space
 * below it. Both margins are written on every bind, because rows are recycled.
 */
package com.garriren.hplx.ui.adapter;

import android.view.ViewGroup.MarginLayoutParams;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.AddressItem;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class SelectAddressAdapter extends BaseRecyclerAdapter<AddressItem, BaseViewHolder> {
    public SelectAddressAdapter() {
        super(R.layout.item_address);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AddressItem item) {
        final int position = holder.getLayoutPosition();

        MarginLayoutParams lp = (MarginLayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            lp.topMargin = AdaptScreenUtils.pt2Px(20);
        } else {
            lp.topMargin = 0;
        }
        // This compares the raw layout position with the data size, without subtracting any header
        // rows. So with three entries, the row at layout position 2 gets the 150pt bottom margin.
        if (position == getData().size() - 1) {
            lp.bottomMargin = AdaptScreenUtils.pt2Px(150);
        } else {
            lp.bottomMargin = 0;
        }

        holder.setText(R.id.tv_name, item.getUsername())
                .setText(R.id.tv_phone_number, item.getMobile())
                .setText(R.id.tv_address, item.getAddress());
    }
}
