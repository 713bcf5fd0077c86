package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;

public final class RantsPresenterMembersInjector
  implements b.a_2<RantsPresenter>
{
  private final c.a.a_2<NetworkErrorHandler> errorParserProvider;
  private final c.a.a_2<PreferenceStore> tokenStoreProvider;
  private final c.a.a_2<Navigator> configProvider;

  public RantsPresenterMembersInjector(c.a.a_2<NetworkErrorHandler> errorParserProvider,c.a.a_2<PreferenceStore> tokenStoreProvider,c.a.a_2<Navigator> configProvider){
      // These asserts run only with assertions enabled. Otherwise a null provider fails later, in
      // a().
      assert (errorParserProvider != null);
      this.errorParserProvider = errorParserProvider;
      assert (tokenStoreProvider != null);
      this.tokenStoreProvider = tokenStoreProvider;
      assert (configProvider != null);
      this.configProvider = configProvider;
  }

  public static b.a_2<RantsPresenter> create(c.a.a_2<NetworkErrorHandler> errorParserProvider, c.a.a_2<PreferenceStore> tokenStoreProvider, c.a.a_2<Navigator> configProvider){
      return new RantsPresenterMembersInjector(errorParserProvider, tokenStoreProvider, configProvider);
  }

  @Override
  public void a(RantsPresenter instance) {

    // Writes the fields directly, so they must stay visible within this package.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // readAccessToken and error reporting in execute use these fields, so injection must happen
    // before any request.
    instance.errorParser = errorParserProvider.b();
    instance.tokenStore = tokenStoreProvider.b();
    instance.navigator = configProvider.b();
  }
}
