/*
 * Adapts the indicator's moveSelectedDot to ValueAnimator's listener interface. onPageSelected
 * attaches one to moveAnimator, so each frame sets the filled dot's x and redraws the indicator.
 */
package com.rentebex.couchcoach.view.component;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * Passes every ValueAnimator frame to InkPageIndicator.moveSelectedDot. Instances come only
 * from create().
 */
final class PageIndicatorSelectedDotUpdateListener implements AnimatorUpdateListener {
    private final InkPageIndicator indicator;

    private PageIndicatorSelectedDotUpdateListener(InkPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.indicator.moveSelectedDot(valueAnimator);
    }

    public static AnimatorUpdateListener create(InkPageIndicator indicator) {
        return new PageIndicatorSelectedDotUpdateListener(indicator);
    }
}
