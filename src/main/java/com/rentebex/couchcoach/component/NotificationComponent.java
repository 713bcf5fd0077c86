/*
 * Declares the notifications component, which injects a NotificationFragment and hands out a
 * NotificationsPresenter to callers.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.NotificationsPresenter;
import com.rentebex.couchcoach.view.fragment.NotificationFragment;

public interface NotificationComponent {
    void inject(NotificationFragment fragment);

    NotificationsPresenter getPresenter();
}
