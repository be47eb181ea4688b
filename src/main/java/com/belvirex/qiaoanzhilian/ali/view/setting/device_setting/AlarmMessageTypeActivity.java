/*
 * Lets the user turn each kind of alarm push message on or off for one device. The setting is
 * stored as a bit mask where bit n belongs to event code n. The device arrives as the DEVICE_INFO
 * extra and its mask fills pushAlarmType, while the device's supported-type mask decides which of
 * the ten rows are shown. A tap records the row in clickType, rebuilds the mask as a 23-character
 * binary string with that row's bit flipped, and sends it through SettingHelp. Only a response
 * with status 0 commits the new mask to the field, the switches, the device object and an EventBus
 * post, and finish hands the device back to the caller.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.androidmysdk.setting.bean.messagePush.SetMessagePushTypeResp;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 报警消息类型
 */
public class AlarmMessageTypeActivity extends BelvirexBaseActivity {
    public ImageView return_back;
    public TextView title_tv;
    private SettingHelp mSettingHelp;
    private NewDeviceInfo deviceBean;
    /**
     * Current push mask as last known to be saved: bit n set means messages for event code n are
     * on. It stays 0 when no device was passed in.
     */
    private int pushAlarmType;
    private String TAG = "AlarmMessageTypeActivity";
    public SwitchItemView lin_appear;
    public SwitchItemView lin_stay;
    public SwitchItemView lin_ring_a_doorbell;
    public SwitchItemView linear_forced_demolition_alarm;
    public SwitchItemView linear_low_battery;
    public SwitchItemView lin_face_detection;
    public SwitchItemView lin_motion_detection;
    public SwitchItemView lin_sound_detection;
    public SwitchItemView lin_vehicle_detection;
    public SwitchItemView lin_pet_detection;
    public SwitchItemView linFace1Detection;
    public SwitchItemView linParcelDetection;
    /**
     * One flag per row, numbered like clickType (1 someone appears through 10 package detection).
     * Each mirrors its bit of pushAlarmType as last refreshed by initStatus, and getPushAlarmValue
     * reads it to decide which way to flip.
     */
    public boolean pushAlarmType1Open = false;
    public boolean pushAlarmType2Open = false;
    public boolean pushAlarmType3Open = false;
    public boolean pushAlarmType4Open = false;
    public boolean pushAlarmType5Open = false;
    public boolean pushAlarmType6Open = false;
    public boolean pushAlarmType7Open = false;
    public boolean pushAlarmType8Open = false;
    public boolean pushAlarmType9Open = false;
    public boolean pushAlarmType10Open = false;
    /**
     * Row number of the last tap, 1 to 10. It is -1 until a row is tapped, and any value outside 1
     * to 10 makes getPushAlarmValue flip nothing, leaving the current mask.
     */
    private int clickType = -1;
    /**
     * Mask sent by the pending request; it is copied into pushAlarmType only when the response
     * reports success.
     */
    public int tempPushAlarmValue;

