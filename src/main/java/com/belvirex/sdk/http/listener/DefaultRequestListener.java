package com.belvirex.sdk.http.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.sdk.logger.LogUtils;

/**
 * The result of one request made through RxRequestUtils, delivered on the main thread.
 */
public abstract class DefaultRequestListener<T> {
    private static final String TAG = "MYSDK-Request";

    public void onSuccess(T result) {
    }

    /** The request started (true, on the caller's thread) or ended (false, before its result). */
    public void onLoading(boolean showLoading) {
    }

    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
        LogUtils.e(TAG, "request failed: code = " + errorCode + ", msg = " + errorMsg);
    }

    /** The form RxRequestUtils calls; the throwable is the cause (an ApiException for a server code). */
    public void onError(@NonNull String errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        onError(errorCode, errorMsg);
    }
}
