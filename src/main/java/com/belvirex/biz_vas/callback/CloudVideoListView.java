package com.belvirex.biz_vas.callback;

import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.lib_common_ui.bean.CloudFaceImgRsp;
import com.raldatro.lib_common_data.bean.v3.IncentiveEventResponse;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;

import java.util.List;

/**
 * The cloud video list: pages of event thumbnails (the list items with their day headers, and the
 * events as the server sent them), the time album, face images and the incentive offers.
 */
public interface CloudVideoListView {
    void onGetFreshDataSuccess(List<Object> items, String marker, String eventId, List<CloudThumbnailListRsp.EventImageInfo> originData);

    void onGetFreshDataFailed();

    void onGetLoadMoreDataSuccess(List<Object> items, String marker, String eventId, List<CloudThumbnailListRsp.EventImageInfo> originData);

    void onGetLoadMoreDataFailed();

    void onFailedResult(String msg);

    void onTokenError();

    void onGetTimeAlum(CloudThumbnailListRsp.EventImageInfo timeAlbum);

    void generateTimeAlbumResult(String date, CloudThumbnailListRsp.EventImageInfo timeAlbum);

    void generateTimeAlbumFail();

    void onGetFaceImageSuccess(List<CloudFaceImgRsp.ImageInfoBean> images);

    void onGetQueryInspiritPackageSuccess(QueryInspiritPackageResponse response);

    void onGetQueryInspiritPackageFail();

    void onIncentiveEventSuccess(IncentiveEventResponse response);

    void onIncentiveEventFail();

    /** Whether to show the guide to the 30-day cloud package. */
    void on30DaysComboGuide(boolean isShow);
}
