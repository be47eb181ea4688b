/*
 * Drives one device's four-view live playback by forwarding every playback, PTZ, filter, audio and
 * recording call to that device's player service. Each call looks the service up again from the
 * live service factory using this player's own device info, and does nothing when no service is
 * found. Construction binds the monitor views to the service. The service later reports each ready
 * channel, which is matched back to its monitor and passed to the success callback on the
 * handler's thread. startPlay always reuses one lazily created connection listener, and can rebind
 * the views first when the option asks for it.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.iface.PlayerServiceInterface
import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.sdk.logger.LogUtils

/**
 * 四分屏专属播放器
 * 负责管理四个 TextureView 的播放和事件监听
 */
class FourCameraPlayer(
    val myDeviceInfo: MYDeviceInfo,
    val monitors: MutableList<MYVideoMonitor>
) {

    /**
     * Assigned by the owner after construction; while it is null, a ready channel is reported to
     * no one.
     */
    internal var onMonitorSuccess: ((MYDeviceInfo, MYVideoMonitor) -> Unit)? = null
    internal var onTimeOut: ((MYDeviceInfo, List<MYVideoMonitor>) -> Unit)? = null
    internal var soundOpen: ((MYDeviceInfo, Boolean) -> Unit)? = null

    /**
     * Returns the first monitor whose channel matches, so with duplicate channels only the
     * earliest in the list is used. It returns null when nothing matches, and the ready callback
     * is then skipped.
     */
    private fun findMonitorByChannel(channel: Int): MYVideoMonitor? {
        return monitors.firstOrNull { (it.channel == channel) }
    }

    /**
     * Created on the first startPlay and then kept, so every later startPlay gives the service the
     * same listener bound to this player.
     */
    private val connectionListener by lazy {
        ConnectionListener(this)
    }

    companion object {
        const val TAG = "MYSDK-FourCameraPlayer"
    }

    /**
     * Binds the views at construction, so they are already registered with the service before any
     * startPlay.
     */
    init {
        setTextureView()
    }

    /**
     * The channel, mask values and size pass through unchanged; the target service is chosen from
     * this player's device info.
     */
    fun openFullRangeFilter(deviceInfo: MYDeviceInfo, channel: Int, lightMask: Float, lowLightMask: Float, extLightMask: Float, width: Int, height: Int) {
        getPlayerServiceImpl()?.openFullRangeFilter(channel, lightMask, lowLightMask, extLightMask, width, height)
    }

    fun openFilter(deviceInfo: MYDeviceInfo, channel: Int, filterName: String) {
        getPlayerServiceImpl()?.openFilter(channel, filterName)
    }

    fun closeFullRangeFilter(deviceInfo: MYDeviceInfo, channel: Int) {
        getPlayerServiceImpl()?.closeFullRangeFilter(channel)
    }

    fun closeFilter(deviceInfo: MYDeviceInfo, channel: Int) {
        getPlayerServiceImpl()?.closeFilter(channel)
    }

    fun enableMonitorSharpenFilter(deviceInfo: MYDeviceInfo, channel: Int, width: Int, height: Int) {
        getPlayerServiceImpl()?.enableMonitorSharpenFilter(channel, width, height)
    }

    fun disableMonitorSharpenFilter(deviceInfo: MYDeviceInfo, channel: Int, width: Int, height: Int) {
        getPlayerServiceImpl()?.disableMonitorSharpenFilter(channel, width, height)
    }

    /**
     * Precondition: the factory must return a LiveServiceImpl, because the cast throws otherwise.
     * A null result means no delegate exists for this device, and every caller then skips its
     * action.
     */
    private fun getPlayerServiceImpl(): PlayerServiceInterface? {
        val myLiveService = LiveServiceFactory.getLiveService()
        return (myLiveService as LiveServiceImpl).getDelegateService(myDeviceInfo)
    }

    /**
     * Registers the whole monitors list with the service. Each ready callback is re-posted through
     * GlobalHandler, so the monitor lookup and onMonitorSuccess run on that handler rather than on
     * the thread that reported the channel.
     */
    private fun setTextureView() {
        getPlayerServiceImpl()?.setFourCameraTextureView(monitors, object : MYMonitorListener {
            override fun monitorSuccess(channel: Int) {
                GlobalHandler.post {
                    LogUtils.d(TAG, "setFourCameraTextureView onMonitor Ready")
                    findMonitorByChannel(channel)?.let {
                        LogUtils.d(TAG, "setFourCameraTextureView onMonitor Ready monitorView")
                        onMonitorSuccess?.invoke(myDeviceInfo, it)
                    }
                }
            }
        })
    }

    internal fun pausePlay() {
        getPlayerServiceImpl()?.pausePlay()
    }

    /**
     * 开始播放
     * @param option 播放参数；updateTextureView为true时重新设置TextureView视频窗口
     */
    internal fun startPlay(option: MYPlayOption? = null) {
        // Rebinds only when the option explicitly asks for it. A null option or a false flag keeps
        // the views from construction or from the last rebind.
        if (option?.updateTextureView == true) {
            setTextureView()
        }
        getPlayerServiceImpl()?.startPlay(option, connectionListener)
    }

    /**
     * 恢复播放
     */
    internal fun resumePlay(option: StartShowOption) {
        getPlayerServiceImpl()?.resumePlay(option)
    }

    internal fun stopPlay() {
        getPlayerServiceImpl()?.stopPlay()
    }

    /**
     * 云台控制
     * @param ptzControlEnum : 方向
     * @param ptzFlip           : 画面翻转，方向左右、上下互换
     * @param isMultiBall       : 是否是多球机
     * @param multiBallPosition : 多球机的第几个球
     */
    internal fun ptzControl(ptzControlEnum: MYPtzControlEnum, ptzFlip: Boolean, isMultiBall: Boolean, multiBallPosition: Int) {
        getPlayerServiceImpl()?.ptzControl(ptzControlEnum, ptzFlip, isMultiBall, multiBallPosition)
    }

    internal fun ptzControlStop(isMultiBall: Boolean, multiBallPosition: Int) {
        getPlayerServiceImpl()?.ptzControlStop(isMultiBall, multiBallPosition)
    }

    fun setSupportPTZRotationInfo(support: Boolean, rotate180: Boolean, ptzPositionListener: MYPtzPositionListener?) {
        getPlayerServiceImpl()?.setSupportPTZRotationInfo(support, rotate180, ptzPositionListener)
    }

    /**
     * 切换视频清晰度
     */
    internal fun setVideoDefinition(videoDefinition: MYVideoDefinitionEnum, listener: MYSetVideoDefinitionListener?) {
        getPlayerServiceImpl()?.setVideoDefinition(videoDefinition, listener)
    }

    /**
     * 查询视频清晰度
     */
    internal fun getVideoDefinition(listener: MYGetVideoDefinitionListener?) {
        // With a null listener, no query is sent to the service at all.
        listener?.let {
            getPlayerServiceImpl()?.getVideoDefinition(listener)
        }
    }

    /**
     * 截图
     */
    internal fun screenshotAsync(snapshotData: SnapshotData, async: Boolean, screenshotListener: MYScreenshotListener) {
        getPlayerServiceImpl()?.screenshotAsync(snapshotData, async, screenshotListener)
    }

    /**
     * 设备监听
     */
    internal fun openDeviceSound(open: Boolean): Boolean {
        // Both branches pass false to the service. The result is false when no service is found;
        // otherwise it is whatever the service returns.
        return if (open) {
            getPlayerServiceImpl()?.voiceMonitor(false) ?: false
        } else {
            getPlayerServiceImpl()?.stopVoiceMonitor(false) ?: false
        }
    }

    /**
     * 对讲
     */
    internal fun intercom(isHardware: Boolean, send: Boolean, intercomListener: MYIntercomListener?) {
        // When send is true, intercom starts with the listener. When it is false, intercom stops,
        // and isHardware and the listener are ignored.
        if (send) {
            getPlayerServiceImpl()?.intercom(isHardware, intercomListener)
        } else {
            getPlayerServiceImpl()?.stopIntercom()
        }
    }

    /**
     * 录屏
     */
    internal fun screenRecord(channel: Int, path: String, isUse: Boolean, screenRecordListener: MYScreenRecordListener?) {
        getPlayerServiceImpl()?.screenRecord(channel, path, isUse, screenRecordListener)
    }

    /**
     * Returns false when no service exists for the device; otherwise it returns the service's
     * result.
     */
    internal fun stopScreenRecord(mode: Int) =
        getPlayerServiceImpl()?.stopScreenRecord(mode) ?: false

    /**
     * Releases playback on the delegate service only; the monitors list and the callbacks are left
     * as they are.
     */
    fun destroy() {
        getPlayerServiceImpl()?.releasePlay()
    }

}
