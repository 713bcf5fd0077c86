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
 * Stand-in for Twitter Kit's TwitterAuthClient, which the build cannot get from the package
 * registries. Nothing is sent to any service.
 *
 * Test hook: {@link #setAccountForTesting(long, String, String, String, String, String)} sets the
 * one account a login hands back (user id, screen name, e-mail, token, secret, profile image URL);
 * a null token clears it. With no account set, a login fails with a TwitterException.
 *
 * authorize() has no sign-in screen to start: it hands the outcome straight to its callback, on the
 * main looper, so onActivityResult, to which the app forwards its activity results, takes nothing.
 * requestEmail answers the account's e-mail.
 */
public class TwitterAuthClient {
    /**
     * Sets the account that the next logins hand back (a null token clears it; then logins are
     * cancelled). verifyCredentials and requestEmail answer from it too.
     */
    public static void setAccountForTesting(long userId, String screenName, String email, String token,
            String secret, String profileImageUrl) {
        StandInAccount.current = token == null ? null
                : new StandInAccount(userId, screenName, email, token, secret, profileImageUrl);
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final StandInAccount account = StandInAccount.current;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null) {
                callback.success(new Result<>(new TwitterSession(new TwitterAuthToken(account.token, account.secret),
                        account.userId, account.screenName)));
            } else {
                callback.failure(new TwitterException("No stand-in account is set, so the sign-in is cancelled."));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void requestEmail(TwitterSession session, final Callback<String> callback) {
        final StandInAccount account = StandInAccount.current;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account.email != null) {
                callback.success(new Result<>(account.email));
            } else {
                callback.failure(new TwitterException("The stand-in account has no e-mail address."));
            }
        });
    }
}
