/*
 * Adapts InkTrailAnimator's tail movement to ValueAnimator's listener interface. It is attached to
 * the position animator, which moves the tail from the old page's dot to the new one over the full
 * duration.
 */
package com.rentebex.couchcoach.view.component;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Passes every ValueAnimator frame to InkTrailAnimator.updatePosition. Instances come only from
 * create().
 */
final class PageIndicatorInkTailUpdateListener implements AnimatorUpdateListener {
    private final InkPageIndicator.InkTrailAnimator animator;

    private PageIndicatorInkTailUpdateListener(InkPageIndicator.InkTrailAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // updatePosition stores the x and invalidates the indicator.
        this.animator.updatePosition(valueAnimator);
    }

    public static AnimatorUpdateListener create(InkPageIndicator.InkTrailAnimator inkTrailAnimator) {
        return new PageIndicatorInkTailUpdateListener(inkTrailAnimator);
    }
}
