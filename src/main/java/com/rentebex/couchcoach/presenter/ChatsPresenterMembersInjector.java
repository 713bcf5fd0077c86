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
public final class ChatsPresenterMembersInjector implements MembersInjector<ChatsPresenter> {
    private final Provider<NetworkErrorHandler> dataStoreProvider;

    private final Provider<PreferenceStore> chatStoreProvider;

    private final Provider<Navigator> settingsStoreProvider;

    public ChatsPresenterMembersInjector(Provider<NetworkErrorHandler> dataStoreProvider,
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

    public static MembersInjector<ChatsPresenter> newFactory(
            Provider<NetworkErrorHandler> dataStoreProvider,
            Provider<PreferenceStore> chatStoreProvider,
            Provider<Navigator> settingsStoreProvider) {
        return new ChatsPresenterMembersInjector(
                dataStoreProvider, chatStoreProvider, settingsStoreProvider);
    }

    @Override
    public void injectMembers(ChatsPresenter chatsPresenter) {
        // Fails at once with a clear message rather than at the first field write.
        if (chatsPresenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injection calls get() on each provider.
        chatsPresenter.errorHelper = dataStoreProvider.get();
        chatsPresenter.preferences = chatStoreProvider.get();
        chatsPresenter.navigator = settingsStoreProvider.get();
    }
}
