package com.belvirex.mqttlibrary

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * The paho client callback of one server: hands connection loss and each message's text on to the
 * handler, together with the server's address.
 */
class MqttCallback(
    private val serverUri: String,
    private val handler: MqttCallbackHandler,
) : org.eclipse.paho.client.mqttv3.MqttCallback {

    override fun connectionLost(cause: Throwable?) {
        handler.onConnectionLost(serverUri, cause)
    }

    override fun messageArrived(topic: String, message: MqttMessage) {
        handler.onMessageArrived(serverUri, topic, String(message.payload, Charsets.UTF_8))
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {
    }
}
