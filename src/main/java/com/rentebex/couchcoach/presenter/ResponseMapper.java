package com.rentebex.couchcoach.presenter;

import rx.Observable;
import rx.functions.Func1;

final class ResponseMapper implements Func1 {

    /**
     * The mapper is stateless, so a single shared instance is reused across all requests.
     */
    private static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() {
        // Default private constructor
    }

    /**
     * Singleton method
     *
     * @return single instance of {@link ResponseMapper}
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
