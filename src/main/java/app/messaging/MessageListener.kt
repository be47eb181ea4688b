package app.messaging

import org.json.JSONObject

/**
 * Receives the MQTT messages that MessageRouter routes to a command id.
 */
interface MessageListener {
    fun dispatchMessage(cmd: Int, jsonObject: JSONObject)
}
