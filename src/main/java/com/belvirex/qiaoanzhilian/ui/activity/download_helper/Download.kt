/*
 * Runs one download at a time. run() takes the next task from DownloadVideoMonitor, marks it with
 * status 1 and asks the cloud API for its video. startDownload sends a task either to a direct
 * file download handled by StreamDownloadListener or to the m3u8 manager, whose output m3u8ToMp4
 * remuxes into an mp4 with ffmpeg. The AtomicBoolean downloading blocks a second start and is
 * checked again after each async step; clearing it makes later steps delete their files instead of
 * saving them. postFailure and postSuccess move result handling onto the monitor's dataHandler.
 */
package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import android.text.TextUtils
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel
import com.belvirex.basic.arch.ext.SaveUtils
import com.belvirex.common.http.HeaderHelper
import com.belvirex.common.util.AppUtil
import com.belvirex.common.util.MyFileUtil
import com.belvirex.common.util.UiThreadUtil
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.VideoGunBallDownloadManager
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.FFmpegCallBackImpl
import com.belvirex.sdk.http.DownloadUtils
import com.belvirex.sdk.http.RequestUtils
import com.belvirex.sdk.http.RxRequestUtils
import com.belvirex.sdk.http.listener.DownloadListener
import com.yyl.ffmpeg.FFmpegUtils
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 *@Description  下载相关类
 */
object Download : Event() {

    private var disposable: Disposable? = null
    private val downloadManager by lazy { createDownloadManager() }

    internal val downLoadListener by lazy { createDownLoadListener() }
    private val streamDownloadListener by lazy { StreamDownloadListener() }

    /**
     * The current task: run() and the m3u8 branch of startDownload set it, and only doOnFailure
     * clears it. After a success it still points at the finished task.
     */
    internal var downloadTask: DownloadTask? = null
    internal val downloading = AtomicBoolean(false)


    /**
     * Clears the busy flag before reporting, so the next run() is not blocked, then drops the task
     * reference.
     */
    internal fun doOnFailure() {
        downloading.set(false)
        downloadTask?.apply {
            DownloadVideoMonitor.doSingleFailure(this)
        }
        downloadTask = null
    }

    private fun doSuccess() {
        downloading.set(false)
        // 下载成功
        downloadTask?.apply {
            // 通知用户
            DownloadVideoMonitor.doSingleSuccess(this)
        }
    }

    /**
     * Null task fields become empty strings. query_type is "1" only when taskType is 1, so
     * taskType 0 and taskType 2 both send "0". The reply reaches callback through
     * DownloadUrlCallback.
     */
    private fun getUrlByEventId(task: DownloadTask, callback: CloudVideoURLModel.URLCallback) {
        val map = HashMap<String, Any>()
        val header = HeaderHelper.getV2Header(task.deviceID)
        map["header"] = header
        map["event_id"] = task.eventId ?: ""
        map["bucket_name"] = task.bucketName ?: ""
        map["end_point"] = task.endPoint ?: ""
        map["date"] = task.date ?: ""
        map["query_type"] = if (task.taskType == 1) "1" else "0"

        val body = RequestUtils.createRequestBody(map)
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV2::class.java).getEventVideo(body),
            object : DownloadUrlCallback(callback) {
            })
    }

    /**
     *@Description  taskType 为 1 时直接下载文件，否则交给 m3u8 下载管理器
     */
    internal fun startDownload(downloadTask: DownloadTask) {
        // This branch does not assign downloadTask, and StreamDownloadListener reads that field,
        // not the task passed in here.
        if (downloadTask.taskType == 1) {
            downloadFile(downloadTask, streamDownloadListener)
        } else {
            this.downloadTask = downloadTask
            downloadManager.startDownload(downloadTask, downLoadListener)
        }
    }

    fun downloadFile(task: DownloadTask, listener: DownloadListener?) {
        val time = task.time
        // An empty time falls back to the current epoch milliseconds as the name part. The path is
        // stored on the task so the stream listener can decrypt or delete the file.
        val value: String = if (TextUtils.isEmpty(time)) System.currentTimeMillis().toString() else time
        val filePath = DownloadUtil.getFileName(task.url, value)
        task.timeFilePath = filePath
        DownloadUtils.downloadFile(task.url, filePath, listener)
    }

    internal fun m3u8ToMp4() {
        val task = downloadTask ?: return
        val tmFile = VideoGunBallDownloadManager.mDownloadDir + VideoGunBallDownloadManager.mFileName
        // Builds the name the same way as downloadFile but with no fallback for an empty time.
        val moviePath: String = DownloadUtil.getFileName(task.url, task.time)
        // 校验下载状态
        if (!downloading.get()) {
            MyFileUtil.deleteFile(moviePath)
            MyFileUtil.deleteFile(tmFile)
            return
        }
        // Copies the audio and video streams into an mp4 container without re-encoding.
        val ffmpegCmd = "ffmpeg -i $tmFile -acodec copy -vcodec copy -f mp4 $moviePath"
        FFmpegUtils.getInstance().execffmpeg(ffmpegCmd, object : FFmpegCallBackImpl() {

            override fun onSuccess() {
                MyFileUtil.deleteFile(tmFile)
                // 校验下载状态
                if (!downloading.get()) {
                    // A stop during conversion also discards the finished mp4; the temporary file
                    // is already deleted.
                    MyFileUtil.deleteFile(moviePath)
                    return
                }
                // 处理结果 转化成功
                downloadTask?.apply {
                    progress = 100
                    UiThreadUtil.runOnUiThread(Runnable {
                        DownloadVideoMonitor.downloadListener?.onProgress(this)
                    })
                }

                // The flag is cleared only after progress 100 has been posted and before the album
                // save.
                downloading.set(false)
                val video = File(moviePath)
                if (video.exists()) {
                    SaveUtils.saveVideoToAlbum(AppUtil.getApplication(), video)
                }
                // Reports the task captured when conversion began, not the current value of
                // downloadTask.
                DownloadVideoMonitor.doSingleSuccess(task)
            }

            override fun onFailure(code: Int) {
                MyFileUtil.deleteFile(moviePath)
                MyFileUtil.deleteFile(tmFile)
                doOnFailure()
            }

        })
    }

    //加载失败
    internal fun postFailure() {
        // Failure handling runs on the monitor's data handler rather than on the calling thread.
        DownloadVideoMonitor.dataHandler.post { doOnFailure() }
    }

    //下载成功
    internal fun postSuccess() {
        DownloadVideoMonitor.dataHandler.post { doSuccess() }
    }

    override fun run() {
        // A post that arrives while a task is active is ignored.
        if (downloading.get()) {
            return
        }
        val task = DownloadVideoMonitor.takeDownLoadTask()
        if (task == null) {
            downloading.set(false)
            return
        }
        downloading.set(true)
        task.status = 1
        downloadTask = task
        UiThreadUtil.runOnUiThread(Runnable {
            DownloadVideoMonitor.downloadListener?.onStart(task)
        })
        getUrlByEventId(task, RunDownloadCallback(task))
    }

    fun stopDownload() {
        // Only clears the flag and does not cancel the transfer. The completion handlers see the
        // cleared flag and delete their output.
        downloading.set(false)
    }
}
