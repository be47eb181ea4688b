package com.belvirex.qiaoanzhilian.ui.player

/**
 * What the 4G data-package query tells the live screen: usage left, used up, or running out within
 * surplusTime hours.
 */
sealed class FlowResult {
    class DataNormal(val leftUsage: String?) : FlowResult()

    object DataUsedUp : FlowResult()

    class DataOutSoon(val surplusTime: String) : FlowResult()
}