    /**
     * Always returns the device under the same DEVICE_INFO key it arrived with, including any mask
     * saved on this screen; -1 is Activity.RESULT_OK. The back arrow also calls finish, so that
     * exit returns the device too.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", deviceBean);
        setResult(-1, intent);
        super.finish();
    }

    private void bindViews() {
        return_back = findViewById(R.id.return_back);
        title_tv = findViewById(R.id.title_tv);
        lin_appear = findViewById(R.id.lin_appear);
        lin_stay = findViewById(R.id.lin_stay);
        lin_ring_a_doorbell = findViewById(R.id.lin_ring_a_doorbell);
        linear_forced_demolition_alarm = findViewById(R.id.linear_forced_demolition_alarm);
        linear_low_battery = findViewById(R.id.linear_low_battery);
        lin_face_detection = findViewById(R.id.lin_face_detection);
        lin_motion_detection = findViewById(R.id.lin_motion_detection);
        lin_sound_detection = findViewById(R.id.lin_sound_detection);
        lin_vehicle_detection = findViewById(R.id.lin_vehicle_detection);
        lin_pet_detection = findViewById(R.id.lin_pet_detection);
        linFace1Detection = findViewById(R.id.lin_face1_detection);
        linParcelDetection = findViewById(R.id.lin_parcel_detection);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_message_type;
    }

    /**
     * Order matters: views must be bound before initView and initStatus touch them, and
     * parseIntent must run before initView so deviceBean and pushAlarmType are set when rows are
     * filtered and switches are drawn.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        parseIntent();
        initView();
        initStatus();
    }

    private void initView() {
        return_back.setOnClickListener((v) -> finish());
        title_tv.setText(getString(R.string.alarm_message_type));
        // Without a device no row is hidden, so the layout's own visibility stays.
        if (deviceBean != null) {
            showViewByFeatures(lin_appear, EventType.SOMEONE_APPEARS.getCode());//有人出现
            showViewByFeatures(lin_stay, EventType.SOMEONE_IS_STAYING.getCode());//有人停留
            showViewByFeatures(lin_ring_a_doorbell, EventType.SOMEONE_RINGS_THE_DOORBELL.getCode());//门铃按下
            showViewByFeatures(lin_face_detection, EventType.PERSON_DETECTION.getCode());//人形检测
            showViewByFeatures(lin_motion_detection, EventType.MOVE_DETECTION.getCode());//移动侦测
            showViewByFeatures(lin_sound_detection, EventType.SOUND_DETECTION.getCode());//声音检测
            showViewByFeatures(lin_vehicle_detection, EventType.VEHICLE_DETECTION.getCode());//车辆检测
            showViewByFeatures(lin_pet_detection, EventType.PET_DETECTION.getCode());//宠物检测
            showViewByFeatures(linFace1Detection, EventType.FACE_DETECTION.getCode());//人脸检测
            showViewByFeatures(linParcelDetection, EventType.PACKAGE_DETECTION.getCode());//包裹检测
        }

        // Each row's tap only records its number and starts a save. In this code the switch's
        // on/off display is set only through setIsOpen in initStatus, which is why
        // onSwitchStateChange is left empty.
        lin_appear.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                clickType = 1;//有人出现
                setPushAlarmType();
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {
            }
        });

        lin_stay.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                clickType = 2;
                setPushAlarmType();
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {
            }
        });

        lin_ring_a_doorbell.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                clickType = 3;
                setPushAlarmType();
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }
        });

        lin_face_detection.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                clickType = 4;
                setPushAlarmType();
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }
        });


        lin_motion_detection.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                clickType = 5;
                setPushAlarmType();
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {
            }
        });

        lin_sound_detection.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                clickType = 6;
                setPushAlarmType();
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }
        });

        lin_vehicle_detection.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                clickType = 7;
                setPushAlarmType();
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }
        });

        lin_pet_detection.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                clickType = 8;
                setPushAlarmType();
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }
        });
        linFace1Detection.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                clickType = 9;
                setPushAlarmType();
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }
        });
        linParcelDetection.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                clickType = 10;
                setPushAlarmType();
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }
        });
    }


    /**
     * When the extra is missing, deviceBean and mSettingHelp stay null and pushAlarmType stays 0.
     * Every tap then does nothing because of the null check in setPushAlarmType.
     */
    private void parseIntent() {
        deviceBean = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (deviceBean != null) {
            pushAlarmType = deviceBean.getPushAlarmType();
            LogUtils.d(TAG, "pushAlarmType:" + pushAlarmType);
            mSettingHelp = new SettingHelp(deviceBean);
        }
    }


    /**
     * Computes the new mask before sending, so the value is kept in tempPushAlarmValue for the
     * response handler. Returns early when no device was passed.
     */
    private void setPushAlarmType() {
        if (mSettingHelp == null) {
            return;
        }
        tempPushAlarmValue = getPushAlarmValue();
        mSettingHelp.setPushAlarmType(tempPushAlarmValue, this::setPushAlarmTypeResponse);
    }

