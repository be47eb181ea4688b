package com.belvirex.androidmysdk.util

import com.belvirex.androidmysdk.MYApplication
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.storage.sp.SdkSharedPrefsService
import java.io.File

/**
 * The raw ("naked") stream dump of the test environment: when switched on, each play starts a
 * new dump file per device in the app's cache (naked_stream/<device id>.h264), replacing the
 * previous one.
 */
object CameraVideoUtils {
    private const val KEY_NAKED_STREAM = "sdk_naked_stream_switch"

    @JvmStatic
    fun setNakedStreamSwitch(open: Boolean) {
        SdkSharedPrefsService.putBoolean(KEY_NAKED_STREAM, open)
    }

    private fun file(camera: MYCamera?): File? {
        val context = MYApplication.getInstance() ?: return null
        val id = camera?.deviceId?.takeIf { it.isNotEmpty() } ?: return null
        return File(File(context.cacheDir, "naked_stream"), "$id.h264")
    }

    /** The device's dump file, created empty when the switch is on; null when it is off. */
    @JvmStatic
    fun getNakedStreamFile(camera: MYCamera?): File? {
        if (!SdkSharedPrefsService.getBoolean(KEY_NAKED_STREAM, false)) return null
        val file = file(camera) ?: return null
        file.parentFile?.mkdirs()
        if (!file.exists()) file.createNewFile()
        return file
    }

    @JvmStatic
    fun deleteNakedStreamFile(camera: MYCamera?) {
        file(camera)?.delete()
    }
}
