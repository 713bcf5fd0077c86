/*
 * Adapts DotRevealAnimator to ValueAnimator's listener interface. InkPageIndicator attaches one
 * per reveal, and on each frame the animated 0-to-1 value becomes the size of the page dot left
 * behind.
 */
package com.rentebex.couchcoach.view.component;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Passes every ValueAnimator frame to DotRevealAnimator.updateFraction. Instances come only from
 * create().
 */
final class PageIndicatorDotRevealUpdateListener implements AnimatorUpdateListener {
    private final InkPageIndicator.DotRevealAnimator animator;

    private PageIndicatorDotRevealUpdateListener(InkPageIndicator.DotRevealAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // updateFraction also invalidates the indicator, so each frame is redrawn.
        this.animator.updateFraction(valueAnimator);
    }

    public static AnimatorUpdateListener create(InkPageIndicator.DotRevealAnimator dotRevealAnimator) {
        return new PageIndicatorDotRevealUpdateListener(dotRevealAnimator);
    }
}
