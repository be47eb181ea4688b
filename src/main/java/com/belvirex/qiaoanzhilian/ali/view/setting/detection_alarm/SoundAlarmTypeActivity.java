/*
 * Shows one switch for each sound-alarm trigger and edits the device's sound alarm type, which is
 * held as one integer bit mask. onCreate binds the views and wires each switch so that a click
 * flips its bit in soundAlarmType and sends the whole mask through SettingHelp. It then reads the
 * device from the intent, decodes the stored mask into switch states and hides each switch whose
 * feature bit the device does not report. When the device replies, setSoundAlarmTypeResponse takes
 * the reply's mask as the new soundAlarmType and redraws the switches. It also writes the value
 * back into the device properties and posts the device on EventBus.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeResp;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import org.greenrobot.eventbus.EventBus;

public class SoundAlarmTypeActivity extends BelvirexBaseActivity {
    private String TAG = "SoundAlarmTypeActivity";
    public ImageView return_back;
    public TextView title_tv;
    public SwitchItemView lin_someone_appears;  //有人出现
    public SwitchItemView lin_someone_is_staying;   // 有人停留
    public SwitchItemView lin_face_detection;  // 人形检测
    public SwitchItemView lin_motion_detection;   // 移动侦测
    public SwitchItemView linFace1Detection;  // 人脸识别
    public SwitchItemView linParcelDetection;   // 包裹检测
    public SwitchItemView linPetDetection;   // 宠物检测
    /**
     * 声音报警类型位掩码常量
     * 1: 有人出现
     * 2: 有人停留
     * 4: 移动侦测
     * 8: 人形检测
     * 16: 人脸检测
     * 32: 包裹检测
     * 64: 宠物检测
     */
    private static final int BIT_MASK_SOMEONE_APPEARS = 0x01;    // 1 - 有人出现
    private static final int BIT_MASK_SOMEONE_STAYING = 0x02;    // 2 - 有人停留
    private static final int BIT_MASK_MOVE_DETECTION = 0x04;     // 4 - 移动侦测
    private static final int BIT_MASK_PERSON_DETECTION = 0x08;   // 8 - 人形检测
    private static final int BIT_MASK_FACE_DETECTION = 0x10;     // 16 - 人脸检测
    private static final int BIT_MASK_PARCEL_DETECTION = 0x20;     // 32 - 包裹检测
    private static final int BIT_MASK_PET_DETECTION = 0x40;      // 64 - 宠物检测
    /**
     * Set only in initData from the DEVICE_INFO intent extra; when it stays null the screen
     * finishes before any switch state is drawn.
     */
    public NewDeviceInfo mDeviceInfo = null;
    /**
     * The full mask this screen edits and sends. It starts from the device's stored string, each
     * click changes it, and each device reply replaces it.
     */
    public int soundAlarmType = 0;     //   报警类型
    /**
     * Each of soundAlarmType1 to soundAlarmType7 holds its bit's own value or 0, not 1 or 0. For a
     * mask of 10, soundAlarmType2 is 2, soundAlarmType3 is 8 and the others are 0.
     */
    public int soundAlarmType1 = 0;     //   有人出现
    public int soundAlarmType2 = 0;     //   有人停留
    public int soundAlarmType3 = 0;     //   人形检测==人体检测
    public int soundAlarmType4 = 0;     //   移动侦测
    public int soundAlarmType5 = 0;     //   人脸检测
    public int soundAlarmType6 = 0;     //   包裹检测
    public int soundAlarmType7 = 0;     //   宠物检测

    /**
     * Created in initData once the device is known; a click before that is reported as a failure
     * by setSoundAlarmType.
     */
    private SettingHelp mSettingHelp;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sound_alarm_type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run first because initView and initData both use the view fields it
        // fills; initData runs last because it may finish the activity.
        bindViews();
        initView();
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void bindViews() {
        this.return_back = findViewById(R.id.return_back);
        this.title_tv = findViewById(R.id.title_tv);
        this.lin_someone_appears = findViewById(R.id.lin_someone_appears);
        this.lin_someone_is_staying = findViewById(R.id.lin_someone_is_staying);
        this.lin_face_detection = findViewById(R.id.lin_face_detection);
        this.lin_motion_detection = findViewById(R.id.lin_motion_detection);
        this.linFace1Detection = findViewById(R.id.lin_face1_detection);
        this.linParcelDetection = findViewById(R.id.lin_parcel_detection);
        this.linPetDetection = findViewById(R.id.lin_pet_detection);
    }

    private void initView() {
        this.return_back.setOnClickListener(v -> finish());
        this.title_tv.setText(this.getString(R.string.str_sound_alarm_type));
        // Every switch follows this pattern: the click flips one bit and sends the whole mask. The
        // switch's shown state is not changed here but by setType once the device replies.
        this.lin_someone_appears.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                soundAlarmType = toggleSoundAlarmTypeBit(soundAlarmType, BIT_MASK_SOMEONE_APPEARS);
                setSoundAlarmType(soundAlarmType);
            }

            @Override
            public void onSwitchStateChange(boolean isCheck) {

            }
        });

        this.lin_someone_is_staying.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                soundAlarmType = toggleSoundAlarmTypeBit(soundAlarmType, BIT_MASK_SOMEONE_STAYING);
                setSoundAlarmType(soundAlarmType);
            }

            @Override
            public void onSwitchStateChange(boolean isCheck) {

            }
        });

        // lin_face_detection is tied to the person-detection bit (8), while linFace1Detection
        // below uses the face-detection bit (16).
        this.lin_face_detection.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                soundAlarmType = toggleSoundAlarmTypeBit(soundAlarmType, BIT_MASK_PERSON_DETECTION);
                setSoundAlarmType(soundAlarmType);
            }

            @Override
            public void onSwitchStateChange(boolean isCheck) {

            }
        });

        this.lin_motion_detection.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                soundAlarmType = toggleSoundAlarmTypeBit(soundAlarmType, BIT_MASK_MOVE_DETECTION);
                setSoundAlarmType(soundAlarmType);
            }

            @Override
            public void onSwitchStateChange(boolean isCheck) {

            }
        });

        this.linFace1Detection.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                soundAlarmType = toggleSoundAlarmTypeBit(soundAlarmType, BIT_MASK_FACE_DETECTION);
                setSoundAlarmType(soundAlarmType);
            }

            @Override
            public void onSwitchStateChange(boolean isCheck) {

            }
        });

        this.linParcelDetection.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                soundAlarmType = toggleSoundAlarmTypeBit(soundAlarmType, BIT_MASK_PARCEL_DETECTION);
                setSoundAlarmType(soundAlarmType);
            }

            @Override
            public void onSwitchStateChange(boolean isCheck) {

            }
        });

        this.linPetDetection.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View v) {
                soundAlarmType = toggleSoundAlarmTypeBit(soundAlarmType, BIT_MASK_PET_DETECTION);
                setSoundAlarmType(soundAlarmType);
            }

            @Override
            public void onSwitchStateChange(boolean isCheck) {

            }
        });
    }

    private void initData() {
        // 获取当前设备
        try {
            // getSerializableExtra gives null when the extra is absent; a cast failure is caught
            // and logged, leaving mDeviceInfo null so the check below closes the screen.
            mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        } catch (Exception e) {
            LogUtils.e(TAG, "获取设备信息失败: " + e.getMessage());
        }

        // 确保设备信息不为空
        if (mDeviceInfo == null) {
            LogUtils.e(TAG, "设备信息为空，关闭页面");
            ToastUtil.showShort("设备信息获取失败");
            finish();
            return;
        }

        // 初始化SettingHelp
        mSettingHelp = new SettingHelp(mDeviceInfo);

        // 安全地获取声音报警类型
        soundAlarmType = getSoundAlarmTypeSafe(mDeviceInfo.getSoundAlarmType());

        // Draws the switches from the stored mask before any click can change it.
        setType();

        // Visibility uses the device's supported-type mask, tested at the bit position given by
        // each EventType code; this is separate from the BIT_MASK values used for toggling.
        showViewByFeatures(lin_someone_appears, EventType.SOMEONE_APPEARS.getCode());
        showViewByFeatures(lin_someone_is_staying, EventType.SOMEONE_IS_STAYING.getCode());
        showViewByFeatures(lin_face_detection, EventType.PERSON_DETECTION.getCode());
        showViewByFeatures(lin_motion_detection, EventType.MOVE_DETECTION.getCode());
        showViewByFeatures(linFace1Detection, EventType.FACE_DETECTION.getCode());
        showViewByFeatures(linParcelDetection, EventType.PACKAGE_DETECTION.getCode());
        showViewByFeatures(linPetDetection, EventType.PET_DETECTION.getCode());
    }

    /**
     * 将声音报警类型字符串安全地转换为整数
     * 为空或格式错误时返回0
     */
    private int getSoundAlarmTypeSafe(String soundAlarmTypeStr) {
        // Null and "" both give 0, which shows every switch off. "12" gives 12, and text such as
        // "abc" or a number beyond int range is caught below and also gives 0.
        if (TextUtils.isEmpty(soundAlarmTypeStr)) {
            return 0;
        }
        try {
            return Integer.parseInt(soundAlarmTypeStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 检查指定位是否被设置
     *
     * @param value      要检查的值
     * @param bitPosition 位位置（从0开始）
     * @return 如果指定位被设置返回true，否则返回false
     */
    private boolean isBitSet(int value, int bitPosition) {
        // bitPosition is a shift count, not a mask: position 3 tests 1 << 3 = 8, so a value of 10
        // gives true for position 3 and false for position 2.
        return (value & (1 << bitPosition)) != 0;
    }


    /**
     * Flips one bit and keeps the others. With currentType 5 (binary 101), mask 4 is set and is
     * cleared to give 1, while mask 2 is clear and is set to give 7. For a single-bit mask the ==
     * test below is the same as a non-zero test.
     */
    private int toggleSoundAlarmTypeBit(int currentType, int bitMask) {
        // 检查目标位是否被设置
        boolean isBitSet = (currentType & bitMask) == bitMask;

        if (isBitSet) {
            // 如果已设置，使用AND操作清除目标位
            return currentType & ~bitMask;
        } else {
            // 如果未设置，使用OR操作设置目标位
            return currentType | bitMask;
        }
    }


    private void setType() {
        // 使用位掩码设置各个开关状态
        soundAlarmType1 = (soundAlarmType & BIT_MASK_SOMEONE_APPEARS);
        soundAlarmType2 = (soundAlarmType & BIT_MASK_SOMEONE_STAYING);
        soundAlarmType3 = (soundAlarmType & BIT_MASK_PERSON_DETECTION);
        soundAlarmType4 = (soundAlarmType & BIT_MASK_MOVE_DETECTION);
        soundAlarmType5 = (soundAlarmType & BIT_MASK_FACE_DETECTION);
        soundAlarmType6 = (soundAlarmType & BIT_MASK_PARCEL_DETECTION);
        soundAlarmType7 = (soundAlarmType & BIT_MASK_PET_DETECTION);

        // Comparing each masked value with its own mask turns it into on or off, because a
        // non-zero result of a single-bit mask equals that mask.
        DeviceListUtil.getInstance().setSwitchItemViewState(soundAlarmType1 == BIT_MASK_SOMEONE_APPEARS, lin_someone_appears); //有人出现
        DeviceListUtil.getInstance().setSwitchItemViewState(soundAlarmType2 == BIT_MASK_SOMEONE_STAYING, lin_someone_is_staying); //有人停留
        DeviceListUtil.getInstance().setSwitchItemViewState(soundAlarmType3 == BIT_MASK_PERSON_DETECTION, lin_face_detection);  //人形检测（人体检测）
        DeviceListUtil.getInstance().setSwitchItemViewState(soundAlarmType4 == BIT_MASK_MOVE_DETECTION, lin_motion_detection); //移动侦测
        DeviceListUtil.getInstance().setSwitchItemViewState(soundAlarmType5 == BIT_MASK_FACE_DETECTION, linFace1Detection); //人脸识别
        DeviceListUtil.getInstance().setSwitchItemViewState(soundAlarmType6 == BIT_MASK_PARCEL_DETECTION, linParcelDetection);  //包裹检测
        DeviceListUtil.getInstance().setSwitchItemViewState(soundAlarmType7 == BIT_MASK_PET_DETECTION, linPetDetection);  //宠物检测
    }

    /**
     * 根据设备支持的功能显示或隐藏视图
     *
     * @param targetView    要控制的视图
     * @param eventTypeCode 事件类型码
     */
    private void showViewByFeatures(View targetView, int eventTypeCode) {
        // A null view is skipped, so a layout without that row does not fail here.
        if (targetView == null) return;
        boolean isSupported = mDeviceInfo != null
                && isBitSet(DeviceConfig.SupportSoundAlarmType(mDeviceInfo), eventTypeCode);

        // GONE removes an unsupported row from the layout instead of leaving a blank gap.
        targetView.setVisibility(isSupported ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置声音报警类型到设备
     *
     * @param soundAlarmType 新的声音报警类型
     */
    private void setSoundAlarmType(int soundAlarmType) {
        // Reached if a switch is clicked while SettingHelp was never created; the request is not
        // sent.
        if (mSettingHelp == null) {
            LogUtils.e(TAG, "mSettingHelp为空，无法设置声音报警类型");
            ToastUtil.showShort("设置失败，请重试");
            return;
        }
        // The response method is passed as the callback, and switch states are updated only there.
        mSettingHelp.setSoundAlarmType(soundAlarmType, this::setSoundAlarmTypeResponse);
    }

    /**
     * 声音报警类型设置结果回调
     *
     * @param event 设置结果事件
     */
    public void setSoundAlarmTypeResponse(SetSoundAlarmTypeResp event) {
        // 结果为空时按设置失败处理
        if (event == null) {
            // A null reply returns before setType, so the switches keep their previous shown
            // state.
            LogUtils.e(TAG, "setSoundAlarmTypeResponse: event为空");
            ToastUtil.showShort(R.string.set_fail);
            return;
        }

        // 根据status显示结果
        if (event.status == 0) {
            // Only status 0 counts as success; any other value shows the failure toast.
            ToastUtil.showToast(getString(R.string.set_success));
        } else {
            ToastUtil.showShort(R.string.set_fail);
        }
        // 更新本地状态并发布事件
        soundAlarmType = event.getSound_alarm_type();
        // The reply's mask is applied whatever the status, so the switches show the value the
        // device reported rather than the one just clicked.
        setType();
        if (mDeviceInfo != null && mDeviceInfo.getBelvirexInfo() != null &&
                mDeviceInfo.getBelvirexInfo().getProperties() != null) {
            // Stored back as a decimal string, the same form getSoundAlarmTypeSafe parses; 10
            // becomes "10".
            mDeviceInfo.getBelvirexInfo().getProperties()
                    .setSound_alarm_type(soundAlarmType + "");

            // Posts the updated device object so EventBus subscribers for NewDeviceInfo receive
            // the new mask.
            EventBus.getDefault().post(mDeviceInfo);
        }
    }
}
