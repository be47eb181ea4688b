package com.belvirex.myads.youlianghuiads

import com.belvirex.ads.adapter.impl.YouLiangHuiLoadAdapter
import com.belvirex.myads.utils.AdapterLoadAdsUtil

/** The older ad module's splash loads of this network, through com.belvirex.ads' YouLiangHuiLoadAdapter. */
class YouLiangHuiLoadAdsUtil private constructor() : AdapterLoadAdsUtil(YouLiangHuiLoadAdapter()) {
    companion object {
        private val instance by lazy { YouLiangHuiLoadAdsUtil() }

        @JvmStatic
        fun get(): YouLiangHuiLoadAdsUtil? = instance
    }
}
