/*
 * Shows the alarm sound settings of one camera: a slider that snaps to three positions and a
 * buzzer switch. onCreate swaps the passed device for the matching entry in the main page list,
 * finds the shared camera by UID and asks it for the current state on channel 0 behind a loading
 * dialog. Camera callbacks, received only between onResume and onPause, pass through the listener
 * to the handler, which logs them and closes the dialog. The buzzer switch sends its toggled state
 * to the camera only once buzzer_status is no longer -1.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.florent37.androidslidr.Slidr;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.AVIOCtrlDefine;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.camera.InterfaceCtrl;

/**
 * 报警声音
 */
public class DeviceVoiceActivity extends BaseActivity {
    private MYCamera mCamera = null;
    private NewDeviceInfo mDevice = null;
    private String pwd;
    private String vsaas;
    /**
     * Last value reported by the slider while dragging, read when the finger lifts to pick a snap
     * position.
     */
    private float mSeekValues;
    private Slidr mBubbleSeekBar;
    /**
     * -1 means the buzzer state is unknown; while it stays -1 the switch only shows a failure
     * toast and sends nothing.
     */
    private int buzzer_status = -1;
    /**
     * Index of this device in MainPageHelper's list, or -1 when onCreate finds no entry with the
     * same UID.
     */
    private int position = -1;

    /**
     * Tells the device list which entry changed through a "deviceSetting" broadcast carrying
     * position, UID and type 0, then returns RESULT_OK with the UID to the caller.
     */
    private void exitActivity() {
        //广播发送给devicelist
        Intent broadcast = new Intent("deviceSetting");
        broadcast.putExtra("position", position);
        broadcast.putExtra("dev_uid", mDevice.getUId());
        broadcast.putExtra("type", 0);
        sendBroadcast(broadcast);


        Intent data = new Intent();
        data.putExtra("dev_uid", mDevice.getUId());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        // Result code 17 with an empty intent, the same result the on-screen back button returns.
        setResult(17, new Intent());
        finish();
        super.onBackPressedSupport();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        Bundle data = intent.getExtras();
        mDevice = (NewDeviceInfo) data.getSerializable("DEVICE_INFO");
        pwd = data.getString("view_pwd");
        vsaas = data.getString("vsaas");
        // UIDs are compared without case; the first match replaces the deserialized copy, so later
        // changes land on the object the main page holds.
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            NewDeviceInfo distDevInfo = MainPageHelper.getDeviceListData().get(i);
            if (mDevice.getUId().equalsIgnoreCase(distDevInfo.getUId())) {
                // 找到当前的sosDevInfo与本地的sosDevInfo同一台设备
                mDevice = distDevInfo;
                position = i;
                break;
            }
        }
        //获取同一个摄像机对象
        mCamera = P2PManager.getInstance().getCameraByUid(mDevice.getUId());


        if (mDevice == null || mCamera == null) {
            finish();
        } else {
            // A dropped session or channel 0 only shows a toast; the screen stays open and still
            // sends the state request.
            if (!mCamera.TK_isSessionConnected() || !mCamera.TK_isChannelConnected(0)) {
                //设备不在的状态
                ToastUtil.showToast(R.string.status_invalid_please_exit_refresh, 1);
            }
        }
        initView();

