/*
 * Sends each setting command over P2P by passing the stored device, followed by the caller's
 * arguments in order, to one SettingP2pHelper method, with the listener passed along. The only
 * state is deviceInfo. doInitDeviceSetting replaces it, and nothing here clears it, so commands go
 * to the last device set until another one is set. Most methods hand the helper a device that may
 * be null. The volume read and setTimeZone instead return at once when no device is set, calling
 * neither the helper nor the listener.
 */
package com.belvirex.androidmysdk.setting.impl

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import com.belvirex.androidmysdk.live.listener.MYSettingListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.GetAutoTrackSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionTypeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDeviceInfoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetNetworkIntoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetPirResultListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordModeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordQualityListener
import com.belvirex.androidmysdk.setting.bean.detection.GetWifiSSIDListener
import com.belvirex.androidmysdk.setting.bean.detection.SetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessListener
import com.belvirex.androidmysdk.setting.bean.motionType.SetMotionTypeListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean
import com.belvirex.androidmysdk.setting.bean.sdCapacity.GetSdCapacityListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.SdCardFormatListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.bean.setting.hdr.SetWdrModeListener
import com.belvirex.androidmysdk.setting.bean.strategy.BaseSettingStrategy
import com.belvirex.androidmysdk.setting.bean.timeZone.SetTimeZoneListener
import com.belvirex.androidmysdk.setting.help.SettingP2pHelper

/**
 * P2P setting strategy: each command goes to the device as a P2P io-control through
 * SettingP2pHelper, for the device last given to initDeviceSetting. Before that, deviceInfo is null
 * and the helper sends nothing.
 */
object SettingP2pImpl : BaseSettingStrategy() {

    /**
     * Null until the first doInitDeviceSetting. Every command below reads it at the moment it is
     * called, so a command issued after a device switch goes to the new device.
     */
    private var deviceInfo: MYDeviceInfo? = null

    override val strategyName: String
        get() = "P2P"

    override fun doInitDeviceSetting(deviceInfo: MYDeviceInfo) {
        // Qualified with the object name because the parameter has the same name.
        SettingP2pImpl.deviceInfo = deviceInfo
    }

    /**
     * From here on, each override calls exactly one helper method, with deviceInfo added as its
     * first argument.
     */
    override fun commandGetAutoTrackSwitch(listener: GetAutoTrackSwitchListener?) {
        SettingP2pHelper.getAutoTrackSwitch(deviceInfo, listener)
    }

    override fun commandGetBuzzerStatus(listener: GetBuzzerStatusListener?) {
        SettingP2pHelper.getBuzzerStatus(deviceInfo, listener)
    }

    override fun commandGetDetectionArea(type: DetectionTypeEnum, listener: GetDetectionAreaListener?) {
        SettingP2pHelper.getDetectionArea(deviceInfo, type, listener)
    }

    override fun commandGetDetectionSwitch(type: DetectionTypeEnum, listener: GetDetectionSwitchListener?) {
        SettingP2pHelper.getDetectionSwitch(deviceInfo, type, listener)
    }

    override fun commandGetDetectionType(listener: GetDetectionTypeListener?) {
        SettingP2pHelper.getDetectionType(deviceInfo, listener)
    }

    override fun commandGetDeviceInfo(listener: GetDeviceInfoListener?) {
        SettingP2pHelper.getDeviceInfo(deviceInfo, listener)
    }

    override fun commandGetDeviceVolume(listener: GetVolumeListener?) {
        // The elvis return stops here when no device is set. The helper is not called and the
        // listener gets no answer at all, unlike the calls that pass a null device on.
        SettingP2pHelper.getDeviceVolume(deviceInfo ?: return, listener)
    }

    override fun commandGetLedStatus(listener: LedStatusListener?) {
        SettingP2pHelper.getLedStatus(deviceInfo, listener)
    }

    override fun commandGetNetworkInfo(listener: GetNetworkIntoListener?) {
        // Goes to the helper's getNetworkStatus.
        SettingP2pHelper.getNetworkStatus(deviceInfo, listener)
    }

    override fun commandGetPirSetting(listener: GetPirResultListener?) {
        // Goes to the helper's getDevicePirSetting.
        SettingP2pHelper.getDevicePirSetting(deviceInfo, listener)
    }

    override fun commandGetSdCardRecordMode(listener: GetRecordModeListener?) {
        SettingP2pHelper.getSdCardRecordMode(deviceInfo, listener)
    }

    override fun commandGetSdCardRecordQuality(listener: GetRecordQualityListener?) {
        SettingP2pHelper.getSdCardRecordQuality(deviceInfo, listener)
    }