    /**
     * Receives the result of the save. Status 0 means success: the new mask becomes current, the
     * flags and switches are refreshed from it, and the updated device is posted on the default
     * EventBus. Any other status shows a failure toast and leaves pushAlarmType and all switches
     * as they were, so the same tap can be repeated.
     */
    public void setPushAlarmTypeResponse(SetMessagePushTypeResp event) {
        Log.i(TAG, "设置成功");
        if (event.status == 0) {
            ToastUtil.showToast(getString(R.string.set_success));
            pushAlarmType = tempPushAlarmValue;
            initStatus();
            // Updating the device object means both the EventBus post and the result returned by
            // finish carry the new mask.
            deviceBean.setPushAlarmType(pushAlarmType);
            EventBus.getDefault().post(deviceBean);
        } else {
            ToastUtil.showShort(R.string.set_fail);
        }
    }


    /**
     * Starts from the current mask and flips only the tapped row's bit: if its flag says on, the
     * bit is cleared, otherwise it is set. The position is event code plus one because setPosValue
     * counts from 1 at the right. Example: pushAlarmType 5 renders as ...0101; tapping an off row
     * whose code is 1 sets the second character from the right, giving ...0111.
     */
    private int getPushAlarmValue() {
        StringBuilder stringBuilder = initPushAlarmValue();
        if (clickType == 1) {
            if (pushAlarmType1Open) {
                stringBuilder = setPosValue(EventType.SOMEONE_APPEARS.getCode() + 1, stringBuilder, false);
            } else {
                stringBuilder = setPosValue(EventType.SOMEONE_APPEARS.getCode() + 1, stringBuilder, true);
            }
        }
        if (clickType == 2) {
            if (pushAlarmType2Open) {
                stringBuilder = setPosValue(EventType.SOMEONE_IS_STAYING.getCode() + 1, stringBuilder, false);
            } else {
                stringBuilder = setPosValue(EventType.SOMEONE_IS_STAYING.getCode() + 1, stringBuilder, true);
            }
        }
        if (clickType == 3) {
            if (pushAlarmType3Open) {
                stringBuilder = setPosValue(EventType.SOMEONE_RINGS_THE_DOORBELL.getCode() + 1, stringBuilder, false);
            } else {
                stringBuilder = setPosValue(EventType.SOMEONE_RINGS_THE_DOORBELL.getCode() + 1, stringBuilder, true);
            }
        }
        if (clickType == 4) {
            if (pushAlarmType4Open) {
                stringBuilder = setPosValue(EventType.PERSON_DETECTION.getCode() + 1, stringBuilder, false);
            } else {
                stringBuilder = setPosValue(EventType.PERSON_DETECTION.getCode() + 1, stringBuilder, true);
            }
        }
        if (clickType == 5) {
            if (pushAlarmType5Open) {
                stringBuilder = setPosValue(EventType.MOVE_DETECTION.getCode() + 1, stringBuilder, false);
            } else {
                stringBuilder = setPosValue(EventType.MOVE_DETECTION.getCode() + 1, stringBuilder, true);
            }
        }
        if (clickType == 6) {
            if (pushAlarmType6Open) {
                stringBuilder = setPosValue(EventType.SOUND_DETECTION.getCode() + 1, stringBuilder, false);
            } else {
                stringBuilder = setPosValue(EventType.SOUND_DETECTION.getCode() + 1, stringBuilder, true);
            }
        }
        if (clickType == 7) {
            if (pushAlarmType7Open) {
                stringBuilder = setPosValue(EventType.VEHICLE_DETECTION.getCode() + 1, stringBuilder, false);
            } else {
                stringBuilder = setPosValue(EventType.VEHICLE_DETECTION.getCode() + 1, stringBuilder, true);
            }
        }

        if (clickType == 8) {
            if (pushAlarmType8Open) {
                stringBuilder = setPosValue(EventType.PET_DETECTION.getCode() + 1, stringBuilder, false);
            } else {
                stringBuilder = setPosValue(EventType.PET_DETECTION.getCode() + 1, stringBuilder, true);
            }
        }
        if (clickType == 9) {
            if (pushAlarmType9Open) {
                stringBuilder = setPosValue(EventType.FACE_DETECTION.getCode() + 1, stringBuilder, false);
            } else {
                stringBuilder = setPosValue(EventType.FACE_DETECTION.getCode() + 1, stringBuilder, true);
            }
        }
        if (clickType == 10) {
            if (pushAlarmType10Open) {
                stringBuilder = setPosValue(EventType.PACKAGE_DETECTION.getCode() + 1, stringBuilder, false);
            } else {
                stringBuilder = setPosValue(EventType.PACKAGE_DETECTION.getCode() + 1, stringBuilder, true);
            }
        }
        Log.i(TAG, "value.toString():" + stringBuilder.toString());
        // The 23-character string, highest bit first, is handed to CommonUtil.binaryToInt to
        // produce the int that is sent.
        return CommonUtil.binaryToInt(stringBuilder.toString());
    }

