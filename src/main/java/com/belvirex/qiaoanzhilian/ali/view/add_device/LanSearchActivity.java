/*
 * Runs a device-adding screen that starts four searches together: a P2P LAN search, a
 * LanDeviceScanner scan, LocalDeviceMgr discovery and a BluBase Bluetooth scan. LAN hits are
 * merged into mSearchResultList, the presenter checks who owns them, and message 256 on mHandler
 * redraws both result lists. Tapping a platform-0 entry fetches device info and then starts
 * checkOnlineProgress, which polls access progress once a second until the device comes online and
 * is bound, an error code picks another screen, or the time runs out. A platform-1 entry is bound
 * directly. Bluetooth entries either hand off to other activities or connect over GATT, and
 * OnBleConnectListener events reach mHandlerBle as numbered messages that are handled on the main
 * thread. Shared flags such as isAccuratedata, isSupportBluetoothQuery and mStatus, written by the
 * BLE and traffic paths, decide where the timeout leads.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;
import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.concurrent.ThreadPool;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.biz_dm.add_device.ILanSearchPresenter;
import com.belvirex.biz_dm.add_device.LanSearchPresenter;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.constant.AddDeviceConstant;
import com.belvirex.biz_dm.util.DeviceProgressUtil;
import com.belvirex.biz_dm.util.LanSearchUtil;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.biz_dm.view.ILanSearchView;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.base.SearchResult;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.config.helper.UrlConfigHelper;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.DeviceConnectStateView;
import com.belvirex.lib_common_ui.view.TextClickableSpan;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.bean.LanSearchInfo;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.diagnosis.LanDeviceInfo;
import com.belvirex.qiaoanzhilian.ali.diagnosis.tools.LanDeviceScanner;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.HasBeenBoundActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.NetworkStatusActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BleConnectSendWifiActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBroadcast;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.CircleProgressView;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendGetNetWorkBean;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.OnBleConnectListener;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockAddDeviceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModel;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.LockDoorModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockResUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtil;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseHeader;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceOwnerResponse;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements ILanSearchView so the presenter can report search, ownership, device-info, progress
 * and bind results back here. These callbacks wrap their view work in runOnUiThread, so the
 * presenter can call them from any thread.
 */
public class LanSearchActivity extends BelvirexBaseActivity implements ILanSearchView {
    public TextView titleTv;
    public TextView titleTv2;
    public FrameLayout top_menu_fl;
    private String TAG = "LanSearchActivity";
    private ILanSearchPresenter mLanSearchPresenter;
    private View searchDeviceListView, setAirLinkResultView;
    private LanSearchListAdapter mLanWifiListAdapter;
    private LanSearchListAdapter2 mLanWifiListAdapter2;
    private WifiUtil mWifiUtil;
    private ImageButton btn_refresh;
    private TextView tv_refresh;
    private TextView go_to_device_list_btn;
    private RecyclerView mListView;
    /**
     * Holds the LAN rows shown by mLanWifiListAdapter. The P2P search, the scanner callback and
     * LocalDeviceMgr discovery all add to it, and only the refresh button clears it. The item
     * click handler reads it by adapter position, so it must hold the same rows as the adapter.
     */
    private List<SearchResult> mSearchResultList = new ArrayList<>();
    /**
     * Holds the UIDs that addToList has already listed, so a device found by both the P2P search
     * and the scanner appears once. ali_AddToList does not check this set and relies on
     * List.contains instead.
     */
    private List<String> mSearchUIDList = new ArrayList<>();
    private ArrayList<CharSequence> listDeviceInfo = new ArrayList<>();
    public LinearLayout connectLoadingLayout;// 配网动画布局
    public LinearLayout searchContentLayout;// 搜索布局
    public RelativeLayout mRlWifiPasswordError;
    private TextView reciprocal_time_tv;
    private List<BLEDevice> bleDevices = new ArrayList<>();
    /**
     * Result code handed to setResult when the go-to-device-list button is pressed.
     */
    private int resultCode = 101;
    /**
     * Tick counter for checkOnlineProgress. Each start resets it to 1 and each tick adds one, so
     * odd values mark the ticks that query progress.
     */
    private int mCount = 1;
    public CircleProgressView circleProgressView;
    public DeviceConnectStateView deviceConnectStateView;
    /**
     * quit() reads this flag: at 1 it swaps the result view back to the search list instead of
     * finishing.
     */
    private int isSonView = 0;
    /**
     * UID of the device being added. It comes from the tapped platform-1 row or from the tutkid in
     * getDeviceInfoSuccess, and feeds the progress queries, binding, prefs keys and the deviceId
     * extra.
     */
    private String mUid = "";
    private TextView titleLocalNet, titleLanNet;
    private RecyclerView listviewLan;
    private LinearLayout local_nothing_layout, ble_nothing_layout;
    /**
     * Collects the text chunks a lock device sends until one contains "end=1"; the whole string is
     * then decrypted and this buffer is reset to empty.
     */
    private String receiveStr = "";

