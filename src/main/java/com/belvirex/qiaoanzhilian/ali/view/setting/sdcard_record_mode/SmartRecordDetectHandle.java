/*
 * Turns on smart recording for a camera by first bringing each detection switch into line with the
 * set of detections that smart recording supports on this device. The constructor splits six
 * detection types into supported and unsupported lists. toSetSmartRecord reads the current switch
 * states, finds supported switches that are off and unsupported ones that are on, and shows a
 * confirmation dialog naming the supported detections. On confirm, each needed switch is flipped
 * through SettingHelp, with human detection's tracking switch handled first when closing. Each
 * device reply comes back through setDetectionResponse and is reported to the shared
 * DetectSwitchTracker, which ends the flow with either the success or the failure callback.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_mode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.basic.util.ResourceUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.dialog.CommonTipsDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.CharacteristicUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类说明：智能录制检测设置 处理类
 */
public class SmartRecordDetectHandle {
    private static final String TAG = "RecordModeSetActivity";
    /**
     * Value last sent for the human detection switch: 1 when it was off and is being opened,
     * otherwise 0.
     */
    public int humanValue = 0;
    /**
     * Value last sent or received for the pet detection switch, set both when sending and in
     * setDetectionResponse.
     */
    public int petSwitchValue = 0;
    private Activity mActivity;

    private DeviceSettingEntity mEntity;
    private NewDeviceInfo mDeviceInfo;
    private SettingHelp mSettingHelp;
    private int moveSensitivityValue = 0;//移动侦测 0： -- 100：越来越灵敏 100表示开
    private SmartRecordDetectListener mListener;
    /**
     * Obtained through DetectSwitchTracker.getInstance() in initSmartRecordSupportDetectData, and
     * only when that method does not return early on -1.
     */
    private DetectSwitchTracker tracker;
    private List<Integer> smartRecordSupportAlgorithmList = new ArrayList<>();//智能录制支持的（已有）算法开关
    private List<Integer> smartRecordNotSupportAlgorithmList = new ArrayList<>();//智能录制所有未支持的（已有）算法开关
    /**
     * Detection type to on/off state, rebuilt from mDeviceInfo by getSwitchStatus on each
     * toSetSmartRecord call.
     */
    private HashMap<Integer, Boolean> smartRecordSwitchMap = new HashMap<>();
    private List<Integer> needOpenDetectList = new ArrayList<>();//设备支持智能录制但未开启
    private List<Integer> needCloseDetectList = new ArrayList<>();//不支持智能录制但已开启
    //检测类型对应的标识
    private final int DETECTION_VALUE_1 = 1;//人形检测开关
    private final int DETECTION_VALUE_2 = 2;//车辆检测开关
    private final int DETECTION_VALUE_4 = 4;//哭声检测 类型 对应的标识
    private final int DETECTION_VALUE_6 = 6;//移动侦测开关 高级移动侦测

    private final int DETECTION_VALUE_8 = 8;//声音检测

    private final int DETECTION_VALUE_14 = 14;//宠物种类检测

    /**
     * Created once by getCommonTipsDialog and reused; only its content text is replaced on later
     * calls.
     */
    private CommonTipsDialog mCommonTipsDialog;

    /**
     * The support lists are built here from the deviceInfo passed in, so a later updateDeviceInfo
     * does not reclassify the detection types.
     */
    public SmartRecordDetectHandle(Activity activity, SettingHelp settingHelp, DeviceSettingEntity entity, NewDeviceInfo deviceInfo, SmartRecordDetectListener listener) {
        this.mActivity = activity;
        this.mSettingHelp = settingHelp;
        this.mDeviceInfo = deviceInfo;
        this.mListener = listener;
        this.mEntity = entity;

        initSmartRecordSupportDetectData();
    }

    /**
     * Clearing mActivity makes setDetectionResponse ignore any device replies that arrive after
     * the page is gone.
     */
    public void onDestroy() {
        mActivity = null;
        if (mCommonTipsDialog != null) {
            mCommonTipsDialog.dismiss();
            mCommonTipsDialog = null;
        }
    }

