package com.rentebex.couchcoach.presenter;

import f.b_2;
import f.c.e_2;

final class IdentityModelFunction implements e_2 {
    private static final IdentityModelFunction INSTANCE = new IdentityModelFunction();

    private IdentityModelFunction() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        // No cast here, so unlike the sibling functions any object type is accepted.
        return b_2.b(object);
    }
}
