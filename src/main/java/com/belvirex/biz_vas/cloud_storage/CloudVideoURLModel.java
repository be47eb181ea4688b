package com.belvirex.biz_vas.cloud_storage;

import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;
import com.raldatro.lib_common_data.bean.v3.QueryInspiritPackageResponse;

/**
 * Gets the playable video of a cloud event: of a thumbnail, a backed-up event or an alarm message.
 */
public interface CloudVideoURLModel {

    void getVideoURLByEventId(CloudThumbnailListRsp.EventImageInfo event, String uid, URLCallback callback);

    void getVideoURLByEventId(GetBackupVideoListResponse.EventImageInfo event, String uid, URLCallback callback);

    void getVideoURLByEventId(MessageData message, String uid, URLCallback callback);

    /** The answer of a video query; a screen implements the outcomes it handles. */
    interface URLCallback {
        default void onGetURLSuccess(EventVideoRsp response) {
        }

        default void onGetURLFailed() {
        }

        /** The query failed with the server's code; by default handled as onGetURLFailed. */
        default void onGetURLFailedResult(String errorCode) {
            onGetURLFailed();
        }
    }

    /** The answer of the incentive package query. */
    interface OnQueryInspiritPackageListener {
        void onGetQueryInspiritPackageSuccess(QueryInspiritPackageResponse response);

        default void onGetQueryInspiritPackageFail() {
        }
    }
}
