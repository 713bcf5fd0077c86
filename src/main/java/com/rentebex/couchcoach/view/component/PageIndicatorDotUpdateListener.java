package com.rentebex.couchcoach.view.component;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Passes every ValueAnimator frame to DotAnimator.updatePosition. Instances come only from
 * create().
 */
final class PageIndicatorDotUpdateListener implements AnimatorUpdateListener {
    private final InkPageIndicator.DotAnimator indicator;

    private PageIndicatorDotUpdateListener(InkPageIndicator.DotAnimator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.indicator.updatePosition(valueAnimator);
    }

    public static AnimatorUpdateListener create(InkPageIndicator.DotAnimator dotAnimator) {
        return new PageIndicatorDotUpdateListener(dotAnimator);
    }
}
