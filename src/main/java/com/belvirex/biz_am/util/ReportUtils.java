/*
 * statisticalUserBehavior builds one map of the v3 header, the app and phone details and the ad
 * supplier. It posts the map as a JSON body to statisticalUserBehavior on the main api, and a
 * default listener takes the answer. The caller gets no result or error back, and the method
 * returns at once with nothing sent when the application is not available.
 */
package com.belvirex.biz_am.util;

import android.app.Application;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.common.AccountManager;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.AdStateResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the app and phone the user runs (statisticalUserBehavior), as the ad display check does;
 * the answer is not used.
 */
public class ReportUtils {
    private ReportUtils() {
    }

    public static void statisticalUserBehavior() {
        Application application = AppUtil.getApplication();
        // The package name below needs the application, so without it the request is not made at
        // all.
        if (application == null) {
            return;
        }
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("header", HeaderHelper.getV3Header2());
        requestBody.put("appPackageName", application.getPackageName());
        requestBody.put("appClientVersion", AppUtil.getAppVersionName());
        requestBody.put("osVersion", AppUtil.getSystemVersion());
        requestBody.put("phoneModelName", AppUtil.getPhoneModel());
        requestBody.put("mobilePhoneBrand", AppUtil.getBrand());
        requestBody.put("polymerizationAdvertisingPlatform", AccountManager.getAdSupplier());
        // This is sent as an empty string rather than left out, so the body carries the key either
        // way.
        requestBody.put("thirdPartyAdvertisingPlatform", "");
        RxRequestUtils.request(RequestUtils.createMainApi(AMApiV3.class).statisticalUserBehavior(RequestUtils.createRequestBody(requestBody)),
                new DefaultRequestListener<AdStateResponse>() {
                });
    }
}
