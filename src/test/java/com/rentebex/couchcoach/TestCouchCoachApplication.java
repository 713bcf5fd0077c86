package com.rentebex.couchcoach;

import butterknife.internal.DebouncingOnClickListener;

import com.rentebex.couchcoach.utils.ForegroundTracker;
import com.rentebex.couchcoach.view.activity.BaseActivity;

import java.lang.reflect.Field;

/**
 * The application of the tests (robolectric.properties names it): Robolectric makes a new
 * application for every test in one process, so what stays process-wide from the tests before
 * is set back first: the analytics trackers the real application sets up once, the count of
 * started activities (screens of earlier tests are never stopped), ButterKnife's click guard
 * (a test that ends right after a click leaves it off), and the badge counts the screens keep
 * static (a new screen shows them until its first badge answer).
 */
public class TestCouchCoachApplication extends CouchCoachApplication {

    @Override
    public void onCreate() {
        try {
            Field trackers = AnalyticsTrackers.class.getDeclaredField("instance");
            trackers.setAccessible(true);
            trackers.set(null, null);
            Field started = ForegroundTracker.class.getDeclaredField("startedActivities");
            started.setAccessible(true);
            started.setInt(ForegroundTracker.getInstance(), 0);
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
            for (String badge : new String[] {"chatBadgeCount", "notificationBadgeCount"}) {
                Field count = BaseActivity.class.getDeclaredField(badge);
                count.setAccessible(true);
                count.setInt(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
