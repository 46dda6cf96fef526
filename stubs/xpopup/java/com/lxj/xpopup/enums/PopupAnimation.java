/*
 * Stand-in for com.lxj.xpopup.enums.PopupAnimation (outside package com.lxj.xpopup, XPopup): the
 * built-in show and dismiss animations. A popup that scrolls from the top grows downwards from its
 * top edge, one that scrolls from the bottom grows upwards from its bottom edge; both fade as they
 * go (see ScrollScaleAnimator).
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScrollAlphaFromTop, ScrollAlphaFromBottom
}
