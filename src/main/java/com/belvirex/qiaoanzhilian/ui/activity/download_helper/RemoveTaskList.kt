/*
 * Event that removes the given tasks from the store on the download thread.
 */
package com.belvirex.qiaoanzhilian.ui.activity.download_helper

class RemoveTaskList(private val nativeData: DownloadNativeData,
                     private val tasks: MutableList<DownloadTask>) : Event() {
    override fun run() {
        nativeData.removeTasks(tasks)
    }

}
