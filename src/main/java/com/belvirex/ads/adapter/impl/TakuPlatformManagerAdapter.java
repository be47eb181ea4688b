/*
 * Initializes the SDM SDK behind the "TakuADX" platform name and reports to an init callback under
 * that name. init stores the config's Application, app id and callback, and reads optional extras.
 * It builds an SDMInitConfig from the app id and a literal app key, then calls init followed by
 * start on the SDK singleton. The start callback reports success or failure later, while an
 * exception thrown while building, initializing or starting is caught and reported as failure at
 * once.
 */
package com.belvirex.ads.adapter.impl;

import android.app.Application;

import com.belvirex.ads.AdsLogHelper;
import com.belvirex.ads.adapter.AdsPlatformConfig;
import com.belvirex.ads.adapter.IAdsPlatformManager;
import com.belvirex.ads.listener.AdsInitCallback;
import com.belvirex.ads.utils.MyAdsLogUtil;
import com.smartdigimkt.sdk.api.SDMInitConfig;
import com.smartdigimkt.sdk.api.SDMSDK;

import java.util.ArrayList;
import java.util.List;

public class TakuPlatformManagerAdapter implements IAdsPlatformManager {
    public TakuPlatformManagerAdapter() {
        new ArrayList<>();
    }

    public Application application;
    public AdsInitCallback initCallback;

    public String appId;

    @Override
    public void init(AdsPlatformConfig config, AdsInitCallback initCallback) {
        this.application = config.getApplication();
        this.appId=config.getAppId();
        this.initCallback = initCallback;

        Object objLongitude=config.getExtraParam("longitude");
        Object objLatitude=config.getExtraParam("latitude");
        if(objLongitude instanceof Double && objLatitude instanceof Double){
            double longitude=(Double)objLongitude;
            double latitude=(Double)objLatitude;
        }

        Object objImei=config.getExtraParam("imei");
        String imei=null;
        if(objImei instanceof String){
            imei=(String)objImei;
        }

        Object objOaid=config.getExtraParam("oaid");
        String oaid=null;
        if (objOaid instanceof String) {
            oaid=(String)objOaid;
        }

        Object objAndoridid=config.getExtraParam("androidId");
        String androidId = null;
        if (objAndoridid instanceof String) {
            androidId=(String)objAndoridid;
        }

        Object objMac=config.getExtraParam("mac");
        String mac = null;
        if (objMac instanceof String) {
            mac=(String)objMac;
        }

        Object objAppList=config.getExtraParam("appList");
        List<String> appList = null;
        if (objAppList instanceof List<?>) {
            appList = (List<String>)objAppList;
        }
        try {
            SDMInitConfig sdkConfig = new SDMInitConfig.Builder(appId,"YOUR_SDM_APP_KEY") //Build the initialisation configuration object
                    .build();
            // init registers the config before start, whose callback carries the result.
            SDMSDK.getInstance().init(application, sdkConfig);//Initialized SDK
            SDMSDK.getInstance().start(new SDMSDK.InitCallBack() {
                @Override
                public void success() {
                    // Invoked without a null check in both branches, so init needs a non-null
                    // callback for the asynchronous result.
                    TakuPlatformManagerAdapter.this.initCallback.initAdSdkSuccess("TakuADX");
                }

                @Override
                public void fail(String msg) {
                    // Logs the prefix followed by the SDK's failure message.
                    AdsLogHelper.log("[关键节点]TAKU SDK初始化失败: ", msg, "TakuPlatformManagerAdapter");
                    TakuPlatformManagerAdapter.this.initCallback.initAdSdkFailed("TakuADX");
                }
            });
        } catch (Exception e) {
            // Only synchronous exceptions reach this; failures after start returns come through
            // fail above.
            MyAdsLogUtil.d("TakuPlatformManagerAdapter", "[关键节点]TAKU SDK初始化失败: " + e.toString());
            if (null != initCallback) {
                initCallback.initAdSdkFailed("TakuADX");
            }
        }
    }

    @Override
    public String getPlatformType() {
        return "TakuADX";
    }
}
