package com.rentebex.couchcoach.view.activity;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;

/**
 * Fills three BaseActivity fields. Field names do not follow provider names: dataProvider goes to
 * dataRepository, utilProvider to appNavigator, and repositoryProvider to preferenceStore.
 */
public final class BaseActivityMembersInjector implements dagger.MembersInjector<BaseActivity> {
    private final javax.inject.Provider<NetworkErrorHandler> dataProvider;
    private final javax.inject.Provider<Navigator> utilProvider;
    private final javax.inject.Provider<PreferenceStore> repositoryProvider;

    public BaseActivityMembersInjector(javax.inject.Provider<NetworkErrorHandler> dataProvider,
                                       javax.inject.Provider<Navigator> utilProvider,
                                       javax.inject.Provider<PreferenceStore> repositoryProvider) {
        // These checks run only with assertions enabled. Otherwise a null provider is stored and
        // fails only when a.
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert utilProvider != null;
        this.utilProvider = utilProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static dagger.MembersInjector<BaseActivity> create(javax.inject.Provider<NetworkErrorHandler> dataProvider,
                                             javax.inject.Provider<Navigator> utilProvider,
                                             javax.inject.Provider<PreferenceStore> repositoryProvider) {
        return new BaseActivityMembersInjector(dataProvider, utilProvider, repositoryProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // A null instance fails with a NullPointerException before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataRepository = dataProvider.get();
        instance.appNavigator = utilProvider.get();
        instance.preferenceStore = repositoryProvider.get();
    }
}
