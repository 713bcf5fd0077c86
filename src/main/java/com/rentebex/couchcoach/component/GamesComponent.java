/*
 * Declares the games screen's component, which injects a GamesFragment and supplies its
 * GamesPresenter.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.GamesPresenter;
import com.rentebex.couchcoach.view.fragment.GamesFragment;

public interface GamesComponent {

    void inject(GamesFragment fragment);

    GamesPresenter getPresenter();
}
