/*
 * Screen in the add-device flow where the user confirms hearing the camera's voice prompt and then
 * picks a pairing route. onCreate binds views and hands the intent to initView, which sets the
 * title and presets the heard-prompt toggle. For Bluetooth-capable or unscanned cases, initView
 * also starts a BLE search through the shared BluBase singleton. The hearOnline flag gates
 * onStartActivity, which branches on ScanQrData: wired goes to LanWaitingForBindingActivity, code
 * 0 to ApConnectActivity, code 1 to BleConnectSendWifiActivity, code 2 to BLE with an AP fallback,
 * and no scan data to SelectCameraApActivity. isOpenBleClick carries a refusal in the OpenBle
 * dialog into the next tap.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.lib_common_ui.dialog.BlePermissionsDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.MediaPlayUtils;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.view.add_device.lan.LanWaitingForBindingActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BleConnectSendWifiActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.BleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.List;

public class WaitingForVoiceTipsActivity extends BaseActivity {
    private String TAG = WaitingForVoiceTipsActivity.class.getSimpleName();
    /**
     * Holds the "gotoAp" intent extra; when it equals the literal "gotoAp" the screen is in
     * offline AP mode, which skips the BLE search and the no-wall dialog and presets hearOnline.
     */
    private String gotoAP;
    private BluBase bluBase;
    public TextView titleTv;
    public TextView wifiHintTv2;
    public TextView already_hear_camera_online_tips;
    /**
     * Whether the user has ticked the heard-prompt option; onStartActivity proceeds only when this
     * is true, otherwise it shows a toast.
     */
    private boolean hearOnline = false;
    public TextView nextStep;
    /**
     * Set true when the user cancels the Bluetooth dialog; for communication code 2 the next tap
     * then falls back to AP instead of asking again, while code 1 never reads it.
     */
    public boolean isOpenBleClick = false;
    private ScanQrData scanQrData;//蓝牙
    private WifiListBean connectWifiInfo;//wifi

    /**
     * Shows the enable-Bluetooth dialog only while the adapter is off and does nothing when
     * Bluetooth is already enabled. Cancel records the refusal; the open button clears it and asks
     * bleManager to turn Bluetooth on.
     */
    private void OpenBle() {
        if (!bluBase.bleManager.isEnable()) {
            BlePermissionsDialog blePermissionsDialog = new BlePermissionsDialog(this);
            blePermissionsDialog.showDialog(getString(R.string.str_ble_is_open),
                    getString(R.string.str_ble_add2),
                    getString(R.string.cancel),
                    getString(R.string.str_ble_open));
            blePermissionsDialog.setOnClickListener(new BlePermissionsDialog.onClickListener() {
                @Override
                public void onLeftBtnClick() {
                    isOpenBleClick = true;
                }

                @Override
                public void onRightBtnClick() {
                    isOpenBleClick = false;
                    bluBase.bleManager.openBluetooth(WaitingForVoiceTipsActivity.this, false);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ap_hear_device_voice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while the user waits for the camera's voice prompt.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bluBase = BluBase.getInstance();//获取蓝牙扫描器
        isnNarbyDevicePermissions = false;
        // Views must be bound before initView, which writes to titleTv, nextStep and the tips
        // view.
        bindViews();
        Intent intent = getIntent();
        initView(intent);
        // Masking drops the alpha byte so the value fits a six-digit HTML color, e.g. 0xFF1E90FF
        // becomes 0x1E90FF and formats as "#1E90FF"; only the middle hint string takes the theme
        // color.
        int color = getResources().getColor(R.color.mainThemeColor) & 0x00ffffff;//根据平台的配置动态设置颜色
        String format = String.format("#%06X", color);
        String htmlString = "<font color='#3A3A3A'>" + getString(R.string.wifi_hint1) + "</font> <font color='" + format + "'>" + getString(R.string.wifi_hint2) + "</font> <font color='#3A3A3A'>" + getString(R.string.wifi_hint3) + "</font> ";
        wifiHintTv2.setText(Html.fromHtml(htmlString));
        //判断首页是否有设备
        List<NewDeviceInfo> deviceListData = MainPageHelper.getDeviceListData();
        // The no-wall confirmation is offered only when the main page has no devices yet, and
        // showConfirmNoWallDialog skips it in AP mode.
        if (deviceListData == null || deviceListData.size() == 0) {
            showConfirmNoWallDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the permission check passes the flag is cleared, so a later code-2 tap on API 31+
        // tries Bluetooth again instead of going straight to AP.
        if (hasBlueConnectPermissionNew()) {
            isnNarbyDevicePermissions = false;
        }
        // Stops the guide voice only for the one model string matched here and only when the
        // language is Chinese.
        if (EventReportUtils.getModel().equals("RMX3366") && CommonUtil.isZhLanguage()) {
            MediaPlayUtils.getInstance().stopPlayVoice();//关闭流程引导语音
        }
    }

    /**
     * 扫描蓝牙设备
     *
     * @param showDialog 为 true 时不显示蓝牙设备弹框
     */
    private void initBle(boolean showDialog) {
        // Not run in AP mode. A fresh BleManagerAdapter replaces the one BluBase held, results are
        // directed to this activity, and setNoShowBleDialog is applied before the search starts.
        if (!"gotoAp".equals(gotoAP)) {
            bluBase.bleManager = new BleManagerAdapter();
            bluBase.showBleDevice(this, true);
            if (showDialog) {
                bluBase.setNoShowBleDialog();
            }
            bluBase.startSearchBtDevice(); // 搜索设备
        }
    }

    private void initView(Intent intent) {
        gotoAP = intent.getStringExtra("gotoAp");
        connectWifiInfo = (WifiListBean) intent.getSerializableExtra("connect_wifi_info");
        scanQrData = (ScanQrData) intent.getSerializableExtra("scanQrData");
        // Reset first so each branch below leaves the next button and hearOnline in a consistent
        // state.
        nextStep.setSelected(false);
        hearOnline = false;
        // AP mode starts with the step already confirmed and the checkbox hidden, so the next
        // button works straight away.
        if ("gotoAp".equals(gotoAP)) {
            titleTv.setText(getString(R.string.off_line_mode));
            nextStep.setSelected(true);
            already_hear_camera_online_tips.setVisibility(View.GONE);//不可见
            hearOnline = true;
        } else {
            titleTv.setText(getString(R.string.wifi_connect));
            already_hear_camera_online_tips.setVisibility(View.VISIBLE);//可见
            //连接wifi页面【我已听到，摄像机上线】默认将选中状态设为未选中
            hearOnline = false;
            if (scanQrData != null) {
                if (scanQrData.isLan()) {//有线连接
                    titleTv.setText(getString(R.string.add_device_wired));
                } else {
                    // Codes 1 and 2 both include Bluetooth, so the search starts now with the
                    // device dialog suppressed; code 0 and any other value only set the Wi-Fi
                    // title.
                    if (scanQrData.getIndex2_communication().equals("1") || scanQrData.getIndex2_communication().equals("2")) {//0：ap; 1:ble; 2:ble+ap
                        titleTv.setText(getString(R.string.bluetooth_connectivity));
                        initBle(true);
                    } else {
                        titleTv.setText(getString(R.string.wifi_connect));
                    }
                }
            } else {
                // Without scan data the search runs with the device dialog allowed.
                initBle(false);
            }
        }
    }

    /**
     * 不是从ap模式进入时显示确认弹框
     */
    private void showConfirmNoWallDialog() {
        if (!"gotoAp".equals(gotoAP)) {
            DialogHelper.confirmNoWallDialog(this);
        }
    }

    /**
     * ap连接
     *
     * @param connectWifiInfo 手机当前连接的wifi
     */
    private void toApConnectActivity(WifiListBean connectWifiInfo) {
        // Launches the AP connect screen only once location permission is granted; otherwise
        // nothing happens and the user has to tap again.
        boolean flag = hasLocationPermission(getString(R.string.str_location_description),
                getString(R.string.str_unopened_location),
                getString(R.string.str_location_perssion_set));
        if (flag) {
            Intent intent = new Intent(WaitingForVoiceTipsActivity.this, ApConnectActivity.class);
            // The device's Wi-Fi name from the QR data is passed as ap_ssid.
            intent.putExtra("ap_ssid", scanQrData.getDeviceWifiName());
            intent.putExtra("scanQrData", scanQrData);
            intent.putExtra("connect_wifi_info", connectWifiInfo);
            startActivity(intent);
        }
    }

    /**
     * ble连接
     */
    private void toBleConnectSendWifiActivity(WifiListBean connectWifiInfo) {
        // Walks the whole BLE result list and keeps the last device whose name equals the QR's BLE
        // name; if none matches, null is passed on as the device.
        BluetoothDevice bluetoothDevice = null;
        if (bluBase != null && bluBase.getBleList().size() > 0) {
            for (int i = 0; i < bluBase.getBleList().size(); i++) {
                BLEDevice bd = bluBase.getBleList().get(i);
                if (bd.getBluetoothDevice() != null) {
                    if (scanQrData != null && bd.getBluetoothDevice().getName().equals(scanQrData.getDeviceBleName())) {
                        bluetoothDevice = bluBase.getBleList().get(i).getBluetoothDevice();
                    }
                }
            }
        }
        Log.d(TAG, "bluetoothDevice:" + bluetoothDevice);
        Intent intent = new Intent(WaitingForVoiceTipsActivity.this, BleConnectSendWifiActivity.class);
        // Here ap_ssid carries the BLE name, not a Wi-Fi SSID.
        intent.putExtra("ap_ssid", scanQrData.getDeviceBleName());
        intent.putExtra("bluetoothDevice", bluetoothDevice);
        intent.putExtra("scanQrData", scanQrData);
        intent.putExtra("connect_wifi_info", connectWifiInfo);
        startActivity(intent);
    }

    /**
     * 有线连接
     */
    private void toLanWaitingForBindingActivity() {
        Intent intent = new Intent(WaitingForVoiceTipsActivity.this, LanWaitingForBindingActivity.class);
        intent.putExtra("scanQrData", scanQrData);
        startActivity(intent);
    }

    private void bindViews() {
        titleTv = findViewById(R.id.title_tv);
        wifiHintTv2 = findViewById(R.id.wifi_hint_tv2);
        already_hear_camera_online_tips = findViewById(R.id.already_hear_camera_online_tips);
        nextStep = findViewById(R.id.tv_hear_voice_next_step);
        findViewById(R.id.tv_hear_voice_next_step).setOnClickListener(v -> onStartActivity());
        findViewById(R.id.return_back).setOnClickListener(v -> onReturn());
        findViewById(R.id.no_hear_tip_voices).setOnClickListener(v -> noHearVoice());
        // The clicked view is handed to the toggle so it can swap that view's left drawable.
        already_hear_camera_online_tips.setOnClickListener(v -> hearOnline((TextView) v));
    }

    /**
     * 我已听到摄像机上线click
     */
    public void hearOnline(TextView textView) {
        // Flips hearOnline and keeps the check icon and the next button's selected state in step
        // with it.
        if (hearOnline) {
            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.uncheck_icon), null, null, null);
            nextStep.setSelected(false);
            hearOnline = false;
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.check_icon), null, null, null);
            nextStep.setSelected(true);
            hearOnline = true;
        }
    }

    /**
     * 未听到语音click
     */
    public void noHearVoice() {
        // With scan data, reports an event named after the route (wired, Bluetooth for codes 1 or
        // 2, otherwise Wi-Fi) before showing route-specific help; without scan data a generic
        // no-voice dialog is shown.
        if (scanQrData != null) {
            if (scanQrData.isLan()) {
                MainEventClsLogger.reportEvent("2", "wired_button_no_prompt_click", "wired");
            } else {
                if (scanQrData.getIndex2_communication().equals("1") || scanQrData.getIndex2_communication().equals("2")) {
                    MainEventClsLogger.reportEvent("2", "bluetooth_button_no_prompt_click", "bluetooth");//蓝牙未提示遮蔽教程
                } else {
                    MainEventClsLogger.reportEvent("2", "wifi_button_no_prompt_click", "wifi");//wifi未提示遮蔽教程
                }
            }
            DialogHelper.noHearTipVoicesDialog(this, scanQrData);
        } else {
            DialogHelper.noVoiceDialog(this);
        }
    }

    /**
     * 下一步
     */
    @SuppressLint("MissingPermission")
    public void onStartActivity() {
        if (hearOnline) {//已经听到语音提示
            // Location services must be on before any route is taken; otherwise only the GPS
            // settings prompt appears.
            if (!checkGPSIsOpen()) {
                openGPSSettings(getString(R.string.authorize_location_permissions), getString(R.string.str_ble_distribution_network));
            } else {
                if (scanQrData != null) {//扫码之后
                    WifiUtil wifiUtil = new WifiUtil(this);
                    String currentSSID = wifiUtil.getCurrentSSID();
                    // This local bean, built from the phone's current SSID and 5 GHz flag, shadows
                    // the field read from the intent, so the scanned routes send the live network.
                    WifiListBean connectWifiInfo = new WifiListBean(currentSSID, CommonUtil.isWifi5G(this));
                    if (scanQrData.isLan()) {
                        toLanWaitingForBindingActivity();
                    } else {
                        //根据获取对应的通信方式
                        if (scanQrData.getIndex2_communication().equals("2")) {// 如果是 2  ，先试蓝牙，再走ap
                            // On API 31 and later the nearby-devices permission is checked first;
                            // when the flag is already set the code goes straight to AP.
                            if (Build.VERSION.SDK_INT >= 31) {//需要添加附近设备权限，否则回退ap
                                if (!isnNarbyDevicePermissions) {// 校验是否有权限
                                    if (hasBlueConnectPermission(getString(R.string.str_nearby_description2),
                                            getString(R.string.nearby_permissions_not_enabled),
                                            getString(R.string.please_open_nearby_device_permissions))) {
                                        // Bluetooth on leads to BLE provisioning; off shows the
                                        // enable dialog on the first try, and after a cancel falls
                                        // back to AP.
                                        if (bluBase.bleManager.isEnable()) {//可以使用蓝牙配网
                                            toBleConnectSendWifiActivity(connectWifiInfo);
                                        } else {//不可以使用蓝牙配网（蓝牙没打开时）
                                            if (!isOpenBleClick) {
                                                OpenBle();//弹出蓝牙打开窗口
                                            } else {
                                                toApConnectActivity(connectWifiInfo);//如果弹出 蓝牙窗口拒管，则走 ap 流程
                                            }
                                        }
                                    }
                                } else {
                                    toApConnectActivity(connectWifiInfo);
                                }
                            } else {//无需启动附近设备权限配网
                                // Below API 31 no extra permission is needed, with the same
                                // Bluetooth-or-AP choice.
                                if (bluBase.bleManager.isEnable()) {//可以使用蓝牙配网
                                    toBleConnectSendWifiActivity(connectWifiInfo);
                                } else {//不可以使用蓝牙配网（蓝牙没打开时）
                                    if (!isOpenBleClick) {
                                        OpenBle();//弹出蓝牙打开窗口
                                    } else {
                                        toApConnectActivity(connectWifiInfo);//如果弹出 蓝牙窗口拒管，则走 ap 流程
                                    }
                                }
                            }
                        } else if (scanQrData.getIndex2_communication().equals("1")) {//如果是 1 则只试蓝牙
                            // Code 1 has no AP fallback: while Bluetooth stays off, each tap shows
                            // the enable dialog again.
                            if (Build.VERSION.SDK_INT >= 31) {//需要添加附近设备权限
                                if (hasBlueConnectPermission(getString(R.string.str_nearby_description2),
                                        getString(R.string.nearby_permissions_not_enabled),
                                        getString(R.string.please_open_nearby_device_permissions))) {
                                    if (bluBase.bleManager.isEnable()) {//可以使用蓝牙配网
                                        toBleConnectSendWifiActivity(connectWifiInfo);
                                    } else {//不可以使用蓝牙配网（蓝牙没打开时）
                                        OpenBle();
                                    }
                                }
                            } else {//无需启动附近设备权限配网
                                if (bluBase.bleManager.isEnable()) {//可以使用蓝牙配网
                                    toBleConnectSendWifiActivity(connectWifiInfo);
                                } else {//不可以使用蓝牙配网（蓝牙没打开时）
                                    OpenBle();
                                }
                            }
                        } else if (scanQrData.getIndex2_communication().equals("0")) {// 如果是 0 则只试 ap
                            // Code 0 goes straight to AP; any other code leads nowhere.
                            toApConnectActivity(connectWifiInfo);
                        }
                    }
                } else {
                    // Without scan data this route needs location permission, and the phone must
                    // be on Wi-Fi or on an SSID accepted by isBelvirexAp, otherwise the screen
                    // closes with a toast.
                    boolean flag = hasLocationPermission(getString(R.string.str_location_description),
                            getString(R.string.str_unopened_location),
                            getString(R.string.str_location_perssion_set));
                    if (flag) {
                        WifiUtil wifiUtil = new WifiUtil(this);
                        String currentSSID = wifiUtil.getCurrentSSID();
                        if (!NetworkUtil.isWifiNetwork(this) && !CommonUtil.isBelvirexAp(currentSSID)) {//没有连接wifi
                            ToastUtil.showShort(getString(R.string.phone_not_connect_wifi_please_check));
                            finish();
                        } else {
                            Intent intent = new Intent(this, SelectCameraApActivity.class);
                            // Here the connectWifiInfo field from the intent is forwarded, not the
                            // live SSID.
                            intent.putExtra("connect_wifi_info", connectWifiInfo);
                            // In AP mode the extra is passed on and this screen closes; otherwise
                            // it stays on the back stack.
                            if ("gotoAp".equals(gotoAP)) {
                                intent.putExtra("gotoAp", gotoAP);
                                startActivity(intent);
                                finish();
                            } else {
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        } else
            ToastUtil.showShort(getString(R.string.heard_config_network_voices_tips));
    }

    /**
     * 返回
     */
    public void onReturn() {
        finish();
    }

}
