package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

public final class SettingsPresenterProvider implements b.a.b_2<SettingsPresenter> {
  private final b.a_2<SettingsPresenter> presenterProvider;
  private final c.a.a_2<CouchCoachApi> apiProvider;

  @Override
  public SettingsPresenter b() {
    return get();
  }

  public SettingsPresenterProvider(
      b.a_2<SettingsPresenter> presenterProvider, c.a.a_2<CouchCoachApi> apiProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider fails later,
    // inside get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public SettingsPresenter get() {
    // Each call builds a new presenter from apiProvider.b() and hands it with presenterProvider to
    // b.a.c_2.a.
    return b.a.c_2.a(
        presenterProvider, new SettingsPresenter(apiProvider.b()));
  }

  public static b.a.b_2<SettingsPresenter> create(
      b.a_2<SettingsPresenter> presenterProvider, c.a.a_2<CouchCoachApi> apiProvider) {  
    return new SettingsPresenterProvider(presenterProvider, apiProvider);
  }
}
