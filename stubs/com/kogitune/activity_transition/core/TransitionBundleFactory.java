package com.kogitune.activity_transition.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for PreLollipopTransition's TransitionBundleFactory, which the build cannot get from the
 * package registries: createTransitionBundle records where the view sits on screen and its size,
 * for ActivityTransition.start in the next activity. The bitmap is not kept.
 */
public class TransitionBundleFactory {
    public static final String LEFT = "activity_transition.left";
    public static final String TOP = "activity_transition.top";
    public static final String WIDTH = "activity_transition.width";
    public static final String HEIGHT = "activity_transition.height";

    public static Bundle createTransitionBundle(Context context, View view, Bitmap bitmap) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Bundle bundle = new Bundle();
        bundle.putInt(LEFT, location[0]);
        bundle.putInt(TOP, location[1]);
        bundle.putInt(WIDTH, view.getWidth());
        bundle.putInt(HEIGHT, view.getHeight());
        return bundle;
    }
}
