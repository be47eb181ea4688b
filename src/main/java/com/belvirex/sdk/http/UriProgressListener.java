/*
 * Adapts ProgressUriRequestBody progress callbacks into an Rx emitter, so each progress integer
 * reported while reading a Uri becomes an onNext item.
 */
package com.belvirex.sdk.http;

import com.belvirex.sdk.http.misc.ProgressUriRequestBody;

import io.reactivex.ObservableEmitter;

public final class UriProgressListener implements ProgressUriRequestBody.ProgressListener {
    public final ObservableEmitter emitter;

    public UriProgressListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onProgress(int it) {
        emitter.onNext(it);
    }
}
