package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import com.belvirex.biz_vas.bean.EventVideoRsp
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel
import com.belvirex.sdk.http.listener.BusinessRequestListener

/**
 * Passes the answer of an event-video query to a URLCallback: the video, the server's error code,
 * or a failed request.
 */
open class DownloadUrlCallback(private val callback: CloudVideoURLModel.URLCallback) :
    BusinessRequestListener<EventVideoRsp>() {

    override fun onSuccess(result: EventVideoRsp) {
        callback.onGetURLSuccess(result)
    }

    override fun onBusinessError(errorCode: String, errorMsg: String?) {
        callback.onGetURLFailedResult(errorCode)
    }

    override fun onError(errorCode: String, errorMsg: String?) {
        super.onError(errorCode, errorMsg)
        callback.onGetURLFailed()
    }
}
