package com.belvirex.config.helper

import android.util.Base64
import com.belvirex.config.AppConfigCenter
import com.belvirex.config.BaseConfig
import java.util.Locale

/**
 * Configuration helper for app-wide URLs with Base64 encoding/decoding support.
 * 
 * URL encoding rules:
 * - If URL starts with http://, https:// or file://, use it directly (plain text)
 * - Otherwise, treat it as Base64 encoded and decode before use
 */
object UrlConfigHelper {
    
    private const val HTTP_PREFIX = "http://"
    private const val HTTPS_PREFIX = "https://"
    private const val FILE_PREFIX = "file://"
    
    /**
     * Decode Base64 URL if it doesn't start with http://, https:// or file://
     * @param url The URL string from configuration (may be plain text or Base64 encoded)
     * @return Decoded URL string
     */
    private fun decodeUrl(url: String): String {
        return when {
            // An unset URL comes back as an empty string, not an error.
            url.isEmpty() -> url
            url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX) -> url
            url.startsWith(FILE_PREFIX) -> url
            else -> {
                // Try to decode as Base64
                try {
                    // Base64.decode throws IllegalArgumentException on malformed input, which the
                    // catch turns into the original string. The bytes are read with the platform
                    // default charset, UTF-8 on Android.
                    val decoded = String(Base64.decode(url, Base64.DEFAULT))
                    // Verify the decoded content is a valid URL
                    if (decoded.startsWith(HTTP_PREFIX) || decoded.startsWith(HTTPS_PREFIX)) {
                        decoded
                    } else {
                        // If decoded content is not valid URL, return original
                        url
                    }
                } catch (e: Exception) {
                    // If decoding fails, return original
                    url
                }
            }
        }
    }
    
    private fun getBaseConfig(): BaseConfig {
        return AppConfigCenter.getAppConfig().baseConfig
    }
    
    /**
     * Get service agreement URL (supports Base64 encoding)
     */
    @JvmStatic
    fun getServiceAgreementUrl(): String {
        // The locale is read on every call, so a language change applies on the next lookup.
        val language = Locale.getDefault().language
        
        return if ("zh".equals(language, ignoreCase = true)) {
            // Chinese: use zh service agreement
            val url = getBaseConfig().serviceAgreementUrl
            decodeUrl(url)
        } else {
            // Other languages: use en service agreement, fallback to zh when empty
            val url = getBaseConfig().serviceAgreementUrlEn
            // When the en value is empty the zh value is used. If both are empty the result is an
            // empty string.
            decodeUrl(if (url.isNotEmpty()) url else getBaseConfig().serviceAgreementUrl)
        }
    }

    /**
     * Get privacy agreement policy URL (supports Base64 encoding)
     */
    @JvmStatic
    fun getPrivacyAgreementPolicyUrl(): String {
        val language = Locale.getDefault().language
        
        return if ("zh".equals(language, ignoreCase = true)) {
            // Chinese: use zh privacy policy
            val url = getBaseConfig().privacyAgreementPolicyUrl
            decodeUrl(url)
        } else {
            // Other languages: use en privacy policy, fallback to zh when empty
            val url = getBaseConfig().privacyAgreementPolicyUrlEn
            // Same fallback as the service agreement: if both values are empty the result is an
            // empty string.
            decodeUrl(if (url.isNotEmpty()) url else getBaseConfig().privacyAgreementPolicyUrl)
        }
    }

    /**
     * Normal question URL (supports Base64 encoding)
     */
    @JvmStatic
    val normalQuestionUrl: String
        get() {
            val url = getBaseConfig().normalQuestionUrl
            return decodeUrl(url)
        }

    /**
     * Face recognition protocol URL (supports Base64 encoding)
     */
    @JvmStatic
    val faceRecognizeProtocolUrl: String
        get() {
            val url = getBaseConfig().faceRecognizeProtocolUrl
            return decodeUrl(url)
        }

    /**
     * Guide video URL (supports Base64 encoding)
     */
    @JvmStatic
    val guideVideoUrl: String
        get() {
            val url = getBaseConfig().guideVideoUrl
            return decodeUrl(url)
        }
}
