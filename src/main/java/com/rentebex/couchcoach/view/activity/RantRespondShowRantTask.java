package com.rentebex.couchcoach.view.activity;

/**
 * Runnable that calls activity.showRantInFragment when run. It holds the activity until executed.
 */
final class RantRespondShowRantTask implements Runnable {
    private final RantRespondActivity activity;

    private RantRespondShowRantTask(final RantRespondActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final RantRespondActivity activity) {
        return new RantRespondShowRantTask(activity);
    }

    @Override
    public void run() {
        activity.showRantInFragment();
    }
}
