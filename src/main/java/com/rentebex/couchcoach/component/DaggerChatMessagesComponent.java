/*
 * Implements ChatMessagesComponent, wiring a ChatMessagesFragment injector and a
 * ChatMessagesPresenter provider from one AppModule. build checks the module and runs initialize
 * once. Here the fragment injector takes only the NetworkErrorHandler provider, and the navigator
 * and preference store are created afterwards purely for the presenter injector. Every
 * module-backed provider is DoubleCheck-wrapped, so the fragment and presenters built by one
 * component share one error handler.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.net.CouchCoachApi;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.module.ApiProvider;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.module.NavigatorProvider;
import com.rentebex.couchcoach.module.NetworkErrorHandlerProvider;
import com.rentebex.couchcoach.module.StorageProvider;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.ChatMessagesPresenter;
import com.rentebex.couchcoach.presenter.ChatMessagesPresenterFactory;
import com.rentebex.couchcoach.presenter.ChatMessagesPresenterMembersInjector;
import com.rentebex.couchcoach.view.fragment.ChatMessagesFragment;
import com.rentebex.couchcoach.view.fragment.ChatMessagesFragment_MembersInjector;

@SuppressWarnings("unchecked")
public final class DaggerChatMessagesComponent implements ChatMessagesComponent {
  private dagger.MembersInjector<ChatMessagesFragment> chatMessagesFragmentInjector;
  private javax.inject.Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private javax.inject.Provider<PreferenceStore> preferenceStoreProvider;
  private javax.inject.Provider<Navigator> navigatorProvider;
  private dagger.MembersInjector<ChatMessagesPresenter> chatMessagesPresenterInjector;
  private javax.inject.Provider<CouchCoachApi> apiProvider;
  private javax.inject.Provider<ChatMessagesPresenter> chatMessagesPresenterProvider;

  private DaggerChatMessagesComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The error handler provider comes first because the fragment injector captures it immediately;
   * the navigator can wait until just before the presenter injector, the first place that uses it.
   */
  private void initialize(final Builder builder) {

    this.networkErrorHandlerProvider =
        dagger.internal.DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.appModule));

    this.chatMessagesFragmentInjector =
        ChatMessagesFragment_MembersInjector.create(networkErrorHandlerProvider);

    this.preferenceStoreProvider =
        dagger.internal.DoubleCheck.provider(StorageProvider.create(builder.appModule));

    this.navigatorProvider =
        dagger.internal.DoubleCheck.provider(NavigatorProvider.create(builder.appModule));

    // Argument order (error handler, preference store, navigator) follows this factory method's
    // parameter list.
    this.chatMessagesPresenterInjector =
        ChatMessagesPresenterMembersInjector.newFactory(
            networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);

    this.apiProvider =
        dagger.internal.DoubleCheck.provider(ApiProvider.create(builder.appModule));

    // The presenter provider is not DoubleCheck-wrapped, so each getChatMessagesPresenter call
    // reaches the factory directly; only the API it is paired with is cached.
    this.chatMessagesPresenterProvider =
        ChatMessagesPresenterFactory.newFactory(chatMessagesPresenterInjector, apiProvider);
  }

  /**
   * Fills the fragment's fields through the injector created in initialize, which holds only the
   * error handler provider.
   */
  @Override
  public void injectChatMessages(ChatMessagesFragment chatMessagesFragment) {
    chatMessagesFragmentInjector.injectMembers(chatMessagesFragment);
  }

  @Override
  public ChatMessagesPresenter getChatMessagesPresenter() {
    return chatMessagesPresenterProvider.get();
  }


  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public ChatMessagesComponent build() {
      // Throws IllegalStateException when appModule was never supplied; a null argument to
      // appModule is already refused by checkNotNull.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChatMessagesComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
