package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

public final class NotificationsPresenterProvider implements b.a.b_2<NotificationsPresenter> {
  private final b.a_2<NotificationsPresenter> presenterProvider;
  private final c.a.a_2<CouchCoachApi> apiProvider;

  @Override
  public NotificationsPresenter b() {
    return get();
  }

  public NotificationsPresenterProvider(
      b.a_2<NotificationsPresenter> presenterProvider, c.a.a_2<CouchCoachApi> apiProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider fails later,
    // inside get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public NotificationsPresenter get() {
    // Each call builds a new presenter from apiProvider.b() and hands it with presenterProvider to
    // b.a.c_2.a. b() returns the same.
    return b.a.c_2.a(
        presenterProvider, new NotificationsPresenter(apiProvider.b()));
  }

  public static b.a.b_2<NotificationsPresenter> create(
      b.a_2<NotificationsPresenter> presenterProvider, c.a.a_2<CouchCoachApi> apiProvider) {  
    return new NotificationsPresenterProvider(presenterProvider, apiProvider);
  }
}
