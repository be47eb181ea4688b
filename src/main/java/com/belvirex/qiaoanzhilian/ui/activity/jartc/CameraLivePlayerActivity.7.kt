package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.annotation.SuppressLint
import android.view.View
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.p2p.P2PManager
import com.belvirex.p2p.camera.AVIOCtrlDefine
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.CameraSwitchHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomRuleView
import com.belvirex.qiaoanzhilian.ui.player.isLocal
import com.belvirex.qiaoanzhilian.ui.player.isSingleCamera
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

class CameraLivePlayerActivity : BelvirexKtActivity() {

    private var aiVolume = 0
    private var aoVolume = 0
    internal var cameraSwitchHelper: CameraSwitchHelper? = null
    internal lateinit var binding: ActivityCameraLivePlayerBinding
    internal var myDeviceInfo: MYDeviceInfo? = null
    internal var mDeviceInfo: NewDeviceInfo? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // Both panels share one event listener, so a control behaves the same whichever panel
        // raised it.
        binding.controlPanel.setPlayerControlEventListener(playerControlEventsListener)
        binding.solidControlPanel.setPlayerControlEventListener(playerControlEventsListener)
        // This delegates to the same quality picker as the definition button on the status view.
        binding.solidControlPanel.setOnSolidDefinitionClick {
            binding.controlPanel.selectQuality()
        }
        binding.intercomPtzPanel.setEventsListener(intercomPtzEventListener)

