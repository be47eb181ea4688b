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
 */
public final class HeaderHelper {

    private HeaderHelper() {
    }

    /** The header is read as a map of any value type its caller declares (String or Object). */
    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> cast(Map<String, ?> header) {
        return (Map<String, V>) header;
    }

    /** The header of a request made before sign-in: no user id or token. */
    public static <V> Map<String, V> getV3Header1() {
        Map<String, Object> header = new HashMap<>();
        header.put("seqno", CommonUtil.getSeqno());
        header.put("package_name", CommonManager.sAppId);
        header.put("client_version", AppUtil.getAppVersionName());
        header.put("phone_model", Build.MODEL);
        header.put("language", CommonUtil.getLanguge());
        return cast(header);
    }

    /** The header of a signed-in request. */
    public static <V> Map<String, V> getV3Header2() {
        Map<String, Object> header = getV3Header1();
        header.put("user_id", AccountManager.getUserId());
        header.put("token", AccountManager.getToken());
        return cast(header);
    }

    /** A signed-in request about one device. */
    public static <V> Map<String, V> getV3Header3(String deviceId) {
        Map<String, Object> header = getV3Header2();
        header.put("device_id", deviceId);
        return cast(header);
    }

    /** A signed-in request of the cloud services. */
    public static <V> Map<String, V> getV3HeaderCloud() {
        Map<String, Object> header = getV3Header2();
        header.put("phone_os_type", "Android");
        return cast(header);
    }

    /** A signed-in request with the phone's system described too. */
    public static <V> Map<String, V> getV5Header() {
        Map<String, Object> header = getV3Header2();
        header.put("phone_os_type", "Android");
        header.put("system_version", AppUtil.getSystemVersion());
        return cast(header);
    }

    /** A signed-in request about the listed devices. */
    public static <V> Map<String, V> getV2Header(List<?> deviceList) {
        Map<String, Object> header = getV3Header2();
        header.put("device_list", deviceList == null ? new ArrayList<>() : deviceList);
        return cast(header);
    }

    public static <V> Map<String, V> getV2Header(String deviceId) {
        return getV2Header(deviceId == null ? null : new ArrayList<>(Collections.singletonList(deviceId)));
    }

    /** As getV2Header(deviceId), naming how the request is authorised. */
    public static <V> Map<String, V> getV2Header(String deviceId, Object authMode) {
        Map<String, Object> header = getV2Header(deviceId);
        header.put("auth_mode", authMode);
        return cast(header);
    }
}
