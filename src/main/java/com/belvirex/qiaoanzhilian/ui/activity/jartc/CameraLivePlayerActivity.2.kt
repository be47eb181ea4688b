package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.FlowSurplusHoursDialog
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog
import com.belvirex.lib_common_ui.dialog.NormalDialog
import com.belvirex.lib_common_ui.dialog.WipersDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction
import com.belvirex.qiaoanzhilian.ui.activity.dialog.RadicalDialog
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.Gun2TimeHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.GuideManager
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.qiaoanzhilian.ui.player.PlayerViewModel
import com.belvirex.qiaoanzhilian.ui.player.registerActivityForResult
import com.belvirex.qiaoanzhilian.ui.player.widgets.tools.PtzStatusHelper
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

class CameraLivePlayerActivity : BelvirexKtActivity() {
    lateinit var binding: ActivityCameraLivePlayerBinding
    var myDeviceInfo: MYDeviceInfo? = null
    var mDeviceInfo: NewDeviceInfo? = null

    var mSettingHelp: SettingHelp? = null

    val scrollViewPadding = 82f

    /**
     * Lazy because binding is lateinit. First access must come after binding is assigned, or it
     * throws.
     */
    private val guideManager by lazy {
        GuideManager(
            queue,
            this,
            binding.smallNotifyView,
            binding.tvQualityFake,
            binding.navigationBar.getIvShare(),
            binding.navigationBar.getIvSetting(),
            binding.guideLayout,
            binding.zoomGuideLayout,
            binding.viewBottom
        ).also {
            it.setGuideCallback(object : GuideManager.GuideCallback {
                override fun onShowCallbackMessage(message: String?) {
                    showToast(message)
                }
            })
        }
    }

    private val closeOverexposureDialog by lazy {
        DialogHelper.commonDialog(this@CameraLivePlayerActivity,
            ResUtils.getString(R.string.str_today_overexposure),
            "",
            ResUtils.getString(R.string.continue_reminding),
            ResUtils.getString(R.string.not_reminding_anymore),
            false,
            NormalDialog.OnButtonCancelListener {
                // This listener stores the current time under "new_over_exposure". Both buttons
                // close the overexposure overlay.
                SharedPrefsManager.putLong("new_over_exposure", System.currentTimeMillis())
                binding.multiMonitor.closeOverExposure()
            },
            NormalDialog.OnButtonOkListener {
                binding.multiMonitor.closeOverExposure()
            })
    }

    private val viewModel by viewModels<PlayerViewModel>()

    /**
     * Same ordering rule as guideManager: it reads binding views on first use.
     */
    private val ptzStatusHelper by lazy {
        PtzStatusHelper(
            this@CameraLivePlayerActivity,
            binding.intercomPtzPanel,
            binding.fourPictureView,
            binding.multiMonitor
        )
    }

    private val cloudViewModel by viewModels<CloudViewModel>()

    private val queue = PopWinQueue(this)

    internal val launchNewVideoCall = registerActivityForResult {
        updateDeviceInfoFromActivityResult(it)
    }

    internal val launchForSdCardPlay = registerActivityForResult {
        updateDeviceInfoFromActivityResult(it)
        // Sound is turned off on both control panels whenever this screen returns, whatever the
        // result code.
        binding.controlPanel.setSoundEnable(false)
        binding.solidControlPanel.setSoundEnable(false)
        val data = it.data
        // Preset navigation needs both RESULT_OK and a data Intent. Anything else only refreshes
        // device info.
        if (it.resultCode == RESULT_OK && data != null) {
            gotoPreset(data)
        }
    }

    private val launchForCruiseSet = registerActivityForResult {
        val data = it.data
        if (it.resultCode == RESULT_OK && data != null) {
            gotoPreset(data)
        }
    }

    private val intercomPtzEventListener by lazy { IntercomPtzEventListener(this) }

    private val playerControlEventsListener by lazy {
        PlayerControlEventsListener(this)
    }

