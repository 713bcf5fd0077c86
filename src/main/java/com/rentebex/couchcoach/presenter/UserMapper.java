package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.RantWithResponses;

import rx.Observable;
import rx.functions.Func1;

final class UserMapper implements Func1 {

    /**
     * The mapper is stateless, so a single shared instance is reused for every rant response
     * request.
     */
    private static final UserMapper INSTANCE = new UserMapper();

    private UserMapper() {
        // Default private constructor
    }

    /**
     * Singleton method
     *
     * @return single instance of {@link UserMapper}
     */
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // A value that is not a RantWithResponses throws ClassCastException here, which fails the
        // request.
        return Observable.just((RantWithResponses)o);
    }
}
