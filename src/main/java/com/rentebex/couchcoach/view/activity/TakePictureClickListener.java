package com.rentebex.couchcoach.view.activity;

import android.view.View;

/**
 * Click listener that forwards the clicked view to activity.requestCameraPermission. It holds the
 * activity.
 */
final class TakePictureClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private TakePictureClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BaseActivity activity) {
        return new TakePictureClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.requestCameraPermission(view);
    }
}
