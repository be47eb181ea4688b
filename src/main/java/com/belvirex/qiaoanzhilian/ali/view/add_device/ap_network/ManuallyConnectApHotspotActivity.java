/*
 * Guides the user to join a device's access-point hotspot by hand, then, once the phone's Wi-Fi
 * name matches the expected hotspot, asks the presenter for the device's platform info. The same
 * SSID check runs from onResume, from the connectivity broadcast receiver and from the
 * switch-Wi-Fi button. When a home Wi-Fi bean came in the intent, polling starts; otherwise the
 * user is sent to ApConnectActivity to pick one. Polling sends one request at once and ten more at
 * two-second intervals through a shared Handler and counter. A usable reply leads to
 * SendMsgToDeviceActivity with an AddDeviceBean built from the Wi-Fi bean and that reply.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.add_device.AddDevicePresenter;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.biz_dm.bean.AddDeviceBean;
import com.belvirex.biz_dm.view.IAddDeviceView;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.MediaPlayUtils;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;

public class ManuallyConnectApHotspotActivity extends BaseActivity implements IAddDeviceView {

    private String titleName;
    /**
     * Derived from mWifiBean in parseIntent and passed with every device-info request; stays null
     * when no Wi-Fi bean was supplied.
     */
    private String token;
    /**
     * Null means no home Wi-Fi has been chosen yet, which sends a matching SSID to toSelectWifi
     * instead of polling.
     */
    private WifiBean mWifiBean;
    public TextView txApHotspot, txSwitchWifi, title_tv;
    private WifiListBean connectWifiInfo;
    /**
     * Expected non-null, since onResume, the receiver and switchWifi all call equals on it.
     */
    private String ap_ssid;
    private AddDevicePresenter presenter;
    public WifiUtil wifiUtil;
    public NetworkBroadcastReceiver networkBroadcastReceiver;
    /**
     * Created on the UI thread with the activity, so getUidRunnable runs on the main looper.
     */
    private Handler myHandler = new Handler();
    /**
     * Keeps the receiver from being registered twice, as onResume runs on every return, and from
     * being unregistered when it is not registered, which Android rejects with an exception.
     */
    private boolean isRegister = false;
    private CommonConfirmDialog close4gFlowDialolg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manually_connect_ap_hotspot;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // switchWifi and otherMethod unregister before leaving, so coming back here re-registers
        // and re-checks the current network.
        registerNetworkBroadcastReceiver();
        if (CommonUtil.isZhLanguage()) {
            // Stops the looping voice prompt that switchWifi starts before opening system Wi-Fi
            // settings.
            MediaPlayUtils.getInstance().stopPlayVoice();
        }
        String curSsid = wifiUtil.getCurrentSSID();
        if(ap_ssid.equals(curSsid)){
            if (mWifiBean!=null) {
                getDeviceUid();
            } else {
                toSelectWifi();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CommonUtil.isZhLanguage()) {
            MediaPlayUtils.getInstance().stopPlayVoice();
        }
        unRegisterNetworkBroadcastReceiver();
        // Drops a pending poll so the runnable does not call the presenter after the activity is
        // gone.
        myHandler.removeCallbacks(getUidRunnable);
        dismissLoading();
    }

    public class NetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Quotes are stripped so a reported "CAM_AP" (with quotes) compares equal to
                // CAM_AP.
                String curSsid = wifiUtil.getSSID().replace("\"", "");
                if(ap_ssid.equals(curSsid)){
                    if (mWifiBean!=null) {
                        getDeviceUid();
                    } else {
                        toSelectWifi();
                    }
                }
            }
        }
    }


    private void parseIntent(){
        Intent intent = getIntent();
        ap_ssid = intent.getStringExtra("ap_ssid");
        mWifiBean = (WifiBean)intent.getSerializableExtra("wifi");
        connectWifiInfo = (WifiListBean) intent.getSerializableExtra("connect_wifi_info");
        titleName = getIntent().getStringExtra("title_tv");
        if (mWifiBean!=null) {
            // Only computed when a Wi-Fi bean exists, because getToken takes it as input.
            token = AliHelper.getInstance().getToken(mWifiBean);
        }
    }

    private void initView() {
        title_tv = findViewById(R.id.title_tv);
        txApHotspot = findViewById(R.id.tx_ap_hotspot);
        txSwitchWifi = findViewById(R.id.tx_switch_wifi);
        presenter = new AddDevicePresenter(this);
        wifiUtil = new WifiUtil(this);
        txApHotspot.setText(ap_ssid);
        if(null != titleName){
            title_tv.setText(titleName);
        }

        findViewById(R.id.return_back).setOnClickListener(v->back());
        txSwitchWifi.setOnClickListener(v->switchWifi());
        findViewById(R.id.tx_other_method).setOnClickListener(v->otherMethod());
    }
    private void registerNetworkBroadcastReceiver() {
        if(!isRegister) {
            isRegister = true;
            networkBroadcastReceiver = new NetworkBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The registerReceiver overload with a flags argument exists from API 26; older
            // versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(networkBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(networkBroadcastReceiver, intentFilter);
            }
        }
    }
    private void unRegisterNetworkBroadcastReceiver() {
        if(isRegister) {
            isRegister = false;
            unregisterReceiver(networkBroadcastReceiver);
        }
    }

    private void showClose4gFlowDialog() {
        // Returns early when the activity is finishing or the dialog is already showing, so
        // repeated failures never stack dialogs.
        if (isFinishing()) {
            return;
        }
        if (close4gFlowDialolg != null && close4gFlowDialolg.isShowing()) {
            return;
        }
        close4gFlowDialolg = new CommonConfirmDialog(ManuallyConnectApHotspotActivity.this);
        close4gFlowDialolg.setContent(getString(R.string.please_close_4g_flow));
        close4gFlowDialolg.setOkClickListener(new CommonConfirmDialog.OkClickListener() {
            @Override
            public void okClick() {
                close4gFlowDialolg.dismissDialog();

            }
        });
        close4gFlowDialolg.showDialog();
    }

    //获取设备信息
    public int count = 10;
    /**
     * Ensures ApConnectActivity is started once even if onResume and the receiver both see the
     * hotspot.
     */
    public boolean isToSelectWifi = false;
    public Runnable getUidRunnable = new Runnable() {
        @Override
        public void run() {
            if (count>0) {
                count--;
                presenter.getDeviceUid(ManuallyConnectApHotspotActivity.this, false, mWifiBean, token, ComponentManager.getDevDomin(ManuallyConnectApHotspotActivity.this));
                myHandler.postDelayed(this, 2000);
            } else {
                dismissLoading();
            }
        }
    };

    private void getDeviceUid(){
        // Cancels any pending run first, so a repeated trigger restarts the chain at count 10
        // instead of running two chains side by side.
        myHandler.removeCallbacks(getUidRunnable);
        count = 10;
        showLoading(getString(R.string.loading));
        presenter.getDeviceUid(ManuallyConnectApHotspotActivity.this, false, mWifiBean, token, ComponentManager.getDevDomin(ManuallyConnectApHotspotActivity.this));
        myHandler.postDelayed(getUidRunnable, 2000);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Finishes explicitly, then still hands the key to the default handling.
            this.finishAcitvity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回
     */
    public void back(){
        finishAcitvity();
    }
    /**
     * 切换wifi
     */
    public void switchWifi(){
        MainEventClsLogger.reportEvent("2","wifi_button_select_ap", "wifi");
        String currentSSID = wifiUtil.getSSID().replace("\"", "");
        //判断当前wifi是否为摄像机Ap热点wifi
        if (ap_ssid.equals(currentSSID)) {
            if (mWifiBean!=null) {
                getDeviceUid();
            } else {
                toSelectWifi();
            }
        } else {
            // Stops listening while the user is in system settings; onResume re-registers and
            // checks the SSID on return.
            unRegisterNetworkBroadcastReceiver();
            if (CommonUtil.isZhLanguage()) {
                // In a Chinese locale a looping voice prompt plays; onResume and onDestroy stop
                // it.
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/"
                        + R.raw.audio_please_open_wifi_settings_find_wifi_iamu);
                MediaPlayUtils.getInstance().playVoiceLoop(ManuallyConnectApHotspotActivity.this, uri);
            }
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    /**
     * 用其他方法
     */
    public void otherMethod(){
        // Unlike toSelectWifi, this passes add_type 2 and keeps this activity open beneath the new
        // one.
        unRegisterNetworkBroadcastReceiver();
        Intent intent = new Intent(ManuallyConnectApHotspotActivity.this, ApConnectActivity.class);
        intent.putExtra("add_type", 2);
        intent.putExtra("ap_ssid", ap_ssid);
        intent.putExtra("connect_wifi_info", connectWifiInfo);
        startActivity(intent);
    }

    private void finishAcitvity(){
        finish();
    }

    @Override
    public void getDeviceUidSuccess(final DevicePlatformInfo deviceIdBean) {
        // The result is moved to the UI thread before the handler, dialog and views are touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null reply is ignored, leaving polling and the loading dialog running.
                if (deviceIdBean != null) {
                    // Polling stops and loading closes for any non-null reply, even one that leads
                    // nowhere below, such as an ALI reply whose result is not success or an
                    // unrecognised firmware value.
                    myHandler.removeCallbacks(getUidRunnable);
                    dismissLoading();
                    // Stores the reply's id2 in shared preferences before any navigation.
                    SharedPrefsManager.putString("id2",deviceIdBean.getId2());
                    //固件方案为空或为自有方案时跳转发送配网消息页面
                    if (TextUtils.isEmpty(deviceIdBean.getFirmware_solution()) || "BELVIREX".equalsIgnoreCase(deviceIdBean.getFirmware_solution())) {
                        toSendMsgActivity(deviceIdBean);
                    } else if ("ALI".equalsIgnoreCase(deviceIdBean.getFirmware_solution())) {//判断是否是ali方案
                        if ("success".equalsIgnoreCase(deviceIdBean.getResult())) {
                            //跳转发送配网消息页面
                            toSendMsgActivity(deviceIdBean);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getDeviceUidFailure(final boolean isRequestSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only reacts while still joined to a device hotspot with mobile data on; other
                // failures are ignored and polling continues.
                if(wifiUtil.isBelvirexDeviceAP()){
                    if(WifiUtil.getMobileDataState(ManuallyConnectApHotspotActivity.this, null)){
                        LogUtils.i("dev, isApWifi && getMobileDataState");
                        // The loading check makes this fire once per polling run, since
                        // dismissLoading hides the dialog before the prompt appears.
                        if (LoadingDialog.isShowing(ManuallyConnectApHotspotActivity.this)) {
                            dismissLoading();
                            myHandler.removeCallbacks(getUidRunnable);
                            showClose4gFlowDialog();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getDeviceUidError() {

    }


    /**
     * Called only from getDeviceUidSuccess, which is reached only after polling started with a
     * non-null mWifiBean, so the cipher read is backed by a bean.
     */
    private void toSendMsgActivity(DevicePlatformInfo deviceIdBean) {
        AddDeviceBean addDeviceBean = new AddDeviceBean();
        addDeviceBean.setCipher(mWifiBean.getsNewStaCipher());
        addDeviceBean.setWifi(mWifiBean);
        addDeviceBean.setSendto(deviceIdBean);
        Intent intent1 = new Intent(ManuallyConnectApHotspotActivity.this, SendMsgToDeviceActivity.class);
        intent1.putExtra("add_device_bean", addDeviceBean);
        intent1.putExtra("ap_ssid", ap_ssid);
        startActivity(intent1);
        // Finishes so back navigation from the send screen skips this step.
        finish();
    }

    private void toSelectWifi(){
        // Starts the selection screen with add_type 1 and finishes this one; the flag blocks a
        // second launch before finish takes effect.
        if(!isToSelectWifi){
            isToSelectWifi = true;
            Intent intent = new Intent(ManuallyConnectApHotspotActivity.this, ApConnectActivity.class);
            intent.putExtra("add_type", 1);
            intent.putExtra("ap_ssid", ap_ssid);
            intent.putExtra("connect_wifi_info", connectWifiInfo);
            startActivity(intent);
            finish();
        }
    }
}
