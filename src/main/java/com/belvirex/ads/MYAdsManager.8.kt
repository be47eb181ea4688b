package com.belvirex.ads

import android.app.Application
import android.os.Build
import android.os.Handler
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.belvirex.ads.adapter.AdsAdapterFactory
import com.belvirex.ads.adapter.IAdsLoadAdapter
import com.belvirex.ads.adapter.IAdsPlatformManager
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MyAdsConfig
import com.belvirex.ads.bean.MyDeliveryResponse
import com.belvirex.ads.listener.MyDeliveryListener
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdBiddingManager
import com.belvirex.ads.manager.AdConfigManager
import com.belvirex.ads.manager.AdDeviceInfoHelper
import com.belvirex.ads.manager.AdDisplayManager
import com.belvirex.ads.manager.AdInteractionManager
import com.belvirex.ads.manager.AdLoadManager
import com.belvirex.ads.manager.AdParameterReplacer
import com.belvirex.ads.manager.AdReportManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.manager.AdUIManager
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.ads.utils.MyAdsLogUtil
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.sdk.logger.LogUtils
import java.io.File

class MYAdsManager private constructor(): DefaultLifecycleObserver, OnLoadAdsResultCallback {

    // 日志标签
    private lateinit var logTag: String

    // 各个管理器
    private var loadManager: AdLoadManager? = null
    private var biddingManager: AdBiddingManager? = null
    private var displayManager: AdDisplayManager? = null
    private var interactionManager: AdInteractionManager? = null
    private var reportManager: AdReportManager? = null
    private var configManager: AdConfigManager? = null
    private var uiManager: AdUIManager? = null

    // 数据仓库
    private lateinit var stateManager: AdStateManager
    private var deviceInfoHelper: AdDeviceInfoHelper? = null
    private var parameterReplacer: AdParameterReplacer? = null
    private var positionId: String? = null
    private var applyForList: List<MYAdsApplyForBean>? = null

    // 工具类
    private var displayUtil: AdDisplayUtil? = null
    private lateinit var handler2: Handler
    private var application: Application? = null
    private lateinit var config: MyAdsConfig

