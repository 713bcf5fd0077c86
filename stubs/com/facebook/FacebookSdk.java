package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk, which the build cannot get from the package
 * registries: sdkInitialize accepts the context and does nothing; the sign-in stand-in needs no
 * setup.
 */
public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
