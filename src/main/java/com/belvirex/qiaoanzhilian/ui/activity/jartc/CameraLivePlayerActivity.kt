package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.lib_common_ui.UnattendedDialog
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog
import com.belvirex.lib_common_ui.dialog.QuickReplyPopup
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog
import com.belvirex.qiaoanzhilian.BuildConfig
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.CameraSwitchHelper
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

class CameraLivePlayerActivity : BelvirexKtActivity() {
    companion object {
        const val BALL_INDEX = "BALL_INDEX"
        private const val BANNER_TYPE = 1
        const val GOTO_PRESET = "GOTO_PRESET"
        const val SETTING_REQUEST_CODE = 56
        private const val TAG = "RtcLivePlayer"
    }

    private lateinit var binding: ActivityCameraLivePlayerBinding
    private var mBallIndex :Int = 0
    private var toVideoCall: Boolean = false
    private var showLowerPowerDialog: Boolean = false
    private var mShouldShowDataDialogIfNeed = false
    private var newIntent : Intent? = null
    private var mDeviceInfo : NewDeviceInfo?= null
    private var myDeviceInfo: MYDeviceInfo? = null
    private var pendingGotoPreset: Boolean = false
    private var mSettingHelp: SettingHelp? =null
    private var isOnTouchCall = false
    private var mPopupWindowHelper: PopupwindowHelper? = null
    private var returnedFromCardPlayback = false
    private var unattendedDialog: UnattendedDialog? = null
    private var whistlingNoiseDialog: WhistlingNoiseDialog? = null
    private var quickReplyPopup: QuickReplyPopup? = null
    private var increaseDialog: NewConfirmOrCancelDialog? = null
    private var sharpenWidth = 0
    private var sharpenHeight = 0
    private var aiVolume: Int = 0
    private var aoVolume: Int = 0
    private var is2Playback: Boolean = false
    private var isBind = false

    private var cameraSwitchHelper: CameraSwitchHelper? = null

    private val liveService by lazy { liveServiceInitializer() }

    private var liveScene = "live_default"
    private var recordFullScreen = 0
    private val scrollViewPadding = 0f
    private val cloudViewModel by viewModels<CloudViewModel> { CloudViewModelFactory() }
    private val queue = PopWinQueue()

    private var mIsInit = false
    private var isFirstLiveVideo = true
    /**
     * 8 * 1000 = 8000 ms to wait for the live stream.
     */
    private val livePullStreamTimeoutMs = 8 * 1000L // 拉流超时

    private val livingCountDownRunnable = Runnable { }

    private val gun2TimeHelper by lazy { Gun2TimeHelper(this) }
    private val radicalDialog by lazy { RadicalDialog(this) }    //选中语音过于激进时的弹窗
    /**
     * Must stay lazy: launchForCruiseSet is declared further down, so an eager initializer here
     * would read it before it is assigned.
     */
    private val mPtzCalibrateHelper by lazy { PTZCalibrate(liveService, launchForCruiseSet) }
    private val networkListener by lazy {
        NetworkCallbackListener(object : NetworkListener {
            // On reconnect the intercom is switched off and its button deselected before live
            // playback restarts, so talk does not resume on its own.
            override fun networkConnectionSucceeded() {
                binding.playerController.llAudioOperate.isSelected = false
                liveService?.toggleIntercom(false)
                startPlayLive()
            }
        })
    }

    private val guideManager by lazy { GuideManager(this) }
    private val wipersDialog by lazy { WipersDialog(this) }
    private val closeOverexposureDialog by lazy { CloseOverexposureDialog(this) }
    private val flowSurplusHoursDialog by lazy { FlowSurplusHoursDialog(this) }
    private val viewModel by viewModels<CameraViewModel>()

    private val ptzStatusHelper by lazy {
        PTZStatusHelper(object : PTZStatusHelper.PTZStatusCallback {
            // Returns the lazy liveService, so the first PTZ callback may be what creates it; the
            // value can be null.
            override fun getLiveService(): MYLiveService? {
                return liveService
            }

            override fun changeToNextPreset(curPreset: Int, index: Int) {
                if (BuildConfig.DEBUG) Log.d(TAG, "changeToNextPreset: curPreset:${curPreset} index:${index}")
                // Preset switching from PTZ status is ignored while in playback mode.
                if (isPlaybackMode) {
                    return
                }
                // Only devices that report preset support are driven to the next preset.
                if (mDeviceInfo?.isSupportPreset()==true) {
                    viewModel.lastAutoUpWhenLook = 0L
                    // Resets lastAutoUpWhenLook before moving. A negative index maps to 1,
                    // otherwise index+2: -1 gives 1, 0 gives 2, 3 gives 5.
                    slPresetInfoThenCarryWarning(curPreset, if (index<0) 1 else index+2)
                }
            }
        })
    }

    /**
     * Activity result launchers have to be registered while the activity is being constructed,
     * before it reaches STARTED, which is why they are property initializers.
     */
    private val launchNewVideoCall: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    private val launchForSdCardPlay: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    private val launchForCruiseSet =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    private val intercomPtzEventListener by lazy { IntercomPtzEventListener(this, liveService) }

    /**
     * Lazy because binding is lateinit; first access before binding is set throws
     * UninitializedPropertyAccessException.
     */
    private val playerControlEventsListener by lazy {
        PlayerControlEventsListener(
            this,
            liveService,
            binding.messageCorner
        )
    }

    private val expiredCloudStorageDialog by lazy { ExpiredCloudStorageDialog(this) }

    private val presentFunctionLazy: Lazy<PresetFunction> = lazy { PresetFunction(this) }

    private val hideControllerRunnable by lazy { Runnable { } }

    private var runnable: Runnable = Runnable { }

    private val electricManagerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
}
