package com.belvirex.ads.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The AES of the ad protocol: prices go out AES/ECB encrypted, the log configs come back AES/CBC
 * encrypted (key and IV: the terminal id). Keys are used as 16 UTF-8 bytes (zero-padded or cut);
 * texts are Base64. A text that cannot be handled gives null.
 */
object AESUtil {
    private fun key16(key: String?): ByteArray = (key ?: "").toByteArray(Charsets.UTF_8).copyOf(16)

    @JvmStatic
    fun aesEncrypt(content: String?, key: String?): String? {
        if (content == null) return null
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key16(key), "AES"))
            Base64.encodeToString(cipher.doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun decryptCBC(content: String?, key: String?): String? {
        if (content.isNullOrEmpty()) return null
        return try {
            val k = key16(key)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(k, "AES"), IvParameterSpec(k))
            String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }
}
