package com.garriren.hplx.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads an image (URL, file path or content URI) into an ImageView with Glide. Placeholder and
 * error images are optional: a resource id that is not positive (0, Integer.MIN_VALUE) or a null
 * drawable means none. A null url clears the view (showing the error image, if any).
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        load(imageView, url, 0, 0, null);
    }

    public static void load(ImageView imageView, String url, int placeholder) {
        load(imageView, url, placeholder, 0, null);
    }

    public static void load(ImageView imageView, String url, int placeholder, int error) {
        load(imageView, url, placeholder, error, null);
    }

    public static void load(ImageView imageView, String url, Drawable placeholder, Drawable error) {
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url);
        if (placeholder != null) {
            request = request.placeholder(placeholder);
        }
        if (error != null) {
            request = request.error(error);
        }
        request.into(imageView);
    }

    public static void load(ImageView imageView, String url, int placeholder, int error, RequestListener<Drawable> listener) {
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url);
        if (placeholder > 0) {
            request = request.placeholder(placeholder);
        }
        if (error > 0) {
            request = request.error(error);
        }
        if (listener != null) {
            request = request.listener(listener);
        }
        request.into(imageView);
    }
}
