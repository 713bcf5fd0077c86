package com.rentebex.couchcoach.format;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * DeviceIdentifier.java
 *
 * @description: Unique Identifier for
 *               the device running
 *               CouchCoach Client
 */
public class DeviceIdentifier {
    private static final String logTag = DeviceIdentifier.class.getName();

    /**
     * One value is shared by all instances. It can still be null after the constructor returns
     * while the DeviceIdCallback path is pending.
     */
    private static UUID deviceUuid;

    @SuppressLint("HardwareIds")
    public DeviceIdentifier(Context context) {
        // Double-checked under the class lock, so concurrent constructors compute the id once.
        if (deviceUuid == null) {
            synchronized (DeviceIdentifier.class) {
                if (deviceUuid == null) {
                    SharedPreferences sharedPrefs = context.getSharedPreferences(
                            "device_id.xml", Context.MODE_PRIVATE);
                    final String id = sharedPrefs.getString("device_id", null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        deviceUuid = UUID.fromString(id);
                    } else {
                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Use the Android ID unless it's broken, in which case fallback on deviceId,
                        // unless it's not available, then fallback on a random number which we store to a prefs file
                        final String emulatorId = "9774d56d682e549c";
                        // In this branch the id is set only when DeviceIdCallback.call runs, so
                        // getDeviceUuid can return null until then.
                        if (androidId == null || emulatorId.equals(androidId)) {
                            com.tbruyelle.rxpermissions.RxPermissions.getInstance(context)
                                    .request(android.Manifest.permission.READ_PHONE_STATE)
                                    .subscribe(DeviceIdCallback.create(context, sharedPrefs));
                        } else {
                            try {
                                // A name-based UUID: the same Android ID always gives the same
                                // UUID. This branch does not write to prefs, so the UUID is
                                // recomputed in each process.
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } catch (UnsupportedEncodingException e) {
                                Log.e(logTag, e.getMessage(), e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The result is stored under "device_id", so later runs take the prefs branch of the
     * constructor.
     */
    static void saveDeviceId(Context context, SharedPreferences sharedPrefs, Boolean isPhoneReadGranted) {
        // A request made while another was pending keeps the id the first answer set.
        if (deviceUuid != null) {
            return;
        }
        try {
            final TelephonyManager tm = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // without the permission the device id cannot be read, so a random id is used instead
            final String tmDevice = Boolean.TRUE.equals(isPhoneReadGranted) ? tm.getDeviceId() : null;
            // A missing permission, or a device id that getDeviceId reports as null, both lead to
            // a random UUID.
            if (tmDevice == null) {
                deviceUuid = UUID.randomUUID();
                // apply writes to disk in the background; the in-memory value is already set
                // above.
                sharedPrefs.edit().putString("device_id", deviceUuid.toString()).apply();
            } else {
                deviceUuid = UUID.nameUUIDFromBytes(tmDevice.getBytes("utf8"));
                sharedPrefs.edit().putString("device_id", deviceUuid.toString()).apply();
            }
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }


    public UUID getDeviceUuid() {
        return deviceUuid;
    }
}
