package com.belvirex.ads

import com.belvirex.ads.listener.MyAdsAdListener

/**
 * 在主线程上调用 [MyAdsAdListener.extensionCallback]。
 *
 * @property listener 用户的回调监听器。
 * @property method 扩展方法名。
 * @property map 扩展方法参数。
 */
internal class ExtensionCallbackRunnable(
    private val listener: MyAdsAdListener,
    private val method: String,
    private val map: Map<String, Any>?
) : Runnable {
    /**
     * Runs on whichever thread executes it. map is passed through, possibly null.
     */
    override fun run() = listener.extensionCallback(method, map)
}
