/*
 * Fills the error handler, preference store and navigator fields of a ChatsPresenter from three
 * providers after it has been constructed. The factory calls injectMembers immediately after the
 * constructor, so these fields are unset while the constructor runs.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three injected fields.
 */
public final class ChatsPresenterMembersInjector implements MembersInjector<ChatsPresenter> {
    private final Provider<NetworkErrorHandler> errorHelperProvider;

    private final Provider<PreferenceStore> preferencesProvider;

    private final Provider<Navigator> navigatorProvider;

    public ChatsPresenterMembersInjector(Provider<NetworkErrorHandler> errorHelperProvider,
                                         Provider<PreferenceStore> preferencesProvider,
                                         Provider<Navigator> navigatorProvider) {
        // Enforced only when assertions are enabled; a null provider otherwise fails at its first
        // get() during injection.
        assert errorHelperProvider != null;
        this.errorHelperProvider = errorHelperProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<ChatsPresenter> newFactory(
            Provider<NetworkErrorHandler> errorHelperProvider,
            Provider<PreferenceStore> preferencesProvider,
            Provider<Navigator> navigatorProvider) {
        return new ChatsPresenterMembersInjector(
                errorHelperProvider, preferencesProvider, navigatorProvider);
    }

    @Override
    public void injectMembers(ChatsPresenter chatsPresenter) {
        // A null target fails here with a descriptive NullPointerException before any provider is
        // called.
        if (chatsPresenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is queried once per injection, in this order.
        chatsPresenter.errorHelper = errorHelperProvider.get();
        chatsPresenter.preferences = preferencesProvider.get();
        chatsPresenter.navigator = navigatorProvider.get();
    }
}
