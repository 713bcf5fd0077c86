/*
 * Declares the rant-respond component, which injects a RantRespondFragment and hands out a
 * RantResponsePresenter to callers.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.RantResponsePresenter;
import com.rentebex.couchcoach.view.fragment.RantRespondFragment;

public interface RantRespondComponent {
    void inject(RantRespondFragment fragment);

    RantResponsePresenter getPresenter();
}
