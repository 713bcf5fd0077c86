package com.kogitune.activity_transition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kogitune.activity_transition.core.TransitionBundleFactory;

/**
 * Stand-in for PreLollipopTransition's ActivityTransition, which the build cannot get from the
 * package registries. with(intent).to(view).duration(ms).start(savedInstanceState): on a first
 * start (no saved state) whose intent carries TransitionBundleFactory's bundle, the target view is
 * drawn first at the source view's place and size and moves and scales to its own place over the
 * duration. Without that bundle, or on a restored start, nothing happens.
 */
public class ActivityTransition {
    private final Intent intent;
    private View toView;
    private int duration;

    private ActivityTransition(Intent intent) {
        this.intent = intent;
    }

    public static ActivityTransition with(Intent intent) {
        return new ActivityTransition(intent);
    }

    public ActivityTransition to(View toView) {
        this.toView = toView;
        return this;
    }

    public ActivityTransition duration(int duration) {
        this.duration = duration;
        return this;
    }

    public void start(Bundle savedInstanceState) {
        final Bundle extras = intent == null ? null : intent.getExtras();
        if (savedInstanceState != null || toView == null || extras == null
                || !extras.containsKey(TransitionBundleFactory.WIDTH)) {
            return;
        }
        final View view = toView;
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int width = Math.max(view.getWidth(), 1);
                int height = Math.max(view.getHeight(), 1);
                view.setPivotX(0);
                view.setPivotY(0);
                view.setScaleX(extras.getInt(TransitionBundleFactory.WIDTH) / (float) width);
                view.setScaleY(extras.getInt(TransitionBundleFactory.HEIGHT) / (float) height);
                view.setTranslationX(extras.getInt(TransitionBundleFactory.LEFT) - location[0]);
                view.setTranslationY(extras.getInt(TransitionBundleFactory.TOP) - location[1]);
                view.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(duration).start();
                return true;
            }
        });
    }
}
