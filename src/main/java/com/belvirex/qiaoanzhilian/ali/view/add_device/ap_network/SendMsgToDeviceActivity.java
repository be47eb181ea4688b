/*
 * Runs the last stage of adding a camera through its hotspot. It sends the router Wi-Fi settings
 * to the device through SendMsgToDevicePresenter and changes the phone's Wi-Fi through switchWifi.
 * It then polls the server on every second tick of a shared countdown until the device reports
 * online or the countdown ends. An empty or "BELVIREX" firmware solution binds through
 * DeviceBindOrUnbindPresenter and belvirexBindCallBack, while "ALI" binds through the presenter's
 * ali_ methods and, when needed, a follow-up sub-device query. When the device's reply carries a
 * Bluetooth MAC, a BLE link asks the device for its network state. Flags such as mCount,
 * isSupportBluetoothQuery, isAccuratedata and the broadband hint's visibility decide whether the
 * flow ends in NetworkStatusActivity, HasBeenBoundActivity or a success screen, and request 112
 * either restarts or ends the wait.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.androidmysdk.cgi.bean.SetupWifiInfoResult;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.add_device.ISendMsgToDevicePresenter;
import com.belvirex.biz_dm.add_device.SendMsgToDevicePresenter;
import com.belvirex.biz_dm.bean.AddDeviceBean;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.biz_dm.bean.qrcode_bind.BindDeviceInfo;
import com.belvirex.biz_dm.constant.AddDeviceConstant;
import com.belvirex.biz_dm.util.DeviceProgressUtil;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.biz_dm.view.ISendMsgToDeviceView;
import com.belvirex.biz_dm.view.IWaitForBindingView;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.common.wifi.WifiSwitchUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.common.wifi.WifiUtils;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.DeviceConnectStateView;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.wait_binding.WaitingForBindingPresenter;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.DeviceBindSuccessSetNameActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceBindOrUnbindPresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.CircleProgressView;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendGetNetWorkBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.BLEManager;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.OnBleConnectListener;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.UtilsKt;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.BaseHeader;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.DeviceBindUnbindResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements both view interfaces, so this one screen receives the callbacks of
 * SendMsgToDevicePresenter and WaitingForBindingPresenter. Many callbacks wrap their view work in
 * runOnUiThread so that they can be delivered from a worker thread.
 */
