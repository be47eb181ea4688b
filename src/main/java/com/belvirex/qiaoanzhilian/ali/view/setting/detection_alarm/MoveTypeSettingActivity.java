/*
 * Lets the user pick one of two detection types for a device, 0 or 1 as the setMoveType doc
 * describes, and returns the result to the caller. The starting type comes from the intent and is
 * shown by making one of two indicator views visible. Taps only move the indicator; confirm reads
 * it back and sends the new type through SettingHelp. A success reply, whether through the
 * SettingHelp callback, the ChannelManager listener or the byte-message handler, stores the type
 * on the device and closes the screen with result 105. initedType holds the requested type until a
 * reply arrives.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tutk.IOTC.Packet;

/**
 * <p>
 * 侦测类型设置界面-移动
 */

public class MoveTypeSettingActivity extends BaseActivity {
    public TextView mTitleTV;
    private NewDeviceInfo mDevice;
    public View select_human_v, select_move_v;
    /**
     * Type requested by the last confirm, starting at -1; handleMotionDetect adopts it when a byte
     * reply reports success, and the other reply paths set it to the confirmed value.
     */
    private int initedType = -1;
    /**
     * Type currently in force and sent back in the result; -1 only until parseIntent runs, where a
     * missing extra gives 0.
     */
    private int motionType = -1;
    private boolean isLocalMonitor = false;
    private static final String TAG = "MoveTypeSettingActivity";

    private SettingHelp mSettingHelp;

