/*
 * Starts the Ubix ad SDK for this ad layer. init copies the application and app id from the
 * platform config and reads optional device details from its extra parameters. It then builds the
 * SDK's privacy settings from the shared MyAdConfig consent flags, launches the SDK and reports
 * the outcome to the callback if one was given. A device field keeps its current value (at first
 * zero coordinates, empty strings or an empty list) when its extra parameter is absent or of
 * another type. getPlatformType returns "Ubix", the same label that is passed to the callback.
 */
package com.belvirex.ads.adapter.impl;

import android.app.Application;

import com.belvirex.ads.MyAdConfig;
import com.belvirex.ads.adapter.AdsPlatformConfig;
import com.belvirex.ads.adapter.IAdsPlatformManager;
import com.belvirex.ads.listener.AdsInitCallback;
import com.belvirex.ads.utils.MyAdsLogUtil;
import com.ubix.ssp.open.UBiXAdPrivacyManager;
import com.ubix.ssp.open.UBiXInitManger;

import java.util.ArrayList;
import java.util.List;

/**
 * Ubix 平台管理适配器
 */
public class UbixPlatformManagerAdapter implements IAdsPlatformManager {

    public Application application;

    public String appId;

    public AdsInitCallback callback;

    public double longitude = 0;

    public double latitude = 0;

    public String imei = "";

    public String oaid = "";

    public String androidId = "";

    public String mac = "";

    public List<String> appList = new ArrayList<>();

    @Override
    public void init(AdsPlatformConfig platformConfig, AdsInitCallback callback) {
        application = platformConfig.getApplication();
        appId = platformConfig.getAppId();
        this.callback = callback;

        // 从扩展参数中获取经纬度等信息
        Object lng = platformConfig.getExtraParam("longitude");
        Object lat = platformConfig.getExtraParam("latitude");
        // The coordinates are taken only as a pair: if either one is missing or is not a Double
        // (an Integer or Float fails the check), both keep their current values.
        if (lng instanceof Double && lat instanceof Double) {
            longitude = (Double) lng;
            latitude = (Double) lat;
        }

        Object imeiObj = platformConfig.getExtraParam("imei");
        if (imeiObj instanceof String) {
            imei = (String) imeiObj;
        }

        Object oaidObj = platformConfig.getExtraParam("oaid");
        if (oaidObj instanceof String) {
            oaid = (String) oaidObj;
        }
        Object androidIdObj = platformConfig.getExtraParam("androidId");
        if (androidIdObj instanceof String) {
            androidId = (String) androidIdObj;
        }
        Object macObj = platformConfig.getExtraParam("mac");
        if (macObj instanceof String) {
            mac = (String) macObj;
        }
        Object appListObj = platformConfig.getExtraParam("appList");
        if (appListObj instanceof List) {
            // Only the List type is checked here; the cast is unchecked, so the elements are not
            // verified to be strings.
            appList = (List<String>) appListObj;
        }

        try {
            // Personalized state is set to 1 when personalized recommendation is disallowed and to
            // 0 when it is allowed; that same allow flag also gates OAID, phone state, app list
            // and Android id.
            boolean isLimit = !MyAdConfig.Companion.getInstance().isAllowPersonalizedRecommendation();
            // MAC address access follows the Wi-Fi flag, while writing to external storage is
            // enabled no matter what consent says. The built object is not kept.
            new UBiXAdPrivacyManager.Builder()
                    .setCanUseLocation(MyAdConfig.Companion.getInstance().isAllowLocationInfo())
                    .setCanUseWifiState(MyAdConfig.Companion.getInstance().isAllowWifiInfo())
                    .setCanUseWriteExternal(true)
                    .setCanUseMacAddress(MyAdConfig.Companion.getInstance().isAllowWifiInfo())
                    .setCanUseOaid(MyAdConfig.Companion.getInstance().isAllowPersonalizedRecommendation())
                    .setCanUsePhoneState(MyAdConfig.Companion.getInstance().isAllowPersonalizedRecommendation())
                    .setCanGetAppList(MyAdConfig.Companion.getInstance().isAllowPersonalizedRecommendation())
                    .setCanUseAndroidId(MyAdConfig.Companion.getInstance().isAllowPersonalizedRecommendation())
                    .setLocation(longitude, latitude)
                    .setAppList(appList)
                    .setDevImei(imei)
                    .setDevOaid(oaid)
                    .setAndroidId(androidId)
                    .setMacAddress(mac)
                    .setPersonalizedState(isLimit ? 1 : 0)
                    .setProgrammaticRecommendState(true)
                    .build();
            // An exception thrown while building the settings or launching is caught and reported
            // as a failure; success is reported as soon as launchSDK returns without throwing.
            UBiXInitManger.getInstance(application).launchSDK(appId);
            MyAdsLogUtil.d("UbixPlatformManagerAdapter", "ubix SDK初始化成功");
            // The callback may be null, so both outcomes check it before reporting.
            if (this.callback != null) {
                this.callback.initAdSdkSuccess("Ubix");
            }
        }catch (Exception e){
            MyAdsLogUtil.d("UbixPlatformManagerAdapter", "ubix SDK初始化失败: " + e.getMessage());
            if (this.callback != null) {
                this.callback.initAdSdkFailed("Ubix");
            }
        }
    }

    @Override
    public String getPlatformType() {
        return "Ubix";
    }
}
