package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three injected fields of AccountController. The provider names don't match their types:
 * dataStoreProvider supplies the NetworkErrorHandler, chatStoreProvider the PreferenceStore, and
 * settingsStoreProvider the Navigator.
 */
public final class AccountControllerMembersInjector implements MembersInjector<AccountController> {
    private final Provider<NetworkErrorHandler> dataStoreProvider;

    private final Provider<PreferenceStore> chatStoreProvider;

    private final Provider<Navigator> settingsStoreProvider;

    public AccountControllerMembersInjector(Provider<NetworkErrorHandler> dataStoreProvider,
                                           Provider<PreferenceStore> chatStoreProvider,
                                           Provider<Navigator> settingsStoreProvider) {
        // Checked only with assertions enabled. Otherwise a null provider fails at the first
        // injection.
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
        assert chatStoreProvider != null;
        this.chatStoreProvider = chatStoreProvider;
        assert settingsStoreProvider != null;
        this.settingsStoreProvider = settingsStoreProvider;
    }

    public static MembersInjector<AccountController> newFactory(
            Provider<NetworkErrorHandler> dataStoreProvider,
            Provider<PreferenceStore> chatStoreProvider,
            Provider<Navigator> settingsStoreProvider) {
        return new AccountControllerMembersInjector(
                dataStoreProvider, chatStoreProvider, settingsStoreProvider);
    }

    @Override
    public void injectMembers(AccountController accountController) {
        // Fails at once with a clear message rather than at the first field write.
        if (accountController == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injection calls get() on each provider, so whether instances are shared depends on
        // the providers.
        accountController.errorHelper = dataStoreProvider.get();
        accountController.preferences = chatStoreProvider.get();
        accountController.navigator = settingsStoreProvider.get();
    }
}
