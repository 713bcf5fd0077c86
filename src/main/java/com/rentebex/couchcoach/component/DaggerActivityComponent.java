/*
 * Implements ActivityComponent by wiring providers from an AppModule into an activity injector and
 * a presenter factory. A caller gets a Builder, supplies the module and calls build, which runs
 * initialize once to fill every provider and injector field. Four module-backed providers are
 * wrapped in DoubleCheck, so each hands out one cached object for the life of this component.
 * Those same providers feed both the activity injector and the presenter, so within one component
 * instance they share the same error handler, navigator and preference store.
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
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.AccountControllerFactory;
import com.rentebex.couchcoach.presenter.AccountControllerMembersInjector;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.activity.BaseActivityMembersInjector;

@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
  private dagger.MembersInjector<BaseActivity> activityInjector;
  private javax.inject.Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private javax.inject.Provider<Navigator> navigatorProvider;
  private javax.inject.Provider<PreferenceStore> preferenceStoreProvider;
  private dagger.MembersInjector<AccountController> presenterInjector;
  private javax.inject.Provider<CouchCoachApi> apiProvider;
  private javax.inject.Provider<AccountController> presenterProvider;

  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each injector or factory captures the provider fields as they are at
   * that moment, so a provider must be assigned before any line that passes it on, or a null would
   * be captured.
   */
  private void initialize(final Builder builder) {

    this.networkErrorHandlerProvider =
        dagger.internal.DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.appModule));

    this.navigatorProvider =
        dagger.internal.DoubleCheck.provider(NavigatorProvider.create(builder.appModule));

    this.preferenceStoreProvider =
        dagger.internal.DoubleCheck.provider(StorageProvider.create(builder.appModule));

    this.activityInjector =
        BaseActivityMembersInjector.create(
            networkErrorHandlerProvider, navigatorProvider, preferenceStoreProvider);

    this.presenterInjector =
        AccountControllerMembersInjector.newFactory(
            networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);

    this.apiProvider =
        dagger.internal.DoubleCheck.provider(ApiProvider.create(builder.appModule));

    // The presenter provider itself is not wrapped in DoubleCheck, so this component adds no
    // caching for AccountController; each get goes straight to the factory.
    this.presenterProvider =
        AccountControllerFactory.newFactory(presenterInjector, apiProvider);
  }

  @Override
  public void injectActivity(BaseActivity activity) {
    activityInjector.injectMembers(activity);
  }

  @Override
  public AccountController getActivityPresenter() {
    return presenterProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public ActivityComponent build() {
      // Building without calling appModule first fails here with IllegalStateException, since
      // every provider in initialize reads builder.appModule.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
