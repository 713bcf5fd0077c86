/*
 * Sets errorHelper, preferences and navigator on a SettingsPresenter, drawing each value from its
 * own Provider on every injectMembers call. The static create method only wraps the constructor.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The members injector of SettingsPresenter: sets the three AccountController fields.
 */
public final class SettingsPresenterMembersInjector
  implements MembersInjector<SettingsPresenter>
{
  private final Provider<NetworkErrorHandler> errorHelperProvider;
  private final Provider<PreferenceStore> preferencesProvider;
  private final Provider<Navigator> navigatorProvider;

  public SettingsPresenterMembersInjector(Provider<NetworkErrorHandler> errorHelperProvider, Provider<PreferenceStore> preferencesProvider, Provider<Navigator> navigatorProvider)
  {
    // These asserts check only when the JVM runs with assertions enabled. Otherwise a null
    // provider surfaces as a NullPointerException at the first injection.
    assert (errorHelperProvider != null);
    this.errorHelperProvider = errorHelperProvider;
    assert (preferencesProvider != null);
    this.preferencesProvider = preferencesProvider;
    assert (navigatorProvider != null);
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SettingsPresenter> create(Provider<NetworkErrorHandler> errorHelperProvider, Provider<PreferenceStore> preferencesProvider, Provider<Navigator> navigatorProvider){
      return new SettingsPresenterMembersInjector(errorHelperProvider, preferencesProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {

    // A null target fails here, with an explicit message, before any provider is asked for a
    // value.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // get() runs on every injection, so two presenters share an instance only if the provider
    // returns the same one.
    instance.errorHelper = this.errorHelperProvider.get();
    instance.preferences = this.preferencesProvider.get();
    instance.navigator = this.navigatorProvider.get();
  }
}
