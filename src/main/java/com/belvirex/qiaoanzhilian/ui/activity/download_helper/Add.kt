/*
 * Queues the downloads for one event. run() turns each non-empty cloud URL into a DownloadTask and
 * stores the list in nativeData under the id from getVideoId(deviceID, eventId). It then posts the
 * Download event so that the worker can pick up a task. All created tasks share the device, event,
 * storage, time and taskType fields; only the URL and the index argument differ.
 */
package com.belvirex.qiaoanzhilian.ui.activity.download_helper

/**
 * taskType defaults to 0, and Download.startDownload sends any value other than 1 to the m3u8
 * manager rather than to the direct file download.
 */
class Add(
    private val deviceID: String?,
    private var devicePwd: String?,// 设备密码
    private val eventId: String?,
    private val bucketName: String?,
    private val endPoint: String?,
    private val date: String?,
    private val time: String,
    private val imageUrl: String? = null,
    private var cloudUrl: String? = null,
    private var gunCloudUrl: String? = null,
    private var gun2CloudUrl: String? = null,
    private var fourCameraGunCloudUrl: String? = null,
    private val nativeData: DownloadNativeData,
    private var taskType: Int = 0
) : Event() {

    /**
     * Checks the four URLs in a fixed order, so the list holds at most four tasks with indexes 0,
     * 1, 2, 3. For example, setting only cloudUrl and gun2CloudUrl gives two tasks with indexes 0
     * and 2. If every URL is null or empty, the list is empty, but run() still adds it.
     */
    private fun createTask(): MutableList<DownloadTask> {
        val result = mutableListOf<DownloadTask>()
        if (!cloudUrl.isNullOrEmpty()) {
            result.add(
                DownloadTask(
                    deviceID,
                    devicePwd,
                    eventId,
                    bucketName,
                    endPoint,
                    date,
                    time,
                    0,
                    imageUrl,
                    cloudUrl,
                    taskType = taskType
                )
            )
        }

        if (!gunCloudUrl.isNullOrEmpty()) {
            result.add(
                DownloadTask(
                    deviceID,
                    devicePwd,
                    eventId,
                    bucketName,
                    endPoint,
                    date,
                    time,
                    1,
                    imageUrl,
                    gunCloudUrl,
                    taskType = taskType
                )
            )
        }

        if (!gun2CloudUrl.isNullOrEmpty()) {
            result.add(
                DownloadTask(
                    deviceID,
                    devicePwd,
                    eventId,
                    bucketName,
                    endPoint,
                    date,
                    time,
                    2,
                    imageUrl,
                    gun2CloudUrl,
                    taskType = taskType
                )
            )
        }

        if (!fourCameraGunCloudUrl.isNullOrEmpty()) {
            result.add(
                DownloadTask(
                    deviceID,
                    devicePwd,
                    eventId,
                    bucketName,
                    endPoint,
                    date,
                    time,
                    3,
                    imageUrl,
                    fourCameraGunCloudUrl,
                    taskType = taskType
                )
            )
        }
        return result
    }

    override fun run() {
        // Clears the monitor's noAddTask flag before the new tasks are stored.
        DownloadVideoMonitor.noAddTask.set(false)
        nativeData.addTaskInDownloadTaskList(getVideoId(deviceID, eventId), createTask())
        // Download.run() returns at once while its downloading flag is set, so posting here starts
        // nothing if a task is already in progress.
        DownloadVideoMonitor.postEvent(Download)
    }
}
