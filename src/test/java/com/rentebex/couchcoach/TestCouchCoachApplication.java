package com.rentebex.couchcoach;

import java.lang.reflect.Field;

/**
 * The application of the tests (robolectric.properties names it): Robolectric makes a new
 * application for every test in one process, so the process-wide analytics trackers that the
 * real application sets up once are cleared before it sets them up again.
 */
public class TestCouchCoachApplication extends CouchCoachApplication {

    @Override
    public void onCreate() {
        try {
            Field trackers = AnalyticsTrackers.class.getDeclaredField("instance");
            trackers.setAccessible(true);
            trackers.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
