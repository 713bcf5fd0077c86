package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.net.CouchCoachApi;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.module.ApiProvider;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.module.NavigatorProvider;
import com.rentebex.couchcoach.module.RepositoryProvider;
import com.rentebex.couchcoach.module.StorageProvider;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.ChatMessagesPresenter;
import com.rentebex.couchcoach.presenter.ChatMessagesPresenterFactory;
import com.rentebex.couchcoach.presenter.ChatMessagesPresenterMembersInjector;
import com.rentebex.couchcoach.view.fragment.ChatMessagesFragment;
import com.rentebex.couchcoach.view.fragment.ChatMessagesFragment_MembersInjector;

/**
 * Wires ChatMessagesFragment fields and the ChatMessagesPresenter. Only Builder creates instances.
 */
@SuppressWarnings("unchecked")
public final class DaggerChatMessagesComponent implements ChatMessagesComponent {
  private b.a_2<ChatMessagesFragment> chatMessagesFragmentInjector;
  private c.a.a_2<NetworkErrorHandler> networkErrorHandlerProvider;
  private c.a.a_2<PreferenceStore> preferenceStoreProvider;
  private c.a.a_2<Navigator> navigatorProvider;
  private b.a_2<ChatMessagesPresenter> chatMessagesPresenterInjector;
  private c.a.a_2<CouchCoachApi> apiProvider;
  private c.a.a_2<ChatMessagesPresenter> chatMessagesPresenterProvider;

  private DaggerChatMessagesComponent(Builder builder) {
    // builder is always this from build(), so this assertion holds on every path that reaches it.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.networkErrorHandlerProvider =
        b.a.a_2.a(RepositoryProvider.create(builder.appModule));

    // The fragment injector needs only the error handler, so it can be built before the store and
    // navigator providers.
    this.chatMessagesFragmentInjector =
        ChatMessagesFragment_MembersInjector.create(networkErrorHandlerProvider);

    this.preferenceStoreProvider =
        b.a.a_2.a(StorageProvider.create(builder.appModule));

    // Navigator comes after the store here, but both must exist before the presenter injector
    // below reads them.
    this.navigatorProvider =
        b.a.a_2.a(NavigatorProvider.create(builder.appModule));

    // Argument order is handler, store, navigator and must match the newFactory signature.
    this.chatMessagesPresenterInjector =
        ChatMessagesPresenterMembersInjector.newFactory(
            networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);

    this.apiProvider =
        b.a.a_2.a(ApiProvider.create(builder.appModule));

    // Needs the presenter injector and the API provider, so it stays last.
    this.chatMessagesPresenterProvider =
        ChatMessagesPresenterFactory.newFactory(chatMessagesPresenterInjector, apiProvider);
  }

  @Override
  public void injectChatMessages(ChatMessagesFragment chatFragment) {
    chatMessagesFragmentInjector.a(chatFragment);
  }

  @Override
  public ChatMessagesPresenter getChatMessagesPresenter() {
    return chatMessagesPresenterProvider.b();
  }


  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public ChatMessagesComponent build() {
      // build() throws IllegalStateException when appModule(...) was never called.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChatMessagesComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = b.a.d_2.a(appModule);
      return this;
    }
  }
}
