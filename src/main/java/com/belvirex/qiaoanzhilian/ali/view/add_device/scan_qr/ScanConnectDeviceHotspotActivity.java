/*
 * Gets the phone onto a device's Wi‑Fi hotspot, named by the ap_ssid extra, and then hands off to
 * the next add-device screen. It connects automatically when APUtil allows it. After two failed
 * attempts, or when the phone lands on the wrong network, it switches the page to manual mode,
 * which sends the user to system Wi‑Fi settings. Both onResume and a connectivity broadcast check
 * whether the current SSID is the hotspot. If a WifiBean was passed in, it then polls the device
 * for its UID through AddDevicePresenter every 2 seconds and moves on to SendMsgToDeviceActivity
 * when the UID arrives; without a WifiBean it opens ApConnectActivity instead. The connectWifiFail
 * flag, shared by the Wi‑Fi callbacks, the presenter callbacks and the join button, decides
 * whether the button retries the connection or opens settings.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.add_device.AddDevicePresenter;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.biz_dm.bean.AddDeviceBean;
import com.belvirex.biz_dm.view.IAddDeviceView;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.common.wifi.WifiSwitchUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.common.wifi.WifiUtils;
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.MediaPlayUtils;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.APUtil;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.ApConnectActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.SendMsgToDeviceActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityScanConnectDeviceHotspotBinding;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;

/**
 * Acts as the IAddDeviceView for AddDevicePresenter, receiving the UID result callbacks below.
 */
public class ScanConnectDeviceHotspotActivity extends BelvirexBaseActivity implements IAddDeviceView {
    private String TAG = "ScanConnectDeviceHotspotActivity";
    private ActivityScanConnectDeviceHotspotBinding binding;
    private AddDevicePresenter presenter;
    public TextView title_tv;
    /**
     * Compared with the current SSID in onResume and in the receiver; it is also embedded in the
     * hint text, so it must be read before initView runs.
     */
    private String ap_ssid; // 设备ap wifi ssid
    /**
     * Only set when a WifiBean was passed in, because it is derived from that bean.
     */
    private String token; // aliToken
    /**
     * Becomes true after two failed auto-connects, a connection that ends on another SSID, or a
     * UID failure or error; once true, the join button opens system settings instead of retrying.
     */
    public boolean connectWifiFail = false;
    public WifiUtil wifiUtil;
    /**
     * Runs the getUidRunnable polling chain; every pending post is removed in getDeviceUid and
     * onDestroy.
     */
    private Handler myHandler = new Handler();
    private WifiListBean connectWifiInfo; //用于连接wifi信息
    private WifiBean mWifiBean;
    private ScanQrData scanQrData;


    @Override
    public boolean enableButter() {
        return false;
    }

    /**
     * 网络监听类
     */
    public NetworkBroadcastReceiver networkBroadcastReceiver;
    /**
     * Registered in onResume and unregistered before leaving for settings, so while the page is
     * visible each connectivity change re-checks whether the phone is now on the hotspot.
     */
    public class NetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                String  ssid = wifiUtil.getSSID();
                // Quotes are stripped so a quoted SSID still equals the plain ap_ssid.
                ssid = ssid.replace("\"","");
                // Same branch as onResume; repeated connectivity broadcasts just restart the UID
                // polling, because getDeviceUid clears any pending run first.
                if(ap_ssid.equals(ssid)){
                    if (mWifiBean != null) { //热点连接上后，如果有参数立即向设备请求UID等信息
                        getDeviceUid();
                    } else {
                        toSelectWifi();
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through data binding here, which is why getLayoutId returns 0.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_connect_device_hotspot);
        parseIntent();
        initView();
        //自动连接设备热点
        if (!APUtil.manualConnectNetwork(false)){
            connectToGetUid();
        }

    }