        //新电子变倍滑条
        binding.multiMonitor.setOnNewElectronicZoomSeek { progress ->
            sendNewElectronicZoomValue(progress)
        }
        binding.multiMonitor.setOnNewElectronicZoomMultipleClick {
            binding.multiMonitor.toggleNewElectronicZoomBar()
        }
        // Muting zeroes both volumes and applies them with setVolume before moving the two seek
        // bars back to 0.
        binding.imgCloseVolume.setOnClickListener {
            aiVolume = 0
            aoVolume = 0
            setVolume()
            binding.sbRadio.setProgress(aiVolume.toFloat())
            binding.sbSpeaker.setProgress(aoVolume.toFloat())
        }
        binding.sbRadio.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                LogUtils.d("RtcLivePlayer", "seekParams:${seekParams.progress}")
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                LogUtils.d("RtcLivePlayer", "onStartTrackingTouch:${seekBar.progress}")
            }

            @SuppressLint("SetTextI18n")
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                LogUtils.d("RtcLivePlayer", "onStopTrackingTouch:${seekBar.progress},aiVolume:$aiVolume")
                // Volume is committed only when the thumb is released. The log above prints
                // aiVolume before it is overwritten, and onSeeking only logs.
                aiVolume = seekBar.progress
                setVolume()
                binding.tvRadioValue.text = "${seekBar.progress}%"
            }
        })
        binding.sbSpeaker.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                LogUtils.d("RtcLivePlayer", "seekParams:${seekParams.progress}")
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                LogUtils.d("RtcLivePlayer", "onStartTrackingTouch:${seekBar.progress}")
            }

            @SuppressLint("SetTextI18n")
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                LogUtils.d("RtcLivePlayer", "onStopTrackingTouch:${seekBar.progress},aiVolume:$aiVolume")
                aoVolume = seekBar.progress
                setVolume()
                binding.tvSpeakerValue.text = "${seekBar.progress}%"
            }
        })
        //异常界面
        binding.statusView.apply {
            this.setOnTimeoutClick {
                // Retrying needs a network only for non-local devices. A local device reattaches
                // even when NetworkUtil reports no network.
                if (!NetworkUtil.isAvailable() && !isLocal(mDeviceInfo)) {
                    ToastUtil.showToast(getString(R.string.current_network_unavailable))
                    return@setOnTimeoutClick
                }
                attachCamera(myDeviceInfo)
            }
            this.setOnOffLineHelp {
                DialogHelper.showOfflineHelpDialog(this@CameraLivePlayerActivity, mDeviceInfo)
            }
            // Unlike the timeout retry, wake-up reattaches without checking the network.
            this.setOnWakeUpClick {
                attachCamera(myDeviceInfo)
            }
            this.setOnDefinitionClick {
                binding.controlPanel.selectQuality()
            }
            this.setOnRechargeClick {
                toRecharge()
            }
            this.setOnCameraSwitchClick {
                cameraSwitchHelper?.switchClick()
            }
            this.setOnContinuePlay {
                // The unattended cover is hidden before reattaching, so it does not stay over the
                // restarted stream.
                binding.statusView.showUnAttendedCover(false)
                attachCamera(myDeviceInfo)
            }
        }
        //监控回调
        binding.multiMonitor.apply {
            this.setOnScreenClick {
                showMediaController()
            }
            this.setOnHideSmallWindow {
                binding.controlPanel.setShowSmallWindow(false)
            }
            // The order matters here. Channels are attached first, and only then are key frames
            // requested, so the new windows have one to start decoding from. The PTZ controls are
            // refreshed last because they read shouldShowPtz from the new layout.
            this.setOnSwitchWindows { channelMap ->
                //切换窗口
                liveService.attachMonitor(myDeviceInfo, channelMap)
                //关键帧
                if (myDeviceInfo?.isBelvirexDevice == true) {
                    liveService.requestIdrFramesAllChannels(myDeviceInfo)
                }
                binding.controlPanel.setPtzShow(supportPtz && binding.multiMonitor.shouldShowPtz)
                // The landscape steering wheel needs all three conditions: the device supports
                // PTZ, the current layout allows it, and the PTZ toggle on the control panel is
                // selected.
                binding.steeringWheelViewLand.setVisible(
                    supportPtz && binding.multiMonitor.shouldShowPtz && binding.controlPanel.ptzSelected
                )
                binding.intercomPtzPanel.showPtz(binding.multiMonitor.shouldShowPtz)
                binding.intercomPtzPanel.showUpAndDown(binding.multiMonitor.monitor0channel)
                this.showHideZoom(presentFunction.isPresetOpen())
                refreshPtzStyle()
                true
            }
            this.setOnWheelTouch { direction, event ->
                binding.intercomPtzPanel.onWheelTouch(direction, event)
            }
            this.setOnSingleFullScreenChange { channel ->
                updateVolumePosition()
                hidePreset()
                // A positive channel is mapped through getChannelFromRecordFullScreen. Zero or a
                // negative value falls back to the channel currently selected on the monitor.
                val channelFinal =
                    if (channel > 0) getChannelFromRecordFullScreen(channel) else binding.multiMonitor.selectChannel
                binding.intercomPtzPanel.showPtz(binding.multiMonitor.shouldShowPtz)
                binding.intercomPtzPanel.showUpAndDown(channelFinal)

            }
            this.setOnOpticalZoomSeek { num ->
                //设置光学变焦
                this@CameraLivePlayerActivity.binding.multiMonitor.setOptionZoomNum(num)
                setZoom(num)
            }
            this.setOnCloseOverExposureClick {
                // The isShowing check keeps repeated taps from showing the same dialog again.
                if (!closeOverexposureDialog.isShowing) closeOverexposureDialog.show()
            }
            this.setOnMonitorSelected(initListenerOnMonitorSelected(this, this@CameraLivePlayerActivity))
            this.setOnShowHideSwitch { enable ->
                binding.controlPanel.setShowSwitch(enable)
            }
            this.setOnSingleMonitorPlayClick {
                prePlayLive(false)
            }
        }
        //底部功能
        binding.viewBottom.setItemClick(object : BottomPanel.OnItemClickListener {
            override val onMessageClick: (View) -> Unit =
                initListenerOnMessageClick(this@CameraLivePlayerActivity)
            override val onCloudPlayBackClick: (View) -> Unit =
                initListenerOnCloudPlayBackClick(this@CameraLivePlayerActivity)
            override val onCardPlayBackClick: (View) -> Unit =

                initListenerOnCardPlayBackClick(this@CameraLivePlayerActivity)
            override val onPresetClick: (View) -> Unit =
                initListenerOnPresetClick(this@CameraLivePlayerActivity)
            override val onCruiseSetClick: (View) -> Unit =
                initListenerOnCruiseSetClick(this@CameraLivePlayerActivity)
            override val onLocationTrackClick: (View) -> Unit =
                initListenerOnLocationTrackClick(this@CameraLivePlayerActivity)
            override val onWorkModeClick: (View) -> Unit =
                initListenerOnWorkModeClick(this@CameraLivePlayerActivity)
            override val onVoiceReplyModeClick: (View) -> Unit =
                initListenerOnVoiceReplyModeClick(this@CameraLivePlayerActivity)
            override val onPtzClick: (View) -> Unit =
                initListenerOnPtzClick(this@CameraLivePlayerActivity)
            override val onWipersClick: (View) -> Unit =
                initListenerOnWipersClick(this@CameraLivePlayerActivity)
            override val onSwitchClick: (View) -> Unit =
                initListenerOnSwitchClick(this@CameraLivePlayerActivity)
        })

        //四画面控制
        initFourPicture()
        binding.zoomRuleView.setOnValueChangedListener(object : ZoomRuleView.OnValueChangedListener {
            override fun onElectronicZoom(value: Int, scale: Float, strValue: String?) {
                LogUtils.d("RtcLivePlayer", "onElectronicZoom: value = $value scale =$scale multiple = $strValue")
                binding.multiMonitor.zoomAnimView?.setZoom("${strValue}x")
                binding.multiMonitor.setElectronicZoom(scale)
            }

            // Optical zoom resets the electronic scale to 1F, so the two zooms never stack on the
            // picture.
            override fun onZoom(value: Int, opticalMultiple: Float) {
                binding.multiMonitor.zoomAnimView?.setZoom("${opticalMultiple}x")
                binding.multiMonitor.setElectronicZoom(1F)
            }

            // The zoom command always goes to channel 0 of the camera found by deviceId, whatever
            // window is selected. Nothing is sent if myDeviceInfo is null or no camera is
            // registered for that uid.
            override fun sendCmd(value: Int) {
                myDeviceInfo?.let {
                    val camera = P2PManager.getInstance().getCameraByUid(it.deviceId)
                    camera?.TK_sendIOCtrlToChannel(
                        0,
                        69633,
                        AVIOCtrlDefine.SMsgAVIoctrlPtzZoomCmd.parseContent(value)
                    )
                }
            }

            // The zoom overlay is visible only between touch-down and the end of a value change.
            override fun onActionDown() {
                binding.multiMonitor.zoomAnimView?.setVisible(true)
            }

            override fun onValueChangedEnd(value: Int) {
                binding.multiMonitor.zoomAnimView?.setVisible(false)
            }
        })
        binding.bannerView.setOnShowBanner { show ->
            val isSingleCamera = myDeviceInfo?.deviceType?.isSingleCamera() == true
            // Only single-camera devices adjust their layout; a null device or type counts as not
            // single-camera. The bottom panel gets rounded corners while the banner is hidden and
            // square ones while it shows.
            if (isSingleCamera) {
                binding.solidControlPanel.setBottomRounded(!show)
                binding.intercomPtzPanel.updateSwitchMargin()
            }
        }
    }

}
