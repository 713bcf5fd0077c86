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
import com.rentebex.couchcoach.presenter.TeamsLeaguesPresenter;
import com.rentebex.couchcoach.presenter.TeamsLeaguesPresenterFactory;
import com.rentebex.couchcoach.presenter.TeamsLeaguesPresenterModule;
import com.rentebex.couchcoach.view.fragment.TeamsLeaguesFragment;
import com.rentebex.couchcoach.view.fragment.TeamsLeaguesFragment_MembersInjector;
import injection.MemberInjector;
import injection.core.CachingProvider;
import injection.core.Checks;
import provision.core.InstanceProvider;

/**
 * Graph for the teams and leagues screen. It has the same wiring as DaggerTeamsComponent:
 * Navigator goes to the fragment, not the presenter.
 */
public final class DaggerTeamsLeaguesComponent implements TeamsLeaguesComponent {
  private InstanceProvider<NetworkErrorHandler> sessionStoreProvider;

  private InstanceProvider<PreferenceStore> repositoryProvider;

  private InstanceProvider<Navigator> cacheProvider;

  private MemberInjector<TeamsLeaguesPresenter> presenterFactory;

  private InstanceProvider<CouchCoachApi> apiProvider;

  private InstanceProvider<TeamsLeaguesPresenter> presenterProvider;

  private MemberInjector<TeamsLeaguesFragment> fragmentInjector;

  private DaggerTeamsLeaguesComponent(Builder builder) {
    // Always true: the constructor is private and build only ever passes this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * cacheProvider must be assigned before fragmentInjector, which takes it. Reversing the lines
   * passes a null field.
   */
  private void initialize(final Builder builder) {

    this.sessionStoreProvider = CachingProvider.of(RepositoryProvider.create(builder.module));

    this.cacheProvider = CachingProvider.of(NavigatorProvider.create(builder.module));

    this.fragmentInjector =
        TeamsLeaguesFragment_MembersInjector.create(sessionStoreProvider, cacheProvider);

    this.repositoryProvider = CachingProvider.of(StorageProvider.create(builder.module));

    // Presenter injector gets NetworkErrorHandler and PreferenceStore providers only.
    this.presenterFactory = TeamsLeaguesPresenterFactory.create(sessionStoreProvider, repositoryProvider);

    this.apiProvider = CachingProvider.of(ApiProvider.create(builder.module));

    // The only provider here not wrapped in CachingProvider.
    this.presenterProvider = TeamsLeaguesPresenterModule.create(presenterFactory, apiProvider);
  }

  @Override
  public void inject(TeamsLeaguesFragment fragment) {
    fragmentInjector.inject(fragment);
  }

  @Override
  public TeamsLeaguesPresenter getPresenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public TeamsLeaguesComponent build() {
      // Throws IllegalStateException when setModule was never called, since initialize needs the
      // module for every provider.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTeamsLeaguesComponent(this);
    }

    public Builder setModule(AppModule module) {
      this.module = Checks.checkNotNull(module);
      return this;
    }
  }
}
