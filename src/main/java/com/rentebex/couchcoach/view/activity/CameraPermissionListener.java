/*
 * RxJava callback that casts each emitted value to Boolean and passes it to
 * onCameraPermissionResult. A value of another type throws ClassCastException, and null passes
 * through as a null Boolean.
 */
package com.rentebex.couchcoach.view.activity;

final class CameraPermissionListener implements rx.functions.Action1 {
    private final BaseActivity activity;

    private CameraPermissionListener(final BaseActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(final BaseActivity activity) {
        return new CameraPermissionListener(activity);
    }

    @Override
    public void call(Object aBoolean) {
        activity.onCameraPermissionResult((Boolean) aBoolean);
    }
}
