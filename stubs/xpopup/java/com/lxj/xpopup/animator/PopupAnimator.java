/*
 * Stand-in for com.lxj.xpopup.animator.PopupAnimator (outside package com.lxj.xpopup, XPopup): the
 * show and dismiss animation of a popup's content. initAnimator puts the target in its hidden
 * state before each show, animateShow brings it in and animateDismiss takes it out; the popup waits
 * 200 ms for either before it reports the popup shown or removes it. A popup given one through
 * PopupInfo.customAnimator points targetView at its own content view before using it.
 */
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class PopupAnimator {
    public View targetView;
    public PopupAnimation popupAnimation;

    public PopupAnimator(View target, PopupAnimation popupAnimation) {
        this.targetView = target;
        this.popupAnimation = popupAnimation;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
