/*
 * Assembles the dependencies for the notification variant of the rant-respond screen, using the
 * same providers and RantResponsePresenter wiring as the plain rant-respond component but
 * injecting a RantRespondNotificationFragment. Builder.build needs an AppModule, and the
 * constructor calls initialize exactly once. initialize wraps each module-backed provider in
 * DoubleCheck and then combines them into injectors and a presenter provider. inject and
 * getPresenter only read those fields.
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
import com.rentebex.couchcoach.view.fragment.RantRespondNotificationFragment;
import com.rentebex.couchcoach.view.fragment.RantRespondNotificationFragmentMembersInjector;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerRantRespondNotificationComponent implements RantRespondNotificationComponent {
  private Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private MembersInjector<RantRespondNotificationFragment> fragmentInjector;

  private Provider<PreferenceStore> preferenceStoreProvider;

  private Provider<Navigator> navigatorProvider;

  private MembersInjector<RantResponsePresenter> presenterInjector;

  private Provider<CouchCoachApi> apiProvider;

  private Provider<RantResponsePresenter> presenterProvider;

  private DaggerRantRespondNotificationComponent(Builder builder) {
    // Takes effect only with assertions enabled. Builder.build is the sole caller and never passes
    // null.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The cached wrapper means every fragment and presenter produced by this component sees the
    // same NetworkErrorHandler instance.
    this.networkErrorHandlerProvider = DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.module));

    // Created after networkErrorHandlerProvider so it captures the cached wrapper rather than a
    // null field.
    this.fragmentInjector = RantRespondNotificationFragmentMembersInjector.create(networkErrorHandlerProvider);

    this.preferenceStoreProvider = DoubleCheck.provider(StorageProvider.create(builder.module));

    this.navigatorProvider = DoubleCheck.provider(NavigatorProvider.create(builder.module));

    // Depends on the error-handler, preference-store and navigator providers already being
    // assigned.
    this.presenterInjector =
        RantResponsePresenterMembersInjector.create(networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);

    this.apiProvider = DoubleCheck.provider(ApiProvider.create(builder.module));

    // Not wrapped in DoubleCheck, unlike the module-backed providers above.
    this.presenterProvider = RantResponsePresenterProvider.create(presenterInjector, apiProvider);
  }

  @Override
  public void inject(RantRespondNotificationFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  @Override
  public RantResponsePresenter getPresenter() {
    // The presenter is not cached by this component, so each call goes back through
    // RantResponsePresenterProvider.get.
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public RantRespondNotificationComponent build() {
      // Throws IllegalStateException when appModule was never called, since initialize reads the
      // module for every provider.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRantRespondNotificationComponent(this);
    }

    public Builder appModule(AppModule module) {
      // Null is rejected immediately with NullPointerException. Calling appModule again replaces
      // the earlier module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
