/*
 * Backs a device's live player screen. initWithDeviceInfo supplies the device records and the
 * SettingHelp, and most methods that need them do nothing while they are null. Results reach the
 * screen through LiveData fields, and commands go to the live service or the SettingHelp.
 * Repeating work, namely the 4G signal poll and the flow-package query, runs as Runnables on one
 * handler; those Runnables are removed when live is switched off, on back press and in onCleared.
 * Snapshots are sent through screenshotAsync with a SnapshotData that maps channels to file paths,
 * and cover snapshots are queued so only one runs at a time.
 */
package com.belvirex.qiaoanzhilian.ui.player

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.Operators
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanResp
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp
import com.belvirex.androidmysdk.setting.bean.pricacyMask.GetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskGetResp
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.basic.app.BasicApplication
import com.belvirex.basic.component.ActivityManager
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl
import com.belvirex.common.config.PathConfig
import com.belvirex.common.constant.CommonConstant
import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.data.bean.CameraSwitchEvent
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.sdk.http.bean.RadicalInfo
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import org.greenrobot.eventbus.EventBus

/**
 * A plain ViewModel, so onCleared is where handler callbacks, the countdown timer and the executor
 * are stopped when the screen's owner goes away.
 */
class PlayerViewModel : ViewModel() {

    /**
     * Both intervals are in milliseconds: FLOW_PACKAGE_INTERNAL is 10 × 60 000 = 600 000 ms (ten
     * minutes), and SIGNAL_INTERNAL is 60 000 ms (one minute), the delay getSignal waits before it
     * polls again.
     */
    companion object {
        const val TAG = "PlayerViewModel"

        /**
         * 流量卡查询间隔
         */
        const val FLOW_PACKAGE_INTERNAL = 10 * 60_000L

        /**
         * 4G信号更新间隔
         */
        const val SIGNAL_INTERNAL = 1 * 60_000L
    }

    /**
     * Set only by initWithDeviceInfo. getSignal, enableReduceBitrate, changeDefinition and
     * setupSupportPtzRotation skip their work while it is null, and its deviceId filters
     * privacy-mask and bitrate-reduce replies.
     */
    private var myDeviceInfo: MYDeviceInfo? = null
    /**
     * Its deviceid is compared with from_id on camera-switch replies and sent in
     * CameraSwitchEvent; postSwitchEvent sends an empty id when this is null.
     */
    internal var newDeviceInfo: NewDeviceInfo? = null
    /**
     * Carries every settings request; while it is null the safe calls skip those requests without
     * any callback.
     */
    private var settingHelp: SettingHelp? = null
    /**
     * Gate for the signal poll: while false, get4GInfo will not start the poll, getSignal and its
     * reply return early, and updateLiveEnabled(false) removes any pending run.
     */
    private var isLiveEnabled: Boolean = false

    /**
     * Operator and signal level from the latest poll reply; get4GInfo sets it to null whenever it
     * stops the poll.
     */
    val fourGInfo by lazy { MutableLiveData<Pair<Operators, Int>>() }
    val cameraSwitchResult by lazy { MutableLiveData<CameraSwitchResp>() }
    val cameraSwitchPlanResult by lazy { MutableLiveData<CameraSwitchPlanResp>() }
    val flowResult by lazy { MutableLiveData<FlowResult>() }
    val ptzStateResult by lazy { MutableLiveData<PtzStateResult>() }
    val showRadicalLayout by lazy { MutableLiveData<Boolean>() }
    val showRadicalDialog by lazy { MutableLiveData<RadicalInfo>() }
    val updateDatePicker by lazy { MutableLiveData<HashSet<String>>() } // 刷新日期选择
    val bitrateReduceAgree by lazy { MutableLiveData<Boolean>() } // 同意降低清晰度
    /**
     * Privacy mask value reported by the device, posted as 0 when the reply carries null.
     */
    val privacyStatue by lazy { MutableLiveData<Int>() }

