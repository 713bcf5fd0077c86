/*
 * Declares the rants component, which injects a RantsFragment and hands out its RantsPresenter.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.RantsPresenter;
import com.rentebex.couchcoach.view.fragment.RantsFragment;

public interface RantsComponent {

    void inject(RantsFragment fragment);

    RantsPresenter getPresenter();
}
