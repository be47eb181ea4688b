/*
 * Copies values from a remote properties map into app-wide settings: one integer into
 * CommonConstant and several strings into SharedPrefsManager, then passes the whole map on to the
 * remote-feature, live and shader-filter providers. Each value is read through getInt or
 * getString, which turn a null map or a missing key into null, so that step is skipped or
 * defaulted. isUserInForbiddenLogout later reads the stored forbidden-logout text back and checks
 * it against the current account's phone. Some constants serve both as property keys and as
 * preference keys.
 */
package com.belvirex.biz_am.getservice_url

import com.google.gson.JsonParser
import com.belvirex.androidmysdk.live.config.LiveConfigProvider
import com.belvirex.androidmysdk.live.config.ShaderFilterConfigProvider
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.common.AccountManager
import com.belvirex.common.constant.CommonConstant
import com.belvirex.config.RemoteFeatureConfigManager
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.sdk.logger.LogUtils

object AppPropertiesManager {
    // 更新 properties 中对应的配置到其它集合
    @JvmStatic
    fun updateProperties(properties: Map<String, Any>?) {
        // 视频播放时长
        getInt(properties, PROPERTY_VIDEO_PLAY_DURATION)?.let {
            CommonConstant.VIDEO_PLAY_DURATION = it
        }

        // 直播中断原因配置项
        SharedPrefsManager.putString(
            LIVE_INTERRUPTION_TIME,
            getString(properties, PROPERTY_INTERRUPTION_CONFIG) ?: ""
        )

        SharedPrefsManager.putString(DEV_CONF_NET_WIFI_VERSION,getString(properties, DEV_CONF_NET_WIFI_VERSION))
        LogUtils.d("$DEV_CONF_NET_WIFI_VERSION : " + SharedPrefsManager.getString(
            DEV_CONF_NET_WIFI_VERSION, "1"))
        SharedPrefsManager.putString(DEV_CONF_NET_BLE_VERSION,getString(properties, DEV_CONF_NET_BLE_VERSION))
        LogUtils.d("$DEV_CONF_NET_BLE_VERSION : " + SharedPrefsManager.getString(
            DEV_CONF_NET_BLE_VERSION, "1"))

        // 多屏播放开关
        processMultiCamera(properties)

        // 封禁账号配置项
        getString(properties, PROPERTY_FORBIDDEN_LOGOUT)?.let {
            // Only a non-empty value is stored, so an absent or empty property keeps the
            // previously saved list.
            if(it.isNotEmpty()) SharedPrefsManager.putString(PROPERTY_FORBIDDEN_LOGOUT, it)
        }

        // 截图像素配置
        getString(properties, SNAPSHOT_PIXELS)?.let {
            if(it.isNotEmpty()) {
                SharedPrefsManager.putString("snapshotPixels_config", it)
            }
        }

        //App log上传配置
        getString(properties, REMOTE_APP_LOG)?.let {
            if(it.isNotEmpty()) {
                SharedPrefsManager.putString(REMOTE_APP_LOG, it)
                LogUtils.d(TAG,"$REMOTE_APP_LOG : " + SharedPrefsManager.getString(REMOTE_APP_LOG, "0"))
            }
        }

        // 通用远程功能配置
        RemoteFeatureConfigManager.updateConfig(properties)

        // 直播参数远程下发
        LiveConfigProvider.updateFromProperties(properties)

        // 着色器滤镜 key 下发
        ShaderFilterConfigProvider.updateFromProperties(properties)
    }

    /**
     * Accepts only String values that hold an integer; a non-String value or unparsable text is
     * caught and yields null.
     */
    private fun getInt(properties: Map<String, Any>?, key: String): Int? {
        return try {
            return properties?.get(key)?.let {
                (it as String).toInt()
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike getInt, this cast is not caught, so a non-String value throws ClassCastException out
     * of updateProperties before its remaining steps run.
     */
    private fun getString(properties: Map<String, Any>?, key: String): String? {
        return properties?.get(key)?.let {
            it as String
        }
    }

    private fun processMultiCamera(map: Map<String, Any>?) {
        // When the device lacks new four-picture support, neither the switch nor the RAM threshold
        // is written.
        if (!ControlFunctionsHelp.supportNewFourPics()) {
            return
        }

        // 多屏播放开关
        SharedPrefsManager.putString(MULTI_SCREEN_SWITCH,
            getString(map, MULTI_CAMERA_PLAYER) ?: "1")

        // 多屏播放支持的最低RAM配置
        getString(map, "lowestRamForMultiCamera")?.let {
            // An empty value returns from processMultiCamera itself and leaves the stored
            // threshold unchanged.
            if (it.isEmpty()) {
                return@processMultiCamera
            }

            // The value must be a JSON object, and malformed text or a non-object throws out of
            // updateProperties. For {"android":"4.0"} the string "4.0" is stored; an object
            // without that key stores "6.0".
            val jsonObj = JsonParser.parseString(it).asJsonObject
            if (jsonObj.has("android")) {
                val android = jsonObj.get("android").asString
                LogUtils.i(TAG, "lowestRamForMultiCamera${android}")
                SharedPrefsManager.putString("lowestRamForMultiCamera", android)
            } else {
                SharedPrefsManager.putString("lowestRamForMultiCamera", "6.0")
            }
        }
    }

    fun isUserInForbiddenLogout(): Boolean {
        // Matching is a substring test on the whole stored text: with "111,222" stored, a phone of
        // "22" also counts as forbidden.
        SharedPrefsManager.getString(PROPERTY_FORBIDDEN_LOGOUT, "")!!.let {
            if(it.isNotEmpty()) {
                val phone = AccountManager.getPhone()
                return it.contains(phone)
            }
        }

        return false
    }

    private const val TAG = "AppPropertiesManager"
    
    //视频播放时长
    const val PROPERTY_VIDEO_PLAY_DURATION = "videoPlayDuration"
    
    //直播中断原因配置项
    const val PROPERTY_INTERRUPTION_CONFIG = "interruptionConfig"
    const val LIVE_INTERRUPTION_TIME = "live_interrupt_time"

    // 多屏播放是否开放
    const val MULTI_SCREEN_SWITCH = "multiscreenSwitch"
    const val MULTI_CAMERA_PLAYER = "multiCameraPlayer"

    const val DEV_CONF_NET_WIFI_VERSION = "devConfNet_wifi_version"
    const val DEV_CONF_NET_BLE_VERSION = "devConfNet_ble_version"

    //截图像素配置
    const val SNAPSHOT_PIXELS = "snapshotPixels"

    //封禁账号配置
    const val PROPERTY_FORBIDDEN_LOGOUT = "forbiddenLogout"

    //App log上传配置
    const val REMOTE_APP_LOG = "remoteAppLog"
}
