/*
 * Implements ChatComponent, producing member injection for a ChatFragment and ChatsPresenter
 * instances from one AppModule. build verifies the module and runs initialize, which creates
 * DoubleCheck-cached providers for the error handler, navigator, preference store and API. It then
 * builds the fragment injector, presenter injector and presenter factory on top of those
 * providers. The fragment and the presenters share the same cached error handler and navigator
 * within one component instance.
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
import com.rentebex.couchcoach.presenter.ChatsPresenter;
import com.rentebex.couchcoach.presenter.ChatsPresenterFactory;
import com.rentebex.couchcoach.presenter.ChatsPresenterMembersInjector;
import com.rentebex.couchcoach.view.fragment.ChatFragment;
import com.rentebex.couchcoach.view.fragment.ChatFragment_MembersInjector;

@SuppressWarnings("unchecked")
public final class DaggerChatComponent implements ChatComponent {
  private dagger.MembersInjector<ChatFragment> chatFragmentInjector;
  private javax.inject.Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private javax.inject.Provider<Navigator> navigatorProvider;
  private javax.inject.Provider<PreferenceStore> preferenceStoreProvider;
  private dagger.MembersInjector<ChatsPresenter> chatsPresenterInjector;
  private javax.inject.Provider<CouchCoachApi> apiProvider;
  private javax.inject.Provider<ChatsPresenter> chatsPresenterProvider;

  private DaggerChatComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned before the injectors that capture them; moving an injector above its
   * providers would hand it a null field value.
   */
  private void initialize(final Builder builder) {
    this.networkErrorHandlerProvider =
        dagger.internal.DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.appModule));
    this.navigatorProvider = dagger.internal.DoubleCheck.provider(NavigatorProvider.create(builder.appModule));
    this.chatFragmentInjector =
        ChatFragment_MembersInjector.create(
            networkErrorHandlerProvider, navigatorProvider);
    this.preferenceStoreProvider =
        dagger.internal.DoubleCheck.provider(StorageProvider.create(builder.appModule));
    // The presenter injector also gets the preference store, in the positional order error
    // handler, preference store, navigator that its factory method expects.
    this.chatsPresenterInjector =
        ChatsPresenterMembersInjector.newFactory(
            networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);
    this.apiProvider = dagger.internal.DoubleCheck.provider(ApiProvider.create(builder.appModule));
    // Not wrapped in DoubleCheck, so getChatPresenter does no caching of its own; each call goes
    // to the factory, which pairs the injector with the cached API.
    this.chatsPresenterProvider =
        ChatsPresenterFactory.newFactory(chatsPresenterInjector, apiProvider);
  }

  @Override
  public void injectChat(ChatFragment chatFragment) {
    chatFragmentInjector.injectMembers(chatFragment);
  }

  @Override
  public ChatsPresenter getChatPresenter() {
    return chatsPresenterProvider.get();
  }


  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public ChatComponent build() {
      // Calling build before appModule throws IllegalStateException naming the AppModule class.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChatComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
