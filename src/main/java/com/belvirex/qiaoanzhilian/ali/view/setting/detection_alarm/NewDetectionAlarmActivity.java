/*
 * Shows and edits a device's detection and alarm settings: the motion or humanoid detection
 * switch, sensitivity, detection type and area, the buzzer, WeChat and emergency-call push, and an
 * optional AI banner. initData chooses the data source. Belvirex devices in local mode or on old
 * firmware are queried over P2P through SettingHelp callbacks. All other devices are read from
 * NewDeviceInfo fields and also request a banner. The shared fields (moveDetectionSwitch,
 * personDetect, motionType, area_enable, reserved, count, move_default) are written by those
 * callbacks, by MQTT property pushes, by click handlers and by onActivityResult. Sub-screens
 * report back through request codes.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionAreaListener;
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener;
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionTypeListener;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldResp;
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp;
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener;
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayResp;
import com.belvirex.biz_am.wx.callback.WxPubBindPushView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.view.GetVoicePacketListView;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.Buglys;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.GetVoicePacketListPresenter;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.GetVoicePacketListPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.WxBindPushPresenter;
import com.belvirex.qiaoanzhilian.ali.presenter.device_set.WxBindPushPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.low_power_saving.LowSensitivityActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.detection_alarm.WechatBindPublicAccountActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.raldatro.lib_common_data.bean.v3.QueryWxPublicBindInfoResponse;
import com.raldatro.lib_common_data.bean.v3.VoicePacketListResponse;
import com.raldatro.lib_mqtt.bean.device_buzzer.DeviceBuzzerCommandResponseEvent;
import com.tutk.IOTC.Packet;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 侦测报警
 */
public class NewDetectionAlarmActivity extends BelvirexBaseActivity implements WxPubBindPushView, GetVoicePacketListView {

    private final String TAG = "NewDetAlarmAct";
    public View move_sense_switch;
    public EnterItemView move_sense_tv;
    public LinearLayout ll_move_sense_on;
    public TextView tv_move_sense;
    @Nullable
    public EnterItemView mDetectAreaSetting;
    @Nullable
    public View move_sense_arrow;

    /**
     * 侦测类型菜单栏隐藏或显示
     */
    @Nullable
    public RelativeLayout motion_detection_rl;
    public TextView move_type_tv;
    public SwitchItemView rl_wechat_push;
    public SwitchItemView rl_elevator_call_push;
    public EnterItemView flash_alarm_rl;
    public EnterItemView alarm_information_push_rl;
    public EnterItemView sirens_alarms_rl;

    public View rl_ai;
    /**
     * banner内容
     */
    public TextView tv_ai_title;
    public TextView tv_ai_content;
    public TextView tv_ai_buy;

    private DeviceSettingEntity mEntity;

    /**
     * 获取区域，移动帧
     */
    private byte[] area_enable;
    /**
     * Holds the bytes that follow the area flags in a motion area payload (7 bytes). They go to
     * the area editor together with area_enable, and request 101 replaces them.
     */
    private byte[] reserved;
    /**
     * Number of area_enable entries equal to 1. It is shown through setTextArea and passed to the
     * area editor. Every decode resets it to 0 before counting again.
     */
    private int count;
    /**
     * 移动侦测灵敏度
     */
    private int moveDetectionSwitch = -1;
    /**
     * 消息推送开关
     */
    private int warm_msg_push = -1;
    /**
     * 默认移动侦测为：3
     */
    private int move_default = 3;
    /**
     * 默认人形侦测为0
     */
    private int personDetect = 0;
    /**
     * 侦测类型，0=运动侦测，1=人脸
     */
    private int motionType = 0;
    /**
     * 蜂鸣器状态 1=开启 0=关闭 -1=异常
     */
    private int buzzer_status = -1;

    /**
     * A cached voice packet list. The voice screen returns a fresh copy (request 104), which
     * replaces this one only when it is non-null.
     */
    private VoicePacketListResponse voicePacketListResponse;
    private QueryUserBannerResponse.Data bannerData;
    private WxBindPushPresenter wxBindPushPresenter;
    private GetVoicePacketListPresenter getVoicePacketListPresenter;
    /**
     * The banner category sent with every getBannerContent request from this screen, both in
     * initData and on request 1101.
     */
    private final int banner_type = 3;
    private IBannerPresenterImpl iBannerPresenter;
    private SettingHelp mSettingHelp;

    /**
     * A main-thread handler for P2P replies. Each message carries its payload under "data" and its
     * channel under "avChannel". It is dispatched by msg.what and always closes the loading dialog
     * afterwards, whatever the code. showToDismissDialog also posts its delayed dismissal here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            int avChannel = bundle.getInt("avChannel");
            LogUtils.i("what=" + msg.what + ",channel:" + avChannel);

            handleP2PResp(msg, data);

            dismissLoading();
        }
    };

    /**
     * Set by queryWxBindInfoSuccess, by the bind result (request 103) and by unbind success. Each
     * click on the WeChat toggle reads it to choose between bind and unbind.
     */
    private boolean isBindWx = false;

    /**
     * 功能描述:绑定控件
     */
    private void bindViews() {
        // getLayoutId can inflate either of two layouts. For that reason move_sense_switch and
        // motion_detection_rl get listeners only when the inflated layout contains them, while the
        // other rows are wired without a check.
        move_sense_switch = findViewById(R.id.move_sense_switch);
        move_sense_tv = findViewById(R.id.move_sense_enter_view);
        ll_move_sense_on = findViewById(R.id.ll_move_sense_on);
        tv_move_sense = findViewById(R.id.tv_move_sense);
        mDetectAreaSetting = findViewById(R.id.detect_area_setting);
        move_sense_arrow = findViewById(R.id.move_sense_arrow);

        motion_detection_rl = findViewById(R.id.motion_detection_rl);
        move_type_tv = findViewById(R.id.move_type_tv);

        rl_wechat_push = findViewById(R.id.rl_wechat_push);
        rl_elevator_call_push = findViewById(R.id.rl_elevator_call_push);

        flash_alarm_rl = findViewById(R.id.flash_alarm_rl);
        alarm_information_push_rl = findViewById(R.id.alarm_information_push_rl);
        sirens_alarms_rl = findViewById(R.id.sirens_alarms_rl);
        rl_ai = findViewById(R.id.rl_ai);
        tv_ai_title = findViewById(R.id.tv_ai_title);
        tv_ai_content = findViewById(R.id.tv_ai_content);
        tv_ai_buy = findViewById(R.id.tv_ai_buy);

        // The back arrow and the detection switch share onButtonClick, which tells them apart by
        // view id.
        findViewById(R.id.return_back).setOnClickListener(this::onButtonClick);
        mDetectAreaSetting.setOnClickListener(this::setSenseArea);
        move_sense_tv.setOnClickListener(this::setMoveSense);
        flash_alarm_rl.setOnClickListener(this::flashAlarm);
        alarm_information_push_rl.setOnClickListener(this::setAlarmInformationPush);
        sirens_alarms_rl.setOnClickListener(this::sirensAlarms);
        if(move_sense_switch!=null){
            move_sense_switch.setOnClickListener(this::onButtonClick);
        }
        if (motion_detection_rl != null) {
            motion_detection_rl.setOnClickListener(view -> {
                setMoveType();
            });
        }
    }

