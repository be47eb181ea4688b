/*
 * Add-device screen that offers Wi-Fi, wired and QR-code entry paths and lists nearby devices that
 * can still be added. BLE results come through the shared BluBase singleton and bleScanScheduler.
 * LAN results come from two sources, LanDeviceScanner and the Aliyun LocalDeviceMgr discovery.
 * Each LAN source first goes through an owner check in mLanSearchPresenter; the check's callback
 * posts message 256 to mHandler, which merges the devices into the adapter. onResume starts
 * scanning and onPause stops it. onDestroy also detaches the listener and the receivers. A QR
 * result arriving with request code 1 is split on '&' and routed to binding, playback or a
 * real-name check.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;
import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.bumptech.glide.Glide;
import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.add_device.ILanSearchPresenter;
import com.belvirex.biz_dm.add_device.LanSearchPresenter;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.biz_dm.bean.ali.AliQrCode;
import com.belvirex.biz_dm.util.DeviceProgressUtil;
import com.belvirex.biz_dm.view.ILanSearchView;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.base.SearchResult;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.dialog.WiFiSwitchFailDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.bean.LanSearchInfo;
import com.belvirex.qiaoanzhilian.BelvirexGoToNativeTools;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.diagnosis.LanDeviceInfo;
import com.belvirex.qiaoanzhilian.ali.diagnosis.tools.LanDeviceScanner;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.ApConnectActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.LocationServiceActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.WaitingForVoiceTipsActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.wait_binding.WaitingForBindingActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.lan.LanWaitingForBindingActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.WiredPrepareActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityAddDeviceBinding;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BlePageScanScheduler;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BleScanScheduleConfig;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.BaseHeader;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CardInfoListResponse;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceOwnerResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Implements both presenter callback interfaces, so the RealNameAuthStatusPresenterImpl and
 * LanSearchPresenter built in onCreate report back here. Several bind, progress and failure
 * callbacks below have empty bodies, so those outcomes produce no UI change on this screen.
 */
public class AddDeviceActivity extends BelvirexBaseActivity implements RealNameAuthStatusPresenter, ILanSearchView {
    /**
     * Set in onCreate before any init method runs; every view access in this class goes through
     * it.
     */
    private ActivityAddDeviceBinding binding;
    /**
     * Process-wide singleton from BluBase.getInstance(). It holds the BLE result list, the
     * bleManager, its dialogs and the shared adapter, so state written here is visible to other
     * screens that use it.
     */
    private BluBase bluBase;
    /**
     * Built in initBle but not registered there; onResume hands it to bleScanScheduler.start, and
     * the null check there covers any resume before initBle has run.
     */
    private BluBase.BluListener addDeviceBluListener;

    /**
     * Created lazily on first need and reused, so repeated Wi-Fi clicks show one dialog rather
     * than stacking new ones.
     */
    private Dialog mNoConnectedWifiDialog;
    private String TAG = "AddDeviceActivity";

    /**
     * Started on every onResume and stopped in both onPause and onDestroy, so BLE scanning only
     * runs while the screen is in the foreground.
     */
    private final BlePageScanScheduler bleScanScheduler = new BlePageScanScheduler();
    /**
     * Created on the first scanLanAllTypeDevice call and reused, so its found and scan-end
     * callbacks are attached only once.
     */
    private LanDeviceScanner mDeviceScanner; // 局域网扫描

    /**
     * Last scanned QR text. realNameAuthStatusSuccess forwards it and realNameAuthStatusError
     * re-splits it, so it must stay set until the real-name check answers.
     */
    public String qrCodeStr;
    public String deviceId;
    /**
     * Holds the single scanned device id for the real-name check. It is cleared before each add
     * and later cast to ArrayList for the intent extra, which works because it is created as an
     * ArrayList.
     */
    public List<String> stringList = new ArrayList<>();
    public RealNameAuthStatusPresenterImpl realNameAuthStatusPresenter;
    private ILanSearchPresenter mLanSearchPresenter;
    /**
     * LAN candidates from both the scanner path (addToList) and the Aliyun path (ali_AddToList).
     * checkOwner1 updates them in place and mHandler reads them on the main thread.
     */
    private List<BLEDevice> mSearchResultList = new ArrayList<>(); // 搜索到的局域网设备列表
    /**
     * UIDs parallel to the scanner entries of mSearchResultList. They are used to reject repeated
     * UIDs and are joined with commas into the owner-check request at scan end.
     */
    private List<String> mSearchUIDList = new ArrayList<>(); // 搜索到的局域网设备UID列表
    /**
     * Every LanSearchInfo reported by the scanner, kept across callbacks; addToList walks the
     * whole list on each found device.
     */
    public List<LanSearchInfo> lanList = new ArrayList<>();
    public DynamicCenteredLayoutHelper dynamicCenteredLayoutHelper;
    /**
     * Unowned LAN devices collected by mHandler; onResume keeps the result area visible when this
     * is non-empty.
     */
    public List<BLEDevice> distinctList = new ArrayList<>();
    /**
     * UIDs mHandler has already examined. A UID is judged only on its first appearance, so an
     * owner flag that changes later for that UID is not re-evaluated.
     */
    public Set<String> uidSet = new HashSet<>();


