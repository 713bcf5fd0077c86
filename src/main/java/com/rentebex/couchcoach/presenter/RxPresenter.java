package com.rentebex.couchcoach.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.Client;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

/**
 * All network-initiated operations go here
 *
 * @param <V> corresponding view interface
 * @param <M> model type
 */
public abstract class RxPresenter<V extends MvpLceView<M>, M> extends MvpBasePresenter<V> implements MvpPresenter<V> {

    NetworkErrorHandler errorParser;

    PreferenceStore tokenStore;

    /**
     * Holds at most one request. subscribe and execute both replace it, so starting either one
     * runs cancelRequest on whatever the other left pending.
     */
    private rx.Subscriber<?> subscription;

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

    public Client getClient() {
        // Parses the "Client" JSON afresh on each call, so edits to the returned Client are not
        // written back to the store.
        return new Gson().fromJson(tokenStore.getString("Client"), Client.class);
    }

    private void cancelRequest() {

        // unsubscribe() runs only while isUnsubscribed() is false. The field is cleared either
        // way, so a second call does nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    /**
     * Runs the request off the main thread and reports loading, result and error to the attached view.
     */
    void subscribe(rx.Observable<M> observable, boolean showLoader) {

        if (isViewAttached() && getView() != null) {
            getView().showLoading(showLoader);
        }

        // Must run before the field is overwritten. Otherwise the earlier subscription loses its
        // only reference here and can no longer be cancelled.
        cancelRequest();

        subscription = new rx.Subscriber<M>() {

            // Keeps the flag given to this call, so the error passed to the view matches this
            // request's loader.
            private final boolean loading = showLoader;

            @Override
            public void onCompleted() {

                onRequestCompleted();

            }

            @Override
            public void onError(Throwable throwable) {

                handleError(throwable, loading);

            }

            @Override
            public void onNext(M result) {

                handleResult(result);

            }
        };
        // The field is set before subscribing, so a completion or error that arrives at once still
        // finds and clears this subscription.
        observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((rx.Subscriber<? super M>) subscription);
    }


    <N> void execute(rx.Observable<N> observable, final int callbackId) {

        // Reports to the shared Callback with callbackId rather than to the view. With no callback
        // set, results and errors are dropped. Completion only logs and leaves the field set.
        cancelRequest();

        subscription = new rx.Subscriber<N>() {

            @Override
            public void onCompleted() {

                Log.i("Completed", "API call completed");

            }

            @Override
            public void onError(Throwable throwable) {

                if (callback != null) {
                    callback.onError(throwable, callbackId, errorParser.handleError(throwable));
                }
            }

            @Override
            public void onNext(N result) {

                if (callback != null) {
                    callback.onSuccess(result, callbackId);
                }
            }
        };
        observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((rx.Subscriber<? super N>) subscription);
    }

    /**
     * Tells the view via showContent() that the request completed, then cancels the request
     */
    private void onRequestCompleted() {

        if (isViewAttached() && getView() != null) {

            getView().showContent();
        }
        cancelRequest();
    }

    private void handleError(Throwable throwable, boolean showLoader) {

        if (isViewAttached() && getView() != null) {

            getView().showError(throwable, showLoader);
        }
        cancelRequest();
    }

    private void handleResult(M result) {

        // No cancelRequest here; the field is cleared on completion or error.
        if (isViewAttached() && getView() != null) {

            getView().setData(result);
        }
    }

    /**
     * If the view detaches without retaining the instance, cancel requests
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (!retainInstance) {
            cancelRequest();
        }
    }

    public interface Callback {

        <M> void onSuccess(M result, int callbackId);

        void onError(Throwable error, int callbackId, boolean networkError);
    }
}
