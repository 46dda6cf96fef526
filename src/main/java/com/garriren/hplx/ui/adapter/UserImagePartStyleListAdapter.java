/*
 * Shows the styles of one image part as 61pt tiles built in code. Each tile is a round image on a
 * light solid background, with a small check icon in the bottom end corner. setUserImagePart
 * stores the part and replaces the list with its styles. getImagePart returns that same part,
 * which lets click handlers report which part changed. Binding shows the check icon only for
 * checked styles and gives the first four tiles extra top spacing.
 */
package com.garriren.hplx.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.UserImagePart;
import com.garriren.hplx.bean.UserImagePartStyle;
import com.garriren.hplx.utils.ImageLoader;
import com.noober.background.drawable.DrawableCreator;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;

public class UserImagePartStyleListAdapter extends BaseRecyclerAdapter<UserImagePartStyle, BaseViewHolder> {
    /**
     * The part whose styles are currently listed. It is null after a null part is set.
     */
    private UserImagePart imagePart;

    public UserImagePartStyleListAdapter() {
        // item views are built in code, no layout resource
        super(0);
    }

    public void setUserImagePart(UserImagePart part) {
        imagePart = part;
        // A null part clears the stored part and passes null as the new data.
        setNewInstance(imagePart == null ? null : imagePart.getList());
    }

    public UserImagePart getImagePart() {
        return imagePart;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Child order matters here: convert reads the image at index 0 and the check icon at index
        // 1.
        FrameLayout root = new FrameLayout(parent.getContext());
        final BaseViewHolder holder = new BaseViewHolder(root);
        final ImageView iv = createImageView(holder, parent);
        final ImageView checkedIv = createCheckedImageView(parent);
        root.addView(iv);
        root.addView(checkedIv);
        final int itemSize = AdaptScreenUtils.pt2Px(61);
        root.setLayoutParams(new MarginLayoutParams(itemSize, itemSize));
        return holder;
    }

    private ImageView createCheckedImageView(ViewGroup parent) {
        ImageView iv = new ImageView(parent.getContext());
        int iconSize = AdaptScreenUtils.pt2Px(15);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconSize, iconSize);
        iv.setLayoutParams(lp);
        // END | BOTTOM places the 15pt check icon in the tile's lower corner on the end side,
        // drawn over the image.
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        iv.setImageResource(R.drawable.ic_check_user_image_part);
        return iv;
    }

    private ImageView createImageView(BaseViewHolder holder, ViewGroup parent) {
        ImageView iv = new ImageView(parent.getContext());
        // The corner radius is much larger than the 61pt tile, so the background is fully rounded.
        iv.setBackground(new DrawableCreator.Builder().setCornersRadius(1000).setSolidColor(0xFFFFF9F4).build());
        final int itemSize = AdaptScreenUtils.pt2Px(61);
        iv.setLayoutParams(new MarginLayoutParams(itemSize, itemSize));
        return iv;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserImagePartStyle item) {
        final int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        final ImageView imageView = (ImageView) ((ViewGroup) holder.itemView).getChildAt(0);

        final MarginLayoutParams lp = (MarginLayoutParams) holder.itemView.getLayoutParams();
        // Every tile gets a 23pt bottom margin. Only positions 0 to 3 get the same 23pt as a top
        // margin, and all others are reset to zero.
        final int margin = lp.bottomMargin = AdaptScreenUtils.pt2Px(23);
        if (position < 4) {
            lp.topMargin = margin;
        } else {
            lp.topMargin = 0;
        }

        int itemSize = AdaptScreenUtils.pt2Px(61);
        // adjustGird is given the 61pt tile size and a four-column count.
        adjustGird(holder, itemSize, 4);

        if (item.isChecked()) {
            ((ViewGroup) holder.itemView).getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup) holder.itemView).getChildAt(1).setVisibility(View.GONE);
        }
        ImageLoader.load(imageView, item.getPic(), 0);
    }

    public interface onSelectChangedListener {
        void onSelectChanged(UserImagePartStyle style, int position, boolean selected);
    }
}
