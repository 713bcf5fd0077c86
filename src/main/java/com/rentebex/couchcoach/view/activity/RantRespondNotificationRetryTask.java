package com.rentebex.couchcoach.view.activity;

/**
 * Runnable that calls activity.retry when run. It holds the activity until executed.
 */
final class RantRespondNotificationRetryTask implements Runnable {
    private final RantRespondNotificationActivity activity;

    private RantRespondNotificationRetryTask(final RantRespondNotificationActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final RantRespondNotificationActivity activity) {
        return new RantRespondNotificationRetryTask(activity);
    }

    @Override
    public void run() {
        activity.showRantInFragment();
    }
}
