/*
 * Provides a SettingsPresenter built from the AppModule's cached error-handler, preference-store,
 * navigator and API providers. Unlike the other screen components, it builds no fragment injector,
 * so inject leaves a SettingsFragment unchanged. Builder.build refuses to run without a module.
 * The constructor calls initialize once, after which getPresenter is the only method that does
 * real work.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.net.CouchCoachApi;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.module.ApiProvider;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.module.NavigatorProvider;
import com.rentebex.couchcoach.module.NetworkErrorHandlerProvider;
import com.rentebex.couchcoach.module.StorageProvider;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.SettingsPresenter;
import com.rentebex.couchcoach.presenter.SettingsPresenterMembersInjector;
import com.rentebex.couchcoach.presenter.SettingsPresenterProvider;
import com.rentebex.couchcoach.view.fragment.SettingsFragment;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DaggerSettingsComponent implements SettingsComponent {
  private Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<Navigator> navigatorProvider;

  private MembersInjector<SettingsPresenter> presenterInjector;

  private Provider<CouchCoachApi> apiProvider;

  private Provider<SettingsPresenter> presenterProvider;

  private DaggerSettingsComponent(Builder builder) {
    // Evaluated only with assertions enabled. Builder.build is the sole caller.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: presenterInjector and presenterProvider read fields assigned before them.
   */
  private void initialize(final Builder builder) {

    // Because DoubleCheck caches this value, every presenter from this component shares the same
    // NetworkErrorHandler.
    this.networkErrorHandlerProvider = DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.module));

    this.preferenceStoreProvider = DoubleCheck.provider(StorageProvider.create(builder.module));

    this.navigatorProvider = DoubleCheck.provider(NavigatorProvider.create(builder.module));

    this.presenterInjector =
        SettingsPresenterMembersInjector.create(networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);

    // Only presenterProvider uses the API provider, so this line can sit anywhere before it.
    this.apiProvider = DoubleCheck.provider(ApiProvider.create(builder.module));

    // Not wrapped in DoubleCheck, unlike the providers above.
    this.presenterProvider = SettingsPresenterProvider.create(presenterInjector, apiProvider);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    // Delegates to MembersInjectors.noOp(); this component creates no injector for SettingsFragment.
    MembersInjectors.noOp().injectMembers(fragment);
  }

  @Override
  public SettingsPresenter getPresenter() {
    // Nothing is cached by this component, so each call reaches SettingsPresenterProvider.get.
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public SettingsComponent build() {
      // Throws IllegalStateException when appModule was never called, since initialize needs the
      // module.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder appModule(AppModule module) {
      // A null module throws NullPointerException here; a repeat call replaces the earlier module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
