package com.rentebex.couchcoach.view.component;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Passes every ValueAnimator frame to InkAnimator.updateFraction, not to DotAnimator. Instances
 * come only from create().
 */
final class PageIndicatorInkDotUpdateListener implements AnimatorUpdateListener {
    private final InkPageIndicator.InkAnimator indicator;

    private PageIndicatorInkDotUpdateListener(InkPageIndicator.InkAnimator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.indicator.updateFraction(valueAnimator);
    }

    public static AnimatorUpdateListener create(InkPageIndicator.InkAnimator inkAnimator) {
        return new PageIndicatorInkDotUpdateListener(inkAnimator);
    }
}
