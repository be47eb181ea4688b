package com.belvirex.biz_dm.util;

import android.content.Context;
import android.text.TextUtils;

import com.belvirex.androidmysdk.cgi.bean.LocalApResult;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.bean.LocalModeFeaturesResult;
import com.belvirex.common.bean.local_connect.LocalConnectData;
import com.google.gson.Gson;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

/**
 * Local (direct, no cloud) connections to a camera over its own hotspot: the devices remembered by
 * hotspot SSID, the camera's initial password, and the device entries the player is opened with.
 */
public class LocalConnectUtil {

    /** The password a camera's hotspot comes with, until one is set. */
    private static final String INITIAL_PASSWORD = "belvirex123";
    private static final String KEY_PREFIX = "local_connect_";

    public static boolean isInitialPwd(String password) {
        return INITIAL_PASSWORD.equals(password);
    }

    /** The device remembered for this hotspot, or null. */
    public static LocalConnectData getLocalConnectBySsid(Context context, String ssid) {
        if (TextUtils.isEmpty(ssid)) return null;
        String json = SharedPrefsManager.getString(KEY_PREFIX + ssid, null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, LocalConnectData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveLocalConnectData(Context context, LocalConnectData data) {
        if (data == null || TextUtils.isEmpty(data.getSsid())) return;
        SharedPrefsManager.putString(KEY_PREFIX + data.getSsid(), new Gson().toJson(data));
    }

    /** A camera of the app's own platform reached over its hotspot, named name. */
    public static NewDeviceInfo localConnectDataCastDeviceBean(LocalConnectData data, LocalApResult apResult, String name) {
        return localConnectDataCastDeviceBean(data, apResult, null, name);
    }

    /** As above, with the features and properties the camera reported. */
    public static NewDeviceInfo localConnectDataCastDeviceBean(LocalConnectData data, LocalApResult apResult,
                                                               LocalModeFeaturesResult features, String name) {
        String deviceId = data != null ? data.getDeviceId() : null;
        if (TextUtils.isEmpty(deviceId) && apResult != null) deviceId = apResult.getDevice_id();
        if (TextUtils.isEmpty(deviceId) && features != null) deviceId = features.getDevice_id();
        if (TextUtils.isEmpty(deviceId)) return null;
        DeviceInfo info = new DeviceInfo();
        info.setSolution("BELVIREX");
        info.setUid(deviceId);
        info.setDevicePwd(data != null ? data.getPassword() : INITIAL_PASSWORD);
        info.getBelvirex_info().setDevice_name(name);
        info.getBelvirex_info().setNick_name(name);
        if (features != null) info.setLocalProperties(features.getProperties());
        return new NewDeviceInfo(info);
    }

    /** An Ali-platform camera reached over its hotspot, from the features it reported. */
    public static NewDeviceInfo localConectAliToDeviceBean(LocalModeFeaturesResult features, String name) {
        if (features == null || TextUtils.isEmpty(features.getDevice_id())) return null;
        DeviceInfo info = new DeviceInfo();
        info.setSolution("ALILV");
        info.setUid(features.getDevice_id());
        info.getAlilv_info().setNickName(name);
        info.getAlilv_info().setDeviceName(features.getDevice_id());
        info.setLocalProperties(features.getProperties());
        NewDeviceInfo device = new NewDeviceInfo(info);
        device.setLocalMode(true);
        return device;
    }
}
