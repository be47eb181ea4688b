package com.belvirex.ads

import android.content.Intent
import android.os.Looper
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.impl.OctopusSplashAdWrapper
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz_am.MainServerRule
import com.belvirex.config.RemoteFeatureConfigManager
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity
import com.belvirex.qiaoanzhilian.ui.activity.launch.SplashActivity
import com.belvirex.sdk.http.HttpConfig
import com.belvirex.sdk.http.RetrofitManager
import com.octopus.ad.SplashAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The wait for a splash ad of the app's own ad platform (MyAdx) runs out (the QA delay check after the
 * global wait): the splash a signed-in user opens goes on, or an SDK bid above the API price is shown early.
 * The start asks the ad centre (here MainServerRule) for its config.
 */
@RunWith(RobolectricTestRunner::class)
class MYAdsManagerTimeoutTest {
    private val manager = MYAdsManager.getInstance()
    private lateinit var splash: SplashActivity
    private val wait = MyAdConfig.getInstance().globalAdsWaitTime

    @get:Rule
    val adCentre = MainServerRule()

    @Before
    fun openTheSplashWithMyAdx() {
        SharedPrefsManager.putString("login_token", "tk")
        SharedPrefsManager.putString("login_userid", "u1")
        SharedPrefsManager.putBoolean("is_read_agree_protocal", true)
        RemoteFeatureConfigManager.updateConfig(mapOf("supportMyAdx" to true))
        HttpConfig.adCenterUrl = HttpConfig.qaServerUrl
        RetrofitManager.updateAdRetrofit()
        // The ad centre names no position for the app: the start goes on to its wait, which (3 s here)
        // runs out before the config request's own 5 s timeout.
        adCentre.answers[CONFIG] = "{}"
        MyAdConfig.getInstance().setGlobalAdsWaitTime(3000)
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    @After
    fun endTheRequest() {
        RemoteFeatureConfigManager.remoteFeatureMap = null
        MyAdConfig.getInstance().setGlobalAdsWaitTime(wait)
        // The manager is a process-wide singleton: the splash's request and its bids end with the process.
        manager.currentRequest?.let { manager.onRequestCompleted(it.requestId, "process ended") }
        manager.stateManager.resetLoadingState()
    }

    /** Runs the clock through the wait (the splash's own fallback comes only after 10 s); the screen the splash went to. */
    private fun runOutTheWait(): Intent? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MyAdConfig.getInstance().globalAdsWaitTime.toLong()))
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun noBidAtAllFailsTheStartAndTheSplashGoesOn() {
        assertNotNull(adCentre.request(CONFIG))
        assertEquals(NewMainDeviceListActivity::class.java.name, runOutTheWait()?.component?.className)
    }

    @Test
    fun aLoadedSdkBidAboveTheApiPriceShowsEarlyAsTimedOut() {
        // What a network's load adapter leaves for a filled splash: its wrapper and its bid.
        MYAdsLoadedBean().apply {
            sourceId = "octopus"; price = 12.0; loadAdsSuccess = true; adType = 5
            splashAd = OctopusSplashAdWrapper(SplashAd(splash, "pos", null))
            manager.stateManager.getAdsMap(5)["octopus"] = this
            manager.stateManager.sdkBiddingList.add(this)
        }
        assertNull(runOutTheWait()) // the splash stays for the ad
        assertTrue(manager.stateManager.isTimeout)
    }

    @Test
    fun theEndOfTheSplashCountdownLeavesTheSplash() {
        // What an API splash's show leaves: its countdown running, here with 1 s left.
        manager.stateManager.currentMillisInFuture = 1000
        manager.countDownTimer()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(NewMainDeviceListActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }

    private companion object {
        const val CONFIG = "/api/adssp/adx/v2/adxConfig"
    }
}
