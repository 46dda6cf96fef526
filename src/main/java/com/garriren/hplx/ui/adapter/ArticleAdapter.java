/*
 * Shows an article body as a list of NewsContent blocks, each an image or a text block, with item
 * views built in code by view type. setContent first processes the image blocks on an IO thread:
 * it trims each URL after ".jpeg", collects the image paths and numbers the images. It then hands
 * the path list and the content to the adapter together on the UI thread. Image cells resize to
 * the loaded drawable and open a viewer over all of the article's images at the tapped image's
 * index. Text cells take their size or bold style from the block's tag, and the last block gets a
 * larger bottom margin.
 */
package com.garriren.hplx.ui.adapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garriren.hplx.R;
import com.garriren.hplx.bean.NewsContent;
import com.garriren.hplx.utils.ImageLoader;
import com.garriren.hplx.widget.AlignTextView;
import com.evrolia.mvvm.library.popup.ImageViewerPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 简述
 * 文章类型详情列表适配器
 *
 */
public class ArticleAdapter extends BaseQuickAdapter<NewsContent, BaseViewHolder> {

    /**
     * Reference width in pixels of the source image. Images at least this wide fill the content
     * width; narrower ones shrink in proportion.
     */
    private static final int BASE_IMAGE_WIDTH = 500;
    /**
     * Custom view type ids. Blocks that are neither image nor text fall back to the base type, and
     * convert draws nothing for them.
     */
    private static final int TYPE_IMAGE = 12;
    private static final int TYPE_TEXT = 11;

    /**
     * Paths of the image blocks in order, at positions matching each block's imageIndex, so the
     * viewer opens on the tapped image. The list is replaced as a whole, never changed in place.
     */
    private List<String> mImagePathList = new ArrayList<>();
    private int mDefaultMargin;
    private int mDefaultLineSpace;
    private int mDefaultImageHeight;
    private int mScreenWidth;

