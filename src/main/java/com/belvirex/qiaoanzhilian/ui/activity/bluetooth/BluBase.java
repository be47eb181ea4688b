/*
 * Keeps one shared Bluetooth Low Energy scan-and-connect controller, bound to whichever
 * FragmentActivity last called setContext or showBleDevice. searchBtDevice starts a name-filtered
 * scan. Its listener posts each found device and the time limit to mHandler, which fills either
 * the add-device page list or the bottom popup list, as showBleDialog selects, and decides when
 * the popup shows. Tapping a device opens a cascade channel through BluBroadcast, connects to a
 * door lock over GATT, or opens the Wi-Fi sending screen. Lock GATT events go through
 * mConnectHandler, which queries bind state, parses the reply and checks ownership with the server
 * before moving on.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.PermissionDescriptionDialog;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.biz_dm.bean.AddDeviceBean;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.common.wifi.WifiManagerAdapter;
import com.belvirex.lib_common_ui.dialog.BlePermissionsDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.HasBeenBoundActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewAddDeviceAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.BleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.OnBleConnectListener;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.OnDeviceSearchListener;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockAddDeviceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.MBQLockDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockResUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceOwnerResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements BluetoothStateInterface so the registered BluetoothStateBroadcastReceive can call
 * onBluetoothStateON and onBluetoothStateOFF. All state lives in the single instance, so every
 * screen that uses it shares the lists, flags and listeners. mContext must be set through
 * setContext or showBleDevice before nearly any other method runs, since most of them dereference
 * it.
 */
public class BluBase implements BluetoothStateInterface {

    private String TAG = "BluBase";

    //上下文对象
    private FragmentActivity mContext;

    //静态内部类单例
    public static class Inner {
        /**
         * Holder idiom: INSTANCE is built when Inner is first loaded, on the first getInstance
         * call, and JVM class initialization makes that happen once. BluBase's field initializers
         * create Handlers with the no-argument constructor, so that first call must come from a
         * thread with a Looper, normally the main thread.
         */
        private static BluBase INSTANCE = new BluBase();

