package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import com.belvirex.common.config.PathConfig
import java.io.File

object DownloadUtil {

    /**
     * The mp4 a cloud video is saved to, in the record folder the local video list reads. The
     * lenses of one event share its queue time, so the name also carries the url's hash:
     * "cloud<hash>_<time>.mp4" (the list takes the time after the last "_").
     */
    @JvmStatic
    fun getFileName(url: String?, time: String): String {
        val dir = File(PathConfig.PATH_RECORD)
        if (!dir.exists()) dir.mkdirs()
        val hash = Integer.toHexString(url.orEmpty().hashCode())
        return File(dir, "cloud${hash}_$time.mp4").absolutePath
    }
}
