/*
 * Application entry point that sets up shared services once per process and offers analytics
 * helpers. onCreate runs its steps in a fixed order: context utilities, foreground tracking
 * through activity lifecycle callbacks, Fabric with Crashlytics and Twitter, the Facebook SDK, the
 * analytics trackers, and finally the Dagger component built around this application. The static
 * instance is assigned inside initTrackers, so getInstance returns null until that step has run.
 * trackScreen and trackEvent both go through getTracker, which depends on AnalyticsTrackers having
 * been initialized in onCreate.
 */
package com.rentebex.couchcoach;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rentebex.couchcoach.component.ActivityComponent;
import com.rentebex.couchcoach.component.DaggerActivityComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.utils.ContextUtils;
import com.rentebex.couchcoach.utils.ForegroundTracker;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

/**
 * CouchCoachApplication.java
 *
 * @description: Main Application class for CouchCoach
 */
public class CouchCoachApplication extends Application {
    //Make class a Singleton during Application lifecycle
    private static CouchCoachApplication instance;
    /**
     * Dagger component built as the last step of onCreate; it is null before then.
     */
    private ActivityComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtils.init(this);
        registerActivityLifecycleCallbacks(ForegroundTracker.getInstance());
        // The Twitter key and secret are read from string resources and must exist before Fabric
        // starts the Twitter kit.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(getResources().getString(R.string.twitter_access_token),
                getResources().getString(R.string.twitter_secret_access_token));
        Fabric.with(this, new Crashlytics(), new com.twitter.sdk.android.Twitter(authConfig));

        initFacebook();
        initTrackers();
        initAppComponent();
    }

    @Override protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex before onCreate, so classes in secondary dex files can be loaded by
        // the time onCreate runs.
        android.support.multidex.MultiDex.install(this);
    }

    private void initTrackers() {
        CouchCoachApplication.instance = this;
        // AnalyticsTrackers.initialize throws on a second call, so this step must run only once
        // per process.
        AnalyticsTrackers.initialize(this);
        // Requests the APP tracker now, so it is built at startup and not on the first tracked
        // hit.
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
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

    public synchronized Tracker getTracker() {
        return AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
    }

    public void trackScreen(String screenName) {
        Tracker tracker = getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Asks Google Analytics to send its queued hits now, so a screen view goes out at once and
        // does not wait for the periodic dispatch.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    public void trackEvent( String category,  String action,  String label) {
        // Unlike trackScreen, this method does not request an immediate dispatch.
        getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
}
