/*
 * Dagger members injector that fills a RantsPresenter's errorHelper, preferences and navigator
 * fields from three providers. The constructor or create stores the providers once. Each
 * injectMembers call asks every provider for a value again, so whether presenters share objects
 * depends on those providers.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RantsPresenterMembersInjector
  implements MembersInjector<RantsPresenter>
{
  private final Provider<NetworkErrorHandler> errorHelperProvider;
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<Navigator> navigatorProvider;

  public RantsPresenterMembersInjector(Provider<NetworkErrorHandler> errorHelperProvider,Provider<PreferenceStore> preferencesProvider,Provider<Navigator> navigatorProvider){
      // These asserts run only with assertions enabled. Otherwise a null provider fails later, in
      // injectMembers.
      assert (errorHelperProvider != null);
      this.errorHelperProvider = errorHelperProvider;
      assert (preferencesProvider != null);
      this.preferencesProvider = preferencesProvider;
      assert (navigatorProvider != null);
      this.navigatorProvider = navigatorProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<RantsPresenter> create(Provider<NetworkErrorHandler> errorHelperProvider, Provider<PreferenceStore> preferencesProvider, Provider<Navigator> navigatorProvider){
      return new RantsPresenterMembersInjector(errorHelperProvider, preferencesProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(RantsPresenter instance) {

    // A null instance fails with a message before any provider is asked.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // Fields are set in this order; a provider that throws leaves the later fields unset.
    instance.errorHelper = errorHelperProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.navigator = navigatorProvider.get();
  }
}
