package com.rentebex.couchcoach.view.component;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Passes every ValueAnimator frame to DotAnimator.updateFraction. Instances come only from
 * create().
 */
final class PageIndicatorInkUpdateListener implements AnimatorUpdateListener {
    private final InkPageIndicator.DotAnimator indicator;

    private PageIndicatorInkUpdateListener(InkPageIndicator.DotAnimator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.indicator.updateFraction(valueAnimator);
    }

    public static AnimatorUpdateListener create(InkPageIndicator.DotAnimator dotAnimator) {
        return new PageIndicatorInkUpdateListener(dotAnimator);
    }
}
