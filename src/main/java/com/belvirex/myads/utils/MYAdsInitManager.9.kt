package com.belvirex.myads.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import android.widget.TextView
import com.anythink.splashad.api.ATSplashAd
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.belvirex.basic.util.TimeCostTracer
import com.belvirex.common.util.H5Helper
import com.belvirex.myads.bean.MYAdsApplyResponse
import com.belvirex.myads.bean.MYAdsDeliveryResponse
import com.belvirex.myads.bean.MYAdsRequestResponse
import com.belvirex.myads.bean.MyAdsConfig
import com.belvirex.myads.callbacklistener.MYAdsBiddingListener
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback
import com.belvirex.myads.listener.TAKUATSplashExListener
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.callback.OnCommonCallback

class MYAdsInitManager {
    final val TAG: String
    private var adDisplayUtil: AdDisplayUtil? = null

    private val PLATEFORM_HONOR: String
    private val PLATEFORM_FLYTEK: String
    private val PLATEFORM_MEISHU: String
    private val PLATEFORM_VIVO: String
    private var atSplashAd: ATSplashAd? = null
    private val myAdsResourcesBean: MyAdsConfig


    fun loadAdLogo(tvAd: TextView, suread: MYAdsRequestResponse.SureAd) {
        // These platforms use bundled icons at 8dp; all others use the ad's own logo URL at 16dp.
        if (PLATEFORM_MEISHU == suread.platform || PLATEFORM_HONOR == suread.platform || PLATEFORM_VIVO == suread.platform) {
            val resource = if (PLATEFORM_MEISHU == suread.platform) getMEISHUIcon()
            else if (PLATEFORM_HONOR == suread.platform) getHonorIcon()
            else getVIVOIcon()
            Glide.with(tvAd)
                    .asDrawable()
                    .load(resource)
                    .override(CommonUtil.dp2px(tvAd.context, 8f), CommonUtil.dp2px(tvAd.context, 8f))
                    .into(
                            LoadAdLogoTarget1(tvAd)
                    )
        } else {
            // A null or empty logo leaves the TextView's drawables untouched.
            if (suread.ad.adLogo != null && suread.ad.adLogo!!.isNotEmpty()) {
                Glide.with(tvAd)
                        .asDrawable()
                        .load(suread.ad.adLogo)
                        .override(
                                CommonUtil.dp2px(tvAd.context, 16f),
                                CommonUtil.dp2px(
                                        tvAd.context,
                                        16f
                                )
                        )
                        .into(
                                LoadAdLogoTarget2(tvAd)
                        )
            }
        }
    }

