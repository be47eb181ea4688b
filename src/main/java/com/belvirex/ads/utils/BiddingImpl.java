/*
 * Builds ad-request JSON bodies from device, screen, network, location and identifier readings,
 * and adds helpers for AES encryption, MD5 hashing and one background network call. The
 * constructor stores the Application and at once caches screen metrics in mWidth, mHeight and
 * mDensity, which every getData variant reads. getDeliveryParam and getDeliveryParamV2 take the
 * map from getDataV3 or getDataV2, add a header map and serialize the result with Gson.
 * getAdsApplyParam builds a separate body from a list of ad sources. Most readers catch their own
 * exceptions and return null, "", 0 or a fixed code, so a map value may be null or empty and
 * callers must accept that.
 */
package com.belvirex.ads.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.belvirex.ads.MYAdsManager;
import com.belvirex.ads.MyAdConfig;
import com.belvirex.ads.bean.AdsSourceInfoBean;
import com.belvirex.ads.bean.GeoInfo;
import com.belvirex.ads.bean.MYAdsDeliveryResponse;
import com.belvirex.ads.manager.AdStateManager;
import com.belvirex.ads.network.MYAdsApi;
import com.belvirex.sdk.http.RequestUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Instances hold state: the Application and the screen size cached at construction. The static
 * helpers take a Context and can be used without an instance.
 */
public class BiddingImpl {




    /**
     * Target character count for getSecretKey padding. With ASCII input, 32 characters give 32
     * UTF-8 bytes, which is a valid AES key length.
     */
    public static final int SECRET_KEY_LENGTH = 32;
    /**
     * Codes returned by getNetworkState. The values have gaps (nothing is 2, 3, 8 or 9), so
     * callers must compare against these constants rather than assume a dense range.
     */
    public static final int NETWORN_NONE     = 0x00;
    public static final int NETWORN_WIFI     = 0x01;
    public static final int NETWORN_2G       = 0x04;
    public static final int NETWORN_3G       = 0x05;
    public static final int NETWORN_4G       = 0x06;
    public static final int NETWORN_5G       = 0x07;
    /**
     * Used for a mobile connection whose subtype falls through every case in getNetworkState and
     * whose subtype name is not one of the three recognised 3G names.
     */
    public static final int NETWORN_MOBILE   = 0x0a;

    /**
     * Source of system services, resources, the package manager and the content resolver. The
     * constructor dereferences it at once through initScreenMetrics, so it must not be null.
     */
    public Application application;

    public BiddingImpl(Application application) {
        this.application = application;
        // Screen metrics are captured only here and when initScreenMetrics is called again. Later
        // rotation does not change the cached values by itself.
        initScreenMetrics();
    }
    /**
     * After initScreenMetrics this holds the shorter screen edge and mHeight holds the longer one,
     * whatever the orientation.
     */
    public int mWidth;              // 屏幕 宽度（像素）
    public int mHeight;             // 屏幕高度（像素）
    /**
     * Density scale truncated to an int, so a scale of 2.75 is stored as 2. Use densityDpi, as
     * device_ppi does, for the exact value.
     */
    public int mDensity;
    public static final Charset utf8Charset = StandardCharsets.UTF_8;

    /**
     * Pads a short key on the right with '0' characters up to 32. For example "abc" becomes "abc"
     * followed by 29 zeros. Keys of 32 characters or more are used unchanged, so the key bytes are
     * exactly the UTF-8 bytes of the input. A null argument throws at length(). encrypt builds its
     * own key and does not use this method.
     */
    public static SecretKeySpec getSecretKey(String secretKey) {
        final int keyLength = secretKey.length();

        if (keyLength < SECRET_KEY_LENGTH) {
            final StringBuilder sb = new StringBuilder();
            sb.append(secretKey);
            for (int i = 0; i < SECRET_KEY_LENGTH - keyLength; i++) {
                sb.append("0");
            }
            secretKey = sb.toString();
        }

        return new SecretKeySpec(secretKey.getBytes(utf8Charset), "AES");
    }

