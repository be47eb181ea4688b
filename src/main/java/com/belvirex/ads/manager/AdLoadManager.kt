package com.belvirex.ads.manager

import android.app.Application
import android.os.SystemClock
import com.belvirex.ads.AdsLogHelper
import com.belvirex.ads.adapter.AdsAdapterFactory
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.listener.MyAdLoadListener
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Ad loading manager
 * 
 * Responsible for coordinating ad loading logic for different types of ads (bidding, pre-bidding, API)
 */
class AdLoadManager(
    private val application: Application,
    private val configManager: AdConfigManager,
    private val reportManager: AdReportManager,
    private val resultCallback: OnLoadAdsResultCallback?
) {
    private val logTag = "AdLoadManager"
    
    // ==================== SDK Bidding Ad Loading ====================
    
    /**
     * Load SDK bidding ads
     */
    fun loadSdkBiddingAds(
        list: List<MYAdsLoadedBean>, 
        bidId: String?, 
        tempAPIList: List<MYAdsLoadedBean>,
        applyForList: MutableList<MYAdsApplyForBean>?, 
        api: Int,
        apiList: MutableList<MYAdsLoadedBean>,
        adsMap: HashMap<String, MYAdsLoadedBean>
    ) {
        // Create unified exception handler and Scope
        val handler = CoroutineExceptionHandler { _, throwable ->
            MyAdsLogUtil.e(logTag, "loadSdkBiddingAds error: ${throwable.message}")
        }
        
        // Runs in a fresh scope on the main thread, so adapter calls and the final onAdLoaded
        // callback happen on the main thread. Nothing here cancels this scope once it is started.
        CoroutineScope(Dispatchers.Main).launch {
            loadAdsList(list, bidId, tempAPIList, applyForList, api, apiList, adsMap)
        }
    }
    
    /**
     * Check SDK initialization status (includes adapter registration check)
     * @param sdkType SDK type
     * @param isInitSuccess Whether SDK initialized successfully
     * @param maxWaitTime Maximum wait time (milliseconds)
     * @param checkInterval Check interval (milliseconds)
     * @return true if ready, false if timeout or failed
     */
    private suspend fun checkSdkInitStatus(
        sdkType: String,
        isInitSuccess: Boolean,
        maxWaitTime: Long = 1500L,
        checkInterval: Long = 500L
    ): Boolean {
        // Key Node: Skip SDK check if adapter is not registered
        val manager = AdsAdapterFactory.getManager(sdkType)
        // An SDK with no registered adapter is treated as ready without waiting. Its bean is then
        // skipped anyway, because getLoadAdapter finds nothing.
        if (manager == null) {
            return true
        }
        
        // Directly return true if already initialized successfully
        if (isInitSuccess) {
            return true
        }
        
        // Wait and recheck
        val startTime = System.currentTimeMillis()
        var ready = isInitSuccess
        // With the defaults (1500 / 500), this makes about three rechecks 500ms apart. Each bean
        // waits in turn, so several uninitialised SDKs add up before the bidding timeout below
        // even starts.
        while (!ready && (System.currentTimeMillis() - startTime) < maxWaitTime) {
            delay(checkInterval)
            MyAdsLogUtil.d(logTag, "$sdkType SDK未初始化成功，等待${checkInterval}毫秒后再次检查")
            ready = configManager.isSdkInitSuccess(sdkType)
        }
        
        // Log result
        if (ready) {
            AdsLogHelper.log(sdkType," SDK初始化成功，结束等待",logTag)
        } else {
            val elapsed = System.currentTimeMillis() - startTime
            MyAdsLogUtil.e(logTag, "[关键节点-超时] SDK初始化等待超时 - sdkType: $sdkType, 最大等待时间: ${maxWaitTime}ms, 实际等待时间: ${elapsed}ms")
            MyAdsLogUtil.w(logTag, "已等待${maxWaitTime}毫秒，${sdkType} SDK仍未初始化成功，退出等待")
        }
        
        return ready
    }

    /**
     * Load ads list with timeout mechanism
     */
    private suspend fun loadAdsList(
        list: List<MYAdsLoadedBean>, 
        bidId: String?, 
        tempAPIList: List<MYAdsLoadedBean>, 
        applyForList: MutableList<MYAdsApplyForBean>?,
        api: Int,
        apiList: MutableList<MYAdsLoadedBean>,
        adsMap: HashMap<String, MYAdsLoadedBean>
    ) = coroutineScope {
        var roundEnded = false
        try {
            MyAdsLogUtil.d(logTag, "loadAdsList ${System.currentTimeMillis()}")
            val startTime = System.currentTimeMillis()
            
            // Concurrent lists, because completion handlers added below may run while this
            // coroutine is still working with the lists.
            val loadingJobs = CopyOnWriteArrayList<CompletableDeferred<MYAdsLoadedBean>>()
            val reportList = CopyOnWriteArrayList<MYAdsLoadedBean>()
            var apiPreEventSent = false
            
            // Load ads from tempAPIList using API report (if applicable)
            if (bidId != null) {
                val reportImpl = MYAdsReportImpl.get(application)
                if (reportImpl != null && tempAPIList.isNotEmpty()) {
                    for (bean in tempAPIList) {
                        // API beans are marked with biddingResult 1 and registered by sourceId
                        // before the request. A duplicate sourceId overwrites the earlier entry.
                        bean.biddingResult = 1
                        AdStateManager.getInstance().getAdsMap(bean.adType).put(bean.sourceId, bean)
                    }
                    reportManager.clsReportRequestPreEvent(tempAPIList)
                    apiPreEventSent = true
                    val job = reportImpl.getApiAdsData(
                        application, bidId, api, apiList, applyForList, false, null
                    )
                    // The API request is awaited together with the SDK loads, under the same
                    // timeout.
                    loadingJobs.add(job)
                }
            }
            
            // Load ads from list (for SDK-based ads with timeout protection)
            for (bean in list) {
                // A null sdkType throws here. The catch below then ends the round early, skipping
                // the remaining beans.
                val sdkType = bean.sdkType!!
                val isInitSuccess = configManager.isSdkInitSuccess(sdkType)

                // Query SDK initialization status with timeout mechanism
                // Even if SDK is not initialized, continue to check if it's already initialized
                // Skip SDK check if adapter is not registered
                val isSdkReady = checkSdkInitStatus(sdkType, isInitSuccess)

                // Beans that are already loaded, or whose SDK never became ready, are neither
                // loaded nor reported.
                if (!bean.loadAdsSuccess && isSdkReady) {
                    MyAdsLogUtil.d(logTag, "[关键节点] 平台下发的广告平台 : ${bean.sdkType}  =====   adSourceType : ${bean.adSourceType}")
                    
                    // Factory pattern for adapters
                    val adapter = AdsAdapterFactory.getLoadAdapter(bean.sdkType)
                    adapter?.let {
                        // Ensure adapter has the latest Activity
                        val currentActivity = AdStateManager.getInstance().getCurrentActivity()
                        it.setActivity(currentActivity)

                        // Set start load time when actually starting to load
                        if (bean.startLoadTime <= 0) {
                            bean.startLoadTime = System.currentTimeMillis()
                        }
                        // Cost uses the monotonic clock, so wall-clock changes cannot skew it.
                        // Negative values are clamped to 0.
                        val beginTime = SystemClock.elapsedRealtime()
                        MyAdsLogUtil.d(logTag, "[关键节点][加载广告] start - sourceId: ${bean.sourceId}, sdkType: ${bean.sdkType}, adType: ${MyAdsLogFormat.adType(bean.adType)}, posId: ${bean.posId}")
                        val job = it.onLoadAds(application, bean, resultCallback)
                        // This runs whenever the job finishes. That can be after the timed-out
                        // wait below, once reports have already been sent.
                        job.invokeOnCompletion {
                            val end = SystemClock.elapsedRealtime()
                            val cost = (end - beginTime).coerceAtLeast(0)
                            // Set end load time when actual loading completes
                            if (bean.endLoadTime <= 0) {
                                bean.endLoadTime = System.currentTimeMillis()
                            }
                            bean.loadAdsCostTime = cost  // Use independent field for cost time
                            MyAdsLogUtil.d(logTag, "[关键节点][加载广告] end - sourceId: ${bean.sourceId}, sdkType: ${bean.sdkType}, adType: ${MyAdsLogFormat.adType(bean.adType)}, success: ${bean.loadAdsSuccess}, cost=${cost}ms")
                        }
                        loadingJobs.add(job)
                        reportList.add(bean)
                    }
                }
            }

            // Log SDK bidding ads that are participating in bidding and waiting for loading
            val participatingCount = loadingJobs.size
            val waitStartTime = System.currentTimeMillis()
            MyAdsLogUtil.d(logTag, "[关键节点] SDK参与竞价等待加载完成 - 超时时间: ${api}ms, 加载中的个数为: $participatingCount")
            
            // Wait for all loading jobs to complete with timeout
            val completed = withTimeoutOrNull(api.toLong()) {
                // Snapshot so the awaited set is fixed at this point.
                loadingJobs.toList().awaitAll()
            }
            
            val waitDuration = System.currentTimeMillis() - waitStartTime
            
            if (completed == null) {
                // Timeout occurred
                MyAdsLogUtil.e(logTag, "[关键节点-超时] SDK竞价广告加载超时 - 超时时间: ${api}ms, 实际耗时: ${waitDuration}ms, 待加载数: $participatingCount")
            } else {
                MyAdsLogUtil.d(logTag, "[关键节点] SDK竞价广告加载完成 - 耗时: ${waitDuration}ms, 未超时")
            }

            MyAdsLogUtil.e(logTag, "trackSourceReportAds reportList : ${reportList.size}")
            // API beans are reported even when bidId was null and no API request was made.
            reportList.addAll(tempAPIList)
            MyAdsLogUtil.e(logTag, "trackSourceReportAds reportList add after : ${reportList.size}")

            if (reportList.isNotEmpty()) {
                MyAdsLogUtil.e(logTag, "trackSourceReportAds 2")
                val reportImpl = MYAdsReportImpl.get(application)
                reportImpl?.trackSourceReportAds(reportList)
                // Report request event
                reportManager.clsReportRequestPreEvent(
                    if (apiPreEventSent) reportList.filterNot { b -> tempAPIList.any { it === b } } else reportList
                )
            }

            val totalDuration = System.currentTimeMillis() - startTime
            // Time since the wait began, not time left. For example, with api = 3000 and a 1200ms
            // wait, this logs about 1200.
            val finalWaitDuration = System.currentTimeMillis() - waitStartTime

            MyAdsLogUtil.d(logTag, "[关键节点] loadSdkBiddingAdsList 广告加载时长 》 $totalDuration 超时时长=》 $api   剩余时长 ==> $finalWaitDuration")
            // The callback only signals that the round has ended. The bean carries nothing but
            // adType, and keeps its default when list is empty.
            val myAdsLoadedBean = MYAdsLoadedBean()

            if (list.isNotEmpty()){
                myAdsLoadedBean.adType = list.first().adType
            }

            roundEnded = true
            resultCallback?.onAdLoaded(myAdsLoadedBean)
            
        } catch (e: Throwable) {
            // Captures all errors including exceptions, OutOfMemoryError, and StackOverflowError
            MyAdsLogUtil.e(logTag, "loadAdsList error: ${e.message}")
            if (!roundEnded) {
                val endBean = MYAdsLoadedBean()
                if (list.isNotEmpty()) {
                    endBean.adType = list.first().adType
                }
                resultCallback?.onAdLoaded(endBean)
            }
        }
    }
    
    // ==================== API Ad Loading ====================
    
    /**
     * Load API ads
     */
    fun loadApiAds(
        bidId: String?, 
        netPosIds: MutableList<MYAdsApplyForBean>?, 
        api: Int,
        apiList: MutableList<MYAdsLoadedBean>,
        tempAPIList: List<MYAdsLoadedBean>,
        resultCallback: MyAdLoadListener?
    ) {
        // An empty tempAPIList makes this a no-op. With a null bidId, only tracking happens and no
        // API request is made.
        if (tempAPIList.isNotEmpty()) {
            val reportImpl = MYAdsReportImpl.get(application)
            reportImpl?.trackSourceReportAds(tempAPIList)
            for (bean in tempAPIList) {
                bean.biddingResult = 1
            }
            
            // Unlike the bidding path, this request passes true and the caller's listener, so
            // results go to that listener.
            bidId?.let { id ->
                reportManager.clsReportRequestPreEvent(tempAPIList)
                MYAdsReportImpl.get(application)?.getApiAdsData(
                    application, id, api, apiList, netPosIds, true, resultCallback
                )
            }
        }
    }
    
    
    companion object {
    }
}
