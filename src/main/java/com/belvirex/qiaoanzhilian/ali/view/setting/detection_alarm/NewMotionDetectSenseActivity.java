/*
 * Lets the user pick a low, middle or high sensitivity (values 1, 2 and 3) for one detection type
 * of a camera device, chosen by the "detectionType" extra. onCreate reads the device and the
 * passed value from the intent, then checks the matching item. A click sends the new value through
 * SettingHelp for Belvirex-platform devices, or through the Ali settings controllers for Ali
 * devices. Belvirex results come back through setDetectionSensitivityResponse; Ali results arrive
 * as property pushes to iMobileMsgListener, registered only while resumed. Both paths update
 * mDevice, copysensenty and the check marks. On finish the current value is returned to the caller
 * under a per-type extra key with result code 100.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeBean;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeNewEnum;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInfoResponse;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.LocalModeDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 阿里设备侦测
 */

public class NewMotionDetectSenseActivity extends BelvirexBaseActivity {

    private static final String TAG = "NewMotionDetectAct";

    public TextView mTitleTV;
    /**
     * The high, middle and low items stand for sensitivity values 3, 2 and 1; modeClick and
     * initMode both rely on this mapping.
     */
    public CheckItemView select_high_modu_v;
    public  CheckItemView  select_middle_modu_v;
    public CheckItemView  select_low_modu_v;
    /**
     * Built in parseIntent only when the intent carries a device; used for all Belvirex-platform
     * requests.
     */
    private SettingHelp mSettingHelp;
    private NewDeviceInfo mDevice;
    /**
     * Taken from the device's detect duration when a device is passed, otherwise stays 10; only
     * the door-lock request (type 8) sends it.
     */
    private int duration = 10;
    /**
     * Holds the last value chosen or reported for this screen; -1 means none yet. For types 6, 7,
     * 9 and 10 it is the only place the value is kept, because mDevice has no field for them, so
     * quit reads it from here.
     */
    private int copysensenty = -1;
    /**
     * Sensitivity passed in by the caller; because getInt defaults to 0, 0 means the caller
     * supplied none.
     */
    private int sensewarm;
    /**
     * When true, setMoveMode goes ahead without checking network availability.
     */
    private boolean isLocalMonitor = false;
    /**
     * 侦测类型 0：移动侦测 1：人形侦测 2：车辆侦测 3：声音侦测 4：宠物侦测 5：哭声侦测 6：人脸识别 7：人脸侦测 8：门锁侦测 9：火焰侦测
     * 10：手势侦测 11：包裹侦测
     */
    private int detectionType = 0;
    /**
     * Algorithm settings for the types served by setDetectionEvent (6, 7, 9, 10); its enable flag,
     * area and buzSn are reused in each request, and quit writes the final sensitivity back into
     * it.
     */
    public AlgorithmInfoResponse.AlgorithmInfoBean mAlgorithmInfoBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps must run in this order: views are bound before parseIntent sets the title, and
        // the sensitivity is read only after parseIntent has set detectionType, sensewarm and
        // mDevice.
        super.onCreate(savedInstanceState);
        bindViews();
        parseIntent();
        int sensenty = getSensitivityValue();
        initMode(sensenty);
        initTypeView();
    }

    /**
     * All three items share modeClick, which tells them apart by view id.
     */
    private void bindViews(){
        mTitleTV = findViewById(R.id.title_tv);
        select_high_modu_v = findViewById(R.id.select_high_modu_fl);
        select_middle_modu_v = findViewById(R.id.select_middle_modu_fl);
        select_low_modu_v = findViewById(R.id.select_low_modu_fl);

        // Leaves through returnBack, which calls finish, so quit still places the result.
        findViewById(R.id.return_back).setOnClickListener(view -> {
            returnBack();
        });
        select_low_modu_v.setOnClickListener(this::modeClick);
        select_high_modu_v.setOnClickListener(this::modeClick);
        select_middle_modu_v.setOnClickListener(this::modeClick);

    }

    /**
     * Goes through the overridden finish, so the chosen sensitivity is returned to the caller.
     */
    public void returnBack() {
        finish();
    }

    /**
     * 获取灵敏度值
     */
    private int getSensitivityValue() {
        // For types stored on the device, a non-zero passed value first overwrites the device
        // field and the field is then read back. Example: motion type with sensewarm 3 sets the
        // motion sensitivity to 3 and returns 3; with sensewarm 0 the device's stored value is
        // returned unchanged.
        LogUtils.i(TAG, "sensewarm = " + sensewarm);
        int mode = 0;
        if (detectionType == 0) {
            if (sensewarm != 0) {
                mDevice.setMdSensitivity(sensewarm);
            }
            mode = mDevice.getMdSensitivity();
        } else if (detectionType == 1) {
            if (sensewarm != 0) {
                mDevice.setPersonSensitivity(sensewarm);
            }
            mode = mDevice.getPersonSensitivity();
        } else if (detectionType == 2) {
            if (sensewarm != 0) {
                mDevice.setCarSensitivity(sensewarm);
            }
            mode = mDevice.getCarSensitivity();
        } else if (detectionType == 3) {
            if (sensewarm != 0) {
                mDevice.setAudiosenSitiveSwitch(sensewarm);
            }
            mode = mDevice.getAudiosenSitiveSwitch();
        } else if (detectionType == 4) {
            if (sensewarm != 0) {
                mDevice.setPetSenSitiveSwitch(sensewarm);
            }
            mode = mDevice.getPetSenSitiveSwitch();
        } else if (detectionType == 5) {
            if (sensewarm != 0) {
                mDevice.setCrySensitive(sensewarm);
            }
            mode = mDevice.getCrySensitive();
        } else if (detectionType == 6) {
            // Face recognition and face detection have no device field, so the passed value is
            // used as is, including 0.
            mode = sensewarm;
        } else if (detectionType == 7) {
            mode = sensewarm;
        } else if (detectionType == 8) {
            // The door-lock type always shows the device's own value; the passed value is ignored.
            mode = mDevice.getDetect_sensitivity();
        } else if (detectionType == 9) {
            if (sensewarm != 0) {
                mDevice.setFireSensitive(sensewarm);
            }
            mode = mDevice.getFireSensitive();
        }else if (detectionType == 10) {
            if (sensewarm != 0) {
                mDevice.setGestureSensitive(sensewarm);
            }
            mode = mDevice.getGestureSensitive();
        }else if (detectionType == 11) {
            if (sensewarm != 0) {
                mDevice.setParcelSenSitiveSwitch(sensewarm);
            }
            mode = mDevice.getParcelSenSitiveSwitch();
        }
        else {
            // Any type outside 0 to 11 falls back to the motion sensitivity.
            mode = mDevice.getMdSensitivity();
        }
        return mode;
    }

    /**
     * Redraws the check marks from a sensitivity value. Values other than -1 to 3 leave the
     * current marks as they are.
     */
    private void initMode(int sensenty) {
        // -1 or 0 means no value is set: door-lock devices still show middle checked, while every
        // other device shows nothing checked.
        if (sensenty == -1 | sensenty == 0) {
            if (DeviceConfig.isLockDoor(mDevice)) {
                select_high_modu_v.unCheck();
                select_middle_modu_v.check();
                select_low_modu_v.unCheck();
            } else {
                select_high_modu_v.unCheck();
                select_middle_modu_v.unCheck();
                select_low_modu_v.unCheck();
            }
        } else if (sensenty == 1) {
            select_high_modu_v.unCheck();
            select_middle_modu_v.unCheck();
            select_low_modu_v.check();
        } else if (sensenty == 2) {
            select_high_modu_v.unCheck();
            select_middle_modu_v.check();
            select_low_modu_v.unCheck();
        } else if (sensenty == 3) {
            select_high_modu_v.check();
            select_middle_modu_v.unCheck();
            select_low_modu_v.unCheck();
        }
    }

    /**
     * Explanatory tips under the items appear only for motion and human detection; every other
     * type clears them.
     */
    private void initTypeView(){
        if (detectionType == 0 || detectionType == 1) {
            select_high_modu_v.setContent(ResUtils.getString(R.string.detect_mode_high_tips));
            select_middle_modu_v.setContent(ResUtils.getString(R.string.detect_mode_middle_tips));
            select_low_modu_v.setContent(ResUtils.getString(R.string.detect_mode_low_tips));
        } else {
            select_high_modu_v.setContent("");
            select_middle_modu_v.setContent("");
            select_low_modu_v.setContent("");
        }
    }

    /**
     * Reads every extra the screen depends on. The extras bundle is used without a null check, so
     * callers must always pass one.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The device may be absent here, but most later methods call mDevice directly, so it is
        // effectively required.
        this.mDevice = (NewDeviceInfo) bundle.getSerializable("DEVICE_SETTING_ENTITY");
        isLocalMonitor = bundle.getBoolean("isLocalMonitor", false);
        detectionType = bundle.getInt("detectionType", 0);
        sensewarm = bundle.getInt("sensewarm");
        mAlgorithmInfoBean = (AlgorithmInfoResponse.AlgorithmInfoBean) bundle.getSerializable("AlgorithmInfoBean");
        // The title falls back to the motion-sensitivity string when the caller gives none.
        String title = bundle.getString("title", getResources().getString(R.string.motion_detection_sensitivity_new));
        if (mDevice != null) {
            duration = mDevice.getDetect_duration();
            mSettingHelp = new SettingHelp(mDevice);
        }
        // In local mode the device needs local properties; when none exist, a new set is seeded
        // with the motion sensitivity (the passed value on the motion screen, otherwise the
        // device's). An existing set is left untouched, and any failure is only logged.
        if (isLocalMonitor) {
            try {
                if (mDevice.getDeviceInfo().getLocalProperties() == null) {
                    LocalModeDeviceProperties localProperties = new LocalModeDeviceProperties();
                    localProperties.setMdsensitivity(detectionType == 0 ? sensewarm : mDevice.getMdSensitivity());
                    mDevice.getDeviceInfo().setLocalProperties(localProperties);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mTitleTV.setText(title);
        // Sets a shared static on PlayerStatus, so this affects other code that reads that field,
        // not just this screen.
        PlayerStatus.devVersion = "mqtt";
    }

    /**
     * quit runs before super.finish so the result is set before the activity closes, and every
     * close that passes through finish() delivers it.
     */
    @Override
    public void finish() {
        quit();
        super.finish();
    }

    /**
     * 返回前将灵敏度结果回传
     */
    private void quit() {
        // Each type returns its value under its own extra key. Types with a device field send the
        // device's value; types 6, 7, 9 and 10 send copysensenty.
        Intent data = new Intent();
        if (detectionType == 0) {
            data.putExtra("senseMode", mDevice.getMdSensitivity());
        } else if (detectionType == 1) {
            LogUtils.i(TAG, "personDetection = " + mDevice.getPersonSensitivity());
            data.putExtra("peopleDetection", mDevice.getPersonSensitivity());
        } else if (detectionType == 2) {
            data.putExtra("carDetection", mDevice.getCarSensitivity());
        } else if (detectionType == 3) {
            data.putExtra("soundDetection", mDevice.getAudiosenSitiveSwitch());
        } else if (detectionType == 4) {
            data.putExtra("pet-detection", mDevice.getPetSenSitiveSwitch());
        } else if (detectionType == 5) {
            data.putExtra("cry-detection", mDevice.getCrySensitive());
        } else if (detectionType == 6) {
            // If nothing was chosen or reported (still -1), the value passed in is returned
            // instead. Example: face detection opened with sensewarm 2 and closed without a click
            // returns 2.
            if (copysensenty == -1) {
                copysensenty = sensewarm;
            }
            data.putExtra("face-recognition", copysensenty);
            if (mAlgorithmInfoBean != null) {
                mAlgorithmInfoBean.setSensitivity(copysensenty);
            }
        } else if (detectionType == 7) {
            if (copysensenty == -1) {
                copysensenty = sensewarm;
            }
            data.putExtra("face-detection", copysensenty);
            if (mAlgorithmInfoBean != null) {
                mAlgorithmInfoBean.setSensitivity(copysensenty);
            }
        } else if (detectionType == 8) {
            data.putExtra("lock-detection", mDevice.getDetect_sensitivity());
        } else if (detectionType == 9) {
            if (copysensenty == -1) {
                copysensenty = sensewarm;
            }
            data.putExtra("fireDetection", copysensenty);
            if (mAlgorithmInfoBean != null) {
                mAlgorithmInfoBean.setSensitivity(copysensenty);
            }
        } else if (detectionType == 10) {
            if (copysensenty == -1) {
                copysensenty = sensewarm;
            }
            data.putExtra("gestureDetection", copysensenty);
            if (mAlgorithmInfoBean != null) {
                mAlgorithmInfoBean.setSensitivity(copysensenty);
            }
        }else if (detectionType == 11) {
            data.putExtra("parcel_det_sensitivity",  mDevice.getParcelSenSitiveSwitch() );
        }
        // Result code 100 is sent whatever the detection type, including types with no branch,
        // whose intent carries no extra.
        setResult(100, data);
    }

    /**
     * Translates the clicked item into a sensitivity value: low 1, middle 2, high 3.
     */
    public void modeClick(View view) {
        switch (view.getId()) {
            case R.id.select_low_modu_fl:
                setMoveMode(1);
                break;
            case R.id.select_middle_modu_fl:
                setMoveMode(2);
                break;
            case R.id.select_high_modu_fl:
                setMoveMode(3);
                break;
        }
    }

    /**
     * Sends a new sensitivity to the device. The request goes out only if the screen is in
     * local-monitor mode or the network is available; otherwise a no-network toast is shown.
     */
    private void setMoveMode(int mode) {
        if (isLocalMonitor || NetworkUtil.isAvailable()) {
            // Picking the value that is already set sends nothing. Example: motion type with the
            // device at 2 and a click on middle returns here. Types 6, 7, 9, 10 and 11 compare
            // against copysensenty, so their first click always proceeds while it is -1.
            if (detectionType == 0 && mDevice.getMdSensitivity() == mode)
                return;
            if (detectionType == 1 && mDevice.getPersonSensitivity() == mode)
                return;
            if (detectionType == 2 && mDevice.getCarSensitivity() == mode)
                return;
            if (detectionType == 3 && mDevice.getAudiosenSitiveSwitch() == mode)
                return;
            if (detectionType == 4 && mDevice.getPetSenSitiveSwitch() == mode)
                return;
            if (detectionType == 5 && mDevice.getCrySensitive() == mode)
                return;
            if ((detectionType == 6 || detectionType == 7) && copysensenty == mode)
                return;
            if (detectionType == 8 && mDevice.getDetect_sensitivity() == mode)
                return;
            if (detectionType == 9 && copysensenty == mode)
                return;
            if (detectionType == 10 && copysensenty == mode)
                return;
            if (detectionType == 11 && copysensenty == mode)
                return;
            // Recorded before any reply arrives; a Belvirex callback or an Ali push overwrites it
            // with the value the device reports.
            copysensenty = mode;
            // The Belvirex path handles every detection type; the Ali path below only covers types
            // 0 to 3.
            if (mDevice.isPlatformBelvirex()) {
                mqttMoveSenseSetting(copysensenty);
            } else if (mDevice.isPlatformAli()) {
                // Ali devices in local mode use the local settings controller. Otherwise the value
                // goes to SettingsCtrl under the Ali property name, and the matching property push
                // later confirms it.
                if (detectionType == 0) {
                    if (mDevice.isLocalMode()) {
                        AliLocalModeSettingsCtrl.getInstance().setMoveDetectionSwitch(mode);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("MotionDetectSensitivity", mode);
                        SettingsCtrl.getInstance().updateSettings(mDevice.getUId(), map);
                    }
                } else if (detectionType == 1) {
                    if (mDevice.isLocalMode()) {
                        AliLocalModeSettingsCtrl.getInstance().setHumanDetectionSwitch(mode);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("PersonDetectSensitivity", mode);
                        SettingsCtrl.getInstance().updateSettings(mDevice.getUId(), map);
                    }
                } else if (detectionType == 2) {
                    // Car detection is sent on Ali only in local mode; no cloud property is
                    // written for it.
                    if (mDevice.isLocalMode()) {
                        AliLocalModeSettingsCtrl.getInstance().setCarDetectionSwitch(mode);
                    }
                } else if (detectionType == 3) {
                    if (mDevice.isLocalMode()) {
                        AliLocalModeSettingsCtrl.getInstance().setSoundDetectionSwitch(mode);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("VoiceDetectionSensitivity", mode);
                        SettingsCtrl.getInstance().updateSettings(mDevice.getUId(), map);
                    }
                }

            }
        } else {
            ToastUtil.showShort(R.string.no_network_click);
        }
    }

    private void releaseMqtt() {
    }

    /**
     * Despite its name, "open" carries the sensitivity value 1 to 3. Each branch picks the
     * SettingHelp request for this detection type and passes a callback that feeds the reported
     * sensitivity into setDetectionSensitivityResponse.
     */
    private void mqttMoveSenseSetting(int open) {
        if (detectionType == 0) {
            mSettingHelp.setDetectionSensitivity(open, DetectionTypeEnum.MOVE, this::setDetectionSensitivityResponse);
        } else if (detectionType == 1) {
            mSettingHelp.setDetectionSensitivity(open, DetectionTypeEnum.HUMAN, this::setDetectionSensitivityResponse);
        } else if (detectionType == 2) {
            mSettingHelp.setDetectionSensitivity(open, DetectionTypeEnum.CAR, this::setDetectionSensitivityResponse);
        } else if (detectionType == 3) {
            mSettingHelp.setDetectionSensitivity(open, DetectionTypeEnum.VOICE, this::setDetectionSensitivityResponse);
        } else if (detectionType == 4) {
            mSettingHelp.setDetectionSensitivity(open, DetectionTypeEnum.PET, this::setDetectionSensitivityResponse);
        } else if (detectionType == 5) {
            mSettingHelp.setDetectionSensitivity(open, DetectionTypeEnum.CRY, this::setDetectionSensitivityResponse);
        } else if (detectionType == 6) {
            if (mAlgorithmInfoBean != null) {
                // Types 6, 7, 9 and 10 rebuild the full algorithm setting and change only the
                // sensitivity, reusing the enable flag, area and buzSn from mAlgorithmInfoBean
                // along with the current user id. When that bean is absent, no request is sent.
                DetectionTypeBean detectionTypeBean = new DetectionTypeBean(mAlgorithmInfoBean.getEnable(), open, mAlgorithmInfoBean.getArea(), mAlgorithmInfoBean.getBuzSn(), AccountManager.getUserId());
                mSettingHelp.setDetectionEvent(detectionTypeBean, DetectionTypeNewEnum.FACE_RECOGNITION, resp -> setDetectionSensitivityResponse(resp.getSensitive()));
            }
        } else if (detectionType == 7) {
            if (mAlgorithmInfoBean != null) {
                DetectionTypeBean detectionTypeBean = new DetectionTypeBean(mAlgorithmInfoBean.getEnable(), open, mAlgorithmInfoBean.getArea(), mAlgorithmInfoBean.getBuzSn(), AccountManager.getUserId());
                mSettingHelp.setDetectionEvent(detectionTypeBean, DetectionTypeNewEnum.FACE, resp -> setDetectionSensitivityResponse(resp.getSensitive()));
            }
        } else if (detectionType == 8) {
            // The door-lock request also sends the detect duration read in parseIntent.
            mSettingHelp.setDetectionSensitivityLock(open, duration, resp -> setDetectionSensitivityResponse(resp.getDetect_sensitivity()));
        } else if (detectionType == 9) {
            if (mAlgorithmInfoBean != null) {
                DetectionTypeBean detectionTypeBean = new DetectionTypeBean(mAlgorithmInfoBean.getEnable(), open, mAlgorithmInfoBean.getArea(), mAlgorithmInfoBean.getBuzSn(), AccountManager.getUserId());
                mSettingHelp.setDetectionEvent(detectionTypeBean, DetectionTypeNewEnum.FIRE, resp -> setDetectionSensitivityResponse(resp.getSensitive()));
            }
        }else if (detectionType == 10) {
            if (mAlgorithmInfoBean != null) {
                DetectionTypeBean detectionTypeBean = new DetectionTypeBean(mAlgorithmInfoBean.getEnable(), open, mAlgorithmInfoBean.getArea(), mAlgorithmInfoBean.getBuzSn(), AccountManager.getUserId());
                mSettingHelp.setDetectionEvent(detectionTypeBean, DetectionTypeNewEnum.GESTURE, resp -> setDetectionSensitivityResponse(resp.getSensitive()));
            }
        }else if (detectionType == 11) {
            mSettingHelp.setDetectionSensitivity(open, DetectionTypeEnum.PACKAGE, this::setDetectionSensitivityResponse);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.move_sense_mode_setting;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMqtt();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The push listener is registered only for Ali-platform devices, and onPause removes it
        // under the same condition.
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration happens in onResume(), so property pushes are received again after a
        // pause.
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    /**
     * Applies a sensitivity reported after a Belvirex request: shows a success toast, stores the
     * value in the device field for types that have one, then updates copysensenty and the check
     * marks. Example: a reported 3 checks the high item.
     */
    public void setDetectionSensitivityResponse(int sensitivity) {
        ToastUtil.showToast(getString(R.string.set_success));
        switch (detectionType) {
            case 0:
                LogUtils.i(TAG, "移动侦测灵敏度,sensitivity = " + sensitivity);
                mDevice.setMdSensitivity(sensitivity);
                break;
            case 1:
                LogUtils.i(TAG, "人形侦测灵敏度,sensitivity = " + sensitivity);
                mDevice.setPersonSensitivity(sensitivity);
                break;
            case 2:
                LogUtils.i(TAG, "车型侦测灵敏度,value = " + sensitivity);
                mDevice.setCarSensitivity(sensitivity);
                break;
            case 3:
                LogUtils.i(TAG, "声音侦测灵敏度,value = " + sensitivity);
                mDevice.setAudiosenSitiveSwitch(sensitivity);
                break;
            case 4:
                LogUtils.i(TAG, "宠物侦测灵敏度,value = " + sensitivity);
                mDevice.setPetSenSitiveSwitch(sensitivity);
                break;
            case 5:
                LogUtils.i(TAG, "哭声侦测灵敏度,value =" + sensitivity);
                mDevice.setCrySensitive(sensitivity);
                break;
            case 8:
                Log.i(TAG, "门锁侦测灵敏度,value = " + sensitivity);
                mDevice.setDetect_sensitivity(sensitivity);
                break;
            case 11:
                LogUtils.i(TAG, "包裹侦测灵敏度,value = " + sensitivity);
                mDevice.setParcelSenSitiveSwitch(sensitivity);
                break;
        }
        // For types 6, 7, 9 and 10, which have no case above, this is the only place the new value
        // is kept.
        copysensenty = sensitivity;
        initMode(sensitivity);
    }

    /**
     * Receives Ali channel messages. Work is moved to the UI thread because it touches views and
     * shows toasts.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(final String topic, final String jsonData) {
            LogUtils.i(TAG, "topic = " + topic + "msg = " +jsonData);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only this device's property pushes are handled, and only the key for this
                    // screen's detection type in "items" is applied.
                    if ("/thing/properties".equals(topic)) {
                        //消息内容
                        JSONObject push = JSON.parseObject(jsonData);
                        // The value for each property sits under "items" as an object holding a
                        // "value" entry.
                        JSONObject object = (JSONObject) push.get("items");
                        if (object != null && mDevice.getUId().equals(push.getString("iotId"))) {
                            if (detectionType == 0 && object.containsKey("MotionDetectSensitivity")) {
                                JSONObject movejson = (JSONObject) object.get("MotionDetectSensitivity");
                                if (movejson != null) {
                                    // The value is cast straight to int, so it must arrive as a
                                    // JSON integer.
                                    copysensenty = (int)movejson.get("value");
                                    mDevice.setMdSensitivity(copysensenty);
                                    // Only the motion type also saves the value in shared
                                    // preferences.
                                    SharePreferenceManager.getInstance().setMotionDetectSensitivity(copysensenty);
                                    initMode(copysensenty);
                                    ToastUtil.showToast(getString(R.string.set_success));
                                }else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                // The loading indicator is dismissed for motion and sound pushes,
                                // whether or not the property object was present.
                                dismissLoading();
                            } else if (detectionType == 3 && object.containsKey("VoiceDetectionSensitivity")) {
                                JSONObject voicejson = (JSONObject) object.get("VoiceDetectionSensitivity");
                                if (voicejson != null){
                                    copysensenty = (int)voicejson.get("value");
                                    mDevice.setAudiosenSitiveSwitch(copysensenty);
                                    initMode(copysensenty);
                                    ToastUtil.showToast(getString(R.string.set_success));
                                }else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                dismissLoading();
                            } else if (detectionType == 4 && object.containsKey("PetDetectionSensitivity")) {
                                JSONObject pettojson = (JSONObject) object.get("PetDetectionSensitivity");
                                if (pettojson != null) {
                                    copysensenty = (int)pettojson.get("value");
                                    mDevice.setPetSenSitiveSwitch(copysensenty);
                                    initMode(copysensenty);
                                    ToastUtil.showToast(getString(R.string.set_success));
                                }else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                            }
                        }
                    }
                }
            });
        }
    };
}
