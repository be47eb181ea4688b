/*
 * Maps raw device attributes from a backend record (lens type codes, sleep type strings, solution
 * and P2P type, region names, cluster ids) onto SDK enums and connection values. The functions
 * keep no state and do not depend on each other, except getBelvirexDeviceType, which combines the
 * lens-type predicates in a fixed precedence, and getMqttUrl, which asks the MQTT service first
 * before falling back. Unknown or null inputs resolve to defaults rather than failing.
 */
package com.belvirex.androidmysdk.util

import android.text.TextUtils
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYWakeUpStrategyEnum
import com.tutk.IOTC.TUTKRegion

object DeviceInfoUtils {

    /**
     * The string codes match the cases in getWakeUpStrategy. LEGACY ("-1") has no case there, so
     * it lands in the default branch.
     */
    object SleepType {
        const val LEGACY: String = "-1"
        const val NONE: String = "0"
        const val TUTK: String = "1"
        const val RTC: String = "2"
        const val TUTK_AND_RTC: String = "3"
    }

    /**
     * 设备唤醒策略
     */
    @JvmStatic
    fun getWakeUpStrategy(sleep_type: String? = null): MYWakeUpStrategyEnum {
        var wakeUpStrategy: MYWakeUpStrategyEnum
        // Null, "-1" and any unlisted value all fall through to TUTK_ONLY, so a device with no
        // sleep type still gets TUTK wake-up.
        wakeUpStrategy = when (sleep_type) {
            "0" -> MYWakeUpStrategyEnum.NONE
            "1" -> MYWakeUpStrategyEnum.TUTK_ONLY
            "2" -> MYWakeUpStrategyEnum.RTC_ONLY
            "3" -> MYWakeUpStrategyEnum.TUTK_AND_RTC
            else -> MYWakeUpStrategyEnum.TUTK_ONLY
        }

        return wakeUpStrategy
    }


    /**
     * 门锁
     */
    fun doorLock(binocular_lens_type: Int?): Boolean {
        // The comparisons accept a nullable Int, so a null code just yields false and never
        // throws.
        return (binocular_lens_type == 16 || binocular_lens_type == 21)
    }

    /**
     * 第四代云台
     */
    fun fourthCamera(binocular_lens_type: Int?): Boolean {
        return binocular_lens_type == 23
    }

    /**
     * 真3代摄像机
     */
    fun realTreeCamera(binocular_lens_type: Int?): Boolean {
        // Every code here also appears in binocularLensType, which getBelvirexDeviceType checks
        // first, so this predicate only decides among binocular devices there.
        return (binocular_lens_type == 9 || binocular_lens_type == 10 || binocular_lens_type == 20 || binocular_lens_type == 22)
    }

    /**
     * 双目设备类型
     */
    @JvmStatic
    @JvmName("binocularLensType")
    fun binocularLensType(binocular_lens_type: Int?): Boolean {
        // This is the gate for the binocular branch of getBelvirexDeviceType. Codes 16 and 21
        // (door lock) and 2 are not in it, so they reach the later branches.
        return (binocular_lens_type == 1
                || binocular_lens_type == 5
                || binocular_lens_type == 6
                || binocular_lens_type == 9
                || binocular_lens_type == 11
                || binocular_lens_type == 10
                || binocular_lens_type == 12
                || binocular_lens_type == 18
                || binocular_lens_type == 20
                || binocular_lens_type == 22
                || binocular_lens_type == 23) //第四代云台
    }

    /**
     * 获取设备类型
     */
    fun getBelvirexDeviceType(binocular_lens_type: Int?, support_ptz_control: Boolean): MYDeviceTypeEnum {
        var deviceType: MYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_SINGLE
        // The order of checks matters. For example, 23 gives CAMERA_FOURTH, and 9 gives
        // CAMERA_REAL_THIRD whatever the PTZ flag. Code 1 gives CAMERA_THIRD with
        // support_ptz_control true and CAMERA_DOUBLE with it false.
        if (binocularLensType(binocular_lens_type)) {
            if (fourthCamera(binocular_lens_type)) {
                // 第四代云台类型
                deviceType = MYDeviceTypeEnum.CAMERA_FOURTH
            } else if (realTreeCamera(binocular_lens_type)) {
                deviceType = MYDeviceTypeEnum.CAMERA_REAL_THIRD
            } else if (support_ptz_control)
            // 第三代摄像机
                deviceType = MYDeviceTypeEnum.CAMERA_THIRD else
            // 普通双目摄像机
                deviceType = MYDeviceTypeEnum.CAMERA_DOUBLE
        } else if (doorLock(binocular_lens_type)) {
            deviceType = MYDeviceTypeEnum.CAMERA_DOOR_LOCK
        } else if (binocular_lens_type == 2) {
            deviceType = MYDeviceTypeEnum.CAMERA_LING
        }
        // Null or unlisted codes, such as 3, keep the CAMERA_SINGLE default.
        return deviceType
    }

    fun getDeviceProgram(solution: String?, p2p_type: Int?): MYDeviceProgramEnum {
        // solution 为 ALILV 时使用阿里通道；否则 p2p_type 为 1 时使用 rtc 通道，其余使用 TUTK 通道
        var p2pType = MYDeviceProgramEnum.PROGRAM_TUTK
        if (solution == "ALILV") {
            p2pType = MYDeviceProgramEnum.PROGRAM_ALI
        } else {
            if (p2p_type == 1) {
                p2pType = MYDeviceProgramEnum.PROGRAM_RTC
            }
        }
        return p2pType
    }

    fun getRegion(region: String?): TUTKRegion {
        var tutkRegion = TUTKRegion.REGION_CN
        // Null, empty and unknown names fall back to REGION_CN. Matching is case-sensitive, so
        // "cn" also gives REGION_CN via the default.
        if (!TextUtils.isEmpty(region)) {
            when (region) {
                "CN" -> tutkRegion = TUTKRegion.REGION_CN
                "ASIA" -> tutkRegion = TUTKRegion.REGION_ASIA
                "EU" -> tutkRegion = TUTKRegion.REGION_EU
                "US" -> tutkRegion = TUTKRegion.REGION_US
            }
        }
        return tutkRegion
    }

    fun getRecordPath(): String = ""

    fun getMqttUrl(mongo_cluster_id: String?, mongo_mqtt_url: String?): String? {
        // The service lookup by cluster id takes priority. The supplied URL is used only when the
        // lookup returns null or empty, and the result is still null if both are.
        var mqttUrl = LiveServiceFactory.mqttService().getMqttUrlByMongoClusterId(mongo_cluster_id)
        if (TextUtils.isEmpty(mqttUrl)) {
            mqttUrl = mongo_mqtt_url
        }
        return mqttUrl
    }
}
