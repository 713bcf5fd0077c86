package com.rentebex.couchcoach;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.facebook.a.f_2;
import com.facebook.j;
import com.google.android.gms.analytics.d_2;
import com.google.android.gms.analytics.g_2;
import com.rentebex.couchcoach.component.ActivityComponent;
import com.rentebex.couchcoach.component.DaggerActivityComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.utils.ContextUtils;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.a.a.a.c_2;

/**
 * CouchCoachApplication.java
 *
 * @description: Main Application class for CouchCoach
 */
public class CouchCoachApplication extends Application {
    //Make class a Singleton during Application lifecycle
    private static CouchCoachApplication instance;
    private ActivityComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs first, before any other step in onCreate.
        ContextUtils.init(this);
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getResources().getString(R.string.twitter_access_token),
                getResources().getString(R.string.twitter_secret_access_token));
        // The Twitter auth config is built from string resources and passed in the same call as
        // the Crashlytics kit.
        c_2.a(this, new Crashlytics(), new com.twitter.sdk.android.a_2(authConfig));

        initFacebook();
        initTrackers();
        // appComponent stays null until this line, so getAppComponent returns null before onCreate
        // has run.
        initAppComponent();
    }

    /**
     * Android calls this before onCreate, so this call precedes every step there.
     */
    @Override protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        android.support.c.a_2.a(this);
    }

    private void initTrackers() {
        // getInstance returns null until this assignment runs inside onCreate.
        CouchCoachApplication.instance = this;
        // initialize throws IllegalStateException on a second call, so this must run only once per
        // process.
        AnalyticsTrackers.initialize(this);
        // This builds the APP tracker now; later getTracker calls take the cached one from the
        // map.
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
    }

    private void initFacebook() {
        j.a(getApplicationContext());
        f_2.a(this);
    }

    private void initAppComponent() {
        appComponent = DaggerActivityComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public ActivityComponent getAppComponent() {
        return appComponent;
    }

    public static synchronized CouchCoachApplication getInstance() {
        return instance;
    }

    /**
     * This throws IllegalStateException if it is called before initTrackers has run.
     */
    public synchronized g_2 getTracker() {
        return AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
    }

    public void trackScreen(String screenName) {
        g_2 tracker = getTracker();
        tracker.a(screenName);
        tracker.a(new d_2.d_3().a());
        com.google.android.gms.analytics.c_2.a((Context) this).i();
    }

    public void trackEvent( String category,  String action,  String label) {
        getTracker().a(new d_2.a_2().a(category).b(action).c(label).a());
    }
}
