/*
 * Chooses how a cloud video, given as up to three urls, reaches Flutter once the caller reports
 * whether a web server is needed. A null answer replies -1 and sends nothing. Otherwise it replies
 * 0 and sends the event, which is built here from the raw urls or built later by
 * PlayCloudVideoDesThreeUrlsCallback after M3U84FlutterUtils supplies the paths.
 */
package com.belvirex.qiaoanzhilian.ali.router

import android.util.Log

import com.belvirex.qiaoanzhilian.ui.activity.m3u8.M3U84FlutterUtils

import io.flutter.plugin.common.MethodChannel

class PlayCloudVideoDesCallback(
    private val result: MethodChannel.Result,
    private val deviceUid: String,
    private val devicePwd: String,
    private val url1: String,
    private val url2: String?,
    private val url3: String?,
    private val args: MixStacksManager.PlayArgument,
) : (Boolean?) -> Unit {
    override fun invoke(useWebServer: Boolean?) {
        if (useWebServer == null) {
            result.success(-1)
            return
        }
        val params = mutableMapOf<String, Any>()
        params["type"] = "play_enc_cloud"
        params["action"] = "complete"
        params["taskId"] = deviceUid + (args.eventId ?: "")
        // The reply is sent before any event, so the method call's return does not wait for the
        // M3U8 step.
        result.success(0)
        if(useWebServer){
            // The params map is handed over without "videos"; the callback adds the list before
            // sending.
            M3U84FlutterUtils.createM3U8File4Flutter(deviceUid, devicePwd,
                url1, url2, url3, PlayCloudVideoDesThreeUrlsCallback(url1, url2, url3, params))
        }else {
            Log.d("MixStacksManager", "sendEvent2Flutter3333")
            val videoList = mutableListOf<Map<String, String?>>()
            videoList.add(
                mutableMapOf(
                    "url" to url1,
                    "savePath" to url1,
                )
            )
            // A null or empty second or third url is skipped, so the list holds one to three
            // entries, each with savePath equal to its url.
            if (!url2.isNullOrEmpty()) {
                videoList.add(
                    mutableMapOf(
                        "url" to url2,
                        "savePath" to url2,
                    )
                )
            }
            if (!url3.isNullOrEmpty()) {
                videoList.add(
                    mutableMapOf(
                        "url" to url3,
                        "savePath" to url3,
                    )
                )
            }
            params["videos"] = videoList
            MixStacksManager.sendEvent2Flutter(params)
        }
    }
}
