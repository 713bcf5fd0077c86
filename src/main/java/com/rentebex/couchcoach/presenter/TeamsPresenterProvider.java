/*
 * Builds TeamsPresenter instances in two steps: constructor injection with a CouchCoachApi from
 * apiProvider, then field injection through the stored MembersInjector. get and the no-argument
 * create follow the same path, and no instance is cached.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The provider of TeamsPresenter: builds a new presenter on every call and injects it.
 */
public final class TeamsPresenterProvider implements Factory<TeamsPresenter> {
  private final MembersInjector<TeamsPresenter> presenterProvider;
  private final Provider<CouchCoachApi> apiProvider;

  @Override
  public TeamsPresenter get() {
    return create();
  }

  public TeamsPresenterProvider(
      MembersInjector<TeamsPresenter> presenterProvider, Provider<CouchCoachApi> apiProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public TeamsPresenter create() {
    // The presenter is constructed before its fields are set, so its constructor cannot use the
    // injected fields; MembersInjectors.injectMembers returns the same instance it filled.
    return MembersInjectors.injectMembers(
        presenterProvider, new TeamsPresenter(apiProvider.get()));
  }

  public static Factory<TeamsPresenter> create(
      MembersInjector<TeamsPresenter> presenterProvider, Provider<CouchCoachApi> apiProvider) {
    return new TeamsPresenterProvider(presenterProvider, apiProvider);
  }
}
