/*
 * Builds the app's shared objects from the application instance: its context, a Navigator, a
 * PreferenceStore over that context, the REST API and a NetworkErrorHandler. Apart from the
 * context, every method creates a new object on each call, so providers that call them repeatedly
 * get fresh instances.
 */
package com.rentebex.couchcoach.module;

import android.content.Context;

import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.config.ApiConfig;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.net.ApiEnvironment;
import com.rentebex.couchcoach.data.net.CouchCoachApi;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class AppModule {

    private final CouchCoachApplication application;

    public AppModule(CouchCoachApplication application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }

    Navigator provideNavigator() {
        return new Navigator();
    }

    PreferenceStore provideStorage() {
        return new PreferenceStore(provideContext());
    }

    /**
     * Each call wires a new OkHttpClient with 30-second read and connect timeouts and a disk
     * cache, then a RestAdapter whose create returns an interface proxy for CouchCoachApi.
     */
    CouchCoachApi provideApi() {

        // The endpoint comes from the couchcoach.api.url system property, else ApiConfig.ENVIRONMENT.
        final ApiEnvironment apiEnvironment = ApiConfig.ENVIRONMENT;

        final OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        // 10 MB HTTP cache
        client.setCache(new Cache(provideContext().getCacheDir(), 10485760L));

        // BASIC logging records each request's method and URL plus the response status and time,
        // not bodies or headers.
        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(client))
                .setEndpoint(System.getProperty("couchcoach.api.url", apiEnvironment.getUri().toString()))
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();

        return restAdapter.create(CouchCoachApi.class);
    }

    NetworkErrorHandler provideNetworkErrorHandler() {
        return new NetworkErrorHandler();
    }
}
