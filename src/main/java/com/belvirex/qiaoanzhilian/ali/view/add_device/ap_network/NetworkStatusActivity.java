/*
 * Shows why a device's network setup failed after a timeout and offers the next step.
 * onViewCreated reads the attempt's context from the launching Intent into fields. initView then
 * binds the views and sets the title, and initData picks the error text from the device-reported
 * status in sendGetNetWorkBean and wires the action buttons; initView must run first because
 * initData writes to the views it looks up. Retry and reconnect hand control back to the caller
 * through setResult with RESULT_OK, back returns RESULT_CANCELED, and re-entering the password
 * restarts the Bluetooth or AP setup screen with the same extras. User actions and the no-network
 * cases are reported through MainEventClsLogger, keyed by the timeout type.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BleConnectSendWifiActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendGetNetWorkBean;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.UtilsKt;
import com.belvirex.qiaoanzhilian.ui.activity.personal.FeedBackActivity;
import com.belvirex.sdk.logger.LogUtils;

public class NetworkStatusActivity extends BaseActivity {
    public AppCompatTextView title_tv;
    public AppCompatTextView functionTV;
    /**
     * 是否4G设备
     */
    public boolean is4GAdd = false;
    /**
     * Only decides which 4G title is shown: an empty value gives device_title_4g_back, otherwise
     * device_title_4g.
     */
    public String mScannedQrCode;
    public AppCompatTextView mTvBroadband;
    public AppCompatTextView mTvBindDeviceError;
    public AppCompatTextView mTvRetry;
    public AppCompatTextView mTvReEnterPassword;
    public AppCompatTextView mTvReconnect;
    /**
     * ap连接超时
     */
    public static int TIME_OUT_AP = 1;
    /**
     * 有线连接超时
     */
    public static int TIME_OUT_LAN = 2;

    /**
     * 蓝牙连接超时
     */
    public static int TIME_OUT_BLE = 3;
    /**
     * Which setup path timed out, one of TIME_OUT_AP, TIME_OUT_LAN or TIME_OUT_BLE. It is -1 when
     * the extra is absent; then no title is chosen for non-4G devices and no branch that tests it
     * reports an event.
     */
    private int timeoutType;
    /**
     * Status strings reported by the device; null when the launching Intent carries no such extra,
     * which initData treats like a router with no internet.
     */
    public SendGetNetWorkBean sendGetNetWorkBean;
    private String ap_ssid;
    /**
     * Defaults to 1 and is only passed on to ApConnectActivity.
     */
    private int addType;

    /**
     * The Wi-Fi the user tried to join; its isIs5G flag, together with deviceIsSupport5G, decides
     * whether the band-mismatch message is shown.
     */
    private WifiListBean mConnectWifi;
    private BluetoothDevice curBluetoothDevice;
    /**
     * Starts as "N", but onViewCreated replaces it with the extra, so it becomes null when the
     * Intent lacks it; it is forwarded unchanged to the next setup screen.
     */
    private String IncorrectPasswordAudio = "N";
    private ScanQrData scanQrData;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        Intent intent = getIntent();
        is4GAdd = intent.getBooleanExtra("is4GAdd", false);
        mScannedQrCode = intent.getStringExtra("mScannedQrCode");
        // -1 matches none of the TIME_OUT constants.
        timeoutType = intent.getIntExtra("time_out_type",-1);
        sendGetNetWorkBean = (SendGetNetWorkBean) intent.getSerializableExtra("sendGetNetWorkBean");
        ap_ssid = getIntent().getStringExtra("ap_ssid");
        addType = getIntent().getIntExtra("add_type", 1);
        mConnectWifi = (WifiListBean) getIntent().getSerializableExtra("connect_wifi_info");
        IncorrectPasswordAudio = getIntent().getStringExtra("IncorrectPasswordAudio");
        curBluetoothDevice = getIntent().getParcelableExtra("bluetoothDevice");
        scanQrData = (ScanQrData) getIntent().getSerializableExtra("scanQrData");
        // initView must come before initData, because initData calls setText and setVisibility on
        // fields that initView assigns.
        initView();
        initData();
        findViewById(R.id.return_back).setOnClickListener(view -> {
            clickBackBtn();
        });
        findViewById(R.id.iv_go_to_main2Activity).setOnClickListener(view -> {
            backToMainClick();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_network_status;
    }

    private void initData() {
        LogUtils.d("leleTest", "sendGetNetWorkBean:" + sendGetNetWorkBean);
        if (sendGetNetWorkBean != null) {
            String password = sendGetNetWorkBean.getPassword();//密码状态
            String networkstate = sendGetNetWorkBean.getNetworkstate();//网络状态
            String mqttstatus = sendGetNetWorkBean.getMqttstatus();//MQTT连接状态
            String eth0_networkstate = sendGetNetWorkBean.getEth0_networkstate();//有线网络状态
            // The wired path reads eth0_networkstate; every other timeout type, including -1,
            // reads the Wi-Fi networkstate and the password flag instead.
            if (timeoutType == TIME_OUT_LAN) {
                if (!TextUtils.isEmpty(eth0_networkstate)) {
                    // Example: "-1" shows the _3 message. If the router Wi-Fi is 5G while
                    // deviceIsSupport5G is false, show5GError replaces it with the _4 message and
                    // reveals reconnect.
                    if (eth0_networkstate.equals("-1")) {
                        mTvBindDeviceError.setText(R.string.the_router_network_is_not_usable_3);
                        if (!deviceIsSupport5G() && mConnectWifi.isIs5G()) {
                            show5GError(true);
                        }
                    } else if (eth0_networkstate.equals("2")) {
                        mTvBindDeviceError.setText(R.string.the_router_network_is_not_usable);
                        mTvBroadband.setVisibility(View.VISIBLE);
                        if (timeoutType == TIME_OUT_AP) {
                            MainEventClsLogger.reportEvent("1", "wifi_popup_no_network", "wifi");
                        } else if (timeoutType == TIME_OUT_LAN) {
                            MainEventClsLogger.reportEvent("1", "wired_popup_no_network", "wired");
                        } else if (timeoutType == TIME_OUT_BLE) {
                            MainEventClsLogger.reportEvent("1", "bluetooth_popup_no_network", "bluetooth");
                        }

                    }

                }
                // Runs after the checks above, so it overrides their text: eth0 "3" with
                // mqttstatus "-1" gives the _2 message and a visible retry button.
                if (!TextUtils.isEmpty(eth0_networkstate) && !TextUtils.isEmpty(mqttstatus) && eth0_networkstate.equals("3")) {
                    if (mqttstatus.equals("-1")) {
                        mTvBindDeviceError.setText(R.string.the_router_network_is_not_usable_2);
                        mTvRetry.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A password flag of "incorrect" takes priority over networkstate here, showing
                // the _1 message and the re-enter button instead.
                if (!TextUtils.isEmpty(password) && password.equals("incorrect")) {
                    mTvBindDeviceError.setText(R.string.the_router_network_is_not_usable_1);
                    mTvReEnterPassword.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(networkstate)) {
                        if (networkstate.equals("-1")) {
                            mTvBindDeviceError.setText(R.string.the_router_network_is_not_usable_3);
                            if (!deviceIsSupport5G() && mConnectWifi.isIs5G()) {
                                show5GError(true);
                            }
                        } else if (networkstate.equals("2")) {
                            mTvBindDeviceError.setText(R.string.the_router_network_is_not_usable);
                            mTvBroadband.setVisibility(View.VISIBLE);
                            if (timeoutType == TIME_OUT_AP) {
                                MainEventClsLogger.reportEvent("1", "wifi_popup_no_network", "wifi");
                            } else if (timeoutType == TIME_OUT_LAN) {
                                MainEventClsLogger.reportEvent("1", "wired_popup_no_network", "wired");
                            } else if (timeoutType == TIME_OUT_BLE) {
                                MainEventClsLogger.reportEvent("1", "bluetooth_popup_no_network", "bluetooth");
                            }
                        } else {
                            // Any value other than "-1" and "2", such as "3", lands here and first
                            // gets the _3 message; the 5G check can still swap it for _4.
                            mTvBindDeviceError.setText(R.string.the_router_network_is_not_usable_3);
                            if (!deviceIsSupport5G() && mConnectWifi.isIs5G()) {
                                show5GError(true);
                            }
                        }

                    }
                }
                // Example: networkstate "3" with mqttstatus "-1" first sets _3 above, then this
                // check replaces the text with _2 and shows retry, while a reconnect button shown
                // by show5GError stays visible. It also applies when the password was flagged
                // incorrect, replacing the _1 text.
                if (!TextUtils.isEmpty(networkstate) && !TextUtils.isEmpty(mqttstatus) && networkstate.equals("3")) {
                    if (mqttstatus.equals("-1")) {
                        mTvBindDeviceError.setText(R.string.the_router_network_is_not_usable_2);
                        mTvRetry.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            // With no status at all, the screen shows the router as lacking internet, together
            // with the broadband hint.
            mTvBindDeviceError.setText(R.string.the_router_network_is_not_usable);
            mTvBroadband.setVisibility(View.VISIBLE);
            if (timeoutType == TIME_OUT_AP) {
                MainEventClsLogger.reportEvent("1", "wifi_popup_no_network", "wifi");
            } else if (timeoutType == TIME_OUT_LAN) {
                MainEventClsLogger.reportEvent("1", "wired_popup_no_network", "wired");
            } else if (timeoutType == TIME_OUT_BLE) {
                MainEventClsLogger.reportEvent("1", "bluetooth_popup_no_network", "bluetooth");
            }
        }

        // Retry returns RESULT_OK with isSupportBluetoothQuery set, plus the scanned QR data when
        // present, leaving the caller to act on the result.
        mTvRetry.setOnClickListener(view -> {
            if (timeoutType == TIME_OUT_AP) {
                MainEventClsLogger.reportEvent("2", "wifi_button_retry", "wifi");
            } else if (timeoutType == TIME_OUT_LAN) {
                MainEventClsLogger.reportEvent("2", "wired_button_retry", "wired");
            } else if (timeoutType == TIME_OUT_BLE) {
                MainEventClsLogger.reportEvent("2", "bluetooth_button_retry", "bluetooth");
            }
            Intent intent = new Intent();
            intent.putExtra("isSupportBluetoothQuery", true);
            if (scanQrData != null) {
                intent.putExtra("scanQrData", scanQrData);
            }
            setResult(RESULT_OK, intent);
            finish();
        });
        // Reconnect returns RESULT_OK flagged with retry; show5GError is the only place that makes
        // it visible.
        mTvReconnect.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent().putExtra("retry", true));
            finish();
        });

        // Unlike the other listeners, this one reports no event for the wired timeout type.
        mTvReEnterPassword.setOnClickListener(view -> {
            if (timeoutType == TIME_OUT_AP) {
                MainEventClsLogger.reportEvent("2", "wifi_button_retype_pwd", "wifi");
            } else if (timeoutType == TIME_OUT_BLE) {
                MainEventClsLogger.reportEvent("2", "bluetooth_button_retype_pwd", "bluetooth");
            }
            // The BLE flow uses the phone's current SSID instead of the ap_ssid extra. The Wi-Fi
            // info is attached only when that SSID is not a Belvirex AP.
            if (timeoutType == TIME_OUT_BLE) {
                String currentSSID = new WifiUtil(this).getCurrentSSID();
                Intent blueToWifiIntent = new Intent(this, BleConnectSendWifiActivity.class);
                blueToWifiIntent.putExtra("ap_ssid", currentSSID);
                if (!CommonUtil.isBelvirexAp(currentSSID))
                    blueToWifiIntent.putExtra("connect_wifi_info", mConnectWifi);
                blueToWifiIntent.putExtra("bluetoothDevice", curBluetoothDevice);
                blueToWifiIntent.putExtra("WifiPasswordError", true);
                blueToWifiIntent.putExtra("IncorrectPasswordAudio", IncorrectPasswordAudio);
                if (scanQrData != null) {
                    blueToWifiIntent.putExtra("scanQrData", scanQrData);
                }
                startActivity(blueToWifiIntent);
            } else {
                // Non-BLE types go back to ApConnectActivity with the original ap_ssid and
                // add_type, so the AP flow resumes with WifiPasswordError set.
                Intent intent = new Intent(this, ApConnectActivity.class);
                intent.putExtra("ap_ssid", ap_ssid);
                intent.putExtra("WifiPasswordError", true);
                intent.putExtra("connect_wifi_info", mConnectWifi);
                intent.putExtra("add_type", addType);
                intent.putExtra("IncorrectPasswordAudio", IncorrectPasswordAudio);
                if (scanQrData != null) {
                    intent.putExtra("scanQrData", scanQrData);
                }
                startActivity(intent);
            }
            // finish runs after startActivity in both branches, so this screen is not left beneath
            // the reopened setup screen.
            finish();

        });
    }

    /**
     * Passes the Bluetooth name only when a device was supplied and BLUETOOTH_CONNECT is granted,
     * since getName needs that permission on newer Android. Otherwise UtilsKt decides from ap_ssid
     * with a null name.
     */
    private boolean deviceIsSupport5G() {
        String deviceName = null;
        if (curBluetoothDevice != null && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            deviceName = curBluetoothDevice.getName();
        }
        return UtilsKt.deviceIsSupport5G(ap_ssid, deviceName);
    }

    /**
     * Only ever called with true in this class. True overwrites the error text with the _4 message
     * and shows reconnect; false just hides reconnect.
     */
    private void show5GError(boolean bool) {
        if (bool) {
            mTvBindDeviceError.setText(R.string.the_router_network_is_not_usable_4);
            mTvReconnect.setVisibility(View.VISIBLE);
        } else {
            mTvReconnect.setVisibility(View.GONE);
        }
    }

    private void initView() {
        title_tv = findViewById(R.id.title_tv);
        functionTV = findViewById(R.id.function_tv);
        mTvBroadband = findViewById(R.id.tv_broadband);
        mTvBindDeviceError = findViewById(R.id.tv_bind_device_error);
        mTvRetry = findViewById(R.id.tv_retry);
        mTvReEnterPassword = findViewById(R.id.tv_re_enter_password);
        mTvReconnect = findViewById(R.id.tv_reconnect);
        // getDimension already returns the sp_12 size converted to pixels, so COMPLEX_UNIT_PX
        // keeps it from being scaled a second time.
        functionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
        functionTV.setText(R.string.view_and_feedback);
        functionTV.setOnClickListener(view -> {
            startActivity(new Intent(this, FeedBackActivity.class));
        });


        functionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
        functionTV.setTextColor(ContextCompat.getColor(this, R.color.color_7A7A7A));
        functionTV.setText(R.string.view_and_feedback);

        functionTV.setOnClickListener(v -> startActivity(new Intent(this, FeedBackActivity.class)));
        if (ControlFunctionsHelp.hideHelpFeedback()) {
            functionTV.setVisibility(View.GONE);
        }
        // The broadband hint and retry start hidden; initData shows them only for the matching
        // status.
        mTvBroadband.setVisibility(View.GONE);
        mTvRetry.setVisibility(View.GONE);
        // 4G devices get a 4G title whatever the timeoutType.
        if (is4GAdd) {
            if (TextUtils.isEmpty(mScannedQrCode)) {
                title_tv.setText(getResources().getString(R.string.device_title_4g_back));
            } else {
                title_tv.setText(getResources().getString(R.string.device_title_4g));
            }
        } else {
            if (timeoutType == TIME_OUT_AP) {
                title_tv.setText(R.string.wifi_connect);
            } else if (timeoutType == TIME_OUT_LAN) {
                title_tv.setText(R.string.add_device_wired);
            } else if (timeoutType == TIME_OUT_BLE) {
                title_tv.setText(R.string.bluetooth_connectivity);
            }
        }

    }


    /**
     * Opens the device list with FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
     * NewMainDeviceListActivity in the task are closed; this activity does not call finish itself.
     */
    public void backToMainClick() {
        if (timeoutType == TIME_OUT_AP) {
            MainEventClsLogger.reportEvent("2", "wifi_button_not_add", "wifi");
        } else if (timeoutType == TIME_OUT_LAN) {
            MainEventClsLogger.reportEvent("2", "wired_button_not_add", "wired");
        } else if (timeoutType == TIME_OUT_BLE) {
            MainEventClsLogger.reportEvent("2", "bluetooth_button_not_add", "bluetooth");
        }
        Intent phoneIntent = new Intent(this, NewMainDeviceListActivity.class);
        phoneIntent.putExtra("OnRefresh", "");
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(phoneIntent);
    }

    /**
     * RESULT_CANCELED with an empty Intent tells the caller the user left without choosing an
     * action.
     */
    public void clickBackBtn() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
