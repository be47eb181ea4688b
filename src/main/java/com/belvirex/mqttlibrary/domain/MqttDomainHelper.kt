package com.belvirex.mqttlibrary.domain

import java.util.concurrent.ConcurrentHashMap

/**
 * The MQTT server address of each mongo cluster, as the clusters were connected.
 */
object MqttDomainHelper {
    private val domains = ConcurrentHashMap<String, MqttDomainBean>()

    fun clear() {
        domains.clear()
    }

    fun addUrl(mongoClusterId: String, url: String) {
        domains[mongoClusterId] = MqttDomainBean(mongoClusterId, url)
    }

    fun getUrl(mongoClusterId: String?): String? = mongoClusterId?.let { domains[it]?.url }
}
