/*
 * Implements GamesComponent by building a GamesFragment injector and a GamesPresenter provider
 * from one AppModule. build validates the module and runs initialize, which creates
 * DoubleCheck-cached providers for the error handler, navigator, preference store and API and
 * passes them to the injectors and factory. The fragment gets the error handler and navigator. The
 * presenter injector also gets the preference store, and the factory adds the API.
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
import com.rentebex.couchcoach.presenter.GamesPresenter;
import com.rentebex.couchcoach.presenter.GamesPresenterFactory;
import com.rentebex.couchcoach.presenter.GamesPresenterMembersInjector;
import com.rentebex.couchcoach.view.fragment.GamesFragment;
import com.rentebex.couchcoach.view.fragment.GamesFragment_MembersInjector;

@SuppressWarnings("unchecked")
public final class DaggerGamesComponent implements GamesComponent {
  private dagger.MembersInjector<GamesFragment> gamesFragmentInjector;
  private javax.inject.Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private javax.inject.Provider<Navigator> navigatorProvider;
  private javax.inject.Provider<PreferenceStore> preferenceStoreProvider;
  private dagger.MembersInjector<GamesPresenter> gamesPresenterInjector;
  private javax.inject.Provider<CouchCoachApi> apiProvider;
  private javax.inject.Provider<GamesPresenter> gamesPresenterProvider;

  private DaggerGamesComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before the injector that captures it; otherwise the injector would
   * receive a null field value.
   */
  private void initialize(final Builder builder) {
    this.networkErrorHandlerProvider =
        dagger.internal.DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.appModule));
    this.navigatorProvider = dagger.internal.DoubleCheck.provider(NavigatorProvider.create(builder.appModule));
    this.gamesFragmentInjector =
        GamesFragment_MembersInjector.create(networkErrorHandlerProvider, navigatorProvider);
    this.preferenceStoreProvider =
        dagger.internal.DoubleCheck.provider(StorageProvider.create(builder.appModule));
    this.gamesPresenterInjector =
        GamesPresenterMembersInjector.newFactory(
            networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);
    this.apiProvider = dagger.internal.DoubleCheck.provider(ApiProvider.create(builder.appModule));
    // Without a DoubleCheck wrapper this provider does not cache GamesPresenter; getPresenter
    // delegates each call to the factory.
    this.gamesPresenterProvider =
        GamesPresenterFactory.newFactory(gamesPresenterInjector, apiProvider);
  }

  /**
   * Injects the error handler and navigator cached in this component instance, so repeated
   * injections share those objects.
   */
  @Override
  public void inject(GamesFragment fragment) {
    gamesFragmentInjector.injectMembers(fragment);
  }

  @Override
  public GamesPresenter getPresenter() {
    return gamesPresenterProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public GamesComponent build() {
      // Without a prior appModule call the module is null, and build throws IllegalStateException
      // rather than failing later inside initialize.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerGamesComponent(this);
    }

    /**
     * Returns the builder so calls can be chained as builder().appModule(module).build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
