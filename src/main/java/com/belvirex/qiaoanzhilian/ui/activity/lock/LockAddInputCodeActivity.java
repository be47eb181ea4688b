/*
 * Runs the pairing step of adding a lock over Bluetooth LE: it makes a random six-digit code,
 * shows it, connects to the device from the intent (or reuses a live connection) and writes the
 * code to it. Every BLE callback is turned into a Message for mHandler, which joins received
 * chunks until "end=1" and passes the frame to paraReceiveResult, where the reply picks the next
 * screen. For deviceType 1, a pairing reply starts a platform bind through LockDoorModelImpl. The
 * bind callbacks report the result back to the device and arm a 3-second wait for its confirming
 * reply. A 30-second CountDownTimer and timeOutHandler bound the flow, and onCreate must run
 * initView before initData so the code exists before it is sent.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BleConnectSendWifiActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BleHasBeenBoundActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.BleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.OnBleConnectListener;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockBleStatusBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockBindDeviceResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.EventBusHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockResUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.views.CodeEditView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceOwnerResponse;
import com.m7.imkfsdk.utils.ToastUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for three kinds of model results: the bind outcome (dataSuccess, dataFailed, dataError,
 * onTokenError), the device-detail lookup (getDeviceDetailSuccess, getDeviceDetailFail) and the
 * unbind outcome.
 */
