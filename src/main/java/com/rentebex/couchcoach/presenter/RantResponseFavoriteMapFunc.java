package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.RantWithResponses;

/**
 * Stateless, so one shared instance serves every favorite call.
 */
final class RantResponseFavoriteMapFunc implements f.c.e_2 {

    private static final RantResponseFavoriteMapFunc INSTANCE = new RantResponseFavoriteMapFunc();

    public static f.c.e_2 getInstance() {

        return INSTANCE;
    }

    private RantResponseFavoriteMapFunc() {
    }

    @Override
    public Object a(Object object) {
        // Casts to RantWithResponses before f.b_2.b; other input throws ClassCastException.
        return f.b_2.b((RantWithResponses) object);
    }
}
