/*
 * Hosts the player's fixed control bar as a FrameLayout that inflates a data-bound layout with two
 * alternative rows, a live row and a card row, chosen once from a styleable boolean at
 * construction. State properties push their values into views or binding variables through their
 * setters. Click handlers forward the requested new state to PlayerControlEventsListener without
 * changing it, so the host must write soundEnable, recording or privacyMask back for the views to
 * update; showVolume is the one state the panel toggles itself. initWithDevice then hides
 * unsupported controls and resizes the live row for some device types.
 */
package com.belvirex.qiaoanzhilian.ui.player.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil

import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.databinding.LayoutPlayerSolidControlPanelBinding
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper
import com.belvirex.qiaoanzhilian.ui.player.isRealTreeCamera
import com.belvirex.qiaoanzhilian.ui.player.nameStringRes
import com.belvirex.qiaoanzhilian.ui.player.widgets.listener.PlayerControlEventsListener
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

class SolidPlayerControlPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutPlayerSolidControlPanelBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_player_solid_control_panel, this, true
    )

    /**
     * Invoked when the quality text is tapped; the panel shows no picker itself, and nothing
     * happens while it is null.
     */
    var onSolidDefinitionClick: (() -> Unit)? = null

    var playerControlEventListener: PlayerControlEventsListener? = null

    /**
     * Toggled locally by the volume button before the listener is told, so the listener receives
     * the state already applied.
     */
    var showVolume: Boolean = false
        set(value) {
            field = value
            binding.viewVolume.isSelected = value
        }

    var playBackState = false
        set(value) {
            field = value
            binding.playBackState = value
        }
    /**
     * Assigning this also re-enables the privacy button, so privacyEnable must be set after
     * showPrivacy or it is overwritten.
     */
    var showPrivacy: Boolean = false
        set(value) {
            field = value
            binding.viewPrivacy.setVisible(value)
            privacyEnable = true
        }
    var privacyEnable: Boolean = true
        set(value) {
            field = value
            binding.viewPrivacy.isEnabled = value
        }
    var privacyMask: Boolean = false
        set(value) {
            field = value
            binding.viewPrivacy.isSelected = value
        }
    var liveEnable: Boolean = false
        set(value) {
            field = value
            binding.viewEnable = value
        }
    var soundEnable: Boolean = false
        set(value) {
            field = value
            binding.viewSound.isSelected = value
            binding.ivSound.isSelected = value
        }
    var recording: Boolean = false
        set(value) {
            field = value
            binding.viewRecord.isSelected = value
            binding.ivRecord.isSelected = value
        }
    /**
     * The default is stored without running the setter, so tvQuality shows whatever the layout
     * holds until a value is assigned.
     */
    var currentDefinition: MYVideoDefinitionEnum = MYVideoDefinitionEnum.AVIOCTRL_QUALITY_SUPER
        set(value) {
            field = value
            binding.tvQuality.setText(value.nameStringRes)
        }
    var bottomRounded = false
        set(value) {
            field = value
            // True gives a drawable background with rounded bottom corners; false uses the plain
            // white colour resource.
            binding.viewLive.setBackgroundResource(if (value) R.drawable.bg_bottom_r16_ffffff else R.color.white)
        }

    init {
        // Layout previews get only a placeholder text view, so no styled attributes are read and
        // no click listeners are attached there.
        if (isInEditMode) { //解决预览的问题
            val textView = TextView(context).apply {
                text = "固定面板占位"
                setBackgroundResource(R.color.color_000000)
            }
            addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            })
        } else {
            context.obtainStyledAttributes(attrs, R.styleable.SolidPlayerControlPanel, defStyleAttr, 0).run {
                // Index 0 is the first attribute of the SolidPlayerControlPanel styleable; true
                // shows only the card row, false or absent shows only the live row.
                getBoolean(0, false).let { isCardVersion ->
                    binding.viewLive.setVisible(!isCardVersion)
                    binding.viewCard.setVisible(isCardVersion)
                }
                // The TypedArray is recycled before the listeners are wired.
                recycle()
            }
            initListener()
        }
    }

    private fun initListener() {
        binding.viewCapture.setOnClickListener {
            // The click is dropped whenever CommonUiHelper.interruptOverClick() returns false; the
            // volume, fullscreen, privacy and quality controls skip this check.
            if (!CommonUiHelper.interruptOverClick()) return@setOnClickListener
            playerControlEventListener?.onCaptureClick?.invoke()
        }
        binding.viewSound.setOnClickListener {
            if (!CommonUiHelper.interruptOverClick()) return@setOnClickListener
            // Sends the opposite of the current state, for example true while soundEnable is
            // false, and leaves soundEnable unchanged.
            playerControlEventListener?.onSoundClick?.invoke(!soundEnable)
        }
        binding.viewRecord.setOnClickListener {
            if (!CommonUiHelper.interruptOverClick()) return@setOnClickListener
            playerControlEventListener?.onRecordClick?.invoke(!recording)
        }
        binding.viewVolume.setOnClickListener {
            showVolume = !showVolume
            playerControlEventListener?.onVolumeClick?.invoke(showVolume)
        }
        binding.viewFullscreen.setOnClickListener {
            playerControlEventListener?.onFullScreenClick?.invoke(true)
        }
        //隐私模式
        binding.viewPrivacy.setOnClickListener {
            playerControlEventListener?.onPrivacyMaskClick?.invoke(!privacyMask)
        }
        //分辨率
        binding.tvQuality.setOnClickListener { onSolidDefinitionClick?.invoke() }
        // The live row and the card row each have their own sound, capture, record and fullscreen
        // controls, and both sets call the same listener callbacks.
        binding.ivPauseOrPlay.setOnClickListener {
            if (!CommonUiHelper.interruptOverClick()) return@setOnClickListener
            playerControlEventListener?.onPlayOrPauseClick?.invoke()
        }
        binding.ivSound.setOnClickListener {
            if (!CommonUiHelper.interruptOverClick()) return@setOnClickListener
            playerControlEventListener?.onSoundClick?.invoke(!soundEnable)
        }
        binding.ivCapture.setOnClickListener {
            if (!CommonUiHelper.interruptOverClick()) return@setOnClickListener
            playerControlEventListener?.onCaptureClick?.invoke()
        }
        binding.ivRecord.setOnClickListener {
            if (!CommonUiHelper.interruptOverClick()) return@setOnClickListener
            playerControlEventListener?.onRecordClick?.invoke(!recording)
        }
        binding.ivFullScreen.setOnClickListener { playerControlEventListener?.onFullScreenClick?.invoke(true) }
    }

    fun initWithDevice(newDeviceInfo: NewDeviceInfo, deviceType: MYDeviceTypeEnum?) {
        // Shown only when fast playback is supported and more than one speed multiple exists, so a
        // list with one entry hides the button.
        binding.ivPauseOrPlay.setVisible(DeviceConfig.supportFastPlayback(newDeviceInfo) && DeviceConfig.getSupportFastPlaybackMultipleList(newDeviceInfo).size > 1)
        // The explicit == true comparison means a null from GetSupportVolume hides the volume
        // control as well.
        binding.viewVolume.setVisible(DeviceConfig.GetSupportVolume(newDeviceInfo) == true)
        // The taller height and rounded corners are applied only here and never reverted, so a
        // later call with another device type keeps them.
        if (deviceType?.isRealTreeCamera == true) {
            binding.viewLive.apply {
                layoutParams = layoutParams.apply {
                    height = resources.getDimensionPixelSize(R.dimen.dp_67)
                }
            }
            bottomRounded = true
        }
    }

    /**
     * These two setters write binding variables only, leaving the layout expressions to update the
     * views.
     */
    fun setPausePlay(pause:Boolean){
        binding.isPause = pause
    }

    fun setPlayBackFast(flag:Boolean){
        binding.isPlayBackFast = flag
    }

    fun setViewCardBgColor(@ColorInt color: Int){
        binding.viewCard.setBackgroundColor(color)
    }
}
