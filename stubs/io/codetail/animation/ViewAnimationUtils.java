package io.codetail.animation;

import android.view.View;

/**
 * Stand-in for CircularReveal's ViewAnimationUtils (io.codetail.animation, the 1.x API; not served
 * here): createCircularReveal makes the framework's circular reveal
 * (android.view.ViewAnimationUtils.createCircularReveal) and wraps it in a SupportAnimator.
 */
public final class ViewAnimationUtils {
    private ViewAnimationUtils() {
    }

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
            float startRadius, float endRadius) {
        return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(
                view, centerX, centerY, startRadius, endRadius));
    }
}