    public ArticleAdapter() {
        super(0);
        // Margins, line spacing and the default image height are converted from pt to pixels once,
        // here.
        this.mDefaultMargin = AdaptScreenUtils.pt2Px(15);
        this.mDefaultLineSpace = AdaptScreenUtils.pt2Px(5);
        this.mDefaultImageHeight = AdaptScreenUtils.pt2Px(202);
        this.mScreenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getDefItemViewType(int position) {
        NewsContent newsContent = getData().get(position);
        if (newsContent.isImage()) {
            return TYPE_IMAGE;
        }
        if (newsContent.isText()) {
            return TYPE_TEXT;
        }
        return super.getDefItemViewType(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            ImageView imageView = new ImageView(parent.getContext());
            return new ImageViewHolder(imageView);
        }
        if (viewType == TYPE_TEXT) {
            AlignTextView textView = new AlignTextView(parent.getContext());
            return new TextViewHolder(textView);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    public void setContent(List<NewsContent> content) {
        // Null or empty content takes a synchronous path: the path list is reset and the adapter
        // gets the content at once.
        if (ObjectUtils.isEmpty(content)) {
            this.mImagePathList = new ArrayList<>();
            setNewInstance(content);
            return;
        }
        //子线程处理图片路径
        ThreadUtils.getIoPool().execute(() -> {
            List<String> imagePathList = new ArrayList<>();
            int imageIndex = 0;
            for (NewsContent item : content) {
                if (item.isImage()) {
                    // The trimmed URL is stored back before it is added, so the block's data and
                    // the viewer's path are the same string.
                    item.setData(parseImageUrl(item.getData()));
                    imagePathList.add(item.getData());
                    item.setImageIndex(imageIndex);
                    imageIndex++;
                } else if (item.isText()) {
                    //TODO 暂不处理

                }
            }
            ThreadUtils.runOnUiThread(() -> {
                mImagePathList = imagePathList;
                setNewInstance(content);
            });
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsContent item) {
        int type = holder.getItemViewType();
        if (type == TYPE_IMAGE) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.convert(item);
        } else if (type == TYPE_TEXT) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.convert(item);
        }
    }

    private String parseImageUrl(String path) {
        // Keeps everything up to and including the first ".jpeg" (5 characters): "a/b.jpeg?w=1"
        // becomes "a/b.jpeg". Paths without ".jpeg" are returned unchanged.
        int endIndex = path.indexOf(".jpeg");
        if (endIndex != -1) {
            path = path.substring(0, endIndex + 5);
        }
        return path;
    }

    private class ImageViewHolder extends BaseViewHolder {

        private final ImageView imageView;

        public ImageViewHolder(ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
            itemView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The full-width, 202pt-high layout is a placeholder until the image loads and
            // showImage resizes the view.
            itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDefaultImageHeight));
            itemView.setOnClickListener(v -> {
                int position = getLayoutPosition() - getHeaderLayoutCount();
                NewsContent content = getData().get(position);
                new ImageViewerPopup(itemView.getContext())
                        .setImageData(mImagePathList)
                        .onCreated(popupView -> {
                            Drawable drawable = itemView.getDrawable();
                            if (drawable instanceof GifDrawable) {
                                showImage(content);
                            }
                        })
                        .setSrcView(itemView, content.getImageIndex())
                        .show();
            });
        }

        void convert(NewsContent item) {
            int position = getLayoutPosition() - getHeaderLayoutCount();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.imageView.getLayoutParams();
            // The last block gets a 100pt bottom margin and every other block the line spacing.
            // Both branches assign it because holders are reused at other positions.
            if (position == getData().size() - 1) {
                //最后一个bottomMargin设置为100
                layoutParams.bottomMargin = AdaptScreenUtils.pt2Px(100);
            } else {
                layoutParams.bottomMargin = mDefaultLineSpace;
            }
            layoutParams.setMarginEnd(mDefaultMargin);
            layoutParams.setMarginStart(mDefaultMargin);
            showImage(item);
        }

        private void showImage(NewsContent item) {
            ImageLoader.load(imageView, item.getData(), Integer.MIN_VALUE, Integer.MIN_VALUE, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false in both callbacks lets the image loader go on and set the
                    // result or error on the view as usual.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (resource != null) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                        // Example: screen 1080 and margin 45 give a total of 990. A 300×200 image
                        // gets width 300*990/500 = 594, side margins (990-594)/2+45 = 243 and
                        // height 594*200/300 = 396. An 800-wide image spans all 990.
                        int totalWidth = mScreenWidth - mDefaultMargin * 2;
                        int imageWidth = resource.getIntrinsicWidth();
                        if (imageWidth >= BASE_IMAGE_WIDTH) {
                            layoutParams.width = totalWidth;
                            layoutParams.setMarginEnd(mDefaultMargin);
                            layoutParams.setMarginStart(mDefaultMargin);
                        } else {
                            // Multiplies before dividing, so integer division loses less
                            // precision.
                            layoutParams.width = Math.min(imageWidth * totalWidth / BASE_IMAGE_WIDTH, totalWidth);
                            int margin = (totalWidth - layoutParams.width) / 2 + mDefaultMargin;
                            layoutParams.setMarginEnd(margin);
                            layoutParams.setMarginStart(margin);
                        }
                        layoutParams.height = layoutParams.width * resource.getIntrinsicHeight() / imageWidth;
                        imageView.setLayoutParams(layoutParams);
                    }
                    return false;
                }
            });
        }
    }

    private class TextViewHolder extends BaseViewHolder {

        private final TextView textView;

        public TextViewHolder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
            // Starts at body size 15pt. convert sets the size again each time, since a reused
            // holder may still carry a heading size.
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15);
            itemView.setTextColor(ColorUtils.getColor(R.color.color_333333));
            itemView.setLineSpacing(mDefaultLineSpace, 1.0f);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(mDefaultMargin);
            layoutParams.setMarginStart(mDefaultMargin);
            itemView.setLayoutParams(layoutParams);
        }

        void convert(NewsContent item) {
            int position = getLayoutPosition() - getHeaderLayoutCount();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.textView.getLayoutParams();
            if (position == getData().size() - 1) {
                //最后一个bottomMargin设置为100
                layoutParams.bottomMargin = AdaptScreenUtils.pt2Px(100);
            } else {
                layoutParams.bottomMargin = mDefaultLineSpace;
            }
            String tag = item.getTag();
            // Headings get smaller as the level number rises: h1 is 21pt, h2 is 19pt and h3 is
            // 17pt.
            if (StringUtils.equalsIgnoreCase(tag, "h1")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 21);
                textView.setText(item.getData());
            } else if (StringUtils.equalsIgnoreCase(tag, "h2")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 19);
                textView.setText(item.getData());
            } else if (StringUtils.equalsIgnoreCase(tag, "h3")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 17);
                textView.setText(item.getData());
            } else if (StringUtils.equalsIgnoreCase(tag, "strong")) {
                // The strong tag is drawn as a bold span that SpanUtils builds and applies to
                // textView itself, so no setText follows in this branch.
                SpanUtils.with(textView).append(item.getData()).setBold().create();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15);
                textView.setText(item.getData());
            }
            //TODO 其他标签暂未处理

        }
    }

}
