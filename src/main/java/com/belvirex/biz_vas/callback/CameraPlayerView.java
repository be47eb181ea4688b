package com.belvirex.biz_vas.callback;

import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;

/**
 * A player screen that shows a device's cloud event thumbnails.
 */
public interface CameraPlayerView {
    void onGetDataSuccess(CloudThumbnailListRsp response);

    void onGetDataFailed();

    /** The query failed with the server's message. */
    void onGetDataFailedResult(String msg);

    /** The signed-in token was refused. */
    void onCameraPlayerViewTokenError();
}
