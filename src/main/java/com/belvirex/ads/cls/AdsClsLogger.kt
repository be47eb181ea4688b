/*
 * Forwards ad event reports to AdsClsEventLogManager through reportEvent overloads, each filling
 * defaults before delegating. Forms without adsLog pass false, and shorter forms pad the missing
 * params and spm_a with empty strings. The constants are the event type codes "0" to "4" that
 * callers pass as event_type.
 */
package com.belvirex.ads.cls

import unnamed.AdsClsEventLogManager

object AdsClsLogger {
    const val EVENT_TYPE_VISIT_0: String = "0"
    const val EVENT_TYPE_EXPOSURE_1: String = "1"
    const val EVENT_TYPE_CLICK_2: String = "2"
    const val EVENT_TYPE_USE_3: String = "3"
    const val EVENT_TYPE_EXTEND_4: String = "4"

    @JvmOverloads
    @JvmStatic
    fun reportEvent(
        event_type: String,
        event_id: String,
        spm_b: String,
        param_0: String = ""
    ) {
        reportEvent(false, event_type, event_id, spm_b, param_0)
    }

    @JvmStatic
    fun reportEvent(
        adsLog: Boolean = false,
        event_type: String,
        event_id: String,
        spm_b: String,
        param_0: String = ""
    ) {
        AdsClsEventLogManager.reportEvent(adsLog, event_type, event_id, spm_b, param_0)
    }

    @JvmStatic
    fun reportEvent(
        adsLog: Boolean = false,
        event_type: String,
        event_id: String,
        spm_b: String,
        param_0: String = "",
        param_1: String = "",
        spm_a: String = ""
    ) {
        AdsClsEventLogManager.reportEvent(adsLog, event_type, event_id, spm_b, param_0, param_1, spm_a)
    }

    /** The form the ad reports call by name: topic (event type), event id, user (page), log and param. */
    @JvmStatic
    fun reportEvent(adsLog: Boolean, topic_id: String, event: String, user: String, log: String, param: String) {
        reportEvent(adsLog, topic_id, event, user, log, param, "")
    }
}
