package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import com.belvirex.common.util.UiThreadUtil
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.VideoGunBallDownloadManager

/** The m3u8 downloader of Download's stream tasks. */
internal fun createDownloadManager(): VideoGunBallDownloadManager = VideoGunBallDownloadManager()

/**
 * Follows one m3u8 download of Download.downloadTask: progress is the share of ts pieces done (kept
 * below 100 until the mp4 is made), success converts the pieces to mp4 on the data thread, failure
 * fails the task.
 */
internal fun createDownLoadListener(): VideoGunBallDownloadManager.VideoDownloadManagerCallback =
    object : VideoGunBallDownloadManager.VideoDownloadManagerCallback {
        override fun onFail() {
            Download.postFailure()
        }

        override fun onProgress(itemFileSize: Long, curLength: Long, totalTs: Int, curTs: Int) {
            if (totalTs <= 0) return
            Download.downloadTask?.apply {
                progress = (curTs * 100 / totalTs).coerceIn(0, 99)
                UiThreadUtil.runOnUiThread(Runnable {
                    DownloadVideoMonitor.downloadListener?.onProgress(this)
                })
            }
        }

        override fun onSuccess() {
            DownloadVideoMonitor.dataHandler.post { Download.m3u8ToMp4() }
        }
    }
