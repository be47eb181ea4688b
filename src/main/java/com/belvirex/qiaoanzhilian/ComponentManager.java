/*
 * Starts the app's in-house modules and third-party SDKs from one static entry point,
 * initComponents, which stores the Application in sApp for every later step to read. It sets up
 * preferences, feature config, logging, environment flags, networking, screen metrics and UI/data
 * managers, then runs the consent-gated group in agreePrivacyPolicyInit only when the stored
 * agreement flag is true. That group starts analytics, OAID lookup, P2P, WeChat registration, the
 * IoT SDK, the ad SDKs, crash reporting and the notification channel. Public static fields expose
 * the WeChat handle, portrait screen size, density, target SDK level and the test flag to the rest
 * of the program.
 */
package com.belvirex.qiaoanzhilian;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;

import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.amap.apis.utils.core.api.AMapUtilCoreApi;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.network.baidu.BaiduATCustomController;
import com.anythink.network.baidu.BaiduATInitManager;
import com.anythink.network.ks.KSATCustomController;
import com.anythink.network.ks.KSATInitManager;
import com.anythink.network.toutiao.TTATInitManager;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.basic.data.prefs.EnvironmentConfig;
import com.belvirex.basic.setting.Global;
import com.belvirex.basic.util.FileUtils;
import com.belvirex.basic.util.TimeCostTracer;
import com.belvirex.biz.crash_handler.CrashAppHandler;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_am.ClsConfigManager;
import com.belvirex.biz_am.lenovo.LenovoSdkHelper;
import com.belvirex.biz_am.util.AdClsReportHelper;
import com.belvirex.biz_vas.pay.PayConstant;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.ali.SDKInitHelper;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AESUtil;
import com.belvirex.common.util.AdsUtils;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.config.TakuConfig;
import com.belvirex.config.helper.AdConfigHelper;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.latest.generated.AppConfigRegistry;
import com.belvirex.lib_common_ui.CommonUiManager;
import com.belvirex.p2p.P2PManager;
import com.belvirex.pano.PanoManger;
import com.belvirex.push.PushManager;
import com.belvirex.push.util.NotificationUtil;
import com.belvirex.push.websocket.WebSocketConfig;
import com.belvirex.qiaoanzhilian.ali.original.IPCViewHelper;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.service.CacheLogManager;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.ExternalServerUrls;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.storage.sp.SharedPrefsService;
import com.raldatro.lib_common_data.CommonDataManager;
import com.raldatro.lib_common_data.HttpVerificationCodeUtil;
import com.raldatro.lib_common_data.bean.v3.ClsConfigResponse;
import com.kwad.sdk.api.KsCustomController;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * app初始化管理类
 */
public class ComponentManager {

    private static final String TAG = "ComponentManager";

    /**
     * Assigned by regToWx, which runs inside agreePrivacyPolicyInit, so it holds no handle before
     * that group has run.
     */
    public static IWXAPI api; // 注册微信
    public static boolean isStartMqttList = true;//是否启动 MQTTlist
    /**
     * Filled by initWidthHeight in portrait order: mWidth holds the shorter screen side and
     * mHeight the longer, both in pixels.
     */
    public static int mWidth;
    public static int mHeight;
    /**
     * Display density truncated to an int, so a scale of 2.75 is stored as 2.
     */
    public static int mDensity;
    /**
     * Copied from the ApplicationInfo of the Application passed to initComponents.
     */
    public static int targetSdkVersion;
    /**
     * Set once at the top of initComponents; every init method and the token listener below read
     * it, so none of them may run before that assignment.
     */
    private static Application sApp;

