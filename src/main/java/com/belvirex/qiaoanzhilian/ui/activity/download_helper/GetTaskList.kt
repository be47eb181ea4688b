package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import com.belvirex.common.util.UiThreadUtil

/**
 * Reads the queued tasks on the data thread and hands a copy of the list to onResult on the UI
 * thread, once.
 */
class GetTaskList(private val nativeData: DownloadNativeData,
                  private var onResult: ((List<DownloadTask>) -> Unit)?) : Event() {
    override fun run() {
        val tasks: List<DownloadTask> = ArrayList(nativeData.getDownloadTaskList())
        UiThreadUtil.runOnUiThread {
            onResult?.invoke(tasks)
            onResult = null
        }
    }
}
