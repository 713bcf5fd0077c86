package com.rentebex.couchcoach.presenter;

import java.util.List;

import f.b_2;
import f.c.e_2;

/**
 * Stateless shared mapper for chat message lists. The raw List cast doesn't check element types.
 */
final class ChatMessagesListMapper implements e_2 {
    private static final ChatMessagesListMapper INSTANCE = new ChatMessagesListMapper();

    private ChatMessagesListMapper() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object result) {
        return b_2.b((List) result);
    }
}
