/*
 * Each reportEvent call builds one burned record of the main tag and hands it to
 * ClsEventLogManager. The fields go in a fixed order: event, spm, timestamp, package and version,
 * user, phone model, public IP and two free params. The short overload passes input_network false
 * and leaves param_1 and spm_a empty.
 */
package com.belvirex.androidmysdk.cls

import android.content.pm.PackageManager
import android.os.Build
import com.belvirex.androidmysdk.BaseApplication

/**
 * The app's user-behaviour events (visit, exposure, click, use, extend: event types "0".."4"),
 * each sent as one burned record of the main tag.
 */
object MainEventClsLogger {

    @JvmStatic
    @JvmOverloads
    fun reportEvent(event_type: String, event_id: String, spm_b: String, param_0: String = "") {
        reportEvent(false, event_type, event_id, spm_b, param_0)
    }

    /**
     * @param spm_b the page or module, spm_a the app (empty when not given)
     */
    @JvmStatic
    @JvmOverloads
    fun reportEvent(
        input_network: Boolean,
        event_type: String,
        event_id: String,
        spm_b: String,
        param_0: String = "",
        param_1: String = "",
        spm_a: String = ""
    ) {
        val content = ClsLogger.tagMain().typeBurned()
        content.addParam("event_type", event_type)
        content.addParam("event_id", event_id)
        content.addParam("spm_a", spm_a)
        content.addParam("spm_b", spm_b)
        content.addParam("time_stamp", System.currentTimeMillis().toString())
        val context = BaseApplication.getContext()
        // Without a context, pkg_name and version are left out of the record instead of being sent
        // empty.
        if (context != null) {
            content.addParam("pkg_name", context.packageName)
            // An unknown package gives an empty version instead of throwing.
            content.addParam("version", try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            })
        }
        content.addParam("user_id", ClsEventLogManager.getUserId())
        content.addParam("phone_model", Build.MODEL)
        content.addParam("ip", BaseApplication.configNetworkInfo?.networkIp ?: "")
        content.addParam("param_0", param_0)
        content.addParam("param_1", param_1)
        // The result is ignored, so a record sent before initialize, or for a main tag whose
        // burned config is null, is dropped without notice.
        content.trace()
    }
}