    private val expiredCloudStorageDialog by lazy {
        ConfirmOrCancelDialog(
            this,
            getString(R.string.tips),
            getString(R.string.cloud_storage_expired_need_renew),
            getString(R.string.cancel), getString(R.string.ok)
        ).also {
            it.setOnClickListener(object : ConfirmOrCancelDialog.OnClickListener {
                override fun onClickOkListener() {
                    // Renewing is refused while a cloud recording is in progress, so the dialog
                    // stays open.
                    if ((viewModel.status.value == Magics.MODE_STATUS_CLOUD_PLAYING && viewModel.isRecording.value == true)) {
                        showToast(getString(R.string.have_been_recording))
                    } else {
                        it.dismiss()
                        Router.router2CloudRenew(this@CameraLivePlayerActivity, mDeviceInfo)
                    }
                }

                override fun onClickCancelListener() {
                    // Cancelling is also refused while recording. Otherwise the expired flag is
                    // cleared and the screen exits through doPressedBack before finish.
                    if ((viewModel.status.value == Magics.MODE_STATUS_CLOUD_PLAYING && viewModel.isRecording.value == true)) {
                        showToast(getString(R.string.have_been_recording))
                    } else {
                        viewModel.setExpiredStatus(false)
                        it.dismiss()
                        viewModel.doPressedBack(myDeviceInfo)
                        finish()
                    }
                }
            })
        }
    }

    private val presentFunctionLazy = lazy {
        PresetFunction(this@CameraLivePlayerActivity, mDeviceInfo).apply {
            // mSettingHelp is read once, when the preset function is first built. A value set
            // later is not passed on.
            mSettingHelp?.let { setSettingHelp(it) }

            setOnSnapshotAction { path, type, listener ->
                LogUtils.d("RtcLivePlayer", "setOnSnapshotAction path:$path")
                // path must not be null here; the !! throws otherwise.
                viewModel.snapShotForPreset(myDeviceInfo, path!!) { tag, url ->
                    listener?.onSuccess(tag, url)
                }
            }

            setListener { progress, isFinish ->
                if (!DeviceConfig.supportZoomGunBall(mDeviceInfo)) return@setListener
                // Maps seek progress 1..10 to a zoom level 1..10. For progress 5: value 40, then
                // 400 / 9 = 44 in integer math, then 44 / 10 + 1 = 5. Progress 10 gives 100, which
                // is caught below as level 10.
                val value = (progress - 1) * 10

                var showProgress = value * 10 / 9
                LogUtils.i("RtcLivePlayer", "onSeeking,progress = $showProgress")

                // Map the seek progress to a zoom level
                if (showProgress == 100) {
                    showProgress = 10
                } else {
                    showProgress = showProgress / 10 + 1
                }

                binding.multiMonitor.setOpticalZoom(showProgress)
                binding.multiMonitor.showHideZoom(true)
                // While dragging, only the on-screen zoom changes; setZoom runs once, when the
                // drag finishes.
                if (isFinish) {
                    setZoom(showProgress)
                }
            }

            setOnPopListener {
                binding.multiMonitor.showPreset(false)
                if (!binding.fullScreen) {
                    // The four-camera zoom view comes back only when the screen is neither full
                    // screen nor in two-plus-two mode.
                    if (!binding.twoPlusTwoMode) {
                        binding.multiMonitor.showZoomFourCamera(true)
                    }
                }
            }
        }
    }

    private val hideControllerRunnable by lazy {
        Runnable {
            // The hide can fire after the screen starts closing, so it does nothing once isExit()
            // is true.
            if (isExit()) return@Runnable
            hideMediaController()
        }
    }

    private var mIsInit = true

    private var mShouldShowDataDialogIfNeed = true

    private var isFirstLiveVideo = true

    private val livePullStreamTimeoutMs = 30 * 1000L