    /**
     * 设置统一返回
     *
     * @param type  类型
     * @param value 数值
     */
    public void setDetectionResponse(int type, int value) {
        // 防止页面退出
        if (mActivity == null || !AppUtil.isTopActivity(mActivity)) {
            return;
        }
        // Tells the tracker this type got its reply; this pairs with markDetectTypeCalled in
        // setDetectSwitch.
        tracker.markDetectTypeSuccess(type);
        LogUtils.d(TAG, "type = " + type + " ,value = " + value);
        if (type == DETECTION_VALUE_6) {//移动侦测高级
            //0 关 100 开
            moveSensitivityValue = value;
            LogUtils.i(TAG, "moveDetectionSwitch = " + moveSensitivityValue);
            // The new move value is stored on the device info, and a "sensewarm" broadcast carries
            // the device list position and uid so other screens can refresh.
            mDeviceInfo.setMdSensitivity(value);
            Intent intent = new Intent("sensewarm");
            intent.putExtra("position", mEntity.mDeviceIndex);
            intent.putExtra("dev_uid", mEntity.mDevice.getUId());
            if (mActivity != null) {
                mActivity.sendBroadcast(intent);
            }
        }
        if (type == DETECTION_VALUE_1) {//人形侦测
            mDeviceInfo.setPersonSwitch(value);
            LogUtils.i(TAG, "personDetectSwitch = " + value);
        }
        if (type == DETECTION_VALUE_2) {//车辆检测
            // Computed only for the log line: 0 when the switch was turned off, otherwise the car
            // sensitivity already stored on the device.
            int carSensitivityValue = value == 0 ? value : mDeviceInfo.getCarSensitivity();
            mDeviceInfo.setCarSwitch(value);
            LogUtils.i(TAG, "carSensitivityValue = " + carSensitivityValue);
        }
        if (type == DETECTION_VALUE_8) {//声音检测开关
            mDeviceInfo.setAudiosenSitiveSwitch(value);
            LogUtils.i(TAG, "soundDetectionSwitch = " + value);
        }
        if (type == DETECTION_VALUE_14) {//宠物种类检测开关
            petSwitchValue = value;
            mDeviceInfo.setPetDetection(value);
            LogUtils.i(TAG, "petSwitchValue = " + petSwitchValue);
        }
        if (type == DETECTION_VALUE_4) {//哭声开关开关
            mDeviceInfo.setCryDetection(value);
            LogUtils.i(TAG, "cryDetectionSwitch=" + value);
        }

        // Requires mActivity to be a FragmentActivity, because it is cast here.
        LoadingDialog.dismiss((FragmentActivity) mActivity);
    }

