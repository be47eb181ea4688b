/*
 * Event that re-queues a task through retryDownloadToLast on the download thread, then hands back
 * the resulting list and restarts downloading on the UI thread.
 */
package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import com.belvirex.common.util.UiThreadUtil

class RetryDownload(private val downloadTask: DownloadTask,
                    private val nativeData: DownloadNativeData,
                    private var onResult: ((List<DownloadTask>) -> Unit)?) : Event() {

    /**
     * onResult is cleared after its first call, so running this event again does not repeat the
     * callback. Download is posted only after the callback has run.
     */
    override fun run() {
        val tasks = nativeData.retryDownloadToLast(downloadTask)
        UiThreadUtil.runOnUiThread {
            onResult?.invoke(tasks)
            onResult = null
            DownloadVideoMonitor.postDownload()
        }
    }
}
