/*
 * Supplies RegistrationPresenter instances: each create builds a new presenter from the API the
 * provider returns at that moment, then runs the members injector on it before returning it. get
 * and newFactory both end in this same path, so every presenter is built the same way.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a fresh RegistrationPresenter on every call, with its fields injected before it is returned.
 */
public final class RegistrationPresenterFactory implements Factory {
    private final MembersInjector<RegistrationPresenter> membersInjector;

    private final Provider<CouchCoachApi> apiProvider;

    @Override
    public Object get() {
        return create();
    }

    public RegistrationPresenterFactory(MembersInjector<RegistrationPresenter> membersInjector, Provider<CouchCoachApi> apiProvider) {
        // These asserts reject null dependencies only when the JVM runs with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public RegistrationPresenter create() {
        // The constructor receives the API first, and the members injector sets fields afterwards,
        // on the finished object.
        return MembersInjectors.injectMembers(membersInjector, new RegistrationPresenter(
                apiProvider.get()));
    }

    public static Factory<RegistrationPresenter> newFactory(
            MembersInjector<RegistrationPresenter> membersInjector, Provider<CouchCoachApi> apiProvider) {
        return new RegistrationPresenterFactory(membersInjector, apiProvider);
    }
}
