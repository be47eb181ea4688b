/*
 * Each test files MYAdsLoadedBean sources into a fresh AdStateManager, whose per-ad-type maps are
 * keyed by sourceId. It then asks AdBiddingManager for a winner. getMaxPriceBean reads one type's
 * map from the state. getProtectBean takes a list of id-to-bean pairs and reads the guarantee
 * switch from the state.
 */
package com.belvirex.ads.manager

import com.belvirex.ads.bean.ISplashAdWrapper
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.impl.BaiduSplashAdWrapper
import com.belvirex.ads.bean.impl.OctopusSplashAdWrapper
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The choice between the sources of one splash request: the best bid, the price-protected source, and no fill. */
@RunWith(RobolectricTestRunner::class)
class AdBiddingManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val helper = AdDeviceInfoHelper(app)
    private val bidding = AdBiddingManager(AdConfigManager(app, null, helper, null), AdReportManager(app, helper), null, app)
    /**
     * JUnit makes a new instance for each test, so every test starts from empty ad maps.
     */
    private val state = AdStateManager()

    /** A network's splash as its load adapter wraps it: Octopus's is ready once made, Baidu's stand-in never is. */
    private fun splash(ready: Boolean): ISplashAdWrapper =
        if (ready) OctopusSplashAdWrapper(com.octopus.ad.SplashAd(app, "pos", null))
        else BaiduSplashAdWrapper(com.baidu.mobads.sdk.api.SplashAd(app, "pos", null, null))

    private fun source(id: String, price: Double, loaded: Boolean = true, ready: Boolean = true, sourceType: Int = 5, adType: Int = 5) =
        MYAdsLoadedBean().apply {
            sourceId = id; this.price = price; loadAdsSuccess = loaded; adSourceType = sourceType
            this.adType = adType; splashAd = splash(ready)
            // Building a source also files it under its id in the map for its ad type; a repeated
            // id would replace the earlier bean.
            state.getAdsMap(adType)[id] = this
        }

    @Test
    fun highestLoadedReadyBidOfTheTypeWins() {
        source("unfilled", 90.0, loaded = false)
        source("notReady", 80.0, ready = false)
        source("otherType", 70.0, adType = 1)
        source("free", 0.0)
        val low = source("low", 10.0)
        val best = source("best", 30.0)
        // Unfilled (90), not ready (80) and type 1 (70) all outbid 30 yet are skipped, so best
        // wins.
        assertSame(best, bidding.getMaxPriceBean(state, 5))
        state.getAdsMap(5).remove("best")
        // With best gone, low (10) wins over free (0.0).
        assertSame(low, bidding.getMaxPriceBean(state, 5))
    }

    @Test
    fun noFillFromEverySourceLeavesNoWinner() {
        source("a", 50.0, loaded = false)
        source("b", 40.0, loaded = false)
        assertNull(bidding.getMaxPriceBean(state, 5))
        // The protect choice also finds nothing when every source failed to load.
        assertNull(bidding.getProtectBean(state.getAdsMap(5).toList(), state))
    }

    @Test
    fun priceProtectedSourceIsTypeSixOrFourWithTheGuaranteeSwitch() {
        val bidder = source("bidder", 99.0, sourceType = 5)
        val guaranteed = source("guaranteed", 20.0, sourceType = 4)
        val unfilledProtect = source("unfilledProtect", 15.0, loaded = false, sourceType = 6)
        val protect = source("protect", 10.0, sourceType = 6)
        val list = listOf(bidder, guaranteed, unfilledProtect, protect).map { it.sourceId to it }
        // With the switch unset, the loaded type-6 source wins; unfilledProtect is skipped despite
        // its higher price, and the 99 bidder never counts.
        assertSame(protect, bidding.getProtectBean(list, state))
        state.setGuaranteeSwitch(1)
        // Switch 1 moves the choice to the type-4 source.
        assertSame(guaranteed, bidding.getProtectBean(list, state))
    }
}
