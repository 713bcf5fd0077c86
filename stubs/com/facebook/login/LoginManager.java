package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.StandInAccount;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager, which the build cannot get from the package
 * registries. Nothing is sent to any service.
 *
 * Test hook: {@link #setAccountForTesting(String, String, String)} sets the one account a login
 * hands back (id, e-mail, token); a null id or token clears it. With no account set, a login ends
 * in FacebookCallback.onCancel.
 *
 * logInWithReadPermissions has no login screen to start: on the main looper it hands the outcome
 * straight to the FacebookCallback given to registerCallback. A success sets AccessToken's current
 * token, which GraphRequest.newMeRequest answers for with the account's fields.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the account that the next logins hand back; a null id or token clears it. Either way
     * nobody is signed in afterwards (the current AccessToken is cleared).
     */
    public static void setAccountForTesting(String id, String email, String token) {
        StandInAccount.current = id == null || token == null ? null : new StandInAccount(id, email, token);
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            StandInAccount account = StandInAccount.current;
            if (account != null) {
                AccessToken token = new AccessToken(account.token);
                AccessToken.setCurrentAccessToken(token);
                target.onSuccess(new LoginResult(token));
            } else {
                target.onCancel();
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
