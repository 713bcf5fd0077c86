package com.rentebex.couchcoach.view.activity;

/**
 * Callback that casts its argument to Boolean. Any other type throws ClassCastException before
 * onGalleryPermission runs.
 */
final class GalleryPermissionListener implements f.c.b_2 {
    private final BaseActivity activity;

    private GalleryPermissionListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static f.c.b_2 create(final BaseActivity activity) {
        return new GalleryPermissionListener(activity);
    }

    @Override
    public void call(Object aBoolean) {
        activity.onGalleryPermission((Boolean) aBoolean);
    }
}
