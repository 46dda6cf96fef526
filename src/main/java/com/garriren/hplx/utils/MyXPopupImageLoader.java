package com.garriren.hplx.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

/**
 * The image viewer's loader, backed by Glide: shows an item (URL, path or URI) in the viewer's
 * ImageView, and fetches it as a local file for the save button (blocking, so XPopup calls it off
 * the main thread); null when that download fails.
 */
public class MyXPopupImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        Glide.with(imageView).load(uri).into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        try {
            return Glide.with(context).asFile().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
