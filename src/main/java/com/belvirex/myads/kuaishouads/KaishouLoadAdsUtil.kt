package com.belvirex.myads.kuaishouads

import com.belvirex.ads.adapter.impl.KuaishouLoadAdapter
import com.belvirex.myads.utils.AdapterLoadAdsUtil

/** The older ad module's splash loads of this network, through com.belvirex.ads' KuaishouLoadAdapter. */
class KaishouLoadAdsUtil private constructor() : AdapterLoadAdsUtil(KuaishouLoadAdapter()) {
    companion object {
        private val instance by lazy { KaishouLoadAdsUtil() }

        @JvmStatic
        fun get(): KaishouLoadAdsUtil? = instance
    }
}
