package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.SubscriptionResponse;

import f.b_2;
import f.c.e_2;

/**
 * Stateless shared mapper for subscription results, whatever the class name suggests.
 */
final class ChatResultMapper implements e_2 {
    private static final ChatResultMapper INSTANCE = new ChatResultMapper();

    private ChatResultMapper() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object result) {
        // The cast throws ClassCastException for any other non-null type. A null result passes the
        // cast unchanged.
        return b_2.b((SubscriptionResponse) result);
    }
}
