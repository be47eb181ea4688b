/*
 * Initializes the Baidu union ad SDK and reports the result to an init callback under
 * "BaiDuLianMeng", the same name getPlatformType returns. init copies the config's Application,
 * app name, app id and WeChat app id into fields. It builds a BDAdConfig with download dialog type
 * and animation style 0, debug tied to MyAdConfig's log switch, and the WeChat app id, then calls
 * init on it. The SDK's listener forwards success or failure later, while the device-id and
 * location permission flags are set from MyAdConfig's privacy switches right after init is called.
 */
package com.belvirex.ads.adapter.impl;

import android.app.Application;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.belvirex.ads.MyAdConfig;
import com.belvirex.ads.adapter.AdsPlatformConfig;
import com.belvirex.ads.adapter.IAdsPlatformManager;
import com.belvirex.ads.listener.AdsInitCallback;
import com.belvirex.ads.utils.MyAdsLogUtil;

public class BaiduPlatformManagerAdapter implements IAdsPlatformManager {

    public Application application;
    public AdsInitCallback initCallback;

    public String appName;
    public String appId;

    public String wechatAppId;

    @Override
    public void init(AdsPlatformConfig config, AdsInitCallback initCallback) {

        this.application = config.getApplication();
        this.appName = config.getAppName();
        this.appId = config.getAppId();
        this.wechatAppId=config.getWechatAppId();
        this.initCallback = initCallback;
        BDAdConfig mBdAdConfig = new BDAdConfig.Builder().setAppName(appName).setAppsid(appId)
                .setDialogParams(new BDDialogParams.Builder().setDlDialogType(0).
                        setDlDialogAnimStyle(0).build())
                .setDebug(MyAdConfig.getInstance().isLogOpen())
                .setWXAppid(wechatAppId).setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void success() {
                        MyAdsLogUtil.d("BaiduPlatformManagerAdapter", "[关键节点] baiduliangmeng SDK初始化成功");
                        // Reads the field at callback time rather than the parameter, so a
                        // callback stored by a later init gets the result; a null callback is
                        // skipped.
                        AdsInitCallback callback = BaiduPlatformManagerAdapter.this.initCallback;
                        if (callback != null) {
                            callback.initAdSdkSuccess("BaiDuLianMeng");
                        }
                    }

                    @Override
                    public void fail() {
                        MyAdsLogUtil.d("BaiduPlatformManagerAdapter", "[关键节点] baiduliangmeng SDK初始化失败");
                        AdsInitCallback callback = BaiduPlatformManagerAdapter.this.initCallback;
                        if (callback != null) {
                            callback.initAdSdkFailed("BaiDuLianMeng");
                        }
                    }
                }).build(application);
        // Init百度联盟SDK
        mBdAdConfig.init();
        // Only marks that init was called; the SDK's actual outcome arrives through the listener
        // above.
        MyAdsLogUtil.d("BaiduPlatformManagerAdapter", "mBdAdConfig.init()");
        // The read-device-ID permission follows the personalized-recommendation switch, not a
        // separate device-id setting.
        MobadsPermissionSettings.setPermissionReadDeviceID(MyAdConfig.getInstance().isAllowPersonalizedRecommendation());
        MobadsPermissionSettings.setPermissionLocation(MyAdConfig.getInstance().isAllowLocationInfo());
    }

    @Override
    public String getPlatformType() {
        return "BaiDuLianMeng";
    }
}