    /**
     * Built by createLiveService on first use, so the first call that needs it creates it.
     */
    private val liveService: MYLiveServiceInterface by lazy {
        createLiveService()
    }

    internal val handler: GlobalHandler by lazy { createHandler() }

    /**
     * A single Runnable instance, so removeCallbacks(signalRunnable) clears every pending post of
     * the poll.
     */
    private val signalRunnable: Runnable = Runnable {
        getSignal()
    }

    /**
     * With shouldInit true and live enabled, this polls once now and posts one more run after
     * clearing any pending ones. Each reply that arrives while live is still on queues the next
     * run. Otherwise the poll is cancelled and the shown 4G info cleared.
     */
    fun get4GInfo(shouldInit: Boolean) {
        if (shouldInit && isLiveEnabled) {
            getSignal()
            handler.removeCallbacks(signalRunnable)
            handler.post(signalRunnable)
        } else {
            handler.removeCallbacks(signalRunnable)
            fourGInfo.value = null
        }
    }

    /**
     * Needs live enabled and both device records, and asks only when DeviceConfig reports 4G
     * carrier and signal support. When any check fails, nothing reschedules, so the poll ends
     * there.
     */
    private fun getSignal() {
        if (!isLiveEnabled) return
        val newDeviceInfo = newDeviceInfo ?: return
        val deviceInfo = myDeviceInfo ?: return
        val support41CarrierAndSignal =
            DeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(newDeviceInfo)
        if (support41CarrierAndSignal) {
            // The reply re-checks isLiveEnabled because live may have been switched off while the
            // request was out; postValue is valid from any thread.
            liveService.getOperatorsAndSignals(deviceInfo) { operators, signal ->
                if (!isLiveEnabled) return@getOperatorsAndSignals
                fourGInfo.postValue(Pair(operators, signal))
                // Rescheduling happens only here, after a reply, so a device that never answers
                // stops the poll.
                handler.postDelayed(signalRunnable, SIGNAL_INTERNAL)
            }
        }
    }

    /**
     * True when the getCSDisplay value is UN_OPEN or EXPIRED in any letter case, e.g. "expired";
     * with a null device the value is null and both equals checks give false.
     */
    internal fun isShowRadicalLayout(): Boolean {
        return "UN_OPEN".equals(newDeviceInfo?.getCSDisplay(), ignoreCase = true)
                ||
                "EXPIRED".equals(newDeviceInfo?.getCSDisplay(), ignoreCase = true)
    }

    /**
     * Broadcasts the switch state on the default EventBus, so screens outside this ViewModel can
     * follow a camera being turned on or off.
     */
    private fun postSwitchEvent(status: Int) {
        val deviceId = newDeviceInfo?.deviceid.orEmpty()
        EventBus.getDefault().post(
            CameraSwitchEvent(
                deviceId,
                status
            )
        )
    }

    /**
     * 主动获取流量包数量
     */
    internal var forceQueryFlow = false

    /**
     * Built lazily by createQueryFlowPkgRunnable with this ViewModel, and posted on handler by
     * queryFlowPkg.
     */
    internal val queryFlowPkgRunnable: Runnable by lazy { createQueryFlowPkgRunnable(this) }

    /**
     * Presenter for the flow-package query, whose view is created by createQueryFlowPkgView with
     * this ViewModel.
     */
    internal val queryFlowPkgPresenter by lazy { QueryFlowPkgPresenterImpl(createQueryFlowPkgView(this)) }

    /**
     * Stores the force flag before posting, then drops any pending run and posts a fresh one, so
     * rapid repeated calls leave only one query pending.
     */
    fun queryFlowPkg(forceQuery: Boolean = false) {
        forceQueryFlow = forceQuery
        handler.removeCallbacks(queryFlowPkgRunnable)
        handler.post(queryFlowPkgRunnable)
    }

