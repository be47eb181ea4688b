/*
 * Inserts a row for the video into the shared MediaStore video collection, then streams the file's
 * bytes into that row. It returns whether the copy completed.
 */
package com.belvirex.basic.arch.ext

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Puts files the app recorded or downloaded into the phone's gallery.
 */
object SaveUtils {

    /** Copies a video into the gallery's Movies folder; false when it fails. */
    @JvmStatic
    fun saveVideoToAlbum(context: Context, video: File): Boolean {
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, video.name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // On API 29 and later the folder is given as a relative path, and older versions need
            // an absolute file path in DATA.
            if (Build.VERSION.SDK_INT >= 29) {
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            } else {
                @Suppress("DEPRECATION")
                put(MediaStore.Video.Media.DATA, File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), video.name).absolutePath)
            }
        }
        val resolver = context.contentResolver
        // insert returns null when the provider refuses the row, and nothing is written then.
        val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return try {
            // use closes both streams even when copyTo throws.
            resolver.openOutputStream(uri)?.use { out -> video.inputStream().use { it.copyTo(out) } } != null
        } catch (e: Exception) {
            // Removes the half-written row so a failed copy leaves no entry behind.
            resolver.delete(uri, null, null)
            false
        }
    }
}
