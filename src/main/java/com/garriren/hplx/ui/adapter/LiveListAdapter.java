/*
 * Binds LiveListItem cards in a grid, each with a status badge whose styling depends on the type
 * passed to the constructor. For LiveListFragment.TYPE_LIVE the badge shows statusFormat on the
 * color_ED0808 resource and is hidden when that text is empty. For TYPE_VIDEO it shows the fixed
 * text 回放 on the color_999999 resource.
 */
package com.garriren.hplx.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.LiveListItem;
import com.garriren.hplx.ui.fragment.LiveListFragment;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

/**
 * 直播列表适配器
 */
public class LiveListAdapter extends BaseRecyclerAdapter<LiveListItem, BaseViewHolder> {

    /**
     * This value is fixed at construction and picks the badge branch in convert; a value matching
     * neither constant leaves the badge as the layout or a recycled holder left it.
     */
    private final int type;

    public LiveListAdapter(int type) {
        super(R.layout.item_live);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveListItem item) {
        ((ViewGroup) holder.itemView).setClipChildren(false);
        ((ViewGroup) holder.itemView).setClipToPadding(false);

        // The raw layout position is used without subtracting headers; positions 0 and 1 get a 16
        // pt top margin and all later ones 0.
        int index = holder.getLayoutPosition();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (index < 2) {
            layoutParams.topMargin = AdaptScreenUtils.pt2Px(16);
        } else {
            layoutParams.topMargin = 0;
        }

        // The image and the title each go to adjustGird with the index, 158 pt converted to
        // pixels, and 2.
        adjustGird(holder.getView(R.id.iv_image), index, AdaptScreenUtils.pt2Px(158), 2);
        adjustGird(holder.getView(R.id.tv_title), index, AdaptScreenUtils.pt2Px(158), 2);

        String statusFormat = item.getStatusFormat();
        TextView statusView = holder.getView(R.id.tv_status);
        if (type == LiveListFragment.TYPE_LIVE) {
            statusView.setBackgroundColor(ColorUtils.getColor(R.color.color_ED0808));
            if (TextUtils.isEmpty(statusFormat)) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(statusFormat);
            }
        } else if (type == LiveListFragment.TYPE_VIDEO) {
            statusView.setBackgroundColor(ColorUtils.getColor(R.color.color_999999));
            statusView.setText("回放");
        }

        holder.setText(R.id.tv_title, item.getName());

        ImageLoader.load(holder.getView(R.id.iv_image), item.getPic());
    }
}
