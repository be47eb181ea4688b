/*
 * Settings screen that turns the alarm algorithm on or off for each of four camera streams and
 * shows which detection types are enabled. Device info arrives in the DEVICE_INFO intent extra,
 * and its combined algoEftStream value is split into one switch state per stream. A tap on a
 * switch computes a new combined value and sends it through SettingHelp. On success the stored
 * value, the switches and EventBus subscribers are updated, and going back returns the device info
 * as the activity result.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.androidmysdk.util.SettingUtils;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.enums.AlgoEftStreamEnum;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.CharacteristicUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import org.greenrobot.eventbus.EventBus;

public class AlarmSwitchCameraActivity extends LockBaseActivity {

    private final String TAG = "AlarmSwitchCameraActivity";

    private SwitchItemView mGunView;
    private SwitchItemView mZoomBallView;
    private SwitchItemView mLeftBallView;
    private SwitchItemView mRightBallView;

    private TextView tvTitle;
    private ImageView ivBack;

    private NewDeviceInfo mDeviceInfo;
    private SettingHelp mSettingHelp;

    private TextView tvHumanoid;
    private TextView tvMotion;
    private TextView tvSound;
    private TextView tvVehicle;
    private TextView tvPet;


    /**
     * Per-stream states split out of algoEftStream by setStreamSwitchUI(); the click handlers
     * toggle from these, so they must be refreshed whenever the combined value changes.
     */
    private int gunSwitch;
    private int zoomBallSwitch;
    private int leftBallSwitch;
    private int rightBallSwitch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be found before initData(), which fills the switch views and text views
        // straight away.
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_switch_camera;
    }
    private void initView() {
        mGunView = findViewById(R.id.cl_gun);
        mZoomBallView = findViewById(R.id.cl_zoom);
        mLeftBallView = findViewById(R.id.cl_left);
        mRightBallView = findViewById(R.id.cl_right);

        tvHumanoid = findViewById(R.id.tv_humanoid);
        tvMotion = findViewById(R.id.tv_motion);
        tvSound = findViewById(R.id.tv_sound);
        tvVehicle = findViewById(R.id.tv_vehicle);
        tvPet = findViewById(R.id.tv_pet);

        tvTitle = findViewById(R.id.title_tv);
        tvTitle.setText(getResources().getString(R.string.detect_alarm_set));
        ivBack = findViewById(R.id.return_back);
        ivBack.setOnClickListener(v -> {
            pressBack();
        });


        // The state change callback is left empty; the work is done on click, and the stored state
        // fields change only in setStreamSwitchUI() once the device has confirmed.
        mGunView.setSwitchViewCallBack(new SwitchViewCallBack() {

            @Override
            public void onSwitchStateChange(boolean open) {

            }

            @Override
            public void clickCallBack(@NonNull View switchView) {
                if (!NetworkUtil.isAvailable()){
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                // switchValues gives the toggled form of this stream's current state, and the new
                // combined value is built from the device's stored value, not from the switch
                // view.
                int switchValues = DeviceListUtil.getInstance().switchValues(gunSwitch);

                int i=algoEftStreamTranValue(AlgoEftStreamEnum.STREAM_4.getCode(),switchValues);
                setAlgoEftStream(i);

            }
        });

        mZoomBallView.setSwitchViewCallBack(new SwitchViewCallBack() {

            @Override
            public void onSwitchStateChange(boolean open) {

            }

            @Override
            public void clickCallBack(@NonNull View switchView) {
                if (!NetworkUtil.isAvailable()){
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                int switchValues = DeviceListUtil.getInstance().switchValues(zoomBallSwitch);


                int i=algoEftStreamTranValue(AlgoEftStreamEnum.STREAM_1.getCode(),switchValues);
                setAlgoEftStream(i);

            }
        });

        mLeftBallView.setSwitchViewCallBack(new SwitchViewCallBack() {

            @Override
            public void onSwitchStateChange(boolean open) {

            }

            @Override
            public void clickCallBack(@NonNull View switchView) {
                if (!NetworkUtil.isAvailable()){
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                int switchValues = DeviceListUtil.getInstance().switchValues(leftBallSwitch);

                int i=algoEftStreamTranValue(AlgoEftStreamEnum.STREAM_3.getCode(),switchValues);
                setAlgoEftStream(i);

            }
        });
        mRightBallView.setSwitchViewCallBack(new SwitchViewCallBack() {

            @Override
            public void onSwitchStateChange(boolean open) {

            }

            @Override
            public void clickCallBack(@NonNull View switchView) {
                if (!NetworkUtil.isAvailable()){
                    ToastUtil.showToast(getString(R.string.no_network_click));
                    return;
                }
                int switchValues = DeviceListUtil.getInstance().switchValues(rightBallSwitch);

                int i=algoEftStreamTranValue(AlgoEftStreamEnum.STREAM_2.getCode(),switchValues);
                setAlgoEftStream(i);

            }
        });

    }
    @Override
    public void onBackPressedSupport() {
        pressBack();
    }
    private void pressBack(){
        Intent intent = getIntent();
        // The back arrow and the system back both end here, handing back the possibly updated
        // device info with RESULT_OK.
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initData() {
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        // Without device info nothing on this screen can be filled in or sent, so the activity
        // closes at once.
        if (mDeviceInfo == null) {
            finish();
            return;
        }

        mSettingHelp = new SettingHelp(mDeviceInfo, false);

        int algoEftStream = mDeviceInfo.getAlgoEftStream();
        LogUtils.d(TAG,"init algoEftStream:"+algoEftStream);

        // The first switch states come from the value stored on the device info, before any
        // setting is sent.
        setStreamSwitchUI(algoEftStream);

        setAlarmUI();

    }

    private void setAlarmUI() {
        int personSwitch = mDeviceInfo.getPersonSwitch();//人形
        int mdSensitivity = mDeviceInfo.getMdSensitivity();//移动侦测
        int carSwitch = mDeviceInfo.getCarSwitch();//车辆
        // 声音
        int audiosenSitiveSwitch = mDeviceInfo.getAudiosenSitiveSwitch();
        int petDetect = mDeviceInfo.getPetDetect();//宠物


        // Each detection type is judged on or off by CharacteristicUtil; motion uses the
        // sensitivity value rather than a plain switch.
        boolean person = CharacteristicUtil.getInstance().switchIsOpen(personSwitch);
        boolean move = CharacteristicUtil.getInstance().switchIsOpen(mdSensitivity);
        boolean car = CharacteristicUtil.getInstance().switchIsOpen(carSwitch);
        boolean sound = CharacteristicUtil.getInstance().switchIsOpen(audiosenSitiveSwitch);
        boolean pet = CharacteristicUtil.getInstance().switchIsOpen(petDetect);

        setViewStatus(tvHumanoid,person);
        setViewStatus(tvMotion,move);
        setViewStatus(tvVehicle,car);
        setViewStatus(tvSound,sound);
        setViewStatus(tvPet,pet);


    }

    private void setViewStatus(TextView tv,boolean status) {
        // On shows the theme-coloured background and text; off shows the outlined background with
        // grey text.
        tv.setBackgroundResource(status?R.drawable.selector_light_main_theme_color_btn_bg:R.drawable.stroke_ebedf0);
        tv.setTextColor(getResources().getColor(status?R.color.mainThemeColor:R.color.four_text_color_99));
    }

    /**
     *  设置各路画面的算法生效开关
     */
    private void setAlgoEftStream(int algoEftStream) {


        // The loading dialog is closed in the callback on both success and failure.
        showLoading(ResUtils.getString(R.string.setting));
        mSettingHelp.setAlgoEffectiveStream(algoEftStream, commonPublicMqttRespBean -> {
            dismissLoading();

            LogUtils.d(TAG,"setAlgoEffectiveStream result:"+commonPublicMqttRespBean.status+",value:"+commonPublicMqttRespBean.value);
            // Status 0 means the device accepted the change; the value it reports back, not the
            // one sent, is stored and drives the switches, so the screen matches the device.
            if(commonPublicMqttRespBean.status ==0){
                mDeviceInfo.setAlgoEftStream(String.valueOf(commonPublicMqttRespBean.value));
                setStreamSwitchUI(commonPublicMqttRespBean.value);
                EventBus.getDefault().post(mDeviceInfo);

                ToastUtil.showToast(getString(R.string.set_success));
            } else {
                ToastUtil.showToast(ResUtils.getString(R.string.set_fail));
            }
        });
    }


    private void setStreamSwitchUI(int algoEftStream){
       // Each stream code picks its part out of the combined value; this view-to-stream mapping
       // (gun 4, zoom 1, left 3, right 2) must match the click handlers, or a tap would toggle a
       // stream other than the one shown.
       gunSwitch = StringsUtil.decimalConversionInt(algoEftStream, AlgoEftStreamEnum.STREAM_4.getCode());
       zoomBallSwitch = StringsUtil.decimalConversionInt(algoEftStream, AlgoEftStreamEnum.STREAM_1.getCode());
       leftBallSwitch = StringsUtil.decimalConversionInt(algoEftStream, AlgoEftStreamEnum.STREAM_3.getCode());
       rightBallSwitch = StringsUtil.decimalConversionInt(algoEftStream, AlgoEftStreamEnum.STREAM_2.getCode());

        // The switch views show the derived states through DeviceListUtil, which also supplies the
        // toggling used on click.
        DeviceListUtil.getInstance().setSwitchItemViewState(gunSwitch, mGunView);
        DeviceListUtil.getInstance().setSwitchItemViewState(zoomBallSwitch, mZoomBallView);
        DeviceListUtil.getInstance().setSwitchItemViewState(leftBallSwitch, mLeftBallView);
        DeviceListUtil.getInstance().setSwitchItemViewState(rightBallSwitch, mRightBallView);

    }

    /**
     *  计算切换某一路开关后的 algoEftStream 值
     * @param code  对应画面
     * @param switchTag  1 开启，其他值关闭
     */
    private int algoEftStreamTranValue(int code, int switchTag) {
        // Only a tag of exactly 1 turns the stream on and any other value turns it off; the change
        // is applied to the device's current combined value.
        return SettingUtils.INSTANCE.alarmTypeTran(mDeviceInfo.getAlgoEftStream(),code,switchTag == 1);
    }
}
