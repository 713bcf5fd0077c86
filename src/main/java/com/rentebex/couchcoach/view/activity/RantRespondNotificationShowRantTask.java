/*
 * Defers a call to RantRespondNotificationActivity.showRantInFragment into a Runnable that can be
 * posted or scheduled.
 */
package com.rentebex.couchcoach.view.activity;

/**
 * Runnable that calls activity.showRantInFragment when run. It holds the activity until executed.
 */
final class RantRespondNotificationShowRantTask implements Runnable {
    private final RantRespondNotificationActivity activity;

    private RantRespondNotificationShowRantTask(final RantRespondNotificationActivity activity) {
        this.activity = activity;
    }

    /**
     * A new task per call; running one task twice calls showRantInFragment twice.
     */
    public static Runnable create(final RantRespondNotificationActivity activity) {
        return new RantRespondNotificationShowRantTask(activity);
    }

    @Override
    public void run() {
        activity.showRantInFragment();
    }
}
