/*
 * Implements NotificationComponent by wiring a NotificationFragment injector and a
 * NotificationsPresenter provider from one AppModule. build checks the module and calls initialize
 * once. The fragment injector needs only the DoubleCheck-cached error handler, while the
 * preference store, navigator and API providers, also cached, serve the presenter injector and
 * presenter provider. This presenter is built through create methods on
 * NotificationsPresenterMembersInjector and NotificationsPresenterProvider rather than newFactory
 * methods.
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
import com.rentebex.couchcoach.presenter.NotificationsPresenter;
import com.rentebex.couchcoach.presenter.NotificationsPresenterMembersInjector;
import com.rentebex.couchcoach.presenter.NotificationsPresenterProvider;
import com.rentebex.couchcoach.view.fragment.NotificationFragment;
import com.rentebex.couchcoach.view.fragment.NotificationFragment_MembersInjector;

@SuppressWarnings("unchecked")
public final class DaggerNotificationComponent implements NotificationComponent {
  private dagger.MembersInjector<NotificationFragment> notificationFragmentInjector;
  private javax.inject.Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private javax.inject.Provider<PreferenceStore> preferenceStoreProvider;
  private javax.inject.Provider<Navigator> navigatorProvider;
  private dagger.MembersInjector<NotificationsPresenter> notificationsPresenterInjector;
  private javax.inject.Provider<CouchCoachApi> apiProvider;
  private javax.inject.Provider<NotificationsPresenter> notificationsPresenterProvider;

  private DaggerNotificationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The error handler provider is created first because the fragment injector captures it right
   * away; the remaining providers only feed the presenter chain below.
   */
  private void initialize(final Builder builder) {
    this.networkErrorHandlerProvider =
        dagger.internal.DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.appModule));
    this.notificationFragmentInjector =
        NotificationFragment_MembersInjector.create(networkErrorHandlerProvider);
    this.preferenceStoreProvider =
        dagger.internal.DoubleCheck.provider(StorageProvider.create(builder.appModule));
    this.navigatorProvider = dagger.internal.DoubleCheck.provider(NavigatorProvider.create(builder.appModule));
    // Arguments are positional and follow the create method's order: error handler, preference
    // store, navigator.
    this.notificationsPresenterInjector =
        NotificationsPresenterMembersInjector.create(networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);
    this.apiProvider = dagger.internal.DoubleCheck.provider(ApiProvider.create(builder.appModule));
    // Not DoubleCheck-wrapped, so getPresenter adds no caching; each presenter it returns is
    // paired with the component's single cached API object.
    this.notificationsPresenterProvider =
        NotificationsPresenterProvider.create(notificationsPresenterInjector, apiProvider);
  }

  /**
   * Uses the injector built in initialize, which holds only the cached error handler provider.
   */
  @Override
  public void inject(NotificationFragment fragment) {
    notificationFragmentInjector.injectMembers(fragment);
  }

  @Override
  public NotificationsPresenter getPresenter() {
    return notificationsPresenterProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public NotificationComponent build() {
      // Throws IllegalStateException when appModule was never called, since initialize reads
      // builder.appModule for every provider.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNotificationComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
