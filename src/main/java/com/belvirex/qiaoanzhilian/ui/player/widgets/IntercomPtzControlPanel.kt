/*
 * Shows the PTZ steering wheel and the intercom, zoom, wiper, camera-switch and video-call buttons
 * for a camera player, and turns user actions into calls on an IntercomPtzEventListener.
 * initWithDevice reads the device info to decide which buttons show, and seeds the talk mode and
 * camera-off state. attachView links the landscape wheel, the float wheel and two outside intercom
 * buttons. Until it runs, those references are null, so support and position updates reach only
 * the embedded wheel. Touches on the wheels, from PtzHelper or from the pop-up wheel, become
 * onUpdatePtz and onStopPtz calls. The fields intercom, voiceCall, isTalkSimplex and isShutDown
 * drive updateIntercomUi, which repaints every intercom view when any of them changes.
 */
package com.belvirex.qiaoanzhilian.ui.player.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.PtzPosition
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp
import com.belvirex.basic.arch.ext.isVisible
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.databinding.LayoutIntercomPtzControlPanelBinding
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.UpdateSteeringWheelListener
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.VoiceTouchHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView
import com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand
import com.belvirex.qiaoanzhilian.ui.player.isSingleCamera
import com.belvirex.qiaoanzhilian.ui.player.supportPtz
import com.belvirex.qiaoanzhilian.ui.player.widgets.listener.IntercomPtzEventListener
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.constant.SharePermission

/**
 * Implements UpdateSteeringWheelListener, so updateWheel can push one position to every attached
 * wheel.
 */
class IntercomPtzControlPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), UpdateSteeringWheelListener {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this panel during
     * construction.
     */
    private val binding: LayoutIntercomPtzControlPanelBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_intercom_ptz_control_panel,
        this,
        true
    )
    /**
     * Stays CAMERA_SINGLE until initWithDevice runs; onSizeChanged reads it.
     */
    private var deviceType = MYDeviceTypeEnum.CAMERA_SINGLE

    var eventsListener: IntercomPtzEventListener? = null
    /**
     * Public and lazy. The same instance is handed to the listener with every PTZ start or stop
     * call.
     */
    val ptzHelper by lazy { PtzHelper() }
    private var floatWheelView: SteeringWheelView? = null
    private var wheelViewLand: SteeringWheelViewLand? = null
    private var landscapeIntercomView: View? = null
    private var bottomIntercomView: View? = null
    /**
     * One helper is shared by the embedded, landscape and bottom intercom buttons, so a single
     * finishHolding call ends a hold on any of them.
     */
    private val touchListener by lazy { VoiceTouchHelper(context, this) }
    /**
     * Built on the first tap of linSteer. Touches on this pop-up wheel go through onWheelTouch.
     */
    private val steerWheelPop by lazy {
        ptzHelper.createSmallWheelView(
            context,
            ::onWheelTouch
        )
    }

    init {
        // In the layout preview, only a black background is set and no listeners are attached.
        if (isInEditMode) {
            setBackgroundResource(R.color.black)
        } else {
            initListener()
        }
    }

    /**
     * Does nothing unless CommonUiHelper.interruptOverClick() returns true and the listener allows
     * intercom; a missing listener counts as not allowed. It asks the listener for the opposite of
     * the current intercom state and leaves intercom itself unchanged.
     */
    private fun enableIntercom(view: View) {
        if (CommonUiHelper.interruptOverClick()) {
            val canOpenIntercom = eventsListener?.getCanOpenIntercom() ?: false
            if (!canOpenIntercom) return

            eventsListener?.onIntercom(!intercom, false, !intercom)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // The listener is told before the icon is refreshed, and it receives the new value.
        binding.tvZoomSet.setOnClickListener {
            inZoomMode = !inZoomMode
            eventsListener?.onZoomSetViewShow(inZoomMode)
            updateZoomSetView()
        }
        binding.linSteer.setOnClickListener {
            steerWheelPop.showPop(binding.linSteer)
        }
        binding.linVoiceIntercom.setOnClickListener { enableIntercom(it) }
        binding.linVoiceIntercom.setOnTouchListener(touchListener)
        binding.tvCameraSwitch.setOnClickListener {
            eventsListener?.onSwitchClick()
        }
        binding.tvWipers.setOnClickListener {
            eventsListener?.onWipersClick()
        }
        binding.linVideoCall.setOnClickListener {
            eventsListener?.onVideoCallClick()
        }
    }

    /**
     * Runs 50 ms later and reads isShowBanner at that moment: the top margin is dp_100 with a
     * banner and dp_17 without. The view's params must be MarginLayoutParams, or the cast throws.
     */
    private fun layoutMargin(view: View) {
        postDelayed({
            val dimenRes =
                if (eventsListener?.isShowBanner() == true) R.dimen.dp_100 else R.dimen.dp_17
            val lp = view.layoutParams as MarginLayoutParams
            lp.topMargin = resources.getDimensionPixelSize(dimenRes)
            view.layoutParams = lp
        }, 50)
    }

    private var isShutDown = false
    private fun updateIntercomUi() {
        val bImageView = bottomIntercomView?.findViewById<ImageView>(R.id.iv_voice_intercom)
        val bTextView = bottomIntercomView?.findViewById<TextView>(R.id.tv_voice_intercom)
        // Picks the bottom icon from two flags. For example, simplex and shut down gives
        // voice_speak_selecter_false; full duplex and not shut down gives voice_intercom_selecter.
        val ivID =
            if (isTalkSimplex) if (isShutDown) R.drawable.voice_speak_selecter_false else R.drawable.voice_speak_selecter
            else if (isShutDown) R.drawable.voice_intercom_selecter_false else R.drawable.voice_intercom_selecter
        bImageView?.setImageResource(ivID)
        // The label turns grey when shut down. Otherwise it uses a colour selector, loaded through
        // the theme-aware overload on API 23 and above.
        if (isShutDown) {
            bTextView?.setTextColor(resources.getColor(R.color.color_7A7A7A))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bTextView?.setTextColor(
                resources.getColorStateList(R.color.selector_0099ff_or_1a1a1a, null)
            )
        } else {
            bTextView?.setTextColor(
                resources.getColorStateList(R.color.selector_0099ff_or_1a1a1a)
            )
        }
        landscapeIntercomView?.isSelected = intercom
        bottomIntercomView?.isSelected = intercom

        // Push-to-talk wording appears only in simplex mode outside a voice call. For example,
        // intercom on, simplex on and voiceCall off shows ic_intercoming with
        // release_end_intercom. If voiceCall is on, the phone icon and text show even in simplex.
        if (intercom) {
            if (isTalkSimplex && !voiceCall) {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercoming)
                binding.tvVoiceIntercom.setText(R.string.release_end_intercom)
                bTextView?.setText(R.string.release_end_intercom)
            } else {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phoneing)
                binding.tvVoiceIntercom.setText(R.string.stop_phone)
                bTextView?.setText(R.string.stop_phone)
            }
        } else {
            if (isTalkSimplex && !voiceCall) {
                binding.ivVoiceIntercom.setImageResource(if (isShutDown) R.mipmap.ic_intercom_false else R.mipmap.ic_intercom)
                binding.tvVoiceIntercom.setText(R.string.hold_the_intercom)
                bTextView?.setText(R.string.hold_the_intercom)
            } else {
                binding.ivVoiceIntercom.setImageResource(if (isShutDown) R.mipmap.ic_phone_false else R.mipmap.ic_phone)
                binding.tvVoiceIntercom.setText(R.string.start_phone)
                bTextView?.setText(R.string.start_phone)
            }
        }
    }

    private var isTalkSimplex = false//当前对讲模式 默认全双工 设备返回为全双工会改成设备配置的值
    private var tempTalkSimplex = false
    /**
     * Set by voiceCall() and cleared whenever intercom becomes false.
     */
    internal var voiceCall = false

    /**
     * Every assignment repaints, even with the same value. Turning intercom off also clears
     * voiceCall, so the next paint uses the device's normal talk mode.
     */
    var intercom = false
        set(value) {
            field = value
            if (!value) {
                voiceCall = false
            }
            updateIntercomUi()
        }

    /**
     * Setting this from outside does not refresh the icon; only the zoom button's tap calls
     * updateZoomSetView.
     */
    var inZoomMode = false

    private fun updateZoomSetView() {
        binding.tvZoomSet.isSelected = inZoomMode
        val icon: Int = if (inZoomMode) {
            R.drawable.ic_zoom_on
        } else {
            R.drawable.ic_zoom_off
        }
        binding.tvZoomSet.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }

    /**
     * Registers the embedded, landscape and float wheels with ptzHelper. Their press forwards to
     * onUpdatePtz and their release to onStopPtz. The two outside intercom buttons get the same
     * click and touch handling as the embedded one. A second call replaces the stored references.
     */
    fun attachView(
        wheelViewLand: SteeringWheelViewLand,
        floatWheelView: SteeringWheelView,
        landscapeIntercomView: View,
        bottomIntercomView: View
    ) {
        this.wheelViewLand = wheelViewLand
        this.floatWheelView = floatWheelView
        ptzHelper.initView(binding.ptzWheelView, wheelViewLand, floatWheelView, object :
            PtzHelper.TouchWheelListener {
            override fun onTouchUpWheel() {
                eventsListener?.onStopPtz(ptzHelper)
            }

            override fun onTouchWheel(direction: MYPtzControlEnum) {
                eventsListener?.onUpdatePtz(direction, ptzHelper)
            }
        })
        landscapeIntercomView.setOnClickListener { enableIntercom(it) }
        landscapeIntercomView.setOnTouchListener(touchListener)
        bottomIntercomView.setOnClickListener { enableIntercom(it) }
        bottomIntercomView.setOnTouchListener(touchListener)

        this.landscapeIntercomView = landscapeIntercomView
        this.bottomIntercomView = bottomIntercomView

    }

    /**
     * The listener hears about the close only if intercom was on, but any hold is always ended.
     */
    fun closeIntercom() {
        if (intercom) {
            intercom = false
            eventsListener?.onIntercom(false, false, false)
        }
        touchListener.finishHolding()
    }

    fun initWithDevice(deviceInfo: NewDeviceInfo?, deviceType: MYDeviceTypeEnum?) {
        // A null deviceInfo returns at once and changes nothing; a null deviceType falls back to
        // CAMERA_SINGLE.
        val deviceInfo = deviceInfo ?: return
        this.deviceType = deviceType ?: MYDeviceTypeEnum.CAMERA_SINGLE
        binding.tvZoomSet.setVisible(DeviceConfig.supportZoom(deviceInfo) && this.deviceType.isSingleCamera)

        // Kept for showUpAndDown. Only type 1 shows the wiper button.
        multipleMotorsType = DeviceConfig.getSupportMultiMotorType(deviceInfo)
        binding.tvWipers.setVisible(multipleMotorsType == 1)

        binding.showPtz = true
        binding.tvCameraSwitch.setVisible(DeviceConfig.supportVideoOnOff(deviceInfo) && deviceInfo.selfDevice())
        // Shown when the device supports talk and at least one holds: the user owns it, it is in
        // local mode, or the share grants voice-intercom permission.
        binding.linVoiceIntercom.setVisible(!DeviceConfig.notSupportTalk(deviceInfo) && (deviceInfo.sharePermission?.contains(
            SharePermission.PERMISSION_202_VOICE_INTERCOM
        ) == true || deviceInfo.selfDevice() || deviceInfo.isLocalMode))

        if (binding.tvCameraSwitch.isVisible()) layoutMargin(binding.tvCameraSwitch)

        binding.supportPtz = supportPtz(context, deviceInfo)

        binding.linVideoCall.setVisible(DeviceConfig.isA7B(deviceInfo) && !deviceInfo.isLocalMode)
        tempTalkSimplex = DeviceConfig.isTalkSimplex(deviceInfo)
        isTalkSimplex = tempTalkSimplex
        // Reads the camera-off state from the config before the first repaint.
        isShutDown = DeviceConfig.supportVideoOnOff(deviceInfo) && DeviceConfig.isCameraTurnedOff(deviceInfo)
        updateIntercomUi()
        // Applied only to the wheels attached so far, plus the embedded one.
        val ptzEnable = NewDeviceConfig.supportPtzRotation(deviceInfo)
        binding.ptzWheelView.setSupportPtzState(ptzEnable)
        wheelViewLand?.setSupportPtzState(ptzEnable)
        floatWheelView?.setSupportPtzState(ptzEnable)
        // A videoOnOffEnable of 0 gives shutDown true. updateSwitchStatus then sets isShutDown to
        // false and shows shut_down, replacing the value computed above.
        updateSwitchStatus(deviceInfo.videoOnOffEnable == 0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends any held intercom press when the panel leaves the window.
        touchListener.finishHolding()
    }

    /**
     * Pushes the flag to every wheel attached so far.
     */
    var supportPtzState = false
        set(value) {
            field = value
            binding.ptzWheelView.setSupportPtzState(value)
            wheelViewLand?.setSupportPtzState(value)
            floatWheelView?.setSupportPtzState(value)
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val smallLineHeight = resources.getDimensionPixelSize(R.dimen.dp_150)
        // smallPtz is true when the height is below dp_150 in pixels.
        binding.smallPtz = height < smallLineHeight

        // Posted so it runs after the current layout pass. The check reads the height in the
        // wheel's layout params: 880 or less gives bias 0.7, anything larger gives 0.5.
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) therefore also get 0.7.
        post {
            when {
                deviceType.isSingleCamera -> {
                    val layoutParams = binding.ptzWheelView.layoutParams as LayoutParams
                    layoutParams.verticalBias = if (layoutParams.height <= 880) 0.7f else 0.5f
                    binding.ptzWheelView.layoutParams = layoutParams
                }
            }
        }


    }

    /**
     * Only down, up and cancel are handled. Move events are ignored, so the direction is fixed
     * when the finger goes down.
     */
    fun onWheelTouch(direction: MYPtzControlEnum, event: MotionEvent) {
        when {
            event.action == MotionEvent.ACTION_DOWN ->
                eventsListener?.onUpdatePtz(direction, ptzHelper)
            event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL ->
                eventsListener?.onStopPtz(ptzHelper)
        }
    }


    fun showPtz(show: Boolean) {
        binding.showPtz = show
    }

    var multipleMotorsType = 0
    /**
     * No effect while multipleMotorsType is 0. Otherwise type 1 gives true only when
     * multipleMotorsType is 2, type 2 gives false, and any other type gives true. The result is
     * sent to every attached wheel.
     */
    fun showUpAndDown(type: Int) {
        if (multipleMotorsType == 0) return
        val isTopAndBottom = when (type) {
            1 -> multipleMotorsType == 2
            2 -> false
            else -> true
        }
        binding.ptzWheelView.setIsTopAndBottom(isTopAndBottom)
        wheelViewLand?.setIsTopAndBottom(isTopAndBottom)
        floatWheelView?.setIsTopAndBottom(isTopAndBottom)
    }

    /**
     * Does the same as updateWheel, but takes the step values from a GetPtzStateResp response.
     */
    fun updatePtzPosition(positon: GetPtzStateResp, animate: Boolean) {
        binding.ptzWheelView.updatePosition(
            positon.x_cur_step,
            positon.y_cur_step,
            positon.x_max_steps,
            positon.y_max_steps,
            animate
        )
        wheelViewLand?.updatePosition(
            positon.x_cur_step,
            positon.y_cur_step,
            positon.x_max_steps,
            positon.y_max_steps,
            animate
        )
        floatWheelView?.updatePosition(
            positon.x_cur_step,
            positon.y_cur_step,
            positon.x_max_steps,
            positon.y_max_steps,
            animate
        )
    }

    fun updateSwitchMargin() {
        layoutMargin(binding.tvCameraSwitch)
    }

    /**
     * Inverts the flag. For example, shutDown true sets isShutDown false and shows shut_down, and
     * shutDown false sets it true and shows power_on. The intercom views are then repainted.
     */
    fun updateSwitchStatus(shutDown: Boolean) {
        isShutDown = !shutDown
        val tvRes = if (shutDown) R.string.shut_down else R.string.power_on
        binding.tvCameraSwitch.setText(tvRes)
        updateIntercomUi()
    }

    override fun updateWheel(position: PtzPosition, animate: Boolean) {
        binding.ptzWheelView.updatePosition(
            position.xCurStep,
            position.yCurStep,
            position.xMaxSteps,
            position.yMaxSteps,
            animate
        )
        wheelViewLand?.updatePosition(
            position.xCurStep,
            position.yCurStep,
            position.xMaxSteps,
            position.yMaxSteps,
            animate
        )
        floatWheelView?.updatePosition(
            position.xCurStep,
            position.yCurStep,
            position.xMaxSteps,
            position.yMaxSteps,
            animate
        )
    }

    /**
     * Sets voiceCall before asking the listener to turn intercom on, so a later repaint with
     * intercom on uses the phone style.
     */
    fun voiceCall() {
        voiceCall = true
        eventsListener?.onIntercom(true, false, true)
    }
}
