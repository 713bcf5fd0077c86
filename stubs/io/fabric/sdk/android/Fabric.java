package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, which the build cannot get from the package registries:
 * with(Context, Kit...) accepts the kits and does nothing with them; nothing is started and nothing
 * leaves the machine.
 */
public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
