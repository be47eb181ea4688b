package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting;

import android.content.Intent;

import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeBean;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeNewEnum;
import com.belvirex.common.AccountManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInfoResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.HumanMoveSenseAreaSettingActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewMotionDetectSenseActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityIntelligentSettingBinding;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.CharacteristicUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * The state of one algorithm's settings screen (device, algorithm, its settings and product) and
 * the two sub-screens it opens: the sensitivity screen (result under request code 1000) and the
 * area screen (request code 1001). An algorithm's area is an int whose four low binary digits are
 * the four grid cells, the first digit of the binary string being cell 0.
 */
public abstract class AlgorithmSettingBaseActivity extends BelvirexBaseActivity {

    protected ActivityIntelligentSettingBinding binding;
    protected int algorithmId;
    protected String buzSn;
    protected String deviceId;
    protected String algorithmVersion;
    protected NewDeviceInfo mNewDeviceInfo;
    protected SettingHelp mSettingHelp;
    protected AlgorithmInfoResponse.AlgorithmInfoBean mAlgorithmInfoBean;
    protected AlgorithmInstallResponse.InstallProductBean mInstallProductBean;
    protected int mAreaCount;
    protected byte[] areaEnable;
    protected byte[] reserved;

    /** 3/2/1/0 are high/medium/low/off; anything else shows no text. */
    protected String setSenseModeText(int senseValue) {
        switch (senseValue) {
            case 3:
                return getString(R.string.high);
            case 2:
                return getString(R.string.medium);
            case 1:
                return getString(R.string.low);
            case 0:
                return getString(R.string.close);
            default:
                return "";
        }
    }

