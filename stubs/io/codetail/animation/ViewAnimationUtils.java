package io.codetail.animation;

import android.view.View;

/**
 * Stand-in for CircularReveal's ViewAnimationUtils (the 1.x API), which the build cannot get from
 * the package registries: createCircularReveal makes the framework's circular reveal
 * (android.view.ViewAnimationUtils.createCircularReveal) and wraps it in a SupportAnimator.
 */
public final class ViewAnimationUtils {
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
            float startRadius, float endRadius) {
        return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(
                view, centerX, centerY, startRadius, endRadius));
    }
}
