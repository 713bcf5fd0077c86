/*
 * Builds ChatMessagesPresenter instances: create() constructs one around an API object from the
 * provider and runs the members injector on it before returning it. get() and newFactory() both
 * reach that path, so no instance escapes without its injected fields.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChatMessagesPresenterFactory implements Factory {
    private final MembersInjector<ChatMessagesPresenter> membersInjector;

    private final Provider<CouchCoachApi> apiProvider;

    @Override
    public Object get() {
        return create();
    }

    /**
     * The asserts only run when assertions are enabled; otherwise a null provider is kept and
     * throws NullPointerException on the first create().
     */
    public ChatMessagesPresenterFactory(MembersInjector<ChatMessagesPresenter> membersInjector, Provider<CouchCoachApi> apiProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    /**
     * Each call builds a new presenter and asks the provider again.
     */
    public ChatMessagesPresenter create() {
        return MembersInjectors.injectMembers(membersInjector, new ChatMessagesPresenter(
                apiProvider.get()));
    }

    public static Factory<ChatMessagesPresenter> newFactory(
            MembersInjector<ChatMessagesPresenter> membersInjector, Provider<CouchCoachApi> apiProvider) {
        return new ChatMessagesPresenterFactory(membersInjector, apiProvider);
    }
}
