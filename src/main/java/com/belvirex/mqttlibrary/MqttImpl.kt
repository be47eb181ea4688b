/*
 * Passes the MqttInterface calls on to MqttBasicHelp and turns its connect callbacks into the
 * app's init and add-cluster callbacks; a null callback is ignored. Address lookup goes to
 * MqttDomainHelper instead, with the scheme stripped.
 */
package com.belvirex.mqttlibrary

import com.belvirex.mqttlibrary.domain.MqttDomainHelper
import com.belvirex.qiaoanzhilian.ali.mqtt.AddSingleClusterCallback
import com.belvirex.qiaoanzhilian.ali.mqtt.InitMqttCallback

/** The MQTT service over MqttBasicHelp's clients, one per cluster. */
object MqttImpl : MqttInterface {
    private const val SCHEME = "ssl://"

    override fun initMqtt(
        deviceMqttBeans: List<DeviceMqttBean>, username: String, password: String, callback: InitMqttCallback?,
    ) {
        // Success and failure of the multi-cluster connect map onto the init callback; the
        // exception is not passed on, and the success text is fixed.
        MqttBasicHelp.initMultiCluster(deviceMqttBeans, username, password, object : MqttConnectCallback {
            override fun onConnectSuccess() {
                callback?.onInitMqttSuccess("success")
            }

            override fun onConnectFailure(exception: Throwable) {
                callback?.onInitMqttFailure()
            }
        })
    }

    /**
     * Same mapping for one added cluster; the exception is dropped here too.
     */
    override fun addSingleCluster(deviceMqttBean: DeviceMqttBean, callback: AddSingleClusterCallback?) {
        MqttBasicHelp.addSingleCluster(deviceMqttBean, object : MqttConnectCallback {
            override fun onConnectSuccess() {
                callback?.onClusterAddSuccess()
            }

            override fun onConnectFailure(exception: Throwable) {
                callback?.onClusterAddFailure()
            }
        })
    }

    override fun disconnectAll() {
        MqttBasicHelp.disconnectAll()
    }

    override fun setMqttSslShieldingEnabled(enabled: Boolean) {
        // Only stores the flag on MqttBasicHelp; no connection is touched here.
        MqttBasicHelp.mqttSslShieldingEnabled = enabled
    }

    override fun getMqttUrlByMongoClusterId(mongoClusterId: String?): String? =
        MqttDomainHelper.getUrl(mongoClusterId)?.removePrefix(SCHEME)
}
