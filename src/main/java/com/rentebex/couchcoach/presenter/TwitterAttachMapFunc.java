package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.SocialLinkStatus;

/**
 * Stateless, so one shared instance serves every call.
 */
final class TwitterAttachMapFunc implements f.c.e_2 {

    private static final TwitterAttachMapFunc INSTANCE = new TwitterAttachMapFunc();

    public static f.c.e_2 getInstance() {

        return INSTANCE;
    }

    private TwitterAttachMapFunc() {
    }

    @Override
    public Object a(Object object) {
        // Casts to SocialLinkStatus before f.b_2.b; other input throws ClassCastException.
        return f.b_2.b((SocialLinkStatus) object);
    }
}
