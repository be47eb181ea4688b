package com.belvirex.sdk.http.listener;

/** An upload listener whose callbacks do nothing until overridden. */
public abstract class DefaultUploadListener implements UploadListener {
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
