/*
 * Handles the outcome of a cloud photo download started through XUtil. It answers the pending
 * Flutter method call with 0 on success or -1 on failure. On success it first pushes a
 * "play_enc_cloud" complete event that pairs the source url with the local save path.
 */
package com.belvirex.qiaoanzhilian.ali.router

import android.util.Log

import com.belvirex.qiaoanzhilian.ui.activity.download_helper.XUtil

import io.flutter.plugin.common.MethodChannel

class PlayCloudTimePhotoDownCallback(
    private val url: String,
    private val result: MethodChannel.Result,
    private val deviceUid: String,
    private val args: MixStacksManager.PlayArgument,
) : XUtil.CloudVideoDownCallBack {
    public override fun downCloudVideoFail() {
        result.success(-1)
    }

    public override fun downCloudVieoSuccess(downPath: String) {
        val params = LinkedHashMap<String, Any>()
        params["type"] = "play_enc_cloud"
        params["action"] = "complete"
        // The task id joins deviceUid with the event id, or with nothing when eventId is null.
        params["taskId"] = deviceUid + (args.eventId ?: "")
        val videos = mutableListOf<Map<String, String?>>(
            mutableMapOf(
                "url" to url,
                "savePath" to downPath,
            )
        )
        params["videos"] = videos
        Log.d("MixStacksManager", "sendEvent2Flutter")
        MixStacksManager.sendEvent2Flutter(params)
        result.success(0)
    }

}