    /**
     * Captures one channel into that device's snapshot file. Channels 1 and 2 use the gun paths
     * and every other channel the main path; for example, channel 1 on an isFakeTreeCamera device
     * with monitorType 2 uses the same path2 as channel 2. A null info returns without calling
     * snapshotResult.
     */
    fun snapShotAsyncSingleChannel(
        info: NewDeviceInfo?,
        channel: Int,
        monitorType: Int = 0,
        snapshotResult: ((success: Boolean) -> Unit)? = null
    ) {
        info ?: return
        val deviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(info)
        // 不同的截图存不同的文件夹里面
        val path = when (channel) {
            1 -> {
                if (isFakeTreeCamera(deviceInfo.deviceType) && monitorType == 2) {
                    PathConfig.getGunMainSnapshotPath2(deviceInfo.deviceId)
                } else {
                    PathConfig.getGunMainSnapshotPath(deviceInfo.deviceId)
                }
            }
            2 -> PathConfig.getGunMainSnapshotPath2(deviceInfo.deviceId)
            else -> PathConfig.getMainSnapshotPath(deviceInfo.deviceId)
        }

        val snapshotData = SnapshotData().addSnapshotChannel(channel, path)
        liveService.screenshotAsync(deviceInfo, snapshotData, false,
            object : MYScreenshotListener {
                override fun onResult(result: MYScreenShotEnum, data: List<String>?) {
                    // Success needs both a SUCCESS result and at least one returned path;
                    // snapshotResult receives this same flag after the album update.
                    val success = result == MYScreenShotEnum.SUCCESS && data?.isNotEmpty() == true
                    if(success) {
                        // Album flags: the four-lens-plus flag is set only for an isFakeTreeCamera
                        // device with monitorType 1 or 2, and monitorType 1 marks the left lens.
                        val isFourLensPlusSnapshot = isFakeTreeCamera(deviceInfo.deviceType) && (monitorType == 1 || monitorType == 2)
                        val leftCamera = monitorType == 1
                        P2pPlayHelper.snapshotUpdateAlbum(info,
                            File(data?.get(0) ?: ""),
                            BasicApplication.getAppContext(),
                            isFourLensPlusSnapshot,
                            leftCamera, true)
                    }
                    snapshotResult?.invoke(success)

                }
            })

    }

    /**
     * Captures channel 0 into the caller's path. A null device reports false at once; otherwise
     * the listener from createSnapShotForPresetListener reports the result.
     */
    fun snapShotForPreset(
        info: MYDeviceInfo?,
        path: String,
        onSnapShotResult: (success: Boolean) -> Unit
    ) {
        if (info == null) {
            onSnapShotResult(false)
            return
        }
        val snapshotData = SnapshotData().addSnapshotChannel(0, path)
        liveService.screenshotAsync(
            info, snapshotData, false,
            createSnapShotForPresetListener(onSnapShotResult)
        )
    }

