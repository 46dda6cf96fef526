/*
 * Stand-in for com.lxj.xpopup.interfaces.OnSelectListener (outside package com.lxj.xpopup, XPopup):
 * the row a list popup's user tapped, with its text.
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {

    void onSelect(int position, String text);
}
