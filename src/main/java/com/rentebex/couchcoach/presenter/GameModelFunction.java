package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.SocialLinkStatus;

import f.b_2;
import f.c.e_2;

/**
 * Stateless, so one shared instance serves all callers; non-SocialLinkStatus input throws
 * ClassCastException.
 */
final class GameModelFunction implements e_2 {
    private static final GameModelFunction INSTANCE = new GameModelFunction();
    private GameModelFunction() { }

    public static e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object arg0) {
        return b_2.b((SocialLinkStatus) arg0);
    }
}