    /**
     * Returns only a cached last-known fix and never requests new updates, so the result can be
     * old or absent. It returns null when neither location permission is granted, when the service
     * is missing, when no provider has a cached fix, or when any exception occurs.
     */
    @SuppressLint("MissingPermission")
    public final GeoInfo getLocationInfo() {
        try {
            boolean hasFinePermission = application.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean hasCoarsePermission = application.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            // 如果没有定位权限，返回null
            if (!hasFinePermission && !hasCoarsePermission) {
                // Without either permission any getLastKnownLocation call would throw, so the
                // method returns early.
                return null;
            }

            // 获取位置管理器
            LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return null;
            }

            // 检查定位提供者
            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // 获取最后已知位置
            Location lastKnownLocation = null;

            // 首先尝试GPS（如果有精确定位权限）
            if (isGpsEnabled && hasFinePermission) {
                // GPS is tried only with fine permission, because coarse permission alone does not
                // cover that provider.
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            // 如果GPS没有位置，尝试网络定位
            if (lastKnownLocation == null && isNetworkEnabled && (hasFinePermission || hasCoarsePermission)) {
                // The network provider is the fallback when GPS gave nothing or was skipped.
                // Either permission is enough here.
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            // Android 12+ 特别处理：如果还没有位置，尝试被动定位
            if (lastKnownLocation == null && (hasFinePermission || hasCoarsePermission)) {
                // Both branches make the same passive-provider call. The outer condition has
                // already required a permission, so the inner version check does not change the
                // outcome.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Android 12+ 要求更严格的权限检查
                    if (hasFinePermission || hasCoarsePermission) {
                        lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    }
                } else {
                    // Android 12 以下版本
                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }
            }

            // The fix is copied into a GeoInfo only when some provider returned one. Otherwise
            // control falls through to the final null.
            if (lastKnownLocation != null) {

               GeoInfo locationInfo = new GeoInfo();

               locationInfo.setLat( lastKnownLocation.getLatitude());

               locationInfo.setLon(lastKnownLocation.getLongitude());
               // Location time is in epoch milliseconds and is sent as whole seconds. For example
               // 1700000000123 becomes "1700000000".
               locationInfo.setTime(String.valueOf(lastKnownLocation.getTime()/1000));

               return locationInfo;
            }

        } catch (Exception e) {
            // Any failure, including a SecurityException from a provider, is logged and the method
            // returns null instead of propagating the error.
            Log.e("BiddingImpl", "获取位置信息失败: " + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    // 获取屏幕尺寸，宽度取较短边
    public final void initScreenMetrics() {
        // Reads the default display into a DisplayMetrics. If the window service were missing, the
        // cast call would throw from the constructor.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        mWidth = widthPixels;
        int heightPixels = metrics.heightPixels;
        mHeight = heightPixels;
        // Swaps the values when the device is landscape, so 2400x1080 is stored as width 1080 and
        // height 2400. This keeps the cached values the same in both orientations.
        if (widthPixels > heightPixels) {
            mHeight = widthPixels;
            mWidth = heightPixels;
        }
        // The cast truncates rather than rounds. A density of 1.5 is stored as 1.
        mDensity = (int) metrics.density;
    }

/**
 * Builds the fullest request map, with nested positionInfo, deviceInfo, networkInfo and traceInfo
 * maps plus many top-level fields. Unlike getDataV2 and getDataV3, it adds IMEI, MAC, oaid and
 * aaid without checking the personalised-recommendation or Wi-Fi flags. Only ssid depends on
 * isAllowWifiInfo. Exceptions from telephony or settings access other than the caught ones
 * propagate to the caller.
 */
public  Map<String, Object> getData() {


        // Carrier code is 0 for an empty or unrecognised operator name and 1, 2 or 3 for three
        // exact operator-name strings. Matching uses equals, so any variant spelling gives 0.
        // getCarrier applies the same mapping.
        String operator = ((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        int carrier = 0;// 运营商
        if (!TextUtils.isEmpty(operator)) {
            if (operator.equals("中国移动")) {
                carrier = 1;
            } else if (operator.equals("中国联通")) {
                carrier = 2;
            } else if (operator.equals("中国电信")) {
                carrier = 3;
            }
        }

        Map<String, Object> param = new HashMap<>();
        param.put("apiVersion", 3);




       // Here ext is sent as a JSON string, whereas getDataV2 and getDataV3 send it as a nested
       // map.
       Map<String,Object> ext = MyAdConfig.Companion.getInstance().getExt();

        String extString="";
        // If config supplies an ext map, it is serialized whole. Otherwise only user_id is
        // written, and only when it is non-empty. With no ext and no user id, or on any exception,
        // the value is "".
        try {
            if (ext!=null)
            {
                extString = new JSONObject(ext).toString();
            }else {
                String userId = MyAdConfig.Companion.getInstance().getUserId();
                if (!TextUtils.isEmpty(userId))
                {
                    JSONObject extJson = new JSONObject();
                    extJson.put("user_id", userId);
                    extString = extJson.toString();// ext 参数
                }
            }
        } catch (Exception e) {
            extString = "";
        }

       param.put("ext", extString);// ext 参数



        // positionInfo
        Map<String, Object> positionInfo = new HashMap<>();
        positionInfo.put("positionType", AdStateManager.getInstance().getCurrentLoadAdType());
        positionInfo.put("width", mWidth);
        // Ad slot height is the long screen edge minus a fixed 100 pixels. For example 2400 gives
        // 2300. Width is the short edge unchanged.
        positionInfo.put("height", mHeight - 100);

        positionInfo.put("positionId", MYAdsManager.Companion.getInstance().getPositionId());


        param.put("positionInfo", positionInfo);
        // deviceInfo
        Map<String, Object> deviceInfo = new HashMap<>();
        // Fixed device type and platform codes. The same platform value 1 also appears at the top
        // level in getDataV2.
        deviceInfo.put("deviceType", 0);
        deviceInfo.put("platform", 1);
        deviceInfo.put("brand", EventReportUtils.getBrand());
        deviceInfo.put("model", EventReportUtils.getModel());
        deviceInfo.put("screenWidth", mWidth);
        deviceInfo.put("screenHeight", mHeight);
        deviceInfo.put("density", mDensity);
        deviceInfo.put("osVersion", EventReportUtils.getSystemVersion());
        deviceInfo.put("apiLevel", Build.VERSION.SDK_INT);

        param.put("deviceInfo", deviceInfo);
        // networkInfo
        Map<String, Object> networkInfo = new HashMap<>();
        networkInfo.put("carrier", carrier);
        // The network type is one of the NETWORN_ codes. ip can be null when no IPv4 address is
        // found, and mac can be "".
        networkInfo.put("networkType", getNetworkState(application));
        networkInfo.put("ip", getIPAddress()); // 获取IP地址
        networkInfo.put("mac", getLocalMacAddress());
        param.put("networkInfo", networkInfo);

        // traceInfo
        Map<String, Object> traceInfo = new HashMap<>();
        // Empty on API levels above 29, and empty when the device id call throws.
        String myImei = getImei(application);
        traceInfo.put("imei", (myImei));

        // When no OAID is available, the Android ID read from Settings.System is sent in its
        // place. That value itself may be null.
        String myoaid = SDKUtil.INSTANCE.getOAID();
        if (TextUtils.isEmpty(myoaid)){

            String android_idStr= Settings.System.getString(application.getContentResolver(), Settings.System.ANDROID_ID);


            traceInfo.put("oaid",android_idStr);
        }else {
            traceInfo.put("oaid",(myoaid));
        }
        // ssaid and vaid are always sent as empty strings.
        traceInfo.put("ssaid","");


        traceInfo.put("vaid",(""));
        // aaid reads the same OAID source as oaid and uses the same Android ID fallback, so the
        // two keys normally carry the same value.
        String aaid= SDKUtil.INSTANCE.getOAID();
        if (TextUtils.isEmpty(aaid))
        {
            String android_idStr= Settings.System.getString(application.getContentResolver(), Settings.System.ANDROID_ID);
            traceInfo.put("aaid",android_idStr);
        }else {
            traceInfo.put("aaid",(aaid));
        }


        // Framework package update time in epoch milliseconds, or 0 when the lookup fails.
        traceInfo.put("sysUpdateTime", getSystemFrameworkUpdateTime());
        // Each timing value is sent under both a camelCase and a snake_case key. Every key calls
        // its getter afresh.
        traceInfo.put("bootMark", getBoot());

        traceInfo.put("updateMark", getUpdate());
        traceInfo.put("boot_mark", getBoot());

        traceInfo.put("update_mark", getUpdate());

        // getBootTime reads two clocks on each call, so boot_time and bootTime can differ by a
        // millisecond when a clock ticks between the calls. The same holds for the two system-init
        // keys.
        traceInfo.put("boot_time", String.valueOf(getBootTime()));

        traceInfo.put("bootTime", String.valueOf(getBootTime()));



        traceInfo.put("sysInitTime",getSystemInitTimeFromClock());

        traceInfo.put("sys_init", getSystemInitTimeFromClock());

        // Build time is converted from milliseconds to seconds.
        traceInfo.put("sysCompilationTime", getSystemCompilationTime());

        traceInfo.put("syscmp_time", getSystemCompilationTime());



        // traceInfo is placed into param by reference, so the ssid entry added after this line
        // still appears in the request.
        param.put("traceInfo", traceInfo);

        // SSID is read only when config allows Wi-Fi info. Otherwise the key is absent.
        if(MyAdConfig.Companion.getInstance().isAllowWifiInfo()) {
            traceInfo.put("ssid", new WifiUtil(application).getCurrentSSID());
        }




        // recommendClosed, the client SDK version, the city code, stayDuration and
        // numberOfHotStarts are fixed values in this variant.
        param.put("recommendClosed", false);

        param.put("adClientSdkVersion", "1");

        param.put("cityCode", 440300);

        param.put("stayDuration", 0);

        param.put("numberOfHotStarts", 0);

        param.put("app_name", EventReportUtils.getAppName(application));

        param.put("density", mDensity);

        // device_ppi uses the exact densityDpi from resources, while density is the truncated
        // scale cached at construction.
        param.put("device_ppi", application.getResources().getDisplayMetrics().densityDpi);

        // Orientation is 1 for landscape, 0 for portrait and -1 otherwise, read live from the
        // current configuration.
        param.put("orientation", getOrientation());

        // The same store version is sent under two keys. It is "0" when no matching store package
        // is installed, or null when the package reports no version name.
        param.put("appStoreVersion",getAppStoreVersion());

        param.put("appStore_ver",getAppStoreVersion());

        // getVersionCode returns null for a missing package, which is replaced with "" here.
        String  hmsVersionCodeOfAG  = getVersionCode(application, "com.huawei.appmarket");

        param.put("hmsVersionCodeOfAG", null == hmsVersionCodeOfAG ? "" : hmsVersionCodeOfAG);

        param.put("romVersion",getRomVersion());


        // A missing preference defaults to "CN", and a stored empty string is also replaced with
        // "CN" before it is sent.
        String myCountryCode = SharedPrefsManager.getString("countryCode", "CN");
        MyAdsLogUtil.e("BiddingImpl"," MYAdsInitManager.Companion.getCountryCode(): "+myCountryCode);
        param.put("country",!myCountryCode.isEmpty()?myCountryCode:"CN");


        // paid is three MD5 hex digests of clock-derived values, joined with dashes. See
        // generatePAID.
        param.put("paid",(generatePAID()));

        // getHmsVersion catches only a missing package. This catch covers any other failure so the
        // key is always present.
        try {
            param.put("hmsVersion",(getHmsVersion(application)));
        }catch (Exception e)
        {
            param.put("hmsVersion","");
        }

        param.put("appId",MyAdConfig.Companion.getInstance().getAppId());



        return param;

    }





    /**
     * Builds a smaller request map than getData. ext is a nested map holding only user_id. mac
     * depends on isAllowWifiInfo and geoInfo on isAllowLocationInfo. oaid and imei appear only
     * when personalised recommendation is allowed. There is no carrier field. platform, brand and
     * osVersion are repeated at the top level alongside deviceInfo.
     */
    public Map<String, Object> getDataV2() {

        // apiVersion
        Map<String, Object> param = new HashMap<>();
        param.put("apiVersion", 3);
        Map<String, Object> ext = null;
        try {
            // A null user id is sent as "". If config access throws, ext becomes an empty map, so
            // the request still carries an ext object.
            ext = new HashMap<>();
            String userId = MyAdConfig.Companion.getInstance().getUserId();
            ext.put("user_id", userId != null ? (Object) userId : (Object) "");
        }catch (Exception e)
        {
            ext= new HashMap<>();
        }
        param.put("ext", ext != null ? (Object) ext : (Object) "");
        // positionInfo
        Map<String, Object> positionInfo = new HashMap<>();
        positionInfo.put("positionType", AdStateManager.getInstance().getCurrentLoadAdType());
        positionInfo.put("width", mWidth);
        positionInfo.put("height", mHeight - 100);
        positionInfo.put("positionId", MYAdsManager.Companion.getInstance().getPositionId());
        param.put("positionInfo", positionInfo);

        // deviceInfo
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("deviceType", 0);
        deviceInfo.put("platform", 1);
        deviceInfo.put("brand", EventReportUtils.getBrand());
        deviceInfo.put("model", EventReportUtils.getModel());
        deviceInfo.put("screenWidth",  mWidth);
        deviceInfo.put("screenHeight", mHeight);
        deviceInfo.put("density", mDensity);
        deviceInfo.put("osVersion", EventReportUtils.getSystemVersion());
        deviceInfo.put("apiLevel", Build.VERSION.SDK_INT);
        param.put("deviceInfo", deviceInfo);

        // networkInfo
        Map<String, Object> networkInfo = new HashMap<>();
        networkInfo.put("networkType", getNetworkState(application));
        networkInfo.put("ip", getIPAddress()); // 获取IP地址
        // The MAC address is added only with Wi-Fi permission from config.
        if(MyAdConfig.Companion.getInstance().isAllowWifiInfo()) {
            networkInfo.put("mac", getLocalMacAddress());
        }
        if(MyAdConfig.Companion.getInstance().isAllowLocationInfo())
        {
            // geoInfo goes at the top level of the request, not inside networkInfo, and is omitted
            // when no fix is available.
            GeoInfo location = getLocationInfo();
            if (location != null){
                param.put("geoInfo",location);
            }
        }

        param.put("networkInfo", networkInfo);



        if(MyAdConfig.Companion.getInstance().isAllowPersonalizedRecommendation()) {

            // When OAID is empty, the Android ID from Settings.System takes its place. IMEI is
            // added next to it under the same config check.
            String oaid = SDKUtil.INSTANCE.getOAID();

            if (TextUtils.isEmpty(oaid)) {
                String android_idStr = Settings.System.getString(application.getContentResolver(), Settings.System.ANDROID_ID);
                oaid = android_idStr;

            }
            param.put("oaid", oaid);
            param.put("imei",getImei(application)
                    );
        }



        param.put("appId",MyAdConfig.Companion.getInstance().getAppId());
        param.put("platform", 1);
        param.put("brand", EventReportUtils.getBrand());
        param.put("osVersion", EventReportUtils.getSystemVersion());

        return param;
    }


    /**
     * Matches getDataV2 except that ext also carries recommendClosed, the SDK version name and a
     * fixed version string, and that platform is not repeated at the top level. This is the map
     * that getDeliveryParam sends.
     */
    public Map<String, Object> getDataV3() {

        // apiVersion
        Map<String, Object> param = new HashMap<>();
        param.put("apiVersion", 3);
        Map<String, Object> ext = null;
        try {
            ext = new HashMap<>();
            String userId = MyAdConfig.Companion.getInstance().getUserId();
            ext.put("user_id", userId != null ? (Object) userId : (Object) "");
            Map<String, Object> getMyExt= MyAdConfig.Companion.getInstance().getExt();
            // recommendClosed is copied from the configured ext map when that key is present, in
            // whatever type it was stored. Otherwise it is false.
            ext.put("recommendClosed",getMyExt != null&& getMyExt.containsKey("recommendClosed")?getMyExt.get("recommendClosed")  : false);

            ext.put("myadxSdkVersion",MYAdsManager.getVersionName());

            // Any exception while filling ext, such as a config call throwing, discards the
            // entries already added and leaves an empty map.
            ext.put("takuVersion","6.5.38");

        }catch (Exception e)
        {
            ext= new HashMap<>();
        }
        param.put("ext", ext != null ? (Object) ext : (Object) "");

        // positionInfo
        Map<String, Object> positionInfo = new HashMap<>();
        positionInfo.put("positionType", AdStateManager.getInstance().getCurrentLoadAdType());
        positionInfo.put("width", mWidth);
        positionInfo.put("height", mHeight - 100);
        positionInfo.put("positionId", MYAdsManager.Companion.getInstance().getPositionId());

        param.put("positionInfo", positionInfo);

        // deviceInfo
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("deviceType", 0);
        deviceInfo.put("platform", 1);
        deviceInfo.put("brand", EventReportUtils.getBrand());
        deviceInfo.put("model", EventReportUtils.getModel());
        deviceInfo.put("screenWidth",  mWidth);
        deviceInfo.put("screenHeight", mHeight);
        deviceInfo.put("density", mDensity);
        deviceInfo.put("osVersion", EventReportUtils.getSystemVersion());
        deviceInfo.put("apiLevel", Build.VERSION.SDK_INT);

        param.put("deviceInfo", deviceInfo);

        // networkInfo
        Map<String, Object> networkInfo = new HashMap<>();
        networkInfo.put("networkType", getNetworkState(application));
        networkInfo.put("ip", getIPAddress()); // 获取IP地址
        if(MyAdConfig.getInstance().isAllowWifiInfo()) {
            networkInfo.put("mac", getLocalMacAddress());
        }
        // Location is gathered only with config permission and appears only when a fix exists.
        if(MyAdConfig.getInstance().isAllowLocationInfo())
        {
            GeoInfo location = getLocationInfo();
            if (location != null){
                param.put("geoInfo",location);
            }
        }

        param.put("networkInfo", networkInfo);

        param.put("appId",MyAdConfig.Companion.getInstance().getAppId());



        // Identifier fields are added only under the personalised-recommendation flag. OAID falls
        // back to the Android ID when empty.
        if(MyAdConfig.getInstance().isAllowPersonalizedRecommendation()) {

            String oaid = SDKUtil.INSTANCE.getOAID();

            if (TextUtils.isEmpty(oaid)) {
                String android_idStr = Settings.System.getString(application.getContentResolver(), Settings.System.ANDROID_ID);
                oaid = android_idStr;

            }
            param.put("oaid", oaid);
            param.put("imei",getImei(application)
            );
        }




        // brand and osVersion are repeated at the top level as well as in deviceInfo.
        param.put("brand", EventReportUtils.getBrand());
        param.put("osVersion", EventReportUtils.getSystemVersion());

        return param;
    }


    /**
     * Assembles an impression record keyed by session, ad id and both request ids, stamped with
     * the current epoch milliseconds and trackStatus 1.
     */
    public void getTrackImpress(String adId, String session, String requestId, String segmentRequestId, int sourceType,String winPrice) {

        Map<String, Object> param = new HashMap<>();
        param.put("sc", session);
        param.put("adId", adId);
        param.put("sourceRequestId", requestId);
        param.put("segmentRequestId", segmentRequestId);
        param.put("sourceType",sourceType);
        param.put("apiVersion", 3);
        param.put("trackTime", System.currentTimeMillis());
        param.put("trackStatus", 1);
        // winPrice is encrypted with AESUtil before it is stored, and only when non-empty. An
        // empty or null price leaves the key out.
        if (!TextUtils.isEmpty(winPrice))
        param.put("winPrice", AESUtil.aesEncrypt(winPrice,"YOUR_AES_KEY"));


        Log.e("BiddingImpl", "BasicApplication.getAppContext():" + application);

         RequestUtils.createAdApi(MYAdsApi.class);


    }

    /**
     * Click record. It is built like the impression record, with the click area under interactive
     * and no price.
     */
    public void getTrackClick(String adId, String session, int clickArea, String requestId, String segmentRequestId,int sourceType) {
        Map<String, Object> param = new HashMap<>();
        param.put("sc", session);
        param.put("adId", adId);
        param.put("interactive", clickArea);
        param.put("sourceRequestId", requestId);
        param.put("segmentRequestId", segmentRequestId);
        param.put("sourceType",sourceType);
        param.put("apiVersion", 3);
        param.put("trackTime", System.currentTimeMillis());
        param.put("trackStatus", 1);


        RequestUtils.createAdApi(MYAdsApi.class);

    }

    /**
     * Playback record. progress is always 50 here.
     */
    public void getTrackPlay(String adId, String session, String requestId, String segmentRequestId,int sourceType) {
        Map<String, Object> param = new HashMap<>();
        param.put("sc", session);
        param.put("adId", adId);
        param.put("progress", 50);
        param.put("sourceRequestId", requestId);
        param.put("segmentRequestId", segmentRequestId);
        param.put("sourceType",sourceType);
        param.put("apiVersion", 3);
        param.put("trackTime", System.currentTimeMillis());
        param.put("trackStatus", 1);



        RequestUtils.createAdApi(MYAdsApi.class);

    }

    /**
     * Manual-close record. It adds the impression duration, this app's package name and its
     * version.
     */
    public void getTrackManualClose(String adId, String session, int impressDuration, String requestId, String segmentRequestId,int sourceType) {
        Map<String, Object> param = new HashMap<>();
        param.put("sc", session);
        param.put("adId", adId);
        param.put("impressDuration", impressDuration);
        param.put("sourceRequestId", requestId);
        param.put("segmentRequestId", segmentRequestId);
        param.put("sourceType", sourceType);
        param.put("apiVersion",3);
        param.put("trackTime", System.currentTimeMillis());
        param.put("trackStatus",1);
        param.put("packageName", application.getPackageName());
        param.put("clientVersion", com.tencentcloudapi.cls.android.scheme.AppUtils.getAppVersion(application));


        RequestUtils.createAdApi(MYAdsApi.class);

    }

    /**
     * 构建广告下发请求参数（V3）
     */
    public String getDeliveryParam() {

        Map<String,Object> sourceInfo = getDataV3();

        Map<String,Object> param =sourceInfo;
        // param is the same object returned by getDataV3, so adding header mutates that map. With
        // Gson's default settings, null values such as a missing ip are left out of the JSON.
        param.put("header", HeaderHelper.INSTANCE.getV3Header2());


        return  new Gson().toJson(param);
    }


    public String getDeliveryParamV2() {

        Map<String,Object> sourceInfo = getDataV2();

        Map<String,Object> param = sourceInfo;
        // Same as getDeliveryParam but built on the getDataV2 map.
        param.put("header", HeaderHelper.INSTANCE.getV3Header2());


        return  new Gson().toJson(param);
    }

    /**
     * Returns the versionName of one hard-coded package, or "" when it is not installed. Other
     * exceptions propagate, which is why getData wraps this call.
     */
    public static String getHmsVersion(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo("com.huawei.hwid", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Version code of the same package as a decimal string, with a missing package mapped to "".
     */
    public static String directGetHmsVersionCode(Context context) {
        String versionCode = getVersionCode(context, "com.huawei.hwid");
        return versionCode == null ? "" : versionCode;
    }

    /**
     * Static form of the carrier mapping inlined in getData: 0 by default, 1 to 3 for three exact
     * operator names.
     */
    public static int getCarrier(Context context) {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        int carrier = 0;// 运营商
        if (!TextUtils.isEmpty(operator)) {
            if (operator.equals("中国移动")) {
                carrier = 1;
            } else if (operator.equals("中国联通")) {
                carrier = 2;
            } else if (operator.equals("中国电信")) {
                carrier = 3;
            }
        }
        return carrier;
    }


    /**
     * Returns the first interface in enumeration order that has a hardware address, formatted as
     * uppercase hex pairs joined by colons. For example bytes 0x0A, 0xFF give "0A:FF". %02X
     * formats a byte as unsigned, so -1 prints FF. An interface with an empty, non-null address
     * ends the search with "".
     */
    public String getLocalMacAddress() {
        try {
            // getNetworkInterfaces returns null when the device has no interfaces. The enumeration
            // is fetched again for the loop.
            if (NetworkInterface.getNetworkInterfaces() == null) {
                return "";
            }

            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    continue;
                }

                StringBuilder macBuilder = new StringBuilder();
                for (byte b : macBytes) {
                    macBuilder.append(String.format("%02X:", b));
                }
                if (macBuilder.length() > 0) {
                    // Removes the trailing colon left by the last byte.
                    macBuilder.deleteCharAt(macBuilder.length() - 1);
                }
                return macBuilder.toString();
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * NO_WRAP keeps the output on one line with no line breaks.
     */
    public static String base64Encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * AES in ECB mode with PKCS5 padding. The key is appKey's bytes in the platform default
     * charset and must be 16, 24 or 32 bytes long, or init throws and the method returns null.
     * Both branches produce URL-safe Base64 without padding or line breaks. For example an 11-byte
     * plaintext pads to one 16-byte block and encodes to 22 characters.
     */
    public static String encrypt(String appKey, String stringToEncrypt) {
        byte[] encodedBytes = new byte[0];
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(appKey.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] binaryData = cipher.doFinal(stringToEncrypt.getBytes());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                java.util.Base64.Encoder encoder = java.util.Base64.getUrlEncoder();
                encodedBytes = encoder.withoutPadding().encode(binaryData);
            } else {
                encodedBytes = Base64.encode(binaryData, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new String(encodedBytes);
    }

    /**
     * Returns the first non-loopback address whose text has no colon, which is the first IPv4
     * address found. Returns null when there is none or when anything throws. That includes a null
     * interface list, which the catch absorbs.
     */
    public static String getIPAddress() {

        try {

            Log.d("BiddingImpl", "getInetAddresses ");

            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {

                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {

                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && inetAddress.getHostAddress().indexOf(":") == -1) {

                        return inetAddress.getHostAddress();

                    }

                }

            }

        } catch (Exception ex) {

            ex.printStackTrace();

        }

        return null;

    }

    /**
     * Skips the lookup entirely above API 29 and returns "". On older levels a missing permission
     * makes getDeviceId throw, which gives "". getDeviceId itself may also return null.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (Build.VERSION.SDK_INT > 29) return "";
        try {
            TelephonyManager manager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Nothing here is null-checked. A missing Wi-Fi service or connection info throws to the
     * caller.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiMan = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        return wifiInfo.getMacAddress();

    }

    /**
     * Maps the configuration constant to 1 for landscape, 0 for portrait and -1 for anything else,
     * such as undefined. The initial -1 is always overwritten.
     */
    public int getOrientation() {
        int orientation=-1;
        orientation=application.getResources().getConfiguration().orientation;
        if (orientation== Configuration.ORIENTATION_LANDSCAPE){
            //横向
            return 1;
        }else if(orientation==Configuration.ORIENTATION_PORTRAIT) {
            //竖向

            return 0;
        }else
            return -1; // Undefined
    }

    /**
     * Wi-Fi is checked first. A Wi-Fi network that is connected or connecting returns NETWORN_WIFI
     * even when another network is the active one. For mobile, the subtype is read from the active
     * network, not from the mobile NetworkInfo. NETWORN_NONE is returned with no active network,
     * or when neither Wi-Fi nor mobile is connected or connecting.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        int stateCode = NETWORN_NONE;
        if (connManager == null) {
            return stateCode;
        }
        NetworkInfo ni = connManager.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable()) {

            // WiFi
            NetworkInfo wifiInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (null != wifiInfo) {
                NetworkInfo.State state = wifiInfo.getState();
                if (null != state)
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        stateCode = NETWORN_WIFI;
                        return stateCode;
                    }
            }

            // mobile
            NetworkInfo networkInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (null != networkInfo) {
                NetworkInfo.State state = networkInfo.getState();
                String strSubTypeName = networkInfo.getSubtypeName();
                if (null != state)
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        // For example an LTE subtype gives NETWORN_4G, which is 0x06, and subtype
                        // 20 gives NETWORN_5G.
                        switch (ni.getSubtype()) {
                            // 2G
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                stateCode = NETWORN_2G;
                                break;
                            // 3G
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                stateCode = NETWORN_3G;
                                break;
                            // 4G
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                stateCode = NETWORN_4G;
                                break;
                            case 20:
                                stateCode = NETWORN_5G;
                                break;
                            default:
                                // Unlisted subtypes are classed by subtype name. Three names count
                                // as 3G, and everything else becomes NETWORN_MOBILE.
                                if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                        || strSubTypeName.equalsIgnoreCase("WCDMA")
                                        || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                    stateCode = NETWORN_3G;
                                } else {
                                    stateCode = NETWORN_MOBILE;
                                }
                                break;
                        }
                    }
            }
        }

        return stateCode;
    }

    /**
     * Same decision path as getNetworkState, but it returns labels. A missing connectivity
     * service, no network, or an unclassified mobile subtype all give "UNKNOWN".
     */
    public static String getNetworkStateOppo(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        String stateName = "UNKNOWN";
        if (connManager == null) {
            return stateName;
        }
        NetworkInfo ni = connManager.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable()) {

            // WiFi
            NetworkInfo wifiInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (null != wifiInfo) {
                NetworkInfo.State state = wifiInfo.getState();
                if (null != state)
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        stateName = "WIFI";
                        return stateName;
                    }
            }

            // mobile
            NetworkInfo networkInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (null != networkInfo) {
                NetworkInfo.State state = networkInfo.getState();
                String strSubTypeName = networkInfo.getSubtypeName();
                if (null != state)
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        switch (ni.getSubtype()) {
                            // 2G
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                stateName = "2G";
                                break;
                            // 3G
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                stateName = "3G";
                                break;
                            // 4G
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                stateName = "4G";
                                break;
                            case 20:
                                stateName = "5G";
                                break;
                            default:
                                if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                        || strSubTypeName.equalsIgnoreCase("WCDMA")
                                        || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                    stateName = "3G";
                                } else {
                                    stateName = "UNKNOWN";
                                }
                                break;
                        }
                    }
            }
        }

        return stateName;
    }

    /**
     * Wall clock minus uptime. Uptime stops during deep sleep, so this value is later than
     * getSystemInitTimeFromClock by the total sleep time. For example, now 10,000,000, elapsed
     * 3,000,000 and uptime 2,000,000 give 8,000,000 here and 7,000,000 there.
     */
    public long getBootTime() {
        return System.currentTimeMillis() - SystemClock.uptimeMillis();
    }

    /**
     * Wall clock minus elapsed time since boot, counting sleep. Both values move if the user
     * changes the wall clock.
     */
    public long getSystemInitTimeFromClock(){
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();

    }

    /**
     * Reads lastUpdateTime in epoch milliseconds for the "android" package, or 0 when it cannot be
     * found.
     */
    public long getSystemFrameworkUpdateTime() {

        try {
            PackageInfo pi=  application.getPackageManager().getPackageInfo("android", 0);

            return pi.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Picks a store package from the lowercased manufacturer, with a default package for every
     * other value. It returns that package's versionName, which can be null. If the first lookup
     * throws, a second lookup runs. Only for one manufacturer value is that a different package;
     * for all others it repeats the same name. "0" means both lookups failed.
     */
    public String getAppStoreVersion() {

        String version=null;

        String manufacturer=Build.MANUFACTURER.toLowerCase();
        String postManufacturer="";

        switch (manufacturer){
            case "huawei":
            case "honor":
                postManufacturer="com.huawei.appmarket"; break;
            case "oppo": postManufacturer="com.oppo.market"; break;
            case "vivo":postManufacturer="com.bbk.appstore"; break;
            case "xiaomi":
            case "redmi":
            case "blackshark":
                postManufacturer="com.xiaomi.market";
                break;
            default:
                postManufacturer="com.tencent.android.qqdownloader";
                break;
        }
        try{
            PackageManager pm = application.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(postManufacturer, 0);

            version= pi.versionName;

        }catch (Exception e){
            try {
                // Fallback package for one manufacturer. Every other manufacturer retries the same
                // package.
                String pkg=manufacturer.equals("oppo")?"com.heytap.market":postManufacturer;

                PackageInfo pi = application.getPackageManager().getPackageInfo(pkg, 0);
                version= pi.versionName;
            }catch (Exception ex){
                version="0";
            }

        }

        return version;

    }

    /**
     * Returns null for an empty package name, a null context or a missing package. Failures are
     * logged as a warning. GET_META_DATA also loads the manifest meta-data into the result.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo=null;
        if(TextUtils.isEmpty(packageName))
            return null;
        if(context!=null){
            String message = "getPackageInfo Exception";
            try{
                PackageManager packageManager = context.getPackageManager();
                if(packageManager!=null)
                    packageInfo=packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                return packageInfo;
            }catch(PackageManager.NameNotFoundException namenotfoundException){
                message = "getPackageInfo NameNotFoundException";
            }catch(Exception exception){}
            Log.w("BiddingImpl", message);
        }
        return packageInfo;
    }
    /**
     * Uses the int versionCode field, so 123 becomes "123". Returns null when the package is
     * missing. Callers map that to "" themselves.
     */
    public static String getVersionCode(Context context, String packageName) {
        String str = null;
        try {
            PackageInfo packageInfo = getPackageInfo(context, packageName);
            if (packageInfo != null)
                return String.valueOf(packageInfo.versionCode);
        } catch (Exception exception) {
            Log.w("BiddingImpl", "getVersionCode fail");
        }
        return str;
    }

    /**
     * Build.DISPLAY when non-empty, otherwise "".
     */
    public static String getRomVersion() {
        String romVersion="";

        try {
            String display = Build.DISPLAY;
            if (!TextUtils.isEmpty(display)) {
                romVersion=display;
            }
        } catch (Exception e) {
        }
        return romVersion;

    }

    /**
     * Last-access time of the /data/data directory, formatted as seconds, a dot and 9-digit
     * nanoseconds. For example seconds 1700000000 with 123456789 nanoseconds gives
     * "1700000000.123456789". Returns null below API 26 or when reading the attributes throws an
     * IOException.
     */
    public static String getUpdate() {
        String update=null;
        try {
            File file = new File("/data/data");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BasicFileAttributes attrs = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
                update= String.format("%d.%09d", attrs.lastAccessTime().to(TimeUnit.SECONDS), attrs.lastAccessTime().to(TimeUnit.NANOSECONDS) % 1000000000L);
            }

            return update;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return update;

    }

    /**
     * Build.TIME is in milliseconds; integer division gives whole seconds.
     */
    public long getSystemCompilationTime(){
        return Build.TIME/1000;
    }

    /**
     * Concatenates every line of the kernel boot id file with no separators. Returns null when the
     * file cannot be opened or read.
     */
    public static String getBoot() {
        try {
            String line = "";
            File file = new File("/proc/sys/kernel/random/boot_id");

            BufferedReader br = new BufferedReader(new FileReader(file));
            StringBuffer sBuffer = new StringBuffer();

            while ((line = br.readLine()) != null) {
                sBuffer.append(line);
            }
            br.close();

            return sBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

        }



    /**
     * Returns 32 lowercase hex characters from the 16 digest bytes. b & 0xff keeps negative bytes
     * positive, so -1 prints "ff". Input bytes use the platform default charset, and null input
     * gives "".
     */
    public String md5(String string) {
        if (string == null) {
            return "";
        }

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());

            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";


    }

    /**
     * Three 32-character digests joined by dashes give 98 characters. The init and boot times are
     * recomputed from live clocks on each call, so a one-millisecond difference between calls
     * changes the matching digest entirely.
     */
    public String generatePAID() {
        long SystemInitTime = getSystemInitTimeFromClock();
        long SystemFrameworkUpdateTime = getSystemFrameworkUpdateTime();
        long BootTime = getBootTime(); //毫秒

        return md5(String.valueOf(SystemInitTime)) +
                "-" + md5(String.valueOf(SystemFrameworkUpdateTime)) + "-" +
                md5(String.valueOf(BootTime));
    }


    /**
     * Every entry gets the same segmentRequestId, and only its source id is copied. An empty list
     * produces an empty adId array, and a null list throws. requestHms is the current epoch time
     * in milliseconds.
     */
    public String getAdsApplyParam(List<MYAdsDeliveryResponse.AdSourceInfo> adIds, String segmentRequestId){

        Map<String,Object> map = new HashMap<>();
        map.put("header", HeaderHelper.INSTANCE.getV3Header2());
        List<AdsSourceInfoBean> adIdList = new ArrayList<>();
        for(int i = 0;i<adIds.size();i++){
            AdsSourceInfoBean sourceInfo = new AdsSourceInfoBean();
            sourceInfo.setSourceId(adIds.get(i).getAdSourceId());
            sourceInfo.setSegmentId(segmentRequestId);
            adIdList.add(sourceInfo);
        }
        map.put("adId",adIdList);

        map.put("requestHms",System.currentTimeMillis());
        return new Gson().toJson(map);
    }



    /**
     * Sends the given string through the API once on the io scheduler and keeps no Disposable, so
     * the call cannot be cancelled. Results and errors are only logged. The try block catches only
     * exceptions thrown while building or subscribing; asynchronous failures reach onError.
     */
    public void getiFLYTEK(String adTrack){


            MYAdsApi api = RequestUtils.createAdApi(MYAdsApi.class);
            try {
            api.getiFLYTEK(adTrack)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new Observer<Void>() {


                        @Override
                        public void onSubscribe(Disposable d) {

                            Log.e("BiddingImpl","getiFLYTEK onSubscribe");
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            Log.e("BiddingImpl","getiFLYTEK onNext");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("BiddingImpl","getiFLYTEK onError");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                            Log.e("BiddingImpl","getiFLYTEK onComplete");
                        }
           });
            } catch (Exception e) {
            }
    }


    /**
     * Returns the SSID only on API 23 and above, and only when the active network uses Wi-Fi
     * transport. In every other case, and on any exception, it returns "". The platform reports
     * the SSID wrapped in quotes, so "\"HomeNet\"" becomes HomeNet. A value of exactly two quote
     * characters is returned as it is because of the length check.
     */
    @SuppressLint("MissingPermission")
    public String getWifiSSIDFromConnectivityManager() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Android 6.0+ 检查当前活动网络是否为Wi-Fi
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                android.net.Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

                    // 检查是否使用Wi-Fi传输
                    if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        // 通过WifiManager获取SSID

                        WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                        if (wifiInfo != null) {
                            String ssid = wifiInfo.getSSID();

                            // SSID可能包含引号，需要去掉
                            if (ssid != null && ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                                return ssid.substring(1, ssid.length() - 1);
                            }

                            return ssid;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
