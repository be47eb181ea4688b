package com.belvirex.androidmysdk.live.iface

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYBitRateListener
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener
import com.belvirex.androidmysdk.live.listener.MYBooleanResultListener
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoCallListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYSDCardStateListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor

/**
 *通用相关
 */
interface PlayerServiceInterface {
    /**
     * 批量绑定 textureView
     * @param views List<MYVideoMonitor>
     * @param lifecycleOwner LifecycleOwner?
     * @param listener MYMonitorListener?
     */
    fun setTextureView(views: List<MYVideoMonitor>,lifecycleOwner: LifecycleOwner?, listener: MYMonitorListener?)
    /**
     * 绑定单个Map<MYVideoMonitor, Int>
     * @param mutableMap Map<MYVideoMonitor, Int>
     */
    fun attachMonitor(mutableMap: Map<MYVideoMonitor, Int>)
    /**
     * 批量绑定 surfaceView
     * @param views List<MYVideoMonitor>
     * @param listener MYMonitorListener?
     */
    fun setFourCameraTextureView(views: List<MYVideoMonitor>, listener: MYMonitorListener?)
    /**
     * 获取设备连接状态（是否连接）
     * @return Boolean
     */
    fun checkDeviceConnection():Boolean

    /**
     * 获取设备类型
     * @return MYDeviceProgramEnum
     */
    fun getDeviceProgram(): MYDeviceProgramEnum

    /**
     *获取p2p服务器摄像头时间
     * @param timeListener MyRegisterCameraTimeListener?
     */
    fun setCameraTimeListener(timeListener: MyRegisterCameraTimeListener?)

    /**
     * 注册接收分辨率发生改变接口
     * @param videoSizeListener VideoSizeListener?
     */
    fun getVideoSizeListener(videoSizeListener: VideoSizeListener?)

    /**
     * @param deviceInfo MYDeviceInfo
     */
    fun updateMYDeviceInfo(deviceInfo: MYDeviceInfo)

    /**
     *  设置APP相机状态
     * @param appCameraState Int
     */
    fun setAppCameraState(appCameraState: Int)

    /*****************************P2P链接相关*************************************/
    /**
     * 开始播放
     * @param option MYPlayOption?
     * @param listener MYConnectListener?
     */
    fun startPlay(option: MYPlayOption?, listener: MYConnectListener?)

    /**
     * 停止播放
     */
    fun stopPlay()

    /**
     * 暂停播放
     */
    fun pausePlay()

    /**
     * 重新播放
     * @param startShowOption StartShowOption
     */
    fun resumePlay(startShowOption: StartShowOption)

    /**
     * 暂停播放
     * @param stopShowOption StopShowOption
     */
    fun pausePlay(stopShowOption: StopShowOption)

    /**
     * p2p强制释放
     */
    fun releasePlay()





    /*****************************P2P录像回放相关*************************************/
    /**
     * 开始回放
     * @param startTimeMillis Long
     * @param autoPlay Boolean
     * @param autoDecode Boolean
     * @param isPureAudio Boolean
     * @param seekStartTimeMillis Long
     * @param seekEndTimeMillis Long
     * @param listener MYPlaybackListener?
     */
    fun recordReplayStart(
        startTimeMillis: Long,
        autoPlay: Boolean,
        autoDecode: Boolean,
        isPureAudio: Boolean,
        seekStartTimeMillis: Long, // 可以用来指定开始播放的具体时间
        seekEndTimeMillis: Long, // 可以用来指定结束播放的具体时间
        listener: MYPlaybackListener?
    )

    /**
     * 暂停回放
     * @param isPureAudio Boolean
     */
    fun recordReplayPause(isPureAudio: Boolean)

    /**
     * 结束回放
     */
    fun recordReplayEnd()
    /**
     * 恢复回放
     * @param isPureAudio Boolean
     */
    fun recordReplayResume(isPureAudio: Boolean)

    /**
     * 快进
     * @param playbackMultipleEnum MYPlaybackMultipleEnum
     */
    fun recordReplayFastForward(playbackMultipleEnum: MYPlaybackMultipleEnum)

    /*****************************P2P录像回放相关*************************************/


    /*****************************P2P录像回放相关*************************************/
    /**
     * 获取录像文件列表
     * @param date String
     * @param listener MYGetRecordFilesListListener?
     * @param extMacListener MYGetRecordFilesListListener?
     */
    fun getRecordFilesList(date: String, listener: MYGetRecordFilesListListener?, extMacListener: MYGetRecordFilesListListener? = null)

    /**
     * 获取录像文件列表
     * @param beginTime Long
     * @param endTime Long
     * @param listener MYGetRecordFilesListListener?
     * @param extMacListener MYGetRecordFilesListListener?
     * @param macTimeArr Long
     */
    fun getRecordFilesListByTimeRange(
        beginTime: Long,
        endTime: Long,
        listener: MYGetRecordFilesListListener?,
        extMacListener: MYGetRecordFilesListListener? = null,
        macTimeArr: Long = beginTime
    )

