package com.belvirex.androidmysdk.live.iface

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.listener.FourCameraEventListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor

/**
 * 多摄服务接口
 */
interface FourCameraServiceInterface {
    ///状态管理

    /** 开始播放 */
    fun startPlay(deviceInfo: MYDeviceInfo?, playerOption: MYPlayOption? = null)

    /** 恢复播放 */
    fun resumePlay(deviceInfo: MYDeviceInfo?)
    /**
     * Same as the single-argument resumePlay, with a StartShowOption. That overload takes no
     * option and has no default, so callers must pick one of the two explicitly.
     */
    fun resumePlay(deviceInfo: MYDeviceInfo?, startShowOption: StartShowOption)

    /** 暂停播放 */
    fun pausePlay(deviceInfo: MYDeviceInfo?)

    /** 停止播放 */
    fun stopPlay(deviceInfo: MYDeviceInfo?)

    /**
     * 设置多摄解码器
     *
     * @param videoMonitor 解码器列表
     */
    fun setFourMonitors(videoMonitor: List<MYVideoMonitor>?)

    ///设备管理

    /** 设置多摄主设备 */
    fun setOriginDevice(deviceInfo: MYDeviceInfo?)

    /** 添加多摄设备 */
    fun addDevice(deviceInfo: MYDeviceInfo?): Boolean

    /** 移除指定多摄设备 */
    fun removeDevice(deviceInfo: MYDeviceInfo?)

    /** 获取多摄设备列表 */
    fun getDeviceList(): List<MYDeviceInfo>

    /**
     * 获取设备绑定的解码器
     * @param deviceInfo
     */
    fun getDeviceMonitor(deviceInfo: MYDeviceInfo): List<MYVideoMonitor>?

    /**
     * 根据解码器获取绑定设备
     * @param monitor
     */
    fun getMonitorInfo(monitor: MYVideoMonitor?): MYDeviceInfo?

    /**
     * 根据解码器获取通道号
     * @param monitor
     */
    fun getMonitorChannel(monitor: MYVideoMonitor?): Int?

    /** 是否开启声音
     * @param isOpen 是否开启声音
     * */
    fun openDeviceSound(deviceInfo: MYDeviceInfo, isOpen: Boolean): Boolean

    ///设备控制

    /**
     * 云台相关可见光
     */
    fun ptzControl(
        deviceInfo: MYDeviceInfo,
        controlEnum: MYPtzControlEnum,
        ptzFlip: Boolean,
        isMultiBall: Boolean,
        multiBallPosition: Int
    )

    /**
     * 云台相关(停止操作)
     */
    fun ptzControlStop(deviceInfo: MYDeviceInfo, isMultiBall: Boolean, multiBallPosition: Int)

    /**
     * 设置云台是否支持水平/垂直旋转
     */
    fun setSupportPTZRotationInfo(
        deviceInfo: MYDeviceInfo,
        supportPTZRotation: Boolean,
        rotationIsUpDown: Boolean
    )

    /**
     * 截图
     * @param deviceInfo             设备
     * @param mYSnapshotParams       截图的数据
     * @param isOriginal             是否是原画
     * @param listener               回调
     */
    fun screenshotAsync(
        deviceInfo: MYDeviceInfo,
        mYSnapshotParams: SnapshotData,
        isOriginal: Boolean,
        listener: MYScreenshotListener
    )

    /**
     * 录屏
     * @param device                      设备
     * @param channel                     通道号
     * @param saveDir                     录像保存的目录
     * @param isOriginal                  是否保存原画
     * @param callback                    录像回调
     */
    fun screenRecord(
        device: MYDeviceInfo, channel: Int, saveDir: String,
        isOriginal: Boolean, callback: MYScreenRecordListener?
    )

    /**
     * 停止录屏
     * @param  deviceInfo            设备
     * @param  channel               通道号
     */
    fun stopScreenRecord(deviceInfo: MYDeviceInfo, channel: Int): Boolean

    /**
     * 获取视频清晰度
     * @param  deviceInfo             设备
     * @param  callback               回调
     */
    fun getVideoDefinition(deviceInfo: MYDeviceInfo, callback: MYGetVideoDefinitionListener?)

    /**
     * 设置清晰度
     * @param deviceInfo                         设备
     * @param videoDefinitionEnum                清晰度值
     * @param callback                           回调
     */
    fun setVideoDefinition(
        deviceInfo: MYDeviceInfo,
        videoDefinitionEnum: MYVideoDefinitionEnum,
        callback: MYSetVideoDefinitionListener?
    )

    /** 打开滤镜 */
    fun openFilter(deviceInfo: MYDeviceInfo?, channel: Int, filter: String)

    /** 关闭滤镜 */
    fun closeFilter(deviceInfo: MYDeviceInfo?, channel: Int)

    /**
     * 打开GPU滤镜
     * @param channel            通道号
     * @param lightMask          画面亮度系数
     * @param lowLightMask       暗部亮度系数
     * @param extLightMask       左右两边的亮度系数
     * @param width              输出画面的宽度
     * @param height             输出画面的高度
     */
    fun openFullRangeFilter(
        deviceInfo: MYDeviceInfo?,
        channel: Int,
        lightMask: Float = 1.2f,
        lowLightMask: Float = 1.1f,
        extLightMask: Float = 0f,
        width: Int = 0,
        height: Int = 0
    )

    /**
     * 关闭GPU滤镜
     */
    fun closeFullRangeFilter(deviceInfo: MYDeviceInfo?, channel: Int)

    /**
     * 开启透雾
     */
    fun enableMonitorSharpenFilter(
        deviceInfo: MYDeviceInfo?,
        channel: Int,
        width: Int,
        height: Int
    )

    /**
     * 关闭透雾
     */
    fun disableMonitorSharpenFilter(
        deviceInfo: MYDeviceInfo?,
        channel: Int,
        width: Int,
        height: Int
    )

    /**
     * 对讲
     *
     * @param deviceInfo   设备
     * @param isTalk       是否对讲
     * @param isMuted      是否静音
     * @param callback     回调接口
     */
    fun intercom(
        deviceInfo: MYDeviceInfo,
        isTalk: Boolean,
        isMuted: Boolean,
        callback: MYIntercomListener?
    )

    /**
     * 暂停播放多摄设备
     */
    fun pauseAll()

    /**
     * 停止播放多摄设备
     */
    fun stopAll()

    /**
     * 播放多摄设备
     */
    fun startPlayAll()

    /**
     * 释放多摄设备
     */
    fun destroy()

    /**
     * Takes a non-null listener. The setter takes no device, so a single listener covers the whole
     * multi-camera service rather than one device.
     */
    fun setFourCameraEventListener(fourCameraEventListener: FourCameraEventListener)
}