        // 获取设备报警声音
        initGetPirStates();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_voice_listener;
    }

    /**
     * The loading dialog opened here is closed by the handler when any callback from this camera
     * arrives.
     */
    private void initGetPirStates() {
        showLoading(getString(com.belvirex.qiaoanzhilian.R.string.data_getting));
        if (null != mCamera) {
            mCamera.TK_sendIOCtrlToChannel(0, 5120,
                    AVIOCtrlDefine.SMsgAVIoctrlListPirApReq.parseContent());
        }
    }


    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.sound_detection));
        //返回
        View returnButton = findViewById(R.id.return_back);
        returnButton.setOnClickListener(onClickListener);
        findViewById(R.id.buzzer_alarm_switch).setOnClickListener(onClickListener);
        mBubbleSeekBar = (Slidr) findViewById(R.id.bsb_bubbleSeekBar);
        mBubbleSeekBar.setListener(new Slidr.Listener() {
            @Override
            public void valueChanged(Slidr slidr, float currentValue) {
                LogUtils.i("currentValue:" + currentValue);
                mSeekValues = currentValue;
            }

            @Override
            public void bubbleClicked(Slidr slidr) {

            }
        });
        // Returning false lets Slidr still handle every touch, so the thumb moves normally and is
        // only snapped after release.
        mBubbleSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // event是down，move，up的封装
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // 离开
                        if (mSeekValues <= 330) {
                            if (null != mBubbleSeekBar) {
                                mBubbleSeekBar.setCurrentValue(0);
                            }
                        } else if (mSeekValues <= 660) {
                            if (null != mBubbleSeekBar) {
                                mBubbleSeekBar.setCurrentValue(500);
                            }
                        } else if (mSeekValues <= 1000) {
                            if (null != mBubbleSeekBar) {
                                mBubbleSeekBar.setCurrentValue(1000);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.return_back:
                    Intent data = new Intent();
                    setResult(17, data);
                    finish();
                    break;
                case R.id.buzzer_alarm_switch: {

                    if (null != mCamera && buzzer_status != -1) {
                        showLoading(getString(com.belvirex.qiaoanzhilian.R.string.setting));
                        // Any state other than 1 becomes 1, and 1 becomes 0; the new value is
                        // stored before the reply arrives.
                        if (buzzer_status != 1) {
                            buzzer_status = 1;
                        } else {
                            buzzer_status = 0;
                        }
                        // The state goes to channel 0 as a little-endian int, so 1 is sent as the
                        // bytes 01 00 00 00.
                        mCamera.TK_sendIOCtrlToChannel(0, 262278,
                                Packet.intToByteArray_Little(buzzer_status));
                    } else {
                        ToastUtil.showToast(getResources().getString(R.string.get_device_param_failed), 0);
                    }
                }
                break;
            }
        }
    };

    @Override
    public void onPause() {
        if (mCamera != null) {
            // Unregistering here stops callbacks from reaching this screen while it is not in
            // front.
            mCamera.TK_unregisterIOTCListener(iRegisterIOTCListener);// 取消Camera注册Listener
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mCamera != null) {
            // Registered again on every resume, which pairs with the unregister in onPause.
            mCamera.TK_registerIOTCListener(iRegisterIOTCListener);// 让Camera 注册Listener
        }
        super.onResume();
    }

    /**
     * Each callback first checks that it comes from this screen's camera, then passes the data on
     * as a Message, so the work runs on the handler's thread and not on the camera's callback
     * thread.
     */
    private InterfaceCtrl.SimpleIRegisterIOTCListener iRegisterIOTCListener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {
        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
            LogUtils.i("receiveChannelInfo" + resultCode);
            if (mCamera == camera && handler != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("sessionChannel", avChannel);
                Message msg = handler.obtainMessage();
                // msg.what carries a result code here but an IOCtrl type in receiveIOCtrlData, so
                // both kinds of value share one field in the handler.
                msg.what = resultCode;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
            LogUtils.i("receiveIOCtrlData" + avChannel);
            if (mCamera == camera && handler != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("sessionChannel", avChannel);
                bundle.putByteArray("data", data);
                Message msg = handler.obtainMessage();
                msg.what = avIOCtrlMsgType;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }

        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            LogUtils.i("receiveSessionInfo" + resultCode);
            if (camera == mCamera && handler != null) {
                Bundle bundle = new Bundle();
                // No channel is put in this bundle, so the handler reads the default of 0 for it
                // and null for the data.
                Message msg = handler.obtainMessage();
                msg.what = resultCode;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            int nSessionChannel = bundle.getInt("sessionChannel");
            LogUtils.i("what=" + msg.what + ",channel:" + nSessionChannel);
            // Every message closes the loading dialog, whatever its what value is and whether or
            // not it carries data.
            dismissLoading();
        }
    };


    /**
     * Builds the same bundle as setPir and setElectric, with UID, nickname, account "admin", the
     * device password and channel 0, and starts it with request code 1.
     */
    public void setVoice(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dev_uid", mDevice.getUId());
        bundle.putString("dev_nickname", mDevice.getNickName());
        bundle.putString("view_acc", "admin");
        bundle.putString("view_pwd", mDevice.getDevicePasswd());
        bundle.putInt("camera_channel", 0);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    public void setPir(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dev_uid", mDevice.getUId());
        bundle.putString("dev_nickname", mDevice.getNickName());
        bundle.putString("view_acc", "admin");
        bundle.putString("view_pwd", mDevice.getDevicePasswd());
        bundle.putInt("camera_channel", 0);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }


    public void setElectric(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("dev_uid", mDevice.getUId());
        bundle.putString("dev_nickname", mDevice.getNickName());
        bundle.putString("view_acc", "admin");
        bundle.putString("view_pwd", mDevice.getDevicePasswd());
        bundle.putInt("camera_channel", 0);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }
}