    public AppCompatTextView mTvBroadband;
    /**
     * Set when the device info carries a BLE MAC. It turns off the phone-side traffic checks in
     * checkOnlineProgress and makes the timeout depend on isAccuratedata instead of the broadband
     * hint.
     */
    private boolean isSupportBluetoothQuery = false;
    /**
     * Owner details taken from an E_006_021 progress error or from a lock device that someone else
     * has bound; toHasBeenBoundActivity passes them on as extras.
     */
    private String msg_id;
    private String owner_user_id;
    private String owner_account;
    public ConfirmOrCancelDialog lenovaTipdialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lan_serch_layout;
    }

    /**
     * Main-looper handler. Message 256 redraws both result sections and 257 only notifies the LAN
     * adapter. releaseRes sets this field to null, which is why senders test it first.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 256:
                    // Redraws the LAN section: selects its title, shows the list or the empty
                    // layout depending on size, gives the list to the adapter, re-enables
                    // whichever refresh control the config chose, and stops the countdown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mLanWifiListAdapter != null) {
                                Log.e(TAG, "mSearchResultList = " + mSearchResultList.size());
                                titleLocalNet.setSelected(true);
                                if (mSearchResultList.size() > 0) {
                                    local_nothing_layout.setVisibility(View.GONE);
                                    mListView.setVisibility(View.VISIBLE);
                                } else {
                                    local_nothing_layout.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                }
                                mLanWifiListAdapter.setList(mSearchResultList);
                                mLanWifiListAdapter.notifyDataSetChanged();
                                if (ControlFunctionsHelp.isLanSearchRefreshShowText()) {
                                    tv_refresh.setVisibility(View.VISIBLE);
                                    tv_refresh.setEnabled(true);
                                } else {
                                    btn_refresh.setVisibility(View.VISIBLE);
                                    btn_refresh.setEnabled(true);
                                }
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                reciprocal_time_tv.setText("");
                            }

                            // One second later it copies BluBase's current BLE list into
                            // bleDevices and shows it or the empty layout. The Bluetooth click
                            // handler reads bleDevices by position, so this copy keeps the list
                            // and the adapter the same.
                            new Handler().postDelayed(() -> {
                                bleDevices = bluBase.getBleList();
                                Log.e(TAG, "bleDevices = " + bleDevices.size());
                                titleLanNet.setSelected(true);
                                if (bleDevices.size() > 0) {
                                    listviewLan.setVisibility(View.VISIBLE);
                                    ble_nothing_layout.setVisibility(View.GONE);
                                } else {
                                    listviewLan.setVisibility(View.GONE);
                                    ble_nothing_layout.setVisibility(View.VISIBLE);
                                }
                                mLanWifiListAdapter2.setList(bleDevices);
                                mLanWifiListAdapter2.notifyDataSetChanged();
                            }, 1000);
                        }
                    });
                    break;
                case 257:
                    mLanWifiListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * showProgressDialog posts this for 30 s when a row with a non-empty getJlBlueName is tapped.
     * The BluBroadcast callback removes it when data comes back; otherwise it shows the failure
     * toast and dismisses loading.
     */
    public Runnable timeoutRunnable = () -> {
        Log.e(TAG, "timeout");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("配网失败，请重试...");
                dismissLoading();
            }
        });
    };

    /**
     * Restarts the scanner scan on every Wi-Fi state change. scanLanRTCDevice registers it once
     * and onDestroy unregisters it.
     */
    private BroadcastReceiver wifiBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                scanLanRTCDevice();
            }
        }
    };

    private LanDeviceScanner mDeviceScanner;

    /**
     * Plain handler for the JL-connect timeout and the lock-connect timeout; netWorkRunnable goes
     * on myHandle instead.
     */
    public Handler handler = new Handler();
    /**
     * Watchdog for a tapped platform-0 row. It fires after 5 s unless getDeviceInfoSuccess,
     * getDeviceInfoError or getDeviceUidFailure removes it first, and it ends the same way as
     * getDeviceInfoError.
     */
    public Runnable netWorkRunnable = () -> {
        Log.e(TAG, "netWorkRunnable");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDeviceInfoError();
            }
        });
    };
    private int deviceType;
    private BluBase bluBase;
    private BLEDevice connectBleDev;
    /**
     * Result of the phone traffic check in checkOnlineProgress: 0 means traffic, 1 means none, -1
     * means not yet checked. nectWorkStatusRunnable shows the broadband hint only for 1.
     */
    public int mStatus = -1;

    /**
     * Back button handler. It closes any loading dialog, then quit() either returns to the search
     * list or finishes.
     */
    public void Return() {
        closeDialog();
        quit();
    }

    /**
     * Starts a 10 s LanDeviceScanner scan. The scanner, its found-device callback and the Wi-Fi
     * receiver are created only on the first call. Later calls from refresh or Wi-Fi changes reuse
     * them, which keeps the receiver registered once to match the single unregister in onDestroy.
     */
    private void scanLanRTCDevice() {
        // 只创建一次扫描器并注册WiFi状态广播
        if (mDeviceScanner == null) {
            mDeviceScanner = new LanDeviceScanner();
            mDeviceScanner.setOnFoundDevice(new Function1<LanDeviceInfo, Unit>() {
                @Override
                public Unit invoke(LanDeviceInfo lanDeviceInfo) {
                    // Receives the UIDs that addToList appends for this hit; with one
                    // LanSearchInfo it holds just that UID.
                    StringBuffer deviceId = new StringBuffer();
                    try {
                        Log.i(TAG, "lanDeviceInfo = " + lanDeviceInfo);
                        if (lanDeviceInfo != null) {
                            //获取局域网设备信息
                            List<LanSearchInfo> lanList = new ArrayList<>();
                            LanSearchInfo lanSearchInfo = new LanSearchInfo();
                            lanSearchInfo.IP = lanDeviceInfo.getIp();
                            // A missing port becomes 0 because the port field is an int.
                            lanSearchInfo.port = lanDeviceInfo.getPort() == null ? 0 : lanDeviceInfo.getPort();
                            lanSearchInfo.UID = lanDeviceInfo.getDeviceUID();
                            lanSearchInfo.system_model = lanDeviceInfo.getSystem_model();
                            lanSearchInfo.product_name = lanDeviceInfo.getProduct_name();
                            lanSearchInfo.product_id = lanDeviceInfo.getProduct_id();
                            lanSearchInfo.szMacAddr = lanDeviceInfo.getSzMacAddr();
                            lanList.add(lanSearchInfo);

                            // With isRtc set to true, addToList takes the platform from
                            // system_model. Models it doesn't know are left out of the list, but
                            // their UID still ends up in deviceId.
                            addToList(deviceId, lanList, true);
                            runOnUiThread(() -> local_nothing_layout.setVisibility(View.GONE));
                            // The ownership check reports back through the owner-check success and
                            // fail callbacks below, which redraw or reset the list.
                            mLanSearchPresenter.checkBelvirexDeviceOwner(deviceId.toString());
                        } else {
                            // When the scanner delivers null, the loading dialog closes and
                            // message 256 redraws the lists as they stand.
                            closeDialog();
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(256);
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions in the callback are printed and dropped; returning null
                        // satisfies the Unit return type of Function1.
                        e.printStackTrace();
                    }
                    return null;
                }
            });
            registerReceiver(wifiBroadcastReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        }
        //局域网设备搜索，传入搜索时长
        mDeviceScanner.startScan(10000);
    }


    // 添加到列表
    private void addToList(StringBuffer deviceId, List<LanSearchInfo> lanList, boolean isRtc) {
        // Appends each entry's UID to deviceId with a comma between entries and none at the end:
        // UIDs A and B give "A,B". With isRtc true, "QAIOT" gives platform 0, "ALIIOT" gives
        // platform 1 and any other model is not listed; with isRtc false every entry gets platform
        // 0. A row is added only when its UID is not yet in mSearchUIDList, and duplicates still
        // get their UID into deviceId.
        if (lanList != null && lanList.size() > 0) {
            for (int i = 0; i < lanList.size(); i++) {
                if (i < lanList.size() - 1) {
                    deviceId.append(lanList.get(i).UID + ",");
                } else {
                    deviceId.append(lanList.get(i).UID);
                }
             SearchResult info = null;
                if (isRtc) {
                    if ("QAIOT".equals(lanList.get(i).system_model)) {
                        info = new SearchResult(lanList.get(i).UID, lanList.get(i).IP, lanList.get(i).port, 0);
                    } else if ("ALIIOT".equals(lanList.get(i).system_model)) {
                        info = new SearchResult(lanList.get(i).UID, lanList.get(i).IP, lanList.get(i).port, 1);
                    }
                } else {
                    info = new SearchResult(lanList.get(i).UID, lanList.get(i).IP, lanList.get(i).port, 0);
                }

                if (info != null && !mSearchUIDList.contains(info.UID)) {
                    mSearchUIDList.add(info.UID);
                    Log.d(TAG, "info.deviceName-tutk:" + info.UID);
                    mSearchResultList.add(info);
                }

            }
        }
    }

    /**
     * Turns LocalDeviceMgr discoveries into platform-1 rows, using deviceName as the UID, id in
     * the IP slot and port 0. A device is listed only when deviceBoundlist has an entry matching
     * both its deviceName and productKey. Duplicates are filtered with List.contains, so they
     * depend on SearchResult.equals.
     */
    private void ali_AddToList(List<DeviceInfo> deviceInfoList, List<QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo> deviceBoundlist) {
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                DeviceInfo deviceInfo = deviceInfoList.get(i);
                SearchResult searchResult = new SearchResult(deviceInfo.deviceName, deviceInfo.id, 0, 1);
                searchResult.setDeviceInfo(deviceInfo);
                QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo aliLVDeviceOwnerInfo = getAliLVDeviceOwnerInfo(deviceInfo.deviceName, deviceInfo.productKey, deviceBoundlist);
                if (aliLVDeviceOwnerInfo != null) {
                    // Only the string "true" counts as bound, which sets isOwner 1 and the owner
                    // phone, and the click handler then ignores the row. Any other value,
                    // including null, gives isOwner 0 and keeps the row clickable.
                    if ("true".equals(aliLVDeviceOwnerInfo.getDevice_bound())) {
                        searchResult.isOwner = 1;
                        searchResult.owner = aliLVDeviceOwnerInfo.getOwner_phone();
                    } else {
                        searchResult.isOwner = 0;
                    }

                    if (!mSearchResultList.contains(searchResult)) {
                        Log.d(TAG, "info.deviceName-ali:" + deviceInfo.deviceName);
                        mSearchResultList.add(searchResult);
                    }
                }
            }
        }
    }

    /**
     * Linear search that returns the first owner entry whose device name and product key both
     * match, or null if none does. deviceName and productKey are dereferenced, so both must be
     * non-null.
     */
    private QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo getAliLVDeviceOwnerInfo(String deviceName, String productKey, List<QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo> deviceBoundlist) {
        for (int i = 0; i < deviceBoundlist.size(); i++) {
            QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo aliLVDeviceOwnerInfo = deviceBoundlist.get(i);
            if (deviceName.equals(aliLVDeviceOwnerInfo.getDevice_name()) && productKey.equals(aliLVDeviceOwnerInfo.getProduct_key())) {
                return aliLVDeviceOwnerInfo;
            }
        }
        return null;
    }

    //start search
    private void searchLanDevice() {
        // Hides and disables the configured refresh control while the search runs and shows the
        // searching dialog. The blocking P2P search then runs on a single-thread pool; the refresh
        // control comes back through message 256, the countdown's onFinish or the owner-check fail
        // callback.
        if (ControlFunctionsHelp.isLanSearchRefreshShowText()) {
            if (tv_refresh != null) {
                tv_refresh.setEnabled(false);
                tv_refresh.setVisibility(View.GONE);
            }
        } else {
            if (btn_refresh != null) {
                btn_refresh.setEnabled(false);
                btn_refresh.setVisibility(View.GONE);
            }
        }
        showDialog(getString(R.string.searching));
        // searchLan blocks until it finishes, so it runs here instead of on the UI thread. The
        // pool is built to shut down right after this one task.
        ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
            public void run() {
                StringBuffer deviceId = new StringBuffer();
                // Starts the 2-minute countdown shown in reciprocal_time_tv. Message 256 and the
                // owner-check fail callback cancel it early.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                try {
                    //获取局域网设备
                    List<LanSearchInfo> lanList = P2PManager.getInstance().searchLan(5);
                    Log.i(TAG, "lanList = " + lanList.size());
                    // When there are hits, the rows are merged and their UIDs go to the ownership
                    // check. When there are none, the dialog closes and message 256 shows the
                    // empty layouts.
                    if (lanList.size() > 0) {
                        addToList(deviceId, lanList, false);
                        runOnUiThread(() -> local_nothing_layout.setVisibility(View.GONE));
                        mLanSearchPresenter.checkBelvirexDeviceOwner(deviceId.toString());
                    } else {
                        closeDialog();
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(256);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handler on the creating thread's looper, used only for delayed Runnables: BLE polling, the
     * device-info watchdog, the broadband hint, delayed BLE connects and the NetworkStatusActivity
     * route. onPause clears everything pending on it.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Sends the network-state query over BLE, then reposts itself every 5 s until isAccuratedata
     * is true. Removing before posting keeps at most one copy pending.
     */
    public Runnable bleNectWorkRunnable = new Runnable() {
        @Override
        public void run() {
            if (bluBase.bleManager != null) {
                Log.i(TAG, "蓝牙发送--获取网络状态");
                bluBase.bleManager.sendMessage("cmd=3\rget=networkstate");
            }
            if (!isAccuratedata) {
                myHandle.removeCallbacks(bleNectWorkRunnable);
                myHandle.postDelayed(bleNectWorkRunnable, 5 * 1000);
            }
        }
    };

    /**
     * Counts BLE disconnects. Only the first one, at count 0, triggers the reconnect in case 3 of
     * mHandlerBle.
     */
    private int mBleConnectCount = 0;

    private BluetoothDevice curBluetoothDevice;

    /**
     * Last network-state reply parsed from BLE. paraReceiveResult replaces it each time, and
     * toHasBeenBoundRunnable sends it to NetworkStatusActivity.
     */
    public SendGetNetWorkBean sendGetNetWorkBean;

    /**
     * BLE name and MAC from the device info. A non-empty blemac allows the delayed connect and the
     * one reconnect after a disconnect.
     */
    private String blename, blemac;

    /**
     * Resets the BLE flags, then finds views in initView before initViews, because initViews uses
     * top_menu_fl and the title views found there. After that it starts all four searches. When
     * CommonManager's app check is true the tip dialog opens, and LocalDeviceMgr discovery still
     * starts behind it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSupportBluetoothQuery = false;
        isIncorrect = false;
        isAccuratedata = false;
        mLanSearchPresenter = new LanSearchPresenter(this);
        mWifiUtil = new WifiUtil(this);
        initView();
        initViews();
        scanLanRTCDevice();
        searchLanDevice();
        initBle();
        if (CommonManager.isLenovoApp()) {
            showLenovoTipDialog();
        }
        ali_SearchLanDevice();
    }


    //开启轮询查询进度
    private void checkOnlineProgress() {
        // Starts the once-a-second loop on the TimeDownUtil singleton. On each tick it may query
        // progress, may check phone traffic, and advances the progress ring until
        // MAX_CONFIG_NETWORK_TIME ticks have passed, after which it settles the timeout.
        // Device-online results arrive separately in queryDeviceAccessProgressSuccess, which stops
        // the loop.
        deviceConnectStateView.updateProgressUi("connect", "executing");
        LogUtils.i("queryDeviceAccessProgress - checkOnlineProgress");
        mCount = 1;
        MainEventClsLogger.reportEvent("1", "wired_connecting", "wired");
        TimeDownUtil.getInstance().onTimeStart(100, 1, new TimeDownUtil.TimeListenerCallBack() {
            @Override
            public void onTimeTick(long millisUntilFinished) {
                // Ticks that arrive after the activity is destroyed return without touching views
                // or the presenter.
                if (isDestroyed()) {
                    return;
                }
                // An odd mCount sends a progress query, so queries go out on ticks 1, 3, 5 and so
                // on, every other second.
                if (mCount % 2 == 1) {
                    //进度查询
                    mLanSearchPresenter.queryDeviceAccessProgress(mUid);
                    if (!isSupportBluetoothQuery) {
                        //获取手机当前连接的WiFi名称
                        String wifiName = WifiUtil.getConnectedWifiSSID(LanSearchActivity.this);
                        LogUtils.i("手机当前连的WiFi名称：" + wifiName);

                        // Both conditions must hold, odd and mCount % 5 == 1, so after tick 20 the
                        // check runs on ticks 21, 31, 41 and so on. It also needs a readable SSID
                        // that isn't "<unknown ssid>", which Android reports when the name can't
                        // be read, a phone not on the device's hotspot, and the broadband hint
                        // still hidden.
                        if (mCount > 20 && (!TextUtils.isEmpty(wifiName) && !wifiName.equals("<unknown ssid>") && !mWifiUtil.isBelvirexDeviceAP() && (mCount % 5 == 1) && mTvBroadband.getVisibility() == View.GONE)) {
                            Log.i(TAG, "每五秒查询一次：" + mCount);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //查询网络状态
                                    boolean isNetAvailable = NetworkUtil.isNetworkHasTraffic();
                                    Log.i(TAG, "查询手机网络状态：" + isNetAvailable);
                                    if (isNetAvailable) {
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
                // If MAX_CONFIG_NETWORK_TIME is N, ticks 1 to N-1 each advance the ring by one
                // step, and from tick N on the timeout branch runs.
                if (AddDeviceConstant.MAX_CONFIG_NETWORK_TIME - mCount > 0) {
                    circleProgressView.setProgress(circleProgressView.getProgress() + 1);
                } else {
                    //配网时间结束，且设备未返回成功状态，判定设备超时
                    if (!isSupportBluetoothQuery) {
                        if (mTvBroadband.getVisibility() == View.VISIBLE) {
                            myHandle.postDelayed(toHasBeenBoundRunnable, 1000);
                        } else {
                            handleQueryTimeout();
                        }
                    } else {
                        Log.i(TAG, "相当于超时");
                        if (isAccuratedata) {
                            myHandle.postDelayed(toHasBeenBoundRunnable, 1000);
                        } else {
                            handleQueryTimeout();
                        }
                    }
                }

                mCount++;
            }

            @Override
            public void onTimeFinish() {
            }
        });
    }

    /**
     * Becomes true once a BLE reply settles the network state: password "incorrect", or eth0 state
     * 2, -1 or 3. It stops the polling and sends the BLE timeout to NetworkStatusActivity.
     */
    private boolean isAccuratedata = false;
    private boolean isIncorrect = false;


    /**
     * Starts a BLE scan through the BluBase singleton with its own dialog turned off. Message 256
     * reads the results later through getBleList.
     */
    private void initBle() {
        bluBase = BluBase.getInstance();
        bluBase.showBleDevice(this, true);
        bluBase.setNoShowBleDialog();
        bluBase.startSearchBtDevice();
    }

    /**
     * Inflates the search list into top_menu_fl, prepares the result view without attaching it,
     * and wires both RecyclerViews, the refresh controls, the section titles and the item clicks.
     * It must run after initView.
     */
    @SuppressLint("MissingPermission")
    private void initViews() {
        titleTv.setText(R.string.wire_connection);
        titleTv2.setText(R.string.wire_connection);
        searchDeviceListView = LayoutInflater.from(this).inflate(R.layout.activity_lan_serch, top_menu_fl, false);
        top_menu_fl.addView(searchDeviceListView);

        mListView = searchDeviceListView.findViewById(R.id.listview);
        reciprocal_time_tv = searchDeviceListView.findViewById(R.id.reciprocal_time_tv);
        btn_refresh = searchDeviceListView.findViewById(R.id.btn_refresh);
        btn_refresh.setOnClickListener(onClickListener);//refresh
        tv_refresh = searchDeviceListView.findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(onClickListener);

        setAirLinkResultView = LayoutInflater.from(this).inflate(R.layout.belvirex_set_air_link_resoult_son_view, top_menu_fl, false);
        go_to_device_list_btn = setAirLinkResultView.findViewById(R.id.go_to_device_list_btn);
        go_to_device_list_btn.setOnClickListener(onClickListener);
        mLanWifiListAdapter = new LanSearchListAdapter(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mLanWifiListAdapter);
        titleLocalNet = searchDeviceListView.findViewById(R.id.title_local_net);
        titleLanNet = searchDeviceListView.findViewById(R.id.title_lan_net);
        listviewLan = searchDeviceListView.findViewById(R.id.listview_lan);
        local_nothing_layout = searchDeviceListView.findViewById(R.id.local_nothing_layout);
        ble_nothing_layout = searchDeviceListView.findViewById(R.id.ble_nothing_layout);
        titleLocalNet.setOnClickListener(onClickListener);
        titleLanNet.setOnClickListener(onClickListener);
        mLanWifiListAdapter2 = new LanSearchListAdapter2(this);
        listviewLan.setLayoutManager(new LinearLayoutManager(this));
        listviewLan.setAdapter(mLanWifiListAdapter2);

        // Only rows with isOwner 0 respond. Platform 0 switches to the connect animation and asks
        // for device info, with netWorkRunnable as a 5 s watchdog. Platform 1 stores the UID and
        // binds directly through ali_Bind2Server.
        mLanWifiListAdapter.setOnItemClickListener(pos -> {
            SearchResult deviceInfo = mSearchResultList.get(pos);
            if (deviceInfo.isOwner == 0) {
                MainEventClsLogger.reportEvent("2", "wired_button_add_device_click", "wired");
                showConnectLoadingLayout();
                deviceConnectStateView.updateProgressUi("bind", "executing");
                if (deviceInfo.platform == 0) {
                    mLanSearchPresenter.getDeviceInfo(deviceInfo, ComponentManager.getDevDomin(this));
                    if (myHandle != null) {
                        if (netWorkRunnable != null) {
                            // Removing before posting keeps one watchdog pending even when the
                            // user taps twice.
                            myHandle.removeCallbacks(netWorkRunnable);
                            myHandle.postDelayed(netWorkRunnable, 5000);
                        }
                    }
                } else if (deviceInfo.platform == 1) {
                    mUid = deviceInfo.UID;
                    mLanSearchPresenter.ali_Bind2Server(deviceInfo);
                }
            }
        });

        // Bluetooth rows take one of three routes. A non-empty getJlBlueName connects through
        // BluBroadcast and passes the data to bluBase.toSendMsgActivity. Lock devices, judged by
        // DeviceConfig.isLockDoorDevice on the temp name, connect over GATT here. All other rows
        // open BleConnectSendWifiActivity with the current SSID.
        mLanWifiListAdapter2.setOnItemClickListener(pos -> {
            MainEventClsLogger.reportEvent("2", "wired_button_add_device_click", "wired");
            // pos indexes bleDevices, which message 256 set to the same list it gave the second
            // adapter.
            BLEDevice bleDevice = bleDevices.get(pos);
            BluetoothDevice bluetoothDevice = bleDevice.getBluetoothDevice();
            deviceType = bleDevice.getDeviceType();

            if (!TextUtils.isEmpty(bleDevice.getJlBlueName())) {
                Log.e(TAG, "name = " + bleDevice.getJlBlueName());
                showProgressDialog();
                // The 30 s timeout from showProgressDialog is removed as soon as data comes back.
                BluBroadcast.getInstance(this).startConnect(bleDevice.getJlMac(), data -> {
                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                    Log.e(TAG, "data = " + data);
                    bluBase.toSendMsgActivity(data);
                });
                return;
            } else {
                Log.e(TAG, "蓝牙配网 name = " + bleDevice.getBluetoothDevice().getName() + ",tempName:" + bleDevice.getTempName());
            }

            //锁门磁
            if (DeviceConfig.isLockDoorDevice(bleDevice.getTempName())) {
                // Lock devices stop here without a network, because the owner check after
                // connecting goes through LockDoorModelImpl.
                if (!NetworkUtil.isAvailable()) {//当前网络不可用，请检查你的网络
                    ToastUtil.showToast(getString(R.string.current_network_unavailable_check_network));
                    return;
                }
                // Shows the lock-connecting dialog and arms timeoutConnectLockRunnable for 10 s.
                showBleConnectLoadingDialog(getString(R.string.lock_ble_connecting));
                if (bluBase.bleManager != null) {
                    // connectBleDev is stored before the connect starts, because case 1 of
                    // mHandlerBle reads its device type to choose which status query to send.
                    this.connectBleDev = bleDevice;
                    // Uses a 15000 ms connect timeout and the same three UUID strings as the
                    // delayed connect in getDeviceInfoSuccess. Connect events come back through
                    // onBleConnectListener.
                    bluBase.bleManager.connectBleDevice(this, bluetoothDevice, 15000, "000000ff-0000-1000-8000-00805f9b34fb",
                            "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
                }
            } else {
                String currentSSID = new WifiUtil(this).getCurrentSSID();
                WifiListBean wifiListBean = new WifiListBean(currentSSID, CommonUtil.isWifi5G(this));
                Intent intent = new Intent(LanSearchActivity.this, BleConnectSendWifiActivity.class);
                intent.putExtra("ap_ssid", currentSSID);
                // The connect_wifi_info extra is added only when CommonUtil says the current SSID
                // is not a device hotspot.
                if (!CommonUtil.isBelvirexAp(currentSSID)) {
                    intent.putExtra("connect_wifi_info", wifiListBean);
                }
                intent.putExtra("bluetoothDevice", bluetoothDevice);
                startActivity(intent);
            }

        });

    }

    /**
     * Handles the refresh controls, the go-to-device-list button and the two section titles.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_refresh:
                case R.id.tv_refresh:
                    MainEventClsLogger.reportEvent("2", "wired_button_refresh_click", "wired");
                    mSearchResultList.clear();
                    // mSearchUIDList is cleared too, so addToList can list the same devices again.
                    // Unlike onCreate, refresh skips LocalDeviceMgr discovery when CommonManager's
                    // app check is true.
                    mSearchUIDList.clear();
                    mLanWifiListAdapter.notifyDataSetChanged();
                    bleDevices.clear();
                    mLanWifiListAdapter2.notifyDataSetChanged();
                    searchLanDevice();
                    scanLanRTCDevice();
                    bluBase.startSearchBtDevice();
                    if (!CommonManager.isLenovoApp()) {
                        ali_SearchLanDevice();
                    }
                    break;
                case R.id.go_to_device_list_btn:
                    Intent intent = new Intent();
                    intent.putCharSequenceArrayListExtra("addDevice", listDeviceInfo);
                    setResult(resultCode, intent);
                    finishActivity();
                    break;
                // The section titles work as expand and collapse toggles. Selecting one shows its
                // list or its empty layout depending on size; deselecting hides both.
                case R.id.title_lan_net:
                    if (titleLanNet.isSelected()) {
                        titleLanNet.setSelected(false);
                        listviewLan.setVisibility(View.GONE);
                        ble_nothing_layout.setVisibility(View.GONE);
                    } else {
                        titleLanNet.setSelected(true);
                        if (bleDevices.size() > 0) {
                            listviewLan.setVisibility(View.VISIBLE);
                            ble_nothing_layout.setVisibility(View.GONE);
                        } else {
                            listviewLan.setVisibility(View.GONE);
                            ble_nothing_layout.setVisibility(View.VISIBLE);
                        }

                    }
                    break;
                case R.id.title_local_net:
                    if (titleLocalNet.isSelected()) {
                        titleLocalNet.setSelected(false);
                        mListView.setVisibility(View.GONE);
                        local_nothing_layout.setVisibility(View.GONE);
                    } else {
                        titleLocalNet.setSelected(true);
                        if (mSearchResultList.size() > 0) {
                            mListView.setVisibility(View.VISIBLE);
                            local_nothing_layout.setVisibility(View.GONE);
                        } else {
                            mListView.setVisibility(View.GONE);
                            local_nothing_layout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Swaps the result view back for the search list. addView throws IllegalStateException if the
     * search view still has a parent; that is caught, and isSonView then keeps its old value.
     */
    private void removeSonView() {
        try {
            top_menu_fl.removeView(setAirLinkResultView);
            top_menu_fl.addView(searchDeviceListView);
            isSonView = 0;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //更新倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division: 119999 ms shows "119S".
            reciprocal_time_tv.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Runs after the full 2 minutes if nothing cancelled the timer earlier. It closes the
            // dialog and brings back the refresh control, the same cleanup as the owner-check fail
            // callback.
            closeDialog();
            reciprocal_time_tv.setText("");
            if (ControlFunctionsHelp.isLanSearchRefreshShowText()) {
                tv_refresh.setVisibility(View.VISIBLE);
                tv_refresh.setEnabled(true);
            } else {
                btn_refresh.setVisibility(View.VISIBLE);
                btn_refresh.setEnabled(true);
            }
            countDownTimer.cancel();
        }
    };

    /**
     * Any loading dialog already showing is dismissed first, so only one is on screen, carrying
     * the new message.
     */
    private void showDialog(String message) {
        if (com.belvirex.sdk.base_ui.loading.LoadingDialog.isShowing(this)) {
            LoadingDialog.dismiss(this);
        }
        LoadingDialog.show(this, message);
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it also switches back to the search
     * layout, so every call here hides the connect animation.
     */
    private void closeDialog() {
        if (!isFinishing()) {
            showSearchLayout();
            if (com.belvirex.sdk.base_ui.loading.LoadingDialog.isShowing(this)) {
                LoadingDialog.dismiss(this);
            }
        }
    }

    /**
     * Opens the QR code scanner only when hasCameraPermission reports permission; the three
     * strings are handed to it for its prompts.
     */
    public void btnOtherWayClick() {
        if (hasCameraPermission(getString(R.string.str_camera_description),
                getString(R.string.str_unopened_camera),
                getString(R.string.str_camera_perssion_set))) {
            Router.toQrCodeCaptureActivity(this);
        }
    }

    public void return_iv() {
        showSearchLayout();
    }

    //checkOwner
    @Override
    public void checkBelvirexDeviceOwnerSuccess(final List<QueryDeviceOwnerResponse.DeviceOwnerInfo> deviceownerlist) {
        // The dialog is closed on the UI thread. A non-empty owner list marks ownership on
        // mSearchResultList through LanSearchUtil.checkOwner; a null or empty one leaves the rows
        // unmarked. Message 256 redraws in both cases.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    closeDialog();
                }
            }
        });
        if (deviceownerlist != null && deviceownerlist.size() > 0) {
            LanSearchUtil.checkOwner(mSearchResultList, deviceownerlist);
        }
        if (mHandler != null) {
            Log.i(TAG, "checkBelvirexDeviceOwnerSuccess---");
            mHandler.sendEmptyMessage(256);
        }
    }

    @Override
    public void checkBelvirexDeviceOwnerFail(String error_code) {
        // Rows stay as they are. Only the dialog, the countdown text and the refresh control are
        // reset, so the user can search again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
                reciprocal_time_tv.setText("");
                if (ControlFunctionsHelp.isLanSearchRefreshShowText()) {
                    tv_refresh.setVisibility(View.VISIBLE);
                    tv_refresh.setEnabled(true);
                } else {
                    btn_refresh.setVisibility(View.VISIBLE);
                    btn_refresh.setEnabled(true);
                }
                countDownTimer.cancel();
            }
        });
    }

    @Override
    public void checkDeviceOwnerTokenError() {
        // A token error on the owner check is handed to tokenErrorToLogin.
        tokenErrorToLogin();
    }


    /**
     * Cancels the 5 s watchdog. A non-null blemac sets BLE support, even when it is empty; the
     * GATT connect is scheduled 5 s later only when the MAC is non-empty, the device is not a lock
     * (false for a null device), and permission, BLE init and adapter state all allow it. In every
     * case mUid takes the tutkid and the online polling starts on the main thread.
     */
    @Override
    public void getDeviceInfoSuccess(GetDeviceIdBean bean) {
        if (myHandle != null && netWorkRunnable != null) {
            myHandle.removeCallbacks(netWorkRunnable);
        }
        if (bean.getBlemac() != null) {
            blename = bean.getBlename();
            blemac = bean.getBlemac();
            isSupportBluetoothQuery = true;
            // isLockDoorDevice returns false for a null device, so a null curBluetoothDevice
            // passes this check.
            if (!TextUtils.isEmpty(blemac) && !isLockDoorDevice(curBluetoothDevice) && bluBase.bleManager != null) {
                LogUtils.i(TAG, "blename:" + blename + "   blemac:" + blemac);
                if (hasBlueConnectPermissionNew() && bluBase.bleManager.initBle(this)) {
                    if (bluBase.bleManager.isEnable()) {
                        myHandle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bluBase.bleManager.setBleAddress(blemac);
                                bluBase.bleManager.connectBleDevice(LanSearchActivity.this, curBluetoothDevice,
                                        15000, "000000ff-0000-1000-8000-00805f9b34fb",
                                        "0000ff01-0000-1000-8000-00805f9b34fb",
                                        "0000ff01-0000-1000-8000-00805f9b34fb",
                                        onBleConnectListener);
                            }
                        }, 5000);//延迟连接蓝牙
                    }
                }
            }
        }
        mUid = bean.getTutkid();
        // Clears DeviceProgressUtil's static online-check state from earlier checks before the new
        // loop reads it.
        DeviceProgressUtil.resetOnlineCheckStatus();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkOnlineProgress();
            }
        });
    }

    /**
     * Also the watchdog's target. It removes the watchdog even when the watchdog itself is
     * running, shows the retry toast, and closes the dialog, which brings back the search layout.
     */
    @Override
    public void getDeviceInfoError() {
        if (myHandle != null && netWorkRunnable != null) {
            myHandle.removeCallbacks(netWorkRunnable);
        }
        ToastUtil.showMsgOnUi(this, getString(R.string.get_device_info_fail_try_again));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
    }

    /**
     * Handled the same way as getDeviceInfoError.
     */
    @Override
    public void getDeviceUidFailure() {
        if (myHandle != null && netWorkRunnable != null) {
            myHandle.removeCallbacks(netWorkRunnable);
        }
        ToastUtil.showMsgOnUi(this, getString(R.string.get_device_info_fail_try_again));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
    }

    /**
     * Sets the per-UID claim-traffic pref: UID ABC gives key "is_show_claim_traffic_dialog" +
     * "ABC". bindSuccess then opens the guide and finishes.
     */
    @Override
    public void deviceBind2ServerSuccess(BaseHeader getVerifyCodeBean) {
        deviceConnectStateView.updateProgressUi("bind", "success");
        ToastUtil.showMsgOnUi(this, HttpResultUtil.requestSuccessShow(getVerifyCodeBean, getString(R.string.bind_success)));
        SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + mUid, true);
        bindSuccess(mUid);
    }

    @Override
    public void deviceBind2ServerFail(String error_code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceConnectStateView.updateProgressUi("bind", "fail");
                closeDialog();
            }
        });
        ToastUtil.showMsgOnUi(this, error_code);
    }

    /**
     * Reports a device already bound elsewhere: the device_binded text is filled with the bound
     * phone and mUid and shown on HasBeenBoundActivity.
     */
    @Override
    public void deviceBind2ServerError(BindDeviceBean.BodyInfoBean bodyInfoBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceConnectStateView.updateProgressUi("bind", "fail");
                closeDialog();
            }
        });
        toHasBeenBoundActivity(String.format(getResources().getString(R.string.device_binded), bodyInfoBean.getBound_phone(), mUid), true, false);
    }


    /**
     * Each successful poll stores the progress string in DeviceProgressUtil and lets
     * handleSuccessCallback decide mDeviceOnline. Once the device is online the loop stops and the
     * device is bound with mUid. An empty progress string changes nothing and waits for the next
     * poll.
     */
    @Override
    public void queryDeviceAccessProgressSuccess(final DeviceAccessProgress deviceAccessProgress) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (isFinishing()) {
                    return;
                }
                deviceConnectStateView.updateProgressUi("bind", "executing");

                if (TextUtils.isEmpty(deviceAccessProgress.getProgress())) {
                    return;
                }

                DeviceProgressUtil.mOnlineProgress = deviceAccessProgress.getProgress();
                DeviceProgressUtil.handleSuccessCallback();
                if (DeviceProgressUtil.mDeviceOnline) {
                    cancelTimer();
                    mLanSearchPresenter.deviceBind2Server(mUid);
                }
            }
        });
    }

    /**
     * Every error stops the loop and closes the dialog, then the error code picks where to go:
     * most codes open HasBeenBoundActivity with a message, E_006_021 also stores the owner
     * details, E_006_035 takes the bind-success path, E_006_037 goes to NetworkStatusActivity when
     * BLE is supported, and E_006_116 returns to the device list. Codes not listed take their text
     * from HttpResultUtilV3.requestSuccessShow.
     */
    @Override
    public void queryDeviceAccessProgressError(final DeviceAccessProgress deviceAccessProgress, final String deviceId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    cancelTimer();
                    closeDialog();
                    if ("E_000_001".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                        toHasBeenBoundActivity(getResources().getString(R.string.add_device_e001), false, false);
                    } else if ("E_000_003".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                        toHasBeenBoundActivity(getResources().getString(R.string.add_device_e002), false, false);
                    } else if ("E_006_020".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                        toHasBeenBoundActivity(getResources().getString(R.string.add_device_e003), false, false);
                    } else if ("E_006_021".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                        String msg = String.format(getResources().getString(R.string.device_binded),
                                ZhengZeUtil.deviceBeenBound(deviceAccessProgress.getError_msg()), deviceId);
                        owner_account = deviceAccessProgress.getOwner_account();
                        owner_user_id = deviceAccessProgress.getOwner_user_id();
                        msg_id = deviceAccessProgress.getMsg_id();
                        toHasBeenBoundActivity(msg, true, false);
                    } else if ("E_006_035".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                        ToastUtil.showMsgOnUi(LanSearchActivity.this, getString(R.string.device_distribution_network_success));
                        bindSuccess(deviceId);
                    } else if ("E_006_037".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                        ToastUtil.showMsgOnUi(LanSearchActivity.this, getString(R.string.error_str_444));
                        Log.i(TAG, "isSupportBluetoothQuery---bb:" + isSupportBluetoothQuery);
                        if (isSupportBluetoothQuery) {
                            if (myHandle != null) {
                                // Posted with no delay so the NetworkStatusActivity route runs
                                // from myHandle, the same way as the timeout branch.
                                myHandle.postDelayed(toHasBeenBoundRunnable, 0);
                            } else {
                                toHasBeenBoundActivity(getString(R.string.error_str_444), true, true);
                            }
                        } else {
                            toHasBeenBoundActivity(getString(R.string.error_str_444), true, true);
                        }
                    } else if ("E_006_116".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                        ToastUtil.showShort(getString(R.string.device_already_in_your_device_list));
                        Intent refresh = new Intent(LanSearchActivity.this, NewMainDeviceListActivity.class);
                        refresh.putExtra("OnRefresh", "OnRefresh");
                        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing device list and removes
                        // the screens above it; the OnRefresh extra asks it to reload.
                        refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(refresh);
                        finish();
                    } else {
                        toHasBeenBoundActivity(HttpResultUtilV3.requestSuccessShow(deviceAccessProgress), false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void queryDeviceAccessProgressFailure() {

    }

    /**
     * Any result from an activity started here, including the 112 requests, is passed up as
     * RESULT_OK and this screen finishes. Neither requestCode nor resultCode is checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(Activity.RESULT_OK, data);
        finishActivity();
    }

    @Override
    public void onBackPressedSupport() {
        LockDoorBleManager.getInstance().getLockBleManager().disConnectLockClose();
        LockDoorBleManager.getInstance().clearConnectStatusMap(false);
        LanSearchActivity.this.closeDialog();
    }

    /**
     * 显示锁门磁蓝牙连接中对话框
     */
    private void showBleConnectLoadingDialog(String text) {
        // timeoutConnectLockRunnable is posted on handler for 10 s. A successful checkDeviceOwner
        // or queryDevStatusTimeRunnable removes it.
        LoadingDialog.show(this, LoadingConfig.create(text, false));
        handler.postDelayed(timeoutConnectLockRunnable, 10000);
    }

    /**
     * 显示配网动画布局
     */
    private void showConnectLoadingLayout() {
        // Hides the search content and the password-error hint and shows the connect animation.
        // showSearchLayout undoes the first two but leaves the hint hidden.
        searchContentLayout.setVisibility(View.GONE);
        connectLoadingLayout.setVisibility(View.VISIBLE);
        mRlWifiPasswordError.setVisibility(View.GONE);
    }

    /**
     * 显示搜索布局
     */
    private void showSearchLayout() {
        searchContentLayout.setVisibility(View.VISIBLE);
        connectLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * 离开此页面，取消UI层面的进度条计算
     */
    private void cancelTimer() {
        // Stops the TimeDownUtil progress loop on the main thread. Several paths call it,
        // sometimes one after another, as in handleQueryTimeout followed by
        // toHasBeenBoundActivity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TimeDownUtil.getInstance().onTimeDestroy();
            }
        });
    }

    /**
     * 检测锁门磁设备的绑定、重置状态
     *
     * @param deviceUid    设备UID
     * @param bindingState 设备是绑定(0)\重置(非0)状态
     */
    private void checkDeviceOwner(final String deviceUid, final int bindingState) {
        // Asks LockDoorModelImpl about the UID read over BLE and routes by owner and bindingState.
        // Bound by this user with state 0 goes to the next step, and with another state to the
        // reset page. Bound by someone else goes to the bound page for type 0 or to
        // HasBeenBoundActivity. Unbound goes to the reset page or the next step depending on
        // bindingState.
        LockDoorModelImpl.getInstance().checkBelvirexDeviceOwner(deviceUid, new LockDoorModel.LockcheckBelvirexDeviceOwnerListener() {
            @Override
            public void checkBelvirexDeviceOwnerSuccess(List<QueryDeviceOwnerResponse.DeviceOwnerInfo> deviceOwnerList) {
                dismissBleDialog();
                // The lock-connect timeout is removed only on this success path. The fail, token
                // and error callbacks just close the dialog.
                if (handler != null && timeoutConnectLockRunnable != null) {
                    handler.removeCallbacks(timeoutConnectLockRunnable);
                }
                if (deviceOwnerList == null || deviceOwnerList.isEmpty()) {
                    return;
                }
                QueryDeviceOwnerResponse.DeviceOwnerInfo deviceOwnerInfo = deviceOwnerList.get(0);
                // No screen is opened when another activity is already on top.
                if (!AppUtil.isTopActivity(LanSearchActivity.this)) {
                    return;
                }

                if (!TextUtils.isEmpty(deviceOwnerInfo.getBindByCurUser()) && "true".equals(deviceOwnerInfo.getBindByCurUser()) && bindingState == 0) {
                    //当前用户已绑定并且是绑定状态,则进入下一步
                    enterLockDeviceNext(connectBleDev.getBluetoothDevice());

                } else if (!TextUtils.isEmpty(deviceOwnerInfo.getBindByCurUser()) && "true".equals(deviceOwnerInfo.getBindByCurUser()) && bindingState != 0) {
                    //当前用户已绑定但设备处于重置状态，跳转至重置设备页面
                    IntentUtil.enterLockShouldResetActivity(LanSearchActivity.this, deviceType);
                    bluBase.bleManager.disConnectLock();
                } else if ("true".equals(deviceOwnerInfo.getDevice_bound())) {
                    //设备已被绑定，跳转至设备被绑定页面
                    if (deviceType == 0) {
                        IntentUtil.enterLockHasBeenBoundActivity(LanSearchActivity.this, deviceUid, deviceOwnerInfo.getOwner_phone());
                        bluBase.bleManager.disConnectLock();
                    } else {
                        String msg = String.format(getResources().getString(R.string.device_binded),
                                ZhengZeUtil.deviceBeenBound(deviceOwnerInfo.getOwner_phone()), deviceUid);

                        owner_account = deviceOwnerInfo.getOwner_phone();
                        owner_user_id = deviceOwnerInfo.getOwner_user_id();
                        msg_id = deviceOwnerInfo.getMsg_id();
                        toHasBeenBoundActivity(msg, true, false);
                    }
                } else {
                    //设备未被绑定且处于重置状态,则跳转至重置设备页面;
                    // 设备未被绑定且处于绑定状态,则进入下一步
                    if (bindingState != 0) {
                        IntentUtil.enterLockShouldResetActivity(LanSearchActivity.this, deviceType);
                        bluBase.bleManager.disConnectLock();
                    } else {
                        enterLockDeviceNext(connectBleDev.getBluetoothDevice());
                    }
                }
            }

            @Override
            public void checkBelvirexDeviceOwnerFail(String error_code) {
                dismissBleDialog();
                ToastUtil.showShort(getString(R.string.operation_fail_error_code) + error_code);
            }

            @Override
            public void checkDeviceOwnerTokenError() {
                dismissBleDialog();
            }

            @Override
            public void checkDeviceOwnerError() {
                dismissBleDialog();
                ToastUtil.showShort(getString(R.string.operation_failed));
            }
        });
    }

    /**
     * 进入锁门磁添加设备页面
     */
    private void enterLockDeviceNext(BluetoothDevice bluetoothDevice) {
        // Passes the current SSID, the Wi-Fi info (only when the SSID is not a device hotspot),
        // the GATT device and deviceType to LockAddDeviceActivity. This method does not disconnect
        // BLE.
        dismissBleDialog();
        String currentSSID = new WifiUtil(this).getCurrentSSID();
        WifiListBean wifiListBean = new WifiListBean(currentSSID, CommonUtil.isWifi5G(this));
        Intent intent = new Intent(LanSearchActivity.this, LockAddDeviceActivity.class);
        intent.putExtra("ap_ssid", currentSSID);
        if (!CommonUtil.isBelvirexAp(currentSSID)) {
            intent.putExtra("connect_wifi_info", wifiListBean);
        }
        intent.putExtra("bluetoothDevice", bluetoothDevice);
        intent.putExtra("deviceType", deviceType);
        startActivity(intent);
    }

    /**
     * 关闭加载dialog
     */
    private void dismissBleDialog() {
        dismissLoading();
    }

    /**
     * 延迟开始轮询蓝牙网络状态
     */
    private void getbleNectWork() {
        // The first network-state query goes out 20 s after connecting; bleNectWorkRunnable then
        // repeats it every 5 s.
        myHandle.postDelayed(bleNectWorkRunnable, 20000);
    }

    /**
     * 发送指令查询MA2设备的绑定\重置状态
     */
    private void postQueryMa2DevStatusCmd() {
        // Only for type 0 devices. After 200 ms it sends the status query and arms a 1 s timeout
        // that moves on to LockAddDeviceActivity if no matching reply arrives.
        if (connectBleDev == null || connectBleDev.getDeviceType() != 0) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryMa2DevStatus();
                postQueryDevStatusTimeOut();
            }
        }, 200);
    }

    /**
     * 发送指令查询MBQ设备的绑定\重置状态
     */
    private void postQueryMBQDevStatusCmd() {
        // The type 1 counterpart. It sends its query after 200 ms and arms no reply timeout.
        if (connectBleDev == null || connectBleDev.getDeviceType() != 1) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryMBQDevStatus();
            }
        }, 200);
    }

    /**
     * 发送指令查询MBQ设备的绑定\重置状态
     */
    private void queryMBQDevStatus() {
        // Hands the current bluBase.bleManager to LockDoorBleManager before the encrypted send, so
        // the command goes over this connection.
        LockDoorBleManager.getInstance().setLockBleManager(bluBase.bleManager);
        LockDoorBleManager.getInstance().sendMBQBleDefaultEncryptData("cmd=18\rquery_bind_state=0\r");
    }

    /**
     * 发送指令查询MA2设备的绑定\重置状态
     */
    private void queryMa2DevStatus() {
        //向蓝牙发送数据
        bluBase.bleManager.lockSendMessage("cmd=11\rquery_bind_state=0\r");
    }

    //释放资源
    private void releaseRes() {
        // Cancels the countdown and empties mHandler, then sets it to null; that is why code
        // sending to mHandler tests it for null.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * 开启锁门磁设备状态查询的超时检查
     */
    private void postQueryDevStatusTimeOut() {
        // Removing before posting keeps one status timeout pending.
        removeQueryDevStatusTimeOut();
        mHandler.postDelayed(queryDevStatusTimeRunnable, 1000);
    }

    /**
     * 移除锁门磁设备状态查询的超时检查
     */
    private void removeQueryDevStatusTimeOut() {
        mHandler.removeCallbacks(queryDevStatusTimeRunnable);
    }

    /**
     * 锁门磁配网超时检查任务
     */
    private Runnable queryDevStatusTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // No status reply within 1 s: the lock-connect timeout is dropped and the flow moves
            // on to LockAddDeviceActivity anyway.
            LogUtils.e(TAG, "QueryDevStatus timeOut!");
            if (handler != null) {
                handler.removeCallbacks(timeoutConnectLockRunnable);
            }
            enterLockDeviceNext(connectBleDev.getBluetoothDevice());
        }
    };

    public Runnable timeoutConnectLockRunnable = () -> {
        // Runs after 10 s without an owner result. It shows a toast, closes the dialogs, and if
        // BLE is set up, stops discovery, drops the lock link and clears bleManager's pending
        // work.
        LogUtils.e(TAG, "timeoutConnectLock");
        ToastUtil.showToast(getString(R.string.lock_connected_timeout));
        dismissLoading();
        dismissBleDialog();
        if (bluBase != null && bluBase.bleManager != null) {
            bluBase.bleManager.stopDiscoveryDevice();
            bluBase.bleManager.disConnectLock();
            bluBase.bleManager.removeCallbacksAndMessages();
        }
    };


    //从设备界面点击退出按钮返回主界面
    private boolean quit() {
        //如果现在是子界面ListView，返回列表
        LockDoorBleManager.getInstance().getLockBleManager().disConnectLockClose();
        // Returns true after only swapping the child view back, and false after finishing with
        // RESULT_OK; onKeyDown returns this value as its own.
        LockDoorBleManager.getInstance().clearConnectStatusMap(false);

        if (isSonView == 1) {
            removeSonView();
        } else {
            setResult(Activity.RESULT_OK);
            finishActivity();
            return false;
        }
        return true;
    }


    private void finishActivity() {
        // Stops LocalDeviceMgr discovery before finishing; the finish override below also stops
        // the BLE scan.
        LocalDeviceMgr.getInstance().stopDiscovery();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (bluBase != null && bluBase.bleManager != null) {
            bluBase.bleManager.stopDiscoveryDevice();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses a showing loading dialog and returns false; when no dialog is
        // showing, quit decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (com.belvirex.sdk.base_ui.loading.LoadingDialog.isShowing(this)) {
                LoadingDialog.dismiss(this);
                return false;
            }
            return quit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart():");
    }

    @Override
    public void onDestroy() {
        // Removes the myHandle runnables, stops the progress loop, LocalDeviceMgr discovery and
        // the BLE scan, clears mHandler through releaseRes, and unregisters the receiver that
        // scanLanRTCDevice registered from onCreate.
        super.onDestroy();
        if (myHandle != null) {
            myHandle.removeCallbacks(bleNectWorkRunnable);
            myHandle.removeCallbacks(toHasBeenBoundRunnable);
            myHandle.removeCallbacks(netWorkRunnable);
            myHandle.removeCallbacks(nectWorkStatusRunnable);
        }
        cancelTimer();
        closeDialog();
        try {
            // Errors from stopDiscovery are only logged.
            LocalDeviceMgr.getInstance().stopDiscovery();
        } catch (Exception e) {
            LogUtils.e(TAG, "stopDiscovery error");
        }
        releaseRes();
        if (bluBase != null && bluBase.bleManager != null) {
            bluBase.bleManager.stopDiscoveryDevice();
        }
        unregisterReceiver(wifiBroadcastReceiver);
    }

    @Override
    public void onPause() {
        // Clears everything pending on mHandlerBle and myHandle: BLE polling, delayed connects,
        // the watchdog and the NetworkStatusActivity posts. The timeouts on handler and mHandler
        // keep running.
        super.onPause();
        if (mHandlerBle != null) {
            mHandlerBle.removeCallbacksAndMessages(null);
        }
        if (myHandle != null) {
            myHandle.removeCallbacksAndMessages(null);
        }
        try {
            LocalDeviceMgr.getInstance().stopDiscovery();
        } catch (Exception e) {
            LogUtils.e(TAG, "stopDiscovery error");
        }
    }

    /**
     * Main-thread side of onBleConnectListener: 1 connected (obj device), 2 connect failure, 3
     * disconnected (obj status), 4 and 5 write success and failure (obj bytes), 6 received bytes,
     * 7 receive error. Messages are dropped while finishing or when this activity is not on top.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerBle = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            if (!AppUtil.isTopActivity(LanSearchActivity.this)) {
                return;
            }
            BluetoothDevice bluetoothDevice;
            switch (msg.what) {
                case 1:
                    Log.i(TAG, "连接成功");
                    //连接成功后查询设备状态
                    bluetoothDevice = (BluetoothDevice) msg.obj;
                    LogUtils.d("xsh", " bluetoothDevice.getName--> " + bluetoothDevice.getName());
                    // A tapped lock device queries its bind state by type (0 or 1). Any other
                    // type, or no tapped lock device, starts network-state polling after 20 s.
                    if (connectBleDev != null) {

                        if (connectBleDev.getDeviceType() == 0) {
                            postQueryMa2DevStatusCmd();
                        } else if (connectBleDev.getDeviceType() == 1) {
                            postQueryMBQDevStatusCmd();
                        } else {
                            getbleNectWork();
                        }
                    } else {
                        getbleNectWork();
                    }
                    break;
                case 2:
                    //连接失败
                    Log.i(TAG, "连接失败");
                    dismissBleDialog();
                    ToastUtil.showToast("蓝牙连接失败,请重新连接");
                    break;
                case 3:

                    //断开连接
                    Log.i(TAG, "断开成功");
                    Log.i(TAG, "mBleConnectCount:" + mBleConnectCount);
                    // Reconnects once, 500 ms after the first disconnect, for a non-lock device
                    // with a BLE MAC when permission and adapter allow. Later disconnects only
                    // raise the count.
                    if (mBleConnectCount == 0 && !TextUtils.isEmpty(blemac) && !isLockDoorDevice(curBluetoothDevice)
                            && bluBase.bleManager != null) {
                        LogUtils.i(TAG, "尝试第二次连接----blename:" + blename + "   blemac:" + blemac);
                        if (hasBlueConnectPermissionNew()
                                && bluBase.bleManager.initBle(LanSearchActivity.this)
                                && bluBase.bleManager.isEnable()) {
                            myHandle.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bluBase.bleManager.setBleAddress(blemac);
                                    bluBase.bleManager.connectBleDevice(LanSearchActivity.this, curBluetoothDevice,
                                            15000, "000000ff-0000-1000-8000-00805f9b34fb",
                                            "0000ff01-0000-1000-8000-00805f9b34fb",
                                            "0000ff01-0000-1000-8000-00805f9b34fb",
                                            onBleConnectListener);
                                }
                            }, 500);//延迟重新连接蓝牙
                        }
                    }
                    mBleConnectCount++;

                    break;
                case 4:
                    byte[] sendData = (byte[]) msg.obj;
                    String sendStr = TypeConversion.bytes2HexString(sendData, sendData.length);
                    //发送数据成功
                    Log.e(TAG, "发送数据成功，长度" + sendData.length + "--> " + sendStr);
                    break;
                case 5:
                    byte[] sendData2 = (byte[]) msg.obj;
                    String sendStr2 = TypeConversion.bytes2HexString(sendData2, sendData2.length);
                    //发送数据失败
                    Log.e(TAG, "发送数据失败，长度" + sendData2.length + "--> " + sendStr2);
                    break;
                case 6:
                    byte[] receiveData = (byte[]) msg.obj;
                    String str = TypeConversion.bytes2HexString(receiveData);
                    String recieStr = TypeConversion.hexString2String(str);
                    LogUtils.d(TAG, "接收数据成功，长度" + receiveData.length + "--> " + recieStr);
                    String result = recieStr.replaceAll("\r", "");
                    Log.e(TAG, "接收的数据 result:" + result);

                    // Replies that contain response, status_code, tutkid, id2_id and
                    // firmware_solution together are ignored here.
                    if (result.contains("response=") && result.contains("status_code=") && result.contains("tutkid=")
                            && result.contains("id2_id=") && result.contains("firmware_solution=")) {
                        return;
                    }
                    // Lock replies come in chunks with carriage returns stripped. For example
                    // "a=1" then "b=2end=1" build "a=1b=2end=1", which is decrypted once "end=1"
                    // appears. Other replies must contain "result=0" to reach paraReceiveResult.
                    if (connectBleDev != null && (deviceType == 1 || deviceType == 0)) {
                        receiveStr += result;
                        LogUtils.d(TAG, "==  接收的数据:" + receiveStr);
                        if (receiveStr.contains("end=1")) {
                            //解密收到的数据
                            String resultData = LockResUtil.getDecryptData(receiveStr);
                            receiveStr = "";
                            LogUtils.d(TAG, "MBQ接收解密后的数据data:" + resultData);
                            paraReceiveBlueResult(resultData);
                        }
                    } else if (result.contains("result=0")) {
                        paraReceiveResult(result);
                    }
                    break;
                case 7:
                    String error = (String) msg.obj;
                    LogUtils.d(TAG, "接收失败");
                    break;
            }
        }
    };

    private void showProgressDialog() {
        // Arms the 30 s timeoutRunnable before showing the loading dialog.
        handler.postDelayed(timeoutRunnable, 30000);
        com.belvirex.sdk.base_ui.loading.LoadingDialog.show(this, LoadingConfig.create(getString(R.string.loading), false));
    }

    /**
     * Forwards BLE callbacks to mHandlerBle as numbered messages and records each device as
     * connected or disconnected in LockDoorBleManager. onConnectSuccess reports nothing; the
     * "connected" message comes from successful service discovery.
     */
    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {
        @Override
        public void onConnecting(BluetoothGatt gatt, BluetoothDevice device) {
        }

        @Override
        public void onConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int status) {

        }

        @Override
        public void onConnectFailure(BluetoothGatt gatt, BluetoothDevice device, String errorInfo, int status) {
            Message message = new Message();
            message.what = 2;
            mHandlerBle.sendMessage(message);

            saveBleStatus(device, false);
        }

        @Override
        public void onDisConnecting(BluetoothGatt gatt, BluetoothDevice device) {
        }

        @Override
        public void onDisConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int status) {
            Message message = new Message();
            message.what = 3;
            message.obj = status;
            mHandlerBle.sendMessage(message);

            saveBleStatus(device, false);
        }

        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt gatt, BluetoothDevice device, int status) {
            //链接成功
            Message message = new Message();
            message.obj = device;
            message.what = 1;
            mHandlerBle.sendMessage(message);

            saveBleStatus(device, true);
        }

        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt gatt, BluetoothDevice device, String failTips) {
            //链接失败
            Message message = new Message();
            message.what = 2;
            mHandlerBle.sendMessage(message);

            saveBleStatus(device, false);
        }

        @Override
        public void onReceiveMessage(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] message) {
            //接收到数据
            Message msg = new Message();
            msg.what = 6;
            msg.obj = message;
            mHandlerBle.sendMessage(msg);
        }

        @Override
        public void onReceiveError(String errorData) {
            //接收错误
            Message msg = new Message();
            msg.what = 7;
            mHandlerBle.sendMessage(msg);
        }

        @Override
        public void onWriteSuccess(BluetoothGatt gatt, BluetoothDevice bluetoothDevice, byte[] message) {
            //发送数据成功
            final Message result = new Message();
            result.what = 4;
            result.obj = message;
            mHandlerBle.sendMessage(result);
        }

        @Override
        public void onWriteFailure(BluetoothGatt gatt, BluetoothDevice bluetoothDevice, byte[] message, String errorInfo) {
            //发送数据失败
            final Message result = new Message();
            result.what = 5;
            result.obj = message;
            mHandlerBle.sendMessage(result);
        }

        @Override
        public void onReadRssi(BluetoothGatt gatt, int Rssi, int Status) {

        }

        @Override
        public void onMTUSetSuccess(String reMTUSetSuccessTips, int currentMTU) {

        }

        @Override
        public void onMTUSetFailure(String reMTUSetFailure) {

        }
    };

    /**
     * Checks whether the raw Bluetooth name starts with "MQA-" or "MQAA-"; a null device or an
     * empty name gives false. The click handler uses DeviceConfig.isLockDoorDevice on the temp
     * name instead.
     */
    private boolean isLockDoorDevice(BluetoothDevice device) {
        boolean isLockDoorDevice = false;
        if (device != null && !TextUtils.isEmpty(device.getName())
                && (device.getName().startsWith("MQA-") || device.getName().startsWith("MQAA-"))) {
            isLockDoorDevice = true;
        }
        return isLockDoorDevice;
    }

    private void saveBleStatus(BluetoothDevice device, boolean connectStatus) {
        // The status map is keyed by StringsUtil.getBleName of the device address, so device must
        // be non-null.
        String logicName = StringsUtil.getBleName(device.getAddress());
        LockDoorBleManager.getInstance().addConnectStatusMap(logicName, connectStatus);
    }

    /**
     * 处理超时
     */
    private void handleQueryTimeout() {
        // Marks the connect step failed, stops polling, and hides both layouts and the dialog.
        // Only when the last progress string was "1" or "2" does it open HasBeenBoundActivity with
        // the timeout text.
        if (!isFinishing()) {
            deviceConnectStateView.updateProgressUi("connect", "fail");
            cancelTimer();
            if (!isFinishing()) {
                searchContentLayout.setVisibility(View.GONE);
                connectLoadingLayout.setVisibility(View.GONE);
                if (com.belvirex.sdk.base_ui.loading.LoadingDialog.isShowing(LanSearchActivity.this)) {
                    LoadingDialog.dismiss(LanSearchActivity.this);
                }
            }
            if ("1".equalsIgnoreCase(DeviceProgressUtil.mOnlineProgress) ||
                    "2".equalsIgnoreCase(DeviceProgressUtil.mOnlineProgress)
            ) {
                toHasBeenBoundActivity(getResources().getString(R.string.lan_add_timeout), false, false);
            }
        }
    }

    /**
     * 解析锁门磁设备返回的绑定\重置状态
     */
    private void paraReceiveBlueResult(String result) {
        // Acts only on the reply that matches the query sent, since && binds tighter than ||:
        // response 11 for type 0, 18 for type 1. Status 0 with a bind state and a UID goes to
        // checkDeviceOwner, a missing UID shows an error and disconnects, and any other
        // combination does nothing.
        SendBleDeviceBean bean = LockResUtil.convertReceiveResult(result, deviceType);
        if (bean == null) {
            return;
        }
        String response = bean.getResponse();
        String status_code = bean.getStatus_code();
        Log.e(TAG, bean.toString());
        if ("11".equals(response) && deviceType == 0 || "18".equals(response) && deviceType == 1) {
            removeQueryDevStatusTimeOut();
            if ("0".equals(status_code) && !TextUtils.isEmpty(bean.getBind_state()) && !TextUtils.isEmpty(bean.getUid())) {
                // Integer.parseInt needs a numeric bind state, and 0 here means the bind state.
                checkDeviceOwner(bean.getUid(), Integer.parseInt(bean.getBind_state()));
            } else if (TextUtils.isEmpty(bean.getUid())) {
                ToastUtil.showShort(getString(R.string.add_device_e003));
                dismissBleDialog();
                bluBase.bleManager.disConnectLock();
            }
        }
    }

    private void paraReceiveResult(String str) {
        // The reply is "&"-separated key=value pairs, split at the first "=". For example
        // "result=0&eth0_networkstate=2&password=incorrect" gives result "0", eth0_networkstate
        // "2" and password "incorrect". Unknown keys are ignored, and later duplicates overwrite
        // earlier ones.
        String data[] = str.split("&");
        // A new bean is made for each reply, so fields from the previous reply are not carried
        // over.
        sendGetNetWorkBean = new SendGetNetWorkBean();
        for (String dataStr : data) {
            if (!TextUtils.isEmpty(dataStr) && dataStr.contains("=")) {
                String response = dataStr.substring(0, dataStr.indexOf("="));
                String value = dataStr.substring(dataStr.indexOf("=") + 1);
                LogUtils.i(TAG, "data[" + "i" + "]:" + dataStr + "   response:" + response + " ," + "value = " + value);
                switch (response) {
                    case "result":
                        sendGetNetWorkBean.setResult(value);
                        break;
                    case "networkstate":
                        sendGetNetWorkBean.setNetworkstate(value);
                        break;
                    case "eth0_networkstate":
                        sendGetNetWorkBean.setEth0_networkstate(value);
                        break;
                    case "password":
                        sendGetNetWorkBean.setPassword(value);
                        break;
                    case "mqttstatus":
                        sendGetNetWorkBean.setMqttstatus(value);
                        break;
                }
            }
        }
        // With result "0": password "incorrect" stops polling and marks the state settled. eth0
        // state 2 or -1 settles too, stops polling and schedules NetworkStatusActivity in 5 s,
        // with 2 also showing the broadband hint. State 3 only settles, and the polling runnable
        // then stops on its next run because isAccuratedata is true.
        if (sendGetNetWorkBean != null) {
            if (sendGetNetWorkBean.getResult().equals("0")) {
                String password = sendGetNetWorkBean.getPassword();
                String eth0_networkstate = sendGetNetWorkBean.getEth0_networkstate();
                Log.i(TAG, "eth0_networkstate:" + eth0_networkstate);
                if (!TextUtils.isEmpty(password)) {
                    if (password.equals("incorrect")) {
                        myHandle.removeCallbacks(bleNectWorkRunnable);
                        isIncorrect = true;
                        isAccuratedata = true;
                    }
                }
                if (!TextUtils.isEmpty(eth0_networkstate)) {
                    if (eth0_networkstate.equals("2") || eth0_networkstate.equals("-1")) {
                        isAccuratedata = true;
                        myHandle.removeCallbacks(bleNectWorkRunnable);
                        if (eth0_networkstate.equals("2")) {
                            mTvBroadband.setVisibility(View.VISIBLE);
                        }
                        myHandle.postDelayed(toHasBeenBoundRunnable, 5000);
                    } else if (eth0_networkstate.equals("3")) {
                        isAccuratedata = true;
                    }
                }
            }
        }
    }


    /**
     * 绑定成功，跳转到绑定成功引导页
     */
    public void bindSuccess(String deviceId) {
        // An empty ID does nothing and leaves the screen open. Otherwise it opens the guide, stops
        // polling and finishes.
        if (!TextUtils.isEmpty(deviceId)) {
            Router.toBindSuccessGuideActivity(this, deviceId);
            cancelTimer();
            finish();
        }
    }

    /**
     * The phone extra carries the message text callers pass, and null or empty becomes "".
     * isTimeout adds the timeout extra. The owner fields are whatever the last error or lock check
     * stored and may be null. Request 112 comes back through onActivityResult, which finishes this
     * screen.
     */
    private void toHasBeenBoundActivity(String phone, boolean isBind, boolean isTimeout) {
        cancelTimer();
        Intent intent = new Intent(LanSearchActivity.this, HasBeenBoundActivity.class);
        if (TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", "");
        } else {
            intent.putExtra("phone", phone);
        }
        if (isTimeout) {
            intent.putExtra("timeout", "timeout");
        }
        intent.putExtra("time_out_type", HasBeenBoundActivity.TIME_OUT_LAN);
        intent.putExtra("deviceId", mUid);
        intent.putExtra("isBind", isBind);
        intent.putExtra("owner_account", owner_account);
        intent.putExtra("owner_user_id", owner_user_id);
        intent.putExtra("msg_id", msg_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 112);
    }

    /**
     * Opens NetworkStatusActivity with the last BLE reply. Before that it disconnects BLE unless
     * the reply carried password "incorrect", in which case the link is kept. While finishing it
     * only disconnects. It also sets DeviceProgressUtil to verify, using the AP online-check time.
     */
    public Runnable toHasBeenBoundRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                Log.i(TAG, "isFinishing");
                if (bluBase.bleManager != null) {
                    bluBase.bleManager.disConnectDevice();
                }
                return;
            }

            if (sendGetNetWorkBean != null) {
                if (sendGetNetWorkBean.getResult().equals("0")) {
                    String password = sendGetNetWorkBean.getPassword();
                    if (!TextUtils.isEmpty(password)) {
                        if (!password.equals("incorrect")) {
                            if (bluBase.bleManager != null) {
                                bluBase.bleManager.disConnectDevice();
                            }
                        }
                    } else {
                        if (bluBase.bleManager != null) {
                            bluBase.bleManager.disConnectDevice();
                        }
                    }
                }
            }
            DeviceProgressUtil.mEnableVerify = true;
            DeviceProgressUtil.mOnlineCheckTime = AddDeviceConstant.mApConnectMaxOnlineCheckTime;
            cancelTimer();
            Intent intent = new Intent(LanSearchActivity.this, NetworkStatusActivity.class);
            intent.putExtra("time_out_type", NetworkStatusActivity.TIME_OUT_LAN);
            intent.putExtra("sendGetNetWorkBean", sendGetNetWorkBean);
            startActivityForResult(intent, 112);
        }
    };

    /**
     * Shows the broadband hint when the phone had no traffic (mStatus 1). Once visible, the hint
     * stops further traffic checks and sends checkOnlineProgress's timeout to
     * NetworkStatusActivity.
     */
    public Runnable nectWorkStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if (mStatus == 1) {
                mTvBroadband.setVisibility(View.VISIBLE);
                LogUtils.i("显示请检查宽带");
            }
        }
    };

    /**
     * Finds the base-layout views and wires the back, return and other-way buttons. It runs before
     * initViews, which needs top_menu_fl and the titles.
     */
    private void initView() {
        findViewById(R.id.return_back).setOnClickListener(v -> Return());
        findViewById(R.id.return_iv).setOnClickListener(v -> return_iv());
        findViewById(R.id.other_way_btn).setOnClickListener(v -> btnOtherWayClick());
        titleTv = findViewById(R.id.title_tv);
        top_menu_fl = findViewById(R.id.top_menu_fl);
        circleProgressView = findViewById(R.id.progress);
        searchContentLayout = findViewById(R.id.search_content_layout);
        connectLoadingLayout = findViewById(R.id.connect_loading_layout);
        mRlWifiPasswordError = findViewById(R.id.rl_wifi_password_error);
        titleTv2 = findViewById(R.id.title_tv2);
        deviceConnectStateView = findViewById(R.id.device_connect_view);
        mTvBroadband = findViewById(R.id.tv_broadband);
    }


    @Override
    public void getAliFilterBoundDeviceSuccess(List<DeviceInfo> deviceInfoList, List<DeviceInfo> noBindDevice) {

    }

    @Override
    public void getAliFilterBoundDeviceFail() {

    }

    //绑定成功返回到设备列表
    public void aliBindSucessBackToDeviceList(String deviceUUID) {
        // Marks the device list to be force-refreshed, then takes the same success path with the
        // iotId.
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        bindSuccess(deviceUUID);
    }

    @Override
    public void getAliBindDeviceSuccess(IoTResponse response) {
        // Reads iotId from the response data with fastjson. Without it nothing more happens after
        // the dialog closes. With it, the claim-traffic flag is set and the time-zone flag cleared
        // for that iotId before going to the guide.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceConnectStateView.updateProgressUi("bind", "success");
                closeDialog();
            }
        });
        JSONObject jsonObject = JSON.parseObject(response.getData().toString());
        if (jsonObject.containsKey("iotId")) {
            String iotId = jsonObject.getString("iotId");
            SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + iotId, true);

            SharedPrefsManager.putBoolean("ali_is_set_timezone" + iotId, false);

            ToastUtil.showMsgOnUi(this, getString(R.string.bind_success));
            aliBindSucessBackToDeviceList(iotId);
        }
    }

    @Override
    public void getAliBindDeviceFail(String code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
        // Only codes 6608 and 28573 mark the bind as failed with a message; any other code just
        // closes the dialog.
        if ("6608".equalsIgnoreCase(code)) {
            deviceConnectStateView.updateProgressUi("bind", "fail");
            ToastUtil.showLong(getString(R.string.binding_failed_back_and_try_again));
        } else if ("28573".equalsIgnoreCase(code)) {
            deviceConnectStateView.updateProgressUi("bind", "fail");
            ToastUtil.showLong(getString(R.string.app_cannot_add_device_contact_after_sales_support));
        }
    }

    @Override
    public void getAliBindDeviceFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeDialog();
            }
        });
    }

    private void ali_SearchLanDevice() {
        // On Android 12 and later, discovery is skipped unless the BLE permissions are already
        // granted; it does not ask for them. Each non-empty batch of found devices goes to the
        // owner check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!PermissionUtil.checkPermissions(this, PermissionConstant.ANDROID_12_BLE_PERMISSIONS)) {
                return;
            }
        }
        EnumSet<DiscoveryType> discoveryTypes = EnumSet.of(DiscoveryType.LOCAL_ONLINE_DEVICE);
        LocalDeviceMgr.getInstance().startDiscovery(this, discoveryTypes, null, new IDeviceDiscoveryListener() {
            @Override
            public void onDeviceFound(DiscoveryType discoveryType, final List<DeviceInfo> deviceInfoList) {
                // 发现设备
                LogUtils.d("onDeviceFound type = " + discoveryType);
                if (deviceInfoList.size() > 0) {
                    mLanSearchPresenter.checkAliDeviceOwner(deviceInfoList);
                }
            }
        });
    }

    /**
     * Merges rows on the main thread only while not finishing. A null bound list adds nothing, but
     * message 256 still redraws.
     */
    @Override
    public void checkALiDeviceOwnerSuccess(final List<DeviceInfo> deviceInfoList, final List<QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo> deviceBoundlist) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    closeDialog();
                    if (deviceBoundlist != null) {
                        ali_AddToList(deviceInfoList, deviceBoundlist);
                    }

                    Log.i(TAG, "checkALiDeviceOwnerSuccess---");
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(256);
                    }
                }
            }
        });
    }

    @Override
    public void checkAliDeviceOwnerFail(String error_code) {
        TextUtils.isEmpty(error_code);
    }

    /**
     * 显示联想提示dialog
     */
    private void showLenovoTipDialog() {
        // Does nothing if the dialog is already showing. It stays shown until the right button
        // stores false under its prefs key. The privacy-agreement phrase inside the prompt becomes
        // a link to the policy page; if the phrase isn't found there is no link. The left button
        // or back finishes this screen.
        if (lenovaTipdialog != null && lenovaTipdialog.isShowing()) {
            return;
        }
        boolean isShow = SharedPrefsManager.getBoolean("is_show_lenovo_add_dialog", true);
        if (isShow) {
            String param1 = getString(com.belvirex.qiaoanzhilian.R.string.networked_prompt);
            String param2 = getString(com.belvirex.qiaoanzhilian.R.string.lenovo_privacy_agreement);
            int index = param1.indexOf(param2);
            SpannableString spannableString = new SpannableString(param1);
            if (index >= 0) {
                spannableString.setSpan(new TextClickableSpan(this) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        super.onClick(widget);
                        Intent intent = new Intent(LanSearchActivity.this, CommonProblemActvity.class);
                        intent.putExtra("url", UrlConfigHelper.getPrivacyAgreementPolicyUrl());
                        intent.putExtra("title", getResources().getString(com.belvirex.qiaoanzhilian.R.string.privacy_policy));
                        startActivity(intent);
                    }
                }, index, index + param2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            lenovaTipdialog = new ConfirmOrCancelDialog(this, getString(com.belvirex.qiaoanzhilian.R.string.tips));
            lenovaTipdialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftBtnClick() {
                    finishActivity();
                }

                @Override
                public void onRightBtnClick() {
                    lenovaTipdialog.dismiss();
                    SharedPrefsManager.putBoolean("is_show_lenovo_add_dialog", false);
                }

                @Override
                public void onKeyBack() {
                    finishActivity();
                }
            });

            lenovaTipdialog.setContent(spannableString);
            lenovaTipdialog.show();
        }
    }
}
