/*
 * Fades the popup's target view in and out by animating its alpha between 0 and 1. Both directions
 * take 200 ms at a linear rate.
 */
package com.evrolia.mvvm.library.popup.anim;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * 类描述：透明度动画
 */
public class AlphaAnimator extends PopupAnimator {

    public AlphaAnimator(View target, PopupAnimation popupAnimation) {
        super(target, popupAnimation);
    }

    @Override
    public void initAnimator() {
        // Starting fully transparent lets animateShow fade up from 0.
        targetView.setAlpha(0f);
    }

    @Override
    public void animateShow() {
        // Goes from the current alpha to opaque, a full change of 1.0 over 200 ms.
        targetView.animate()
                .alpha(1f)
                .setInterpolator(new LinearInterpolator())
                .setDuration(200)
                .start();
    }

    @Override
    public void animateDismiss() {
        // Fades back to fully transparent over the same 200 ms.
        targetView.animate()
                .alpha(0f)
                .setInterpolator(new LinearInterpolator())
                .setDuration(200)
                .start();
    }
}
