/*
 * Declares the teams-and-leagues component, which injects a TeamsLeaguesFragment and hands out a
 * TeamsLeaguesPresenter to callers.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.TeamsLeaguesPresenter;
import com.rentebex.couchcoach.view.fragment.TeamsLeaguesFragment;

public interface TeamsLeaguesComponent {

  void inject(TeamsLeaguesFragment fragment);

  TeamsLeaguesPresenter getPresenter();
}
