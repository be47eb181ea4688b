/*
 * Declares the live-view operations for a single device: audio monitoring and volume, wipers and
 * PTZ movement, SD card, stream-quality and bit-rate queries, snapshots, recording, video calls,
 * optical zoom, an exposure check, image filters and intercom. Most results come back through
 * listener arguments; only voiceMonitor, stopVoiceMonitor and stopScreenRecord return a Boolean,
 * and screenshot returns a MYScreenShotEnum. The default values written here apply to every
 * implementation, because Kotlin overrides inherit defaults and may not redeclare them; for
 * example, callers of openFullRangeFilter get 1920 by 1080 unless they pass a size.
 */
package com.belvirex.androidmysdk.live.iface

import androidx.appcompat.app.AppCompatActivity
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYBitRateListener
import com.belvirex.androidmysdk.live.listener.MYBooleanResultListener
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener
import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoCallListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYSDCardStateListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener

/**
 * 直播操作Service
 */
interface LiveOptionServiceInterface {

    ///设备管理

    /**
     * 初始化监听
     */
    fun initVoiceMonitor(
        activity: AppCompatActivity, deviceInfo: MYDeviceInfo,
        listener: MYVoiceMonitorListener
    )

    /**
     * Both volume and volumeEnum are plain Ints, so their ranges or allowed values are not
     * enforced by the type. The outcome goes to volumeListener, which must be non-null even though
     * device may be null.
     */
    fun setDeviceVolume(
        device: MYDeviceInfo?, volume: Int, volumeEnum: Int, volumeListener: SetVolumeListener
    )

    /**
     * Reads the device volume asynchronously and reports it only through the non-null
     * GetVolumeListener; it is the read counterpart of setDeviceVolume.
     */
    fun getDeviceVolume(device: MYDeviceInfo?, volumeListener: GetVolumeListener)

    /**
     * 打开或关闭监听
     */
    fun voiceMonitor(device: MYDeviceInfo, isMute: Boolean = false): Boolean

    //暂停监听
    fun stopVoiceMonitor(
        device: MYDeviceInfo, isMute: Boolean = false
    ): Boolean

    /**
     * 开关雨刷
     */
    fun openWipers(device: MYDeviceInfo?, operFlag: Int, callback: MYBooleanResultListener)

    ///设备控制

    /**
     * 云台相关可见光
     */
    fun ptzControl(
        device: MYDeviceInfo?, ptzControlEnum: MYPtzControlEnum, ptzFlip: Boolean = false,
        isMultiBall: Boolean = false, multiBallPosition: Int = 0
    )

    /**
     * 云台相关(停止操作)
     */
    fun ptzControlStop(device: MYDeviceInfo?, isMultiBall: Boolean = false, multiBallPosition: Int = 0)

    /**
     * 设置云台是否支持水平/垂直旋转
     */
    fun setSupportPTZRotationInfo(
        device: MYDeviceInfo?, supportPTZRotation: Boolean, rotationIsUpDown: Boolean,
        callback: MYPtzPositionListener?
    )

    /**
     * Has neither a return value nor a callback, so the caller cannot learn from this call whether
     * the command took effect; bEnable chooses between enabling and disabling.
     */
    fun cmdStartSpeak(deviceInfo: MYDeviceInfo?, bEnable: Boolean)

    /**
     * The result is delivered only to SupportEventIncrementListener; because both arguments are
     * nullable, a caller may pass null for either, and how a null is handled is up to the
     * implementation.
     */
    fun getSupportEventIncrement(
        device: MYDeviceInfo?, supportIncrementListener: SupportEventIncrementListener?
    )

    /**
     * 获取设备的SD卡状态
     * @param callback 回调
     */
    fun getSDCardStatus(device: MYDeviceInfo?, callback: MYSDCardStateListener?)

    /**
     * 获取视频清晰度
     * @param  deviceInfo     设备
     * @param callback 回调
     */
    fun getVideoDefinition(deviceInfo: MYDeviceInfo, callback: MYGetVideoDefinitionListener)

    /**
     * 设置清晰度
     * @param deviceInfo        设备
     * @param videoStreamType   清晰度值
     * @param callback          回调
     */
    fun setVideoDefinition(
        deviceInfo: MYDeviceInfo, videoStreamType: MYVideoDefinitionEnum,
        callback: MYSetVideoDefinitionListener?
    )

    /**
     * 获取设备的SD卡信息
     * @param callback 回调
     */
    fun getSDCardInfo(device: MYDeviceInfo?, callback: MYGetSDCardInfoListener?)

    /**
     * 获取连接设备的码率
     * @param listener 回调接口
     */
     fun setBitRateListener(
        device: MYDeviceInfo?,
        listener: MYBitRateListener
    )

