/*
 * Declares how a BaseActivity gets its members injected and how callers obtain an
 * AccountController.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.view.activity.BaseActivity;

public interface ActivityComponent {
    void injectActivity(BaseActivity activity);

    AccountController getActivityPresenter();
}
