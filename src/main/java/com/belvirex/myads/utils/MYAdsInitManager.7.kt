package com.belvirex.myads.utils

import android.app.Application
import android.view.ViewGroup
import com.belvirex.basic.util.TimeCostTracer
import com.belvirex.myads.bean.MYAdsApplyForBean
import com.belvirex.myads.bean.MYAdsDeliveryResponse
import com.belvirex.myads.bean.MYAdsLoadedBean
import com.belvirex.myads.bean.MYAdsRequestResponse
import com.belvirex.myads.callbacklistener.MYAdsBiddingListener
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback
import com.belvirex.myads.network.MYAdsReportImpl
import com.belvirex.sdk.logger.LogUtils

class MYAdsInitManager {


    internal val TAG = "MYAds_JA_" + MYAdsInitManager::class.java.simpleName
    private val PLATEFORM_MEISHU = "guanyi"
    private val PLATEFORM_HONOR = "xiaoyi"
    private val PLATEFORM_VIVO = "vivo"
    /**
     * Set on each handleAdsList call. A value of 0 or less turns off pre-request reporting.
     */
    private var mSdkLoadTimeOut = 0
    private val mAPIList = mutableListOf<MYAdsLoadedBean>()
    private val mTempAPIList = mutableListOf<MYAdsLoadedBean>()

    private val mSdkBiddingList = mutableListOf<MYAdsLoadedBean>()
    private var mPriceProtectList: MutableList<MYAdsLoadedBean> = mutableListOf()
    private var mPriceProtectGroupList: MutableList<List<MYAdsLoadedBean>> = mutableListOf()
    private var mProtectGroupIndex = 0
    private var mApiAdsRequest: String? = null
    private var mParallelNum = 0

    private var mGuaranteeSwitch = 0
    /**
     * Pre-request events are sent only when the SDK load timeout is positive. TANX, ADX and GDT
     * items also get secondPartyCode copied from their source message. BD items do not.
     */
    private fun clsReportRequestPreEvent(list: MutableList<MYAdsLoadedBean>) {
        if (mSdkLoadTimeOut > 0) {
            for (item in list) {
                when (item?.adSourceType) {
                    MYAdsSourceType.MY_ADS_TANX.value -> {
                        val sourceId = item?.adSourceMessage?.sourceId  //源ID
                        val slotId = item?.adSourceMessage?.slotId  //源SLOT
                        val unionType = item?.adSourceMessage?.unionType  //是否优量汇二方
                        val secondPartyCode = item?.adSourceMessage?.secondPartyCode // sourceId的二方源code
                        item?.secondPartyCode = secondPartyCode;
                        MYAdsReportImpl.get(mApplication)?.clsTrackPreRequestEventALI(
                            sourceId,
                            slotId.toString(),
                            unionType
                        )
                    }
                    MYAdsSourceType.MY_ADS_ADX.value -> {
                        val sourceId = item?.adSourceMessage?.sourceId  //源ID
                        val slotId = item?.adSourceMessage?.slotId  //源SLOT
                        val unionType = item?.adSourceMessage?.unionType  //是否优量汇二方
                        val secondPartyCode = item?.adSourceMessage?.secondPartyCode // sourceId的二方源code
                        item?.secondPartyCode = secondPartyCode;

                        MYAdsReportImpl.get(mApplication)?.clsTrackPreRequestEventALI(
                            sourceId,
                            slotId.toString(),
                            unionType
                        )
                    }
                    MYAdsSourceType.MY_ADS_BD.value -> {
                        val sourceId = item?.adSourceMessage?.sourceId  //源ID
                        val slotId = item?.adSourceMessage?.slotId  //源SLOT
                        val unionType = item?.adSourceMessage?.unionType  //是否优量汇二方

                        MYAdsReportImpl.get(mApplication)?.trackPreRequestBEvent(
                            sourceId,
                            slotId,
                            unionType
                        )
                    }
                    MYAdsSourceType.MY_ADS_GDT.value -> {
                        val sourceId = item?.adSourceMessage?.sourceId  //源ID
                        val slotId = item?.adSourceMessage?.slotId  //源SLOT
                        val unionType = item?.adSourceMessage?.unionType  //是否优量汇二方
                        val secondPartyCode = item?.adSourceMessage?.secondPartyCode // sourceId的二方源code
                        item?.secondPartyCode = secondPartyCode;

                        MYAdsReportImpl.get(mApplication)?.trackPreRequestGEvent(
                            sourceId,
                            slotId,
                            unionType
                        )
                    }

                }
            }
        }
    }
    private var globalAdsWaitTime = 0

