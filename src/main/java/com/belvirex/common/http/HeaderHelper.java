package com.belvirex.common.http;

import android.os.Build;

import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "header" object every request to the app's servers carries: a fresh seqno, the app and
 * phone, and (once signed in) the user's id and token, plus the devices a request is about.
 * The maps are raw: callers read them as Map<String, String> or Map<String, Object> (Java) and
 * put them into their request maps as they are (Kotlin).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class HeaderHelper {

    private HeaderHelper() {
    }

    /** The header of a request made before sign-in: no user id or token. */
    public static Map getV3Header1() {
        Map<String, Object> header = new HashMap<>();
        header.put("seqno", CommonUtil.getSeqno());
        header.put("package_name", CommonManager.sAppId);
        header.put("client_version", AppUtil.getAppVersionName());
        header.put("phone_model", Build.MODEL);
        header.put("language", CommonUtil.getLanguge());
        return header;
    }

    /** The header of a signed-in request. */
    public static Map getV3Header2() {
        Map<String, Object> header = getV3Header1();
        header.put("user_id", AccountManager.getUserId());
        header.put("token", AccountManager.getToken());
        return header;
    }

    /** A signed-in request about one device. */
    public static Map getV3Header3(String deviceId) {
        Map<String, Object> header = getV3Header2();
        header.put("device_id", deviceId);
        return header;
    }

    /** A signed-in request of the cloud services. */
    public static Map getV3HeaderCloud() {
        Map<String, Object> header = getV3Header2();
        header.put("phone_os_type", "Android");
        return header;
    }

    /** A signed-in request with the phone's system described too. */
    public static Map getV5Header() {
        Map<String, Object> header = getV3Header2();
        header.put("phone_os_type", "Android");
        header.put("system_version", AppUtil.getSystemVersion());
        return header;
    }

    /** A signed-in request about the listed devices. */
    public static Map getV2Header(List<?> deviceList) {
        Map<String, Object> header = getV3Header2();
        header.put("device_list", deviceList == null ? new ArrayList<>() : deviceList);
        return header;
    }

    public static Map getV2Header(String deviceId) {
        return getV2Header(deviceId == null ? null : new ArrayList<>(Collections.singletonList(deviceId)));
    }

    /** As getV2Header(deviceId), naming how the request is authorised. */
    public static Map getV2Header(String deviceId, Object authMode) {
        Map<String, Object> header = getV2Header(deviceId);
        header.put("auth_mode", authMode);
        return header;
    }
}
