package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;

public final class NotificationsPresenterMembersInjector
  implements b.a_2<NotificationsPresenter>
{
  private final c.a.a_2<NetworkErrorHandler> errorParserProvider;
  private final c.a.a_2<PreferenceStore> tokenStoreProvider;
  private final c.a.a_2<Navigator> configProvider;

  public NotificationsPresenterMembersInjector(c.a.a_2<NetworkErrorHandler> errorParserProvider, c.a.a_2<PreferenceStore> tokenStoreProvider, c.a.a_2<Navigator> configProvider)
  {
    // These asserts run only with assertions enabled. Otherwise a null provider fails later, in
    // a().
    assert (errorParserProvider != null);
    this.errorParserProvider = errorParserProvider;
    assert (tokenStoreProvider != null);
    this.tokenStoreProvider = tokenStoreProvider;
    assert (configProvider != null);
    this.configProvider = configProvider;
  }

  public static b.a_2<NotificationsPresenter> create(c.a.a_2<NetworkErrorHandler> errorParserProvider, c.a.a_2<PreferenceStore> tokenStoreProvider, c.a.a_2<Navigator> configProvider){
      return new NotificationsPresenterMembersInjector(errorParserProvider, tokenStoreProvider, configProvider);
  }

  @Override
  public void a(NotificationsPresenter instance) {

    // Writes the fields directly, so they must stay visible within this package.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // readAccessToken and error reporting in execute use these fields, so injection must happen
    // before any request starts.
    instance.errorParser = this.errorParserProvider.b();
    instance.tokenStore = this.tokenStoreProvider.b();
    instance.navigator = this.configProvider.b();
  }
}
