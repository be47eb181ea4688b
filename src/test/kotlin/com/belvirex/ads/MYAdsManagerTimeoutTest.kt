package com.belvirex.ads

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.belvirex.ads.bean.ISplashAdWrapper
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.listener.MyAdStartListener
import com.belvirex.ads.manager.AdBiddingManager
import com.belvirex.ads.manager.AdConfigManager
import com.belvirex.ads.manager.AdDeviceInfoHelper
import com.belvirex.ads.manager.AdReportManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The wait for a splash ad runs out (QA delay check): what the start listener is told. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MYAdsManagerTimeoutTest {
    private val manager = MYAdsManager.getInstance()
    private val calls = mutableListOf<String>()
    private val listener = object : MyAdStartListener {
        override fun adStartSuccess() { calls += "success" }
        override fun adStartFail(error: String) { calls += "fail:$error" }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        val helper = AdDeviceInfoHelper(app)
        manager.handler = Handler(Looper.getMainLooper())
        manager.biddingManager = AdBiddingManager(AdConfigManager(app, null, helper, null), AdReportManager(app, helper), null, app)
        manager.activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        manager.stateManager.getAdsMap(5).clear()
        manager.stateManager.isTimeout = false
    }

    private fun sdkBid(price: Double) = MYAdsLoadedBean().apply {
        sourceId = "sdk"; this.price = price; loadAdsSuccess = true; adType = 5
        splashAd = object : ISplashAdWrapper {
            override fun isReady() = true
            override fun show(container: android.view.ViewGroup?) {}
            override fun getPrice() = price
            override fun getOriginalAd(): Any? = null
        }
        manager.stateManager.getAdsMap(5)["sdk"] = this
        manager.stateManager.sdkBiddingList.add(this)
    }

    private fun runOutTheWait() {
        manager.startQaDelayCheck(listener, manager.activeGeneration)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(MyAdConfig.getInstance().globalAdsWaitTime.toLong()))
    }

    @Test
    fun noBidAtAllFailsTheStart() {
        runOutTheWait()
        assertEquals(listOf("fail:deliveryFailed"), calls)
    }

    @Test
    fun aLoadedSdkBidAboveTheApiPriceShowsEarlyAsTimedOut() {
        sdkBid(12.0)
        runOutTheWait()
        assertEquals(listOf("success"), calls)
        assertTrue(manager.stateManager.isTimeout)
    }

    @Test
    fun aCheckOfAnOlderRequestDoesNothing() {
        sdkBid(12.0)
        manager.startQaDelayCheck(listener, manager.activeGeneration - 1)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(MyAdConfig.getInstance().globalAdsWaitTime.toLong()))
        assertEquals(emptyList<String>(), calls)
    }
}
