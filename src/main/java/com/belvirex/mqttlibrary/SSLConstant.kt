package com.belvirex.mqttlibrary

import android.content.Context
import java.io.File

/**
 * Where the CA certificates of the MQTT clusters are kept: one PEM/DER file per cluster,
 * "<clusterId>.crt" (Lenovo builds: "lenovo_<clusterId>.crt"), in the app's files.
 */
object SSLConstant {
    private const val CA_DIR = "mqtt_ca"

    @JvmStatic
    var mqttCAPath: String? = null
        private set

    @JvmStatic
    fun initMqttCAPath(context: Context) {
        val dir = File(context.filesDir, CA_DIR)
        if (!dir.exists()) dir.mkdirs()
        mqttCAPath = dir.absolutePath
    }
}
