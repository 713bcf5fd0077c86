/*
 * Decides whether a failure is a Retrofit network error, logs it with the exception under the tag
 * "Error" either way, and returns that decision.
 */
package com.rentebex.couchcoach.data.errors;

import android.util.Log;

import retrofit.RetrofitError;

public class NetworkErrorHandler {

    public boolean handleError(Throwable error) {
        boolean networkError;
        // Any other Throwable, including other Retrofit error kinds, yields false.
        if (error instanceof RetrofitError && ((RetrofitError) error).getKind() == RetrofitError.Kind.NETWORK) {
            networkError = true;
            Log.e("Error", "Network Error: Are you connected to the internet?", error);
        } else {
            networkError = false;
            Log.e("Error", "An unknown error has occurred", error);
        }
        return networkError;
    }
}
