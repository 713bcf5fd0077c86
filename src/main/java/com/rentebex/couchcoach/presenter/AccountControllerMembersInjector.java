/*
 * Fills the error handler, preference store and navigator fields of an AccountController that has
 * already been built, taking each value from its own provider. The factory calls injectMembers
 * right after the constructor, so those fields are still unset while the constructor runs.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three injected fields of AccountController.
 */
public final class AccountControllerMembersInjector implements MembersInjector<AccountController> {
    private final Provider<NetworkErrorHandler> errorHelperProvider;

    private final Provider<PreferenceStore> preferencesProvider;

    private final Provider<Navigator> navigatorProvider;

    public AccountControllerMembersInjector(Provider<NetworkErrorHandler> errorHelperProvider,
                                           Provider<PreferenceStore> preferencesProvider,
                                           Provider<Navigator> navigatorProvider) {
        // These checks only run with assertions enabled; otherwise a null provider is kept and
        // fails on its first get() during injection.
        assert errorHelperProvider != null;
        this.errorHelperProvider = errorHelperProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<AccountController> newFactory(
            Provider<NetworkErrorHandler> errorHelperProvider,
            Provider<PreferenceStore> preferencesProvider,
            Provider<Navigator> navigatorProvider) {
        return new AccountControllerMembersInjector(
                errorHelperProvider, preferencesProvider, navigatorProvider);
    }

    @Override
    public void injectMembers(AccountController accountController) {
        // A null target fails here with a descriptive NullPointerException before any provider is
        // called.
        if (accountController == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is queried once per injection, in this order, so every controller gets
        // whatever its provider returns for that call.
        accountController.errorHelper = errorHelperProvider.get();
        accountController.preferences = preferencesProvider.get();
        accountController.navigator = navigatorProvider.get();
    }
}