    /**
     * Registered in onResume for WIFI_STATE_CHANGED_ACTION. That broadcast is sticky, so
     * registration alone delivers the current Wi-Fi state and starts a LAN scan on every resume,
     * besides scanning again on each real on/off change.
     */
    private BroadcastReceiver wifiBroadcastReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {

            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    //用于判断WiFi开启和关闭

                    scanLanAllTypeDevice();
                }
            }
        }
    };

    /**
     * Walks the whole list, appending each UID to sb with commas between them, e.g. [A, B] gives
     * "A,B". Only entries whose system_model is "QAIOT" become BLEDevice candidates. Because
     * lanList keeps every past entry, the UID check in mSearchUIDList stops an entry re-scanned on
     * later calls from being added twice.
     */
    private void addToList(StringBuffer sb, List<LanSearchInfo> mList) {

        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (i < mList.size() - 1) {
                    sb.append(mList.get(i).UID + ",");
                } else {
                    sb.append(mList.get(i).UID);
                }

                //筛选QAIOT设备
                if (mList.get(i).system_model.equals("QAIOT")) {
                    BLEDevice mBleDevice = new BLEDevice();
                    BLEDevice.SearchResult searchResult = new BLEDevice.SearchResult(mList.get(i).UID, mList.get(i).IP, mList.get(i).port, 0,
                            mList.get(i).szMacAddr, mList.get(i).product_name, mList.get(i).system_model, mList.get(i).product_id);
                    mBleDevice.setSearchResult(searchResult);
                    // Deduplicates by UID; mSearchUIDList and mSearchResultList are appended
                    // together so the joined UID string matches the scanner-sourced candidates.
                    if (!mSearchUIDList.contains(searchResult.UID)) {
                        mSearchUIDList.add(searchResult.UID);
                        mSearchResultList.add(mBleDevice);
                    }
                }
            }
        }
    }

    /**
     * Turns Aliyun-discovered devices into candidates. A device with no owner record matching both
     * deviceName and productKey is dropped. A matched record with device_bound "true" gets isOwner
     * 1 and the owner phone; any other value gets isOwner 0. The contains check relies on
     * BLEDevice.equals to skip repeats across discovery rounds.
     */
    private void ali_AddToList(List<DeviceInfo> deviceList, List<QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo> mAliList) {

        if (deviceList != null && deviceList.size() > 0) {

            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfo deviceInfo = deviceList.get(i);
                BLEDevice mBleDevice = new BLEDevice();
                BLEDevice.SearchResult searchResult = new BLEDevice.SearchResult(deviceInfo.deviceName, deviceInfo.id, 0, 1);
                searchResult.setDeviceInfo(deviceInfo);
                QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo ownerInfo = getAliLVDeviceOwnerInfo(deviceInfo.deviceName, deviceInfo.productKey, mAliList);
                // Without a matching owner record the device never reaches the list, so it cannot
                // appear in the adapter.
                if (ownerInfo != null) {
                    if ("true".equals(ownerInfo.getDevice_bound())) {
                        searchResult.isOwner =1;
                        searchResult.owner = ownerInfo.getOwner_phone();
                    } else {
                        searchResult.isOwner = 0;
                    }
                    mBleDevice.setSearchResult(searchResult);
                    if (!mSearchResultList.contains(mBleDevice)) {
                        mSearchResultList.add(mBleDevice);
                    }
                }
            }
        }

    }

    /**
     * Runs on every onResume and is stopped in onPause and onDestroy. Found batches go to
     * checkAliDeviceOwner, whose answer arrives in checkALiDeviceOwnerSuccess.
     */
    private void ali_SearchLanDevice() {
        // API 31 is Android 12. When the BLE permissions are missing there, discovery is skipped
        // entirely rather than started partially.
        if (Build.VERSION.SDK_INT >= 31 && !PermissionUtil.checkPermissions(this, PermissionConstant.ANDROID_12_BLE_PERMISSIONS)) {
            return;
        }
        EnumSet<DiscoveryType> mDiscoveryTypes = EnumSet.of(DiscoveryType.LOCAL_ONLINE_DEVICE);
        LocalDeviceMgr.getInstance().startDiscovery(this, mDiscoveryTypes,
                null, new IDeviceDiscoveryListener() {
                    @Override
                    public void onDeviceFound(DiscoveryType discoveryType, List<DeviceInfo> list) {
                        LogUtils.d("onDeviceFound type = " + discoveryType);
                        // Empty batches are ignored, so no owner request is sent for them.
                        if (list.size() > 0) {
                            mLanSearchPresenter.checkAliDeviceOwner(list);
                        }
                    }

                });
    }

    /**
     * Wires the three connection entries, the back arrow and the permission banner. The banner
     * reuses requestPermission, so tapping it reruns the same BLE permission flow as initBle.
     */
    private void initView() {
        binding.titleLayout.titleTv.setText(R.string.vsaas_txt_no_device);
        binding.wifiLayout.setOnClickListener(v -> setWifiConnect());
        binding.wiredLayout.setOnClickListener(v -> setWiredConnect());
        binding.fourGLayout.setOnClickListener(v -> setFourGConnect());
        binding.titleLayout.returnBack.setOnClickListener(v -> finish());
        binding.rlNoBluePermission.setOnClickListener(v -> requestPermission());
    }

    /**
     * Configures the shared BluBase for this screen and builds the listener that onResume passes
     * to the scheduler. It then draws the default UI and starts the permission flow. bluBase must
     * already be assigned, which onCreate does first.
     */
    private void initBle() {
        Log.d(TAG, "initBle");
        //打开蓝牙筛选界面时是否显示蓝牙界面
        bluBase.showBleDevice(this,true);
        bluBase.setAddDeviceActivity(true);
        //设置不显示蓝牙筛选界面
        bluBase.setNoShowBleDialog();

        addDeviceBluListener = new BluBase.BluListener() {
            @Override
            public void getNoPermission(int noGrantPermission) {
                Log.v(TAG,"getNoPermission:"+noGrantPermission);
                defaultUi();
            }

            @Override
            public void getBluDeviceIsNull(boolean isNull) {
                Log.v(TAG,"getBluDeviceIsNull");
                // Skips view updates once the activity is finishing or destroyed, since scan
                // callbacks can arrive late.
                if(!(AddDeviceActivity.this.isFinishing() || AddDeviceActivity.this.isDestroyed())){
                    if (isNull) {
                        // A null report alone does not hide results; the empty state is shown only
                        // when the shared BLE list is also empty.
                        if(bluBase.getBleList().isEmpty()){
                            isSearchData(false);
                        }
                    }
                }

            }

            @Override
            public void getBleDevice(BLEDevice bleDevice) {
                Log.v(TAG,"getBleDevice--1");
                if (!bluBase.getBleList().isEmpty()){
                    Log.v(TAG,"getBleDevice--3");
                    isSearchData(true);
                    // Posted so the first row has been laid out before it is measured. The list
                    // height is fixed to five rows, e.g. 72 px rows give 360 px.
                    binding.searchRec.post(new Runnable() {
                        @Override
                        public void run() {
                            View view = binding.searchRec.getChildAt(0);
                            // No row laid out yet means no height to copy, so the current height
                            // is kept.
                            if (view==null) {
                                return;
                            }
                            int height = view.getHeight()*5;
                            ViewGroup.LayoutParams layoutParams = binding.searchRec.getLayoutParams();
                            layoutParams.height=height;
                            binding.searchRec.setLayoutParams(layoutParams);
                        }
                    });
                }else {
                    isSearchData(false);
                }
            }

            @Override
            public void onBluetoothStateON() {
                Log.v(TAG, "onBluetoothStateON");
                // Same lifecycle guard as above, because Bluetooth state broadcasts can outlive
                // the screen.
                if(AddDeviceActivity.this.isFinishing() || AddDeviceActivity.this.isDestroyed()){
                    return;
                }
                defaultUi();
            }

            @Override
            public void onBluetoothStateOFF() {
                Log.v(TAG, "onBluetoothStateOFF");
                if(AddDeviceActivity.this.isFinishing() || AddDeviceActivity.this.isDestroyed()){
                    return;
                }
                AddDeviceActivity. this.defaultUi();
                // Bluetooth turned off, so any running discovery is stopped; the null check covers
                // a singleton whose manager was never created.
                if(bluBase.bleManager != null){
                    bluBase.bleManager.stopDiscoveryDevice();
                }
            }

            @Override
            public void getIgnore() {
                Log.v(TAG,"getIgnore");
            }

            @Override
            public void getClickIgnore() {
                Log.v(TAG,"getClickIgnore");
            }
        };

        defaultUi();
        requestPermission();
    }

    /**
     * Shows or hides the missing-permission banner. When permission is absent and no BLE results
     * exist, it also swaps the hint text.
     */
    private void isPermission(boolean isPermission) {
        if (isPermission) {
            binding.rlNoBluePermission.setVisibility(View.GONE);
        } else {
            binding.rlNoBluePermission.setVisibility(View.VISIBLE);
            if (bluBase.getBleList().isEmpty()) {
                binding.searchText.setText(R.string.language_code_3274);
            }
        }
    }

    /**
     * Switches between the result list and the empty area. Each empty-state switch also reports a
     * "no equipment" event, once per call.
     */
    private void isSearchData(boolean isSearch) {
        if (isSearch) {
            binding.searchRec.setVisibility(View.VISIBLE);
            binding.searchRl.setVisibility(View.GONE);
        } else {
            binding.searchRec.setVisibility(View.GONE);
            binding.searchRl.setVisibility(View.VISIBLE);
            binding.searchText.setText(R.string.language_code_3264);
            MainEventClsLogger.reportEvent("1","search_button_no_equipment","search");
        }
    }

    /**
     * The adapter is stored on the shared bluBase, so the BLE and LAN paths feed one list. Clicks
     * branch on getBleOrLan: 0 goes to the BLE flow inside bluBase, and 1 (set by mHandler for LAN
     * items) opens the LAN binding page. That page gets a common SearchResult built from either
     * the address fields or the Aliyun DeviceInfo, depending on platform.
     */
    private void initRecyclerView() {
        bluBase.addDeviceAdapter = new NewAddDeviceAdapter(this);
        bluBase.addDeviceAdapter.setOnItemClickListener(new NewAddDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BLEDevice bleDevice, String ssid) {
                MainEventClsLogger.reportEvent("2","search_button_bth_connection_click","search");
                if (bleDevice.getBleOrLan() == 0) {
                    bluBase.addDeviceSetOnItemClick(bleDevice);
                } else if (bleDevice.getBleOrLan() == 1) {
                    BLEDevice.SearchResult searchResult = bleDevice.getSearchResult();
                    Intent intent = new Intent(AddDeviceActivity.this, LanWaitingForBindingActivity.class);
                    if (searchResult.platform == 0) {
                        intent.putExtra("SearchResult", new SearchResult(searchResult.UID, searchResult.IP, searchResult.Port, 0));
                    } else if (searchResult.platform == 1) {
                        intent.putExtra("SearchResult", new SearchResult(searchResult.mInfo.deviceName, searchResult.mInfo.id, 0, 1, searchResult.szMacAddr, searchResult.product_name, searchResult.system_model));
                    }
                    startActivity(intent);
                }
            }
        });
        // Built after the adapter exists, since it takes the adapter from bluBase.
        dynamicCenteredLayoutHelper = new DynamicCenteredLayoutHelper(binding.searchRec, bluBase.getAddDeviceAdapter());

    }

    /**
     * Returns true when the current SSID should block the action, and shows the reason itself. A
     * flavour check combined with an SSID prefix of "JA-C9E-M" shows a toast; a device
     * access-point SSID shows the switch-Wi-Fi dialog. Callers only continue on false.
     */
    private boolean isJAWifi() {
        String ssid = new WifiUtil(this).getCurrentSSID();
        if (CommonManager.isLenovoApp() && ssid.startsWith("JA-C9E-M")) {
            ToastUtil.showLong(getResources().getString(R.string.not_support_please_download_tmjl));
            return true;
        } else if (CommonUtil.isBelvirexAp(ssid)) {
            showJaWifiPromptDialog();
            return true;
        }
        return false;
    }

    /**
     * 无线连接
     */
    private void setWifiConnect() {
        // Proceeds only when the phone is on a Wi-Fi network or on a device access point. On API
        // 23+ it also needs location permission and GPS, and otherwise opens
        // LocationServiceActivity with 1. Unlike the wired and QR paths, a device access point is
        // not rejected here but passed to toApConnect. Any exception is swallowed.
        try {
            String ssid = new WifiUtil(this).getCurrentSSID();
            // Both conditions must fail for the dialog, e.g. mobile data with no Wi-Fi and a
            // non-device SSID.
            if (!NetworkUtil.isWifiNetwork(this) && !CommonUtil.isBelvirexAp(ssid)) {
                showNotConnectedWifi();
            } else {
                if (CommonManager.isLenovoApp() && ssid.startsWith("JA-C9E-M")) {
                    ToastUtil.showLong(getResources().getString(R.string.not_support_please_download_tmjl));
                } else {
                    // API 23 introduced runtime permissions, so only those versions check location
                    // permission and GPS before going on.
                    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(!PermissionUtil.checkPermissions(this, PermissionConstant.LOCATION_PERMISSIONS) ||
                                !CommonUtil.checkGPSIsOpen(this)){
                            LocationServiceActivity.toLocationServiceActivity(this, 1);
                        }else {
                            toApConnect(ssid);
                        }
                    }else {
                        toApConnect(ssid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有线连接
     */
    private void setWiredConnect() {
        // Same Wi-Fi precondition as setWifiConnect but reported by toast. isJAWifi then rejects
        // device access points, so the wired flow starts only on an ordinary Wi-Fi network.
        String ssid = new WifiUtil(this).getCurrentSSID();
        if (!NetworkUtil.isWifiNetwork(this) && !CommonUtil.isBelvirexAp(ssid)) {
            ToastUtil.showShort(R.string.phone_not_connect_wifi_please_check);
        } else {
            if (!isJAWifi()) {
                toLanSearchActivity();
            }
        }
    }

    /**
     * 4G设备扫码添加
     */
    private void setFourGConnect() {
        // The empty branch is intentional in effect: isJAWifi has already shown its toast or
        // dialog, so nothing more happens.
        if (isJAWifi()) {

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The scanner opens only when hasCameraPermission returns true; the three strings
                // feed that method's prompt.
                if (hasCameraPermission(getString(R.string.str_camera_description), getString(R.string.str_unopened_camera), getString(R.string.str_camera_perssion_set))) {
                    Router.toQrCodeCaptureActivity(this);
                }
            } else {
                Router.toQrCodeCaptureActivity(this);
            }
        }
    }

    /**
     * Starts the BLE permission flow with true; the refresh at the end of onActivityResult uses
     * false.
     */
    private void requestPermission() {
        bluBase.blePermissionConstant(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 carries a QR result. Requests 774 and 770 and unknown codes return early,
        // while 1 (when not returned inside) and 772 fall through to the BLE permission refresh at
        // the end.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    qrCodeStr = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(qrCodeStr)) {
                        Log.i(TAG, "qrCodeStr=" + qrCodeStr);
                        // Examples: "ALILV&pk&name" goes to the Aliyun binding page. "UID&x&ICCID"
                        // goes to the real-name check. "UID&x" goes straight to binding. A single
                        // field or an unrecognised id ends at the toast.
                        String[] deviceData = qrCodeStr.split("&");
                        if (deviceData.length >= 2) {
                            // The prefix match is case-insensitive and needs at least three
                            // fields. A two-field "ALILV&pk" falls to the else branch, which
                            // treats "ALILV" as a device id.
                            if ("ALILV".equalsIgnoreCase(deviceData[0]) && deviceData.length >= 3) {
                                AliQrCode ailQrCode = new AliQrCode();
                                ailQrCode.setSolution(deviceData[0]);
                                ailQrCode.setProduct_key(deviceData[1]);
                                ailQrCode.setDevice_name(deviceData[2]);
                                Intent intent = new Intent(this, WaitingForBindingActivity.class);
                                intent.putExtra("scanned_qr_code", qrCodeStr);
                                intent.putExtra("ali_qr_code", ailQrCode);
                                startActivity(intent);
                                return;
                            } else {
                                // Removes all whitespace, not just the ends, e.g. " AB C " becomes
                                // "ABC", before special Unicode characters are normalised.
                                deviceId = deviceData[0].replaceAll("\\s", "").trim();
                                //处理特殊Unicode字符
                                deviceId = CommonUtil.specialUnicode(deviceId);

                                Log.i(TAG, "device_id=" + deviceId);
                                if (DeviceUtil.isBelvirexUid(deviceId)) {
                                    // The device is already in the local main-page list, so the
                                    // detail is fetched and the player opened. A detail error is
                                    // silent, leaving the user on this screen.
                                    if (MainPageHelper.getNewDeviceBeanById(deviceId) != null) {
                                        // 设备已添加，直接进入播放页
                                        BelvirexGoToNativeTools.queryDeviceDetail(deviceId, new NewMainPagePresenter.DeviceDetailCallback() {
                                            @Override
                                            public void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo) {
                                                ToastUtil.showShort(R.string.device_added);
                                                Router.toPlayerActivity(AddDeviceActivity.this, newDeviceInfo);
                                                finish();
                                            }

                                            @Override
                                            public void onGetDeviceDetailError(String message) {

                                            }
                                        });
                                    } else {
                                        // Exactly three fields means the third is an ICCID and a
                                        // real-name check runs first. Two fields, or four or more,
                                        // go straight to binding.
                                        if (deviceData.length == 3) {
                                            Log.e(TAG, "\u81ea\u7814-ICCID:" + deviceData[2]);
                                            if (stringList != null) {
                                                stringList.clear();
                                            }
                                            stringList.add(deviceId);
                                            showLoading(getString(R.string.loading));
                                            String iccid = deviceData[2];
                                            // A 20-character ICCID loses its last character, e.g.
                                            // 20 chars become 19; other lengths pass unchanged.
                                            // The retry in realNameAuthStatusError re-splits
                                            // qrCodeStr and passes the third field without this
                                            // trim.
                                            if (!TextUtils.isEmpty(iccid) && iccid.length() == 20) {
                                                iccid = iccid.substring(0, iccid.length() - 1);
                                            }
                                            realNameAuthStatusPresenter.realNameAuthStatus(stringList, iccid);
                                        } else {
                                            Intent intent = new Intent(this, WaitingForBindingActivity.class);
                                            intent.putExtra("scanned_qr_code", qrCodeStr);
                                            intent.putExtra("uid", deviceId);
                                            startActivity(intent);
                                        }
                                    }
                                    // Returning here keeps a recognised UID from reaching the
                                    // invalid-code toast below, whichever branch ran.
                                    return;
                                }
                            }
                        }
                    }
                    // Reached for any non-empty result that was not routed above, so every
                    // unusable scan ends with this toast.
                    ToastUtil.showLong(getString(R.string.please_scan_the_qr_code_device_body));
                }
                break;
            // Returns early so this result skips the BLE permission refresh at the end.
            case 774:
                Log.v(TAG,"ADD_DEVICE_TO_BLE_CONNECT");

                return;

            case 770:
                //从设置页面跳回来，再次走授权流程
                if(resultCode == RESULT_OK && data != null){
                    int permissionType = data.getIntExtra("permissionType",-1);
                    if(permissionType == 2){
                        Router.toQrCodeCaptureActivity(this);
                    }
                }
                return;
            // Breaks instead of returning so this code reaches the BLE permission refresh below.
            case 772:
                break;
            default:
                return;
        }
        
        // Reached only for request code 1 results that were not routed, and for 772.
        bluBase.blePermissionConstant(false);
    }

    @Override
    public void checkBelvirexDeviceOwnerSuccess(List<QueryDeviceOwnerResponse.DeviceOwnerInfo> deviceOwnerInfoList) {
        // checkOwner1 mutates the shared candidates in place, so the handler run posted next sees
        // the updated flags.
        if (deviceOwnerInfoList != null && deviceOwnerInfoList.size() > 0) {
            checkOwner1(mSearchResultList, deviceOwnerInfoList);
        }

        if (mHandler != null) {
            Log.i(TAG, "checkBelvirexDeviceOwnerSuccess---");
            // 256 equals 0x100, the only message mHandler handles, so this triggers the merge into
            // the adapter even when no owner records came back.
            mHandler.sendEmptyMessage(256);
        }
    }

    @Override
    public void getDeviceInfoSuccess(GetDeviceIdBean getDeviceIdBean) {
        // Device info arrived, so only the online-check status is reset here; no navigation
        // follows.
        DeviceProgressUtil.resetOnlineCheckStatus();
    }

    @Override
    public void getDeviceInfoError() {
        ToastUtil.showMsgOnUi(AddDeviceActivity.this, getString(R.string.get_device_info_fail_try_again));
    }

    @Override
    public void getDeviceUidFailure() {
        ToastUtil.showMsgOnUi(AddDeviceActivity.this, getString(R.string.get_device_info_fail_try_again));
    }

    @Override
    public void queryDeviceAccessProgressSuccess(DeviceAccessProgress bean) {

    }

    @Override
    public void queryDeviceAccessProgressFailure() {

    }

    @Override
    public void queryDeviceAccessProgressError(DeviceAccessProgress body, String deviceId) {

    }

    @Override
    public void checkDeviceOwnerTokenError() {
        // A token error from the owner check sends the user to login through the base class.
        tokenErrorToLogin();
    }

    @Override
    public void checkALiDeviceOwnerSuccess(List<DeviceInfo> deviceInfoList, List<QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo> aliLVDeviceOwnerInfoList) {
        // Marshalled to the main thread because ali_AddToList mutates mSearchResultList, which
        // mHandler reads there. A finishing activity skips both the merge and the message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!AddDeviceActivity.this.isFinishing()) {
                    if (aliLVDeviceOwnerInfoList != null) {
                        ali_AddToList(deviceInfoList, aliLVDeviceOwnerInfoList);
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
    public void checkAliDeviceOwnerFail(String errorCode) {
    }

    @Override
    public void checkBelvirexDeviceOwnerFail(String errorCode) {
    }

    /**
     * For each candidate it scans the owner records until the first UID match, which breaks the
     * inner loop. device_bound "true" gives isOwner 1 and anything else gives 0. The owner string
     * is formatted with resetPhone when it is a mobile number, otherwise with resetEmail. Example:
     * candidates [U1, U2] with records [{U2, "true"}] set U2 to 1 and leave U1 untouched. It
     * returns the same list it mutated.
     */
    public List<BLEDevice> checkOwner1(List<BLEDevice> mLists, List<QueryDeviceOwnerResponse.DeviceOwnerInfo> deviceOwnerInfoList) {
        for (int i = 0; i < mLists.size(); i++) {
            for (int j = 0; j < deviceOwnerInfoList.size(); j++) {
                if (mLists.get(i).getSearchResult().UID.equals(deviceOwnerInfoList.get(j).getDevice_id())) {
                    if (deviceOwnerInfoList.get(j).getDevice_bound().equals("true")) {
                        mLists.get(i).getSearchResult().isOwner = 1;
                    } else {
                        mLists.get(i).getSearchResult().isOwner =0;
                    }

                    if (OtherUtil.isMobile(deviceOwnerInfoList.get(j).getOwner_phone())) {
                        mLists.get(i).getSearchResult().owner = OtherUtil.resetPhone(deviceOwnerInfoList.get(j).getOwner_phone());
                    } else {
                        mLists.get(i).getSearchResult().owner = OtherUtil.resetEmail(deviceOwnerInfoList.get(j).getOwner_phone());
                    }

                    break;
                }
            }
        }

        return mLists;
    }

    /**
     * Linear search that needs both name and product key to match. It returns the first match, or
     * null when nothing matches.
     */
    private QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo getAliLVDeviceOwnerInfo(String deviceName, String productKey, List<QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo> devInfoList) {

        for (int i = 0; i < devInfoList.size(); ++i) {
            QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo devInfo = devInfoList.get(i);
            if (deviceName.equals(devInfo.getDevice_name()) && productKey.equals(devInfo.getProduct_key()))
                return devInfo;
        }

        return null;
    }

    /**
     * Bound to the main looper, so the runOnUiThread inside runs immediately. Messages 0x100 come
     * from the scanner's null callback and both owner-check callbacks; any other code is ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override

        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 0x100) {
                Log.d(TAG, "0x100");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bluBase != null) {
                            if (bluBase.getAddDeviceAdapter() != null) {
                                Log.e(TAG, "mSearchResultList = " + mSearchResultList.size());
                                if (mSearchResultList != null && mSearchResultList.size() > 0) {
                                    for (BLEDevice device : mSearchResultList) {
                                        if (device.getSearchResult() != null) {
                                            String uid = device.getSearchResult().getUID();
                                            // A UID is considered once across all runs, and it
                                            // enters distinctList only if isOwner is 0 at that
                                            // moment.
                                            if (!uidSet.contains(uid)) {
                                                uidSet.add(uid);
                                                if (device.getSearchResult().getIsOwner() == 0) {
                                                    distinctList.add(device);
                                                }
                                            }
                                        }
                                    }
                                    if (distinctList != null && distinctList.size() > 0) {
                                        binding.searchRec.setVisibility(View.VISIBLE);
                                        binding.searchRl.setVisibility(View.GONE);
                                    }
                                    // Every distinctList entry is marked 1 so onItemClick takes
                                    // the LAN branch, then added to the shared adapter.
                                    // queryDeviceShellImg is called once per entry.
                                    for (int i = 0; i < distinctList.size(); i++) {
                                        distinctList.get(i).setBleOrLan(1);
                                        bluBase.getAddDeviceAdapter().addDevice(distinctList.get(i));
                                        bluBase.getAddDeviceAdapter().queryDeviceShellImg();
                                        Log.d(TAG,"\u53bb\u91cd\u540e\u7684\u5c40\u57df\u7f51\u6570\u636e\uff1a"+distinctList.get(i).getSearchResult().toString());
                                    }
                                }
                            }
                        }
                    }
                });
            }

        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is offered to bluBase first; if it consumes it, the UI is redrawn. Otherwise,
        // for 65539, a grant sets the flag that onResume consumes to rerun the permission flow,
        // and a denial stores "1" under LOCATION_PERMISSION.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(bluBase.onRequestPermissionsResult(requestCode, permissions, grantResults)){
            defaultUi();
            return;
        }else if (requestCode == 65539){
            if(bluBase.locationDialog != null){
                bluBase.locationDialog.dismiss();
            }
            //判断申请结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("TAG", "--\u540c\u610f\u7533\u8bf7");
                isnNarbyDevicePermissions = true;
            } else {
                Log.i("TAG", "--\u62d2\u7edd\u7533\u8bf7");
                SharedPrefsManager.putString("LOCATION_PERMISSION","1");
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The content view is set through DataBindingUtil in onCreate, not through this layout id.
        return 0;
    }

    /**
     * 打开无线连接
     *
     * @param ssid 当前已经连接的wifi
     */
    private void toApConnect(String ssid) {
        // A device access-point SSID goes to ApConnectActivity with add_type 1; any other SSID
        // goes to the voice-tips page.
        MainEventClsLogger.reportEvent("2","search_button_wifi_click","search");
        if (CommonUtil.isBelvirexAp(ssid)) {//当前连接的是设备热点
            Intent intent = new Intent(this, ApConnectActivity.class);
            intent.putExtra("ap_ssid", ssid);
            intent.putExtra("add_type", 1);
            startActivity(intent);
        } else {
            toWaitingForVoiceTipsActivity(ssid);
        }
    }

    /**
     * Annotated for PermissionUtil with request code 1025. The WiredPrepareActivity result comes
     * back as 769, which onActivityResult drops through its default branch.
     */
    @PermissionUtil.PermissionHelper(permissionResult = true, requestCode = 1025)
    public void toLanSearchActivity() {
        MainEventClsLogger.reportEvent("2","search_button_wired_click","search");
        Intent intent = new Intent(this, WiredPrepareActivity.class);
        startActivityForResult(intent, 769);
    }


    /**
     * 不是设备热点时跳转到语音提示页面
     */
    public void toWaitingForVoiceTipsActivity(String ssid) {
        // Passes the SSID together with the current 5G check so the next page knows the band.
        WifiListBean wifiListBean = new WifiListBean(ssid, CommonUtil.isWifi5G(this));
        Intent intent = new Intent(this, WaitingForVoiceTipsActivity.class);
        intent.putExtra("connect_wifi_info", wifiListBean);
        startActivity(intent);
    }

    /**
     * 未连接wifi提示弹窗
     */
    private void showNotConnectedWifi() {
        // The dismiss listener reads the field only when clicked, by which time the assignment has
        // completed.
        if (mNoConnectedWifiDialog == null) {
            mNoConnectedWifiDialog = DialogHelper.showCommonDialog1(this, getString(R.string.phone_not_connect_wifi_please_check), "", getString(R.string.ok),
                    new CommonDialog1.KnowListener() {
                        @Override
                        public void clickKnow() {
                            mNoConnectedWifiDialog.dismiss();
                        }
                    });
        }

        // Shows the dialog only when hidden, so the no-Wi-Fi event is reported once per actual
        // display.
        if (!mNoConnectedWifiDialog.isShowing()) {
            mNoConnectedWifiDialog.show();
            MainEventClsLogger.reportEvent("1","search_popup_no_wifi","search");
        }
    }

    /**
     * Builds a new dialog on each call. OK opens the system Wi-Fi settings and cancel just
     * dismisses; each choice and the display report their own event.
     */
    public void showJaWifiPromptDialog(){
        WiFiSwitchFailDialog wifiSwitchFailDialog = new WiFiSwitchFailDialog(this,getString(R.string.connect_not_device_wifi),
                getString(R.string.cancel),getString(R.string.connect_other_wifi));
        wifiSwitchFailDialog.setOkClickListener(new WiFiSwitchFailDialog.OkClickListener() {
            @Override
            public void okClick() {
                wifiSwitchFailDialog.dismissDialog();
                MainEventClsLogger.reportEvent("2","search_button_other_wifi","search");
                Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(wifiSettingsIntent);
            }
        });
        wifiSwitchFailDialog.setCancelClickListener(new WiFiSwitchFailDialog.CancelClickListener() {
            @Override
            public void cancelClick() {
                wifiSwitchFailDialog.dismissDialog();
                MainEventClsLogger.reportEvent("2","search_button_not_add","search");

            }
        });
        wifiSwitchFailDialog.showDialog();
        MainEventClsLogger.reportEvent("1","search_popup_no_wifi","search");

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: binding and bluBase must be set before initView and initBle touch them,
        // and the adapter is created after initBle's first defaultUi.
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_add_device);
        bluBase = BluBase.getInstance();
        realNameAuthStatusPresenter = new RealNameAuthStatusPresenterImpl(this);
        mLanSearchPresenter = new LanSearchPresenter(this);
        initView();
        initBle();
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        // Stops the BLE scan session and Aliyun discovery, then detaches this screen's listener
        // from the shared singleton. The Wi-Fi receiver registered in onResume is unregistered
        // here.
        super.onDestroy();
        Log.v(TAG, "onDestroy stop ble scan session");
        bleScanScheduler.stop();
        if(bluBase.bleManager != null){
            bluBase.setAddDeviceActivity(false);
        }
        //停止局域网扫描
        try {
            LocalDeviceMgr.getInstance().stopDiscovery();
        } catch (Exception e) {
            LogUtils.e(TAG, "stopDiscovery error");
        }
        bluBase.setBluListener(null);
        bluBase.unregisterBluetoothReceiver();

        unregisterReceiver(wifiBroadcastReceiver);
    }

    @Override
    public void onPause() {
        // BLE scanning and Aliyun discovery stop whenever the screen leaves the foreground;
        // onResume restarts both.
        super.onPause();
        LogUtils.i(TAG, "onPause stop ble scan session");
        bleScanScheduler.stop();

        try {
            LocalDeviceMgr.getInstance().stopDiscovery();
        } catch (Exception e) {
            Log.e(TAG, "stopDiscovery error", e);
        }

    }

    @Override
    public void onResume() {
        // Re-links the lock BLE manager and closes any leftover BLE device dialog. It consumes the
        // permission flag and resets the enable state, then chooses the empty or result view
        // before restarting all scans.
        super.onResume();
        Log.v(TAG,"onResume");
        if(bluBase.bleManager != null) {
            LockDoorBleManager.getInstance().setLockBleManager(bluBase.bleManager);
        }

        if(bluBase.showBleDeviceDialog != null && !isFinishing() && bluBase.showBleDeviceDialog.isShowing()){
            bluBase.showBleDeviceDialog.dismiss();
            if(bluBase.bleManager != null){
                bluBase.bleManager.stopDiscoveryDevice();
            }
        }

        // Set by a grant for request 65539; the BLE permission flow reruns once and the flag is
        // cleared.
        if(isnNarbyDevicePermissions){
            bluBase.blePermissionConstant(false);
            isnNarbyDevicePermissions = false;
        }

        if(bluBase.isEnableState){
            bluBase.isEnableState = false;
        }

        // With BLE permission and Bluetooth on, the view resets to the empty area so fresh results
        // can repopulate it. Otherwise existing LAN results stay visible.
        if (hasBlueConnectPermissionNew() && bluBase.bleManager.isEnable()) {
            binding.searchRec.setVisibility(View.GONE);
            binding.searchRl.setVisibility(View.VISIBLE);
            isPermission(true);
        } else {
            Log.d(TAG,"\u5176\u5b83\u9875\u9762\u8fd4\u56de\u6dfb\u52a0\u8bbe\u5907\u9875\u9762");
            if (distinctList != null && !distinctList.isEmpty()) {
                binding.searchRl.setVisibility(View.GONE);
            }
        }
        Log.v(TAG,"onResume start ble scan session");
        if(addDeviceBluListener != null){
            // Uses the add-device schedule config; the scheduler delivers BLE events to
            // addDeviceBluListener.
            bleScanScheduler.start(bluBase, BleScanScheduleConfig.forAddDevice(), addDeviceBluListener);
        }

        IntentFilter wifiFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);

        // Registering delivers the sticky Wi-Fi state, which starts scanLanAllTypeDevice through
        // the receiver.
        registerReceiver(wifiBroadcastReceiver, wifiFilter);

        // Aliyun discovery restarts on each resume, since onPause stopped it.
        ali_SearchLanDevice();
    }

    private void defaultUi() {
        // The hint starts hidden and is shown again only in the no-permission or Bluetooth-off
        // branch.
        binding.searchText.setVisibility(View.INVISIBLE);
        // The empty area replaces the list only when there are no BLE results, so existing results
        // survive a redraw.
        if (bluBase.getBleList().isEmpty()) {
            binding.searchRl.setVisibility(View.VISIBLE);
            binding.searchRec.setVisibility(View.GONE);
        }
        startGif();
        if (hasBlueConnectPermissionNew() && bluBase.bleManager.isEnable()) {
            isPermission(true);
        } else {
            binding.searchText.setVisibility(View.VISIBLE);
            binding.tvSearchTip.setVisibility(View.GONE);
            binding.searchRec.setVisibility(View.GONE);
            isPermission(false);
        }
    }

    private void startGif() {
        // Posted so Glide loads the two loading GIFs after the views are attached.
        binding.imgvBlueLoading.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(AddDeviceActivity.this).asGif().load(R.drawable.blu_loading).into(binding.imgvBlueLoading);
                Glide.with(AddDeviceActivity.this).asGif().load(R.drawable.gif_add_device_loading).into(binding.searchImage);
            }
        });
    }

    private void scanLanAllTypeDevice() {
        // First use creates the scanner and attaches callbacks. A null device report posts 0x100
        // to merge results, and scan end sends the comma-joined UIDs, e.g. "U1,U2", for the owner
        // check.
        if (mDeviceScanner == null) {
            mDeviceScanner = new LanDeviceScanner();
            mDeviceScanner.setOnFoundDevice(new Function1<LanDeviceInfo, Unit>() {
                @Override
                public Unit invoke(LanDeviceInfo lanDeviceInfo) {
                    StringBuffer sb = new StringBuffer();
                    try {
                        Log.i(TAG, "lanDeviceInfo = " + lanDeviceInfo);
                        if (lanDeviceInfo != null) {
                            LanSearchInfo lanSearchInfo = new LanSearchInfo();
                            lanSearchInfo.IP = lanDeviceInfo.getIp();
                            // A missing port is stored as 0.
                            lanSearchInfo.port = lanDeviceInfo.getPort() == null ? 0 : lanDeviceInfo.getPort();
                            lanSearchInfo.UID = lanDeviceInfo.getDeviceUID();
                            lanSearchInfo.szMacAddr = lanDeviceInfo.getSzMacAddr();
                            lanSearchInfo.product_name = lanDeviceInfo.getProduct_name();
                            lanSearchInfo.system_model = lanDeviceInfo.getSystem_model();
                            // The JSON is parsed twice; product_id is set only when
                            // DevAppearanceID yields a non-empty value.
                            if (!TextUtils.isEmpty(getDevAppearanceId(lanDeviceInfo.getJson_str().toString()))) {
                                lanSearchInfo.product_id = getDevAppearanceId(lanDeviceInfo.getJson_str().toString());
                            }
                            lanList.add(lanSearchInfo);
                            // Re-walks all of lanList; mSearchUIDList prevents re-adding entries
                            // seen before.
                            addToList(sb, lanList);
                        } else {
                           if (mHandler != null) {
                               mHandler.sendEmptyMessage(0x100);
                           }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
            mDeviceScanner.setOnScanEnd(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Log.d(TAG, "\u5c40\u57df\u7f51\u5f00\u59cb\u626b\u63cf-\u7ed3\u675f");
                    Log.d(TAG, "mSearchUIDList.toString():"+String.join(",", mSearchUIDList));
                    // The owner answer arrives in checkBelvirexDeviceOwnerSuccess, which then
                    // posts the merge message.
                    mLanSearchPresenter.checkBelvirexDeviceOwner(String.join(",", mSearchUIDList));
                    return null;
                }
            });
        }

        Log.d(TAG, "\u5c40\u57df\u7f51\u5f00\u59cb\u626b\u63cf-0");
        // Each call starts a new scan with 3 * 1000 = 3000 as its argument.
        mDeviceScanner.startScan(3 * 1000);
    }

    /**
     * Returns the DevAppearanceID string. It returns null when the key is absent, explicitly null,
     * or the text is not valid JSON, because the parse error is caught.
     */
    public String getDevAppearanceId(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("DevAppearanceID") && !jsonObject.isNull("DevAppearanceID")) {
                return jsonObject.getString("DevAppearanceID");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void realNameAuthStatusSuccess(CardInfoListResponse cardInfoListResponse) {
        // Loading always ends here. A first card with status 0 opens
        // RealNameAuthenticationActivity with the card and id lists and closes this screen. Any
        // other status opens the binding page with the QR text and UID. A null or empty response
        // does nothing more.
        dismissLoading();
        if (cardInfoListResponse != null) {
            List<CardInfoListResponse.CardInfoList> cardInfoListResponseCardInfoList = cardInfoListResponse.getCardInfoList();
            if (cardInfoListResponseCardInfoList != null && cardInfoListResponseCardInfoList.size() > 0) {
                if (cardInfoListResponseCardInfoList.get(0).getRealNameStatus() == 0) {
                    Intent intent = new Intent(this, RealNameAuthenticationActivity.class);
                    intent.putExtra("cardInfoList", (Serializable) cardInfoListResponseCardInfoList);
                    intent.putStringArrayListExtra("deviceIdList", (ArrayList<String>) stringList);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, WaitingForBindingActivity.class);
                    intent.putExtra("scanned_qr_code", qrCodeStr);
                    intent.putExtra("uid", deviceId);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void realNameAuthStatusError(String errorCode, boolean isRetry) {
        // E_000_003 goes to login. E_016_028 retries once with the retry flag set, keeping loading
        // visible, and a second E_016_028 ends with a toast of the code. E_016_030 shows a
        // specific message, and any other code is toasted as is.
        if ("E_000_003".equals(errorCode)) {
            tokenErrorToLogin();
        } else if ("E_016_028".equals(errorCode)) {
            if (!isRetry) {
                String[] deviceData = qrCodeStr.split("&");
                realNameAuthStatusPresenter.realNameAuthStatus(stringList, deviceData[2], true);
            } else {
                dismissLoading();
                ToastUtil.showToast(errorCode);
            }
        } else if ("E_016_030".equals(errorCode)) {
            dismissLoading();
            ToastUtil.showToast(getString(R.string.cannot_use_real_name));
        }else {
            dismissLoading();
            ToastUtil.showToast(errorCode);
        }
    }

    @Override
    public void realNameAuthStatusFailed() {
        // A failed real-name request only clears the loading state, leaving the user on this
        // screen.
        dismissLoading();
    }

    @Override
    public void deviceBind2ServerSuccess(BaseHeader getVerifyCodeBean) {

    }

    @Override
    public void deviceBind2ServerFail(String msg) {

    }

    @Override
    public void deviceBind2ServerError(BindDeviceBean.BodyInfoBean bodyInfoBean) {

    }

    @Override
    public void getAliBindDeviceSuccess(IoTResponse response) {

    }

    @Override
    public void getAliBindDeviceFail(String msg) {

    }

    @Override
    public void getAliBindDeviceFail() {

    }

    @Override
    public void getAliFilterBoundDeviceSuccess(List<DeviceInfo> aliCanDeviceInfoList, List<DeviceInfo> aliAlreadyDeviceInfoList) {

    }

    @Override
    public void getAliFilterBoundDeviceFail() {

    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public boolean useEvenusetBus() {
        return false;
    }
}