    /**
     * 截图
     * @param device     设备
     * @param channel    通道号
     * @param snapshotPath  截图的路径
     * @param isOriginal  是否是原画
     */
    fun screenshot(
        device: MYDeviceInfo,
        channel: Int,
        snapshotPath: String,
        isOriginal: Boolean = false
    ): MYScreenShotEnum

    /**
     * 截图
     * @param deviceInfo    设备
     * @param snapshotData  截图的数据
     * @param isOriginal    是否是原画
     * @param listener      回调
     */
    fun screenshotAsync(
        deviceInfo: MYDeviceInfo, snapshotData: SnapshotData,
        isOriginal: Boolean = false, listener: MYScreenshotListener
    )

    /**
     * 录屏
     * @param device     设备
     * @param channel    通道号
     * @param saveDir    录像保存的目录
     * @param isOriginal 是否保存原画
     * @param callback   录像回调
     */
    fun screenRecord(
        device: MYDeviceInfo,
        channel: Int,
        saveDir: String,
        isOriginal: Boolean = true,
        callback: MYScreenRecordListener? = null
    )

    /**
     * 停止录制
     * @param  deviceInfo            设备
     * @param  channel               通道号
     */
    fun stopScreenRecord(deviceInfo: MYDeviceInfo, channel: Int): Boolean

    ///视频通话
    /**
     * 初始化视频通话
     * @param device  设备
     * @param users   用户信息
     * @param msg    推送消息
     * @param mode    通话模式
     */
    fun setVideoCallInfo(
        device: MYDeviceInfo, users: String, mode: Int,
        msg: String
    )

    /**
     * setVideoCallInfo, setVideoCallStart and setVideoCallStop take no callback, so among the
     * video-call methods declared here, this listener is the only channel for call results.
     * Passing null is allowed by the signature.
     */
    fun setVideoCallListener(device: MYDeviceInfo?, callback: MYGetVideoCallListener?)

    /**
     * 开始视频通话
     */
    fun setVideoCallStart(device: MYDeviceInfo?)

    /**
     * 停止视频通话
     */
    fun setVideoCallStop(device: MYDeviceInfo?)

    /**
     * The parameter name CameraState starts with a capital letter and must be written exactly that
     * way in named-argument calls; the state is a plain Int with no range enforced by the type.
     */
    fun setAppCameraState(deviceInfo: MYDeviceInfo, CameraState: Int)

    /**
     * Operator and signal information arrives asynchronously through the listener; both the device
     * and the listener are nullable, so the signature permits a call whose result no one receives.
     */
    fun getOperatorsAndSignals(
        deviceInfo: MYDeviceInfo?,
        listener: MYGetOperatorsAndSignalsListener?
    )

    /**
     * 获取光学变焦
     */
    fun getOpticalZoom(deviceInfo: MYDeviceInfo?, mYIntegerResultListener: MYIntegerResultListener)

    /**
     * 设置光学变焦
     */
    fun setOpticalZoom(
        deviceInfo: MYDeviceInfo?, optZoomVal: Int = 1,
        mYIntegerResultListener: MYIntegerResultListener
    )

    /**
     * 是否过曝光
     */
    fun checkIfOverexposure(deviceInfo: MYDeviceInfo?, mYIntegerResultListener: MYIntegerResultListener?)

    /**
     * 打开滤镜
     */
    fun openFilter(deviceInfo: MYDeviceInfo, channel: Int, filter: String)

    /**
     * 关闭滤镜
     */
    fun closeFilter(deviceInfo: MYDeviceInfo, channel: Int)

    /**
     * GPU滤镜 打开滤镜
     */
    fun openFullRangeFilter(
        deviceInfo: MYDeviceInfo,
        channel: Int,
        lightMask: Float = 1.2f,
        lowLightMask: Float = 1.1f,
        extLightMask: Float = 0f,
        width: Int = 1920,
        height: Int = 1080
    )

    /**
     * 关闭滤镜
     */
    fun closeFullRangeFilter(deviceInfo: MYDeviceInfo, channel: Int)

    /**
     * 开启透雾
     */
    fun enableMonitorSharpenFilter(
        deviceInfo: MYDeviceInfo, channel: Int, width: Int,
        height: Int
    )

    /**
     * 关闭透雾
     */
    fun disableMonitorSharpenFilter(
        deviceInfo: MYDeviceInfo, channel: Int, width: Int,
        height: Int
    )

    /**
     * 开始对讲
     *
     * @param deviceInfo   设备
     * @param isTalk       是否对讲
     * @param callback     回调接口
     */
    fun intercom(
        deviceInfo: MYDeviceInfo,
        isTalk: Boolean,
        callback: MYIntercomListener? = null
    )

    /**
     * 停止对讲
     */
    fun stopIntercom(deviceInfo: MYDeviceInfo)
}
