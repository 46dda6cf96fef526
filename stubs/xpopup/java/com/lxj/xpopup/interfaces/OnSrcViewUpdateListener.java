/*
 * Stand-in for com.lxj.xpopup.interfaces.OnSrcViewUpdateListener (outside package com.lxj.xpopup,
 * XPopup): told by the image viewer which position is now shown, so that the caller can hand it the
 * matching source view through updateSrcView.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {

    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
