/*
 * Runs live preview for several camera devices that share one ordered list of video monitors, with
 * one FourCameraPlayer per device kept in a map keyed by deviceId. setFourMonitors must come
 * before setOriginDevice, which throws otherwise. setOriginDevice and addDevice both go through
 * setDeviceMonitor, which hands a new player enough free monitors (those with no child views) and
 * routes the player's callbacks to the current FourCameraEventListener. Most other public methods
 * look up the player by deviceId and forward the call, and they do nothing when the device was
 * never added. destroy pauses every player, destroys and drops the monitors, releases each device
 * through the live service and clears all state.
 */
package com.belvirex.androidmysdk.live.impl

import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.help.FourCameraPlayer
import com.belvirex.androidmysdk.live.iface.FourCameraServiceInterface
import com.belvirex.androidmysdk.live.listener.FourCameraEventListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.androidmysdk.util.getCameraSize
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 *Description:四路实时预览服务
 */
class MYFourCameraService :FourCameraServiceInterface {

    companion object {
        /**
         * Log tag for the LogUtils.d calls made while assigning monitors.
         */
        const val TAG = "MYSDK-MYFourCameraService"
    }

    /**设备源*/
    private var originDevice: MYDeviceInfo? = null

    /**设备显示监视器*/
    private val monitors by lazy {
        // Shared monitor pool in a fixed order; a monitor counts as free only while it has no
        // child views, and list order decides which free monitors a new device gets.
        ArrayList<MYVideoMonitor>()
    }

    /**按设备ID保存的播放器*/
    private val fourCameraPlayers: ConcurrentHashMap<String, FourCameraPlayer> by lazy {
        // One player per deviceId; a device counts as added exactly when its id is a key here.
        // Iteration order of this map is not insertion order, so lists built from it follow the
        // map's own order.
        ConcurrentHashMap()
    }

    /**实时监视状态回调接口*/
    private var mFourCameraEventListener: FourCameraEventListener? = null

    /**设置4WD预览监视器列表*/
    override fun setFourMonitors(list: List<MYVideoMonitor>?) {
        // Null or empty input throws rather than leaving the pool empty.
        if (list.isNullOrEmpty()) {
            throw IllegalArgumentException("The monitor list should not null or empty")
        }
        // Replaces the whole pool; players created earlier keep the monitor lists they were built
        // with.
        monitors.clear()
        monitors.addAll(list)
    }

    /**设置MYDeviceInfo原始设备并分配显示器*/
    override fun setOriginDevice(originDevice: MYDeviceInfo?) {
        if (originDevice == null) {
            return
        }
        this.originDevice = originDevice
        // Monitors must already be set. The device is then assigned like addDevice, and a false
        // result (already added or too few free monitors) is ignored here.
        if (monitors.isEmpty()) {
            throw IllegalStateException(" You must call setFourMonitors method "
                    + "first before call setOriginDevice method")
        }
        setDeviceMonitor(originDevice)
    }

    /**设置预览状态监听*/
    override fun setFourCameraEventListener(listener: FourCameraEventListener) {
        this.mFourCameraEventListener = listener
    }

    /**4WD添加摄像机*/
    override fun addDevice(info: MYDeviceInfo?): Boolean {
        if (info == null) {
            return false
        }
        // False when the device id is already present or when fewer monitors are free than
        // getCameraSize(info) asks for.
        return setDeviceMonitor(info)
    }

    /**4WD删除摄像机*/
    override fun removeDevice(info: MYDeviceInfo?) {
        if (info == null) {
            return
        }
        // Unknown device ids fall through to the elvis return. Playback stops first; then each
        // monitor is reported to the listener before its current view is removed, so a monitor
        // left with no children counts as free for the next device.
        fourCameraPlayers[info.deviceId]?.let {
            it.stopPlay()
            it.monitors.forEach {monitor->
                mFourCameraEventListener?.onMonitorRemove(it.myDeviceInfo, monitor)
                monitor.removeView(monitor.currentView)
            }
            fourCameraPlayers.remove(info.deviceId)
        }?:return

    }

