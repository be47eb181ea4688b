/*
 * Shows and edits a camera's detection and alarm settings: a switch, a sensitivity and an area
 * summary for each detection type (person, motion, vehicle, sound, cry, pet, package, face), the
 * flash and siren alarm entries, and server-side AI event classifications. On create it reads the
 * device from the intent, binds views, and loads values from the device object. Devices not in
 * local mode also load from the server, and every row is then redrawn through initDetectionData. A
 * switch tap goes through interceptDetectSwitch and then a setter that sends the new value through
 * SettingHelp; its callback, setDetectionResponse, stores the value on the device and redraws
 * through updateCheckBox, which picks the row from the shared clickType field. Sensitivity and
 * area sub-screens are started for result and their values copied back in onActivityResult, and
 * finish hands the possibly updated device back to the caller.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionAreaListener;
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener;
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionTypeListener;
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchResp;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.common.CommonManager;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.Buglys;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.adapter.FlexboxSpaceDecoration;
import com.belvirex.lib_common_ui.dialog.AddAIDetectEventDialog;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil;
import com.belvirex.qiaoanzhilian.ali.original.enums.AlgoEftStreamEnum;
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInfoResponse;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.AlarmInformationPushActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.FlashAlarmActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.HumanMoveSenseAreaSettingActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewMotionDetectSenseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewMotionSenseAreaActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.SoundAlarmPeriodSetActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.low_power_saving.LowSensitivityActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.AddAiAnalysisClassificationResponse;
import com.raldatro.lib_common_data.bean.v3.AiAnalysisConfigResponse;
import com.raldatro.lib_common_data.bean.v3.AiAnalysisResponse;
import com.raldatro.lib_common_data.bean.v3.AiAnalysisSwitchQueryResponse;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.tutk.IOTC.Packet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IBannerView so that IBannerPresenterImpl can deliver banner results to
 * onGetBannerContentSuccess and onGetBannerContentFail. In this class the presenter is only asked
 * for a banner from onActivityResult, for request code 1101.
 */
public class GunBallDetectionAlarmActivity extends BelvirexBaseActivity implements IBannerView {
    private static final String TAG = "GunBallDetAlarmActivity";
    //人形
    private final int DETECTION_VALUE_1 = 1;
    //车辆
    private final int DETECTION_VALUE_2 = 2;
    //哭声
    private final int DETECTION_VALUE_4 = 4;
    //移动
    private final int DETECTION_VALUE_6 = 6;
    //声音
    private final int DETECTION_VALUE_8 = 8;
    //宠物
    private final int DETECTION_VALUE_14 = 14;
    /**
     * In initDetectionData, code 16 decides whether the face row is visible and code 19 decides
     * whether the package row is visible. Neither code is ever added to
     * smartRecordSupportAlgorithmList.
     */
    private final int DETECTION_VALUE_16 = 16;
    private final int DETECTION_VALUE_19 = 19;

    /**
     * Per-area enable flags for each detection type, one byte per area, where 1 means enabled.
     * Motion uses 25 flags and the other types use 4. They are filled from the device's area
     * integers in the getArea*Count methods, from P2P replies, or from an area screen's result.
     * They are passed back as the area_enable extra when that screen opens again.
     */
    private byte[] areaEnablePeople, areaEnableCar, areaEnableMove, areaEnablePet, areaEnablePackage;
    /**
     * Bytes that travel with the area flags as the reserved extra. This activity only stores and
     * forwards them and never reads their contents.
     */
    private byte[] reservedPeople, reservedCar, reservedMove, reservedPet, reservedPackage;
    public RelativeLayout people_area_layout, rlFaceLayout, move_area_layout, car_area_layout, petAreaLayout, packageAreaLayout;
    public LinearLayout people_detection_layout, move_detection_layout, car_detection_layout, voice_detection_layout, cryDetectionLayout, petDetectionLayout, packageDetectionLayout;
    public LinearLayout people_detection_child_layout, move_detection_child_layout, car_sense_child_layout, voice_sense_child_layout, pet_sense_child_layout, crySenseChildLayout, package_sense_child_layout;
    public TextView people_area_tv, move_area_tv, car_area_tv, pet_area_tv, package_area_tv;
    public TextView people_sensitivity_tv, move_sensitivity_tv, car_sensitivity_tv, voice_sensitivity_tv, pet_sensitivity_tv, cry_sensitive_tv, package_sensitivity_tv;
    public View people_switch, move_switch, car_switch, voice_switch, petSwitch, crySwitch, faceSwitch,packageSwitch;

    private SettingHelp mSettingHelp;
    /**
     * Last person switch value received in an Ali property push. It is saved to
     * SharePreferenceManager and copied into personSwitch and the device.
     */
    private int personDetect = 0;
    private int motionType = 0;
    private int personSensitivityValue = 0;
    private int moveSensitivityValue = 0;
    private int carSensitivityValue = 0;
    private int soundSensitivityValue = 0;
    private int petSensitivityValue = 0;
    private int crySensitivityValue = 0;
    private int packageSensitivityValue = 0;
    /**
     * Last positive motion sensitivity, starting at 3. setMoveDetectionSwitch sends it when motion
     * detection is turned back on, so the previous level returns instead of a bare on value.
     */
    private int move_default = 3;
    /**
     * Plays the same role for sound in setSoundDetectionSwitch. Unlike move_default,
     * initDetectionData assigns it the raw device value, so it can be 0 or -1 until a nonzero
     * sound value arrives.
     */
    private int sound_detection = 3;
    private int cryDetection = 0;
    private DeviceSettingEntity mEntity;

    /**
     * Detection codes (the DETECTION_VALUE constants) that smart recording supports on this
     * device. initSmartRecordSupportDetectData builds it once, and it stays empty when the device
     * reports -1.
     */
    private List<Integer> smartRecordSupportAlgorithmList = new ArrayList<>();
    /**
     * On/off state for each detection code. getSwitchStatus refreshes it from the device object on
     * every switch tap, so interceptDetectSwitch always counts the latest values.
     */
    private HashMap<Integer, Boolean> smartRecordSwitchMap = new HashMap<>();

    /**
     * Enabled-area counts shown in the area rows and passed as the count extra to the area
     * screens. A value becomes -1 when an area screen returns without a nextCount extra.
     */
    private int moveAreaCount, peopleAreaCount, carAreaCount, petAreaCount, packageAreaCount;

    public ConstraintLayout clAlarmCameraSwitch;
    public TextView tvAlarmCameraSwitchStatus;
    public TextView tvAlarmCameraSwitchSel;
    public View flash_alarm_rl;
    public EnterItemView sirens_alarms_rl;
    private LinearLayout ll_ai_event;
    /**
     * Current person switch value. It decides whether changeHumanDetectionSwitch asks for
     * confirmation, and it is updated by every person result path: P2P replies,
     * setDetectionResponse and Ali pushes.
     */
    public int personSwitch;
    public View alarm_information_push_rl,rl_ai;
    public TextView tv_ai_title,tv_ai_content,tv_ai_buy;
    private final int banner_type = 3;
    /**
     * Which switch row was tapped last, 1 to 8, in this order: person, motion, vehicle, sound,
     * pet, cry, package, face. updateCheckBox picks its branch from this value and not from the
     * response. Every result callback, including P2P and Ali pushes, therefore redraws the row
     * tapped most recently. It stays -1 until the first tap, and -1 matches no branch.
     */
    private int clickType = -1;
    public SwitchItemView flash_alarm_rl_new;

