package xyz.hanks.library;

import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Stand-in for the SmallBang highlight animation, which the build cannot get from the package
 * registries: bang(view) pops the view, shrunk to a tenth, back to full size with an overshoot. No
 * burst is drawn, so the stand-in is no View itself.
 */
public class SmallBang {
    private static final long DURATION = 400;

    public SmallBang(Context context) {
    }

    public void bang(View view) {
        view.setScaleX(0.1f);
        view.setScaleY(0.1f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION)
                .setInterpolator(new OvershootInterpolator()).start();
    }
}
