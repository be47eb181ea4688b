/*
 * Reports on the UI thread whether an event's videos count as downloading. A null or empty id
 * gives false; otherwise the result is true unless nativeData.checkEventAllVideoDownload returns
 * 1. onResult is nulled after it is invoked, so it fires once.
 */
package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import com.belvirex.common.util.UiThreadUtil

/**
 *@Description  判断是否正在下载
 */
class CheckDownloading(
    private val id: String?,
    private var nativeData: DownloadNativeData,
    private var onResult: ((Boolean) -> Unit)?
): Event() {
    override fun run() {
        if (id.isNullOrEmpty()) {
            UiThreadUtil.runOnUiThread(Runnable {
                onResult?.invoke(false)
                onResult = null
            })
            return
        }
        val result = nativeData.checkEventAllVideoDownload(id)
        UiThreadUtil.runOnUiThread(Runnable {
            onResult?.invoke(result != 1)
            onResult = null
        })
    }
}