    // 外部依赖
    private var loadCallback: MYAdsManager? = null
    public fun initialize(
        application: Application
    ) {
        // 注册所有平台适配器，每个平台的注册隔离在独立的 try-catch 中
        val platformConfigs = arrayOf(
            PlatformAdapterConfig("Baidu",
                "com.baidu.mobads.sdk.api.BDAdConfig",
                "com.belvirex.ads.adapter.impl.BaiduPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.BaiduLoadAdapter"),
            PlatformAdapterConfig("Kuaishou",
                "com.kwad.sdk.api.KsAdSDK",
                "com.belvirex.ads.adapter.impl.KuaishouPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.KuaishouLoadAdapter"),
            PlatformAdapterConfig("YouLiangHui",
                "com.qq.e.comm.managers.GDTAdSdk",
                "com.belvirex.ads.adapter.impl.YouLiangHuiPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.YouLiangHuiLoadAdapter"),
            PlatformAdapterConfig("LingYe",
                "cj.mobile.CJMobileAd",
                "com.belvirex.ads.adapter.impl.LingYePlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.LingYeLoadAdapter"),
            PlatformAdapterConfig("Taku",
                "com.smartdigimkt.sdk.api.SDMSDK",
                "com.belvirex.ads.adapter.impl.TakuPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.TakuLoadAdapter"),
            PlatformAdapterConfig("Ubix",
                "com.ubix.ssp.open.UBiXInitManger",
                "com.belvirex.ads.adapter.impl.UbixPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.UbixLoadAdapter"),
            PlatformAdapterConfig("Octopus",
                "com.octopus.ad.Octopus",
                "com.belvirex.ads.adapter.impl.OctopusPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.OctopusLoadAdapter"),
            PlatformAdapterConfig("QuMeng",
                "com.qumeng.advlib.api.AiClkAdManager",
                "com.belvirex.ads.adapter.impl.QuMengPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.QuMengLoadAdapter"),
        )

        // A platform is registered only when its SDK class, manager adapter and load adapter all
        // load. A missing SDK skips both registrations.
        for (pf in platformConfigs) {
            // 先检查 SDK 是否存在
            val sdkPresent = try {
                // Loading the SDK's entry class by name tells whether that ad SDK is bundled.
                // NoClassDefFoundError is caught too, because the class can exist while something
                // it links against is absent.
                Class.forName(pf.sdkClassName)
                true
            } catch (_: ClassNotFoundException) {
                false
            } catch (_: NoClassDefFoundError) {
                false
            }
            if (!sdkPresent) {
                MyAdsLogUtil.d(logTag, "[平台适配器] ${pf.platformName} SDK 不存在，跳过注册: ${pf.sdkClassName}")
                continue
            }

            // Each platform fails on its own: an exception here is logged and the loop moves on to
            // the next platform. The manager is registered before the load adapter is built, so if
            // the load adapter step throws, that platform keeps a registered manager without a
            // load adapter.
            try {
                // 通过反射实例化管理器
                val managerClazz = Class.forName(pf.managerClassName)
                // Needs a no-argument constructor. A class that does not implement the interface
                // throws ClassCastException, which the catch below also handles.
                val managerInstance = managerClazz.getDeclaredConstructor().newInstance() as IAdsPlatformManager
                AdsAdapterFactory.registerManager(managerInstance)

                // 通过反射实例化加载适配器
                val loadClazz = Class.forName(pf.loadAdapterClassName)
                val loadInstance = loadClazz.getDeclaredConstructor().newInstance() as IAdsLoadAdapter
                AdsAdapterFactory.registerLoadAdapter(loadInstance)

                MyAdsLogUtil.d(logTag, "[平台适配器] ${pf.platformName} 注册成功")
            } catch (e: Exception) {
                MyAdsLogUtil.e(logTag, "[平台适配器] ${pf.platformName} 注册失败: ${e.message}")
            }
        }

        // Application.getProcessName exists only from API 28. WebView needs a separate data
        // directory per process, and the suffix must be set before any WebView is created in this
        // process. The main process, whose name equals the package name, keeps the default
        // directory.
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = Application.getProcessName()
            val packageName = application.packageName
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        BaseApplication(application)

        // Without external cache storage this becomes just the separator, for example "/" instead
        // of "<cache>/".
        val filePath = (application.externalCacheDir?.path ?: "") + File.separator

        MyAdsLogUtil.setLogCallback({ tag, level, message ->
            writeLog(tag, level, message)
        })
        // 初始化设备信息
        deviceInfoHelper = AdDeviceInfoHelper(application)

        // 初始化参数替换器
        parameterReplacer = AdParameterReplacer(deviceInfoHelper!!, config)

        // 初始化上报管理器
        reportManager = AdReportManager(
            application,
            deviceInfoHelper!!
        )

        // 初始化配置管理器与加载管理器
        configManager = AdConfigManager(
            application,
            displayUtil,
            deviceInfoHelper!!,
            listener
        )

        // The load and bidding managers take configManager and reportManager with !!, so both must
        // already be built above.
        loadManager = AdLoadManager(
            application,
            configManager!!,
            reportManager!!,
            loadCallback
        )

        biddingManager = AdBiddingManager(
            configManager!!,
            reportManager!!,
            loadCallback,
            application
        )

        // 初始化交互管理器
        interactionManager = AdInteractionManager(
            application,
            parameterReplacer!!,
            reportManager!!
        )

        // 初始化展示管理器
        displayManager = AdDisplayManager(
            application,
            interactionManager!!,
            parameterReplacer!!,
            reportManager!!
        )

        // 设置展示管理器回调
        displayManager?.onGetMaxApiBean = {
            val adType = stateManager.resolveInteractionAdType()
            getMaxApiBean(adType)
        }
        // When MYAdsReportImpl.get returns null, the upload is dropped without any error.
        displayManager?.onUploadDataCallback = { url ->
            MYAdsReportImpl.get(this@MYAdsManager.application)?.getiFLYTEK(url)
        }
        // The segment id comes from the max-api bean of the resolved type. The sc value comes from
        // the sure ad of that bean's own adType, or of the resolved type when there is no bean.
        displayManager?.onTrackDataCallback = { sourceRequestId, segmentRequestId, old_id ->
            val adType = stateManager.resolveInteractionAdType()
            val maxApiBean = getMaxApiBean(adType)
            val adType2 = maxApiBean?.adType ?: stateManager.resolveInteractionAdType()
            MYAdsReportImpl.get(this@MYAdsManager.application)?.trackPlay(
                getMaxApiBean(stateManager.resolveInteractionAdType())?.segmentRequestId,
                getSureAd(adType2)?.sc,
                sourceRequestId,
                segmentRequestId,
                old_id
            )
        }
        // Impression data is not forwarded anywhere from this callback.
        displayManager?.onImpressDataCallback = { _, _, _ ->
        }
        displayManager?.onSetLanding = { landingUrl ->
            stateManager.setLandingUrl(landingUrl)
        }
        displayManager?.onUpdateTimeText = { text ->
            uiManager?.updateCountDownText(text)
        }

        // 设置交互处理器回调
        interactionManager?.onGetMaxApiBean = {
            val adType = stateManager.resolveInteractionAdType()
            getMaxApiBean(adType)
        }
        interactionManager?.onGetSureAd = {
            val adType = stateManager.resolveInteractionAdType()
            getSureAd(adType)
        }
        // A null url opens the landing page in mode 2 instead of loading a url in the WebView.
        interactionManager?.onWebLoadUrlCallback = { url ->
            if (url != null) {
                uiManager?.loadWebViewUrl(url)
            } else {
                loadLandingPage(2, null)
            }
        }

        // 初始化屏幕尺寸
        deviceInfoHelper?.initWidthHeight()
        // These read the sizes filled in by initWidthHeight just above. If the helper is null,
        // each value falls back to 0.
        stateManager.density = deviceInfoHelper?.density ?: 0
        config.screen.adWidth = deviceInfoHelper?.screenWidth ?: 0
        config.screen.adHeight = deviceInfoHelper?.screenHeight ?: 0
        MyAdsLogUtil.d(logTag, "[关键节点] Manager初始化完成，屏幕尺寸: ${config.screen.adWidth}x${config.screen.adHeight}")

        //获取投放配置信息
        val reportImpl = MYAdsReportImpl.get(application)
        reportImpl?.getV2Delivery(
            object : MyDeliveryListener{
                override fun deliverySuccess(data: MyDeliveryResponse?) {
                    if (data != null) {
                        try {
                            // The raw delivery data is uploaded whatever the error code. An upload
                            // failure is only logged, so saving the positions still runs.
                            reportManager?.let {
                                val jsonString = Gson().toJson(data.data)
                                it.clsDeliveryUpload(jsonString)
                            }
                        } catch (e: Exception) {
                            LogUtils.d(logTag, "upload delivery error is : $e")
                        }
                        // Positions are cached only when error_code is "0". Each position is
                        // stored as its Gson JSON, keyed by positionId.
                        if ("0" == data.error_code) {
                            for (pb in data.data.positionList) {
                                val adConfig = MyAdConfig.getInstance()
                                val json = Gson().toJson(pb)
                                LogUtils.d(
                                    logTag,
                                    "save ${pb.positionId} " + "json is " + json
                                )
                                adConfig.putPositionBeanJson(
                                    pb.positionId,
                                    json
                                )
                            }
                        }
                    }
                }

                // On failure nothing is stored, so previously saved position JSON stays as it was.
                override fun deliveryFailed(msg: String?) {
                }
            }
        )
    }

    companion object {
        private var instance: MYAdsManager? = null

        /**
         * Creates the shared instance on the first call and returns that same instance afterwards.
         */
        @JvmStatic
        fun getInstance():MYAdsManager = instance ?: MYAdsManager().also { instance = it}

        @JvmStatic
        fun getVersionName(): String = "1.0.12"
    }

    /**
     * 判断Activity是否未处于RESUMED状态
     */
    fun isActivityNotResumed(activity: ComponentActivity):Boolean{
        // If reading the lifecycle throws, false is returned, so the Activity is treated as
        // resumed.
        return try {
            //确认该activity的生命周期是否为resume
            activity.lifecycle.currentState != Lifecycle.State.RESUMED
        }catch (e: Exception) {
            MyAdsLogUtil.e(logTag, "[关键节点] 判断Activity状态异常 - ${e.message}")
            false
        }
    }
}
