package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

public final class RantsPresenterProvider implements b.a.b_2<RantsPresenter> {
  private final b.a_2<RantsPresenter> presenterProvider;
  private final c.a.a_2<CouchCoachApi> apiProvider;

  @Override
  public RantsPresenter b() {
    return get();
  }

  public RantsPresenterProvider(
      b.a_2<RantsPresenter> presenterProvider, c.a.a_2<CouchCoachApi> apiProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider fails later,
    // inside get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public RantsPresenter get() {
    // Each call builds a new presenter from apiProvider.b() and hands it with presenterProvider to
    // b.a.c_2.a.
    return b.a.c_2.a(
        presenterProvider, new RantsPresenter(apiProvider.b()));
  }

  public static b.a.b_2<RantsPresenter> create(
      b.a_2<RantsPresenter> presenterProvider, c.a.a_2<CouchCoachApi> apiProvider) {  
    return new RantsPresenterProvider(presenterProvider, apiProvider);
  }
}
