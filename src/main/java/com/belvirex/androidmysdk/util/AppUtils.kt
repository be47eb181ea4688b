package com.belvirex.androidmysdk.util

import com.belvirex.androidmysdk.BaseApplication

/**
 * The app's package name and version name, as the request headers send them (empty before the
 * application exists).
 */
object AppUtils {
    @JvmStatic
    fun getAppPackageName(): String = BaseApplication.getContext()?.packageName ?: ""

    @JvmStatic
    fun getAppVersion(): String {
        val context = BaseApplication.getContext() ?: return ""
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
