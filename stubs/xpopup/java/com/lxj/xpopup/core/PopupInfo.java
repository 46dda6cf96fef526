/*
 * Stand-in for com.lxj.xpopup.core.PopupInfo (outside package com.lxj.xpopup, XPopup): the options
 * of one popup, read by the popup each time it is shown. The defaults: dismissed by the back key and
 * by a touch outside, dismissed after a confirm or a pick (autoDismiss), a dimmed background, the
 * focus taken (so the back key reaches the popup), the soft keyboard left closed. maxWidth and
 * maxHeight (pixels, 0 for none) cap the content; atView or touchPoint, popupPosition, offsetX/Y
 * and isCenterHorizontal place an attached popup. isMoveUpToKeyboard, hasStatusBarShadow,
 * enableDrag and isDarkTheme are kept for the callers' setters; no popup of this stand-in acts on
 * them.
 */
package com.lxj.xpopup.core;

import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true;
    public Boolean hasShadowBg = true;
    public Boolean autoOpenSoftInput = false;
    public Boolean isMoveUpToKeyboard = true;
    public Boolean hasStatusBarShadow = false;
    public Boolean enableDrag = true;
    public View atView;
    public View watchView;
    public PointF touchPoint;
    public PopupAnimation popupAnimation;
    public PopupAnimator customAnimator;
    public int maxWidth;
    public int maxHeight;
    public int offsetX;
    public int offsetY;
    public PopupPosition popupPosition;
    public boolean isCenterHorizontal = false;
    public boolean isRequestFocus = true;
    public boolean autoFocusEditText = true;
    public boolean isDarkTheme = false;
    public XPopupCallback xPopupCallback;
}
