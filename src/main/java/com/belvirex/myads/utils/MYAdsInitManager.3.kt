package com.belvirex.myads.utils

import android.app.Application
import android.os.Handler
import android.view.ViewGroup
import com.belvirex.myads.baiduads.BaiduLoadAdsUtil
import com.belvirex.myads.bean.MYAdsApplyForBean
import com.belvirex.myads.bean.MYAdsDeliveryResponse
import com.belvirex.myads.bean.MYAdsLoadedBean
import com.belvirex.myads.bean.MYAdsRequestResponse
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback
import com.belvirex.myads.kuaishouads.KaishouLoadAdsUtil
import com.belvirex.myads.network.MYAdsReportImpl
import com.belvirex.myads.youlianghuiads.YouLiangHuiLoadAdsUtil
import com.belvirex.sdk.logger.LogUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class MYAdsInitManager {
    private var mPriceProtectGroupList: MutableList<MutableList<MYAdsLoadedBean>> = mutableListOf()
    private var mProtectGroupIndex = 0
    private var mHandler: Handler? = null
    private var mApplyForList: List<MYAdsApplyForBean>? = null
    private var mApiAdsRequest: String? = null
    //API 请求中最高价格
    private var mApiMaxPrice: Double = 0.0
    private val mAPIList = mutableListOf<MYAdsLoadedBean>()
    private val mTempAPIList = mutableListOf<MYAdsLoadedBean>()
    private val TAG: String
    private var mSdkLoadTimeOut = 0
    private var globalAdsWaitTime = 0

    companion object {
        private var adSourceInfoList: List<MYAdsDeliveryResponse.AdSourceInfo>? = null
        private var mApplication: Application? = null
        /**
         * Companion fields are shared by every instance, so one instance's exposure is seen by all
         * of them.
         */
        private var mExposured = false
    }

    // OPPO exposure: reports the urls of tracking event 2
    private fun reportOppoExposure(sureAd: MYAdsRequestResponse.SureAd, uploadDataCallback: (String) -> Unit) {
        // An exception stops the remaining URLs; URLs already passed to the callback stay sent.
        try {
            val trackingList = sureAd.ad.trackingList
            if (trackingList != null && trackingList.isNotEmpty()) {
                for (i in 0 until trackingList.size) {
                    // Only event 2 URLs count as exposure, and each goes through the callback
                    // after parameter replacement.
                    if (trackingList[i].trackingEvent == 2) {
                        for (j in 0 until trackingList[i].trackUrls.size) {
                            uploadDataCallback(setReplaceParametersOppoExposure(trackingList[i].trackUrls[j]))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "loadAdContent: ${e.message}")
        }
    }

    // vivo exposure: reports the urls of tracking event 2 with price and image size
    private fun reportVivoExposure(sureAd: MYAdsRequestResponse.SureAd, uploadDataCallback: (String) -> Unit) {
        try {
            val trackingList = sureAd.ad.trackingList
            if (trackingList != null && trackingList.isNotEmpty()) {
                for (i in 0 until trackingList.size) {
                    if (trackingList[i].trackingEvent == 2) {
                        for (j in 0 until trackingList[i].trackUrls.size) {
                            val url = trackingList[i].trackUrls[j]
                            // The price comes from the ad itself, while the Honor and MEISHU
                            // reports use adPrice from the response data.
                            val price = sureAd.ad.price
                            uploadDataCallback(
                                setReplaceParametersVivoExposure(
                                    url,
                                    price,
                                    sureAd.ad.image.width,
                                    sureAd.ad.image.height
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "loadAdContent: ${e.message}")
        }
    }

    // MEISHU win notice: reports every impress url
    private fun reportMeishuWinNotice(
        sureAd: MYAdsRequestResponse.SureAd,
        myAdsRequestResponse: MYAdsRequestResponse.Data,
        timeStamp: Long,
        uploadDataCallback: (String) -> Unit
    ) {
        try {
            val monitor = sureAd.ad.monitor
            // A null monitor or a null or empty URL list sends nothing.
            if (monitor != null && monitor.impress_urls != null && monitor.impress_urls.isNotEmpty()) {
                for (i in 0 until monitor.impress_urls.size) {
                    uploadDataCallback(
                        setReplaceParametersMEISHU(
                            monitor.impress_urls[i],
                            myAdsRequestResponse.adPrice,
                            sureAd.ad.img.width,
                            sureAd.ad.img.height,
                            timeStamp
                        )
                    )
                }
            }
        } catch (e: Exception) {
            LogUtils.e("meishu win notice error is $e")
        }
    }

    // Honor exposure: reports the urls of tracking event 1
    private fun reportHonorExposure(
        sureAd: MYAdsRequestResponse.SureAd,
        myAdsRequestResponse: MYAdsRequestResponse.Data,
        uploadDataCallback: (String) -> Unit
    ) {
        try {
            val trackingList = sureAd.ad.trackingList
            if (trackingList != null && trackingList.isNotEmpty()) {
                for (i in 0 until trackingList.size) {
                    if (trackingList[i].trackingEvent == 1) {
                        for (j in 0 until trackingList[i].trackUrls.size) {
                            val url = trackingList[i].trackUrls[j]
                            val adPrice = myAdsRequestResponse.adPrice
                            uploadDataCallback(
                                setReplaceParametersHonor(
                                    url,
                                    adPrice,
                                    sureAd.ad.image.width,
                                    sureAd.ad.image.height
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e("honor load ivBackground error is $e")
        }
    }

    private fun reportTrackData(trackDataCallback: (String, String, Int?) -> Unit) {
        try {
            val maxApiBean = getMaxApiBean()
            if (maxApiBean != null) {
                // A null id throws here. The catch then logs it, and no track data is reported.
                val sourceRequestId = maxApiBean.sourceRequestId!!
                val segmentRequestId = maxApiBean.segmentRequestId!!
                trackDataCallback(sourceRequestId, segmentRequestId, maxApiBean.adSourceType)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "loadAdContent: ${e.message}")
        }
    }

    private fun reportImpressData(
        impressDataCallback: (String, String, Int?, String) -> Unit,
        myAdsRequestResponse: MYAdsRequestResponse.Data
    ) {
        try {
            val maxApiBean = getMaxApiBean()
            if (maxApiBean != null) {
                val sourceRequestId = maxApiBean.sourceRequestId!!
                val segmentRequestId = maxApiBean.segmentRequestId!!
                val adSourceType = maxApiBean.adSourceType
                val adPrice = myAdsRequestResponse.adPrice
                impressDataCallback(sourceRequestId, segmentRequestId, adSourceType, adPrice)
            }
        } catch (e: Exception) {
        }
        // This runs outside the try, so the exposure flag is set even when no top API bean exists
        // or the callback throws.
        mExposured = true
    }

    private fun qaAdsDelay(function: (Int) -> Unit) {
        // mHandler must be set before this runs. The callback receives the same delay in ms it
        // waited.
        mHandler!!.postDelayed({
            function(globalAdsWaitTime)
        }, globalAdsWaitTime.toLong())
    }

    private fun loadSdkBiddingAds(list: List<MYAdsLoadedBean>, callback: OnLoadAdsResultCallback, group: ViewGroup) {
        // A fresh scope on the main dispatcher is tied to no owner job, so nothing here cancels
        // it.
        start(CoroutineScope(Dispatchers.Main), list, callback, group)
    }

    private suspend fun loadAdsList(
        list: MutableList<MYAdsLoadedBean>,
        callback: OnLoadAdsResultCallback,
        group: ViewGroup
    ) {
        // coroutineScope keeps this call suspended until its child coroutines finish, so
        // showSdkBiddingAds runs after the wait.
        coroutineScope {
            val startTime = System.currentTimeMillis()
            val listRequest = arrayListOf<CompletableDeferred<MYAdsLoadedBean>>()
            val listCall = arrayListOf<MYAdsLoadedBean>()

            //获取APILIST
            val requestDz =
                mApiAdsRequest?.let {
                    MYAdsReportImpl.get(mApplication)?.getApiAdsData(
                        mApplication,
                        it,
                        mSdkLoadTimeOut,
                        mAPIList,
                        mApplyForList,
                        false,
                        callback
                    )
                }
            if (requestDz != null) {
                listRequest.add(requestDz)
            }

            //获取SDK请求
            list.forEachIndexed { _, bean ->
                when {
                    // Beans that already loaded, or whose SDK failed to init, are skipped. Unknown
                    // sdkType values are ignored, and only requested SDK beans reach listCall.
                    bean.sdkType == "BaiDuLianMeng" && baiduSdkInitSuccess && !bean.loadAdsSuccess -> {
                        BaiduLoadAdsUtil.get()?.let {
                            val baidu = it.onLoadAds(mApplication, bean, callback)
                            listRequest.add(baidu)
                            listCall.add(bean)
                        }
                    }

                    bean.sdkType == "GuangDianTong" && youLiangHuiSdkInitSuccess && !bean.loadAdsSuccess -> {
                        YouLiangHuiLoadAdsUtil.get()?.let {
                            val ylh = it.onLoadAds(mApplication, bean, callback)
                            listRequest.add(ylh)
                            listCall.add(bean)
                        }
                    }

                    bean.sdkType == "KuaiShou" && kaiShouSdkInitSuccess && !bean.loadAdsSuccess -> {
                        KaishouLoadAdsUtil.get()?.let {
                            val kaishou = it.onLoadAds(mApplication, bean, callback)
                            listRequest.add(kaishou)
                            listCall.add(bean)
                        }
                    }
                }
            }

            val sdkLoadStartTime = System.currentTimeMillis()
            //超时等待
            withTimeoutOrNull(timeMillis = mSdkLoadTimeOut.toLong()) {
                listRequest.awaitAll()
            }

            //获取DZ返回补充的类型赋值到SDK返回的字段
            getAdSourceInfoList()?.let { infoList ->
                for (info in infoList) {
                    // Only the first API bean with a matching sourceId gets the platform code;
                    // later duplicates keep theirs.
                    for (k in mTempAPIList.indices) {
                        val apiBean = mTempAPIList[k]
                        if (apiBean.sourceId == info.adSourceId) {
                            apiBean.platformCode = info.platformCode
                            break
                        }
                    }
                }
            }

            // API beans go after the SDK beans, and the combined list is what gets reported.
            listCall.addAll(mTempAPIList)
            LogUtils.e("hlm", "trackSourceReportAds reportList add after : ${listCall.size}")

            if (listCall.isNotEmpty()) {
                LogUtils.e("hlm", "trackSourceReportAds 2")
                MYAdsReportImpl.get(mApplication)?.trackSourceReportAds(listCall)
                clsReportRequestPreEvent(listCall)
            }

            val endTime = System.currentTimeMillis() - startTime
            // Example: start at 0, SDK requests issued at 40, finish at 1540 gives endTime 1540
            // and waitTime 1500. Both include the matching step, not just the wait.
            val waitTime = System.currentTimeMillis() - sdkLoadStartTime
            // Element 0 is read as the highest API price. An empty list keeps the previous value.
            if (mAPIList.isNotEmpty()) {
                mApiMaxPrice = mAPIList[0].price
            }

            LogUtils.d(TAG, "  apilist-->  ${mAPIList.size}")
            LogUtils.d(
                TAG,
                " loadSdkBiddingAdsList 广告加载总时间-- time3 》 $endTime mSdkLoadTimeOut加载等待时间==》 $mSdkLoadTimeOut ==time4==> $waitTime"
            )
            showSdkBiddingAds(callback, group)
        }
    }

    private suspend fun loadNextAds(
        callback: OnLoadAdsResultCallback,
        group: ViewGroup
    ) {
        // A next group exists only past the current index. Example: three groups at index 1 gives
        // 3 > 2, so the next group is shown; at index 2 the result-price path runs.
        if (mPriceProtectGroupList.size > 0 && mPriceProtectGroupList.size > mProtectGroupIndex + 1) {
            showNextProtectAds(callback, group)
        } else {
            showResultPriceAds(callback, group)
        }
    }
}
