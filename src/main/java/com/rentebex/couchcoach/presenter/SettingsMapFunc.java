package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.UserProfile;

/**
 * Stateless, so one shared instance serves every call.
 */
final class SettingsMapFunc implements f.c.e_2 {

    private static final SettingsMapFunc INSTANCE = new SettingsMapFunc();

    public static f.c.e_2 getInstance() {

        return INSTANCE;
    }

    private SettingsMapFunc() {
    }

    @Override
    public Object a(Object object) {
        // Casts to UserProfile before f.b_2.b; other input throws ClassCastException.
        return f.b_2.b((UserProfile) object);
    }
}
