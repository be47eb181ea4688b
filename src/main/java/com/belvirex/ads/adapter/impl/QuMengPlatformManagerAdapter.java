/*
 * Initializes the QuMeng ad SDK through AiClkAdManager and reports to an init callback under
 * "qttunion". init logs the start, stores the Application and callback, reads optional extras, and
 * keeps a String oaid extra in the oaid field. It builds a QMConfig whose custom control refuses
 * OAID, boot id and app list use, returns no app list, serves the stored oaid, and supplies
 * MyAdConfig's ext map as custom config. Success is reported once AiClkAdManager.init returns; any
 * Throwable from building or init reports failure instead.
 */
package com.belvirex.ads.adapter.impl;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.belvirex.ads.MyAdConfig;
import com.belvirex.ads.adapter.AdsPlatformConfig;
import com.belvirex.ads.adapter.IAdsPlatformManager;
import com.belvirex.ads.listener.AdsInitCallback;
import com.belvirex.ads.utils.MyAdsLogUtil;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuMengPlatformManagerAdapter implements IAdsPlatformManager {

    public QuMengPlatformManagerAdapter() {
        new ArrayList<>();
    }

    public Application application;
    public AdsInitCallback initCallback;

    /**
     * A field, not a local, because the anonymous control reads it in getOaid; it stays empty
     * until a String oaid extra arrives.
     */
    public String oaid = "";

    @Override
    public void init(AdsPlatformConfig config, AdsInitCallback initCallback) {
        MyAdsLogUtil.d("QuMengPlatformMgr", "[关键节点] 趣盟SDK初始化开始");
        this.application = config.getApplication();
        String appName = config.getAppName();
        String appId = config.getAppId();
        String wechatAppId = config.getWechatAppId();
        this.initCallback = initCallback;

        Object objLongitude = config.getExtraParam("longitude");
        Object objLatitude = config.getExtraParam("latitude");
        if (objLongitude instanceof Double && objLatitude instanceof Double) {
            double longitude = (Double) objLongitude;
            double latitude = (Double) objLatitude;
        }

        Object objImei = config.getExtraParam("imei");
        String imei = null;
        if (objImei instanceof String) {
            imei = (String) objImei;
        }

        Object objOaid = config.getExtraParam("oaid");

        if (objOaid instanceof String) {
            oaid = (String) objOaid;
        }

        Object objAndoridid = config.getExtraParam("androidId");
        String androidId = null;
        if (objAndoridid instanceof String) {
            androidId = (String) objAndoridid;
        }

        Object objMac = config.getExtraParam("mac");
        String mac = null;
        if (objMac instanceof String) {
            mac = (String) objMac;
        }

        Object objAppList = config.getExtraParam("appList");
        List<String> appList = null;
        if (objAppList instanceof List<?>) {
            appList = (List<String>) objAppList;
        }

        try {
            QMConfig qmConfig = new QMConfig.Builder()
                    .customControl(new QMCustomControl() {
                        @Override
                        public boolean isCanUseOaid() {
                            // OAID use is refused even though getOaid still serves the stored
                            // value.
                            return false;
                        }

                        @Override
                        public String getOaid() {
                            // Reads the field when asked, so a later init on this adapter with a
                            // new oaid changes what the control returns.
                            return oaid;
                        }

                        @Override
                        public boolean isCanUseBootId() {
                            return false;
                        }

                        @Override
                        public boolean isCanUseAppList() {
                            return false;
                        }

                        @Override
                        public List<PackageInfo> getAppList() {
                            // Null matches isCanUseAppList returning false.
                            return null;
                        }

                        @Override
                        public Map<String, Object> getCustomConfig() {
                            // Fetched from MyAdConfig each time the SDK asks, not captured at
                            // init.
                            return MyAdConfig.getInstance().getExt();
                        }
                    })
                    .build(application);
            // Runs synchronously; returning without throwing counts as success.
            AiClkAdManager.getInstance().init(qmConfig);
            MyAdsLogUtil.d("QuMengPlatformMgr", "[关键节点] 趣盟SDK初始化成功");
            if (initCallback != null) {
                initCallback.initAdSdkSuccess("qttunion");
            }
        } catch (Throwable e) {
            // Catching Throwable also turns errors, such as a missing SDK class, into a failure
            // report instead of a crash.
            MyAdsLogUtil.e("QuMengPlatformMgr", "[关键节点] 趣盟SDK初始化异常: " + e);
            if (initCallback != null) {
                initCallback.initAdSdkFailed("qttunion");
            }
        }
    }

    @Override
    public String getPlatformType() {
        return "qttunion";
    }

}
