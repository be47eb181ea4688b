/*
 * Sets a three-level sensitivity (1, 2 or 3) for one detection kind chosen by the detectionType
 * extra: 0 motion, 1 human, 2 car, 3 sound. Each level maps to seekbar progress 0, 50 or 100 and a
 * background image. Releasing the bar exactly on one of those positions arms isIMobileMsgListener
 * and sends the level through SettingHelp, whose callback writes the matching NewDeviceInfo field
 * and redraws the bar. For devices that are Ali-platform and not Belvirex-platform, a channel
 * listener also takes the next MotionDetectSensitivity push while armed. Leaving returns the
 * current value with result code 100, under a key that depends on the detection kind.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.low_power_saving;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class LowSensitivityActivity extends BelvirexBaseActivity {
    public ImageView low_bg;
    public TextView tx_near;
    public TextView tx_in;
    public TextView tx_far;
    public IndicatorSeekBar seekBar;
    private String TAG = "LowSensitivityActivity";
    /**
     * Device from the DEVICE_SETTING_ENTITY extra; every sensitivity read and write goes through
     * its per-kind getter and setter.
     */
    private NewDeviceInfo mDevice;
    private int detectionType = 0;//检测类型：0 移动侦测 1 人形侦测 2 车型侦测 3声音侦测
    private MYCamera mCamera = null;
    /**
     * Holds -1 until a level is requested, then the last requested level or the last value
     * reported by a reply or push.
     */
    private int copysensenty = -1;
    private boolean isLocalMonitor = false;
    /**
     * Armed by touchTop, touchMiddle and touchEnd and cleared by the first properties push that
     * carries items, so a push only applies after a user change.
     */
    private boolean isIMobileMsgListener = false;
    public TextView mTitleTV;
    private SettingHelp mSettingHelp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view is found before parseIntent, which writes the title text into it.
        mTitleTV = findViewById(R.id.title_tv);
        parseIntent();
        // initview must run before initMode, which sets the background and progress on the views
        // it finds; getCameraInstant relies on mDevice from parseIntent.
        initview();
        getCameraInstant();
        //三种灵敏度模式：高中低，不是5级
        initMode(getSensitivityValue());
        // Only Ali-platform devices that are not also Belvirex-platform get the listener.
        if (!mDevice.isPlatformBelvirex() && mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lower_sensitivity;
    }


    private void getCameraInstant() {
        mCamera = P2PManager.getInstance().getCameraByUid(mDevice.getUId());
    }

    /**
     * Picks the stored level for the current detection kind; kind 3 reads getAudiosenSitiveSwitch,
     * and any kind outside 0 to 3 falls back to motion sensitivity.
     */
    private int getSensitivityValue() {
        if (detectionType == 0) {
            return mDevice.getMdSensitivity();
        } else if (detectionType == 1) {
            return mDevice.getPersonSensitivity();
        } else if (detectionType == 2) {
            return mDevice.getCarSensitivity();
        } else if (detectionType == 3) {
            return mDevice.getAudiosenSitiveSwitch();
        }
        return mDevice.getMdSensitivity();
    }

    /**
     * 设置灵敏度及背景图
     */
    private void initMode(int senceMode) {
        // Level 1 gives progress 0, level 2 gives 50 and level 3 gives 100, each with its own
        // background; any other level leaves the bar and image unchanged.
        if (senceMode == 1) {
            low_bg.setBackgroundResource(R.drawable.low_sensitivity_1m);
            seekBar.setProgress(0);
        } else if (senceMode == 2) {
            low_bg.setBackgroundResource(R.drawable.low_sensitivity_3m);
            seekBar.setProgress(50);
        } else if (senceMode == 3) {
            low_bg.setBackgroundResource(R.drawable.low_sensitivity_5m);
            seekBar.setProgress(100);
        }
    }

    private void initview() {
        findViewById(R.id.return_back).setOnClickListener(v -> quit());
        seekBar = findViewById(R.id.sb_volume);
        low_bg = findViewById(R.id.low_bg);
        tx_near = findViewById(R.id.tx_near);
        tx_in = findViewById(R.id.tx_in);
        tx_far = findViewById(R.id.tx_far);

        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Only exact stops at 0, 50 or 100 send a change; releasing at, say, 37 sends
                // nothing.
                if (seekBar.getProgress() == 0) {
                    touchTop();

                }

                if (seekBar.getProgress() == 50) {
                    touchMiddle();
                }

                if (seekBar.getProgress() == 100) {
                    touchEnd();
                }
            }
        });

    }

    /**
     * 页面消息传值
     */
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        mDevice = (NewDeviceInfo) bundle.getSerializable("DEVICE_SETTING_ENTITY");
        // isLocalMonitor defaults to false and detectionType to 0 (motion) when the extras lack
        // them.
        isLocalMonitor = bundle.getBoolean("isLocalMonitor", false);
        detectionType = bundle.getInt("detectionType", 0);
        String camerTitle = bundle.getString("title", "灵敏度设置");

        mTitleTV.setText(camerTitle);
        // Sets the static PlayerStatus.devVersion to mqtt; being static, the value outlives this
        // activity.
        PlayerStatus.devVersion = "mqtt";
        mSettingHelp = new SettingHelp(mDevice);
    }

    public void touchTop() {
        // The flag is armed before setMoveMode checks for an unchanged level, so it is set even
        // when nothing is sent.
        isIMobileMsgListener = true;
        setMoveMode(1);

    }

    public void touchMiddle() {
        isIMobileMsgListener = true;
        setMoveMode(2);

    }

    public void touchEnd() {
        isIMobileMsgListener = true;
        setMoveMode(3);

    }

    /***
     *  退出的时候  mode传值出去
     */
    private void quit() {
        // The extra key depends on the kind: senseMode, peopleDetection, carDetection or
        // soundDetection; for a kind outside 0 to 3 the intent carries no extra.
        Intent mIntent = new Intent();
        if (detectionType == 0) {
            mIntent.putExtra("senseMode", mDevice.getMdSensitivity());
        } else if (detectionType == 1) {
            Log.i(TAG, "personDetection = " + mDevice.getPersonSensitivity());
            mIntent.putExtra("peopleDetection", mDevice.getPersonSensitivity());
        } else if (detectionType == 2) {
            mIntent.putExtra("carDetection", mDevice.getCarSensitivity());
        } else if (detectionType == 3) {
            mIntent.putExtra("soundDetection", mDevice.getAudiosenSitiveSwitch());
        }
        // The caller receives result code 100, not RESULT_OK.
        setResult(100, mIntent);//设置返回数据
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        quit();
        super.onBackPressedSupport();
    }

    private void setMoveMode(int mode) {
        // A level equal to the stored one is not resent; for example, with human sensitivity
        // already 2, a stop at 50 calls setMoveMode(2) and returns here.
        if (detectionType == 0 && mDevice.getMdSensitivity() == mode) {
            return;
        }
        if (detectionType == 1 && mDevice.getPersonSensitivity() == mode) {
            return;
        }
        if (detectionType == 2 && mDevice.getCarSensitivity() == mode) {
            return;
        }
        if (detectionType == 3 && mDevice.getAudiosenSitiveSwitch() == mode) {
            return;
        }

        // Records the requested level before the request; the callback later overwrites it with
        // the value it reports.
        copysensenty = mode;
        // Each kind maps to its DetectionTypeEnum, and its reply is routed to setDetectionResponse
        // with the same kind number; an unknown kind sends nothing.
        switch (detectionType) {
            case 0:
                mSettingHelp.setDetectionSensitivity(mode, DetectionTypeEnum.MOVE, value -> setDetectionResponse(0, value));
                break;
            case 1:
                mSettingHelp.setDetectionSensitivity(mode, DetectionTypeEnum.HUMAN, value -> setDetectionResponse(1, value));
                break;
            case 2:
                mSettingHelp.setDetectionSensitivity(mode, DetectionTypeEnum.CAR, value -> setDetectionResponse(2, value));
                break;
            case 3:
                mSettingHelp.setDetectionSensitivity(mode, DetectionTypeEnum.VOICE, value -> setDetectionResponse(3, value));
                break;
        }

    }


    private void setMode(int mode) {

        showLoading(getString(R.string.modification));

        if (detectionType == 0) {
            mCamera.TK_sendIOCtrlToChannel(0, 66340, AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(0, mode));
        } else if (detectionType == 1) {
            AliLocalModeSettingsCtrl.getInstance().setHumanDetectionSwitch(mode);
        } else if (detectionType == 2) {
            AliLocalModeSettingsCtrl.getInstance().setCarDetectionSwitch(mode);
        } else if (detectionType == 3) {

            AliLocalModeSettingsCtrl.getInstance().setSoundDetectionSwitch(mode);
        }


    }

    /**
     * Treats every reply as a success: it shows a toast, stores the value in copysensenty and the
     * kind's device field, logs it and redraws via initMode. A type outside 0 to 3 does nothing.
     */
    private void setDetectionResponse(int type, int value) {

        switch (type) {
            case 0:
                ToastUtil.showToast(getString(R.string.set_success));
                copysensenty = value;
                mDevice.setMdSensitivity(value);
                LogUtils.i(TAG, "移动侦测灵敏度,value = " + value);
                initMode(value);
                break;
            case 1:
                ToastUtil.showToast(getString(R.string.set_success));
                copysensenty = value;
                mDevice.setPersonSensitivity(value);
                LogUtils.i(TAG, "人形侦测灵敏度,value = " + value);
                initMode(value);
                break;
            case 2:
                ToastUtil.showToast(getString(R.string.set_success));
                copysensenty = value;
                mDevice.setCarSensitivity(value);
                Log.i(TAG, "车型侦测灵敏度,value = " + value);
                initMode(value);
                break;
            case 3:
                ToastUtil.showToast(getString(R.string.set_success));
                copysensenty = value;
                mDevice.setAudiosenSitiveSwitch(value);
                Log.i(TAG, "声音侦测灵敏度,value = " + value);
                initMode(value);
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    public String mqttJson = "";
    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topicsStr, String messages) {
            LogUtils.i(TAG, "低功耗侦测topic = " + topicsStr + "msg = " + messages);

            // Messages are handled on the UI thread because the handler touches views, toasts and
            // the armed flag.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topicsStr)) {
                        JSONObject messagesObject = JSON.parseObject(messages);
                        JSONObject paramsJSON = (JSONObject) messagesObject.get("items");

                        // Ignored unless a user change armed the flag; any push with items clears
                        // the flag, even one without MotionDetectSensitivity.
                        if (paramsJSON != null && isIMobileMsgListener) {
                            isIMobileMsgListener = false;
                            if (paramsJSON.containsKey("MotionDetectSensitivity")) {
                                JSONObject AlarmStuSwichObject = (JSONObject) paramsJSON.get("MotionDetectSensitivity");

                                if (AlarmStuSwichObject != null) {
                                    // The value is cast straight to Integer, saved to
                                    // SharePreferenceManager and applied as a motion (kind 0)
                                    // reply, whatever detectionType this screen was opened with.
                                    copysensenty = (Integer) AlarmStuSwichObject.get("value");
                                    SharePreferenceManager.getInstance().setMotionDetectSensitivity(copysensenty);
                                    setDetectionResponse(0, copysensenty);
                                } else {
                                    ToastUtil.showToast(getString(R.string.set_fail));
                                }
                                // Both this activity's and SettingHelp's loading states are
                                // dismissed once the motion entry is seen.
                                dismissLoading();
                                if (mSettingHelp != null) mSettingHelp.dismissLoading();
                            }
                        }
                    }
                }
            });
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] buffer = bundle.getByteArray("data");
            int sessionChannel = bundle.getInt("sessionChannel");
            LogUtils.i("what=" + msg.what + ",channel:" + sessionChannel);
            switch (msg.what) {
                case 66341://设置移动侦测灵敏度
                    if (buffer != null && buffer.length > 3) {
                        try {
                            int result = Packet.byteArrayToInt_Little(buffer, 0);
                            if (result == 0) {//成功
                                ToastUtil.showToast(getText(R.string.set_success).toString(), 0);
                                mDevice.setMdSensitivity(copysensenty);
                                initMode(copysensenty);
                            } else {
                                ToastUtil.showToast(getText(R.string.set_fail).toString(), 0);
                                initMode(copysensenty);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 66343://获取移动侦测灵敏度的相应
                    if (buffer != null && buffer.length > 3) {
                        int senceMode = Packet.byteArrayToInt_Little(buffer, 4);
                        mDevice.setMdSensitivity(senceMode);
                        initMode(senceMode);
                    }
                    break;

            }
            dismissLoading();
        }
    };

}
