/*
 * A player title bar that inflates a data-bound layout, shows the device name, battery level and
 * setting, share and notification buttons, and passes taps on to callbacks the host assigns.
 * initWithDevice loads its state from a NewDeviceInfo. The deviceTypeEnum and landscape setters
 * both repaint through setTransparentMode, which reads hasNew and isL3, so those two must be set
 * before them. A tap on the title or arrow fetches a device list once per initWithDevice and shows
 * it in a popup anchored to this bar.
 */
package com.belvirex.qiaoanzhilian.ui.player.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.jp2p.switchRtcCameraType
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.databinding.LayoutNavigationBarBinding
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.DeviceFunctionHelper
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.DeviceSelectPopWindow
import com.belvirex.qiaoanzhilian.ui.player.isFourCamera
import com.belvirex.qiaoanzhilian.ui.player.isTreeCamera
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse

class NavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val TAG = "NavigationBar"
    private var deviceUid: String? = null
    /**
     * Cached result of getDeviceList; null means not yet fetched, and initWithDevice resets it so
     * each new device fetches again.
     */
    private var selectDeviceList: List<SearchDeviceResponse.DataBean.RowsBean>? = null
    /**
     * Inflated with attachToParent true, so the layout becomes this view's child right away.
     */
    private val binding: LayoutNavigationBarBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_navigation_bar,
        this,
        true
    )
    var onBackClick: (() -> Unit)? = null
    var onSettingClick: (() -> Unit)? = null
    var onShareClick: (() -> Unit)? = null
    var onNotificationClick: (() -> Unit)? = null
    var onSwitchDevice: ((NewDeviceInfo, MYDeviceInfo) -> Unit)? = null
    var showNotification = false
        set(value) {
            field = value
            binding.showNotification = value
        }
    var selfDevice: Boolean = true
        set(value) {
            field = value
            binding.selfDevice = value
        }
    /**
     * The value only takes effect in landscape or for three- or four-camera types; otherwise the
     * bar stays VISIBLE even when show is false.
     */
    var show: Boolean = false
        set(value) {
            field = value
            // Evaluated only when show is assigned, so later changes to landscape or
            // deviceTypeEnum do not recompute visibility.
            visibility = if (landscape || isTreeCamera(deviceTypeEnum) || isFourCamera(deviceTypeEnum)) {
                if (value) View.VISIBLE else View.GONE
            } else {
                View.VISIBLE
            }
        }
    var landscape = false
        set(value) {
            field = value
            binding.landscape = value
            // Landscape always forces the float style, because getFloatMode returns true whenever
            // landscape is set.
            setTransparentMode(getFloatMode())
            // Entering landscape closes any open device popup, because title taps cannot open it
            // in landscape.
            if (value && switchDeviceDialog.isShowing) {
                switchDeviceDialog.dismiss()
            }
        }

    /**
     * Created on first access, so even the isShowing checks in the click handlers build the popup.
     */
    private val switchDeviceDialog : DeviceSelectPopWindow by lazy { DeviceSelectPopWindow(context, this) }

    var deviceTypeEnum: MYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_SINGLE
        set(value) {
            field = value
            // Unlike getFloatMode, this ignores landscape, so setting a single-camera type while
            // in landscape paints the solid toolbar style.
            setTransparentMode(
                value == MYDeviceTypeEnum.CAMERA_THIRD ||
                        value == MYDeviceTypeEnum.CAMERA_REAL_THIRD ||
                        value == MYDeviceTypeEnum.CAMERA_FOURTH
            )
        }

    /**
     * Only read by setTransparentMode to choose the dotted setting icon, so a change shows at the
     * next repaint.
     */
    var hasNew = false
    /**
     * When true, title and arrow taps do nothing and the arrow image is cleared.
     */
    var isL3 = false

    init {
        // An empty listener makes the bar clickable, so taps on its empty areas are consumed here
        // instead of reaching views underneath.
        setOnClickListener { }
        binding.ivBack.setOnClickListener {
            // A back tap while the popup is open only closes the popup and does not invoke
            // onBackClick.
            if (switchDeviceDialog.isShowing) {
                switchDeviceDialog.dismiss()
                return@setOnClickListener
            }
            onBackClick?.invoke()
        }
        binding.tvTitle.setOnClickListener {
            if (isL3) {
                return@setOnClickListener;
            }
            // Switching devices is blocked in landscape, local mode, playback, or when the switch
            // flag from initWithDevice is set.
            if (landscape ||
                binding.localMode ||
                binding.playback ||
                binding.showSwitch) {
                return@setOnClickListener
            }
            if (switchDeviceDialog.isShowing) {
                switchDeviceDialog.dismiss()
                return@setOnClickListener
            }
            // The first tap fetches the list and shows the popup from the callback; later taps
            // reuse the cached list.
            if (selectDeviceList == null) {
                getDeviceList(true)
            } else {
                switchDeviceDialog.show(this, selectDeviceList, deviceUid)
            }
        }
        binding.ivArrow.setOnClickListener {
            if (isL3) {
                return@setOnClickListener;
            }
            // Delegates to the title so the same guards and toggle logic apply.
            binding.tvTitle.callOnClick()
        }
        binding.ivSetting.setOnClickListener {
            dismissSwitchDeviceDialog()
            onSettingClick?.invoke()
        }
        binding.ivShare.setOnClickListener {
            dismissSwitchDeviceDialog()
            onShareClick?.invoke()
        }
        binding.ivNotification.setOnClickListener {
            dismissSwitchDeviceDialog()
            onNotificationClick?.invoke()
        }
    }

    private fun dismissSwitchDeviceDialog() {
        if (switchDeviceDialog.isShowing) {
            switchDeviceDialog.dismiss()
        }
    }

    private fun getDeviceList(showDialog: Boolean) {
        // The query uses the current device type, so the popup lists devices of the same camera
        // kind.
        val rtcType = switchRtcCameraType(deviceTypeEnum)
        DeviceFunctionHelper.searchRtcDeviceByType(
            rtcType
        ) {
            selectDeviceList = it
            if (showDialog) {
                switchDeviceDialog.show(this, selectDeviceList, deviceUid)
            }
        }
    }

    /**
     * true gives white icons on the full-screen title background; false gives toolbar colours and
     * the normal icons.
     */
    internal fun setTransparentMode(float: Boolean) {
        LogUtils.d(TAG, "trans mode$float")
        val bgRes: Int
        val colorRes: Int
        val backRes: Int
        val settingRes: Int
        val shareRes: Int
        val messageRes: Int
        val arrowRes: Int
        val color: Int
        if (float) {
            bgRes = R.drawable.bg_player_full_screen_title
            colorRes = R.color.white
            backRes = R.drawable.ic_player_back_revert
            settingRes = if (hasNew) R.drawable.show_device_setting_dot_revert else R.drawable.show_device_setting_revert
            shareRes = R.drawable.show_device_share_revert
            messageRes = R.drawable.img_message_notice_revert
            arrowRes = R.drawable.camera_up_write
            color = resources.getColor(colorRes)
        } else {
            bgRes = R.color.toolbar_bg
            colorRes = R.color.toolbar_title_icon_color
            backRes = R.drawable.ic_player_back
            settingRes = if (hasNew) R.drawable.show_device_setting_dot else R.drawable.show_device_setting
            shareRes = R.drawable.show_device_share
            messageRes = R.drawable.img_message_notice
            arrowRes = R.drawable.camera_down
            color = resources.getColor(colorRes)
        }
        setBackgroundResource(bgRes)
        binding.ivBack.setImageResource(backRes)
        binding.tvTitle.setTextColor(color)
        binding.tvCapacity.setTextColor(color)
        binding.ivSetting.setImageResource(settingRes)
        binding.ivShare.setImageResource(shareRes)
        binding.ivNotification.setImageResource(messageRes)
        binding.ivArrow.setImageResource(arrowRes)
        // The arrow image is set first and then cleared, so L3 devices show no arrow in either
        // mode.
        if (isL3) {
            binding.ivArrow.setImageDrawable(null)
        }
    }

    internal fun rotateArrow(up: Boolean) {
        // Rotates 0 to 180 degrees for up and 180 to 0 for down, always from that fixed start
        // rather than the current rotation.
        val animator = ValueAnimator.ofFloat(if (up) 0.0f else 180.0f, if (up) 180.0f else 0.0f)
        animator.addUpdateListener { value -> binding.ivArrow.rotation = value.animatedValue as Float }
        animator.start()
    }

    internal fun getFloatMode(): Boolean {
        // Same three camera types as the deviceTypeEnum setter, plus landscape.
        return landscape || deviceTypeEnum == MYDeviceTypeEnum.CAMERA_THIRD || deviceTypeEnum == MYDeviceTypeEnum.CAMERA_REAL_THIRD || deviceTypeEnum == MYDeviceTypeEnum.CAMERA_FOURTH
    }

    fun getIvSetting(): AppCompatImageView {
        return this.binding.ivSetting
    }

    fun getIvShare(): AppCompatImageView {
        return this.binding.ivShare
    }

    fun initWithDevice(deviceInfo: NewDeviceInfo, playback: Boolean = false) {
        binding.playback = playback
        selectDeviceList = null
        // hasNew and isL3 are set before deviceTypeEnum because its setter repaints the icons
        // using them.
        hasNew = deviceInfo.hasNew
        var isLingDouble = false
        var isLingNew = false
        // isLingNew is only checked when the device is not LingDouble; either one makes the device
        // L3.
        if (!DeviceConfig.isLingDouble(deviceInfo)) {
            isLingNew = DeviceConfig.isLingNew(deviceInfo)
        } else {
            isLingDouble = true
        }
        isL3 = isLingDouble || isLingNew
        deviceTypeEnum = P2pDataHelp.getDeviceType(deviceInfo)
        setTitle(deviceInfo.nickName)
        binding.localMode = deviceInfo.isLocalMode
        binding.showSwitch = DeviceConfig.isLingDouble(deviceInfo)
        selfDevice = deviceInfo.selfDevice()
        // The notification button shows only when push is enabled, the device is not the user's
        // own and this is not playback.
        binding.showNotification = deviceInfo.msgPushEnable && !selfDevice && !playback
        deviceUid = deviceInfo.uId
        if (DeviceConfig.isLowPowerDevice(deviceInfo)) {
            // Local mode reads the local property; otherwise the cloud value may be any Number and
            // is truncated by toInt. A missing value counts as 0, meaning not charging.
            val chargingStatus = if (binding.localMode) {
                deviceInfo.deviceInfo?.localProperties?.chargingStatus
            } else {
                (deviceInfo.belvirexInfo?.properties?.chargingStatus as? Number)?.toInt()
            } ?: 0
            // Defaults to 100 when the value is missing or the cloud text is not an integer; for
            // example "abc" gives 100%.
            val capacity = if (binding.localMode) {
                deviceInfo.deviceInfo?.localProperties?.capacity
            } else {
                deviceInfo.belvirexInfo?.properties?.capacity?.toIntOrNull()
            } ?: 100
            setPower(chargingStatus, capacity)
        } else {
            // Devices that are not low-power hide the whole battery group.
            binding.groupCapacity.visibility = View.GONE
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // AT_MOST (wrap_content) and UNSPECIFIED both become exactly dp_44, while an EXACTLY spec
        // passes through. For example, wrap_content inside a 600px parent measures at 44dp.
        val specMode = MeasureSpec.getMode(heightMeasureSpec)
        val size = context.resources.getDimensionPixelSize(R.dimen.dp_44)
        val newHeightSpec: Int
        if (specMode == MeasureSpec.AT_MOST) {
            newHeightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            newHeightSpec  = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        } else {
            newHeightSpec = heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }

    fun setPower(chargingStatus : Int, capacity : Int) {
        // Shows the battery group, which may have been hidden by initWithDevice for another
        // device.
        binding.groupCapacity.visibility = View.VISIBLE
        val powerTopIcon = MainPageHelper.getPowerTopIcon(capacity)
        binding.ivCapacity.setBackgroundResource(powerTopIcon)
        // Status 1 shows the charging icon over the level background; any other value repeats the
        // level icon.
        if (chargingStatus == 1) {
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging)
        } else {
            binding.ivCapacity.setImageResource(powerTopIcon)
        }
        // For example, capacity 57 shows "57%".
        binding.tvCapacity.text = "${capacity}%"
    }

    fun setTitle(title: String?) {
        // A null title shows empty text rather than the previous device's name.
        binding.tvTitle.text = title ?: ""
    }
}
