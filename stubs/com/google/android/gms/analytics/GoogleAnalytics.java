package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics v4's GoogleAnalytics (com.google.android.gms.analytics, not served
 * here). Trackers keep the hits they are sent (screens and events) in memory; nothing leaves the
 * machine, and dispatchLocalHits sends nothing.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final List<Map<String, String>> hits = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker configured by the given XML resource (the resource is not read). */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    public void dispatchLocalHits() {
    }

    synchronized void keep(Map<String, String> hit) {
        hits.add(hit);
    }
}
