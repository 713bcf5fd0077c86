package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.net.CouchCoachApi;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.module.ApiProvider;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.module.NavigatorProvider;
import com.rentebex.couchcoach.module.RepositoryProvider;
import com.rentebex.couchcoach.module.StorageProvider;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.RantResponsePresenter;
import com.rentebex.couchcoach.presenter.RantResponsePresenterMembersInjector;
import com.rentebex.couchcoach.presenter.RantResponsePresenterProvider;
import com.rentebex.couchcoach.view.fragment.RantRespondNotificationFragment;
import com.rentebex.couchcoach.view.fragment.RantRespondNotificationFragmentMembersInjector;
import injection.MemberInjector;
import injection.core.CachingProvider;
import injection.core.Checks;
import provision.core.InstanceProvider;

/**
 * Uses the same RantResponsePresenter injector and provider classes as DaggerRantRespondComponent,
 * but builds its own provider wrappers. No instance is shared with that component.
 */
public final class DaggerRantRespondNotificationComponent implements RantRespondNotificationComponent {
  private InstanceProvider<NetworkErrorHandler> sessionStoreProvider;

  private MemberInjector<RantRespondNotificationFragment> fragmentInjector;

  private InstanceProvider<PreferenceStore> repositoryProvider;

  private InstanceProvider<Navigator> cacheProvider;

  private MemberInjector<RantResponsePresenter> presenterFactory;

  private InstanceProvider<CouchCoachApi> apiProvider;

  private InstanceProvider<RantResponsePresenter> presenterProvider;

  private DaggerRantRespondNotificationComponent(Builder builder) {
    // Always true: the constructor is private and build only ever passes this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keep this order. Later assignments read earlier fields, and a field read before assignment is
   * still null.
   */
  private void initialize(final Builder builder) {

    this.sessionStoreProvider = CachingProvider.of(RepositoryProvider.create(builder.module));

    // The notification fragment receives only the NetworkErrorHandler provider.
    this.fragmentInjector = RantRespondNotificationFragmentMembersInjector.create(sessionStoreProvider);

    this.repositoryProvider = CachingProvider.of(StorageProvider.create(builder.module));

    this.cacheProvider = CachingProvider.of(NavigatorProvider.create(builder.module));

    this.presenterFactory =
        RantResponsePresenterMembersInjector.create(sessionStoreProvider, repositoryProvider, cacheProvider);

    this.apiProvider = CachingProvider.of(ApiProvider.create(builder.module));

    // Not wrapped in CachingProvider, unlike the module-backed providers above.
    this.presenterProvider = RantResponsePresenterProvider.create(presenterFactory, apiProvider);
  }

  @Override
  public void inject(RantRespondNotificationFragment fragment) {
    fragmentInjector.inject(fragment);
  }

  @Override
  public RantResponsePresenter getPresenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public RantRespondNotificationComponent build() {
      // Throws IllegalStateException when setModule was never called, since initialize reads the
      // module for every provider.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRantRespondNotificationComponent(this);
    }

    public Builder setModule(AppModule module) {
      this.module = Checks.checkNotNull(module);
      return this;
    }
  }
}
