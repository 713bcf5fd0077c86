package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.RantWithResponses;

/**
 * Stateless, so one shared instance serves every call.
 */
final class RantResponseMapFunc implements f.c.e_2 {

    private static final RantResponseMapFunc INSTANCE = new RantResponseMapFunc();

    public static f.c.e_2 getInstance() {

        return INSTANCE;
    }

    private RantResponseMapFunc() {
    }

    @Override
    public Object a(Object object) {
        // Casts to RantWithResponses before f.b_2.b; other input throws ClassCastException.
        return f.b_2.b((RantWithResponses) object);
    }
}
