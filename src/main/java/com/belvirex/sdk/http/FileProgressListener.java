/*
 * Adapts ProgressFileRequestBody progress callbacks into an Rx emitter, so each reported progress
 * integer becomes an onNext item of the upload stream.
 */
package com.belvirex.sdk.http;

import com.belvirex.sdk.http.misc.ProgressFileRequestBody;

import io.reactivex.ObservableEmitter;

public final class FileProgressListener implements ProgressFileRequestBody.ProgressListener {
    public final ObservableEmitter emitter;

    public FileProgressListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onProgress(int it) {
        emitter.onNext(it);
    }
}
