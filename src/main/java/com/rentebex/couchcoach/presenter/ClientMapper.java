package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.model.Client;

import rx.Observable;
import rx.functions.Func1;

final class ClientMapper implements Func1 {

    /**
     * The mapper is stateless, so a single shared instance serves every request.
     */
    private static final ClientMapper INSTANCE = new ClientMapper();

    private ClientMapper() {
        // Default private constructor
    }

    /**
     * Singleton method
     *
     * @return single instance of {@link ClientMapper}
     */
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object result) {
        // A value that is not a Client throws ClassCastException here, which fails the request.
        return Observable.just((Client) result);
    }
}
