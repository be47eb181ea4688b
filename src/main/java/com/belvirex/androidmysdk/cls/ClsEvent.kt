package com.belvirex.androidmysdk.cls

/**
 * One CLS record being built: its tag, its type (monitor or burned) and its params in the order
 * they were added; trace() sends it.
 */
class ClsEvent internal constructor(private val tag: String) {
    companion object {
        const val TYPE_MONITOR = "monitor"
        const val TYPE_BURNED = "burned"
    }

    private var type: String = TYPE_BURNED
    private val params = LinkedHashMap<String, Any?>()

    fun typeMonitor(): ClsEvent = apply { type = TYPE_MONITOR }

    fun typeBurned(): ClsEvent = apply { type = TYPE_BURNED }

    fun addParam(key: String, value: Any?): ClsEvent = apply { params[key] = value }

    fun trace(): Boolean = ClsEventLogManager.send(tag, type, params)
}