        private Inner() {}
    }
    public static BluBase getInstance() {
        return Inner.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to reach the controller.
     */
    private BluBase() {}

    /**
     * Type of the device the user last tapped, copied from BLEDevice.getDeviceType. Values 0 and 1
     * pick the reply code paraReceiveResult accepts ("11" or "18") and whether replies are
     * buffered and decrypted first. The value is also forwarded to the lock screens and to
     * LockAddDeviceActivity.
     */
    private int deviceType;

    //作为经典蓝牙的状态记录
    public boolean isEnableState = false;

    /**
     * The bottom popup built by showBleDevice; it stays null until that runs, and each call
     * replaces it.
     */
    public Dialog showBleDeviceDialog;
    public PermissionDescriptionDialog locationDialog, bleConnectDialog;
    private View view;
    private ListView listView;

    /**
     * addDeviceAdapter backs the add-device page list, used when showBleDialog is false;
     * bleDevicesAdapter backs the popup list, used when it is true. showBleDevice recreates both.
     */
    public NewAddDeviceAdapter addDeviceAdapter;
    public BleDevicesAdapter bleDevicesAdapter;

    /**
     * Device from the last tap. enterNext sends it to LockAddDeviceActivity once the ownership
     * check allows adding.
     */
    private BluetoothDevice mCurBluetoothDevice;

    /**
     * What codes for mHandler. Only DISCOVERY_DEVICE and DISCOVERY_OUT_TIME are posted, by
     * onDeviceSearchListener. START_DISCOVERY and STOP_DISCOVERY are only logged if they arrive.
     */
    private static final int START_DISCOVERY = 8;
    private static final int STOP_DISCOVERY = 9;
    private static final int DISCOVERY_DEVICE = 10;
    private static final int DISCOVERY_OUT_TIME = 11;

    public BluetoothStateBroadcastReceive mReceive;//广播绑定

    public BluListener mBluListener;//蓝牙接口监听
    /**
     * mBleStatus is told through getPollingShowBle when a polled-for name is seen. mOfflineBle
     * receives every accepted non-lock device from a scan.
     */
    public BleStatus mBleStatus;
    public OfflineBle mOfflineBle;

    /**
     * Read only by the discovery handler, where true keeps the popup from opening; callers outside
     * this class set it.
     */
    public boolean isShowingNotice = false;

    /**
     * Set by the popup's ignore button and cleared at the start of each searchBtDevice. While it
     * is true, later popup-mode results stop the scan instead of reopening the popup.
     */
    public boolean isClickIgnore = false;
    /**
     * True while one of the settings-style prompts from the permission chain is open. Either of
     * its buttons clears it, and getBlueStatus reports it.
     */
    private boolean isShowBlePermissionDialog = false;

    /**
     * The isLock argument of the last blePermissionConstant call. onRequestPermissionsResult
     * replays it once the Android 12 Bluetooth permissions are granted.
     */
    private boolean mBlePermissionConstantIsLock = false;

    /**
     * Scan and GATT engine. setContext always makes a new BleManagerAdapter, while showBleDevice
     * makes one only if none exists; both hand it to LockDoorBleManager.
     */
    public IBleManagerAdapter bleManager;

    public BluetoothGatt lastBluetoothGatt;
    /**
     * Name being polled for, set by setIsPollingShowBle and compared with names found in
     * add-device page mode.
     */
    public String mBleName;

    /**
     * Collects text chunks from type 1 locks until one contains "end=1". The whole buffer is then
     * decrypted and reset to empty.
     */
    private String receiveStr = "";

    /**
     * When false, scan results go to addDeviceAdapter and the popup logic never runs.
     * showBleDevice sets it back to true, and so does searchBtDevice while the popup is showing.
     */
    public boolean showBleDialog = true;    //显示蓝牙搜索弹窗

    //蓝牙列表的扫描结果
    private List<BLEDevice> bleDeviceList = new ArrayList<>();

    /**
     * Armed by setIsPollingShowBle. The first matching device found disarms it, so the BleStatus
     * callback fires once per arming.
     */
    public boolean isPollingShowBle = false;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the singleton. Scan callbacks only post here, which keeps all list and dialog
     * changes on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint({"SetTextI18n", "MissingPermission"})
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_DISCOVERY:
                    LogUtils.d(TAG, "开始搜索设备...");
                    break;

                case STOP_DISCOVERY:
                    LogUtils.d(TAG, "停止搜索设备...");
                    break;
                case DISCOVERY_DEVICE:
                    // Add-device page mode: results go to addDeviceAdapter, devices the list
                    // already contains are dropped, and the popup decision below is skipped.
                    if(!showBleDialog){
                        BLEDevice bleDevice = (BLEDevice) msg.obj;
                        if(addDeviceAdapter!=null && !addDeviceAdapter.getBleDeviceList().contains(bleDevice)) {
                            // A non-empty JlBlueName marks a cascade device. Its last four
                            // characters form the expected plain name: a JlBlueName ending in
                            // "A1B2" maps to "BQA-A1B2". That name is used for the polling match
                            // and to remove a plain entry of the same device, so the cascade bean
                            // replaces it.
                            if(!TextUtils.isEmpty(bleDevice.getJlBlueName())) {
                                //级联设备
                                String deviceName = bleDevice.getJlBlueName();
                                String sub4 = deviceName.substring(deviceName.length() - 4);
                                String blueName = "BQA-" + sub4;
                                LogUtils.d(TAG, "当前是级联设备，name = " + deviceName);
                                //查找主机定时器传入的值不用其他设备
                                if(isPollingShowBle && !TextUtils.isEmpty(mBleName) && mBleName.equals(blueName)){
                                    isPollingShowBle = false;
                                    bleManager.stopDiscoveryDevice();

                                    if(mBleStatus!=null) {
                                        mBleStatus.getPollingShowBle();
                                    }
                                    return;
                                }

                                //如果已经包含此设备，那么需要进行移除，刷新最新的bean
                                for (BLEDevice device : addDeviceAdapter.getBleDeviceList()) {
                                    if (device != null && device.getBluetoothDevice() != null && blueName.equals(device.getBluetoothDevice().getName())) {
                                        addDeviceAdapter.removeDevice(device);
                                        break;
                                    }
                                }

                                bleDevice.setBleOrLan(0);
                                BLEDevice.CustomData customData = bleDevice.getCustomData();
                                // Devices with bleOffline 1 in their custom data stay out of the
                                // list, yet mBluListener still receives them just below.
                                if(customData !=null && customData.getBleOffline()==1){
                                    //离线蓝牙设备发出的热点
                                    LogUtils.d(TAG,"蓝牙离线设备-发出的热点" + customData.getBleOffline());
                                } else {
                                    addDeviceAdapter.addDevice(bleDevice);
                                }

                                if(mBluListener!=null){
                                    mBluListener.getBleDevice(bleDevice);
                                }
                            } else {
                                //非级联设备
                                String deviceName = bleDevice.getBluetoothDevice().getName();
                                if(!TextUtils.isEmpty(deviceName)) {
                                    String sub4 = deviceName.substring(deviceName.length() - 4);

                                    LogUtils.d(TAG, "当前是非级联设备，name = " + deviceName + " ,截取后四位 = " + sub4);
                                    //查找主机定时器传入的值不用其他设备
                                    if(isPollingShowBle && !TextUtils.isEmpty(mBleName) && mBleName.equals(deviceName)){
                                        isPollingShowBle = false;
                                        bleManager.stopDiscoveryDevice();

                                        if(mBleStatus!=null) {
                                            mBleStatus.getPollingShowBle();
                                        }
                                        return;
                                    }

                                    //已有同名后四位的级联设备时不再添加此设备
                                    boolean isAdd = true;
                                    for (BLEDevice device : addDeviceAdapter.getBleDeviceList()) {
                                        // The test is a substring match on JlBlueName, so any
                                        // cascade entry containing "9F3C" anywhere blocks a plain
                                        // "MQA-9F3C".
                                        if (!TextUtils.isEmpty(device.getJlBlueName()) && device.getJlBlueName().contains(sub4)) {
                                            isAdd = false;
                                            break;
                                        }
                                    }
                                    LogUtils.d(TAG, "11111 是否增加该蓝牙设备 = " + isAdd);
                                    if(isAdd){
                                        bleDevice.setBleOrLan(0);
                                        BLEDevice.CustomData customData = bleDevice.getCustomData();
                                        if(customData !=null && customData.getBleOffline()==1){
                                            //离线蓝牙设备发出的热点
                                            LogUtils.d(TAG,"蓝牙离线设备-发出的热点" + customData.getBleOffline());
                                        } else {
                                            addDeviceAdapter.addDevice(bleDevice);
                                        }

                                        if(mBluListener!=null){
                                            mBluListener.getBleDevice(bleDevice);
                                        }

                                        // Names starting with "MQA-" or "MQAA-" are door locks and
                                        // are recorded in LockDoorBleManager. Every other accepted
                                        // device goes to mOfflineBle and to OfflineBleManager.
                                        if(isLockDevice(bleDevice.getBluetoothDevice())){
                                            saveSearchBleDevice(bleDevice.getBluetoothDevice());
                                        }else {
                                            if(mOfflineBle!=null){
                                                mOfflineBle.getBleDevice(bleDevice);
                                            }

                                            saveSearchBleDeviceRemoveDoorLock(bleDevice.getBluetoothDevice());
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // Popup mode: results go to bleDevicesAdapter, and afterwards the popup
                        // may be opened.
                        BLEDevice bleDevice = (BLEDevice) msg.obj;
                        if(!TextUtils.isEmpty(bleDevice.getJlBlueName())) {
                            //级联设备
                            String deviceName = bleDevice.getJlBlueName();
                            String sub4 = deviceName.substring(deviceName.length() - 4);
                            String blueName = "BQA-" + sub4;
                            LogUtils.d(TAG, "当前是级联设备，name = " + deviceName);

                            //如果已经包含此设备，那么需要进行移除，刷新最新的bean
                            if(bleDevicesAdapter!=null && bleDevicesAdapter.getList() != null) {
                                for (BLEDevice device : bleDevicesAdapter.getList()) {
                                    if (device != null && device.getBluetoothDevice() != null && !TextUtils.isEmpty(blueName) && blueName.equals(device.getBluetoothDevice().getName())) {
                                        bleDevicesAdapter.removeDevice(device);
                                        break;
                                    }
                                }

                                bleDevicesAdapter.addDevice(bleDevice);
                            }
                        } else {
                            //非级联设备
                            String deviceName = bleDevice.getBluetoothDevice().getName();
                            // An unnamed plain device gets an empty sub4 here. Every string
                            // contains the empty string, so any cascade entry already in the list
                            // blocks that device.
                            String sub4 = TextUtils.isEmpty(deviceName) ? "" : deviceName.substring(deviceName.length() - 4);
                            LogUtils.d(TAG, "当前是非级联设备，name = " + deviceName + " ,截取后四位 = " + sub4);

                            //已有同名后四位的级联设备时不再添加此设备
                            boolean isAdd = true;
                            if(bleDevicesAdapter!=null) {
                                for (BLEDevice device : bleDevicesAdapter.getList()) {
                                    if (!TextUtils.isEmpty(device.getJlBlueName()) && device.getJlBlueName().contains(sub4)) {
                                        isAdd = false;
                                        break;
                                    }
                                }
                            }
                            LogUtils.d(TAG, "22222 是否增加该蓝牙设备 = " + isAdd);
                            if (isAdd) {
                                BLEDevice.CustomData customData = bleDevice.getCustomData();
                                if(customData !=null && customData.getBleOffline()==1){
                                    //离线蓝牙设备发出的热点
                                    LogUtils.d(TAG, "33333 是否增加该蓝牙设备 = " + customData.getBleOffline());
                                } else {
                                    if(bleDevicesAdapter!=null) {
                                        bleDevicesAdapter.addDevice(bleDevice);
                                    }
                                }

                                if(isLockDevice(bleDevice.getBluetoothDevice())){
                                    saveSearchBleDevice(bleDevice.getBluetoothDevice());
                                } else {
                                    if(mOfflineBle!=null){
                                        mOfflineBle.getBleDevice(bleDevice);
                                    }

                                    saveSearchBleDeviceRemoveDoorLock(bleDevice.getBluetoothDevice());
                                }
                            }
                        }

                        // Runs after each popup-mode result while the activity is alive and the
                        // popup is hidden. Three or more ignores outside the add-device screen, or
                        // an ignore tap during this scan, stop the scan and fire getIgnore.
                        // Otherwise the popup opens when no notice is showing, showDevDialog is
                        // true and the list is not empty. For example, ignoreNumber 2 outside the
                        // add-device screen with one listed device opens it.
                        if (showBleDeviceDialog != null && !mContext.isFinishing()) {
                            if (!showBleDeviceDialog.isShowing()) {
                                LogUtils.i(TAG, "ignoreNumber = " + ignoreNumber);
                                if (ignoreNumber >= 3 && !isAddDeviceActivity) {
                                    //如果出现忽略大于等于3次，同时当前不是添加activity，那么则停止蓝牙搜索
                                    bleManager.stopDiscoveryDevice();
                                    if(mBluListener!=null){
                                        mBluListener.getIgnore();
                                    }
                                } else {
                                    if ((ignoreNumber < 3 || isAddDeviceActivity) && !isClickIgnore) {
                                        if (!isShowingNotice) {
                                            if(showDevDialog && !bleDevicesAdapter.getList().isEmpty()) {
                                                MainEventClsLogger.reportEvent("1","home_popup_bth_equipment","home");
                                                if (isAddDeviceActivity) {
                                                    // On the add-device screen the popup opens only
                                                    // while the counter is 0. The counter then grows on
                                                    // every later qualifying pass, so the popup stays
                                                    // closed there until setAddDeviceActivity resets it.
                                                    if (inAddDeviceShowBleDialogCount == 0) {
                                                        showBleDeviceDialog.show();
                                                    }
                                                } else {
                                                    showBleDeviceDialog.show();
                                                }
                                                if (isAddDeviceActivity) {
                                                    inAddDeviceShowBleDialogCount++;
                                                }
                                                LogUtils.i(TAG, "搜索到蓝牙设备");
                                            }
                                        }
                                    } else {
                                        bleManager.stopDiscoveryDevice();
                                        if(mBluListener!=null){
                                            mBluListener.getIgnore();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    break;
                // Time limit reached: the same popup rules apply, but the scan is not stopped
                // here. getBluDeviceIsNull(true) is always sent afterwards, even when devices were
                // found.
                case DISCOVERY_OUT_TIME:
                    LogUtils.e(TAG, "搜索超时");
                    if (showBleDeviceDialog != null && !mContext.isFinishing()) {
                        if (!showBleDeviceDialog.isShowing()) {
                            if ((ignoreNumber >= 3 && !isAddDeviceActivity) || isClickIgnore) {
                                if(mBluListener!=null){
                                    mBluListener.getIgnore();
                                }
                            } else {
                                if (!isShowingNotice) {
                                    if(showDevDialog && !bleDevicesAdapter.getList().isEmpty()) {
                                        MainEventClsLogger.reportEvent("1","home_popup_bth_equipment","home");
                                        if (isAddDeviceActivity) {
                                            if (inAddDeviceShowBleDialogCount == 0) {
                                                showBleDeviceDialog.show();
                                            }
                                        } else {
                                            showBleDeviceDialog.show();
                                        }
                                        if (isAddDeviceActivity) {
                                            inAddDeviceShowBleDialogCount++;

                                        }
                                    }
                                }
                            }
                        }
                    }

                    if(mBluListener!=null){
                        mBluListener.getBluDeviceIsNull(true);
                    }
                    break;
            }
        }
    };

    //查找到门锁的蓝牙设备
    @SuppressLint("MissingPermission")
    private Boolean isLockDevice(BluetoothDevice bluetoothDevice){
        // A door lock is a device whose name starts with "MQA-" or "MQAA-". A null device or an
        // empty name gives false, so the boxed result is never null.
        return bluetoothDevice!=null && !TextUtils.isEmpty(bluetoothDevice.getName()) &&
                (bluetoothDevice.getName().startsWith("MQA-") || bluetoothDevice.getName().startsWith("MQAA-"));
    }

    /**
     * Counts qualifying popup passes on the add-device screen; only setAddDeviceActivity resets
     * it.
     */
    private int inAddDeviceShowBleDialogCount = 0;

    //蓝牙搜索弹窗显示
    public boolean isBleDeviceDialogShowing(){
        return showBleDeviceDialog!=null && showBleDeviceDialog.isShowing();
    }

    //蓝牙列表的bean类，这里是新增
    public List<BLEDevice> getBleList() {
        // Goes through getAddDeviceAdapter, so an empty adapter is created with mContext if none
        // exists yet.
        return getAddDeviceAdapter().getBleDeviceList();
    }

    //当前搜索到的蓝牙设备添加到本地
    @SuppressLint("MissingPermission")
    private void saveSearchBleDevice(BluetoothDevice bluetoothDevice){
        LogUtils.i(TAG,"门锁蓝牙，name = " + bluetoothDevice.getName());
        LockDoorBleManager.getInstance().addSearchLanDevice(bluetoothDevice);
    }

    //当前搜索到的其它蓝牙设备添加到本地
    @SuppressLint("MissingPermission")
    private  void saveSearchBleDeviceRemoveDoorLock(BluetoothDevice bluetoothDevice){
        LogUtils.i(TAG,"不是门锁其它蓝牙，name = " + bluetoothDevice.getName());
        OfflineBleManager.getInstance().addSearchLanDevice(bluetoothDevice);
    }

    public boolean getBlueStatus() {
        return isShowBlePermissionDialog;
    }


    private boolean isAddDeviceActivity = false;

    /**
     * Entering or leaving the add-device screen resets the popup counter, so the popup can open
     * there once more.
     */
    public void setAddDeviceActivity(boolean addDeviceActivity) {
        inAddDeviceShowBleDialogCount = 0;
        isAddDeviceActivity = addDeviceActivity;
    }

    /**
     * Arms a one-shot watch for bleName. The discovery handler compares it with plain device names
     * directly and with cascade devices in their "BQA-" form, in add-device page mode only.
     */
    public void setIsPollingShowBle(String bleName) {
        isPollingShowBle = true;
        this.mBleName = bleName;
    }

    /**
     * Only the ignore button raises this, and nothing in this class lowers it. After three
     * ignores, popup-mode scans outside the add-device screen stop for the rest of the singleton's
     * life.
     */
    private int ignoreNumber = 0;    //当前点击忽略的次数
    /**
     * Set false for 2000 ms after a lock is tapped, and during that time scan results cannot
     * reopen the popup. showDevDialogRunning restores it, and searchBtDevice also sets it true.
     */
    private boolean showDevDialog = true;
    private Runnable showDevDialogRunning = new Runnable() {
        @Override
        public void run() {
            showDevDialog = true;
        }
    };

    /**
     * Holds the cascade and lock-connect timeouts, which are posted and cancelled here rather than
     * on mHandler.
     */
    public Handler handler = new Handler();
    /**
     * Fires 60000 ms after showProgressDialog unless the cascade channel answers first. It reports
     * the failure, closes the loading dialog and popup, and stops scanning.
     */
    public Runnable timeoutRunnable = () -> {
        LogUtils.e(TAG, "timeout");
        ToastUtil.showToast(mContext.getString(R.string.jl_connect_fail));
        LoadingDialog.dismiss(mContext);
        showBleDeviceDialog.dismiss();
        if (bleManager != null) {
            bleManager.stopDiscoveryDevice();
        }
    };

    /**
     * Fires 10000 ms after showBleConnectLoadingDialog. An ownership result, a reply with no uid,
     * or the bind-state query timeout cancels it. If it fires, it gives up on the lock: it
     * disconnects it and clears the manager's pending work.
     */
    public Runnable timeoutConnectLockRunnable = () -> {
        LogUtils.e(TAG, "timeoutConnectLock");
        ToastUtil.showToast(mContext.getString(R.string.lock_connected_timeout));
        LoadingDialog.dismiss(mContext);
        dismissBleDialog();
        if (bleManager != null) {
            bleManager.stopDiscoveryDevice();
            bleManager.disConnectLock();
            bleManager.removeCallbacksAndMessages();
        }
    };


    /**
     * Arms the 60000 ms cascade timeout before showing the loading dialog. The channel callback
     * removes the timeout when data arrives.
     */
    private void showProgressDialog() {
        if (handler != null) handler.postDelayed(timeoutRunnable, 60000);
        LoadingDialog.show(mContext, LoadingConfig.create(mContext.getString(R.string.loading), false));
    }

    //查询设备归属，根据绑定状态决定后续跳转
    private void checkDeviceOwner(String deviceId, int deviceStatus, int mac) {
        // On success the loading dialog closes and the lock timeout is cancelled first; an empty
        // or null owner list then ends the flow. Otherwise only the first entry is used.
        // deviceStatus is the lock's parsed bind_state: 0 leads toward adding, and any other value
        // leads toward the reset screen.
        LockDoorModelImpl.getInstance().checkBelvirexDeviceOwner(deviceId, new LockDoorModel.LockcheckBelvirexDeviceOwnerListener() {
            @Override
            public void checkBelvirexDeviceOwnerSuccess(List<QueryDeviceOwnerResponse.DeviceOwnerInfo> deviceOwnerList) {
                dismissBleDialog();
                if (handler != null) handler.removeCallbacks(timeoutConnectLockRunnable);
                if (deviceOwnerList != null && !deviceOwnerList.isEmpty()) {
                    QueryDeviceOwnerResponse.DeviceOwnerInfo deviceOwnerInfo = deviceOwnerList.get(0);


                    // Bound to the current user: state 0 continues to adding, and any other state
                    // opens the reset screen and disconnects.
                    if (!TextUtils.isEmpty(deviceOwnerInfo.getBindByCurUser()) && "true".equals(deviceOwnerInfo.getBindByCurUser())
                            && deviceStatus == 0) {
                        enterNext();
                    } else if (!TextUtils.isEmpty(deviceOwnerInfo.getBindByCurUser()) && "true".equals(deviceOwnerInfo.getBindByCurUser())
                            && deviceStatus != 0) {
                        IntentUtil.enterLockShouldResetActivity(mContext, deviceType);
                        bleManager.disConnectLock();
                    } else if ("true".equals(deviceOwnerInfo.getDevice_bound())) {
                        if (deviceType == 0) {
                            if (!deviceOwnerInfo.isSharedself()) {
                                String msg = String.format(mContext.getResources().getString(R.string.device_binded),
                                        ZhengZeUtil.deviceBeenBound(deviceOwnerInfo.getOwner_phone()), deviceId);
                                String ownerAccount = deviceOwnerInfo.getOwner_account();
                                String ownerUserId = deviceOwnerInfo.getOwner_user_id();
                                String msgId = deviceOwnerInfo.getMsg_id();

                                toHasBeenBoundActivity(msg, true, false, deviceId, ownerAccount,
                                        ownerUserId, msgId);
                            } else  {
                                ToastUtil.showShort(mContext.getString(R.string.E_006_115));
                                return;
                            }
                        } else {
                            IntentUtil.enterLockHasBeenBoundActivity(mContext, deviceId, deviceOwnerInfo.getOwner_phone());
                            bleManager.disConnectLock();
                        }
                    } else if(deviceStatus!=0){
                        IntentUtil.enterLockShouldResetActivity(mContext, deviceType);
                        bleManager.disConnectLock();
                    } else {
                        enterNext();
                    }
                }
            }

            @Override
            public void checkBelvirexDeviceOwnerFail(String errmCode) {
                dismissBleDialog();
                ToastUtil.showShort(mContext.getString(R.string.operation_fail_error_code) + errmCode);
            }

            @Override
            public void checkDeviceOwnerTokenError() {
                dismissBleDialog();
            }

            @Override
            public void checkDeviceOwnerError() {
                dismissBleDialog();
                ToastUtil.showShort(mContext.getString(R.string.operation_failed));
            }

        });
    }

    /**
     * Closes the shared LoadingDialog only; the device popup is left as it is.
     */
    private void dismissBleDialog() {
        LoadingDialog.dismiss(mContext);
    }
    /**
     * Skipped when the activity is finishing or destroyed, and then no lock timeout is armed
     * either. Otherwise the 10000 ms lock timeout is armed together with the loading dialog.
     */
    private void showBleConnectLoadingDialog(String message) {
        if (!mContext.isFinishing() && !mContext.isDestroyed()) {
            LoadingDialog.show(mContext, LoadingConfig.create(message, false));
            if (handler != null) handler.postDelayed(timeoutConnectLockRunnable, 10000);
        }
    }

    /**
     * 注册蓝牙状态广播
     */

    public void registerBluetoothReceiver() {
        // The receiver object is created once and reused. Each call registers it again on the
        // current mContext, for adapter state changes, ACL connect and disconnect, and two more
        // action strings.
        if(mReceive == null) {
            mReceive = new BluetoothStateBroadcastReceive(this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            mContext.registerReceiver(mReceive, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mReceive, filter);
        }
    }


    /**
     * An empty result array counts as not granted; Android delivers one when the request is
     * interrupted. Otherwise every entry must be PERMISSION_GRANTED.
     */
    private boolean isAllBlePermissionsGranted(@NonNull int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public  NewAddDeviceAdapter getAddDeviceAdapter() {
        // Creates the adapter lazily with the current mContext; showBleDevice later replaces it
        // with a new one.
        if(addDeviceAdapter==null){
            addDeviceAdapter = new NewAddDeviceAdapter(mContext);
        }

        return  addDeviceAdapter;
    }

    public void setBleStatus(BleStatus bleStatus){
        mBleStatus = bleStatus;
    }

    @Override
    public void onBluetoothStateON() {
        if(showBleDeviceDialog!=null && showBleDeviceDialog.isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionUtil.checkPermissions(mContext, PermissionConstant.ANDROID_12_BLE_PERMISSIONS)) {
                    searchBtDevice();
                }
            } else {
                searchBtDevice();
            }
        }

        if(mBluListener!=null){
            mBluListener.onBluetoothStateON();
        }
    }

    @Override
    public void onBluetoothStateOFF() {
        // Bluetooth off: the lists are emptied, the popup list only while the popup shows. The
        // listener is told, and the manager is marked not connected.
        if(showBleDeviceDialog!=null && showBleDeviceDialog.isShowing()) {
            bleDevicesAdapter.clear();
        }

        if(addDeviceAdapter!=null){
            addDeviceAdapter.clear();
        }

        if(mBluListener!=null){
            mBluListener.onBluetoothStateOFF();
        }

        if(bleManager!=null ){
            bleManager.setConnected(false);
        }
    }

    public void setBluListener(BluListener bluListener) {
        this.mBluListener = bluListener;
    }

    /**
     * Always replaces bleManager with a fresh BleManagerAdapter, initialized only for a non-null
     * activity. The manager is shared with LockDoorBleManager, and the Bluetooth receiver is
     * registered. Call this before anything that uses bleManager or mContext.
     */
    public void setContext(FragmentActivity fragmentActivity){
        mContext = fragmentActivity;
        bleManager = new BleManagerAdapter();
        if(mContext!=null){
            bleManager.initBle(fragmentActivity);
        }

        LockDoorBleManager.getInstance().setLockBleManager(bleManager);
        registerBluetoothReceiver();
    }

    /**
     * 蓝牙状态及搜索结果的回调接口
     */
    public interface BluListener {
        //经典蓝牙被开启了
        void onBluetoothStateON();
        //经典蓝牙被关闭了
        void onBluetoothStateOFF();

        //搜索到的蓝牙设备

        void getBleDevice(BLEDevice bleDevice);

        /**
         * Sent when scanning stops or is skipped because of the ignore limit or an ignore tap
         * during the current scan.
         */
        void getIgnore();


        /**
         * Sent each time the popup's ignore button is tapped.
         */
        void getClickIgnore();

        /**
         * Sent with true each time a scan reaches its time limit, whatever was found.
         */
        void getBluDeviceIsNull(boolean isNull);

        /**
         * Gets the blocking step of blePermissionConstant: 1 GPS off, 2 location permission
         * missing, 3 Bluetooth off, 4 Android 12 Bluetooth permissions missing. searchBtDevice
         * also sends 4 when CommonConstant.lan_scan_success is false.
         */
        void getNoPermission(int permission);
    }

    /**
     * Lets a caller learn that the name armed with setIsPollingShowBle was seen during a scan.
     */
    public interface BleStatus{
        void getPollingShowBle();
    }

    /**
     * Receives every accepted non-lock device from a scan, in both list modes, including devices
     * with bleOffline 1.
     */
    public interface OfflineBle {
        void getBleDevice(BLEDevice bleDevice);
    }

    /**
     * 携带当前Wi-Fi信息进入门锁添加界面
     */

    private void enterNext(){
        // Reached after the lock and the server allow adding, or when the type 0 bind-state query
        // times out. The screen gets the last tapped device and deviceType.
        dismissBleDialog();
        WifiManagerAdapter wifiManagerAdapter = new WifiManagerAdapter(mContext);
        String ssid = wifiManagerAdapter.getCurrentSSID();
        WifiListBean wifiListBean = new WifiListBean(ssid, CommonUtil.isWifi5G(mContext));
        Intent intent = new Intent(mContext,  LockAddDeviceActivity.class);
        intent.putExtra("ap_ssid", ssid);
        // Wi-Fi details go along only when the phone is not on the device's own AP, as judged by
        // CommonUtil.isBelvirexAp.
        if (!CommonUtil.isBelvirexAp(ssid)) {
            intent.putExtra("connect_wifi_info", wifiListBean);
        }
        intent.putExtra("bluetoothDevice", mCurBluetoothDevice);
        intent.putExtra("deviceType", deviceType);
        mContext.startActivity(intent);
    }


    /**
     * Returns true only for this class's Bluetooth permission request, so the activity can pass
     * other codes on. A grant replays blePermissionConstant with the remembered isLock. A denial
     * stores BLUETOOTH_CONNECT = "1", after which showBleConnectPermissionDialog shows the
     * settings prompt instead of asking the system again.
     */
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == BLE_PERMISSION_REQUEST_CODE) {
            if (bleConnectDialog != null) {
                bleConnectDialog.dismiss();
            }
            if (isAllBlePermissionsGranted(grantResults)) {
                LogUtils.i(TAG, "附近设备权限已授予");
                // 可以执行蓝牙相关操作
                blePermissionConstant(mBlePermissionConstantIsLock);
            } else {
                LogUtils.i(TAG, "附近设备权限被拒绝");
                // 记录权限被拒绝
                SharedPrefsManager.putString("BLUETOOTH_CONNECT", "1");
            }
            return true;
        }
        return false;
    }

    private void toHasBeenBoundActivity(String result, boolean isBind, boolean isRetry, String deviceId,
                                        String mAccount, String mAccountId, String msgId) {
        // A null or empty result is sent as an empty phone string, and isRetry adds the timeout
        // marker. The screen is started for result with code 112 and FLAG_ACTIVITY_CLEAR_TOP.
        Intent intent = new Intent(mContext, HasBeenBoundActivity.class);
        if (TextUtils.isEmpty(result)) {
            intent.putExtra("phone", "");
        } else {
            intent.putExtra("phone", result);
        }

        if (isRetry) {
            intent.putExtra("timeout", "timeout");
        }
        intent.putExtra("time_out_type", HasBeenBoundActivity.TIME_OUT_LAN);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isBind", isBind);
        intent.putExtra("owner_account", mAccount);
        intent.putExtra("owner_user_id", mAccountId);
        intent.putExtra("msg_id", msgId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivityForResult(intent, 112);
    }


    private static final int BLE_PERMISSION_REQUEST_CODE = 0x00010009;
    /**
     * While the flag is "0", the system request goes out at once and the explanatory dialog
     * appears 300 ms later. After a recorded denial the settings prompt appears instead. Cancel
     * sets activity_stop to "1", which makes later non-lock blePermissionConstant calls do
     * nothing. Setting opens this app's details page.
     */
    private void showBleConnectPermissionDialog() {
        String blePermission = SharedPrefsManager.getString("BLUETOOTH_CONNECT", "0");
        if(blePermission.equals("0")) {
            bleConnectDialog = new PermissionDescriptionDialog(mContext, mContext.getString(R.string.str_nearby_description2));
            Handler handler = new Handler();
            handler.postDelayed(() -> bleConnectDialog.show(), 300);
            ActivityCompat.requestPermissions(mContext, PermissionConstant.ANDROID_12_BLE_PERMISSIONS, BLE_PERMISSION_REQUEST_CODE);
        } else {
            BlePermissionsDialog blePermissionsDialog = new BlePermissionsDialog(mContext);
            blePermissionsDialog.showDialog(mContext.getString(R.string.nearby_permissions_not_enabled),
                    mContext.getString(R.string.please_open_nearby_device_permissions),
                    mContext.getString(R.string.cancel), mContext.getString(R.string.Setting));
            isShowBlePermissionDialog = true;
            blePermissionsDialog.setOnClickListener(new BlePermissionsDialog.onClickListener() {
                @Override
                public void onLeftBtnClick() {
                    isShowBlePermissionDialog = false;
                    SharedPrefsManager.putString("activity_stop", "1");
                }
                @Override
                public void onRightBtnClick() {
                    isShowBlePermissionDialog = false;
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Same two-way pattern as the Bluetooth permission prompt, but for the location permissions,
     * keyed on LOCATION_PERMISSION and requested with code 65539.
     */
    private void showLocationPermissionDialog() {
        String locPermission = SharedPrefsManager.getString("LOCATION_PERMISSION", "0");
        if(locPermission.equals("0")) {
            locationDialog = new PermissionDescriptionDialog(mContext, mContext.getString(R.string.str_location_description2));
            Handler handler = new Handler();
            handler.postDelayed(() -> locationDialog.show(), 300);
            ActivityCompat.requestPermissions(mContext, PermissionConstant.CONFIG_NETWORK_PERMISSIONS,
                    65539);
        } else {
            BlePermissionsDialog bei = new BlePermissionsDialog(mContext);
            bei.showDialog(mContext.getString(R.string.str_unopened_location),
                    mContext.getString(R.string.str_location_perssion_set),
                    mContext.getString(R.string.cancel), mContext.getString(R.string.Setting));
            isShowBlePermissionDialog = true;
            bei.setOnClickListener(new BlePermissionsDialog.onClickListener() {
                @Override
                public void onLeftBtnClick() {
                    isShowBlePermissionDialog = false;
                    SharedPrefsManager.putString("activity_stop", "1");
                }
                @Override
                public void onRightBtnClick() {
                    isShowBlePermissionDialog = false;
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Shown when location services are off. Confirm opens the system location settings for result
     * with code 772, and Cancel sets activity_stop to "1".
     */
    private void showGpsPermissionDialog() {
        BlePermissionsDialog bei = new BlePermissionsDialog(mContext);
        bei.showDialog(mContext.getString(R.string.authorize_location_permissions),
                mContext.getString(R.string.str_ble_distribution_network),
                mContext.getString(R.string.cancel), mContext.getString(R.string.str_ble_open));
        isShowBlePermissionDialog = true;
        bei.setOnClickListener(new BlePermissionsDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                isShowBlePermissionDialog = false;
                SharedPrefsManager.putString("activity_stop", "1");
            }
            @Override
            public void onRightBtnClick() {
                isShowBlePermissionDialog = false;
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivityForResult(intent, 772);
            }
        });
    }

    //经典蓝牙关闭
    private void showOpenBluetoothDialog() {
        // On confirm, bleManager is asked to turn Bluetooth on. Except on MBQLockDetailActivity, a
        // check 1000 ms later starts a search if the adapter is on by then. MBQLockDetailActivity
        // also gets a different message text.
        BlePermissionsDialog bei = new BlePermissionsDialog(mContext);
        bei.showDialog(mContext.getString(R.string.str_ble_is_open),
                mContext.getString(mContext instanceof MBQLockDetailActivity ? R.string.str_ble_add2 : R.string.str_ble_add),
                mContext.getString(R.string.cancel), mContext.getString(R.string.str_ble_open));
        isShowBlePermissionDialog = true;
        bei.setOnClickListener(new BlePermissionsDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                isShowBlePermissionDialog = false;
                MainEventClsLogger.reportEvent("2", "search_button_bth_permission_close", "search");
                SharedPrefsManager.putString("activity_stop", "1");
            }
            @Override
            public void onRightBtnClick() {
                isShowBlePermissionDialog = false;
                isEnableState = true;
                bleManager.openBluetooth(mContext, false);
                MainEventClsLogger.reportEvent("2", "search_button_bth_permission_click", "search");
                if(!(mContext instanceof MBQLockDetailActivity)){
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            LogUtils.e(TAG, "Handler-postDelayed");
                            if (bleManager.isEnable()) {
                                startSearchBtDevice();
                                isEnableState = false;
                            }
                        }
                    }, 1000);
                }
            }
        });
        MainEventClsLogger.reportEvent("1", "search_popup_bth_permission", "search");
        LogUtils.i(TAG, "蓝牙未开启");
    }


    /**
     * Checks prerequisites in a fixed order and stops at the first missing one: BLE support, GPS,
     * location permission, Android 12 Bluetooth permissions, then Bluetooth being on. Each miss
     * shows its own prompt and reports a code. When all pass it does not scan itself. The chain
     * runs only for lock callers or while activity_stop is still "0".
     */
    public void blePermissionConstant(boolean isLock){
        mBlePermissionConstantIsLock = isLock;
        String curr_activity = SharedPrefsManager.getString("activity_stop", "0");
        if(isLock || curr_activity.equals("0")) {
            //初始化蓝牙设备
            boolean isInitBle = bleManager.initBle(mContext);
            if (!isInitBle) {
                LogUtils.d(TAG, "该设备不支持低功耗蓝牙");
                Toast.makeText(mContext, "该设备不支持低功耗蓝牙", Toast.LENGTH_SHORT).show();
                return;
            }

            if(!CommonUtil.checkGPSIsOpen(mContext)){
                showGpsPermissionDialog();
                if(mBluListener!=null){
                    mBluListener.getNoPermission(1);
                }
                return;
            }

            if(!PermissionUtil.checkPermissions(mContext, PermissionConstant.LOCATION_PERMISSIONS)){
                showLocationPermissionDialog();
                if(mBluListener!=null){
                    mBluListener.getNoPermission(2);
                }
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if(!PermissionUtil.checkPermissions(mContext, PermissionConstant.ANDROID_12_BLE_PERMISSIONS)){
                    showBleConnectPermissionDialog();
                    if(mBluListener!=null){
                        mBluListener.getNoPermission(4);
                    }
                    return;
                }
            }

            /**
             * 申请打开蓝牙
             */
            boolean enable = bleManager.isEnable();
            if (!enable) {
                showOpenBluetoothDialog();
                if(mBluListener!=null){
                    mBluListener.getNoPermission(3);
                }
            }
        }
    }

    /**
     * Does nothing unless BLE initializes, Bluetooth and GPS are on, and location permission is
     * held, plus the Android 12 permissions on S and later. Unlike blePermissionConstant it shows
     * no prompts.
     */
    public void startSearchBtDevice(){
        if(bleManager!=null) {
            boolean isInitBle = bleManager.initBle(mContext);
            if (isInitBle) {
                boolean enable = bleManager.isEnable();
                if (enable && CommonUtil.checkGPSIsOpen(mContext) &&
                        PermissionUtil.checkPermissions(mContext,
                                PermissionConstant.LOCATION_PERMISSIONS)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (PermissionUtil.checkPermissions(mContext,
                                PermissionConstant.ANDROID_12_BLE_PERMISSIONS)) {
                            searchBtDevice();
                        }
                    } else {
                        searchBtDevice();
                    }
                }
            }
        }
    }
    //开始搜索蓝牙设备
    public void searchBtDevice(){
        LogUtils.i(TAG, "lan_scan_success = " + CommonConstant.lan_scan_success);
        // When CommonConstant.lan_scan_success is false, no scan starts and code 4 goes to the
        // listener.
        if(!CommonConstant.lan_scan_success){
            if(mBluListener!=null){
                mBluListener.getNoPermission(4);
            }
            return;
        }
        if(bleManager==null){
            LogUtils.d(TAG,"searchBtDevice()-->bleManager == null");
            return;
        }
        isClickIgnore = false;
        // Any running scan is stopped first. Exceptions from stopping are swallowed, so they
        // cannot prevent the new scan.
        try {
            bleManager.stopDiscoveryDevice();
        }catch (Exception e){}
        // With the popup open, its list is kept and results are forced into popup mode. Otherwise
        // both lists are cleared, so only devices from this scan appear. showDevDialog is reset in
        // case a lock tap left it false.
        boolean dialogShowing = isBleDeviceDialogShowing();
        if(dialogShowing){
            LogUtils.d(TAG,"searchBtDevice dialog showing, keep device list and update in dialog mode");
        }
        if(bleDevicesAdapter!=null && !dialogShowing){
            bleDevicesAdapter.clear();
        }
        if(addDeviceAdapter!=null && !dialogShowing){
            addDeviceAdapter.clear();
        }
        if (dialogShowing) {
            showBleDialog = true;
        }
        showDevDialog = true;

        // The manager gets these name prefixes as filters and 5000 as the search limit. When the
        // limit is reached, onDiscoveryOutTime posts DISCOVERY_OUT_TIME.
        ArrayList<String> nameFilters = new ArrayList<>();
        nameFilters.add("MQA");
        nameFilters.add("DQA");
        nameFilters.add("MQAA");
        nameFilters.add("BQA");
        nameFilters.add("BQAA");
        bleManager.setDeviceNameFilters(nameFilters);

        bleManager.startDiscoveryDevice(onDeviceSearchListener, 5000);
    }
    /**
     * Runs on whichever thread the manager calls it from and only posts messages, so mHandler
     * makes all list changes. onScanFailed only closes the popup.
     */
    private OnDeviceSearchListener onDeviceSearchListener = new OnDeviceSearchListener() {
        public void onDeviceFound(BLEDevice bleDevice) {
            Message message = new Message();
            message.what = DISCOVERY_DEVICE;
            message.obj = bleDevice;
            if(mHandler!=null){
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void onDiscoveryOutTime() {
            Message message = new Message();
            message.what = DISCOVERY_OUT_TIME;
            if(mHandler!=null){
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void onScanFailed() {
            if(showBleDeviceDialog!=null && showBleDeviceDialog.isShowing()){
                showBleDeviceDialog.dismiss();
            }
        }
    };


    /**
     * Item-tap path for the add-device page list, parallel to the popup's item listener. It
     * records the device and its type, then picks one of three flows: a cascade channel through
     * BluBroadcast with the 60000 ms timeout, a lock GATT connection, or the Wi-Fi sending screen,
     * started without a result code.
     */
    public void addDeviceSetOnItemClick(BLEDevice bleDevice) {
        BluetoothDevice bluetoothDevice = bleDevice.getBluetoothDevice();
        mCurBluetoothDevice = bluetoothDevice;
        deviceType = bleDevice.getDeviceType();
        if (!TextUtils.isEmpty(bleDevice.getJlBlueName())) {
            Log.e(TAG, "name = " + bleDevice.getJlBlueName());
            showProgressDialog();

            // When channel data arrives, the timeout is cancelled, the popup closed and scanning
            // stopped. toSendMsgActivity then parses the data.
            BluBroadcast.getInstance(mContext).startConnect(bleDevice.getJlMac(), data -> {
                if (handler != null && timeoutRunnable != null)
                    handler.removeCallbacks(timeoutRunnable);
                //连接通道成功
                Log.e(TAG, "data = " + data);
                showBleDeviceDialog.dismiss();
                if (bleManager != null) {
                    bleManager.stopDiscoveryDevice();
                }
                LoadingDialog.dismiss(mContext);
                toSendMsgActivity(data);
            });
        } else {

            if (bleManager != null) {
                bleManager.stopDiscoveryDevice();
            }

            // For a lock, the network is checked first, since checkDeviceOwner later queries
            // LockDoorModelImpl. The device is kept in connectBleDev for the query after
            // connecting, and the popup is held back for 2000 ms.
            if (isLockDevice(bluetoothDevice)) {
                //先判断当前网络是否可用
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(mContext.getString(R.string.current_network_unavailable_check_network));
                    return;
                }
                showBleConnectLoadingDialog(mContext.getString(R.string.lock_ble_connecting));
                if (bleManager != null) {
                    this.connectBleDev = bleDevice;
                    showDevDialog = false;
                    if(mHandler!=null) {
                        mHandler.postDelayed(showDevDialogRunning, 2000);
                    }
                    // 15 * 1000 is the connect time limit passed to the manager, with the lock's
                    // service UUID and two characteristic UUIDs. Events come back through
                    // onBleConnectListener.
                    bleManager.connectBleDevice(mContext, bluetoothDevice, 15 * 1000,
                            "000000ff-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb",
                            "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
                }
            } else {
                WifiManagerAdapter wifiManagerAdapter = new WifiManagerAdapter(mContext);
                String ssid = wifiManagerAdapter.getCurrentSSID();
                WifiListBean wifiListBean = new WifiListBean(ssid, CommonUtil.isWifi5G(mContext));
                Intent intent = new Intent(mContext, BleConnectSendWifiActivity.class);
                intent.putExtra("ap_ssid", ssid);
                if (!CommonUtil.isBelvirexAp(ssid)) {
                    intent.putExtra("connect_wifi_info", wifiListBean);
                }
                intent.putExtra("bluetoothDevice", bluetoothDevice);
                mContext.startActivity(intent);
            }
        }

    }

    //连接门锁蓝牙设备
    private void toConnectBleDevice(BluetoothDevice bluetoothDevice) {
        showBleConnectLoadingDialog(mContext.getString(R.string.lock_ble_connecting));
        if (bleManager != null) {
            bleManager.connectBleDevice(mContext, bluetoothDevice, 15 * 1000,
                    "000000ff-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb",
                    "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
        }
    }

    /**
     * Device from the last lock tap; mConnectHandler and the query helpers read its type after
     * service discovery.
     */
    private BLEDevice connectBleDev;
    /**
     * Turns GATT callbacks into numbered messages for mConnectHandler: 1 services found, 2 connect
     * or discovery failure, 3 disconnected, 4 write succeeded, 5 write failed, 6 data received, 7
     * receive error. The link state per address is also saved on service discovery, connect
     * failure and disconnect.
     */
    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {
        @Override
        public void onConnectSuccess(BluetoothGatt gatt, BluetoothDevice bluetoothDevice, int status) {
        }

        @Override
        public void onConnectFailure(BluetoothGatt gatt, BluetoothDevice bluetoothDevice, String exception, int status) {
            // A connect failure counts only when CommonUiHelper.interruptOverClick(false) returns
            // true. Otherwise it is dropped, including the status save.
            if (!CommonUiHelper.interruptOverClick(false)) {
                return;
            }
            Message message = new Message();
            message.what = 2;
            if(mConnectHandler!=null){
                mConnectHandler.sendMessage(message);
            }
            saveBleDeviceStatus(bluetoothDevice.getAddress(), false);
        }

        @Override
        public void onDisConnectSuccess(BluetoothGatt gatt, BluetoothDevice bluetoothDevice,  int status) {
            Message message = new Message();
            message.what = 3;
            message.obj = status;
            if(mConnectHandler!=null){
                mConnectHandler.sendMessage(message);
            }
            saveBleDeviceStatus(bluetoothDevice.getAddress(), false);
        }

        @Override
        public void onDisConnecting(BluetoothGatt gatt, BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onConnecting(BluetoothGatt gatt, BluetoothDevice bluetoothDevice) {

        }

        @Override
        public void onMTUSetSuccess(String s, int newMtu) {
        }

        @Override
        public void onMTUSetFailure(String s) {

        }

        @Override
        public void onReadRssi(BluetoothGatt gatt, int Rssi, int status) {

        }

        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt gatt, BluetoothDevice bluetoothDevice, int status) {
            //服务发现成功
            Message message = new Message();
            message.what = 1;
            if(mConnectHandler!=null){
                mConnectHandler.sendMessage(message);
            }
            saveBleDeviceStatus(bluetoothDevice.getAddress(), true);
        }

        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt gatt, BluetoothDevice bluetoothDevice, String exception) {
            Message message = new Message();
            message.what = 2;
            if(mConnectHandler!=null){
                mConnectHandler.sendMessage(message);
            }
        }

        @Override
        public void onWriteSuccess(BluetoothGatt gatt, BluetoothDevice bluetoothDevice, byte[] data) {
            Message message = new Message();
            message.what = 4;
            message.obj = data;
            if(mConnectHandler!=null){
                mConnectHandler.sendMessage(message);
            }
        }

        @Override
        public void onWriteFailure(BluetoothGatt gatt, BluetoothDevice bluetoothDevice, byte[] data, String exception) {
            Message message = new Message();
            message.what = 5;
            message.obj = data;
            if(mConnectHandler!=null){
                mConnectHandler.sendMessage(message);
            }
        }

        @Override
        public void onReceiveMessage(BluetoothGatt gatt, BluetoothDevice bluetoothDevice, BluetoothGattCharacteristic characteristic, byte[] data) {
            Message msg = new Message();
            msg.what = 6;
            msg.obj = data;
            if(mConnectHandler!=null){
                mConnectHandler.sendMessage(msg);
            }
        }

        @Override
        public void onReceiveError(String exception) {
            Message msg = new Message();
            msg.what = 7;
            if(mConnectHandler!=null){
                mConnectHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Same looper-bound pattern as mHandler, but for the lock connection's events.
     */
    @SuppressLint("HandlerLeak")
    private Handler mConnectHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.d(TAG, "蓝牙连接成功");
                    // Services found: 200 ms later, the bind-state query for the device's type is
                    // sent.
                    if(connectBleDev.getDeviceType()==0) {
                        //查询状态
                        postQueryMa2DevStatusCmd();
                    } else  if(connectBleDev.getDeviceType()==1){
                        //查询状态
                        postQueryMBQDevStatusCmd();
                    }
                    break;
                case 2:
                    Log.d(TAG, "连接失败");
                    dismissBleDialog();
                    // Inside LockDetailActivity a failure only closes the loading dialog, without
                    // the toast.
                    if(mContext instanceof LockDetailActivity){
                        return;
                    }

                    ToastUtil.showToast("蓝牙连接失败,请重新连接");
                    break;

                case 3:
                    Log.d(TAG, "断开成功");
                    break;
                case 4:
                    byte[] data1 = (byte[]) msg.obj;
                    String result1 = TypeConversion.bytes2HexString(data1, data1.length);
                    Log.e(TAG, "发送数据成功，长度" + data1.length + "--> " + result1);
                    break;

                case 5:
                    byte[] data2 = (byte[]) msg.obj;
                    String result2 = TypeConversion.bytes2HexString(data2, data2.length);
                    Log.e(TAG, "发送数据失败，长度" + data2.length + "--> " + result2);
                    break;
                case 6:
                    // Bytes are turned into hex and back into text. Carriage returns, which
                    // separate fields in the query commands, are then removed.
                    byte[] value = (byte[]) msg.obj;
                    String text = TypeConversion.hexString2String(TypeConversion.bytes2HexString(value));
                    Log.d(TAG, "接收数据成功，长度" + value.length + "--> " + text);
                    text = Pattern.compile("\r").matcher(text).replaceAll("");
                    Log.e(TAG, "接收的数据 result:" + text);

                    // A reply holding all five keys is dropped here and never reaches
                    // paraReceiveResult.
                    if(text.contains("response=") && text.contains("status_code=") && text.contains("tutkid=")
                            && text.contains("id2_id=") && text.contains("firmware_solution=")){
                        break;
                    }

                    // Type 1 replies arrive in pieces. For example, chunks "ab" and then "cd
                    // end=1" are joined into "abcd end=1", decrypted by LockResUtil, parsed, and
                    // the buffer emptied. For other types each chunk is parsed alone.
                    if (deviceType == 1) {
                        receiveStr +=  text;
                        LogUtils.d(TAG,"==  接收的数据:"+ receiveStr);
                        if(receiveStr.contains("end=1")) {
                            String data = LockResUtil.getDecryptData(receiveStr);
                            receiveStr = "";
                            LogUtils.d(TAG, "MBQ接收解密后的数据data:" + data);
                            paraReceiveResult(data);
                        }

                    } else {
                        paraReceiveResult(text);
                    }

                    break;

                case 7:
                    String errorMsg = (String) msg.obj;
                    Log.d(TAG, "接收失败");
                    break;
            }
        }
    };

    //解析门锁返回的查询结果
    private void paraReceiveResult(String result) {
        // Only the reply to this class's query counts: response "11" for type 0 (the cmd=11 query)
        // or "18" for type 1 (cmd=18). Anything else, including an unparsable result, is ignored.
        // A match cancels the 1000 ms query timeout.
        SendBleDeviceBean bean = LockResUtil.convertReceiveResult(result, deviceType);
        if (bean == null) {
            return;
        }
        String response = bean.getResponse();
        String statusCode = bean.getStatus_code();
        Log.e(TAG, bean.toString());
        if (("11".equals(response) && deviceType == 0) || ("18".equals(response) && deviceType == 1)) {
            removeQueryDevStatusTimeOut();
            // With status_code "0", a bind_state and a uid, checkDeviceOwner receives the uid and
            // the parsed bind_state. A reply with no uid aborts with an error toast and a
            // disconnect. Any other case does nothing more, so the 10000 ms lock timeout cleans
            // up.
            if ("0".equals(statusCode) && !TextUtils.isEmpty(bean.getBind_state()) && !TextUtils.isEmpty(bean.getUid())) {
                checkDeviceOwner(bean.getUid(), Integer.parseInt(bean.getBind_state()), deviceType);
            } else if (TextUtils.isEmpty(bean.getUid())) {
                if (handler != null) handler.removeCallbacks(timeoutConnectLockRunnable);
                ToastUtil.showShort(mContext.getString(R.string.add_device_e003));
                dismissBleDialog();
                bleManager.disConnectLock();
            }
        }
    }

   /**
    * Undoes registerBluetoothReceiver and stops scanning. Clearing mHandler also drops queued scan
    * results, the showDevDialog restore, and any pending bind-state query or its timeout. mContext
    * must still be the activity that registered the receiver.
    */
   public void unregisterBluetoothReceiver() {
       if (mReceive != null) {
           mContext.unregisterReceiver(mReceive);
           mReceive = null;
       }
       if(bleManager!=null) {
           bleManager.stopDiscoveryDevice();
       }
       if(mHandler!=null){
           mHandler.removeCallbacksAndMessages(null);
       }
       if(showBleDeviceDialog!=null && showBleDeviceDialog.isShowing()){
           showBleDeviceDialog.dismiss();
       }
    }

    /**
     * If no matching reply arrives within 1000 ms of the type 0 query, the lock timeout is
     * cancelled and adding goes on through enterNext without the ownership check.
     */
    private Runnable queryDevStatusTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if(handler!=null) handler.removeCallbacks(timeoutConnectLockRunnable);
            LogUtils.e(TAG,"QueryDevStatus timeOut!");
            enterNext();
        }
    };

    private void removeQueryDevStatusTimeOut(){
        if (mHandler != null) mHandler.removeCallbacks(queryDevStatusTimeRunnable);
    }

    /**
     * Removes any earlier pending timeout first, so at most one is queued on mHandler.
     */
    private void postQueryDevStatusTimeOut(){
        removeQueryDevStatusTimeOut();
        if (mHandler != null) mHandler.postDelayed(queryDevStatusTimeRunnable, 1000);
    }

    /**
     * The type is checked again, the query is sent 200 ms later, and the 1000 ms timeout is armed
     * right after it. The type 1 variant below arms no such timeout, so a silent type 1 lock is
     * left to the 10000 ms lock timeout.
     */
    private void postQueryMa2DevStatusCmd(){
        if(connectBleDev!=null && connectBleDev.getDeviceType()==0) {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryMa2DevStatus();
                        postQueryDevStatusTimeOut();
                    }
                }, 200);
            }
        }
    }

    private void postQueryMBQDevStatusCmd(){
        if(connectBleDev!=null && connectBleDev.getDeviceType()==1) {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryMBQDevStatus();
                    }
                }, 200);
            }
        }
    }


    private void sendQueryBindStatus() {
    }
    /**
     * 保存蓝牙连接状态
     * @param mac  连接的mac地址
     * @param isOnline  是否已连接
     */

    private void saveBleDeviceStatus(String mac, Boolean isOnline){
        // StringsUtil.getBleName turns the MAC into a name, and LockDoorBleManager stores the
        // online flag under that name.
        String name = StringsUtil.getBleName(mac);
        LockDoorBleManager.getInstance().addConnectStatusMap(name, isOnline);
    }


    //查询MBQ蓝牙设备是否绑定
    private void queryMBQDevStatus() {
        // The manager is handed to LockDoorBleManager again before the encrypted send, because
        // that send goes through it. The type 0 query writes its plain command through bleManager
        // directly.
        LockDoorBleManager.getInstance().setLockBleManager(bleManager);
        LockDoorBleManager.getInstance().sendMBQBleDefaultEncryptData("cmd=18\rquery_bind_state=0\r");
    }

    //查询蓝牙设备是否绑定
    private void queryMa2DevStatus() {
        bleManager.lockSendMessage("cmd=11\rquery_bind_state=0\r");
    }

    /**
     * Splits the channel data into three &-separated fields and cuts fixed prefixes: 7 characters
     * off the first two and 18 off the third. For example,
     * "tutkid=ABC&id2_id=XYZ&firmware_solution=F1" (42 characters) gives ABC, XYZ and F1, which go
     * to BleBinActivity in an AddDeviceBean. Data under 32 characters or without & is ignored.
     */
    public void toSendMsgActivity(String result) {
        if (TextUtils.isEmpty(result) || !result.contains("&") || result.length() < 32) return;

        String str1 = result.split("&")[0];
        String tutkId = str1.substring(7);

        String str2 = result.split("&")[1];
        String id2_id = str2.substring(7);

        String str3 = result.split("&")[2];
        String firmware_solution = str3.substring(18);

        LogUtils.i(TAG,"tutkId = " + tutkId + " , id2_id = " + id2_id + " , firmware_solution = " + firmware_solution);
        AddDeviceBean addDeviceBean = new AddDeviceBean();
        DevicePlatformInfo sendto = new DevicePlatformInfo();

        sendto.setId2_id(id2_id);
        sendto.setTutkid(tutkId);
        sendto.setFirmware_solution(firmware_solution);
        addDeviceBean.setSendto(sendto);

        Intent intent = new Intent(mContext, BleBinActivity.class);
        intent.putExtra("add_device_bean", addDeviceBean);
        intent.putExtra("titleTv", mContext.getResources().getString(R.string.wire_connection));
        mContext.startActivity(intent);
    }

    public void setShowBleDialog(boolean showBleDialog) {
        this.showBleDialog = showBleDialog;
    }

    /**
     * Sends scan results to the add-device page list and keeps the popup from opening.
     */
    public void setNoShowBleDialog() {
        this.showBleDialog = false;
    }

    public void setOfflineBle(OfflineBle offlineBle) {
        this.mOfflineBle = offlineBle;
    }

    /**
     * Rebuilds the popup against the given activity: it dismisses any showing popup, creates a new
     * dialog, a new addDeviceAdapter and a new bleDevicesAdapter, and switches to popup mode. It
     * neither starts a scan nor shows the dialog; the discovery handler shows it when results
     * qualify.
     */
    public void showBleDevice(FragmentActivity context, boolean showBindLock) {
        LogUtils.d(TAG,"showBleDevice " + showBindLock);
        showBleDialog = true;
        this.mContext = context;
        // Unlike setContext, an existing manager is kept. Here it is also handed to
        // OfflineBleManager.
        if(bleManager == null){
            bleManager = new BleManagerAdapter();
            if(mContext!=null){
                bleManager.initBle(mContext);
            }
        }
        LockDoorBleManager.getInstance().setLockBleManager(bleManager);
        OfflineBleManager.getInstance().setLockBleManager(bleManager);
        registerBluetoothReceiver();

        //能够绑定的蓝牙设备
        if(showBleDeviceDialog!=null && showBleDeviceDialog.isShowing()){
            showBleDeviceDialog.dismiss();
        }
        showBleDeviceDialog = new Dialog(mContext, R.style.DialogPlayBlackType);

        addDeviceAdapter = new NewAddDeviceAdapter(mContext);
        view = View.inflate(mContext, R.layout.dialog_ble_device, null);
        showBleDeviceDialog.setContentView(view);
        listView = (ListView) view.findViewById(R.id.listview);

        TextView tv_ignore = (TextView) view.findViewById(R.id.tv_ignore);
        // An ignore tap adds to the three-ignore count, marks the current scan as ignored and
        // closes the popup. Outside the add-device screen it also stops scanning.
        tv_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainEventClsLogger.reportEvent("2","home_popup_bth_close_click","home");
                isClickIgnore = true;
                ignoreNumber++;
                showBleDeviceDialog.dismiss();
                if (!isAddDeviceActivity)bleManager.stopDiscoveryDevice();
                if(mBluListener!=null){
                    mBluListener.getClickIgnore();
                }
            }
        });

        //展示设备的listview监听事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same three flows as addDeviceSetOnItemClick, with three differences: the popup
                // closes before a non-cascade flow, the Wi-Fi screen is started for result with
                // code 774, and the cascade connect uses the activity passed in.
                if(bleDevicesAdapter == null) return;
                final BLEDevice bleDevice = (BLEDevice) bleDevicesAdapter.getItem(position);
                if(bleDevice == null) return;

                MainEventClsLogger.reportEvent("2","home_button_bth_add_click","home");
                BluetoothDevice bluetoothDevice = bleDevice.getBluetoothDevice();
                mCurBluetoothDevice = bluetoothDevice;
                deviceType = bleDevice.getDeviceType();
                //判断级联设备
                if (!TextUtils.isEmpty(bleDevice.getJlBlueName())) {
                    LogUtils.e(TAG,"name = " + bleDevice.getJlBlueName());
                    showProgressDialog();

                    BluBroadcast.getInstance(context).startConnect(bleDevice.getJlMac(), data -> {
                        //连接通道成功
                        if(handler !=null && timeoutRunnable!=null) handler.removeCallbacks(timeoutRunnable);
                        LogUtils.e(TAG,"data = " + data);
                        showBleDeviceDialog.dismiss();
                        if(bleManager!=null) {
                            bleManager.stopDiscoveryDevice();
                        }
                        LoadingDialog.dismiss(mContext);
                        toSendMsgActivity(data);
                    });
                } else {
                    showBleDeviceDialog.dismiss();
                    if(bleManager!=null) {
                        bleManager.stopDiscoveryDevice();
                    }
                    String ssid = new WifiManagerAdapter(mContext).getCurrentSSID();
                    WifiListBean wifiListBean = new WifiListBean(ssid, CommonUtil.isWifi5G(mContext));
                    if(isLockDevice(bluetoothDevice)){
                        //先判断当前网络是否可用
                        if (!NetworkUtil.isAvailable()) {
                            ToastUtil.showToast(mContext.getString(R.string.current_network_unavailable_check_network));
                            return;
                        }
                        showBleConnectLoadingDialog(mContext.getString(R.string.lock_ble_connecting));
                        if(bleManager!=null) {
                            connectBleDev = bleDevice;
                            showDevDialog = false;
                            if(mHandler!=null){
                                mHandler.postDelayed(showDevDialogRunning,2000);
                            }
                            bleManager.connectBleDevice(mContext, bluetoothDevice, 15 * 1000,
                                    "000000ff-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb",
                                    "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
                        }
                    } else {

                        Intent intent = new Intent(mContext, BleConnectSendWifiActivity.class);
                        intent.putExtra("ap_ssid", ssid);
                        if (!CommonUtil.isBelvirexAp(ssid)) {
                            intent.putExtra("connect_wifi_info", wifiListBean);
                        }
                        intent.putExtra("bluetoothDevice", bluetoothDevice);
                        mContext.startActivityForResult(intent, 774);
                    }
                }
            }
        });
        bleDevicesAdapter = new BleDevicesAdapter(mContext);

        bleDevicesAdapter.showBindLock(showBindLock);
        listView.setAdapter(bleDevicesAdapter);

        Window window = showBleDeviceDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // Anchored at the bottom, full width (-1 is MATCH_PARENT) and content height (-2 is
        // WRAP_CONTENT).
        window.setLayout(-1, -2);

        showBleDeviceDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //添加设备界面按返回键时按忽略处理
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isAddDeviceActivity) {
                    tv_ignore.performClick();
                }

                // Returning false leaves the key to the dialog's normal handling, even after the
                // ignore click.
                return false;
            }
        });
    }
}
