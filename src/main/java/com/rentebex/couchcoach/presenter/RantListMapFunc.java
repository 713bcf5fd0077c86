package com.rentebex.couchcoach.presenter;

import java.util.List;

/**
 * Stateless, so one shared instance serves every call.
 */
final class RantListMapFunc implements f.c.e_2 {

    private static final RantListMapFunc INSTANCE = new RantListMapFunc();

    public static f.c.e_2 getInstance() {

        return INSTANCE;
    }

    private RantListMapFunc() {
    }

    @Override
    public Object a(Object object) {
        // Casts to List before f.b_2.b; any other input throws ClassCastException.
        return f.b_2.b((List) object);
    }
}
