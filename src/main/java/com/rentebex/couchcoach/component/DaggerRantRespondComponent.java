/*
 * Builds the dependencies for the rant-respond screen from one AppModule. The Builder takes the
 * module, and the constructor runs initialize once to wire module-backed providers into a fragment
 * injector, a presenter injector and a presenter provider. After construction the fields are only
 * read. inject fills a RantRespondFragment's members. getPresenter asks the presenter provider for
 * a RantResponsePresenter built from the API provider and the presenter injector.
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
import com.rentebex.couchcoach.presenter.RantResponsePresenter;
import com.rentebex.couchcoach.presenter.RantResponsePresenterMembersInjector;
import com.rentebex.couchcoach.presenter.RantResponsePresenterProvider;
import com.rentebex.couchcoach.view.fragment.RantRespondFragment;
import com.rentebex.couchcoach.view.fragment.RantRespondFragmentMembersInjector;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerRantRespondComponent implements RantRespondComponent {
  private Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private MembersInjector<RantRespondFragment> fragmentInjector;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<Navigator> navigatorProvider;

  private MembersInjector<RantResponsePresenter> presenterInjector;

  private Provider<CouchCoachApi> apiProvider;

  private Provider<RantResponsePresenter> presenterProvider;

  private DaggerRantRespondComponent(Builder builder) {
    // The check runs only when the JVM has assertions enabled. The private constructor is reached
    // only through Builder.build, which passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches the first value it returns, so the fragment and every presenter from this
    // component share one NetworkErrorHandler. A second component built from the same module keeps
    // its own separate cache.
    this.networkErrorHandlerProvider = DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.module));

    // Must follow the line above, because it captures networkErrorHandlerProvider and would
    // otherwise receive null.
    this.fragmentInjector = RantRespondFragmentMembersInjector.create(networkErrorHandlerProvider);

    this.preferenceStoreProvider = DoubleCheck.provider(StorageProvider.create(builder.module));

    this.navigatorProvider = DoubleCheck.provider(NavigatorProvider.create(builder.module));

    // Reads the three providers assigned above, so it must stay after them.
    this.presenterInjector =
        RantResponsePresenterMembersInjector.create(networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);

    this.apiProvider = DoubleCheck.provider(ApiProvider.create(builder.module));

    // Not wrapped in DoubleCheck, unlike the providers built from the module.
    this.presenterProvider = RantResponsePresenterProvider.create(presenterInjector, apiProvider);
  }

  @Override
  public void inject(RantRespondFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  @Override
  public RantResponsePresenter getPresenter() {
    // Each call goes through RantResponsePresenterProvider.get, and this component keeps no copy
    // of the result.
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public RantRespondComponent build() {
      // Throws IllegalStateException when appModule was never called, since initialize needs the
      // module for every provider.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRantRespondComponent(this);
    }

    public Builder appModule(AppModule module) {
      // A null module throws NullPointerException here, before build is ever reached.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