    /**
     * Renders pushAlarmType as a binary string whose rightmost character is bit 0. Only bits 0 to
     * 22 are carried over, so a higher bit in the mask is not part of the value that gets sent.
     */
    private StringBuilder initPushAlarmValue() {
        // This is 23 zero characters (10 + 13), matching the constant 23 in setPosValue. Every one
        // of those bits of pushAlarmType is copied, so types this screen does not list keep their
        // current value.
        StringBuilder value = new StringBuilder("0000000000" + "0000000000000");
        for (int i = 0; i < 23; i++) {
            if (((pushAlarmType >> i) & 1) == 1) value = setPosValue(i + 1, value, true);
        }
        Log.i(TAG, "code = " + EventType.SOMEONE_APPEARS.getCode());
        if (decimalConversion(pushAlarmType, EventType.SOMEONE_APPEARS.getCode())) value = setPosValue(EventType.SOMEONE_APPEARS.getCode() + 1, value, true);
        if (decimalConversion(pushAlarmType, EventType.SOMEONE_IS_STAYING.getCode())) value = setPosValue(EventType.SOMEONE_IS_STAYING.getCode() + 1, value, true);
        if (decimalConversion(pushAlarmType, EventType.SOMEONE_RINGS_THE_DOORBELL.getCode())) value = setPosValue(EventType.SOMEONE_RINGS_THE_DOORBELL.getCode() + 1, value, true);
        if (decimalConversion(pushAlarmType, EventType.PERSON_DETECTION.getCode())) value = setPosValue(EventType.PERSON_DETECTION.getCode() + 1, value, true);//人形检测
        if (decimalConversion(pushAlarmType, EventType.MOVE_DETECTION.getCode())) value = setPosValue(EventType.MOVE_DETECTION.getCode() + 1, value, true);//移动侦测
        if (decimalConversion(pushAlarmType, EventType.SOUND_DETECTION.getCode())) value = setPosValue(EventType.SOUND_DETECTION.getCode() + 1, value, true);
        if (decimalConversion(pushAlarmType, EventType.VEHICLE_DETECTION.getCode())) value = setPosValue(EventType.VEHICLE_DETECTION.getCode() + 1, value, true);
        if (decimalConversion(pushAlarmType, EventType.PET_DETECTION.getCode())) value = setPosValue(EventType.PET_DETECTION.getCode() + 1, value, true);
        if (decimalConversion(pushAlarmType, EventType.FACE_DETECTION.getCode())) value = setPosValue(EventType.FACE_DETECTION.getCode() + 1, value, true);
        if (decimalConversion(pushAlarmType, EventType.PACKAGE_DETECTION.getCode())) value = setPosValue(EventType.PACKAGE_DETECTION.getCode() + 1, value, true);

        return value;
    }

