package com.belvirex.biz_vas.cloud_storage;

/**
 * Fills the cloud video list of a device and day: first page, further pages, faces, time album.
 */
public interface CloudVideoListPresenter {
    void onGetFaceImageList(String flush, String start_event_id, String marker, String date, String size, String device_id);

    void clearItemsData();

    void generateTimeAlbum(String date, String deviceId);

    void onGetFreshCloudVideoList(String date, String size, String deviceID);

    void onGetLoadMoreCloudVideoList(String date, String size, String deviceID);
}
