package com.belvirex.encrypt.thumbnails

/**
 * 加密 URL 信息。
 */
data class EncryptedUrl(
    val imageUrl: String,                // 加密图片源
    val deviceId: String,                // 设备 ID
    val devicePasswd: String,            // 设备密码
    val encKey: String? = null,          // 加密密钥
    val encAlg: String? = null,          // 加密算法
    val encTag: String? = null
)
