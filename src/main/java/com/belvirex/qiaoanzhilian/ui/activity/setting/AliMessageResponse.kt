package com.belvirex.qiaoanzhilian.ui.activity.setting

import com.belvirex.biz.msg_list.AliAlarmMessageInfo

/**
 * A page of an Ali device's events (/vision/customer/event/query), parsed by Gson: the events,
 * whether a next page exists and the time (ms) the next page ends at.
 */
class AliMessageResponse {
    var eventList: List<Event>? = null
    var nextValid: Boolean? = null
    var nextBeginTime: Long? = null

    /** An event as the Ali message list reads it; events sort newest first. */
    class Event : AliAlarmMessageInfo(), Comparable<Event> {
        override fun compareTo(other: Event): Int = (other.eventTime ?: "").compareTo(eventTime ?: "")
    }
}
