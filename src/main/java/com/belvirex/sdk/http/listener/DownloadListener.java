package com.belvirex.sdk.http.listener;

import androidx.annotation.NonNull;

import java.io.File;

/** Progress (percent) and outcome of one download made through DownloadUtils. */
public interface DownloadListener {
    void onProgress(int progress);

    void onSuccess(@NonNull File file);

    void onError(@NonNull Throwable throwable);
}
