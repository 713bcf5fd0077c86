package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.EmptyResponse;

/**
 * Stateless, so one shared instance serves every call.
 */
final class RantMapFunc implements f.c.e_2 {

    private static final RantMapFunc INSTANCE = new RantMapFunc();

    public static f.c.e_2 getInstance() {

        return INSTANCE;
    }

    private RantMapFunc() {
    }

    @Override
    public Object a(Object object) {
        // Casts to EmptyResponse before f.b_2.b; other input throws ClassCastException.
        return f.b_2.b((EmptyResponse) object);
    }
}
