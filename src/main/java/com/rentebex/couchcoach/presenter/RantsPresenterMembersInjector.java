package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RantsPresenterMembersInjector
  implements MembersInjector<RantsPresenter>
{
  private final Provider<NetworkErrorHandler> errorParserProvider;
  private final Provider<PreferenceStore> tokenStoreProvider;
  private final Provider<Navigator> configProvider;

  public RantsPresenterMembersInjector(Provider<NetworkErrorHandler> errorParserProvider,Provider<PreferenceStore> tokenStoreProvider,Provider<Navigator> configProvider){
      // These asserts run only with assertions enabled. Otherwise a null provider fails later, in
      // a().
      assert (errorParserProvider != null);
      this.errorParserProvider = errorParserProvider;
      assert (tokenStoreProvider != null);
      this.tokenStoreProvider = tokenStoreProvider;
      assert (configProvider != null);
      this.configProvider = configProvider;
  }

  public static MembersInjector<RantsPresenter> create(Provider<NetworkErrorHandler> errorParserProvider, Provider<PreferenceStore> tokenStoreProvider, Provider<Navigator> configProvider){
      return new RantsPresenterMembersInjector(errorParserProvider, tokenStoreProvider, configProvider);
  }

  @Override
  public void injectMembers(RantsPresenter instance) {

    // Writes the fields directly, so they must stay visible within this package.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // readAccessToken and error reporting in execute use these fields, so injection must happen
    // before any request.
    instance.errorHelper = errorParserProvider.get();
    instance.preferences = tokenStoreProvider.get();
    instance.navigator = configProvider.get();
  }
}
