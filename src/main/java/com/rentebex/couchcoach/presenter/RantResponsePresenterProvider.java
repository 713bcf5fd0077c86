/*
 * Dagger factory for RantResponsePresenter. It builds each presenter with the API from
 * apiProvider, then runs the members injector over it to fill the injected fields before returning
 * it.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RantResponsePresenterProvider implements Factory<RantResponsePresenter> {
  /**
   * The MembersInjector that fills the presenter's injected fields after construction.
   */
  private final MembersInjector<RantResponsePresenter> presenterProvider;
  private final Provider<CouchCoachApi> apiProvider;

  public RantResponsePresenterProvider(
      MembersInjector<RantResponsePresenter> presenterProvider,
      Provider<CouchCoachApi> apiProvider) {
    // These asserts run only with assertions enabled; otherwise a null argument surfaces in get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public RantResponsePresenter get() {
    // Each call builds a new presenter from apiProvider.get() and hands it with presenterProvider to
    // MembersInjectors.injectMembers.
    return MembersInjectors.injectMembers(
        presenterProvider, new RantResponsePresenter(apiProvider.get()));
  }

  /**
   * Static factory that does the same as the constructor, typed as Factory.
   */
  public static Factory<RantResponsePresenter> create(
      MembersInjector<RantResponsePresenter> presenterProvider,
      Provider<CouchCoachApi> apiProvider) {  
    return new RantResponsePresenterProvider(presenterProvider, apiProvider);
  }
}
