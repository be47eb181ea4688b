/*
 * Picks the URL a player should open: the source itself, or a loopback URL served by
 * LocalM3U8ProxyServer when the playlist's segments carry the encryption suffix. getPlayableUrl
 * decides for one URL by loading the playlist, getPlayableUrls chains it over a list, and
 * getProxyM3U8Url starts the proxy and builds its query.
 */
package com.belvirex.qiaoanzhilian.ui.activity.m3u8

import android.text.TextUtils
import com.hdl.m3u8.M3U8InfoManger
import com.hdl.m3u8.bean.M3U8
import com.hdl.m3u8.bean.OnM3U8InfoListener
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import java.net.URLEncoder

/**
 * Central manager for stream decryption and routing.
 * Detects if a stream is encrypted and if so, routes it to the local proxy.
 */
object StreamDecryptManager {
    private const val TAG = "StreamDecryptManager"
    /**
     * Only the first segment's file name is checked for this marker.
     */
    const val ENCRYPTION_SUFFIX = "_enc"
 
    /**
     * Determines the best URL to play for the given source URL.
     */
    @JvmStatic
    fun getPlayableUrl(sourceUrl: String?, deviceInfo: NewDeviceInfo?, callback: (String) -> Unit) {
        // Without device credentials no proxy URL can be built, so the source goes back unchanged;
        // a null source becomes "".
        if (TextUtils.isEmpty(sourceUrl) || deviceInfo == null) {
            callback(sourceUrl ?: "")
            return
        }
        
        // The isEmpty check above has already ruled out null.
        val sourceUrlNonNull: String = sourceUrl as String

        // Fast path for MP4
        if (sourceUrlNonNull.contains(".mp4")) {
            callback(sourceUrlNonNull)
            return
        }

        M3U8InfoManger.getInstance().getM3U8Info(sourceUrlNonNull, object : OnM3U8InfoListener {
            override fun onStart() {}
            override fun onSuccess(m3u8: M3U8?) {
                if (m3u8 != null && m3u8.tsList != null && m3u8.tsList.isNotEmpty()) {
                    val firstTsName = m3u8.tsList[0].fileName
                    if (!TextUtils.isEmpty(firstTsName) && firstTsName.contains(ENCRYPTION_SUFFIX)) {
                        LogUtils.i(TAG, "Detected encrypted M3U8, routing to proxy_m3u8")
                        callback(getProxyM3U8Url(sourceUrlNonNull, deviceInfo))
                        return
                    }
                }
                // Non-encrypted or empty 
                callback(sourceUrlNonNull)
            }
            override fun onError(errorMsg: Throwable) {
                LogUtils.e(TAG, "M3U8 info error: ${errorMsg.message}")
                // Any load error falls back to the original URL rather than failing playback.
                callback(sourceUrlNonNull)
            }
        })
    }
    
    /**
     * Routes multiple URLs one after another, keeping their order.
     */
    @JvmStatic
    fun getPlayableUrls(urls: List<String>, deviceInfo: NewDeviceInfo?, callback: (List<String>) -> Unit) {
        if (urls.isEmpty()) {
            callback(emptyList())
            return
        }
        
        val results = ArrayList<String>()

        // Each call starts the next only from the previous callback, so lookups run one at a time
        // and results keeps the input order, one entry per URL.
        fun processNext(index: Int) {
            if (index >= urls.size) {
                callback(results)
                return
            }
            getPlayableUrl(urls[index], deviceInfo) { playableUrl ->
                results.add(playableUrl)
                processNext(index + 1)
            }
        }

        processNext(0)
    }

    private fun getProxyM3U8Url(sourceUrl: String, deviceInfo: NewDeviceInfo): String {
        // The server must be started before port is read so the URL points at a listening socket.
        LocalM3U8ProxyServer.start()
        val port = LocalM3U8ProxyServer.port
        // Format: http://127.0.0.1:port/playlist.m3u8?url=encodedUrl&uid=uid&pwd=pwd
        try {
            val encodedUrl = URLEncoder.encode(sourceUrl, "UTF-8")
            return "http://127.0.0.1:$port/playlist.m3u8?url=$encodedUrl&uid=${URLEncoder.encode("${deviceInfo.uId}", "UTF-8")}&pwd=${URLEncoder.encode("${deviceInfo.devicePasswd}", "UTF-8")}"
        } catch (e: Exception) {
            // If encoding throws, the caller gets the source URL back without the proxy.
            return sourceUrl
        }
    }
    
    @JvmStatic
    fun stopProxy() {
        LogUtils.i(TAG, "Stopping local proxy server")
        LocalM3U8ProxyServer.stop()
    }
}