    // Splits the ads by source type and loads the SDK bidding ads first, otherwise the API ads
    fun handleAdsList(adsList: List<MYAdsLoadedBean>, parallelNum: Int, sdkLoadTimeOut: Int, guaranteeSwitch: Int, listener: OnLoadAdsResultCallback,viewGroup: ViewGroup) {
        LogUtils.e("handleAdsList: $adsList")
        mSdkLoadTimeOut = sdkLoadTimeOut
        //保价开关
        mGuaranteeSwitch = guaranteeSwitch
        mAPIList.clear()
        mTempAPIList.clear()
        mSdkBiddingList.clear()
        mPriceProtectList.clear()
        mPriceProtectGroupList.clear()
        // Index of the protected group already added to bidding. It starts at -1 so the first
        // increment picks group 0.
        mProtectGroupIndex = -1
        // With the guarantee switch on, type 4 goes to the price-protect list instead of straight
        // to bidding. Types 1 and 2 are always API ads, and any other type is dropped.
        if(mGuaranteeSwitch == 1){
            adsList.forEach {
                when (it.adSourceType) {
                    1,
                    2 -> {
                        mTempAPIList.add(it)
                    }
                    4,
                    6 -> {
                        mPriceProtectList.add(it)
                    }

                    5 -> {
                        mSdkBiddingList.add(it)
                    }

                }

            }
        }else{
            adsList.forEach {
                when (it.adSourceType) {
                    1,
                    2 -> {
                        mTempAPIList.add(it)
                    }
                    4,
                    5 -> {
                        mSdkBiddingList.add(it)
                    }

                    6 -> {
                        mPriceProtectList.add(it)
                    }
                }
            }
        }

        // Sorting from high to low puts the best prices in the first chunk. With one ad there is
        // nothing to order.
        if (mPriceProtectList.size > 1) {
            mPriceProtectList.sortByDescending {
                it.adPrice
            }
        }

        // Values of 2 or less are raised to 3, so each price-protected group holds at least three
        // ads. With parallelNum 2 and seven protected ads, the groups are 3, 3 and 1.
        mParallelNum = if (parallelNum <= 2) 3 else parallelNum
        if (mPriceProtectList.isNotEmpty()) {
            if (mPriceProtectList.size > mParallelNum) {
                // chunked keeps the price order, so group 0 holds the highest-priced ads. Only
                // that group joins bidding now; the later groups stay in mPriceProtectGroupList.
                mPriceProtectGroupList.addAll(mPriceProtectList.chunked(mParallelNum))
                if (mPriceProtectGroupList.isNotEmpty() && mPriceProtectGroupList.size > mProtectGroupIndex + 1) {
                    mProtectGroupIndex += 1
                    mSdkBiddingList.addAll(mPriceProtectGroupList[mProtectGroupIndex])
                }
            } else {
                mSdkBiddingList.addAll(mPriceProtectList)
            }
        }

        LogUtils.d(TAG,
            " mSdkBiddingList.size--> " + mSdkBiddingList.size
                + "\n mAPIList.size==> " + mAPIList.size
                + "\n mPriceProtectList.size --> " + mPriceProtectList.size
                + "\n parallelNum==> " + parallelNum
                + "\n mPriceProtectGroupList.size--> " + mPriceProtectGroupList.size
                + "\n mTempAPIList.size--> " + mTempAPIList.size)
        // SDK bidding comes first. The API ads are only reported and requested when no bidding ad
        // exists. If both lists are empty, onAdDismissed(null) tells the caller there is nothing
        // to load.
        if (mSdkBiddingList.isNotEmpty()) {
            loadSdkBiddingAds(mSdkBiddingList, listener,viewGroup)
        }else if (mTempAPIList.isNotEmpty()) {
            if (mApplication == null) LogUtils.d("xsh", "mApplication is null")
            MYAdsReportImpl.get(mApplication)?.trackSourceReportAds(mTempAPIList)
            // The API request and its pre-request events are sent only when a request body has
            // been set.
            mApiAdsRequest?.let {
                clsReportRequestPreEvent(mTempAPIList)
                MYAdsReportImpl.get(mApplication)
                    ?.getApiAdsData(mApplication, it, mSdkLoadTimeOut, mAPIList,mApplyForList,true, listener)
            }

        }else{
            //mTempAPIList为空执行
            listener.onAdDismissed(null)
        }
    }

