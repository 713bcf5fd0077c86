package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.internal.StandInAccount;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

/**
 * Stand-in for Twitter Kit's TwitterApiClient, which the build cannot get from the package
 * registries: gives the AccountService, which answers from the stand-in account that authorize
 * signed in (see TwitterAuthClient.setAccountForTesting). No request leaves the machine.
 */
public class TwitterApiClient {

    TwitterApiClient() {
    }

    public AccountService getAccountService() {
        return (includeEntities, skipStatus, cb) -> {
            final StandInAccount account = StandInAccount.current;
            new Handler(Looper.getMainLooper()).post(
                    () -> cb.success(new Result<>(new User(account.profileImageUrl))));
        };
    }
}
