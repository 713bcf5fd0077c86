package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.AccessTokenResponse;

import f.b_2;
import f.c.e_2;

/**
 * Stateless shared mapper for access-token results.
 */
final class AuthResponseMapper implements e_2 {
    private static final AuthResponseMapper INSTANCE = new AuthResponseMapper();

    private AuthResponseMapper() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object result) {
        // The cast throws ClassCastException for any other non-null type. A null result passes the
        // cast unchanged.
        return b_2.b((AccessTokenResponse) result);
    }
}
