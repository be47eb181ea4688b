package com.belvirex.sdk.http.listener;

/** Progress (percent) and outcome of one upload made through UploadUtils. */
public interface UploadListener {
    void onProgress(int progress);

    void onSuccess();

    void onError(Throwable throwable);
}
