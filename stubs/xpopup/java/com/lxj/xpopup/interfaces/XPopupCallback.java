/*
 * Stand-in for com.lxj.xpopup.interfaces.XPopupCallback (outside package com.lxj.xpopup, XPopup):
 * a popup's life, reported in this order: onCreated once (the content is built and the popup is
 * in the window), then for every show beforeShow, and onShow once the show animation has run;
 * onDismiss once the dismiss animation has run, just before the popup leaves the window.
 * onBackPressed is asked when the back key reaches a focused popup; true keeps it open.
 */
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {

    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    boolean onBackPressed();
}
