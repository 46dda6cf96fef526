/*
 * Stand-in for com.lxj.xpopup.interfaces.OnInputConfirmListener (outside package com.lxj.xpopup,
 * XPopup): the input confirm popup's confirm button, with the text typed in.
 */
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {

    void onConfirm(String text);
}