    /**
     * Entry point for switching to smart recording. Without network it stops with a toast, unless
     * the device is in local mode.
     */
    public void toSetSmartRecord() {
        if (!NetworkUtil.isAvailable() && !mDeviceInfo.isLocalMode()) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.current_network_unavailable));
            return;
        }
        // getSwitchStatus must run first, because the dialog's confirm action works on the
        // need-open and need-close lists it fills.
        getSwitchStatus();
        showSmartRecordNotOpenTips(getDetectEventName());
    }

    /**
     * 根据设备更新设备数据
     */
    public void updateDeviceInfo(NewDeviceInfo deviceInfo) {
        // A null argument keeps the current device info. The support lists from the constructor
        // stay unchanged.
        if (deviceInfo == null) {
            return;
        }
        mDeviceInfo = deviceInfo;

    }

    /**
     * 获取要开启的检测类型
     */
    private String getDetectEventName() {
        // Joins the display names of all supported types with "、". For example, a support list [1,
        // 6] gives the human detection name, then "、", then the move detection name; an empty list
        // gives "".
        StringBuilder builder = new StringBuilder();
        for (Integer detectType : smartRecordSupportAlgorithmList) {
            // The separator is added only before the second and later names, so the result never
            // starts with "、".
            if (!TextUtils.isEmpty(builder)) {
                builder.append("、");
            }
            if (detectType == 1) {
                builder.append(ResourceUtil.getString(R.string.person_detect_switch));
            } else if (detectType == 2) {
                builder.append(ResourceUtil.getString(R.string.car_detect_switch));
            } else if (detectType == 4) {
                builder.append(ResourceUtil.getString(R.string.cry_detect_switch));
            } else if (detectType == 6) {
                builder.append(ResourceUtil.getString(R.string.move_detect_switch));
            } else if (detectType == 8) {
                builder.append(ResourceUtil.getString(R.string.sound_detect_switch));
            } else if (detectType == 14) {
                builder.append(ResourceUtil.getString(R.string.pet_detect_switch));
            }
        }
        return builder.toString();
    }


    //region 前端控制行为
    private void changeHumanDetectionSwitch() {
        // Flips the human switch: the current value is read through switchIsOpen, and 1 is sent
        // when it is not open, 0 when it is. Because it is only reached for types in the need
        // lists, the flip opens supported types and closes unsupported ones.
        humanValue = 0;
        int personSwitch = mDeviceInfo.getPersonSwitch();
        boolean status = CharacteristicUtil.getInstance().switchIsOpen(personSwitch);
        if (!status) humanValue = 1;
        mSettingHelp.setDetectionSwitch(humanValue, DetectionTypeEnum.HUMAN, integer -> setDetectionResponse(1, integer));
    }

    /**
     * 设置车辆检测
     */
    private void changeCarDetectionSwitch() {
        // Same flip as the human switch: sends 1 if car detection is not currently open, otherwise
        // 0, and routes the reply to setDetectionResponse as type 2.
        int carSwitch = mDeviceInfo.getCarSwitch();
        boolean status = CharacteristicUtil.getInstance().switchIsOpen(carSwitch);
        int enable = 0;
        if (!status) enable = 1;
        mSettingHelp.setDetectionSwitch(enable, DetectionTypeEnum.CAR, integer -> setDetectionResponse(2, integer));
    }

    /**
     * 设置哭声检测
     */
    private void changeCryDetectionSwitch() {
        // Sends the opposite of the cry switch's current open state, and handles the reply as type
        // 4.
        int crySwitch = mDeviceInfo.getCrySensitiveSwitch();
        boolean status = CharacteristicUtil.getInstance().switchIsOpen(crySwitch);
        int enable = 0;
        if (!status) enable = 1;
        mSettingHelp.setDetectionSwitch(enable, DetectionTypeEnum.CRY, integer -> setDetectionResponse(4, integer));
    }

    /**
     * 设置声音检测
     */
    private void changeSoundDetectionSwitch() {
        // Sends the value that switchValues derives from the current sound switch, and handles the
        // reply as type 8.
        int switchVal = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getAudiosenSitiveSwitch());
        mSettingHelp.setDetectionSwitch(switchVal, DetectionTypeEnum.VOICE, integer -> setDetectionResponse(8, integer));
    }

    //设置宠物监测开关
    private void changePetDetectionSwitch() {
        // Stores the value sent for pet detection in petSwitchValue before the request, and
        // handles the reply as type 14.
        petSwitchValue = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getPetDetect());
        mSettingHelp.setDetectionSwitch(petSwitchValue, DetectionTypeEnum.PET, inter -> setDetectionResponse(DETECTION_VALUE_14, inter));
    }

    /**
     * 设置移动侦测高级
     */
    private void setMoveDetectionSwitch() {
        // Sends the value switchValues derives from the current move sensitivity, and handles the
        // reply as type 6, which also stores it in moveSensitivityValue.
        moveSensitivityValue = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getMdSensitivity());
        mSettingHelp.setDetectionSwitch(moveSensitivityValue, DetectionTypeEnum.MOVE, integer -> setDetectionResponse(6, integer));
    }

    private void setDetectSwitch(int detectType) {
        // Registers the request with the tracker before it is sent, so the tracker can match it
        // against the reply in setDetectionResponse. Types outside the six known ones are still
        // registered but get no request.
        tracker.markDetectTypeCalled(detectType);
        if (detectType == DETECTION_VALUE_1) {
            changeHumanDetectionSwitch();
        } else if (detectType == DETECTION_VALUE_2) {
            changeCarDetectionSwitch();
        } else if (detectType == DETECTION_VALUE_4) {
            changeCryDetectionSwitch();
        } else if (detectType == DETECTION_VALUE_6) {
            setMoveDetectionSwitch();
        } else if (detectType == DETECTION_VALUE_8) {

            changeSoundDetectionSwitch();
        } else if (detectType == DETECTION_VALUE_14) {

            changePetDetectionSwitch();
        }
    }

    /**
     * 人形检测需先处理人形追踪开关，再设置检测开关
     *
     * @param detectType 检测类型
     */
    private void closePersonTrack(int detectType) {
        // Types other than human detection need no tracking step and go straight to
        // setDetectSwitch.
        if (detectType != DETECTION_VALUE_1) {
            setDetectSwitch(detectType);
            return;
        }
        // When switchValues gives 1 for the current tracking state, no tracking request is sent
        // and the human switch is set at once.
        int value = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getPerson_track_enable());
        if (value == 1) {
            setDetectSwitch(detectType);
            return;
        }
        // Otherwise the tracking switch is sent first. Only inside its callback is the new
        // tracking value stored and the human detection switch sent, so the two requests reach the
        // device in that order.
        mSettingHelp.setDetectionSwitch(value, DetectionTypeEnum.HUMAN_TRACK, integer -> {
            mDeviceInfo.setPerson_track_enable(integer);
            setDetectSwitch(detectType);
        });
    }

    /**
     * 展示智能录制的开关未开启对话框
     */
    private void showSmartRecordNotOpenTips(String eventName) {
        // The dialog is not shown for a missing, finishing or destroyed activity, which would fail
        // when showing a window.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        CommonTipsDialog dialog = getCommonTipsDialog(eventName);
        dialog.show();
    }

    /**
     * 获取一个弹框
     */
    private CommonTipsDialog getCommonTipsDialog(String event) {
        // The confirm lambda reads the need lists when it is clicked, not when it is created. A
        // reused dialog therefore acts on the lists from the latest getSwitchStatus.
        if (mCommonTipsDialog == null) {
            mCommonTipsDialog = new CommonTipsDialog(mActivity, mActivity.getResources().getString(R.string.notifyTitle),
                    mActivity.getResources().getString(R.string.smart_record_not_open_tips, event),
                    mActivity.getResources().getString(R.string.confirm), mActivity.getResources().getString(R.string.cancel),
                    true, true,
                    () -> {
                        //确认开启智能录制 去设置各个事件的开关
                        if (needOpenDetectList.isEmpty() && needCloseDetectList.isEmpty()) {
                            // With nothing to change, smart recording type 4 is saved at once
                            // through the listener, with no device requests and no tracker timer.
                            if (mListener != null) {
                                mListener.saveSmartRecordType(4);
                            }
                        } else {
                            // Open requests are all issued before close requests. Close requests
                            // go through closePersonTrack so human tracking is handled first.
                            for (Integer detectType : needOpenDetectList) {
                                setDetectSwitch(detectType);
                            }
                            for (Integer detectType : needCloseDetectList) {
                                closePersonTrack(detectType);
                            }
                            // The timer starts only after every request has been issued and
                            // registered with the tracker.
                            tracker.startTimeoutTimer();
                        }
                        mCommonTipsDialog.dismiss();
                    },
                    () -> {
                        mCommonTipsDialog.dismiss();
                    });
        } else {
            // Only the event names change between calls. Title, buttons and both actions stay as
            // first built.
            mCommonTipsDialog.setContent(mActivity.getResources().getString(R.string.smart_record_not_open_tips, event));
        }
        return mCommonTipsDialog;
    }

    /**
     * 获取支持智能录制 且已开启 或者 未开启的算法开关
     */
    private void getSwitchStatus() {
        //移动、车辆、宠物、哭声、声音、人形
        int switchHumanStatus = mDeviceInfo.getPersonSwitch();
        // Each raw value is reduced to on or off by CharacteristicUtil.switchIsOpen before it is
        // compared.
        int switchMoveStatus = mDeviceInfo.getMdSensitivity();
        int switchCarStatus = mDeviceInfo.getCarSwitch();
        int switchVoiceStatus = mDeviceInfo.getAudiosenSitiveSwitch();
        int petSwitchStatus = mDeviceInfo.getPetDetect();
        int crySwitchStatus = mDeviceInfo.getCrySensitiveSwitch();//哭声

        boolean humanOnStatus = CharacteristicUtil.getInstance().switchIsOpen(switchHumanStatus);
        boolean moveOnStatus = CharacteristicUtil.getInstance().switchIsOpen(switchMoveStatus);
        boolean carOnStatus = CharacteristicUtil.getInstance().switchIsOpen(switchCarStatus);
        boolean voiceOnStatus = CharacteristicUtil.getInstance().switchIsOpen(switchVoiceStatus);
        boolean petOnStatus = CharacteristicUtil.getInstance().switchIsOpen(petSwitchStatus);
        boolean cryOnStatus = CharacteristicUtil.getInstance().switchIsOpen(crySwitchStatus);

        // The keys match the DETECTION_VALUE constants, so the support lists can be looked up
        // directly in this map.
        smartRecordSwitchMap.put(1, humanOnStatus);
        smartRecordSwitchMap.put(2, carOnStatus);
        smartRecordSwitchMap.put(4, cryOnStatus);
        smartRecordSwitchMap.put(6, moveOnStatus);
        smartRecordSwitchMap.put(8, voiceOnStatus);//声音检测
        smartRecordSwitchMap.put(14, petOnStatus);

        // Both need lists are cleared before refilling, so repeated toSetSmartRecord calls never
        // add the same type twice.
        needOpenDetectList.clear();
        for (Integer detectType : smartRecordSupportAlgorithmList) {//循环支持智能录制的算法 看有没有开启 没开启就是需要开启的
            // Boolean.TRUE.equals counts a missing or false entry as off. A supported type is
            // queued for opening unless it is explicitly on.
            if (!Boolean.TRUE.equals(smartRecordSwitchMap.get(detectType))) {
                needOpenDetectList.add(detectType);
            }
        }

        needCloseDetectList.clear();
        for (Integer detectType : smartRecordNotSupportAlgorithmList) {//循环不支持智能录制的算法 看有没有开启 开启了就是需要关闭的
            // An unsupported type is queued for closing only when its entry is explicitly true.
            if (Boolean.TRUE.equals(smartRecordSwitchMap.get(detectType))) {
                needCloseDetectList.add(detectType);
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initSmartRecordSupportDetectData() {
        // Only the supported list is cleared here; the unsupported list starts empty from its
        // field initializer.
        smartRecordSupportAlgorithmList.clear();
        int supportAlgorithm = DeviceConfig.getSmartRecordSupportAlgorithm(mDeviceInfo);
        // On -1 both lists stay empty and this method returns before the tracker is obtained or
        // initialised.
        if (supportAlgorithm == -1) {
            return;
        }

        // Each of the six types goes into exactly one of the two lists, depending on
        // getSmartRecordAlgorithmListStatus for this device.
        if (CharacteristicUtil.getInstance().getSmartRecordAlgorithmListStatus(mDeviceInfo, DETECTION_VALUE_1)) {//人形检测开关
            smartRecordSupportAlgorithmList.add(DETECTION_VALUE_1);
        } else {
            smartRecordNotSupportAlgorithmList.add(DETECTION_VALUE_1);
        }

        if (CharacteristicUtil.getInstance().getSmartRecordAlgorithmListStatus(mDeviceInfo, DETECTION_VALUE_2)) {//车辆检测开关
            smartRecordSupportAlgorithmList.add(DETECTION_VALUE_2);
        } else {
            smartRecordNotSupportAlgorithmList.add(DETECTION_VALUE_2);
        }

        if (CharacteristicUtil.getInstance().getSmartRecordAlgorithmListStatus(mDeviceInfo, DETECTION_VALUE_4)) {//哭声检测开关
            smartRecordSupportAlgorithmList.add(DETECTION_VALUE_4);
        } else {
            smartRecordNotSupportAlgorithmList.add(DETECTION_VALUE_4);
        }

        if (CharacteristicUtil.getInstance().getSmartRecordAlgorithmListStatus(mDeviceInfo, DETECTION_VALUE_6)) {//高级移动检测开关
            smartRecordSupportAlgorithmList.add(DETECTION_VALUE_6);
        } else {
            smartRecordNotSupportAlgorithmList.add(DETECTION_VALUE_6);
        }

        if (CharacteristicUtil.getInstance().getSmartRecordAlgorithmListStatus(mDeviceInfo, DETECTION_VALUE_8)) {//声音检测开关
            smartRecordSupportAlgorithmList.add(DETECTION_VALUE_8);
        } else {
            smartRecordNotSupportAlgorithmList.add(DETECTION_VALUE_8);
        }
        if (CharacteristicUtil.getInstance().getSmartRecordAlgorithmListStatus(mDeviceInfo, DETECTION_VALUE_14)) {//宠物种类开关
            smartRecordSupportAlgorithmList.add(DETECTION_VALUE_14);
        } else {
            smartRecordNotSupportAlgorithmList.add(DETECTION_VALUE_14);
        }
        tracker = DetectSwitchTracker.getInstance();
        // Sets the tracker up with 20001L and two callbacks. The first reports the device info to
        // the listener and saves smart recording type 4. The second closes the loading dialog and
        // shows the set-failed toast.
        tracker.init(20001L, new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.setDetectSuccess(mDeviceInfo);
                    mListener.saveSmartRecordType(4);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Uses the same FragmentActivity cast as setDetectionResponse, on whatever
                // mActivity is when the callback runs.
                LoadingDialog.dismiss((FragmentActivity) mActivity);
                ToastUtil.showToast(ResourceUtil.getString(R.string.set_fail));
            }
        });
    }
    //endregion
}
