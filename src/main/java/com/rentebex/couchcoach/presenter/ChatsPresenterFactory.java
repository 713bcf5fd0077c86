/*
 * Builds ChatsPresenter instances: create() constructs one around an API object from the provider
 * and injects its fields before returning it. get() and newFactory() both reach that same path.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChatsPresenterFactory implements Factory {
    private final MembersInjector<ChatsPresenter> membersInjector;

    private final Provider<CouchCoachApi> apiProvider;

    @Override
    public Object get() {
        return create();
    }

    /**
     * The asserts only run with assertions enabled; otherwise a null provider is stored and throws
     * NullPointerException on the first create().
     */
    public ChatsPresenterFactory(MembersInjector<ChatsPresenter> membersInjector, Provider<CouchCoachApi> apiProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    /**
     * A new presenter and a fresh provider call on every invocation.
     */
    public ChatsPresenter create() {
        return MembersInjectors.injectMembers(membersInjector, new ChatsPresenter(
                apiProvider.get()));
    }

    public static Factory<ChatsPresenter> newFactory(
            MembersInjector<ChatsPresenter> membersInjector, Provider<CouchCoachApi> apiProvider) {
        return new ChatsPresenterFactory(membersInjector, apiProvider);
    }
}
