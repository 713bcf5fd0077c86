package com.rentebex.couchcoach.view.activity;

import android.content.Intent;

/**
 * Runnable that passes the captured intent to activity.prepareRevealAnimation. The intent is held
 * as given, not copied here.
 */
final class RantRespondIntentTask implements Runnable {
    private final RantRespondActivity activity;
    private final Intent intent;

    private RantRespondIntentTask(final RantRespondActivity activity, final Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static Runnable create(final RantRespondActivity activity, final Intent intent) {
        return new RantRespondIntentTask(activity, intent);
    }

    @Override
    public void run() {
        activity.prepareRevealAnimation(intent);
    }
}
