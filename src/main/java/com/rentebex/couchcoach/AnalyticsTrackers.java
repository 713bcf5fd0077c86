/*
 * Keeps one process-wide registry of Google Analytics trackers keyed by target. initialize must
 * run exactly once before getInstance, and getInstance throws if it has not. getTracker builds the
 * APP tracker from the R.xml.app_tracker configuration on its first request and returns the cached
 * tracker afterwards. The three public methods are synchronized, and the map is touched only
 * inside getTracker.
 */
package com.rentebex.couchcoach;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics trackers that can dispatch events to different areas within Analytics.
 */
public final class AnalyticsTrackers {
    public enum Target {
        APP
    }

    private final Context context;
    private final Map<Target, Tracker> trackers = new HashMap<>();
    private static AnalyticsTrackers instance;

    public static synchronized void initialize(Context context) {
        // A second call throws instead of replacing the instance, so trackers already handed out
        // remain the only ones.
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }
        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return instance;
    }

    private AnalyticsTrackers(Context context) {
        // Stores the application context, so the singleton never holds on to an activity passed
        // in.
        this.context = context.getApplicationContext();
    }

    /**
     * Gets the tracker for a specific target.
     */
    public synchronized Tracker getTracker(Target target) {
        // A tracker is created only on the first request for its target, and later calls reuse it.
        if (!trackers.containsKey(target)) {
            switch (target) {
                case APP:
                    Tracker appTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
                    trackers.put(target, appTracker);
                    break;
                default:
                    // Any target without a case here throws, so a null tracker is never cached.
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
        }
        return trackers.get(target);
    }
}
