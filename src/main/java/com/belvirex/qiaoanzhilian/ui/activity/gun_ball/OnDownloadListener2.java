package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

/**
 * What an M3U8DownloadTask2 reports, on the main thread: start, each segment done (its size, the
 * bytes so far, the segment count and how many are done), the merged file saved, or the error.
 */
public interface OnDownloadListener2 {
    void onStart();

    void onProgress(long itemFileSize, long curLength, int totalTs, int curTs);

    void onSuccess();

    void onError(Throwable errorMsg);
}
