/*
 * Stand-in for com.lxj.xpopup.interfaces.OnCancelListener (outside package com.lxj.xpopup, XPopup):
 * a confirm popup's cancel button.
 */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {

    void onCancel();
}
