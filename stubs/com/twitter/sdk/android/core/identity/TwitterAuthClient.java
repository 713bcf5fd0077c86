package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.internal.StandInAccount;

/**
 * Stand-in for Twitter Kit's TwitterAuthClient (com.twitter.sdk.android.core.identity, not served
 * here). Nothing is sent to any service.
 *
 * Test hook: {@link #setAccountForTesting(long, String, String, String, String, String)} sets the
 * one account a login hands back (user id, screen name, e-mail, token, secret, profile image URL);
 * a null token clears it. With no account set, a login fails with a TwitterException ("cancelled").
 *
 * authorize() has no sign-in screen to start: the outcome comes back, on the main looper, through
 * onActivityResult with this client's request code, as the real result would; onActivityResult
 * hands it to the callback given to authorize (other request codes are ignored). requestEmail
 * answers the account's e-mail for a session that authorize opened for it.
 */
public class TwitterAuthClient {
    /** The request code of the (absent) sign-in screen. */
    private static final int AUTH_REQUEST_CODE = 140;
    private Callback<TwitterSession> pendingCallback;

    public TwitterAuthClient() {
    }

    /**
     * Sets the account that the next logins hand back (a null token clears it; then logins are
     * cancelled). verifyCredentials and requestEmail answer from it too.
     */
    public static void setAccountForTesting(long userId, String screenName, String email, String token,
            String secret, String profileImageUrl) {
        StandInAccount.current = token == null ? null
                : new StandInAccount(userId, screenName, email, token, secret, profileImageUrl);
        StandInAccount.activeSession = null;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        pendingCallback = callback;
        final int resultCode = StandInAccount.current != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(() -> onActivityResult(AUTH_REQUEST_CODE, resultCode, null));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != AUTH_REQUEST_CODE || pendingCallback == null) {
            return;
        }
        final Callback<TwitterSession> callback = pendingCallback;
        pendingCallback = null;
        final StandInAccount account = StandInAccount.current;
        if (resultCode == Activity.RESULT_OK && account != null) {
            TwitterSession session = new TwitterSession(new TwitterAuthToken(account.token, account.secret),
                    account.userId, account.screenName);
            StandInAccount.activeSession = session;
            callback.success(new Result<>(session, null));
        } else {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        }
    }

    public void requestEmail(TwitterSession session, final Callback<String> callback) {
        final StandInAccount account = StandInAccount.current;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null && account.owns(session) && account.email != null) {
                callback.success(new Result<>(account.email, null));
            } else {
                callback.failure(new TwitterException("The user has no e-mail address or the session is not signed in."));
            }
        });
    }
}
