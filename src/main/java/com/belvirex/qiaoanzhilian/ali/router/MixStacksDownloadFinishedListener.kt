/*
 * Turns each video download's success or failure into a "download" event for Flutter through
 * MixStacksManager, and shares that manager's downVideoNum counter. Both outcomes decrement the
 * counter. In list mode (isDownVideoList), only the call that brings the counter to zero sends an
 * event, so a whole batch produces one event carrying the last task's id.
 */
package com.belvirex.qiaoanzhilian.ali.router

import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadVideoMonitor

/**
 * 视频下载完成或者失败回调
 */
class MixStacksDownloadFinishedListener : DownloadVideoMonitor.FinishedListener {
    override fun onSuccess(id: String) {
        val eventMap: MutableMap<String, Any> = LinkedHashMap()
        eventMap["type"] = "download"
        eventMap["action"] = "complete"
        // Only the first hyphen becomes an underscore, so "a-b-c" becomes "a_b-c".
        eventMap["taskId"] = id.replaceFirst("-", "_")
        MixStacksManager.downVideoNum--
        if (!MixStacksManager.isDownVideoList || MixStacksManager.downVideoNum == 0) {
            MixStacksManager.sendEvent2Flutter(eventMap)
        }
    }

    override fun onRemove(id: String?) {}
    override fun onFailure(id: String) {
        val eventMap: MutableMap<String, Any> = LinkedHashMap()
        eventMap["type"] = "download"
        eventMap["action"] = "error"
        eventMap["taskId"] = id.replaceFirst("-", "_")
        MixStacksManager.downVideoNum--
        if (!MixStacksManager.isDownVideoList || MixStacksManager.downVideoNum == 0) {
            MixStacksManager.sendEvent2Flutter(eventMap)
        }
    }
}
