/*
 * Static getters for the ad event reports, callable from Java. Brand, model and IP come from the
 * common module, while the OS version, app label and version name are read from the platform here;
 * a null context gives empty text.
 */
package com.belvirex.ads.utils

import android.content.Context
import android.os.Build

/** App and device values of the ad event reports; the app's EventReportUtils where it has them. */
object EventReportUtils {
    @JvmStatic fun getBrand(): String = com.belvirex.common.util.EventReportUtils.getBrand()

    @JvmStatic fun getModel(): String = com.belvirex.common.util.EventReportUtils.getModel()

    @JvmStatic fun getIPAddress(): String = com.belvirex.common.util.EventReportUtils.getIPAddress()

    @JvmStatic fun getSystemVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getAppName(context: Context?): String =
        context?.let { it.packageManager.getApplicationLabel(it.applicationInfo).toString() } ?: ""

    @JvmStatic
    fun getAppVersionName(context: Context?): String = try {
        // A missing package or a null version name also gives empty text.
        context?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: ""
    } catch (e: Exception) {
        ""
    }
}
