/*
 * Shows a swipeable full-screen image viewer, using a library view that is built when the field is
 * initialised. Each setter forwards straight to that view and returns this. createPopupView hands
 * back the same instance. setImageData installs a Glide-backed loader that first passes every item
 * through a Converter, so items of any type can be shown.
 */
package com.evrolia.mvvm.library.popup;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.util.List;

/**
 * 类描述：图片查看弹窗，可以左右滑动
 */
public class ImageViewerPopup extends BasePopup<ImageViewerPopup, ImageViewerPopupView> {
    /**
     * Field initialisers run after the superclass constructor, so mContext must already be set by
     * BasePopup. Dismissal goes through onBeforeDismiss, and a true result stops it.
     */
    protected ImageViewerPopupView imageViewerPopupView = new ImageViewerPopupView(mContext) {
        @Override
        public void dismiss() {
            if (!onBeforeDismiss()) super.dismiss();
        }
    };

    /**
     * The identity converter passes each item to Glide unchanged, so items should already be
     * something Glide can load.
     */
    private static final Converter<Object> DEFAULT_CONVERTER = o -> o;

    public ImageViewerPopup(Context context) {
        super(context);
    }

    /**
     * The raw cast lets the Object-typed default converter serve a list of any element type.
     */
    public <T> ImageViewerPopup setImageData(List<T> list) {
        return setImageData(list, (Converter) DEFAULT_CONVERTER);
    }

    /**
     * Replaces any loader set earlier. A later call to setXPopupImageLoader replaces this one in
     * turn.
     */
    public <T> ImageViewerPopup setImageData(List<T> list, Converter<T> converter) {
        imageViewerPopupView.setImageUrls((List) list);
        imageViewerPopupView.setXPopupImageLoader(new ImageLoader((Converter) converter));
        return this;
    }

    public ImageViewerPopup setSrcViewUpdateListener(OnSrcViewUpdateListener srcViewUpdateListener) {
        imageViewerPopupView.setSrcViewUpdateListener(srcViewUpdateListener);
        return this;
    }

    public ImageViewerPopup setXPopupImageLoader(XPopupImageLoader imageLoader) {
        imageViewerPopupView.setXPopupImageLoader(imageLoader);
        return this;
    }

    public ImageViewerPopup isShowPlaceholder(boolean showPlaceholder) {
        imageViewerPopupView.isShowPlaceholder(showPlaceholder);
        return this;
    }

    public ImageViewerPopup isShowIndicator(boolean showIndicator) {
        imageViewerPopupView.isShowIndicator(showIndicator);
        return this;
    }

    public ImageViewerPopup isShowSaveButton(boolean showSaveBtn) {
        imageViewerPopupView.isShowSaveButton(showSaveBtn);
        return this;
    }

    public ImageViewerPopup isInfinite(boolean isInfinite) {
        imageViewerPopupView.isInfinite(isInfinite);
        return this;
    }

    public ImageViewerPopup setPlaceholderColor(int placeholderColor) {
        imageViewerPopupView.setPlaceholderColor(placeholderColor);
        return this;
    }

    public ImageViewerPopup setPlaceholderRadius(int placeholderRadius) {
        imageViewerPopupView.setPlaceholderRadius(placeholderRadius);
        return this;
    }

    public ImageViewerPopup setPlaceholderStrokeColor(int placeholderStrokeColor) {
        imageViewerPopupView.setPlaceholderStrokeColor(placeholderStrokeColor);
        return this;
    }

    public ImageViewerPopup setSingleSrcView(ImageView singleSrcView, Object url) {
        imageViewerPopupView.setSingleSrcView(singleSrcView, url);
        return this;
    }

    public ImageViewerPopup setSrcView(ImageView srcView, int position) {
        imageViewerPopupView.setSrcView(srcView, position);
        return this;
    }

    public ImageViewerPopup updateSrcView(ImageView srcView) {
        imageViewerPopupView.updateSrcView(srcView);
        return this;
    }

    @Override
    protected ImageViewerPopupView createPopupView() {
        return imageViewerPopupView;
    }

    /**
     * Loader that converts each item before handing it to Glide, both for display and for getting
     * the file.
     */
    private static class ImageLoader implements XPopupImageLoader {

        private final Converter<Object> converter;

        private ImageLoader(Converter<Object> converter) {
            this.converter = converter;
        }

        @Override
        public void loadImage(int position, Object uri, ImageView imageView) {
            // Glide is bound to the ImageView, so the load follows that view's lifecycle.
            Glide.with(imageView).load(converter.convert(uri)).into(imageView);
        }

        @Override
        public File getImageFile(Context context, Object uri) {
            File file = null;
            try {
                // submit().get() blocks the calling thread until the download finishes. Any
                // exception is printed, and null is returned.
                file = Glide.with(context).asFile().load(converter.convert(uri)).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }

    /**
     * Maps a list item to the value Glide loads, for example an item object to its URL string.
     */
    public interface Converter<T> {
        Object convert(T value);
    }
}
