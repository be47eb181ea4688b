/*
 * A ConstraintLayout overlay for a camera player that shows one playback status at a time:
 * loading, timeout, offline, data exhaustion, camera shutdown, privacy, sleep or wake, SD card
 * problems, no video, or paused. Most show methods first call hideAllStatus, then show the
 * container and the matching views. The is* queries read state back from which views are visible,
 * not from a separate field. Three runnables post to this view: a 25-second loading timeout, a
 * loading counter and a simulated wake progress bar. The host is told about taps through the
 * nullable callback fields.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.basic.arch.ext.isVisible
import com.belvirex.basic.arch.ext.setInVisible
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.jp2p.RtcCamera
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper
import com.belvirex.qiaoanzhilian.ui.player.nameStringRes
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import kotlin.random.Random

@SuppressLint("SetTextI18n")
class CameraStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private var isConnected = false
    /**
     * Delay in milliseconds before showLoading(true) turns into the timeout view if no other
     * status replaces it first.
     */
    private val timeout: Long = 25000

    /**
     * Receives this view so the host can act on it; both the play icon and the timeout text fire
     * it.
     */
    var onTimeoutClick: ((CameraStatusView) -> Unit)? = null
    var onOffLineHelp: (() -> Unit)? = null

    var onWakeUpClick: (() -> Unit)? = null

    var onCardStatusClick: (() -> Unit)? = null

    var onRechargeClick: (() -> Unit)? = null

    var onBuyCloudClick: (() -> Unit)? = null

    var onCameraSwitchClick: (() -> Unit)? = null

    var onContinuePlay: (() -> Unit)? = null

    var onDefinitionClick: (() -> Unit)? = null

    private val tvLoading: TextView by lazy {
        findViewById(R.id.tv_load)
    }
    /**
     * Loading counter: showLoading(true) sets it to 10, then loadingProgressLoading adds 1 per
     * second until it passes maxValue. With the default of 40 that is about 31 ticks, from 11 to
     * 41.
     */
    private var loadingProgress = 1
    private var maxValue = 40


    /**
     * Fires timeoutRunnable after timeout: the container stays visible, with the timeout text and
     * the play icon, because showTimeOut gets no text.
     */
    private val timeoutRunnable by lazy {
        Runnable {
            showTimeOut(true, null, false, true)
        }
    }


    private val groupStatusLoading by lazy { findViewById<Group>(R.id.group_loading) }
    private val groupStatusOffline by lazy { findViewById<Group>(R.id.group_offline) }
    private val groupStatusOutLoad by lazy { findViewById<Group>(R.id.group_out_load) }
    private val groupStatusPrivacy by lazy { findViewById<Group>(R.id.group_privacy) }
    private val ivPlay by lazy { findViewById<View>(R.id.iv_play) }

    private val tvTimeout by lazy { findViewById<TextView>(R.id.tv_play_btn) }
    private val tvWakeup by lazy { findViewById<TextView>(R.id.tv_wakeup) }

    private val tvSleep by lazy { findViewById<TextView>(R.id.tv_sleep) }
    private val ivSleep by lazy { findViewById<View>(R.id.iv_sleep) }

    private val progressBar by lazy { findViewById<ProgressBar>(R.id.pb_wake) }
    private val tvOfflineTime by lazy { findViewById<TextView>(R.id.tv_offline_time) }
    private val tvOfflineHelp by lazy { findViewById<TextView>(R.id.tv_offline_help) }
    private val tvFourShutdown by lazy { findViewById<TextView>(R.id.tv_turned_off) }

    /**
     * Resets the overlay to an empty state with the default semi-opaque background, which undoes
     * the transparent one set during loading. The pending timeout is always cancelled. The loading
     * counter is only cancelled if the loading group is still visible.
     */
    fun hideAllStatus() {
        removeCallbacks(timeoutRunnable)
        setVisible(tvTimeout, false)
        setVisible(ivPlay, false)
        if (isVisible(groupStatusLoading)) {
            removeCallbacks(loadingProgressLoading)
        }
        setVisible(viewCloudGuideTips, false)
        setVisible(noSdCardLayout, false)
        setVisible(groupStatusLoading, false)
        showState(false)
        setVisible(groupStatusOffline, false)
        setVisible(groupStatusOutLoad, false)
        setVisible(groupStatusPrivacy, false)
        setVisible(tvCameraSwitch, false)
        setVisible(tvPowerOnPrompt, false)
        setVisible(tvFourShutdown, false)
        setVisible(progressBar, false)
        setVisible(tvQuality, false)
        setVisible(tvDebugState, false)
        setVisible(tvVideoEnd, false)
        setVisible(rlLivePause, false)
        innerShowSleep(false)
        setBackgroundColor(resources.getColor(R.color.color_CC000000))
    }

    /**
     * Returns true when info is null or when a blocking state was shown, so the caller can skip
     * further handling. Otherwise returns false.
     */
    fun checkStatus(info: NewDeviceInfo?): Boolean {
        if (info == null) return true
        // Data exhaustion only applies to a device that is online and not low-power. A low-power
        // device with exhausted data falls through to the next check.
        if (DeviceConfig.is4GDataRunsOut(info) && info.isDeviceOnline && !info.isLowPowerDevice) {
            showDataExhaustion(true)
            return true
        }
        // A turned-off camera shows the shutdown view when the device is online, with the switch
        // button only if selfDevice() is true. When offline it shows the offline view with its
        // offline time instead.
        if (DeviceConfig.supportVideoOnOff(info) && DeviceConfig.isCameraTurnedOff(info)) {
            if (info.isDeviceOnline) {
                showShutdown(true, info.selfDevice())
            } else {
                offline(true, getOfficeLineTime(context, info))
            }
            return true
        }
        return false
    }

    private fun showState(visible: Boolean) {
    }

    /**
     * tvVideoEnd is shared by showCurrentNoVideo and showTodayPlayEnd, so this is true for either
     * one.
     */
    fun isCurrentNoVideo(): Boolean = isVisible(tvVideoEnd)
    private val tvDebugState by lazy { findViewById<TextView>(R.id.tv_debug_state) }

    /**
     * Also counts the wake progress bar, so a device being woken from sleep reports as connecting.
     */
    fun isLiveConnecting(): Boolean {
        return isVisible(groupStatusLoading) || isVisible(progressBar)
    }

    private val noSdCardLayout by lazy { findViewById<View>(R.id.lin_no_card) }
    private val sdCardCheckLayout by lazy { findViewById<View>(R.id.layout_sd_check) }

    private val viewCloudGuideTips by lazy { findViewById<View>(R.id.ll_cloud_guide_tips) }
    private val tvBuyCloud by lazy { findViewById<TextView>(R.id.btn_cloud) }
    private val tvCloudTips by lazy { findViewById<TextView>(R.id.tv_cloud_tips) }

    private val tvSdCardStatus by lazy { findViewById<TextView>(R.id.tv_sd_status_name) }
    private val tvVideoEnd by lazy { findViewById<TextView>(R.id.tv_no_video_time) }

    val tvQuality by lazy { findViewById<TextView>(R.id.tv_quality) }
    fun isNoSdCardLayoutVisible(): Boolean {
        return isVisible(noSdCardLayout)
    }

    private val tvCameraSwitch by lazy { findViewById<TextView>(R.id.tv_camera_switch_title) }
    private val tvPowerOnPrompt by lazy { findViewById<TextView>(R.id.tv_power_on_prompt) }
    private val rlLivePause by lazy {
        findViewById<RelativeLayout>(R.id.rl_live_pause)
    }
    private val ivLivePause by lazy { findViewById<ImageView>(R.id.iv_live_pause) }
    private var camera: RtcCamera? = null

    fun setConnectState(state: MyConnectState) {
    }

    /**
     * Shared by the wakeup click, which resets it to 1, and wakeRunnable, which raises it.
     */
    var progress = 1
    private val random by lazy {
        Random.Default
    }

    // Simulated wake-up progress: advances by a random step until it reaches 99
    var wakeRunnable: Runnable = object : Runnable {
        // Each step adds nextInt(6), so 0 to 5, and a step can leave the value unchanged. For
        // example 1 → 4 → 4 → 9 … and so on. Once the sum reaches 99 or more, the bar is pinned to
        // 99 and posting stops. removeCallbacks before postDelayed keeps at most one pending
        // instance.
        override fun run() {
            progress += random.nextInt(6)
            if (progress < 99) {
                progressBar.progress = progress
                removeCallbacks(this)
                postDelayed(this, 500)
            } else {
                progressBar.progress = 99
            }
        }
    }

    private val loadingProgressLoading by lazy {
        object : Runnable {

            override fun run() {
                // Once the view is detached, counting stops and nothing is posted again.
                if (isAttachedToWindow) {
                    loadingProgress++
                    if (loadingProgress <= maxValue) {
                        postDelayed(this, 1000)
                        return
                    }
                }
                showState(false)
            }

        }
    }

    init {
        // Inflates the status layout into this view itself and starts with the semi-opaque
        // background.
        inflate(context, R.layout.layout_camera_status_view, this)
        setBackgroundColor(resources.getColor(R.color.color_CC000000))
        setOnClickListener {
            //拦截点击事件
        }
        // Resets the simulated progress and swaps the wake button for the progress bar. It
        // notifies the host before the simulation starts on the next frame.
        tvWakeup.setOnClickListener {
            progress = 1
            setVisible(it, false)
            progressBar.progress = progress
            setVisible(progressBar, true)
            tvSleep.setText(R.string.wake_device_ing)
            onWakeUpClick?.invoke()
            post(wakeRunnable)
        }
        ivPlay.setOnClickListener {
            onTimeoutClick?.invoke(this)
        }

        findViewById<View>(R.id.tv_offline_help).setOnClickListener {
            onOffLineHelp?.invoke()
        }
        findViewById<View>(R.id.tv_recharge).setOnClickListener {
            onRechargeClick?.invoke()
        }
        tvBuyCloud.setOnClickListener {
            onBuyCloudClick?.invoke()
        }
        findViewById<View>(R.id.tv_sd_status).setOnClickListener {
            onCardStatusClick?.invoke()
        }
        tvCameraSwitch.setOnClickListener {
            // The camera switch callback only runs when CommonUiHelper.interruptOverClick()
            // returns true. Otherwise the tap is dropped.
            if (!CommonUiHelper.interruptOverClick()) {
                return@setOnClickListener
            }
            onCameraSwitchClick?.invoke()
        }
        tvTimeout.setOnClickListener {
            onTimeoutClick?.invoke(this)
        }
        ivLivePause.setOnClickListener {
            onContinuePlay?.invoke()
        }
        tvQuality.setOnClickListener {
            onDefinitionClick?.invoke()
        }
    }


    /**
     * Each query below is true exactly while its view or group is visible.
     */
    fun isOffLine(): Boolean = isVisible(groupStatusOffline)
    fun isOutLoadShow(): Boolean = isVisible(groupStatusOutLoad)
    fun isPrivacyHide(): Boolean = isVisible(groupStatusPrivacy)
    fun isSdCardError(): Boolean = isVisible(noSdCardLayout)
    fun isShutdown(): Boolean = isVisible(tvPowerOnPrompt)
    fun isUnattendedPause(): Boolean = isVisible(rlLivePause)
    /**
     * The offline time label is hidden when the time string is empty, though its text is still
     * set. The help link visibility is passed to setInVisible as showHelp.
     */
    fun offline(visible: Boolean, offLineTime: String, showHelp: Boolean = false) {
        hideAllStatus()
        setVisible(this, visible)
        setVisible(tvOfflineTime, offLineTime.isNotEmpty())
        tvOfflineTime.text = context.getString(R.string.offline_time) + ":$offLineTime"
        setVisible(groupStatusOffline, visible)
        setInVisible(tvOfflineHelp, showHelp)
    }

    /**
     * Cancels the pending timeout so showTimeOut cannot run after detach.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(timeoutRunnable)
        super.onDetachedFromWindow()
    }

    /**
     * Does not call hideAllStatus, so the cloud guide appears over whatever status is showing. A
     * null tips value gives empty text, and btnText is a string resource id.
     */
    fun setCloudGuideState(visible: Boolean, tips: String?, btnText: Int) {
        setVisible(viewCloudGuideTips, visible)
        tvCloudTips.text = tips ?: ""
        tvBuyCloud.setText(btnText)

    }

    /**
     * The quality label is shown only when checkLoading is true and the loading group is hidden.
     * Calling with checkLoading = false always hides it, though the text is still updated.
     */
    fun setDefinition(definitionEnum: MYVideoDefinitionEnum, checkLoading: Boolean = true) {
        tvQuality.setText(definitionEnum.nameStringRes)
        val bVisible = if (checkLoading) !isVisible(groupStatusLoading) else false
        setVisible(tvQuality, bVisible)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    /**
     * Uses the same tvVideoEnd label as showTodayPlayEnd, but with the no-video-at-this-time text.
     */
    fun showCurrentNoVideo(visible: Boolean) {
        hideAllStatus()
        setVisible(this, visible)
        setVisible(tvVideoEnd, visible)
        tvVideoEnd.setText(R.string.there_is_no_video_of_the_current_time)
    }

    /**
     * 四通道之 当前通道关闭
     */
    fun showFourShutdown(visible: Boolean) {
        hideAllStatus()
        setVisible(this, visible)
        setVisible(tvFourShutdown, visible)
    }

    /**
     * Also used by checkStatus when mobile data is exhausted.
     */
    fun showDataExhaustion(visible: Boolean) {
        hideAllStatus()
        setVisible(this, visible)
        setVisible(groupStatusOutLoad, visible)
    }

    /**
     * Each call cancels and re-arms the timeout, so calling showLoading(true) twice restarts the
     * 25 seconds.
     */
    fun showLoading(visible: Boolean) {
        removeCallbacks(timeoutRunnable)
        hideAllStatus()
        if (visible) postDelayed(timeoutRunnable, timeout)
        setVisible(this, visible)
        setVisible(groupStatusLoading, visible)
        showState(visible)
        // In the no-percentage mode, a fixed loading text is shown and the counter is not started.
        // Otherwise the counter runs and the background turns transparent while loading.
        if (ControlFunctionsHelp.isLiveLoadingNoPercentageProgress()) {
            tvLoading.setText(context.getString(R.string.video_loading))
        } else {
            if (visible) {
                loadingProgress = 10
                post(loadingProgressLoading)
                setBackgroundColor(Color.parseColor("#00000000"))
            } else {
                removeCallbacks(loadingProgressLoading)
                setBackgroundColor(resources.getColor(R.color.color_CC000000))
            }
        }
        if (!visible) {
            setVisible(tvQuality, false)
        }
    }

    /**
     * Hiding is ignored while the privacy or data-exhaustion view is up, so it cannot take the
     * container down from under them. Showing clears every other status first.
     */
    fun showNoSdCard(noCard: Boolean?, visible: Boolean, @StringRes strId: Int = 0) {
        if (isPrivacyHide() && !visible) {
            return
        } else if (!visible && isVisible(groupStatusOutLoad)) {
            return
        }
        if (visible) {
            hideAllStatus()
        }
        setVisible(this, visible)
        // A strId of 0 keeps the current SD status text. The check layout appears only when noCard
        // is true, and null counts as false.
        if (strId != 0) tvSdCardStatus.setText(strId)
        setVisible(sdCardCheckLayout, noCard ?: false)
        setVisible(noSdCardLayout, visible)
    }

    fun showPlayBtn(visible: Boolean) {
        hideAllStatus()
        setVisible(this, visible)
    }

    /**
     * Data exhaustion, the power-on prompt and the no-SD-card layout take priority: while any is
     * visible, this returns without touching the privacy group.
     */
    fun showPrivacy(visible: Boolean) {
        when {
            isVisible(groupStatusOutLoad) -> {
                return
            }
            isVisible(tvPowerOnPrompt) -> {
                return
            }
            isVisible(noSdCardLayout) -> {
                return
            }
            visible -> {
                hideAllStatus()
                setVisible(this, true)
            }
            // Hiding privacy while loading is visible keeps the container up, so the loading view
            // stays on screen. Only the privacy group is hidden.
            !visible && !isVisible(groupStatusLoading) -> {
                setVisible(this, false)
            }
        }
        setVisible(groupStatusPrivacy, visible)
    }

    /**
     * Only showing clears other statuses, so hiding leaves them untouched. The camera switch
     * button appears only when isSucc is true, and false or null hides it.
     */
    fun showShutdown(visible: Boolean, isSucc: Boolean?) {
        if (visible) {
            hideAllStatus()
        }
        setVisible(this, visible)
        // The power-on prompt follows the flag together with the container.
        setVisible(tvPowerOnPrompt, visible)
        setVisible(tvCameraSwitch, isSucc == true)
    }

    /**
     * Shows the wake button, sleep text and icon, but keeps the progress bar hidden until the wake
     * button is tapped.
     */
    fun showSleep(visible: Boolean) {
        hideAllStatus()
        setVisible(this, visible)
        innerShowSleep(visible)
        setVisible(progressBar, false)

    }

    private fun innerShowSleep(visible: Boolean) {
        setVisible(tvWakeup, visible)
        setVisible(tvSleep, visible)
        setVisible(ivSleep, visible)
        setVisible(progressBar, false)

    }

    /**
     * Shows a custom centred message at 14sp. showLayout controls the text and showButton controls
     * the play icon, independently.
     */
    fun showStatus(visible: Boolean, text: Spanned, showButton: Boolean, showLayout: Boolean) {
        removeCallbacks(timeoutRunnable)
        hideAllStatus()
        setVisible(this, visible)
        tvTimeout.text = text
        tvTimeout.gravity = Gravity.CENTER
        tvTimeout.setTextSize(14f)
        setVisible(tvTimeout, showLayout)
        setVisible(ivPlay, showButton)
    }

    /**
     * Timeout view, also reached by timeoutRunnable. The text and icon are set only if
     * tvOfflineTime is not visible at that point. With text, the icon follows showButton. Without
     * text, the icon follows visible and the debug label is hidden.
     */
    @JvmOverloads
    fun showTimeOut(visible: Boolean, text: Spanned? = null, showButton: Boolean = false, showLayout: Boolean = true) {
        removeCallbacks(timeoutRunnable)
        hideAllStatus()
        setVisible(this, visible)
        if (!isVisible(tvOfflineTime)) {
            setVisible(tvTimeout, showLayout)
            if (text != null) {
                tvTimeout.text = text
                tvTimeout.setTextSize(14f)
                setVisible(ivPlay, showButton)
            } else {
                setVisible(ivPlay, visible)
                setVisible(tvDebugState, false)
            }
        }
    }

    /**
     * Always shows the container, unlike the other show methods, which take a visibility flag.
     */
    fun showTodayPlayEnd() {
        hideAllStatus()
        setVisible(this, true)
        setVisible(tvVideoEnd, true)
        tvVideoEnd.setText(R.string.str_today_video_finish)
    }

    /**
     * Shows the paused cover, whose pause icon triggers onContinuePlay.
     */
    fun showUnAttendedCover(visible: Boolean) {
        hideAllStatus()
        setVisible(this, visible)
        setVisible(rlLivePause, visible)
    }

}