    /**
     * 获取移动侦测时间段列表
     * @param date String
     * @param listener MYGetMoveDetectListListener?
     * @param extMacListener MYGetMoveDetectListListener?
     */
    fun getMoveRecordTimeList(date: String, listener: MYGetMoveDetectListListener?, extMacListener: MYGetMoveDetectListListener? = null)

    /**
     * @param timestamp Long
     * @param step Int
     * @param isForward Boolean
     * @param listener MYGetDetectEventVideoListener
     * @param extMacListener MYGetDetectEventVideoListener?
     */
    fun getDetectEventsVideoList(
        timestamp: Long,
        step: Int,
        isForward: Boolean,
        listener: MYGetDetectEventVideoListener?,
        extMacListener: MYGetDetectEventVideoListener? = null
    )

    /**
     * @param startTime Long
     * @param endTime Long
     * @param step Int
     * @param isForward Boolean
     * @param listener MYGetDetectEventVideoListener
     * @param extMacListener MYGetDetectEventVideoListener?
     * @param macTimeArr Long
     */
    fun getDetectEventsVideoListByTimeRange(
        startTime: Long,
        endTime: Long,
        step: Int,
        isForward: Boolean,
        listener: MYGetDetectEventVideoListener?,
        extMacListener: MYGetDetectEventVideoListener? = null,
        macTimeArr: Long = startTime
    )


    /*****************************P2P录像截屏相关*************************************/
    /**
     * 本地截屏,返回成功或失败
     * @param channel Int
     * @param outPicPath String
     * @param saveAlbum Boolean
     * @return MYScreenShotEnum
     */
    fun screenshot(channel: Int, outPicPath: String, saveAlbum: Boolean): MYScreenShotEnum
    /**
     * 回放截图+上传告警消息拼接
     * @param actionInfo SnapshotData
     * @param saveAlbum Boolean
     * @param myScreenshotListener MYScreenshotListener
     */
    fun screenshotAsync(actionInfo: SnapshotData, saveAlbum: Boolean, myScreenshotListener: MYScreenshotListener)

    /**
     * 设置码率监听
     * @param listener
     */
    fun setBitRateListener(listener: MYBitRateListener)


    /*****************************P2P录像录屏相关*************************************/
    /**
     * 本地录屏
     * @param channel Int
     * @param outVideoPath String
     * @param width Boolean
     * @param listener MYScreenRecordListener?
     */
    fun screenRecord(channel: Int, outVideoPath: String, width: Boolean, listener: MYScreenRecordListener?)
    /**
     * 停止本地录屏
     * @param channel Int
     * @return Boolean
     */
    fun stopScreenRecord(channel: Int): Boolean
    /**
     * 开启及关闭本地音频
     * @param isCardBack Boolean
     * @return Boolean
     */
    fun voiceMonitor(isCardBack: Boolean): Boolean
    /**
     * 结束本地音频
     * @return Boolean
     */
    fun stopVoiceMonitor(isCardBack: Boolean): Boolean
    /**
     * 获取当前设置监听
     * @param volumeListener
     */
    fun getDeviceVolume(volumeListener: GetVolumeListener)

    /**
     * 设置视频通话参数
     * @param userId String
     * @param handle Int
     * @param messageId String
     */
    fun setVideoCallInfo(userId: String, handle: Int, messageId: String)

    /**
     * 开始视频通话
     */
    fun setVideoCallStart()
    /**
     * 结束视频通话
     */
    fun setVideoCallStop()

    /**
     * 视频对讲
     * 需根据设置参数，实时打开关闭 durationStatistic 进行通话时长统计
     * @param durationStatistic Boolean
     */
    fun cmdStartSpeak(durationStatistic: Boolean)

    /**
     * 设置视频通话监听
     * @param listener
     */
    fun setVideoCallListener(listener: MYGetVideoCallListener?)
    /**
     *对讲
     * @param openVideoIntercom Boolean
     * @param listener MYIntercomListener?
     */
    fun intercom(openVideoIntercom: Boolean, listener: MYIntercomListener?)
    /**
     *挂断连接
     */
    fun stopIntercom()
    /**
     * 设置控制摄像头方位（左上右下停）以及步长
     * @param ptzControlEnum MYPtzControlEnum
     * @param ptzFlip Boolean
     * @param isMultiBall Boolean
     * @param multiBallPosition Int
     */
    fun ptzControl(ptzControlEnum: MYPtzControlEnum, ptzFlip: Boolean, isMultiBall: Boolean, multiBallPosition: Int)

    /**
     *控制摄像头方向-遥控反馈
     * @param isMultiBall Boolean
     * @param multiBallPosition Int
     */
    fun ptzControlStop(isMultiBall: Boolean, multiBallPosition: Int)

    /**
     *设置支持的支持遥控方向
     * @param supportPTZRotation Boolean
     * @param rotationIsUpDown Boolean
     * @param myPtzPositionListener MYPtzPositionListener?
     */
    fun setSupportPTZRotationInfo(supportPTZRotation: Boolean, rotationIsUpDown: Boolean, myPtzPositionListener: MYPtzPositionListener?)
    /**
     * 多摄像头销毁
     */
    fun multiCameraDestroy()

