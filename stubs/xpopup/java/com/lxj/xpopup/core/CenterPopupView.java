/*
 * Stand-in for com.lxj.xpopup.core.CenterPopupView (outside package com.lxj.xpopup, XPopup): a popup
 * whose content (the layout of getImplLayoutId, or views a subclass builds) sits in the middle of
 * the window.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
