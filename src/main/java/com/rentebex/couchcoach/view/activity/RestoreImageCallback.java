package com.rentebex.couchcoach.view.activity;

import java.io.File;

/**
 * Runnable that calls activity.handleImageResult(file) when run. It keeps a strong reference to the
 * activity until then.
 */
final class RestoreImageCallback implements Runnable {
    private final BaseActivity activity;
    private final File file;

    private RestoreImageCallback(final BaseActivity activity, final File file) {
        this.activity = activity;
        this.file = file;
    }

    public static Runnable create(final BaseActivity activity, final File file) {
        return new RestoreImageCallback(activity, file);
    }

    @Override
    public void run() {
        activity.handleImageResult(file);
    }
}