    /**
     * 检测设备是否支持再次点亮 第一个摄像头
     * @param channel Int
     */
    fun requestIdrFrame(channel: Int = 0) {

    }
    /**
     * 检测设备是否支持再次点亮 其它摄像头
     */
    fun requestIdrFramesAllChannels() {

    }
    /**
     * The result comes back only through the listener as an integer, never as a return value. The
     * listener may be null, and then the caller gets no answer.
     */
    fun checkIfOverexposure(integerResultListener: MYIntegerResultListener?)

    /**
     * 打开滤光镜
     * @param channel Int
     * @param filter String
     */
    fun openFilter(channel: Int, filter: String)

    /**
     * 关闭滤光镜
     * @param channel Int
     */
    fun closeFilter(channel: Int)
    /**
     * 打开全彩功能
     * @param channel Int
     * @param lightMask Float
     * @param lowLightMask Float
     * @param extLightMask Float
     * @param width Int
     * @param height Int
     */
    fun openFullRangeFilter(channel: Int, lightMask: Float, lowLightMask: Float, extLightMask: Float, width: Int, height: Int)

    /**
     * 关闭全彩功能
     * @param channel Int
     */
    fun closeFullRangeFilter(channel: Int)
    /**
     * Sets the optical zoom to zoomValue. The outcome is reported through a listener that,
     * unlike the one for checkIfOverexposure, cannot be null.
     */
    fun setOpticalZoom(zoomValue: Int, myIntegerResultListener: MYIntegerResultListener)
    /**
     * Reads the optical zoom. The value is delivered only through the non-null listener.
     */
    fun getOpticalZoom(integerResultListener: MYIntegerResultListener)
    /**
     * The unit of time is not fixed by this signature. Success or failure comes back only as a
     * Boolean through the non-null listener, not as a return value.
     */
    fun openWipers(time: Int, booleanResultListener: MYBooleanResultListener)


    /*********************************sd卡功能***************************************************/
    /**
     * 获取sd状态
     * @param mySDCardStateListener MYSDCardStateListener?
     */
    fun getSDCardStatus(mySDCardStateListener: MYSDCardStateListener?)
    /**
     *获取sd详情
     * @param sdCardInfoListener MYGetSDCardInfoListener?
     */
    fun getSDCardInfo(sdCardInfoListener: MYGetSDCardInfoListener?)
    /**
     *设置展事清晰度
     * @param videoDefinitionEnum MYVideoDefinitionEnum
     * @param setVideoDefinitionListener MYSetVideoDefinitionListener?
     */
    fun setVideoDefinition(videoDefinitionEnum: MYVideoDefinitionEnum, setVideoDefinitionListener: MYSetVideoDefinitionListener?)
    /**
     *获取展示清晰度
     * @param getVideoDefinitionListener
     */
    fun getVideoDefinition(getVideoDefinitionListener: MYGetVideoDefinitionListener)

    /**
     * 获取告警弹窗
     * @param supportEventIncrementListener SupportEventIncrementListener?
     */
    fun getSupportEventIncrement(supportEventIncrementListener: SupportEventIncrementListener?)

    /**
     * 获取运营商和信号和电量
     * @param operatorsAndSignalsListener MYGetOperatorsAndSignalsListener?
     */
    fun getOperatorsAndSignals(operatorsAndSignalsListener: MYGetOperatorsAndSignalsListener?)

    /**
     * 设置音量
     * @param direction Int
     * @param volume Int
     * @param setVolumeListener SetVolumeListener
     */
    fun setDeviceVolume(direction: Int, volume: Int, setVolumeListener: SetVolumeListener)

    /**
     * This requires an AppCompatActivity, not a plain Context, so it cannot be called from an
     * Application or another non-activity context. It is separate from voiceMonitor(Boolean),
     * which reports its result as a direct Boolean return instead of through a listener.
     */
    fun initVoiceMonitor(activity: AppCompatActivity, voiceMonitorListener: MYVoiceMonitorListener)

    /**
     * 打开锐化滤镜
     */
    fun enableMonitorSharpenFilter(channel: Int, width: Int, height: Int)

    /**
     * 关闭增强超清模式
     */
    fun disableMonitorSharpenFilter(channel: Int, width: Int, height: Int)

    /*****************************省流量模式相关Api****************************************************/
    /**
     * 开启或关闭省流量模式
     * @param enable Boolean
     * @param definitionListener MYBitrateReduceListener
     */
    fun enableReduceBitrate(enable: Boolean, definitionListener: MYBitrateReduceListener)


    /**
     * The default body is empty, so an implementation that does not override this keeps its
     * timeline P2P listeners after the call. This is the only timeline-related method on this
     * interface; the timeline cache methods live on LiveServiceInterface, which takes the device
     * as an argument instead of being bound to one.
     */
    fun clearTimelineP2pListeners() {
    }
}