    /**
     * Takes the main picture plus one file per extra lens in a single request, and each returned
     * file goes to the album. A null info returns without calling function.
     */
    fun snapshotAsyncLive(
        info: NewDeviceInfo?,
        isMonitoring: Boolean = false,
        function: ((success: Boolean) -> Unit)? = null
    ) {
        info ?: return
        val deviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(info)
        val deviceType = deviceInfo.deviceType
        val snapshotData = SnapshotData()
        // 画面截图
        val snapChannel =
            if (isMonitoring && isSingleCamera(deviceType) && !DeviceConfig.supportLivePlaybackSameChannel(info)) {
                1
            } else {
                0
            }

        snapshotData.addSnapshotChannel(snapChannel, SnapshotHelper.getSnapshotPath())
        if (isDoubleCamera(deviceType)) { // 双镜头摄像机，双镜头画面截图
            snapshotData.addSnapshotChannel(1, SnapshotHelper.getGunSnapshotPath())
        }
        if (isFakeTreeCamera(deviceType)) { // 伪三目摄像机
            snapshotData.addSnapshotChannel(1, SnapshotHelper.getGunSnapshotPath())
            snapshotData.addSnapshotChannel(1, SnapshotHelper.getGun2SnapshotPath())
        }
        if (isRealTreeCamera(deviceType)) { // 真三目摄像机，三镜头画面截图
            snapshotData.addSnapshotChannel(1, SnapshotHelper.getGunSnapshotPath())
            snapshotData.addSnapshotChannel(2, SnapshotHelper.getGun2SnapshotPath())
        }

        // An isFourCamera device adds channels 1 to 3, so with channel 0 the request asks for four
        // files.
        if (isFourCamera(deviceType)) { // 四目摄像机，四镜头画面截图
            snapshotData.addSnapshotChannel(1, SnapshotHelper.getGunSnapshotPath())
            snapshotData.addSnapshotChannel(2, SnapshotHelper.getGun2SnapshotPath())
            snapshotData.addSnapshotChannel(3, SnapshotHelper.getGun3SnapshotPath())
        }
        liveService.screenshotAsync(
            deviceInfo, snapshotData, false,
            object : MYScreenshotListener {
                override fun onResult(result: MYScreenShotEnum, data: List<String>?) {
                    val success = result == MYScreenShotEnum.SUCCESS && data?.isNotEmpty() == true
                    // The result callback runs before the album updates below, and album updates
                    // run for any returned paths even when the result is not SUCCESS.
                    function?.invoke(success)
                    if (!data.isNullOrEmpty()) {
                        data.forEach {
                            // Lens flags come from the file path: a path containing "gun" but not
                            // "gun2" counts as the left lens, one containing "gun2" does not, and
                            // paths with either mark four-lens-plus only on an isFakeTreeCamera
                            // device.
                            val isFourLensPlusSnapshot = isFakeTreeCamera(deviceType) && (it.contains("gun") || it.contains("gun2"))
                            val leftCamera = it.contains("gun") && !it.contains("gun2")
                            P2pPlayHelper.snapshotUpdateAlbum(info,
                                File(it),
                                BasicApplication.getAppContext(),
                                isFourLensPlusSnapshot,
                                leftCamera, true
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Queues a cover capture for a lens index and starts the queue if it is idle. Index 1 to 3
     * picks the gun paths and any other index the main path. For example, index 2 on an
     * isFakeTreeCamera device captures channel 1 into path2 with shot60 true and isLeft false.
     */
    fun snapshotForCover(info: MYDeviceInfo?, index: Int) {
        info ?: return
        val path = when (index) {
            1 -> PathConfig.getGunMainSnapshotPath(info.deviceId)
            2 -> PathConfig.getGunMainSnapshotPath2(info.deviceId)
            3 -> PathConfig.getGunMainSnapshotPath3(info.deviceId)
            else -> PathConfig.getMainSnapshotPath(info.deviceId)
        }
        // 伪三目摄像机index为2的时候，截图通道1
        val realIndex = if (isFakeTreeCamera(info.deviceType) && index == 2) {
            1
        } else {
            index
        }
        val snapshotData = SnapshotData().addSnapshotChannel(realIndex, path)
        val isFourLensPlusSnapshot = isFakeTreeCamera(info.deviceType) && (index == 1 || index == 2)
        val leftCamera = index == 1
        coverCaptureData.add(SnapshotCoverInfo(info, snapshotData, isFourLensPlusSnapshot, leftCamera))
        Log.d(TAG,  "index" + index +" coverCaptureDataSize:" + coverCaptureData.size + " thread: " + Thread.currentThread().name)
        // 同一时间只执行一个截图，其余排队
        if (!snapShotBlock.get()) {
            snapShotBlock.set(true)
            snapshotForCoverInner(coverCaptureData.removeAt(0))
        }
    }

    /**
     * FIFO of pending cover captures; items are added at the end and removed from index 0.
     */
    internal val coverCaptureData by lazy { mutableListOf<SnapshotCoverInfo>() }
    internal val snapShotBlock = AtomicBoolean(false)
    /**
     * The capture whose reply coverCaptureResult is waiting for; null once the queue has drained.
     */
    internal var currentSnapshotInfo: SnapshotCoverInfo? = null

    /**
     * One listener shared by every cover capture, so it relies on currentSnapshotInfo to know
     * which device and lens flags a reply belongs to.
     */
    private val coverCaptureResult by lazy {
        object : MYScreenshotListener {
            override fun onResult(result: MYScreenShotEnum, data: List<String>?) {
                Log.d(
                    TAG,
                    "result" + result + " data:" + data?.firstOrNull() + " thread: " + Thread.currentThread().name + "} dataSize："  + coverCaptureData.size
                )
                if (result == MYScreenShotEnum.SUCCESS && !data.isNullOrEmpty()) {
                    // The album update uses the record MainPageHelper returns for the queued
                    // device id, with the queued shot60 and isLeft flags.
                    currentSnapshotInfo?.let { snapshotInfo ->
                        P2pPlayHelper.snapshotUpdateAlbum(
                            MainPageHelper.getDeviceInfoById(snapshotInfo.myDeviceInfo.deviceId),
                            File(data[0]),
                            BasicApplication.getAppContext(),
                            snapshotInfo.shot60,
                            snapshotInfo.isLeft, false
                        )
                    }
                }
                // 无论成功与否，继续处理队列中的下一个截图
                if (coverCaptureData.isNotEmpty()) {
                    snapshotForCoverInner(coverCaptureData.removeAt(0))
                } else {
                    // Only after the last queued capture does the broadcast go out, the busy flag
                    // clear and the current item reset, so one "changeMainBitmap" covers the whole
                    // batch.
                    BaseApplication.getContext().sendBroadcast(Intent("changeMainBitmap"))
                    snapShotBlock.set(false)
                    currentSnapshotInfo = null
                }
            }
        }
    }

    /**
     * One queued cover capture: the device, the channel-to-path request, and the two lens flags
     * passed on to the album update.
     */
    class SnapshotCoverInfo(
        val myDeviceInfo: MYDeviceInfo,
        val snapshotData: SnapshotData,
        val shot60: Boolean,
        val isLeft: Boolean
    )

    /**
     * Sets currentSnapshotInfo before starting the capture, so the shared listener matches the
     * reply to the right item.
     */
    internal fun snapshotForCoverInner(curSnapshotInfo: SnapshotCoverInfo) {
        Log.d(TAG, "snapshotForCoverInner")
        currentSnapshotInfo = curSnapshotInfo
        liveService.screenshotAsync(
            curSnapshotInfo.myDeviceInfo,
            curSnapshotInfo.snapshotData,
            false,
            coverCaptureResult
        )
    }

    /**
     * 缓存所有的录制文件，用于结束后插入到本地相册
     */
    private val screenRecordFilesPaths by lazy {
        mutableListOf<Pair<Int, String>>()
    }

    /**
     * Appended in call order; syncFile2Album reads every entry and then clears the list.
     */
    fun addRecordPath(channelType: Int, path: String) {
        screenRecordFilesPaths.add(Pair(channelType, path))
    }

    /**
     * Waits 1000 ms on GlobalHandler, then passes each existing non-empty file to SnapshotHelper
     * with the top activity. The list is cleared afterwards, so missing or empty files are
     * dropped, not retried.
     */
    fun syncFile2Album() {
        GlobalHandler.postDelayed(Runnable {
            screenRecordFilesPaths.forEach { pair ->
                val file = File(pair.second)
                if (file.exists() && file.length() > 0L) {
                    SnapshotHelper.handleMsgSnapshotMp4(ActivityManager.getInstance().topActivity, file)
                }
            }
            screenRecordFilesPaths.clear()
        }, 1000L)
    }

    /**
     * Month keys with cached values; getMonthCalendarData requests a month other than the current
     * one only when its entry here is non-empty.
     */
    internal val cacheMarkerList by lazy {
        hashMapOf<String, String>()
    }

    // 有录像数据的日期
    internal val markerList by lazy {
        hashSetOf<String>()
    }

    /**
     * Created lazily by createSdCalendarMonthListener with this ViewModel and reused for every
     * month request.
     */
    private val sdCalendarMonthListener by lazy { createSdCalendarMonthListener(this) }

    /**
     * Cancels only the countdown timer; the handler runnables and the executor are stopped in
     * onCleared.
     */
    fun destroy() {
        mCountDownTimer?.cancel()
    }

    /**
     * Cancelled and replaced on each showRadical pass that reaches the timer, so at most one
     * countdown from this ViewModel runs.
     */
    internal var mCountDownTimer: CountDownTimer? = null
    internal var times = 0
    /**
     * Wall-clock time in ms at which the latest countdown started.
     */
    internal var enterLiveTime = 0L

    /**
     * Tells the live service whether the device rotates by PTZ and whether its image is flipped,
     * meaning flipMirror differs from 0. Each non-null position report is copied into a
     * GetPtzStateResp and posted with true, while getPtzRotationState posts false. Nothing is sent
     * while myDeviceInfo is null.
     */
    fun setupSupportPtzRotation() {

        val supportPtzRotation = NewDeviceConfig.supportPtzRotation(newDeviceInfo)

        LogUtils.d(TAG, "support rotation:$supportPtzRotation")

        myDeviceInfo?.let { myDeviceInfo ->
            liveService.setSupportPTZRotationInfo(
                myDeviceInfo,
                supportPtzRotation,
                // 镜像翻转状态
                newDeviceInfo?.flipMirror != 0
            ) { _, _, myPtzPosition ->

                myPtzPosition ?: return@setSupportPTZRotationInfo

                val resp = GetPtzStateResp()
                resp.x_max_steps = myPtzPosition.xMaxSteps
                resp.y_max_steps = myPtzPosition.yMaxSteps
                resp.direct = myPtzPosition.direct
                resp.x_cur_step = myPtzPosition.xCurStep
                resp.y_cur_step = myPtzPosition.yCurStep

                ptzStateResult.postValue(PtzStateResult(resp, true))
            }
        }
    }

    /**
     * Requests SD-card calendar data only while the "sdPlaybackRedPoint" preference is "1", and
     * the default is "0". An empty curDate means the current month, formatted as yyyy-MM in the
     * English locale. The current month is always requested, and any other month only when
     * cacheMarkerList has a non-empty entry for it.
     */
    fun getMonthCalendarData(curDate: String) {

        // 如是红点是后才请求
        if (!TextUtils.equals(
                "1",
                SharedPrefsManager.getString("sdPlaybackRedPoint", "0")
            )
        ) {
            return
        }

        val format = SimpleDateFormat("yyyy-MM", Locale.ENGLISH)
        val curMonth = format.format(Date(System.currentTimeMillis()))

        val date = if (curDate.isEmpty()) curMonth else curDate
        LogUtils.i(TAG, "date=$date")
        if (date == curMonth) {
            settingHelp?.getSDCalendarMonth(date, sdCalendarMonthListener)
        } else {
            // 缓存的月是否为空
            val transformMonth: String? = cacheMarkerList[date]

            if (!transformMonth.isNullOrEmpty()) {
                settingHelp?.getSDCalendarMonth(date, sdCalendarMonthListener)
            }
        }
    }

    /**
     * Replaces all three references, nulls included; call it before methods that read them.
     */
    fun initWithDeviceInfo(
        newDeviceInfo: NewDeviceInfo?,
        deviceInfo: MYDeviceInfo?,
        settingHelp: SettingHelp?
    ) {
        this.myDeviceInfo = deviceInfo
        this.newDeviceInfo = newDeviceInfo
        this.settingHelp = settingHelp
    }

    /*
     * 判断是否显示倒计时布局，以及显示逻辑
     */
    fun showRadical() {
        if (DeviceConfig.isRadicalDevice(newDeviceInfo)) {
            if (myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE) {
                try {
                    var radicalInfoJson =
                        SharedPrefsManager.getString(CommonConstant.RADICAL_INFO, "")
                    // A null preference becomes an empty string before parsing.
                    if (radicalInfoJson == null) {
                        radicalInfoJson = ""
                    }
                    val radicalInfo = Gson().fromJson(radicalInfoJson, RadicalInfo::class.java)
                    if (radicalInfo != null && !radicalInfo.modelList.isNullOrEmpty()
                    ) {
                        val isRadical = radicalInfo.modelList?.contains(newDeviceInfo?.deviceModel) == true
                        // 是否显示倒计时布局
                        showRadicalLayout.postValue(isRadical && isShowRadicalLayout())
                        if (mCountDownTimer != null) {
                            mCountDownTimer?.cancel()
                        }
                        mCountDownTimer = createShowRadicalTimer(radicalInfo, this)
                        mCountDownTimer?.start()
                        enterLiveTime = System.currentTimeMillis()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Accepts only replies for this device with status 0; the plan is posted and its
     * video_on_off_enable broadcast.
     */
    fun getCameraSwitchPlan() {
        settingHelp?.getCameraSwitchPlan(object : CameraSwitchPlanListener {
            override fun getResultData(event: CameraSwitchPlanResp) {
                if (event.from_id == newDeviceInfo?.deviceid) {
                    if (event.status == 0) {
                        cameraSwitchPlanResult.postValue(event)
                        postSwitchEvent(event.video_on_off_enable)
                    }
                }
            }
        })
    }

    /**
     * *This interface is used to modify the shutdown switch
     */
    fun setCameraSwitch(status: Int) {
        if (NetworkUtil.isAvailable()) {
            val newStatus = DeviceListUtil.getInstance().switchValues(status)

            settingHelp?.setCameraSwitch(newStatus, object : CameraSwitchListener {
                override fun getResultData(event: CameraSwitchResp) {
                    if (event.from_id == newDeviceInfo?.deviceid) {
                        cameraSwitchResult.postValue(event)
                        postSwitchEvent(event.value)
                    }
                }
            })
        } else {
            ToastUtil.showShort(R.string.current_network_unavailable)
        }
    }

    /**
     * Made public, so it can also be invoked outside the lifecycle. shutdown lets tasks already
     * submitted finish but accepts no new ones.
     */
    public override fun onCleared() {
        super.onCleared()
        handler.removeCallbacks(queryFlowPkgRunnable)
        handler.removeCallbacks(signalRunnable)
        mCountDownTimer?.cancel()
        executorService.shutdown()
    }

    /**
     * 获取隐私设置状态
     */
    fun getPrivacyMaskStatus() {
        // Replies are filtered by myDeviceInfo's deviceId, so answers for another device are
        // ignored.
        settingHelp?.getPrivacyMaskStatus(object : GetPrivacyMaskListener {
            override fun getResultData(event: PrivacyMaskGetResp) {
                if (myDeviceInfo?.deviceId != event.from_id) return
                // 隐私设置状态
                privacyStatue.postValue(event.value ?: 0)
            }
        })
    }

    /**
     * 同意降低清晰度
     */
    fun enableReduceBitrate(enable: Boolean) {
        // Asks the live service to allow lowering the bitrate. bitrateReduceAgree gets true only
        // when the callback names the current device, and quality updates are ignored.
        val deviceInfo = myDeviceInfo ?: return
        liveService.enableReduceBitrate(deviceInfo, enable, object : MYBitrateReduceListener {
            override fun onBitrateReduce(deviceId: String) {
                if (TextUtils.equals(myDeviceInfo?.deviceId, deviceId)) {
                    bitrateReduceAgree.postValue(true)
                }
            }

            override fun updateQuality(type: Int, value: Int) {
            }
        })
    }

    /**
     * Only for PTZ-rotation devices. direct is reset to 0 before posting, and the false flag sets
     * this result apart from live position reports.
     */
    fun getPtzRotationState() {
        if (NewDeviceConfig.supportPtzRotation(newDeviceInfo)) {
            settingHelp?.getPtzRotationState(object : GetPtzStateListener {
                override fun getResultData(bean: GetPtzStateResp) {
                    bean.direct = 0
                    ptzStateResult.postValue(PtzStateResult(bean, false))
                }
            })
        }
    }

    /** Runs the slow live-service requests (a new live session) off the main thread. */
    val executorService: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /** What the screen plays (Magics.MODE_STATUS_*); unset while it shows live. */
    val status by lazy { MutableLiveData<Int>() }
    /**
     * Whether a screen recording is running, as set by the screen.
     */
    val isRecording by lazy { MutableLiveData<Boolean>() }

    /** When the preset watch last turned the head on its own (0: not since the last preset move). */
    var lastAutoUpWhenLook = 0L

    /**
     * Set only through setExpiredStatus.
     */
    private var cloudExpired = false

    fun setExpiredStatus(expired: Boolean) {
        cloudExpired = expired
    }

    /** Leaving the screen: the device's live stream stops. */
    fun doPressedBack(info: MYDeviceInfo?) {
        // Removes both handler runnables before stopping play, so no signal or flow query is
        // posted after leaving.
        info ?: return
        handler.removeCallbacks(queryFlowPkgRunnable)
        handler.removeCallbacks(signalRunnable)
        liveService.stopPlay(info)
    }

    /** Asks the device for its live stream again after a pull timed out. */
    fun reapplyLive(info: MYDeviceInfo?) {
        // Pause comes before resume, so the service restarts the stream instead of resuming one
        // still running.
        info ?: return
        liveService.pausePlay(info)
        liveService.resumePlay(info)
    }

    /** Names the live session of the device (its id), for the monitor's logs. */
    fun getRtcLocalInfo(info: MYDeviceInfo?): String? = info?.deviceId

    /**
     * The gun-lens time helper moved to lens group groupIndex: the device sends key frames of all its
     * channels again, so the group's windows draw at once.
     */
    fun switCameraTocount2(info: MYDeviceInfo?, newInfo: NewDeviceInfo?, groupIndex: Int) {
        // Both records must be non-null; groupIndex is only logged, and the request covers every
        // channel.
        info ?: return
        newInfo ?: return
        LogUtils.d(TAG, "switch to lens group $groupIndex")
        liveService.requestIdrFramesAllChannels(info)
    }

    fun changeResToHD() = changeDefinition(MYVideoDefinitionEnum.AVIOCTRL_QUALITY_HIGH)

    fun changeResToSD() = changeDefinition(MYVideoDefinitionEnum.AVIOCTRL_QUALITY_LOW)

    /**
     * Needs myDeviceInfo; the null listener means the definition change reports no result.
     */
    private fun changeDefinition(definition: MYVideoDefinitionEnum) {
        val info = myDeviceInfo ?: return
        liveService.setVideoDefinition(info, definition, null)
    }

    /**
     * Switching live off removes the pending poll right away; switching it on does not restart the
     * poll, which takes get4GInfo(true).
     */
    fun updateLiveEnabled(isLiveEnabled: Boolean) {
        this.isLiveEnabled = isLiveEnabled
        if (!isLiveEnabled) {
            handler.removeCallbacks(signalRunnable)
        }
    }
}
