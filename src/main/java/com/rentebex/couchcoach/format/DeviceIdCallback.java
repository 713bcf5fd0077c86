/*
 * Wraps the result of a READ_PHONE_STATE permission request in an RxJava Action1 that stores the
 * device id. The context and preferences captured by create are passed to
 * DeviceIdentifier.saveDeviceId, together with the granted flag, when the permission observable
 * emits.
 */
package com.rentebex.couchcoach.format;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * DeviceIdCallback.java
 *
 * @description: Device Id Callback for permissions
 *               to Read Phone State
 */
final class DeviceIdCallback implements rx.functions.Action1 {

    private final Context context;
    private final SharedPreferences preferences;

    private DeviceIdCallback(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public static rx.functions.Action1 create(Context context, SharedPreferences preferences) {
        return new DeviceIdCallback(context, preferences);
    }

    @Override
    public void call(Object isPhoneReadGranted) {
        // The cast requires the observable to emit a Boolean; any other type throws
        // ClassCastException.
        DeviceIdentifier.saveDeviceId(this.context, this.preferences, (Boolean) isPhoneReadGranted);
    }
}
