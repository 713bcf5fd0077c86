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
import com.rentebex.couchcoach.presenter.TeamsPresenter;
import com.rentebex.couchcoach.presenter.TeamsPresenterFactory;
import com.rentebex.couchcoach.presenter.TeamsPresenterModule;
import com.rentebex.couchcoach.view.fragment.TeamsFragment;
import com.rentebex.couchcoach.view.fragment.TeamsFragment_MembersInjector;
import injection.MemberInjector;
import injection.core.CachingProvider;
import injection.core.Checks;
import provision.core.InstanceProvider;

/**
 * Graph for the teams screen. Here Navigator goes to the fragment rather than the presenter.
 */
public final class DaggerTeamsComponent implements TeamsComponent {
  private InstanceProvider<NetworkErrorHandler> sessionStoreProvider;

  private InstanceProvider<PreferenceStore> repositoryProvider;

  private InstanceProvider<Navigator> cacheProvider;

  private MemberInjector<TeamsPresenter> presenterFactory;

  private InstanceProvider<CouchCoachApi> apiProvider;

  private InstanceProvider<TeamsPresenter> presenterProvider;

  private MemberInjector<TeamsFragment> fragmentInjector;

  private DaggerTeamsComponent(Builder builder) {
    // Always true: the constructor is private and build only ever passes this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * cacheProvider is assigned before fragmentInjector because the fragment injector takes it.
   * Swapping them passes null.
   */
  private void initialize(final Builder builder) {

    this.sessionStoreProvider = CachingProvider.of(RepositoryProvider.create(builder.module));

    this.cacheProvider = CachingProvider.of(NavigatorProvider.create(builder.module));

    this.fragmentInjector =
        TeamsFragment_MembersInjector.create(sessionStoreProvider, cacheProvider);

    this.repositoryProvider = CachingProvider.of(StorageProvider.create(builder.module));

    // Only two providers reach the presenter injector; Navigator is not among them.
    this.presenterFactory = TeamsPresenterFactory.create(sessionStoreProvider, repositoryProvider);

    this.apiProvider = CachingProvider.of(ApiProvider.create(builder.module));

    // Not wrapped in CachingProvider, unlike the module-backed providers.
    this.presenterProvider = TeamsPresenterModule.create(presenterFactory, apiProvider);
  }

  @Override
  public void inject(TeamsFragment fragment) {
    fragmentInjector.inject(fragment);
  }

  @Override
  public TeamsPresenter getPresenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public TeamsComponent build() {
      // Throws IllegalStateException when setModule was never called, since initialize reads the
      // module for every provider.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTeamsComponent(this);
    }

    public Builder setModule(AppModule module) {
      this.module = Checks.checkNotNull(module);
      return this;
    }
  }
}
