package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

public final class RantResponsePresenterProvider implements b.a.b_2<RantResponsePresenter> {
  private final b.a_2<RantResponsePresenter> presenterProvider;
  private final c.a.a_2<CouchCoachApi> apiProvider;

  @Override
  public RantResponsePresenter b() {
    return get();
  }

  public RantResponsePresenterProvider(
      b.a_2<RantResponsePresenter> presenterProvider,
      c.a.a_2<CouchCoachApi> apiProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider fails later,
    // inside get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public RantResponsePresenter get() {
    // Each call builds a new presenter from apiProvider.b() and hands it with presenterProvider to
    // b.a.c_2.a. b() returns the same.
    return b.a.c_2.a(
        presenterProvider, new RantResponsePresenter(apiProvider.b()));
  }

  public static b.a.b_2<RantResponsePresenter> create(
      b.a_2<RantResponsePresenter> presenterProvider,
      c.a.a_2<CouchCoachApi> apiProvider) {  
    return new RantResponsePresenterProvider(presenterProvider, apiProvider);
  }
}
