package com.rentebex.couchcoach.view.activity;

/**
 * Callback that casts its argument to Boolean. A non-Boolean argument throws ClassCastException
 * here.
 */
final class GalleryResultListener implements rx.functions.Action1 {
    private final BaseActivity activity;

    private GalleryResultListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(final BaseActivity activity) {
        return new GalleryResultListener(activity);
    }

    @Override
    public void call(Object aBoolean) {
        activity.onCameraPermissionResult((Boolean) aBoolean);
    }
}
