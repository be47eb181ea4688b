package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.lib_common_ui.FlowSurplusHoursDialog
import com.belvirex.lib_common_ui.dialog.CommonDialog
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog
import com.belvirex.lib_common_ui.dialog.WipersDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction
import com.belvirex.qiaoanzhilian.ui.activity.dialog.RadicalDialog
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.Gun2TimeHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.GuideManager
import com.belvirex.qiaoanzhilian.ui.player.PlayerViewModel
import com.belvirex.qiaoanzhilian.ui.player.supportPtz
import com.belvirex.qiaoanzhilian.ui.player.widgets.tools.PtzStatusHelper
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

class CameraLivePlayerActivity : BelvirexKtActivity() {
  internal lateinit var binding: ActivityCameraLivePlayerBinding
  internal val liveService: MYLiveServiceInterface by lazy { LiveServiceFactory.getLiveService() }

  private val cloudViewModel: CloudViewModel by lazy { createViewModel<CloudViewModel>() }
  private val gun2TimeHelper: Gun2TimeHelper by lazy { Gun2TimeHelper(this) }
  private val radicalDialog: RadicalDialog by lazy { RadicalDialog(this) }
  private val mPtzCalibrateHelper: PtzCalibrateHelper by lazy { PtzCalibrateHelper(this) }
  internal val guideManager: GuideManager by lazy { GuideManager(this) }
  internal val wipersDialog: WipersDialog by lazy { WipersDialog(this) }
  private val closeOverexposureDialog: CommonDialog by lazy { CommonDialog(this) }
  private val flowSurplusHoursDialog: FlowSurplusHoursDialog by lazy { FlowSurplusHoursDialog(this) }
  private val expiredCloudStorageDialog: ConfirmOrCancelDialog by lazy { ConfirmOrCancelDialog(this) }
  private val presentFunctionLazy: Lazy<PresetFunction> = lazy { PresetFunction(this) }
  private val presentFunction: PresetFunction by presentFunctionLazy

  private val viewModel: PlayerViewModel by lazy { createViewModel<PlayerViewModel>() }

  /**
   * 单机设备信息
   * */
  internal var mDeviceInfo: NewDeviceInfo? = null
  internal var myDeviceInfo: MYDeviceInfo? = null
  /**
   * Recomputed on every read, so it follows the current mDeviceInfo.
   */
  private val supportPtz: Boolean get() = supportPtz(mDeviceInfo)

  private var recordFullScreen = 0

  private fun getFlip() {
    //本地模式下获取翻转信息
      myDeviceInfo?.takeIf { it.isLocalMode }?.run {
          LiveServiceFactory.getSettingService(this).getFlipMirror(null)
      }
  }

  /**
   * mDeviceInfo is read once, on first access; later reassignments are not seen by the helper.
   */
  private val ptzStatusHelper: PtzStatusHelper by lazy {
    PtzStatusHelper(
      binding, mDeviceInfo, liveService
    )
  }

  /**
   * 退出直播时的资源回收：停止倒计时，关闭声音、对讲和录制。
   */
  internal fun detachCamera() {
    removeLivingCountDown()
    if (binding.controlPanel.soundEnable) {
      //关闭声音
      stopListening()
    }
    if (binding.liveEnable) {
      setLiveEnable(false)
    }
    //关闭对讲功能
    binding.intercomPtzPanel.closeIntercom()
    if (binding.controlPanel.recording) {
      enableRecording(recording = false)
    }
  }

  private fun dismissPreset(): Boolean {
    binding.multiMonitor.showHideZoom(false)
    binding.multiMonitor.showScreenPtz(false)
    binding.multiMonitor.showPreset(false)
    // Zoom, screen PTZ and preset views are hidden first; the result comes from presentFunction.
    return presentFunction.dismissPreset()
  }

