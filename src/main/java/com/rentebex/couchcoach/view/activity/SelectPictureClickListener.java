package com.rentebex.couchcoach.view.activity;

import android.view.View;

/**
 * Click listener that forwards the clicked view to activity.requestGalleryPermission. It holds the
 * activity reference.
 */
final class SelectPictureClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    private SelectPictureClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final BaseActivity activity) {
        return new SelectPictureClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.requestGalleryPermission(view);
    }
}
