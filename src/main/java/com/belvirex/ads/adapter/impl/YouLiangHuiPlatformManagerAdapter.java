/*
 * Starts the GDT ad SDK. init registers the app id with initWithoutStart, then calls start and
 * passes its asynchronous success or failure to the stored callback under "GuangDianTong", the
 * same label that getPlatformType returns.
 */
package com.belvirex.ads.adapter.impl;

import android.app.Application;

import com.belvirex.ads.adapter.AdsPlatformConfig;
import com.belvirex.ads.adapter.IAdsPlatformManager;
import com.belvirex.ads.listener.AdsInitCallback;
import com.belvirex.ads.utils.MyAdsLogUtil;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * 优量汇平台管理适配器
 */
public class YouLiangHuiPlatformManagerAdapter implements IAdsPlatformManager {

    public Application application;

    public AdsInitCallback callback;

    @Override
    public void init(AdsPlatformConfig platformConfig, AdsInitCallback callback) {
        application = platformConfig.getApplication();
        String appId = platformConfig.getAppId();
        this.callback = callback;
        GDTAdSdk.initWithoutStart(application, appId);
        //初始化
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                MyAdsLogUtil.d("YouLiangHuiPlatformManagerAdapter", "GDTAdSdk init Success");
                // The callback field is read when the SDK answers rather than when init ran, so a
                // later init call that replaces it redirects this report. The callback is not
                // null-checked here.
                YouLiangHuiPlatformManagerAdapter.this.callback.initAdSdkSuccess("GuangDianTong");
            }
            @Override
            public void onStartFailed(Exception e) {
                MyAdsLogUtil.d("YouLiangHuiPlatformManagerAdapter", "GDTAdSdk init failed");
                // The exception is neither logged nor passed on; only the platform label reaches
                // the callback.
                YouLiangHuiPlatformManagerAdapter.this.callback.initAdSdkFailed("GuangDianTong");
            }
        } );
    }

    @Override
    public String getPlatformType() {
        return "GuangDianTong";
    }
}
