package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.StandInAccount;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's LoginManager (com.facebook.login, not served here). Nothing is
 * sent to any service.
 *
 * Test hook: {@link #setAccountForTesting(String, String, String, String)} sets the one account a
 * login hands back (id, name, e-mail, token); a null id or token clears it. With no account set,
 * a login ends in FacebookCallback.onCancel.
 *
 * logInWithReadPermissions has no login screen to start: on the main looper it hands the outcome
 * (RESULT_OK for the set account, RESULT_CANCELED otherwise) to the CallbackManager given to
 * registerCallback under the login request code, as the activity result would come; the manager
 * passes it to the registered FacebookCallback. A success sets AccessToken's current token, which
 * GraphRequest.newMeRequest answers for with the account's fields.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private CallbackManager callbackManager;
    private Set<String> requestedPermissions = Collections.emptySet();

    LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the account that the next logins hand back; a null id or token clears it. Either way
     * nobody is signed in afterwards (the current AccessToken is cleared).
     */
    public static void setAccountForTesting(String id, String name, String email, String token) {
        StandInAccount.current = id == null || token == null ? null : new StandInAccount(id, name, email, token);
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> onActivityResult(resultCode, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requestedPermissions = new LinkedHashSet<>(permissions);
        final CallbackManager manager = callbackManager;
        final int resultCode = StandInAccount.current != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        if (manager != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> manager.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, resultCode, new Intent()));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private boolean onActivityResult(int resultCode, FacebookCallback<LoginResult> callback) {
        StandInAccount account = StandInAccount.current;
        if (resultCode == Activity.RESULT_OK && account != null) {
            AccessToken token = new AccessToken(account.token, account.id);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token, requestedPermissions, Collections.emptySet()));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