    override fun commandGetTimeZone(listener: MYGetTimeZoneListener?) {
        // Goes to the helper's getOldDeviceTimeZone, not to a method named like this one.
        SettingP2pHelper.getOldDeviceTimeZone(deviceInfo, listener)
    }

    override fun commandGetWifiSSID(listener: GetWifiSSIDListener?) {
        SettingP2pHelper.getWifiSSID(deviceInfo, listener)
    }

    override fun commandSyncPoneTimeToDevice(listener: MYSettingListener?) {
        // Goes to the helper's syncPhoneTime2Device.
        SettingP2pHelper.syncPhoneTime2Device(deviceInfo, listener)
    }

    override fun getFlipMirror(listener: FlipMirrorListener?) {
        SettingP2pHelper.getFlipMirror(deviceInfo, listener)
    }

    override fun getSDCapacity(listener: GetSdCapacityListener?) {
        SettingP2pHelper.getSDCapacity(deviceInfo, listener)
    }

    override fun sendSDCardFormat(listener: SdCardFormatListener?) {
        // No confirmation or state check is made here before the request goes out.
        SettingP2pHelper.sendSDCardFormat(deviceInfo, listener)
    }

    override fun setAutoTrack(mode: Int, listener: AutoTrackListener?) {
        // The mode goes to setAutoTrackWithValue as given; its range is not checked here.
        SettingP2pHelper.setAutoTrackWithValue(deviceInfo, mode, listener)
    }

    override fun setBuzzerStatus(openState: Int, listener: SetBuzzerStatusListener?) {
        // openState is passed on as given, with no range check here.
        SettingP2pHelper.setBuzzerStatus(deviceInfo, openState, listener)
    }

    override fun setDetectType(mode: Int, listener: SetMotionTypeListener?) {
        // The mode goes to the helper unchanged; this strategy does not check its value.
        SettingP2pHelper.setDetectType(deviceInfo, mode, listener)
    }

    override fun setDetectionArea(
        subDataBytesPrefix: ByteArray?,
        subDataBytes: ByteArray?,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionAreaListener?
    ) {
        // Both byte arrays, either of which may be null, go to the helper as given, together with
        // the detection type.
        SettingP2pHelper.setDetectionArea(deviceInfo, subDataBytesPrefix, subDataBytes, detectionTypeEnum, listener)
    }

    override fun setDetectionSensitivity(row: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSensitivityListener?) {
        // row is passed on as the sensitivity value, with no range check here.
        SettingP2pHelper.setDetectionSensitivity(deviceInfo, row, detectionTypeEnum, listener)
    }

    override fun setDetectionSwitch(state: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSwitchListener?) {
        // state goes to the helper unchanged, together with the detection type it applies to.
        SettingP2pHelper.setDetectionSwitch(deviceInfo, state, detectionTypeEnum, listener)
    }

    /** The P2P request carries the mode code alone; [on] is not part of it. */
    override fun setFlipMirror(flipMirrorEnum: FlipMirrorEnum, on: Boolean?, listener: FlipMirrorListener?) {
        SettingP2pHelper.setFlipMirror(deviceInfo, flipMirrorEnum, listener)
    }

    override fun setLedStatus(mode: Int, listener: LedStatusListener?) {
        // Goes to setLedStatusWithValue with mode unchanged.
        SettingP2pHelper.setLedStatusWithValue(deviceInfo, mode, listener)
    }

    override fun setLightBrightness(selectValue: Int, bright: Int, value: Int, listener: SetLightBrightnessListener?) {
        // The three ints keep their order: selectValue, bright, value.
        SettingP2pHelper.setLightBrightness(deviceInfo, selectValue, bright, value, listener)
    }

    override fun setRecParameterExt(setRecTimeBean: SetRecTimeBean, listener: RecTimeListener?) {
        // The bean is passed whole; nothing in it is read or changed here.
        SettingP2pHelper.setRecParameterExt(deviceInfo, setRecTimeBean, listener)
    }

    override fun setRecStream(value: Int, listener: RecStreamListener?) {
        // value is passed on as given; no range check is made here.
        SettingP2pHelper.setRecStream(deviceInfo, value, listener)
    }

    override fun setTimeZone(timeZoneValue: String, listener: SetTimeZoneListener?) {
        // Same guard as the volume read: with no device set, nothing is sent and the listener is
        // never called.
        SettingP2pHelper.setTimeZone(deviceInfo ?: return, timeZoneValue, listener)
    }

    override fun setWdrModeSwitch(state: Int, listener: SetWdrModeListener?) {
        // state is passed on to the helper as given.
        SettingP2pHelper.setWdrModeSwitch(deviceInfo, state, listener)
    }
}
