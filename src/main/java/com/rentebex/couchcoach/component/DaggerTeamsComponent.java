/*
 * Wires the teams screen from an AppModule. Here the fragment injector takes the error handler and
 * the navigator, while the presenter injector takes the error handler and the preference store.
 * Every module-backed provider is wrapped in DoubleCheck, so one instance of each is shared per
 * component. Builder.build requires the module, the constructor runs initialize once, and inject
 * and getPresenter then only read the fields.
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
import com.rentebex.couchcoach.presenter.TeamsPresenter;
import com.rentebex.couchcoach.presenter.TeamsPresenterMembersInjector;
import com.rentebex.couchcoach.presenter.TeamsPresenterProvider;
import com.rentebex.couchcoach.view.fragment.TeamsFragment;
import com.rentebex.couchcoach.view.fragment.TeamsFragment_MembersInjector;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerTeamsComponent implements TeamsComponent {
  private Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<Navigator> navigatorProvider;

  private MembersInjector<TeamsPresenter> presenterInjector;

  private Provider<CouchCoachApi> apiProvider;

  private Provider<TeamsPresenter> presenterProvider;

  /**
   * Declared last, but assigned third in initialize, right after the two providers it captures.
   */
  private MembersInjector<TeamsFragment> fragmentInjector;

  private DaggerTeamsComponent(Builder builder) {
    assert builder != null;
    // Checked only when assertions are enabled. Builder.build is the only caller.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * navigatorProvider is assigned before fragmentInjector because the fragment injector takes it.
   * Swapping them passes null.
   */
  private void initialize(final Builder builder) {

    // Must come first, because both the fragment injector and the presenter injector capture it.
    this.networkErrorHandlerProvider = DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.module));

    this.navigatorProvider = DoubleCheck.provider(NavigatorProvider.create(builder.module));

    this.fragmentInjector =
        TeamsFragment_MembersInjector.create(networkErrorHandlerProvider, navigatorProvider);

    // Placed after fragmentInjector, since only the presenter injector needs the preference store.
    this.preferenceStoreProvider = DoubleCheck.provider(StorageProvider.create(builder.module));

    // Receives no navigator, unlike the fragment injector above.
    this.presenterInjector = TeamsPresenterMembersInjector.create(networkErrorHandlerProvider, preferenceStoreProvider);

    this.apiProvider = DoubleCheck.provider(ApiProvider.create(builder.module));

    // Not wrapped in DoubleCheck, unlike the module-backed providers.
    this.presenterProvider = TeamsPresenterProvider.create(presenterInjector, apiProvider);
  }

  @Override
  public void inject(TeamsFragment fragment) {
    // Fills the fragment from the shared cached error handler and navigator held by this
    // component.
    fragmentInjector.injectMembers(fragment);
  }

  @Override
  public TeamsPresenter getPresenter() {
    // Each call goes through TeamsPresenterProvider.get, and this component keeps no copy.
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public TeamsComponent build() {
      // Throws IllegalStateException when appModule was never called, since initialize reads the
      // module for every provider.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTeamsComponent(this);
    }

    public Builder appModule(AppModule module) {
      // Rejects null with NullPointerException; a later call replaces the stored module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
