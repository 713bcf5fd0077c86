package com.rentebex.couchcoach.presenter;

import rx.Observable;
import rx.functions.Func1;

final class IdentityMapper implements Func1 {

    /**
     * The mapper is stateless, so a single shared instance is reused across all requests.
     */
    private static final IdentityMapper INSTANCE = new IdentityMapper();

    private IdentityMapper() {
        // Default private constructor
    }

    /**
     * Singleton method
     *
     * @return single instance of {@link IdentityMapper}
     */
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        // There is no cast here, so a value of any type is accepted unchanged.
        return Observable.just(result);
    }
}
