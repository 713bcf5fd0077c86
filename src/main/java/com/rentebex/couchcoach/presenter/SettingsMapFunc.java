/*
 * Singleton Func1 for flatMap that re-emits one UserProfile unchanged as a one-item Observable,
 * shared through getInstance.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.UserProfile;

final class SettingsMapFunc implements rx.functions.Func1 {

    private static final SettingsMapFunc INSTANCE = new SettingsMapFunc();

    public static rx.functions.Func1 getInstance() {

        return INSTANCE;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private SettingsMapFunc() {
    }

    @Override
    public Object call(Object object) {
        // Casts to UserProfile first; other input throws ClassCastException.
        return rx.Observable.just((UserProfile) object);
    }
}
