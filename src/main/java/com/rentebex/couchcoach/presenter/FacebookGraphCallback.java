/*
 * Adapts a Facebook Graph JSON callback to the app's login listener, passing the token string
 * captured at creation and the returned JSON object.
 */
package com.rentebex.couchcoach.presenter;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

final class FacebookGraphCallback implements GraphRequest.GraphJSONObjectCallback {
    private final AccountController.FacebookLoginListener loginCallback;
    private final AccessToken token;

    private FacebookGraphCallback(AccountController.FacebookLoginListener loginCallback, AccessToken token) {
        this.loginCallback = loginCallback;
        this.token = token;
    }

    public static GraphRequest.GraphJSONObjectCallback create(AccountController.FacebookLoginListener loginCallback, AccessToken token) {
        return new FacebookGraphCallback(loginCallback, token);
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // The GraphResponse is not examined, so the listener is called on every completion.
        loginCallback.onFacebookLoggedIn(token.getToken(), object);
    }
}
