/*
 * Initializes the Kuaishou ad SDK and reports to an init callback under "KuaiShou". init stores
 * the config's Application, app id and name, then builds an SdkConfig that shows download
 * notifications, ties debug to MyAdConfig's log switch, and registers separate init and start
 * callbacks. It then calls KsAdSDK.init followed by KsAdSDK.start. Success is reported only from
 * the start callback, while failure is reported from both the init callback and the start
 * callback.
 */
package com.belvirex.ads.adapter.impl;

import android.app.Application;

import com.belvirex.ads.AdsLogHelper;
import com.belvirex.ads.AdsStringBuilders;
import com.belvirex.ads.MyAdConfig;
import com.belvirex.ads.adapter.AdsPlatformConfig;
import com.belvirex.ads.adapter.IAdsPlatformManager;
import com.belvirex.ads.listener.AdsInitCallback;
import com.belvirex.ads.utils.MyAdsLogUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

public class KuaishouPlatformManagerAdapter implements IAdsPlatformManager {

    public Application application;
    public AdsInitCallback initCallback;
    public String appName;
    public String appId;

    @Override
    public void init(AdsPlatformConfig config, final AdsInitCallback initCallback) {
        this.application = config.getApplication();
        this.appId = config.getAppId();
        this.appName = config.getAppName();
        this.initCallback = initCallback;
        // Captured before the SDK calls so the start-success log can show elapsed milliseconds.
        final long start= System.currentTimeMillis();
        SdkConfig kaiShouInitConfig = new SdkConfig.Builder().appId(appId)
                .appName(appName)//填写应用名称
                .showNotification(true)//是否展示下载通知栏
                .debug(MyAdConfig.getInstance().isLogOpen())
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        // Only logged; the caller learns of success from the start callback below.
                        MyAdsLogUtil.d("KaishouPlatformManagerAdapter", "kaishou init success time: ");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        MyAdsLogUtil.d("KaishouPlatformManagerAdapter", "kaishou init fail code:" + code + "--msg:" + msg);
                        // The stored callback is called without a null check here and in the start
                        // callback, so init needs a non-null callback.
                        KuaishouPlatformManagerAdapter.this.initCallback.initAdSdkFailed("KuaiShou");
                    }
                })
                .setStartCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        // Appends the milliseconds since init began: a start at 1000 and success
                        // at 1350 logs 350 after the text.
                        MyAdsLogUtil.d("KaishouPlatformManagerAdapter", AdsStringBuilders.newStringBuilder( " kaishou start SDK启动成功").append(System.currentTimeMillis() - start).toString());
                        KuaishouPlatformManagerAdapter.this.initCallback.initAdSdkSuccess("KuaiShou");

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        AdsLogHelper.log("kaishou start SDK启动失败 msg: ", msg, "KaishouPlatformManagerAdapter");
                        KuaishouPlatformManagerAdapter.this.initCallback.initAdSdkFailed("KuaiShou");
                    }
                })
                .build();

        // Registers the config with both callbacks first; start then triggers the start callback
        // that carries the success result.
        KsAdSDK.init(application, kaiShouInitConfig);
        KsAdSDK.start();
    }

    @Override
    public String getPlatformType() {
        return "KuaiShou";
    }
}
