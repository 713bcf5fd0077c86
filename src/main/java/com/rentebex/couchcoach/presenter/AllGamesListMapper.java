package com.rentebex.couchcoach.presenter;

import java.util.List;

import f.b_2;
import f.c.e_2;

/**
 * Stateless shared mapper for all games. The raw List cast doesn't check element types.
 */
final class AllGamesListMapper implements e_2 {
    private static final AllGamesListMapper INSTANCE = new AllGamesListMapper();

    private AllGamesListMapper() {
    }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object result) {
        return b_2.b((List) result);
    }
}
