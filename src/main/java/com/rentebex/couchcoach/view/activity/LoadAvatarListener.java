package com.rentebex.couchcoach.view.activity;

import java.io.File;

/**
 * ImageSelectionListener that passes the selected file straight to activity.loadAvatar. It
 * holds the activity reference.
 */
final class LoadAvatarListener implements BaseActivity.ImageSelectionListener {
    private final BaseActivity activity;

    private LoadAvatarListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static BaseActivity.ImageSelectionListener create(final BaseActivity activity) {
        return new LoadAvatarListener(activity);
    }

    @Override
    public void onImageSelected(File file) {
        activity.loadAvatar(file);
    }
}
