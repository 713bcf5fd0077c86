/*
 * Declares the notification rant-respond component, which injects a
 * RantRespondNotificationFragment and returns the same RantResponsePresenter type as the plain
 * variant.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.RantResponsePresenter;
import com.rentebex.couchcoach.view.fragment.RantRespondNotificationFragment;

public interface RantRespondNotificationComponent {
	
    void inject(RantRespondNotificationFragment fragment);

    RantResponsePresenter getPresenter();	
}
