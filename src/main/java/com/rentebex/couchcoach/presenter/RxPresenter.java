package com.rentebex.couchcoach.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.User2;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;

/**
 * All network-initiated operations go here
 *
 * @param <V> corresponding view interface
 * @param <M> model type
 */
public abstract class RxPresenter<V extends com.d.a.a.b.c_2<M>, M> extends com.d.a.a.b_2<V> implements com.d.a.a.d_2<V> {

    NetworkErrorHandler errorParser;

    PreferenceStore tokenStore;

    /**
     * Holds at most one request. subscribe and execute both replace it, so starting either one
     * runs cancelRequest on whatever the other left pending.
     */
    private f.f_2<?> subscription;

    private Callback callback;


    RxPresenter() {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    String readAccessToken() {
        // Reads the value stored under "Access-Token" on every call and caches nothing here.
        return tokenStore.getString("Access-Token");
    }

    public User2 getClient() {
        // Parses the "Client" JSON afresh on each call, so edits to the returned User2 are not
        // written back to the store.
        return new Gson().fromJson(tokenStore.getString("Client"), User2.class);
    }

    private void cancelRequest() {

        // b() runs only while c() is false. The field is cleared either way, so a second call does
        // nothing.
        if (subscription != null && !subscription.c()) {
            subscription.b();
        }
        subscription = null;
    }

    /**
     * Runs the request off the main thread and reports loading, result and error to the attached view.
     */
    void subscribe(f.b_2<M> observable, boolean showLoader) {

        if (b() && a() != null) {
            a().k(showLoader);
        }

        // Must run before the field is overwritten. Otherwise the earlier subscription loses its
        // only reference here and can no longer be cancelled.
        cancelRequest();

        subscription = new f.f_2<M>() {

            // Keeps the flag given to this call, so the error passed to the view matches this
            // request's loader.
            private final boolean loading = showLoader;

            @Override
            public void q_() {

                onRequestCompleted();

            }

            @Override
            public void a(Throwable throwable) {

                handleError(throwable, loading);

            }

            @Override
            public void a(M result) {

                handleResult(result);

            }
        };
        // The field is set before subscribing, so a completion or error that arrives at once still
        // finds and clears this subscription.
        observable.b(f.g.a_2.c())
                .a(f.a.b.a_2.a())
                .b((f.f_2<? super M>) subscription);
    }


    <N> void execute(f.b_2<N> observable, final int callbackId) {

        // Reports to the shared Callback with callbackId rather than to the view. With no callback
        // set, results and errors are dropped. Completion only logs and leaves the field set.
        cancelRequest();

        subscription = new f.f_2<N>() {

            @Override
            public void q_() {

                Log.i("Completed", "API call completed");

            }

            @Override
            public void a(Throwable throwable) {

                if (callback != null) {
                    callback.onError(throwable, callbackId, errorParser.handleError(throwable));
                }
            }

            @Override
            public void a(N result) {

                if (callback != null) {
                    callback.onSuccess(result, callbackId);
                }
            }
        };
        observable.b(f.g.a_2.c())
                .a(f.a.b.a_2.a())
                .b((f.f_2<? super N>) subscription);
    }

    /**
     * Tells the view via Q() that the request completed, then cancels the request
     */
    private void onRequestCompleted() {

        if (b() && a() != null) {

            a().Q();
        }
        cancelRequest();
    }

    private void handleError(Throwable throwable, boolean showLoader) {

        if (b() && a() != null) {

            a().b(throwable, showLoader);
        }
        cancelRequest();
    }

    private void handleResult(M result) {

        // No cancelRequest here; the field is cleared on completion or error.
        if (b() && a() != null) {

            a().a(result);
        }
    }

    /**
     * If the view detaches without retaining the instance, cancel requests
     */
    @Override
    public void a(boolean retainInstance) {
        super.a(retainInstance);

        if (!retainInstance) {
            cancelRequest();
        }
    }

    public interface Callback {

        <M> void onSuccess(M result, int callbackId);

        void onError(Throwable error, int callbackId, boolean networkError);
    }
}
