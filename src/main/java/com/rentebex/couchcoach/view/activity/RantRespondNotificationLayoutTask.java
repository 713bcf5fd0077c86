/*
 * Runnable that captures an activity and three views at creation and, when run later, hands them
 * to showRevealedLayout in one call. The fields are final and set only once, so the call always
 * receives the same view objects that were given to create.
 */
package com.rentebex.couchcoach.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Runnable that defers activity.showRevealedLayout. Keep the argument order in create and
 * showRevealedLayout the same: layout, then container, then view.
 */
final class RantRespondNotificationLayoutTask implements Runnable {
    private final RantRespondNotificationActivity activity;
    private final RelativeLayout layout;
    private final LinearLayout container;
    private final View view;

    private RantRespondNotificationLayoutTask(final RantRespondNotificationActivity activity, final RelativeLayout layout, final LinearLayout container, final View view) {
        this.activity = activity;
        this.layout = layout;
        this.container = container;
        this.view = view;
    }

    public static Runnable create(final RantRespondNotificationActivity activity, final RelativeLayout layout, final LinearLayout container, final View view) {
        return new RantRespondNotificationLayoutTask(activity, layout, container, view);
    }

    /**
     * Run may be called any number of times, and each call repeats showRevealedLayout with the
     * same captured arguments.
     */
    @Override
    public void run() {
        activity.showRevealedLayout(layout, container, view);
    }
}
