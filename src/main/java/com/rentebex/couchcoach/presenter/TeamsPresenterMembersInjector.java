/*
 * Fills the field-injected dependencies of an already built TeamsPresenter from two providers held
 * since construction. The static create and the constructor only store the providers; nothing is
 * fetched from them until injectMembers runs.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The members injector of TeamsPresenter: sets the two RxPresenter fields.
 */
public final class TeamsPresenterMembersInjector
  implements MembersInjector<TeamsPresenter>
{
  private final Provider<NetworkErrorHandler> errorParserProvider;
  private final Provider<PreferenceStore> tokenStoreProvider;

  public TeamsPresenterMembersInjector(Provider<NetworkErrorHandler> errorParserProvider, Provider<PreferenceStore> tokenStoreProvider)
  {
    assert (errorParserProvider != null);
    this.errorParserProvider = errorParserProvider;
    assert (tokenStoreProvider != null);
    this.tokenStoreProvider = tokenStoreProvider;
  }

  public static MembersInjector<TeamsPresenter> create(Provider<NetworkErrorHandler> errorParserProvider, Provider<PreferenceStore> tokenStoreProvider){
      return new TeamsPresenterMembersInjector(errorParserProvider, tokenStoreProvider);
  }

  @Override
  public void injectMembers(TeamsPresenter instance) {

    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // Each provider is asked anew on every injection, so two presenters share an object only if
    // the provider hands out the same one; a null instance fails above before any provider is
    // called.
    instance.errorParser = this.errorParserProvider.get();
    instance.tokenStore = this.tokenStoreProvider.get();
  }
}
