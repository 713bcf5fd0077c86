package com.rentebex.couchcoach.utils;

import android.content.Context;

/**
 * Holds the application context, set once by CouchCoachApplication.onCreate.
 */
public final class ContextUtils {
    private static Context context;

    private ContextUtils() {
    }

    public static void init(Context context) {
        ContextUtils.context = context.getApplicationContext();
    }
}
