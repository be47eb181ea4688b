package com.belvirex.androidmysdk.cls

/**
 * Starts CLS records: tag() for a given tag, tagMain() for the app's own events.
 */
object ClsLogger {
    const val TAG_MAIN = "main_tag"

    @JvmStatic
    fun tag(tag: String): ClsEvent = ClsEvent(tag)

    @JvmStatic
    fun tagMain(): ClsEvent = ClsEvent(TAG_MAIN)
}
