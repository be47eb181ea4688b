package com.belvirex.androidmysdk.live.iface

import android.app.Application

import androidx.lifecycle.LifecycleOwner

import com.belvirex.androidmysdk.listener.NetworkChangeListener
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineLoadOption
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYGetDetectEventVideoListener
import com.belvirex.androidmysdk.live.listener.MYGetMoveDetectListListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYInitListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.androidmysdk.live.listener.MYTimelineDataListener
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener
import com.belvirex.androidmysdk.live.listener.VideoSizeListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor

/**
 *通用相关
 */
interface LiveServiceInterface {

    /**
     * SDK初始化
     * @param app Application
     * @param appKey String
     * @param appSecret String
     * @param listener MYInitListener 监听SDK初始化状态
     */
    fun init(app: Application, appKey: String, appSecret: String, listener: MYInitListener? = null)

    /**
     *设置库的log打印开关
     * @param enable Boolean
     * @param enablePrivateLog Boolean
     * @param rootDir String
     */
    fun setLogEnable(enable: Boolean, enablePrivateLog: Boolean, rootDir: String)
    /**
     *获取p2p服务器摄像头时间
     * @param deviceInfo MYDeviceInfo?
     * @param timeListener MyRegisterCameraTimeListener?
     */
    fun setCameraTimeListener(deviceInfo: MYDeviceInfo?, timeListener: MyRegisterCameraTimeListener?)
    /**
     * 注册接收分辨率发生改变接口
     * @param deviceInfo MYDeviceInfo?
     * @param videoSizeListener VideoSizeListener?
     */
    fun getVideoSizeListener(deviceInfo: MYDeviceInfo?, videoSizeListener: VideoSizeListener?)

    /**
     * This takes no device argument, unlike most methods here, so it registers one listener for
     * the whole service rather than one per device. The parameter accepts null; what passing null
     * does is up to the implementation.
     */
    fun setNetworkListener(listener: NetworkChangeListener?)
    /**
     * 批量绑定 surfaceView
     * @param deviceInfo MYDeviceInfo
     * @param videoMonitorList List<MYVideoMonitor>
     * @param lifecycleOwner LifecycleOwner?
     * @param listener MYMonitorListener?
     */
    fun setTextureView(deviceInfo: MYDeviceInfo, videoMonitorList: List<MYVideoMonitor>, lifecycleOwner: LifecycleOwner? = null, listener: MYMonitorListener?)
    /**
     * 绑定单个Map<MYVideoMonitor, Int>
     * @param deviceInfo MYDeviceInfo?
     * @param mutableMap Map<MYVideoMonitor, Int>
     */
    fun attachMonitor(deviceInfo: MYDeviceInfo?, mutableMap: Map<MYVideoMonitor, Int>)

    /*****************************P2P链接相关*************************************/
    /**
     * 开始播放
     * @param deviceInfo MYDeviceInfo
     * @param option MYPlayOption
     * @param listener MYConnectListener?
     */
    fun startPlay(deviceInfo: MYDeviceInfo, option: MYPlayOption?, listener: MYConnectListener?)

    /**
     * 停止播放
     * @param deviceInfo MYDeviceInfo?
     */
    fun stopPlay(deviceInfo: MYDeviceInfo?)

    /**
     * 暂停播放
     * @param deviceInfo MYDeviceInfo?
     */
    fun pausePlay(deviceInfo: MYDeviceInfo?)
    /**
     * 重新播放
     * @param deviceInfo MYDeviceInfo?
     */
    fun resumePlay(deviceInfo: MYDeviceInfo?)
    /**
     *  停止播放
     * @param deviceInfo MYDeviceInfo?
     * @param stopShowOption StopShowOption
     */
    fun pausePlay(deviceInfo: MYDeviceInfo?, stopShowOption: StopShowOption)
    /**
     * 重新开始播放
     * @param deviceInfo MYDeviceInfo?
     * @param startShowOption StartShowOption
     */
    fun resumePlay(deviceInfo: MYDeviceInfo?, startShowOption: StartShowOption)
    /**
     * p2p强制释放
     * @param deviceInfo MYDeviceInfo?
     */
    fun releasePlay(deviceInfo: MYDeviceInfo?)
    /**
     * 获取设备连接状态（是否连接）
     * @param deviceInfo MYDeviceInfo?
     * @return Boolean
     */
    fun checkDeviceConnection(deviceInfo: MYDeviceInfo?):Boolean

    /*****************************P2P录像回放相关*************************************/
    /**
     * 开始回放
     * @param deviceInfo MYDeviceInfo
     * @param recordStartTimeMillis Long
     * @param autoPlay Boolean
     * @param autoDecode Boolean
     * @param isPureAudio Boolean
     * @param seekStartTimeMillis Long
     * @param seekEndTimeMillis Long
     * @param listener MYPlaybackListener?
     */
    fun recordReplayStart(
        deviceInfo: MYDeviceInfo,
        recordStartTimeMillis: Long,
        autoPlay: Boolean,
        autoDecode: Boolean = true,
        isPureAudio: Boolean = false,
        seekStartTimeMillis: Long = 0, // 可以用来指定开始播放的具体时间
        seekEndTimeMillis: Long = 0, // 可以用来指定结束播放的具体时间
        listener: MYPlaybackListener? = null
    )

