/*
 * Runnable that calls startReveal on the NotificationActivity given to create each time it runs.
 * It holds that activity until the task is dropped.
 */
package com.rentebex.couchcoach.view.activity;

final class RevealStarter implements Runnable {
    private final NotificationActivity activity;

    private RevealStarter(final NotificationActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final NotificationActivity activity) {
        return new RevealStarter(activity);
    }

    @Override
    public void run() {
        activity.startReveal();
    }
}
