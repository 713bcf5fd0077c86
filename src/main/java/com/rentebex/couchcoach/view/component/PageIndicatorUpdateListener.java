package com.rentebex.couchcoach.view.component;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Passes every ValueAnimator frame to InkPageIndicator.onPageScrolledInternal. Instances come only
 * from create().
 */
final class PageIndicatorUpdateListener implements AnimatorUpdateListener {
    private final InkPageIndicator indicator;

    private PageIndicatorUpdateListener(InkPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.indicator.onPageScrolledInternal(valueAnimator);
    }

    public static AnimatorUpdateListener create(InkPageIndicator indicator) {
        return new PageIndicatorUpdateListener(indicator);
    }
}