    /**
     * 暂停回放
     * @param deviceInfo MYDeviceInfo
     * @param isPureAudio Boolean
     */
    fun recordReplayPause(deviceInfo: MYDeviceInfo, isPureAudio: Boolean = false)
    /**
     * 结束回放
     * @param deviceInfo MYDeviceInfo
     */
    fun recordReplayEnd(deviceInfo: MYDeviceInfo)
    /**
     * 恢复回放
     * @param deviceInfo MYDeviceInfo
     * @param isPureAudio Boolean
     */
    fun recordReplayResume(deviceInfo: MYDeviceInfo, isPureAudio: Boolean = false)
    /**
     * 快进
     * @param deviceInfo MYDeviceInfo
     * @param playbackMultipleEnum MYPlaybackMultipleEnum
     */
    fun recordReplayFastForward(deviceInfo: MYDeviceInfo, playbackMultipleEnum: MYPlaybackMultipleEnum)

    /*****************************P2P录像回放相关*************************************/
    /**
     * 获取录像文件列表
     * @param deviceInfo MYDeviceInfo
     * @param date String
     * @param listener MYGetRecordFilesListListener?
     */
    fun getRecordFilesList(deviceInfo: MYDeviceInfo, date: String, listener: MYGetRecordFilesListListener? = null)

    /**
     * 获取录像文件列表
     * @param deviceInfo MYDeviceInfo
     * @param beginTime Long
     * @param endTime Long
     * @param listener MYGetRecordFilesListListener?
     */
    fun getRecordFilesListByTimeRange(
        deviceInfo: MYDeviceInfo,
        beginTime: Long,
        endTime: Long,
        listener: MYGetRecordFilesListListener? = null
    )
    /**
     * 获取移动侦测时间段列表
     * @param deviceInfo MYDeviceInfo
     * @param date String
     * @param listener MYGetMoveDetectListListener?
     */
    fun getMoveRecordTimeList(deviceInfo: MYDeviceInfo, date: String, listener: MYGetMoveDetectListListener? = null)

    /**
     * @param deviceInfo MYDeviceInfo?
     * @param date String
     * @param loadOption MYTimelineLoadOption
     * @param listener MYTimelineDataListener?
     * @param forceRefresh Boolean
     * @param reset Boolean
     */
    fun refreshTimelineCache(deviceInfo: MYDeviceInfo?, date: String, loadOption: MYTimelineLoadOption, listener: MYTimelineDataListener? = null, forceRefresh: Boolean = false, reset: Boolean = false)

    /**
     * @param deviceSn String
     * @return MYTimelineData? 若缓存无返回空
     */
    fun getCachedTimelineData(deviceSn: String, date: String): MYTimelineData?

    /**
     * @param deviceSn String
     */
    fun clearTimelineCache(deviceSn: String)

    /**
     * There is a single listener slot with no device argument, so this callback covers every
     * device's timeline cache. It receives the id of the device whose cache was invalidated.
     */
    fun setTimelineCacheInvalidatedListener(listener: ((String) -> Unit)?)

    /**
     * @param deviceSn String
     * @param date String?
     */
    fun cancelTimelineLoad(deviceSn: String, date: String? = null)

    /**
     * This returns nothing and takes no listener, so the result of the probe is not handed back to
     * the caller here. Callers that depend on it must learn the outcome through another path, such
     * as the timeline listeners or cache methods.
     */
    fun probeTimelineCapabilities(deviceInfo: MYDeviceInfo?)

    /**
     * @param deviceInfo MYDeviceInfo
     * @param timestamp Long
     * @param step Int
     * @param isForward Boolean
     * @param listener MYGetDetectEventVideoListener
     */
    fun getDetectEventsVideoList(
        deviceInfo: MYDeviceInfo,
        timestamp: Long,
        step: Int,
        isForward: Boolean = false,
        listener: MYGetDetectEventVideoListener? = null
    )

    /**
     * @param deviceInfo MYDeviceInfo
     * @param startTime Long
     * @param endTime Long
     * @param step Int
     * @param isForward Boolean
     * @param listener MYGetDetectEventVideoListener
     */
    fun getDetectEventsVideoListByTimeRange(
        deviceInfo: MYDeviceInfo,
        startTime: Long,
        endTime: Long,
        step: Int,
        isForward: Boolean = false,
        listener: MYGetDetectEventVideoListener? = null
    )


    /*****************************P2P视频通话+对讲****************************************************************/
    /**
     * 检测设备是否支持再次点亮
     * @param deviceInfo MYDeviceInfo
     * @param channel Int
     */
    fun requestIdrFrame(deviceInfo: MYDeviceInfo?, channel: Int = 0)

    /**
     * 检测设备是否支持再次点亮 其它摄像头
     * @param deviceInfo MYDeviceInfo
     */
    fun requestIdrFramesAllChannels(deviceInfo: MYDeviceInfo?)


    /**
     * 设置RTC环境
     * @param isTestEnvironment Boolean
     * @param enableVideoDump Boolean
     */
    fun setRtcEnvironment(isTestEnvironment: Boolean, enableVideoDump: Boolean)
    /*****************************省流量模式相关Api****************************************************/
    /**
     * 开启或关闭省流量模式
     * @param deviceInfo MYDeviceInfo
     * @param enable Boolean
     * @param definitionListener MYBitrateReduceListener
     */
    fun enableReduceBitrate(deviceInfo: MYDeviceInfo, enable: Boolean, definitionListener: MYBitrateReduceListener)

}
