package com.belvirex.qiaoanzhilian.ui.activity.download_helper

/**
 * One cloud video to download: the event it belongs to (where the cloud keeps it), the url, and
 * which of the event's videos it is (0 main, 1 and 2 the gun-ball lenses, 3 the fourth camera).
 * status: 0 waiting, 1 downloading, 2 failed, 3 done; progress in percent. The tasks of one event
 * share its id (videoId), which the queue groups them by. Kept as JSON in preferences.
 */
data class DownloadTask(
    val deviceID: String?,
    var devicePwd: String?,
    val eventId: String?,
    val bucketName: String?,
    val endPoint: String?,
    val date: String?,
    /** When the task was queued, milliseconds as text. */
    val time: String,
    val urlIndex: Int,
    val imageUrl: String?,
    val url: String?,
    /** 1 for a plain file download, otherwise an m3u8 stream. */
    var taskType: Int = 0
) {
    var status: Int = 0
    var progress: Int = 0
    /** The file the video is written to, once its download starts. */
    var timeFilePath: String? = null

    val videoId: String
        get() = getVideoId(deviceID, eventId)
}
