package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit, which the build cannot get from the package registries: a Kit
 * that Fabric accepts. It reports nothing.
 */
public class Crashlytics extends Kit {
}
