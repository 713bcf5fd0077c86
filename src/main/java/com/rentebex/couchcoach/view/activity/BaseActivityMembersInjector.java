/*
 * Dagger members injector for BaseActivity that stores the three providers given at construction.
 * Each injectMembers call asks every provider for a fresh value through get and writes it into a
 * field of the activity. Providers are read again on each call, so whether two injections share an
 * instance depends only on how the providers are scoped.
 */
package com.rentebex.couchcoach.view.activity;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;

/**
 * Fills three BaseActivity fields: networkErrorHandler, appNavigator and preferenceStore, each from
 * the provider of its type.
 */
public final class BaseActivityMembersInjector implements dagger.MembersInjector<BaseActivity> {
    private final javax.inject.Provider<NetworkErrorHandler> networkErrorHandlerProvider;
    private final javax.inject.Provider<Navigator> navigatorProvider;
    private final javax.inject.Provider<PreferenceStore> preferenceStoreProvider;

    public BaseActivityMembersInjector(javax.inject.Provider<NetworkErrorHandler> networkErrorHandlerProvider,
                                       javax.inject.Provider<Navigator> navigatorProvider,
                                       javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        // These checks run only with assertions enabled. Otherwise a null provider is stored and
        // fails only when injectMembers reads it.
        assert networkErrorHandlerProvider != null;
        this.networkErrorHandlerProvider = networkErrorHandlerProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * This factory only forwards to the constructor and caches nothing, so each call returns a new
     * injector.
     */
    public static dagger.MembersInjector<BaseActivity> create(javax.inject.Provider<NetworkErrorHandler> networkErrorHandlerProvider,
                                             javax.inject.Provider<Navigator> navigatorProvider,
                                             javax.inject.Provider<PreferenceStore> preferenceStoreProvider) {
        return new BaseActivityMembersInjector(networkErrorHandlerProvider, navigatorProvider, preferenceStoreProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // A null activity fails at once with this message, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled in this order. If one provider's get throws, the fields before it stay
        // set and the ones after it are left untouched.
        instance.networkErrorHandler = networkErrorHandlerProvider.get();
        instance.appNavigator = navigatorProvider.get();
        instance.preferenceStore = preferenceStoreProvider.get();
    }
}
