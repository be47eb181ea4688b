package com.belvirex.mqttlibrary

import com.belvirex.qiaoanzhilian.ali.mqtt.AddSingleClusterCallback
import com.belvirex.qiaoanzhilian.ali.mqtt.InitMqttCallback

/** The MQTT service that LiveServiceFactory hands out. */
interface MqttInterface {
    fun initMqtt(deviceMqttBeans: List<DeviceMqttBean>, username: String, password: String, callback: InitMqttCallback?)
    fun addSingleCluster(deviceMqttBean: DeviceMqttBean, callback: AddSingleClusterCallback?)
    fun disconnectAll()
    fun setMqttSslShieldingEnabled(enabled: Boolean)
    /** The server address (host:port, without scheme) connected for a mongo cluster, or null. */
    fun getMqttUrlByMongoClusterId(mongoClusterId: String?): String?
}
