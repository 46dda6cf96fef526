/*
 * Stand-in for com.lxj.xpopup.enums.PopupPosition (outside package com.lxj.xpopup, XPopup): the
 * side of its target an attached popup is placed on. Without one, an attached popup goes below its
 * target when it fits there, otherwise above.
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
