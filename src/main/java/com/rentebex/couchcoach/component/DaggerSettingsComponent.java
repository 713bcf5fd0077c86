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
import com.rentebex.couchcoach.presenter.SettingsPresenter;
import com.rentebex.couchcoach.presenter.SettingsPresenterFactory;
import com.rentebex.couchcoach.presenter.SettingsPresenterProvider;
import com.rentebex.couchcoach.view.fragment.SettingsFragment;
import injection.MemberInjector;
import injection.core.CachingProvider;
import injection.core.Checks;
import injection.core.Injectors;
import provision.core.InstanceProvider;

/**
 * Graph for the settings screen. Unlike the other screens, it builds no fragment injector.
 */
public final class DaggerSettingsComponent implements SettingsComponent {
  private InstanceProvider<NetworkErrorHandler> sessionStoreProvider;

  private InstanceProvider<PreferenceStore> repositoryProvider;

  private InstanceProvider<Navigator> cacheProvider;

  private MemberInjector<SettingsPresenter> presenterFactory;

  private InstanceProvider<CouchCoachApi> apiProvider;

  private InstanceProvider<SettingsPresenter> presenterProvider;

  private DaggerSettingsComponent(Builder builder) {
    // Always true: the constructor is private and build only ever passes this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: presenterFactory and presenterProvider read fields assigned before them.
   */
  private void initialize(final Builder builder) {

    this.sessionStoreProvider = CachingProvider.of(RepositoryProvider.create(builder.module));

    this.repositoryProvider = CachingProvider.of(StorageProvider.create(builder.module));

    this.cacheProvider = CachingProvider.of(NavigatorProvider.create(builder.module));

    // All three module-backed providers go to the presenter injector; none reach the fragment.
    this.presenterFactory =
        SettingsPresenterFactory.create(sessionStoreProvider, repositoryProvider, cacheProvider);

    this.apiProvider = CachingProvider.of(ApiProvider.create(builder.module));

    // Not wrapped in CachingProvider, unlike the providers above.
    this.presenterProvider = SettingsPresenterProvider.create(presenterFactory, apiProvider);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    // Delegates to Injectors.noOp(); this component creates no injector for SettingsFragment.
    Injectors.noOp().inject(fragment);
  }

  @Override
  public SettingsPresenter getPresenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public SettingsComponent build() {
      // Throws IllegalStateException when setModule was never called, since initialize needs the
      // module.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder setModule(AppModule module) {
      this.module = Checks.checkNotNull(module);
      return this;
    }
  }
}
