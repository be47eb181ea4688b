/*
 * Shows a device's Wi-Fi diagnostics (signal level, RSSI, packet loss and network delay) for the
 * device passed in the intent. On create it reads the device, builds a SettingHelp and, for
 * Ali-platform devices, registers a channel listener. If the device is online, it requests Wi-Fi
 * info and arms a 30-second timeout that shows a failure toast. Results come either through the
 * getWifiInfoResponse callback or as a "/thing/properties" message, whose WIFIDetect value is
 * mapped to the same labels by updateUI. Retest restarts the timeout and the request, and
 * onDestroy removes the pending timeout and unregisters the listener.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.IPCMessageData;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.Map;

/**
 * @功能描述： wifi检测
 */
public class WifiDetectionActivity extends BaseActivity {
    private String TAG = WifiDetectionActivity.class.getSimpleName();
    /*控件*/
    public TextView titleTv;
    public TextView tv_wifi_name;
    public TextView tv_signal_strength;
    public TextView tv_rssi;
    public TextView tv_retest;
    public TextView tv_packet_loss_rate;
    public TextView tv_network_delay;


    /*Extra参数*/
    private NewDeviceInfo mDevice;
    /**
     * Created in parseIntent only when the intent is non-null; it issues the Wi-Fi request and
     * owns the loading indicator dismissed on channel replies.
     */
    private SettingHelp mSettingHelp;//请求类

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_detection;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        parseIntent();
        initView();
        if (null != mDevice) {
            if (mDevice.isDeviceOnline()) {
                getWifiInfo();
                if(null!=handler){
                    // Timeout: unless getWifiInfoResponse or retest removes this runnable within
                    // 30 s, it shows a failure toast and dismisses loading.
                    handler.postDelayed(runnable, 30 * 1000);
                }
            } else {
                tv_wifi_name.post(() -> {
                    ToastUtil.showToast(getString(R.string.device_has_been_offline));
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // Pairs with the registration in parseIntent, using the same listener instance, under the
        // same Ali-platform condition.
        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        }
    }

    private void bindViews() {
        titleTv = findViewById(R.id.title_tv);
        tv_wifi_name = findViewById(R.id.tv_wifi_name);
        tv_signal_strength = findViewById(R.id.tv_signal_strength);
        tv_rssi = findViewById(R.id.tv_rssi);
        tv_retest = findViewById(R.id.tv_retest);
        tv_packet_loss_rate = findViewById(R.id.tv_packet_loss_rate);
        tv_network_delay = findViewById(R.id.tv_network_delay);


        findViewById(R.id.return_back).setOnClickListener(view -> returnBack());
        findViewById(R.id.tv_retest).setOnClickListener(view -> retest());
    }

    /**
     * Receives channel messages and moves all parsing and view updates onto the UI thread with
     * runOnUiThread, since views may only be touched there.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.e(TAG, "阿里--topic=" + topic + "msg=" + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        IPCMessageData ipcMessageData = JSON.parseObject(msg, IPCMessageData.class);
                        if (ipcMessageData != null && ipcMessageData.getItems() != null
                                && ipcMessageData.getItems().getWIFIDetect() != null) {
                            // The WIFIDetect value is itself a JSON string, so it is parsed a
                            // second time into a map; all five keys must be present or no view is
                            // updated.
                            Map items = JSON.parseObject(ipcMessageData.getItems().getWIFIDetect().getValue());
                            if (items != null && items.get("WIFISsid") != null && items.get("WIFIRssi") != null
                                    && items.get("PacketLossRate") != null && items.get("NetDelayTime") != null
                                    && items.get("status") != null) {
                                String wifiSsid = items.get("WIFISsid").toString();
                                // Integer.parseInt throws NumberFormatException if the RSSI value
                                // is not a plain integer such as "-62".
                                int wifiRssi = Integer.parseInt(items.get("WIFIRssi").toString());
                                String packetLossRate = items.get("PacketLossRate").toString();
                                String netDelayTime = items.get("NetDelayTime").toString();
                                String status = items.get("status").toString();

                                updateUI(wifiRssi, packetLossRate, netDelayTime, status);
                            }
                        }
                        // Runs for every properties message, including ones with no Wi-Fi data, so
                        // loading closes even when nothing was updated.
                        mSettingHelp.dismissLoading();
                    }
                }
            });
        }
    };

    /**
     * Buckets the values into labels. Signal: -60 is "strong" because the first branch uses >=
     * -60, -75 is the middle label, and -80 is the weak one. Delay: "150" gives 150, which falls
     * in the (100, 200] "poor" band, while an empty string leaves -1 and reads as normal.
     */
    private void updateUI(int wifiRssi, String packetLossRate, String netDelayTime, String status) {
        int level = wifiRssi;
        if (level >= -60) {
            tv_signal_strength.setText(getString(R.string.strong));
        } else if (level <= -60 && level >= -75) {
            tv_signal_strength.setText(getString(R.string.same_as));
        } else if (level <= -75) {
            tv_signal_strength.setText(getString(R.string.differ_from));
        }

        tv_rssi.setText(wifiRssi + "dBm");
        tv_packet_loss_rate.setText(packetLossRate);
        //延迟1—100连接正常
        int networkDelay = -1;
        if (!TextUtils.isEmpty(netDelayTime)) {
            String value = netDelayTime;
            // Double.valueOf handles decimal strings, and intValue truncates them, so "100.9"
            // becomes 100 and still counts as normal. A non-numeric string throws
            // NumberFormatException.
            networkDelay = Double.valueOf(value).intValue();
        }

        Log.e(TAG, "networkDelay:" + networkDelay);
        String networkDelaySt = "";
        if (networkDelay <= 100) {
            networkDelaySt = getString(R.string.network_is_normal);
        } else if (networkDelay > 100 && networkDelay <= 200) {
            networkDelaySt = getString(R.string.poor_network);
        } else if (networkDelay > 200 && networkDelay <= 500) {
            networkDelaySt = getString(R.string.poor_network1);
        } else if (networkDelay > 500) {
            networkDelaySt = getString(R.string.network_range);
        }
        // The text shows the original string rather than the truncated number, e.g.
        // "100.9ms(normal label)".
        networkDelaySt = netDelayTime + "ms(" + networkDelaySt + ")";
        tv_network_delay.setText(networkDelaySt);
    }

    public void returnBack() {
        finish();
    }


    //获取wifi信息
    private void getWifiInfo() {
        // The method reference routes the asynchronous reply to getWifiInfoResponse.
        mSettingHelp.getWifiInfo(this::getWifiInfoResponse);
    }

    private void initView() {
        titleTv.setText(getResources().getString(R.string.str_wifi_detection));
        // Shows the normal-connection text by default; the check below replaces it when the device
        // is offline.
        tv_wifi_name.setText(mDevice.getSSID() + getString(R.string.connection_is_normal));
        if (mDevice != null && !mDevice.isDeviceOnline()) {
            tv_wifi_name.setText(mDevice.getSSID() + getString(R.string.device_has_been_offline));
        }
        tv_retest.setSelected(true);
    }

    //解析传递过来的数据
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The key must match the one WifiOptionsActivity uses when starting this screen.
            mDevice = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
            mSettingHelp = new SettingHelp(mDevice, true, getString(R.string.data_get_fail));
        }

        if (mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so the runnable runs on the UI thread.
     */
    public Handler handler = new Handler();
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showToast(getString(R.string.data_get_fail));
            dismissLoading();
        }
    };

