package com.belvirex.qiaoanzhilian.ali.view.cloud.video_down;

/**
 * Asks the cloud for the download url of one recorded file of a device.
 */
public interface CloudVideoDownUrlPresenter {
    void getCloudVideoDownUrl(String iotId, String fileName, CloudVideoDownUrlPresenterImpl.GetCloudVideoDownUrlCallBack callBack);
}
