package com.rentebex.couchcoach.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows whether an activity of the app is in the foreground: counts the started activities.
 * CouchCoachApplication.onCreate registers it for the activity lifecycle callbacks.
 */
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static final ForegroundTracker instance = new ForegroundTracker();

    /**
     * Changed on the main thread, read by the push service on its own thread.
     */
    private volatile int startedActivities = 0;

    private ForegroundTracker() {
    }

    public static ForegroundTracker getInstance() {
        return instance;
    }

    public boolean isAppInForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
