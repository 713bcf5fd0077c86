package com.rentebex.couchcoach.view.activity;

/**
 * Callback that casts its argument to Boolean. Any other type throws ClassCastException before
 * onGalleryPermissionResult runs.
 */
final class GalleryPermissionListener implements rx.functions.Action1 {
    private final BaseActivity activity;

    private GalleryPermissionListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(final BaseActivity activity) {
        return new GalleryPermissionListener(activity);
    }

    @Override
    public void call(Object aBoolean) {
        activity.onGalleryPermissionResult((Boolean) aBoolean);
    }
}
