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
public final class ChatMessagesPresenterMembersInjector implements MembersInjector<ChatMessagesPresenter> {
    private final Provider<NetworkErrorHandler> dataStoreProvider;

    private final Provider<PreferenceStore> chatStoreProvider;

    private final Provider<Navigator> settingsStoreProvider;

    public ChatMessagesPresenterMembersInjector(Provider<NetworkErrorHandler> dataStoreProvider,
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

    public static MembersInjector<ChatMessagesPresenter> newFactory(
            Provider<NetworkErrorHandler> dataStoreProvider,
            Provider<PreferenceStore> chatStoreProvider,
            Provider<Navigator> settingsStoreProvider) {
        return new ChatMessagesPresenterMembersInjector(
                dataStoreProvider, chatStoreProvider, settingsStoreProvider);
    }

    @Override
    public void injectMembers(ChatMessagesPresenter chatMessagesPresenter) {
        // Fails at once with a clear message rather than at the first field write.
        if (chatMessagesPresenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every injection calls get() on each provider.
        chatMessagesPresenter.errorHelper = dataStoreProvider.get();
        chatMessagesPresenter.preferences = chatStoreProvider.get();
        chatMessagesPresenter.navigator = settingsStoreProvider.get();
    }
}
