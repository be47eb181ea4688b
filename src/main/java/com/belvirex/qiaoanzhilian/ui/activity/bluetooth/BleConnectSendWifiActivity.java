/*
 * Collects a Wi-Fi SSID and password and sends them to a device over a Bluetooth LE GATT link as a
 * "cmd=1" text message. It then reassembles the device's "&"-separated key=value reply and, when
 * status_code is 0, hands the result to BleBinActivity. The network list comes from the phone's
 * own scan or, when canSwitchWifi is set, from the device itself through a "cmd=2" request. Every
 * BLE callback is posted to mHandler as a numbered message, so connection and reply handling run
 * on the main thread and share the flag fields. Devices whose Bluetooth name starts with MQA- or
 * MQAA- use the shared LockDoorBleManager connection, with a 30 s timeout that leads to a failure
 * page.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.belvirex.MYDeviceLinkCore.wifi.BelvirexWifiManager;
import com.belvirex.MYDeviceLinkCore.wifi.baseCallback.IWifiScanner;
import com.belvirex.MYDeviceLinkCore.wifi.baseCallback.WifiScanCallbackDefaults;
import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.bean.AddDeviceBean;
import com.belvirex.biz_dm.view.IApConnctView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.constant.UIConstant;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.wifi.WPAUtil;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.common.wifi.WifiManagerConfig;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.dialog.WiFiSwitchFailDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ShowAndClearEditText;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.ForgetWifiDescActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.ManuallyConnectApHotspotActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanConnectDeviceHotspotActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.BleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.OnBleConnectListener;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.OnDeviceSearchListener;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockAddDeviceFailedActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.m7.imkfsdk.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BleConnectSendWifiActivity extends BaseActivity implements IApConnctView {
    private String TAG = "BleConnectSendWifiActivity";
    public ConstraintLayout clWifiName;
    private WifiBean mWifiBean;
    private WifiUtil wifiAdmin;
    /**
     * Network handed in through the "connect_wifi_info" extra; initConnectWifi uses it to prefill
     * the SSID, the stored password, the band flag and the cipher.
     */
    private WifiListBean mConnectWifi; //周边网络
    private String ap_ssid;
    /**
     * True when the chosen network is 5 GHz only or dual band; toConnectCamera reads it to block 5
     * GHz networks for devices without 5 GHz support, and it is copied into AddDeviceBean.wifi5G.
     */
    private boolean mWifi5G = false;
    private static final int REQUEST_SEND_DATA_CODE = 8;
    private BluBase bluBase;//蓝牙的公共类
    // 加密方式，默认为3
    private int sNewStaCipher = 3;
    /**
     * Serves as both the myHandle message code and the request code that onActivityResult checks
     * for a returned QR result.
     */
    private static final int GO_TO_MANUAL_CONNECT = 0x01;
    public TextView et_input_wifi_name;
    public ShowAndClearEditText et_input_wifi_password;
    public String mSendMsg; //蓝牙要发送的信息，用于扫码添加的设备，判断连接上了没开始发，连接不上就去连热点
    public ImageView img_1;
    public TextView tv_title;
    private Handler mLockHandler = new Handler();
    /**
     * Set to true by mHandler message 1 and to false by messages 2 and 3; nextStep also clears it
     * when the Bluetooth adapter is disabled, so it is only as fresh as the last callback.
     */
    private boolean curConnState = false; //当前的蓝牙连接状态
    /**
     * Collects fragments of the cmd=1 reply until one of them carries end=1 or finish=1, then is
     * parsed and emptied.
     */
    private String receiveStr = "";
    /**是否密码输入错误的情况下连的蓝牙**/
    private boolean isWifiPasswordError = false;
    /**
     * Set by paraReceiveResult whenever the reply contains a ble_keep_on key, whatever its value;
     * onDestroy then leaves the BLE link open for the next screen.
     */
    private boolean isBleKeepOn = false;
    /**
     * Set just before BleBinActivity is started; the 30 s timeouts check it so they do nothing
     * once provisioning has moved on.
     */
    private boolean mEnterNext = false;
    /**
     * Taken from the intent; when true the network list is requested from the device, and failures
     * end in a server online check instead of a toast.
     */
    private boolean canSwitchWifi = false;
    /**
     * True from the moment a list is requested until nextStep runs; while it is true,
     * onReceiveMessage routes incoming data to mHandler message 8 (network list) instead of
     * message 6 (provisioning result).
     */
    private boolean onClickleSwitchWifi = false;
    /**
     * Collects fragments of the cmd=2 network-list reply; it is cleared before each cmd=2 request
     * so old fragments do not join a new reply.
     */
    private String receiveStrCan = "";
    /**
     * Tells a scan started by the user, which opens the picker dialog, apart from later scan
     * callbacks, which only refresh the adapter.
     */
    private boolean isOnClickSwitchWifi = false;
    /**
     * Becomes true once cmd=1 has been sent; before that, a status_code=-1 fragment in message 6
     * is ignored.
     */
    private boolean clickNextStem = false;

    public Dialog showSelectWifiDialog;
    public TextView tx_title_name;
    public SelectWifiAdapter selectWifiAdapter;
    public TextView txSelectWifi;
    private boolean supportAutoTypeWifi;//是否支持自动识别2.4G或5G无线网
    private ListView listView;
    private IBleManagerAdapter bleManager;
    private View view;
    private ScanQrData scanQrData;//二维码信息
    private BluetoothDevice curBluetoothDevice;
    public TextView tv_select_wifi_connect;//连接按钮
    public WiFiSwitchFailDialog notSupport5GDialog;

    /**
     * Device id from the intent, used by isDeviceOffline to ask the server whether the device is
     * already online.
     */
    private String deviceId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_connect_send_wifi_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during provisioning, which can wait up to 30 s for the device's
        // reply.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must be created before initData, which connects with it and passes it to BluBase.
        bleManager = new BleManagerAdapter();
        initData();
        // Views are bound after initData, which only reads extras and starts the connection;
        // initView then needs both the views and the extras.
        bindViews();
        initView();
    }

    /**
     * Reads every extra and starts the BLE connection; the result comes back later through
     * onBleConnectListener, so nothing here waits for it.
     */
    private void initData() {
        ap_ssid = getIntent().getStringExtra("ap_ssid");
        mConnectWifi = (WifiListBean) getIntent().getSerializableExtra("connect_wifi_info");
        isWifiPasswordError = getIntent().getBooleanExtra("WifiPasswordError", false);
        canSwitchWifi = getIntent().getBooleanExtra("canSwitchWifi", false);
        scanQrData = (ScanQrData) getIntent().getSerializableExtra("scanQrData");
        // Table of encryption names keyed by strings whose first character is a digit;
        // getEncryption searches it.
        mHashMap = WPAUtil.getEncryptTypes();
        curBluetoothDevice = getIntent().getParcelableExtra("bluetoothDevice");
        deviceId = getIntent().getStringExtra("deviceId");
        // Lock devices reuse the connection LockDoorBleManager already holds; registering this
        // listener sends their replies to mHandler, and the early return skips the new connect
        // below.
        if (isLockDoorDevice()){
            Toast.makeText(this, "当前设备已连接", Toast.LENGTH_SHORT).show();
            LockDoorBleManager.getInstance().getLockBleManager().setOnBleConnectListener(onBleConnectListener);
            return;
        }
        LogUtils.d(TAG,"curConnState : " + curConnState + " scanQrData is null : " + (scanQrData == null));
        if (curConnState) {
            Toast.makeText(this, "当前设备已连接", Toast.LENGTH_SHORT).show();
        } else {
            //没有蓝牙设备的情况下去扫描蓝牙
            if (scanQrData != null){
                LogUtils.d(TAG,"curBluetoothDevice is null : " + (curBluetoothDevice == null));
                bluBase = BluBase.getInstance();
                initBle(true);
                if (curBluetoothDevice == null){
                    bluBase.startSearchBtDevice();
                }
            }
            if (bleManager != null) {
                if (curBluetoothDevice != null) {
                    showLoadingDialog("蓝牙连接中..", false);
                    // Connects with a 15000 ms timeout, one service UUID and two characteristic
                    // UUIDs; success arrives as mHandler message 1 and failure as message 2.
                    bleManager.connectBleDevice(BleConnectSendWifiActivity.this, curBluetoothDevice, 15000,
                            "000000ff-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
                } else {
                    LogUtils.d(TAG,"curBluetoothDevice is null ble device not connect yet");
                }
            }
        }
    }

    /**
     * Hands this activity's adapter to BluBase so its device search and this screen's connection
     * go through the same BLE manager.
     */
    private void initBle(boolean isShowDialog){
        bluBase.bleManager = bleManager;
        bluBase.showBleDevice(BleConnectSendWifiActivity.this, true);
        if (isShowDialog) {
            bluBase.setNoShowBleDialog();
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(getResources().getString(R.string.loading), false);
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg,false);
    }

    /**
     * Returns early when a loading dialog is already up, so a second call neither changes the text
     * nor restarts the timer. With runnable true the dialog closes itself after 5 s through
     * dialogRunnable and cannot be cancelled, because the config receives !runnable.
     */
    public void showLoadingDialog(String msg, boolean runnable) {
        if (LoadingDialog.isShowing(this)){
            return;
        }
        // 需要自动关闭时5秒后关闭弹窗，且不可取消
        if (runnable) {
            // Removing dialogRunnable before reposting it means the 5 s count starts again from
            // the latest call.
            if (myHandle != null && dialogRunnable != null) {
                myHandle.removeCallbacks(dialogRunnable);
                myHandle.postDelayed(dialogRunnable, 5 * 1000);
            }
        }
        LoadingDialog.show(this, LoadingConfig.create(msg, !runnable));
    }

    @SuppressLint("MissingPermission")
    private void bindViews() {
        tx_title_name = findViewById(R.id.title_tv);
        et_input_wifi_name = findViewById(R.id.et_input_wifi_name);
        et_input_wifi_password = findViewById(R.id.et_input_wifi_password);
        txSelectWifi = findViewById(R.id.tx_select_wifi);
        clWifiName = findViewById(R.id.constraintLayout3);
        img_1 = findViewById(R.id.img_1);
        tv_title = findViewById(R.id.tv_title);
        tv_select_wifi_connect = findViewById(R.id.tv_select_wifi_connect);
        tv_select_wifi_connect.setOnClickListener(this::onClick);
        findViewById(R.id.return_back).setOnClickListener(this::onClick);
        findViewById(R.id.scan_tv).setOnClickListener(this::onClick);
        findViewById(R.id.forget_wifi_pas_tv).setOnClickListener(this::onClick);
        // Tapping the select button marks the scan as user-started so its result opens the picker;
        // tapping the name field relies on getWifiList setting the same flag on the manager path.
        txSelectWifi.setOnClickListener(v -> {
            isOnClickSwitchWifi = true;
            selectWiFi();
        });
        et_input_wifi_name.setOnClickListener(v -> {
            selectWiFi();
        });
    }


    /**
     * Phone-side scan used when the wifi manager library is disabled by WifiManagerConfig. It
     * needs location permission, rebuilds wifiList from scratch, and opens the picker only when at
     * least one usable network is left.
     */
    private Runnable mGetWifiListRunnable = new Runnable() {
        @Override
        public void run() {
            wifiList.clear();
            MainEventClsLogger.reportEvent("2", "bluetooth_button_select_wifi_click", "bluetooth");
            if (hasLocationPermission(BleConnectSendWifiActivity.this.getString(R.string.str_location_description),  BleConnectSendWifiActivity.this.getString(R.string.str_unopened_location), BleConnectSendWifiActivity.this.getString(R.string.str_location_perssion_set))){
                List<ScanResult> scanResultList = wifiAdmin.scanToGetWifiList();
                if (scanResultList != null && scanResultList.size() > 0) {
                    for (int i = 0; i < scanResultList.size(); i++) {
                        ScanResult scanResult = scanResultList.get(i);
                        // Any double quotes are removed so the name matches what isContain
                        // compares against.
                        String resultSSID = scanResult.SSID.replace("\"", "");
                        if (TextUtils.isEmpty(resultSSID)) {
                            continue;
                        }
                        //把周围的ap热点过滤掉
                        if (CommonUtil.isBelvirexAp(resultSSID)){
                            continue;
                        }
                        addWifiToList(scanResult, resultSSID);
                    }
                    if (wifiList.size() <= 0) {
                        ToastUtil.showShort(R.string.request_data_failed_please_try_again);
                    } else {
                        // The adapter is told which SSID is already in the name field so it can
                        // mark that row.
                        String currentWifi = et_input_wifi_name.getText().toString().trim();
                        selectWifiAdapter.currentWifi(currentWifi);
                        showSelectWifiDialog.show();
                        MainEventClsLogger.reportEvent("2", "bluetooth_popup_select_wifi", "bluetooth");
                    }
                } else {
                    ToastUtil.showToast(R.string.data_get_fail, Toast.LENGTH_SHORT);
                }
            }
        }
    };

    public void selectWiFi() {
        getWifiList();
    }

    /**
     * Chooses one of three list sources. With canSwitchWifi the list comes from the device over
     * BLE. Otherwise it comes from the wifi manager library, or from mGetWifiListRunnable when
     * that library is disabled.
     */
    private void getWifiList() {
        onClickleSwitchWifi = true;
        if (canSwitchWifi) {
            // Starts an asynchronous server check that may move to the device list if the device
            // is online; it does not block the steps below.
            isDeviceOffline(false);
            if (!curConnState) {
                backToDeviceList();
                return;
            }
            //直接使用之前收到的数组
            if (wifiList != null && wifiList.size() > 0) {
                String currentWifi = et_input_wifi_name.getText().toString().trim();
                selectWifiAdapter.currentWifi(currentWifi);
                showSelectWifiDialog.show();
                MainEventClsLogger.reportEvent("2", "bluetooth_popup_select_wifi", "bluetooth");
            } else {
                // The reply comes back through onReceiveMessage as message 8, because
                // onClickleSwitchWifi was set above.
                String sendMsg = "cmd=2";//cmd=2-->周边网络
                if (bleManager != null) {
                    showLoadingDialog();
                    LogUtils.d(TAG, " sendMsg--> " + sendMsg);
                    receiveStrCan = "";
                    bleManager.sendMessage(sendMsg);
                }
            }
        } else {
            if (WifiManagerConfig.USE_BELVIREX_WIFI_MANAGER){
                isOnClickSwitchWifi = true;
                BelvirexWifiManager mBelvirexWifiManager = BelvirexWifiManager.Companion.getInstance();
                if (!mBelvirexWifiManager.isInitialized()) {
                    mBelvirexWifiManager.initialize(getApplication());
                }
                // wifiList is not cleared on this path, so new results merge into existing entries
                // through the duplicate check in addWifiToList.
                mBelvirexWifiManager.scanWifiList(true, new IWifiScanner.WifiScanCallback() {
                    @Override
                    public void onScanFailed(int i, String s) {

                    }

                    @Override
                    public void onScanStateChanged(IWifiScanner.ScanState scanState, String s) {
                        WifiScanCallbackDefaults.onScanStateChanged(this,scanState,s);
                    }

                    @Override
                    public void onScanSuccess(List<ScanResult> list) {
                        // The success callback switches to the UI thread before touching wifiList
                        // and the dialog, and reads the manager's cached list rather than the
                        // callback argument.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<ScanResult> result = mBelvirexWifiManager.getCacheWifiList();
                                if (result != null && result.size() > 0) {
                                    for (int i = 0; i < result.size(); i++) {
                                        ScanResult scanResult = result.get(i);
                                        String resultSSID = scanResult.SSID.replace("\"", "");
                                        if (TextUtils.isEmpty(resultSSID)) {
                                            continue;
                                        }
                                        //把周围的ap热点过滤掉
                                        if (CommonUtil.isBelvirexAp(resultSSID)){
                                            continue;
                                        }
                                        addWifiToList(scanResult, resultSSID);
                                    }
                                    if (wifiList.size() <= 0) {
                                        ToastUtil.showShort(R.string.request_data_failed_please_try_again);
                                    } else {
                                        //切换wifi时候来更新wifi列表
                                        if (!isOnClickSwitchWifi) {
                                            selectWifiAdapter.notifyDataSetChanged();
                                            return;
                                        }
                                        isOnClickSwitchWifi = false;
                                        String currentWifi = et_input_wifi_name.getText().toString().trim();
                                        selectWifiAdapter.currentWifi(currentWifi);
                                        showSelectWifiDialog.show();
                                        MainEventClsLogger.reportEvent("2", "bluetooth_popup_select_wifi", "bluetooth");
                                    }
                                } else {
                                    ToastUtil.showToast(R.string.data_get_fail, Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }
                });
            }else{
                // Posted to myHandle rather than run inline, so the scan runs on the next
                // main-loop turn after the click.
                myHandle.post(mGetWifiListRunnable);
            }

        }
    }

    /**
     * 将扫描到的wifi加入列表，不支持5G的设备只加入2.4G的wifi
     */
    private void addWifiToList(ScanResult scanResult, String resultSSID) {
        // Without auto band detection and without 5 GHz support, only non-5 GHz results are kept,
        // each SSID once, with its cipher taken from getEncryption. In every other case results
        // merge by SSID and the band flags add up; for example, the same SSID seen on 2.4 GHz and
        // then on 5 GHz ends with both flags true. That branch uses the two-argument constructor
        // and derives no cipher.
        if (!supportAutoTypeWifi && !deviceIsSupport5G()) {
            if (!wifiAdmin.is5GWifi(scanResult)) {
                //已经存在wifi列表中，不添加
                if (isContain(scanResult) != null) {
                    return;
                }
                WifiListBean bean = new WifiListBean(resultSSID, getEncryption(scanResult), false);
                bean.setIs2_4G(true);
                wifiList.add(bean);
            }
        } else {
            //是否存在，如果不存在就返回且添加到数组中
            WifiListBean bean = isContain(scanResult);
            if (bean == null) {
                bean = new WifiListBean(resultSSID, wifiAdmin.is5GWifi(scanResult));
                wifiList.add(bean);
            }
            if (wifiAdmin.is2_4G(scanResult)) {
                bean.setIs2_4G(true);
            }
            if (wifiAdmin.is5GWifi(scanResult)) {
                bean.setIs5G(true);
            }

        }
    }

    /**
     * Linear search by SSID with quotes removed; it returns the existing bean itself so the caller
     * can update its band flags.
     */
    private WifiListBean isContain(ScanResult scanResult) {
        for (WifiListBean bean : wifiList) {
            if (TextUtils.equals(bean.getSsid(), scanResult.SSID.replace("\"", ""))) {
                return bean;
            }
        }
        return null;
    }

    /**
     * This same list instance is given to SelectWifiAdapter, so every source changes it in place
     * with clear and add; assigning a new list would leave the adapter showing the old one.
     */
    public List<WifiListBean> wifiList = new ArrayList<>();

    @SuppressLint({"MissingPermission", "InflateParams"})
    private void initView() {
        wifiAdmin = new WifiUtil(this);
        et_input_wifi_password.requestFocus();
        et_input_wifi_password.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (scanQrData != null) {
            tx_title_name.setText(getString(R.string.bluetooth_connectivity));
        } else {
            tx_title_name.setText(getResources().getString(R.string.bluetooth_connectivity));
        }
        // Auto band detection is on when the Bluetooth name contains "(".
        supportAutoTypeWifi = curBluetoothDevice != null && !TextUtils.isEmpty(curBluetoothDevice.getName()) && curBluetoothDevice.getName().contains("(");
        if (curBluetoothDevice != null && !TextUtils.isEmpty(curBluetoothDevice.getName())) {
            mWifi5G = false;
            // Names containing BQA-, MQA- or DQA- get the 2.4 GHz-only prompt and the hint image.
            // Names containing BQAA-, MQAA- or DQAA- get the 2.4-or-5 GHz prompt. "BQAA-" does not
            // contain "BQA-", so the two groups never overlap.
            if (curBluetoothDevice.getName().indexOf("BQA-") != -1 || curBluetoothDevice.getName().indexOf("MQA-") != -1 || curBluetoothDevice.getName().indexOf("DQA-") != -1){
                img_1.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                et_input_wifi_name.setText(R.string.choose_2_wifi);
            }else if (curBluetoothDevice.getName().indexOf("BQAA-") != -1 || curBluetoothDevice.getName().indexOf("MQAA-") != -1 || curBluetoothDevice.getName().indexOf("DQAA-") != -1){
                img_1.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                et_input_wifi_name.setText(R.string.choose_2_or_5_wifi);
            }
        }else{ //没有蓝牙设备名时，使用扫码信息中的设备名
            // With no Bluetooth name, the QR data stands in: index2_function values 1, 2, 3 or 7
            // turn auto band detection on, and the QR device name picks the prompt by the same
            // rules.
            if (scanQrData != null && !TextUtils.isEmpty(scanQrData.getDeviceBleName())) {
                if (scanQrData.getIndex2_function().equals("1")
                        || scanQrData.getIndex2_function().equals("2")
                        || scanQrData.getIndex2_function().equals("3")
                        || scanQrData.getIndex2_function().equals("7")) {
                    supportAutoTypeWifi = true;
                } else {
                    supportAutoTypeWifi = false;
                }
                mWifi5G = false;
                if (scanQrData.getDeviceBleName().indexOf("BQA-") != -1 || scanQrData.getDeviceBleName().indexOf("MQA-") != -1 || scanQrData.getDeviceBleName().indexOf("DQA-") != -1){
                    img_1.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    et_input_wifi_name.setText(R.string.choose_2_wifi);
                }else if (scanQrData.getDeviceBleName().indexOf("BQAA-") != -1 || scanQrData.getDeviceBleName().indexOf("MQAA-") != -1 || scanQrData.getDeviceBleName().indexOf("DQAA-") != -1){
                    img_1.setVisibility(View.GONE);
                    tv_title.setVisibility(View.GONE);
                    et_input_wifi_name.setText(R.string.choose_2_or_5_wifi);
                }
            }
        }
        mWifiBean = new WifiBean();
        // mWifiBean starts with the phone's Wi-Fi MAC; the SSID, password and cipher are filled in
        // later.
        mWifiBean.setMac(wifiAdmin.getWifiMacAddress());

        et_input_wifi_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The picker must be built after supportAutoTypeWifi is final, because its adapter reads
        // that flag once when it is created.
        showSelectWifi();
        initConnectWifi();

    }


    @SuppressLint("HandlerLeak")
    private Handler myHandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == GO_TO_MANUAL_CONNECT && !isFinishing()) {
                // The cipher is copied into mWifiBean here because it may have changed since the
                // user last picked a network.
                mWifiBean.setsNewStaCipher(sNewStaCipher);
                dismissLoading();
                String titleTv = tx_title_name != null ? tx_title_name.getText().toString() : "";
                Intent intent = new Intent(BleConnectSendWifiActivity.this, ManuallyConnectApHotspotActivity.class);
                intent.putExtra("connect_wifi_info", mConnectWifi);
                intent.putExtra("ap_ssid", ap_ssid);
                intent.putExtra("wifi", mWifiBean);
                intent.putExtra("title_tv", titleTv);
                startActivity(intent);
            }
        }
    };
    private Runnable dialogRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    /**
     * Builds the bottom-sheet network picker once; later list changes only need
     * notifyDataSetChanged or show.
     */
    public void showSelectWifi() {
        showSelectWifiDialog = new Dialog(this, R.style.DialogPlayBlackType);
        view = View.inflate(this, R.layout.dialog_select_wifi, null);
        showSelectWifiDialog.setContentView(view);
        listView = view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                MainEventClsLogger.reportEvent("2", "bluetooth_button_select_wifi", "bluetooth");
                showSelectWifiDialog.dismiss();
                // Device-supplied lists carry no encryption, so the cipher is kept as it is there;
                // phone scans copy the picked network's encryption into sNewStaCipher.
                if (canSwitchWifi && onClickleSwitchWifi) {
                    // Checks the position because wifiList may be cleared and refilled while the
                    // dialog is open.
                    if (position < wifiList.size()) {
                        WifiListBean wifiListBean = wifiList.get(position);
                        et_input_wifi_name.setText(wifiListBean.getSsid());
                        // Any password saved for this SSID under the "ap_wifi_pwd" + SSID key is
                        // filled in.
                        String wifiPwd = SharedPrefsManager.getString("ap_wifi_pwd" + wifiListBean.getSsid(), "");
                        et_input_wifi_password.setText(wifiPwd);
                        mWifi5G = wifiListBean.isIs5G();
                    }
                } else {
                    if (position < wifiList.size()) {
                        WifiListBean wifiListBean = wifiList.get(position);
                        et_input_wifi_name.setText(wifiListBean.getSsid());
                        sNewStaCipher = wifiListBean.getEncryption();
                        String wifiPwd = SharedPrefsManager.getString("ap_wifi_pwd" + wifiListBean.getSsid(), "");
                        et_input_wifi_password.setText(wifiPwd);
                        mWifi5G = wifiListBean.isIs5G();
                    }
                }
            }
        });
        selectWifiAdapter = new SelectWifiAdapter(this, wifiList);
        selectWifiAdapter.setAutoWifiTypeFeature(supportAutoTypeWifi);
        listView.setAdapter(selectWifiAdapter);

        Window dialogWindow = showSelectWifiDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle); // 添加动画
        showSelectWifiDialog.setCanceledOnTouchOutside(true);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isBleKeepOn && bleManager != null){
            bleManager.disConnectDevice();
        }
        dismissLoading();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLockHandler != null) {
            mLockHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Prefills the form from mConnectWifi. The name field is locked unless the user has to pick
     * another network.
     */
    private void initConnectWifi() {
        if (mConnectWifi != null && !TextUtils.isEmpty(mConnectWifi.getSsid())) {
            Log.v(TAG,"mConnectWifi:" + mConnectWifi + "  mConnectWifi.getSsid():" + mConnectWifi.getSsid());
            String wifiPwd = SharedPrefsManager.getString("ap_wifi_pwd" + mConnectWifi.getSsid(), "");
            // "<unknown ssid>" is the placeholder Android reports when the SSID cannot be read, so
            // it is never shown as a name.
            if (!mConnectWifi.getSsid().equals("<unknown ssid>")) {
                et_input_wifi_name.setText(mConnectWifi.getSsid());
            }
            Log.v(TAG,"wifiPwd:" + (TextUtils.isEmpty(wifiPwd) ? "" : "***"));
            et_input_wifi_password.setText(wifiPwd);
            mWifiBean.setSsid(mConnectWifi.getSsid());
            mWifi5G = mConnectWifi.isIs5G();
            sNewStaCipher = mConnectWifi.getEncryption();
            // A 5 GHz network the device cannot use is replaced by the 2.4 GHz prompt, its
            // password is cleared, and the field is made clickable to open the picker.
            if (!deviceIsSupport5G() && mConnectWifi.isIs5G()) {
                //不支持5G，只能选择2.4G
                txSelectWifi.setVisibility(View.VISIBLE);
                et_input_wifi_name.setText(R.string.choose_2_wifi);
                et_input_wifi_password.setText("");
                et_input_wifi_name.setClickable(true);
            } else {
                et_input_wifi_name.setClickable(false);
            }
        } else {
            txSelectWifi.setVisibility(View.VISIBLE);
            et_input_wifi_name.setClickable(true);
        }
        // After a wrong-password retry, the password is shown in plain text; the selection is
        // posted so the cursor lands after setText has run.
        if (isWifiPasswordError) {
            et_input_wifi_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_input_wifi_password.setPass();
            et_input_wifi_password.requestFocus();
            et_input_wifi_password.post(new Runnable() {
                @Override
                public void run() {
                    et_input_wifi_password.setSelection(et_input_wifi_password.getText().length());
                }
            });
        }
    }

    /**
     * 判断设备型号是否支持5G网络
     */
    @SuppressLint("MissingPermission")
    private boolean deviceIsSupport5G() {
        // An empty ap_ssid counts as 5 GHz-capable. Otherwise a Bluetooth name (or, without one, a
        // QR name) containing BQAA-, MQAA- or DQAA- returns true; failing that, ap_ssid must
        // contain JA-C10R, JA-C10C or JA-C10T, or start with UIConstant.START_WITH_JAA. For
        // example, a "BQA-" device whose ap_ssid has none of these returns false.
        if (TextUtils.isEmpty(ap_ssid)) {
            return true;
        }
        if (curBluetoothDevice != null && curBluetoothDevice.getName() != null && !TextUtils.isEmpty(curBluetoothDevice.getName())){
            if (curBluetoothDevice.getName().indexOf("BQAA-") != -1 || curBluetoothDevice.getName().indexOf("MQAA-") != -1 ||curBluetoothDevice.getName().indexOf("DQAA-") != -1){
                return true;
            }
        }else if (scanQrData != null && scanQrData.getDeviceBleName() != null && !TextUtils.isEmpty(scanQrData.getDeviceBleName()) ){
            if (scanQrData.getDeviceBleName().indexOf("BQAA-") != -1 ||scanQrData.getDeviceBleName().indexOf("MQAA-") != -1 ||scanQrData.getDeviceBleName().indexOf("DQAA-") != -1){
                return true;
            }
        }
        return ap_ssid.contains("JA-C10R") || ap_ssid.contains("JA-C10C") || ap_ssid.contains("JA-C10T") || ap_ssid.startsWith(UIConstant.START_WITH_JAA);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                // Lock devices drop the shared BLE link and return to the add-device screen
                // instead of just finishing.
                if (isLockDoorDevice()) {
                    LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
                    IntentUtil.enterAddDeviceActivity(this);
                    return;
                }
                finish();
                break;
            case R.id.forget_wifi_pas_tv: //我忘了wifi密码
                startActivity(new Intent(this, ForgetWifiDescActivity.class));
                MainEventClsLogger.reportEvent("2", "bluetooth_button_forget_pwd_click", "bluetooth");
                break;
            case R.id.scan_tv:
                // From API 23, storage permission must be granted before the photo library can be
                // read; without it nothing is read on this tap.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion),0)) {
                        readLatestPhoto();
                    }
                } else {
                    readLatestPhoto();
                }
                MainEventClsLogger.reportEvent("2", "bluetooth_button_scan_codes_click_android", "bluetooth");
                break;
            case R.id.tv_select_wifi_connect:
                toConnectCamera();
                break;
            default:
                break;
        }
    }


    /**
     * 读取相册里的最近一张图片
     * 使用MediaStore查询媒体库
     * DATE_ADDED可提供排序条件
     * 按时间戳降序排列
     */
    @SuppressLint("Range")
    private void readLatestPhoto() {
        // 目标列
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED
        };

        // 1. 构建查询URI
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // 2. 创建Cursor查询
        Cursor cursor = getContentResolver().query(
                queryUri,
                projection,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " desc" // 按时间降序
        );

        // Only the newest row is used. When the library is empty, or the image holds no readable
        // code, the user is sent to the camera scanner instead.
        if (cursor != null && cursor.moveToFirst()) {
            // 3. 获取第一条记录（即最近一张图片）
            String imagePath = cursor.getString(
                    cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            long timestamp = cursor.getLong(
                    cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

            cursor.close();
            Log.v(TAG,"读取到的图片  imagePath:" + imagePath + "  timestamp:" + timestamp);
            //解析图片
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // Decodes the bitmap in photo mode and takes only the first code found.
            HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(BleConnectSendWifiActivity.this, bitmap, new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
            if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                String value = hmsScans[0].getOriginalValue();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v(TAG,"value:" + value);
                        paraCode(value,true);
                    }
                });
            } else {
                if (hasCameraPermission(getString(R.string.str_camera_description), getString(R.string.str_unopened_camera), getString(R.string.str_camera_perssion_set))) {
                    Router.toQrCodeCaptureOnlyActivity(this);
                }
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (hasCameraPermission(getString(R.string.str_camera_description), getString(R.string.str_unopened_camera), getString(R.string.str_camera_perssion_set))) {
                Router.toQrCodeCaptureOnlyActivity(this);
            }
        }

    }

    @Override
    @SuppressLint("MissingPermission")
    public void toConnectCamera() {
        // The message is built before validation. For SSID "Home" and password "abc" it is
        // "cmd=1\rkey=abc\rssid=Home\rlanguage=…\rregion=…\rtype=1". An empty password still sends
        // "key=\r".
        String ssid = et_input_wifi_name.getText().toString();
        String wifiPwd = et_input_wifi_password.getText().toString();

        String sendMsg = "cmd=1\r"
                + "key=" + wifiPwd + "\r"
                + "ssid=" + ssid + "\r"
                + "language=" + CommonUtil.getLanguge() + "\r"
                + "region=" + AccountManager.getRegion() + "\r"
                + "type=1";

        // The log line hides the password by replacing its key field with ***.
        LogUtils.d(TAG, " sendMsg--> " + sendMsg.replace("key=" + wifiPwd + "\r", "key=***\r"));
        if (TextUtils.isEmpty(ssid) || ssid.equals("<unknown ssid>")) {
            ToastUtil.showShort(R.string.please_select_wifi);
            return;
        } else if (ssid.equals(getResources().getString(R.string.choose_2_wifi)) || ssid.equals(getResources().getString(R.string.choose_2_or_5_wifi))) {
            ToastUtil.showShort(R.string.please_select_wifi);
            return;
        }
        mWifiBean.setSsid(ssid);
        mWifiBean.setPwd(wifiPwd);
        //如果是名称中带BQA-或MQA-等设备，则不支持5G网络
        if (curBluetoothDevice != null && !TextUtils.isEmpty(curBluetoothDevice.getName()) ){
            String curBleName = curBluetoothDevice.getName();
            if (curBleName.contains("BQA-") || curBleName.contains("MQA-") || curBleName.contains("DQA-") ){
                //不支持5G的设备
                if (!supportAutoTypeWifi && !deviceIsSupport5G() && mWifi5G) {
                    //选择了5G网络
                    showNotSupport5GPromptDialog();
                    return;
                }
            }
        }else if (scanQrData != null && !TextUtils.isEmpty(scanQrData.getDeviceBleName()) ){
            String deviceBleName = scanQrData.getDeviceBleName();
            if (deviceBleName.contains("BQA-") || deviceBleName.contains("MQA-") || deviceBleName.contains("DQA-") ){
                //不支持5G的设备
                if (!supportAutoTypeWifi && !deviceIsSupport5G() && mWifi5G) {
                    //选择了5G网络
                    showNotSupport5GPromptDialog();
                    return;
                }
            }
        }

        // An empty password needs confirmation; OK sends the message without saving a password for
        // this SSID.
        if (TextUtils.isEmpty(mWifiBean.getPwd())) {
            CommonOptionDialog optionDialog = new CommonOptionDialog(this);
            optionDialog.setContent(getResources().getString(R.string.wifi_passwd_null_tips));
            optionDialog.setNagetive(getResources().getString(R.string.no));
            optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
                @Override
                public void okClick() {
                    optionDialog.dismissDialog();
                    MainEventClsLogger.reportEvent("2", "bluetooth_button_no_pwd_click", "bluetooth");
                    nextStep(sendMsg);
                }
            });
            optionDialog.setCancelClickListener(new CommonOptionDialog.CancelClickListener() {
                @Override
                public void cancelClick() {
                    optionDialog.dismissDialog();
                    MainEventClsLogger.reportEvent("2", "bluetooth_button_no_pwd_close", "bluetooth");
                }
            });
            MainEventClsLogger.reportEvent("1", "bluetooth_popup_no_pwd_click", "bluetooth");
            optionDialog.showDialog();
        } else if (!TextUtils.isEmpty(mWifiBean.getPwd()) && mWifiBean.getPwd().length() > 31) {
            ToastUtil.showToast(getResources().getString(R.string.password_too_long_tips));
            return;
        } else {
            LogUtils.v(TAG, "ssid---1:" + ssid + "   wifiPwd:***");
            // The password is saved per SSID so the picker and initConnectWifi can fill it in next
            // time.
            SharedPrefsManager.putString("ap_wifi_pwd" + ssid, wifiPwd);
            nextStep(sendMsg);
        }
    }

    /**
     * OK resets the name field to the prompt for the device type, clears the 5 GHz flag and
     * reopens the network list; cancel only closes the dialog.
     */
    public void showNotSupport5GPromptDialog() {
        notSupport5GDialog =new WiFiSwitchFailDialog(this, false);
        notSupport5GDialog.setOkClickListener(new WiFiSwitchFailDialog.OkClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void okClick() {
                notSupport5GDialog.dismissDialog();
                if (curBluetoothDevice != null && !TextUtils.isEmpty(curBluetoothDevice.getName()) ){
                    mWifi5G = false;
                    if (curBluetoothDevice.getName().indexOf("BQA-") != -1 || curBluetoothDevice.getName().indexOf("MQA-") != -1 || curBluetoothDevice.getName().indexOf("DQA-") != -1){
                        et_input_wifi_name.setText(R.string.choose_2_wifi);
                    }else if (curBluetoothDevice.getName().indexOf("BQAA-") != -1 || curBluetoothDevice.getName().indexOf("MQAA-") != -1 || curBluetoothDevice.getName().indexOf("DQAA-") != -1){
                        et_input_wifi_name.setText(R.string.choose_2_or_5_wifi);
                    }
                }else if (scanQrData != null && !TextUtils.isEmpty(scanQrData.getDeviceBleName()) ){
                    mWifi5G = false;
                    if (scanQrData.getDeviceBleName().indexOf("BQA-") != -1 || scanQrData.getDeviceBleName().indexOf("MQA-") != -1 || scanQrData.getDeviceBleName().indexOf("DQA-") != -1){
                        et_input_wifi_name.setText(R.string.choose_2_wifi);
                    }else if (scanQrData.getDeviceBleName().indexOf("BQAA-") != -1 || scanQrData.getDeviceBleName().indexOf("MQAA-") != -1 || scanQrData.getDeviceBleName().indexOf("DQAA-") != -1){
                        et_input_wifi_name.setText(R.string.choose_2_or_5_wifi);
                    }
                }
                MainEventClsLogger.reportEvent("2", "bluetooth_button_select_wifi_click_android", "bluetooth");
                getWifiList();
            }
        });
        notSupport5GDialog.setCancelClickListener(new WiFiSwitchFailDialog.CancelClickListener() {
            @Override
            public void cancelClick() {
                notSupport5GDialog.dismissDialog();
                MainEventClsLogger.reportEvent("2", "bluetooth_button_wifi_frequency_close_android", "bluetooth");
            }
        });
        notSupport5GDialog.showDialog();
        MainEventClsLogger.reportEvent("1", "bluetooth_popup_wifi_frequency_android", "bluetooth");
    }

    private HashMap<String,String> mHashMap;
    /**
     * 根据扫描结果的加密能力匹配加密类型，未匹配或出错时返回3
     */
    private int getEncryption(ScanResult scanResult) {
        try {
            String scanResultCapabilities = scanResult.capabilities.substring(1, scanResult.capabilities.indexOf("]"));
            byte encryptionValue = 10;
            for(String key : mHashMap.keySet()){

                if (mHashMap.get(key).equals(scanResultCapabilities)) {
                    encryptionValue = (byte)(key.charAt(0)-'0');
                    if  (encryptionValue == 1) {
                        encryptionValue = 10;
                    }
                }
            }
            if (encryptionValue == 1) {
                return 1;
            } else if (encryptionValue == 2) {
                return 2;
            } else {
                return 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 3;
        }
    }

    /**
     * Returns true whenever this is a lock device with a manager, so nextStep stops there. The
     * message is sent only when the connect-status map reports the device connected; every other
     * case goes to the failure page.
     */
    private boolean handleLockDoorNextStep(String sendMsg) {
        IBleManagerAdapter manager = LockDoorBleManager.getInstance().getLockBleManager();
        if (isLockDoorDevice() && manager != null) {
            if (curBluetoothDevice == null) {
                ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
                enterAddLockFailed();
                return true;
            }
            HashMap<String, Boolean> statusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
            // The status map is keyed by the name StringsUtil derives from the device address, not
            // by the advertised Bluetooth name.
            String deviceName = StringsUtil.getBleName(curBluetoothDevice.getAddress());
            boolean isConnected = statusMap.containsKey(deviceName) && Boolean.TRUE.equals(statusMap.get(deviceName));
            if (isConnected) {
                showLoadingDialog();
                manager.sendMessage(sendMsg);
                clickNextStem = true;
                // Starts the 30 s fallback to the failure page; it does nothing if BleBinActivity
                // was started in the meantime.
                lockTimeOut();
            } else {
                ToastUtils.showShort(this, getString(R.string.lock_ble_disconnect_tip));
                enterAddLockFailed();
            }
            return true;
        }
        return false;
    }

    /**
     * Reconnects a QR-started device. A device already found by BluBase is used at once; otherwise
     * a new 3000 ms discovery runs. Both paths reach the 5 s step that sends the message or falls
     * back to the hotspot flow.
     */
    private void handleScanQrReconnect(String sendMsg) {
        if (bleManager == null) {
            LogUtils.d(TAG,"bleManager is null");
            return;
        }
        showLoadingDialog();
        LogUtils.e(TAG,"scanQrData:" + new Gson().toJson(scanQrData));
        if (bluBase != null) {
            LogUtils.e(TAG,"bluBase.getBleList().isEmpty() : " + bluBase.getBleList().isEmpty());
        }
        BluetoothDevice bluetoothDevice = findBluetoothDeviceFromCache();
        if (bluetoothDevice != null){
            curBluetoothDevice = bluetoothDevice;
            bleManager.connectBleDevice(this, curBluetoothDevice, 15000,
                    "000000ff-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
            toScanConnectDeviceHotspotActivity(sendMsg);
            return;
        }
        startDiscoveryForScanQr(sendMsg);
    }

    /**
     * Returns the first cached device whose name exactly equals the QR device name, or null when
     * BluBase is absent or has found nothing.
     */
    private BluetoothDevice findBluetoothDeviceFromCache(){
        if (bluBase != null && !bluBase.getBleList().isEmpty() && scanQrData != null) {
            for (int i = 0; i < bluBase.getBleList().size(); i++) {
                BLEDevice bleDevice = bluBase.getBleList().get(i);
                BluetoothDevice bluetoothDevice = null;
                if (bleDevice.getBluetoothDevice() != null) {
                    bluetoothDevice = bleDevice.getBluetoothDevice();
                    String blename = bluetoothDevice.getName();
                    Log.d(TAG,"scanQrData.getDeviceBleName():" + scanQrData.getDeviceBleName() + "  blename:" + blename);
                    if (TextUtils.equals(blename,scanQrData.getDeviceBleName())) {
                        LogUtils.d(TAG,"bluetoothDevice:" + bluetoothDevice);
                        return bluetoothDevice;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The order matters: lock devices are handled first, a disabled adapter forces the
     * disconnected path, and only a live link sends at once. QR flows reconnect; others either
     * check online status or go back to the device list.
     */
    private void nextStep(String sendMsg) {
        if (TextUtils.isEmpty(sendMsg)) {
            ToastUtil.showToast("发送数据为空");
            return;
        }
        MainEventClsLogger.reportEvent("2", "bluetooth_button_next_step_click_input", "bluetooth");
        // Clearing this flag makes later device replies go to message 6, the provisioning result,
        // instead of message 8.
        onClickleSwitchWifi = false;
        if (handleLockDoorNextStep(sendMsg)) {
            return;
        }

        if (bleManager!= null && !bleManager.isEnable()) {
            curConnState = false;
        }
        if (curConnState) {
            sendWifiInfoWhenBleConnected(sendMsg);
        } else {
            LogUtils.d(TAG,"请先连接当前设备");
            if (scanQrData != null) {
                handleScanQrReconnect(sendMsg);
            } else {
                if (canSwitchWifi) {
                    isDeviceOffline(false);
                } else {
                    backToDeviceList();
                }
            }
        }
    }

    private void enterAddLockFailed() {
        if (isLockDoorDevice()) {
            LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
        }
        startActivity(new Intent(this, LockAddDeviceFailedActivity.class));
        finish();
    }

    /**
     * Only mEnterNext stops this timeout; it is removed only by a status_code -1 reply or
     * onDestroy.
     */
    private void lockTimeOut() {
        mLockHandler.postDelayed(() -> {
            if (!mEnterNext) {
                enterAddLockFailed();
            }
        }, 30 * 1000);
    }


    /**
     * 需要先连接蓝牙后再发送数据
     */
    private void sendWifiInfoWhenBleConnected(String sendMsg) {
        // After sending, waits 30 s. With canSwitchWifi, if BleBinActivity was never reached, it
        // asks the server whether the device is online.
        if (bleManager == null) return;
        showLoadingDialog();
        bleManager.sendMessage(sendMsg);
        clickNextStem = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (canSwitchWifi && !mEnterNext) {
                    isDeviceOffline(false);
                }
            }
        }, 30 * 1000);
    }

    /**
     * 查询设备是否在线，在线则返回设备列表
     *
     * @param connectFaliure 是否因蓝牙连接失败而查询
     */
    private void isDeviceOffline(boolean connectFaliure) {
        // Asks the server for the device by deviceId. An online reply ("Y") returns to the device
        // list; an offline or empty reply shows a Bluetooth failure toast only when connectFaliure
        // is true.
        new DeviceInfoPresenter(this, new DeviceInfoPresenter.DeviceInfoView() {
            @Override
            public void getDeviceInfo(DeviceInfo deviceInfo) {
                if (deviceInfo != null && deviceInfo.getBelvirex_info() != null) {
                    //判断是否在线
                    if ("Y".equals(deviceInfo.getBelvirex_info().getIs_online())) {
                        backToDeviceList();
                    }else{
                        if (connectFaliure) {
                            ToastUtil.showToast("蓝牙连接失败,请重新连接");
                        }
                    }
                } else {
                    if (connectFaliure) {
                        ToastUtil.showToast("蓝牙连接失败,请重新连接");
                    }
                }
            }
        }).getDeviceInfoById(deviceId);
    }

    @SuppressLint("MissingPermission")
    private void toSendMsgActivity(DevicePlatformInfo deviceIdbean) {
        AddDeviceBean addDeviceBean = new AddDeviceBean();
        addDeviceBean.setCipher(sNewStaCipher);
        addDeviceBean.setWifi(mWifiBean);
        addDeviceBean.setSendto(deviceIdbean);
        addDeviceBean.wifi5G = mWifi5G;
        Log.e(TAG,"curBluetoothDevice:" + curBluetoothDevice);
        if (curBluetoothDevice != null) {
            Log.e(TAG,"curBluetoothDevice.getName():" + curBluetoothDevice.getName());
        }
        mEnterNext = true;
        Intent intent = new Intent(this, BleBinActivity.class);
        intent.putExtra("add_device_bean", addDeviceBean);
        intent.putExtra("bluetoothDevice", curBluetoothDevice);
        intent.putExtra("titleTv", getResources().getString(R.string.bluetooth_connectivity));
        intent.putExtra("canSwitchWifi", canSwitchWifi);
        intent.putExtra("scanQrData", scanQrData);
        startActivityForResult(intent, REQUEST_SEND_DATA_CODE);
    }

    @SuppressLint("MissingPermission")
    private boolean isLockDoorDevice() {
        if (curBluetoothDevice != null && !TextUtils.isEmpty(curBluetoothDevice.getName())) {
            if (curBluetoothDevice.getName().startsWith("MQA-")
                    || curBluetoothDevice.getName().startsWith("MQAA-") ) {
                return true;
            }
        }
        if (scanQrData != null && !TextUtils.isEmpty(scanQrData.getDeviceBleName())) {
            if (scanQrData.getDeviceBleName().startsWith("MQA-")
                    || scanQrData.getDeviceBleName().startsWith("MQAA-")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GO_TO_MANUAL_CONNECT && data != null) {
            String result = data.getStringExtra("result");
            paraCode(result,false);
        }
        if (requestCode == REQUEST_SEND_DATA_CODE) {
            if (resultCode == 0) {
                finish();
            } else if (bleManager != null) {
                showLoadingDialog("蓝牙连接中..", false);
                bleManager.connectBleDevice(this, curBluetoothDevice, 15000,
                        "000000ff-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
            }
        }
    }

    /**
     * Needs "T:WPA", then reads the ";"-separated parts. For "WIFI:S:Home;T:WPA;P:abc;;" the first
     * part yields "Home" after "S:" and the third yields "abc" after "P:". Both must be non-empty,
     * so a code without a password is treated as a parse failure.
     */
    private void paraCode(String result,boolean isPhotoScan) {
        if (result.contains("T:WPA")){
            // 格式：WIFI:S:<ssid>;T:WPA;P:<password>;;
            try {
                String[] wifiInfos = result.split(";");
                String tempSSID = "";
                String tempKey = "";
                for (int i = 0; i < wifiInfos.length; i++) {
                    String wifiInfo = wifiInfos[i];
                    if (wifiInfo.contains("S:")) {
                        tempSSID = wifiInfo.substring(wifiInfo.indexOf("S:") + 2, wifiInfo.length());
                    } else if (wifiInfo.contains("P:")) {
                        tempKey = wifiInfo.substring(wifiInfo.indexOf("P:") + 2, wifiInfo.length());
                    }
                }

                if (!TextUtils.isEmpty(tempSSID) && !TextUtils.isEmpty(tempKey)) {
                    LogUtils.i("WIFI:" + tempSSID + "  ***");
                    et_input_wifi_name.setText(tempSSID);
                    et_input_wifi_password.setText(tempKey);
                } else {
                    ToastUtil.showToast("wifi账号密码解析失败");
                    if (hasCameraPermission(getString(R.string.str_camera_description), getString(R.string.str_unopened_camera), getString(R.string.str_camera_perssion_set))) {
                        Router.toQrCodeCaptureOnlyActivity(this);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                if (hasCameraPermission(getString(R.string.str_camera_description), getString(R.string.str_unopened_camera), getString(R.string.str_camera_perssion_set))) {
                    Router.toQrCodeCaptureOnlyActivity(this);
                }
            }
        }else{
            ToastUtil.showToast("请扫描正确的Wifi二维码");
            // A non-WPA code opens the camera scanner only when it came from a photo, so a scanner
            // result that fails does not reopen the scanner in a loop.
            if (isPhotoScan) {
                if (hasCameraPermission(getString(R.string.str_camera_description), getString(R.string.str_unopened_camera), getString(R.string.str_camera_perssion_set))) {
                    Router.toQrCodeCaptureOnlyActivity(this);
                }
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        if (isLockDoorDevice()) {
            LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
            IntentUtil.enterAddDeviceActivity(this);
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ToastUtil.cancelToast();
    }

    @SuppressLint("MissingPermission")
    private void paraReceiveResult(String msg) {
        String[] data = msg.split("&");
        String response, status_code, tutkid, id2_id, firmware_solution, pwderr, ble_keep_on;
        SendBleDeviceBean bleInfo = new SendBleDeviceBean();
        for (int i = 0; i < data.length; i++) {
            if (TextUtils.isEmpty(data[i])){
                continue;
            }
            if (!data[i].contains("=")) continue;
            int index = data[i].indexOf("=");
            String response1 = data[i].substring(0, index);
            String value = data[i].substring(index + 1);
            LogUtils.i(TAG, "data[i]:" + data[i] + "   response:" + response1 + " ,value = " + value);
            switch (response1) {
                case "response":
                    bleInfo.setResponse(value);
                    break;
                case "status_code":
                    bleInfo.setStatus_code(value);
                    break;
                case "tutkid":
                    bleInfo.setTutkid(value);
                    break;
                case "id2_id":
                    bleInfo.setId2_id(value);
                    break;
                case "firmware_solution":
                    bleInfo.setFirmware_solution(value);
                    break;
                case "pwderr":
                    bleInfo.setPwderr(value);
                    break;
                case "ble_keep_on":
                    // The mere presence of ble_keep_on keeps the link open in onDestroy, even when
                    // its value is empty.
                    isBleKeepOn = true;
                    bleInfo.setBle_keep_on(value);
                    break;
                default:
                    break;
            }

        }
        dismissLoading();
        response = bleInfo.getResponse();
        if ("1".equals(response)) {
            status_code = bleInfo.getStatus_code();
            Log.e(TAG,"response:" + response + "\n" + "status_code:" + status_code);
            if (status_code == null) {
                ToastUtil.showShort(R.string.request_data_failed_please_try_again);
                return;
            }
            if (status_code.equals("-1")) {
                if (mLockHandler != null) {
                    // Cancels the lock timeout so it cannot open the failure page over the
                    // already-bound screen.
                    mLockHandler.removeCallbacksAndMessages(null);
                }
                if (isLockDoorDevice()) {
                    LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
                }
                Intent intent = new Intent(this,BleHasBeenBoundActivity.class);
                intent.putExtra("phone",getResources().getString(R.string.add_device_e001));
                intent.putExtra("isBind",false);
                if (isLockDoorDevice()) {
                    if (curBluetoothDevice != null && !TextUtils.isEmpty(curBluetoothDevice.getName())) {
                        intent.putExtra("ble_name", curBluetoothDevice.getName());
                    } else if (scanQrData != null && !TextUtils.isEmpty(scanQrData.getDeviceBleName())) {
                        intent.putExtra("ble_name", scanQrData.getDeviceBleName());
                    }
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return;
            }
            if (status_code.equals("0")) {
                tutkid = bleInfo.getTutkid();
                id2_id = bleInfo.getId2_id();
                firmware_solution = bleInfo.getFirmware_solution();
                pwderr = bleInfo.getPwderr();
                ble_keep_on = bleInfo.getBle_keep_on();
                DevicePlatformInfo deviceIdBean = new DevicePlatformInfo();
                deviceIdBean.setTutkid(tutkid);
                deviceIdBean.setId2_id(id2_id);
                deviceIdBean.setFirmware_solution(firmware_solution);
                deviceIdBean.setPwderr(pwderr);
                deviceIdBean.setBle_keep_on(ble_keep_on);
                toSendMsgActivity(deviceIdBean);
            }
        }

    }



    /**
     * Reads the string's characters back as ISO-8859-1 bytes and decodes those bytes as GBK. It
     * returns the input unchanged only when a charset is unavailable.
     */
    public String fixSSIDEncoding(String messedSSID){
        try {
            byte[] ssidBytes = messedSSID.getBytes("ISO-8859-1");
            String correctSSID = new String(ssidBytes, "GBK"); // 尝试用GBK解码
            return correctSSID;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtils.i(TAG,"重新解码失败");
            return messedSSID;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint({"SetTextI18n", "MissingPermission"})
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 连接成功
                    LogUtils.d(TAG, "连接成功");
                    curConnState = true;
                    dismissLoading();
                    break;
                case 3: // 断开连接
                    //需要区分是断开手动连接还是断开连接,所以需要判断
                    LogUtils.d(TAG, "断开成功");
                    curConnState = false;
                    if (isFinishing()) {
                        return;
                    } else {
                        // Disconnects and replies are ignored while the screen is finishing or
                        // another activity is on top, so a later screen is not interrupted.
                        if (!AppUtil.isTopActivity(BleConnectSendWifiActivity.this)){
                            return;
                        }
                    }
                    // A disconnect during a device network-list request only clears the spinner
                    // and shows a toast.
                    if (canSwitchWifi && onClickleSwitchWifi && LoadingDialog.isShowing(BleConnectSendWifiActivity.this)) {
                        ToastUtil.showShort(R.string.request_data_failed_please_try_again);
                        dismissLoading();
                    }
                    break;
                case 2: // 连接失败
                    LogUtils.d(TAG, "连接失败");
                    curConnState = false;
                    dismissLoading();
                    // With canSwitchWifi, a failed connection asks the server whether the device
                    // is already online before telling the user.
                    if (canSwitchWifi) {
                        isDeviceOffline(true);
                    } else {
                        ToastUtil.showToast("蓝牙连接失败,请重新连接");
                    }

                    break;
                case 4: // 发送数据成功
                    byte[] responseWrite = (byte[]) msg.obj;
                    String hexResponseWrite = TypeConversion.bytes2HexString(responseWrite, responseWrite.length);
                    LogUtils.i(TAG, "发送数据成功，长度" + responseWrite.length + "--> " + hexResponseWrite);
                    break;
                case 5: // 发送数据失败
                    byte[] responseFailed = (byte[]) msg.obj;
                    String hexResponseFailed = TypeConversion.bytes2HexString(responseFailed, responseFailed.length);
                    LogUtils.e(TAG, "发送数据失败，长度" + responseFailed.length + "--> " + hexResponseFailed);
                    break;
                case 6: // 收到配网结果数据
                    if (isFinishing()) {
                        return;
                    } else {
                        if (!AppUtil.isTopActivity(BleConnectSendWifiActivity.this)){
                            return;
                        }
                    }
                    byte[] receiveFailed = (byte[]) msg.obj;
                    // The bytes are turned into hex and back into text, and carriage returns are
                    // stripped before any key is matched.
                    String receiveFailedStr = TypeConversion.bytes2HexString(receiveFailed);
                    String hexReceiveFailed = TypeConversion.hexString2String(receiveFailedStr);
                    LogUtils.d(TAG, "接收数据成功，长度" + receiveFailed.length + "--> " + hexReceiveFailed);
                    Pattern p = Pattern.compile("\r"); //去掉\r
                    Matcher m = p.matcher(hexReceiveFailed);
                    hexReceiveFailed = m.replaceAll("");
                    LogUtils.d(TAG, "接收的数据 result:" + hexReceiveFailed);
                    // 数据中含 end=0 或 finish=0 表示后续还有数据包，需要拼接
                    if (hexReceiveFailed.contains("response=") && hexReceiveFailed.contains("status_code=") &&hexReceiveFailed.contains("tutkid=") && hexReceiveFailed.contains("id2_id=") && hexReceiveFailed.contains("firmware_solution=")){
                        if (hexReceiveFailed.contains("end=0") || hexReceiveFailed.contains("finish=0")  ) {
                            LogUtils.i(TAG,"代表后续还有数据包");
                            receiveStr = receiveStr + hexReceiveFailed;
                            Log.e(TAG,"接收的数据--0:" + receiveStr);
                        }else{
                            Log.i(TAG,"aaaa");
                            paraReceiveResult(hexReceiveFailed);
                        }
                    }else{
                        if (hexReceiveFailed.contains("status_code=-1")) {//没有删除设备，走重新添加流程
                            LogUtils.d(TAG,"uid为空时走这个逻辑");
                            // Before cmd=1 has been sent, a status_code=-1 fragment is ignored and
                            // not buffered.
                            if (!clickNextStem) {
                                return;
                            }
                            dismissLoading();
                            Intent intent = new Intent(BleConnectSendWifiActivity.this,BleHasBeenBoundActivity.class);
                            intent.putExtra("phone",getResources().getString(R.string.add_device_e001));
                            intent.putExtra("isBind",false);
                            if (isLockDoorDevice()) {
                                if (curBluetoothDevice != null && !TextUtils.isEmpty(curBluetoothDevice.getName())) {
                                    intent.putExtra("ble_name", curBluetoothDevice.getName());
                                } else if (scanQrData != null && !TextUtils.isEmpty(scanQrData.getDeviceBleName())) {
                                    intent.putExtra("ble_name", scanQrData.getDeviceBleName());
                                }
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }else{
                            receiveStr = receiveStr + hexReceiveFailed;
                            LogUtils.d(TAG,"接收的数据--1:" + receiveStr);
                            if (receiveStr.contains("end=1") || receiveStr.contains("finish=1")) {
                                Log.i(TAG,"bbbb");
                                paraReceiveResult(receiveStr);
                                receiveStr = "";
                            }
                        }
                    }
                    break;
                case 7: // 接收失败
                    String receiveMsg = (String) msg.obj;
                    LogUtils.d(TAG, "接收失败");
                    break;
                case 8: // 收到设备周围的wifi列表
                    if (isFinishing()) {
                        return;
                    } else {
                        if (!AppUtil.isTopActivity(BleConnectSendWifiActivity.this)){
                            return;
                        }
                    }
                    byte[] responMsg = (byte[]) msg.obj;
                    String msgStr = TypeConversion.bytes2HexString(responMsg);
                    String hexMsgFailed = TypeConversion.hexString2String(msgStr);
                    Pattern n = Pattern.compile("\r"); //去掉\r
                    Matcher o = n.matcher(hexMsgFailed);
                    hexMsgFailed = o.replaceAll("");
                    String returnResult = hexMsgFailed;
                    LogUtils.d(TAG, "接收的数据-获取当前设备周围的wifi result:" + returnResult);
                    // frequent_band: 0(2.4Ghz) 1(5Ghz) 2(2.4/5Ghz)
                        receiveStrCan = receiveStrCan + returnResult;
                        if (receiveStrCan.contains("response=2") && receiveStrCan.contains("end=1")) {
                            wifiList.clear();
                            Log.i(TAG,"response=2&&end=1");
                            String[] data = receiveStrCan.split("&");
                            WifiListBean wifiListBean = null;
                            // Each "ssid" key closes the previous entry and starts a new one, and
                            // frequent_band then applies to that entry. For example,
                            // "response=2&ssid=A&frequent_band=2&ssid=B&frequent_band=0&end=1"
                            // gives A on both bands and B on 2.4 GHz only.
                            for (int i = 0; i < data.length; i++) {
                                if (TextUtils.isEmpty(data[i])){
                                    continue;
                                }
                                if (!data[i].contains("=")) continue;
                                int index = data[i].indexOf("=");
                                String response1 = data[i].substring(0, index);
                                String value = data[i].substring(index + 1);
                                switch (response1) {
                                    case "ssid":
                                        if (wifiListBean != null) {
                                            wifiList.add(wifiListBean);
                                        }
                                        wifiListBean = new WifiListBean("", false);
                                        String mwifimessed = value;
                                        String mwified = fixSSIDEncoding(mwifimessed);
                                        wifiListBean.setSsid(mwified);
                                        break;
                                    case "frequent_band":
                                        if (wifiListBean != null) {
                                            if (TextUtils.equals("0", value)) {
                                                wifiListBean.setIs2_4G(true);
                                            }
                                            if (TextUtils.equals("1", value)) {
                                                wifiListBean.setIs5G(true);
                                            }
                                            if (TextUtils.equals("2", value)) {
                                                wifiListBean.setIs5G(true);
                                                wifiListBean.setIs2_4G(true);
                                            }
                                        }
                                        break;
                                }
                            }
                            // The last entry has no following ssid key to close it, so it is added
                            // after the loop.
                            if (wifiListBean != null) {
                                wifiList.add(wifiListBean);
                            }
                            if (wifiList.size() <= 0) {
                                ToastUtil.showShort(R.string.request_data_failed_please_try_again);
                            } else {
                                dismissLoading();
                                String currentWifi = et_input_wifi_name.getText().toString().trim();
                                selectWifiAdapter.currentWifi(currentWifi);
                                showSelectWifiDialog.show();
                                MainEventClsLogger.reportEvent("2", "bluetooth_popup_select_wifi", "bluetooth");
                            }
                        }else {
                            // status_code=-1 in the list reply opens the already-bound screen and
                            // cancels the lock timeout; -2 only shows a failure toast.
                            if (receiveStrCan.contains("status_code=-1")) {//没有删除设备，走重新添加流程
                                if (mLockHandler != null) {
                                    mLockHandler.removeCallbacksAndMessages(null);
                                }
                                if (isLockDoorDevice()) {
                                    LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
                                }
                                Intent intent = new Intent(BleConnectSendWifiActivity.this,BleHasBeenBoundActivity.class);
                                intent.putExtra("phone",getResources().getString(R.string.add_device_e001));
                                intent.putExtra("isBind",false);
                                if (isLockDoorDevice()) {
                                    if (curBluetoothDevice != null && !TextUtils.isEmpty(curBluetoothDevice.getName())) {
                                        intent.putExtra("ble_name", curBluetoothDevice.getName());
                                    } else if (scanQrData != null && !TextUtils.isEmpty(scanQrData.getDeviceBleName())) {
                                        intent.putExtra("ble_name", scanQrData.getDeviceBleName());
                                    }
                                }
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else if (receiveStrCan.contains("status_code=-2")) {
                                ToastUtil.showShort(R.string.request_data_failed_please_try_again);
                                dismissLoading();
                            }
                        }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Turns every BLE callback into a numbered mHandler message so all state changes happen on the
     * main thread. The link counts as connected only after service discovery, not on
     * onConnectSuccess.
     */
    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {
        @Override
        public void onConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice device) {
        }

        @Override
        public void onConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice device, int status) {
        }

        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt bluetoothGatt, BluetoothDevice device, int status) {
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt bluetoothGatt, BluetoothDevice device, String discoveryFailedMsg) {
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onConnectFailure(BluetoothGatt bluetoothGatt, BluetoothDevice device, String connectFailMsg, int resultCode) {
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDisConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice device, int status) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = status;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDisConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice device) {
        }

        @Override
        public void onMTUSetFailure(String mtuResult) {

        }

        @Override
        public void onMTUSetSuccess(String mtuResult, int newMtu) {

        }

        @Override
        public void onReceiveMessage(BluetoothGatt bluetoothGatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] msg) {
            Message message = new Message();
            // The route for incoming data is chosen when it arrives: while a device network list
            // is being requested, data goes to message 8, otherwise to message 6.
            if (canSwitchWifi && onClickleSwitchWifi) {//适用于换绑设备
                message.what = 8;
            } else {
                message.what = 6;
            }
            message.obj = msg;
            mHandler.sendMessage(message);
        }

        @Override
        public void onReceiveError(String errorMsg) {
            Message message = new Message();
            message.what = 7;
            mHandler.sendMessage(message);
        }

        @Override
        public void onWriteSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice device, byte[] msg) {
            Message message = new Message();
            message.what = 4;
            message.obj = msg;
            mHandler.sendMessage(message);
        }

        @Override
        public void onWriteFailure(BluetoothGatt bluetoothGatt, BluetoothDevice device, byte[] msg, String errorMsg) {
            Message message = new Message();
            message.what = 5;
            message.obj = msg;
            mHandler.sendMessage(message);
        }

        @Override
        public void onReadRssi(BluetoothGatt bluetoothGatt, int rssi, int status) {

        }
    };

    /**
     * Sets the force-refresh preference and reopens the device list with FLAG_ACTIVITY_CLEAR_TOP,
     * which finishes the activities above it when it is already in the task.
     */
    private void backToDeviceList() {
        ToastUtil.showToast("未搜索到离线设备");
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        Intent intent = new Intent(this, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        startActivity(intent);
    }

    /**
     * Stops any running discovery, then searches for 3000 ms. The one-element array is a mutable
     * flag the anonymous listener can set, so only the first exact name match connects. A timeout
     * or scan failure before a match still reaches the 5 s hotspot step.
     */
    private void startDiscoveryForScanQr(String sendMsg){
        if (bleManager == null) return;
        boolean[] hasHandledDeviceFound  = {false};
        bleManager.stopDiscoveryDevice();
        Log.d(TAG,"scanQrData.getDeviceBleName():" + scanQrData.getDeviceBleName() + "  try startDiscoveryDevice");
        bleManager.startDiscoveryDevice(new OnDeviceSearchListener() {
            @Override
            public void onDeviceFound(BLEDevice bleDevice) {
                if (hasHandledDeviceFound[0]) return;
                if (!(bleDevice.getBluetoothDevice() != null)) {
                    return;
                }
                String blename = bleDevice.getBluetoothDevice().getName();
                Log.d(TAG,"scanQrData.getDeviceBleName():" + scanQrData.getDeviceBleName() + "  blename:" + blename);
                if (TextUtils.equals(blename,scanQrData.getDeviceBleName())){
                    hasHandledDeviceFound[0] = true;
                    curBluetoothDevice = bleDevice.getBluetoothDevice();
                    bleManager.connectBleDevice(BleConnectSendWifiActivity.this, curBluetoothDevice, 15000,
                            "000000ff-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
                    toScanConnectDeviceHotspotActivity(sendMsg);
                }
            }

            @Override
            public void onDiscoveryOutTime() {
                if (hasHandledDeviceFound[0])  return;
                Log.d(TAG,"onDiscoveryOutTime:");
                toScanConnectDeviceHotspotActivity(sendMsg);
            }

            @Override
            public void onScanFailed() {
                if (hasHandledDeviceFound[0]) return;
                Log.d(TAG,"onScanFailed:");
                toScanConnectDeviceHotspotActivity(sendMsg);
            }
        },3000);


    }

    /**
     * Stores the message and reposts the runnable, so repeated calls lead to a single run 5 s
     * after the latest one.
     */
    private void toScanConnectDeviceHotspotActivity(String sendMsg){
        this.mSendMsg = sendMsg;
        if (mHandler != null && toScanConnectDeviceHotspotRunnable != null) {
            mHandler.removeCallbacks(toScanConnectDeviceHotspotRunnable);
            mHandler.postDelayed(toScanConnectDeviceHotspotRunnable, 5 * 1000);
        }
    }

    /**
     * After the 5 s wait, a live link gets the stored message. Without one, index2_communication
     * "2" switches to the hotspot flow using the QR data's Wi-Fi name; any other value only shows
     * a failure toast.
     */
    public Runnable toScanConnectDeviceHotspotRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            if (curConnState) {
                bleManager.sendMessage(mSendMsg);
                clickNextStem = true;
            }else{
                if (scanQrData.getIndex2_communication().equals("2")) {//使用热点网络配网
                    Intent intent = new Intent(BleConnectSendWifiActivity.this, ScanConnectDeviceHotspotActivity.class);
                    intent.putExtra("connect_wifi_info", mConnectWifi);
                    intent.putExtra("ap_ssid", scanQrData.getDeviceWifiName());

                    intent.putExtra("wifi", mWifiBean);
                    intent.putExtra("scanQrData", scanQrData);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("蓝牙连接失败");
                }
            }
        }
    };

}
