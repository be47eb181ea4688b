/*
 * Holds a device's cloud-storage decryption parameters and derives the encryption mode from encAlg
 * and fileName, with GCM taking precedence over CTR-half.
 */
package com.belvirex.encrypt.model

/**
 * 云存储加密配置，用于判断加密模式并传递解密所需参数。
 */
data class CloudEncryptionConfig(
    val deviceId: String,
    val startTime: String,
    val encAlg: Int = 0,
    val encKey: String? = null,
    val encTag: String? = null,
    val devicePwd: String? = null,
    val fileName: String? = null
) {
    /**
     * A name like "x_enc_stream" also contains "_enc", so the !isGcm check classes it as GCM.
     */
    val isCtrHalf: Boolean
        get() = encAlg == 0 && fileName?.contains("_enc") == true && !isGcm

    val isGcm: Boolean
        get() = encAlg == 1 || fileName?.contains("_enc_stream") == true
}
