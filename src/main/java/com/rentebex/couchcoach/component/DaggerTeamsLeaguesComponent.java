/*
 * Wires the teams-and-leagues screen from an AppModule in the same layout as the teams component.
 * The fragment injector takes the error-handler and navigator providers, while the presenter
 * injector takes the error-handler and preference-store providers. Each module-backed provider is
 * wrapped in DoubleCheck, so this component hands out one cached instance of each. Builder.build
 * demands the module, and the constructor runs initialize exactly once. inject and getPresenter
 * use the fields without changing them.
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
import com.rentebex.couchcoach.presenter.TeamsLeaguesPresenter;
import com.rentebex.couchcoach.presenter.TeamsLeaguesPresenterMembersInjector;
import com.rentebex.couchcoach.presenter.TeamsLeaguesPresenterProvider;
import com.rentebex.couchcoach.view.fragment.TeamsLeaguesFragment;
import com.rentebex.couchcoach.view.fragment.TeamsLeaguesFragment_MembersInjector;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerTeamsLeaguesComponent implements TeamsLeaguesComponent {
  private Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<Navigator> navigatorProvider;

  private MembersInjector<TeamsLeaguesPresenter> presenterInjector;

  private Provider<CouchCoachApi> apiProvider;

  private Provider<TeamsLeaguesPresenter> presenterProvider;

  /**
   * Declared last but assigned third in initialize, once the two providers it captures exist.
   */
  private MembersInjector<TeamsLeaguesFragment> fragmentInjector;

  private DaggerTeamsLeaguesComponent(Builder builder) {
    assert builder != null;
    // Runs only with assertions enabled. Builder.build is the sole caller.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * navigatorProvider must be assigned before fragmentInjector, which takes it. Reversing the lines
   * passes a null field.
   */
  private void initialize(final Builder builder) {

    // Assigned first because both the fragment injector and the presenter injector read it.
    this.networkErrorHandlerProvider = DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.module));

    this.navigatorProvider = DoubleCheck.provider(NavigatorProvider.create(builder.module));

    this.fragmentInjector =
        TeamsLeaguesFragment_MembersInjector.create(networkErrorHandlerProvider, navigatorProvider);

    // Can follow fragmentInjector, because only the presenter injector uses the preference store.
    this.preferenceStoreProvider = DoubleCheck.provider(StorageProvider.create(builder.module));

    // Takes two providers and no navigator, which differs from the fragment injector.
    this.presenterInjector = TeamsLeaguesPresenterMembersInjector.create(networkErrorHandlerProvider, preferenceStoreProvider);

    this.apiProvider = DoubleCheck.provider(ApiProvider.create(builder.module));

    // The only provider here not wrapped in DoubleCheck.
    this.presenterProvider = TeamsLeaguesPresenterProvider.create(presenterInjector, apiProvider);
  }

  @Override
  public void inject(TeamsLeaguesFragment fragment) {
    // Supplies the fragment with this component's cached error handler and navigator.
    fragmentInjector.injectMembers(fragment);
  }

  @Override
  public TeamsLeaguesPresenter getPresenter() {
    // The presenter is not cached here; each call goes to TeamsLeaguesPresenterProvider.get.
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public TeamsLeaguesComponent build() {
      // Throws IllegalStateException when appModule was never called, since initialize needs the
      // module for every provider.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTeamsLeaguesComponent(this);
    }

    public Builder appModule(AppModule module) {
      // A null module fails here with NullPointerException rather than later at build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
