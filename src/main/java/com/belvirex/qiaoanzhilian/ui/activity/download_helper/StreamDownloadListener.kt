/*
 * Applies callbacks from the direct file download to Download.downloadTask. Progress is copied
 * onto the task and forwarded on the UI thread, and errors become Download.postFailure(). On
 * success, the file at the task's timeFilePath is decrypted with the device id and password, saved
 * to the album if it exists, and reported through postSuccess. If downloading was cleared in the
 * meantime, the file is deleted instead.
 */
package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import com.belvirex.basic.arch.ext.SaveUtils
import com.belvirex.common.util.AppUtil
import com.belvirex.common.util.MyFileUtil
import com.belvirex.common.util.UiThreadUtil
import com.belvirex.encrypt.help.DecryptHelp
import com.belvirex.sdk.http.listener.DownloadListener
import com.belvirex.sdk.logger.LogUtils
import java.io.File

class StreamDownloadListener : DownloadListener {
    override fun onError(throwable: Throwable) {
        LogUtils.e("Download", "error: ${throwable.message}")
        Download.postFailure()
    }

    override fun onProgress(progress: Int) {
        LogUtils.d("Download", "progress: $progress")
        // Progress is dropped when no task is current.
        Download.downloadTask?.apply {
            this.progress = progress
            UiThreadUtil.runOnUiThread(Runnable {
                DownloadVideoMonitor.downloadListener?.onProgress(this)
            })
        }
    }

    override fun onSuccess(file: File) {
        LogUtils.d("Download", "success: $file")
        // 校验下载状态
        if (!Download.downloading.get()) {
            // After a stop, the downloaded file is removed and neither success nor failure is
            // reported.
            val downloadFile = Download.downloadTask
            if (!downloadFile?.timeFilePath.isNullOrEmpty()) {
                MyFileUtil.deleteFile(Download.downloadTask?.timeFilePath)
            }
            return
        }

        // 处理解密结果
        val videoFile = File(Download.downloadTask?.timeFilePath ?: "")
        // Decryption errors are logged and reported as a failure; nothing is saved.
        try {
            val encryptedFilePath = videoFile.absolutePath
            // Decryption works on the file at its download path.
            DecryptHelp.decryptMediaFileWithFooter(encryptedFilePath, Download.downloadTask?.deviceID, Download.downloadTask?.devicePwd)
        } catch (e: Exception) {
            LogUtils.e("Download", "Final decryption error: ${e.message}")
            Download.postFailure()
            return
        }
        if (videoFile.exists()) {
            SaveUtils.saveVideoToAlbum(AppUtil.getApplication(), videoFile)
        }
        Download.postSuccess()
    }

}
