/*
 * Fills the error handler, preference store and navigator fields of a ChatMessagesPresenter from
 * three providers once it has been constructed. The factory calls injectMembers directly after the
 * constructor, so the presenter's constructor runs while these fields are still unset.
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
public final class ChatMessagesPresenterMembersInjector implements MembersInjector<ChatMessagesPresenter> {
    private final Provider<NetworkErrorHandler> errorHelperProvider;

    private final Provider<PreferenceStore> preferencesProvider;

    private final Provider<Navigator> navigatorProvider;

    public ChatMessagesPresenterMembersInjector(Provider<NetworkErrorHandler> errorHelperProvider,
                                                Provider<PreferenceStore> preferencesProvider,
                                                Provider<Navigator> navigatorProvider) {
        // Checked only when assertions are enabled; a null provider otherwise slips through and
        // fails at its first get() during injection.
        assert errorHelperProvider != null;
        this.errorHelperProvider = errorHelperProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    public static MembersInjector<ChatMessagesPresenter> newFactory(
            Provider<NetworkErrorHandler> errorHelperProvider,
            Provider<PreferenceStore> preferencesProvider,
            Provider<Navigator> navigatorProvider) {
        return new ChatMessagesPresenterMembersInjector(
                errorHelperProvider, preferencesProvider, navigatorProvider);
    }

    @Override
    public void injectMembers(ChatMessagesPresenter chatMessagesPresenter) {
        // A null target is rejected with a descriptive NullPointerException before any provider is
        // touched.
        if (chatMessagesPresenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked once per injection, in this order.
        chatMessagesPresenter.errorHelper = errorHelperProvider.get();
        chatMessagesPresenter.preferences = preferencesProvider.get();
        chatMessagesPresenter.navigator = navigatorProvider.get();
    }
}
