/*
 * Stand-in for the old support library's FastOutSlowInInterpolator (com.android.support:support-core-ui),
 * which refresh-header-material 2.x still creates: the same curve as Android's own.
 */
package android.support.v4.view.animation;

import android.view.animation.PathInterpolator;

public class FastOutSlowInInterpolator extends PathInterpolator {

    public FastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
