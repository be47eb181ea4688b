package com.belvirex.mqttlibrary

/**
 * The app-wide receiver of MQTT messages (set through MqttBasicHelp.setGlobalMessageCallback).
 */
interface MqttMessageCallback {
    fun onMessageReceived(topic: String, message: String)

    fun onConnectionLost(serverUri: String, cause: Throwable?)

    /** What a client's callback hands on: a message of the cluster at [serverUri]. */
    fun onMessageArrived(serverUri: String, topic: String, message: String) {
        onMessageReceived(topic, message)
    }
}
