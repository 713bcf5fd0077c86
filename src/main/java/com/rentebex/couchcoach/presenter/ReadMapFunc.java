package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.EmptyResponse2;

/**
 * Stateless, so one shared instance serves every call.
 */
final class ReadMapFunc implements f.c.e_2 {

    private static final ReadMapFunc INSTANCE = new ReadMapFunc();

    public static f.c.e_2 getInstance() {

        return INSTANCE;
    }

    private ReadMapFunc() {
    }

    @Override
    public Object a(Object object) {
        // Casts to EmptyResponse2 before f.b_2.b; other input throws ClassCastException.
        return f.b_2.b((EmptyResponse2) object);
    }
}
