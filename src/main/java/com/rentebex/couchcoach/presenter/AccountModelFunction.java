package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.ChatRoom;

import f.b_2;
import f.c.e_2;

/**
 * Stateless, so one shared instance serves all callers; non-ChatRoom input throws
 * ClassCastException.
 */
final class AccountModelFunction implements e_2 {
    private static final AccountModelFunction INSTANCE = new AccountModelFunction();
    private AccountModelFunction() { }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object arg0) {
        return b_2.b((ChatRoom) arg0);
    }
}