public class SendMsgToDeviceActivity extends BaseActivity<SendMsgToDevicePresenter>
        implements ISendMsgToDeviceView, IWaitForBindingView {

    private String TAG = "SendMsgToDeviceActivity";
    private ISendMsgToDevicePresenter mSendMsgToDevicePresenter;
    /**
     * Set once from the "add_device_bean" extra in parseIntent and read throughout. Its
     * getSendto() supplies the ids and the firmware solution, and its getWifi() supplies the
     * router SSID the device is told to join.
     */
    private AddDeviceBean mAddDeviceBean;
    /**
     * Filled by ali_checkProgressSuccess. The sub-device query and the ALI failure handlers read
     * its pk and dn, so they depend on that callback having run first.
     */
    private DevicePlatformInfo mDevicePlatformInfo;
    /**
     * Its progress goes up by one on each countdown tick and is reset to 0 when a follow-up screen
     * asks for a retry.
     */
    public CircleProgressView circleProgressView;
    public AppCompatTextView mTvReportWifiPasswordError;
    /**
     * Its visibility also serves as state. Once it is visible, the phone-side traffic checks stop,
     * and the end of the countdown goes to NetworkStatusActivity instead of the timeout screen.
     */
    public AppCompatTextView mTvBroadband;
    /**
     * Hidden at start. It is shown by an incorrect-password BLE reply or, without BLE, from tick
     * 31 on. Its report button opens optionDialog.
     */
    public RelativeLayout mRlWifiPasswordError;

    private WifiUtil mWifiUtil;
    private String mConnectTips;
    /**
     * Set after an ALI bind succeeds for a device that needs a sub-device check. From then on,
     * each polling tick runs the sub-device query instead of the access-progress query.
     */
    public boolean queryChildDevice = false;
    /**
     * Cleared by ali_checkProgressSuccess. This stops the ALI progress query once the device has
     * been found and the bind request has been sent.
     */
    public boolean queryProgress = true;

    /**
     * SSID of the device hotspot, from the "ap_ssid" extra. The Wi-Fi scan compares against it,
     * handleQueryTimeout passes it to UtilsKt.deviceIsSupport5G, and it is forwarded to the
     * follow-up screens.
     */
    private String ap_ssid;

    public DeviceConnectStateView deviceConnectStateView;
    public TextView titleTv;
    private DeviceBindOrUnbindPresenter bindPresenter;
    /**
     * Guards aliBindSucessBackToDeviceList so that bindSuccess runs at most once for ALI binds on
     * the non-QR path.
     */
    private boolean hadToCameraLivePlayer = false;
    private ScanQrData scanQrData;

    /**
     * Tick counter of the countdown. It starts at 1, and only odd values send a server query, so
     * queries go out on ticks 1, 3, 5 and so on. onActivityResult resets it to 0 for a retry.
     */
    private int mCount = 1;
    public String iotId;
    private WaitingForBindingPresenter mWaitingForBindingPresenter;

    /**
     * The three owner fields are filled only for the already-bound replies (E_006_021 or 441) and
     * are passed on to HasBeenBoundActivity. Otherwise they stay null.
     */
    private String owner_account;
    private String owner_user_id;
    private String msg_id;

    /**
     * Set when bindDevice sends a bind request. Later online reports in
     * queryDeviceAccessProgressSuccess then return early instead of binding a second time.
     */
    private boolean mBinded = false;
    /**
     * Defaults to "N" and is replaced by the value in the device's setup reply when that value is
     * non-null. It is only forwarded to NetworkStatusActivity and ApConnectActivity.
     */
    private String IncorrectPasswordAudio = "N";
    private String receiveStr = "";

    /**
     * Becomes true when the device's setup reply carries a non-null Bluetooth MAC, or when a
     * follow-up screen returns it. It replaces the hotspot scan and the phone-side checks with BLE
     * network-state queries, and it changes how the countdown ends.
     */
    private boolean isSupportBluetoothQuery = false;

    /**
     * Set by a bind success that arrives while BelvirexApplication.appInForeground is true;
     * onResume consumes it.
     */
    public boolean pauseIntent;

    /**
     * Receives the result of belvirexApBindDevice, which is started from bindDevice or after the
     * Wi-Fi settings screen returns with request 111. Error codes are matched ignoring case,
     * except E_006_021, which uses a case-sensitive equals.
     */
    public DeviceBindOrUnbindPresenter.belvirexBindCallBack belvirexBindCallBack = new DeviceBindOrUnbindPresenter.belvirexBindCallBack() {
        @SuppressLint("SetTextI18n")
        @Override
        public void belvirexBindDeviceError(DeviceBindUnbindResponse deviceBindUnbindResponse, String deviceId) {
            // E_006_035 is handled as success further down, so the bind step is marked failed only
            // for other codes or for an empty code.
            if (deviceConnectStateView != null) {
                if(!TextUtils.isEmpty(deviceBindUnbindResponse.getError_code())) {
                    if (!"E_006_035".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())) {
                        deviceConnectStateView.updateProgressUi("bind", "fail");
                    }
                }else{
                    deviceConnectStateView.updateProgressUi("bind", "fail");
                }
            }

            dismissLoading();
            // With an empty error code, nothing more happens after loading is dismissed; the state
            // view already shows failure.
            if (!TextUtils.isEmpty(deviceBindUnbindResponse.getError_code())){
                if ("E_000_001".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())){
                    // E_000_001, E_000_003 and E_006_020 each open HasBeenBoundActivity as not
                    // bound, each with its own text and the sendto uid.
                    toHasBeenBoundActivity(getResources().getString(R.string.add_device_e001),mAddDeviceBean.getSendto().getUid(),false);
                }else if ("E_000_003".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())){
                    toHasBeenBoundActivity(getResources().getString(R.string.add_device_e002),mAddDeviceBean.getSendto().getUid(),false);
                }
                else if ("E_006_020".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())){
                    toHasBeenBoundActivity(getResources().getString(R.string.add_device_e003),mAddDeviceBean.getSendto().getUid(),false);
                }
                else if ("E_006_021".equals(deviceBindUnbindResponse.getError_code())) {
                    // Without a bound phone, the generic duplicate text is used. In both branches
                    // isBind is true, so HasBeenBoundActivity receives the device as already
                    // bound.
                    if (TextUtils.isEmpty(deviceBindUnbindResponse.getBody_info().getBound_phone())) {
                        String tips = getResources().getString(R.string.vsaas_txt_add_camera_duplicated);
                        toHasBeenBoundActivity(tips, deviceId, true);
                    } else {
                        String tips = String.format(getResources().getString(R.string.device_binded),
                                ZhengZeUtil.deviceBeenBound(deviceBindUnbindResponse.getBody_info().getBound_phone()),
                                mAddDeviceBean.getSendto().getTutkid());
                        // Kept so that toHasBeenBoundActivity can pass the owner details along
                        // with the formatted text built from ZhengZeUtil.deviceBeenBound and the
                        // tutk id.
                        owner_account = deviceBindUnbindResponse.getBody_info().getOwner_account();
                        owner_user_id = deviceBindUnbindResponse.getBody_info().getOwner_user_id();
                        msg_id = deviceBindUnbindResponse.getBody_info().getMsg_id();
                        toHasBeenBoundActivity(tips, deviceId, true);
                    }
                }
                else if ("E_006_035".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())){
                    // E_006_035 counts as success: a toast is shown, then bindSuccess runs with
                    // the device id given to this callback.
                    ToastUtil.showMsgOnUi(SendMsgToDeviceActivity.this,getString(R.string.device_distribution_network_success));
                    bindSuccess(deviceId);
                }
                else if ("E_006_116".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())) {
                    // E_006_116 returns to the device list with an "OnRefresh" extra and
                    // CLEAR_TOP, then closes this page.
                    ToastUtil.showShort(getString(R.string.device_already_in_your_device_list));
                    Intent intent = new Intent(SendMsgToDeviceActivity.this, NewMainDeviceListActivity.class);
                    intent.putExtra("OnRefresh", "OnRefresh");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                else if ("E_006_037".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())){
                    // With BLE support, this goes straight to NetworkStatusActivity through
                    // toHasBeenBoundRunnable, which carries the parsed BLE reply. Without BLE, it
                    // goes to HasBeenBoundActivity with the online-timeout text.
                    Log.i(TAG,"isSupportBluetoothQuery---bb:"+isSupportBluetoothQuery);
                    ToastUtil.showMsgOnUi(SendMsgToDeviceActivity.this,getString(R.string.error_str_444));
                    if(isSupportBluetoothQuery){
                        if (myHandle != null){
                            myHandle.postDelayed(toHasBeenBoundRunnable,0);
                        }else{
                            handleRetryBtn();
                        }
                    }else{
                        handleRetryBtn();
                    }
                }
            else {
                    // Any other non-empty code toasts the server message and opens the generic
                    // failure screen.
                    if (!TextUtils.isEmpty(deviceBindUnbindResponse.getError_code())) {
                        ToastUtil.showToast(HttpResultUtilV3.requestSuccessShow(deviceBindUnbindResponse));
                        toHasBeenBoundActivity(getResources().getString(R.string.add_device_e001), mAddDeviceBean.getSendto().getUid(), false);
                    }
                }
            }
        }

        @Override
        public void belvirexBindDeviceFail() {
            // Called when the bind request itself failed. The bind step is marked failed and the
            // user goes to HasBeenBoundActivity with the generic failure text.
            if (deviceConnectStateView != null) {
                deviceConnectStateView.updateProgressUi("bind", "fail");
            }
            dismissLoading();
            ToastUtil.showShort(R.string.bind_fail);
            toHasBeenBoundActivity(getResources().getString(R.string.add_device_e001), mAddDeviceBean.getSendto().getUid(), false);
        }

        @Override
        public void belvirexBindDeviceSucess(String uid) {

                LogUtils.i(TAG,  "belvirexBindDeviceSucess ,appInForeground = " + BelvirexApplication.appInForeground);
                if (deviceConnectStateView != null) {
                    deviceConnectStateView.updateProgressUi("bind", "success");
                }
                // appInForeground is true while the app is in the background; then the jump to
                // success is deferred: onResume sees pauseIntent and finishes the bind there.
                if (BelvirexApplication.appInForeground) {
                    pauseIntent = true;
                } else {
                    dismissLoading();
                    // Stores a per-device flag keyed by the prefix plus the tutk id. The same key
                    // is written on the deferred path in onResume and in deviceBind2ServerSuccess.
                    SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" +  mAddDeviceBean.getSendto().getTutkid(), true);
                    // QR-code flows go to the naming screen. Other flows go through bindSuccess,
                    // which does nothing for an empty uid.
                    if (null != scanQrData) {
                        DeviceBindSuccessSetNameActivity.toDeviceBindSuccessSetName(SendMsgToDeviceActivity.this, uid, getResources().getString(R.string.wifi_connect), 1);
                    } else {
                        bindSuccess(uid);
                    }
                }


        }
    };

    /**
     * Result of the background traffic check in checkOnlineProgress: 0 means traffic was found, 1
     * means none, and -1 means not checked yet. nectWorkStatusRunnable reads it on the main
     * thread.
     */
    public int mStatus = -1;
    @SuppressLint("HandlerLeak")
    private Handler myHandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Set once the device hotspot is seen again. It stops mGetWifiListRunnable from scheduling
     * another scan.
     */
    private boolean isOptionDialog = false;
    /**
     * Wi-Fi scan loop used when BLE is not in use, first run 45 s after getWifiList. Seeing the
     * hotspot named ap_ssid again is treated as a wrong router password and opens optionDialog.
     */
    private Runnable mGetWifiListRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v(TAG, "开始扫描设备因为配网密码错误显示的设备热点");
            List mScanList = mWifiUtil.scanToGetWifiList();
            Log.v(TAG, "scanList:" + mScanList);
            if (null != mScanList && mScanList.size() > 0) {
                for (int i = 0; i < mScanList.size(); i++) {
                    ScanResult mScanResult = (ScanResult) mScanList.get(i);
                    // Scan results can carry quotes around the SSID, so they are stripped before
                    // comparing.
                    String resultSSID = mScanResult.SSID.replace("\"", "");
                    // Blank SSIDs, and names that CommonUtil.isBelvirexAp rejects, are skipped
                    // before the comparison with ap_ssid.
                    if (!TextUtils.isEmpty(resultSSID)) {
                        if (CommonUtil.isBelvirexAp(resultSSID)) {
                            Log.v(TAG, "ap_ssid--1:" + ap_ssid + "   resultSSID:" + resultSSID);
                            if (!TextUtils.isEmpty(ap_ssid) && ap_ssid.equals(resultSSID)) {
                                Log.v(TAG, "搜到了设备因为配网密码错误显示的设备热点");
                                isOptionDialog = true;
                                optionDialog();
                            }
                        }
                    }
                } //end for
                // Rescans every 3 s until a match is found. A null or empty scan list ends the
                // loop, because nothing is reposted in that case.
                if (!isOptionDialog) {
                    myHandle.removeCallbacks(this);
                    myHandle.postDelayed(this, 3 * 1000);
                }
            }
        }
    };

    private BLEManager bleManager;//蓝牙管理类，连接与断开
    private BluetoothDevice curBluetoothDevice;//当前蓝牙设备
    private String blename;
    private String blemac;
    /**
     * Latest BLE reply parsed by paraReceiveResult; it stays null until a reply containing
     * result=0 arrives. It is passed to NetworkStatusActivity.
     */
    public SendGetNetWorkBean sendGetNetWorkBean;
    public CommonOptionDialog optionDialog;
    /**
     * Turns BLE callbacks into numbered messages for mHandler: 1 services found, 2 connect or
     * discovery failure, 3 disconnected, 4 and 5 write result, 6 data received, 7 receive error.
     * Routing through mHandler runs the follow-up work on the main thread, where views are
     * touched. Callbacks without a body are ignored.
     */
    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {
        @Override
        public void onReceiveMessage(BluetoothGatt mBluetoothGatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] msg) {
            Message mss = new Message();
            mss.what = 6;
            mss.obj = msg;
            mHandler.sendMessage(mss);
        }

        @Override
        public void onWriteSuccess(BluetoothGatt mBluetoothGatt, BluetoothDevice device, byte[] msg) {
            Message mss = new Message();
            mss.what = 4;
            mss.obj = msg;
            mHandler.sendMessage(mss);
        }

        @Override
        public void onWriteFailure(BluetoothGatt mBluetoothGatt, BluetoothDevice device, byte[] msg, String errorMsg) {
            Message mss = new Message();
            mss.what = 5;
            mss.obj = msg;
            mHandler.sendMessage(mss);
        }

        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt mBluetoothGatt, BluetoothDevice device, int status) {
            Message mss = new Message();
            mss.what = 1;
            mHandler.sendMessage(mss);
        }

        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt mBluetoothGatt, BluetoothDevice device, String errorMsg) {
            Message mss = new Message();
            mss.what = 2;
            mHandler.sendMessage(mss);
        }


        @Override
        public void onDisConnecting(BluetoothGatt mBluetoothGatt, BluetoothDevice device) {
        }

        @Override
        public void onReadRssi(BluetoothGatt mBluetoothGatt, int rssi, int status) {
        }

        @Override
        public void onMTUSetFailure(String errorMsg) {
        }

        @Override
        public void onMTUSetSuccess(String mMessage, int maxByteCount) {
        }

        @Override
        public void onConnectFailure(BluetoothGatt mBluetoothGatt, BluetoothDevice device, String errorMsg, int state) {
            Message mss = new Message();
            mss.what = 2;
            mHandler.sendMessage(mss);
        }

        @Override
        public void onConnecting(BluetoothGatt mBluetoothGatt, BluetoothDevice device) {
        }

        @Override
        public void onConnectSuccess(BluetoothGatt mBluetoothGatt, BluetoothDevice device, int state) {
        }

        @Override
        public void onDisConnectSuccess(BluetoothGatt mBluetoothGatt, BluetoothDevice device, int status) {
            Message mss = new Message();
            mss.what = 3;
            mss.obj = status;
            mHandler.sendMessage(mss);
        }

        @Override
        public void onReceiveError(String errorMsg) {
            Message mss = new Message();
            // No obj is attached here, so case 7 in mHandler reads null.
            mss.what = 7;
            mHandler.sendMessage(mss);
        }
    };
    /**
     * Counts disconnects. Only the first disconnect, at count 0, triggers a reconnect attempt.
     */
    private int mBleConnectCount = 0;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages are dropped while the page is finishing or when another activity is on top.
            // BLE results that arrive while a follow-up screen is open are therefore ignored.
            if (isFinishing()) {
                return;
            }

            if (!AppUtil.isTopActivity(SendMsgToDeviceActivity.this)) {
                return;
            }

            switch (msg.what) {

                case 1://连接成功
                    LogUtils.d(TAG, "连接成功");
                    // Once services are discovered, the first network-state query goes out 20 s
                    // later through getbleNectWork.
                    getbleNectWork();
                    break;
                case 2://连接失败
                    LogUtils.d(TAG, "连接失败");
                    break;
                case 3://断开成功
                    LogUtils.d(TAG, "断开成功");
                    // A single retry. mBleConnectCount grows on every disconnect, so only the
                    // first one reconnects. It waits 500 ms and uses the same UUIDs and 15 s
                    // timeout as the first attempt.
                    if (mBleConnectCount == 0) {
                        if (!TextUtils.isEmpty(blemac) && bleManager != null) {
                            LogUtils.i(TAG, "尝试第二次连接----" + "blename:" + blename + "   blemac:" + blemac);
                            if (hasBlueConnectPermissionNew()){
                                if (bleManager.initBle(SendMsgToDeviceActivity.this)) {
                                    if (bleManager.isEnable()) {
                                        myHandle.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                bleManager.setBleAddress(blemac);
                                                bleManager.connectBleDevice(SendMsgToDeviceActivity.this, curBluetoothDevice,
                                                        15 * 1000, "000000ff-0000-1000-8000-00805f9b34fb",
                                                        "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
                                            }
                                        }, 500);
                                    }
                                }
                            }

                        }
                    }
                    mBleConnectCount++;
                    break;

                case 4://发送数据成功
                    // obj is the byte array that was written; it is logged as hex for both the
                    // success and the failure case.
                    byte[] msgBuffer4 = (byte[]) msg.obj;
                    String ss = TypeConversion.bytes2HexString(msgBuffer4, msgBuffer4.length);
                    Log.e(TAG, "发送数据成功，长度" + msgBuffer4.length + "--> " + ss);
                    break;

                case 5://发送数据失败
                    byte[] msgBuffer5 = (byte[]) msg.obj;
                    String ss5 = TypeConversion.bytes2HexString(msgBuffer5, msgBuffer5.length);
                    Log.e(TAG, "发送数据失败，长度" + msgBuffer5.length + "--> " + ss5);
                    break;

                case 6://接收数据成功
                    byte[] msgBuffer6 = (byte[]) msg.obj;
                    // The reply bytes are converted to hex and back to text. Carriage returns are
                    // then removed, since the device protocol uses \r as a separator, as the
                    // command in bleNectWorkRunnable shows.
                    String ss6 = TypeConversion.hexString2String(TypeConversion.bytes2HexString(msgBuffer6));
                    LogUtils.d(TAG, "接收数据成功，长度" + msgBuffer6.length + "--> " + ss6);
                    Pattern p = Pattern.compile("\r");
                    Matcher m = p.matcher(ss6);
                    ss6 = m.replaceAll("");
                    Log.e(TAG, "接收的数据 result:" + ss6);
                    // Only replies that contain result=0 are parsed; any other reply is just
                    // logged.
                    if (ss6.contains("result=0")) {
                        paraReceiveResult(ss6); //解析接收的数据
                    }
                    break;

                case 7://接收数据失败
                    String ss7 = (String) msg.obj;
                    LogUtils.d(TAG, "接收失败");
                    break;
            }
        }
    };
    /**
     * Set when the BLE reply reports password=incorrect.
     */
    private boolean isIncorrect = false;
    /**
     * Set once the BLE reply gives a final state: incorrect password, networkstate 2, -1 or 3. It
     * stops bleNectWorkRunnable from rescheduling. It also sends the end of the countdown to
     * NetworkStatusActivity instead of handleQueryTimeout.
     */
    private boolean isAccuratedata = false;
    /**
     * Sends the network-state command over BLE, then repeats every 8 s (4 * 2000 ms) while
     * isAccuratedata is false. removeCallbacks before postDelayed keeps only one pending copy.
     * Replies arrive through onReceiveMessage and mHandler case 6.
     */
    public Runnable bleNectWorkRunnable = new Runnable() {
        @Override
        public void run() {
            if (bleManager != null) {
                Log.i(TAG, "蓝牙发送--获取网络状态");
                bleManager.sendMessage("cmd=3\rget=networkstate");
            }

            if (!isAccuratedata) {
                myHandle.removeCallbacks(this);
                myHandle.postDelayed(this, 4 * 2000);
            }
        }
    };

    //相当于超时
    public Runnable toHasBeenBoundRunnable = new Runnable() {
        // Hands off to NetworkStatusActivity for request 112. It passes the parsed BLE reply, the
        // hotspot SSID, the router SSID with the phone's 5 GHz flag, and the audio flag. It runs
        // after the countdown ends, 5 s after a final BLE state, or at once for E_006_037 with BLE
        // support.
        @Override
        public void run() {
            // If the activity is already finishing, only the BLE link is closed and nothing is
            // opened.
            if (isFinishing()) {
                Log.i(TAG, "isFinishing");
                if (bleManager != null) {
                    bleManager.disConnectDevice();
                }
                return;
            }
            if (sendGetNetWorkBean != null) {
                if (sendGetNetWorkBean.getResult().equals("0")) {
                    String password = sendGetNetWorkBean.getPassword();
                    String Networkstate = sendGetNetWorkBean.getNetworkstate();
                    Log.i(TAG, "networkstate:" + Networkstate);
                    // The link is closed only when a parsed reply with result 0 does not report an
                    // incorrect password. With no reply, a non-zero result, or an incorrect
                    // password, the link stays open.
                    if (TextUtils.isEmpty(password) || !password.equals("incorrect")) {
                        if (bleManager != null) {
                            bleManager.disConnectDevice();
                        }
                    }
                }
            }
            // These DeviceProgressUtil statics are set the same way in handleQueryTimeout and
            // handleRetryBtn before each hand-off.
            DeviceProgressUtil.mEnableVerify = true;
            DeviceProgressUtil.mOnlineCheckTime = AddDeviceConstant.mApConnectMaxOnlineCheckTime;

            cancelTimer();
            WifiListBean connectWifiInfo = new WifiListBean(mAddDeviceBean.getWifi().getSsid(), CommonUtil.isWifi5G(SendMsgToDeviceActivity.this));
            Intent intent = new Intent(SendMsgToDeviceActivity.this, NetworkStatusActivity.class);
            // CLEAR_TOP together with request 112 brings the follow-up screen's result back to
            // onActivityResult.
            intent.putExtra("time_out_type", NetworkStatusActivity.TIME_OUT_AP);
            intent.putExtra("sendGetNetWorkBean", sendGetNetWorkBean);
            intent.putExtra("ap_ssid", ap_ssid);
            intent.putExtra("connect_wifi_info", connectWifiInfo);
            intent.putExtra("add_type", 1);
            intent.putExtra("IncorrectPasswordAudio", IncorrectPasswordAudio);
            if (scanQrData != null) {
                intent.putExtra("scanQrData", scanQrData);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 112);
        }
    };

    public Runnable nectWorkStatusRunnable = new Runnable() {
        // Posted from the traffic-check thread so the view change runs on the main thread. Status
        // 1 shows the broadband hint and closes the wrong-password dialog, which also ends further
        // phone-side checks. Status 0 changes nothing.
        @Override
        public void run() {
            if (mStatus == 1) {
                //显示请检查宽带
                mTvBroadband.setVisibility(View.VISIBLE);
                MainEventClsLogger.reportEvent("1", "wifi_popup_no_network", "wifi");
                if (optionDialog != null && optionDialog.isShowing()) {
                    optionDialog.dismissDialog();
                }
                LogUtils.i("显示请检查宽带");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSupportBluetoothQuery = false;
        isIncorrect = false;
        isAccuratedata = false;
        // Keeps the screen on while this page is shown, so the countdown is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titleTv = findViewById(R.id.title_tv2);
        circleProgressView = findViewById(R.id.progress);
        deviceConnectStateView = findViewById(R.id.device_connect_view);
        findViewById(R.id.return_iv).setOnClickListener(view -> exitPage());

        bleManager = BLEManager.getInstance();

        // The order matters. Presenters must exist before sendNetworkConfig uses them, titleTv
        // must be found before parseIntent sets its text, and parseIntent must fill mAddDeviceBean
        // and ap_ssid before sendNetworkConfig reads them.
        initData();
        parseIntent();
        initView();
        sendNetworkConfig();
    }

    private void initData() {
        mSendMsgToDevicePresenter = new SendMsgToDevicePresenter(this);
        bindPresenter = new DeviceBindOrUnbindPresenter();
        mWaitingForBindingPresenter = new WaitingForBindingPresenter(this);
        mWifiUtil = new WifiUtil(this);
    }

    private void initView() {
        mRlWifiPasswordError = findViewById(R.id.rl_wifi_password_error);
        mRlWifiPasswordError.setVisibility(View.GONE);
        mTvReportWifiPasswordError = findViewById(R.id.tv_report_wifi_password_error);
        mTvBroadband = findViewById(R.id.tv_broadband);
        // Reporting a wrong password cancels any pending hand-off to NetworkStatusActivity before
        // the dialog opens.
        mTvReportWifiPasswordError.setOnClickListener(view -> {
            myHandle.removeCallbacks(toHasBeenBoundRunnable);
            optionDialog();
            MainEventClsLogger.reportEvent("2", "wifi_button_wrong_pwd", "wifi");
        });
    }

    /**
     * Reuses one CommonOptionDialog and sets its listeners again on each call. The dialog is shown
     * only when it is not already showing and the page is not finishing. Repeated calls from the
     * scan loop, the BLE reply and the button therefore do not stack dialogs.
     */
    private void optionDialog() {
        if (null == optionDialog)
            optionDialog = new CommonOptionDialog(SendMsgToDeviceActivity.this);
        optionDialog.setTitle(getResources().getString(R.string.tips));
        optionDialog.setContent(getResources().getString(R.string.report_wifi_password_error1));
        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                // Confirming restarts the hotspot setup in ApConnectActivity with
                // WifiPasswordError set, then closes this page.
                optionDialog.dismissDialog();
                WifiListBean connectWifiInfo = new WifiListBean(mAddDeviceBean.getWifi().getSsid(), CommonUtil.isWifi5G(SendMsgToDeviceActivity.this));
                Intent intent = new Intent(SendMsgToDeviceActivity.this, ApConnectActivity.class);
                intent.putExtra("ap_ssid", ap_ssid);
                intent.putExtra("WifiPasswordError", true);
                intent.putExtra("connect_wifi_info", connectWifiInfo);
                intent.putExtra("add_type", 1);
                intent.putExtra("IncorrectPasswordAudio", IncorrectPasswordAudio);
                if (scanQrData != null) {
                    intent.putExtra("scanQrData", scanQrData);
                }
                startActivity(intent);
                finish();
                MainEventClsLogger.reportEvent("2", "wifi_button_wrong_pwd_confirm", "wifi");
            }
        });
        optionDialog.setCancelClickListener(new CommonOptionDialog.CancelClickListener() {
            @Override
            public void cancelClick() {
                optionDialog.dismissDialog();
                MainEventClsLogger.reportEvent("2", "wifi_button_wrong_pwd_close", "wifi");
            }
        });
        if (!optionDialog.isShowing() && !isFinishing()) {
            optionDialog.showDialog();
            MainEventClsLogger.reportEvent("1", "wifi_popup_wrong_pwd", "wifi");
        }
    }

    /**
     * 解析设备通过蓝牙回复的 key=value&key=value 数据
     */
    private void paraReceiveResult(String receiveResult) {
        // Each pair is split at its first '=', so a value may itself contain '='. For example,
        // "result=0&networkstate=2&password=ok" gives result 0, networkstate 2 and password ok.
        // Unknown keys are ignored, and each reply replaces the previous bean.
        String[] data = receiveResult.split("&");
        sendGetNetWorkBean = new SendGetNetWorkBean();
        for (int i = 0; i < data.length; i++) {
            if (!TextUtils.isEmpty(data[i]) && data[i].contains("=")) {
                String response = data[i].substring(0, data[i].indexOf("="));
                String value = data[i].substring(data[i].indexOf("=") + 1);
                LogUtils.i(TAG, "data[i]:" + data[i] + "   response:" + response + " ,value = " + value);
                switch (response) {
                    case "result":
                        sendGetNetWorkBean.setResult(value);
                        break;
                    case "networkstate":
                        sendGetNetWorkBean.setNetworkstate(value);
                        break;
                    case "password":
                        sendGetNetWorkBean.setPassword(value);
                        break;
                    case "mqttstatus":
                        sendGetNetWorkBean.setMqttstatus(value);
                        break;
                }//end switch
            }//end if
        }//end for
        // An incorrect password ends BLE polling and shows the error row and the dialog.
        // Networkstate 2 or -1 ends polling and schedules the hand-off in 5 s, and 2 also shows
        // the broadband hint. Networkstate 3 only marks the data as final, so polling stops after
        // its next send and the countdown end decides. Other values keep polling.
        if (sendGetNetWorkBean != null) {
            if (sendGetNetWorkBean.getResult().equals("0")) {
                String password = sendGetNetWorkBean.getPassword();
                String Networkstate = sendGetNetWorkBean.getNetworkstate();
                Log.i(TAG, "networkstate:" + Networkstate);
                if (!TextUtils.isEmpty(password) && password.equals("incorrect")) {
                    myHandle.removeCallbacks(bleNectWorkRunnable);
                    isIncorrect = true;
                    isAccuratedata = true;

                    //显示请重试输入
                    mRlWifiPasswordError.setVisibility(View.VISIBLE);
                    MainEventClsLogger.reportEvent("1", "wifi_prompt_wrong_pwd","wifi");
                    optionDialog();
                } else {
                    if (!TextUtils.isEmpty(Networkstate)) {
                        if (Networkstate.equals("2") || Networkstate.equals("-1")) {
                            myHandle.removeCallbacks(bleNectWorkRunnable);
                            if (Networkstate.equals("2")) {
                                //显示请检查宽带
                                mTvBroadband.setVisibility(View.VISIBLE);
                                MainEventClsLogger.reportEvent("1", "wifi_popup_no_network", "wifi");
                            }
                            isAccuratedata = true;
                            myHandle.postDelayed(toHasBeenBoundRunnable, 5 * 1000);
                        } else if (Networkstate.equals("3")) {
                            isAccuratedata = true;
                        }
                    }
                }
            }
        }

    }



    /**
     * The first scan runs 45 s after this call.
     */
    private void getWifiList() {
        myHandle.postDelayed(mGetWifiListRunnable, 45 * 1000);
    }

    /**
     * The first BLE query runs 20 s after this call.
     */
    private void getbleNectWork() {
        myHandle.postDelayed(bleNectWorkRunnable, 20 * 1000);
    }

    /**
     * The countdown ended without the device coming online. If the router is 5 GHz and
     * UtilsKt.deviceIsSupport5G, given the hotspot and BLE names, returns false, the _4 text is
     * used; otherwise the _3 text is used.
     */
    private void handleQueryTimeout() {
        deviceConnectStateView.updateProgressUi("connect", "fail");
        DeviceProgressUtil.mEnableVerify = true;
        DeviceProgressUtil.mOnlineCheckTime = AddDeviceConstant.mApConnectMaxOnlineCheckTime;

        cancelTimer();
        Intent intent = new Intent(SendMsgToDeviceActivity.this, HasBeenBoundActivity.class);
        if (mAddDeviceBean.wifi5G && !UtilsKt.deviceIsSupport5G(ap_ssid, blename)) {
            intent.putExtra("phone", getResources().getString(R.string.the_router_network_is_not_usable_4));
        }
        else
        {
            intent.putExtra("phone", getResources().getString(R.string.the_router_network_is_not_usable_3));
        }
        LogUtils.d(TAG, "device Support 5G:" + UtilsKt.deviceIsSupport5G(ap_ssid, null) + "wifi is 5G:" + mAddDeviceBean.wifi5G);
        intent.putExtra("time_out_type", HasBeenBoundActivity.TIME_OUT_AP);
        intent.putExtra("timeout", "timeout");
        intent.putExtra("isBind", false);
        // The device extras are added only when the bean and its sendto exist.
        if (null != mAddDeviceBean && null != mAddDeviceBean.getSendto()) {
            intent.putExtra("deviceId", mAddDeviceBean.getSendto().getUid());
            intent.putExtra("device_name", mAddDeviceBean.getSendto().getDn());
            intent.putExtra("product_key", mAddDeviceBean.getSendto().getPk());
        }
        if (scanQrData != null) {
            intent.putExtra("scanQrData", scanQrData);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 112);
    }

    /**
     * Same hand-off as handleQueryTimeout, but with the online-timeout text and no change to the
     * state view. It is used for E_006_037 when BLE is not in use.
     */
    private void handleRetryBtn() {
        DeviceProgressUtil.mEnableVerify = true;
        DeviceProgressUtil.mOnlineCheckTime = AddDeviceConstant.mApConnectMaxOnlineCheckTime;
        cancelTimer();
        Intent intent = new Intent(this, HasBeenBoundActivity.class);
        intent.putExtra("phone", getResources().getString(R.string.add_device_online_timeout));
        intent.putExtra("time_out_type", HasBeenBoundActivity.TIME_OUT_AP);
        intent.putExtra("timeout", "timeout");
        intent.putExtra("isBind", false);
        if (null != mAddDeviceBean && null != mAddDeviceBean.getSendto()) {
            intent.putExtra("deviceId", mAddDeviceBean.getSendto().getUid());
            intent.putExtra("device_name", mAddDeviceBean.getSendto().getDn());
            intent.putExtra("product_key", mAddDeviceBean.getSendto().getPk());
        }
        if (scanQrData != null) {
            intent.putExtra("scanQrData", scanQrData);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 112);
    }

    /**
     * The device bean and the hotspot SSID come from the launching intent. scanQrData is present
     * only for QR-code flows, and every follow-up screen receives it.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            mAddDeviceBean = (AddDeviceBean) intent.getSerializableExtra("add_device_bean");
            ap_ssid = intent.getStringExtra("ap_ssid");
            scanQrData = (ScanQrData) getIntent().getSerializableExtra("scanQrData");
            LogUtils.i(TAG, "isAliBinocularJudgeSubDev = " + mAddDeviceBean.getSendto().isAliBinocularJudgeSubDev());
            LogUtils.e(TAG, "路由器-WiFi：" + mAddDeviceBean.getWifi().getSsid());

            LogUtils.e(TAG, "ap_ssid:" + ap_ssid);
        }
        if (null != scanQrData) {//扫描二维码
            titleTv.setText(getResources().getString(R.string.wifi_connect));
        } else {
            titleTv.setText(getResources().getString(R.string.wifi_connect));
        }

    }

    /**
     * 阿里双目摄像头是否检查子设备在线
     */
    private boolean queryChildDeviceOnline() {
        if (null != mAddDeviceBean && null != mAddDeviceBean.getSendto()) {
            String isAliBinocularSub = mAddDeviceBean.getSendto().isAliBinocularJudgeSubDev();
            // Only the exact value "Y" enables the sub-device check. Null or any other value
            // returns false.
            if (!TextUtils.isEmpty(isAliBinocularSub) && isAliBinocularSub.equals("Y")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The countdown starts before the data is sent, so the server is polled even while sending is
     * in progress. Only an empty or "BELVIREX" solution sends Wi-Fi data; "ALI" only switches Wi-Fi;
     * any other value sends nothing but still counts down.
     */
    private void sendNetworkConfig() {
        mConnectTips = getString(R.string.device_distribution_network_please_wait);
        String solution = mAddDeviceBean.getSendto().getFirmware_solution();
        startCheckingOnlineProgress();
        LogUtils.i(TAG, "solution = " + solution);
        if (TextUtils.isEmpty(solution) || "BELVIREX".equalsIgnoreCase(solution)) {
            mSendMsgToDevicePresenter.sendData2Device(mAddDeviceBean.getSendto().getTutkid(), false,mAddDeviceBean.getWifi());
        } else if ("ALI".equalsIgnoreCase(solution)) {
            switchWifi();
        }

    }

    /**
     * 开始 轮询检查设备是否上线
     */
    private void startCheckingOnlineProgress() {

        // Runs on the UI thread so that the reset and the countdown start happen there, whichever
        // thread calls this. resetOnlineCheckStatus clears the previous round first.
        // sendData2DeviceSuccess and onActivityResult call this again, but only onActivityResult
        // resets mCount.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //先给一个初始状态吧
                DeviceProgressUtil.resetOnlineCheckStatus();

                checkOnlineProgress();
            }
        });

    }

    /**
     * Starts the shared TimeDownUtil countdown for MAX_CONFIG_NETWORK_TIME + 10 ticks of 1. The
     * page ends the wait itself and cancels the timer once mCount reaches MAX_CONFIG_NETWORK_TIME,
     * so the extra ticks are normally not reached.
     */
    private void checkOnlineProgress() {
        LogUtils.i("queryDeviceAccessProgress - checkOnlineProgress");

        if (deviceConnectStateView != null) {
            deviceConnectStateView.updateProgressUi("connect", "executing");
        }
        MainEventClsLogger.reportEvent("1", "wifi_connecting", "wifi");
        TimeDownUtil.getInstance().onTimeStart(AddDeviceConstant.MAX_CONFIG_NETWORK_TIME + 10,
                1, new TimeDownUtil.TimeListenerCallBack() {
                    @Override
                    public void onTimeTick(long time) {
                        // A tick that arrives after the activity is destroyed is ignored.
                        if (isDestroyed())
                            return;
                        if (mCount % 2 == 1) {
                            // For the query, the sub-device query runs after an ALI bind that
                            // needs it. Otherwise, while queryProgress holds, "ALI" runs the ALI
                            // progress query, and an empty or "BELVIREX" solution runs the
                            // access-progress query. Any other solution polls nothing.
                            if (queryChildDevice) {
                                LogUtils.i(TAG, "queryChildDevice--");
                                mWaitingForBindingPresenter.ali_SubdeviceQuery(iotId, mDevicePlatformInfo.getPk(), mDevicePlatformInfo.getDn());
                            } else {
                                if (queryProgress) {
                                    if ("ALI".equalsIgnoreCase(mAddDeviceBean.getSendto().getFirmware_solution())) {
                                        mSendMsgToDevicePresenter.ali_checkOnlineProgress(mAddDeviceBean.getSendto());
                                    } else if (TextUtils.isEmpty(mAddDeviceBean.getSendto().getFirmware_solution())
                                            || "BELVIREX".equalsIgnoreCase(mAddDeviceBean.getSendto().getFirmware_solution())) {
                                        mSendMsgToDevicePresenter.queryDeviceAccessProgress(mAddDeviceBean.getSendto().getTutkid(), mAddDeviceBean.getSendto().getId2_id());
                                    }
                                }
                            }
                            // Without BLE, the phone runs checks of its own. From tick 21 on, on
                            // ticks where mCount % 5 is 1, it tests the phone's internet access
                            // while the phone is on the router the device was given. Combined with
                            // the odd-tick rule, those ticks are 21, 31, 41 and so on.
                            if (!isSupportBluetoothQuery) {
                                String currentSSID = WifiUtil.getConnectedWifiSSID(SendMsgToDeviceActivity.this);
                                Log.i(TAG, "手机当前连的WiFi名称：" + currentSSID);
                                if (mCount > 20 && (mCount % 5 == 1)){
                                    // An empty name or the "<unknown ssid>" placeholder is
                                    // skipped, as is being connected to the device hotspot.
                                    if (!TextUtils.isEmpty(currentSSID) && !currentSSID.equals("<unknown ssid>")) {
                                        if (!mWifiUtil.isBelvirexDeviceAP()) {
                                            String deviceSetupWifiSSID = mAddDeviceBean.getWifi().getSsid();
                                            Log.i(TAG, "给设备设置的网络：" + deviceSetupWifiSSID);
                                            if (mAddDeviceBean != null && !TextUtils.isEmpty(deviceSetupWifiSSID)) {
                                                // SSIDs are compared without quotes or band suffixes
                                                // and ignoring case. For example, a phone on
                                                // "Home_5G" and a device given "home-2.4G" reduce to
                                                // "Home" and "home", which match.
                                                String wifi1 = currentSSID.replace("\"", "");
                                                wifi1 = wifi1.replace("-5G", "");
                                                wifi1 = wifi1.replace("_5G", "");
                                                wifi1 = wifi1.replace("-2.4G", "");
                                                wifi1 = wifi1.replace("_2.4G", "");
                                                String wifi2 = deviceSetupWifiSSID.replace("-5G", "");
                                                wifi2 = wifi2.replace("_5G", "");
                                                wifi2 = wifi2.replace("-2.4G", "");
                                                wifi2 = wifi2.replace("_2.4G", "");
                                                Log.i(TAG, "wifi1:" + wifi1 + "   wifi2:" + wifi2);
                                                // Skipped once the broadband hint is already
                                                // showing.
                                                if (wifi1.equalsIgnoreCase(wifi2) && (mTvBroadband.getVisibility() == View.GONE)) {
                                                    Log.i(TAG, "每五秒查询一次：" + mCount);
                                                    // The traffic check runs on a new thread. Its result
                                                    // returns to the main thread through myHandle 100 ms
                                                    // later.
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            boolean mNetworkInternet = NetworkUtil.isNetworkHasTraffic();
                                                            Log.i(TAG, "查询手机网络状态：" + mNetworkInternet);
                                                            if (mNetworkInternet) {
                                                                Log.i(TAG, " 网络正常 ");
                                                                mStatus = 0;
                                                                myHandle.postDelayed(nectWorkStatusRunnable, 100);
                                                            } else {
                                                                Log.i(TAG, " 当前网络不可用 ");
                                                                mStatus = 1;
                                                                myHandle.postDelayed(nectWorkStatusRunnable, 100);
                                                            }
                                                        }
                                                    }).start();
                                                }
                                            }
                                        }
                                    }
                                }


                                // Shown from tick 30 on without BLE, in practice from 31, since
                                // only odd ticks reach this line.
                                if (mCount >= 30) {
                                    //显示密码错误
                                    mRlWifiPasswordError.setVisibility(View.VISIBLE);
                                    MainEventClsLogger.reportEvent("1", "wifi_prompt_wrong_pwd","wifi");
                                }

                            }
                        }
                        // The progress ring grows by one per tick while mCount is below
                        // MAX_CONFIG_NETWORK_TIME. When mCount equals it, second is 0 and the wait
                        // ends.
                        int second = AddDeviceConstant.MAX_CONFIG_NETWORK_TIME - mCount;
                        if (second > 0) {
                            circleProgressView.setProgress(circleProgressView.getProgress() + 1);
                            LogUtils.d(TAG, "mCount:" + mCount + ", progress:" + circleProgressView.getProgress()
                                    + "second:" + second);
                        } else {
                            // Without BLE, a visible broadband hint leads to NetworkStatusActivity
                            // after 1 s; otherwise the timeout screen opens. With BLE, a final BLE
                            // state leads to NetworkStatusActivity; otherwise the timeout screen
                            // opens.
                            cancelTimer();
                            if (!isSupportBluetoothQuery) {
                                if (mTvBroadband.getVisibility() == View.VISIBLE) {
                                    myHandle.postDelayed(toHasBeenBoundRunnable, 1000);
                                } else {
                                    handleQueryTimeout();
                                }
                            } else {
                                Log.i(TAG, "相当于超时   isAccuratedata:" + isAccuratedata + "   isIncorrect:" + isIncorrect);
                                if (isAccuratedata) {
                                    myHandle.postDelayed(toHasBeenBoundRunnable, 1000);
                                } else {
                                    handleQueryTimeout();
                                }
                            }

                        }
                        // Counts every tick, odd or even.
                        mCount++;
                    }

                    @Override
                    public void onTimeFinish() {

                    }
                });
    }

    private void bindDevice() {

        // The bind goes ahead only while Wi-Fi is on and connected and the SSID exactly equals the
        // configured router, with no band-suffix stripping here. Otherwise the user is asked to
        // switch manually, and onActivityResult retries the bind for request 111.
        if (!mWifiUtil.isWifiOpened()
                || !NetworkUtil.isWifiConnected(this)
                || TextUtils.isEmpty(mWifiUtil.getSSID())
                || !mWifiUtil.getSSID().equals(mAddDeviceBean.getWifi().getSsid())) {
            connectPromptDialog(this, getString(R.string.network_switch_fail_manually_switch_wifi));
            return;
        }

        showLoading(getString(R.string.adding_device));
        // Set before the request is sent, so online reports that arrive meanwhile do not start
        // another bind.
        mBinded = true;
        // The default name is the camera label plus a 4-character random suffix from OtherUtil.
        String deviceName = getString(R.string.camera) + OtherUtil.getStringRandomWithoutSensitiveWord(4);

        bindPresenter.belvirexApBindDevice(mAddDeviceBean.getSendto().getTutkid(), mAddDeviceBean.getSendto().getId2_id(), deviceName, belvirexBindCallBack);
    }

    private void aliBindSucessBackToDeviceList(String iotId) {
        // The device-list refresh flag is set first. Outside the QR path, an empty iotId does
        // nothing, and a non-empty one reaches bindSuccess at most once thanks to
        // hadToCameraLivePlayer.
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        if (scanQrData != null) {
            DeviceBindSuccessSetNameActivity.toDeviceBindSuccessSetName(this, iotId, getResources().getString(R.string.wifi_connect), 1);
        } else if (!TextUtils.isEmpty(iotId) && !hadToCameraLivePlayer) {
            hadToCameraLivePlayer = true;
            bindSuccess(iotId);
        }
    }

    private void switchWifi() {
        // When APUtil.targetSdkVersion30() is true, WifiUtils only disconnects the phone.
        // Otherwise WifiSwitchUtil looks for and joins the configured router, and
        // mWifiUtil.disconnectWifi receives that router's SSID.
        if (APUtil.targetSdkVersion30()) {
            WifiUtils.getInstance().disconnectWife();
            return;
        }
        WifiSwitchUtil wifiSwitchUtil = new WifiSwitchUtil(this);
        WifiBean wifi;
        if (mAddDeviceBean != null) {
            wifi = mAddDeviceBean.getWifi();
        } else {
            wifi = null;
        }
        wifiSwitchUtil.findAndConnect(wifi, null);
        if (mWifiUtil != null) {
            mWifiUtil.disconnectWifi(wifi.getSsid());
        }
    }

    private void toHasBeenBoundActivity(String tips, String deviceId, boolean isBind) {
        // Central hand-off to HasBeenBoundActivity for request 112, after the countdown is
        // stopped. A null or empty tips becomes "".
        cancelTimer();
        Intent intent = new Intent(SendMsgToDeviceActivity.this, HasBeenBoundActivity.class);
        if (TextUtils.isEmpty(tips)) {
            tips = "";
            intent.putExtra("phone", tips);
        } else {
            intent.putExtra("phone", tips);
        }
        intent.putExtra("time_out_type", HasBeenBoundActivity.TIME_OUT_AP);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isBind", isBind);

        // A later putExtra with the same key replaces the earlier one. With a non-empty ap_ssid,
        // time_out_type therefore ends up as NetworkStatusActivity.TIME_OUT_AP.
        if (null != ap_ssid && !ap_ssid.isEmpty()) {
            intent.putExtra("time_out_type", NetworkStatusActivity.TIME_OUT_AP);
        }

        if (null != mAddDeviceBean && null != mAddDeviceBean.getSendto()) {
            intent.putExtra("device_name", mAddDeviceBean.getSendto().getDn());
            intent.putExtra("product_key", mAddDeviceBean.getSendto().getPk());
        }

        intent.putExtra("owner_account", owner_account);
        intent.putExtra("owner_user_id", owner_user_id);
        intent.putExtra("msg_id", msg_id);
        if (scanQrData != null) {
            intent.putExtra("scanQrData", scanQrData);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 112);
    }

    /**
     * This mirrors the code handling in belvirexBindDeviceError. E_006_035 counts as success, and an
     * empty error code does nothing except cancel the timer.
     */
    private void updateBindProgressTips(DeviceAccessProgress progress, String deviceId) {
        LogUtils.i(TAG, "errorCode = " + progress.getError_code());
        cancelTimer();
        if ("E_000_001".equalsIgnoreCase(progress.getError_code())) {
            toHasBeenBoundActivity(getResources().getString(R.string.add_device_e001), deviceId, false);
        } else if ("E_000_003".equalsIgnoreCase(progress.getError_code())) {
            toHasBeenBoundActivity(getResources().getString(R.string.add_device_e002), deviceId, false);
        } else if ("E_006_020".equalsIgnoreCase(progress.getError_code())) {
            toHasBeenBoundActivity(getResources().getString(R.string.add_device_e003), deviceId, false);
        } else if ("E_006_021".equalsIgnoreCase(progress.getError_code())) {
            // Unlike belvirexBindDeviceError, the bound phone is taken from the error message, and
            // the deviceId argument fills the format instead of the tutk id.
            String tips = String.format(getResources().getString(R.string.device_binded),
                    ZhengZeUtil.deviceBeenBound(progress.getError_msg()), deviceId);
            owner_account = progress.getOwner_account();
            owner_user_id = progress.getOwner_user_id();
            msg_id = progress.getMsg_id();
            toHasBeenBoundActivity(tips, deviceId, true);
        } else if ("E_006_116".equalsIgnoreCase(progress.getError_code())) {
            ToastUtil.showShort(getString(R.string.device_already_in_your_device_list));
            Intent intent = new Intent(this, NewMainDeviceListActivity.class);
            intent.putExtra("OnRefresh", "OnRefresh");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if ("E_006_035".equalsIgnoreCase(progress.getError_code())) {
            ToastUtil.showMsgOnUi(this, getString(R.string.device_distribution_network_success));
            bindSuccess(deviceId);
        } else if ("E_006_037".equalsIgnoreCase(progress.getError_code())) {
            ToastUtil.showMsgOnUi(this, getString(R.string.error_str_444));
            Log.i(TAG, "isSupportBluetoothQuery---aa:" + isSupportBluetoothQuery);
            // As in belvirexBindDeviceError, BLE support leads to NetworkStatusActivity at once,
            // and the non-BLE case leads to the online-timeout screen.
            if (isSupportBluetoothQuery) {
                if (myHandle != null) {
                    myHandle.postDelayed(toHasBeenBoundRunnable, 0);
                } else {
                    handleRetryBtn();
                }
            } else {
                handleRetryBtn();
            }
        } else if (!TextUtils.isEmpty(progress.getError_code())) {
            toHasBeenBoundActivity(HttpResultUtilV3.requestSuccessShow(progress), deviceId, false);
        }
    }

    private void cancelTimer() {
        LogUtils.i(TAG, "cancelTimer()");
        // The countdown is reached through getInstance(), so it is not tied to this activity. It
        // is stopped explicitly before each hand-off and again in onDestroy.
        TimeDownUtil.getInstance().onTimeDestroy();
    }

    @Override
    public void onDestroy() {
        // Clears the named runnables and then every other pending callback, including the delayed
        // BLE connect runnables. It then closes the BLE link and stops the countdown. mHandler is
        // not cleared, but it drops messages once the activity is finishing.
        super.onDestroy();
        if (null != myHandle) {
            myHandle.removeCallbacks(mGetWifiListRunnable);
            myHandle.removeCallbacks(bleNectWorkRunnable);
            myHandle.removeCallbacks(toHasBeenBoundRunnable);
            myHandle.removeCallbacks(nectWorkStatusRunnable);
            myHandle.removeCallbacksAndMessages(null);
        }
        if (bleManager != null) {
            bleManager.disConnectDevice();
        }
        cancelTimer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ap_hear_connect_voice;
    }

    @Override
    public void ali_checkProgressError(DevicePlatformInfo devicePlatformInfo) {
        // Only logs; the next odd tick queries ALI progress again.
        LogUtils.i(TAG, "ali_checkProgressError");

    }

    @Override
    public void ali_checkProgressFailure(DevicePlatformInfo devicePlatformInfo) {
        LogUtils.i(TAG, "ali_checkProgressFailure");

    }

    @Override
    public void ali_checkProgressSuccess(DevicePlatformInfo devicePlatformInfo) {
        LogUtils.i(TAG, "查询阿里进度成功，ali_checkProgressSuccess");
        // Stores the platform info for the sub-device query and the failure screens. Clearing
        // queryProgress stops ALI progress polling, and the presenter is then asked to bind on the
        // server.
        mDevicePlatformInfo = devicePlatformInfo;
        queryProgress = false;

        if (mSendMsgToDevicePresenter != null) {
            mSendMsgToDevicePresenter.ali_Bind2Server(devicePlatformInfo);
        }

    }

    @Override
    public void ali_deviceBind2ServerError() {
        // Only the state view changes; the countdown keeps running.
        deviceConnectStateView.updateProgressUi("bind", "fail");
        LogUtils.d("deviceBind2ServerError");

    }

    @Override
    public void ali_deviceBind2ServerFailure(int errorCode) {
        // -1, 6618 and 6221 each toast their own text and close the page. 28571 opens
        // HasBeenBoundActivity as not bound, and 2064 as already bound, both using the platform dn
        // as the device id. Any other code does nothing here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (errorCode) {
                    case -1:
                        ToastUtil.showShort(R.string.please_check_network);
                        finish();
                        return;
                    case 28571:
                        toHasBeenBoundActivity(getResources().getString(R.string.add_device_failed), mDevicePlatformInfo.getDn(), false);
                        return;
                    case 6618:
                        ToastUtil.showShort(R.string.reset_device_try_bind_again);
                        finish();
                        return;
                    case 6221:
                        ToastUtil.showShort(R.string.device_not_online_add_it_after_online);
                        finish();
                        return;
                    case 2064:
                        String tips = getString(R.string.vsaas_txt_add_camera_duplicated);
                        toHasBeenBoundActivity(tips, mDevicePlatformInfo.getDn(), true);
                        return;

                }
            }
        });
    }

    @Override
    public void ali_deviceBind2ServerSuccess(String iotId) {
        LogUtils.i(TAG, "查询子设备成功");
        // Takes the same success route as an ALI bind that needs no sub-device check.
        aliBindSucessBackToDeviceList(iotId);
    }

    @Override
    public void ali_deviceBind2ServerFailure() {
        LogUtils.d("deviceBind2ServerFailure");
        // Marks the bind step failed and leaves through HasBeenBoundActivity with the sendto uid.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceConnectStateView.updateProgressUi("bind", "fail");
                dismissLoading();
                ToastUtil.showToast(getString(R.string.device_add_fail));
                toHasBeenBoundActivity(getResources().getString(R.string.add_device_failed), mAddDeviceBean.getSendto().getUid(), false);
            }
        });
    }

    @Override
    public void ali_deviceBind2ServerSuccess(IoTResponse iotResponse) {
        runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // The numeric response code becomes a string so it can be matched in the switch
                // below.
                String errorCode = iotResponse.getCode() + "";
                LogUtils.i(TAG, "errorCode = " + errorCode);
                switch (errorCode) {
                    // There is no break here, so 28612 continues into the 200 branch and is
                    // handled the same way.
                    case "28612":
                        LogUtils.i(TAG, "设备已被自己绑定");

                    case "200":

                        Object object = iotResponse.getData();
                        // A null or empty data body ends handling with only a log entry, and the
                        // countdown keeps running.
                        if (object == null) {
                            LogUtils.e(TAG, "getData 为空！");
                            return;
                        }
                        String data = object.toString();
                        LogUtils.i(TAG, "绑定服务成功， data = " + data);
                        if (TextUtils.isEmpty(data)) {
                            LogUtils.e(TAG, "data 为空！");
                            return;
                        }
                        // The body is parsed with fastjson. Without an iotId key, nothing further
                        // happens.
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject.containsKey("iotId")) {
                            iotId = jsonObject.getString("iotId");
                            // Sets per-device flags keyed by iotId: the claim-dialog flag becomes
                            // true and the time-zone flag false.
                            SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + iotId, true);
                            SharedPrefsManager.putBoolean("ali_is_set_timezone" + iotId, false);

                            NewDeviceInfo newDeviceInfo = new NewDeviceInfo(new DeviceInfo());
                            newDeviceInfo.setUId(iotId);
                            newDeviceInfo.setPlatform("ALILV");

                            // When the sub-device check is needed, queryChildDevice makes later
                            // polling ticks repeat ali_SubdeviceQuery after this first call.
                            // Otherwise the bind is shown as done and the success route runs.
                            if (queryChildDeviceOnline()) {
                                LogUtils.i(TAG, "queryChildDeviceOnline is true ");
                                queryChildDevice =true;
                                mWaitingForBindingPresenter.ali_SubdeviceQuery(iotId, mDevicePlatformInfo.getPk(), mDevicePlatformInfo.getDn());
                            } else {
                                deviceConnectStateView.updateProgressUi("bind", "success");
                                LogUtils.i(TAG, "queryChildDeviceOnline is false ");
                                aliBindSucessBackToDeviceList(iotId);

                            }

                        }
                        break;
                    // 28573 and 2064 mark the bind failed and open HasBeenBoundActivity with the
                    // sendto uid; only 2064 passes isBind as true.
                    case "28573":
                        deviceConnectStateView.updateProgressUi("bind", "fail");
                        dismissLoading();
                        String tips = getString(R.string.add_device_e003);
                        toHasBeenBoundActivity(tips, mAddDeviceBean.getSendto().getUid(), false);
                        break;
                    case "2064":
                        dismissLoading();
                        deviceConnectStateView.updateProgressUi("bind", "fail");
                        tips = getString(R.string.vsaas_txt_add_camera_duplicated);
                        toHasBeenBoundActivity(tips, mAddDeviceBean.getSendto().getUid(), true);
                        break;
                    default:
                        deviceConnectStateView.updateProgressUi("bind", "fail");
                        ToastUtil.showToast(getString(R.string.device_add_fail));
                        dismissLoading();

                        // The fallback text is the operation-failed label, the code, a line break
                        // and the server's message.
                        toHasBeenBoundActivity(getString(R.string.operation_fail_error_code) + errorCode + "\n" + iotResponse.getMessage(), mAddDeviceBean.getSendto().getUid(), false);
                        break;
                }
            }
        });
    }

    public void bindSuccess(String uid) {
        // Opens the bind-success guide and closes this page. An empty uid does nothing, so the
        // countdown keeps running.
        if (!TextUtils.isEmpty(uid)) {
            Router.toBindSuccessGuideActivity(SendMsgToDeviceActivity.this, uid);
            cancelTimer();
            finish();
        }
    }

    public void connectPromptDialog(Context context, String message) {
        // Only context is null-checked; the dialog is built on this activity. Its button opens the
        // system Wi-Fi settings for request 111. Any exception while showing is only printed.
        if (null != context) {
            try {
                new AlertDialog.Builder(SendMsgToDeviceActivity.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.manual_switch_wifi, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (dialogInterface != null)
                                    dialogInterface.dismiss();
                                //将用户跳转到设置列表，让用户手动连接WIFI
                                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 111);
                            }
                        }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deviceBind2ServerError(BindDeviceBean bindDeviceBean, String message) {
        // 441 opens HasBeenBoundActivity as already bound, with the owner details. 450 clears back
        // to the main screen, and any other code toasts the message. A null bean or an empty error
        // number only dismisses loading.
        dismissLoading();
        if (bindDeviceBean != null) {
            String errorNumber = bindDeviceBean.getError_no();
            if (!TextUtils.isEmpty(errorNumber)) {
                if (!"441".equals(errorNumber) && !"450".equals(errorNumber)) {
                    ToastUtil.showToast(message);
                } else if ("441".equals(errorNumber)) {
                    String tips = String.format(getResources().getString(R.string.device_binded),
                            ZhengZeUtil.deviceBeenBound(bindDeviceBean.getBody_info().getBound_phone()),
                            mAddDeviceBean.getSendto().getTutkid());
                    owner_account = bindDeviceBean.getBody_info().getOwner_account();
                    owner_user_id = bindDeviceBean.getBody_info().getOwner_user_id();
                    msg_id = bindDeviceBean.getBody_info().getMsg_id();
                    toHasBeenBoundActivity(tips, mAddDeviceBean.getSendto().getUid(), true);
                } else if ("450".equals(errorNumber)) {
                    NewMainBaseActivity.clearTopToMainActivity(this);
                } else {
                    ToastUtil.showToast(message);
                }
            }
        }
    }

    @Override
    public void deviceBind2ServerFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showToast(getString(R.string.device_add_fail));
                // This path uses the tutk id as the device id, where the ALI failure path uses the
                // sendto uid.
                toHasBeenBoundActivity(getResources().getString(R.string.add_device_failed), mAddDeviceBean.getSendto().getTutkid(), false);
            }
        });
    }

    @Override
    public void deviceBind2ServerSuccess(BindDeviceBean bindDeviceBean, BaseHeader baseHeader, final boolean isAli, final String uid) {

    }

    @Override
    public void deviceBind2ServerSuccess(BindDeviceBean bindDeviceBean, BaseHeader baseHeader) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bind succeeded. The per-device flag keyed by the tutk id is set, and that id
                // goes to the success guide.
                dismissLoading();
                String uid = mAddDeviceBean.getSendto().getTutkid();
                SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + uid, true);
                bindSuccess(uid);
            }
        });
    }

    @Override
    public void queryBindDeviceFailure() {
    }

    @Override
    public void queryBindDeviceSuccess(BindDeviceInfo bindDeviceInfo) {
    }

    /**
     * Failures are ignored here; the next odd tick queries again.
     */
    @Override
    public void queryDeviceAccessProgressFailure() {
    }

    @Override
    public void queryDeviceAccessProgressError(DeviceAccessProgress progress, String deviceId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Errors are handled only while DeviceProgressUtil has not marked the device
                // online. updateBindProgressTips then picks the next screen, and
                // DeviceProgressUtil records the error.
                if (!DeviceProgressUtil.mDeviceOnline) {
                    updateBindProgressTips(progress, deviceId);
                    DeviceProgressUtil.handleErrorCallback(progress);
                    DeviceProgressUtil.mEnableVerify = true;
                }
            }
        });
    }

    @Override
    public void queryDeviceAccessProgressSuccess(DeviceAccessProgress progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty progress value is ignored. Otherwise "1" shows connecting, "2"
                // connected and "0" binding. handleSuccessCallback then updates the shared online
                // status, and each "2" adds one to mWaitForOnlineCheckTime.
                if (TextUtils.isEmpty(progress.getProgress())) {
                    return;
                }
                DeviceProgressUtil.mOnlineProgress = progress.getProgress();
                LogUtils.i(TAG, "mOnlineProgress = " + progress.getProgress() + " mDeviceOnline = " + DeviceProgressUtil.mDeviceOnline);
                if (progress.getProgress().equals("1")) {
                    if (deviceConnectStateView != null) {
                        deviceConnectStateView.updateProgressUi("connect", "executing");
                    }
                } else if (progress.getProgress().equals("2")) {
                    if (deviceConnectStateView != null) {
                        deviceConnectStateView.updateProgressUi("connect", "success");
                    }
                } else if (progress.getProgress().equals("0")) {
                    if (deviceConnectStateView != null) {
                        deviceConnectStateView.updateProgressUi("bind", "executing");
                    }
                }
                DeviceProgressUtil.handleSuccessCallback();
                if ("2".equalsIgnoreCase(DeviceProgressUtil.mOnlineProgress)) {
                    DeviceProgressUtil.mWaitForOnlineCheckTime++;
                }
                // Once DeviceProgressUtil reports online, the countdown stops and bindDevice runs,
                // at most once because of mBinded.
                if (DeviceProgressUtil.mDeviceOnline) {
                    LogUtils.i(TAG, "mBinding = " + mBinded);
                    if (mBinded) {
                        return;
                    }
                    cancelTimer();
                    bindDevice();
                }
            }
        });
    }

    @Override
    public void sendData2DeviceError() {
    }

    @Override
    public void sendData2DeviceFailure() {
        // Only a toast; the countdown started in sendNetworkConfig keeps polling.
        ToastUtil.showMsgOnUi(this, getString(R.string.send_config_information_fail_try_again));
    }

    @Override
    public void sendData2DeviceSuccess(SetupWifiInfoResult setupWifiInfoResult) {
        if (setupWifiInfoResult != null) {
            if (setupWifiInfoResult.getIncorrectPasswordAudio() != null) {
                IncorrectPasswordAudio = setupWifiInfoResult.getIncorrectPasswordAudio();
            }
            // A non-null MAC sets isSupportBluetoothQuery even when it is empty. The link opens 5
            // s later only for a non-empty MAC, with permission granted, the adapter initialised
            // and Bluetooth on.
            if (setupWifiInfoResult.getBlemac() != null) {
                blename = setupWifiInfoResult.getBlename();
                blemac = setupWifiInfoResult.getBlemac();
                isSupportBluetoothQuery = true;
                if (!TextUtils.isEmpty(blemac) && bleManager != null) {
                    LogUtils.i(TAG, "blename:" + blename + "   blemac:" + blemac);
                    if (hasBlueConnectPermissionNew() && bleManager.initBle(this) && bleManager.isEnable()) {
                        myHandle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bleManager.setBleAddress(blemac);
                                bleManager.connectBleDevice(SendMsgToDeviceActivity.this, curBluetoothDevice,
                                        15 * 1000, "000000ff-0000-1000-8000-00805f9b34fb",
                                        "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
                            }
                        }, 5 * 1000);
                    }
                }
            }
        }
        // After the reply, the phone's Wi-Fi is switched. The hotspot scan starts only when BLE is
        // not in use, and polling starts again without resetting mCount, so tick numbers continue.
        switchWifi();
        if (MainPageHelper.getDeviceListData() != null) {
            for (NewDeviceInfo deviceInfo : MainPageHelper.getDeviceListData()) {
                if (!TextUtils.isEmpty(mAddDeviceBean.getSendto().getTutkid())
                        && mAddDeviceBean.getSendto().getTutkid().equalsIgnoreCase(deviceInfo.getUId())) {
                    LogUtils.e("TAG", "设备已存在设备列表");
                }
            }
        }
        if (!isSupportBluetoothQuery) {
            getWifiList();
        }
        startCheckingOnlineProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This completes a bind success that was deferred in belvirexBindDeviceSucess. pauseIntent is
        // cleared first so it runs once.
        if (pauseIntent) {
            pauseIntent = false;
            dismissLoading();
            SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + mAddDeviceBean.getSendto().getTutkid(), true);
            bindSuccess(mAddDeviceBean.getSendto().getUid());

        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.e(TAG,"onRestart--isIncorrect:"+isIncorrect+"  isAccuratedata:"+isAccuratedata);
    }

    public void exitPage() {
        // Only finishes; onDestroy then stops the runnables, the BLE link and the countdown.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 returns from the system Wi-Fi settings and retries the bind whatever the result
        // code, without checking the SSID again. 112 returns from HasBeenBoundActivity or
        // NetworkStatusActivity.
        switch (requestCode){
            case 111:{
                showLoading(getString(R.string.adding_device));
                String deviceName = getString(R.string.camera) + OtherUtil.getStringRandomWithoutSensitiveWord(4);
                bindPresenter.belvirexApBindDevice(mAddDeviceBean.getSendto().getTutkid(), mAddDeviceBean.getSendto().getId2_id(),
                        deviceName, belvirexBindCallBack);
                break;
            }
            case 112:
                // Result code 0 is RESULT_CANCELED and closes this page.
                if (resultCode == 0) {
                    finish();
                }  else if (resultCode == Activity.RESULT_OK) {
                    // "retry" passes RESULT_OK up to the caller and closes. Otherwise the flow
                    // restarts here: the BLE flag is read back and progress and mCount go to 0.
                    // The scan restarts when BLE is not in use, and polling starts again.
                    boolean retry = data.getBooleanExtra("retry", false);
                    if (retry) {
                        setResult(Activity.RESULT_OK);
                        finish();
                        return;
                    }
                    isSupportBluetoothQuery = data.getBooleanExtra("isSupportBluetoothQuery",false);
                    Log.i(TAG, "isSupportBluetoothQuery:" + isSupportBluetoothQuery);
                    circleProgressView.setProgress(0);
                    Log.v(TAG, "onActivityResult--IncorrectPasswordAudio:" + IncorrectPasswordAudio);
                    mCount = 0;
                    if (!isSupportBluetoothQuery) {
                        getWifiList();
                    }
                    startCheckingOnlineProgress();
                }
                break;
        }
    }
}
