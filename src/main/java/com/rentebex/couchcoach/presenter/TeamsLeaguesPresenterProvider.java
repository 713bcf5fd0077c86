/*
 * Dagger factory that returns a new TeamsLeaguesPresenter from each get(): it takes an API from
 * its provider, constructs the presenter, and runs the members injector on it before returning it.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The provider of TeamsLeaguesPresenter: builds a new presenter on every call and injects it.
 */
public final class TeamsLeaguesPresenterProvider implements Factory<TeamsLeaguesPresenter> {
  /**
   * The MembersInjector applied to each new presenter in create().
   */
  private final MembersInjector<TeamsLeaguesPresenter> presenterProvider;
  private final Provider<CouchCoachApi> apiProvider;

  @Override
  public TeamsLeaguesPresenter get() {
    return create();
  }

  public TeamsLeaguesPresenterProvider(
      MembersInjector<TeamsLeaguesPresenter> presenterProvider, Provider<CouchCoachApi> apiProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public TeamsLeaguesPresenter create() {
    // The constructor receives only the API, so the fields set by the injector are still null
    // while it runs.
    return MembersInjectors.injectMembers(
        presenterProvider, new TeamsLeaguesPresenter(apiProvider.get()));
  }

  /**
   * Overloads create by parameter list: this static form builds the factory, while the instance
   * form builds a presenter.
   */
  public static Factory<TeamsLeaguesPresenter> create(
      MembersInjector<TeamsLeaguesPresenter> presenterProvider, Provider<CouchCoachApi> apiProvider) {
    return new TeamsLeaguesPresenterProvider(presenterProvider, apiProvider);
  }
}
