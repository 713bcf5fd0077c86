package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three injected fields. The provider names don't match their types. Go by the declared
 * types.
 */
public final class RegistrationPresenterMembersInjector implements MembersInjector<RegistrationPresenter> {
    private final Provider<NetworkErrorHandler> dataStoreProvider;

    private final Provider<PreferenceStore> chatStoreProvider;

    private final Provider<Navigator> settingsStoreProvider;

    public RegistrationPresenterMembersInjector(Provider<NetworkErrorHandler> dataStoreProvider,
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

    public static MembersInjector<RegistrationPresenter> newFactory(
            Provider<NetworkErrorHandler> dataStoreProvider,
            Provider<PreferenceStore> chatStoreProvider,
            Provider<Navigator> settingsStoreProvider) {
        return new RegistrationPresenterMembersInjector(
                dataStoreProvider, chatStoreProvider, settingsStoreProvider);
    }

    @Override
    public void injectMembers(RegistrationPresenter registrationPresenter) {
        // Fails at once with a clear message rather than at the first field write.
        if (registrationPresenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injection calls get() on each provider.
        registrationPresenter.errorHelper = dataStoreProvider.get();
        registrationPresenter.preferences = chatStoreProvider.get();
        registrationPresenter.navigator = settingsStoreProvider.get();
    }
}
