package com.belvirex.androidmysdk.live.bean.timeline

/**
 * What a timeline load asks the device for: the detect event types (decimal codes), whether the
 * device marks the end of its event lists, and whether motion recordings are loaded as red marks.
 */
class MYTimelineLoadOption(
    val eventTypes: IntArray,
    val supportEventEnd: Boolean,
    val loadMoveMarkRed: Boolean
)
