/*
 * Checks for and runs over-the-air firmware upgrades for one device by sending IoT API requests
 * through AliHelper. getFirmware asks for the device's upgrade info, copies the URL, both versions
 * and MD5 into a shared FirmwareUpdateData object, and reports whether a newer version exists.
 * confirmUpgrade starts an upgrade for the device and, on code 200, sends a progress query for the
 * new version stored in that same shared object; the progress response is mapped onto
 * ConfirmUpgradeCallback. The shared object is read from NewDeviceSettingActivity.updateData
 * first, else from the MixStacksManager device setting handle, so the version queried is the one
 * getFirmware last wrote there.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.google.gson.Gson;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.common.bean.FirmwareUpdateData;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.GetFirmwareCallback;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.AliFirmwareBean;
import com.raldatro.lib_common_data.bean.ali.AliFirmwareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SettingAliFirmwareUpgradeImpl implements SettingAliFirmwareUpgrade {

    private String TAG = "SettingAliFirmwareUpgradeImpl";

    private DeviceSettingEntity mEntity;
    private GetFirmwareCallback mGetFirmwareCallback;
    private ConfirmUpgradeCallback mConfirmUpgradeCallback;

    @Override
    public void confirmUpgrade(DeviceSettingEntity entity, ConfirmUpgradeCallback callback) {

        // The progress callback reports through this field, so it has to be set before any
        // getFirmwareUpgradeInfo response arrives.
        mConfirmUpgradeCallback = callback;

        mEntity = entity;
        // The batch endpoint takes a list of ids; here the list holds just this device's id.
        List<String> list = new ArrayList<>();
        list.add(entity.mDevice.getUId());
        Map<String, Object> param = new HashMap<>();
        param.put("iotIds", list);
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/ota/batchUpgradeByUser")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(param)
                .build();
        AliHelper.sendIoTRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.d(TAG, "confirm upgrade fail.");
                callback.updateFail();
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.d(TAG, "confirm upgrade success. code = " + ioTResponse.getCode());
                // Only code 200 leads to a progress query. Any other code, and onFailure, are
                // reported to the callback as a failure.
                if (ioTResponse.getCode() == 200) {
                    FirmwareUpdateData updateData = null;

                    // Same lookup order as in getFirmwareCallBack: the activity's static data wins
                    // over the MixStacksManager handle.
                    if(NewDeviceSettingActivity.updateData != null) {
                        updateData = NewDeviceSettingActivity.updateData;
                    } else if(MixStacksManager.INSTANCE.getMDeviceSettingHandle() != null){
                        updateData = MixStacksManager.INSTANCE.getMDeviceSettingHandle().getUpdateData();
                    }
                    // If neither source has data, no progress query is sent and the callback hears
                    // neither success nor failure.
                    if (updateData != null) {
                        getFirmwareUpgradeInfo(entity.mDevice.getUId(), updateData.getNewVersion());
                    }
                } else {
                    callback.updateFail();
                }
            }
        });
    }

    @Override
    public void getFirmware(DeviceSettingEntity entity, GetFirmwareCallback callback) {
        mEntity = entity;
        // getFirmwareCallBack is one shared field that reports to this callback, so a second call
        // before the first response replaces it and both responses go to the newest callback.
        mGetFirmwareCallback = callback;

        Map<String, Object> param = new HashMap<>();
        param.put("iotId", entity.mDevice.getUId());
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/ota/info/queryByUser")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(param)
                .build();
        AliHelper.sendIoTRequest(request, getFirmwareCallBack);
    }

    /**
     * 获取固件结果回调
     */
    public IoTCallback getFirmwareCallBack = new IoTCallback() {
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            mGetFirmwareCallback.getFirmwareFailed();
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            // 回调结果返回在这里
            LogUtils.d("upgrade", "SettingAliFirmwareUpgradeImpl ali code 200 ");
            if (ioTResponse.getCode() == 200) {
                // The payload is turned back into a string with toString and parsed by Gson into
                // AliFirmwareBean.
                Object object = ioTResponse.getData();
                String json = object.toString();
                AliFirmwareBean aliFirmwareBean = new Gson().fromJson(json, AliFirmwareBean.class);

                String latestVersion = aliFirmwareBean.getVersion();
                String currentVersion = aliFirmwareBean.getCurrentVersion();

                FirmwareUpdateData updateData = null;
                if(NewDeviceSettingActivity.updateData != null) {
                    updateData = NewDeviceSettingActivity.updateData;
                } else if(MixStacksManager.INSTANCE.getMDeviceSettingHandle() != null) {
                    updateData = MixStacksManager.INSTANCE.getMDeviceSettingHandle().getUpdateData();
                }

                // With no shared data object found, the response is dropped and neither
                // getFirmwareSuccess nor getFirmwareFailed is called.
                if (updateData != null) {
                    updateData.setUpdateUrl(aliFirmwareBean.getUrl());
                    updateData.setCurrentVersion(currentVersion);
                    updateData.setMd5(aliFirmwareBean.getMd5());
                    updateData.setNewVersion(latestVersion); //最新版本号
                    // Example: latest "1.2.0" and current "1.1.9" give hasNew true; "V1.2" and
                    // "v1.2" are equal ignoring case and give false; a null or empty value on
                    // either side also gives false.
                    if (!TextUtils.isEmpty(latestVersion) &&
                            !TextUtils.isEmpty(currentVersion) &&
                            !latestVersion.equalsIgnoreCase(currentVersion)) {
                        updateData.setHasNew(true);
                    } else {
                        updateData.setHasNew(false);
                    }
                    mGetFirmwareCallback.getFirmwareSuccess(updateData);
                }
            } else {
                // Code 9132 only adds a log line; it still ends in getFirmwareFailed like any
                // other non-200 code.
                if (ioTResponse.getCode() == 9132) {
                    LogUtils.d("not-existent job record.");
                }
                mGetFirmwareCallback.getFirmwareFailed();
            }

        }
    };

    /**
     * Asks for the progress of upgrading iotId to version; the answer goes to
     * getFirmwareUpgradeInfoBack, which reports through mConfirmUpgradeCallback.
     */
    public void getFirmwareUpgradeInfo(String iotId, String version) {
        Map<String, Object> param = new HashMap<>();
        param.put("iotId", iotId);
        param.put("version", version);
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/thing/ota/progress/getByUser")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(param)
                .build();
        AliHelper.sendIoTRequest(request, getFirmwareUpgradeInfoBack);

    }

    public IoTCallback getFirmwareUpgradeInfoBack = new IoTCallback() {
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // A failed progress request is only logged; no ConfirmUpgradeCallback method is
            // called.
            LogUtils.d(TAG, "getFirmwareUpgradeInfo fail. e = " + e.toString());
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            // 回调结果返回在这里
            if (ioTResponse.getCode() == 200) {
                Object object = ioTResponse.getData();
                AliFirmwareInfo entity = null;
                try {
                    // A non-JSONObject payload or a missing key throws. The catch below reports it
                    // as a failure.
                    JSONObject jsonObject = (JSONObject) object;
                    // Each getX call throws if the key is missing or has the wrong type, which
                    // lands in the catch below as updateFail.
                    int upgradeStatus = jsonObject.getInt("upgradeStatus");
                    String iotId = jsonObject.getString("iotId");
                    boolean success = jsonObject.getBoolean("success");
                    boolean needConfirm = jsonObject.getBoolean("needConfirm");
                    int step = jsonObject.getInt("step");
                    String desc = jsonObject.getString("desc");

                    entity = new AliFirmwareInfo(iotId, step, desc, success, needConfirm, upgradeStatus);

                    LogUtils.d("upgrade", "ali,upgradeStatus = " + upgradeStatus
                            + " , upgradeStep = " + step);
                    // Status 0 means wait, 1 means in progress, 2 and 3 mean failure and 4 means
                    // success. Any other value calls nothing. Example: status 1 with step 40 calls
                    // updateProgress, while status 1 with step -1 calls updateFail.
                    if (entity.getUpgradeStatus() == 0) {
                        //未升级
                        mConfirmUpgradeCallback.updateWait();
                    } else if (entity.getUpgradeStatus() == 1) {
                        //升级中
                        if (step < 0) {
                            //升级失败
                            mConfirmUpgradeCallback.updateFail();
                        } else {
                            mConfirmUpgradeCallback.updateProgress(entity);
                        }
                    } else if (entity.getUpgradeStatus() == 2) {
                        mConfirmUpgradeCallback.updateFail();
                    } else if (entity.getUpgradeStatus() == 3) {
                        mConfirmUpgradeCallback.updateFail();
                    } else if (entity.getUpgradeStatus() == 4) {
                        //升级结束
                        LogUtils.d("upgrade success...");
                        mConfirmUpgradeCallback.updateSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mConfirmUpgradeCallback.updateFail();
                }
            }
        }
    };


    /**
     * Receives the outcome of confirmUpgrade. updateFail can come from the upgrade request itself
     * or from the progress query; the other three methods come only from the progress query.
     */
    public interface ConfirmUpgradeCallback {
        void updateWait();

        void updateProgress(AliFirmwareInfo entity);

        void updateSuccess();

        void updateFail();
    }
}
