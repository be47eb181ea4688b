package com.belvirex.ads.adapter

import java.util.concurrent.ConcurrentHashMap

/**
 * The registered ad networks, by platform type (a bean's sdkType): the manager that starts each
 * network and the adapter that loads its ads. A later registration of a type replaces the earlier.
 */
object AdsAdapterFactory {
    private val managers = ConcurrentHashMap<String, IAdsPlatformManager>()
    private val loadAdapters = ConcurrentHashMap<String, IAdsLoadAdapter>()

    @JvmStatic
    fun registerManager(manager: IAdsPlatformManager) {
        managers[manager.platformType] = manager
    }

    @JvmStatic
    fun registerLoadAdapter(adapter: IAdsLoadAdapter) {
        loadAdapters[adapter.getPlatformType()] = adapter
    }

    @JvmStatic
    fun getManager(sdkType: String?): IAdsPlatformManager? = sdkType?.let { managers[it] }

    @JvmStatic
    fun getLoadAdapter(sdkType: String?): IAdsLoadAdapter? = sdkType?.let { loadAdapters[it] }
}
