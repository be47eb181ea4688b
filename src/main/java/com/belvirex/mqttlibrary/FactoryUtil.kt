/*
 * Builds the TLS socket factory for one MQTT cluster. It looks for a certificate file named after
 * the cluster id in the folder from SSLConstant.mqttCAPath. Every certificate in that file goes
 * into an in-memory key store, which becomes the only source of trust for a new TLS context. With
 * no folder, no cluster id, no such file, or a read that fails, the default factory is returned.
 */
package com.belvirex.mqttlibrary

import com.belvirex.sdk.logger.LogUtils
import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

/**
 * The TLS socket factory of an MQTT cluster: trusts the cluster's CA file when SSLConstant's folder
 * holds one, else the system's CAs.
 */
object FactoryUtil {
    private const val TAG = "MYSDK-MQTT-FactoryUtil"

    fun getSSLSocketFactory(clusterId: String?, isLenovo: Boolean): SSLSocketFactory {
        val dir = SSLConstant.mqttCAPath
        // With the flag set, the name gets a fixed prefix; otherwise cluster id c1 gives c1.crt.
        val name = (if (isLenovo) "lenovo_" else "") + clusterId + ".crt"
        val caFile = if (dir != null && !clusterId.isNullOrEmpty()) File(dir, name) else null
        if (caFile == null || !caFile.isFile) {
            return SSLSocketFactory.getDefault() as SSLSocketFactory
        }
        return try {
            // load(null, null) creates an empty store, which must be done before entries can be
            // set.
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
            // One file may hold several certificates, and each gets its own alias: ca0, ca1 and so
            // on. use closes the stream even when parsing throws.
            caFile.inputStream().use { input ->
                CertificateFactory.getInstance("X.509").generateCertificates(input).forEachIndexed { i, cert ->
                    keyStore.setCertificateEntry("ca$i", cert)
                }
            }
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
            // Only server trust is set: no key managers are given, so no client certificate is
            // offered.
            SSLContext.getInstance("TLS").apply { init(null, tmf.trustManagers, null) }.socketFactory
        } catch (e: Exception) {
            LogUtils.e(TAG, "CA file unreadable: ${caFile.path}, ${e.message}")
            SSLSocketFactory.getDefault() as SSLSocketFactory
        }
    }
}
