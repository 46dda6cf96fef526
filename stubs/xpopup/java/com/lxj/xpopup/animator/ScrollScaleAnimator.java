/*
 * Stand-in for com.lxj.xpopup.animator.ScrollScaleAnimator (outside package com.lxj.xpopup,
 * XPopup): the target unrolls from its top edge (ScrollAlphaFromTop) or its bottom edge
 * (ScrollAlphaFromBottom) while it fades in, and rolls back up or down while fading out, in 200 ms.
 */
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

public class ScrollScaleAnimator extends PopupAnimator {
    private static final int DURATION = 200;

    public ScrollScaleAnimator(View target, PopupAnimation popupAnimation) {
        super(target, popupAnimation);
    }

    @Override
    public void initAnimator() {
        // The popup measures its content before the show, so the measured height is known here.
        targetView.setPivotX(0f);
        targetView.setPivotY(popupAnimation == PopupAnimation.ScrollAlphaFromBottom
                ? targetView.getMeasuredHeight() : 0f);
        targetView.setScaleY(0f);
        targetView.setAlpha(0f);
    }

    @Override
    public void animateShow() {
        targetView.animate().scaleY(1f).alpha(1f).setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().scaleY(0f).alpha(0f).setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator()).start();
    }
}
