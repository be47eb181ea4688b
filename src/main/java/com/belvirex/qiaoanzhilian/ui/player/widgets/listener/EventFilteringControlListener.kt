package com.belvirex.qiaoanzhilian.ui.player.widgets.listener

import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean

/**
 * What the playback event-filtering panel hands on to its screen: the event type picked, time-line
 * zoom, playback speed and the day to show; null actions do nothing.
 */
open class EventFilteringControlListener {
    var onSetEventType: ((RingTypeBean) -> Unit)? = null
    var onZoomIn: (() -> Unit)? = null
    var onZoomOut: (() -> Unit)? = null
    var onMultipleOldClick: ((Boolean) -> Unit)? = null
    var onMultipleClick: (() -> Unit)? = null
    var onDatePickerClick: (() -> Unit)? = null
    var onPreDayClick: (() -> Unit)? = null
    var onNextDayClick: (() -> Unit)? = null
}
