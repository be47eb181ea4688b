/*
 * Initializes the LingYe ad SDK (CJMobileAd) and reports to an init callback under
 * "SHANGHAILINGYE". init stores the Application, app id and callback, and reads optional device
 * extras from the config, keeping each only when it has the expected type. A String oaid extra is
 * kept in the oaid field. The SDK is then told of privacy compliance, given the OAID as both app
 * user id and OAID, and initialized with the app id. Its listener reports success or failure
 * later, while an exception thrown during these calls is caught and reported as failure at once.
 */
package com.belvirex.ads.adapter.impl;

import android.app.Application;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;

import com.belvirex.ads.AdsLogHelper;
import com.belvirex.ads.adapter.AdsPlatformConfig;
import com.belvirex.ads.adapter.IAdsPlatformManager;
import com.belvirex.ads.listener.AdsInitCallback;
import com.belvirex.ads.utils.MyAdsLogUtil;

import java.util.ArrayList;
import java.util.List;

public class LingYePlatformManagerAdapter implements IAdsPlatformManager {

    public LingYePlatformManagerAdapter() {
        new ArrayList<>();
    }

    public Application application;
    public AdsInitCallback initCallback;

    public String appId;
    /**
     * Starts empty, so the SDK gets an empty string instead of null when no String oaid extra is
     * given; a non-String extra leaves it as is.
     */
    public String oaid="";

    @Override
    public void init(AdsPlatformConfig config, AdsInitCallback initCallback) {
        this.application = config.getApplication();
        this.appId=config.getAppId();
        this.initCallback = initCallback;

        Object objLongitude=config.getExtraParam("longitude");
        Object objLatitude=config.getExtraParam("latitude");
        // Both coordinates must be boxed Double; a Float or Integer fails the check and is
        // ignored.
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
        // Only the outer List type is checked; the unchecked cast does not verify that the
        // elements are Strings.
        if (objAppList instanceof List<?>) {
            appList = (List<String>)objAppList;
        }

        try {
            CJMobileAd.privacyCompliance(application,true);
            // With no oaid extra, both the user id and the OAID are set to the empty default.
            CJMobileAd.setAppUserId(oaid);
            CJMobileAd.setOaid(application,oaid); // 设置oaid
            CJMobileAd.init(application, appId, new CJInitListener() {

                @Override
                public void initSuccess() { // 初始化成功 可以去请求广告
                    // Read from the field when the SDK calls back; a null callback is skipped.
                    AdsInitCallback callback = LingYePlatformManagerAdapter.this.initCallback;
                    if (callback != null) {
                        callback.initAdSdkSuccess("SHANGHAILINGYE");
                    }
                }

                @Override
                public void initFailed(String error) {
                    AdsLogHelper.log("[关键节点]LingYe SDK初始化失败: ", error, "LingYePlatformManagerAdapter");
                    AdsInitCallback callback = LingYePlatformManagerAdapter.this.initCallback;
                    if (null != callback) {
                        callback.initAdSdkFailed("SHANGHAILINGYE");
                    }
                }
            });
        } catch (Exception e) {
            // Reached only for exceptions thrown synchronously by the setup calls; later failures
            // come through initFailed instead.
            MyAdsLogUtil.d("LingYePlatformManagerAdapter", "[关键节点]LingYe SDK初始化失败: " + e.toString());
            if (null != initCallback) {
                initCallback.initAdSdkFailed("SHANGHAILINGYE");
            }
        }
    }

    @Override
    public String getPlatformType() {
        return "SHANGHAILINGYE";
    }
}
