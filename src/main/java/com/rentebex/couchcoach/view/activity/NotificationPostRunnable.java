package com.rentebex.couchcoach.view.activity;

import android.view.View;

/**
 * Runnable that passes the view captured at creation to activity.revealNotificationAnimation. It
 * holds both references until run.
 */
final class NotificationPostRunnable implements Runnable {
    private final BaseActivity activity;
    private final View view;

    private NotificationPostRunnable(final BaseActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    public static Runnable create(final BaseActivity activity, final View view) {
        return new NotificationPostRunnable(activity, view);
    }

    @Override
    public void run() {
        activity.revealNotificationAnimation(view);
    }
}