    /**
     * Receives byte replies keyed by message code, with the payload under the "data" extra; every
     * message, whatever its code, ends by dismissing the loading view.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            byte[] data = bd.getByteArray("data");
            int sessionChannel = bd.getInt("sessionChannel");
            LogUtils.i("what=" + msg.what + ",channel:" + sessionChannel);
            switch (msg.what) {
                case 32789:
                    handleMotionDetect(data);
                    break;
                case 66343:
                    if (data != null) {
                        if (data.length > 3) {
                            // Reads a little-endian int starting at byte 4 as the current type and
                            // redraws the indicators with it.
                            motionType = Packet.byteArrayToInt_Little(data, 4);
                            initMoveType(motionType);
                        }
                    }
                    break;
            }
            dismissLoading();
        }
    };

    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.i(TAG, "topic = " + topic + "msg = " + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only property reports are handled; a report whose "items" object is missing
                    // is ignored and loading stays visible.
                    if ("/thing/properties".equals(topic)) {
                        JSONObject jsonObject = (JSONObject) JSON.parseObject(msg).get("items");
                        if (jsonObject != null) {
                            JSONObject DetectType = (JSONObject) jsonObject.get("DetectType");
                            if (DetectType != null) {
                                //设置成功
                                motionType = (Integer) DetectType.get("value");
                                initedType = motionType;
                                if(null != mDevice){
                                    mDevice.setDetectType(motionType);
                                }
                                LogUtils.i("获取侦测类型:" + motionType);
                                initMoveType(motionType);
                                ToastUtil.showShort(R.string.set_success);
                                quit();
                            } else {
                                //设置失败
                                ToastUtil.showToast(getString(R.string.set_fail));
                            }
                            mSettingHelp.dismissLoading();
                        }
                    }
                }
            });
        }
    };

    private void bindViews() {
        mTitleTV = findViewById(R.id.title_tv);
        select_human_v = findViewById(R.id.select_face_modu_v);
        select_move_v = findViewById(R.id.select_move_modu_v);

        mTitleTV.setText(R.string.detection_type);

        findViewById(R.id.return_back).setOnClickListener(view -> {
            quit();
        });
        findViewById(R.id.confirm).setOnClickListener(view -> {
            confirm();
        });
        // Both option frames share modeClick, which picks the indicator by the clicked view's id.
        findViewById(R.id.select_face_fl).setOnClickListener(this::modeClick);
        findViewById(R.id.select_move_fl).setOnClickListener(this::modeClick);
    }

    /**
     * Expects a little-endian status int in the first four bytes. Status 0 makes the pending
     * initedType current and closes the screen; any other value keeps the old type and redraws it.
     * Null payloads or payloads of three bytes or fewer are ignored.
     */
    private void handleMotionDetect(byte[] data){
        if (data != null) {
            if (data.length > 3) {
                try {
                    int result = Packet.byteArrayToInt_Little(data, 0);
                    if (result == 0) {
                        ToastUtil.showToast(getText(R.string.set_success).toString(), 0);
                        motionType = initedType;
                        initMoveType(motionType);
                        quit();
                    } else {
                        ToastUtil.showToast(getText(R.string.set_fail).toString(), 0);
                        initMoveType(motionType);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void initMoveType(int motionType) {
        // Both 0 and -1 show the motion indicator and 1 shows the human one; any other value
        // leaves both indicators as they were.
        if ((motionType == 0) | (motionType == -1)) {
            select_human_v.setVisibility(View.GONE);
            select_move_v.setVisibility(View.VISIBLE);
        } else if (motionType == 1) {
            select_human_v.setVisibility(View.VISIBLE);
            select_move_v.setVisibility(View.GONE);
        }
    }

    private void parseIntent() {
        Bundle b = getIntent().getExtras();
        // getInt returns 0 when "motionType" is absent, so the first option is shown by default.
        mDevice = (NewDeviceInfo) b.getSerializable("DEVICE_INFO");
        motionType = b.getInt("motionType");
        isLocalMonitor = b.getBoolean("isLocalMonitor", false);
        // Sets a static field on PlayerStatus, so any other code that reads it sees this value.
        PlayerStatus.devVersion = "mqtt";
        // Without a device the screen finishes and mSettingHelp stays null.
        if (null == mDevice) {
            finish();
            return;
        }
        mSettingHelp = new SettingHelp(mDevice);


    }

    /**
     * Returns the current type under "moveType" and the device, which may hold an updated type,
     * with result code 105.
     */
    private void quit() {
        Intent intent = new Intent();
        intent.putExtra("moveType", motionType);
        intent.putExtra("DEVICE_INFO", mDevice);
        setResult(105, intent);
        finish();
    }

    public void confirm() {
        // The choice is read from the indicators rather than a field: a visible human indicator
        // gives 1, anything else gives 0.
        int selectTag = 0;
        if (select_human_v.getVisibility() == View.VISIBLE) {
            selectTag = 1;
        }
        setMoveType(selectTag);
    }

    /**
     * 设置移动侦测类型
     *
     * @param mode 0:移动侦测  1:人形侦测
     */
    private void setMoveType(int mode) {
        // No request is sent when the choice equals the current type, and the screen stays open;
        // for example, with current type 1 and the human option still selected, confirm returns
        // here.
        if (motionType == mode) {
            return;
        }

        // Recorded before sending so the byte-reply path can adopt it on success.
        initedType = mode;
        mSettingHelp.setDetectType(mode, this::setDetectTypeResponse);
    }

    private void getCameraInstant(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before parseIntent, so initMoveType below can set their visibility.
        bindViews();
        parseIntent();
        getCameraInstant();

        initMoveType(motionType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only Ali-platform devices use the listener; it is added in onResume and removed here.
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Sets the result first; quit already calls finish.
        quit();
        super.onBackPressedSupport();
    }

    @Override
    public int getLayoutId() {
        return R.layout.move_type_setting;
    }

    /**
     * Only moves the indicators; nothing reaches the device until confirm.
     */
    public void modeClick(View view) {
        switch (view.getId()) {
            case R.id.select_face_fl:
                select_human_v.setVisibility(View.VISIBLE);
                select_move_v.setVisibility(View.GONE);
                break;
            case R.id.select_move_fl:
                select_human_v.setVisibility(View.GONE);
                select_move_v.setVisibility(View.VISIBLE);
                break;
        }
    }

    //MQTT
    public void setDetectTypeResponse(CommonPublicMqttRespBean event) {
        // Only a zero status is handled; any other status leaves the screen open and shows no
        // message from here.
        if (event.status == 0) {
            //设置成功
            int value = event.value;
            motionType = value;
            initedType = motionType;
            if(null != mDevice){
                mDevice.setDetectType(motionType);
            }
            LogUtils.i("获取侦测类型:" + motionType);
            initMoveType(motionType);
            ToastUtil.showShort(R.string.set_success);
            quit();
        }
    }
}
