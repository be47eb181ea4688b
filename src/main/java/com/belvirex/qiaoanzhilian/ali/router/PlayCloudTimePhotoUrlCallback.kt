/*
 * Receives the playable address for a cloud photo and forwards it to Flutter as a "play_enc_cloud"
 * complete event; unlike the download callback, it has no method-call result to answer.
 */
package com.belvirex.qiaoanzhilian.ali.router

internal class PlayCloudTimePhotoUrlCallback(
    private val url: String,
    private val deviceUid: String,
    private val args: MixStacksManager.PlayArgument,
) : (String) -> Unit {
    override fun invoke(playableUrl: String) {
        val params = LinkedHashMap<String, Any>()
        params["type"] = "play_enc_cloud"
        params["action"] = "complete"
        params["taskId"] = deviceUid + (args.eventId ?: "")
        params["videos"] = mutableListOf(
            mutableMapOf(
                "url" to url,
                "savePath" to playableUrl,
            )
        )
        MixStacksManager.sendEvent2Flutter(params)
    }
}