    private var runnable: Runnable = Runnable {
        val seconds =
            viewModel.getLivingDurationSeconds().toLong() / android.text.format.DateUtils.SECOND_IN_MILLIS
        // Values that do not fit in an Int are skipped for this tick, but the ticker keeps
        // running.
        if (seconds < Int.MAX_VALUE) {
            binding.multiMonitor.setLiveDuration(seconds.toInt())
        }
        // Reposts itself every second until removed from mainHandler, as the pull-stream timeout
        // path does.
        mainHandler.postDelayed(runnable, 1000)
    }

    private val livingCountDownRunnable = Runnable {
        // Still loading when this runs means the stream never started. The duration ticker and the
        // stream are stopped before a new live session is requested.
        if (binding.multiMonitor.loading) {
            LogUtils.e("RtcLivePlayer", "锁粙銆愭嫕鍙栨祦瓒呮椂銆戔€斺€旂洿鎾嫤鎴湴鍧€锛?", binding.multiMonitor.currentUrl)
            mainHandler.removeCallbacks(runnable)
            binding.multiMonitor.stopLiving()
            // reapplyLive runs on the view model's executor, so it stays off the main thread.
            viewModel.executorService.execute {
                viewModel.reapplyLive(myDeviceInfo)
            }
            mainHandler.post(object : Runnable {
                override fun run() {
                    binding.multiMonitor.setRTCInfo(viewModel.getRtcLocalInfo(myDeviceInfo))
                }
            })
        } else {
            LogUtils.d("RtcLivePlayer", "锁粙銆愭祦寮€濮嬨€戔€斺€旂洿鎾嫤鎴湴鍧€锛?", binding.multiMonitor.currentUrl)
        }
    }

    private val mPtzCalibrateHelper: PtzCalibrateHelper by lazy {
        PtzCalibrateHelper(this@CameraLivePlayerActivity)
    }

    private val networkListener by lazy {
        NetworkListener(this@CameraLivePlayerActivity, binding.rtcCallStatusView)
    }

    private val gun2TimeHelper by lazy {
        Gun2TimeHelper(this@CameraLivePlayerActivity).also {
            it.setOnTimeCallBack(object : Gun2TimeHelper.OnTimeCallBack {
                override fun onBackTimeFromMillSeconds(timeFromMills: String) {
                    binding.timeTextView.text = timeFromMills
                }

                override fun switchCameraGroup(groupIndex: Int) {
                    // Switches the camera group on the view model using both device info objects.
                    // Either may still be null at this point.
                    viewModel.switCameraTocount2(myDeviceInfo, mDeviceInfo, groupIndex)
                }

                override fun changePageBydeviceChanged(index: Int) {
                    // Picture refresh and selection changes from the time helper run through
                    // launch rather than directly in the callback.
                    launch({
                        binding.fourPictureView.justRefrashusCameraPicture(
                            index,
                            binding.controlPanel
                        )
                    })
                }

                override fun updateSelectItem(index: Int) {
                    launch({
                        binding.fourPictureView.justUpdateSelectItem(
                            index,
                            false,
                            binding.controlPanel
                        )
                        // The monitor's current index is kept in step with the selected item in
                        // the four-picture view.
                        binding.multiMonitor.setCurrentIndex(index)
                    })
                }
            })
        }
    }

    private val radicalDialog by lazy {
        RadicalDialog(this, object : RadicalDialog.RadicalActionCallBack {
            override fun onResChange(isHD: Boolean, value: Int) {
                launch({
                    if (isHD) {
                        viewModel.changeResToHD()
                    } else {
                        viewModel.changeResToSD()
                    }
                })
            }
        })
    }

    private val wipersDialog by lazy {
        WipersDialog(this) { second ->
            liveService.openWipers(myDeviceInfo, second) {
                ToastUtil.showToast(getString(R.string.wipers_done_tips))
            }
        }
    }
    private val flowSurplusHoursDialog by lazy {
        FlowSurplusHoursDialog(this@CameraLivePlayerActivity).also {
            it.setButtonOkListener { toRecharge() }
        }
    }

    private val electricManagerLauncher = registerActivityForResult {
        updateDeviceInfoFromActivityResult(it)
    }
}
