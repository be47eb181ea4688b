package com.belvirex.biz_vas.cloud_storage;

import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.lib_common_ui.bean.CloudFaceImgRsp;
import com.raldatro.lib_common_data.bean.v3.IncentiveEventResponse;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;

import java.util.List;
import java.util.Map;

/**
 * A device's cloud events of a day, page by page (CloudVideoListModelImpl): the flat list of time
 * slot headers and their items, the day's time album, the faces, and the incentive (ad-rewarded)
 * cloud package.
 */
public interface CloudThumbnailListModel {

    void clearItemData();

    void getLoadMoreThumbnailList(String flush, String last_event_id, String marker, String date, String size,
                                  String deviceID, int eventType, OnLoadMoreCallback onCallBack);

    void getFreshThumbnailList(String flush, String last_event_id, String marker, String date, String size,
                               String deviceID, int eventType, OnFreshCallback onCallBack);

    void getFaceImageList(String flush, String last_event_id, String marker, String date, String size,
                          String deviceID, GetFaceImageListListener onCallBack);

    void getCloudVideoList(String flush, String last_event_id, String marker, String date, String size,
                           String deviceID, OnListCallBack onCallBack);

    void generateTimeAlbum(String date, String deviceID, OnTimeAlbumCallBack onTimeAlbumCallBack);

    void getQueryInspiritPackage(String deviceID, OnQueryInspiritPackageListener listener);

    void getIncentiveEvent(String deviceId, String takuTransId, String trackTime, String eventTime,
                           OnIncentiveEventListener listener);

    /** Turns a page got elsewhere (the Ali cloud) into items, as a load-more page. */
    void processAliMessage(CloudThumbnailListRsp rsp, boolean isResetData, OnLoadMoreCallback callBack);

    void setLists(Map<String, List<CloudVideoData.VideoContent>> lists);

    interface OnLoadMoreCallback {
        void onLoadThumbnailListSuccess(List<Object> thumbList, String marker, String eventID, String supportBackup,
                                        CloudThumbnailListRsp.EventImageInfo timeAlbumData,
                                        List<CloudThumbnailListRsp.EventImageInfo> originData);

        void onLoadThumbnailListFailed();

        void onLoadThumbnailListFailedResult(String msg);

        void onTokenError();
    }

    interface OnFreshCallback {
        void onFreshThumbnailListSuccess(List<Object> thumbList, String marker, String eventID,
                                         CloudThumbnailListRsp.EventImageInfo timeAlbumData,
                                         List<CloudThumbnailListRsp.EventImageInfo> originData);

        void onFreshThumbnailListFailed();

        void onFreshThumbnailListFailedResult(String msg);

        void onTokenError();
    }

    interface OnListCallBack {
        void onThumbnailListSuccess(CloudThumbnailListRsp cloudThumbnailListRsp);

        void onThumbnailListFailed();

        void onThumbnailListFailedResult(String msg);

        void onTokenError();
    }

    interface GetFaceImageListListener {
        void onGetFaceImageListSuccess(CloudFaceImgRsp cloudFaceImgRsp);
    }

    interface OnTimeAlbumCallBack {
        void generateTimeAlbumResult(String errorCode, CloudThumbnailListRsp.EventImageInfo timeAlbumData);

        void generateTimeAlbumFail();
    }

    interface OnQueryInspiritPackageListener {
        void onGetQueryInspiritPackageSuccess(QueryInspiritPackageResponse response);

        void onGetQueryInspiritPackageFail();
    }

    interface OnIncentiveEventListener {
        void onIncentiveEventSuccess(IncentiveEventResponse response);

        void onIncentiveEventFail();
    }
}
