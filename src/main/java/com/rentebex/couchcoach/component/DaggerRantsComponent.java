/*
 * Wires the rants screen: an AppModule supplies the error handler, preference store, navigator and
 * API providers, each cached per component by DoubleCheck. Those providers feed a RantsFragment
 * injector and a RantsPresenter injector and provider. The only entry point is Builder, which
 * requires the module before build. Construction runs initialize once, and inject and getPresenter
 * then only read the resulting fields.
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
import com.rentebex.couchcoach.presenter.RantsPresenter;
import com.rentebex.couchcoach.presenter.RantsPresenterMembersInjector;
import com.rentebex.couchcoach.presenter.RantsPresenterProvider;
import com.rentebex.couchcoach.view.fragment.RantsFragment;
import com.rentebex.couchcoach.view.fragment.RantsFragment_MembersInjector;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerRantsComponent implements RantsComponent {
  private Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private MembersInjector<RantsFragment> fragmentInjector;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<Navigator> navigatorProvider;

  private MembersInjector<RantsPresenter> presenterInjector;

  private Provider<CouchCoachApi> apiProvider;

  private Provider<RantsPresenter> presenterProvider;

  private DaggerRantsComponent(Builder builder) {
    // Active only with assertions enabled. The private constructor is called only from
    // Builder.build.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Cached by DoubleCheck, so the fragment and the presenter share one NetworkErrorHandler for
    // the life of this component.
    this.networkErrorHandlerProvider = DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.module));

    // Needs networkErrorHandlerProvider assigned on the line above; swapping the two lines would
    // hand the injector null.
    this.fragmentInjector = RantsFragment_MembersInjector.create(networkErrorHandlerProvider);

    this.preferenceStoreProvider = DoubleCheck.provider(StorageProvider.create(builder.module));

    this.navigatorProvider = DoubleCheck.provider(NavigatorProvider.create(builder.module));

    // All three providers it takes are assigned earlier in this method.
    this.presenterInjector =
        RantsPresenterMembersInjector.create(networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);

    this.apiProvider = DoubleCheck.provider(ApiProvider.create(builder.module));

    // This provider is the only one not wrapped in DoubleCheck.
    this.presenterProvider = RantsPresenterProvider.create(presenterInjector, apiProvider);
  }

  @Override
  public void inject(RantsFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  @Override
  public RantsPresenter getPresenter() {
    // Each call goes through RantsPresenterProvider.get, and the result is not kept here.
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public RantsComponent build() {
      // Fails fast because initialize reads the module for every provider; appModule must be
      // called first.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRantsComponent(this);
    }

    public Builder appModule(AppModule module) {
      // Rejects null at once with NullPointerException. A later call overwrites the stored module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
