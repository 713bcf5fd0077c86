/*
 * Declares the teams component, which injects a TeamsFragment and hands out its TeamsPresenter.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.TeamsPresenter;
import com.rentebex.couchcoach.view.fragment.TeamsFragment;

public interface TeamsComponent {

  void inject(TeamsFragment fragment);

  TeamsPresenter getPresenter();
}
