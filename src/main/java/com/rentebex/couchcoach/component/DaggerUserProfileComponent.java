/*
 * Builds the user-profile screen's dependencies from an AppModule. A UserProfileFragment injector
 * receives the cached error-handler provider. A UserProfilePresenter injector receives the
 * error-handler, preference-store and navigator providers, and a presenter provider pairs that
 * injector with the API provider. Builder.build requires the module first, and the constructor
 * runs initialize once. inject and getPresenter only read what it set.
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
import com.rentebex.couchcoach.presenter.UserProfilePresenter;
import com.rentebex.couchcoach.presenter.UserProfilePresenterMembersInjector;
import com.rentebex.couchcoach.presenter.UserProfilePresenterProvider;
import com.rentebex.couchcoach.view.fragment.UserProfileFragment;
import com.rentebex.couchcoach.view.fragment.UserProfileFragment_MembersInjector;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerUserProfileComponent implements UserProfileComponent {
  private Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private MembersInjector<UserProfileFragment> fragmentInjector;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<Navigator> navigatorProvider;

  private MembersInjector<UserProfilePresenter> presenterInjector;

  private Provider<CouchCoachApi> apiProvider;

  private Provider<UserProfilePresenter> presenterProvider;

  private DaggerUserProfileComponent(Builder builder) {
    assert builder != null;
    // Checked only with assertions enabled. The constructor is reached only through Builder.build.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches one NetworkErrorHandler, which the fragment and all presenters from this
    // component then share.
    this.networkErrorHandlerProvider = DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.module));

    // Must follow the assignment above; otherwise it would capture null.
    this.fragmentInjector = UserProfileFragment_MembersInjector.create(networkErrorHandlerProvider);

    this.preferenceStoreProvider = DoubleCheck.provider(StorageProvider.create(builder.module));

    this.navigatorProvider = DoubleCheck.provider(NavigatorProvider.create(builder.module));

    // Uses three providers that must already be assigned above it.
    this.presenterInjector =
        UserProfilePresenterMembersInjector.create(networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);

    this.apiProvider = DoubleCheck.provider(ApiProvider.create(builder.module));

    // Not wrapped in DoubleCheck, unlike the module-backed providers.
    this.presenterProvider = UserProfilePresenterProvider.create(presenterInjector, apiProvider);
  }

  @Override
  public void inject(UserProfileFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  @Override
  public UserProfilePresenter getPresenter() {
    // Each call reaches UserProfilePresenterProvider.get, since this component stores no
    // presenter.
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public UserProfileComponent build() {
      // Throws IllegalStateException when appModule was never called, since initialize reads the
      // module for every provider.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserProfileComponent(this);
    }

    public Builder appModule(AppModule module) {
      // Throws NullPointerException on null; a repeat call overwrites the earlier module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
