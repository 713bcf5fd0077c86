package com.rentebex.couchcoach.view.activity;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;

/**
 * Fills three BaseActivity fields. Field names do not follow provider names: dataProvider goes to
 * dataRepository, utilProvider to appNavigator, and repositoryProvider to preferenceStore.
 */
public final class BaseActivityMembersInjector implements b.a_2<BaseActivity> {
    private final c.a.a_2<NetworkErrorHandler> dataProvider;
    private final c.a.a_2<Navigator> utilProvider;
    private final c.a.a_2<PreferenceStore> repositoryProvider;

    public BaseActivityMembersInjector(c.a.a_2<NetworkErrorHandler> dataProvider,
                                       c.a.a_2<Navigator> utilProvider,
                                       c.a.a_2<PreferenceStore> repositoryProvider) {
        // These checks run only with assertions enabled. Otherwise a null provider is stored and
        // fails only when a.
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert utilProvider != null;
        this.utilProvider = utilProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static b.a_2<BaseActivity> create(c.a.a_2<NetworkErrorHandler> dataProvider,
                                             c.a.a_2<Navigator> utilProvider,
                                             c.a.a_2<PreferenceStore> repositoryProvider) {
        return new BaseActivityMembersInjector(dataProvider, utilProvider, repositoryProvider);
    }

    @Override
    public void a(BaseActivity instance) {
        // A null instance fails with a NullPointerException before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataRepository = dataProvider.b();
        instance.appNavigator = utilProvider.b();
        instance.preferenceStore = repositoryProvider.b();
    }
}
