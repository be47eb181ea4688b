package com.belvirex.sdk.http.listener;

/** A download listener that only wants the outcome. */
public abstract class NoProgressDownloadListener implements DownloadListener {
    @Override
    public void onProgress(int progress) {
    }
}
