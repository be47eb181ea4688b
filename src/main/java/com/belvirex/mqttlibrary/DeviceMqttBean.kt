package com.belvirex.mqttlibrary

import javax.net.ssl.SSLSocketFactory

/**
 * One MQTT cluster to connect: its mongo cluster id, server address, TLS factory and the topics to
 * subscribe once connected.
 */
class DeviceMqttBean(
    val mongoClusterId: String,
    var serverUri: String,
    val sslSocketFactory: SSLSocketFactory?,
    val subscriptionTopics: List<String>?,
) {
    /** The cluster this bean stands for (its mongo cluster id). */
    val clusterId: String get() = mongoClusterId
}
