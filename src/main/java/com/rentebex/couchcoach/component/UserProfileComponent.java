/*
 * Declares the user-profile component, which injects a UserProfileFragment and hands out a
 * UserProfilePresenter to callers.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.UserProfilePresenter;
import com.rentebex.couchcoach.view.fragment.UserProfileFragment;

public interface UserProfileComponent {

  void inject(UserProfileFragment fragment);

  UserProfilePresenter getPresenter();
}
