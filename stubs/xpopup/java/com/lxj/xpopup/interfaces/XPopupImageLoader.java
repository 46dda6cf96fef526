/*
 * Stand-in for com.lxj.xpopup.interfaces.XPopupImageLoader (outside package com.lxj.xpopup,
 * XPopup): how the image viewer gets its pictures. loadImage shows the item at a position in an
 * ImageView; getImageFile returns the item as a local file (called off the main thread, for the
 * save button), or null when it can't.
 */
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
