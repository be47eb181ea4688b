package com.belvirex.androidmysdk.cls

/**
 * The app's buried-point events (visit, exposure, click, use, extend): one event per call under
 * the main tag, every overload ending in the seven-argument form, as the ad module's
 * AdsClsEventLogManager does under its own tag.
 */
object MainEventClsLogger {

    @JvmStatic
    fun reportEvent(event_type: String, event_id: String, spm_b: String) {
        reportEvent(false, event_type, event_id, spm_b, "", "", "")
    }

    @JvmStatic
    fun reportEvent(event_type: String, event_id: String, spm_b: String, param_0: String) {
        reportEvent(false, event_type, event_id, spm_b, param_0, "", "")
    }

    @JvmStatic
    fun reportEvent(
        input_network: Boolean,
        event_type: String,
        event_id: String,
        spm_b: String,
        param_0: String,
        param_1: String,
        spm_a: String
    ) {
        ClsLogger.tagMain().typeBurned()
            .addParam("event_type", event_type)
            .addParam("event_id", event_id)
            .addParam("spm_a", spm_a)
            .addParam("spm_b", spm_b)
            .addParam("time_stamp", System.currentTimeMillis().toString())
            .addParam("param_0", param_0)
            .addParam("param_1", param_1)
            .trace()
    }
}