    private class LoadAdLogoTarget1(private val view: TextView) : SimpleTarget<Drawable>() {
        override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
        ) {
            val old = AdsResourceManager.reSizeDrawable2(
                    view.context,
                    resource,
                    CommonUtil.dp2px(view.context, 8f),
                    CommonUtil.dp2px(view.context, 8f)
            )
            // setCompoundDrawables draws using the drawable's bounds, so without this the icon
            // would not show at its size.
            old.setBounds(0, 0, old.intrinsicWidth, old.intrinsicHeight)
            // Puts the icon on the left and clears any top, right or bottom drawable.
            view.setCompoundDrawables(old, null, null, null)
        }
    }

    private class LoadAdLogoTarget2(private val view: TextView) : SimpleTarget<Drawable>() {
        override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
        ) {
            val old = AdsResourceManager.reSizeDrawable(
                    resource, CommonUtil.dp2px(view.context, 16f)
            )
            old.setBounds(0, 0, old.intrinsicWidth, old.intrinsicHeight)
            view.setCompoundDrawables(old, null, null, null)
        }
    }


    fun loadTopOn(
            context: Context,
            placementId: String,
            listener: TAKUATSplashExListener,
            callback: OnCommonCallback?
    ) {
        TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::loadTopOn")
        // 5000 is passed to the SDK as the load timeout; a slower ad source gives up after that.
        atSplashAd = ATSplashAd(
                context,
                placementId, listener, 5000
        )
        val map = HashMap<String, Any>()
        map["key_width"] = myAdsResourcesBean.screen.adWidth
        map["key_height"] = myAdsResourcesBean.screen.adHeight
        // The OAID is handed over directly, and the SDK is told not to read it itself.
        map["dm_is_can_get_oaid"] = false
        map["dm_set_oaid"] = oaid
        atSplashAd!!.setLocalExtra(map)
        atSplashAd!!.loadAd()
        // Runs as soon as loading starts, not when the splash ad is ready, so callers must not
        // treat it as a loaded signal.
        callback?.onCalled()
    }

    fun loadWebUrl(adWebView: WebView, sureAd: MYAdsRequestResponse.SureAd) {
        when (sureAd.platform) {
            PLATEFORM_FLYTEK, PLATEFORM_MEISHU, PLATEFORM_HONOR, PLATEFORM_VIVO -> {
                if (sureAd.ad.deeplink != null && !TextUtils.isEmpty(sureAd.ad.deeplink)) {
                    landing = sureAd.ad.deeplink!!
                    LogUtils.e(TAG, "Deeplink-uri:" + landing)
                    val launchIntent = Intent(Intent.ACTION_VIEW)
                    launchIntent.data = Uri.parse(landing)
                    // NEW_TASK is required because the activity is started from the application
                    // context, not an activity.
                    launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Reported as -1 before the attempt, then 1 on launch or 0 when no app handles
                    // the link.
                    handlerDeeplinkReport(-1)
                    try {
                        mApplication!!.startActivity(launchIntent)
                        handlerDeeplinkReport(1)
                    } catch (e: ActivityNotFoundException) {
                        LogUtils.e(TAG, "未安装应用处理逻辑: " + sureAd.ad.landing)
                        landing = sureAd.ad.landing
                        if (H5Helper.verify(landing)) {
                            adWebView.loadUrl(landing)
                        }
                        handlerDeeplinkReport(0)
                    }
                } else {
                    // With no deeplink, whatever is currently in landing is loaded.
                    adWebView.loadUrl(landing)
                }
            }

            else -> {
                adWebView.loadUrl(landing)
            }
        }
    }



    fun onApplySuccess(
            response: MYAdsApplyResponse,
            onLoadAdsResultCallback: OnLoadAdsResultCallback,
            actionCallback: (Int) -> Unit
    ) {
        LogUtils.e(
                TAG,
                "ad sdk 申请广告数据成功  getAdSourceInfoList() " + (getAdSourceInfoList() == null) + " "
        )
        LogUtils.e(
                " !getAdSourceInfoList()!!.isEmpty() " + (getAdSourceInfoList()
                        ?.isEmpty() == false) + " "
        )
        // Material is requested only when both the configured ad sources and the applied data are
        // non-empty; otherwise the caller gets 0.
        if (getAdSourceInfoList() != null && !getAdSourceInfoList()!!.isEmpty() && response.data != null && !response.data!!.isEmpty()) {
            //广告申请
            LogUtils.e(TAG, "ad sdk 获取广告素材")
            val applyForList = AdsDataUtils.getApplyForList(response.data!!)
            val list = adDisplayUtil!!.getSourceInfoList(getAdSourceInfoList())!!
            val requestList = AdsDataUtils.getRequestList(
                    applyForList,
                    list,
                    Companion.adsConfigInfo!!.biddingDuration
            )
            // An empty request list means no source matched the applied slots, so nothing is
            // shown.
            if (requestList.isNotEmpty()) {
                val apiAdsRequest: String? = getApiAdsRequestData(
                        getDeliveryData()!!.requestPayload,
                        applyForList
                )
                setApiAdsRequest(apiAdsRequest!!, applyForList)
                val parallelNum = Companion.adsConfigInfo!!.parallelNum
                val biddingDuration = Companion.adsConfigInfo!!.biddingDuration
                val guaranteeSwitch = Companion.adsConfigInfo!!.guaranteeSwitch
                handleAdsList(
                        requestList, parallelNum, biddingDuration, guaranteeSwitch,
                        onLoadAdsResultCallback, flAd!!
                )
            } else {
                actionCallback.invoke(0)
            }
        } else {
            actionCallback.invoke(0)
        }
    }


    fun onDeliverySuccess(
            isCalled: Boolean,
            response: MYAdsDeliveryResponse,
            listener: MYAdsBiddingListener,
            actionCallback: (Int) -> Unit
    ) {
        TimeCostTracer.of("Launch_MainActiviy")
                .record("SplashActivity::deliverySuccess response")
        // Marked refreshed and reported before the isCalled check, so a cache-only delivery still
        // counts as a refresh.
        setAdsConfigRefreshed(true)
        clsReportAdsInit(0)
        if (!isCalled) {
            //isCalled为false时只缓存最新的下发配置
            setCacheDeliveryResponse(response)
            // Cache-only path: nothing is applied to the current session.
            return
        }
        if (response.data != null) {
            setDeliveryData(response.data!!)
            setDelivery(response.data!!.delivery)
            // A bad advancedConfiguration is logged and skipped so the rest of the delivery is
            // still applied.
            try {
                setAdsConfigInfo(response.data!!.advancedConfiguration)
            } catch (e: Exception) {
                LogUtils.e("MYAdsInitManager::onDeliverySuccess. advancedConfiguration error $e")
            }
            // Each new delivery starts with click reporting cleared.
            Companion.setClickReported(false)
            LogUtils.e(
                    "MYAdsInitManager::onDeliverySuccess. deliveryData:" + Gson().toJson(
                            response.data!!.adSourceInfos
                    )
            )
            // The ad source list must be set before initAdsSdk and the cache save, which depend on
            // it.
            setAdSourceInfoList(response.data!!.adSourceInfos)
            TimeCostTracer.of("Launch_MainActiviy")
                    .record("SplashActivity::deliverySuccess. delivery:" + getDelivery())
            initAdsSdk()
            saveAdsConfigCache()
            // The delivery is handled last, after the SDK is initialised and the config cached.
            handlerAdDelivery(listener, actionCallback)
        } else {
            TimeCostTracer.of("Launch_MainActiviy")
                    .record("SplashActivity::deliverySuccess. delivery: null")
            actionCallback.invoke(0)
        }
    }

}
