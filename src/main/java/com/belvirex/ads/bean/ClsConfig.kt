/*
 * Groups two optional ClsEventLogManager.ClientLogConfig values, monitor and burned, with a time
 * value that has no default and so must always be passed. Equality checks all three fields, and
 * the hash counts a null config as 0.
 */
package com.belvirex.ads.bean

import com.belvirex.androidmysdk.cls.ClsEventLogManager

/**
 * Cls配置
 */
data class ClsConfig(
    var monitor: ClsEventLogManager.ClientLogConfig? = null,
    var burned: ClsEventLogManager.ClientLogConfig? = null,
    var time: Long
) {
    override fun toString(): String {
        return "ClsConfig(monitor=$monitor, burned=$burned, time=$time)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClsConfig) return false
        if (monitor != other.monitor) return false
        if (burned != other.burned) return false
        if (time != other.time) return false
        return true
    }

    override fun hashCode(): Int {
        var result = monitor?.hashCode() ?: 0
        result = 31 * result + (burned?.hashCode() ?: 0)
        // time is a Long, so its hashCode is added rather than the value itself, as is done for
        // Int fields.
        result = 31 * result + time.hashCode()
        return result
    }

}
