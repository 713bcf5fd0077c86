/*
 * Fills the errorHelper, preferences and navigator fields of a RegistrationPresenter after it has
 * been built, pulling each value from its own Provider. RegistrationPresenterFactory constructs
 * the presenter with only the API and then runs a members injector on it, so these fields stay
 * null until injectMembers runs.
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
public final class RegistrationPresenterMembersInjector implements MembersInjector<RegistrationPresenter> {
    /**
     * The providers are kept rather than resolved here, so each injection asks them again.
     */
    private final Provider<NetworkErrorHandler> errorHelperProvider;

    private final Provider<PreferenceStore> preferencesProvider;

    private final Provider<Navigator> navigatorProvider;

    public RegistrationPresenterMembersInjector(Provider<NetworkErrorHandler> errorHelperProvider,
                                         Provider<PreferenceStore> preferencesProvider,
                                         Provider<Navigator> navigatorProvider) {
        // Checked only with assertions enabled. Otherwise a null provider fails at the first
        // injection.
        assert errorHelperProvider != null;
        this.errorHelperProvider = errorHelperProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    /**
     * Static entry point that only wraps the constructor. Each call returns a new injector holding
     * the given providers.
     */
    public static MembersInjector<RegistrationPresenter> newFactory(
            Provider<NetworkErrorHandler> errorHelperProvider,
            Provider<PreferenceStore> preferencesProvider,
            Provider<Navigator> navigatorProvider) {
        return new RegistrationPresenterMembersInjector(
                errorHelperProvider, preferencesProvider, navigatorProvider);
    }

    @Override
    public void injectMembers(RegistrationPresenter registrationPresenter) {
        // Fails at once with a clear message rather than at the first field write.
        if (registrationPresenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injection calls get() on each provider.
        registrationPresenter.errorHelper = errorHelperProvider.get();
        // If this get() throws, errorHelper already holds its new value and navigator keeps its
        // old one.
        registrationPresenter.preferences = preferencesProvider.get();
        registrationPresenter.navigator = navigatorProvider.get();
    }
}
