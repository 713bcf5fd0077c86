/*
 * Declares the settings component, which accepts a SettingsFragment for injection and hands out a
 * SettingsPresenter.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.SettingsPresenter;
import com.rentebex.couchcoach.view.fragment.SettingsFragment;

public interface SettingsComponent {

    void inject(SettingsFragment fragment);

    SettingsPresenter getPresenter();
}
