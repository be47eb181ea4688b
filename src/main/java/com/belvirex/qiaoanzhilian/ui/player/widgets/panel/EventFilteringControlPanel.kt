/*
 * Hosts the playback event-filter and timeline controls and forwards every button tap to the
 * optional eventsListener callbacks. It inflates its layout through data binding, so most visible
 * state is driven by binding variables that the public setters write. initWithDevice must run
 * before the event-type button does anything: it chooses between the speed-selector and the on/off
 * fast-play layouts and builds ringTypeList from the device's algorithm bit mask. The lazily
 * created popup shares ringTypeList and screenType with the panel, so a choice made in the popup
 * and a later setSelectAllEvent both act on the same list position.
 */
package com.belvirex.qiaoanzhilian.ui.player.widgets.panel

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean
import com.belvirex.qiaoanzhilian.ali.original.GetEventType
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType
import com.belvirex.qiaoanzhilian.databinding.LayoutEventFilteringControlPanelBinding
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper
import com.belvirex.qiaoanzhilian.ui.player.widgets.listener.EventFilteringControlListener
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import kotlin.jvm.JvmOverloads
import kotlin.math.pow

class EventFilteringControlPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val TAG = "EventFilteringControlPanel"
    private val binding: LayoutEventFilteringControlPanelBinding
    var eventsListener: EventFilteringControlListener? = null

    private var deviceType: MYDeviceTypeEnum = MYDeviceTypeEnum.CAMERA_SINGLE

    // 当前选中的事件type
    private var curSelectedEventType: Int = GetEventType.allEventsCode
    /**
     * Index into ringTypeList of the chosen entry, or -1 while no list has been built; the popup
     * uses it to preselect a row.
     */
    private var screenType: Int = -1
    private val ringTypeList: MutableList<RingTypeBean> by lazy {
        mutableListOf()
    }

    /**
     * Built on first access with a reference to ringTypeList, so later changes to that list are
     * what the popup displays; each selection stores the entry's code and index, swaps the filter
     * icon and passes the bean on.
     */
    private val selectEventTypeListPopup: SelectEventTypeListPopup<RingTypeBean> by lazy {
        SelectEventTypeListPopup(context, ringTypeList) { position, bean ->
            Log.d(TAG, "onItemSelect: $position name= ${bean.name}")
            curSelectedEventType = bean.what
            binding.ivScreen.setImageResource(bean.img)
            screenType = position
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round)

            eventsListener?.onSetEventType?.invoke(bean)
        }.apply {
            // Dismissing without a choice still restores the button background.
            setOnDismissListener {
                binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round)
            }
        }
    }

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_event_filtering_control_panel,
            this,
            true
        )
        // Turning off clipping lets child views draw outside this panel's bounds.
        clipChildren = false
        clipToPadding = false

        initView()
    }

    private fun initView() {

        // Next-day starts disabled; only updateDayState re-enables it.
        binding.nextDayIv.isEnabled = false
        initListener()
    }
    private fun initListener() {
        // 设置按钮点击事件
        binding.addTimeAxis.setOnClickListener {
            eventsListener?.onZoomIn?.invoke()
        }

        // 设置按钮点击事件
        binding.foldTimeAxis.setOnClickListener {
            eventsListener?.onZoomOut?.invoke()
        }
        binding.fastPlayLl.setOnClickListener {
            // A false result from the click guard drops the tap, so the toggle and the callback
            // stay in step.
            if (!CommonUiHelper.interruptOverClick()) return@setOnClickListener
            binding.isPlayBackFast = !binding.isPlayBackFast
            eventsListener?.onMultipleOldClick?.invoke(binding.isPlayBackFast)

        }

        binding.layoutMultiple.setOnClickListener {
            eventsListener?.onMultipleClick?.invoke()
        }

        binding.datePickerLayout.setOnClickListener {
            eventsListener?.onDatePickerClick?.invoke()
        }

        binding.preDayIv.setOnClickListener {
            eventsListener?.onPreDayClick?.invoke()
        }

        binding.nextDayIv.setOnClickListener {
            eventsListener?.onNextDayClick?.invoke()
        }

        binding.layoutScreen.setOnClickListener {
            // With no list (no algorithm support, or initWithDevice not yet called) the tap is
            // ignored.
            if (ringTypeList.isEmpty()) return@setOnClickListener

            selectEventTypeListPopup.show()
            selectEventTypeListPopup.showAndSelect(screenType)
        }
    }

    /**
     * Next-day is enabled only for a past day and reads hasSdCard at call time, so setHasSdCard
     * must run first to affect it; a null dayStr shows empty text.
     */
    fun updateDayState(isToday: Boolean, dayStr: String? = "") {
        val hasSdCard = binding.hasSdCard
        if (isToday) {
            binding.datePickerTv.setText(R.string.str_today_event)
            binding.nextDayIv.isEnabled = false
        } else {
            binding.datePickerTv.text = dayStr ?: ""
            binding.nextDayIv.isEnabled = hasSdCard
        }
    }

    /**
     * 设置指定设备的状态
     */
    fun initWithDevice(deviceInfo: NewDeviceInfo?, deviceType: MYDeviceTypeEnum?) {
        // 相关数据初始化
        if (deviceInfo == null) return
        // A null deviceInfo returns early and leaves every view as it was.
        this.deviceType = deviceType ?: MYDeviceTypeEnum.CAMERA_SINGLE
        val supportFastPlayback = DeviceConfig.supportFastPlayback(deviceInfo)
        val singleSpeedPlaybackMultipleList = DeviceConfig.getSupportFastPlaybackMultipleList(deviceInfo)
        // More than one supported speed shows the speed selector; otherwise the single fast-play
        // toggle is shown.
        val multipleVisible = singleSpeedPlaybackMultipleList.size > 1
        if (supportFastPlayback) {
            if (multipleVisible) {
                binding.layoutMultiple.visibility = View.VISIBLE
                binding.fastPlayLl.visibility = View.GONE
            } else {
                binding.layoutMultiple.visibility = View.GONE
                binding.fastPlayLl.visibility = View.VISIBLE
            }
        } else {
            // INVISIBLE rather than GONE keeps the selector's space in the layout.
            binding.layoutMultiple.visibility = INVISIBLE
            binding.fastPlayLl.visibility = View.GONE
        }
        initEventTypeList(deviceInfo)
    }

    fun setMultiple(multiple: Int) {
        binding.tvMultiple.text = "x$multiple"
    }

    fun setNoVideoTime(boolean: Boolean) {
        binding.noVideoTime=boolean
    }

    fun setHasSdCard(boolean: Boolean) {
        binding.hasSdCard=boolean
    }

    fun setIsPlaybackState(boolean: Boolean) {
        binding.isPlaybackState=boolean
    }

    fun setPlayBackFast(boolean: Boolean) {
        binding.isPlayBackFast=boolean
    }

    fun setLiveEnable(boolean: Boolean) {
        binding.liveEnable=boolean
    }

    /**
     * Zoom level is treated as 1..5: at 5 zoom-in is disabled and its image dimmed to 128, at 1
     * zoom-out is; level 3 enables both. While loading both are disabled and the whole views
     * faded.
     */
    fun updateZoomButtons(level: Int, isLoading:Boolean) {
        if (isLoading) {
            binding.addTimeAxis.isEnabled = false
            binding.foldTimeAxis.isEnabled = false
            binding.addTimeAxis.alpha=0.5f
            binding.foldTimeAxis.alpha=0.5f
        } else {
            binding.addTimeAxis.alpha=1.0f
            binding.foldTimeAxis.alpha=1.0f
            binding.addTimeAxis.isEnabled = level < 5
            binding.foldTimeAxis.isEnabled = level > 1
            binding.addTimeAxis.imageAlpha= if (level < 5) 255 else 128
            binding.foldTimeAxis.imageAlpha= if (level <= 1) 128 else 255
        }
    }

    /**
     * 初始化报警事件类型
     */
    private fun initEventTypeList(deviceInfo: NewDeviceInfo) {
        // Each set bit of this mask is one supported event code; the list is rebuilt from scratch
        // on every call.
        val supportAlgorithm = DeviceConfig.SupportAlgorithm(deviceInfo)
        binding.layoutScreen.visibility = if (supportAlgorithm > 0) View.VISIBLE else View.INVISIBLE
        ringTypeList.clear()
        if (supportAlgorithm > 0) {
            // Example: a mask of 5 (binary 101) yields codes 0 and 2; the two tracker codes are
            // skipped even when their bits are set.
            for (i in 0..31) {
                val supportAlgorithmItem = decimalConversion(supportAlgorithm, i)
                if (supportAlgorithmItem && i != EventType.PERSON_TRACKER.getCode() && i != EventType.MOTION_TRACKER.getCode()) {
                    ringTypeList.add( RingTypeBean(GetEventType.getStringName(i), GetEventType.getImg(i), i))
                }
            }
            GetEventType.sortEventType(ringTypeList)

            // The all-events entry is appended after sorting so it is always last, which is why
            // its index is size - 1.
            ringTypeList.add(RingTypeBean(resources.getString(R.string.str_all_event), R.drawable.ic_event_type_all, GetEventType.allEventsCode))
            // Only the first build sets the default position; later calls keep whatever index
            // screenType already holds.
            if (screenType == -1) {
                screenType = ringTypeList.size - 1
                binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round)
            }
        }
    }

    /**
     *十进制转成binary并判断给定位数的数字是否为1
     */
    private fun decimalConversion(firstData: Int, bit: Int): Boolean {
        // Builds the single-bit mask 2^bit, e.g. bit 2 gives 4; since infix and binds tighter than
        // ==, this is (firstData and 4) == 4.
        val value = 2.0.pow(bit).toInt()
        return firstData and value == value
    }

    /**
     * 设置-全部事件
     */
    fun setSelectAllEvent() {
        curSelectedEventType = GetEventType.allEventsCode
        // Points at the trailing all-events entry, or -1 when no list exists.
        screenType = if (ringTypeList.isNotEmpty()) ringTypeList.size - 1 else -1
        binding.ivScreen.setImageResource(R.drawable.ic_player_screen)
        binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round)
    }


    /**
     * Reading the lazy property here creates the popup if it was never shown.
     */
    fun dismissEventTypePopup() {
        if (selectEventTypeListPopup.isShowing) {
            selectEventTypeListPopup.dismiss()
        }
    }

    /**
     * Returns the panel's own mutable list, so its contents change when initWithDevice rebuilds
     * it.
     */
    fun getEventTypeList(): List<RingTypeBean> {
        return ringTypeList
    }


}
