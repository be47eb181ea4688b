/*
 * A ConstraintLayout that inflates the player control layout, copies its Kotlin properties into
 * data-binding variables and icon selection states, and turns button taps into callbacks on the
 * attached listener. Sound, record and full-screen taps do not change panel state themselves: they
 * ask the listener for the opposite of the current value and rely on the host to assign the
 * property back. initWithDevice sets deviceType and the capability flags. deviceType, the two
 * split modes, landscape and liveEnable together decide the float menu width and whether the
 * switch icon shows. Recording timing and quality selection are handed to a lazily created
 * MedialControllerHelper.
 */
package com.belvirex.qiaoanzhilian.ui.player.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.basic.util.HandlerTools
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.databinding.LayoutPlayerControlPanelBinding
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.MedialControllerHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper
import com.belvirex.qiaoanzhilian.ui.player.monitorCount
import com.belvirex.qiaoanzhilian.ui.player.nameStringRes
import com.belvirex.qiaoanzhilian.ui.player.isFourCamera
import com.belvirex.qiaoanzhilian.ui.player.isTreeCamera
import com.belvirex.qiaoanzhilian.ui.player.supportIntercom
import com.belvirex.qiaoanzhilian.ui.player.widgets.listener.PlayerControlEventsListener
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.qmuiteam.qmui.kotlin.constraintParentId
import kotlin.jvm.JvmOverloads

/**
 * 播放器控制区域
 */
class PlayerControlPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this panel; every
     * setter below writes through this binding.
     */
    private val binding: LayoutPlayerControlPanelBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_player_control_panel,
            this,
            true
        )

    /**
     * Every tap handler reaches it through safe calls, so taps before a listener is set only
     * change local state.
     */
    var playerControlEventListener: PlayerControlEventsListener? = null

    //录制状态
    private var recordingInner: Boolean = false
    /**
     * The field updates at once but the views update in a block posted through HandlerTools, so
     * getRecording can report the new value before the icons change.
     */
    private set(value) {
        field = value
        HandlerTools.getInstance().postToUi {
            binding.ivRecord.isSelected = value
            binding.ivRecordCard.isSelected = value
            binding.ivRecordLand.isSelected = value
            if (value) updateMargin()
            binding.layoutRecordTime.setVisible(value)
        }
    }

    /**
     * showSwitchIcon reads show, showSwitch, landscape and deviceType, so each of those setters
     * must call it again.
     */
    var show: Boolean = false
        set(value) {
            field = value
            binding.showPanel = value
            showSwitchIcon()
        }

    var showSwitch: Boolean = true
        set(value) {
            field = value
            showSwitchIcon()
        }

    var showSmallWindow: Boolean = false
        set(value) {
            field = value
            binding.smallWindowIcon.isSelected = value
            binding.ivWindowSwitchLand.isSelected = value
        }

    var showVolume: Boolean = false
        set(value) {
            field = value
            binding.tvVolume.isSelected = value
        }

    var fourSelected: Boolean = false
        set(value) {
            field = value
            binding.fourSelected = value
        }

    var ptzSelected: Boolean = true
        set(value) {
            field = value
            binding.ivPtz.isSelected = value
        }

    var soundEnable: Boolean = false
        set(value) {
            field = value
            binding.ivSound.isSelected = value
            binding.ivSoundLand.isSelected = value
            binding.ivSoundThree.isSelected = value
        }

    /**
     * smallHideShow is true when there is no listener or getCurrentFullScreen returns 0. Entering
     * landscape sets showSmallWindow to !twoPlusTwoMode, so in 2+2 mode the window icons end up
     * deselected. The record margin is refreshed because it depends on orientation.
     */
    var landscape: Boolean = false
        set(value) {
            field = value
            binding.fullScreen = value
            binding.smallHideShow = ((playerControlEventListener?.getCurrentFullScreen() ?: 0) == 0)
            updateFloatMenu()
            if (value) showSmallWindow = !twoPlusTwoMode
            showSwitchIcon()
            if (getRecording()) {
                updateMargin()
            }
        }

    /**
     * Hiding reports false to onPtzClick whatever ptzSelected holds; showing reports the stored
     * ptzSelected, so the toggle survives a hide and show.
     */
    var ptzShow: Boolean = true
    set(value) {
        field = value
        binding.ptzShow = value
        if (!value) {
            playerControlEventListener?.onPtzClick?.invoke(false)
        } else {
            playerControlEventListener?.onPtzClick?.invoke(ptzSelected)
        }
    }

    var liveEnable: Boolean = false
        set(value) {
            field = value
            binding.liveEnable = value
            updateFloatMenu()
            if (value) showSwitchIcon()
        }

    /**
     * This and fourPictureMYVideoDefinition write the same tvQuality label, so the last one
     * assigned decides what is shown; resetCameraDefinition restores this one.
     */
    var currentDefinition: MYVideoDefinitionEnum = MYVideoDefinitionEnum.AVIOCTRL_QUALITY_SUPER
        set(value) {
            field = value
            binding.tvQuality.setText(value.nameStringRes)
        }

    /**
     * The initialiser copies currentDefinition's starting value once; later changes to
     * currentDefinition do not carry over.
     */
    var fourPictureMYVideoDefinition: MYVideoDefinitionEnum = currentDefinition
        set(value) {
            field = value
            binding.tvQuality.setText(value.nameStringRes)
        }

    /**
     * Built on first use by quality or recording calls and given this panel as its view.
     */
    private val medialControllerHelper by lazy {
        return@lazy MedialControllerHelper(context, this)
    }

    /**
     * Set only in initWithDevice, so it stays false until that runs.
     */
    private var supportAuto: Boolean = false

    /**
     * Entering the mode shows the four- or three-camera icon. Leaving restores the 2+2 icon only
     * for four-camera devices. updateFloatMenu receives !liveEnable, so with live off the item row
     * wraps its content in portrait.
     */
    var twoPlusTwoMode: Boolean = false
        set(value) {
            field = value
            if (value) {
                binding.ivSwitch.setImageResource(if (deviceType.isFourCamera) R.drawable.four_change_ui_icon else R.drawable.three_change_ui_icon)
            } else {
                if (deviceType.isFourCamera) binding.ivSwitch.setImageResource(R.drawable.two_plus_two_icon)
            }
            updateFloatMenu(!liveEnable)
            updateIvSwitchMargin()
            binding.twoPlusTwoMode = value
        }

    /**
     * Works like twoPlusTwoMode, but on exit restores the 1+2 icon only for three-camera devices,
     * and it writes no binding variable.
     */
    var onePlusTwoMode: Boolean = false
        set(value) {
            field = value
            if (value) {
                binding.ivSwitch.setImageResource(if (deviceType.isFourCamera) R.drawable.four_change_ui_icon else R.drawable.three_change_ui_icon)
            } else {
                if (deviceType.isTreeCamera) binding.ivSwitch.setImageResource(R.drawable.one_plus_two_icon)
            }
            updateFloatMenu(!liveEnable)
            updateIvSwitchMargin()
        }

    var playBackState: Boolean = false
    set(value) {
        field = value
        binding.playBackState = value
    }

    init {
        // Only index 0 of the styleable is read, into cardPlay; cardPlay later rules out
        // four-picture support and the switch icon.
        val styleable = R.styleable.PlayerControlPanel
        val typedArray = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
        binding.cardPlay = typedArray.getBoolean(0, false)
        typedArray.recycle()
        binding.smallWindowIcon.isSelected = true
        binding.ivWindowSwitchLand.isSelected = true
        // interruptOverClick gates this and the other guarded taps; when it returns false the tap
        // is dropped. The four-picture, PTZ, volume, small-window and multiple taps have no such
        // guard.
        binding.ivSwitch.setOnClickListener {
            if (!CommonUiHelper.interruptOverClick()) return@setOnClickListener
            playerControlEventListener?.onShowModeSwitch?.invoke()
        }
        // Unlike sound and record, this toggle flips local state first and then reports the new
        // value.
        binding.ivFourPictures.setOnClickListener {
            fourSelected = !fourSelected
            playerControlEventListener?.onFourCameraClick?.invoke(fourSelected)
        }
        binding.ivPtz.setOnClickListener {
            ptzSelected = !ptzSelected
            playerControlEventListener?.onPtzClick?.invoke(ptzSelected)
        }
        binding.tvQuality.setOnClickListener {
            if (!CommonUiHelper.interruptOverClick()) return@setOnClickListener
            selectQuality()
        }
        // The portrait, card and landscape variants of sound, capture, record and full-screen
        // share one handler each.
        binding.ivSoundLand.setOnClickListener { soundClick(it) }
        binding.ivSound.setOnClickListener { soundClick(it) }
        binding.ivSoundThree.setOnClickListener { soundClick(it) }
        binding.ivCapture.setOnClickListener { captureClick(it) }
        binding.ivCaptureCard.setOnClickListener { captureClick(it) }
        binding.ivCaptureLand.setOnClickListener { captureClick(it) }
        binding.ivRecordLand.setOnClickListener { recordClick(it) }
        binding.ivRecordCard.setOnClickListener { recordClick(it) }
        binding.ivRecord.setOnClickListener { recordClick(it) }
        binding.tvVolume.setOnClickListener {
            showVolume = !showVolume
            playerControlEventListener?.onVolumeClick?.invoke(showVolume)
        }
        binding.smallWindowIcon.setOnClickListener { ivSmallWindowClick(it) }
        binding.ivWindowSwitchLand.setOnClickListener { ivSmallWindowClick(it) }
        binding.ivFullScreen.setOnClickListener { fullScreenClick(it) }
        binding.ivFullScreenLand.setOnClickListener { fullScreenClick(it) }
        binding.ivFullScreenThree.setOnClickListener { fullScreenClick(it) }
        binding.tvMultipleLand.setOnClickListener { playerControlEventListener?.onMultipleClick?.invoke() }
        binding.fastPlayLand.setOnClickListener {
            if (!CommonUiHelper.interruptOverClick()) return@setOnClickListener
            // The flag is flipped on the binding itself, and the listener gets the new value;
            // setPlayBackFast lets the host overwrite it.
            binding.isPlayBackFast = !binding.isPlayBackFast
            playerControlEventListener?.onMultipleOldClick?.invoke(binding.isPlayBackFast)
        }
        binding.ivPauseLand.setOnClickListener { pauseClick(it) }
        binding.ivPauseOrPlay.setOnClickListener { pauseClick(it) }
        binding.ivReply.setOnClickListener { playerControlEventListener?.onReplyClick?.invoke() }
    }

    fun setPausePlay(pause: Boolean) {
        binding.isPause = pause
    }

    fun setPlayBackFast(fast: Boolean) {
        binding.isPlayBackFast = fast
    }


    /**
     * Within this class it is called only from initWithDevice, and only when fast playback is
     * supported.
     */
    fun setSupportFastPlaybackMultipleList(isSupport: Boolean) {
        binding.supportFastPlaybackMultipleList = isSupport
    }

    private fun captureClick(it: View) {
        if (!CommonUiHelper.interruptOverClick()) return
        playerControlEventListener?.onCaptureClick?.invoke()
    }

    private fun fullScreenClick(it: View) {
        if (!CommonUiHelper.interruptOverClick()) return
        playerControlEventListener?.onFullScreenClick?.invoke(!landscape)
    }

    private fun ivSmallWindowClick(it: View) {
        showSmallWindow = !showSmallWindow
        playerControlEventListener?.onSmallWindowClick?.invoke(showSmallWindow)
    }

    private fun pauseClick(it: View) {
        if (!CommonUiHelper.interruptOverClick()) return
        playerControlEventListener?.onPlayOrPauseClick?.invoke()
    }

    private fun recordClick(it: View) {
        if (!CommonUiHelper.interruptOverClick()) return
        // Requests the opposite of recordingInner; the state changes only when the host calls
        // startOrStopRecordCountTime or stopRecordShowToast.
        playerControlEventListener?.onRecordClick?.invoke(!recordingInner)
    }

    private fun soundClick(it: View) {
        if (!CommonUiHelper.interruptOverClick()) return
        playerControlEventListener?.onSoundClick?.invoke(!soundEnable)
    }

    /**
     * Declared after the init block, but init never reads it. It defaults to a single camera until
     * initWithDevice assigns it.
     */
    private var deviceType: MYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_SINGLE
    set(value) {
        field = value
        binding.monitorSize = value.monitorCount
        updateFloatMenu()
    }

    private fun updateFloatMenu(liveScreen: Boolean = false) {
        // The float menu is on only for a multi-camera device that is in neither split mode.
        binding.floatMenu = deviceType != MYDeviceTypeEnum.CAMERA_SINGLE && !onePlusTwoMode && !twoPlusTwoMode

        val layoutParams = binding.itemFlow.layoutParams as LayoutParams
        // Portrait with liveScreen, or portrait without a float menu, gives a wrap-content row
        // with no end constraint. Any other case stretches the row to the parent's end with width
        // 0. Example: a four-camera device in portrait, no split mode, liveScreen false, gets
        // floatMenu true and a stretched row.
        if (liveScreen && !landscape) {
            layoutParams.endToEnd = LayoutParams.UNSET
            layoutParams.width = LayoutParams.WRAP_CONTENT
        } else {
            if (!binding.floatMenu && !landscape) {
                layoutParams.endToEnd = LayoutParams.UNSET
                layoutParams.width = LayoutParams.WRAP_CONTENT
            } else {
                layoutParams.endToEnd = constraintParentId
                layoutParams.width = 0
            }
        }
        // The params are assigned back so the view lays itself out again with the changed
        // constraints.
        binding.itemFlow.layoutParams = layoutParams
    }

    /**
     * 更新 设备的 video 相关信息，比如视频质量，是否支持4分屏等等
     */
    fun initWithDevice(deviceInfo: NewDeviceInfo?, mydteType: MYDeviceTypeEnum?) {
        // Turned back on here; setMultiple turns it off for any speed other than 1.
        binding.enableSoundClick = true
        // With a null deviceInfo the local-mode check passes, because null != true.
        binding.supportFourPicture = (!DeviceConfig.panoDevice(deviceInfo) && !DeviceConfig.isS3(deviceInfo) && deviceInfo?.isLocalMode() != true && !binding.cardPlay)
        deviceType = mydteType ?: MYDeviceTypeEnum.CAMERA_SINGLE
        supportAuto = DeviceConfig.supportClarityAuto(deviceInfo)
        binding.supportVolume = DeviceConfig.GetSupportVolume(deviceInfo)

        // With a null device, supportReply keeps whatever value it had before.
        if (deviceInfo != null) {
            binding.supportReply =
                (DeviceConfig.isLingDouble(deviceInfo) || (DeviceConfig.isLingNew(deviceInfo) && deviceInfo.selfDevice()))
        }

        binding.hasIntercom = supportIntercom(deviceInfo)

        binding.supportPause = DeviceConfig.supportPlaybackPause(deviceInfo)
        // Note the negation: this flag is true only when configShowNewFourPic() is false and the
        // device is neither panoramic nor low power.
        binding.configShowNewFourPic = (!configShowNewFourPic() && !DeviceConfig.panoDevice(deviceInfo) && !DeviceConfig.isLowPowerDevice(deviceInfo))
        val supportFastPlayback = DeviceConfig.supportFastPlayback(deviceInfo)
        //是否支持多倍速回放
        val supportFastPlaybackMultipleList =
            DeviceConfig.getSupportFastPlaybackMultipleList(deviceInfo).size > 1
        if (supportFastPlayback) {
            setSupportFastPlaybackMultipleList(supportFastPlaybackMultipleList)
            binding.supportFastPlayback = true
        } else {
            binding.supportFastPlayback = false
        }
    }

    /**
     * For example, 2 shows "x2" and turns sound taps off; 1 shows "x1" and turns them back on.
     */
    fun setMultiple(playDouble: Int) {
        binding.tvMultipleLand.text = "x$playDouble"
        binding.enableSoundClick = playDouble == 1
    }

    /**
     * Refreshes the intercom flag for the sub-device chosen in four-picture mode.
     */
    fun fourPictureSelect(deviceInfo: NewDeviceInfo?) {
        binding.hasIntercom = supportIntercom(deviceInfo)
    }

    private fun configShowNewFourPic(): Boolean {
        // The preference defaults to "1", so a missing key counts as on; the feature check must
        // also pass.
        val multiscreenSwitch = SharedPrefsManager.getString("multiscreenSwitch", "1")
        return ControlFunctionsHelp.supportNewFourPics() && "1" == multiscreenSwitch
    }

    private fun showSwitchIcon() {
        // Visible only for three- or four-camera devices, with the panel shown, outside card play,
        // in portrait, and with showSwitch on.
        binding.ivSwitch.setVisible(
            (deviceType.isTreeCamera || deviceType.isFourCamera) &&
                    show && !binding.cardPlay && !landscape && showSwitch
        )
    }

    fun selectQuality() {
        // In four-picture mode the selected sub-device's auto support and the four-picture
        // definition are used. If the listener or its device is null, nothing opens and there is
        // no fallback to the single-camera branch.
        if (fourSelected) {
            playerControlEventListener?.selectedFourPictureDeviceInfo?.let {
                medialControllerHelper.selectQuality(
                    DeviceConfig.supportClarityAuto(it),
                    landscape,
                    fourPictureMYVideoDefinition.code
                )
            }
            return
        }
        medialControllerHelper.selectQuality(supportAuto, landscape, currentDefinition.code)
    }

    fun stopRecordShowToast() {
        // Clears local state before the helper stops recording; the icons update in the posted
        // block.
        recordingInner = false
        medialControllerHelper.stopRecordShowToast()
    }

    /**
     * 开始或停止录像计时
     */
    fun startOrStopRecordCountTime(start: Boolean, isHand: Boolean) {
        recordingInner = start
        medialControllerHelper.startOrStopRecordCountTime(start, isHand)
    }

    fun getLessRecordTime(): Boolean {
        // True while the helper's current record time is below 2000.
        return medialControllerHelper.getCurrentRecordTime() < 2000
    }

    fun getRecording(): Boolean {
        return this.recordingInner
    }

    fun getIntercomView(): ImageView {
        return binding.ivVoiceIntercom
    }

    private fun updateMargin() {
        // The block is posted to this view's queue, so visibility is worked out from device type
        // and orientation when the block runs, not when it is posted.
        post { binding.viewRecordMargin.setVisible(deviceType.isTreeCamera || deviceType.isFourCamera || landscape) }
    }

    fun resetCameraDefinition() {
        binding.tvQuality.setText(currentDefinition.nameStringRes)
    }

    private fun updateIvSwitchMargin() {
        (binding.ivSwitch.layoutParams as MarginLayoutParams).let {
            // In either split mode the bottom margin is dp_12; otherwise it is dp_52.
            it.bottomMargin =
                resources.getDimensionPixelOffset(if (onePlusTwoMode || twoPlusTwoMode) R.dimen.dp_12 else R.dimen.dp_52)
            binding.ivSwitch.layoutParams = it
        }
    }
}