    /**
     * 功能描述:切换侦测开关
     */
    private void handleDetectionSwitch() {
        // For a device without humanoid detection, the toggle changes motion sensitivity. The
        // warning dialog appears only when detection is currently on, cloud storage is enabled,
        // the device has a value-added service open, and cloud functions are not hidden. In that
        // case setMoveDetectionSwitch runs only from the dialog's OK button.
        if (!DeviceConfig.supportHumanDetect(mEntity.mDevice)) {
            int detectionSwitch = mEntity.mDevice.getMdSensitivity();
            //关闭移动侦测时
            //在开启云存储并开通移动sku的前提下，且移动侦测关闭云录制录像
            if (CommonManager.isOpenCloudStorage()
                    && CSDisplay.vasOpened(mEntity.mDevice.getCSDisplay()) && detectionSwitch > 0 && !ControlFunctionsHelp.hideCloudFunction()) {
                NormalDialog normalDialog = NormalDialog.getInstance();
                normalDialog.showFunctionDialog(this, getString(R.string.tips), getString(R.string.close_motion_detection_cloud_storage_will_close), getString(R.string.agree), getString(R.string.cancel), true);
                normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        setMoveDetectionSwitch();
                    }
                });
            } else {
                setMoveDetectionSwitch();
            }
        } else {
            // Humanoid path. When humanoid detection is on and ControlFunctionsHelp asks for a
            // warning on closing it, setHumanoidDetectionSwitch runs only after the user confirms.
            // Otherwise it runs at once.
            if (personDetect > 0 && ControlFunctionsHelp.isPersonDetectCloseNoWarm()) {
                NormalDialog normalDialog = NormalDialog.getInstance();
                normalDialog.showFunctionDialog(this, getResources().getString(R.string.tips), getResources().getString(R.string.close_humanoid_detection_tips), getString(R.string.ok), getString(R.string.cancel), true);
                normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        setHumanoidDetectionSwitch();
                    }
                });
            } else {
                setHumanoidDetectionSwitch();
            }
        }
    }

    /**
     * 功能描述:移动侦测开关响应
     *
     */
    private void handleDetectionSwitchRes() {
        // Applies moveDetectionSwitch to the checkbox, the sensitivity text and the visibility of
        // the sensitivity row. A positive value also becomes move_default, so a later re-enable
        // restores it.
        DeviceListUtil.getInstance().setCheckBoxBg3(moveDetectionSwitch, move_sense_switch);
        setSenseModeText(moveDetectionSwitch);
        showTurnOffByMoveSense(moveDetectionSwitch);
        if (moveDetectionSwitch > 0) {
            move_default = moveDetectionSwitch;
        }
    }

    /**
     * 功能描述:人形侦测区域设置响应
     */
    private void handleHumanMotionAreaSetting(byte[] data) {
        // Takes the bit values returned by CommonUtil.byteToBit(data[0]) and keeps elements 4 to 7
        // as the four humanoid area flags, so count ranges from 0 to 4. Example: if those elements
        // are 1,0,1,1, count becomes 3 and the area text shows 3. If data is null or empty, the
        // exception is caught after count has been reset to 0, and the text is not refreshed.
        try {
            count = 0;
            byte[] temp = new byte[4];
            byte[] temp2 = CommonUtil.byteToBit(data[0]);
            System.arraycopy(temp2, 4, temp, 0, 4);
            area_enable = new byte[4];
            System.arraycopy(temp, 0, area_enable, 0, 4);
            LogUtils.i("获取人形侦测区域：" + Arrays.toString(area_enable));
            for (int i = 0; i < area_enable.length; i++) {
                if (area_enable[i] == (byte) 1) {
                    count++;
                }
            }

            setTextArea(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述:移动侦测区域设置响应
     */
    private void handleMotionAreaSetting(byte[] data) {
        // Expects 25 area flags followed by 7 reserved bytes, so the payload must hold at least 32
        // bytes. A shorter payload throws inside the try after count was reset and leaves the area
        // text unchanged.
        try {
            count = 0;
            area_enable = new byte[25];
            System.arraycopy(data, 0, area_enable, 0, 25);
            LogUtils.i("获取移动侦测区域：" + Arrays.toString(area_enable));
            reserved = new byte[7];
            System.arraycopy(data, 25, reserved, 0, 7);
            for (int i = 0; i < area_enable.length; i++) {
                if (area_enable[i] == (byte) 1) {
                    count++;
                }
            }

            setTextArea(count);
            // Counting happens before this reversal, so count does not depend on order. After it,
            // area_enable holds the device's flags back to front: the device's first flag ends up
            // at index 24. p2pGetAreaData stores motion areas the same way.
            byte[] revert = new byte[area_enable.length];
            for (int i = 0; i < revert.length; i++) {
                revert[i] = area_enable[area_enable.length - i - 1];
            }

            area_enable = revert;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述:获取移动侦测数据
     */
    private void handleMotionDetection(byte[] data) {
        // A null payload, or one of 3 bytes or fewer, is ignored. Otherwise the sensitivity is
        // read as a little-endian int at offset 4, and the whole switch UI is redrawn from it.
        if (data != null && data.length > 3) {
            moveDetectionSwitch = Packet.byteArrayToInt_Little(data, 4);
            LogUtils.i("获取移动侦测:" + moveDetectionSwitch);

            handleDetectionSwitchRes();
        }
    }

    /**
     * 功能描述:P2P响应
     */
    private void handleP2PResp(Message msg, byte[] data) {
        // Only these five message codes are acted on. Any other code falls through to default,
        // although the handler still dismisses the loading dialog afterwards.
        switch (msg.what) {
            case 66343://移动侦测开关-获取
                handleMotionDetection(data);
                break;
            case 66341://移动侦测开关-设置
                handleSetMotionDetection(data);
                break;
            case 262265://移动侦测帧设置
                handleMotionAreaSetting(data);
                break;
            case 32795://设置人形防护区域
                handleHumanMotionAreaSetting(data);
                break;
            case 262279://蜂鸣器状态设置
                handleSettingBuzzerStatus(data);
                break;
            default:
                break;
        }
    }

    private void handleSetMotionDetection(byte[] data) {
        if (data != null && data.length > 3) {
            try {
                // The first little-endian int of the reply is the result code. On success the UI
                // is redrawn from the current moveDetectionSwitch and move_default is refreshed.
                // On failure the value is flipped between on and off instead.
                int ret = Packet.byteArrayToInt_Little(data, 0);
                // ret等于0为设置成功
                if (ret == 0) {
                    DeviceListUtil.getInstance().setCheckBoxBg3(moveDetectionSwitch, move_sense_switch);
                    setSenseModeText(moveDetectionSwitch);
                    showTurnOffByMoveSense(moveDetectionSwitch);
                    if (moveDetectionSwitch > 0) {
                        move_default = moveDetectionSwitch;
                    }
                    ToastUtil.showToast(getText(R.string.set_success).toString(), 0);
                } else {
                    ToastUtil.showToast(getText(R.string.set_fail).toString(), 0);
                    // Example: a failed set while moveDetectionSwitch is 3 turns it into 0, and
                    // while it is 0 or -1 turns it into 1. Only the text and the checkbox are
                    // redrawn on this branch.
                    if (moveDetectionSwitch == -1 | moveDetectionSwitch == 0) {
                        moveDetectionSwitch = 1;
                    } else {
                        moveDetectionSwitch = 0;
                    }
                    setSenseModeText(moveDetectionSwitch);
                    DeviceListUtil.getInstance().setCheckBoxBg3(moveDetectionSwitch, move_sense_switch);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 功能描述:设置P2P蜂鸣器状态
     */
    private void handleSettingBuzzerStatus(byte[] data) {
        // A result code of 0 at offset 0 means success and only shows a toast. On failure
        // buzzer_status flips: 0 becomes 1, and any other value, including -1, becomes 0. No view
        // depends on it here.
        LogUtils.i("设置蜂鸣器状态:" + buzzer_status);
        if (data != null && data.length > 3) {
            int ret = Packet.byteArrayToInt_Little(data, 0);
            // ret等于0为设置成功
            if (ret == 0) {
                ToastUtil.showToast(R.string.set_buzzer_status_success, 0);
            } else {
                ToastUtil.showToast(R.string.set_buzzer_status_fail, 0);

                if (buzzer_status == 0) {
                    buzzer_status = 1;
                } else {
                    buzzer_status = 0;
                }
            }
        }
    }

    /**
     * 功能描述:获取报警语音列表
     */
    private void handleVoiceWarningSwitch() {
        if (mEntity.mDevice.isLocalMode() || voicePacketListResponse != null) {
            Intent intent = new Intent(NewDetectionAlarmActivity.this, NewVoiceWarmActivity.class);
            intent.putExtra("DEVICE_INFO", mEntity.mDevice);
            intent.putExtra("VoicePacketListResponse", voicePacketListResponse);
            startActivityForResult(intent, 104);
        } else {
            showLoading(getString(R.string.loading));
            try {
                getVoicePacketListPresenter.getVoicePacket(mEntity.mDevice.getUId(), mEntity.mDevice.getDeviceModel(), mEntity.mDevice.getDeviceVersionInt());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 功能描述:隐藏本地状态下的UI
     */
    private void hideLocalView() {
        // Called from onCreate only for local-mode entities. The emergency-call and push-time rows
        // stay hidden for the rest of the screen's life, apart from later visibility calls in
        // httpSenseWarm.
        rl_elevator_call_push.setVisibility(View.GONE);
        alarm_information_push_rl.setVisibility(View.GONE);
    }

    /**
     * 功能描述:HTTP 移动侦测方式
     */
    private void httpSenseWarm() {
        // Reads sensitivity, the person switch and the detection type from the device info. The
        // checkbox shows personDetect for humanoid devices and moveDetectionSwitch for plain
        // motion devices. It is left untouched for devices with a detection-type option, whose
        // switch showMotionSelection hides.
        if (mEntity.mDevice == null) {
            return;
        }
        moveDetectionSwitch = mEntity.mDevice.getMdSensitivity();
        personDetect = mEntity.mDevice.getPersonSwitch();
        motionType = mEntity.mDevice.getDetectionType();

        if (DeviceConfig.supportHumanDetect(mEntity.mDevice)) {
            DeviceListUtil.getInstance().setCheckBoxBg3(personDetect, move_sense_switch);
        } else if (!DeviceConfig.supportDetectionOption(mEntity.mDevice)) {
            DeviceListUtil.getInstance().setCheckBoxBg3(moveDetectionSwitch, move_sense_switch);
            showTurnOffByMoveSense(moveDetectionSwitch);
        }

        setMotionTypeText(motionType);
        setSenseModeText(moveDetectionSwitch);
        if (moveDetectionSwitch > 0) {
            move_default = moveDetectionSwitch;
        }
        // Decodes the area flags from the bitmask stored on the device, choosing the humanoid or
        // the motion mask by motionType.
        updateDetectionArea(motionType);

        // The emergency-call row is shown only when the device supports the switch. Its on or off
        // state then comes from the stored help-button value.
        if (DeviceConfig.supportElevatorCallAlarmSwitch(mEntity.mDevice)) {
            rl_elevator_call_push.setVisibility(View.VISIBLE);
        } else {
            rl_elevator_call_push.setVisibility(View.GONE);
        }

        updateElevatorCallPushSwitchUI();
    }

    private void initData() {
        //本地模式或旧设备使用P2P协议
        if (mEntity.mDevice.isPlatformBelvirex() && (mEntity.mDevice.isLocalMode() || FirmwareUtil.isOldVersion())) {
            // On the P2P path, detection type, sensitivity and buzzer status arrive later through
            // the SettingHelp listeners started in initSenseWarm. No banner is requested on this
            // branch.
            initSenseWarm();
            alarm_information_push_rl.setVisibility(View.GONE);
        } else {//云端模式+原有对接平台设备通过HTTP控制
            httpSenseWarm();//初始化Banner
            // The value-added type is parsed from the device's string with Integer.parseInt before
            // the banner request. The banner result lands in the IBannerView callbacks set up in
            // initView.
            iBannerPresenter.getBannerContent(banner_type, Integer.parseInt(mEntity.mDevice.getVasType()),
                    mEntity.mDevice.getCSDisplay(), mEntity.mDevice.getUId(), false);
        }
    }

    /**
     * 功能描述:P2P 获取移动侦测帧
     */
    private void initSenseWarm() {
        // Starts three independent requests. Only the detection-type reply leads to the area
        // request, because p2pGetAreaData chooses between human and motion area by motionType,
        // which has to be known first.
        mSettingHelp.commandGetDetectionType(new GetDetectionTypeListener() {
            @Override
            public void onResult(int type) {
                motionType = type;
                LogUtils.e("获取侦测类型: " + motionType);

                setMotionTypeText(motionType);
                updateDetectionArea(motionType);

                p2pGetAreaData();
            }
        });
        mSettingHelp.commandGetDetectionSwitch(DetectionTypeEnum.MOVE, new GetDetectionSwitchListener() {
            @Override
            public void onResult(int sensity) {
                moveDetectionSwitch = sensity;
                LogUtils.i("获取移动侦测:" + moveDetectionSwitch);

                handleDetectionSwitchRes();
            }
        });

        // The buzzer status is only stored. handleSettingBuzzerStatus reverses it after a failed
        // set.
        mSettingHelp.commandGetBuzzerStatus(status -> {
            buzzer_status = status;
        });
    }

    /**
     * Passes the whole settings entity. When the flash screen returns RESULT_OK on request 109
     * with an entity, onActivityResult swaps it in as mEntity.
     */
    public void flashAlarm(@Nullable View view){
        Intent intent=new Intent(this,FlashAlarmActivity.class);
        intent.putExtra("DEVICE_SETTING_ENTITY",mEntity);
        startActivityForResult(intent,109);
    }
    /**
     * 功能描述:view 初始化
     */
    private void initView() {
        // Both presenters are created here, before onCreate uses them for the WeChat query and the
        // voice list prefetch. initView therefore has to run before that part of onCreate.
        wxBindPushPresenter = new WxBindPushPresenterImpl(this);
        getVoicePacketListPresenter = new GetVoicePacketListPresenterImpl(this);

        TextView title = findViewById(R.id.title_tv);
        title.setText(getString(R.string.detect_alarm_set));

        // Each visibility helper reads mEntity.mDevice and returns early when it is null, leaving
        // the layout's default visibility.
        showOptionVoiceAlarm();
        showMotionSelection();
        switchDetectToggle();
        showAlarmPushTimePeriodSetUI();
        showFlashAlarm();
        showOptionVoiceAlarm();

        // On success the banner data is kept for the click handler and rl_ai is filled. On failure
        // rl_ai is hidden.
        iBannerPresenter = new IBannerPresenterImpl(new IBannerView() {
            @Override
            public void onGetBannerContentSuccess(QueryUserBannerResponse.Data data, int type) {
                bannerData = data;
                showAiBanner(data);
            }

            @Override
            public void onGetBannerContentFail() {

                rl_ai.setVisibility(View.GONE);
            }
        });

        // The click is reported only when a banner with algorithm content was loaded. Before that,
        // or when it has no such content, the tap does nothing.
        rl_ai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //事件收集
                if (bannerData != null && bannerData.getAlgUserBanner() != null) {
                    BannerHelp.clickBannerEvent(NewDetectionAlarmActivity.this, bannerData.getAlgUserBanner().getTitle(),
                            bannerData.getAlgUserBanner().getUrl(), "detection_banner", null, 0, mEntity.mDevice.getUId());
                }
            }
        });


        // Only clickCallBack acts. The toggle's own state change is ignored, and
        // updateElevatorCallPushSwitchUI later sets its shown state from the device value after a
        // relay reply.
        rl_elevator_call_push.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean isOpen) {
            }

            @Override
            public void clickCallBack(@NonNull View view) {
                if (DeviceConfig.supportElevatorCallAlarmSwitch(mEntity.mDevice)) {
                    setElevatorCallPushSwitch();
                }
            }
        });

        // As with the emergency-call toggle, the shown state is not taken from the tap. open and
        // close come from the bind result, queryWxBindInfoSuccess and wxDeviceUnbindSuccess.
        rl_wechat_push.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean isOpen) {

            }

            @Override
            public void clickCallBack(@NonNull View isOpen) {
                showLoading();
                // Binding or unbinding follows isBindWx. The loading dialog is closed by the
                // success or fail callbacks. isBindWx stays false for non-Belvirex devices, whose
                // bind info is never queried.
                if (!isBindWx) {
                    wxBindPushPresenter.applyWxPubAuth(mEntity.mDevice.getUId());
                } else {
                    wxBindPushPresenter.wxDeviceUnbind(mEntity.mDevice.getUId());
                }
            }
        });
    }

    /**
     * 功能描述:设置紧急呼叫开关
     */
    private void setElevatorCallPushSwitch() {
        // Sends the opposite of the stored value: a stored 1 sends 0, and any other number sends
        // 1. The second argument, 3, is the same in both calls. An empty stored value does
        // nothing. A non-numeric one is caught after the loading dialog is already up, and
        // showToDismissDialog closes that dialog after 5 seconds.
        if (TextUtils.isEmpty(mEntity.mDevice.getHelpBtnPushSwitch())) {
            return;
        }
        showToDismissDialog(getString(R.string.modification));
        try {
            if (1 == Integer.parseInt(mEntity.mDevice.getHelpBtnPushSwitch())) {
                mSettingHelp.setRelaySwitch(0, 3, new SetRelayListener() {
                    @Override
                    public void getResultData(@NonNull SetRelayResp setRelayResp) {
                        setRelaySwitchResponse(setRelayResp);
                    }
                });
            } else {
                mSettingHelp.setRelaySwitch(1, 3, new SetRelayListener() {
                    @Override
                    public void getResultData(@NonNull SetRelayResp setRelayResp) {
                        setRelaySwitchResponse(setRelayResp);
                    }
                });
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述:P2P设置中继模式响应
     */

    public void setRelaySwitchResponse(SetRelayResp setRelayResp) {
        // Only a reply whose cmd is 66474 is applied. Its value is written back to the device as a
        // string, and the toggle is redrawn from it. Other replies leave the dialog to the
        // 5-second timeout.
        if (mEntity.mDevice == null) {
            return;
        }
        if (66474 == setRelayResp.cmd) {
            dismissLoading();
            mEntity.mDevice.setHelpBtnPushSwitch(String.valueOf(setRelayResp.getValue()));
            updateElevatorCallPushSwitchUI();
        }
    }

    /**
     * 功能描述:显示告警选择
     */
    private void showMotionSelection() {
        // Devices with a detection-type option replace the on/off switch with an arrow, and the
        // row becomes clickable to open MoveTypeSettingActivity. Without the option the row is not
        // clickable and the switch is shown.
        if (mEntity.mDevice == null) {
            return;
        }
        if (DeviceConfig.supportDetectionOption(mEntity.mDevice)) {
            move_sense_switch.setVisibility(View.GONE);
            move_sense_arrow.setVisibility(View.VISIBLE);
            motion_detection_rl.setClickable(true);
        } else {
            move_sense_switch.setVisibility(View.VISIBLE);
            move_sense_arrow.setVisibility(View.GONE);
            motion_detection_rl.setClickable(false);
        }
    }

    /**
     * 功能描述:控制开关类型的标题
     */
    private void switchDetectToggle() {
        // Title priority: the type option first, then humanoid detection, then plain motion
        // detection. This matches how httpSenseWarm decides what the switch shows.
        if (mEntity.mDevice == null) {
            return;
        }
        if (DeviceConfig.supportDetectionOption(mEntity.mDevice)) {
            tv_move_sense.setText(getString(R.string.motion_type));
        } else if (DeviceConfig.supportHumanDetect(mEntity.mDevice)) {
            tv_move_sense.setText(getString(R.string.humanoid_detection_switch));
        } else {
            tv_move_sense.setText(getString(R.string.motion_detection_switch));
        }
    }

    /**
     * 根据是否支持人形侦测选择布局
     *
     * @return int
     */
    @Override
    public int getLayoutId() {
        // Reads mEntity, so parseIntent must already have run through onCreateStart. A null
        // device, or one without humanoid support, gets activity_sense_warm.
        if (mEntity.mDevice != null &&
                DeviceConfig.supportHumanDetect(mEntity.mDevice)) {
            return R.layout.activity_detection_alarm_setting;
        } else {
            return R.layout.activity_sense_warm;
        }
    }

    /**
     * 功能描述:解析意图
     */
    private void parseIntent() {
        Intent intent = getIntent();
        // mEntity comes only from the DEVICE_SETTING_ENTITY extra. getSerializableExtra returns
        // null when the extra is missing, and the next line would then throw NullPointerException.
        mEntity = (DeviceSettingEntity) intent.getSerializableExtra("DEVICE_SETTING_ENTITY");

        mSettingHelp = new SettingHelp(mEntity.mDevice);
    }

    private void initCameraAndDevice() {

    }


    /**
     * 功能描述:创建前解析意图并注册事件
     */
    @Override
    public void onCreateStart() {
        parseIntent();
        // The registration lets onResponse receive DeviceBuzzerCommandResponseEvent on the main
        // thread. onDestroy removes it.
        EventBus.getDefault().register(this);

        if (mEntity.mDevice.isPlatformBelvirex()) {
            initCameraAndDevice();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 功能描述:初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView and initData attach listeners and set text on them.
        bindViews();
        initView();

        initData();

        // Local-mode entities skip the WeChat query, the voice list prefetch and the sleep dialog.
        if (mEntity.mLocalMode) {
            hideLocalView();
        } else {
            if (mEntity.mDevice != null) {
                if (mEntity.mDevice.isPlatformBelvirex()) {
                    wxBindPushPresenter.queryWxPubBindInfo(mEntity.mDevice.getUId());
                }
                // Prefetches the voice list with no loading dialog. getVoicePacketListSuccess
                // therefore only caches the result and does not open the voice screen.
                getVoicePacketListPresenter.getVoicePacket(mEntity.mDevice.getUId(), mEntity.mDevice.getDeviceModel(), mEntity.mDevice.getDeviceVersionInt());

                //休眠状态提示弹框
                if (DeviceConfig.isLing(mEntity.mDevice) &&
                        DeviceConfig.isSavingPowerStatus(mEntity.mDevice) && !DeviceConfig.isLingOnLine(mEntity.mDevice)) {
                    DialogHelper.showSleepTipsDialog(NewDetectionAlarmActivity.this, new CommonDialog1.KnowListener() {
                        @Override
                        public void clickKnow() {
                            finish();
                        }
                    });
                }
            }
        }

    }

    /**
     * 功能描述:事件结果返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1101 refreshes the banner whether or not data came back. Every other request
        // code is handled only when the result intent is non-null.
        if (requestCode == 1101) {
            iBannerPresenter.getBannerContent(banner_type, Integer.parseInt(mEntity.mDevice.getVasType()), mEntity.mDevice.getCSDisplay(), mEntity.mDevice.getUId(), false);
        } else if (null != data) {
            if (100 == requestCode) {
                // A missing extra yields -1, which blanks the text. A positive value updates
                // move_default, and the value is written to the device so that later screens and
                // the back result carry it.
                moveDetectionSwitch = data.getIntExtra("senseMode", -1);
                if (!DeviceConfig.supportHumanDetect(mEntity.mDevice)) {
                    DeviceListUtil.getInstance().setCheckBoxBg3(moveDetectionSwitch, move_sense_switch);
                }
                setSenseModeText(data.getIntExtra("senseMode", -1));
                if (moveDetectionSwitch > 0) {
                    move_default = moveDetectionSwitch;
                }
                mEntity.mDevice.setMdSensitivity(moveDetectionSwitch);

            } else if (101 == requestCode) {
                // The area editor returns the new count, flags and reserved bytes, which replace
                // the current ones. The area text is rebuilt from the returned count.
                count = data.getIntExtra("nextCount", -1);
                area_enable = data.getByteArrayExtra("area_enable");
                reserved = data.getByteArrayExtra("reserved");

                mEntity.mDevice = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                setTextArea(count);
                mEntity.mDevice.isPlatformBelvirex();

            } else if (102 == requestCode) {
                NewDeviceInfo newDeviceInfo= (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if(newDeviceInfo!=null){
                    mEntity.mDevice = newDeviceInfo;
                }

            } else if (requestCode == 103) {
                // Only a true flag shows the success toast and opens the toggle. A false flag just
                // clears isBindWx.
                isBindWx = data.getBooleanExtra("isBindWx", false);
                if (isBindWx) {
                    ToastUtil.showShort(R.string.bind_success);
                    rl_wechat_push.open();
                }
            } else if (requestCode == 104) {

                // Keeps the list the voice screen returns, so the cache stays current for the next
                // open. The device is replaced only when one is returned.
                VoicePacketListResponse voicePacketListResponseTemp = (VoicePacketListResponse) data.getSerializableExtra("VoicePacketListResponse");
                if (voicePacketListResponseTemp != null) {
                    voicePacketListResponse = voicePacketListResponseTemp;
                }
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mEntity.mDevice = newDeviceInfo;
                }
            } else if (requestCode == 105) {
                // After a type change the label and area are rebuilt from the device. In local
                // mode the areas are also read again over P2P for the new type.
                motionType = data.getIntExtra("moveType", -1);
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mEntity.mDevice = newDeviceInfo;
                }

                setMotionTypeText(motionType);
                updateDetectionArea(motionType);

                if (mEntity.mLocalMode) {
                    p2pGetAreaData();
                }
            } else if (requestCode == 106) {
                // Request 106 is applied only with RESULT_OK, and only when a device came back.
                if (resultCode == RESULT_OK) {
                    NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (newDeviceInfo != null) {
                        mEntity.mDevice = newDeviceInfo;
                    }
                }
            } else if((requestCode == 107)||(requestCode == 108)||requestCode==109){
                // The push, siren and flash screens return a whole DeviceSettingEntity under
                // DEVICE_INFO. On RESULT_OK it replaces mEntity when present.
                if(resultCode==RESULT_OK){
                    Log.e(TAG,"onActivityResult-报警信息推送或警戒声报警或爆闪灯报警");
                    DeviceSettingEntity deviceSettingEntity= (DeviceSettingEntity) data.getSerializableExtra("DEVICE_INFO");
                    if(deviceSettingEntity!=null){
                        mEntity=deviceSettingEntity;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 功能描述:侦测类型返回选中索引，更新设置UI
     *
     * @param type
     */
    private void setMotionTypeText(int type) {
        // Acts only for devices with a type option. -1 and 0 show the motion label, 1 shows the
        // face label, and any other value leaves the text as it was.
        if (DeviceConfig.supportDetectionOption(mEntity.mDevice)) {
            switch (type) {
                case -1:
                case 0:
                    move_type_tv.setText(R.string.motion_detection_item);
                    break;
                case 1:
                    move_type_tv.setText(R.string.face_detection_item);
                    break;
            }
        }
    }

    /**
     * 功能描述:返回键事件处理
     */
    @Override
    public void onBackPressedSupport() {
        // Returns the possibly updated device to the caller with RESULT_OK, the same as the return
        // button in onButtonClick.
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressedSupport();
    }

    @Override
    public void onPause() {
        super.onPause();

        // For Ali-platform devices, MQTT property pushes reach this screen only between onResume
        // and onPause.
        if (null != mEntity.mDevice && mEntity.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, because sub-screens can hand back a changed device.
        if (DeviceConfig.notSupportAreaDetectAlarm(mEntity.mDevice)) {
            mDetectAreaSetting.setVisibility(View.GONE);
        } else {
            mDetectAreaSetting.setVisibility(View.VISIBLE);
        }

        if (null != mEntity.mDevice && mEntity.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }


    public void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.move_sense_switch) {
            handleDetectionSwitch();
        } else if (id == R.id.return_back) {
            Intent intent = new Intent();
            intent.putExtra("DEVICE_INFO", mEntity.mDevice);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 功能描述:推送计划
     */
    public void pushPlanTimePeriodResponse(MsgPushScheduleResp event) {
        // A status of 0 with a schedule applies msgpush_enable to the device, where 1 means on. A
        // status of 0 without a schedule, or any other status, shows the failure toast. Every
        // non-null event closes the loading dialog; a null event leaves it open.
        if (event != null) {

            if (event.status == 0) {
                dismissLoading();
                if (event.getNewmsg_push_schedule() != null) {
                    Log.e(TAG, "设置推送时间计划--event:" + event);
                    if (mEntity.mDevice != null) {
                        warm_msg_push = event.getMsgpush_enable();
                        mEntity.mDevice.setMsgPushEnable(warm_msg_push == 1);
                    }
                } else {
                    ToastUtil.showShort(R.string.alarm_push_time_set_fail);
                }
            } else {
                dismissLoading();
                ToastUtil.showShort(R.string.alarm_push_time_set_fail);
            }
        }
    }

    /**
     * The older response type: only status 0 changes the push flag, where 1 means on. Any non-null
     * event closes the dialog.
     */
    public void msgPushScheduleResponse(MsgPushScheduleOldResp event) {
        if (event != null) {
            if (event.status == 0) {
                warm_msg_push = event.getMsgpush_enable();
                mEntity.mDevice.setMsgPushEnable(warm_msg_push == 1);
            }
            dismissLoading();
        }
    }

    /**
     * 功能描述:P2P设置响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(DeviceBuzzerCommandResponseEvent event) {
        // Only command 66392 with status 0 stores the buzzer value on the device. Every non-null
        // event closes the loading dialog.
        if (event != null) {
            if (66392 == event.getCmd()) {
                if (event.getStatus() == 0) {
                    mEntity.mDevice.setBuzzer(event.getValue());
                }
            }
            dismissLoading();
        }
    }

    /**
     * 功能描述:mqtt设置侦测响应
     *
     */
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.i(TAG, "topic = " + topic + "msg = " + msg);
            // The handler moves onto the UI thread with runOnUiThread, since every branch touches
            // views or toasts.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the /thing/properties topic is parsed. Its items object can carry
                    // several properties at once, and each key present is handled on its own, with
                    // its own toast and dialog dismissal.
                    if ("/thing/properties".equals(topic)) {
                        JSONObject jsonObject = (JSONObject) JSON.parseObject(msg).get("items");
                        if (jsonObject != null) {
                            // A sensitivity push updates the field, the device, the stored
                            // preference and the whole switch UI through handleDetectionSwitchRes.
                            // A key present with a null object counts as failure.
                            if (jsonObject.containsKey("MotionDetectSensitivity")) {
                                JSONObject jObject = (JSONObject) jsonObject.get("MotionDetectSensitivity");
                                if (jObject != null) {
                                    int value = (int) jObject.get("value");
                                    moveDetectionSwitch = value;
                                    mEntity.mDevice.setMdSensitivity(value);
                                    SharePreferenceManager.getInstance().setMotionDetectSwitch(value);
                                    handleDetectionSwitchRes();
                                    ToastUtil.showToast(getString(R.string.set_success));
                                } else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                dismissLoading();
                            }

                            // A person-detection push updates the field, the preference, the
                            // device and the checkbox. The sensitivity text is not touched.
                            if (jsonObject.containsKey("PersonDetectSwitch")) {
                                JSONObject jObject = (JSONObject) jsonObject.get("PersonDetectSwitch");
                                if (jObject != null) {
                                    int value = (int) jObject.get("value");
                                    personDetect = value;
                                    SharePreferenceManager.getInstance().setPersonDetectSwitch(value);
                                    mEntity.mDevice.setPersonSwitch(personDetect);
                                    DeviceListUtil.getInstance().setCheckBoxBg3(personDetect, move_sense_switch);
                                    ToastUtil.showToast(getString(R.string.set_success));
                                } else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                dismissLoading();
                            }

                            if (jsonObject.containsKey("AudibleAlarmSwitch")) {//蜂鸣器
                                JSONObject jObject = (JSONObject) jsonObject.get("AudibleAlarmSwitch");
                                if (jObject != null) {
                                    int value = (int) jObject.get("value");
                                    mEntity.mDevice.setBuzzer(value);
                                    ToastUtil.showToast(getString(R.string.set_success));
                                } else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                dismissLoading();
                            }

                            // Push value 1 means enabled. Any other value turns message push off
                            // on the device.
                            if (jsonObject.containsKey("MsgPushSwitch")) {//消息推送开关
                                JSONObject jObject = (JSONObject) jsonObject.get("MsgPushSwitch");
                                if (jObject != null) {
                                    int value = (int) jObject.get("value");
                                    mEntity.mDevice.setMsgPushEnable(value == 1);
                                    ToastUtil.showToast(getString(R.string.set_success));
                                } else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                dismissLoading();
                            }
                        }
                    }
                }
            });
        }
    };

    private void setMoveDetectionSwitch() {
        // DeviceListUtil.switchValues computes the new value from the current one. When that
        // result is non-zero and move_default is non-zero, the remembered sensitivity is sent
        // instead. Example: if switchValues turns 0 into 1 and move_default is 2, the request
        // carries 2.
        moveDetectionSwitch = DeviceListUtil.getInstance().switchValues(moveDetectionSwitch);
        //开启移动侦测时
        if (moveDetectionSwitch != 0 && move_default != 0) {
            moveDetectionSwitch = move_default;
        }

        MainEventClsLogger.reportEvent("2", moveDetectionSwitch == 1 ? "devices_setting_motion_detection_open" : "devices_setting_motion_detection_close", "devices_setting");
        mSettingHelp.setDetectionSwitch(moveDetectionSwitch, DetectionTypeEnum.MOVE, sensity -> {
            setDetectionResponse(1, sensity);
        });
    }

    private void setHumanoidDetectionSwitch() {
        // Unlike the motion path, the computed value is not stored before the request.
        // personDetect changes only when setDetectionResponse receives the reply.
        int temp = DeviceListUtil.getInstance().switchValues(personDetect);

        MainEventClsLogger.reportEvent("2", temp == 1 ? "devices_setting_human_detection_open" : "devices_setting_human_detection_close", "devices_setting");
        mSettingHelp.setDetectionSwitch(temp, DetectionTypeEnum.HUMAN, sensity -> {
            setDetectionResponse(2, sensity);
        });
    }

    /**
     * type 1 is the motion reply and type 2 the humanoid reply, matching the lambdas in
     * setMoveDetectionSwitch and setHumanoidDetectionSwitch. Both store the value on the device
     * and show the success toast.
     */
    public void setDetectionResponse(int type, int sensity) {
        if (type == 1) {
            moveDetectionSwitch = sensity;

            mEntity.mDevice.setMdSensitivity(moveDetectionSwitch);
            if (!DeviceConfig.supportHumanDetect(mEntity.mDevice)) {
                DeviceListUtil.getInstance().setCheckBoxBg3(moveDetectionSwitch, move_sense_switch);
            }

            showTurnOffByMoveSense(moveDetectionSwitch);
            setSenseModeText(moveDetectionSwitch);

            if (moveDetectionSwitch != 0) {
                move_default = moveDetectionSwitch;
            }

            ToastUtil.showToast(getString(R.string.set_success));

            //发送移动侦测改变广播
            Intent intent = new Intent("sensewarm");
            intent.putExtra("position", mEntity.mDeviceIndex);
            intent.putExtra("dev_uid", mEntity.mDevice.getUId());
            sendBroadcast(intent);
        }

        if (type == 2) {
            personDetect = sensity;

            mEntity.mDevice.setPersonSwitch(personDetect);
            DeviceListUtil.getInstance().setCheckBoxBg3(personDetect, move_sense_switch);
            ToastUtil.showToast(getString(R.string.set_success));
        }
    }

    private void showTurnOffByMoveSense(int sensewarm) {
        // The sensitivity row is shown only while detection is on, meaning neither 0 nor -1.
        if (sensewarm == 0 | sensewarm == -1) {
            ll_move_sense_on.setVisibility(View.GONE);
        } else {
            ll_move_sense_on.setVisibility(View.VISIBLE);
        }
    }

    private void setSenseModeText(int sensenty) {
        // -1 blanks the text, 0 shows "close", and 1 to 3 show low, medium and high. Any other
        // value leaves the text unchanged.
        switch (sensenty) {
            case -1:
                move_sense_tv.setRightArrowText("");
                break;
            case 0:
                move_sense_tv.setRightArrowText(R.string.close);
                break;
            case 1:
                if (DeviceConfig.supportLowPowerPowerDetectionSensitivity(mEntity.mDevice)) {
                    move_sense_tv.setRightArrowText(R.string.low);
                } else {
                    move_sense_tv.setRightArrowText(R.string.low);
                }
                break;
            case 2:
                if (DeviceConfig.supportLowPowerPowerDetectionSensitivity(mEntity.mDevice)) {
                    move_sense_tv.setRightArrowText(R.string.medium);
                } else {
                    move_sense_tv.setRightArrowText(R.string.medium);
                }
                break;
            case 3:
                if (DeviceConfig.supportLowPowerPowerDetectionSensitivity(mEntity.mDevice)) {
                    move_sense_tv.setRightArrowText(R.string.high);
                } else {
                    move_sense_tv.setRightArrowText(R.string.high);
                }
                break;
            default:
                break;
        }

    }

    private void setTextArea(int count) {
        // Example: a count of 3 shows "3" followed by the area string. A count of zero or below,
        // including the -1 used for an unknown humanoid area, clears the text.
        if (count > 0) {
            mDetectAreaSetting.setRightArrowText(count + getString(R.string.area));
        } else {
            mDetectAreaSetting.setRightArrowText("");
        }
    }

    /**
     * 功能描述:侦测区域框
     */
    public void setSenseArea(@Nullable View view) {
        Intent intent = new Intent(this, NewMotionSenseAreaActivity.class);
        // motionType 1 opens the humanoid editor, and any other value opens the motion editor.
        // Both receive the current count, flags and reserved bytes, and both return through
        // request 101.
        if (motionType == 1) {
            intent = new Intent(this, HumanMoveSenseAreaSettingActivity.class);
        }

        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        intent.putExtra("count", count);
        intent.putExtra("area_enable", area_enable);
        intent.putExtra("reserved", reserved);
        intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
        intent.putExtra("isPeopleSetting", motionType == 1);
        startActivityForResult(intent, 101);

        Buglys.info("侦测区域（2002009）", "电子围栏设置");
    }

    /**
     * 功能描述:灵敏度框
     */
    public void setMoveSense(@Nullable View view) {
        // In local Belvirex mode the sensitivity is known only from P2P, so it is copied into the
        // device info before that is passed on.
        if (mEntity.mLocalMode && mEntity.mDevice.isPlatformBelvirex()) {
            mEntity.mDevice.setMdSensitivity(moveDetectionSwitch);
        }

        // Ling devices use LowSensitivityActivity and get no "sensewarm" extra. Both screens
        // return through request 100.
        if (DeviceConfig.isLing(mEntity.mDevice)) {
            Intent intent = new Intent(this, LowSensitivityActivity.class);
            intent.putExtra("DEVICE_SETTING_ENTITY", mEntity.mDevice);
            intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
            startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent(this, NewMotionDetectSenseActivity.class);
            intent.putExtra("DEVICE_SETTING_ENTITY", mEntity.mDevice);
            intent.putExtra("sensewarm", moveDetectionSwitch);
            intent.putExtra("isLocalMonitor", mEntity.mLocalMode);

            startActivityForResult(intent, 100);
        }
    }

    /**
     * 功能描述:侦测类型选择
     */
    public void setMoveType() {
        Intent intent = new Intent(this, MoveTypeSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        intent.putExtra("motionType", motionType);
        intent.putExtra("isLocalMonitor", mEntity.mLocalMode);
        // Request 105 brings back the chosen type, and onActivityResult refreshes the label and
        // the area from it.
        startActivityForResult(intent, 105);
    }

    /**
     * 功能描述:绑定微信
     */
    @Override
    public void applyWxPubBindAuthSuccess(String wxpub_deviceid, String url) {
        dismissLoading();
        // Opens the authorisation page at the returned url. The outcome comes back as request 103
        // with an isBindWx flag.
        Intent intent = new Intent(this, WechatBindPublicAccountActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("deviceId", mEntity.mDevice.getUId());
        startActivityForResult(intent, 103);
    }

    /**
     * 功能描述:绑定微信
     */
    @Override
    public void applyWxPubBindAuthFail() {
        dismissLoading();
        ToastUtil.showShort(R.string.bind_fail);
    }


    @Override
    public void queryWxBindInfoSuccess(QueryWxPublicBindInfoResponse response) {
        // When the service is disabled, the toggle is hidden and isBindWx is left as it was.
        // Otherwise the toggle is shown and set from is_bind. A null response changes nothing.
        if (response != null) {
            if (!response.getIs_disable()) {
                isBindWx = response.getIs_bind();
                if (response.getIs_bind()) {
                    if (rl_wechat_push != null) {
                        rl_wechat_push.open();
                    }
                } else {
                    if (rl_wechat_push != null) {
                        rl_wechat_push.close();
                    }
                }
                if (rl_wechat_push != null) {
                    rl_wechat_push.setVisibility(View.VISIBLE);
                }
            } else {
                if (rl_wechat_push != null) {
                    rl_wechat_push.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void queryWxBindInfoFail(String error_code) {
        // Only E_000_003 sends the user back to login. Other codes are ignored.
        if ("E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        }
    }

    /***
     * 解绑
     */
    @Override
    public void wxDeviceUnbindSuccess() {
        dismissLoading();
        // Clearing the flag makes the next toggle click start a new bind rather than another
        // unbind.
        isBindWx = false;
        if (rl_wechat_push != null) {
            rl_wechat_push.close();
        }
    }

    /***
     * 解绑失败
     */
    @Override
    public void wxDeviceUnbindFail() {
        dismissLoading();
        ToastUtil.showShort(R.string.unbind_fail);
    }

    @Override
    public void getVoicePacketListSuccess(VoicePacketListResponse response) {
        // The response is always cached. The voice screen opens only when a loading dialog is
        // showing and the response is non-null, so the quiet prefetch in onCreate just fills the
        // cache.
        voicePacketListResponse = response;
        if (LoadingDialog.isShowing(this)) {
            dismissLoading();
            if (response != null) {
                Intent intent = new Intent(NewDetectionAlarmActivity.this, NewVoiceWarmActivity.class);
                intent.putExtra("DEVICE_INFO", mEntity.mDevice);
                intent.putExtra("VoicePacketListResponse", response);
                startActivityForResult(intent, 104);
            }
        }
    }

    @Override
    public void getVoicePacketListFail(String error_code) {
        // As in queryWxBindInfoFail, only E_000_003 sends the user to login. An empty code is
        // ignored.
        if (!TextUtils.isEmpty(error_code)) {
            if ("E_000_003".equals(error_code)) {
                tokenErrorToLogin();
            }
        }

    }

    /**
     * 功能描述:警戒声报警设置
     */
    public void sirensAlarms(@Nullable View view) {
        Intent intent = new Intent(this, SoundAlarmPeriodSetActivity.class);
        // Passes the whole entity. Request 108 swaps in the returned entity on RESULT_OK.
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity);
        startActivityForResult(intent, 108);

    }

    /***
     * 推送时间设置
     * */
    public void setAlarmInformationPush(@Nullable View view) {
        Intent intent = new Intent(this, AlarmInformationPushActivity.class);
        // Request 107 swaps in the returned entity on RESULT_OK, as for the siren and flash
        // screens.
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity);
        startActivityForResult(intent, 107);
    }

    private void showAlarmPushTimePeriodSetUI() {
        if (mEntity.mDevice == null) {
            return;
        }
        DeviceConfig.notSupportAlarmPushTimePeriodSet(mEntity.mDevice);
    }

    private void showOptionVoiceAlarm() {
        if (mEntity.mDevice == null) {
            return;
        }
        // The siren row needs both a device that has voice and support for the optional voice
        // alarm. Missing either one hides it.
        if (DeviceConfig.noVoiceDevice(mEntity.mDevice)) {
            sirens_alarms_rl.setVisibility(View.GONE);
        } else {
            if (DeviceConfig.supportOptionVoiceAlarm(mEntity.mDevice)) {
                sirens_alarms_rl.setVisibility(View.VISIBLE);
            } else {
                sirens_alarms_rl.setVisibility(View.GONE);
            }
        }
    }

    private void showFlashAlarm(){
        if (mEntity.mDevice == null) {
            return;
        }
        // The flash row is shown only for devices that support the sound and flashlight alarm.
        if(DeviceConfig.supportSoundFlashlightAlarm(mEntity.mDevice)){
            flash_alarm_rl.setVisibility(View.VISIBLE);
        }else{
            flash_alarm_rl.setVisibility(View.GONE);
        }
    }

    private void setMoveTypeText(int motionType) {
        switch (motionType) {
            case -1:
                move_type_tv.setText("");
                break;
            case 0:
                move_type_tv.setText(R.string.motion_detection_item);
                break;
            case 1:
                move_type_tv.setText(R.string.face_detection_item);
                break;
            default:
                break;
        }
    }

    private void updateDetectionArea(int motionType) {
        // Type 1 decodes the humanoid bitmask. Any other value, including -1, decodes the motion
        // bitmask.
        if (motionType == 1) {
            updateHumanDetectArea();
        } else {
            updateMotionDetectArea();
        }
    }

    private void updateMotionDetectArea() {
        byte[] area = new byte[32];
        // Decodes getMdArea into 25 flags aligned to the right, so the last binary digit lands at
        // index 24. Example: mdArea 5 gives "101", which sets indices 22 and 24, so count is 2.
        // mdArea 0 gives "0", so count is 0 and the text is cleared.
        String str = Integer.toBinaryString(mEntity.mDevice.getMdArea());

        if (TextUtils.isEmpty(str)) {
            return;
        }

        // A value with more than 25 binary digits, such as a negative int whose string has 32
        // characters, is cut to its leftmost 25.
        if (str.length() > 25) {
            str = str.substring(0, 25);
        }

        char[] data = str.toCharArray();

        if (data == null || data.length > 25) {
            return;
        }

        for (int i = 0; i < data.length; i++) {
            // 49 is the character code of '1'. Every other character stores 0.
            if ((data[i] & 0xff) == 49) {
                area[i + 25 - data.length] = (byte) 1;
            } else {
                area[i + 25 - data.length] = (byte) 0;
            }

            LogUtils.i("data:" + area[i] + "  " + i);
        }

        area_enable = new byte[25];
        System.arraycopy(area, 0, area_enable, 0, 25);

        // area is only written up to index 24, so the seven reserved bytes copied from it are all
        // zeros after this decode.
        reserved = new byte[7];
        System.arraycopy(area, 25, reserved, 0, 7);

        count = 0;
        for (int i = 0; i < area_enable.length; i++) {
            if (area_enable[i] == (byte) 1) {
                count++;
            }
        }
        setTextArea(count);
    }

    private void updateHumanDetectArea() {
        // -1 means no humanoid area is known and clears the area text.
        int pdArea = mEntity.mDevice.getPdArea();

        if (pdArea == -1) {
            setTextArea(-1);
            return;
        }
        byte[] area = new byte[8];
        String str = Integer.toBinaryString(mEntity.mDevice.getPdArea());
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Only the lowest four bits are kept. Example: pdArea 18 is "10010", which becomes "0010",
        // so only index 2 is set and count is 1.
        if (str.length() > 4) {
            str = str.substring(str.length() - 4);
        }
        char[] data = str.toCharArray();
        if (data == null || data.length > 4) {
            return;
        }

        // Right-aligned like the motion decode. Example: pdArea 6 gives "110" with an offset of 1,
        // so indices 1 and 2 become 1 and count is 2.
        for (int i = 0; i < data.length; i++) {
            if ((data[i] & 0xff) == 49) {
                area[i + 4 - data.length] = (byte) 1;
            } else {
                area[i + 4 - data.length] = (byte) 0;
            }

            LogUtils.i("data:" + area[i] + "  " + i);
        }

        area_enable = new byte[4];
        System.arraycopy(area, 0, area_enable, 0, 4);

        // area holds nothing past index 3, so the four bytes copied into reserved are zeros and
        // the rest of reserved stays zero.
        reserved = new byte[7];
        System.arraycopy(area, 4, reserved, 0, 4);

        count = 0;
        for (int i = 0; i < area_enable.length; i++) {
            if (area_enable[i] == (byte) 1) {
                count++;
            }
        }
        setTextArea(count);
    }

    private void showAiBanner(QueryUserBannerResponse.Data data) {
        if (rl_ai == null) {
            return;
        }

        // The row is visible only when the banner has algorithm content. The AI-analysis check
        // below can still hide it.
        if (data.getAlgUserBanner() != null) {
            rl_ai.setVisibility(View.VISIBLE);
            tv_ai_title.setText(data.getAlgUserBanner().getTitle());
            tv_ai_content.setText(data.getAlgUserBanner().getContent());
            tv_ai_buy.setText(data.getAlgUserBanner().getButton());
        } else {
            rl_ai.setVisibility(View.GONE);
        }

        boolean isLingOrLockDoor = DeviceConfig.isLing(mEntity.mDevice) || DeviceConfig.isLockDoor(mEntity.mDevice);
        boolean isAi = false;
        if (!isLingOrLockDoor) {
            isAi = true;
        }

        // For devices that are neither Ling nor door lock, hiding AI analysis overrides the
        // content check and hides the row.
        if (ControlFunctionsHelp.hideAiAnalyzeFunction() && isAi) {
            rl_ai.setVisibility(View.GONE);
        }
    }

    private void p2pGetAreaData() {
        // Callers set motionType first, because it decides which area is requested. Human replies
        // are stored as given, without reserved bytes. Motion replies are counted and then stored
        // in reverse, as in handleMotionAreaSetting.
        if (motionType == 1) {
            mSettingHelp.commandGetDetectionArea(DetectionTypeEnum.HUMAN, new GetDetectionAreaListener() {
                @Override
                public void onResult(@NonNull byte[] area_enable, @Nullable byte[] reserved) {
                    count = 0;
                    NewDetectionAlarmActivity.this.area_enable = area_enable;
                    LogUtils.i("获取人形侦测区域：" + Arrays.toString(NewDetectionAlarmActivity.this.area_enable));
                    for (int i = 0; i < NewDetectionAlarmActivity.this.area_enable.length; i++) {
                        if (NewDetectionAlarmActivity.this.area_enable[i] == (byte) 1) {
                            count++;
                        }
                    }

                    setTextArea(count);
                }
            });
        } else {
            mSettingHelp.commandGetDetectionArea(DetectionTypeEnum.MOVE, new GetDetectionAreaListener() {
                @Override
                public void onResult(@NonNull byte[] area_enable, @Nullable byte[] reserved) {
                    count = 0;
                    NewDetectionAlarmActivity.this.area_enable = area_enable;
                    NewDetectionAlarmActivity.this.reserved = reserved;

                    for (int i = 0; i < NewDetectionAlarmActivity.this.area_enable.length; i++) {
                        if (NewDetectionAlarmActivity.this.area_enable[i] == (byte) 1) {
                            count++;
                        }
                    }

                    setTextArea(count);

                    byte[] revert = new byte[NewDetectionAlarmActivity.this.area_enable.length];
                    for (int i = 0; i < revert.length; i++) {
                        revert[i] = NewDetectionAlarmActivity.this.area_enable[NewDetectionAlarmActivity.this.area_enable.length - i - 1];
                    }

                    NewDetectionAlarmActivity.this.area_enable = revert;
                }
            });
        }
    }

    private void showToDismissDialog(String msg) {
        // The loading dialog gets a fallback dismissal after 5000 ms, so it closes even when no
        // matching relay reply arrives. A reply that does arrive closes it sooner.
        showLoading(msg);
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 5000);
        }
    }

    private void updateElevatorCallPushSwitchUI() {
        // Only a stored value of 1 opens the toggle, and other numbers close it. A null or
        // non-numeric value makes Integer.parseInt throw NumberFormatException, which is caught
        // and leaves the toggle as it was.
        if (DeviceConfig.supportElevatorCallAlarmSwitch(mEntity.mDevice)) {
            try {
                if (1 == Integer.parseInt(mEntity.mDevice.getHelpBtnPushSwitch())) {
                    rl_elevator_call_push.open();
                } else {
                    rl_elevator_call_push.close();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

}
