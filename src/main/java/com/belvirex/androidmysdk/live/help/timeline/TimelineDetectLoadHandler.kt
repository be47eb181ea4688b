/*
 * Turns one detect-event response for a type into an Action for the caller to carry out, reading
 * the load session without changing it. Non-empty responses with no overlapping, compatible item
 * go to decideMismatch. Empty responses depend on whether the device is RTC.
 */
package com.belvirex.androidmysdk.live.help.timeline

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean

/**
 * 类型事件回调的纯决策：无 Android、无 LiveData。
 */
internal object TimelineDetectLoadHandler {

    enum class Action {
        NO_OP,
        DISCARD,
        START_EMPTY_DEFER,
        ROUTE_STASH,
        COMPLETE_TYPE
    }

    /**
     * targetDec is set only for ROUTE_STASH; every other action leaves it at 0.
     */
    data class Decision(
        val action: Action,
        val targetDec: Int = 0,
        val events: ArrayList<AlarmRecordTimeBean> = arrayListOf()
    )

    fun decide(
        session: TimelineDataRepository.LoadSession,
        dec: Int,
        events: ArrayList<AlarmRecordTimeBean>,
        hasOverlapAndCompatibleItem: Boolean,
        responseEventType: Int
    ): Decision {
        val isRtc = session.deviceInfo.isRTCDevice
        return when {
            events.isNotEmpty() && !hasOverlapAndCompatibleItem -> {
                decideMismatch(session, responseEventType, events)
            }
            // On RTC devices, an empty result starts a deferral for the type, and a repeat for the
            // type already deferred is ignored. Non-RTC devices complete the type with the empty
            // list.
            events.isEmpty() -> {
                if (isRtc) {
                    if (session.detectEmptyDeferType == dec) {
                        Decision(Action.NO_OP)
                    } else {
                        Decision(Action.START_EMPTY_DEFER)
                    }
                } else {
                    Decision(Action.COMPLETE_TYPE, events = events)
                }
            }
            else -> Decision(Action.COMPLETE_TYPE, events = events)
        }
    }

    private fun decideMismatch(
        session: TimelineDataRepository.LoadSession,
        responseEventType: Int,
        events: ArrayList<AlarmRecordTimeBean>
    ): Decision {
        return when {
            // Events for a type that was not requested, or for a type that already has events in
            // the session, are dropped. Otherwise they are stashed under the response's own type.
            responseEventType !in session.option.eventTypes ->
                Decision(Action.DISCARD)
            session.detectEventsMap[responseEventType]?.isNotEmpty() == true ->
                Decision(Action.DISCARD)
            else ->
                Decision(
                    Action.ROUTE_STASH,
                    targetDec = responseEventType,
                    events = events
                )
        }
    }
}
