package com.belvirex.biz_vas.cloud_storage;

import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.lib_common_ui.bean.CloudFaceImgRsp;
import com.raldatro.lib_common_data.bean.v3.IncentiveEventResponse;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;

import java.util.List;
import java.util.Map;

/**
 * The cloud event thumbnails of a device and day: first page, further pages, faces, the day's time
 * album, the incentive (watch-an-ad) package; the thumbnails are grouped into day groups with their
 * videos (CloudVideoData) for the list.
 */
public interface CloudThumbnailListModel {

    void clearItemData();

    void getLoadMoreThumbnailList(String flush, String last_event_id, String marker, String date, String size, String deviceID, int eventType, OnLoadMoreCallback onCallBack);

    void getQueryInspiritPackage(String deviceID, OnQueryInspiritPackageListener onQueryInspiritPackageListener);

    void getIncentiveEvent(String deviceId, String takuTransId, String trackTime, String eventTime, OnIncentiveEventListener onIncentiveEventListener);

    void getFreshThumbnailList(String flush, String last_event_id, String marker, String date, String size, String deviceID, int eventType, OnFreshCallback onCallBack);

    void getFaceImageList(String flush, String last_event_id, String marker, String date, String size, String deviceID, GetFaceImageListListener onCallBack);

    void getCloudVideoList(String flush, String last_event_id, String marker, String date, String size, String deviceID, OnListCallBack onCallBack);

    void generateTimeAlbum(String date, String deviceID, OnTimeAlbumCallBack onTimeAlbumCallBack);

    void processAliMessage(CloudThumbnailListRsp rsp, boolean isResetData, OnLoadMoreCallback callBack);

    void setLists(Map<String, List<CloudVideoData.VideoContent>> lists);

    /** A further page: the list items, the next marker, the last event id, the backup support flag. */
    interface OnLoadMoreCallback {
        void onLoadThumbnailListSuccess(List<Object> thumbList, String marker, String eventID, String supportBackup,
                                        CloudThumbnailListRsp.EventImageInfo timeAlbumData, List<CloudThumbnailListRsp.EventImageInfo> originData);

        void onLoadThumbnailListFailed();

        void onLoadThumbnailListFailedResult(String msg);

        void onTokenError();
    }

    /** The first page. */
    interface OnFreshCallback {
        void onFreshThumbnailListSuccess(List<Object> thumbList, String marker, String eventID,
                                         CloudThumbnailListRsp.EventImageInfo timeAlbumData, List<CloudThumbnailListRsp.EventImageInfo> originData);

        void onFreshThumbnailListFailed();

        void onFreshThumbnailListFailedResult(String msg);

        void onTokenError();
    }

    /** The raw thumbnail answer. */
    interface OnListCallBack {
        void onThumbnailListSuccess(CloudThumbnailListRsp rsp);

        void onThumbnailListFailed();

        void onThumbnailListFailedResult(String msg);

        void onTokenError();
    }

    interface GetFaceImageListListener {
        void onGetFaceImageListSuccess(CloudFaceImgRsp rsp);
    }

    /** The time album of the day: the server's code and the album event (null when none). */
    interface OnTimeAlbumCallBack {
        void generateTimeAlbumResult(String code, CloudThumbnailListRsp.EventImageInfo timeAlbumData);

        void generateTimeAlbumFail();
    }

    /**
     * The incentive package query. The model reports through onGetQueryInspiritPackage*, which hand on
     * to onQueryInspiritPackage* for a listener that takes those.
     */
    interface OnQueryInspiritPackageListener {
        default void onGetQueryInspiritPackageSuccess(QueryInspiritPackageResponse response) {
            onQueryInspiritPackageSuccess(response);
        }

        default void onGetQueryInspiritPackageFail() {
            onQueryInspiritPackageFail();
        }

        default void onQueryInspiritPackageSuccess(QueryInspiritPackageResponse response) {
        }

        default void onQueryInspiritPackageFail() {
        }
    }

    /** The reward of a watched ad, claimed as an incentive event. */
    interface OnIncentiveEventListener {
        void onIncentiveEventSuccess(IncentiveEventResponse response);

        void onIncentiveEventFail();
    }
}
