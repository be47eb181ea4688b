/*
 * Fills a list supplied by the caller with url/playable-path pairs matched by index, stores it as
 * "videos" in the shared params map, and sends the event to Flutter.
 */
package com.belvirex.qiaoanzhilian.ali.router

internal class PlayCloudVideoDesUrlsCallback(
    private val urls: List<String>,
    private val params: MutableMap<String, Any>,
    private val videoList: MutableList<Map<String, String?>>,
) : (List<String>) -> Unit {
    override fun invoke(playableUrls: List<String>) {
        videoList.apply {
            // playableUrls must be at least as long as urls, or the indexing throws.
            urls.forEachIndexed { i, url ->
                add(
                    mutableMapOf(
                        "url" to url,
                        "savePath" to playableUrls[i],
                    )
                )
            }
        }
        params["videos"] = videoList
        MixStacksManager.sendEvent2Flutter(params)
    }
}
