package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.ResetStatusResponse;

/**
 * Stateless, so one shared instance serves every call.
 */
final class EmailResetMapFunc implements f.c.e_2 {

    private static final EmailResetMapFunc INSTANCE = new EmailResetMapFunc();

    public static f.c.e_2 getInstance() {

        return INSTANCE;
    }

    private EmailResetMapFunc() {
    }

    @Override
    public Object a(Object object) {
        // Casts to ResetStatusResponse before f.b_2.b; other input throws ClassCastException.
        return f.b_2.b((ResetStatusResponse) object);
    }
}
