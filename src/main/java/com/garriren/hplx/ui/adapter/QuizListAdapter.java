/*
 * Binds TopicList.ListBean items as grid cards with a name and a picture, using header-adjusted
 * indexes for layout.
 */
package com.garriren.hplx.ui.adapter;

import android.view.ViewGroup;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.TopicList;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class QuizListAdapter extends BaseRecyclerAdapter<TopicList.ListBean, BaseViewHolder> {

    public QuizListAdapter() {
        super(R.layout.item_quiz);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicList.ListBean item) {
        int index = holder.getLayoutPosition() - getHeaderLayoutCount();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The first two data items, index 0 and 1, get a 15 pt top margin; later ones are reset to
        // 0 so recycled holders do not keep it.
        if (index < 2) {
            layoutParams.topMargin = AdaptScreenUtils.pt2Px(15);
        } else {
            layoutParams.topMargin = 0;
        }

        // The image and the title each go to adjustGird with the index, 158 pt converted to
        // pixels, and 2.
        adjustGird(holder.getView(R.id.iv_image), index, AdaptScreenUtils.pt2Px(158), 2);
        adjustGird(holder.getView(R.id.tv_title), index, AdaptScreenUtils.pt2Px(158), 2);

        holder.setText(R.id.tv_title, item.getName());

        ImageLoader.load(holder.getView(R.id.iv_image), item.getPic());
    }
}
