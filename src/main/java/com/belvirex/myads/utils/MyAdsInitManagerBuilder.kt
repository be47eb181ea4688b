/*
 * Collects the splash screen's ad settings through chained setters, each storing its value and
 * returning the builder. build then applies them to the MYAdsInitManager obtained for the
 * Application. No setting reaches the manager before build, and since build clears nothing,
 * building again applies the same values.
 */
package com.belvirex.myads.utils

import android.app.Application
import android.os.Handler
import android.widget.FrameLayout
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback
import com.belvirex.myads.listener.AdSensorListener

/**
 * Sets up the shared MYAdsInitManager for the splash screen: the settings are kept and handed to the
 * manager (of the given Application) on build.
 */
internal class MyAdsInitManagerBuilder {
    /**
     * Used only to look up the manager in build; it is not applied as a setting itself.
     */
    private var application: Application? = null
    private var appName: String? = null
    private var wechatAppId: String? = null
    private var oaid: String? = null
    private var handler: Handler? = null
    /**
     * Starts at 0 and, unlike the nullable fields, is always applied by build, so a builder that
     * never sets it hands the manager 0.
     */
    private var globalAdsWaitTime = 0
    private var token: String? = null
    private var userId: String? = null
    private var requestADInterfaceParams: Map<String, Any>? = null
    private var flAd: FrameLayout? = null
    private var firstDeviceUid: String? = null
    private var onLoadAdsResultCallback: OnLoadAdsResultCallback? = null
    private var adsId: String? = null
    private var sensorListener: AdSensorListener? = null

    fun setApplication(application: Application?) = apply { this.application = application }
    fun setAppName(appName: String?) = apply { this.appName = appName }
    fun setWechatAppId(wechatAppId: String?) = apply { this.wechatAppId = wechatAppId }
    fun setOaid(oaid: String?) = apply { this.oaid = oaid }
    /**
     * The handler goes to the manager's initUIHandler rather than to a setter.
     */
    fun setUIHandler(handler: Handler?) = apply { this.handler = handler }
    fun setGlobalAdsWaitTime(waitTime: Int) = apply { globalAdsWaitTime = waitTime }
    fun setToken(token: String?) = apply { this.token = token }
    fun setUserId(userId: String?) = apply { this.userId = userId }
    fun setRequestADInterfaceParams(params: Map<String, Any>?) = apply { requestADInterfaceParams = params }
    fun setFlAd(flAd: FrameLayout?) = apply { this.flAd = flAd }
    fun setFirstDeviceUid(uid: String?) = apply { firstDeviceUid = uid }
    /**
     * This is the bidding round's result callback; the builder only hands it on and never calls
     * it.
     */
    fun setOnLoadAdsResultCallback(callback: OnLoadAdsResultCallback?) = apply { onLoadAdsResultCallback = callback }
    fun setAdsId(adsId: String?) = apply { this.adsId = adsId }
    fun setSensorEventListener(listener: AdSensorListener?) = apply { sensorListener = listener }

    /** The manager with every setting given (unset ones are left as they were). */
    fun build(): MYAdsInitManager? {
        // When MYAdsInitManager.get yields no manager, nothing is applied and build returns null.
        val manager = MYAdsInitManager.get(application) ?: return null
        // A null field is skipped, so passing null to a setter cannot clear a value the manager
        // already holds.
        appName?.let { manager.setAppName(it) }
        wechatAppId?.let { manager.setWechatAppId(it) }
        oaid?.let { manager.setOaid(it) }
        handler?.let { manager.initUIHandler(it) }
        manager.setGlobalAdsWaitTime(globalAdsWaitTime)
        token?.let { manager.setToken(it) }
        userId?.let { manager.setUserId(it) }
        requestADInterfaceParams?.let { manager.setRequestADInterfaceParams(it) }
        flAd?.let { manager.setFlAd(it) }
        firstDeviceUid?.let { manager.setFirstDeviceUid(it) }
        onLoadAdsResultCallback?.let { manager.setOnLoadAdsResultCallback(it) }
        adsId?.let { manager.setAdsId(it) }
        sensorListener?.let { manager.setSensorListener(it) }
        return manager
    }
}
