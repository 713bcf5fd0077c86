/*
 * Builds AccountController instances: create() constructs one around an API object from the
 * provider, then passes it to the members injector, which fills its remaining fields before it is
 * returned. get() and newFactory() both lead to this same path.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountControllerFactory implements Factory {
    private final MembersInjector<AccountController> membersInjector;

    private final Provider<CouchCoachApi> apiProvider;

    @Override
    public Object get() {
        return create();
    }

    /**
     * The asserts run only when assertions are enabled; otherwise a null provider is stored and
     * fails with a NullPointerException on the first create().
     */
    public AccountControllerFactory(MembersInjector<AccountController> membersInjector, Provider<CouchCoachApi> apiProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public AccountController create() {
        return MembersInjectors.injectMembers(membersInjector, new AccountController(
                apiProvider.get()));
    }

    public static Factory<AccountController> newFactory(
            MembersInjector<AccountController> membersInjector, Provider<CouchCoachApi> apiProvider) {
        return new AccountControllerFactory(membersInjector, apiProvider);
    }
}