    private QueryUserBannerResponse.Data bannerData;
    private IBannerPresenterImpl iBannerPresenter;
    private CommonDialog1 commonDialog;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            LogUtils.i(TAG, "what=" + msg.what);
            handleP2PResp(msg, data);
        }
    };

    /**
     * Target value for the person switch. setHumanoidDetectionSwitch sets it to 1 when the switch
     * is off and 0 when it is on, and handleSetPersonDetection copies it into personSwitch after a
     * successful reply.
     */
    public int humanValue = 0;
    /**
     * Switch values that the pet, package and face setters flip through switchValues.
     * initDetectionData seeds them from the device, and each result overwrites them.
     */
    public int petSwitchValue = 0;
    public int packageSwitchValue = 0;
    public int faceSwitchValue = 0;

    /**
     * Holds the face-detection enable state, which setDetectResponse writes when a face result
     * arrives.
     */
    private AlgorithmInfoResponse.AlgorithmInfoBean mAlgorithmInfoBean = new AlgorithmInfoResponse.AlgorithmInfoBean();


    /**
     * Last AI event settings from the server. It is null until loadWarnPageData answers, and
     * setAiAnalysisSwitch does nothing while it is null. A failed load replaces it with an empty
     * Data object.
     */
    private AiAnalysisResponse.Data mAiAnalysisData;
    private BaseQuickAdapter<AiAnalysisResponse.Data.EventDeviceClassification, BaseViewHolder> mAiAdapter;
    private AddAIDetectEventDialog mAIDetectEventDialog;
    private ConstraintLayout cl_ai_ability;
    private ConstraintLayout cl_ai_event;
    private RelativeLayout rl_ai_event;
    private RecyclerView mAiRecyclerView;

    private View v_analysis_switch;
    private RelativeLayout mAiAddBtn;

    private CommonDialog mTipsDialog;

    /**
     * Sets mEntity and mSettingHelp. Every step in onCreate reads them, so the intent must be
     * parsed before those steps run.
     */
    @Override
    public void onCreateStart() {
        // 解析传递参数
        parseIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化view
        initView();
        // 初始化基础数据
        initData();
        // 初始化事件
        initEvent();
        //初始化侦测数据
        initDetectionData();
        // 初始化支持智能录制的侦测数据
        initSmartRecordSupportDetectData();

        // Local mode hides the push-setting row on every platform. initData also hides it for
        // Belvirex devices that are in local mode or on old firmware.
        if (mEntity.mLocalMode) {
            // 隐藏
            hideLocalView();
        }

        // Repeats the area, siren and flash visibility checks after the detection data is drawn.
        // It also shows the alarm-camera row, but only for devices that support per-stream
        // algorithm effects.
        initDeviceFeatureUI();

    }


    /**
     * Turns a toBinaryString value into 25 motion-area flags, right-aligned in a 32-byte buffer
     * whose last 7 bytes become reservedMove and stay zero. Strings longer than 25 keep their
     * first 25 characters, unlike the 4-area parsers, which keep the last ones. For example, 5 is
     * "101": flags 22 and 24 are set, and the count is 2. For -1 the string is 32 ones, cut to 25,
     * so all 25 flags are set and the count is 25.
     */
    private int getAreaMoveCount(String detectionBytes) {
        int count = 0;
        byte[] data = new byte[32];
        if (!TextUtils.isEmpty(detectionBytes) && detectionBytes.length() > 25) {
            detectionBytes = detectionBytes.substring(0, 25);
        }
        char[] msgs = detectionBytes.toCharArray();
        if (msgs.length <= 25) {
            for (int i = 0; i < msgs.length; i++) {
                // 49 is the character '1'. Any other character, which here can only be '0', clears
                // the flag.
                if ((msgs[i] & 0xff) == 49) {
                    data[i + 25 - msgs.length] = 1;
                } else {
                    data[i + 25 - msgs.length] = 0;
                }
                LogUtils.i("data:" + data[i] + "  " + i);
            }
            areaEnableMove = new byte[25];
            System.arraycopy(data, 0, areaEnableMove, 0, 25);
            reservedMove = new byte[7];
            System.arraycopy(data, 25, reservedMove, 0, 7);
            for (int i = 0; i < areaEnableMove.length; i++) {
                if (areaEnableMove[i] == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Shows the count followed by the area string. Zero or a negative count clears the text, for
     * example the -1 that appears when an area screen returns no nextCount extra.
     */
    private void setTextArea(int areaCount, TextView area_tv) {
        if (areaCount > 0) {
            area_tv.setText(areaCount + getString(R.string.area));
        } else {
            area_tv.setText("");
        }
    }

    /**
     * Counts the enabled areas among 4, from a toBinaryString value. It rebuilds areaEnablePeople
     * with 4 flags right-aligned. For example, 6 is "110", which gives [0,1,1,0] and a count of 2.
     * A value above 15 keeps its low 4 bits: 22 is "10110", which becomes "0110" and counts 2.
     */
    private int getAreaPeopleCount(String detectionBytes) {
        int count = 0;
        if (!TextUtils.isEmpty(detectionBytes) && detectionBytes.length() > 4) {
            detectionBytes = detectionBytes.substring(detectionBytes.length() - 4);
        }
        char[] msgs = detectionBytes.toCharArray();
        byte data[] = new byte[8];
        if (msgs.length <= 4) {
            for (int i = 0; i < msgs.length; i++) {
                if ((msgs[i] & 0xff) == 49) {
                    data[i + 4 - msgs.length] = 1;
                } else {
                    data[i + 4 - msgs.length] = 0;
                }
            }
            areaEnablePeople = new byte[4];
            System.arraycopy(data, 0, areaEnablePeople, 0, 4);
            reservedPeople = new byte[7];
            System.arraycopy(data, 4, reservedPeople, 0, 4);
            for (int i = 0; i < areaEnablePeople.length; i++) {
                if (areaEnablePeople[i] == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Parses the vehicle area the same way as getAreaPeopleCount, storing the flags in
     * areaEnableCar and reservedCar. For example, 9 is "1001", which gives [1,0,0,1] and a count
     * of 2.
     */
    private int getAreaCarCount(String detectionBytes) {
        int count = 0;
        byte data[] = new byte[8];
        if (!TextUtils.isEmpty(detectionBytes) && detectionBytes.length() > 4) {
            detectionBytes = detectionBytes.substring(detectionBytes.length() - 4);
        }
        char[] msgs = detectionBytes.toCharArray();
        if (msgs.length <= 4) {
            for (int i = 0; i < msgs.length; i++) {
                if ((msgs[i] & 0xff) == 49) {
                    data[i + 4 - msgs.length] = 1;
                } else {
                    data[i + 4 - msgs.length] = 0;
                }
            }
            areaEnableCar = new byte[4];
            System.arraycopy(data, 0, areaEnableCar, 0, 4);
            reservedCar = new byte[7];
            System.arraycopy(data, 4, reservedCar, 0, 4);
            for (int i = 0; i < areaEnableCar.length; i++) {
                if (areaEnableCar[i] == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Parses the pet area the same way. For example, 1 is "1", which lands in the last slot as
     * [0,0,0,1] with a count of 1.
     */
    private int getAreaPetCount(String detectionBytes) {
        int count = 0;
        byte data[] = new byte[8];
        if (!TextUtils.isEmpty(detectionBytes) && detectionBytes.length() > 4) {
            detectionBytes = detectionBytes.substring(detectionBytes.length() - 4);
        }
        char[] msgs = detectionBytes.toCharArray();
        if (msgs.length <= 4) {
            for (int i = 0; i < msgs.length; i++) {
                if ((msgs[i] & 0xff) == 49) {
                    data[i + 4 - msgs.length] = 1;
                } else {
                    data[i + 4 - msgs.length] = 0;
                }
            }
            areaEnablePet = new byte[4];
            System.arraycopy(data, 0, areaEnablePet, 0, 4);
            reservedPet = new byte[7];
            System.arraycopy(data, 4, reservedPet, 0, 4);
            for (int i = 0; i < areaEnablePet.length; i++) {
                if (areaEnablePet[i] == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Parses the package area the same way. For example, 16 is "10000"; it keeps its last four
     * characters, "0000", so the count is 0 and the row text is cleared.
     */
    private int getAreaParcelCount(String detectionBytes) {
        int count = 0;
        byte data[] = new byte[8];
        if (!TextUtils.isEmpty(detectionBytes) && detectionBytes.length() > 4) {
            detectionBytes = detectionBytes.substring(detectionBytes.length() - 4);
        }
        char[] msgs = detectionBytes.toCharArray();
        if (msgs.length <= 4) {
            for (int i = 0; i < msgs.length; i++) {
                if ((msgs[i] & 0xff) == 49) {
                    data[i + 4 - msgs.length] = 1;
                } else {
                    data[i + 4 - msgs.length] = 0;
                }
            }
            areaEnablePackage = new byte[4];
            System.arraycopy(data, 0, areaEnablePackage, 0, 4);
            reservedPackage = new byte[7];
            System.arraycopy(data, 4, reservedPackage, 0, 4);
            for (int i = 0; i < areaEnablePackage.length; i++) {
                if (areaEnablePackage[i] == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    private void getHumanDetectArea() {
        // A stored area of -1 means no value, for example when the server field was empty and
        // valueStrToInt returned -1. The text is cleared, and areaEnablePeople and peopleAreaCount
        // keep their earlier contents.
        if (mEntity.mDevice.getPdArea() == -1) {
            setTextArea(0, people_area_tv);
        } else {
            peopleAreaCount = getAreaPeopleCount(Integer.toBinaryString(mEntity.mDevice.getPdArea()));
            setTextArea(peopleAreaCount, people_area_tv);
        }
    }

    private void getParcelDetectArea() {
        // -1 clears the package area text without touching areaEnablePackage or packageAreaCount.
        if (mEntity.mDevice.getParcelArea() == -1) {
            setTextArea(0, package_area_tv);
        } else {
            packageAreaCount = getAreaParcelCount(Integer.toBinaryString(mEntity.mDevice.getParcelArea()));
            setTextArea(packageAreaCount, package_area_tv);
        }
    }

    private void getPetDetectArea() {
        // -1 clears the pet area text without touching areaEnablePet or petAreaCount.
        if (mEntity.mDevice.getPetArea() == -1) {
            setTextArea(0, pet_area_tv);
        } else {
            petAreaCount = getAreaPetCount(Integer.toBinaryString(mEntity.mDevice.getPetArea()));
            setTextArea(petAreaCount, pet_area_tv);
        }
    }

    private void getMotionDetectArea() {
        // Motion has no -1 check, so a stored -1 parses as all 25 areas enabled (see
        // getAreaMoveCount).
        moveAreaCount = getAreaMoveCount(Integer.toBinaryString(mEntity.mDevice.getMdArea()));
        setTextArea(moveAreaCount, move_area_tv);
    }

    private void getCarDetectArea() {
        // -1 clears the vehicle area text without touching areaEnableCar or carAreaCount.
        if (mEntity.mDevice.getVehicleArea() == -1) {
            setTextArea(0, car_area_tv);
        } else {
            carAreaCount = getAreaCarCount(Integer.toBinaryString(mEntity.mDevice.getVehicleArea()));
            setTextArea(carAreaCount, car_area_tv);
        }
    }

    /**
     * Maps 3, 2, 1 and 0 to high, medium, low and closed, and maps -1 to empty text. Any other
     * value leaves the previous text in place.
     */
    private void setSoundDetectionText(int sound_detectionSenseValue) {
        switch (sound_detectionSenseValue) {
            case 3:
                voice_sensitivity_tv.setText(R.string.high);
                break;
            case 2:
                voice_sensitivity_tv.setText(R.string.medium);
                break;
            case 1:
                voice_sensitivity_tv.setText(R.string.low);
                break;
            case 0:
                voice_sensitivity_tv.setText(R.string.close);
                break;
            case -1:
                voice_sensitivity_tv.setText("");
                break;
        }
    }

    /**
     * Uses the same mapping as setSoundDetectionText, but for any sensitivity TextView.
     * updateCheckBox also passes switch values through it for motion, vehicle and sound, so a raw
     * switch value of 1 reads as low.
     */
    private void setSenseModeText(int senseValue, TextView sensitivityText) {
        switch (senseValue) {
            case 3:
                sensitivityText.setText(R.string.high);
                break;
            case 2:
                sensitivityText.setText(R.string.medium);
                break;
            case 1:
                sensitivityText.setText(R.string.low);
                break;
            case 0:
                sensitivityText.setText(R.string.close);
                break;
            case -1:
                sensitivityText.setText("");
                break;
        }
    }

    private void showTurnOffByMoveSense(int senseWarm) {
        // 0 and -1 both mean off and hide the motion sub-rows. The non-short-circuit | evaluates
        // both comparisons but gives the same result as ||.
        if (senseWarm == 0 | senseWarm == -1) {
            move_detection_child_layout.setVisibility(View.GONE);
        } else {
            move_detection_child_layout.setVisibility(View.VISIBLE);
        }
    }

    private void showTurnOffBySoundSense(int senseWarm) {
        // Same rule for the sound sub-rows: 0 or -1 hides them, and any other value shows them.
        if (senseWarm == 0 | senseWarm == -1) {
            voice_sense_child_layout.setVisibility(View.GONE);
        } else {
            voice_sense_child_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 侦测开关结果回调
     *
     * @param type  类型
     * @param value 开关值
     */
    public void setDetectResponse(int type, int value) {
        // The success toast is shown for every type. Only the face type also updates the switch
        // and mAlgorithmInfoBean.
        ToastUtil.showToast(getString(R.string.set_success));
        if (type == EventType.FACE_DETECTION.getCode()) {
            faceSwitch.setSelected(value != 0);
            mAlgorithmInfoBean.setEnable(value);
        }
    }

    private void getSwitchStatus() {
        // Rebuilds smartRecordSwitchMap from the device object for the six codes smart recording
        // can support. Motion uses its sensitivity as the switch value, so any sensitivity that
        // switchIsOpen accepts counts as on. Face and package are not stored.
        int humoidSwitch = mEntity.mDevice.getPersonSwitch();
        int moveSwitch = mEntity.mDevice.getMdSensitivity();
        int vehicleSwitch = mEntity.mDevice.getCarSwitch();
        int voiceSwitch = mEntity.mDevice.getAudiosenSitiveSwitch();
        int petSwitch = mEntity.mDevice.getPetDetect();
        int crySwitch = mEntity.mDevice.getCrySensitiveSwitch();
        boolean isHumanoidSwitch = CharacteristicUtil.getInstance().switchIsOpen(humoidSwitch);
        boolean isMoveSwitch = CharacteristicUtil.getInstance().switchIsOpen(moveSwitch);
        boolean isVehicleSwitch = CharacteristicUtil.getInstance().switchIsOpen(vehicleSwitch);
        boolean isVoiceSwitch = CharacteristicUtil.getInstance().switchIsOpen(voiceSwitch);
        boolean isPetSwitch = CharacteristicUtil.getInstance().switchIsOpen(petSwitch);
        boolean isCrySwitch = CharacteristicUtil.getInstance().switchIsOpen(crySwitch);
        smartRecordSwitchMap.put(DETECTION_VALUE_1, isHumanoidSwitch);
        smartRecordSwitchMap.put(DETECTION_VALUE_2, isVehicleSwitch);
        smartRecordSwitchMap.put(DETECTION_VALUE_4, isCrySwitch);
        smartRecordSwitchMap.put(DETECTION_VALUE_6, isMoveSwitch);
        smartRecordSwitchMap.put(DETECTION_VALUE_8, isVoiceSwitch);
        smartRecordSwitchMap.put(DETECTION_VALUE_14, isPetSwitch);
    }

    /**
     * Draws every detection row from the device object. It runs once in onCreate and again after
     * loadWarnPageData copies server values into the device. A null device leaves every row as
     * laid out.
     */
    private void initDetectionData() {
        if (mEntity.mDevice == null) {
            return;
        }
        // Row visibility comes from the device's record algorithm list, one lookup per detection
        // code.
        setViewStatus(people_detection_layout, CharacteristicUtil.getInstance().getRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_1));
        setViewStatus(move_detection_layout, CharacteristicUtil.getInstance().getRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_6));
        setViewStatus(car_detection_layout, CharacteristicUtil.getInstance().getRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_2));
        setViewStatus(voice_detection_layout, CharacteristicUtil.getInstance().getRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_8));
        setViewStatus(cryDetectionLayout, CharacteristicUtil.getInstance().getRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_4));
        setViewStatus(petDetectionLayout, CharacteristicUtil.getInstance().getRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_14));
        setViewStatus(rlFaceLayout, CharacteristicUtil.getInstance().getRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_16));
        setViewStatus(packageDetectionLayout, CharacteristicUtil.getInstance().getRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_19));

        // Algorithm-store devices keep only the motion and sound rows. The others are hidden even
        // if the record algorithm list includes them.
        if (NewDeviceConfig.supportAlgoStore(mEntity.mDevice)) {
            setViewStatus(people_detection_layout, false);
            setViewStatus(car_detection_layout, false);
            setViewStatus(cryDetectionLayout, false);
            setViewStatus(petDetectionLayout, false);
            setViewStatus(rlFaceLayout, false);
            setViewStatus(packageDetectionLayout, false);
        }

        personSensitivityValue = mEntity.mDevice.getPersonSensitivity();
        moveSensitivityValue = mEntity.mDevice.getMdSensitivity();
        LogUtils.i(TAG, "初始--moveSensitivityValue:" + moveSensitivityValue);
        carSensitivityValue = mEntity.mDevice.getCarSensitivity();
        LogUtils.i(TAG, "初始--carSensitivityValue:" + carSensitivityValue);
        soundSensitivityValue = mEntity.mDevice.getAudiosenSitiveSwitch();
        petSensitivityValue = mEntity.mDevice.getPetSenSitiveSwitch();
        crySensitivityValue = mEntity.mDevice.getCrySensitive();
        packageSensitivityValue = mEntity.mDevice.getParcelSenSitiveSwitch();

        // move_default only takes positive values, so a device that reports 0 or -1 keeps the
        // previous level (3 at first) for the next switch-on.
        if (moveSensitivityValue > 0) {
            move_default = moveSensitivityValue;
        }
        sound_detection = soundSensitivityValue;
        cryDetection = mEntity.mDevice.getCryDect();
        personSwitch = mEntity.mDevice.getPersonSwitch();
        // Repeats getSwitchStatus's reads for drawing. Motion again uses its sensitivity as the
        // switch value. Pet, package and face also seed the fields their setters flip from.
        int humoidSwitch = mEntity.mDevice.getPersonSwitch();
        int moveSwitch = mEntity.mDevice.getMdSensitivity();
        int vehicleSwitch = mEntity.mDevice.getCarSwitch();
        int voiceSwitch = mEntity.mDevice.getAudiosenSitiveSwitch();
        int petSwitch = mEntity.mDevice.getPetDetect();
        petSwitchValue = petSwitch;
        int crySwitch = mEntity.mDevice.getCrySensitiveSwitch();
        int parcelSwitch = mEntity.mDevice.getParcelDetect();
        packageSwitchValue = parcelSwitch;
        int faceSwitch = mEntity.mDevice.getFaceDetect();
        faceSwitchValue = faceSwitch;
        boolean isHumanoidSwitch = CharacteristicUtil.getInstance().switchIsOpen(humoidSwitch);
        boolean isMoveSwitch = CharacteristicUtil.getInstance().switchIsOpen(moveSwitch);
        boolean isVehicleSwitch = CharacteristicUtil.getInstance().switchIsOpen(vehicleSwitch);
        boolean isVoiceSwitch = CharacteristicUtil.getInstance().switchIsOpen(voiceSwitch);
        boolean isPetSwitch = CharacteristicUtil.getInstance().switchIsOpen(petSwitch);
        boolean isCrySwitch = CharacteristicUtil.getInstance().switchIsOpen(crySwitch);
        boolean isFaceSwitch = CharacteristicUtil.getInstance().switchIsOpen(faceSwitch);
        boolean isPackageSwitch = CharacteristicUtil.getInstance().switchIsOpen(parcelSwitch);
        people_switch.setSelected(isHumanoidSwitch);
        move_switch.setSelected(isMoveSwitch);
        car_switch.setSelected(isVehicleSwitch);
        voice_switch.setSelected(isVoiceSwitch);
        petSwitch(isPetSwitch);
        crySwitch(isCrySwitch);
        faceSwitch(isFaceSwitch);
        packageSwitch(isPackageSwitch);
        // Each type's sub-rows (sensitivity and area) show only while its switch is open. Face has
        // no sub-rows.
        people_detection_child_layout.setVisibility(isHumanoidSwitch ? View.VISIBLE : View.GONE);
        move_detection_child_layout.setVisibility(isMoveSwitch ? View.VISIBLE : View.GONE);
        car_sense_child_layout.setVisibility(isVehicleSwitch ? View.VISIBLE : View.GONE);
        voice_sense_child_layout.setVisibility(isVoiceSwitch ? View.VISIBLE : View.GONE);
        pet_sense_child_layout.setVisibility(isPetSwitch ? View.VISIBLE : View.GONE);
        crySenseChildLayout.setVisibility(isCrySwitch ? View.VISIBLE : View.GONE);
        package_sense_child_layout.setVisibility(isPackageSwitch ? View.VISIBLE : View.GONE);

        setAreaDetectArea();

        setSenseModeText(moveSensitivityValue, move_sensitivity_tv);
        setSenseModeText(personSensitivityValue, people_sensitivity_tv);
        setSoundDetectionText(soundSensitivityValue);
        setSenseModeText(carSensitivityValue, car_sensitivity_tv);
        setSenseModeText(petSensitivityValue, pet_sensitivity_tv);
        setSenseModeText(crySensitivityValue, cry_sensitive_tv);
        setSenseModeText(packageSensitivityValue, package_sensitivity_tv);

        getMotionDetectArea();
        getHumanDetectArea();
        getCarDetectArea();
        getPetDetectArea();
        getParcelDetectArea();
        showOptionVoiceAlarm();
    }

    /**
     * Overloads for the two layout classes the detection rows use. true makes the view visible,
     * and false sets it to GONE, which also removes it from layout.
     */
    private void setViewStatus(LinearLayout view, boolean isVisibility) {
        if (isVisibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void setViewStatus(RelativeLayout view, boolean isVisibility) {
        if (isVisibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Belvirex devices in local mode or on old firmware read motion state and areas from the device
     * over P2P. These rows also hide the push-setting entry. Online devices also load the AI
     * config and page data from the server.
     */
    private void initData() {
        if (mEntity.mDevice.isPlatformBelvirex()) {
            if (mEntity.mDevice.isLocalMode() || FirmwareUtil.isOldVersion()) {
                initSenseWarm();
                alarm_information_push_rl.setVisibility(View.GONE);
            }
        }
        // The flash switch is drawn from the intent's device value before any server data loads,
        // and it is not redrawn after loadWarnPageData.
        changeSwitchStatus(mEntity.mDevice.getFlashAlarm(), flash_alarm_rl_new);
        if (!mEntity.mDevice.isLocalMode()) {
            loadAIConfig();
            loadWarnPageData();
        }

    }

    /**
     * Sends two P2P queries through SettingHelp behind one loading dialog. The detection-type
     * reply triggers p2pGetAreaData for the area flags. The motion switch reply stores the value
     * and redraws the motion row. Each callback dismisses the loading dialog, so the first reply
     * to arrive closes it.
     */
    private void initSenseWarm() {
        showLoading(getString(R.string.getting));
        mSettingHelp.commandGetDetectionType(new GetDetectionTypeListener() {
            @Override
            public void onResult(int detectionType) {
                dismissLoading();
                motionType = detectionType;
                LogUtils.d(TAG, "获取侦测类型: " + motionType);
                p2pGetAreaData();
            }
        });
        mSettingHelp.commandGetDetectionSwitch(DetectionTypeEnum.MOVE, new GetDetectionSwitchListener() {
            @Override
            public void onResult(int value) {
                dismissLoading();
                moveSensitivityValue = value;
                LogUtils.i(TAG, "获取移动侦测状态回调:" + moveSensitivityValue);
                handleDetectionSwitchRes();
            }
        });
    }

    /**
     * 处理侦测开关返回
     */
    private void handleDetectionSwitchRes() {
        // Skips the redraw when the motion switch view has not been bound.
        if (move_switch == null) {
            return;
        }
        move_switch.setSelected(moveSensitivityValue != 0 && moveSensitivityValue != -1);
        setSenseModeText(moveSensitivityValue, move_sensitivity_tv);
        showTurnOffByMoveSense(moveSensitivityValue);
        if (moveSensitivityValue > 0) {
            move_default = moveSensitivityValue;
        }
    }

    /**
     * Opens or closes a SwitchItemView from a stored value, treating 0 and -1 as closed and
     * anything else as open. A null view is ignored.
     */
    private void changeSwitchStatus(int bWarning, SwitchItemView flash_alarm_rl) {
        if (flash_alarm_rl == null) {
            return;
        }
        if (bWarning == 0 || bWarning == -1) {
            flash_alarm_rl.close();
        } else {
            flash_alarm_rl.open();
        }
    }

    /**
     * Each detection switch first asks interceptDetectSwitch whether smart-recording rules block
     * the tap. It then records its clickType so the later response redraws the right row, and
     * finally calls the setter that sends the new value.
     */
    private void initEvent() {
        people_switch.setOnClickListener(v -> {
            if (interceptDetectSwitch(DETECTION_VALUE_1)) {
                return;
            }
            clickType = 1;
            // false flips only the person switch. interceptDetectSwitch calls the same method with
            // true when person tracking has to be sent first.
            changeHumanDetectionSwitch(false);
        });

        move_switch.setOnClickListener(v -> {
            if (interceptDetectSwitch(DETECTION_VALUE_6)) {
                return;
            }
            clickType = 2;
            changeMoveDetectionSwitch();
        });

        car_switch.setOnClickListener(v -> {
            if (interceptDetectSwitch(DETECTION_VALUE_2)) {
                return;
            }
            clickType = 3;
            setCarDetectionSwitch();
        });

        voice_switch.setOnClickListener(v -> {
            if (interceptDetectSwitch(DETECTION_VALUE_8)) {
                return;
            }
            clickType = 4;
            setSoundDetectionSwitch();
        });

        petSwitch.setOnClickListener(v -> {
            if (interceptDetectSwitch(DETECTION_VALUE_14)) {
                return;
            }
            clickType = 5;
            setPetDetectionSwitch();
        });

        crySwitch.setOnClickListener(v -> {
            if (interceptDetectSwitch(DETECTION_VALUE_4)) {
                return;
            }
            clickType = 6;
            setCryDetectionSwitch();
        });

        packageSwitch.setOnClickListener(v -> {
            if (interceptDetectSwitch(DETECTION_VALUE_16)) {
                return;
            }
            clickType = 7;
            setPackageDetectionSwitch();
        });

        faceSwitch.setOnClickListener(v -> {
            if (interceptDetectSwitch(DETECTION_VALUE_19)) {
                return;
            }
            clickType = 8;
            setFaceDetectionSwitch();
        });
        // Opens the banner link from bannerData. The listener set at the end of this method
        // replaces this one, because a view keeps a single click listener.
        rl_ai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerData != null && bannerData.getAlgUserBanner() != null) {
                    BannerHelp.clickBannerEvent(GunBallDetectionAlarmActivity.this, bannerData.getAlgUserBanner().getTitle(), bannerData.getAlgUserBanner().getUrl(), "detection_banner",
                            null, 0, mEntity.mDevice.getUId());
                }
            }
        });
        // A tap on the inline flash switch sends the flipped value. onSwitchStateChange is empty,
        // so the drawn state comes only from setStrobeLightSwitchResponse.
        flash_alarm_rl_new.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                setFlashAlarmSwitch();
            }

            @Override
            public void onSwitchStateChange(boolean selected) {

            }
        });

        v_analysis_switch.setOnClickListener(view -> {
            // Taps that CommonUtil.isFastClick reports are ignored before any request is built.
            if (CommonUtil.isFastClick()) return;
            setAiAnalysisSwitch();
        });

        rl_ai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the banner from the banner presenter first and falls back to the one in
                // the AI analysis data. With neither banner, or with an empty URL, the tap does
                // nothing.
                String title = "";
                String url = "";
                if (bannerData != null && bannerData.getAlgUserBanner() != null) {
                    title = bannerData.getAlgUserBanner().getTitle();
                    url = bannerData.getAlgUserBanner().getUrl();
                } else if (mAiAnalysisData != null && mAiAnalysisData.getAlgUserBanner() != null) {
                    title = mAiAnalysisData.getAlgUserBanner().getTitle();
                    url = mAiAnalysisData.getAlgUserBanner().getUrl();
                }

                if (!TextUtils.isEmpty(url)) {
                    BannerHelp.clickBannerEvent(GunBallDetectionAlarmActivity.this, title, url, "detection_banner",
                            null, 0, mEntity.mDevice.getUId());
                }
            }
        });

    }

    /**
     * 是否拦截侦测开关
     *
     * @param detectionType 侦测类型
     * @return true 拦截
     */
    private boolean interceptDetectSwitch(int detectionType) {
        // A record type of 4, together with DeviceConfig's smart-record support, turns on the
        // smart-recording rules. Without both, every tap passes.
        int recordFlag = mEntity.mDevice.getRecordType();
        boolean supportSmartRecord = recordFlag == 4;
        getSwitchStatus();
        if (DeviceConfig.getSupportSmartRecord(mEntity.mDevice) && supportSmartRecord) {
            // A code missing from the supported list is blocked with a tip.
            // initSmartRecordSupportDetectData only adds codes 1, 2, 4, 6, 8 and 14, so taps that
            // pass 16 or 19 are always blocked while these rules apply.
            if (!smartRecordSupportAlgorithmList.contains(detectionType)) {
                //设备不支持此项功能
                showSmartRecordAboutDialog(getString(R.string.open_detect_switch_tips));
                return true;
            }
            if (Boolean.TRUE.equals(smartRecordSwitchMap.get(detectionType))) {
                //当前算法开启
                //获取所有开启算法数量
                int count = 0;
                for (int value : smartRecordSupportAlgorithmList) {
                    if (Boolean.TRUE.equals(smartRecordSwitchMap.get(value))) {
                        count++;
                    }
                }
                if (count <= 1) {
                    showSmartRecordAboutDialog(getString(R.string.close_detect_switch_tips));
                    return true;
                }

                // When the person-tracking value maps to 0 through switchValues, this method takes
                // over the person tap itself. It calls changeHumanDetectionSwitch(true), which
                // sends tracking first and then the person switch, and returns true so the click
                // handler does not send a second request.
                int person_track_enable = mEntity.mDevice.getPerson_track_enable();
                int person_track_enable_switch = DeviceListUtil.getInstance().switchValues(person_track_enable);
                if (detectionType == 1 && person_track_enable_switch == 0) {
                    clickType = 1;
                    changeHumanDetectionSwitch(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the supported-code list from the device's smart-record algorithm status; onCreate
     * calls it once. A support value of -1 leaves the list empty, and an empty list makes
     * interceptDetectSwitch block every switch whenever the smart-record rules apply.
     */
    private void initSmartRecordSupportDetectData() {
        smartRecordSupportAlgorithmList.clear();
        int support = DeviceConfig.getSmartRecordSupportAlgorithm(mEntity.mDevice);
        if (support == -1) {
            return;
        }
        //人型侦测
        if (CharacteristicUtil.getInstance().getSmartRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_1)) {
            smartRecordSupportAlgorithmList.add(DETECTION_VALUE_1);
        }
        //车侦测
        if (CharacteristicUtil.getInstance().getSmartRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_2)) {
            smartRecordSupportAlgorithmList.add(DETECTION_VALUE_2);
        }
        //哭声侦测
        if (CharacteristicUtil.getInstance().getSmartRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_4)) {
            smartRecordSupportAlgorithmList.add(DETECTION_VALUE_4);
        }
        //运动侦测
        if (CharacteristicUtil.getInstance().getSmartRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_6)) {
            smartRecordSupportAlgorithmList.add(DETECTION_VALUE_6);
        }
        //声音侦测
        if (CharacteristicUtil.getInstance().getSmartRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_8)) {
            smartRecordSupportAlgorithmList.add(DETECTION_VALUE_8);
        }
        if (CharacteristicUtil.getInstance().getSmartRecordAlgorithmListStatus(mEntity.mDevice, DETECTION_VALUE_14)) {
            smartRecordSupportAlgorithmList.add(DETECTION_VALUE_14);
        }
    }

    private void changeHumanDetectionSwitch(boolean isCloseHumanDetection) {
        // Without a network, only devices that are not in local mode stop here with a toast.
        // Local-mode devices go on and send the change.
        if (!NetworkUtil.isAvailable()) {
            if (!mEntity.mDevice.isLocalMode()) {
                ToastUtil.showToast(getString(R.string.current_network_unavailable));
                return;
            }
        }
        // Computed before the dialog, so both branches send the same tracking value.
        int person_track_enable = mEntity.mDevice.getPerson_track_enable();
        int human_track_value = DeviceListUtil.getInstance().switchValues(person_track_enable);

        // A confirm dialog gates turning person detection off unless
        // ControlFunctionsHelp.isPersonDetectCloseNoWarm is set. With isCloseHumanDetection, the
        // tracking switch is sent first and the person switch is sent only from its callback,
        // after the tracking result is stored on the device.
        if (personSwitch > 0 && !ControlFunctionsHelp.isPersonDetectCloseNoWarm()) {
            NormalDialog normalDialog = NormalDialog.getInstance();
            normalDialog.showFunctionDialog(this, getResources().getString(R.string.tips), getResources().getString(R.string.close_humanoid_detection_tips),
                    getString(R.string.ok), getString(R.string.cancel), true);
            normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                @Override
                public void onClick() {
                    if (isCloseHumanDetection) {
                        mSettingHelp.setDetectionSwitch(human_track_value, DetectionTypeEnum.HUMAN_TRACK, resultValue -> {
                            mEntity.mDevice.setPerson_track_enable(resultValue);
                            setHumanoidDetectionSwitch();
                        });

                    } else {
                        setHumanoidDetectionSwitch();
                    }
                }
            });
        } else {
            if (isCloseHumanDetection) {
                mSettingHelp.setDetectionSwitch(human_track_value, DetectionTypeEnum.HUMAN_TRACK, resultValue -> {
                    mEntity.mDevice.setPerson_track_enable(resultValue);
                    setHumanoidDetectionSwitch();
                });

            } else {
                setHumanoidDetectionSwitch();
            }
        }
    }

    private void changeMoveDetectionSwitch() {
        // 获取当前移动侦测状态
        int moveSwitch = mEntity.mDevice.getMdSensitivity();
        // 是否拦截云存储提示框
        if (!ControlFunctionsHelp.hideCloudFunction()
                && CommonManager.isOpenCloudStorage()
                && CSDisplay.vasOpened(mEntity.mDevice.getCSDisplay())
                && moveSwitch > 0) {
            // Shown only when cloud functions are visible, cloud storage is enabled, the device's
            // value-added service is opened and motion is currently on. The change is sent only
            // after the user agrees.
            NormalDialog normalDialog = NormalDialog.getInstance();
            normalDialog.showFunctionDialog(this,
                    getString(R.string.tips),
                    getString(R.string.close_motion_detection_cloud_storage_will_close),
                    getString(R.string.agree),
                    getString(R.string.cancel),
                    true);
            normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                @Override
                public void onClick() {
                    setMoveDetectionSwitch();
                }
            });
        } else {
            setMoveDetectionSwitch();
        }
    }

    private void handleP2PResp(Message msg, byte[] data) {
        // Routes a P2P reply to the matching parser by its what code. Every listed code first
        // dismisses the loading dialog; any other code is ignored and leaves the dialog up.
        switch (msg.what) {
            case 66341:
                dismissLoading();
                LogUtils.i(TAG, "设置移动侦测回调");
                handleSetMotionDetection(data);
                break;
            case 32772:
                dismissLoading();
                LogUtils.i(TAG, "设置哭声侦测开关回调");
                handlerCryPetDetection(data);
                break;
            case 805306400:
                dismissLoading();
                LogUtils.i(TAG, "设置宠物侦测开关回调");
                handlerSetPetDetection(data);
                break;
            case 805306396:
                dismissLoading();
                LogUtils.i(TAG, "获取宠物侦测开关回调");
                handlePetDetectType(data);
                break;
            case 805306388:
                dismissLoading();
                LogUtils.i(TAG, "设置人形侦测开关回调");
                handleSetPersonDetection(data);
                break;
        }

    }


    /**
     * Reads the pet switch as a little-endian int from the first four bytes, stores it on the
     * device and redraws. updateCheckBox only updates the pet row when clickType is 5. A null
     * payload is ignored.
     */
    private void handlePetDetectType(byte[] data) {
        if (data != null) {
            // 0宠物侦测关闭,1宠物侦测开启
            petSwitchValue = Packet.byteArrayToInt_Little(data, 0);
            LogUtils.e("获取宠物侦测类型: " + petSwitchValue);
            mEntity.mDevice.setPetDetection(petSwitchValue);

            LogUtils.i(TAG, "petValue=" + petSwitchValue);
            updateCheckBox(petSwitchValue);
        }
    }

    private void handlerSetPetDetection(byte[] data) {
        // A reply of three bytes or fewer is ignored, because four bytes are needed for the result
        // int. A result of 0 flips the stored pet value through switchValues and saves it. Any
        // other result shows a failure toast and keeps the old value. Parse exceptions are only
        // printed.
        if (data != null && data.length > 3) {
            try {
                int result = Packet.byteArrayToInt_Little(data, 0);
                if (result == 0) {
                    int myPetValue = DeviceListUtil.getInstance().switchValues(this.petSwitchValue);
                    this.petSwitchValue = myPetValue;
                    mEntity.mDevice.setPetDetection(myPetValue);
                    LogUtils.i(TAG, "mypetValue=" + myPetValue);
                    updateCheckBox(myPetValue);
                    ToastUtil.showToast(getText(R.string.set_success).toString(), Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast(getText(R.string.set_fail).toString(), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handlerCryPetDetection(byte[] data) {
        // Same success and failure handling as handlerSetPetDetection, applied to cryDetection and
        // the device's cry detection field.
        if (data != null && data.length > 3) {
            try {
                int result = Packet.byteArrayToInt_Little(data, 0);
                if (result == 0) {
                    int myCryValue = DeviceListUtil.getInstance().switchValues(this.cryDetection);
                    this.cryDetection = myCryValue;
                    mEntity.mDevice.setCryDetection(myCryValue);
                    LogUtils.i(TAG, "myCryValue=" + myCryValue);
                    updateCheckBox(myCryValue);
                    ToastUtil.showToast(getText(R.string.set_success).toString(), Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast(getText(R.string.set_fail).toString(), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleSetPersonDetection(byte[] data) {
        // On success personSwitch takes humanValue, the value setHumanoidDetectionSwitch chose to
        // send, not a value read from the reply.
        if (data != null && data.length > 3) {
            try {
                int result = Packet.byteArrayToInt_Little(data, 0);
                if (result == 0) {
                    personSwitch = humanValue;
                    mEntity.mDevice.setPersonSwitch(personSwitch);
                    LogUtils.i(TAG, "humanValue = " + humanValue);
                    updateCheckBox(humanValue);
                    ToastUtil.showToast(getText(R.string.set_success).toString(), Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast(getText(R.string.set_fail).toString(), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleSetMotionDetection(byte[] data) {
        // On success the motion row is drawn from moveSensitivityValue, which
        // setMoveDetectionSwitch already changed before sending. On failure that value is flipped
        // back: 0 or -1 becomes 1, and anything else becomes 0. A failed attempt to set 2 is
        // therefore shown as closed.
        if (data != null && data.length > 3) {
            try {
                int result = Packet.byteArrayToInt_Little(data, 0);
                if (result == 0) {
                    LogUtils.i(TAG, "moveSensitivityValue = " + moveSensitivityValue);
                    move_switch.setSelected(moveSensitivityValue != 0 && moveSensitivityValue != -1);
                    setSenseModeText(moveSensitivityValue, move_sensitivity_tv);
                    showTurnOffByMoveSense(moveSensitivityValue);
                    if (moveSensitivityValue > 0) {
                        move_default = moveSensitivityValue;
                    }
                    ToastUtil.showToast(getText(R.string.set_success).toString(), Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast(getText(R.string.set_fail).toString(), Toast.LENGTH_SHORT);
                    if (moveSensitivityValue == 0 | moveSensitivityValue == -1) {
                        moveSensitivityValue = 1;
                    } else {
                        moveSensitivityValue = 0;
                    }
                    setSenseModeText(moveSensitivityValue, move_sensitivity_tv);
                    move_switch.setSelected(moveSensitivityValue != 0 && moveSensitivityValue != -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the detection type from the first four bytes and then requests the area flags, like
     * the detection-type callback in initSenseWarm.
     */
    private void handleDetectType(byte[] data) {
        if (data != null) {
            motionType = Packet.byteArrayToInt_Little(data, 0);
            LogUtils.e("获取侦测类型: " + motionType);
            p2pGetAreaData();
        }
    }

    private void handleMotionDetection(byte[] data) {
        if (data != null && data.length > 3) {
            // The motion value is the second little-endian int in the reply, at byte offset 4.
            moveSensitivityValue = Packet.byteArrayToInt_Little(data, 4);
            LogUtils.i(TAG, "获取移动侦测状态回调:" + moveSensitivityValue);
            handleDetectionSwitchRes();
        }
    }

    private void handleHumanMotionAreaSetting(byte[] data) {
        // Rebuilds the four person-area flags and redraws the count. A null or empty array throws
        // inside the try; the exception is only printed and the old flags stay.
        try {
            // 取首字节的低4位作为区域开关
            byte[] bits = CommonUtil.byteToBit(data[0]);
            areaEnablePeople = new byte[4];
            System.arraycopy(bits, 4, areaEnablePeople, 0, 4);
            int count = 0;
            for (int i = 0; i < areaEnablePeople.length; i++) {
                if (areaEnablePeople[i] == 1) {
                    count++;
                }
            }
            peopleAreaCount = count;
            LogUtils.i(TAG, "peopleAreaCount：" + count);
            setTextArea(peopleAreaCount, people_area_tv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMotionAreaSetting(byte[] data) {
        // Takes 25 flags and 7 reserved bytes from a reply of at least 32 bytes; a shorter reply
        // throws and the exception is only printed. The count is taken before the flags are
        // reversed, so the reversal does not change it. After the reversal the reply's first byte
        // sits at index 24: data[0] = 1 becomes areaEnableMove[24] = 1.
        try {
            areaEnableMove = new byte[25];
            System.arraycopy(data, 0, areaEnableMove, 0, 25);
            reservedMove = new byte[7];
            System.arraycopy(data, 25, reservedMove, 0, 7);
            int count = 0;
            for (int i = 0; i < areaEnableMove.length; i++) {
                if (areaEnableMove[i] == 1) {
                    count++;
                }
            }
            moveAreaCount = count;
            LogUtils.i(TAG, "moveAreaCount：" + count);
            setTextArea(moveAreaCount, move_area_tv);
            // 区域顺序倒置
            int length = areaEnableMove.length;
            byte[] reversed = new byte[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = areaEnableMove[areaEnableMove.length - i - 1];
            }
            areaEnableMove = reversed;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlePetMotionAreaSetting(byte[] data) {
        // Same single-byte parsing as handleHumanMotionAreaSetting, written to the pet area flags
        // and the pet count.
        try {
            // 取首字节的低4位作为区域开关
            byte[] bits = CommonUtil.byteToBit(data[0]);
            areaEnablePet = new byte[4];
            System.arraycopy(bits, 4, areaEnablePet, 0, 4);
            int count = 0;
            for (int i = 0; i < areaEnablePet.length; i++) {
                if (areaEnablePet[i] == 1) {
                    count++;
                }
            }
            petAreaCount = count;
            LogUtils.i(TAG, "petAreaCount：" + count);
            setTextArea(petAreaCount, pet_area_tv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * 0 and -1 mean off: the row's switch is deselected and its sub-rows hidden. Any other value
     * selects the switch and shows the sub-rows. Motion, vehicle and sound also pass the value to
     * setSenseModeText, so a sensitivity of 2 reads medium. Face has no sub-rows to hide.
     */
    private void updateCheckBox(int switchValue) {
        LogUtils.i(TAG, "clickType = " + clickType + " detectionSwitch = " + switchValue);
        switch (clickType) {
            case 1:
                if (switchValue == 0 || switchValue == -1) {
                    people_switch.setSelected(false);
                    people_detection_child_layout.setVisibility(View.GONE);
                } else {
                    people_switch.setSelected(true);
                    people_detection_child_layout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (switchValue == 0 || switchValue == -1) {
                    LogUtils.i(TAG, "这里了");
                    move_switch.setSelected(false);
                    move_detection_child_layout.setVisibility(View.GONE);
                } else {
                    move_switch.setSelected(true);
                    move_detection_child_layout.setVisibility(View.VISIBLE);
                }
                setSenseModeText(switchValue, move_sensitivity_tv);
                break;
            case 3:
                if (switchValue == 0 || switchValue == -1) {
                    car_switch.setSelected(false);
                    car_sense_child_layout.setVisibility(View.GONE);
                } else {
                    car_switch.setSelected(true);
                    car_sense_child_layout.setVisibility(View.VISIBLE);
                }
                setSenseModeText(switchValue, car_sensitivity_tv);
                break;
            case 4:
                if (switchValue == 0 || switchValue == -1) {
                    voice_switch.setSelected(false);
                    voice_sense_child_layout.setVisibility(View.GONE);
                } else {
                    voice_switch.setSelected(true);
                    voice_sense_child_layout.setVisibility(View.VISIBLE);
                }
                setSenseModeText(switchValue, voice_sensitivity_tv);
                break;
            case 5:
                if (switchValue == 0 || switchValue == -1) {
                    petSwitch.setSelected(false);
                    pet_sense_child_layout.setVisibility(View.GONE);
                } else {
                    petSwitch.setSelected(true);
                    pet_sense_child_layout.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                if (switchValue == 0 || switchValue == -1) {
                    crySwitch.setSelected(false);
                    crySenseChildLayout.setVisibility(View.GONE);
                } else {
                    crySwitch.setSelected(true);
                    crySenseChildLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                if (switchValue == 0 || switchValue == -1) {
                    packageSwitch.setSelected(false);
                    package_sense_child_layout.setVisibility(View.GONE);
                } else {
                    packageSwitch.setSelected(true);
                    package_sense_child_layout.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                if (switchValue == 0 || switchValue == -1) {
                    faceSwitch.setSelected(false);
                } else {
                    faceSwitch.setSelected(true);
                }
                break;
        }
    }

    /**
     * 开关显示
     *
     * @param value
     */
    private void faceSwitch(boolean value) {
        faceSwitch.setSelected(value);
    }

    /**
     * 智能录制提醒
     *
     * @param content
     */
    private void showSmartRecordAboutDialog(String content) {
        // Skipped while the activity is finishing or destroyed, or when there is no text, so no
        // dialog is shown on a closing window.
        if (this.isFinishing() || this.isDestroyed() || null == content) {
            return;
        }
        CommonDialog1 commonDialog = getCommonDialog(content);
        commonDialog.show();
    }

    /**
     * Creates the dialog once; later calls only change its text. Its button dismisses it, and
     * onDestroy dismisses it and clears the field.
     */
    private CommonDialog1 getCommonDialog(String content) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog1(this, getString(R.string.tips), content, getString(R.string.got_it), () -> commonDialog.dismiss());
        } else {
            commonDialog.setContent(content);
        }
        return commonDialog;
    }

    private void hideLocalView() {
        alarm_information_push_rl.setVisibility(View.GONE);
    }

    private void parseIntent() {
        // The entity must be in the intent under DEVICE_SETTING_ENTITY. SettingHelp is built on
        // the device object present here and is not rebuilt when onActivityResult replaces
        // mEntity.mDevice.
        mEntity = (DeviceSettingEntity) getIntent().getSerializableExtra("DEVICE_SETTING_ENTITY");
        mSettingHelp = new SettingHelp(mEntity.mDevice);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gunball_detection_alarm_setting;
    }

    private void petSwitch(boolean value) {
        petSwitch.setSelected(value);
    }

    private void packageSwitch(boolean value) {
        packageSwitch.setSelected(value);
    }

    private void crySwitch(boolean value) {
        crySwitch.setSelected(value);
    }

    /**
     * Binds every row and hooks the sensitivity, area, back and alarm-camera rows to onButtonClick
     * and the add button to addAiDetectEvent. It must run before initData and initEvent, which use
     * these fields.
     */
    private void bindViews() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.detect_alarm_set));

        people_detection_layout = findViewById(R.id.people_detection_layout);
        people_switch = findViewById(R.id.people_switch);
        people_detection_child_layout = findViewById(R.id.people_detection_child_layout);
        people_sensitivity_tv = findViewById(R.id.people_sensitivity_tv);
        people_area_tv = findViewById(R.id.people_area_tv);
        people_area_layout = findViewById(R.id.people_area_layout);
        move_detection_layout = findViewById(R.id.move_detection_layout);
        move_switch = findViewById(R.id.move_switch);
        move_detection_child_layout = findViewById(R.id.move_detection_child_layout);
        move_sensitivity_tv = findViewById(R.id.move_sensitivity_tv);
        move_area_tv = findViewById(R.id.move_area_tv);
        move_area_layout = findViewById(R.id.move_area_layout);
        car_detection_layout = findViewById(R.id.car_detection_layout);
        car_switch = findViewById(R.id.car_switch);
        car_sense_child_layout = findViewById(R.id.car_sense_child_layout);
        car_sensitivity_tv = findViewById(R.id.car_sensitivity_tv);
        car_area_tv = findViewById(R.id.car_area_tv);
        car_area_layout = findViewById(R.id.car_area_layout);
        voice_detection_layout = findViewById(R.id.voice_detection_layout);
        voice_switch = findViewById(R.id.voice_switch);
        voice_sense_child_layout = findViewById(R.id.voice_sense_child_layout);
        voice_sensitivity_tv = findViewById(R.id.voice_sensitivity_tv);

        petDetectionLayout = findViewById(R.id.pet_detection_layout);
        pet_sense_child_layout = findViewById(R.id.pet_sense_child_layout);
        petSwitch = findViewById(R.id.pet_switch);
        pet_sensitivity_tv = findViewById(R.id.pet_sensitivity_tv);
        petAreaLayout = findViewById(R.id.pet_area_layout);
        pet_area_tv = findViewById(R.id.pet_area_tv);

        cryDetectionLayout = findViewById(R.id.cry_detection_layout);
        crySwitch = findViewById(R.id.cry_switch);
        crySenseChildLayout = findViewById(R.id.cry_sense_child_layout);
        cry_sensitive_tv = findViewById(R.id.cry_sensitivity_tv);
        alarm_information_push_rl = findViewById(R.id.alarm_information_push_rl);
        sirens_alarms_rl = findViewById(R.id.sirens_alarms_rl);
        flash_alarm_rl = findViewById(R.id.flash_alarm_rl);
        rl_ai = findViewById(R.id.rl_ai);
        tv_ai_title = findViewById(R.id.tv_ai_title);
        tv_ai_content = findViewById(R.id.tv_ai_content);
        tv_ai_buy = findViewById(R.id.tv_ai_buy);
        mAiAddBtn = findViewById(R.id.mAiAddBtn);

        v_analysis_switch = findViewById(R.id.v_analysis_switch);
        cl_ai_ability = findViewById(R.id.cl_ai_ability);
        rl_ai_event = findViewById(R.id.rl_ai_target);
        cl_ai_event = findViewById(R.id.cl_ai_type);
        ll_ai_event = findViewById(R.id.ll_ai_event);
        mAiRecyclerView = findViewById(R.id.mAiRecyclerView);
        clAlarmCameraSwitch = findViewById(R.id.cl_alarm_camera_switch);
        tvAlarmCameraSwitchStatus = findViewById(R.id.tv_alarm_camera_switch_status);
        tvAlarmCameraSwitchSel = findViewById(R.id.tv_alarm_camera_switch_sel);
        rlFaceLayout = findViewById(R.id.rl_face_layout);
        faceSwitch = findViewById(R.id.face_switch);

        packageDetectionLayout = findViewById(R.id.package_detection_layout);
        package_sense_child_layout = findViewById(R.id.package_sense_child_layout);
        packageSwitch = findViewById(R.id.package_switch);
        package_sensitivity_tv = findViewById(R.id.package_sensitivity_tv);
        packageAreaLayout = findViewById(R.id.package_area_layout);
        package_area_tv = findViewById(R.id.package_area_tv);
        flash_alarm_rl_new = findViewById(R.id.flash_alarm_rl_new);

        findViewById(R.id.return_back).setOnClickListener(this::onButtonClick);
        findViewById(R.id.people_sensitivity_layout).setOnClickListener(this::onButtonClick);
        findViewById(R.id.move_sensitivity_layout).setOnClickListener(this::onButtonClick);
        findViewById(R.id.car_sensitivity_layout).setOnClickListener(this::onButtonClick);
        findViewById(R.id.voice_sensitivity_layout).setOnClickListener(this::onButtonClick);
        findViewById(R.id.pet_sensitivity_layout).setOnClickListener(this::onButtonClick);
        findViewById(R.id.cry_sensitivity_layout).setOnClickListener(this::onButtonClick);
        findViewById(R.id.people_area_layout).setOnClickListener(this::onButtonClick);
        findViewById(R.id.move_area_layout).setOnClickListener(this::onButtonClick);
        findViewById(R.id.car_area_layout).setOnClickListener(this::onButtonClick);
        findViewById(R.id.pet_area_layout).setOnClickListener(this::onButtonClick);
        findViewById(R.id.package_sensitivity_layout).setOnClickListener(this::onButtonClick);
        findViewById(R.id.package_area_layout).setOnClickListener(this::onButtonClick);
        mAiAddBtn.setOnClickListener(this::addAiDetectEvent);
        clAlarmCameraSwitch.setOnClickListener(this::onButtonClick);

    }

    private void initView() {
        bindViews();
        // showFlashAlarm reads mEntity here, so parseIntent must already have run.
        showFlashAlarm();
        loadAiRecyclerView();
        iBannerPresenter = new IBannerPresenterImpl(this);
    }

    private void loadAiRecyclerView() {
        // Lays the AI event chips out in wrapping rows, spaced by FlexboxSpaceDecoration.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mAiRecyclerView.setLayoutManager(flexboxLayoutManager);
        mAiRecyclerView.addItemDecoration(new FlexboxSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.dp_18), getResources().getDimensionPixelSize(R.dimen.dp_12)));
        mAiAdapter = new BaseQuickAdapter<AiAnalysisResponse.Data.EventDeviceClassification, BaseViewHolder>(R.layout.adapter_ai_analysis_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, AiAnalysisResponse.Data.EventDeviceClassification item) {
                holder.setText(R.id.tv_ai_analysis, item.getClassificationName());
                // Type 2 items show a delete icon. Status 1 draws both the chip and its text as
                // selected.
                holder.getView(R.id.iv_delete).setVisibility(item.getClassificationType() == 2 ? View.VISIBLE : View.GONE);
                holder.getView(R.id.itemView).setSelected(item.getStatus() == 1);
                holder.getView(R.id.tv_ai_analysis).setSelected(item.getStatus() == 1);
            }
        };
        mAiAdapter.setOnItemClickListener((adapter, view, position) -> {
            AiAnalysisResponse.Data.EventDeviceClassification item = (AiAnalysisResponse.Data.EventDeviceClassification) adapter.getData().get(position);
            if (item == null) return;
            // A tap on a type 1 item flips its status on the server. Any other type asks for
            // confirmation and then deletes the item.
            if (item.getClassificationType() == 1) {
                updateAIAnalysisEvent(item);
            } else {
                showDeleteDialog(item);
            }
        });
        mAiRecyclerView.setAdapter(mAiAdapter);
    }

    private void p2pGetAreaData() {
        // Sends three P2P queries: motion areas, person areas and the pet switch. Each callback
        // dismisses the loading dialog and redraws only its own row.
        mSettingHelp.commandGetDetectionArea(DetectionTypeEnum.MOVE, new GetDetectionAreaListener() {
            @Override
            public void onResult(@NonNull byte[] area, @Nullable byte[] reserved) {
                dismissLoading();
                areaEnableMove = area;
                reservedMove = reserved;
                int count = 0;
                for (byte areaBit : areaEnableMove) {
                    if (areaBit == 1) {
                        count++;
                    }
                }
                moveAreaCount = count;
                LogUtils.i(TAG, "moveAreaCount：" + count);
                setTextArea(moveAreaCount, move_area_tv);
            }
        });
        mSettingHelp.commandGetDetectionArea(DetectionTypeEnum.HUMAN, new GetDetectionAreaListener() {
            @Override
            public void onResult(@NonNull byte[] area, @Nullable byte[] reserved) {
                dismissLoading();
                // A person-area reply with more than four flags is ignored, so the earlier flags
                // and count stay.
                if (area.length > 4) {
                    return;
                }
                areaEnablePeople = area;
                int count = 0;
                for (byte a : areaEnablePeople) {
                    if (a == 1) {
                        count++;
                    }
                }
                peopleAreaCount = count;
                LogUtils.i(TAG, "peopleAreaCount：" + count);
                setTextArea(peopleAreaCount, people_area_tv);
            }
        });

        // The pet redraw goes through updateCheckBox, so it only changes the pet row when
        // clickType is 5.
        mSettingHelp.commandGetDetectionSwitch(DetectionTypeEnum.PET, new GetDetectionSwitchListener() {
            @Override
            public void onResult(int value) {
                dismissLoading();
                petSwitchValue = value;
                LogUtils.i("获取宠物侦测类型: " + petSwitchValue);
                mEntity.mDevice.setPetDetection(petSwitchValue);
                updateCheckBox(petSwitchValue);
            }
        });

    }

    private void addAiDetectEvent(View v) {
        // Creates the add dialog once and reuses it, dismissing it first if it is already showing.
        // An empty name is rejected with a toast before any request is sent.
        if (mAIDetectEventDialog != null && mAIDetectEventDialog.isShowing()) {
            mAIDetectEventDialog.dismiss();
        }
        if (mAIDetectEventDialog == null) {
            mAIDetectEventDialog = new AddAIDetectEventDialog(this, new AddAIDetectEventDialog.AIEventAddListener() {
                @Override
                public void commitAIEvent(String eventName, String checkParam, String trackParam, String label) {
                    if (TextUtils.isEmpty(eventName)) {
                        ToastUtil.showToast(getString(R.string.ai_event_add_please_input));
                        return;
                    }
                    addAIDetectAction(eventName, checkParam, trackParam, label);
                }
            });
        }
        mAIDetectEventDialog.show();
    }

    private void addAIDetectAction(String eventName, String checkParam, String trackParam, String label) {
        // Posts the new classification with the device header. useRecommendedFlag is 1 when
        // checkParam is set and 2 otherwise.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click);
            return;
        }

        mAIDetectEventDialog.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV2Header(mEntity.mDevice.getUId()));
        map.put("classificationName", eventName);
        map.put("classificationLabel", label);
        map.put("checkParams", checkParam);
        map.put("trackParams", trackParam);
        map.put("useRecommendedFlag", !TextUtils.isEmpty(checkParam) ? 1 : 2);
        RxRequestUtils.request(this, RequestUtils.createMainApi(AMApiV3.class).addAIAnalysisClassification(RequestUtils.createRequestBody(map)), new DefaultRequestListener<AddAiAnalysisClassificationResponse>() {
            @Override
            public void onError(@NonNull String code, @Nullable String message) {
                super.onError(code, message);
                // Server codes E_009_008 and E_009_014 close the dialog after a toast. E_009_009
                // keeps it open and shows an error line. Any other code becomes the toast text, or
                // the generic failure text when the code is empty.
                if ("E_009_008".equals(code)) {
                    ToastUtil.showToast(getString(R.string.ai_event_add_time_limit_over));
                    if (mAIDetectEventDialog != null) {
                        mAIDetectEventDialog.hideLoading(false);
                        mAIDetectEventDialog.dismiss();
                    }
                } else if ("E_009_009".equals(code)) {
                    ToastUtil.showToast(getResources().getString(R.string.ai_event_add_exist));
                    if (mAIDetectEventDialog != null) {
                        mAIDetectEventDialog.hideLoading(false);
                        mAIDetectEventDialog.showError(true);
                        mAIDetectEventDialog.setErrorMessage(getString(R.string.ai_event_add_exist));
                    }
                } else if ("E_009_014".equals(code)) {
                    ToastUtil.showToast(getString(R.string.ai_event_add_count_limit_over));
                    if (mAIDetectEventDialog != null) {
                        mAIDetectEventDialog.hideLoading(false);
                        mAIDetectEventDialog.dismiss();
                    }
                } else {
                    ToastUtil.showToast(TextUtils.isEmpty(code) ? getString(R.string.set_fail) : code);
                    if (mAIDetectEventDialog != null) {
                        mAIDetectEventDialog.hideLoading(false);
                    }
                }
            }

            @Override
            public void onSuccess(AddAiAnalysisClassificationResponse resultResponse) {
                if (resultResponse == null || resultResponse.getData() == null) {
                    if (mAIDetectEventDialog != null) {
                        mAIDetectEventDialog.hideLoading(false);
                    }
                    ToastUtil.showToast(getString(R.string.set_fail));
                    return;
                }
                if ("0".equalsIgnoreCase(resultResponse.getError_code())) {
                    // verifyFlag 0 keeps the dialog open and gives it the check params, track
                    // params and classification list from the reply. Any other value adds a local
                    // chip with type 2 and status 1, which the adapter draws as deletable and
                    // selected.
                    if (resultResponse.getData().getVerifyFlag() == 0) {
                        if (mAIDetectEventDialog != null) {
                            mAIDetectEventDialog.hideLoading(false);
                            mAIDetectEventDialog.showError(true);
                            mAIDetectEventDialog.setCheckParams(resultResponse.getData().getCheckParams());
                            mAIDetectEventDialog.setTrackParams(resultResponse.getData().getTrackParams());
                            mAIDetectEventDialog.setErrorData(resultResponse.getData().getCustomClassificationDTOList());
                        }
                    } else {
                        AiAnalysisResponse.Data.EventDeviceClassification item = new AiAnalysisResponse.Data.EventDeviceClassification();
                        item.setStatus(1);
                        item.setId(resultResponse.getData().getId());
                        item.setClassificationName(eventName);
                        item.setClassificationType(2);
                        mAiAdapter.addData(item);
                        if (mAIDetectEventDialog != null) {
                            mAIDetectEventDialog.hideLoading(true);
                            mAIDetectEventDialog.addSuccess();
                        }
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.set_fail));
                    if (mAIDetectEventDialog != null) {
                        mAIDetectEventDialog.hideLoading(false);
                    }
                }
            }
        });
    }

    private void showDeleteDialog(AiAnalysisResponse.Data.EventDeviceClassification item) {
        // A new dialog is built each time, after dismissing any that is showing. Confirming calls
        // updateAIAnalysisEvent, which sends REMOVE for a non-type-1 item and removes the chip on
        // success; cancel does nothing.
        if (mTipsDialog != null && mTipsDialog.isShowing()) {
            mTipsDialog.dismiss();
        }
        mTipsDialog = new CommonDialog(this, getString(R.string.ai_event_delete_title), "", getString(R.string.ok), getString(R.string.cancel), true, () -> {
            //取消
        }, () -> updateAIAnalysisEvent(item));
        mTipsDialog.setContent(getString(R.string.ai_event_delete_desc, item.getClassificationName()));
        mTipsDialog.show();
    }


    /**
     * Fetches the AI event settings. On success it shows the AI section and fills the chips. For
     * devices not on the Ali platform it also copies the detection fields into the device object
     * through valueStrToInt, so empty or non-numeric strings become -1. initDetectionData then
     * redraws every row from the updated device, and the banner is shown.
     */
    private void loadWarnPageData() {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV2Header(mEntity.mDevice.getUId()));
        RxRequestUtils.request(this, RequestUtils.createMainApi(AMApiV3.class).queryAIEventSetting(RequestUtils.createRequestBody(map)), new DefaultRequestListener<AiAnalysisResponse>() {
            @Override
            public void onError(@NonNull String code, @Nullable String message) {
                super.onError(code, message);
                // An empty Data is stored so later reads of mAiAnalysisData do not see null, and
                // the AI banner row is hidden.
                mAiAnalysisData = new AiAnalysisResponse.Data();
                loadPageDataFailed();
            }

            @Override
            public void onSuccess(AiAnalysisResponse resultResponse) {
                // A null response or null data returns without changing the view or the device.
                if (resultResponse == null || resultResponse.getData() == null) return;
                if ("0".equalsIgnoreCase(resultResponse.getError_code())) {
                    mAiAnalysisData = resultResponse.getData();
                    showAIDetectView();
                    mAiAdapter.setNewData(mAiAnalysisData.getEventDeviceClassificationList());
                    if (!mEntity.mDevice.isPlatformAli()) {
                        mEntity.mDevice.setAudiosenSitiveSwitch(valueStrToInt(mAiAnalysisData.getAudiosensitive()));
                        mEntity.mDevice.setCryDetection(valueStrToInt(mAiAnalysisData.getCryDetect()));
                        mEntity.mDevice.setCrySensitive(valueStrToInt(mAiAnalysisData.getCrySensitive()));
                        mEntity.mDevice.setDetectType(valueStrToInt(mAiAnalysisData.getDetectType()));
                        mEntity.mDevice.setHelpBtnPushSwitch(mAiAnalysisData.getHelp_bution_push_switch());
                        mEntity.mDevice.setMdArea(valueStrToInt(mAiAnalysisData.getMdarea()));
                        mEntity.mDevice.setMdSensitivity(valueStrToInt(mAiAnalysisData.getMdsensitivity()));
                        mEntity.mDevice.setPdArea(valueStrToInt(mAiAnalysisData.getPdarea()));
                        mEntity.mDevice.setPersonSensitivity(valueStrToInt(mAiAnalysisData.getPdsensitivity()));
                        mEntity.mDevice.setPersonDetection(valueStrToInt(mAiAnalysisData.getPerson_detect()));
                        mEntity.mDevice.setPerson_track_enable(valueStrToInt(mAiAnalysisData.getPerson_track_enable()));
                        mEntity.mDevice.setPetArea(valueStrToInt(mAiAnalysisData.getPetArea()));
                        mEntity.mDevice.setPetDetection(valueStrToInt(mAiAnalysisData.getPetDetect()));
                        mEntity.mDevice.setPetSensitivity(valueStrToInt(mAiAnalysisData.getPetSensitive()));
                        mEntity.mDevice.setRecordType(valueStrToInt(mAiAnalysisData.getRecord_type()));
                        mEntity.mDevice.setVehicleArea(valueStrToInt(mAiAnalysisData.getVehicle_area()));
                        mEntity.mDevice.setCarSensitivity(valueStrToInt(mAiAnalysisData.getVdsensitivity()));
                        mEntity.mDevice.setCarSwitch(valueStrToInt(mAiAnalysisData.getVehicle_detect()));
                    }
                    mEntity.mDevice.setAlgOpenStatus(mAiAnalysisData.getAlgOpenStatus());
                    mEntity.mDevice.setCSDisplay(mAiAnalysisData.getCsDisplay());
                    mEntity.mDevice.setVasType(mAiAnalysisData.getCsVasType());
                    initDetectionData();
                    showAiBanner(mAiAnalysisData.getAlgUserBanner());
                } else {
                    loadPageDataFailed();
                }
            }
        });

    }

    private void loadPageDataFailed() {
        rl_ai.setVisibility(View.GONE);
    }


    private void showAIEvent(boolean isShow) {
        ll_ai_event.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showAiBanner(AiAnalysisResponse.Data.UserBanner algUserBanner) {
        // Devices without big-model support always hide the banner row. Other devices show the row
        // when the server returned a banner.
        if (mEntity.mDevice != null && !mEntity.mDevice.getDeviceInfo().isSupportBigModel()) {
            rl_ai.setVisibility(View.GONE);
            return;
        }
        if (algUserBanner != null) {
            rl_ai.setVisibility(View.VISIBLE);
            tv_ai_title.setText(algUserBanner.getTitle());
            tv_ai_content.setText(algUserBanner.getContent());
            tv_ai_buy.setText(algUserBanner.getButton());
        } else {
            rl_ai.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the AI event section when the config's useNewUI allows it. Errors and nonzero error
     * codes hide it, while a null response leaves it as it was.
     */
    private void loadAIConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV2Header(mEntity.mDevice.getUId()));
        RxRequestUtils.request(this, RequestUtils.createMainApi(AMApiV3.class).queryAIAnalysisConfig(RequestUtils.createRequestBody(map)), new DefaultRequestListener<AiAnalysisConfigResponse>() {
            @Override
            public void onError(@NonNull String code, @Nullable String message) {
                super.onError(code, message);
                showAIEvent(false);
            }

            @Override
            public void onSuccess(AiAnalysisConfigResponse resultResponse) {
                if (resultResponse == null || resultResponse.getData() == null) {
                    return;
                }
                if ("0".equalsIgnoreCase(resultResponse.getError_code())) {
                    showAIEvent(resultResponse.getData().useNewUI());
                } else {
                    showAIEvent(false);
                }
            }
        });
    }

    private void showAIDetectView() {
        // showAiAnalysisSwitch 1 shows the event block and hides the ability block.
        // aiAnalysisSwitch 1 selects the switch and shows the target list.
        if (mAiAnalysisData.getShowAiAnalysisSwitch() == 1) {
            cl_ai_ability.setVisibility(View.GONE);
            cl_ai_event.setVisibility(View.VISIBLE);
        } else {
            cl_ai_ability.setVisibility(View.VISIBLE);
            cl_ai_event.setVisibility(View.GONE);
        }
        if (mAiAnalysisData.getAiAnalysisSwitch() == 1) {
            v_analysis_switch.setSelected(true);
            rl_ai_event.setVisibility(View.VISIBLE);
        } else {
            v_analysis_switch.setSelected(false);
            rl_ai_event.setVisibility(View.GONE);
        }
        // Devices without big-model support hide the target list and the ability block whatever
        // the two flags say.
        if (mEntity.mDevice != null && !mEntity.mDevice.getDeviceInfo().isSupportBigModel()) {
            rl_ai_event.setVisibility(View.GONE);
            cl_ai_ability.setVisibility(View.GONE);
        }
    }

    private void setAiAnalysisSwitch() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV2Header(mEntity.mDevice.getUId()));
        // The header is built before this check, but no request is sent until the AI data has
        // loaded.
        if (mAiAnalysisData == null) {
            return;
        }
        // Sends the opposite of the stored switch: 1 sends 0, and anything else sends 1. On
        // success the stored value is taken from the reply, not from the value sent.
        map.put("aiAnalysisSwitch", mAiAnalysisData.getAiAnalysisSwitch() == 1 ? 0 : 1);
        RxRequestUtils.request(this, RequestUtils.createMainApi(AMApiV3.class).switchAIAnalysis(RequestUtils.createRequestBody(map)), new DefaultRequestListener<AiAnalysisSwitchQueryResponse>() {
            @Override
            public void onError(@NonNull String code, @Nullable String message) {
                super.onError(code, message);
                ToastUtil.showToast(TextUtils.isEmpty(code) ? getString(R.string.set_fail) : code);

            }

            @Override
            public void onSuccess(AiAnalysisSwitchQueryResponse resultResponse) {
                mAiAnalysisData.setAiAnalysisSwitch(resultResponse.getData().getAiAnalysisSwitch());
                showAIDetectView();
            }
        });
    }

    private void updateAIAnalysisEvent(AiAnalysisResponse.Data.EventDeviceClassification event) {
        // Sends one classification change. On success, a type 1 item with a matching id has its
        // status flipped and its chip redrawn (status 1 becomes 0). Items of other types are
        // removed from the adapter when found by id.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click);
            return;
        }

        Map<String, Object> eventMap = getStringObjectMap(event);

        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV2Header(mEntity.mDevice.getUId()));
        map.put("updateAiClassification", eventMap);
        RxRequestUtils.request(this, RequestUtils.createMainApi(AMApiV3.class).updateAIAnalysisClassification(RequestUtils.createRequestBody(map)), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String code, @Nullable String message) {
                super.onError(code, message);
                ToastUtil.showToast(TextUtils.isEmpty(code) ? getString(R.string.set_fail) : code);

            }

            @Override
            public void onSuccess(NewBaseHeader resultResponse) {
                if (event.getClassificationType() == 1) {
                    for (int i = 0; i < mAiAdapter.getData().size(); i++) {
                        AiAnalysisResponse.Data.EventDeviceClassification dataItem = mAiAdapter.getData().get(i);
                        if (dataItem.getId() == event.getId()) {
                            dataItem.setStatus(event.getStatus() == 1 ? 0 : 1);
                            mAiAdapter.notifyItemChanged(i);
                            break;
                        }
                    }

                } else {
                    int index = -1;
                    for (int i = 0; i < mAiAdapter.getData().size(); i++) {
                        AiAnalysisResponse.Data.EventDeviceClassification dataItem = mAiAdapter.getData().get(i);
                        if (dataItem.getId() == event.getId()) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        mAiAdapter.remove(index);
                    }
                }

            }
        });
    }

    @NonNull
    private Map<String, Object> getStringObjectMap(AiAnalysisResponse.Data.EventDeviceClassification event) {
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("id", event.getId());
        eventMap.put("classificationType", event.getClassificationType());
        eventMap.put("classificationName", event.getClassificationName());
        if (event.getClassificationType() == 1) {
            eventMap.put("operationType", convertEnable(event.getStatus()) ? AIOperationType.UNSELECT : AIOperationType.SELECT);
        } else {
            eventMap.put("operationType", AIOperationType.REMOVE);
        }
        return eventMap;
    }

    private boolean convertEnable(int enable) {
        return enable == 1;
    }


    /**
     * Parses a server string. Null, empty or non-numeric input gives -1, the value the rest of the
     * screen treats as unset or off. For example, "2" gives 2 and "abc" gives -1.
     */
    private int valueStrToInt(String value) {
        int intValue;
        if (value == null) {
            return -1;
        } else if (TextUtils.isEmpty(value)) {
            return -1;
        } else {
            try {
                intValue = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, "当前字符串非数字");
                return -1;
            }

            return intValue;
        }
    }


    private void setHumanoidDetectionSwitch() {
        // Chooses the opposite of the stored person switch: 1 when switchIsOpen rejects it, else
        // 0. The result comes back through setDetectionResponse with type 2.
        humanValue = 0;
        boolean isOpen = CharacteristicUtil.getInstance().switchIsOpen(mEntity.mDevice.getPersonSwitch());
        if (!isOpen) {
            humanValue = 1;
        }
        MainEventClsLogger.reportEvent("2", humanValue == 1 ? "devices_setting_human_detection_open" : "devices_setting_human_detection_close", "devices_setting");
        mSettingHelp.setDetectionSwitch(humanValue, DetectionTypeEnum.HUMAN, value -> setDetectionResponse(2, value));
    }

    /**
     * 设置移动侦测开关
     */
    private void setMoveDetectionSwitch() {
        // moveSensitivityValue changes before the request, so the P2P reply handler and the
        // failure path both work from the value being sent.
        moveSensitivityValue = DeviceListUtil.getInstance().switchValues(moveSensitivityValue);
        MainEventClsLogger.reportEvent("2", moveSensitivityValue == 1 ? "devices_setting_motion_detection_open" : "devices_setting_motion_detection_close", "devices_setting");
        LogUtils.i(TAG, "moveSensitivityValue--aa:" + moveSensitivityValue);
        LogUtils.i(TAG, "move_default:" + move_default);
        // Turning motion on sends the remembered level. If switchValues gives a nonzero value and
        // move_default is 2, the request carries 2 instead.
        if (moveSensitivityValue != 0 && move_default > 0) {
            moveSensitivityValue = move_default;
        }
        LogUtils.i(TAG, "moveSensitivityValue--bb:" + moveSensitivityValue);
        mSettingHelp.setDetectionSwitch(moveSensitivityValue, DetectionTypeEnum.MOVE, value -> setDetectionResponse(1, value));
    }

    /**
     * 设置车辆侦测开关
     */
    private void setCarDetectionSwitch() {
        // Vehicle sends a plain 0 or 1, the opposite of switchIsOpen on the stored car switch,
        // with no remembered level.
        int carDetectValue = CharacteristicUtil.getInstance().switchIsOpen(mEntity.mDevice.getCarSwitch()) ? 0 : 1;
        MainEventClsLogger.reportEvent("2", carDetectValue == 1 ? "devices_setting_vehicle_detection_open" : "devices_setting_vehicle_detection_close", "devices_setting");
        mSettingHelp.setDetectionSwitch(carDetectValue, DetectionTypeEnum.CAR, value -> setDetectionResponse(3, value));
    }

    /**
     * 设置声音侦测开关
     */
    private void setSoundDetectionSwitch() {
        int soundValue = DeviceListUtil.getInstance().switchValues(soundSensitivityValue);
        MainEventClsLogger.reportEvent("2", soundValue == 1 ? "devices_setting_sound_detection_open" : "devices_setting_sound_detection_close", "devices_setting");
        // As with motion, a nonzero value is replaced by sound_detection when that is positive, so
        // the last sound sensitivity comes back.
        if (soundValue != 0 && sound_detection > 0) {
            soundValue = sound_detection;
        }
        mSettingHelp.setDetectionSwitch(soundValue, DetectionTypeEnum.VOICE, value -> setDetectionResponse(4, value));
    }

    /**
     * 设置宠物侦测开关
     */
    private void setPetDetectionSwitch() {
        // Flips the stored pet value through switchValues. The result arrives as type 5.
        int petDetectionSwitch = DeviceListUtil.getInstance().switchValues(petSwitchValue);
        MainEventClsLogger.reportEvent("2", petDetectionSwitch == 1 ? "devices_setting_pet_detection_open" : "devices_setting_pet_detection_close", "devices_setting");
        mSettingHelp.setDetectionSwitch(petDetectionSwitch, DetectionTypeEnum.PET, value -> setDetectionResponse(5, value));
    }

    /**
     * 设置哭声侦测开关
     */
    private void setCryDetectionSwitch() {
        // Cry reads the device's cry-sensitive switch instead of cryDetection and, unlike the
        // other setters, logs no event. The result arrives as type 6.
        int value = DeviceListUtil.getInstance().switchValues(mEntity.mDevice.getCrySensitiveSwitch());
        mSettingHelp.setDetectionSwitch(value, DetectionTypeEnum.CRY, v -> setDetectionResponse(6, v));
    }

    /**
     * 设置快递侦测开关
     */
    private void setPackageDetectionSwitch() {
        // Flips the stored package value. The result arrives as type 7.
        int value = DeviceListUtil.getInstance().switchValues(packageSwitchValue);
        MainEventClsLogger.reportEvent("2", value == 1 ? "devices_setting_package_detection_open" : "devices_setting_package_detection_close", "devices_setting");
        mSettingHelp.setDetectionSwitch(value, DetectionTypeEnum.PACKAGE, v -> setDetectionResponse(7, v));
    }

    /**
     * 设置人脸侦测
     */
    private void setFaceDetectionSwitch() {
        // Flips the stored face value. The result arrives as type 8.
        int value = DeviceListUtil.getInstance().switchValues(faceSwitchValue);
        MainEventClsLogger.reportEvent("2", value == 1 ? "devices_setting_face_detection_open" : "devices_setting_face_detection_close", "devices_setting");
        mSettingHelp.setDetectionSwitch(value, DetectionTypeEnum.FACE, v -> setDetectionResponse(8, v));
    }


    /**
     * 侦测开关结果回调
     *
     * @param type  类型
     * @param value 值
     */
    public void setDetectionResponse(int type, int value) {
        // Results that arrive while this screen is not on top are dropped, leaving the fields and
        // the device unchanged. The loading dialog is dismissed only on the path that passes this
        // check.
        if (!AppUtil.isTopActivity(this)) {
            return;
        }
        LogUtils.d(TAG, "type = " + type+" ,value = "+value);
        // Motion stores the reply as the new sensitivity and keeps it as move_default when it is
        // nonzero. It also broadcasts a sensewarm intent carrying the device index and UID.
        if (type == 1) {
            moveSensitivityValue = value;
            LogUtils.i(TAG, "moveDetectionSwitch = " + moveSensitivityValue);
            mEntity.mDevice.setMdSensitivity(moveSensitivityValue);
            updateCheckBox(moveSensitivityValue);
            if (moveSensitivityValue != 0) move_default = moveSensitivityValue;
            ToastUtil.showToast(getString(R.string.set_success));
            Intent intent = new Intent("sensewarm");
            intent.putExtra("position", mEntity.mDeviceIndex);
            intent.putExtra("dev_uid", mEntity.mDevice.getUId());
            sendBroadcast(intent);
        }
        if (type == 2) {
            // Person reloads its sensitivity from the device before storing the new switch value.
            personSensitivityValue = mEntity.mDevice.getPersonSensitivity();
            personSwitch = value;
            mEntity.mDevice.setPersonSwitch(personSwitch);
            LogUtils.i(TAG, "personDetectSwitch = " + personSwitch);
            updateCheckBox(personSwitch);
            ToastUtil.showToast(getString(R.string.set_success));

        }
        // The device stores the switch value, but when it is on, the row is drawn from the car
        // sensitivity, so the text shows a level such as medium instead of the raw switch value.
        if (type == 3) {
            mEntity.mDevice.setCarSwitch(value);
            if (value > 0) {
                value = mEntity.mDevice.getCarSensitivity();
            }
            LogUtils.i(TAG, "carSensitivityValue = " + value);
            updateCheckBox(value);
            ToastUtil.showToast(getString(R.string.set_success));
        }
        if (type == 4) {
            // Sound keeps a nonzero reply as sound_detection for the next switch-on.
            soundSensitivityValue = value;
            mEntity.mDevice.setAudiosenSitiveSwitch(value);
            LogUtils.i(TAG, "soundDetectionSwitch = " + soundSensitivityValue);
            updateCheckBox(soundSensitivityValue);
            ToastUtil.showToast(getString(R.string.set_success));
            if (soundSensitivityValue != 0) {
                sound_detection = soundSensitivityValue;
            }
        }
        if (type == 5) {
            petSwitchValue = value;
            mEntity.mDevice.setPetDetection(value);
            LogUtils.i(TAG, "petSwitchValue = " + petSwitchValue);
            updateCheckBox(petSwitchValue);
            ToastUtil.showToast(getString(R.string.set_success));
        }
        if (type == 6) {
            cryDetection = value;
            mEntity.mDevice.setCryDetection(value);
            LogUtils.i(TAG, "cryDetectionSwitch=" + cryDetection);
            updateCheckBox(cryDetection);
            ToastUtil.showToast(getString(R.string.set_success));
        }
        if (type == 7) {
            packageSwitchValue = value;
            mEntity.mDevice.setParcelDetection(value);
            LogUtils.i(TAG, "packageSwitchValue=" + packageSwitchValue);
            updateCheckBox(packageSwitchValue);
            ToastUtil.showToast(getString(R.string.set_success));
        }
        if (type == 8) {
            faceSwitchValue = value;
            mEntity.mDevice.setFaceDetection(value);
            LogUtils.i(TAG, "faceSwitchValue=" + faceSwitchValue);
            updateCheckBox(faceSwitchValue);
            ToastUtil.showToast(getString(R.string.set_success));
        }
        dismissLoading();
    }

    public void onButtonClick(View view) {
        // Dispatches row taps by view id. Person and motion sensitivity share setMoveSense, as
        // types 1 and 2. The alarm-camera row opens with request 1102, whose result redraws the
        // stream summary.
        switch (view.getId()) {
            case R.id.people_sensitivity_layout:
                setMoveSense(1);
                break;
            case R.id.move_sensitivity_layout:
                setMoveSense(2);
                break;
            case R.id.car_sensitivity_layout:
                setCarDetection();
                break;
            case R.id.voice_sensitivity_layout:
                setSoundDetection();
                break;
            case R.id.pet_sensitivity_layout:
                setPetSensitive();
                break;
            case R.id.cry_sensitivity_layout:
                setCrySensitive();
                break;
            case R.id.people_area_layout:
                setPeopleSenseArea();
                break;
            case R.id.move_area_layout:
                setMoveSenseArea();
                break;
            case R.id.car_area_layout:
                setCarSenseArea();
                break;
            case R.id.pet_area_layout:
                setPetSenseArea();
                break;
            case R.id.package_sensitivity_layout:
                setParcelSensitive();
                break;
            case R.id.package_area_layout:
                setParcelSenseArea();
                break;
            case R.id.return_back:
                finish();
                break;
            case R.id.cl_alarm_camera_switch:
                Router.toAlarmSwitchCameraActivity(this, mEntity.mDevice, 1102);
                break;
        }
    }

    public void sirensAlarms(View view) {
        // The siren, flash and push screens receive the whole entity and use request codes 108,
        // 109 and 107. onActivityResult replaces mEntity with the entity they return when the
        // result is RESULT_OK.
        Intent intent = new Intent(this, SoundAlarmPeriodSetActivity.class);
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity);
        startActivityForResult(intent, 108);
    }

    public void flashAlarm(View view) {
        Intent intent = new Intent(this, FlashAlarmActivity.class);
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity);
        startActivityForResult(intent, 109);
    }

    public void setAlarmInformationPush(View view) {
        Intent intent = new Intent(this, AlarmInformationPushActivity.class);
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity);
        startActivityForResult(intent, 107);
    }

    /**
     * 移动侦测设置
     */

    public void setMoveSense(int type) {
        // In local mode on Belvirex devices, the value the UI holds is written into the device first,
        // so the sensitivity screen opens on it.
        if (mEntity.mLocalMode && mEntity.mDevice.isPlatformBelvirex()) {
            mEntity.mDevice.setMdSensitivity(moveSensitivityValue);
        }
        // Devices that DeviceConfig.isLing accepts open LowSensitivityActivity, and others open
        // NewMotionDetectSenseActivity. Both receive the same extras, with request 119 for person
        // and 100 for motion.
        if (DeviceConfig.isLing(mEntity.mDevice)) {
            Intent intent = new Intent(GunBallDetectionAlarmActivity.this, LowSensitivityActivity.class);
            intent.putExtra("DEVICE_SETTING_ENTITY", mEntity.mDevice);
            intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
            if (type == 1) {
                intent.putExtra("sensewarm", personSensitivityValue);
                intent.putExtra("title", getResources().getString(R.string.person_detect_sensitivity));
                intent.putExtra("detectionType", 1);
                startActivityForResult(intent, 119);
            } else {
                intent.putExtra("sensewarm", moveSensitivityValue);
                intent.putExtra("title", getResources().getString(R.string.motion_detection_sensitivity));
                intent.putExtra("detectionType", 0);
                startActivityForResult(intent, 100);
            }
        } else {
            Intent intent = new Intent(GunBallDetectionAlarmActivity.this, NewMotionDetectSenseActivity.class);
            intent.putExtra("DEVICE_SETTING_ENTITY", mEntity.mDevice);
            intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
            if (type == 1) {
                intent.putExtra("sensewarm", personSensitivityValue);
                intent.putExtra("title", getResources().getString(R.string.person_detect_sensitivity));
                intent.putExtra("detectionType", 1);
                startActivityForResult(intent, 119);
            } else {
                intent.putExtra("sensewarm", moveSensitivityValue);
                intent.putExtra("title", getResources().getString(R.string.motion_detection_sensitivity));
                intent.putExtra("detectionType", 0);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * 移动侦测
     */
    public void setMoveSenseArea() {
        // Passes the current motion flags, reserved bytes and count. Request 101 brings back the
        // edited flags, the count and the device.
        Intent intent = new Intent(GunBallDetectionAlarmActivity.this, NewMotionSenseAreaActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        intent.putExtra("count", moveAreaCount);
        intent.putExtra("area_enable", areaEnableMove);
        intent.putExtra("reserved", reservedMove);
        intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
        startActivityForResult(intent, 101);
        Buglys.info("侦测区域（2002009）", "电子围栏设置");
    }

    /**
     * 人体侦测
     */
    public void setPeopleSenseArea() {
        // The same area screen serves person, vehicle, pet and package. isPeopleSetting marks the
        // person case, and pet and package add their own flag extras. Request codes 116, 117, 122
        // and 128 route the results.
        Intent intent = new Intent(GunBallDetectionAlarmActivity.this, HumanMoveSenseAreaSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        intent.putExtra("count", peopleAreaCount);
        intent.putExtra("isPeopleSetting", true);
        intent.putExtra("area_enable", areaEnablePeople);
        intent.putExtra("reserved", reservedPeople);
        intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
        startActivityForResult(intent, 116);
    }

    /**
     * 车辆侦测
     */
    public void setCarSenseArea() {
        Intent intent = new Intent(GunBallDetectionAlarmActivity.this, HumanMoveSenseAreaSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        intent.putExtra("count", carAreaCount);
        intent.putExtra("isPeopleSetting", false);
        intent.putExtra("area_enable", areaEnableCar);
        intent.putExtra("reserved", reservedCar);
        intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
        startActivityForResult(intent, 117);
    }

    public void setPetSenseArea() {
        // Pet areas use the pet-area-setting flag and request 122.
        Intent intent = new Intent(GunBallDetectionAlarmActivity.this, HumanMoveSenseAreaSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        intent.putExtra("count", petAreaCount);
        intent.putExtra("isPeopleSetting", false);
        intent.putExtra("pet-area-setting", true);
        intent.putExtra("area_enable", areaEnablePet);
        intent.putExtra("reserved", reservedPet);
        intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
        startActivityForResult(intent, 122);
    }

    public void setParcelSenseArea() {
        // Package areas use the parcel-area-setting flag and request 128.
        Intent intent = new Intent(GunBallDetectionAlarmActivity.this, HumanMoveSenseAreaSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        intent.putExtra("count", packageAreaCount);
        intent.putExtra("isPeopleSetting", false);
        intent.putExtra("parcel-area-setting", true);
        intent.putExtra("area_enable", areaEnablePackage);
        intent.putExtra("reserved", reservedPackage);
        intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
        startActivityForResult(intent, 128);
    }

    public void setCarDetection() {
        // Vehicle sensitivity uses detectionType 2 and request 118, with the current value sent as
        // sensewarm.
        Intent intent = new Intent(GunBallDetectionAlarmActivity.this, NewMotionDetectSenseActivity.class);
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity.mDevice);
        intent.putExtra("sensewarm", carSensitivityValue);
        intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
        intent.putExtra("detectionType", 2);
        intent.putExtra("title", getResources().getString(R.string.car_detection_sensitivity));
        startActivityForResult(intent, 118);
    }

    public void setSoundDetection() {

        // In local mode on Belvirex devices, the current sound value is written into the device
        // before the screen opens, as setMoveSense does for motion.
        if (mEntity.mLocalMode && mEntity.mDevice.isPlatformBelvirex()) {
            mEntity.mDevice.setAudiosenSitiveSwitch(soundSensitivityValue);
        }
        Intent intent = new Intent(GunBallDetectionAlarmActivity.this, NewMotionDetectSenseActivity.class);
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity.mDevice);
        intent.putExtra("sensewarm", soundSensitivityValue);
        intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
        intent.putExtra("detectionType", 3);
        intent.putExtra("title", getResources().getString(R.string.voice_detect_sensitivity_title));
        startActivityForResult(intent, 114);
    }

    public void setPetSensitive() {
        // No sensewarm extra is sent for pet, cry or package, so the only current value these
        // screens receive is the one inside the device object. In local mode on Belvirex devices
        // that object is updated first.
        if (mEntity.mLocalMode && mEntity.mDevice.isPlatformBelvirex()) {
            mEntity.mDevice.setPetSensitivity(petSensitivityValue);
        }
        Intent intent = new Intent(GunBallDetectionAlarmActivity.this, NewMotionDetectSenseActivity.class);
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity.mDevice);
        intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
        intent.putExtra("detectionType", 4);
        intent.putExtra("title", getResources().getString(R.string.pet_detect_sensitivity_title));
        startActivityForResult(intent, 120);
    }

    public void setCrySensitive() {
        if (mEntity.mLocalMode && mEntity.mDevice.isPlatformBelvirex()) {
            mEntity.mDevice.setCrySensitive(crySensitivityValue);
        }
        Intent intent = new Intent(GunBallDetectionAlarmActivity.this, NewMotionDetectSenseActivity.class);
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity.mDevice);
        intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
        intent.putExtra("detectionType", 5);
        intent.putExtra("title", getResources().getString(R.string.cry_detect_sensitivity_title));
        startActivityForResult(intent, 121);
    }

    public void setParcelSensitive() {
        if (mEntity.mLocalMode && mEntity.mDevice.isPlatformBelvirex()) {
            mEntity.mDevice.setParcelSenSitiveSwitch(packageSensitivityValue);
        }
        Intent intent = new Intent(GunBallDetectionAlarmActivity.this, NewMotionDetectSenseActivity.class);
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity.mDevice);
        intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
        intent.putExtra("detectionType", 11);
        intent.putExtra("title", getResources().getString(R.string.language_code_3942));
        startActivityForResult(intent, 127);
    }

    /**
     * 闪光灯开关设置
     */
    private void setFlashAlarmSwitch() {
        // 取反当前开关状态
        int bWarning = DeviceListUtil.getInstance().switchValues(mEntity.mDevice.getFlashAlarm());
        // 设置开关状态
        mSettingHelp.setStrobeLightSwitch(bWarning, this::setStrobeLightSwitchResponse);
    }

    /**
     * 设置闪光灯结果回调
     *
     * @param event 回调事件实体
     */
    private void setStrobeLightSwitchResponse(SetStrobeLightSwitchResp event) {
        // Status 0 stores and draws the value the reply reports, not the value requested. Other
        // statuses show a failure toast and keep the switch as it was, and a null event is
        // ignored.
        if (event != null) {
            if (event.status == 0) {
                int bFlash = event.getAlarm_light_switch();
                mEntity.mDevice.setFlashAlarm(event.getAlarm_light_switch());
                changeSwitchStatus(bFlash, flash_alarm_rl_new);
                ToastUtil.showToast(getString(R.string.set_success));
            } else {
                ToastUtil.showToast(getString(R.string.set_fail));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1101 refreshes the banner even without a data intent, parsing the device's VAS
        // type as an int. Every other code needs a non-null data intent, so a sub-screen that
        // returns none changes nothing.
        if (requestCode == 1101) {
            iBannerPresenter.getBannerContent(3, Integer.parseInt(mEntity.mDevice.getVasType()), mEntity.mDevice.getCSDisplay(), mEntity.mDevice.getUId(), false);
        } else if (data != null) {
            if (100 == requestCode) {
                //移动侦测灵敏度设置返回
                moveSensitivityValue = data.getIntExtra("senseMode", -1);
                LogUtils.i(TAG, "moveSensitivityValue = " + moveSensitivityValue);
                if (!DeviceConfig.supportHumanDetect(mEntity.mDevice)) {
                    move_switch.setSelected(moveSensitivityValue != 0 && moveSensitivityValue != -1);
                }
                setSenseModeText(data.getIntExtra("senseMode", -1), move_sensitivity_tv);
                if (moveSensitivityValue > 0) {
                    move_default = moveSensitivityValue;
                }
                mEntity.mDevice.setMdSensitivity(moveSensitivityValue);
            } else if (119 == requestCode) {
                // A missing peopleDetection extra gives -1 and clears the person sensitivity text.
                personSensitivityValue = data.getIntExtra("peopleDetection", -1);
                LogUtils.i(TAG, "personSensitivityValue = " + personSensitivityValue);
                setSenseModeText(personSensitivityValue, people_sensitivity_tv);
                mEntity.mDevice.setPersonSensitivity(personSensitivityValue);
            } else if (118 == requestCode) {
                //车辆侦测灵敏度设置返回
                carSensitivityValue = data.getIntExtra("carDetection", -1);
                LogUtils.i(TAG, "carSensitivityValue = " + carSensitivityValue);
                setSenseModeText(carSensitivityValue, car_sensitivity_tv);
                mEntity.mDevice.setCarSensitivity(carSensitivityValue);
            } else if (114 == requestCode) {
                //声音侦测灵敏度设置返回
                soundSensitivityValue = data.getIntExtra("soundDetection", -1);
                LogUtils.i(TAG, "soundSensitivityValue = " + soundSensitivityValue);
                if (soundSensitivityValue > 0) {
                    sound_detection = soundSensitivityValue;
                }
                setSoundDetectionText(soundSensitivityValue);
                mEntity.mDevice.setAudiosenSitiveSwitch(soundSensitivityValue);
            } else if (requestCode == 120) {
                petSensitivityValue = data.getIntExtra("pet-detection", -1);
                LogUtils.i(TAG, "petSensitivityValue = " + petSensitivityValue);
                setSenseModeText(petSensitivityValue, pet_sensitivity_tv);
                mEntity.mDevice.setPetSenSitiveSwitch(petSensitivityValue);
            } else if (requestCode == 122) {
                // Area results replace mEntity.mDevice with the device the area screen returns, so
                // later reads use that object. A missing nextCount gives -1 and clears the text.
                petAreaCount = data.getIntExtra("nextCount", -1);
                areaEnablePet = data.getByteArrayExtra("area_enable");
                reservedPet = data.getByteArrayExtra("reserved");
                mEntity.mDevice = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                LogUtils.i(TAG, "petAreaCount=" + petAreaCount);
                setTextArea(petAreaCount, pet_area_tv);
            } else if (requestCode == 121) {
                crySensitivityValue = data.getIntExtra("cry-detection", -1);
                LogUtils.i(TAG, "crySensitivityValue=" + crySensitivityValue);
                setSenseModeText(crySensitivityValue, cry_sensitive_tv);
                mEntity.mDevice.setCrySensitive(crySensitivityValue);
            } else if (101 == requestCode) {
                //移动侦测区域设置返回
                moveAreaCount = data.getIntExtra("nextCount", -1);
                areaEnableMove = data.getByteArrayExtra("area_enable");
                reservedMove = data.getByteArrayExtra("reserved");
                mEntity.mDevice = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                LogUtils.i(TAG, "moveAreaCount = " + moveAreaCount);
                setTextArea(moveAreaCount, move_area_tv);
            } else if (116 == requestCode) {
                //人体侦测
                peopleAreaCount = data.getIntExtra("nextCount", -1);
                areaEnablePeople = data.getByteArrayExtra("area_enable");
                reservedPeople = data.getByteArrayExtra("reserved");
                mEntity.mDevice = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                LogUtils.i(TAG, "peopleAreaCount = " + peopleAreaCount);
                setTextArea(peopleAreaCount, people_area_tv);
            } else if (117 == requestCode) {

                carAreaCount = data.getIntExtra("nextCount", -1);
                areaEnableCar = data.getByteArrayExtra("area_enable");
                reservedCar = data.getByteArrayExtra("reserved");
                mEntity.mDevice = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                LogUtils.i(TAG, "carAreaCount = " + carAreaCount);
                setTextArea(carAreaCount, car_area_tv);
            } else if (requestCode == 107 || requestCode == 108 || requestCode == 109) {
                // These screens return a whole entity under DEVICE_INFO. It replaces mEntity only
                // on RESULT_OK and only when present.
                if (resultCode == RESULT_OK) {
                    LogUtils.i(TAG, "onActivityResult-报警信息推送或警戒声报警或爆闪灯报警");
                    DeviceSettingEntity newEntity = (DeviceSettingEntity) data.getSerializableExtra("DEVICE_INFO");
                    if (newEntity != null) {
                        mEntity = newEntity;
                    }
                }
            } else if (requestCode == 127) {
                packageSensitivityValue = data.getIntExtra("parcel_det_sensitivity", -1);
                LogUtils.i(TAG, "packageSensitivityValue = " + packageSensitivityValue);
                setSenseModeText(packageSensitivityValue, package_sensitivity_tv);
                mEntity.mDevice.setParcelSenSitiveSwitch(packageSensitivityValue);
            } else if (requestCode == 128) {
                packageAreaCount = data.getIntExtra("nextCount", -1);
                areaEnablePackage = data.getByteArrayExtra("area_enable");
                reservedPackage = data.getByteArrayExtra("reserved");
                mEntity.mDevice = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                LogUtils.i(TAG, "packageAreaCount=" + packageAreaCount);
                setTextArea(packageAreaCount, package_area_tv);
            }else if(requestCode == 1102){
                // The camera-switch screen returns the updated device, and setStreamEftUI redraws
                // the selected-camera summary from it.
                if (resultCode == RESULT_OK){
                    mEntity.mDevice = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    LogUtils.i(TAG, "onActivityResult-多镜头设置回调");
                    setStreamEftUI();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 声音报警选项显示
     */
    private void showOptionVoiceAlarm() {
        // Hides the siren row for devices without voice and shows it only when optional voice
        // alarm is supported. A null device leaves it as laid out.
        if (mEntity.mDevice == null) {
            return;
        }
        if (DeviceConfig.noVoiceDevice(mEntity.mDevice)) {
            sirens_alarms_rl.setVisibility(View.GONE);
        } else if (DeviceConfig.supportOptionVoiceAlarm(mEntity.mDevice)) {
            sirens_alarms_rl.setVisibility(View.VISIBLE);
        } else {
            sirens_alarms_rl.setVisibility(View.GONE);
        }
    }

    /**
     * 闪光灯报警功能
     */

    private void showFlashAlarm() {
        // Devices with the sound-and-flash alarm show one of the two flash rows: the inline switch
        // when fill-light mode is supported, the entry row otherwise. Other devices hide both, and
        // a null device leaves both as laid out.
        if (mEntity.mDevice != null) {
            if (DeviceConfig.supportSoundFlashlightAlarm(mEntity.mDevice)) {
                if (DeviceConfig.supportFillLightMode(mEntity.mDevice)) {
                    flash_alarm_rl_new.setVisibility(View.VISIBLE);
                    flash_alarm_rl.setVisibility(View.GONE);
                } else {
                    flash_alarm_rl.setVisibility(View.VISIBLE);
                    flash_alarm_rl_new.setVisibility(View.GONE);
                }
            } else {
                flash_alarm_rl.setVisibility(View.GONE);
                flash_alarm_rl_new.setVisibility(View.GONE);
            }
        }
    }


    private void setStreamEftUI() {
        // Tests four stream flags from the device's algo-effect code, in this order: gun, zoom
        // ball, left ball, right ball. The names of the flags equal to 1 are joined with "、", and
        // the trailing separator is cut, so gun and right ball give "gun、right ball". -1 leaves
        // both texts untouched. When no flag is set, the unselected status is shown and the list
        // is hidden.
        int streamEftCode = mEntity.mDevice.getAlgoEftStream();
        if (streamEftCode != -1) {
            int gun = StringsUtil.decimalConversionInt(streamEftCode, AlgoEftStreamEnum.STREAM_4.getCode());
            int zoomBall = StringsUtil.decimalConversionInt(streamEftCode, AlgoEftStreamEnum.STREAM_1.getCode());
            int leftBall = StringsUtil.decimalConversionInt(streamEftCode, AlgoEftStreamEnum.STREAM_3.getCode());
            int rightBall = StringsUtil.decimalConversionInt(streamEftCode, AlgoEftStreamEnum.STREAM_2.getCode());
            StringBuffer result = new StringBuffer();
            if (gun == 1) {
                result.append(getString(R.string.camera_gun0_string));
                result.append("、");
            }

            if (zoomBall == 1) {
                result.append(getString(R.string.camera_zoom_ball_string));
                result.append("、");
            }
            if (leftBall == 1) {
                result.append(getString(R.string.camera_left_ball_string));
                result.append("、");
            }

            if (rightBall == 1) {
                result.append(getString(R.string.camera_right_ball_string));
                result.append("、");
            }

            if (TextUtils.isEmpty(result.toString())) {
                tvAlarmCameraSwitchStatus.setText(getString(R.string.alarm_camera_switch_unsel));
                tvAlarmCameraSwitchSel.setVisibility(View.GONE);
            } else {
                tvAlarmCameraSwitchStatus.setText(getString(R.string.alarm_camera_switch_sel));
                tvAlarmCameraSwitchSel.setVisibility(View.VISIBLE);
                tvAlarmCameraSwitchSel.setText(result.toString().substring(0, result.toString().length() - 1));
            }
        }
    }

    private void initDeviceFeatureUI() {
        // Runs at the end of onCreate. The alarm-camera row shows only for devices that pass
        // supportAlgoEftStream.
        if (DeviceConfig.supportAlgoEftStream(mEntity.mDevice)) {
            clAlarmCameraSwitch.setVisibility(View.VISIBLE);
            setStreamEftUI();
        } else {
            clAlarmCameraSwitch.setVisibility(View.GONE);
        }
        setAreaDetectArea();
        showOptionVoiceAlarm();
        showFlashAlarm();
    }

    private void setAreaDetectArea() {
        // Shows or hides all five area rows together. Whether each detection type's row is visible
        // is decided separately in initDetectionData.
        if (DeviceConfig.notSupportAreaDetectAlarm(mEntity.mDevice)) {
            people_area_layout.setVisibility(View.GONE);
            move_area_layout.setVisibility(View.GONE);
            car_area_layout.setVisibility(View.GONE);
            petAreaLayout.setVisibility(View.GONE);
            packageAreaLayout.setVisibility(View.GONE);
        } else {
            people_area_layout.setVisibility(View.VISIBLE);
            move_area_layout.setVisibility(View.VISIBLE);
            car_area_layout.setVisibility(View.VISIBLE);
            petAreaLayout.setVisibility(View.VISIBLE);
            packageAreaLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Dismisses the add-event and smart-record dialogs and clears their fields.
        super.onDestroy();
        if (mAIDetectEventDialog != null) {
            mAIDetectEventDialog.dismiss();
            mAIDetectEventDialog = null;
        }
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Ali channel listener is registered only between onResume and onPause, so property
        // pushes update this screen only while it is in front. Other platforms never register it.
        if (mEntity.mDevice != null && mEntity.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEntity.mDevice != null && mEntity.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    /**
     * Handles Ali property pushes on the UI thread. Only the /thing/properties topic with an items
     * object is processed. Motion and sound are checked with else-if, but person is checked
     * separately, so one message can update motion and person together.
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {

        @Override
        public void onCommand(final String topic, final String msg) {

            LogUtils.i(TAG, "topic = " + topic + "msg = " + msg);
            runOnUiThread(() -> {
                if ("/thing/properties".equals(topic)) {
                    JSONObject jsonObject = JSON.parseObject(msg);
                    JSONObject json = (JSONObject) jsonObject.get("items");
                    if (json != null) {
                        if (mSettingHelp != null) {
                            mSettingHelp.dismissLoading();
                        }
                        // A key that is present with a null value shows a failure toast. Values
                        // are read as ints from the nested value field. Motion and person are also
                        // saved to SharePreferenceManager.
                        if (json.containsKey("MotionDetectSensitivity")) {
                            JSONObject value = (JSONObject) json.get("MotionDetectSensitivity");
                            if (value != null) {
                                moveSensitivityValue = (int) value.get("value");
                                mEntity.mDevice.setMdSensitivity(moveSensitivityValue);
                                SharePreferenceManager.getInstance().setMotionDetectSwitch(moveSensitivityValue);
                                // updateCheckBox redraws by clickType, so the motion row changes
                                // here only if motion was the last switch tapped.
                                updateCheckBox(moveSensitivityValue);
                                ToastUtil.showToast(getString(R.string.set_success));
                            } else {

                                ToastUtil.showToast(getString(R.string.set_fail));
                            }

                        } else if (json.containsKey("VoiceDetectionSensitivity")) {
                            JSONObject value = (JSONObject) json.get("VoiceDetectionSensitivity");
                            if (value != null) {
                                soundSensitivityValue = (int) value.get("value");
                                mEntity.mDevice.setAudiosenSitiveSwitch(soundSensitivityValue);
                                updateCheckBox(soundSensitivityValue);
                                if (soundSensitivityValue != 0) {
                                    sound_detection = soundSensitivityValue;
                                }
                                ToastUtil.showToast(getString(R.string.set_success));
                            } else {

                                ToastUtil.showToast(getString(R.string.set_fail));
                            }
                        }
                        if (json.containsKey("PersonDetectSwitch")) {
                            JSONObject value = (JSONObject) json.get("PersonDetectSwitch");
                            if (value != null) {
                                personDetect = (int) value.get("value");
                                SharePreferenceManager.getInstance().setPersonDetectSwitch(personDetect);
                                personSwitch = personDetect;
                                mEntity.mDevice.setPersonSwitch(personDetect);
                                updateCheckBox(personDetect);
                                ToastUtil.showToast(getString(R.string.set_success));
                            } else {

                                ToastUtil.showToast(getString(R.string.set_fail));
                            }
                        }
                    }
                }

            });

        }

    };

    @Override
    public void onGetBannerContentSuccess(QueryUserBannerResponse.Data parsObject, int cacheParam) {
        // Keeps the banner so the rl_ai click handler can open its link, then shows it.
        bannerData = parsObject;
        showAiBanner(parsObject);
    }


    @Override
    public void onGetBannerContentFail() {
        // A failed banner fetch hides the banner row if the view is bound.
        if (rl_ai != null) {
            rl_ai.setVisibility(View.GONE);
        }
    }

    private void showAiBanner(QueryUserBannerResponse.Data data) {

        // With a banner, the row is shown and filled unless the activity is closing; with none,
        // the row is left as it was. The row is then hidden whenever cloud functions are hidden,
        // except on Ling or lock-door devices.
        QueryUserBannerResponse.Data.AlgUserBanner algUserBanner = data.getAlgUserBanner();
        if (algUserBanner == null) {
            // 无banner数据

        } else {
            if (!isFinishing() && !isDestroyed()) {
                rl_ai.setVisibility(View.VISIBLE);
                tv_ai_title.setText(data.getAlgUserBanner().getTitle());
                tv_ai_content.setText(data.getAlgUserBanner().getContent());
                tv_ai_buy.setText(data.getAlgUserBanner().getButton());
            }
        }
        boolean isLing = DeviceConfig.isLing(mEntity.mDevice);
        boolean isLockDoor = DeviceConfig.isLockDoor(mEntity.mDevice);
        boolean noShowCloud = isLing || isLockDoor;
        if (ControlFunctionsHelp.hideCloudFunction() && !noShowCloud) {
            rl_ai.setVisibility(View.GONE);
        }

    }


    /**
     * Operation codes that getStringObjectMap puts in operationType when updating a
     * classification.
     */
    public static class AIOperationType {
        public static final int UNSELECT = 1; //反选
        public static final int SELECT = 2; //选择
        public static final int REMOVE = 3; // 删除


    }

}