    /**
     * Registered with the IoT credential manager in initAliLV; when the IoT token is reported
     * invalid it routes the user to login through Router, using sApp as the context.
     */
    private static IoTTokenInvalidListener listener = new IoTTokenInvalidListener() {
        @Override
        public void onIoTTokenInvalid() {
            Router.tokenErrorToLogin(sApp);
        }
    };
    /**
     * Set true on entry to agreePrivacyPolicyInit, before any consent-gated SDK starts, so it is
     * already true even if a later step in that group throws.
     */
    public static boolean isInit = false;
    /** True in the test environment (Global.isTestEnv), set with the pay environment. */
    public static boolean sForTesting;

    /**
     * 同意隐私政策后的相关应用初始化
     */
    public static void agreePrivacyPolicyInit() {
        isInit = true;
        // initUM runs first; initOaId then asks the same UMConfigure class for the OAID.
        initUM();
        initOaId();
        initMYSDK();
        initAMapSDK();
        regToWx();
        initAliLV();
        // Fish-eye rendering is prepared for a 1920x1080 frame size.
        PanoManger.getInstance().initFishEyeSDK(1920,1080);
        // Returns early without starting any ad SDK when the TopOn app id or key is empty.
        initTopOn();
        initPush(sApp);
        initBugly();
        initCrashHandler();
        // Tells the network service, initialized earlier in initComponents, that the privacy
        // policy was accepted.
        LiveServiceFactory.getNetworkService().agreeApplicationPrivacy(true);
        // 迁移临时头像文件到files目录
        migrateTempHeadFiles();
    }


