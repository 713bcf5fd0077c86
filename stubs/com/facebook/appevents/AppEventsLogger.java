package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger, which the build cannot get from the package
 * registries: activateApp accepts the application and logs nothing anywhere.
 */
public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