    /**
     * 连接Wifi
     */
    private void connectToGetUid() {
        // Nothing happens unless targetSdkVersion30 holds and ap_ssid is non-empty, which leaves
        // the user with the join button.
        if(APUtil.targetSdkVersion30() && !TextUtils.isEmpty(ap_ssid)){
            WifiUtils.getInstance().connectWifiAfterQ(ap_ssid, "", this, new WifiSwitchUtil.WiFiNetworkCallback() {
                @Override
                public void onConnFail() {
                    LogUtils.e(TAG, "切换wifi失败");
                    // Pre-increment, so the second consecutive failure (connectNum 1 → 2) switches
                    // to manual mode; a success resets the count to 0.
                    if(++connectNum >= 2){ //连接失败两次后改为去系统设置手动连接
                        upData();
                        connectWifiFail = true;
                    }
                }
                @Override
                public void onConnSuccess() {

                    //需区分连接是否成功 不是自己则手动连接
                    LogUtils.i(TAG, "切换wifi 成功");
                    connectNum = 0;
                    String currentSsid = wifiUtil.getSSID();
                    LogUtils.e(TAG, "currentSsid = "+currentSsid+" ,ap_ssid = "+ap_ssid);
                    // contains rather than equals, so a quoted form such as "\"AP\"" still matches
                    // ap_ssid.
                    if(currentSsid.contains(ap_ssid)){
                        LogUtils.i(TAG, "不用跳转，可以点击下一步");
                        ToastUtil.showToast("已连接设备热点");
                    } else {
                        LogUtils.i(TAG, "连接成功后自动切换wifi了");
                        // The callback reported success but the phone is on another network, so it
                        // disconnects and falls back to manual mode.
                        WifiUtils.getInstance().disconnectWife();
                        ToastUtil.showToast("连接失败，请手动切换wifi");
                        //自动连接失败
                        upData();
                        connectWifiFail = true;
                    }
                }
            });
        }
    }
    //建立一个Runnable 这里把刷新的代码写在run方法里面 -->每两秒更新一次数据
    public int count = 10;
    public Runnable getUidRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run spends one poll and reposts itself; when count reaches 0 the chain stops
            // without a repost.
            if(count >0){
                count -- ;
                presenter.getDeviceUid(ScanConnectDeviceHotspotActivity.this, false, mWifiBean, token, ComponentManager.getDevDomin(ScanConnectDeviceHotspotActivity.this));
                myHandler.postDelayed(this, 2000);
            }else {
               dismissLoading();
            }

        }
    };

    /**
     * 初始化View
     */
    private void initView() {
        title_tv = findViewById(R.id.title_tv);
        presenter = new AddDevicePresenter(this);
        wifiUtil = new WifiUtil(this);
        if(APUtil.manualConnectNetwork(false)){
            upData();
        }else {
            binding.wifiHintTv1.setText(getResources().getString(R.string.wifi_connect_hot));
            // Masks off the alpha byte so the format always yields six hex digits, e.g. 0xFF12AB34
            // → "#12AB34".
            int num  = 0xFFFFFF & getResources().getColor(R.color.mainThemeColor);
            String color = String.format("#%06X",num);
            // The join word and the hotspot name are drawn in the theme colour; the other text
            // uses a fixed grey.
            String html = "<font color='#3A3A3A'>"+getString(R.string.join_content)+"</font> <font color='"+color+"'>"+getString(R.string.join)+
                    "</font> <font color='#3A3A3A'>"+getString(R.string.join_content_1)+"</font> <font color='"+color+"'>"+ap_ssid+"</font> ";
            binding.wifiDesc.setText(Html.fromHtml(html));
            binding.txJoin.setText(getResources().getString(R.string.join));
        }
        // The title is only replaced when scan data was passed in.
        if (scanQrData != null) {
            title_tv.setText(getString(R.string.wifi_connect));
        }

        //返回
        binding.includeTitle.returnBack.setOnClickListener(v -> finishAcitvity());

        //连接设备热点，或去手机设置手动连接
        binding.txJoin.setOnClickListener(v -> {
            MainEventClsLogger.reportEvent("2","wifi_button_select_ap","wifi");
            // Manual path: the receiver is dropped before leaving, and onResume re-registers it
            // and checks the SSID itself when the user returns from settings.
            if(APUtil.manualConnectNetwork(false) || connectWifiFail){
                unRegisterNetworkBroadcastReceiver();
                if(CommonUtil.isZhLanguage()){
                    // The looping voice guide plays only for Chinese locales and is stopped in
                    // onResume and onDestroy.
                    Uri voice = Uri.parse("android.resource://" + getPackageName() +"/"+R.raw.join_device_hot_spot_example);
                    MediaPlayUtils.getInstance().playVoiceLoop(this,voice);
                }
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

            } else{
                connectToGetUid();
            }
        });
    }

    private CommonConfirmDialog close4gFlowDialolg;
    /**
     * 关闭4G流量对话框
     */
    private void showClose4gFlowDialog() {
        // Avoids stacking a second dialog, or showing one on an activity that is finishing.
        if (isFinishing() || (close4gFlowDialolg != null && close4gFlowDialolg.isShowing())) {
            return;
        }
        close4gFlowDialolg = new CommonConfirmDialog(this);
        close4gFlowDialolg.setContent(getString(R.string.please_close_4g_flow));
        close4gFlowDialolg.setOkClickListener(new CommonConfirmDialog.OkClickListener() {
            @Override
            public void okClick() {
                close4gFlowDialolg.dismissDialog();
            }
        });
        close4gFlowDialolg.showDialog();
    }

    //更新UI 为连接wifi请去系统设置
    private void upData() {
        // Posted to the UI thread so it can be called from the Wi‑Fi connection callbacks as well
        // as from initView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.wifiHintTv1.setText(getResources().getString(R.string.join_description));
                int num  = 0xFFFFFF & getResources().getColor(R.color.mainThemeColor);
                String color = String.format("#%06X",num);
                String html = "<font color='#3A3A3A'>"+getString(R.string.join_content_2)+"<font color='"+color+"'>"+ap_ssid+"</font> ";
                binding.wifiDesc.setText(Html.fromHtml(html));
                binding.txJoin.setText(getResources().getString(R.string.go_to_the_phone_settings_hotspots));
            }
        });
    }

    /**
     * Guards both directions, because registering twice or unregistering an unregistered receiver
     * is not allowed by Context.
     */
    private boolean isRegister = false;
    // 注册网络监听
    private void registerNetworkBroadcastReceiver() {
        if (!isRegister) {
            isRegister = true;
            networkBroadcastReceiver = new NetworkBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The registerReceiver overload that takes flags exists from API 26 onward.
            if (Build.VERSION.SDK_INT >= 26) {
                registerReceiver(networkBroadcastReceiver, filter,RECEIVER_EXPORTED);
            } else {
                registerReceiver(networkBroadcastReceiver, filter);
            }
        }
    }

    /**
     * 关闭网络监听
     */
    private void unRegisterNetworkBroadcastReceiver() {
        if (isRegister) {
            isRegister = false;
            unregisterReceiver(networkBroadcastReceiver);
        }

    }

    @Override
    public void onDestroy() {
        // Stops the voice, the receiver and any queued UID poll so that no presenter request is
        // made after the activity is gone.
        super.onDestroy();
        if(CommonUtil.isZhLanguage()){
            MediaPlayUtils.getInstance().stopPlayVoice();
        }
        unRegisterNetworkBroadcastReceiver();
        myHandler.removeCallbacks(getUidRunnable);
        dismissLoading();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes the page, then still passes the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAcitvity();
        }
        return super.onKeyDown(keyCode, event);
    }



    private void finishAcitvity() {
        finish();
    }


    /**
     * 解析传过来的参数
     */
    private void parseIntent() {
        ap_ssid = getIntent().getStringExtra("ap_ssid");
        // Decides the branch once the hotspot is joined: non-null means request the UID, null
        // means go to ApConnectActivity.
        mWifiBean = (WifiBean) getIntent().getSerializableExtra("wifi");
        connectWifiInfo = (WifiListBean) getIntent().getSerializableExtra("connect_wifi_info");
        scanQrData = (ScanQrData) getIntent().getSerializableExtra("scanQrData");
        if (mWifiBean != null) {
            token = AliHelper.getInstance().getToken(mWifiBean);
        }
    }

    // 向设备请求UID
    private void getDeviceUid() {
        // Clearing pending posts first keeps a single polling chain, even when onResume and the
        // receiver both call this.
        myHandler.removeCallbacks(getUidRunnable);
        count = 10;
        showLoading(getString(R.string.loading));
        presenter.getDeviceUid(ScanConnectDeviceHotspotActivity.this, false, mWifiBean, token, ComponentManager.getDevDomin(this));
        myHandler.postDelayed(getUidRunnable,2000);
    }

    /**
     * 去选择Wifi页面
     */
    private void toSelectWifi() {
        // The flag ensures ApConnectActivity is started once, even if onResume and the receiver
        // both detect the hotspot.
        if (!isToSelectWifi) {
            isToSelectWifi = true;
            Intent intent = new Intent(this, ApConnectActivity.class);
            intent.putExtra("add_type", 1);
            intent.putExtra("ap_ssid", ap_ssid);
            intent.putExtra("connect_wifi_info", connectWifiInfo);
            startActivity(intent);
            finish();
        }
    }

    // 去往发送WIFI信息页面
    private void toSendMsgActivity(DevicePlatformInfo deviceIdBean) {
        AddDeviceBean addDeviceBean = new AddDeviceBean();
        // Dereferences mWifiBean; this is reached only through UID polling, which starts only when
        // mWifiBean is non-null.
        addDeviceBean.setCipher(mWifiBean.getsNewStaCipher());
        addDeviceBean.setWifi(mWifiBean);
        addDeviceBean.setSendto(deviceIdBean);

        Intent intent = new Intent(ScanConnectDeviceHotspotActivity.this, SendMsgToDeviceActivity.class);
        intent.putExtra("add_device_bean", addDeviceBean);
        intent.putExtra("ap_ssid", ap_ssid);
        intent.putExtra("scanQrData", scanQrData);
        startActivity(intent);
        finish();
    }

    // 按设备热点ssid查找并连接
    private boolean tryConnectApNew(WifiSwitchUtil.WiFiNetworkCallback callback) {
        WifiBean wifiBean = new WifiBean();
        wifiBean.setSsid(ap_ssid);
        return new WifiSwitchUtil(this).findAndConnect(wifiBean, callback);
    }

    @Override
    public void getDeviceUidSuccess(DevicePlatformInfo deviceIdBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result is ignored, so polling continues until count runs out.
                if (deviceIdBean != null) {
                    myHandler.removeCallbacks(getUidRunnable);
                    // The device's id2 is saved under the key "id2" before any navigation.
                    SharedPrefsManager.putString("id2", deviceIdBean.getId2());
                    // An empty or "BELVIREX" firmware_solution proceeds at once. "ALI" proceeds only
                    // when result is "success". Any other value leaves the user on this page.
                    if (!TextUtils.isEmpty(deviceIdBean.getFirmware_solution()) && !"BELVIREX".equalsIgnoreCase(deviceIdBean.getFirmware_solution())) {
                        // An "ALI" result that is not "success" only hides the loading dialog; the
                        // polls already stopped above, so the user stays on this page.
                        if ("ALI".equalsIgnoreCase(deviceIdBean.getFirmware_solution()) && "success".equalsIgnoreCase(deviceIdBean.getResult())) {
                            toSendMsgActivity(deviceIdBean);
                        } else {
                            dismissLoading();
                        }
                    } else {
                        toSendMsgActivity(deviceIdBean);
                    }
                }
            }
        });
    }

    @Override
    public void getDeviceUidFailure(boolean three) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reacts only while on the device AP with mobile data on, and only if loading is
                // still showing: it stops polling and shows the close-mobile-data dialog.
                if (wifiUtil.isBelvirexDeviceAP() && WifiUtil.getMobileDataState(ScanConnectDeviceHotspotActivity.this, null)) {
                    LogUtils.i("xyz, isApWifi && getMobileDataState");
                    if (LoadingDialog.isShowing(ScanConnectDeviceHotspotActivity.this)) {
                        dismissLoading();
                        myHandler.removeCallbacks(getUidRunnable);
                        showClose4gFlowDialog();
                    }
                }
            }
        });
        // Set directly rather than inside the posted Runnable, so the join button switches to the
        // settings path at once.
        connectWifiFail = true;

    }

    @Override
    public void getDeviceUidError() {
        connectWifiFail = true;
    }

    /**
     * Set once in toSelectWifi and never cleared here.
     */
    public boolean isToSelectWifi = false;

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers on each resume, which covers the return from system Wi‑Fi settings.
        registerNetworkBroadcastReceiver();
        if(CommonUtil.isZhLanguage()){
            MediaPlayUtils.getInstance().stopPlayVoice();
        }
        // Uses getCurrentSSID with equals; unlike the receiver, no quotes are stripped here.
        String ssid = wifiUtil.getCurrentSSID();
        if (ap_ssid.equals(ssid)) {
            if (mWifiBean != null) { //热点连接上后，如果有参数立即向设备请求UID等信息
                MainEventClsLogger.reportEvent("2","wifi_button_ap_click_android","wifi");
                getDeviceUid();
            } else {
                toSelectWifi();
            }
        }
    }

    public void showLoadingDialog() {
        showLoading(getResources().getString(R.string.loading));
    }

    /**
     * Consecutive auto-connect failures; only the value 2 or more triggers manual mode.
     */
    public int connectNum = 0; //连接Wifi失败次数记录

}
