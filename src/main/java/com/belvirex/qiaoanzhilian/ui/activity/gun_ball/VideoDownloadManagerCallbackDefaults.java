/*
 * Supplies a no-op progress handler that ignores the callback and every reported value.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

public final class VideoDownloadManagerCallbackDefaults {
    public static void onProgressDefault(VideoGunBallDownloadManager.VideoDownloadManagerCallback callback, long itemFileSize, long curLength, int totalTs, int curTs) {

    }
}
