package com.belvirex.mqttlibrary

/** Result of connecting to one MQTT server. */
interface MqttConnectCallback {
    fun onConnectSuccess()
    fun onConnectFailure(exception: Throwable)
}

/** Result of subscribing topics on one MQTT server. */
interface MqttSubscribeCallback {
    fun onSubscribeSuccess()
    fun onSubscribeFailure(exception: Throwable)
}

/** Result of publishing one message. */
interface MqttPublishCallback {
    fun onPublishSuccess()
    fun onPublishFailure(exception: Throwable)
}

/** What the client of one server reports, with the server's address. */
interface MqttCallbackHandler {
    fun onConnectionLost(uri: String, cause: Throwable?)
    fun onMessageArrived(uri: String, topic: String, message: String)
}

/** A connect given up because the phone has no network. */
class MqttNoNetworkException : Exception("无网络")