    /**4WD销毁预览通道*/
    override fun destroy() {
        // Players are paused before their monitors are destroyed and their devices released.
        pauseAll()
        originDevice = null
        monitors.forEach { it.destroy() }
        monitors.clear()
        fourCameraPlayers.forEach {
            // Each added device is released through the service that LiveServiceFactory returns.
            LiveServiceFactory.getLiveService().releasePlay(it.value.myDeviceInfo)
        }
        fourCameraPlayers.clear()
        mFourCameraEventListener = null
    }

    /**获取已添加的设备列表*/
    override fun getDeviceList(): List<MYDeviceInfo> {
        // Copy of the added devices, in map iteration order.
        return fourCameraPlayers.map { it.value.myDeviceInfo }.toMutableList()
    }

    /**获取监视器在其设备中的通道号*/
    override fun getMonitorChannel(monitor: MYVideoMonitor?): Int? {
        if (monitor == null) {
            return null
        }
        // The result is the monitor's position in its own device's list, not in the shared pool; a
        // device given pool monitors 1 and 3 reports pool monitor 3 as channel 1. Null when no
        // player holds the monitor.
        fourCameraPlayers.forEach {
            val index = it.value.monitors.indexOf(monitor)
            if (index != -1) {
                return index
            }
        }
        return null
    }

    /**获取监视器所属的设备*/
    override fun getMonitorInfo(monitor: MYVideoMonitor?): MYDeviceInfo? {
        if (monitor == null) {
            return null
        }
        fourCameraPlayers.forEach {
            // Matches by equality against each player's monitors and returns the first owning
            // device.
            if (it.value.monitors.firstOrNull { item -> item == monitor } != null) {
                return it.value.myDeviceInfo
            }
        }
        return null
    }

    /**
     * 获得指定设备的视频清晰度信息
     * */
    override fun getVideoDefinition(deviceInfo: MYDeviceInfo,
                                    listener: MYGetVideoDefinitionListener?) {
        // For an unknown device the listener is never called; the same holds for
        // setVideoDefinition and intercom below.
        fourCameraPlayers[deviceInfo.deviceId]?.getVideoDefinition(listener)
    }

    /**
     * 设置指定设备的视频清晰度
     * */
    override fun setVideoDefinition(deviceInfo: MYDeviceInfo,
                                    videoDefinition: MYVideoDefinitionEnum,
                                    listener: MYSetVideoDefinitionListener?) {
        fourCameraPlayers[deviceInfo.deviceId]?.setVideoDefinition(videoDefinition, listener)
    }

    /**
     * 通过此方法，可以将音频传输到远端设备
     * */
    override fun intercom(deviceInfo: MYDeviceInfo, supportAiTalk: Boolean,
                          packetVoice: Boolean, listener: MYIntercomListener?) {
        fourCameraPlayers[deviceInfo.deviceId]?.intercom(supportAiTalk, packetVoice, listener)
    }

    /**获取可用的预览监视器数量*/
    private fun getFreeMonitorSize(): Int {
        // Counts monitors with no child views, anywhere in the pool.
        return monitors.filter { it.childCount == 0 }.size
    }

    /**获取可用的显示器的下标索引*/
    private fun getFreeMonitorIndex(): Int {
        // -1 when nothing is free; setDeviceMonitor calls it only after confirming enough free
        // monitors, so it gets a real index there.
        val monitor=monitors.firstOrNull { it.childCount == 0 }?:return -1
        return monitors.indexOf(monitor)
    }

