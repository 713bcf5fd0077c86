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
import com.rentebex.couchcoach.presenter.UserProfilePresenter;
import com.rentebex.couchcoach.presenter.UserProfilePresenterFactory;
import com.rentebex.couchcoach.presenter.UserProfilePresenterModule;
import com.rentebex.couchcoach.view.fragment.UserProfileFragment;
import com.rentebex.couchcoach.view.fragment.UserProfileFragment_MembersInjector;
import injection.MemberInjector;
import injection.core.CachingProvider;
import injection.core.Checks;
import provision.core.InstanceProvider;

/**
 * Graph for the user profile screen. Each build call creates fresh provider wrappers over the same
 * AppModule.
 */
public final class DaggerUserProfileComponent implements UserProfileComponent {
  private InstanceProvider<NetworkErrorHandler> sessionStoreProvider;

  private MemberInjector<UserProfileFragment> fragmentInjector;

  private InstanceProvider<PreferenceStore> repositoryProvider;

  private InstanceProvider<Navigator> cacheProvider;

  private MemberInjector<UserProfilePresenter> presenterFactory;

  private InstanceProvider<CouchCoachApi> apiProvider;

  private InstanceProvider<UserProfilePresenter> presenterProvider;

  private DaggerUserProfileComponent(Builder builder) {
    // Always true: the constructor is private and build only ever passes this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment reads fields set above it. Moving one below its first use passes a null
   * provider.
   */
  private void initialize(final Builder builder) {

    this.sessionStoreProvider = CachingProvider.of(RepositoryProvider.create(builder.module));

    // The fragment injector gets only the NetworkErrorHandler provider; the presenter takes all
    // three.
    this.fragmentInjector = UserProfileFragment_MembersInjector.create(sessionStoreProvider);

    this.repositoryProvider = CachingProvider.of(StorageProvider.create(builder.module));

    this.cacheProvider = CachingProvider.of(NavigatorProvider.create(builder.module));

    this.presenterFactory =
        UserProfilePresenterFactory.create(sessionStoreProvider, repositoryProvider, cacheProvider);

    this.apiProvider = CachingProvider.of(ApiProvider.create(builder.module));

    // Not wrapped in CachingProvider, unlike the module-backed providers.
    this.presenterProvider = UserProfilePresenterModule.create(presenterFactory, apiProvider);
  }

  @Override
  public void inject(UserProfileFragment fragment) {
    fragmentInjector.inject(fragment);
  }

  @Override
  public UserProfilePresenter getPresenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public UserProfileComponent build() {
      // Throws IllegalStateException when setModule was never called, since initialize reads the
      // module for every provider.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserProfileComponent(this);
    }

    public Builder setModule(AppModule module) {
      this.module = Checks.checkNotNull(module);
      return this;
    }
  }
}
