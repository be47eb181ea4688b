/*
 * Serializable value holding mongoClusterId, a mutable url and an optional expireTime, whose
 * equality and hash cover all three fields.
 */
package com.belvirex.mqttlibrary.domain

import java.io.Serializable

data class MqttDomainBean(val mongoClusterId: String,var url: String,var expireTime: Long? =null): Serializable {
    /**
     * url and expireTime are var and feed this hash, so they must not change while the bean is a
     * key in a hash set or map.
     */
    override fun hashCode(): Int {
        var result = mongoClusterId.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (expireTime?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MqttDomainBean) return false

        if (mongoClusterId != other.mongoClusterId) return false
        if (url != other.url) return false
        if (expireTime != other.expireTime) return false

        return true
    }


}
