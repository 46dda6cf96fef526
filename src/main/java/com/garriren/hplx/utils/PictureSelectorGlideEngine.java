/*
 * One shared instance serves every caller: the private constructor leaves get() as the only way to
 * reach it. loadImage with a long-image view first decodes the whole picture as a Bitmap into a
 * CustomTarget, so its size is known before a view is chosen. The OnImageCompleteCallback brackets
 * that load, with onShowLoading before it and onHideLoading on success or failure. The folder and
 * grid loaders decode straight into their ImageView at a fixed pixel size, cropped to fill it.
 */
package com.garriren.hplx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image engine, backed by Glide: full images for the preview (a very tall image
 * goes to the zoomable long-image view instead), and cropped thumbnails for the album list and the
 * photo grid. Installed in App as PictureSelectionConfig.imageEngine, and given again to each
 * picker the screens open, since PictureSelector drops it when its own screens close.
 */
public class PictureSelectorGlideEngine implements ImageEngine {
    /**
     * Pixel size Glide decodes an album's cover to (180 × 180) before centre-cropping, so a large
     * photo is never decoded whole for a small cell.
     */
    private static final int FOLDER_THUMB_SIZE = 180;
    /**
     * The same for grid cells, at 200 × 200 pixels.
     */
    private static final int GRID_THUMB_SIZE = 200;

    private static final PictureSelectorGlideEngine INSTANCE = new PictureSelectorGlideEngine();

    public static PictureSelectorGlideEngine get() {
        return INSTANCE;
    }

    private PictureSelectorGlideEngine() {
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Glide sizes the request from the ImageView's own measured size.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        if (callback != null) {
            callback.onShowLoading();
        }
        // Loaded into a target rather than the view, because the view to use depends on the
        // bitmap's width and height.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        // Without a long-image view every picture goes to imageView, however tall
                        // it is.
                        boolean isLongImage = longImageView != null
                                && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                        // Both visibilities are set on each load, so one of the two views is shown
                        // whenever a long-image view exists.
                        imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
                        if (longImageView != null) {
                            longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                        }
                        if (isLongImage) {
                            // Fills the width and starts at the top; the user scrolls and zooms.
                            longImageView.setQuickScaleEnabled(true);
                            longImageView.setZoomEnabled(true);
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            // Hands over the bitmap already decoded, so the long-image view does
                            // not read the URL again.
                            longImageView.setImage(ImageSource.cachedBitmap(resource),
                                    new ImageViewState(0, new PointF(0, 0), 0));
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Only the spinner is hidden; neither view is changed, so what they showed
                        // before stays.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asBitmap decodes a still image, so an animated cover shows a single frame.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(FOLDER_THUMB_SIZE, FOLDER_THUMB_SIZE)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Without asBitmap, an animated image keeps playing in the grid cell.
        Glide.with(context)
                .load(url)
                .override(GRID_THUMB_SIZE, GRID_THUMB_SIZE)
                .centerCrop()
                .into(imageView);
    }
}
