package com.rentebex.couchcoach.presenter;

import java.util.List;

/**
 * Stateless, so one shared instance serves every call.
 */
final class ListMapFunc implements f.c.e_2 {

    private static final ListMapFunc INSTANCE = new ListMapFunc();

    public static f.c.e_2 getInstance() {

        return INSTANCE;
    }

    private ListMapFunc() {
    }

    @Override
    public Object a(Object object) {
        // Casts to List before f.b_2.b; any other input throws ClassCastException.
        return f.b_2.b((List) object);
    }
}
