/*
 * Completes the params map that PlayCloudVideoDesCallback started, once the three save paths
 * arrive, by adding the "videos" list and sending the event to Flutter.
 */
package com.belvirex.qiaoanzhilian.ali.router

import android.util.Log

internal class PlayCloudVideoDesThreeUrlsCallback(
    private val url1: String?,
    private val url2: String?,
    private val url3: String?,
    private val params: MutableMap<String, Any>,
) : (String?, String?, String?) -> Unit {
    override fun invoke(savePath1: String?, savePath2: String?, savePath3: String?) {
        val videoList = mutableListOf<Map<String, String?>>()
        // The first entry is added even when url1 is null, and a missing save path becomes an
        // empty string.
        videoList.add(
            mutableMapOf(
                "url" to url1,
                "savePath" to (savePath1 ?: ""),
            )
        )
        // url2 and url3 are added only when they are non-empty, yet each path stays tied to its
        // argument position, not to its place in the list.
        if (!url2.isNullOrEmpty()) {
            videoList.add(
                mutableMapOf(
                    "url" to url2,
                    "savePath" to (savePath2 ?: ""),
                )
            )
        }
        if (!url3.isNullOrEmpty()) {
            videoList.add(
                mutableMapOf(
                    "url" to url3,
                    "savePath" to (savePath3 ?: ""),
                )
            )
        }
        params["videos"] = videoList
        Log.d("MixStacksManager", "sendEvent2Flutter")
        MixStacksManager.sendEvent2Flutter(params)
    }
}
