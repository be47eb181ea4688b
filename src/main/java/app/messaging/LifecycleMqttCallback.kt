/*
 * Connects MQTT callbacks to the app: each incoming message goes to MessageRouter unless the
 * shared destroyed flag is set, and a lost connection is only logged as a warning.
 */
package app.messaging

import com.belvirex.androidmysdk.setting.base.LifecycleAwareMessageHandler
import com.belvirex.mqttlibrary.MqttMessageCallback
import com.belvirex.sdk.logger.LogUtils

/**
 * 生命周期感知的回调包装器，实现销毁后的消息隔离
 */
class LifecycleMqttCallback : MqttMessageCallback {
    override fun onMessageReceived(topic: String, message: String) {
        // Messages that arrive after destruction are dropped, not queued.
        if (!LifecycleAwareMessageHandler.isDestroyed.get()) {
            MessageRouter.routeMessage(topic, message)
        }
    }

    override fun onConnectionLost(serverUri: String, cause: Throwable?) {
        LogUtils.w(
            "MYSDK-MQTT-LifecycleAwareMessageHandler",
            "MQTT连接丢失: $serverUri, cause: ${cause?.message}"
        )
    }
}
