package com.belvirex.sdk.http.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A request listener that gets server error codes apart ({@link #onBusinessError}) from transport
 * failures ({@link #onError}).
 */
public abstract class BusinessRequestListener<T> extends DefaultRequestListener<T> {

    public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
        onError(errorCode, errorMsg);
    }
}
