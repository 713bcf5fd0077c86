/*
 * Builds UserProfilePresenter instances by passing a CouchCoachApi to the package-private
 * constructor and then running the stored MembersInjector over the result. get and the no-argument
 * create share that path, and every call yields a new presenter.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The provider of UserProfilePresenter: builds a new presenter on every call and injects it.
 */
public final class UserProfilePresenterProvider implements Factory<UserProfilePresenter> {
  private final MembersInjector<UserProfilePresenter> presenterProvider;
  private final Provider<CouchCoachApi> apiProvider;

  @Override
  public UserProfilePresenter get() {
    return create();
  }

  public UserProfilePresenterProvider(
      MembersInjector<UserProfilePresenter> presenterProvider, Provider<CouchCoachApi> apiProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public UserProfilePresenter create() {
    // Field injection follows construction, so the constructor sees none of the injected fields;
    // the field fill returns the same object it was given.
    return MembersInjectors.injectMembers(
        presenterProvider, new UserProfilePresenter(apiProvider.get()));
  }

  public static Factory<UserProfilePresenter> create(
      MembersInjector<UserProfilePresenter> presenterProvider, Provider<CouchCoachApi> apiProvider) {
    return new UserProfilePresenterProvider(presenterProvider, apiProvider);
  }
}
