/*
 * Builds the timeline load option for one device. It reads the device's supported-algorithm
 * bitmask and turns each set bit into an event code, leaving out the person-tracker code. It maps
 * those codes through GetEventType.getDEC and packs them with the detect-event and red-mark flags
 * into MYTimelineLoadOption.
 */
package com.belvirex.qiaoanzhilian.ui.activity.helper

import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineLoadOption
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.qiaoanzhilian.ali.original.GetEventType
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import kotlin.math.pow

/**
 * 时间轴播放参数 MYTimelineLoadOption 的组装（对应 [NewDeviceInfo]）。
 */
object EventTypeListHelper {

    // 判断 value 的第 bit 位是否为 1
    private fun decimalConversion(value: Int, bit: Int): Boolean {
        // The mask is 2 to the power bit, so bit 3 gives 8; a value of 12 then tests true for bits
        // 2 and 3 only.
        val twoPowerFirst = 2.0.pow(bit.toDouble()).toInt()
        return (value and twoPowerFirst) == twoPowerFirst
    }

    private fun supportedEventTypeDecList(info: NewDeviceInfo): List<Int> =
        supportedEventTypeCodes(info).map { GetEventType.getDEC(it) }

    fun buildLoadOption(newDeviceInfo: NewDeviceInfo): MYTimelineLoadOption {
        val detectEvent = DeviceConfig.isDetectEvent(newDeviceInfo)
        // Red marking is turned on only when the device supports it and the setting is switched
        // on.
        val useRedMarkImp =
            DeviceConfig.supportVideoMarkRed(newDeviceInfo) && DeviceConfig.videoMarkRedIsOpen(newDeviceInfo)
        val eventTypes = supportedEventTypeDecList(newDeviceInfo)
        return MYTimelineLoadOption(eventTypes.toIntArray(), detectEvent, useRedMarkImp)
    }

    fun supportedEventTypeCodes(newDeviceInfo: NewDeviceInfo): List<Int> {
        val rowTypes = DeviceConfig.SupportAlgorithm(newDeviceInfo)
        // A zero or negative mask gives no event types, so the option then carries an empty array.
        if (rowTypes <= 0) {
            return emptyList()
        }

        val result = mutableListOf<Int>()
        for (i in 0 until 32) {
            val has = decimalConversion(rowTypes, i)
            // Example: a mask of 5 yields codes 0 and 2, minus whichever of them equals
            // PERSON_TRACKER.code.
            if (has && i != EventType.PERSON_TRACKER.code) {
                result.add(i)
            }
        }
        return result
    }
}
