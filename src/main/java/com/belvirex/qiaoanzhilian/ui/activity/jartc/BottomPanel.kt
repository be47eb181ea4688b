/*
 * A bottom control bar for a live-view screen. It inflates a data-bound layout, sends taps from
 * two parallel sets of views to one listener, and turns entries on or off from device data.
 * Callers set itemClick and call initWithDevice first, because that call records the device type
 * read by setOnePlusTwoMode and setTwoPlusTwoMode. Later setters such as hidePreset, showRadical
 * and updateSwitchStatus overwrite single binding flags. A scroll listener moves an indicator
 * along its track to follow the horizontal scroll position, and enableLive drives the styling of
 * the preset and cruise entries.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.aliyun.iot.link.ui.component.wheelview.DimensionUtil
import com.bumptech.glide.Glide
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.databinding.LayoutLiveBottomViewBinding
import com.belvirex.qiaoanzhilian.ui.player.isFourCamera
import com.belvirex.qiaoanzhilian.ui.player.isTreeCamera
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.constant.SharePermission

class BottomPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the taps. Each dispatch in onViewClick uses safe calls, so while this is null, taps
     * are silently dropped.
     */
    var itemClick: OnItemClickListener? = null

    private val binding: LayoutLiveBottomViewBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.layout_live_bottom_view, this, true
    )
    /**
     * Observed only when the hosting context is a LifecycleOwner. Otherwise, setting enableLive
     * only updates the binding variable.
     */
    private val enableLiveLiveData = MutableLiveData<Boolean>()
    /**
     * The setter writes the binding variable and emits on enableLiveLiveData, whose observer swaps
     * the preset and cruise icons and text colours. The initial true is never emitted, so that
     * styling only runs after the first assignment.
     */
    var enableLive = true
        set(value){
            field = value
            binding.enableLive = value
            enableLiveLiveData.value = value
        }

    /**
     * Backing field for hidePreset. initWithDevice also writes showPreset, so this value can
     * differ from what is actually shown.
     */
    private var hidePreset_ = false
    /**
     * Starts as single camera and is replaced in initWithDevice. The one-plus-two and two-plus-two
     * setters decide their behaviour from it.
     */
    private var deviceType = MYDeviceTypeEnum.CAMERA_SINGLE

    val horizonView: HorizontalScrollView
        get() = this.binding.viewHorizontal

    val ptzView: LinearLayout
        get() = this.binding.viewPtz

    val intercomView: View
        get() = this.binding.linVoiceIntercom

    /**
     * Each callback is a property holding a function value rather than a method. onViewClick picks
     * the one that matches the tapped view and passes that view in.
     */
    interface OnItemClickListener {
        val onMessageClick: (View) -> Unit
        val onCloudPlayBackClick: (View) -> Unit
        val onCardPlayBackClick: (View) -> Unit
        val onPresetClick: (View) -> Unit
        val onCruiseSetClick: (View) -> Unit
        val onLocationTrackClick: (View) -> Unit
        val onWorkModeClick: (View) -> Unit
        val onVoiceReplyModeClick: (View) -> Unit
        val onWipersClick: (View) -> Unit
        val onSwitchClick: (View)->Unit
        val onPtzClick: (View)->Unit
    }

    init {
        setBackgroundResource(R.color.white)
        // Maps the scroll range onto the indicator's track. For example, with content 1000px wide
        // in a 600px viewport, max is 400. With a 100px track and a 20px indicator,
        // indicatorRange is 80, so scrollX 200 puts the indicator at x 40.
        binding.viewHorizontal.viewTreeObserver.addOnScrollChangedListener {
            binding.viewHorizontal.apply {
                val item = getChildAt(0)
                // Child 0 is the scroll view's single content child, so max is how far the content
                // can scroll horizontally.
                val max = item.width - width
                val scrollOffset = scrollX
                if (max > 0) {
                    val indicatorRange = binding.indicatorLayout.width - binding.indicator.width
                    binding.indicator.x = (scrollOffset.toFloat() / max) * indicatorRange
                }else{
                    // When the content fits (max is 0 or less), the indicator is pinned to the far
                    // end of its track, which also avoids dividing by zero.
                    binding.indicator.x = (binding.indicatorLayout.width - binding.indicator.width).toFloat()
                }
            }
        }

        // The first group and the v-prefixed group below are alternative views for the same
        // actions, and all of them go through onViewClick.
        binding.linMessage.setOnClickListener {
            onViewClick(it)
        }
        binding.linCloudPlayback.setOnClickListener {
            onViewClick(it)
        }
        binding.tvCardPlayback.setOnClickListener {
            onViewClick(it)
        }
        binding.tvPreset.setOnClickListener {
            onViewClick(it)
        }
        binding.tvCruiseSet.setOnClickListener {
            onViewClick(it)
        }
        binding.tvLocationMap.setOnClickListener {
            onViewClick(it)
        }
        binding.tvWorkingMode.setOnClickListener {
            onViewClick(it)
        }
        binding.tvVoiceReplyMode.setOnClickListener {
            onViewClick(it)
        }
        binding.wipers.setOnClickListener {
            onViewClick(it)
        }

        binding.vclMessage.setOnClickListener {
            onViewClick(it)
        }
        binding.vtvCloud.setOnClickListener {
            onViewClick(it)
        }
        binding.vtvPreset.setOnClickListener {
            onViewClick(it)
        }
        binding.vtvCruiseSet.setOnClickListener {
            onViewClick(it)
        }
        binding.vtvSdPlayback.setOnClickListener {
            onViewClick(it)
        }
        binding.viewPtz.setOnClickListener {
            onViewClick(it)
        }
        binding.vtvCameraSwitch.setOnClickListener {
            onViewClick(it)
        }
        // Defaults to shown. showIndicator can later hide it but never shows it again.
        binding.showIndicator = true

        (context as? LifecycleOwner)?.let {
            // The setter only emits non-null values, so the assertion holds. The smart cast then
            // lets the later uses of enableLive read it as non-null.
            enableLiveLiveData.observe(it){	enableLive: Boolean? ->
                ResUtils.setCompoundDrawablesWithIntrinsicBounds(
                    binding.tvPreset,
                    if (enableLive!!) R.drawable.ic_new_preset else R.drawable.ic_new_preset_false
                )
                ResUtils.setCompoundDrawablesWithIntrinsicBounds(
                    binding.tvCruiseSet,
                    if (enableLive) R.drawable.ic_cruise_set else R.drawable.ic_cruise_set_false
                )
                if (enableLive) {
                    binding.vtvPreset.findViewById<TextView>(R.id.text_tv)
                        .setTextColor(ResUtils.getColor(R.color.textColorMain))
                    binding.vtvCruiseSet.findViewById<TextView>(R.id.text_tv)
                        .setTextColor(ResUtils.getColor(R.color.textColorMain))
                } else {
                    binding.vtvPreset.findViewById<TextView>(R.id.text_tv)
                        .setTextColor(ResUtils.getColor(R.color.disable_text_color))
                    binding.vtvCruiseSet.findViewById<TextView>(R.id.text_tv)
                        .setTextColor(
                            ResUtils.getColor(R.color.disable_text_color)
                        )
                }
            }
        }

    }

    /**
     * If the parent gives no fixed height (AT_MOST or UNSPECIFIED), the height is forced to
     * exactly 82dp converted to pixels. An EXACTLY height passes through unchanged, and the width
     * spec is never altered.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var specMode = MeasureSpec.getMode(heightMeasureSpec)
        var specSize = MeasureSpec.getSize(heightMeasureSpec)

        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            specMode = MeasureSpec.EXACTLY
            specSize = DimensionUtil.dip2px(82f).toInt()
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(specSize, specMode))
    }

    /**
     * Matches the tapped view by identity against the binding's views. Paired views, such as
     * linMessage and vclMessage, share one callback, and a view that matches nothing does nothing.
     */
    private fun onViewClick(view: View) {
        if (view === binding.linMessage || view === binding.vclMessage) {
            itemClick?.onMessageClick?.invoke(view)
        } else if (view === binding.vtvCloud || view === binding.linCloudPlayback) {
            itemClick?.onCloudPlayBackClick?.invoke(view)
        } else if (view === binding.tvCardPlayback || view === binding.vtvSdPlayback) {
            itemClick?.onCardPlayBackClick?.invoke(view)
        } else if (view === binding.tvPreset || view === binding.vtvPreset) {
            itemClick?.onPresetClick?.invoke(view)
        } else if (view === binding.tvCruiseSet || view === binding.vtvCruiseSet) {
            itemClick?.onCruiseSetClick?.invoke(view)
        } else if (view === binding.tvLocationMap) {
            itemClick?.onLocationTrackClick?.invoke(view)
        } else if (view === binding.tvWorkingMode) {
            itemClick?.onWorkModeClick?.invoke(view)
        } else if (view === binding.tvVoiceReplyMode) {
            itemClick?.onVoiceReplyModeClick?.invoke(view)
        }else if(view === binding.viewPtz){
            itemClick?.onPtzClick?.invoke(view)
        }else if(view === binding.wipers){
            itemClick?.onWipersClick?.invoke(view)
        }else if(view === binding.vtvCameraSwitch){
            itemClick?.onSwitchClick?.invoke(view)
        }
    }

    /**
     * Posted so the check runs after layout, when widths are known. It hides the indicator if the
     * content is no wider than the viewport.
     */
    private fun showIndicator(){
        post {
            if(binding.viewHorizontal.run { getChildAt(0).width - width } <= 0){
                binding.showIndicator = false
            }
        }
    }

    /**
     * First sets the promotion and AI badges and the camera-switch visibility. It then splits into
     * two branches: local-mode or own devices, gated only by capability checks, and shared
     * devices, gated also by the entries in sharePermission.
     */
    fun initWithDevice(device: NewDeviceInfo, type: MYDeviceTypeEnum?) {
        setHasPromotion(device.deviceInfo?.hasPromotion == 1)
        setShowAICornerMarker(device.deviceInfo?.showAICornerMarker == 1)
        binding.vtvCameraSwitch.setVisible(DeviceConfig.supportVideoOnOff(device) && device.selfDevice())
        // A null type falls back to a single camera.
        deviceType = type?:MYDeviceTypeEnum.CAMERA_SINGLE
        // A videoOnOffEnable of 0 is treated as the camera being closed.
        updateSwitchStatus(device.videoOnOffEnable == 0)
        binding.showLocationMap = !device.isLocalMode && DeviceConfig.supportLocationTracking(device)
        // Own or local devices get the full set of entries that their capabilities allow. Cloud
        // and message entries still need the device to be out of local mode.
        if (device.isLocalMode || device.selfDevice()) {
            binding.showSdPlayback = true
            binding.ptzShow = DeviceConfig.supportWheelControlPtz(device)
            binding.showPreset = DeviceConfig.supportPresetPosition(device)
            binding.showCruiseSet = false
            binding.showCloud = !device.isLocalMode && !DeviceConfig.notSupportCloudFunctionV2(device) && (!Router.isRadicalDevice(device))
            binding.showMessage = (!device.isLocalMode)
            binding.showInterCom = (!DeviceConfig.notSupportTalk(device))
            // For these two device kinds, work mode and voice reply are shown, with voice reply
            // hidden in local mode, and SD playback is hidden in every case.
            if (DeviceConfig.isLingDouble(device) || DeviceConfig.isLingNew(device)) {
                binding.showWorkMode = true
                binding.showVoiceReplyMode = true
                if(device.isLocalMode){
                    binding.showVoiceReplyMode = false
                }
                binding.showSdPlayback = false
            }
        } else {
            //云镜共享
            val permission: List<Int>? = device.sharePermission
            // For a shared device, PTZ needs either the cloud-control permission or the forced
            // override, and in both cases wheel-control support as well.
            binding.ptzShow =
                (((permission != null && permission.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL))
                        || ControlFunctionsHelp.isForceSharePtzControl()) && DeviceConfig.supportWheelControlPtz(device))

            binding.showCruiseSet = (false)
            binding.showCloud = (device.hasCloudStoragePermission() && (!DeviceConfig.notSupportCloudFunctionV2(device)) && !Router.isRadicalDevice(
                device
            ))
            //有推送消息权限才显示
            binding.showMessage = (device.hasAlarmPushMsgPermission())
            // A null permission list hides both SD playback and intercom on this branch.
            binding.showSdPlayback = (permission != null && permission
                .contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO))
            binding.showPreset = (false)
            binding.showCruiseSet = (false)
            binding.showInterCom = ((!DeviceConfig.notSupportTalk(device)
                    && permission != null && permission
                .contains(SharePermission.PERMISSION_202_VOICE_INTERCOM)))
            // For these two device kinds, shared viewers get none of work mode, voice reply or SD
            // playback, whatever their permissions.
            if (DeviceConfig.isLingDouble(device) || DeviceConfig.isLingNew(device)) {
                binding.showWorkMode = false
                binding.showVoiceReplyMode = false
                binding.showSdPlayback = false
            }
        }
    }

    /**
     * The getter returns the last value set. The setter also shows or hides the preset entry
     * directly.
     */
    var hidePreset: Boolean
        get() = hidePreset_
        set(hide){
            hidePreset_ = hide
            binding.showPreset = (!hide)
        }

    /**
     * The flag is always written. The GIF badge is loaded into both cloud views only when true,
     * and passing false loads nothing new into those views.
     */
    fun setHasPromotion(hasPromotion: Boolean) {
        binding.hasPromotion = hasPromotion
        if (hasPromotion) {
            Glide
                .with(this)
                .asGif()
                .load(R.drawable.ic_cloud_play_back_btn_top)
                .into(binding.ivCloudActivity)
            Glide
                .with(this)
                .asGif()
                .load(R.drawable.ic_cloud_play_back_btn_top)
                .into(binding.vivCloudActivity)
        }
    }

    /**
     * Four-camera devices ignore this call. Three-camera devices follow the argument and re-check
     * the indicator when the mode is turned off. Every other type gets the mode set to true
     * whatever the argument.
     */
    fun setOnePlusTwoMode(openOnePlusTwoMode: Boolean) {
        if (isFourCamera(deviceType)) {
            return
        }
        if (isTreeCamera(deviceType)) {
            binding.onePlusTwoMode = (openOnePlusTwoMode)
            if(!openOnePlusTwoMode){
                showIndicator()
            }
        }else {
            binding.onePlusTwoMode = true
        }
    }

    /**
     * The flag follows the argument. The animated tag is loaded into both message views only when
     * it is shown and AI analysis is not hidden.
     */
    fun setShowAICornerMarker(show: Boolean) {
        binding.showAICornerMarker = show

        if(show && !ControlFunctionsHelp.hideAiAnalyzeFunction()){
            Glide
                .with(this)
                .asGif()
                .load(R.mipmap.ic_ai_tag)
                .into(binding.ivMessageActivity)
            Glide
                .with(this)
                .asGif()
                .load(R.mipmap.ic_ai_tag)
                .into(binding.vivMessageActivity)
        }
    }

    /**
     * Applies only to four-camera devices. Turning the mode off re-checks whether the indicator is
     * still needed.
     */
    fun setTwoPlusTwoMode(use22mode: Boolean) {
        if (!isFourCamera(deviceType)) {
            return
        }
        binding.twoPlusTwoMode = (use22mode)
        if(!use22mode){
            showIndicator()
        }
    }

    /**
     * A null device returns with no changes. When visible, a combined playback entry replaces the
     * separate cloud and SD entries if card playback or cloud permission exists. For example, a
     * device with card playback gets showPlayback true and the other two false. Without either,
     * the separate entries are used, and a device of one's own still shows cloud.
     */
    fun showRadical(visible: Boolean, deviceInfo: NewDeviceInfo?) {
        if (deviceInfo == null) return
        if (visible) {
            if (DeviceConfig.isSupportCardBack(deviceInfo) || deviceInfo.hasCloudStoragePermission()) {
                //Radical
                binding.showPlayback = (true)
                binding.showCloud = (false)
                binding.showSdPlayback = (false)
            } else {

                binding.showPlayback = (false)
                binding.showSdPlayback = (DeviceConfig.isSupportCardBack(deviceInfo))
                binding.showCloud = ((deviceInfo.hasCloudStoragePermission() || deviceInfo
                    .selfDevice()))
            }
        }else{
            binding.showPlayback = (false)
            binding.showSdPlayback = (DeviceConfig.isSupportCardBack(deviceInfo))
            binding.showCloud = ((deviceInfo.hasCloudStoragePermission() || deviceInfo
                .selfDevice()))
        }

    }

    /**
     * A closed camera shows the shut_down string and an open one shows power_on.
     */
    fun updateSwitchStatus(isCameraClose: Boolean) {
        binding.vtvCameraSwitch.setText(
            resources.getString(
                if (isCameraClose) R.string.shut_down else R.string.power_on
            )
        )
    }
}
