package com.belvirex.qiaoanzhilian.ali.mqtt

/** Result of MqttInterface.initMqtt: at least one cluster connected, or none. */
interface InitMqttCallback {
    fun onInitMqttSuccess(status: String?)
    fun onInitMqttFailure()
}

/** Result of MqttInterface.addSingleCluster. */
interface AddSingleClusterCallback {
    fun onClusterAddSuccess()
    fun onClusterAddFailure()
}