    /**给设备匹配显示器*/
    private fun setDeviceMonitor(info: MYDeviceInfo):Boolean {
        // A second add of the same deviceId is rejected and keeps the existing player.
        val matchCameraPlayer = fourCameraPlayers[info.deviceId]
        if (matchCameraPlayer != null) {
            LogUtils.d(TAG, "device already add")
            return false
        }
        // Number of monitors this device needs, worked out by getCameraSize.
        val needMonitorSize = getCameraSize(info)
        LogUtils.d(TAG, "need monitor size: " + needMonitorSize)
        // All or nothing: a device that does not fit gets no monitors at all.
        if (needMonitorSize <= getFreeMonitorSize()) {
            LogUtils.d(TAG, "need monitor size: " + needMonitorSize
                    + " freeMonitorSize "  + getFreeMonitorSize())

            // Takes the first needMonitorSize free monitors starting at the first free one, e.g. four
            // monitors with indexes 1 and 3 free and a need of 2 gives monitors 1 and 3.
            var startIndex = getFreeMonitorIndex()
            val freeMonitors = ArrayList<MYVideoMonitor>()
            // The free count checked above keeps this scan inside the list bounds.
            while (freeMonitors.size < needMonitorSize) {
                if (monitors[startIndex].childCount == 0) {
                    freeMonitors.add(monitors[startIndex])
                }
                startIndex++
            }
            val fourCameraPlayer = FourCameraPlayer(info, freeMonitors)
            // The callbacks read mFourCameraEventListener when they fire, so a listener set later
            // is used and one cleared by destroy gets nothing.
            fourCameraPlayer.onMonitorSuccess = { deviceInfo, monitor ->
                LogUtils.d(TAG, "onMonitorSuccess ${deviceInfo.deviceId} monitor:${monitor.channel}")
                mFourCameraEventListener?.onMonitorReady(deviceInfo, monitor)
            }
            // One timeout event goes out for each monitor the player reports.
            fourCameraPlayer.onTimeOut = { deviceInfo, monitor1 ->
                monitor1.forEach {monitor->
                    mFourCameraEventListener?.onMonitorTimeout(deviceInfo, monitor)
                }

            }
            fourCameraPlayer.soundOpen = { deviceInfo, isOpen ->
                mFourCameraEventListener?.onSoundEnable(deviceInfo, isOpen)
            }
            // The player is registered only after its callbacks are wired, which marks the device
            // as added.
            fourCameraPlayers[info.deviceId] = fourCameraPlayer
            return true
        } else {
            return false
        }
    }

    /**创建预览*/
    override fun startPlay(info: MYDeviceInfo?, option: MYPlayOption?) {
        (info ?: return)
        // Loading events go out for every monitor of the device before playback starts; for an
        // unknown device nothing happens.
        fourCameraPlayers[info.deviceId]?.let {
            it.monitors.forEach {monitor->
                LogUtils.d(TAG, "onMonitorLoading loading")
                mFourCameraEventListener?.onMonitorLoading(it.myDeviceInfo, monitor)
            }
            it.startPlay(option)
        }?:return
    }

    /***创建所有预览*/
    override fun startPlayAll() {
        fourCameraPlayers.forEach {
            // Unlike startPlay(info, option), this sends no loading events and passes no option.
            it.value.startPlay()
        }
    }

    /**销毁实时预览*/
    override fun stopPlay(info: MYDeviceInfo?) {
        info?.let {
            fourCameraPlayers[it.deviceId]
        }?.stopPlay()
    }

    /***销毁实时所有预览*/
    override fun stopAll() {
        // Players stay in the map; only removeDevice drops a device and clears its monitors.
        fourCameraPlayers.forEach {
            it.value.stopPlay()
        }
    }

    /**暂停实时预览*/
    override fun pausePlay(info: MYDeviceInfo?) {
        info?.let {
            fourCameraPlayers[it.deviceId]
        }?.pausePlay()
    }

    /**恢复实时预览*/
    override fun resumePlay(info: MYDeviceInfo?) {
        // Resumes with a default StartShowOption.
        resumePlay(info, StartShowOption())
    }

    override fun resumePlay(info: MYDeviceInfo?, option: StartShowOption) {
        info?.let {
            fourCameraPlayers[it.deviceId]
        }?.resumePlay(option)
    }

    /***暂停实时所有预览*/
    override fun pauseAll() {
        fourCameraPlayers.forEach {
            it.value.pausePlay()
        }
    }

    /**获取设备的预览显示器*/
    override fun getDeviceMonitor(device: MYDeviceInfo): List<MYVideoMonitor>? {
        // The player's own monitor list, or null for a device that was not added.
        return fourCameraPlayers[device.deviceId]?.monitors
    }

    /**快照*/
    override fun screenshotAsync(deviceInfo: MYDeviceInfo, snapshotData: SnapshotData,
                                 faceDetect: Boolean, listener: MYScreenshotListener) {
        fourCameraPlayers[deviceInfo.deviceId]?.screenshotAsync(snapshotData, faceDetect, listener)
    }

    /*录屏*/
    override fun screenRecord(deviceInfo: MYDeviceInfo, channel: Int,
                              filePath: String, encryptFile: Boolean, callback: MYScreenRecordListener?) {
        fourCameraPlayers[deviceInfo.deviceId]?.screenRecord(channel, filePath, encryptFile, callback)
    }

