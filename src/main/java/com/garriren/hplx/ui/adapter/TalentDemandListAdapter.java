/*
 * Shows talent-demand records, each with a formatted creation time, description, remark, a
 * coloured status label and a row of thumbnails. The status background is a GradientDrawable
 * created on the first bind and then recoloured in place. Thumbnails are ImageViews added to
 * image_layout as needed and never removed; extra ones are only hidden. Tapping a thumbnail opens
 * a full-screen viewer over the whole picture list, starting at that image.
 */
package com.garriren.hplx.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.TalentDemand;
import com.garriren.hplx.utils.ImageLoader;
import com.garriren.hplx.utils.MyXPopupImageLoader;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;
import com.evrolia.mvvm.library.popup.ImageViewerPopup;

import java.util.List;

public class TalentDemandListAdapter extends BaseRecyclerAdapter<TalentDemand, BaseViewHolder> {
    public TalentDemandListAdapter() {
        super(R.layout.item_talent_demand);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TalentDemand item) {
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();

        // The creation time is treated as seconds and multiplied by 1000. For example, 1600000000
        // becomes 1600000000000 ms before it is formatted as yyyy-MM-dd HH:mm.
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getCreateTime() * 1000L, "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_content, item.getDescription())
                .setText(R.id.tv_remark, "备注：" + item.getRemark());

        TextView tvStatus = helper.getView(R.id.tv_status);
        // The cast expects the label's background, if there is one, to be a GradientDrawable. A
        // null background means this is the first bind, so a drawable with 2pt corners is created
        // and kept for later binds.
        GradientDrawable drawable = (GradientDrawable) tvStatus.getBackground();
        if (drawable == null) {
            drawable = new GradientDrawable();
            drawable.setCornerRadius(AdaptScreenUtils.pt2Px(2));
            tvStatus.setBackground(drawable);
        }
        if (item.isProcessed()) {
            drawable.setColor(ColorUtils.getColor(R.color.color_999999));
            tvStatus.setText("已处理");
        } else {
            drawable.setColor(ColorUtils.getColor(R.color.color_ED0808));
            tvStatus.setText("待处理");
        }

        final List<String> imageList = item.getPic();
        // A null picture list counts as empty, which hides the whole image area.
        int count = imageList == null ? 0 : imageList.size();
        ViewGroup itemLayout = helper.getView(R.id.image_layout);
        if (count == 0) {
            itemLayout.setVisibility(View.GONE);
        } else {
            itemLayout.setVisibility(View.VISIBLE);
            // This loop only adds views. For example, with three images and one existing child,
            // two 96pt square views are added.
            while (itemLayout.getChildCount() < count) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int itemSize = AdaptScreenUtils.pt2Px(96);
                itemLayout.addView(iv, new MarginLayoutParams(itemSize, itemSize));
            }
            final int childCount = itemLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ImageView iv = (ImageView) itemLayout.getChildAt(i);
                if (i < count) {
                    // Each visible thumbnail gets 10pt of top and end spacing.
                    MarginLayoutParams lp = (MarginLayoutParams) iv.getLayoutParams();
                    lp.topMargin = AdaptScreenUtils.pt2Px(10);
                    lp.setMarginEnd(AdaptScreenUtils.pt2Px(10));
                    iv.setVisibility(View.VISIBLE);
                    ImageLoader.load(iv, imageList.get(i));
                    // The index is copied into a final local so the click lambda can capture it.
                    // The viewer reads item.getPic() again when the thumbnail is clicked.
                    final int index = i;
                    iv.setOnClickListener(v -> new ImageViewerPopup(getContext())
                                .setXPopupImageLoader(new MyXPopupImageLoader())
                                .setImageData(item.getPic())
                                .setSrcView(iv, index)
                                .isShowSaveButton(false)
                                .show());
                } else {
                    // Children beyond the current image count stay attached but hidden, ready for
                    // a later row with more pictures.
                    iv.setVisibility(View.GONE);
                }
            }
        }
    }
}
