/*
 * Recycler adapter for a grid of picked images, with an "add" tile kept as a footer. On first
 * attach it builds the footer; a tap on it opens a bottom menu that launches PictureSelector with
 * the camera or the gallery. Picked images are appended, and the footer is removed once the count
 * reaches maxCount. Each item is a FrameLayout built in code with the image and a delete badge.
 * Tapping the image opens a viewer over all items; tapping the badge removes the item and restores
 * the footer if the list was full.
 */
package com.garriren.hplx.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.utils.ImageLoader;
import com.garriren.hplx.utils.PictureSelectorGlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.evrolia.mvvm.library.base.adapter.BaseRecyclerAdapter;
import com.evrolia.mvvm.library.popup.BottomListPopup;
import com.evrolia.mvvm.library.popup.ImageViewerPopup;

import java.util.List;

/**
 * 简述
 * 新增图片列表适配器
 *
 */
public class AddImageAdapter extends BaseRecyclerAdapter<LocalMedia, BaseViewHolder> {

    /**
     * Upper limit on items, 0 until setMaxCount is called. It is read at click time, so a later
     * change applies to the next pick.
     */
    private int maxCount;

    public AddImageAdapter() {
        // Layout id 0: item views are built in code by onCreateDefViewHolder, not inflated.
        super(0);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Created once and kept, so the same footer view can be removed when the list is full and
     * added again after a delete.
     */
    private ImageView footerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The null check keeps a reattach from building and adding a second footer.
        if (footerView == null) {
            Context context = recyclerView.getContext();
            footerView = createImageView(context);
            footerView.setImageResource(R.drawable.ic_add_image);
            OnResultCallbackListener<LocalMedia> listener = new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    addData(result);
                    // Uses >= so the footer also goes away if a result takes the list past the
                    // limit, not only when it lands on it exactly.
                    if (getData().size() >= maxCount) {
                        removeAllFooterView();
                    }
                }

                @Override
                public void onCancel() {

                }
            };
            footerView.setOnClickListener(v -> {
                new BottomListPopup(context).items("拍照", "从手机相册选择", "取消")
                        .onItemSelect((position, text, popup) -> {
                            // The first menu entry opens the camera and the second opens the
                            // gallery. The third entry matches neither branch and only dismisses
                            // the popup.
                            if (position == 0) {
                                PictureSelector.create(ActivityUtils.getActivityByContext(context))
                                        .openCamera(PictureMimeType.ofImage())
                                        .imageEngine(PictureSelectorGlideEngine.get())
                                        .selectionMode(maxCount == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                                        .isSingleDirectReturn(maxCount == 1)
                                        .forResult(listener);
                            } else if (position == 1) {
                                // Gallery picking is capped at the room left: maxCount 9 with 4
                                // images allows 5 more.
                                PictureSelector.create(ActivityUtils.getActivityByContext(context))
                                        .openGallery(PictureMimeType.ofImage())
                                        .imageEngine(PictureSelectorGlideEngine.get())
                                        .maxSelectNum(maxCount - getData().size())
                                        .isSingleDirectReturn(maxCount == 1)
                                        .selectionMode(maxCount == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                                        .forResult(listener);
                            }
                            // Runs for every entry, so the menu closes whichever item was chosen.
                            popup.dismiss();
                        })
                        .show();
            });
            // Flow mode lets the footer take one grid cell next to the images instead of a full
            // row.
            setFooterViewAsFlow(true);
            addFooterView(footerView);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LocalMedia localMedia) {
        // itemView is the FrameLayout built by ViewHolder, whose first child is the image, so
        // index 0 is the ImageView.
        FrameLayout frameLayout = (FrameLayout) holder.itemView;
        ImageView imageView = (ImageView) frameLayout.getChildAt(0);
        ImageLoader.load(imageView, localMedia.getPath());
    }

    /**
     * Shared by the footer and the item images so both are the same 96pt square, converted to
     * pixels, with the picture center-cropped.
     */
    private static ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int imageSize = AdaptScreenUtils.pt2Px(96);
        FrameLayout.MarginLayoutParams params = new FrameLayout.MarginLayoutParams(imageSize, imageSize);
        imageView.setLayoutParams(params);
        return imageView;
    }

    class ViewHolder extends BaseViewHolder {

        ImageView imageView;
        ImageView ivDelete;

        public ViewHolder(Context context) {
            // The children's order matters. The image is added first, so convert finds it at index
            // 0, and the delete badge, added second, draws on top of it.
            super(new FrameLayout(context));
            FrameLayout itemView = (FrameLayout) this.itemView;
            imageView = createImageView(context);
            ivDelete = new ImageView(context);
            itemView.addView(imageView);
            itemView.addView(ivDelete);
            int imageSize = AdaptScreenUtils.pt2Px(96);
            FrameLayout.MarginLayoutParams params = new FrameLayout.MarginLayoutParams(imageSize, imageSize);
            itemView.setLayoutParams(params);
            ivDelete.setImageResource(R.drawable.ic_delete);
            int deleteSize = AdaptScreenUtils.pt2Px(20);
            FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(deleteSize, deleteSize);
            deleteParams.gravity = Gravity.END;
            ivDelete.setLayoutParams(deleteParams);
            int padding = AdaptScreenUtils.pt2Px(3);
            ivDelete.setPadding(padding, padding, padding, padding);
            imageView.setOnClickListener(v -> {
                // Layout position minus the header count gives the index into getData(), which is
                // also the viewer's starting page.
                int position = getLayoutPosition() - getHeaderLayoutCount();
                List<LocalMedia> imageList = getData();
                new ImageViewerPopup(context)
                        .setImageData(imageList, LocalMedia::getPath)
                        .setSrcView(imageView, position)
                        .isShowSaveButton(false)
                        .show();
            });
            ivDelete.setOnClickListener(v -> {
                // The check runs before removal. A full list has no footer, so it is restored:
                // maxCount 3 with 3 items adds the footer, then leaves 2 items.
                if (getData().size() == maxCount) {
                    addFooterView(footerView);
                }
                removeAt(getLayoutPosition() - getHeaderLayoutCount());
            });
        }
    }

}