    /*停止录屏*/
    override fun stopScreenRecord(deviceInfo: MYDeviceInfo,
                                  channel: Int): Boolean {
        // False when the device was not added; openDeviceSound below does the same.
        return fourCameraPlayers[deviceInfo.deviceId]?.stopScreenRecord(channel)?:false
    }

    /**打开设备声音*/
    override fun openDeviceSound(device: MYDeviceInfo, isOpen: Boolean): Boolean {
        return fourCameraPlayers[device.deviceId]?.openDeviceSound(isOpen)?:false
    }

    /**打开滤镜效果*/
    override fun openFilter(info: MYDeviceInfo?,
                            channel: Int, filterName: String) {
        (info ?: return).let {
            // The device info goes to the player again along with the channel; a null info or
            // unknown device does nothing, as in the filter methods below.
            fourCameraPlayers[it.deviceId]
        }?.openFilter(info, channel, filterName)
    }

    /**关闭滤镜*/
    override fun closeFilter(info: MYDeviceInfo?,
                             channel: Int) {
        (info ?: return).let {
            fourCameraPlayers[it.deviceId]
        }?.closeFilter(info, channel)
    }

    /**打开全景滤镜效果*/
    override fun openFullRangeFilter(info: MYDeviceInfo?, channel: Int,
                                     lightMask: Float,
                                     lowLightMask: Float, extLightMask: Float, width: Int, height: Int) {
        (info ?: return).let {
            fourCameraPlayers[it.deviceId]
        }?.openFullRangeFilter(info, channel, lightMask, lowLightMask, extLightMask, width, height)
    }

    /**关闭全景滤镜效果*/
    override fun closeFullRangeFilter(info: MYDeviceInfo?, channel: Int) {
        (info ?: return).let {
            fourCameraPlayers[it.deviceId]
        }?.closeFullRangeFilter(info, channel)
    }

    /**
     * 开启图像增强
     */
    override fun enableMonitorSharpenFilter(info: MYDeviceInfo?, channel: Int,
                                            width: Int, height: Int) {
        (info ?: return).let {
            fourCameraPlayers[it.deviceId]
        }?.enableMonitorSharpenFilter(info, channel, width, height)
    }

    /**
     * 关闭图像增强
     */
    override fun disableMonitorSharpenFilter(info: MYDeviceInfo?, channel: Int,
                                             width: Int, height: Int) {
        (info ?: return).let {
            fourCameraPlayers[it.deviceId]
        }?.disableMonitorSharpenFilter(info, channel, width, height)
    }

    /**
     * PTZ云台控制
     */
    override fun ptzControl(deviceInfo: MYDeviceInfo, controlEnum: MYPtzControlEnum,
                            ptzFlip: Boolean, isMultiBall: Boolean, multiBallPosition: Int) {
        fourCameraPlayers[deviceInfo.deviceId]
                ?.ptzControl(controlEnum, ptzFlip, isMultiBall, multiBallPosition)
    }

    /**
     * 设备支持旋转信息，位置结果回调到设备的第一个监视器
     */
    override fun setSupportPTZRotationInfo(deviceInfo: MYDeviceInfo,
                                           supportPTZRotation: Boolean, rotationIsUpDown: Boolean) {
        // Position results go to the device's first monitor whatever channel they report; a null
        // position or a device with no monitors sends nothing.
        fourCameraPlayers[deviceInfo.deviceId]?.let { player ->
            player.setSupportPTZRotationInfo(supportPTZRotation, rotationIsUpDown, ptzPositionListener = { deviceId, channel, position ->
                val monitor = player.monitors.firstOrNull()
                if (monitor != null && position != null) {
                    mFourCameraEventListener?.onPtzPositionResult(deviceInfo, monitor, position)
                }
            })
        }
    }

    /**
     * 停止转动
     */
    override fun ptzControlStop(deviceInfo: MYDeviceInfo, isMultiBall: Boolean, multiBallPosition: Int) {
        // Does nothing for a device that was not added.
        fourCameraPlayers[deviceInfo.deviceId]?.ptzControlStop(isMultiBall, multiBallPosition)
    }
}
