/*
 * Builds GamesPresenter instances: create() constructs one around an API object from the provider
 * and runs the members injector on it before returning it. get() and newFactory() both lead to
 * create().
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GamesPresenterFactory implements Factory {
    private final MembersInjector<GamesPresenter> membersInjector;

    private final Provider<CouchCoachApi> apiProvider;

    @Override
    public Object get() {
        return create();
    }


    /**
     * The asserts only run with assertions enabled; otherwise a null provider throws
     * NullPointerException on the first create().
     */
    public GamesPresenterFactory(MembersInjector<GamesPresenter> membersInjector, Provider<CouchCoachApi> apiProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    /**
     * Each call yields a new presenter and asks the provider again.
     */
    public GamesPresenter create() {
        return MembersInjectors.injectMembers(membersInjector, new GamesPresenter(
                apiProvider.get()));
    }

    public static Factory<GamesPresenter> newFactory(
            MembersInjector<GamesPresenter> membersInjector, Provider<CouchCoachApi> apiProvider) {
        return new GamesPresenterFactory(membersInjector, apiProvider);
    }
}
