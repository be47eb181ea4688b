package com.belvirex.config.helper

import com.belvirex.config.AppConfigCenter

/** The flavour's ad ids and ad settings, read from the registered config. */
object AdConfigHelper {
    private val adConfig get() = AppConfigCenter.getAppConfig().adConfig

    @JvmStatic fun getSettlementType(): String = adConfig.settlementType

    /** The rewarded-video scenario ids by scenario status: the n-th id of the flavour is status n. */
    @JvmStatic
    fun getTakuIds(): Map<Int, String> = adConfig.takuIds.withIndex().associate { (i, id) -> i + 1 to id }

    @JvmStatic
    fun getRewardedAdId(isTestEnv: Boolean): String =
        if (isTestEnv) adConfig.testRewardedAdId else adConfig.rewardedAdId
}
