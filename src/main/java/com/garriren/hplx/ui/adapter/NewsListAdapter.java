/*
 * Binds NewsDetail rows: the date, title and username as text, the pic as the cover image and the
 * logo as the avatar, both images loaded through ImageLoader.
 */
package com.garriren.hplx.ui.adapter;


import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.NewsDetail;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class NewsListAdapter extends BaseRecyclerAdapter<NewsDetail, BaseViewHolder> {
    public NewsListAdapter() {
        super(R.layout.item_blackboard_news);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsDetail item) {
        holder.setText(R.id.tv_date, item.getDate());

        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_name, item.getUsername());

        ImageLoader.load(holder.getView(R.id.iv_cover), item.getPic());
        ImageLoader.load(holder.getView(R.id.iv_avatar), item.getLogo());
    }
}
