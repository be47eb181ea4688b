package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import com.belvirex.biz_vas.bean.EventVideoRsp
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel

/**
 * The answer of the url query Download.run makes before a task starts. A video answer starts the
 * download (unless it was stopped meanwhile); any failure fails the task, and an expired token
 * (E_000_003) also sends the user to log in.
 */
class RunDownloadCallback(private val task: DownloadTask) : CloudVideoURLModel.URLCallback {

    override fun onGetURLSuccess(response: EventVideoRsp) {
        DownloadVideoMonitor.dataHandler.post {
            if (Download.downloading.get()) {
                Download.startDownload(task)
            }
        }
    }

    override fun onGetURLFailed() {
        Download.postFailure()
    }

    override fun onGetURLFailedResult(errorCode: String) {
        if (TOKEN_ERROR == errorCode) {
            DownloadVideoMonitor.toLogin()
        }
        Download.postFailure()
    }

    private companion object {
        const val TOKEN_ERROR = "E_000_003"
    }
}
