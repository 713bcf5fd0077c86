package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (com.crashlytics.android, not served here): a Kit that Fabric
 * accepts. It reports nothing.
 */
public class Crashlytics extends Kit<Void> {
    public Crashlytics() {
    }
}
