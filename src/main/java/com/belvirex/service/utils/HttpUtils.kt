/*
 * Builds request header maps from the object's shared user, token, app and language fields plus
 * device and app details, then wraps them under a "header" key for request bodies. getHeader is
 * the base for the three create methods, which add device_list only when it is non-null and
 * non-empty. getHeadNoToken builds the same header without the token.
 */
package com.belvirex.service.utils

import android.os.Build
import com.belvirex.androidmysdk.util.AppUtils
import com.belvirex.androidmysdk.util.CommonUtil

object HttpUtils {
    /**
     * These fields are read on every header build, so set them before creating params; a later
     * change affects only later calls.
     */
    var userId: String = ""
    var userToken: String = ""
    var appId: String = ""
    var language: String = "zh_CN"

    fun createBaseParams(deviceList:String? = null): MutableMap<String, Any> {
        val params = getHeader()
        deviceList?.let {
            if (it.isNotEmpty()) {
                params["device_list"] = it
            }
        }
        return mutableMapOf("header" to params)
    }

    fun createBaseParamsWithDeviceList(deviceList: List<String>? = null): MutableMap<String, Any> {
        val params = getHeader()
        deviceList?.let {
            if (it.isNotEmpty()) {
                params["device_list"] = it
            }
        }
        return mutableMapOf("header" to params)
    }

    /**
     * Works like createBaseParams, except that auth_mode "0" is added only together with a
     * non-empty device_list.
     */
    fun createBindingCloudStorageParams(deviceList: String? = null): MutableMap<String, Any> {
        val params = getHeader()
        deviceList?.let {
            if (it.isNotEmpty()) {
                params["device_list"] = it
                params["auth_mode"] = "0"
            }
        }
        return mutableMapOf("header" to params)
    }

    fun getHeadNoToken(): MutableMap<String, Any> {
        val header = mutableMapOf<String, Any>()
        header["seqno"] = CommonUtil.getSeqno()
        header["package_name"] = AppUtils.getAppPackageName()
        header["client_version"] = AppUtils.getAppVersion()
        header["phone_model"] = Build.MODEL
        header["language"] = language
        header["user_id"] = userId
        header["sdkVersion"] = "1.3.2.37"
        header["appid"] = appId
        return header;
    }

    /**
     * Returns a fresh map on each call, so callers can add keys without affecting other requests;
     * seqno is fetched again on each call.
     */
    fun getHeader(): MutableMap<String, Any> {
        val header = mutableMapOf<String, Any>()
        header["seqno"] = CommonUtil.getSeqno()
        header["package_name"] = AppUtils.getAppPackageName()
        header["client_version"] = AppUtils.getAppVersion()
        header["phone_model"] = Build.MODEL
        header["language"] = language
        header["user_id"] = userId
        header["token"] = userToken
        header["sdkVersion"] = "1.3.2.37"
        header["appid"] = appId
        return header;
    }
}
