/*
 * Sends a registration or validation call with the given flag and credentials, and passes the
 * mapped result to execute under the caller's tag.
 */
package com.rentebex.couchcoach.presenter;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

public class RegistrationPresenter extends AccountController {

    RegistrationPresenter(CouchCoachApi api) {
        super(api);
    }

    public void register(boolean responseToServer, String email, String username, String password, int tag) {
        execute(getApi().registrationOrValidation(responseToServer, email, username, password).flatMap(ResultMapFunc.getInstance()), tag);

    }

}
