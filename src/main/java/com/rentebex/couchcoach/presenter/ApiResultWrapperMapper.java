package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.ResetPasswordResponse;

import f.b_2;
import f.c.e_2;

/**
 * Does the same cast and call as ApiResultMapper, but is kept as a separate singleton.
 */
final class ApiResultWrapperMapper implements e_2 {
    private static final ApiResultWrapperMapper INSTANCE = new ApiResultWrapperMapper();

    private ApiResultWrapperMapper() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object result) {
        // The cast throws ClassCastException for any other non-null type. A null result passes the
        // cast unchanged.
        return b_2.b((ResetPasswordResponse) result);
    }
}
