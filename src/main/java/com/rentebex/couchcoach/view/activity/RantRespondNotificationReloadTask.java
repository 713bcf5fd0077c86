package com.rentebex.couchcoach.view.activity;

/**
 * Runnable that calls activity.prepareRevealAnimation when run. It keeps a strong activity
 * reference until executed.
 */
final class RantRespondNotificationReloadTask implements Runnable {
    private final RantRespondNotificationActivity activity;

    private RantRespondNotificationReloadTask(final RantRespondNotificationActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final RantRespondNotificationActivity activity) {
        return new RantRespondNotificationReloadTask(activity);
    }

    @Override
    public void run() {
        activity.prepareRevealAnimation();
    }
}