public class LockAddInputCodeActivity extends LockBaseActivity implements LockDoorModel.LockBindDeviceListener, SearchDevicePresenterImpl.DeviceDetailCallback,
        LockDoorModel.LockUnbindDeviceListener {

    private String TAG = "BLEManager";
    /**
     * Received text with carriage returns stripped, joined across notifications until it contains
     * "end=1"; it is reset to empty as soon as a whole frame is taken out.
     */
    private String receiveStr = "";
    /**
     * The digits shown in CodeEditView, sent as paircode, passed as the pin to the bind call and
     * stored with the MAC after a confirmed bind.
     */
    private String mSixCodes = "";
    /**
     * Read from the intent and only forwarded to BleConnectSendWifiActivity when the device
     * replies with response 3.
     */
    private WifiListBean mConnectWifi;
    private String ap_ssid;
    /**
     * Its address is turned by StringsUtil.getBleName into the key looked up in the shared
     * connect-status map.
     */
    private BluetoothDevice mCurBluetoothDevice;
    private CountDownTimer mCountDownTimer;
    /**
     * Set back to false on every countdown tick and to true once the timeout runnable fires;
     * paraReceiveResult checks it so no platform bind starts after the timeout.
     */
    private boolean timeOut;
    private CommonDialog mBackDialog;
    private int deviceType;
    /**
     * Once true it is never cleared, so enterTimeoutFailed shows its toast and opens the fail
     * screen at most once.
     */
    private boolean enterFailed = false;
    /**
     * Set when a deviceType 1 pairing reply starts the platform bind; the countdown's onFinish
     * then waits 2 s more before failing.
     */
    private boolean toBindDevicePlatform = false;
    /**
     * Holds the delayed countdown-timeout runnable and the 3-second wait from postWaitFwTimeout;
     * the bind callbacks, response 2 and onDestroy clear it.
     */
    private Handler timeOutHandler = new Handler();
    /**
     * devMac and uid are copied from the deviceType 1 pairing reply and reused for the unbind
     * after the wait, the success storage and the follow-up screens.
     */
    private String devMac;
    private String uid;
    private NewDeviceInfo mDeviceInfo;
    /**
     * Either the shared manager taken from LockDoorBleManager when the device is already
     * connected, or a new BleManagerAdapter registered there before connecting.
     */
    private IBleManagerAdapter bleManager;

    /**
     * Forwards each BLE event to mHandler as a Message whose what code picks the branch: 1
     * services found, 2 connect or discovery failure, 3 disconnected, 4 and 5 write results, 6
     * received bytes, 7 receive error.
     */
    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {
        @Override
        public void onConnectFailure(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, String s, int i) {
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessage(msg);
            // Marks this device name as not connected in the shared map, so initData on a later
            // visit opens a new connection instead of reusing one.
            saveBleDeviceStatus(bluetoothDevice.getName(), false);
        }

        @Override
        public void onConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int i) {

        }

        @Override
        public void onConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onDisConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int i) {
            Message msg = new Message();
            msg.what = 3;
            // The disconnect status int rides along in obj; case 3 does not read it.
            msg.obj = i;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDisConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onReceiveError(String s) {
            Message msg = new Message();
            msg.what = 7;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onReadRssi(BluetoothGatt bluetoothGatt, int i, int i1) {
        }

        @Override
        public void onReceiveMessage(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] bytes) {
            Message msg = new Message();
            msg.what = 6;
            // The raw notification bytes go to case 6, which turns them into text and reassembles
            // frames.
            msg.obj = bytes;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, String s) {
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessage(msg);
            saveBleDeviceStatus(bluetoothDevice.getName(), false);
        }

        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int i) {
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
            // Records the device as connected; initData and sendBindMsg read this entry to decide
            // whether the link can be used.
            saveBleDeviceStatus(bluetoothDevice.getName(), true);
        }

        @Override
        public void onWriteFailure(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, byte[] bytes, String s) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = bytes;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onWriteSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, byte[] bytes) {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = bytes;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onMTUSetFailure(String s) {

        }

        @Override
        public void onMTUSetSuccess(String s, int i) {

        }
    };
    /**
     * Lets only the first connection-failure toast appear on this screen; later failures just
     * dismiss the loading dialog.
     */
    private boolean bleFailToast = true;


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity; all UI work from BLE callbacks goes through here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The pair code is written only after service discovery, because writes need the
                // discovered characteristic.
                case 1:
                    Log.d(TAG, "蓝牙连接成功");
                    dismissLoading();
                    sendPairCode();
                    break;

                case 2:
                    Log.d(TAG, "连接失败");
                    dismissLoading();
                    if (bleFailToast ){
                        bleFailToast = false;
                        ToastUtil.showToast("蓝牙连接失败,请重新连接");
                    }
                    break;

                // When the preference is false, the disconnect toast is skipped once and the flag
                // is set back to true, so only one disconnect goes unannounced.
                case 3: {
                    Log.d(TAG, "断开成功");
                    if ((Boolean) SharedPreferencesUtil.getInstance().getParam(LockAddInputCodeActivity.this, "QiaoAnZhiLian_show_disconnect_toast", "QiaoAnZhiLian_show_disconnect_toast", true)) {
                        ToastUtil.showToast(getResources().getString(R.string.lock_ble_disconnect));
                    } else {
                        SharedPreferencesUtil.getInstance().setData(LockAddInputCodeActivity.this, "QiaoAnZhiLian_show_disconnect_toast", "QiaoAnZhiLian_show_disconnect_toast", true);
                    }
                    // Connection entries are cleared so the next visit reconnects; for deviceType
                    // 1, only a screen on top jumps to the fail page.
                    LockDoorBleManager.getInstance().clearConnectStatusMap(true);
                    if (deviceType == 1 && AppUtil.isTopActivity(LockAddInputCodeActivity.this)) {
                        enterAddFailActivity();
                    }
                    break;
                }
                // Writes that succeed or fail are only logged as hex; nothing retries them.
                case 4:
                    byte[] bytes1 = (byte[]) msg.obj;
                    String str1 = TypeConversion.bytes2HexString(bytes1, bytes1.length);
                    Log.e(TAG, "发送数据成功，长度" + bytes1.length + "--> " + str1);
                    break;
                case 5:
                    byte[] bytes2 = (byte[]) msg.obj;
                    String str2 = TypeConversion.bytes2HexString(bytes2, bytes2.length);
                    Log.e(TAG, "发送数据失败，长度" + bytes2.length + "--> " + str2);
                    break;
                case 6:
                    byte[] bytes3 = (byte[]) msg.obj;
                    // The bytes go through hex and back to get their text, then carriage returns
                    // are removed before matching.
                    String str3 = TypeConversion.hexString2String(TypeConversion.bytes2HexString(bytes3));
                    Log.d(TAG, "接收数据成功，长度" + bytes3.length + "--> " + str3);
                    String result = Pattern.compile("\r").matcher(str3).replaceAll("");
                    Log.e(TAG, "接收的数据 result:" + result);
                    // A chunk holding all five of these keys is left out of receiveStr; every
                    // other chunk is appended.
                    if (result.contains("response=") && result.contains("status_code=") && result.contains("tutkid=")
                            && result.contains("id2_id=") && result.contains("firmware_solution=")) {
                    } else {
                        receiveStr += result;
                        Log.e(TAG, "inputcodeactivity==  接收的数据:" + receiveStr);
                        // Example: chunks "enc=1len=40data=..." and then "...end=1" give a joined
                        // string containing "end=1"; the buffer is emptied before parsing so the
                        // next frame starts clean.
                        if (receiveStr.contains("end=1")) {
                            String decryptReceiveStr = receiveStr;
                            receiveStr = "";
                            // Frames from deviceType 1 are decrypted by LockResUtil first;
                            // deviceType 0 frames are parsed as received.
                            if (deviceType == 1) {
                                decryptReceiveStr = LockResUtil.getDecryptData(decryptReceiveStr);
                                LogUtils.d(TAG, "MBQ解密后的数据:" + decryptReceiveStr);
                            }
                            Log.e(TAG, "最终接收的转换前的数据:" + decryptReceiveStr);
                            paraReceiveResult(decryptReceiveStr);
                        }
                    }
                    break;
                case 7:
                    String err = (String) msg.obj;
                    Log.d(TAG, "接收失败");
                    break;
            }
        }
    };

    /**
     * Looks up the views, writes the first "30" second tip, creates the pairing code and fills
     * CodeEditView with one digit per entry; the tip target, picture and title depend on
     * deviceType.
     */
    private void initView() {

        inputCodeImg = findViewById(R.id.input_code_img);
        mCompleteTv = findViewById(R.id.tv_input_complete_in_seconds);
        inputCodeTips =  findViewById(R.id.tv_lock_input_code_tips);
        mConfirmImg =  findViewById(R.id.tv_confirm_img);
        mSureTipCl =  findViewById(R.id.cl_sure_tip);
        if (deviceType == 1) {
            // INVISIBLE hides the confirm tip for deviceType 1 but keeps its space in the layout.
            mSureTipCl.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.return_back).setOnClickListener(v -> pressBack());
        TextView titleTV = findViewById(R.id.title_tv);
        if (deviceType == 1) {
            // The second argument must occur inside the first, because setInputTipUI colours the
            // first match of it.
            setInputTipUI(getString(R.string.lock_mbq_input_code_tip1) + "30" + getString(R.string.lock_second_unit) + getString(R.string.lock_mbq_input_code_tip2),
                    "30" + getString(R.string.lock_second_unit), inputCodeTips);
        } else {
            setInputTipUI(getString(R.string.lock_input_code_please) + "30" + getString(R.string.lock_input_code_complete),
                    "30", mCompleteTv);
        }
        inputCodeImg.setImageDrawable(deviceType == 1 ? getResources().getDrawable(R.mipmap.lock_mbq) : getResources().getDrawable(R.mipmap.icon_add_lock_device));
        CodeEditView editView = findViewById(R.id.code_edt);
        List<String> list = new ArrayList<>();
        // Generated only here, which is why onCreate calls initView before initData, whose reuse
        // path sends the code right away.
        mSixCodes = generateRandomString(6);
        if (!TextUtils.isEmpty(mSixCodes)) {
            for (int i = 0; i < mSixCodes.length(); i++) {
                list.add(String.valueOf(mSixCodes.charAt(i)));
            }
        }
        LogUtils.d("xsh", " mSixCodes==> " + mSixCodes);
        editView.init(this, list);
        titleTV.setText(deviceType == 1 ? getResources().getString(R.string.device_bind) : getResources().getString(R.string.bluetooth_connectivity));
    }

    /**
     * Appends one SecureRandom digit from 0 to 9 per position, so leading zeros stay, as in
     * "045913"; a length below 1 gives the empty string.
     */
    private String generateRandomString(int length) {

        if (length < 1) {
            return "";
        }

        Random random = new SecureRandom();

        StringBuilder sb = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            int randomNumber = random.nextInt(10);
            sb.append(randomNumber);
        }
        return sb.toString();
    }

    private void saveBleDeviceStatus(String deviceName, Boolean connectStatus) {
        LockDoorBleManager.getInstance().addConnectStatusMap(deviceName, connectStatus);
    }

    /**
     * If the map has an entry for this device that is not FALSE, the shared manager is reused with
     * this screen's listener and the code is sent at once. Otherwise a new adapter connects with a
     * 15000 ms timeout, and the code is sent later from case 1.
     */
    private void initData() {
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String deviceName = StringsUtil.getBleName(mCurBluetoothDevice.getAddress());
        Boolean connectStatus = connectStatusMap.get(deviceName);
        if (connectStatusMap.containsKey(deviceName) && !Boolean.FALSE.equals(connectStatus)) {
            ToastUtil.showToast("蓝牙设备已连接");
            bleManager = LockDoorBleManager.getInstance().getLockBleManager();
            if (bleManager != null) {
                // The listener is swapped in so replies on the reused link reach this screen's
                // mHandler.
                bleManager.setOnBleConnectListener(onBleConnectListener);
            }
            //发送配网码
            sendPairCode();
        } else {
            bleManager = new BleManagerAdapter();
            // Stored before connecting, so the back dialog and onTokenError can reach it through
            // LockDoorBleManager.
            LockDoorBleManager.getInstance().setLockBleManager(bleManager);
            if (bleManager != null) {
                showLoadingDialog("蓝牙连接中..");
                bleManager.connectBleDevice(this, mCurBluetoothDevice, 15 * 1000, "000000ff-0000-1000-8000-00805f9b34fb",
                        "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
            }
        }
    }

    private void showLoadingDialog(String msg) {
        showLoading(msg);
    }

    /**
     * Runs 30000 ms with 1000 ms ticks; the shown seconds use integer division, so 24600 ms left
     * shows "24".
     */
    private void startCountdown() {

        mCountDownTimer = new CountDownTimer(30 * 1 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                timeOut = false;
                int second = (int) (millisUntilFinished / 1000);
                String strSecond = second + "";
                if (deviceType == 1) {
                    setInputTipUI(getString(R.string.lock_mbq_input_code_tip1) + strSecond + getString(R.string.lock_second_unit) + getString(R.string.lock_mbq_input_code_tip2),
                            strSecond + getString(R.string.lock_second_unit), inputCodeTips);
                } else {
                    setInputTipUI(getString(R.string.lock_input_code_please) + strSecond + getString(R.string.lock_input_code_complete), strSecond, mCompleteTv);
                }
            }

            @Override
            public void onFinish() {
                LogUtils.d(TAG, "倒计时结束");
                // Gives a deviceType 1 bind already in progress 2000 ms more before the timeout;
                // in every other case the timeout fires at once.
                long delayMillis = toBindDevicePlatform && deviceType == 1 ? 2 * 1000 : 0;
                timeOutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d(TAG, "倒计时结束跳转失败页");
                        timeOut = true;
                        enterTimeoutFailed(true);
                    }
                }, delayMillis);
            }
        }.start();

    }

    /**
     * Stops a second exit dialog from stacking over one already showing.
     */
    private void pressBack() {
        if (mBackDialog != null && mBackDialog.isShowing()) {
            return;
        }
        showBackDialog();
    }

    private void showBackDialog() {
        String title = getString(R.string.lock_input_exit_tip);
        String content = getString(R.string.lock_input_interrupt);
        String okStr = getString(R.string.lock_confirm_exit);
        String cancelStr = getString(R.string.cancel);
        // Cancel only closes the dialog; confirm disconnects the shared lock manager and goes back
        // to the add-device screen.
        mBackDialog = new CommonDialog(this, title, content, okStr, cancelStr, false,
                new NormalDialog.OnButtonCancelListener() {
                    @Override
                    public void onClick() {
                    }
                }, () -> {
                    LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
                    IntentUtil.enterAddDeviceActivity(this);
                });
        mBackDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_lock_input_code;
    }

    /**
     * Routes the system back action through the same exit confirmation.
     */
    @Override
    public void onBackPressedSupport() {
        pressBack();
    }

    /**
     * Intent extras are read first, because initView and initData branch on deviceType and need
     * mCurBluetoothDevice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ap_ssid = getIntent().getStringExtra("ap_ssid");
        mConnectWifi = (WifiListBean) getIntent().getSerializableExtra("connect_wifi_info");
        mCurBluetoothDevice = getIntent().getParcelableExtra("bluetoothDevice");
        deviceType = getIntent().getIntExtra("deviceType", 0);
        LogUtils.d(TAG, "deviceType:" + deviceType);
        initView();
        initData();
        startCountdown();
        initBleListener();
    }

    /**
     * Turns a full frame into a SendBleDeviceBean and picks the next step from response and
     * status_code; a frame that does not parse goes to the fail screen.
     */
    private void paraReceiveResult(String result) {
        SendBleDeviceBean sendBleDeviceBean = LockResUtil.convertReceiveResult(result, deviceType);
        dismissLoading();
        if (sendBleDeviceBean == null) {
            enterTimeoutFailed(false);
            return;
        }
        String response = sendBleDeviceBean.getResponse();
        String status_code = sendBleDeviceBean.getStatus_code();
        String cmd = sendBleDeviceBean.getCmd();
        Log.e(TAG, "response:" + response + "\n" + "status_code:" + status_code);
        // Because && binds tighter than ||, the countdown stops when status is 0 and either
        // response is 3, or response is 1 with deviceType 0; for deviceType 1 the timer keeps
        // running through the platform bind.
        if ("0".equals(status_code) && ("1".equals(response) && deviceType == 0 || "3".equals(response)) && mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Response 3 hands over to Wi-Fi provisioning; Wi-Fi info is added only when
        // CommonUtil.isBelvirexAp is false for ap_ssid.
        if ("3".equals(response) && "0".equals(status_code)) {
            Intent intent = new Intent(this, BleConnectSendWifiActivity.class);
            intent.putExtra("ap_ssid", ap_ssid);
            if (!CommonUtil.isBelvirexAp(ap_ssid)) {
                intent.putExtra("connect_wifi_info", mConnectWifi);
            }
            intent.putExtra("bluetoothDevice", mCurBluetoothDevice);
            startActivity(intent);
            finish();
        } else if ("1".equals(response) && "0".equals(status_code)) {
            // For deviceType 1, uid and MAC are kept, the network is checked, and the bind starts
            // unless the timeout has already fired.
            if (deviceType == 1) {
                uid = sendBleDeviceBean.getUid();
                devMac = sendBleDeviceBean.getMac();
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
                    enterAddFailActivity();
                    return;
                }

                LogUtils.d(TAG, "上报绑定接口");
                toBindDevicePlatform = true;
                if (!timeOut) {
                    // The default device name is built from the MAC in the reply.
                    String deviceName = StringsUtil.getMBQDefaultNameFromDevMac(this, sendBleDeviceBean.getMac());
                    bindDevice(sendBleDeviceBean, deviceName, mSixCodes);
                }
            }
        } else if ("2".equals(response) && "0".equals(status_code) && deviceType == 1) {//上报绑定成功
            if (mCountDownTimer != null) {
                LogUtils.d(TAG, "response 2返回停止倒计时");
                mCountDownTimer.cancel();
            }
            if (timeOutHandler != null) {
                timeOutHandler.removeCallbacksAndMessages(null);
            }
            LockDoorBleManager.getInstance().setMBQBindSuccessEncryption(devMac, mSixCodes);
            IntentUtil.enterLockAddDevSuccessNameActivity(this, uid, devMac, mCurBluetoothDevice, deviceType, mSixCodes);
            finish();
        } else if ("4".equals(response) || "5".equals(response)) {//返回设备状态
            EventBusHelper.sendBleInfo(sendBleDeviceBean);
        } else if ("10".equals(response) && deviceType == 1) {
            EventBusHelper.sendBleInfo(sendBleDeviceBean);
        } else {
            if ("7".equals(response) && deviceType == 1 || "19".equals(cmd) && deviceType == 1 || "11".equals(cmd) && deviceType == 0) {
                // these responses need no handling here
            } else {
                // Any other reply, including a non-zero status_code for responses 1, 2 or 3, ends
                // on the fail screen.
                enterTimeoutFailed(false);
            }
        }
    }

    /**
     * isTimeOut only chooses the toast text: the timeout message from the countdown, or the
     * failure message from the other callers.
     */
    private void enterTimeoutFailed(boolean isTimeOut) {
        if (!enterFailed) {
            enterFailed = true;
            ToastUtil.showToast(getString(isTimeOut ? R.string.lock_add_device_timeout : R.string.lock_add_device_failed));
            enterAddFailActivity();
        }
    }

    /**
     * Not guarded by enterFailed; the disconnect, Bluetooth-off and no-network paths open the fail
     * screen through here directly.
     */
    private void enterAddFailActivity() {
        Intent intent = new Intent(this, LockAddDeviceFailedActivity.class);
        intent.putExtra("LOCK_DEVICE_TYPE", deviceType);
        startActivity(intent);
        finish();
    }

    /**
     * Each field passed through Integer.parseInt must hold decimal integer text; dev_reset counts
     * as true only when it is exactly "1". Results come back to this activity's listener methods.
     */
    private void bindDevice(SendBleDeviceBean deviceBean, String deviceName, String pinCode) {
        LockDoorModelImpl.getInstance().bindDevice(deviceBean.getUid(),
                deviceBean.getMac(),
                deviceName,
                Integer.parseInt(deviceBean.getFirmware_ver()),
                deviceBean.getModel(),
                Integer.parseInt(deviceBean.getBinocular_lens_type()),
                pinCode,
                Integer.parseInt(deviceBean.getVolume()),
                Integer.parseInt(deviceBean.getPick_proof()),
                Integer.parseInt(deviceBean.getBattry()),
                "1".equals(deviceBean.getDev_reset()),
                this);
    }

    @Override
    public void onTokenError() {
        // The shared link is closed before the login screen opens.
        LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
        tokenErrorToLogin();
    }

    /**
     * Drops the pending countdown timeout, tells the device "0" over BLE, then waits 3 s for
     * response 2. If it does not come, postWaitFwTimeout unbinds on the platform and fails.
     */
    @Override
    public void dataSuccess(LockBindDeviceResponse.BodyInfo bodyInfo) {
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacksAndMessages(null);
        }
        sendBindMsg("0");
        LogUtils.d(TAG, "平台绑定成功");
        postWaitFwTimeout();
    }

    /**
     * Same sequence as success, but the device is sent "-1".
     */
    @Override
    public void dataFailed() {
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacksAndMessages(null);
        }
        sendBindMsg("-1");
        LogUtils.e(TAG, "平台绑定失败");
        postWaitFwTimeout();
    }

    /**
     * Removes pending messages and delayed sends from mHandler, the timeouts from timeOutHandler,
     * and the countdown, so none of them run after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacksAndMessages(null);
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override

    public void dataError(String errCode, String boundPhone) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Error codes are matched case-insensitively. The countdown is already cancelled for every
        // code.
        if ("E_006_021".equalsIgnoreCase(errCode)) {
            // The owner's phone from the error goes to the already-bound screen along with the
            // device uid.
            IntentUtil.enterLockHasBeenBoundActivity(this, uid, boundPhone);
            finish();
        } else if ("E_006_116".equalsIgnoreCase(errCode)) {
            ToastUtil.showShort(getString(R.string.device_already_in_your_device_list));
            // CLEAR_TOP with the "OnRefresh" extra brings back the existing device list and asks
            // it to reload.
            Intent intent = new Intent(this, NewMainDeviceListActivity.class);
            intent.putExtra("OnRefresh", "OnRefresh");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if ("E_006_035".equalsIgnoreCase(errCode)) {
            ToastUtil.showMsgOnUi(this, getString(R.string.device_distribution_network_success));
            // Looks up the device by uid; the result arrives in getDeviceDetailSuccess or
            // getDeviceDetailFail.
            queryDeviceDetail(uid);
        } else {
            LogUtils.e(TAG, "平台绑定失败");
            // For any other code the device is told "-1" before the fail screen opens.
            sendBindMsg("-1");
            enterTimeoutFailed(false);
        }

    }

    /**
     * Wraps the one id in a list for the presenter and shows a loading dialog, which both result
     * callbacks dismiss.
     */
    private void queryDeviceDetail(String deviceId) {
        showLoading(getResources().getString(R.string.dialog_loading));
        SearchDevicePresenterImpl searchDevicePresenterImpl = new SearchDevicePresenterImpl();
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        searchDevicePresenterImpl.queryDeviceDetail(list, LockAddInputCodeActivity.this);
    }

    @Override
    public void unbindDeviceFail() {
        // Unbind results come from the postWaitFwTimeout runnable and are only logged, since the
        // fail screen is already opening.
        LogUtils.e(TAG, "超时解绑失败");
    }

    @Override
    public void unbindDeviceSuccess() {
        LogUtils.d(TAG, "超时解绑成功");
    }

    /**
     * Cancelled only by removeCallbacksAndMessages on timeOutHandler, which response 2 and
     * onDestroy call; otherwise it unbinds devMac and fails after 3000 ms.
     */
    private void postWaitFwTimeout() {
        timeOutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LockDoorModelImpl.getInstance().unBindDevice(devMac, LockAddInputCodeActivity.this);
                enterTimeoutFailed(false);
            }
        }, 3000);
    }

    @Override
    public void getDeviceDetailSuccess(List<NewDeviceInfo> newDeviceInfoList) {
        // Only the first entry is used. An empty list ends on the fail screen.
        if (!newDeviceInfoList.isEmpty()) {
            mDeviceInfo = newDeviceInfoList.get(0);
            IntentUtil.enterMBQLockDetail(this, mDeviceInfo, true);
        }
        dismissLoading();
        if (newDeviceInfoList.isEmpty()) {
            enterTimeoutFailed(false);
        }
    }

    @Override
    public void getDeviceDetailFail(String errorCode) {
        dismissLoading();
        // Any lookup failure dismisses the loading dialog and opens the fail screen.
        enterTimeoutFailed(false);
    }

    /**
     * Only Bluetooth turning off is handled, and only for deviceType 1. It opens the fail screen
     * when this activity is on top, and otherwise posts a LockBleStatusBean with status false on
     * the default EventBus.
     */
    private void initBleListener() {
        BluBase.getInstance().setBluListener(new BluBase.BluListener() {
            @Override
            public void onBluetoothStateON() {

            }

            @Override
            public void onBluetoothStateOFF() {
                if (deviceType == 1) {
                    if (AppUtil.isTopActivity(LockAddInputCodeActivity.this)) {
                        enterAddFailActivity();
                    } else {
                        LockBleStatusBean lockBleStatusBean = new LockBleStatusBean();
                        lockBleStatusBean.setType(LockConstant.BLE_STATUS);
                        lockBleStatusBean.setBleStatus(false);
                        EventBus.getDefault().post(lockBleStatusBean);
                    }
                }
            }

            @Override
            public void getBleDevice(BLEDevice bleDevice) {

            }

            @Override
            public void getNoPermission(int i) {

            }

            @Override
            public void getIgnore() {

            }

            @Override
            public void getBluDeviceIsNull(boolean b) {

            }

            @Override
            public void getClickIgnore() {

            }
        });
    }

    /**
     * Does nothing without a manager or code. Example for deviceType 0 and code "123456":
     * "cmd=3\rpaircode=123456\r" is sent at once. For deviceType 1, "cmd=1" with the code and the
     * current Unix seconds is encrypted and framed.
     */
    private void sendPairCode() {
        if (bleManager == null || TextUtils.isEmpty(mSixCodes)) {
            return;
        }
        String str = deviceType == 1 ? StringsUtil.getEncrypt("cmd=1\rpaircode=" + mSixCodes + "\r" + "local_time=" +
                System.currentTimeMillis() / 1000 + "\r") : "cmd=3\rpaircode=" + mSixCodes + "\r";
        LogUtils.d(TAG, " sendMsg==> " + str);
        if (!TextUtils.isEmpty(str)) {
            if (deviceType == 1) {
                // len is the length of the encrypted text, and "end=1" closes the frame, matching
                // the receive side's frame end.
                str = "enc=1\rlen=" + str.length() + "\rdata=" + str + "\rend=1\r";
            }
            String resultSend = str;
            LogUtils.d(TAG, " resultSend==> " + resultSend);
            // Posted on mHandler, so onDestroy drops a send that is still waiting; deviceType 1
            // waits 1000 ms.
            mHandler.postDelayed(() -> bleManager.lockSendMessage(resultSend), deviceType == 1 ? 1000 : 0);
        }
    }

    /**
     * Sends "cmd=2\rbind_result=<value>\r" encrypted and framed like the pair code, but only when
     * the map holds TRUE for this device; otherwise only a disconnect toast appears.
     */
    private void sendBindMsg(String bindResult) {
        IBleManagerAdapter bleManager = LockDoorBleManager.getInstance().getLockBleManager();
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String deviceName = StringsUtil.getBleName(mCurBluetoothDevice.getAddress());
        if (connectStatusMap.containsKey(deviceName) && Boolean.TRUE.equals(connectStatusMap.get(deviceName))) {
            String msg = "cmd=2\r" + "bind_result=" + bindResult + "\r";
            LogUtils.d("xsh", " 加密前send==> " + msg);
            String result = StringsUtil.getEncrypt(msg);
            LogUtils.d("xsh", " 加密后send==> " + result);
            if (!TextUtils.isEmpty(result)) {
                String resultSend = "enc=1\rlen=" + result.length() + "\rdata=" + result + "\rend=1\r";
                // The write runs on a new thread instead of the main thread.
                new Thread(() -> bleManager.lockSendMessage(resultSend)).start();
            }
        }else {
            ToastUtils.showShort(LockAddInputCodeActivity.this,getString(R.string.lock_ble_disconnect_tip));
        }
    }

    /**
     * A null or empty phone is sent as ""; the screen starts with request code 112 and CLEAR_TOP.
     */
    private void toHasBeenBoundActivity(String phone, String deviceUid, boolean bindedFlag) {
        Intent intent = new Intent(this, BleHasBeenBoundActivity.class);
        if (TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", "");
        } else {
            intent.putExtra("phone", phone);
        }
        intent.putExtra("deviceId", deviceUid);
        intent.putExtra("isBind", bindedFlag);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 112);
    }

    /**
     * Colours the first match of strTime red. Example: "Finish within 24 s" with "24" colours
     * indices 14 to 16. strTime must occur in strCmplete, since its indexOf result is the span
     * start.
     */
    private void setInputTipUI(String strCmplete, String strTime, TextView mTipText) {
        SpannableString spStr = new SpannableString(strCmplete);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        int inputTipStartLoc = strCmplete.indexOf(strTime);
        int inputTipEndLoc = inputTipStartLoc + strTime.length();
        spStr.setSpan(span, inputTipStartLoc, inputTipEndLoc, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTipText.setVisibility(View.VISIBLE);
        mTipText.setText(spStr);
    }

    /**
     * Reads only the first owner entry. A "true" device_bound opens the already-bound screen with
     * the owner's phone; otherwise a non-zero flag opens the reset screen. The three failure
     * callbacks do nothing.
     */
    private void checkDeviceOwner(String deviceUid, int flag) {
        LockDoorModelImpl.getInstance().checkBelvirexDeviceOwner(deviceUid, new LockDoorModel.LockcheckBelvirexDeviceOwnerListener() {
            @Override
            public void checkBelvirexDeviceOwnerSuccess(List<QueryDeviceOwnerResponse.DeviceOwnerInfo> deviceOwnerInfos) {
                if (deviceOwnerInfos != null && !deviceOwnerInfos.isEmpty()) {
                    QueryDeviceOwnerResponse.DeviceOwnerInfo deviceOwnerInfo = deviceOwnerInfos.get(0);
                    if ("true".equals(deviceOwnerInfo.getDevice_bound())) {
                        IntentUtil.enterLockHasBeenBoundActivity(LockAddInputCodeActivity.this, deviceUid,
                                deviceOwnerInfo.getOwner_phone());
                        finish();
                    } else if (flag != 0) {
                        IntentUtil.enterLockShouldResetActivity(LockAddInputCodeActivity.this, deviceType);
                        finish();
                    }
                }
            }

            @Override
            public void checkBelvirexDeviceOwnerFail(String s) {

            }

            @Override
            public void checkDeviceOwnerTokenError() {

            }

            @Override
            public void checkDeviceOwnerError() {

            }
        });
    }

    /**
     * Assigned in initView; inputCodeTips holds the countdown tip for deviceType 1 and mCompleteTv
     * holds it for deviceType 0.
     */
    public AppCompatImageView inputCodeImg;
    public AppCompatTextView inputCodeTips;
    public AppCompatTextView mCompleteTv;
    public ConstraintLayout mSureTipCl;
    public AppCompatImageView mConfirmImg;
}
