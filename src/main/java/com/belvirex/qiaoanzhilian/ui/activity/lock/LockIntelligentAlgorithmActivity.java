/*
 * Shows three detection toggles for a lock (person, child and package) and changes them by
 * rewriting bits of the device's push-alarm mask. The mask comes from the NewDeviceInfo passed in
 * the intent, and initView reads its bits into the three switch fields and paints the views. When
 * the device's own account clicks a toggle, clickType records which one, and sendCmd builds the
 * mask with that one bit flipped and hands it to SettingHelp. On a success status the returned
 * mask replaces the local one, the views are repainted and the updated device info is posted on
 * the EventBus.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.messagePush.SetMessagePushTypeResp;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import org.greenrobot.eventbus.EventBus;

public class LockIntelligentAlgorithmActivity extends LockBaseActivity {
    /**
     * Alarm-type bit mask. EventType codes serve as bit numbers: code c is written at position
     * c+1, the same place that bit c lands in initPushAlarmValue.
     */
    private int pushAlarmType;
    /**
     * Current on/off state of each detection bit, refreshed by setChildAndPackageUI.
     * getPushAlarmValue writes the opposite of the clicked one.
     */
    private boolean personSwitch = false;
    private boolean childSwitch = false;
    private boolean packageSwitch = false;
    private int humanValue = 0;
    private int clickType = 0;//点击选项0默认，1人形，2儿童，3包裹
    public View peopleDetectionView, childDetectionView, packageDetectionView;

    private NewDeviceInfo mDeviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_intelligent_algorithm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this extra, mSettingHelp stays null and sendCmd returns without sending
        // anything.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDeviceInfo != null) {
            pushAlarmType = mDeviceInfo.getPushAlarmType();
            mSettingHelp = new SettingHelp(mDeviceInfo);
        }
        initView();
    }

    /**
     * 根据点击的选项获取要设置的推送报警值
     */
    private int getPushAlarmValue() {
        // Bits other than the three detection bits keep their current value in what is sent.
        StringBuilder value = initPushAlarmValue();
        // Only the clicked option changes. A switch that is on clears its bit and one that is off
        // sets it, so each click toggles. With clickType 0 the mask is built unchanged.
        if (clickType == 1) {
            if (personSwitch) {
                value = setPosValue(EventType.PERSON_DETECTION.getCode() + 1, value, false);
            } else {
                value = setPosValue(EventType.PERSON_DETECTION.getCode() + 1, value, true);
            }
        }
        if (clickType == 2) {
            if (childSwitch) {
                value = setPosValue(EventType.CHILD_DETECTION.getCode() + 1, value, false);
            } else {
                value = setPosValue(EventType.CHILD_DETECTION.getCode() + 1, value, true);
            }
        }
        if (clickType == 3) {
            if (packageSwitch) {
                value = setPosValue(EventType.PACKAGE_DETECTION.getCode() + 1, value, false);
            } else {
                value = setPosValue(EventType.PACKAGE_DETECTION.getCode() + 1, value, true);
            }

        }
        Log.i(TAG, "value.toString():" + value.toString());
        // The 20-character string holds bit 19 first and bit 0 last, so a mask of 5 is built as
        // seventeen zeros followed by 101.
        return CommonUtil.binaryToInt(value.toString());
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private String TAG = "xsh";

    /**
     * 初始化推送报警
     */
    private StringBuilder initPushAlarmValue() {

        // Twenty places cover bits 0 to 19. Every one of those bits of pushAlarmType is copied
        // into this value.
        StringBuilder value = new StringBuilder("00000000000000000000");
        // For example, pushAlarmType 6 (binary 110) sets positions 2 and 3, which are indexes 18
        // and 17. Bits 20 and up, including the sign bit, are not copied, so they are absent from
        // the value sent.
        for (int i = 0; i < 20; i++) {
            if (((pushAlarmType >> i) & 1) == 1) {
                value = setPosValue(i + 1, value, true);
            }
        }
        Log.i(TAG, "code = " + EventType.CHILD_DETECTION.getCode());
        if (StringsUtil.decimalConversion(pushAlarmType, EventType.PERSON_DETECTION.getCode())) {
            value = setPosValue(EventType.PERSON_DETECTION.getCode() + 1, value, true);
        }
        if (StringsUtil.decimalConversion(pushAlarmType, EventType.CHILD_DETECTION.getCode())) {
            value = setPosValue(EventType.CHILD_DETECTION.getCode() + 1, value, true);
        }
        if (StringsUtil.decimalConversion(pushAlarmType, EventType.PACKAGE_DETECTION.getCode())) {
            value = setPosValue(EventType.PACKAGE_DETECTION.getCode() + 1, value, true);
        }
        LogUtils.d(TAG, " initPushAlarmValue StringBuilder==> " + value);
        return value;
    }

    /**
     * 初始化页面
     */
    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText(getResources().getString(R.string.lock_intelligent_algorithm));
        peopleDetectionView = findViewById(R.id.v_people_detection);
        childDetectionView = findViewById(R.id.v_child_detection);
        packageDetectionView = findViewById(R.id.v_package_detection);
        setPersonMode(mDeviceInfo.getPersonSwitch());
        setChildAndPackageUI();
        // Only the device's own account may change these settings. clickType must be set before
        // sendCmd because getPushAlarmValue reads it to choose the bit.
        peopleDetectionView.setOnClickListener(v -> {
            if(!mDeviceInfo.selfDevice()){
                ToastUtil.showToast(getString(R.string.lock_account_no_permission));
                return;
            }
            clickType = 1;
            sendCmd();
        });
        childDetectionView.setOnClickListener(v -> {
            if(!mDeviceInfo.selfDevice()){
                ToastUtil.showToast(getString(R.string.lock_account_no_permission));
                return;
            }
            clickType = 2;
            sendCmd();
        });
        packageDetectionView.setOnClickListener(v -> {
            if(!mDeviceInfo.selfDevice()){
                ToastUtil.showToast(getString(R.string.lock_account_no_permission));
                return;
            }
            clickType = 3;
            sendCmd();
        });

    }

    private void sendCmd() {
        if (mSettingHelp == null) {
            return;
        }
        //网络不可用
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click);
            return;
        }
        int tempPushAlarmValue = getPushAlarmValue();
        Log.i(TAG, "tempPushAlarmValue = " + tempPushAlarmValue);
        // The switch fields change only when the callback reports success. A second click before
        // then therefore toggles from the same old state.
        mSettingHelp.setPushAlarmType(tempPushAlarmValue, this::setPushAlarmTypeResponse);
    }

    /**
     * Runs after setPersonMode in initView, so setCheckBoxBg is applied to the people view after
     * its background was set from getPersonSwitch. It is also run after a successful reply so that
     * the next toggle starts from the new mask.
     */
    private void setChildAndPackageUI() {
        personSwitch = StringsUtil.decimalConversion(pushAlarmType, EventType.PERSON_DETECTION.getCode());
        DeviceListUtil.getInstance().setCheckBoxBg(peopleDetectionView, personSwitch);
        childSwitch = StringsUtil.decimalConversion(pushAlarmType, EventType.CHILD_DETECTION.getCode());
        DeviceListUtil.getInstance().setCheckBoxBg(childDetectionView, childSwitch);
        packageSwitch = StringsUtil.decimalConversion(pushAlarmType, EventType.PACKAGE_DETECTION.getCode());
        DeviceListUtil.getInstance().setCheckBoxBg(packageDetectionView, packageSwitch);
    }

    private void setPersonMode(int status) {
        if (status == 1) {
            peopleDetectionView.setBackgroundResource(R.drawable.icon_turn_on_blue);
        } else {
            peopleDetectionView.setBackgroundResource(R.drawable.icon_turn_off_blue);
        }
    }

    /**
     * pos设置为1或者0
     */
    private StringBuilder setPosValue(int pos, StringBuilder stringBuilder, boolean isOpne) {
        // Position 1 maps to index 19, the last character, and position 20 maps to index 0. pos
        // must be from 1 to 20 to replace one of the twenty places. The same builder is changed in
        // place and returned.
        return stringBuilder.replace(20 - pos, 20 - pos + 1, isOpne ? "1" : "0");
    }

    public void setPushAlarmTypeResponse(SetMessagePushTypeResp event){
        Log.i(TAG, "设置成功");
        // Status 0 means success. The mask in the reply, not the one sent, becomes the local
        // state, the switches are read from it again, and the device info is posted so that
        // subscribers see the new mask. Any other status leaves all state unchanged.
        if (event.status == 0) {
            ToastUtil.showToast(getString(R.string.set_success));
            pushAlarmType = event.getPush_alarm_type();
            setChildAndPackageUI();
            mDeviceInfo.setPushAlarmType(pushAlarmType);
            EventBus.getDefault().post(mDeviceInfo);
        } else {
            ToastUtil.showShort(R.string.set_fail);
        }
    }
}
