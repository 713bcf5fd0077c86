package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.ChatMessageDetails;

import f.b_2;
import f.c.e_2;

/**
 * Stateless shared mapper for a single sent message. Any other non-null type throws
 * ClassCastException.
 */
final class ChatMessageMapper implements e_2 {
    private static final ChatMessageMapper INSTANCE = new ChatMessageMapper();

    private ChatMessageMapper() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object result) {
        return b_2.b((ChatMessageDetails) result);
    }
}
