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
import com.rentebex.couchcoach.view.fragment.RantRespondFragment;
import com.rentebex.couchcoach.view.fragment.RantRespondFragmentMembersInjector;
import injection.MemberInjector;
import injection.core.CachingProvider;
import injection.core.Checks;
import provision.core.InstanceProvider;

/**
 * Graph for the rant response screen. Every call to build creates fresh provider wrappers over the
 * same AppModule.
 */
public final class DaggerRantRespondComponent implements RantRespondComponent {
  private InstanceProvider<NetworkErrorHandler> sessionStoreProvider;

  private MemberInjector<RantRespondFragment> fragmentInjector;

  private InstanceProvider<PreferenceStore> repositoryProvider;

  private InstanceProvider<Navigator> cacheProvider;

  private MemberInjector<RantResponsePresenter> presenterFactory;

  private InstanceProvider<CouchCoachApi> apiProvider;

  private InstanceProvider<RantResponsePresenter> presenterProvider;

  private DaggerRantRespondComponent(Builder builder) {
    // Always true: the constructor is private and build only ever passes this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each step reads fields assigned above it. Reordering hands a null field to a create call.
   */
  private void initialize(final Builder builder) {

    this.sessionStoreProvider = CachingProvider.of(RepositoryProvider.create(builder.module));

    // The fragment injector gets only the NetworkErrorHandler provider; the other three
    // dependencies feed the presenter.
    this.fragmentInjector = RantRespondFragmentMembersInjector.create(sessionStoreProvider);

    this.repositoryProvider = CachingProvider.of(StorageProvider.create(builder.module));

    this.cacheProvider = CachingProvider.of(NavigatorProvider.create(builder.module));

    this.presenterFactory =
        RantResponsePresenterMembersInjector.create(sessionStoreProvider, repositoryProvider, cacheProvider);

    this.apiProvider = CachingProvider.of(ApiProvider.create(builder.module));

    // Not wrapped in CachingProvider, unlike the providers built from the module.
    this.presenterProvider = RantResponsePresenterProvider.create(presenterFactory, apiProvider);
  }

  @Override
  public void inject(RantRespondFragment fragment) {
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

    public RantRespondComponent build() {
      // Throws IllegalStateException when setModule was never called, since initialize needs the
      // module for every provider.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRantRespondComponent(this);
    }

    public Builder setModule(AppModule module) {
      this.module = Checks.checkNotNull(module);
      return this;
    }
  }
}