    /**
     * Derives every row flag and switch from pushAlarmType, so it must run again whenever that
     * field changes; it runs in onCreate and after a successful save. Switches on hidden rows are
     * set too. With no device, every switch is drawn off.
     */
    private void initStatus() {
        pushAlarmType1Open = decimalConversion(pushAlarmType, EventType.SOMEONE_APPEARS.getCode());
        lin_appear.setIsOpen(pushAlarmType1Open);
        pushAlarmType2Open = decimalConversion(pushAlarmType, EventType.SOMEONE_IS_STAYING.getCode());
        lin_stay.setIsOpen(pushAlarmType2Open);
        pushAlarmType3Open = decimalConversion(pushAlarmType, EventType.SOMEONE_RINGS_THE_DOORBELL.getCode());
        lin_ring_a_doorbell.setIsOpen(pushAlarmType3Open);
        pushAlarmType4Open = decimalConversion(pushAlarmType, EventType.PERSON_DETECTION.getCode());
        Log.e(TAG,"pushAlarmType4Open:" + pushAlarmType4Open);
        lin_face_detection.setIsOpen(pushAlarmType4Open);
        pushAlarmType5Open = decimalConversion(pushAlarmType, EventType.MOVE_DETECTION.getCode());
        lin_motion_detection.setIsOpen(pushAlarmType5Open);
        pushAlarmType6Open = decimalConversion(pushAlarmType, EventType.SOUND_DETECTION.getCode());
        lin_sound_detection.setIsOpen(pushAlarmType6Open);
        pushAlarmType7Open = decimalConversion(pushAlarmType, EventType.VEHICLE_DETECTION.getCode());
        lin_vehicle_detection.setIsOpen(pushAlarmType7Open);
        pushAlarmType8Open = decimalConversion(pushAlarmType, EventType.PET_DETECTION.getCode());
        lin_pet_detection.setIsOpen(pushAlarmType8Open);

        pushAlarmType9Open = decimalConversion(pushAlarmType, EventType.FACE_DETECTION.getCode());
        linFace1Detection.setIsOpen(pushAlarmType9Open);
        pushAlarmType10Open = decimalConversion(pushAlarmType, EventType.PACKAGE_DETECTION.getCode());
        linParcelDetection.setIsOpen(pushAlarmType10Open);
        Log.e(TAG,"pushAlarmType5Open:" + pushAlarmType5Open);
    }

    /**
     * Writes one character in place and returns the same builder, counting positions from the
     * right: pos 1 is index 22, the last character, and pos 23 is index 0. Keep pos in 1 to 23. A
     * pos above 23 gives a negative index, and StringBuilder.replace throws; pos 0 appends a 24th
     * character.
     */
    private StringBuilder setPosValue(int pos, StringBuilder value, boolean isOpen) {
        value.replace(23 - pos, 23 - pos + 1, isOpen ? "1" : "0");
        return value;
    }

    /**
     * Tests whether bit code of the mask is set by comparing against 2 to the power code. Example:
     * mask 5 (binary 101) with code 2 gives 4, and 5 & 4 is 4, so true; with code 1 it gives 2,
     * and 5 & 2 is 0, so false.
     */
    public boolean decimalConversion(int pushAlarmType, int code) {
        int Two = (int) Math.pow(2, code);
        return ((pushAlarmType & Two) == Two);
    }

    /**
     * Shows the row only when the device's supported-type mask from
     * DeviceConfig.SupportPushMessageType has the row's code bit set. Otherwise the row is set to
     * GONE, so it takes no space in the layout.
     */
    private void showViewByFeatures(View childView, int code) {
        Log.e(TAG,"DeviceConfig.SupportPushMessageType(deviceBean):" + DeviceConfig.SupportPushMessageType(deviceBean));
        if (decimalConversion(DeviceConfig.SupportPushMessageType(deviceBean),code)){
            childView.setVisibility(View.VISIBLE);
        }else {
            childView.setVisibility(View.GONE);
        }
    }
}
