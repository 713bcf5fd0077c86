package com.rentebex.couchcoach.presenter;

import f.b_2;
import f.c.e_2;

/**
 * Has no cast, so a result of any type, or null, passes through.
 */
final class ChatsDeleteMapper implements e_2 {
    private static final ChatsDeleteMapper INSTANCE = new ChatsDeleteMapper();

    private ChatsDeleteMapper() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object result) {
        return b_2.b(result);
    }
}
