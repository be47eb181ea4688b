/*
 * Shows the detail screen of one lock and keeps a Bluetooth LE session with it. It finds the lock
 * by scanning for a name derived from its MAC address, or reuses a link the shared lock manager
 * already holds, then drives a fixed exchange of encrypted text commands. BLE callbacks become
 * numbered messages on mHandler, so every reply is handled on the main thread, where text
 * fragments are buffered until a terminator and then parsed by paraReceiveResult. A SyncDataThread
 * sends the pairing, bind-status, device-status and optional time-sync commands one at a time,
 * sleeping on a lock until each reply calls resumeSyncDevThread, while a timer unlocks the UI if
 * the lock stays silent. Volume and pick-proof changes are gated by checkStatus and confirmed or
 * reverted by the matching reply or a timeout, and results are uploaded to the server and posted
 * on EventBus.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.belvirex.basic.broadcast.NetworkChangeEvent;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.firmware_update.FirmwareModelImpl;
import com.belvirex.biz.firmware_update.FirmwareUpdateModel;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.common.util.AESUtil;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.LockWifiBleUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.HexUtil;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.BleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.OnBleConnectListener;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.BluetoothDevInfo;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockBleStatusBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockUserBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.EventBusHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockResUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.m7.imkfsdk.utils.ToastUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnClickListener;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description : MBQ锁具详情
 */
