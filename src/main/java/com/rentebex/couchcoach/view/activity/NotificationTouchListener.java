/*
 * Touch listener that keeps one BaseActivity and delegates every touch event, together with its
 * view, to onNotificationTouch.
 */
package com.rentebex.couchcoach.view.activity;

import android.view.MotionEvent;
import android.view.View;

final class NotificationTouchListener implements View.OnTouchListener {
    private final BaseActivity activity;

    private NotificationTouchListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(final BaseActivity activity) {
        return new NotificationTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The boolean is returned unchanged. True tells Android the touch was consumed, so what
        // happens next with this event depends on the activity's answer.
        return activity.onNotificationTouch(view, motionEvent);
    }
}
