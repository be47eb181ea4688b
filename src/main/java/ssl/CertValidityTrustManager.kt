package ssl

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * CertValidityTrustManager.kt
 *
 * 自定义 TrustManager
 *
 * 作用：传入委托 TrustManager 时，服务器证书交由委托校验；
 *      未传入委托时交由系统默认 TrustManager 校验证书链与有效期。
 *
 * - checkClientTrusted：有委托则委托校验，否则交由系统默认 TrustManager 校验证书链与有效期；失败 → 抛 CertificateException
 * - checkServerTrusted：有委托则委托校验，否则交由系统默认 TrustManager 校验。
 * - getAcceptedIssuers：返回空数组（不参与证书链构建）。
 *
 */
class CertValidityTrustManager(private val delegate: X509TrustManager? = null) : X509TrustManager {
    /**
     * Lazy, so the platform default is looked up only on the first check and never when a
     * delegate is given.
     */
    private val serverTrustManager: X509TrustManager by lazy { delegate ?: defaultTrustManager() }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        try {
            // 校验证书链与有效期
            serverTrustManager.checkClientTrusted(chain, authType)
        } catch (e: Exception) {
            // Any failure, including a null or empty chain, surfaces as
            // CertificateException.
            throw CertificateException("Certificate not valid or trusted.")
        }
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        // 允许无委托实例：交由系统默认 TrustManager 校验证书链与有效期
        serverTrustManager.checkServerTrusted(chain, authType)
    }

    private fun defaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the default factory offers no X509TrustManager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}
