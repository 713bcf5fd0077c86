package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.StatusResponse;

/**
 * Stateless, so one shared instance serves every call.
 */
final class ResultMapFunc implements f.c.e_2 {

    private static final ResultMapFunc INSTANCE = new ResultMapFunc();

    public static f.c.e_2 getInstance() {

        return INSTANCE;
    }

    private ResultMapFunc() {
    }

    @Override
    public Object a(Object object) {
        // Casts to StatusResponse before f.b_2.b; other input throws ClassCastException.
        return f.b_2.b((StatusResponse) object);
    }
}
