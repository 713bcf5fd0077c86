package com.rentebex.couchcoach.view.activity;

/**
 * Callback that casts its argument to Boolean. A non-Boolean argument throws ClassCastException
 * here.
 */
final class GalleryResultListener implements f.c.b_2 {
    private final BaseActivity activity;

    private GalleryResultListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static f.c.b_2 create(final BaseActivity activity) {
        return new GalleryResultListener(activity);
    }

    @Override
    public void call(Object aBoolean) {
        activity.onGalleryResult((Boolean) aBoolean);
    }
}
