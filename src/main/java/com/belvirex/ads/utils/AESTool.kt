/*
 * Encrypts and decrypts strings with an AES key kept per install in SharedPrefsManager.
 * getOrCreateKey loads the key, or creates and saves one on first use, and each public method
 * hands it to AesCbcUtils or to an ECB cipher. Every failure is printed and turned into an empty
 * string, so callers cannot tell a failed call from an empty result.
 */
package com.belvirex.ads.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AESTool {

    /**
     * Preference key under which the Base64 form of the AES key is stored.
     */
    const val KEY = "a"

    // 读取已保存的密钥，没有则生成随机16位数字+字母+符号并保存
    private fun getOrCreateKey(): String {
        var aesKey = SharedPrefsManager.getString(KEY, "")
        if (aesKey.isNullOrEmpty()){
            // 定义包含数字和字母的字符集
            val charPool : List<Any> = "abcdefghijklmnopqrstuvwxyz".toList() + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toList() + "0123456789".toList() + listOf("~", "!", "@", "#", "%", "^", "&", "*")
            val random = java.security.SecureRandom()
            // 16 characters from a one-byte ASCII pool give 16 UTF-8 bytes, which is the size of
            // an AES-128 key.
            aesKey = (1..16)
                .map { charPool[random.nextInt(charPool.size)] }
                .joinToString("")
            // Only the Base64 form is saved, and the else branch decodes it back to the same 16
            // characters.
            SharedPrefsManager.putString(KEY, Base64.encodeToString(aesKey.toByteArray(), Base64.DEFAULT))
        }else{
            aesKey= String(Base64.decode(aesKey, Base64.DEFAULT))
        }
        return aesKey.toString()
    }

    /**
     * 解密
     */
    @JvmStatic
    fun decrypt(sSrc: String): String {
        return try {
            AesCbcUtils.decrypt(getOrCreateKey(), sSrc)
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
    }

    /**
     * 给旧数据用的解密
     */
    @JvmStatic
    fun decryptOld(sSrc: String): String {
        return try {
            // The key's UTF-8 bytes are used directly as the AES key, and ECB mode needs no IV.
            val raw = getOrCreateKey().toByteArray(charset("utf-8"))
            val skeySpec = SecretKeySpec(raw, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec)
            val encrypted1 = Base64.decode(sSrc, Base64.DEFAULT)
            val original = cipher.doFinal(encrypted1)
            String(original, Charsets.UTF_8)
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
    }

    /**
     * 加密
     */
    @JvmStatic
    fun encrypt(sSrc: String): String? {
        return try {
            AesCbcUtils.encrypt(getOrCreateKey(), sSrc)
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
    }

}