    /**
     * 获取用户解决方案
     */
    public static void getConfigUserSolution() {
        // The request body is a map with a single "header" entry built by
        // HeaderHelper.getV5Header().
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV5Header());
        // Asynchronous: this method returns at once, and the stored solution changes only later,
        // inside onSuccess.
        RxRequestUtils.request(RequestUtils.createAdApi(AMApiV3.class)
                        .queryAdUserInfo(RequestUtils.createRequestBody(map)),
                new DefaultRequestListener<ClsConfigResponse>() {
                    @Override
                    public void onSuccess(ClsConfigResponse clsConfigResponse) {
                        // Any exception, such as a null data object in the response, is swallowed,
                        // so a malformed response leaves the stored solution unchanged.
                        try {
                            // Only a non-null, non-empty solution overwrites the stored one; an
                            // empty list keeps the previous value.
                            if (clsConfigResponse.getData().getSolution() != null && !clsConfigResponse.getData().getSolution().isEmpty()) {
                                AccountManager.setUserSolution(clsConfigResponse.getData().getSolution());
                            }
                        } catch (Exception e) {

                        }
                    }
                });

    }

    /**
     * The domain type comes from AppConfigCenter, chosen by the production flag from Global.
     */
    public static int getDevDomin(Context context) {
        return AppConfigCenter.getDomainType(Global.isPrdEnv());
    }

    /**
     * 关闭高德SDK上传收集信息.
     */
    private static void initAMapSDK() {
        AMapUtilCoreApi.setCollectInfoEnable(false);
    }

    /**
     * 初始化阿里连云
     */
    public static void initAliLV() {
        // Begin and end marks under the same tracer key bracket the IoT SDK setup inside the
        // launch trace.
        TimeCostTracer.of("Launch_MainActiviy")
                .record("ComponentManager::initAliLV begin");
        try {
            // Key and secret are picked for the test or production app by Global.isTestEnv().
            String appKey = AppConfigCenter.getAliAppKey(Global.isTestEnv());
            String appSecret = AppConfigCenter.getAliAppSecret(Global.isTestEnv());
            // The cast requires the Application given to initComponents to extend AApplication;
            // otherwise a ClassCastException is caught and printed by the handler below, and the
            // channel and token listener stay unregistered.
            SDKInitHelper.init((AApplication) sApp, appKey, appSecret);
            ChannelManager.getInstance().init(sApp, appKey);
            IoTCredentialManageImpl.getInstance(sApp).setIotTokenInvalidListener(listener);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        TimeCostTracer.of("Launch_MainActiviy")
                .record("ComponentManager::initAliLV end");
    }

    private static void initBugly() {
        // 获取当前包名
        String packageName = sApp.getPackageName();
        // 获取当前进程名
        String processName = AppUtil.getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(sApp);
        // Uploads only from the main process, whose name equals the package name; a null process
        // name is also treated as the main process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        String buglyAppId = AppConfigCenter.getBuglyAppId();
        // With no Bugly app id the report init is skipped, but the user id and the 2048 log cache
        // below are still set.
        if (!TextUtils.isEmpty(buglyAppId)) {
            CrashReport.initCrashReport(sApp, buglyAppId, false, strategy);
        }
        // 上报用户ID
        CrashReport.setUserId(AccountManager.getPhone());
        //设置bugly的日志缓存大小
        BuglyLog.setCache(2048);
    }

    /**
     * 各个模块的初始化
     */
    public static void initComponents(Application application) {
        // Must come first: every later step, including agreePrivacyPolicyInit, reads sApp.
        sApp = application;
        //SharedPreference初始化
        initSharedPrefs();
        //配置App功能
        AppConfigCenter.registerFeatureConfig(application, AppConfigRegistry.resolve());
        //通用方法
        CommonManager.init(sApp);
        // Read here so other code can branch on the app's target SDK level without a context.
        targetSdkVersion = application.getApplicationInfo().targetSdkVersion;
        //初始化日志
        initLog();
        initPayEnv();
        // Initialized before agreePrivacyPolicyInit, which calls agreeApplicationPrivacy on the
        // same network service.
        initMYNetworkService(application);
        // Screen metrics are captured once at startup; later rotation does not update them.
        initWidthHeight();
        AppUtil.closeAndroidPDialog();
        //视屏云ipc类统计初始化
        IPCViewHelper.getInstance().init(sApp, "2.0.0");
        CommonManager.initAd(AdConfigHelper.getAdId());
        //lenovo组相关初始化代码
        initLenovo();
        CommonDataManager.init(sApp);
        CommonUiManager.init(sApp);
        // isAreePrivacyPolicy reads SharedPrefsService, set up by initSharedPrefs at the top of
        // this method; when the flag is false none of the consent-gated SDKs are started here.
        if (isAreePrivacyPolicy()) {
            agreePrivacyPolicyInit();
        }
        // PushManager.init runs whether or not the policy was accepted, and after the
        // consent-gated group when that group ran.
        PushManager.init(sApp);
        // 设置微信AppId
        AdsUtils.setWechatAppId(AppConfigCenter.getWechatAppId());
    }


    private static void initCrashHandler() {
        // Any exception from crash handler setup is printed and ignored, so startup continues.
        try {
            CrashAppHandler.getInstance().init(sApp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initLenovo() {
        // Runs only when CommonManager.isLenovoApp() is true.
        if (CommonManager.isLenovoApp()) {
            LenovoSdkHelper.init(sApp);
        }
    }
    /**
     * 领星初始化
     */
    private static void initLingYeSdk() {
        // CJMobileAd.init is skipped when no app key is configured, yet the privacy and id
        // settings below are still applied.
        String lingYeAppId = AdConfigHelper.getLingYeAppKey();
        if (!TextUtils.isEmpty(lingYeAppId)) {
            // Both callbacks are empty, so the outcome of this init is not observed here.
            CJMobileAd.init(sApp, lingYeAppId, new CJInitListener() {

                @Override
                public void initSuccess() {

                }

                @Override
                public void initFailed(String msg) {

                }
            });
        }
        // Consent is marked as given and reading the installed-app list is refused.
        CJMobileAd.privacyCompliance(sApp, true);
        CJMobileAd.isCanUseAppList(false);
        // User id and OAID are passed only when AccountManager already holds them.
        if (!TextUtils.isEmpty(AccountManager.getUserId())){
            //数据分析关联
            CJMobileAd.setAppUserId(AccountManager.getUserId());
        }
        if (!TextUtils.isEmpty(AccountManager.getOaId())){
            CJMobileAd.setOaid(sApp,AccountManager.getOaId());
        }

    }

    private static void initLog() {
        // Logging is always switched on; whether TLog output is hidden comes from
        // EnvironmentConfig.
        setTLog(true, EnvironmentConfig.getTLog());
        // When cache logging is fully open, deleteOldFiles is applied to the log folder under
        // PathConfig.PATH_ROOT.
        if (CacheLogManager.INSTANCE.getTotalOpen()) {
            MyFileUtil.deleteOldFiles(PathConfig.PATH_ROOT + File.separator + "log");
        }
    }

    private static void initMYNetworkService(Context context) {
        // Stays null when isLenovoApp() is false, so the network service then receives no external
        // URLs.
        ExternalServerUrls externalServerUrls = null;
        if (CommonManager.isLenovoApp()) {
            String domain = "https://huiyanapi.lenovo.com.cn";
            String spareDomain = "https://huiyanlenovo.qalink.cn";
            // The test environment replaces both the primary and the spare domain.
            if (Global.isTestEnv()) {
                domain = "https://dubbotest.jooancloud.com";
                spareDomain = "https://huiyanlenovo2.qalink.cn";
            }

            externalServerUrls = new ExternalServerUrls(domain, spareDomain, "", false);
        }
        LiveServiceFactory.getNetworkService().initialize(context, Global.isTestEnv(), 15, false, null, externalServerUrls);
    }


    private static void initMYSDK() {
        P2PManager.getInstance().initSDK(sApp);
        ClsConfigManager.initialize(getAppId(sApp.getPackageName()));
    }

    private static void initOaId() {
        // The lookup is asynchronous; the callback stores a non-empty OAID, or otherwise sets the
        // flag recording that the analytics SDK returned none.
        UMConfigure.getOaid(sApp, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                LogUtils.i(TAG, "友盟oaid:" + oaid);
                if (!TextUtils.isEmpty(oaid)) {
                    AccountManager.setOaId(oaid);
                } else {
                    AccountManager.setUmOaidIsNull(true);
                }
            }
        });
    }

    /**
     * 设置支付等模块的环境配置
     */
    private static void initPayEnv() {
        // sForTesting and each module's config take the same test flag, so they stay consistent
        // with each other.
        sForTesting = Global.isTestEnv();
        PayConstant.setEnvConfig(Global.isTestEnv());
        WebSocketConfig.setEnvConfig(Global.isTestEnv());
        HttpVerificationCodeUtil.setEnvConfig(Global.isTestEnv());
    }

    /**
     * 推送模块初始化
     *
     * @param application 上下文.
     */
    private static void initPush(final Application application) {
        // The alarm_push string is passed for both text arguments of the "push_msg" channel.
        NotificationUtil.createNotificationChannel(application, "push_msg", application.getResources().getString(R.string.alarm_push), application.getResources().getString(R.string.alarm_push));
    }


    private static void initSharedPrefs() {
        // Must run before isAreePrivacyPolicy or any other SharedPrefsService read.
        SharedPrefsService.initialize(sApp, "belvirex_share_prefs");
    }

    /**
     * taku广告初始化
     */
    public static void initTopOn() {
        String appId = AdConfigHelper.getTopOnAppId();
        String appKey = AdConfigHelper.getTopOnAppKey();
        // Without both a TopOn app id and key, the method returns before initLingYeSdk or any
        // permission limits are applied.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        // CJMobileAd setup and the per-network permission controllers are registered before
        // ATSDK.init is called.
        initLingYeSdk();
        topOnPackageRemoved();
        ATSDK.setNetworkLogDebug(false);
        TakuConfig takuConfig = AppConfigCenter.getAppConfig().getAdConfig().getTakuConfig();
        String subChannel = "";
        // The user id is sent as sub-channel only when the Taku config asks for it; an empty value
        // is left out of the map.
        if (takuConfig.getReportSubChannel()) {
            subChannel = AccountManager.getUserId();
        }
        String firstDeviceId = "";
        if (takuConfig.getReportUserId()) {
            // The first device id is AES-encrypted before being sent as user_id; an empty result
            // is not added.
            firstDeviceId = AESUtil.encrypt(AccountManager.getFirstDeviceID(), "YOUR_AES_KEY_16B");
        }
        Map<String, Object> customMap = new HashMap<>();
        if (!subChannel.isEmpty()) {
            customMap.put("sub_channel", subChannel);
        }
        // These two OAID entries are always put, so the map is never empty and initCustomMap below
        // always runs.
        customMap.put("dm_is_can_get_oaid", false);
        customMap.put("dm_set_oaid", AccountManager.getOaId());
        if (!TextUtils.isEmpty(firstDeviceId)){
            customMap.put("user_id",firstDeviceId);
        }
        // channel is added only when a shake-user channel is configured and the current user is
        // flagged as a shake user.
        String channel = AdConfigHelper.getShakeUserChannel();
        if (!TextUtils.isEmpty(channel)) {
            if (AccountManager.getShakeUser()) {
                //给taku传channel.
                LogUtils.d(TAG,"给taku传channel");
                customMap.put("channel", channel);
            }
        }
        // Each Taku config flag switches on one optional step: withholding IPv4/IPv6 info, or
        // logging test-mode device info.
        if (takuConfig.getDeniedIpv4Ipv6()) {
            ATSDK.deniedUploadDeviceInfo("ip_v4", "ip_v6");
        }
        if (takuConfig.getTestModeDeviceInfo()) {
            ATSDK.testModeDeviceInfo(sApp, new DeviceInfoCallback() {
                @Override
                public void deviceInfo(String info) {
                    LogUtils.i(TAG, "deviceInfo: " + info);
                }
            });
        }
        if (!customMap.isEmpty()) {
            ATSDK.initCustomMap(customMap);
        }
        ATSDK.init(sApp, AdConfigHelper.getTopOnAppId(), AdConfigHelper.getTopOnAppKey());
        // The init report is sent only when the agreement flag is stored as true.
        if (isAreePrivacyPolicy()) {
            AdClsReportHelper.reportTakuInit("", AppUtil.getOaid(), "taku_init", "me");
        }
    }

    /**
     * Returns the same constant for every package name.
     */
    private static String getAppId(String packageName) {
        return "qiaoanzhilian";
    }

    /**
     * 初始化友盟统计
     */
    private static void initUM() {
        // preInit runs in both branches; full init with the phone device type runs only once the
        // agreement flag is true.
        if (!isAreePrivacyPolicy()) {
            UMConfigure.preInit(sApp, "", "");
        } else {
            UMConfigure.preInit(sApp, "", "");
            UMConfigure.init(sApp, UMConfigure.DEVICE_TYPE_PHONE, "");
        }
        // Page collection mode is set to AUTO in either case.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private static void initWidthHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) sApp.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // Swaps so width is the shorter side: a 2400x1080 landscape reading becomes width 1080,
        // height 2400.
        if (mWidth > mHeight) {
            mHeight = mWidth;
            mWidth = dm.heightPixels;
        }
        // The cast truncates, so a density of 2.75 yields 2.
        mDensity = (int) dm.density;
        LogUtils.i(TAG, "应用启动时获得的屏幕宽：" + mWidth + ",高:" + mHeight + ",密度:" + mDensity);
    }

    /**
     * 是否同意隐私协议
     */
    public static boolean isAreePrivacyPolicy() {
        // Defaults to false when the key was never written, so a fresh install counts as not
        // agreed.
        return SharedPrefsService.getBoolean("is_read_agree_protocal", false);
    }
    /**
     * 迁移临时头像文件到files目录
     */
    private static void migrateTempHeadFiles() {
        // Returns quietly if called before initComponents has set sApp.
        if (sApp == null) {
            return;
        }
        String phone = AccountManager.getPhone();
        // Skipped when no phone number is stored, since the migration is done per phone number.
        if (!TextUtils.isEmpty(phone)) {
            FileUtils.migrateTempHeadFromCacheToFiles(sApp, phone);
        }
    }

    /**
     * Creates the handle with the configured WeChat app id and registers that same id; the true
     * argument asks the SDK to check the app signature.
     */
    private static void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(sApp, AppConfigCenter.getWechatAppId(), true);
        //将应用的appId注册到微信
        api.registerApp(AppConfigCenter.getWechatAppId());
    }

    public static void setTLog(boolean isDebug, boolean isHiddenTLog) {
        LogUtils.i(TAG, "日志开关 ，enable = " + isDebug);
        // The log folder is a "log" subfolder of FileUtils.getSafeFolderPath(sApp), so sApp must
        // already be set.
        String logPath = FileUtils.getSafeFolderPath(sApp) + File.separator + "log";
        PlayHelp.getInstance().setLogEnable(isDebug, isHiddenTLog, logPath);
    }

    /**
     * 限制各广告SDK的权限与信息采集
     */
    private static void topOnPackageRemoved() {
        // Limits data collection for each ad network before ATSDK.init: the GlobalSetting
        // conversion info, Baidu permissions and app sid, and the TT and Kuaishou controllers.
        Map<String, Boolean> extraInfo = new HashMap<>();
        extraInfo.put("hieib", false);
        GlobalSetting.setConvOptimizeInfo(extraInfo);
        MobadsPermissionSettings.setPermissionLocation(false);
        //限制百度联盟的相关权限
        BDAdConfig.Builder builder = new BDAdConfig.Builder();
        builder.setAppsid(AdConfigHelper.getBaiduMsspAppSid());
        builder.putExtraParam("pk_change_rc", "false");
        builder.putExtraParam("mi_market_rc", "false");
        BaiduATInitManager.getInstance().setBDAdConfigBuilder(builder);
        // Every Baidu permission query answers false.
        BaiduATInitManager.getInstance().setBaiduATCustomController(new BaiduATCustomController() {

            @Override
            public boolean getPermissionRunningApp() {
                return false;
            }

            @Override
            public boolean getPermissionLocation() {
                return false;
            }

            @Override
            public boolean getPermissionAppList() {
                return false;
            }

            @Override
            public boolean getPermissionAppUpdate() {
                return false;
            }
        });
        //限制穿山甲的相关权限
        TTATInitManager.getInstance().setTtCustomController(new TTCustomController() {

            // The location provider is left to the SDK default.
            @Override
            public LocationProvider getTTLocation() {
                return super.getTTLocation();
            }

            // Location use keeps the SDK default, except for audit accounts, which are checked by
            // phone number on each call.
            @Override
            public boolean isCanUseLocation() {
                //对审核账号禁止穿山甲使用位置信息
                if (ControlFunctionsHelp.isAuditAccount(AccountManager.getPhone())) {
                    return false;
                }
                return super.isCanUseLocation();
            }

            @Override
            public boolean alist() {
                return false;
            }
        });
        //限制快手的相关权限
        KSATInitManager.getInstance().setKSATCustomController(new KSATCustomController() {

            @Override
            public boolean getCanReadICCID() {
                return false;
            }

            @Override
            public KsCustomController getKsCustomeController() {
                // A new KsCustomController is built on each call.
                return new KsCustomController() {
                    @Override
                    public boolean canReadLocation() {
                        //禁止快手读取位置信息
                        return false;
                    }

                    @Override
                    public boolean canUseNetworkState() {
                        //禁止快手读取网络状态信息
                        return false;
                    }
                };
            }

            @Override
            public boolean getCanReadMacAddress() {
                return false;
            }

            @Override
            public boolean getCanReadNearbyWifiList() {
                return false;
            }
        });
    }
}
