/*
 * Requests firmware upgrade configuration for a list of device ids from the main API and reports
 * the outcome through one of two callback styles. The version-aware overload sends a V2 header
 * plus app version, phone model and system version. It then sorts the reply into failure, no
 * firmware, a single upgrade or several upgrades. A single upgrade goes through
 * handleSingleFirmware, which compares versions and, for devices that support multiple firmware,
 * sub-versions. The other overload sends only the header and passes the reply straight to its
 * callback, and each call builds its own API instance and request body.
 */
package com.belvirex.biz.firmware_update;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.belvirex.biz.MainApiV2;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.common.bean.FirmwareUrlData;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class FirmwareModelImpl implements FirmwareUpdateModel {

    private static final String TAG = "FirmwareModelImpl";

    @Override
    public void getFirmwareData(List<String> deviceId, String currentFirmwareVersion, OnFirmwareCallback onFirmwareCallback) {

        FirmwareUrlData data = new FirmwareUrlData();
        FirmwareUrlData.HeaderBean headerBean = new FirmwareUrlData.HeaderBean();
        headerBean.setSeqno(CommonUtil.getSeqno());
        headerBean.setDevice_list(deviceId);
        headerBean.setToken(AccountManager.getToken());
        headerBean.setUser_id(AccountManager.getUserId());
        headerBean.setApp_version(AppUtil.getAppVersionCode());
        headerBean.setPhone_model(Build.MODEL);
        headerBean.setSystem_version(Build.VERSION.SDK);
        data.setHeader(headerBean);

        String json = new Gson().toJson(data);

        LogUtils.i(TAG, "getFirmwareData devices=" + deviceId + ", current=" + currentFirmwareVersion);

        // The request body carries the V2 header built by HeaderHelper for these same device ids,
        // plus app version, phone model and system version.
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV2Header(deviceId));
        params.put("app_version", AppUtil.getAppVersionCode());
        params.put("phone_model", AppUtil.getPhoneModel());
        params.put("system_version", AppUtil.getSystemVersion());

        MainApiV2 api = RequestUtils.createMainApi(MainApiV2.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);
        // The callback itself is passed as the lifecycle owner when it implements LifecycleOwner;
        // otherwise null is passed.
        RxRequestUtils.request((onFirmwareCallback instanceof LifecycleOwner) ? (LifecycleOwner) onFirmwareCallback : null,
                api.getUpgradeConfig(requestBody),
                new DefaultRequestListener<FirmwareUpdateResponse>() {
                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String message) {
                        // super.onError runs the listener's default error handling before the
                        // caller is told the request failed; nothing is retried here.
                        super.onError(errorCode, message);
                        onFirmwareCallback.onFirmFailed();
                    }

                    @Override
                    public void onSuccess(FirmwareUpdateResponse response) {
                        // A null response, null data or an empty data list all count as no
                        // firmware.
                        if (response == null || response.getData() == null || response.getData().isEmpty()) {
                            onFirmwareCallback.onNoFirmware();
                            return;
                        }

                        // One entry with a main upgrade goes through the version check. More than
                        // one entry is reported as-is with no version check. A single entry
                        // without a main upgrade falls to the last branch and counts as no
                        // firmware.
                        if (response.getData().size() == 1 && response.getData().get(0).getMainUpgrade() != null) {
                            handleSingleFirmware(response, deviceId, currentFirmwareVersion, onFirmwareCallback);
                        } else if (response.getData().size() > 1) {
                            onFirmwareCallback.onFirmSuccessMore(response);
                        } else {
                            onFirmwareCallback.onNoFirmware();
                        }
                    }
                });
    }

    /**
     * Decides from the single returned entry whether an update exists; its main upgrade is
     * non-null because the caller checked it.
     */
    private void handleSingleFirmware(FirmwareUpdateResponse response, List<String> deviceId, String currentFirmwareVersion,
                                      OnFirmwareCallback onFirmwareCallback) {
        String targetVersion = response.getData().get(0).getMainUpgrade().getTargetVersion();
        LogUtils.i("hwq", "服务器版本信息" + targetVersion);
        LogUtils.i("hwq", "当前版本" + currentFirmwareVersion);

        // Device info is looked up from the first id only; with a null or empty id list it stays
        // null and is still passed to supportMultiFirmware.
        NewDeviceInfo deviceInfo = null;
        if (deviceId != null && !deviceId.isEmpty()) {
            deviceInfo = MainPageHelper.getDeviceInfoById(deviceId.get(0));
        }

        // An update is reported when compare returns true for the current and target versions.
        // Otherwise it is reported only when the device supports multiple firmware and its
        // sub-versions need updating. When compare is true, the sub-version check is skipped by
        // short-circuit. Example: compare false and a device without multi-firmware support gives
        // onNoFirmware.
        boolean versionNewer = VersionCompareUtil.compare(currentFirmwareVersion, targetVersion);
        if (versionNewer || (DeviceConfig.supportMultiFirmware(deviceInfo)
                && VersionCompareUtil.subVersionsNeedUpdate(response.getData().get(0).getMainUpgrade().getSubVersions()))) {
            onFirmwareCallback.onFirmSuccess(response);
        } else {
            onFirmwareCallback.onNoFirmware();
        }
    }

    /**
     * Fetches the same upgrade config with only the V2 header and hands the reply to the callback
     * unfiltered, even a null or empty one, so callers must do their own checks.
     */
    @Override
    public void getFirmwareData(List<String> deviceId, FirmwareDataCallback firmwareDataCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV2Header(deviceId));

        MainApiV2 api = RequestUtils.createMainApi(MainApiV2.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);

        RxRequestUtils.request((firmwareDataCallback instanceof LifecycleOwner) ? (LifecycleOwner) firmwareDataCallback : null,
                api.getUpgradeConfig(requestBody),
                new DefaultRequestListener<FirmwareUpdateResponse>() {
                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String message) {
                        super.onError(errorCode, message);
                        firmwareDataCallback.onGetFirmwareFailed();
                    }

                    @Override
                    public void onSuccess(FirmwareUpdateResponse response) {
                        firmwareDataCallback.onGetFirmwareSuccess(response);
                    }
                });
    }
}
