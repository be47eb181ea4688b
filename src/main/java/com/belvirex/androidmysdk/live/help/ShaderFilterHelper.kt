/*
 * Applies a contrast, saturation and sharpen filter to a live channel through one shared
 * TUTKLiveOptionHelper. The three public entry points differ only in the sharpness and size they
 * pass: on monitor ready both sharpness and size are 0, disableSharpen passes 0 with the given
 * size, and enableSharpen uses the model's configured unsharp value. applyFilter resolves the
 * model's config and stops silently when there is none. shouldApplyFilter then refuses when
 * TecnoUtils.isTecnoPhone() is true or the model is in the shield list.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.TUTKConstant
import com.belvirex.androidmysdk.live.config.ShaderFilterConfigProvider
import com.belvirex.androidmysdk.util.TecnoUtils
import com.belvirex.sdk.logger.LogUtils

object ShaderFilterHelper {

    private const val TAG = "ShaderFilterHelper"
    /**
     * Built once on first use with fixed lambdas, so it holds no per-device state from this
     * helper.
     */
    private val tutkLiveOptionHelper by lazy {
        TUTKLiveOptionHelper(
            { 0 },
            { null },
            { LiveAudioRouteHelper({ null }, { 0 }) }
        )
    }

    /**
     * 按配置应用滤镜，sharpness=0 表示关闭锐化。
     */
    private fun applyFilter(
        deviceId: String,
        channel: Int,
        deviceModel: String,
        sharpness: Float,
        width: Int,
        height: Int
    ) {
        // The config is resolved before the phone and model checks, so a model with no config
        // returns without any log line.
        val config = ShaderFilterConfigProvider.resolve(deviceModel) ?: return
        if (!shouldApplyFilter(deviceModel)) return
        LogUtils.d(
            TAG,
            "applyFilter deviceId=$deviceId channel=$channel" +
                " contrast=${config.contrast} saturation=${config.saturation}" +
                " unsharp=$sharpness width=$width height=$height"
        )
        tutkLiveOptionHelper.openFullRangeFilter(
            deviceId,
            channel,
            config.contrast,
            config.saturation,
            sharpness,
            width,
            height
        )
    }

    /**
     * 画面就绪时应用滤镜，不开启锐化
     */
    @JvmStatic
    fun applyOnMonitorReady(deviceId: String, channel: Int, deviceModel: String) {
        applyFilter(deviceId, channel, deviceModel, 0f, 0, 0)
    }

    /**
     * 关闭锐化，保留基础滤镜
     */
    @JvmStatic
    fun disableSharpen(deviceId: String, channel: Int, deviceModel: String, width: Int, height: Int) {
        applyFilter(deviceId, channel, deviceModel, 0f, width, height)
    }

    /**
     * 按配置开启锐化
     */
    @JvmStatic
    fun enableSharpen(deviceId: String, channel: Int, deviceModel: String, width: Int, height: Int) {
        val config = ShaderFilterConfigProvider.resolve(deviceModel)
        // With no config, sharpness falls back to 0, but applyFilter then returns early anyway
        // because resolve gives null again.
        val sharpness = config?.unsharp ?: 0f
        applyFilter(deviceId, channel, deviceModel, sharpness, width, height)
    }

    /**
     * Exact string comparison against five model constants; any other spelling of a model counts
     * as not shielded.
     */
    private fun isShieldDevice(deviceModel: String): Boolean =
        deviceModel == TUTKConstant.DEVICE_TYPE_JA_W2XG ||
            deviceModel == TUTKConstant.DEVICE_TYPE_JA_W6XG ||
            deviceModel == TUTKConstant.DEVICE_TYPE_JA_B15 ||
            deviceModel == TUTKConstant.DEVICE_TYPE_JA_B14 ||
            deviceModel == TUTKConstant.DEVICE_TYPE_JA_B1H

    /**
     * The phone check runs first, so on such phones the model is never checked or logged.
     */
    private fun shouldApplyFilter(deviceModel: String): Boolean {
        if (TecnoUtils.isTecnoPhone()) {
            LogUtils.w(TAG, "传音手机不开启滤镜")
            return false
        }
        if (isShieldDevice(deviceModel)) {
            LogUtils.i(TAG, "特定机型不开启滤镜, deviceModel=$deviceModel")
            return false
        }
        return true
    }
}
