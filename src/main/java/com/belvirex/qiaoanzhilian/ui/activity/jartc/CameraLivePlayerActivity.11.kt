package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYConnectErrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.util.BitRateCounter
import com.belvirex.basic.broadcast.NetWorkUtil
import com.belvirex.basic.util.HandlerTools
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.config.PathConfig
import com.belvirex.common.util.NetworkUtil
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.lib_common_ui.UnattendedDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue
import com.belvirex.qiaoanzhilian.ui.player.isLocal
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

class CameraLivePlayerActivity : BelvirexKtActivity() {
    internal lateinit var binding: ActivityCameraLivePlayerBinding

    private var isBind: Boolean = false

    internal var mDeviceInfo: NewDeviceInfo? = null
    internal var myDeviceInfo: MYDeviceInfo? = null

    private var unattendedDialog: UnattendedDialog? = null

    private var liveScene: String = "live_default"

    private val queue: PopWinQueue = PopWinQueue()

    private var mShouldShowDataDialogIfNeed: Boolean = false


    /**
     * 是否打开声音
     */
    internal fun openListening() {
        // Sound is already on, so voiceMonitor is not started twice.
        if (binding.controlPanel.getSoundEnable()) {
            return
        }
        // In four-picture mode sound goes to the grid view, not to the single device.
        if (binding.controlPanel.getFourSelected()) {
            binding.fourPictureView.enableSound(true)
            return
        }
        myDeviceInfo?.let {
            getLiveService().voiceMonitor(it)
            // Both control panels are updated so their sound state stays the same.
            binding.controlPanel.setSoundEnable(true)
            binding.solidControlPanel.setSoundEnable(true)
        }
    }

    /**
     * 录像
     */
    private fun openRecord(index: Int, listener: MYScreenRecordListener) {
        myDeviceInfo?.let {
            // The index is appended to the timestamp digits with no separator, so time 123456 and
            // index 1 give "1234561.mp4".
            val recordPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + index + ".mp4"
            // The path is stored per index before recording starts, so it is known even if the
            // recording callback never arrives.
            viewModel.addRecordPath(index, recordPath)
            getLiveService().screenRecord(it, index, recordPath, true, listener)
        }
    }

