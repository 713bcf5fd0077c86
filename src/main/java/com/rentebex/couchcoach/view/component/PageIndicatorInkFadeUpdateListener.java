/*
 * Adapts InkTrailAnimator's fade to ValueAnimator's listener interface. It is attached to the
 * fraction animator running from 1 to 0, so each frame lowers the trail's opacity until onDraw
 * stops drawing it.
 */
package com.rentebex.couchcoach.view.component;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Passes every ValueAnimator frame to InkTrailAnimator.updateFraction. Instances come only from
 * create().
 */
final class PageIndicatorInkFadeUpdateListener implements AnimatorUpdateListener {
    private final InkPageIndicator.InkTrailAnimator animator;

    private PageIndicatorInkFadeUpdateListener(InkPageIndicator.InkTrailAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // updateFraction stores the value and invalidates the indicator.
        this.animator.updateFraction(valueAnimator);
    }

    public static AnimatorUpdateListener create(InkPageIndicator.InkTrailAnimator inkTrailAnimator) {
        return new PageIndicatorInkFadeUpdateListener(inkTrailAnimator);
    }
}
