package com.belvirex.myads.baiduads

import com.belvirex.ads.adapter.impl.BaiduLoadAdapter
import com.belvirex.myads.utils.AdapterLoadAdsUtil

/** The older ad module's splash loads of this network, through com.belvirex.ads' BaiduLoadAdapter. */
class BaiduLoadAdsUtil private constructor() : AdapterLoadAdsUtil(BaiduLoadAdapter()) {
    companion object {
        private val instance by lazy { BaiduLoadAdsUtil() }

        @JvmStatic
        fun get(): BaiduLoadAdsUtil? = instance
    }
}