public class MBQLockDetailActivity extends BelvirexBaseActivity
        implements View.OnClickListener, FirmwareUpdateModel.OnFirmwareCallback {

    /**
     * Gray overlay views over the volume, temporary-password, user-manager and pick-proof areas.
     * setConnectUi shows or hides each one so its feature looks disabled, while the actual click
     * gating lives in checkStatus.
     */
    public View vGrayVol;
    public View vGrayTempPwd;
    public View vGrayUserManager;
    public View vGrayPickProof;
    public ImageView ivLock;
    public AppCompatTextView mBleStatusTv;
    public AppCompatImageView mBleStatusImg;
    public AppCompatImageView ivBleConnectingGif;
    public IndicatorSeekBar mSbVolume;
    public ConstraintLayout clUserManager;
    public ConstraintLayout clTempPwd;
    public View vPriseSwitch;
    /**
     * Shared BluBase singleton. It stays null until initBlueDevice runs or onCreate adopts an
     * existing connection, and the listener setup, scan and reconnect paths all read
     * bluBase.bleManager from it.
     */
    private BluBase bluBase;
    private String TAG = "MBQLockDetailActivity";
    /**
     * The lock's BluetoothDevice once known, either from a scan match or from the manager's
     * connected list. startSearchBtDevice and a Bluetooth-off event clear it, and reconnects and
     * the settings screen reuse it.
     */
    private BluetoothDevice mWantConnectBlueDevice;
    private boolean bleIsAlreadyConnected = false;
    /**
     * Counts reconnect attempts made by smartBleReconnect. bleConnectSuccess resets it to zero, so
     * each drop after a good connection allows MAX_DIRECT_RETRY new attempts.
     */
    private int retryCount = 0;
    private String mCurBleName, mCurMacAddress;
    private AlertDialog resetAlertDialog;
    /**
     * With a value of 1, the pairing-code runnable sends at most one pair code, and
     * smartBleReconnect makes one connect or one scan attempt until a successful connection resets
     * the counters.
     */
    private static final int MAX_DIRECT_RETRY = 1;
    /**
     * Set from the server user list in getUserList. It is true only when some type-0 user has a
     * type-1 entry, and it gates temporary passwords, volume and pick-proof both in setConnectUi
     * and in checkStatus.
     */
    private boolean hasAdminPwd = false;
    private boolean bleConnect;
    /**
     * selVolume and tempVolume hold device-scale values, already converted from seek-bar progress
     * through getVolumeInt. tempVolume is captured when a drag starts, so a failed or timed-out
     * set can restore it.
     */
    private int selVolume;// 设置的音量
    private int tempVolume;// 临时音量
    /**
     * Each delayed task has its own Handler so it can be cancelled on its own. All of them are
     * created with the activity on the main thread, so their runnables run there as well.
     */
    private Handler mGetDeviceHandler = new Handler();
    private Handler mReconnectHandle = new Handler();
    private Handler mScanOverTimetHandle = new Handler();
    private Handler mSendMsgHandler = new Handler();
    private Handler mSyncDataHandler = new Handler();
    private Handler volHandler = new Handler();
    private TextView mVolMuteTv, mVolLowTv, mVolMediumTv, mVolHighTv;
    /**
     * mElectric starts at -1, the value setPowerUI treats as unknown and skips.
     */
    private int pickProof, mElectric = -1;
    private AppCompatImageView mSettingsImg, mElectricImg, mBackImg;
    private AppCompatTextView mTitleNameTv, mElectricTv, mValidPwdTv;
    private boolean mSendPairCodeSuccess = false;
    private NewDeviceInfo mDeviceInfo;
    private int retryGetDeviceCount = 0;
    /**
     * Accumulates decoded text fragments from notifications until one contains end=1. The whole
     * string is then decrypted as one message and the buffer is cleared.
     */
    private String receiveStr = "";
    /**
     * Counts failed time syncs in one sync pass. retrySyncServerTime queries again while the count
     * is at most 1, and after that lets the sync thread move on.
     */
    private int syncServerTimeRetryTime = 0;
    /**
     * The four volume labels in seek-bar order, so label i is highlighted when the progress equals
     * i.
     */
    private List<TextView> volTvs = new ArrayList<>();
    /**
     * True when the screen opens right after binding. The device info then comes from the intent
     * instead of the cache, an existing connection is reused, and back navigation clears to the
     * main screen.
     */
    private boolean fromFirstBind;
    private long serverTime;

    private SyncDataThread syncDataThread;
    /**
     * 0 means disconnected, 1 connected and 2 connecting, as set by setConnectUi. onResume only
     * starts a new connection attempt while it is 0.
     */
    private int curConnectStatus;// 当前蓝牙连接状态
    private long onCreateTime, onStartSyncThreadTime, onSyncThreadTime;
    private boolean hasLocationPermissions;
    private List<LockUserBean> userList = new ArrayList<>();
    /**
     * Concatenated decrypted payloads of a multi-packet binary user list. Packet number 1 resets
     * it.
     */
    private byte[] decryptWholeData;//接收到的蓝牙数据整包
    /**
     * Nickname at creation time. backPress compares it with the current nickname to report a
     * rename with RESULT_OK.
     */
    private String tempDevName;
    private FirmwareModelImpl firmwareModel;
    private final boolean printTimeLog = true;
    /**
     * syncDevDataComplete is set when the sync thread finishes every step, and syncDevDataTimeout
     * when the timeout fires; either one lets checkStatus pass its sync check. canReSyncData
     * allows one automatic restart of the sync.
     */
    private boolean syncDevDataComplete, syncDevDataTimeout, canReSyncData = true;
    /**
     * One-element arrays holding the time of the last Bluetooth on and off events. The listener
     * uses them to drop repeats that arrive within 100 ms of each other.
     */
    private final long[] bleStateOnTime = {0};
    private final long[] bleStateOffTime = {0};
    /**
     * A single ActionBean instance reused for every write-success event posted on EventBus.
     */
    private ActionBean otaAction = new ActionBean(LockConstant.ACTION_CONTINUE_OTA);

    @Override
    public int getLayoutId() {
        return R.layout.mbq_lock_detail_main;
    }

    /**
     * Receives connection events from the BLE manager and forwards each one as a numbered message
     * to mHandler: 1 usable connection, 2 failure, 3 disconnect, 4 and 5 write result, 6 incoming
     * data, 7 receive error. Connection changes for this lock are also written to the shared
     * status maps.
     */
    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectFailure(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, String exception, int status) {
            LogUtils.e(TAG, "onConnectFailure ，exception = " + exception);
            Message message = new Message();
            message.what = 2;
            mHandler.sendMessage(message);
            saveBleDeviceStatus(bluetoothDevice, false);
        }

        @Override
        public void onConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int status) {
            // This is only a link-level success. The screen waits for service discovery before
            // treating the lock as connected.
            LogUtils.d(TAG, "设备蓝牙连接成功(但不能正常通信)");

        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int status) {
            // Only a discovery for this lock's own MAC counts as connected; discoveries for other
            // devices are ignored here.
            if (bluetoothDevice.getAddress() != null && bluetoothDevice.getAddress().equals(mDeviceInfo.getMacAddress())) {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
                LogUtils.d("xsh", " mac address--> " + bluetoothDevice.getAddress());
                saveBleDeviceStatus(bluetoothDevice, true);
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, String failMsg) {
            Message message = new Message();
            message.what = 2;
            mHandler.sendMessage(message);
            saveBleDeviceStatus(bluetoothDevice, false);
        }

        @Override
        public void onConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onWriteSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, byte[] msg) {
            Message message = new Message();
            message.what = 4;
            message.obj = msg;
            mHandler.sendMessage(message);
        }

        @Override
        public void onWriteFailure(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, byte[] msg, String errorMsg) {
            Message message = new Message();
            message.what = 5;
            message.obj = msg;
            mHandler.sendMessage(message);
        }

        @Override
        public void onReadRssi(BluetoothGatt bluetoothGatt, int Rssi, int status) {

        }

        @SuppressLint("MissingPermission")
        @Override
        public void onDisConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int status) {
            Message message = new Message();
            message.what = 3;
            message.obj = status;
            mHandler.sendMessage(message);
            saveBleDeviceStatus(bluetoothDevice, false);
        }

        @Override
        public void onDisConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onReceiveMessage(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, BluetoothGattCharacteristic
                characteristic, byte[] msg) {
            // Raw notification bytes are passed on untouched, and the handler decides between the
            // text protocol and the binary user-list format.
            Message message = new Message();
            message.what = 6;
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
        public void onMTUSetSuccess(String successMTU, int newMtu) {

        }

        @Override
        public void onMTUSetFailure(String failMTU) {

        }
    };

    /**
     * Created on the main thread together with the activity, so handleMessage runs there. Messages
     * that arrive while the activity is finishing are dropped by the isFinishing check.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    LogUtils.d(TAG, "蓝牙连接成功(能正常通信)");
                    bleConnectSuccess();
                    break;
                case 2:
                    LogUtils.e(TAG, "连接失败");
                    // A failure shows the disconnected state and asks the manager to disconnect
                    // and close the lock link.
                    bleConnectStatus(false);
                    bluBase.bleManager.disConnectLockClose();
                    break;
                case 3:
                    LogUtils.d(TAG, "断开成功");
                    bleConnectStatus(false);
                    // An automatic reconnect is scheduled only when the application flag says it
                    // is not in the foreground. Otherwise the screen just shows disconnected.
                    if (!BelvirexApplication.appInForeground) {
                        //应用不在前台时，断开蓝牙后自动重连
                        delaySmartBleReconnect();
                    }
                    break;
                case 4:
                    byte[] msgBytes = (byte[]) msg.obj;
                    String s = TypeConversion.bytes2HexString(msgBytes, msgBytes.length);
                    LogUtils.d(TAG, "发送数据成功，长度" + msgBytes.length + "--> " + s);
                    // Every successful write with a non-empty hex form posts the shared
                    // ACTION_CONTINUE_OTA bean to any subscriber.
                    if (!TextUtils.isEmpty(s)) {
                        EventBusHelper.sendActionBean(otaAction);
                    }
                    break;
                case 5:
                    byte[] msgBytes1 = (byte[]) msg.obj;
                    String s1 = TypeConversion.bytes2HexString(msgBytes1, msgBytes1.length);
                    LogUtils.e(TAG, "发送数据失败，长度" + msgBytes1.length + "--> " + s1);
                    break;
                case 6:
                    byte[] data = (byte[]) msg.obj;
                    String dataStr = TypeConversion.bytes2HexString(data);
                    //以AA55开头的是加密的用户列表字节数据
                    boolean isUserList = data.length >= 7 && !TextUtils.isEmpty(dataStr) &&
                            dataStr.startsWith("AA55");
                    // The binary form needs at least 7 bytes and the two leading bytes AA 55.
                    // Anything else is treated as text: it is hex-decoded back into characters,
                    // stripped of carriage returns and appended to receiveStr. A reply split
                    // across several notifications is therefore joined until a fragment contains
                    // end=1, and then decrypted and parsed once.
                    if (!isUserList) {
                        dataStr = TypeConversion.hexString2String(dataStr);
                        LogUtils.d(TAG, "接收数据成功，长度" + data.length + "--> " + dataStr);
                        Pattern p = Pattern.compile("\r");
                        Matcher m = p.matcher(dataStr);
                        dataStr = m.replaceAll("");
                        receiveStr = receiveStr + dataStr;
                        LogUtils.d(TAG, "==  接收的数据:" + receiveStr);
                        if (receiveStr.contains("end=1")) {
                            String data1 = LockResUtil.getDecryptData(receiveStr);
                            receiveStr = "";
                            LogUtils.d(TAG, "MBQ接收解密后的数据data:" + data1);
                            //将数据解析
                            paraReceiveResult(data1);
                        }
                    } else {
                        paraReceiveBytesResult(data);
                    }
                    break;
                case 7:
                    String errorMsg = (String) msg.obj;
                    LogUtils.e(TAG, "接收失败");
                    break;
            }
        }
    };

    /**
     * Resolves the device from the intent or from the cached list, and finishes at once if none is
     * found, since nearly every later method reads mDeviceInfo. The BLE name used to match scan
     * results is derived from the MAC here. Right after binding, if the shared manager already
     * holds a link to this MAC, the existing manager is adopted and the sync starts immediately
     * without scanning. Otherwise connecting is left to onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        onCreateTime = System.currentTimeMillis();
        // releaseResources unregisters this subscription, both on destroy and on a device reset.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        fromFirstBind = intent.getBooleanExtra(LockConstant.INTENT_FROM_MBQ_FIRST_BIND, false);
        if (fromFirstBind) {
            mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        } else {
            String deviceId = getIntent().getStringExtra("DEVICE_ID");
            mDeviceInfo = MainPageHelper.getNewDeviceBeanById(deviceId);
        }

        if (mDeviceInfo == null) {
            finish();
            return;
        }
        mCurMacAddress = mDeviceInfo.getMacAddress();
        mCurBleName = StringsUtil.getBleName(mCurMacAddress);
        LogUtils.d("xsh", " mac==> " + mCurMacAddress + " " + mCurBleName);
        tempDevName = mDeviceInfo.getNickName();
        setStatusBarImage();
        initView();
        initDeviceInfoUI();
        if (fromFirstBind) {
            if (LockDoorBleManager.getInstance().lockMacIsConnect(mDeviceInfo.getMacAddress())) {
                bluBase = BluBase.getInstance();
                bluBase.bleManager = LockDoorBleManager.getInstance().getLockBleManager();
                LogUtils.d(TAG, "oncreate bleConnectSuccess");
                bluBase.bleManager.setOnBleConnectListener(onBleConnectListener);
                initBleListener();
                bleConnectSuccess();
            }
        }
        // Created last; it is first used when a pairing reply reports the firmware version.
        firmwareModel = new FirmwareModelImpl();
    }

    /**
     * Searches the server user list for a type-0 user that owns an entry of type 1. The labelled
     * block lets the first match leave both loops at once. A null or empty list, or users with no
     * entries, give false.
     */
    private boolean checkHasAdminPwd(List<LockUserListResponse.LockUserInfo> userList) {
        boolean adminPwd = false;
        backOuter:
        {
            if (userList != null && !userList.isEmpty()) {
                for (LockUserListResponse.LockUserInfo userInfo : userList) {
                    if (userInfo.getType() == 0) {//通用密码
                        List<LockUserListResponse.LockUserPrintInfo> pwdList = userInfo
                                .getSmartLockFingerprintList();
                        if (pwdList != null && !pwdList.isEmpty()) {
                            for (LockUserListResponse.LockUserPrintInfo pwdInfo : pwdList) {
                                if (pwdInfo.getType() == 1) {//密码
                                    adminPwd = true;
                                    break backOuter;
                                }
                            }
                        }
                    }
                }
            }
        }
        return adminPwd;
    }

    /**
     * Runs on every onResume. It loads the lock's users from the server, recomputes hasAdminPwd
     * and repaints the controls with the current connection state. On failure hasAdminPwd is
     * cleared, and error code E_000_003 leads to tokenErrorToLogin.
     */
    private void getUserList() {
        showLoading();
        LockDoorModelImpl.getInstance().getLockUserList(0, mDeviceInfo.getUId(), 1, 100,
                new LockDoorModel.LockUserListListener() {
                    @Override
                    public void dataSuccess(List<LockUserListResponse.LockUserInfo> userList) {
                        dismissLoading();
                        hasAdminPwd = checkHasAdminPwd(userList);
                        setConnectUi(curConnectStatus);
                    }

                    @Override
                    public void dataFailed(String errorCode) {
                        dismissLoading();
                        hasAdminPwd = false;
                        if (!TextUtils.isEmpty(errorCode)) {
                            if ("E_000_003".equals(errorCode)) {
                                tokenErrorToLogin();
                            }
                        }
                    }
                });
    }

    /**
     * Refreshes the count text of valid temporary passwords on every resume. A failed request
     * leaves the previous text in place.
     */
    private void queryPwdCount() {
        LockDoorModelImpl.getInstance().queryEffectTempPwdCount(mDeviceInfo.getDeviceid(), new LockDoorModel.LockQueryPwdCountListener() {
            @Override
            public void dataSuccess(int effectTempPwdCount) {
                mValidPwdTv.setText(effectTempPwdCount + getResources().getString(R.string.lock_mbq_pwd_count_tip));
            }

            @Override
            public void dataFailed() {

            }
        });
    }

    /**
     * Maps a connection state to the UI: 0 disconnected, 1 connected, 2 connecting with the
     * animated GIF. User management needs only a connection, temporary passwords only hasAdminPwd,
     * and pick-proof and volume need both. For example, status 1 without an admin password enables
     * user management while the volume bar stays gray and cannot be dragged. The method also
     * stores the state and updates bleConnect.
     */
    private void setConnectUi(int status) {
        curConnectStatus = status;
        vGrayUserManager.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        vGrayTempPwd.setVisibility(hasAdminPwd ? View.GONE : View.VISIBLE);
        vGrayPickProof.setVisibility(status != 1 || !hasAdminPwd ? View.VISIBLE :
                View.GONE);
        vGrayVol.setVisibility(status != 1 || !hasAdminPwd ? View.VISIBLE :
                View.GONE);
        mSbVolume.setUserSeekAble(status == 1 && hasAdminPwd);
        ivBleConnectingGif.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        bleConnect = status == 1;
        switch (status) {
            case 0:
                mBleStatusTv.setTextColor(getResources().getColor(R.color.color_999999));
                mBleStatusTv.setText(getString(R.string.lock_ble_disconnect_tip));
                mBleStatusImg.setImageResource(R.mipmap.lock_mbq_blue_gray);
                break;
            case 1:
                mBleStatusTv.setTextColor(getResources().getColor(R.color.color_0199FB));
                mBleStatusTv.setText(getString(R.string.lock_mbq_connected_tip));
                mBleStatusImg.setImageResource(R.mipmap.lock_mbq_blue);
                Log.w("SyncDataThread finish", "页面创建到显示蓝牙已连接 coast time:" +
                        (System.currentTimeMillis() - onCreateTime));
                break;
            case 2:
                mBleStatusTv.setTextColor(getResources().getColor(R.color.color_0199FB));
                mBleStatusTv.setText(getString(R.string.lock_mbq_blue_connecting));
                mBleStatusImg.setImageResource(R.mipmap.lock_mbq_blue);
                // Glide refuses to start a load for a destroyed activity, so the GIF is loaded
                // only while the activity is alive.
                if (!isDestroyed()) {
                    Glide.with(this).asGif().load(R.mipmap.ing_gif).into(ivBleConnectingGif);
                }
                break;
        }
    }

    /**
     * A value of -1 means the capacity is unknown and leaves the UI unchanged. Otherwise the
     * percentage is shown, kept in mElectric for the settings screen, and written back to the
     * cached device list.
     */
    private void setPowerUI(int capacity) {
        if (capacity == -1) {
            return;
        }
        int resId = MainPageHelper.getLockPowerPlayIcon(capacity, "21");
        mElectricImg.setImageResource(resId);
        mElectricTv.setText(capacity + "%");
        mElectric = capacity;
        MainPageHelper.setCapacityById(mDeviceInfo.getUId(), mElectric);
    }

    /**
     * Binds the views and their listeners. It reads mDeviceInfo, so onCreate must resolve the
     * device first.
     */
    private void initView() {
        mBackImg = findViewById(R.id.lock_return_back_img);
        mSettingsImg = findViewById(R.id.lock_settings_img);
        mElectricImg = findViewById(R.id.lock_electric_img);
        mElectricTv = findViewById(R.id.lock_electric_tv);
        mTitleNameTv = findViewById(R.id.lock_title_name);
        mValidPwdTv = findViewById(R.id.valid_pwd_tv);

        mVolMuteTv = findViewById(R.id.tv_vol_mute);
        mVolLowTv = findViewById(R.id.tv_vol_low);
        mVolMediumTv = findViewById(R.id.tv_vol_medium);
        mVolHighTv = findViewById(R.id.tv_vol_high);
        volTvs.add(mVolMuteTv);
        volTvs.add(mVolLowTv);
        volTvs.add(mVolMediumTv);
        volTvs.add(mVolHighTv);

        mBleStatusTv = findViewById(R.id.ble_status_tv);
        mBleStatusImg = findViewById(R.id.ble_status_img);
        ivLock = findViewById(R.id.iv_lock);
        ivBleConnectingGif = findViewById(R.id.ble_connecting_gif);
        mSbVolume = findViewById(R.id.sb_volume);
        clUserManager = findViewById(R.id.cl_user_manager);
        clTempPwd = findViewById(R.id.cl_temp_pwd);
        vPriseSwitch = findViewById(R.id.v_prise_switch);
        vGrayUserManager = findViewById(R.id.v_gray_user_manager);
        vGrayTempPwd = findViewById(R.id.v_gray_temp_pwd);
        vGrayVol = findViewById(R.id.v_gray_vol);
        vGrayPickProof = findViewById(R.id.v_gray_pick_proof);
        mTitleNameTv.setText(mDeviceInfo.getNickName());
        mBackImg.setOnClickListener(this);
        mSettingsImg.setOnClickListener(this);
        clUserManager.setOnClickListener(this);
        clTempPwd.setOnClickListener(this);
        vPriseSwitch.setOnClickListener(this);

        // The settings entry is hidden for devices that are not the user's own.
        if (!mDeviceInfo.selfDevice()) {
            mSettingsImg.setVisibility(View.GONE);
        }
        mSbVolume.setEnableClickListener(new OnClickListener() {
            @Override
            public void onClick() {
                if (!bleConnect) {
                    ToastUtil.showShort(getResources().getString(R.string.lock_ble_not_connected2));
                }
            }
        });
        mSbVolume.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // The value before the drag is saved as a device volume, so a failed set can
                // restore it.
                int progress = seekBar.getProgress();
                tempVolume = getVolumeInt(progress);
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // On release, the progress is converted to a device volume and its label is
                // highlighted at once. The command is sent only when connected, an admin password
                // exists, and the sync is done or has timed out.
                int progress = seekBar.getProgress();
                selVolume = getVolumeInt(progress);
                setVolSelTextColor(progress);
                boolean deviceStatus = checkStatus(true, false, false, true, true);
                if (deviceStatus) {
                    sendSetVolume(selVolume);
                }
            }
        });

        // The lock animation GIF is set to play a single loop instead of repeating. Returning
        // false lets Glide still put the resource into the view.
        Glide.with(this).asGif()
                .load(R.mipmap.lock_mbq_connecting_gif)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof GifDrawable) {
                            resource.setLoopCount(1);
                        }
                        return false;
                    }
                }).into(ivLock);
    }

    /**
     * Switches the settings icon to the variant with a dot when a firmware update exists.
     */
    private void showSettingHasNew(boolean hasNew) {
        mSettingsImg.setImageResource(hasNew ? R.drawable.show_device_setting_dot
                : R.drawable.show_device_setting);
    }

    /**
     * Fills the screen from the cached device info before any BLE data arrives. The cached volume
     * is in device scale and is converted to progress first.
     */
    private void initDeviceInfoUI() {
        mElectric = mDeviceInfo.getCapacity();
        setPowerUI(mElectric);
        updateVolUI(getVolumeInt(mDeviceInfo.getVolume()));
        pickProof = mDeviceInfo.getAntiPrySwitch();
        setPriseSwitchUI(pickProof);
    }

    private void updateVolUI(float vol) {
        mSbVolume.setProgress(vol);
        setVolSelTextColor(vol);
    }

    /**
     * Highlights only the label whose index equals the progress; a fractional progress matches
     * none of them.
     */
    private void setVolSelTextColor(float vol) {
        for (int i = 0; i < volTvs.size(); i++) {
            volTvs.get(i).setTextColor(getResources().getColor(vol == i ? R.color.mainThemeColor : R.color.color_999999));
        }
    }

    /**
     * Each control calls checkStatus with its own needs. User management needs a connection,
     * network and a finished sync. Temporary passwords need network and an admin password. The
     * pick-proof switch needs a connection, an admin password and a finished sync, and sends the
     * opposite of the current state. Settings passes no checks.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_user_manager:
                if (!checkStatus(true, true, false,
                        false, true)) {
                    return;
                }
                IntentUtil.enterLockUserManagerActivity(this, mDeviceInfo);
                break;
            case R.id.cl_temp_pwd:
                if (!checkStatus(false, true, false
                        , true, false)) {
                    return;
                }
                enterTempPwdActivity();
                break;
            case R.id.v_prise_switch:
                //无网络时需要有管理员密码才能操作
                if (!checkStatus(true, false, true
                        , true, true)) {
                    return;
                }
                sendSetPickProof((pickProof == 1) ? 0 : 1);
                break;
            case R.id.lock_settings_img:
                if (!checkStatus(false, false, false, false,
                        false)) {
                    return;
                }
                enterSettingActivity();
                break;
            case R.id.lock_return_back_img:
                backPress();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, which shows its own toast.
     * The third flag fails only when the network is down and there is no admin password, so with
     * both missing the network toast is shown instead of the admin-password one. The sync check
     * passes once the sync has completed or timed out.
     */
    private boolean checkStatus(boolean isCheckBle, boolean checkNet, boolean tipNetNoAdminPwd, boolean needCheckHasAdminPwd,
                                boolean needCheckSyncData) {
        if (isCheckBle && !bleConnect) {
            ToastUtil.showShort(getResources().getString(R.string.lock_ble_not_connected2));
            return false;
        }
        if (checkNet && !NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
            return false;
        }
        if (tipNetNoAdminPwd && !NetworkUtil.isAvailable() && !hasAdminPwd) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
            return false;
        }
        if (needCheckHasAdminPwd && !hasAdminPwd) {
            ToastUtil.showToast(getString(R.string.lock_mbq_has_admin_pwd_tip));
            return false;
        }
        if (needCheckSyncData && !syncDevDataTimeout && !syncDevDataComplete) {
            ToastUtil.showToast(getString(R.string.lock_sync_data));
            return false;
        }
        return true;
    }

    /**
     * After first binding, the back stack is cleared to the main screen. RESULT_OK is set only
     * when the nickname differs from the one captured at creation.
     */
    private void backPress() {
        if (fromFirstBind) {
            NewMainBaseActivity.clearTopToMainActivity(this);
        }
        if (!TextUtils.isEmpty(tempDevName) && !tempDevName.equals(mDeviceInfo.getNickName())) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 25 returns a new nickname. It updates the title and the in-memory device
        // info, which backPress later compares with tempDevName.
        if (requestCode == 25 && resultCode == RESULT_OK && data != null) {
            String nickName = data.getStringExtra("nickName");
            mTitleNameTv.setText(nickName);
            mDeviceInfo.setNickName(nickName);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // backPress already calls finish; the super call then runs the default back handling.
        backPress();
        super.onBackPressedSupport();
    }

    private void enterTempPwdActivity() {
        IntentUtil.enterTempPwdListActivity(this, mDeviceInfo);
    }

    private void enterSettingActivity() {
        IntentUtil.enterMBQDeviceSettingActivity(this, mDeviceInfo, mWantConnectBlueDevice, mElectric);
    }

    /**
     * Schedules the pairing-code runnable after 200 ms; stopTimer cancels it.
     */
    public void startTimer() {
        mGetDeviceHandler.postDelayed(sendPairCodeRunnable, 200);
    }

    /**
     * Starts or resumes the connection, for the user's own lock only. The session keys are set
     * from the MAC and pair code before anything is sent. If the shared status map already marks
     * the lock's name as connected, nothing is started. If the manager still has a connected
     * device for this MAC, that device is connected directly; otherwise a scan begins. Without the
     * connect permission, or with Bluetooth off, the screen shows disconnected. Both branches
     * install the listener.
     */
    @SuppressLint("MissingPermission")
    private void initBlueDevice() {
        if (!mDeviceInfo.selfDevice()) {
            return;
        }
        if (TextUtils.isEmpty(mCurMacAddress)) {
            return;
        }

        bluBase = BluBase.getInstance();
        bluBase.setNoShowBleDialog();
        bluBase.setContext(this);
        HashMap<String, Boolean> connectStatusMap = LockDoorBleManager.getInstance().getConnectStatusMap();
        String lockWifiAccessPointName = StringsUtil.getBleName(mCurMacAddress);
        LogUtils.d(TAG, " mCurMacAddress==> " + mCurMacAddress + " ,bleName = " + lockWifiAccessPointName);
        LockDoorBleManager.getInstance().setMBQBindSuccessEncryption(
                StringsUtil.getMBQEncryptMacFromDevMac(mDeviceInfo.getMacAddress()),
                mDeviceInfo.getMBQPairCode());
        String connectedMbqMac = mDeviceInfo.getMacAddress();
        BluetoothDevInfo bluetoothDevInfo = LockDoorBleManager.getInstance().mbqDeviceIsConnected(connectedMbqMac);
        BluetoothDevice connectedDevice = null;
        if (bluetoothDevInfo != null) {
            connectedDevice = bluetoothDevInfo.getBluetoothDevice();
        }

        if (hasBlueConnectPermissionNew() && new BleManagerAdapter().isEnable()) {
            if (!connectStatusMap.isEmpty() && connectStatusMap.containsKey(lockWifiAccessPointName) && Boolean.TRUE.equals(connectStatusMap.get(lockWifiAccessPointName))) {
                LogUtils.d(TAG, "蓝牙已连接");
            } else {
                if (connectedDevice != null) {
                    mWantConnectBlueDevice = connectedDevice;
                    startConnectBleDevice(connectedDevice);
                } else {
                    LogUtils.d(TAG, "蓝牙未连接,name = " + mCurBleName + ",开始扫描");
                    setConnectUi(2);
                    startSearchBtDevice();
                }
            }
            initBleListener();
        } else {
            setConnectUi(0);
            initBleListener();
        }
    }

    /**
     * Installs the callbacks for adapter on/off and scan results, then turns on BluBase's
     * permission handling. Below Android 12 this happens directly; from Android 12 on, only when
     * hasBlueConnectPermission returns true.
     */
    private void initBleListener() {
        bluBase.setBluListener(new BluBase.BluListener() {

            @Override
            public void onBluetoothStateOFF() {
                // When the adapter turns off, repeats within 100 ms are dropped. Otherwise the
                // known device is forgotten, the link is closed and the shared status map is
                // cleared, so the next on event starts from the manager's list or a scan.
                if (System.currentTimeMillis() - bleStateOffTime[0] <= 100) {
                    return;
                }
                bleStateOffTime[0] = System.currentTimeMillis();
                LogUtils.d(TAG, " onBluetoothStateOFF");
                mWantConnectBlueDevice = null;
                ToastUtil.showToast(getString(R.string.lock_ble_disconnected_tip));
                bleConnectStatus(false);
                LockDoorBleManager.getInstance().getLockBleManager().disConnectLockClose();
                LockDoorBleManager.getInstance().clearConnectStatusMap(false);
            }

            @Override
            public void onBluetoothStateON() {
                // When the adapter turns on, initBlueDevice runs again and either reconnects or
                // scans.
                long curTime = System.currentTimeMillis();
                if (curTime - bleStateOnTime[0] <= 100) {
                    return;
                }
                bleStateOnTime[0] = curTime;
                LogUtils.d(TAG, " onBluetoothStateON");
                initBlueDevice();
            }

            @SuppressLint("MissingPermission")
            @Override
            public void getBleDevice(BLEDevice bleDevice) {
                LogUtils.d(TAG, " scan bleDevice==> " + bleDevice.getBluetoothDevice().getAddress() + " name--> "
                        + bleDevice.getBluetoothDevice().getName());
                // A scan result matches when its advertised name equals the name derived from this
                // lock's MAC. The scan and its timeout are stopped at the first match. A device
                // status of 0 opens the reset dialog on the UI thread; any other status connects,
                // unless the manager already has that MAC connected.
                if (!TextUtils.isEmpty(mCurBleName) && !TextUtils.isEmpty(bleDevice.getBluetoothDevice().getName()) && mCurBleName.equals(bleDevice.getBluetoothDevice().getName())) {
                    bluBase.bleManager.stopDiscoveryDevice();
                    mScanOverTimetHandle.removeCallbacksAndMessages(null);
                    mScanOverTimetHandle.removeCallbacks(scanOverTimerunnable);
                    LogUtils.d(TAG, " BLEDevice getDeviceStatus==> " + bleDevice.getDeviceStatus());
                    mWantConnectBlueDevice = bleDevice.getBluetoothDevice();
                    if (bleDevice.getDeviceStatus() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                devReset();
                            }
                        });
                    } else {
                        if (!LockDoorBleManager.getInstance().lockMacIsConnect(
                                bleDevice.getBluetoothDevice().getAddress())) {
                            startConnectBleDevice(bleDevice.getBluetoothDevice());
                        }
                    }
                }
            }

            @Override
            public void getIgnore() {

            }

            @Override
            public void getClickIgnore() {

            }

            @Override
            public void getNoPermission(int noPermissionType) {

            }

            @Override
            public void getBluDeviceIsNull(boolean status) {

            }
        });
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            bluBase.blePermissionConstant(true);
        } else if (hasBlueConnectPermission(getString(R.string.str_nearby_description2),
                getString(R.string.str_ble_is_open), getString(R.string.please_open_nearby_device2_permissions))) {
            bluBase.blePermissionConstant(true);
        }
    }

    /**
     * Shows connecting first, then returns without connecting when the permission is missing or
     * the device is null. The connect call uses a 10-second timeout (10 * 1000 = 10000 ms) and the
     * fixed UUID strings, and reports back through onBleConnectListener.
     */
    private void startConnectBleDevice(BluetoothDevice device) {
        LogUtils.i(TAG, "开始连接蓝牙");
        setConnectUi(2);
        if (!hasBlueConnectPermissionNew()) {
            return;
        }
        if (device == null) {
            return;
        }
        bluBase.bleManager.setBleAddress(device.getAddress());
        bluBase.bleManager.connectBleDevice(this, device, 10 * 1000L, "000000ff-0000-1000-8000-00805f9b34fb",
                "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
    }

    /**
     * Uses the advertised name or, when the system has none, the name cached for that MAC. Only a
     * name equal to this lock's BLE name updates the manager's status map and
     * LockWifiBleUtil.bleMap. The device info is then posted on EventBus, which this activity also
     * receives in onNotifyDevice.
     */
    private void saveBleDeviceStatus(BluetoothDevice bluetoothDevice, Boolean status) {
        String name = bluetoothDevice.getName();
        if (TextUtils.isEmpty(name)) {
            name = LockDoorBleManager.getInstance().getNameFromMacInCache(bluetoothDevice.getAddress());
        }
        if (!TextUtils.isEmpty(mCurBleName) && !TextUtils.isEmpty(name) && name.equals(mCurBleName)) {
            LockDoorBleManager.getInstance().getConnectStatusMap().put(mCurBleName, status);
            LockWifiBleUtil.bleMap.put(mCurBleName, status);
            EventBus.getDefault().post(mDeviceInfo);
        }
    }

    /**
     * Only a disconnect is broadcast, as a LockBleStatusBean with status false.
     */
    private void bleConnectStatus(boolean connectStatus) {
        setConnectUi(connectStatus ? 1 : 0);
        if (!connectStatus) {
            LockBleStatusBean bleStatusBean = new LockBleStatusBean();
            bleStatusBean.setType(LockConstant.BLE_STATUS);
            bleStatusBean.setBleStatus(false);
            EventBus.getDefault().post(bleStatusBean);
        }
        bleConnect = connectStatus;
    }

    public void stopTimer() {
        mGetDeviceHandler.removeCallbacks(sendPairCodeRunnable);
    }

    /**
     * Sends the pair code while no success is recorded and the retry count is below
     * MAX_DIRECT_RETRY, then reposts itself after one second. With a limit of 1, the repost finds
     * the count already reached and does nothing.
     */
    private Runnable sendPairCodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mSendPairCodeSuccess) {
                if (retryGetDeviceCount < MAX_DIRECT_RETRY) {
                    sendPairCode();
                    retryGetDeviceCount++;
                    mGetDeviceHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Runs once a connection can carry data. It sets the session encryption again, marks the UI
     * connected, resets the retry counters and starts the data sync. The scan timeout is cancelled
     * so a late timeout cannot switch the screen back to disconnected.
     */
    private void bleConnectSuccess() {
        LockDoorBleManager.getInstance().setMBQBindSuccessEncryption(StringsUtil.getMBQEncryptMacFromDevMac(
                mDeviceInfo.getMacAddress()), mDeviceInfo.getMBQPairCode());
        bleIsAlreadyConnected = true;
        bleConnectStatus(true);
        retryGetDeviceCount = 0;
        syncServerTimeRetryTime = 0;
        syncDevData();
        retryCount = 0;
        mScanOverTimetHandle.removeCallbacksAndMessages(null);
        mScanOverTimetHandle.removeCallbacks(scanOverTimerunnable);
    }

    /**
     * Resets the sync flags and interrupts any earlier sync thread before creating a new one.
     * Clearing mGetDeviceHandler also cancels a pending start and the pairing-code runnable. The
     * thread starts 200 ms later; the runnable reads the syncDataThread field at that moment, so a
     * newer call in between replaces the thread that gets started.
     */
    private void syncDevData() {
        syncDevDataComplete = false;
        IntentUtil.SYNC_DEV_DATA = true;
        syncDevDataTimeout = false;
        if (syncDataThread != null && !syncDataThread.isInterrupted()) {
            syncDataThread.interrupt();
        }
        syncDataThread = new SyncDataThread();
        mSyncDataHandler.removeCallbacks(syncDevDataTimeoutRunnable);
        mGetDeviceHandler.removeCallbacksAndMessages(null);
        mGetDeviceHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!syncDataThread.isRunning()) {
                    syncDataThread.start();
                }
            }
        }, 200);
    }

    /**
     * Interrupts the sync thread and marks the sync as timed out, which unlocks the gated
     * features. It restarts the sync only once per activity, because canReSyncData is never set
     * back to true. The interrupted thread ends without finishing, so the last timeout ends the
     * sync for the settings screen, which waits for it to read the firmware version.
     */
    private Runnable syncDevDataTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (syncDataThread != null && !syncDataThread.isInterrupted()) {
                syncDataThread.interrupt();
                LogUtils.e(TAG, "syncDevDataTimeout syncDataThread.interrupt");
            }
            Log.e("SyncDataThread finish", "syncDevDataTimeoutRunnable 显示连接成功");
            syncDevDataTimeout = true;
            if (canReSyncData) {
                canReSyncData = false;
                LogUtils.e(TAG, "ReSyncData ...");
                syncDevData();
            } else {
                IntentUtil.SYNC_DEV_DATA = false;
                EventBusHelper.sendActionBean(new ActionBean(LockConstant.ACTION_SYNC_DEV_DATA_FINISH));
            }
        }
    };

    /**
     * Like the other senders, it writes key-value pairs separated by carriage returns, which the
     * shared manager encrypts before sending. The reply arrives as response 17 and carries the
     * volume, pick-proof state and battery level.
     */
    private void sendQueryDeviceStatus() {
        LockDoorBleManager.getInstance().sendMBQBleEncryptData("cmd=17\rlock_state=0\r");
    }

    private void sendQueryUserList() {
        LockDoorBleManager.getInstance().sendMBQBleEncryptData("cmd=21\rquery_usr_list=0\r");
    }

    private void sendQueryUserNum() {
        LockDoorBleManager.getInstance().sendMBQBleEncryptData("cmd=20\rquery_usr_num=0\r");
    }

    /**
     * Unlike the other queries, this one goes through the default-encryption send. Its reply is
     * handled as response 18.
     */
    private void sendQueryBindStatus() {
        LockDoorBleManager.getInstance().sendMBQBleDefaultEncryptData("cmd=18\rquery_bind_state=0\r");
    }

    /**
     * Shows a waiting dialog, posts the send to the main queue, and arms a 2.5-second timeout that
     * restores tempVolume; the response 13 handler cancels it. Example: dragging to progress 1
     * sends set_volume=2, because getVolumeInt(1) is 3 - 1.
     */
    private void sendSetVolume(int vol) {
        NormalDialog.getInstance().showWaitingDialog(this, getString(R.string.setting), true);
        mElectricTv.post(new Runnable() {
            @Override
            public void run() {
                LockDoorBleManager.getInstance().sendMBQBleEncryptData("cmd=13\r" + "set_volume=" + vol + "\r");
            }
        });
        volHandler.removeCallbacks(setVolOverTimeRunnable);
        volHandler.postDelayed(setVolOverTimeRunnable, 2500);
    }

    /**
     * Fires when no response 13 arrives within 2500 ms. It converts the saved device volume back
     * to progress for the UI.
     */
    private Runnable setVolOverTimeRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e(TAG, "设置音量失败，改回原来的值：" + getVolumeInt(tempVolume));
            NormalDialog.getInstance().dismissWaitingDialog();
            updateVolUI(getVolumeInt(tempVolume));
        }
    };

    /**
     * Builds a response=9 reply with status 0 and the phone's current UTC time in whole seconds.
     */
    private void sendSyncTimeResponse() {
        mSbVolume.post(new Runnable() {
            @Override
            public void run() {
                LockDoorBleManager.getInstance().sendMBQBleEncryptData("response=9\r" + "status_code=0\r" + "utc=" + System.currentTimeMillis() / 1000 + "\r");
            }
        });
    }

    /**
     * After 10 seconds (1000 * 10 ms), a failure toast appears unless the response 14 handler has
     * cleared mSendMsgHandler first. The new state is not stored here; the reply handler flips
     * pickProof on success.
     */
    private void sendSetPickProof(int pick) {
        NormalDialog.getInstance().showWaitingDialog(this, getString(R.string.setting), true);
        mSbVolume.post(new Runnable() {
            @Override
            public void run() {
                LockDoorBleManager.getInstance().sendMBQBleEncryptData("cmd=14\r" + "set_pick_proof=" + pick + "\r");
            }
        });
        mSendMsgHandler.postDelayed(() -> {
            NormalDialog.getInstance().dismissWaitingDialog();
            ToastUtils.showShort(this, getString(R.string.set_fail));
        }, 1000 * 10);
    }

    /**
     * Sends the device's pair code and the phone time in seconds. Milliseconds are divided by
     * 1000, so 1,500,999 ms becomes local_time=1500.
     */
    private void sendPairCode() {
        String cmd = "cmd=1\r" + "paircode=" + mDeviceInfo.getMBQPairCode() + "\r";
        cmd = cmd + "local_time=" + (System.currentTimeMillis() / 1000) + "\r";
        LockDoorBleManager.getInstance().sendMBQBleEncryptData(cmd);
    }

    /**
     * Fetches the server time and forwards it to the lock. A failed request sends nothing, so a
     * waiting sync thread is then released only by the sync timeout.
     */
    private void queryServerTime() {
        LockDoorModelImpl.getInstance().queryServerTime(mDeviceInfo.getDeviceid(), new LockDoorModel.LockQueryServerTimeListener() {
            @Override
            public void dataSuccess(long serverTime) {
                sendSyncTime(serverTime);
            }

            @Override
            public void dataFailed() {

            }
        });
    }

    /**
     * Keeps the time so the response 9 handler can confirm exactly this value with the server.
     */
    private void sendSyncTime(long serverTime) {
        this.serverTime = serverTime;
        String paraCmd = "cmd=9\r" + "utc=" + serverTime + "\r";
        LockDoorBleManager.getInstance().sendMBQBleEncryptData(paraCmd);
    }

    /**
     * Runs 10 seconds after a scan starts, unless a matching device or a connection cancels it. It
     * stops discovery and shows disconnected.
     */
    private Runnable scanOverTimerunnable = new Runnable() {
        @Override
        public void run() {
            if (bluBase != null && bluBase.bleManager != null) {
                bluBase.bleManager.stopDiscoveryDevice();
                setConnectUi(0);
            }
        }
    };

    /**
     * A granted location permission is only flagged here, and onResume then starts the scan. A
     * refusal is stored in preferences.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 65539) {
            if (bluBase != null && bluBase.locationDialog != null) {
                bluBase.locationDialog.dismiss();
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.i("TAG","--同意申请");
                hasLocationPermissions = true;
            } else {
                LogUtils.i("TAG","--拒绝申请");
                SharedPrefsManager.putString("LOCATION_PERMISSION", "1");
            }
        }
    }

    @Override
    public void onNoFirmware() {
        showSettingHasNew(false);
    }

    /**
     * Any non-empty update list puts the dot on the settings icon; a null response changes
     * nothing.
     */
    @Override
    public void onFirmSuccess(FirmwareUpdateResponse firmResultData) {
        LogUtils.d("upgrade", "检查固件升级");
        LogUtils.d("upgrade", "FirmwareResultBean:" + new Gson().toJson(firmResultData));
        if (firmResultData != null) {
            List<FirmwareUpdateResponse.FirmwareUpdateInfo> firmList = firmResultData.getData();
            showSettingHasNew(firmList != null && !firmList.isEmpty());
        }
    }

    @Override
    public void onFirmSuccessMore(FirmwareUpdateResponse firmResultData) {
        LogUtils.d("upgrade", "onFirmSuccessMore:" + new Gson().toJson(firmResultData));
    }

    @Override
    public void onFirmFailed() {
        LogUtils.e("upgrade", "onFirmFailed");
    }

    /**
     * A reconnect request is acted on only when a device is known and this screen is not the top
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void actionEvent(ActionBean actionBean) {
        LogUtils.i(TAG, "actionEvent，actionBean = " + actionBean.getAction());
        switch (actionBean.getAction()) {
            case LockConstant.ACTION_RECONNECT_BLE://重连
                if (mWantConnectBlueDevice == null || AppUtil.isTopActivity(this)) {
                    return;
                }
                LogUtils.i(TAG, "actionEvent，startConnectBleDevice reconnect");
                startConnectBleDevice(mWantConnectBlueDevice);
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the server data on every resume. A new connection attempt starts only while
     * disconnected and while neither permission flag is set. A set isnNarbyDevicePermissions turns
     * BluBase's permission handling back on, and a granted location permission starts the scan;
     * both flags are cleared after use. If onCreate already connected, curConnectStatus is 1 and
     * nothing is restarted.
     */
    @Override
    public void onResume() {
        super.onResume();
        queryPwdCount();
        getUserList();
        if (!isnNarbyDevicePermissions && !hasLocationPermissions && curConnectStatus == 0) {
            LogUtils.d(TAG, "onResume initBlueDevice");
            initBlueDevice();
        }
        if (isnNarbyDevicePermissions) {
            bluBase.blePermissionConstant(true);
            isnNarbyDevicePermissions = false;
        }
        if (hasLocationPermissions) {
            setConnectUi(2);
            startSearchBtDevice();
            hasLocationPermissions = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Cancels every timer handler, interrupts the sync thread, stops scanning, closes the lock
     * link, detaches the BluBase listener and unregisters from EventBus. It runs from onDestroy
     * and also from devReset, which keeps the screen open behind the reset dialog but without any
     * BLE session.
     */
    private void releaseResources() {
        stopTimer();
        LockDoorBleManager.getInstance().clearConnectStatusMap(false);
        if (mScanOverTimetHandle != null) {
            mScanOverTimetHandle.removeCallbacksAndMessages(null);
        }
        if (mReconnectHandle != null) {
            mReconnectHandle.removeCallbacksAndMessages(null);
        }
        if (mGetDeviceHandler != null) {
            mGetDeviceHandler.removeCallbacksAndMessages(null);
        }
        if (mSyncDataHandler != null) {
            mSyncDataHandler.removeCallbacksAndMessages(null);
        }
        if (mSendMsgHandler != null) {
            mSendMsgHandler.removeCallbacksAndMessages(null);
        }
        if (volHandler != null) {
            volHandler.removeCallbacksAndMessages(null);
        }
        if (syncDataThread != null && !syncDataThread.isInterrupted()) {
            syncDataThread.interrupt();
            Log.e("SyncDataThread finish", "onDestory syncDataThread.interrupt");
        }
        // The interrupted thread ends without clearing the sync flag the settings screen reads.
        IntentUtil.SYNC_DEV_DATA = false;
        if (bluBase != null) {
            if (bluBase.bleManager != null) {
                bluBase.bleManager.stopDiscoveryDevice();
                bluBase.bleManager.disConnectLockClose();
                bluBase.unregisterBluetoothReceiver();
                bluBase.setBluListener(null);
                bluBase.bleManager.removeCallbacksAndMessages();
            }
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any earlier pending reconnect is dropped, so several disconnects in a row lead to one
     * attempt after one second.
     */
    private void delaySmartBleReconnect() {
        mReconnectHandle.removeCallbacksAndMessages(null);
        mReconnectHandle.postDelayed(() -> smartBleReconnect(), 1000);
    }

    /**
     * Called for dev_reset=1, bind_state=0, or a scanned device status of 0. The dialog is shown
     * first, then all resources are released.
     */
    private void devReset() {
        deviceResetDialog();
        releaseResources();
    }

    /**
     * Only one dialog is shown at a time. It cannot be dismissed with back or an outside touch, so
     * the finish button is the only way out, and it closes the screen. The window background is
     * made transparent so only the inflated layout draws. If showing throws, the method returns
     * before the button is wired.
     */
    private void deviceResetDialog() {
        if (resetAlertDialog != null && resetAlertDialog.isShowing()) {
            return;
        }
        resetAlertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_mbq_lock_reset_tip, null);
        try {
            resetAlertDialog.setView(view);
            resetAlertDialog.show();
            resetAlertDialog.setCancelable(false);
            Window dialogWindow = resetAlertDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            resetAlertDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        TextView tvFinish = view.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(view1 -> {
            if (resetAlertDialog != null) {
                resetAlertDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * With a known device and attempts left, it reconnects directly, but only if the permission
     * exists and the manager can initialise with Bluetooth on; otherwise it starts a scan.
     * Example: after one direct attempt retryCount is 1, equal to MAX_DIRECT_RETRY, so neither
     * branch acts until bleConnectSuccess resets it.
     */
    private void smartBleReconnect() {
        LogUtils.d(TAG, " bleIsAlreadyConnected=> " + bleIsAlreadyConnected + " ,retryCount = " + retryCount);
        if (mWantConnectBlueDevice != null && retryCount < MAX_DIRECT_RETRY) {
            if (hasBlueConnectPermissionNew() && bluBase.bleManager.initBle(this) && bluBase.bleManager.isEnable()) {
                startConnectBleDevice(mWantConnectBlueDevice);
                retryCount++;
                LogUtils.d(TAG, " 正在重连==> " + retryCount);
            }
        } else {
            if (retryCount < MAX_DIRECT_RETRY) {
                retryCount++;
                startSearchBtDevice();
            }
        }
    }

    /**
     * Forgets the previous device so the scan result supplies it, and restarts the 10-second scan
     * timeout.
     */
    private void startSearchBtDevice() {
        LogUtils.i(TAG, "开始扫描蓝牙");
        mWantConnectBlueDevice = null;
        mScanOverTimetHandle.removeCallbacksAndMessages(null);
        mScanOverTimetHandle.postDelayed(scanOverTimerunnable, 10 * 1000);
        bluBase.startSearchBtDevice();
    }

    /**
     * Changes the settings icon's visibility only when this is the top activity and the
     * application foreground flag is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        LogUtils.i(TAG, "onNetworkChangeEvent，hasNetWork = " + networkChangeEvent.isConnected);
        if (AppUtil.isTopActivity(this) && !BelvirexApplication.appInForeground) {
            mSettingsImg.setVisibility(networkChangeEvent.isConnected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Replaces the cached device info only with one for the same UId, including the instance
     * posted by saveBleDeviceStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo newDeviceInfo) {
        LogUtils.i(TAG, "更新设备信息");
        if (newDeviceInfo != null && newDeviceInfo.getUId().equals(mDeviceInfo.getUId())) {
            mDeviceInfo = newDeviceInfo;
        }
    }

    /**
     * Concatenates two arrays into a new one. If either is null, the other is returned as is,
     * which lets the first append to an unset buffer work. Example: arrays of 3 and 4 bytes give a
     * 7-byte array.
     */
    private byte[] bytesAddBytes(byte[] a, byte[] b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        ByteBuffer buffer = ByteBuffer.allocate(a.length + b.length);
        buffer.put(a);
        buffer.put(b);
        return buffer.array();
    }

    /**
     * Byte 2 holds the packet type, and only 0x15 is handled. From byte 5 on, the data is AES-CTR
     * ciphertext, decrypted with the session key and IV. The decrypted payload starts with the
     * total packet count and the current packet number, and the rest is appended to
     * decryptWholeData. Packet 1 resets the buffer, and the packet whose number equals the total
     * posts the whole buffer as hex.
     */
    private void paraReceiveBytesResult(byte[] recBufSuc) {
        byte[] cmdBreak1 = new byte[2];
        System.arraycopy(recBufSuc, 2, cmdBreak1, 0, 1);
        if ("15".equals(HexUtil.byteToHex(cmdBreak1[0]))) {
            byte[] checkIds = new byte[2];
            System.arraycopy(recBufSuc, 3, checkIds, 0, 2);
            byte[] cipherBytes = new byte[recBufSuc.length - 5];
            System.arraycopy(recBufSuc, 5, cipherBytes, 0, recBufSuc.length - 5);
            byte[] decryptContent = AESUtil.decryptAESCTRToBytes(cipherBytes,
                    LockDoorBleManager.getInstance().getEncryptionKey(),
                    LockDoorBleManager.getInstance().getEncryptionIv());
            // A failed decryption still wakes the sync thread, so the sequence moves on instead of
            // waiting for this reply.
            if (decryptContent == null) {
                LogUtils.e(TAG, "paraReceiveBytesResult NULL!");
                resumeSyncDevThread();
                return;
            }
            byte wholePacketNum = decryptContent[0];
            byte curPacketNum = decryptContent[1];
            if (curPacketNum == 1) {
                userList.clear();
                decryptWholeData = new byte[0];
            }
            if (curPacketNum <= wholePacketNum) {
                byte[] data = new byte[decryptContent.length - 2];
                System.arraycopy(decryptContent, 2, data, 0, decryptContent.length - 2);
                decryptWholeData = bytesAddBytes(decryptWholeData, data);
            }
            if (curPacketNum == wholePacketNum) {
                byte[] content = decryptWholeData;
                String decryptPwdContent = HexUtil.bytesToHex(content);
                LogUtils.d(TAG, "decryptPwdContent:" + decryptPwdContent);
                // Each user record takes 7 bytes, so a 21-byte buffer counts 3 users; integer
                // division drops any remainder.
                int userNum = content.length / 7;
                LogUtils.d(TAG, "查询用户完成，userNum:" + userNum);
                EventBusHelper.sendActionBean(new ActionBean(LockConstant.ACTION_DECRYPT_PWD_CONTENT, decryptPwdContent));
            }
        }
    }

    /**
     * Combines two bytes big-endian into an unsigned 16-bit id, masking each byte with 0xFF to
     * undo sign extension. FF FF means no id and gives -1. Example: 0x01 and 0x2C give 256 + 44 =
     * 300.
     */
    private int getPwdIds(byte high, byte low) {
        if ("FF".equalsIgnoreCase(HexUtil.byteToHex(high)) && "FF".equalsIgnoreCase(HexUtil.byteToHex(low))) {
            return -1;
        }
        int highInt = (high & 0xFF) << 8;
        int lowInt = low & 0xFF;
        return highInt | lowInt;
    }

    /**
     * The bean's response value selects the branch, and its cmd value is checked separately for
     * battery reports. Every reply except response 8 closes the waiting dialog. The listed numbers
     * are only forwarded to subscribers. The sync replies 1, 17, 18 and 9 also wake the sync
     * thread, and replies 13 and 14 finish the volume and pick-proof sets.
     */
    private void paraReceiveResult(String data) {
        SendBleDeviceBean mSendBleDeviceBean = LockResUtil.convertReceiveResult(data, 1);
        if (mSendBleDeviceBean == null) {
            return;
        }
        String cmd = mSendBleDeviceBean.getResponse();
        String cmdResStatus = mSendBleDeviceBean.getStatus_code();
        String dataResponse = mSendBleDeviceBean.getCmd();
        LogUtils.d(TAG, "paraReceiveResult:" + mSendBleDeviceBean);
        if (!"8".equals(cmd)) {
            NormalDialog.getInstance().dismissWaitingDialog();
        }
        // A message whose cmd value is 19 updates the battery display and uploads the level.
        if ("19".equals(dataResponse)) {
            setPowerUI(Integer.parseInt(mSendBleDeviceBean.getBattery_percentage()));
            deviceSetting(-1, null, null, mSendBleDeviceBean.getBattery_percentage());
        }
        if (!TextUtils.isEmpty(cmd)) {
            switch (cmd) {
                case "3":
                case "4":
                case "5":
                case "6":
                case "8":
                case "10":
                case "12":
                case "15":
                case "16":
                case "20":
                    //查询用户数量反馈等，转发给其他页面
                    EventBusHelper.sendBleInfo(mSendBleDeviceBean);
                    break;
                // Pairing reply. A reset flag opens the reset dialog and returns without waking
                // the thread, which releaseResources interrupts. On success, the firmware version
                // is uploaded and an update check starts, whose result sets the settings dot.
                case "1":
                    EventBusHelper.sendBleInfo(mSendBleDeviceBean);
                    if ("1".equals(mSendBleDeviceBean.getDev_reset())) {
                        devReset();
                        return;
                    } else if ("0".equals(cmdResStatus)) {
                        deviceSetting(Integer.parseInt(mSendBleDeviceBean.getFirmware_ver()),
                                null, null, null);
                        getFirmwareData(VersionCompareUtil.versionFormat(mSendBleDeviceBean.getFirmware_ver()));
                    }
                    resumeSyncDevThread();
                    break;
                // Device status reply. On success, the volume, pick-proof switch and battery level
                // are shown, cached and uploaded; on failure a toast is shown. Either way the sync
                // moves on.
                case "17":
                    if ("0".equals(cmdResStatus)) {
                        updateVolUI(getVolumeInt(Integer.parseInt(mSendBleDeviceBean.getVolume())));
                        pickProof = Integer.parseInt(mSendBleDeviceBean.getPick_proof());
                        MainPageHelper.setAntiPrySwitchById(mDeviceInfo.getUId(), pickProof);
                        setPriseSwitchUI(pickProof);
                        setPowerUI(Integer.parseInt(mSendBleDeviceBean.getEle_quantity()));
                        deviceSetting(-1, null, null, mSendBleDeviceBean.getEle_quantity());
                    } else {
                        ToastUtil.showShort(getResources().getString(R.string.lock_query_dev_status_fail));
                    }
                    resumeSyncDevThread();
                    break;
                // A bind state of 0 ends the session through devReset; any other value continues
                // the sync.
                case "18":
                    if ("0".equals(mSendBleDeviceBean.getBind_state())) {
                        devReset();
                    } else {
                        resumeSyncDevThread();
                    }
                    break;
                // The switch is flipped locally from its previous state, not read from the reply,
                // and is then cached, shown and uploaded. Clearing mSendMsgHandler cancels the
                // 10-second failure toast.
                case "14":
                    if ("0".equals(cmdResStatus)) {
                        mSendMsgHandler.removeCallbacksAndMessages(null);
                        ToastUtil.showShort(getResources().getString(R.string.set_success));
                        pickProof = pickProof == 1 ? 0 : 1;
                        MainPageHelper.setAntiPrySwitchById(mDeviceInfo.getUId(), pickProof);
                        setPriseSwitchUI(pickProof);
                        deviceSetting(-1, null, pickProof + "", null);
                        //撬门开关
                    } else {
                        ToastUtil.showShort(getResources().getString(R.string.set_fail));
                    }
                    break;
                case "13":
                    //设置音量
                    volHandler.removeCallbacks(setVolOverTimeRunnable);
                    // The timeout is cancelled whatever the status. Success applies selVolume, and
                    // failure restores the volume saved when the drag started.
                    if ("0".equals(cmdResStatus)) {
                        updateVolUI(getVolumeInt(selVolume));
                        ToastUtil.showShort(getResources().getString(R.string.set_success));
                        MainPageHelper.setVolumeById(mDeviceInfo.getUId(), selVolume);
                        deviceSetting(-1, String.valueOf(selVolume), null, null);
                    } else {
                        ToastUtil.showShort(getResources().getString(R.string.set_fail));
                        updateVolUI(getVolumeInt(tempVolume));
                    }
                    break;
                case "9":
                    //同步时间反馈
                    if ("0".equals(cmdResStatus)) {
                        // On success, the thread continues at once while the time is confirmed
                        // with the server in the background. A failure goes through
                        // retrySyncServerTime.
                        resumeSyncDevThread();
                        confirmServerTime(serverTime);
                    } else {
                        LogUtils.e(TAG, "confirmServerTime fail");
                        retrySyncServerTime();
                    }
                    break;
            }
        }
    }

    /**
     * Wakes the sync thread from its wait; an interrupted thread is left alone.
     */
    private void resumeSyncDevThread() {
        if (syncDataThread != null && !syncDataThread.isInterrupted()) {
            LogUtils.w(TAG, "唤醒了");
            syncDataThread.resumeThread();
        }
    }

    /**
     * The counter starts at 0 for each connection. The first failure makes it 1 and queries the
     * server time again. The second makes it 2 and lets the sync thread continue without a time
     * sync.
     */
    private void retrySyncServerTime() {
        syncServerTimeRetryTime++;
        LogUtils.d(TAG, "syncServerTimeRetryTime:" + syncServerTimeRetryTime);
        if (syncServerTimeRetryTime <= 1) {
            queryServerTime();
        } else {
            resumeSyncDevThread();
        }
    }

    /**
     * On success, the current phone time is stored, and the sync thread skips the time step for
     * the next 5 minutes (5 * 60 * 1000 = 300000 ms). A failure goes through the same retry
     * counter.
     */
    private void confirmServerTime(long serverTime) {
        LockDoorModelImpl.getInstance().confirmServerTime(mDeviceInfo.getDeviceid(),
                serverTime, new LockDoorModel.LockConfirmServerTimeListener() {
                    @Override
                    public void dataSuccess() {
                        LogUtils.d(TAG, "confirmServerTime dataSuccess, serverTime:" + serverTime);
                        SharePreferenceManager.getInstance().setTimeSyncServer(System.currentTimeMillis());
                    }

                    @Override
                    public void dataFailed() {
                        LogUtils.e(TAG, "confirmServerTime dataFailed");
                        retrySyncServerTime();
                    }
                });
    }

    /**
     * Reports one changed value to the server per call; callers pass -1 or null for the fields
     * they are not reporting. The result is not acted on.
     */
    private void deviceSetting(int firmwareVer, String volume, String prySwitch, String batteryCap) {
        LockDoorModelImpl.getInstance().deviceSetting(mDeviceInfo.getDeviceid(),
                firmwareVer, volume, prySwitch, batteryCap,
                new LockDoorModel.LockDeviceSettingListener() {
                    @Override
                    public void dataSuccess() {

                    }

                    @Override
                    public void dataFailed() {

                    }
                });
    }

    private void setPriseSwitchUI(int pick) {
        if (pick == 1) {
            vPriseSwitch.setBackgroundResource(R.drawable.icon_turn_on_blue);
        } else {
            vPriseSwitch.setBackgroundResource(R.drawable.icon_turn_off_blue);
        }
    }

    private void getFirmwareData(String firmVersion) {
        ArrayList<String> deviceIds = new ArrayList<>();
        deviceIds.add(mDeviceInfo.getDeviceid());
        firmwareModel.getFirmwareData(deviceIds, firmVersion, this);
    }

    /**
     * Mirrors a value on the 0 to 3 scale, so the same call converts seek-bar progress to device
     * volume and back. Example: progress 0, the first label, is device volume 3, and device volume
     * 3 maps back to progress 0.
     */
    private int getVolumeInt(int vol) {
        return 3 - vol;
    }

    /**
     * Runs the sync steps in order while holding pauseLock for the whole run. Each waitThread
     * releases the lock, so the main thread can take it in resumeThread and notify. isRunning lets
     * syncDevData start a given thread only once.
     */
    public class SyncDataThread extends Thread {
        private boolean isRunning;
        private final Object pauseLock = new Object();

        /**
         * wait() may only be called while holding pauseLock, and run() is the only caller. The
         * interrupt flag is restored, so run() sees it after the wait and ends without sending the
         * remaining commands or marking sync as complete.
         */
        private void waitThread() {
            LogUtils.e(TAG, "休眠");
            try {
                pauseLock.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        public boolean isRunning() {
            return isRunning;
        }

        /**
         * Notifies while holding pauseLock, as the monitor rules require; nothing happens for an
         * interrupted thread.
         */
        public void resumeThread() {
            synchronized (pauseLock) {
                if (!isInterrupted()) {
                    pauseLock.notify();
                }
            }
        }

        /**
         * Arms the 2-second timeout for the whole sequence, then for each step sends a command and
         * waits for the reply handler to wake it. After each wait, an interrupt ends the run at
         * once. The time step runs only when the last confirmed sync is at least 5 minutes old and
         * a network is available. Completing every step cancels the timeout, sets
         * syncDevDataComplete and posts ACTION_SYNC_DEV_DATA_FINISH.
         */
        @Override
        public void run() {
            synchronized (pauseLock) {
                isRunning = true;
                onStartSyncThreadTime = System.currentTimeMillis();
                // This worker thread posts to a Handler bound to the main thread, so the timeout
                // runnable runs on the main thread.
                mSyncDataHandler.postDelayed(syncDevDataTimeoutRunnable, 2000);
                LogUtils.d(TAG, "SyncDataThread start...");
                sendPairCode();
                waitThread();
                if (isInterrupted()) return;
                Log.d("SyncDataThread finish", "sendPairCode coast time:" +
                        (System.currentTimeMillis() - onStartSyncThreadTime));
                onSyncThreadTime = System.currentTimeMillis();
                sendQueryBindStatus();
                waitThread();
                if (isInterrupted()) return;
                onSyncThreadTime = System.currentTimeMillis();
                Log.d("SyncDataThread finish", "sendQueryBindStatus coast time:" +
                        (System.currentTimeMillis() - onSyncThreadTime));
                sendQueryDeviceStatus();
                waitThread();
                if (isInterrupted()) return;
                Log.d("SyncDataThread finish", "sendQueryDeviceStatus coast time:" +
                        (System.currentTimeMillis() - onSyncThreadTime));
                onSyncThreadTime = System.currentTimeMillis();
                if (System.currentTimeMillis() - SharePreferenceManager.getInstance().getTimeSyncServer()
                        >= 5 * 60 * 1000L && NetworkUtil.isAvailable()) {
                    queryServerTime();
                    waitThread();
                    if (isInterrupted()) return;
                    Log.d("SyncDataThread finish", "queryServerTime coast time:" +
                            (System.currentTimeMillis() - onSyncThreadTime));
                    onSyncThreadTime = System.currentTimeMillis();
                }
                mSyncDataHandler.removeCallbacks(syncDevDataTimeoutRunnable);
                syncDevDataComplete = true;
                IntentUtil.SYNC_DEV_DATA = false;
                EventBusHelper.sendActionBean(new ActionBean(LockConstant.ACTION_SYNC_DEV_DATA_FINISH));
                LogUtils.i(TAG, "SyncDataThread finish, onCreate coast time:" +
                        (System.currentTimeMillis() - onCreateTime) +
                        ", onStartThread coast time:" +
                        (System.currentTimeMillis() - onStartSyncThreadTime));
                isRunning = false;
            }
        }
    }
}