    /** Splits the area value into the four cell flags (areaEnable) and returns how many are on. */
    protected int getAreaPetCount(int area) {
        String bits = Integer.toBinaryString(area);
        if (bits.length() > 4) {
            bits = bits.substring(bits.length() - 4);
        }
        areaEnable = new byte[4];
        reserved = new byte[7];
        int count = 0;
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') {
                areaEnable[i + 4 - bits.length()] = 1;
                count++;
            }
        }
        return count;
    }

    /** The area value of the cell flags the area screen returned; without flags the current one. */
    protected int getAreaValue(byte[] areaEnable, byte[] reserved) {
        if (areaEnable == null || areaEnable.length == 0) {
            return mAlgorithmInfoBean == null ? 0 : mAlgorithmInfoBean.getArea();
        }
        StringBuilder bits = new StringBuilder();
        for (byte b : areaEnable) {
            bits.append(b == 1 ? '1' : '0');
        }
        return CharacteristicUtil.getAreaValue(bits.toString());
    }

    /** Opens the sensitivity screen for this algorithm; it answers under the algorithm's own key. */
    protected void startNewMotionDetectSenseActivity() {
        Intent intent = new Intent(this, NewMotionDetectSenseActivity.class);
        intent.putExtra("DEVICE_SETTING_ENTITY", mNewDeviceInfo);
        intent.putExtra("AlgorithmInfoBean", mAlgorithmInfoBean);
        intent.putExtra("sensewarm", mAlgorithmInfoBean == null ? -1 : mAlgorithmInfoBean.getSensitivity());
        if (algorithmId == EventType.PERSON_DETECTION.getCode()) {
            intent.putExtra("detectionType", 1);
        } else if (algorithmId == EventType.VEHICLE_DETECTION.getCode()) {
            intent.putExtra("detectionType", 2);
        } else if (algorithmId == EventType.SOUND_DETECTION.getCode()) {
            intent.putExtra("detectionType", 3);
        } else if (algorithmId == EventType.PET_DETECTION.getCode()) {
            intent.putExtra("detectionType", 4);
        } else if (algorithmId == EventType.CRY_DETECTION.getCode()) {
            intent.putExtra("detectionType", 5);
        } else if (algorithmId == EventType.FACE_RECOGNITION.getCode()) {
            intent.putExtra("detectionType", 6);
        } else if (algorithmId == EventType.FACE_DETECTION.getCode()) {
            intent.putExtra("detectionType", 7);
        } else if (algorithmId == EventType.FIRE_DETECTION.getCode()) {
            intent.putExtra("detectionType", 9);
        } else if (algorithmId == EventType.GESTURE_DETECTION.getCode()) {
            intent.putExtra("detectionType", 10);
        }
        startActivityForResult(intent, 1000);
    }

    /** Opens the area screen with this algorithm's cells; it answers with nextCount and the flags. */
    protected void startDetectionAreaActivity() {
        if (areaEnable == null && mAlgorithmInfoBean != null) {
            mAreaCount = getAreaPetCount(mAlgorithmInfoBean.getArea());
        }
        Intent intent = new Intent(this, HumanMoveSenseAreaSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mNewDeviceInfo);
        intent.putExtra("AlgorithmInfoBean", mAlgorithmInfoBean);
        intent.putExtra("count", mAreaCount);
        intent.putExtra("area_enable", areaEnable);
        intent.putExtra("reserved", reserved);
        intent.putExtra("isPeopleSetting", algorithmId == EventType.PERSON_DETECTION.getCode());
        intent.putExtra("pet-area-setting", algorithmId == EventType.PET_DETECTION.getCode());
        intent.putExtra("fire_area_detection", algorithmId == EventType.FIRE_DETECTION.getCode());
        intent.putExtra("face_area_recognition", algorithmId == EventType.FACE_RECOGNITION.getCode());
        intent.putExtra("face_area_detection", algorithmId == EventType.FACE_DETECTION.getCode());
        startActivityForResult(intent, 1001);
    }

    /**
     * Turns this algorithm's detection on or off on the device. Faces, face recognition, fire and
     * gestures are detection events: their sensitivity and area are sent again with the new enable
     * flag. The others use the device's detection switch of their type. The switch shows the new
     * state once the device answers.
     */
    protected void openDetectSwitch(boolean open) {
        if (mSettingHelp == null || mAlgorithmInfoBean == null) {
            return;
        }
        int enable = open ? 1 : 0;
        DetectionTypeNewEnum eventType = null;
        DetectionTypeEnum switchType = null;
        if (algorithmId == EventType.FACE_DETECTION.getCode()) {
            eventType = DetectionTypeNewEnum.FACE;
        } else if (algorithmId == EventType.FACE_RECOGNITION.getCode()) {
            eventType = DetectionTypeNewEnum.FACE_RECOGNITION;
        } else if (algorithmId == EventType.FIRE_DETECTION.getCode()) {
            eventType = DetectionTypeNewEnum.FIRE;
        } else if (algorithmId == EventType.GESTURE_DETECTION.getCode()) {
            eventType = DetectionTypeNewEnum.GESTURE;
        } else if (algorithmId == EventType.MOVE_DETECTION.getCode()) {
            switchType = DetectionTypeEnum.MOVE;
        } else if (algorithmId == EventType.PERSON_DETECTION.getCode()) {
            switchType = DetectionTypeEnum.HUMAN;
        } else if (algorithmId == EventType.PET_DETECTION.getCode()) {
            switchType = DetectionTypeEnum.PET;
        } else if (algorithmId == EventType.VEHICLE_DETECTION.getCode()) {
            switchType = DetectionTypeEnum.CAR;
        } else if (algorithmId == EventType.SOUND_DETECTION.getCode()) {
            switchType = DetectionTypeEnum.VOICE;
        } else if (algorithmId == EventType.CRY_DETECTION.getCode()) {
            switchType = DetectionTypeEnum.CRY;
        } else if (algorithmId == EventType.PACKAGE_DETECTION.getCode()) {
            switchType = DetectionTypeEnum.PACKAGE;
        }
        if (eventType != null) {
            DetectionTypeBean bean = new DetectionTypeBean(enable, mAlgorithmInfoBean.getSensitivity(),
                    mAlgorithmInfoBean.getArea(), mAlgorithmInfoBean.getBuzSn(), AccountManager.getUserId());
            mSettingHelp.setDetectionEvent(bean, eventType, resp -> onDetectSwitchSet(enable));
        } else if (switchType != null) {
            mSettingHelp.setDetectionSwitch(enable, switchType, this::onDetectSwitchSet);
        }
    }

    /** The device took the switch: the algorithm's enable flag and the switch follow it. */
    private void onDetectSwitchSet(int enable) {
        mAlgorithmInfoBean.setEnable(enable);
        binding.setSwitchOpen(enable == 1);
    }
}
