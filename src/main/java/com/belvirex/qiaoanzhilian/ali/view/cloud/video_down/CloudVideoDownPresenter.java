package com.belvirex.qiaoanzhilian.ali.view.cloud.video_down;

/**
 * Downloads a recorded cloud file of a device: looks up its download url, then saves it.
 */
public interface CloudVideoDownPresenter {
    void cloudVideoDown(String iotId, String fileName, String downloadSavePath);

    void downloadFile(String url, String downloadSavePath);
}