    /**
     * 播放视频
     */
    private fun playLive(first: Boolean) {
        val myDeviceInfo = myDeviceInfo ?: return
        val checkStatus = binding.statusView.checkStatus(mDeviceInfo)
        /*设备状态异常时不播放视频*/
        if (checkStatus) {
            return
        }

        // The loading view appears only on the first play and only while the cover is open.
        if (first && mDeviceInfo?.ptzCoverState == 0) {
            post {
                showLoadingWithTimeout()
            }
        }

        // Privacy mask status is only fetched when not in local mode.
        if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo) && !myDeviceInfo.isLocalMode) {
            viewModel.getPrivacyMaskStatus()
        }
        //使用流量，显示toast
        if (NetWorkUtil.getNetWorkInfo(this@CameraLivePlayerActivity) == 0) {
            // The toast is delayed 500 ms.
            HandlerTools.getInstance().postDealyToUi({
                ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play))
            }, 500)
        }
        // Monitor state and the living countdown are reset before startPlay so callbacks see fresh
        // state.
        hideMediaController()
        binding.multiMonitor.resetReady()
        startLivingCountDown()
        binding.multiMonitor.rememberMonitors()

        LogUtils.d("RtcLivePlayer", "startPlay")
        getLiveService().startPlay(
            myDeviceInfo,
            MYPlayOption().apply {
                scene = liveScene
                isSupportNewTimeZone = DeviceConfig.supportNewTimeZone(mDeviceInfo)
                isHidePrivacy =
                    DeviceConfig.supportPrivacyMaskMode(mDeviceInfo) && mDeviceInfo?.ptzCoverState == 1
                isDistributionNetwork = isBind
                isForcedTransfer = DeviceConfig.supportForcedTransfer(mDeviceInfo)
                isSupportFastChannel = DeviceConfig.supportFastRecvChannelSwitch(mDeviceInfo)
                isLivePlaybackSameChannel = true
            },
            object : MYConnectListener {
                override fun connectState(connectState: MyConnectState) {
                    LogUtils.d(
                        "RtcLivePlayer",
                        "myConnectState = $connectState , firstStartConnected = ${connectState.firstStartConnected}"
                    )
                    // Callbacks after the screen exits are ignored, and all view work is posted to
                    // the UI thread.
                    if (isExit()) return
                    post {
                        binding.statusView.setConnectState(connectState)
                    }
                    if (connectState.connectEnum == MYConnectEnum.CONNECT_STATE_LIVEDING) {
                        val device = this@CameraLivePlayerActivity.myDeviceInfo
                        // RTC devices run handleConnected on every living state; other devices
                        // only on the first successful connection.
                        if (connectState.firstStartConnected ||  (device != null && device.isRTCDevice)) {
                            post {
                                handleConnected()
                            }
                        }
                    }
                    when (connectState.errorConnectEnum) {
                        MYConnectErrorEnum.CONNECT_CONNECT_TIMEOUT, MYConnectErrorEnum.CONNECT_CONNECT_FAIL -> {
                            post {
                                // Offline is shown only for a remote, non-low-power device already
                                // marked offline; every other failure shows the timeout view.
                                if (!isLocal(mDeviceInfo) && mDeviceInfo?.isDeviceOnline == false && !DeviceConfig.isLowPowerDevice(mDeviceInfo)) {
                                    setOffLine()

                                } else {
                                    binding.statusView.showTimeOut(true, null, false, true)
                                    binding.multiMonitor.removeTimeOut()
                                }
                            }
                        }
                        MYConnectErrorEnum.CONNECT_ERROR_STATE_OFFLINE -> {
                            post {
                                setOffLine()
                            }
                        }
                        else -> {}
                    }
                    /**
                     * 不支持私密模式，走正常流程
                     */
                    if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
                        // Privacy hiding needs the cover closed and this error together; the
                        // countdown stops so it does not later report a timeout.
                        if (mDeviceInfo?.ptzCoverState == 1 && connectState.errorConnectEnum == MYConnectErrorEnum.CONNECT_HIDE_PRIVACY) {
                            post {
                                LogUtils.i("RtcLivePlayer", "开启了隐私遮蔽")
                                removeLivingCountDown()

                                binding.statusView.showLoading(false)
                                setLiveEnable(false)
                                privacyHide("1")
                            }
                        }
                    }
                }
            })
        // Registered after startPlay; each bitrate sample feeds the running average.
        if (ControlFunctionsHelp.isShowBitRate()) {
            getLiveService().setBitRateListener(myDeviceInfo) { _, bit ->
                BitRateCounter.getInstance().averaging(bit)
            }
        }
    }

    /**
     * 播放前的准备工作
     */
    private fun prePlayLive(first: Boolean = true) {
        LogUtils.i("RtcLivePlayer", "prePlayLive~~~")
        val myDeviceInfo = myDeviceInfo ?: return
        val isNetAvailable = NetworkUtil.isAvailable()
        // Local mode still plays without a network; otherwise live controls are disabled and the
        // timeout view shown.
        if (!isNetAvailable && !myDeviceInfo.isLocalMode) {
            setLiveEnable(false)
            binding.statusView.showTimeOut(true, null, false, true)
            getMPtzCalibrateHelper().dismissDialog()
            ToastUtil.showToast(getString(R.string.current_network_unavailable))
            return
        }
        // Auto play stays blocked while unattended mode is paused or its dialog is open.
        if ( unattendedDialog?.isShowing == true || binding.statusView.isUnattendedPause()) {
            LogUtils.i(
                "RtcLivePlayer",
                "无人值守 Dialog 显示中，禁止自动拉流"
            )
            return
        }
        // The mobile-data prompt appears only while the flag is set; both accept callbacks clear
        // it, so it is not asked again.
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            queue.addBuilder(
                UsePhoneDataDialogBuilder(this, {
                    playLive(first)
                    mShouldShowDataDialogIfNeed = false
                }, {
                    playLive(first)
                    mShouldShowDataDialogIfNeed = false
                }) {
                    binding.statusView.showTimeOut(true, null, false, true)
                    getMPtzCalibrateHelper().dismissDialog()
                    binding.multiMonitor.removeTimeOut()
                })
            queue.startPopup()
        } else {
            playLive(first)
        }
    }
}