    //返回wifi信息
    public void getWifiInfoResponse(GetWifiInfoResp resp) {
        // A null reply returns before the timeout is removed, so the failure toast still appears
        // when the 30 s expire.
        if (resp == null) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // Only status 0 updates the views. Other statuses leave the previous text, and because the
        // timeout is already removed, no toast appears.
        if (resp != null && resp.status == 0) {
            //rssi >= -60dBm
            if (resp.getWifirssi() >= -60) {
                tv_signal_strength.setText(getString(R.string.strong));
            } else if (resp.getWifirssi() <= -60 && resp.getWifirssi() >= -75) {
                tv_signal_strength.setText(getString(R.string.same_as));
            } else if (resp.getWifirssi() <= -75) {
                tv_signal_strength.setText(getString(R.string.differ_from));
            }
            tv_rssi.setText(resp.getWifirssi() + "dBm");
            tv_packet_loss_rate.setText(resp.getPacket_loss_rate());

            // Same truncation and banding as updateUI, e.g. a delay of "250" gives the (200, 500]
            // label and displays "250ms(...)".
            int networkDelay = Double.valueOf(resp.getNet_delay()).intValue();
            Log.e(TAG, "networkDelay:" + networkDelay);
            String networkDelaySt = "";
            if (networkDelay <= 100) {
                networkDelaySt = getString(R.string.network_is_normal);
            } else if (networkDelay > 100 && networkDelay <= 200) {
                networkDelaySt = getString(R.string.poor_network);
            } else if (networkDelay > 200 && networkDelay <= 500) {
                networkDelaySt = getString(R.string.poor_network1);
            } else if (networkDelay > 500) {
                networkDelaySt = getString(R.string.network_range);
            }
            networkDelaySt = resp.getNet_delay() + "ms(" + networkDelaySt + ")";
            tv_network_delay.setText(networkDelaySt);
        }
    }

    //重新检测
    public void retest() {
        if (null == mDevice) {
            ToastUtil.showToast(getString(R.string.unknown_error));

            return;
        }
        if (!mDevice.isDeviceOnline()) {
            ToastUtil.showToast(getString(R.string.device_has_been_offline));
            return;
        }
        if(null!=handler){
            // Removing before posting keeps at most one timeout pending, so repeated taps restart
            // the 30-second window instead of stacking failure toasts.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 30 * 1000);
        }
        getWifiInfo();
    }
}
