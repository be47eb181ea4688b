/*
 * Connects the device settings screen to an Aliyun-linked camera. Setting changes from the adapter
 * go either to the local-mode controller or, as a property map for the device, to SettingsCtrl.
 * Results come back two ways: property pushes on the cloud channel reach iMobileMsgListener and
 * are forwarded to SettingWrapperCallback, while command acknowledgements arrive as EventBus
 * events and go to the per-action callback last stored by lightSwitch, automaticTrack or
 * personTrack. The EventBus registration spans onCreate to onDestroy, but the channel listener is
 * attached only between onResume and onPause. NAS and SD card queries write their answers into the
 * shared DeviceSettingEntity.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.google.gson.Gson;
import com.belvirex.basic.arch.ext.BaseWrapper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.bean.FirmwareUpdateData;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.GetFirmwareCallback;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_mqtt.bean.fifth_command.FifthCommandResponseEvents;
import com.raldatro.lib_mqtt.bean.nas.NasAddedListResponseEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AliSettingWrapper extends BaseWrapper implements SettingAdapterInterface {

    private static final String TAG = "AliSettingWrapper";
    public DeviceSettingEntity mEntity;
    public SettingWrapperCallback mSetCallback;
    private String mIotId = "";
    private DeviceSettingAdapter.AutomaticTrackCallback mActionCallback;
    private DeviceSettingAdapter.LightSwitchCallback mLightSwitchCallback;
    private SettingAliFirmwareUpgrade mUpgradePresenter;
    public DeviceSettingAdapter.PersonTrackCallback personTrackCallback;

    /**
     * Handles only the "/thing/properties" topic; other topics are logged and dropped. The
     * message's "items" object maps property names to objects holding a "value", e.g.
     * {"items":{"ImageFlipState":{"value":1}}} ends in updateImageFlipUI(true). Several properties
     * in one message are each handled in turn, since the checks are independent ifs rather than
     * else-ifs.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {

            LogUtils.i(TAG, "阿里回调IMobileMsgListener    topic:" + topic + "     msg:" + msg);
            JSONObject jsonObject  = null;
            if ("/thing/properties".equals(topic)) {

                    //设备上报属性状态至手机
                    jsonObject = (JSONObject)JSON.parseObject(msg).get("items");

                    // A message with no "items" key gives null here, and nothing is forwarded.
                    if (jsonObject != null) {

                        //指示灯
                        if (jsonObject.containsKey("StatusLightSwitch")) {
                            JSONObject json = (JSONObject) jsonObject.get("StatusLightSwitch");

                            if (json != null) {
                                int status = (int) json.get("value");

                                mSetCallback.updateLightSwitch(status);
                            }
                        }
                        //低电量停止录像
                        if (jsonObject.containsKey("LowBatteryStopRecordSwitch")) {
                            JSONObject json = (JSONObject) jsonObject.get("LowBatteryStopRecordSwitch");

                            if (json != null) {
                                int status = (int) json.get("value");

                                mSetCallback.updateLowBatteryStopRecordSwitch(status);
                            }
                        }
                        //镜像翻转
                        if (jsonObject.containsKey("ImageFlipState")) {

                            JSONObject json = (JSONObject) jsonObject.get("ImageFlipState");

                            if (json != null) {
                                // Any non-zero value counts as flipped, so 1 becomes true and 0
                                // becomes false.
                                boolean status = (int) json.get("value") != 0;

                                mSetCallback.updateImageFlipUI(status);
                            }
                        }
                        //sd卡录制选择
                        if (jsonObject.containsKey("StorageRecordSelect")) {
                            JSONObject json = (JSONObject) jsonObject.get("StorageRecordSelect");

                            if (json != null) {
                                int recordSelect = (int) json.get("value");
                            }
                        }
                        //声音报警
                        if (jsonObject.containsKey("AudibleAlarmSwitch")) {

                            JSONObject json = (JSONObject) jsonObject.get("AudibleAlarmSwitch");

                            if (json != null) {
                                int auditorySwitch = (int) json.get("value");

                            }
                        }
                        //人形跟踪
                        if (jsonObject.containsKey("PersonTrackerSwitch")) {

                            JSONObject json = (JSONObject) jsonObject.get("PersonTrackerSwitch");

                            if (json != null) {
                                int autoTrack = (int) json.get("value");

                                mSetCallback.updatePersonTrackSwitchUI(autoTrack);

                            }
                        }
                        if (jsonObject.containsKey("PersonDetectSensitivity")) {

                            JSONObject json = (JSONObject) jsonObject.get("PersonDetectSensitivity");
                            if (json != null) {
                                int pirTime = (int) json.get("value");

                            }
                        }
                        // Pushed auto-track state goes to mSetCallback, while a command
                        // acknowledgement for the same setting goes to mActionCallback in
                        // onResponse.
                        if (jsonObject.containsKey("AutoTrackSwitch")) {

                            JSONObject json = (JSONObject) jsonObject.get("AutoTrackSwitch");
                            if (json != null) {
                                int autoTrack = (int) json.get("value");

                                mSetCallback.updateAutoTrack(autoTrack);
                            }
                        }
                    }
            }
        }
    };

    /**
     * The entity is kept by reference, so getNasAddedList and querySdCard write their results into
     * the caller's object.
     */
    public AliSettingWrapper(DeviceSettingEntity entity, SettingWrapperCallback setCallback) {
        mEntity = entity;
        mSetCallback = setCallback;
    }

    /**
     * mIotId starts empty; it is the id used by onResume, imgFlip, lightSwitch and automaticTrack,
     * so it has to be set before those run.
     */
    @Override
    public void setDeviceId(String deviceUid) {
        mIotId = deviceUid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // While paused, property pushes are no longer delivered to this screen; onResume attaches
        // the listener again.
        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
    }

    @Override
    public void onResume() {
        // Asks for the current properties on every resume, so values changed while the screen was
        // in the background are requested again.
        SettingsCtrl.getInstance().getProperties(mIotId);

        ChannelManager.getInstance().registerListener(iMobileMsgListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread so the callbacks can update views directly. Each branch matches one
     * fixed command code and acts only when status is 0; any other status triggers nothing. For
     * example, code 66352 with value 2 gives updateImageFlipUI(true).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(FifthCommandResponseEvents event) {
        LogUtils.i("FifthCommandResponseEvent.getStatus() = " + event.getStatus() + ", cmd = " + event.getCmd());
        if (66352 == event.getCmd() && event.getStatus() == 0) {
            boolean status = event.getValue() != 0;

            mSetCallback.updateImageFlipUI(status);
        }
        // mActionCallback is only set once automaticTrack has run; an acknowledgement that arrives
        // before that is ignored.
        if (66402 == event.getCmd() && event.getStatus() == 0 && mActionCallback != null) {
            mActionCallback.updateAutoTrack(event.getValue());
        }
        if (66482 == event.getCmd() && event.getStatus() == 0) {
            ToastUtil.showShort(R.string.set_success);
        }
        if (66390 == event.getCmd() && event.getStatus() == 0 && mLightSwitchCallback != null) {
            mLightSwitchCallback.updateStatus(event.getValue());
        }
        if (66479 == event.getCmd() && event.getStatus() == 0) {
            if(personTrackCallback != null){
                personTrackCallback.updatePersonTrack(event.getValue());
            }

        }
    }

    /**
     * Needs no device query here: it only tells the callback to set up its UI state and then to
     * hide items, in that order.
     */
    @Override
    public void initDeviceStatus(Activity mContext, boolean isSupportPir, P2PSettingWrapper.InitCallback initCallback) {
        initCallback.initUIStatus();
        initCallback.hideSomeItems();
    }

    @Override
    public void imgFlip(boolean isFlip, boolean isLocalMonitor, DeviceSettingAdapter.ImgFlipCallback callback) {
        int flipInt = isFlip ? 1 : 0;
        LogUtils.d(TAG, "flipInt = " + flipInt + " ,isLocalMonitor = " + isLocalMonitor);

        // isLocalMonitor picks the path: a local connection gets the 1/0 value directly, otherwise
        // ImageFlipState is written as a cloud property for mIotId. The screen learns the outcome
        // later through onResponse or a property push.
        if (isLocalMonitor) {
            AliLocalModeSettingsCtrl.getInstance().setImageFlip(flipInt);
        } else {
            Map<String, Object> propertyMap = new HashMap<>();
            propertyMap.put("ImageFlipState", flipInt);
            SettingsCtrl.getInstance().updateSettings(mIotId, propertyMap);
        }

    }

    @Override
    public void lightSwitch(int openedInt, DeviceSettingAdapter.LightSwitchCallback callback) {

        // The callback is stored before sending so that onResponse can deliver the acknowledgement
        // to it.
        this.mLightSwitchCallback = callback;

        // Unlike imgFlip, the path here is chosen by the device's own local-mode flag rather than
        // by a parameter.
        if (mEntity.mDevice.isLocalMode()) {

            AliLocalModeSettingsCtrl.getInstance().setIndicatorSwitch(openedInt);

        } else {

            Map<String, Object> propertyMap = new HashMap<>();
            propertyMap.put("StatusLightSwitch", openedInt);
            SettingsCtrl.getInstance().updateSettings(mIotId, propertyMap);
        }
    }

    @Override
    public void relaySwitch1(DeviceSettingAdapter.RelaySwitchCallback callback) {

    }

    @Override
    public void relaySwitch2(DeviceSettingAdapter.RelaySwitchCallback callback) {

    }

    @Override
    public void supportHdrMode(boolean isSupport, boolean isLocalMonitor, DeviceSettingAdapter.HdrModeCallback hdrModeCallback) {

    }

    @Override
    public void supportLcdRotation(boolean isSupport, boolean isLocalMonitor, DeviceSettingAdapter.LcdRotationCallback lcdRotationCallback) {

    }

    @Override
    public void buzzerAlarmClick(int buzzerStatus, DeviceSettingAdapter.BuzzerAlarmCallback callback) {

    }




    @Override
    public void automaticTrack(int autoTrack, DeviceSettingAdapter.AutomaticTrackCallback callback) {

        // The callback is replaced before the checks below, so even a refused request becomes the
        // target of later acknowledgements.
        this.mActionCallback = callback;

        // Turning tracking on (autoTrack == 1) is refused when an alarm sound is active and
        // getSoftwareFramework is false. Devices without the voice-alarm option count buzzer == 1
        // as active; the rest count any alarmSoundSelect other than 0. E.g. buzzer 1, autoTrack 1,
        // framework false calls cannotSetError and sends nothing. Turning it off (0) always
        // passes.
        if (!DeviceConfig.supportOptionVoiceAlarm(mEntity.mDevice)) {

            if (mEntity.mDevice.getBuzzer() == 1 && autoTrack == 1 && !mEntity.mDevice.getSoftwareFramework()) {
                callback.cannotSetError();
                return;
            }

        } else {
            if (mEntity.mDevice.getAlarmSoundSelect() != 0 && autoTrack == 1 && !mEntity.mDevice.getSoftwareFramework()) {
                callback.cannotSetError();
                return;
            }
        }

        if (mEntity.mDevice.isLocalMode()) {

            AliLocalModeSettingsCtrl.getInstance().setAutomaticTrack(autoTrack);

        } else {

            Map<String, Object> propertyMap = new HashMap<>();
            propertyMap.put("AutoTrackSwitch", autoTrack);
            SettingsCtrl.getInstance().updateSettings(mIotId, propertyMap);
        }
    }

    @Override
    public void p2pSendInstruction(FirmwareUpdateData updateData) {

    }

    @Override
    public void syncPhoneTime() {
        // Converts milliseconds to whole seconds, dropping the remainder, e.g. 5,999 ms becomes 5.
        // The time is always sent through the local-mode controller, whatever the device mode.
        int time = (int) (System.currentTimeMillis() / 1000);
        AliLocalModeSettingsCtrl.getInstance().setDeviceTime(time);
    }

    @Override
    public void switchCloudStorageState(DeviceSettingAdapter.SwitchCloudCallback callback, boolean isCheckedValue) {

    }

    @Override
    public void initGetNetWorkWiFi() {

    }

    @Override
    public void release() {

    }

    @Override
    public void doUpgrade() {

    }

    @Override
    public void getFirmwareStates(Activity context, DeviceSettingEntity mEntity, GetFirmwareCallback callback) {

        // A new presenter is built on each call, and it reads the entity passed in as a parameter,
        // which shadows the field of the same name.
        this.mUpgradePresenter = new SettingAliFirmwareUpgradeImpl();
        mUpgradePresenter.getFirmware(mEntity, callback);
    }

    @Override
    public void getNasAddedList() {

        // The result's "data" object carries "samba_list" as a string, which Gson parses a second
        // time. mIsGetNas is set only when that key is present, and mIsNasAdded is true only for a
        // non-empty list. Any exception, including a missing "data" object, is caught and printed,
        // which leaves the flags as they were.
        IPanelCallback callback = new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object result) {
                if( success && result != null){
                    try {
                        JSONObject jsonObj = JSON.parseObject(result.toString()).getJSONObject("data");

                        if (jsonObj.containsKey("samba_list")) {

                            String samba_list = jsonObj.getString("samba_list");

                            Gson gson = new Gson();
                            NasAddedListResponseEvent event = gson.fromJson(samba_list, NasAddedListResponseEvent.class);

                            mEntity.mIsGetNas = true;
                            if (event.getSamba_list() != null && event.getSamba_list().size() > 0) {
                                mEntity.mIsNasAdded = true;
                            } else {
                                mEntity.mIsNasAdded = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // The device is looked up by the entity's UId, not by mIotId.
        IPCManager.getInstance().getDevice(mEntity.mDevice.getUId()).getNasAddedList(callback);
    }
    @Override
    public void querySdCard() {

        // On success the capacities from "data" are stored and the card is marked as fetched and
        // not new. Only JSONException is caught here, and a failed call changes nothing.
        IPanelCallback callback = new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object result) {
                try {
                    if(success && result != null){
                        JSONObject jsonObj = JSON.parseObject(result.toString()).getJSONObject("data");
                        int storageTotalCapacity = jsonObj.getInteger("StorageTotalCapacity");
                        int storageRemainCapacity = jsonObj.getInteger("StorageRemainCapacity");
                        mEntity.mSDCardIsGet = true;
                        mEntity.mIsNewSDCard = false;
                        mEntity.storageTotalCapacity = storageTotalCapacity;
                        mEntity.storageRemainCapacity = storageRemainCapacity;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        IPCManager.getInstance().getDevice(mEntity.mDevice.getUId()).getSdCardInfo(callback);
    }

    /**
     * Applies the same alarm-sound check as automaticTrack, then a cruise check, before sending
     * PersonTrackerSwitch. Unlike automaticTrack, the cloud update is addressed by the entity's
     * UId rather than mIotId.
     */
    @Override
    public void personTrack(int autoTrack, DeviceSettingAdapter.PersonTrackCallback callback) {

        this.personTrackCallback = callback;

        if (!DeviceConfig.supportOptionVoiceAlarm(mEntity.mDevice)) {

            if (mEntity.mDevice.getBuzzer() == 1 && autoTrack == 1 && !mEntity.mDevice.getSoftwareFramework()) {
                callback.cannotSetError();
                return;
            }

        } else {
            if (mEntity.mDevice.getAlarmSoundSelect() != 0 && autoTrack == 1 && !mEntity.mDevice.getSoftwareFramework()) {
                callback.cannotSetError();
                return;
            }
        }

        //巡航开启时不能开启人形跟踪
        if(DeviceConfig.supportCruiseSet(mEntity.mDevice)){
            if(mEntity.mDevice.getCruise_switch() == 1 && autoTrack == 1){
                callback.cruiseOpenCannotSetError();
                return;
            }
        }

        if (mEntity.mDevice.isLocalMode()) {

            AliLocalModeSettingsCtrl.getInstance().setPersonTrack(autoTrack);

        } else {

            Map<String, Object> propertyMap = new HashMap<>();
            propertyMap.put("PersonTrackerSwitch", autoTrack);
            SettingsCtrl.getInstance().updateSettings(mEntity.mDevice.getUId(), propertyMap);

        }
        // Reached only when a request was sent; the refused paths above return without dismissing
        // the dialog.
        callback.dismissDialog();
    }

}
