/*
 * Lists ContactUsData.QaData questions, and when one is tapped opens TextDetailActivity with an
 * empty first argument and that item's answer.
 */
package com.garriren.hplx.ui.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.ContactUsData;
import com.garriren.hplx.ui.activity.TextDetailActivity;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class QaAdapter extends BaseRecyclerAdapter<ContactUsData.QaData, BaseViewHolder> {
    public QaAdapter() {
        super(R.layout.item_contact_us_qa);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);

        // The listener is attached once, when the holder is created, rather than on each bind. At
        // tap time it looks up the item by layout position, which is not adjusted for headers.
        holder.itemView.setOnClickListener(view -> {
            ContactUsData.QaData item = getItem(holder.getLayoutPosition());
            TextDetailActivity.start("", item.getAnswer());
        });

        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactUsData.QaData item) {
        holder.setText(R.id.tv_title, item.getQuestion());
    }
}