    private var mApplyForList: List<MYAdsApplyForBean>? = null
    private var myAdsRequestResponse: MYAdsRequestResponse.Data? = null

    /**
     * Shared by all instances, so one config and one winning ad apply to every manager.
     */
    companion object {
        var adsConfigInfo: MYAdsDeliveryResponse.AdvancedConfiguration? = null
        private var adSourceInfoList: List<MYAdsDeliveryResponse.AdSourceInfo>? = null
        private var mApplication: Application? = null
        private var sureAd: MYAdsRequestResponse.SureAd? = null
    }

    /**
     * Callback results: 0 for delivery 0, unknown values or a failure; 1 for delivery 1, missing
     * config or sources, or a first source of TakuADX. Delivery 3 otherwise sends the apply
     * request.
     */
    fun handlerAdDelivery( listener: MYAdsBiddingListener, actionCallback: (Int) -> Unit) {

        when (delivery) {
            0 -> {
                actionCallback.invoke(0)
            }
            1 -> {
                actionCallback.invoke(1)
            }
            3 -> {
                LogUtils.e(TAG, "ad sdk 获取广告资源列表")
                val configInfo = adsConfigInfo
                val sourceInfoList = getAdSourceInfoList()
                if (configInfo == null || sourceInfoList == null || sourceInfoList.isEmpty()) {
                    actionCallback.invoke(1)
                    return
                }
                try {
                    if (sourceInfoList[0].platformCode == "TakuADX") {
                        //如果第一个源是TAKU那么就拿列表而不报名
                        actionCallback.invoke(1)
                    } else {
                        // The overall duration is stored before the delay starts. The apply
                        // request itself uses inquiryDuration.
                        globalAdsWaitTime = configInfo.overallDuration
                        qaAdsDelay(actionCallback)
                        TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::getAdsApplyForData")
                        getAdsApplyForData(getAdsApplyParam(sourceInfoList, configInfo.segmentId), configInfo.inquiryDuration,listener)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    actionCallback.invoke(0)
                }
                return
            }
             else ->{
                 actionCallback.invoke(0)
            }
        }

    }

    /**
     * reportType selects the event. Vivo and Honor only report on 1. For Meishu, -1 maps to
     * dp_start, 0 to dp_fail and 1 to dp_succ.
     */
    fun handlerDeeplinkReport(reportType:Int){
        if(sureAd == null) return

         if( sureAd!!.platform == PLATEFORM_VIVO){//vivo
                if (reportType != 1) return
                 try {
                     if (sureAd!!.ad.trackingList != null && sureAd!!.ad.trackingList.isNotEmpty()) {
                         for (j in 0 until sureAd!!.ad.trackingList.size) {//检索所有上报列表对象
                             // Vivo reports only tracking entries whose event is 21. Each URL gets
                             // the ad's own price and image size filled in.
                             if ((sureAd!!.ad.trackingList[j] as MYAdsRequestResponse.TrackingList).trackingEvent == 21) {
                                 val trackUrlSize = (sureAd!!.ad.trackingList[j] as MYAdsRequestResponse.TrackingList).trackUrls.size; //得到这个定点上报列表中的所有链接
                                 for(i in 0 until trackUrlSize){//遍历打点url list
                                     val trackUrl : String = (sureAd!!.ad.trackingList[j] as MYAdsRequestResponse.TrackingList).trackUrls[i] as String
                                     val price : String = sureAd!!.ad.price; //竞价价格
                                     val width : Int = sureAd!!.ad.image.width;///画像宽度像素
                                     val height : Int = sureAd!!.ad.image.height;//画像高度像素
                                     val reportAdsUrl : String = setReplaceParametersVivoExposure(trackUrl,price,width,height)
                                     MYAdsReportImpl.get(mApplication)?.getiFLYTEK(reportAdsUrl)
                                 }
                             }
                         }
                     }
                 }catch (e: Exception) {
                     LogUtils.e(TAG, "loadAdContent: " + e.message);
                 }
         } else if(sureAd!!.platform == PLATEFORM_MEISHU ){//美数
             try {
                 sureAd?.let { ad ->
                     var reportAdsUrl = ""
                     if (ad.ad.monitor != null) {//美数竞价胜出上报
                       when(reportType){
                           -1 ->{
                               for (i in 0 until ad.ad.monitor.dp_start.size) {// 有多个dev uri
                                   val devUrl = ad.ad.monitor.dp_start[i] as String
                                   var price: String? = ad.ad.price; //竞价价格
                                   var width: Int = ad.ad.image.width;///画像宽度像素
                                   var height: Int = ad.ad.image.height;//画像高度像素
                                   // Each Meishu URL gets the current time when it is built, so
                                   // URLs in one loop can carry different timestamps.
                                   var time: Long = System.currentTimeMillis();
                                   reportAdsUrl = setReplaceParametersMEISHU(devUrl, price, width, height,time)
                                   MYAdsReportImpl.get(mApplication)?.getiFLYTEK(reportAdsUrl)
                               }

                           }
                           0 ->{
                               for (i in 0 until ad.ad.monitor.dp_fail.size) {// 有多个dev uri
                                   val devUrl = ad.ad.monitor.dp_fail[i] as String
                                   var price: String? = ad.ad.price; //竞价价格
                                   var width: Int = ad.ad.image.width;///画像宽度像素
                                   var height: Int = ad.ad.image.height;//画像高度像素
                                   var time: Long = System.currentTimeMillis();
                                   reportAdsUrl = setReplaceParametersMEISHU(devUrl, price, width, height,time)
                                   MYAdsReportImpl.get(mApplication)?.getiFLYTEK(reportAdsUrl)
                               }
                           }
                           1 ->{
                               for (i in 0 until ad.ad.monitor.dp_succ.size) {// 有多个dev uri
                                   val devUrl = ad.ad.monitor.dp_succ[i] as String
                                   var price: String? = ad.ad.price; //竞价价格
                                   var width: Int = ad.ad.image.width;///画像宽度像素
                                   var height: Int = ad.ad.image.height;//画像高度像素
                                   var time: Long = System.currentTimeMillis();
                                   reportAdsUrl = setReplaceParametersMEISHU(devUrl, price, width, height,time)
                                   MYAdsReportImpl.get(mApplication)?.getiFLYTEK(reportAdsUrl)
                               }

                           }

                       }

                      if (reportAdsUrl?.isNotEmpty() == true) {
                            MYAdsReportImpl.get(mApplication)?.getiFLYTEK(reportAdsUrl)
                       }
                    }
                 }
             }catch (e: Exception){
                 LogUtils.e("meishu win notice error is $e");
             }
         }else if(sureAd!!.platform == PLATEFORM_HONOR ){//荣耀
             if (reportType != 1) return
             try {
                 if (sureAd!!.ad.trackingList != null && sureAd!!.ad.trackingList.isNotEmpty()) {
                     for (j in 0 until sureAd!!.ad.trackingList.size) {//检索所有上报列表对象
                         // Honor reports only tracking entries whose event is 9.
                         if ((sureAd!!.ad.trackingList[j] as MYAdsRequestResponse.TrackingList).trackingEvent == 9) {
                             val trackUrlSize = (sureAd!!.ad.trackingList[j] as MYAdsRequestResponse.TrackingList).trackUrls.size ; //得到这个定点上报列表中的所有链接
                             for(i in 0 until trackUrlSize){//遍历打点url list
                                 val trackUrl : String = (sureAd!!.ad.trackingList[j] as MYAdsRequestResponse.TrackingList).trackUrls[i] as String
                                 // The price comes from myAdsRequestResponse, not from the ad. If
                                 // it is null, the !! throws, the catch below logs it, and the
                                 // remaining URLs are skipped.
                                 val price : String = myAdsRequestResponse!!.adPrice; //竞价价格
                                 val width : Int = sureAd!!.ad.image.width;///画像宽度像素
                                 val height : Int = sureAd!!.ad.image.height;//画像高度像素
                                 val reportAdsUrl : String = setReplaceParametersHonor(trackUrl,price,width,height)
                                 MYAdsReportImpl.get(mApplication)?.getiFLYTEK(reportAdsUrl)
                             }
                         }
                     }
                 }
             }catch (e: Exception){
                 LogUtils.e("honor load ivBackground error is $e")
             }
         }
    }
}
