/*
 * Initializes the Octopus ad SDK and reports to an init callback under "OctopusMobile". init
 * stores config fields and reads optional extras, then passes Octopus.init a controller whose
 * permission queries read MyAdConfig. App list, phone state and OAID use follow the
 * personalized-recommendation switch, and location use follows the location switch. Its IMEI and
 * OAID getters return the extras when present and the SDK defaults otherwise, while HTTPS, the
 * location value and shake defer to the SDK. Success is reported synchronously once init returns
 * and direct download is turned off; any exception from these steps reports failure instead.
 */
package com.belvirex.ads.adapter.impl;

import android.app.Application;

import com.belvirex.ads.MyAdConfig;
import com.belvirex.ads.adapter.AdsPlatformConfig;
import com.belvirex.ads.adapter.IAdsPlatformManager;
import com.belvirex.ads.listener.AdsInitCallback;
import com.belvirex.ads.utils.MyAdsLogUtil;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;
import com.octopus.ad.model.OctLocation;

import java.util.ArrayList;
import java.util.List;

public class OctopusPlatformManagerAdapter implements IAdsPlatformManager {

    public OctopusPlatformManagerAdapter() {
        new ArrayList<>();
    }

    public Application application;
    public AdsInitCallback initCallback;

    public String appId;

    @Override
    public void init(AdsPlatformConfig config, AdsInitCallback initCallback) {
        this.application = config.getApplication();
        this.appId = config.getAppId();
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
        // Stays null unless the extra is a String, which lets getOaid fall back to the SDK
        // default.
        String oaid = null;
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

        // These are final copies that the anonymous controller captures, so its getters serve the
        // values read during this init.
        final String imeiValue = imei;
        final String oaidValue = oaid;
        try {
            // 隐私相关开关由 MyAdConfig 决定
            Octopus.init(application, appId, new OctopusAdSdkController() {
                @Override
                public boolean isUseHttps() {
                    return super.isUseHttps();
                }

                @Override
                public boolean isCanUseAppList() {
                    // Evaluated each time the SDK asks, not fixed at init, so the answer tracks
                    // MyAdConfig's current setting.
                    return MyAdConfig.getInstance().isAllowPersonalizedRecommendation();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return MyAdConfig.getInstance().isAllowPersonalizedRecommendation();
                }

                @Override
                public String getImei() {
                    // With an imei extra the SDK gets that string; without one, the null falls
                    // through to super.getImei().
                    return imeiValue != null ? imeiValue : super.getImei();
                }

                @Override
                public boolean isCanUseLocation() {
                    return MyAdConfig.getInstance().isAllowLocationInfo();
                }

                @Override
                public OctLocation getLocation() {
                    return super.getLocation();
                }

                @Override
                public boolean isCanUseOaid() {
                    return MyAdConfig.getInstance().isAllowPersonalizedRecommendation();
                }

                @Override
                public String getOaid() {
                    return oaidValue != null ? oaidValue : super.getOaid();
                }

                @Override
                public boolean isCanShake() {
                    return super.isCanShake();
                }
            });
            // Skipped, along with the success report, if Octopus.init throws.
            Octopus.setIsDownloadDirect(false);
            // Success here means only that init returned without throwing; the callback is invoked
            // without a null check, so it must be non-null.
            initCallback.initAdSdkSuccess("OctopusMobile");
        } catch (Exception e) {
            // Exceptions from init, the download setting or the success callback end up here and
            // report failure.
            MyAdsLogUtil.d("OctopusPlatformManagerAdapter", "[关键节点]TAKU SDK初始化失败: " + e.toString());
            if (null != initCallback) {
                initCallback.initAdSdkFailed("OctopusMobile");
            }
        }
    }

    @Override
    public String getPlatformType() {
        return "OctopusMobile";
    }

}
