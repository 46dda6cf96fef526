/*
 * Renders a ranking list in which a row's position decides both its rank number and its look. Each
 * of the first three positions gets its own row background and rank badge, a bold name and its own
 * point text size. Every later row shares a fourth style. All eight backgrounds are built once in
 * the constructor and reused on every bind, so convert only picks among them.
 */
package com.garriren.hplx.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.RankData;
import com.garriren.hplx.utils.ImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class RankListAdapter extends BaseRecyclerAdapter<RankData.ListBean, BaseViewHolder> {

    /**
     * Row backgrounds: the first three are two-color top-to-bottom gradients and the fourth a
     * single color, all with 9 pt corners.
     */
    GradientDrawable layoutBg1 = new GradientDrawable();
    GradientDrawable layoutBg2 = new GradientDrawable();
    GradientDrawable layoutBg3 = new GradientDrawable();
    GradientDrawable layoutBg4 = new GradientDrawable();

    /**
     * Rank badge backgrounds, each a single color from a resource with 12 pt corners: one for each
     * of the top three ranks and one shared by the rest.
     */
    GradientDrawable rankBg1 = new GradientDrawable();
    GradientDrawable rankBg2 = new GradientDrawable();
    GradientDrawable rankBg3 = new GradientDrawable();
    GradientDrawable rankBg4 = new GradientDrawable();

    public RankListAdapter() {
        super(R.layout.item_rank_list);

        layoutBg1.setColors(new int[]{0xFFFCF35F, 0xFFFFBC43});
        layoutBg1.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        layoutBg1.setCornerRadius(AdaptScreenUtils.pt2Px(9));

        layoutBg2.setColors(new int[]{0xFFF6F6F6, 0xFFD5D5D5});
        layoutBg2.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        layoutBg2.setCornerRadius(AdaptScreenUtils.pt2Px(9));

        layoutBg3.setColors(new int[]{0xFFFFEAA0, 0xFFEAA76F});
        layoutBg3.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        layoutBg3.setCornerRadius(AdaptScreenUtils.pt2Px(9));

        layoutBg4.setColor(0xFFF2F2F2);
        layoutBg4.setCornerRadius(AdaptScreenUtils.pt2Px(9));

        rankBg1.setColor(ColorUtils.getColor(R.color.color_FFEA72));
        rankBg1.setCornerRadius(AdaptScreenUtils.pt2Px(12));

        rankBg2.setColor(ColorUtils.getColor(R.color.color_CDCDCD));
        rankBg2.setCornerRadius(AdaptScreenUtils.pt2Px(12));

        rankBg3.setColor(ColorUtils.getColor(R.color.color_E1AD6A));
        rankBg3.setCornerRadius(AdaptScreenUtils.pt2Px(12));

        rankBg4.setColor(ColorUtils.getColor(R.color.white));
        rankBg4.setCornerRadius(AdaptScreenUtils.pt2Px(12));
    }

    @Override
    protected void convert(BaseViewHolder holder, RankData.ListBean item) {
        // The raw layout position is the rank: position 0 shows 1, position 9 shows 10, and only
        // position 0 gets a 23 pt top margin.
        int index = holder.getLayoutPosition();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (index == 0) {
            layoutParams.topMargin = AdaptScreenUtils.pt2Px(23);
        } else {
            layoutParams.topMargin = 0;
        }


        TextView rankView = holder.getView(R.id.tv_rank);
        TextView nameView = holder.getView(R.id.tv_name);
        TextView pointView = holder.getView(R.id.tv_point);

        ImageLoader.load(holder.getView(R.id.iv_avatar), item.getPic());
        rankView.setText(String.valueOf(index + 1));
        nameView.setText(item.getName());
        pointView.setText(item.getPoint());

        // Each branch sets the background, boldness and text size, because a holder reused from
        // rank 1 at rank 5 must drop from 17 pt bold to 14 pt plain; point sizes run 17, 16, 15,
        // then 14.
        if (index == 0) {
            rankView.setBackground(rankBg1);
            holder.itemView.setBackground(layoutBg1);
            pointView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 17);
            nameView.getPaint().setFakeBoldText(true);
        } else if (index == 1) {
            rankView.setBackground(rankBg2);
            holder.itemView.setBackground(layoutBg2);
            nameView.getPaint().setFakeBoldText(true);
            pointView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 16);
        } else if (index == 2) {
            rankView.setBackground(rankBg3);
            holder.itemView.setBackground(layoutBg3);
            nameView.getPaint().setFakeBoldText(true);
            pointView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15);
        } else {
            // Rows from position 3 onward share the same two drawable instances, which are not
            // changed after the constructor.
            rankView.setBackground(rankBg4);
            holder.itemView.setBackground(layoutBg4);
            nameView.getPaint().setFakeBoldText(false);
            pointView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14);
        }
    }
}
