package com.rentebex.couchcoach.view.activity;

import android.view.View;

/**
 * Click listener that forwards the clicked view to activity.onSupportEmailClick. It holds the
 * activity.
 */
final class FeedbackClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private FeedbackClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BaseActivity activity) {
        return new FeedbackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSupportEmailClick(view);
    }
}
