package com.belvirex.sdk.http;


import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and hands its result to the listener on the main thread. A request
 * made for a lifecycle owner is disposed when the owner is destroyed.
 */
public final class RxRequestUtils {
    /** Code of a failure that has no server code (no network, timeout, unreadable reply). */
    public static final String ERROR_CODE_NETWORK = "-1";

    public static final DisposeManager disposeManager = new DisposeManager();

    private RxRequestUtils() {
    }

    public static <T> void request(@NonNull Observable<T> observable, @Nullable DefaultRequestListener<? super T> listener) {
        request(null, observable, listener);
    }

    public static <T> void request(@Nullable LifecycleOwner owner, @NonNull Observable<T> observable,
                                   @Nullable DefaultRequestListener<? super T> listener) {
        if (listener != null) {
            listener.onLoading(true);
        }
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (listener != null) {
                        listener.onLoading(false);
                        listener.onSuccess(result);
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onLoading(false);
                    }
                    dispatchError(listener, throwable);
                });
        if (owner != null) {
            disposeManager.addDispose(owner, disposable);
        }
    }

    /** A server code goes to onBusinessError of a BusinessRequestListener, everything else to onError. */
    static void dispatchError(@Nullable DefaultRequestListener<?> listener, @NonNull Throwable throwable) {
        if (listener == null) {
            return;
        }
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            if (listener instanceof BusinessRequestListener) {
                ((BusinessRequestListener<?>) listener).onBusinessError(apiException.getCode(), apiException.getMessage());
            } else {
                listener.onError(apiException.getCode(), apiException.getMessage(), apiException);
            }
            return;
        }
        listener.onError(ERROR_CODE_NETWORK, throwable.getMessage(), throwable);
    }
}