  /**
   * 开启录像（或停止录像）。
   * true表示开始录制，false表示停止录制，
   * */
  internal fun enableRecording(recording: Boolean, showToast: Boolean = false) {
   //校验当前状态：
    if (recording == binding.controlPanel.recording) return
    //录制前校验剩余空间
    if (PlayerUtil.getAvailableSize() < 300 && recording) {
      ToastUtil.showToast(getText(R.string.recording_tips_size).toString())
      return
    }
    //判断是四画面还是普通的画面
    val isFourSelected = binding.controlPanel.fourSelected
    if (isFourSelected) {
      //四画面的录制：成功后打开监听并开始计时
      if (recording) {
        // On failure the panels keep showing not-recording.
        binding.fourPictureView.startRecord { success ->
          if (success) {
            openListening()
            binding.solidControlPanel.recording = true
            binding.controlPanel.startOrStopRecordCountTime(true, showToast)
          }
        }
      } else {
        binding.fourPictureView.stopRecord()
        stopListening()
        binding.solidControlPanel.recording = false
        binding.controlPanel.stopRecordShowToast()
      }
    } else {
      if (recording) {
        // Captured only on start, so a later stop targets the same screen even if the full-screen
        // view has changed since.
        recordFullScreen = binding.multiMonitor.currentFullScreen
      }
      myDeviceInfo?.run {
        val channelSize = this.channelSize
        if (recordFullScreen == 0) {
          // One-element arrays let the shared listener update flags across callbacks; this becomes
          // true once any channel reports success.
          val allSuccess = BooleanArray(1)
          if (recording) {
            //非全屏时所有通道一起录制
            if (channelSize > 0) {
              // Counts finished channels; with channelSize 2, the second callback updates the
              // panels and dismisses the loading dialog.
              val mergeSize = IntArray(1)
              showLoading(getString(R.string.video_is_on_please_wait))
              val mediaRecorderCallback = CameraLivePlayerActivityEnableRecordingListener(
                allSuccess,
                showToast,
                mergeSize,
                channelSize
              )
              for (channel in 0 until channelSize) {
                openRecord(channel, mediaRecorderCallback)
              }
            }
          } else {
            // Every channel is stopped before files are synced to the album.
            for (channel in 0 until channelSize) {
              liveService.stopScreenRecord(this, channel)
            }
            viewModel.syncFile2Album()
            stopListening()
            binding.solidControlPanel.recording = false
            binding.controlPanel.startOrStopRecordCountTime(false, showToast)
          }
        } else {
          //双通道设备上 3 号全屏画面按 2 号处理
          if (recordFullScreen == 3 && channelSize == 2) {
            recordFullScreen = 2
          }
          val channelFromRecordFullScreen =
            getChannelFromRecordFullScreen(recordFullScreen)
          if (recording) {
            showLoading(getString(R.string.video_is_on_please_wait))
            openRecord(channelFromRecordFullScreen, object : MYScreenRecordListener {
              override fun recordResult(success: Boolean) {
                post {
                  if (success) {
                    binding.solidControlPanel.recording = true
                    binding.controlPanel.startOrStopRecordCountTime(true, showToast)
                  }
                  // Dismissed on failure too, leaving the recording state unchanged.
                  dismissLoading()
                }
              }
            })
          } else {
            liveService.stopScreenRecord(this, channelFromRecordFullScreen)
            viewModel.syncFile2Album()
            stopListening()
            binding.solidControlPanel.recording = false
            binding.controlPanel.startOrStopRecordCountTime(false, showToast)
          }
        }
      }
    }
  }

  private inner class CameraLivePlayerActivityEnableRecordingListener(
    val allSuccess: BooleanArray,
    private val showToast: Boolean,
    val mergeSize: IntArray,
    val channelSize: Int
  ) : MYScreenRecordListener {

    override fun recordResult(success: Boolean) {
      // Posting keeps the counters and the views on the UI thread, whatever thread the SDK calls
      // back on.
      post {
        if (success) {
          allSuccess[0] = true
        }
        mergeSize[0]++
        if (mergeSize[0] == channelSize) {
          if (allSuccess[0]) {
            openListening()
            binding.solidControlPanel.recording = true
            binding.controlPanel.startOrStopRecordCountTime(true, showToast)
          }
          dismissLoading()
        }
      }
    }
  }

  private fun ensureMqttForNewElectronicZoom() {
    val info = mDeviceInfo ?: return
    // Only Belvirex-platform devices outside local mode join the MQTT cluster; a null mDeviceInfo
    // does nothing.
    if (info.isPlatformBelvirex && !info.isLocalMode) {
      MqttHelp.addSingleCluster(info)
    }
  }

  private fun ensureMqttForPreset() {
    val info = mDeviceInfo ?: return
    if (info.isPlatformBelvirex && !info.isLocalMode) {
      MqttHelp.addSingleCluster(info)
    }
  }

  internal fun exitFourCamera() {
    stopListening()
    // This runs while fourSelected is still true, so the four-picture stop path is taken; it must
    // come before fourSelected is cleared.
    enableRecording(false)
    binding.intercomPtzPanel.closeIntercom()
    binding.controlPanel.fourSelected = false
    binding.navigationBar.setTitle(mDeviceInfo?.nickName ?: "")
    binding.fourPictureView.destroyFourCamera()
    initTextureView()
    myDeviceInfo?.run { attachCamera(this) }
    getVideoDefinition()
    // Fourth-type devices never show the PTZ control, whatever supportPtz says.
    if (myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_FOURTH) {
      binding.controlPanel.setPtzShow(false)
    } else {
      binding.controlPanel.setPtzShow(supportPtz)
    }
  }

  private fun getVideoDefinition() {
    myDeviceInfo?.run {
      liveService.getVideoDefinition(this, object : MYGetVideoDefinitionListener {
        override fun getVideoDefinition(videoDefinitionEnum: MYVideoDefinitionEnum) {
          binding.solidControlPanel.setCurrentDefinition(videoDefinitionEnum)
          binding.controlPanel.setCurrentDefinition(videoDefinitionEnum)
          binding.statusView.setDefinition(
            videoDefinitionEnum,
            !guideManager.isShowGuide && !binding.statusView.isOutLoadShow
          )
        }
      })
    }
  }
}
