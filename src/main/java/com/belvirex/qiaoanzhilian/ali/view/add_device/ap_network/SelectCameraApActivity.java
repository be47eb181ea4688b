/*
 * Drives the hotspot step of adding a camera: it scans for device hotspots, lets the user pick
 * one, moves the phone onto it and then continues down one of two paths. In the normal path,
 * getDeviceUid asks the device for its platform ID and opens ApConnectActivity. In offline mode
 * (the "gotoAp" extra), a retrying probe asks whether the hotspot supports local connection, may
 * read the device's feature properties, and connects to the camera locally, ending on a password
 * page or a player page. Scan results, presenter callbacks and timeouts all meet in mHandler,
 * which runs on the main thread. The shared state that decides each step is gotoAp,
 * wifiChangeFail, mSelectedAp, localApResult, featuresResult and localConnectData.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean;
import com.belvirex.androidmysdk.cgi.bean.LocalApResult;
import com.belvirex.androidmysdk.cgi.listener.DeviceInfoListener;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.concurrent.ThreadPool;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.basic.util.BasicConstants;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.add_device.AddDevicePresenter;
import com.belvirex.biz_dm.bean.AddDeviceBean;
import com.belvirex.biz_dm.bean.LocalModeFeaturesResult;
import com.belvirex.biz_dm.local_connect.CreateCameraConnectPresenterImpl;
import com.belvirex.biz_dm.local_connect.LocalConnectionPresenter;
import com.belvirex.biz_dm.local_connect.LocalConnectionPresenterImpl;
import com.belvirex.biz_dm.util.LocalConnectUtil;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.biz_dm.view.LocalConnectionView;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.local_connect.LocalConnectData;
import com.belvirex.common.callback.ConnectInfo;
import com.belvirex.common.callback.CreateCameraConnectView;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.Buglys;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.wifi.IWifiManagerAdapter;
import com.belvirex.common.wifi.WPAUtil;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.common.wifi.WifiManagerAdapter;
import com.belvirex.common.wifi.WifiSwitchUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.MediaPlayUtils;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.NonsupportLocalWifiActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.SetWifiPasswordActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.BleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.view.MaxHeightRecyclerView;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.LocalModeDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.constant.DeviceConstant;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IOTCAPIs;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Presenters report back through the two view interfaces. onSupportSuccess, onNonSupport and the
 * feature callbacks post messages to mHandler, and onSupportFailed hops to the UI thread itself,
 * so the later steps run on the main thread.
 */
public class SelectCameraApActivity extends BaseActivity<AddDevicePresenter> implements LocalConnectionView, CreateCameraConnectView {

    public LinearLayout wifiDeviceLayout;
    public RelativeLayout automatic_network_layout;
    public TextView titleTv;
    public TextView tvBindDevice;
    public TextView wifiDesc;
    public TextView tx_ap_wifi;
    public TextView wifiHintTv1;
    public ImageView iconCenterIv;
    /**
     * Created in initParams before the first scan runs. Every scan, SSID read, Wi-Fi switch and
     * disconnect goes through it, and onDestroy stops the periodic scanning it may have started.
     */
    private IWifiManagerAdapter mWifiUtil;

    /**
     * Filled together by handleBelvirexAP, so each device hotspot found adds one name here and one
     * SWifiAp to mApList. Both lists are cleared at the start of every scan. mArraySSID feeds the
     * popup list and tx_ap_wifi, and getSelectAp maps a shown name back to its SWifiAp.
     */
    private List<String> mArraySSID = new ArrayList<>();
    private List<AVIOCTRLDEFs.SWifiAp> mApList = new ArrayList<>();
    /**
     * Set in connectToGetUid when the user presses the button in automatic mode; it stays null
     * until then. NetworkBroadcastReceiver, the non-offline GO_TO_MANUAL_CONNECT branch and
     * onSupportFailed read it afterwards.
     */
    private AVIOCTRLDEFs.SWifiAp mSelectedAp;
    /**
     * Loaded from WPAUtil.getEncryptTypes in initParams. Each key starts with a digit that becomes
     * the security mode, and each value is compared with the first bracketed token of a scan
     * result's capabilities.
     */
    private HashMap mHashMap;
    private byte mMode = 0;
    private byte mLenType = 0;
    /**
     * While true, handleBelvirexAP stops its encryption lookup and keeps the default safe_mode of
     * 10.
     */
    private boolean mIsClose = false;
    /**
     * Set just before connectWifiAfterQ. The next onResume clears it instead of posting a rescan,
     * and onPause tests it before playing the looping voice prompt.
     */
    private boolean isUpPopingHost = false;
    private String TAG = "SelectCameraApActivity";

    private LocalConnectData localConnectData;
    private LocalConnectionPresenter localConnectionPresenter;
    private LocalApResult localApResult;
    private CreateCameraConnectPresenterImpl createCameraConnectPresenter;
    /**
     * Derived from gotoAp in initView; in this class it only picks the title text, while the flow
     * logic tests gotoAp directly.
     */
    public boolean localModel; // true：处于离线模式  false:不处于离线模式
    /**
     * Read from the launching intent. The exact value "gotoAp" switches every branch in this class
     * to the offline flow; null or any other value means the normal flow.
     */
    private String gotoAp;

    /**
     * The Wi-Fi network the phone should hand to the device, passed in by the caller.
     * searchPhoneAP updates its encryption when that SSID shows up in a scan, and it is forwarded
     * unchanged to ApConnectActivity and ManuallyConnectApHotspotActivity.
     */
    private WifiListBean connectWifiInfo;
    public String ssid;
    /**
     * Set only by handler message 4. GO_TO_LOCAL_SETTING, the password pages and connectSuccess
     * may therefore see null if the device never reported its features.
     */
    private LocalModeFeaturesResult featuresResult;
    public String token;

    /**
     * Milliseconds between rescans while no device hotspot is visible; searchApListEmpty uses it
     * as its postDelayed delay.
     */
    private static final int SEARCH_AP_TIME = 3000;
    /**
     * Shared singleton. initBle starts a Bluetooth search on it, and onDestroy unregisters its
     * receiver.
     */
    private BluBase bluBase;

    //支持本地连接时通过主线程处理
    private static final int GO_TO_LOCAL_SETTING = 152;
    /**
     * Message codes for mHandler: 152 when local connection is supported, 153 (declared at the end
     * of the class) when it is not, and 154 for the manual-connect fallback. Codes 4 and 5 are
     * written inline for feature query success and failure.
     */
    private static final int GO_TO_MANUAL_CONNECT = 154;
    /**
     * Kept in step with onResume/onPause so the delayed check after a successful connectWifiAfterQ
     * does nothing while the screen is hidden.
     */
    private boolean isPause = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    String SSID = mWifiUtil.getSSID();
                    // Looks up credentials stored earlier for the hotspot the phone is on now;
                    // null means this device has never been paired locally.
                    localConnectData = LocalConnectUtil.getLocalConnectBySsid(SelectCameraApActivity.this, SSID);
                    Bundle bundle = msg.getData();
                    featuresResult = (LocalModeFeaturesResult) bundle.getSerializable("LocalModeFeaturesResult");
                    if (featuresResult != null) {
                        LocalModeDeviceProperties properties = featuresResult.getProperties();
                        if (properties != null) {
                            // Worked cases for the ALI solution. If check_password is "Y" and
                            // is_set_password is "Y", the stored password is verified, or the user
                            // is asked to type one when none is stored. If check_password is "Y"
                            // and is_set_password is not, the set-password page opens. If
                            // check_password is anything else, the player opens directly.
                            if ("ALI".equals(properties.getSolution())) { //阿里方案
                                //LV_ap_model_check_password: AP是否需要验证
                                //LV_ap_model_is_set_password: 是否已设置AP密码
                                if ("Y".equalsIgnoreCase(properties.getLV_ap_model_check_password())) {
                                    if ("Y".equalsIgnoreCase(properties.getLV_ap_model_is_set_password())) {
                                        //校验已存储的密码
                                        if (localConnectData != null) {
                                            aliDeviceCheckPwd(localConnectData.getPassword());
                                        } else {
                                            dismissLoading();
                                            enterAliInputPwdCheck();
                                        }
                                    } else {
                                        enterAliSetPwd();
                                    }
                                } else {
                                    // 不需要验证，直接进入播放页面
                                    dismissLoading();
                                    enterAliPlayer();
                                }
                            } else if ("BELVIREX".equals(properties.getSolution())) {   //骄安方案
                                // Stored credentials win. Otherwise the SSID now connected, the
                                // device_id reported by the features and the built-in initial
                                // password are used; connectSuccess and connectFail then pick the
                                // next page.
                                if (localConnectData != null) {
                                    Log.v(TAG, "有存储ap的wifi名");
                                    createCameraConnectPresenter.onCreateCameraConnect(localConnectData.getSsid(), localConnectData.getDeviceId(), localConnectData.getPassword(), true, featuresResult.getProperties().isRtcDevice());
                                } else {
                                    Log.v(TAG, "没有存储密码用初始密码连接");
                                    createCameraConnectPresenter.onCreateCameraConnect(SSID, featuresResult.getDevice_id(), "belvirex123", true, featuresResult.getProperties().isRtcDevice());
                                }
                            } else {
                                // Any other solution value ends the step with only the loading
                                // dialog closed.
                                dismissLoading();
                            }
                        } else {
                            dismissLoading();
                        }
                    } else {
                        dismissLoading();
                    }
                    break;
                case 5:
                    // Reached from onGetLocalModeFeaturesFail; the user only gets a retry-later
                    // toast and stays on this screen.
                    dismissLoading();
                    ToastUtil.showShort(R.string.try_again_later);
                    break;
                case GO_TO_LOCAL_SETTING://支持本地连接
                    Log.i(TAG, "支持本地连接");
                    dismissLoading();
                    // This field copy of the SSID is later sent to the password pages by
                    // enterAliInputPwdCheck and enterAliSetPwd. Case 4 only runs after this case
                    // has asked for features, so the field is already filled by then.
                    ssid = mWifiUtil.getSSID();
                    localConnectData = LocalConnectUtil.getLocalConnectBySsid(SelectCameraApActivity.this, ssid);
                    Bundle data = msg.getData();
                    localApResult = (LocalApResult) data.getSerializable("LocalApResult");
                    if (localApResult != null) {
                        // The device's RTSP auth value is stored as the device server domain
                        // before any connection attempt, so later device calls use it.
                        DeviceConstant.setDEVICE_SERVER_DOMAIN(localApResult.getRtspAuth());
                        // Devices that support feature queries go through the features request,
                        // whose result comes back as message 4. Older devices connect straight
                        // away with stored or initial credentials.
                        if (localApResult.isSupportQueryFeatures()) {
                            //获取局域网的特性
                            localConnectionPresenter.onGetLocalFeaturesAndProperties(true);
                        } else if (localConnectData != null) {
                            //用存储的密码连接，如果没有的话就用初始密码
                            Log.v(TAG, "已经设置过密码");
                            //连接设备
                            createCameraConnectPresenter.onCreateCameraConnect(localConnectData.getSsid(), localConnectData.getDeviceId(), localConnectData.getPassword(), true, localConnectData.isRtcDevice());
                        } else {
                            Log.v(TAG, "没有设置过密码");
                            if (null != localApResult) {
                                //连接设备
                                boolean rtcDevice = false;
                                // rtcDevice stays false unless an earlier features result is still
                                // held.
                                if (featuresResult != null && featuresResult.getProperties() != null) {
                                    rtcDevice = featuresResult.getProperties().isRtcDevice();
                                }
                                createCameraConnectPresenter.onCreateCameraConnect(ssid, localApResult.getDevice_id(), "belvirex123", false, rtcDevice);
                            }
                        }
                    }
                    break;
                case GO_TO_LOCAL_SETTING_NONSUPPORT:
                    dismissLoading();
                    // Opens the unsupported page only while this activity is on top, so an
                    // instance in the background does not push a page over whatever the user is
                    // viewing.
                    if (AppUtil.isTopActivity(SelectCameraApActivity.this)) {
                        startActivity(new Intent(SelectCameraApActivity.this, NonsupportLocalWifiActivity.class));
                    }
                    break;
                case GO_TO_MANUAL_CONNECT:
                    // A pending 154 may fire after finish(); the check keeps dialogs and activity
                    // starts off a closing screen.
                    if (!isFinishing()) {
                        //连接AP热点失败
                        dismissLoading();
                        //离线模式进入
                        if ("gotoAp".equals(gotoAp)) {
                            // In offline mode, still being on a device hotspot means the switch
                            // worked but the device did not answer. A different network means the
                            // switch itself failed.
                            if (mWifiUtil.isBelvirexDeviceAP()) {
                                ToastUtil.showToast(getResources().getString(R.string.please_check_device_try_connect));
                            } else {
                                connectPromptDialog(SelectCameraApActivity.this, getResources().getString(R.string.switch_device_fail_please_try_again));
                            }
                        } else {
                            // Passes on the visible title (offline mode or Wi-Fi connect) so the
                            // manual page matches it; it stays empty if the view was never bound.
                            String title_tv = "";
                            if (titleTv != null) {
                                title_tv = titleTv.getText().toString();
                            }
                            //跳转到手动切换wifi页面
                            Intent intent = new Intent(SelectCameraApActivity.this, ManuallyConnectApHotspotActivity.class);
                            intent.putExtra("connect_wifi_info", connectWifiInfo);
                            // In the normal flow this message is only scheduled by connectToGetUid
                            // after it has set mSelectedAp, so the SSID can be read from it here.
                            intent.putExtra("ap_ssid", MainUtil.byteToSsid(mSelectedAp.ssid));
                            intent.putExtra("title_tv", title_tv);
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    };

    public boolean wifiChangeFail = false;
    public TextView deviceApText;
    public Spinner mApListSpinner;
    public MaxHeightRecyclerView recyclerView;
    public PopupWindow popupWindow;
    public WifiAdapter wifiAdapter;
    public TextView tv_ap_connect_tips;
    public NetworkBroadcastReceiver networkBroadcastReceiver;
    public int connectNum = 0;
    private CommonConfirmDialog close4gFlowDialolg;

    public void returnBack() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        Log.v(TAG, "onResume()");
        // Stops a voice prompt that connectToGetUid or onPause started, once the user comes back
        // to this screen.
        if (CommonUtil.isZhLanguage()) {
            MediaPlayUtils.getInstance().stopPlayVoice();
        }
        //判断当前是否需要手动连接wifi
        if (APUtil.manualConnectNetwork(getConnectNetwork())) {
            updateCurrentSsidUI();
        } else {
            if (mHandler != null) {
                Log.v(TAG, "onResume()  isUpPopingHost:" + isUpPopingHost);
                if (!isUpPopingHost) {
                    mHandler.post(mGetWifiListRunnable);//查询热点
                } else {
                    isUpPopingHost = false;
                }
            }
        }
    }

    public void noFoundApDevice() {
        //未找到AP热点弹窗
        DialogHelper.noFindHotDialog(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        Log.v(TAG, "onPause()");
        // Restarts the looping manual-Wi-Fi voice prompt when the screen is left during a
        // connectWifiAfterQ attempt, but only for one device model reported by
        // EventReportUtils.getModel() and only in Chinese.
        if (EventReportUtils.getModel().equals("RMX3366") && isUpPopingHost && CommonUtil.isZhLanguage()) {
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.manual_open_wifi);
            MediaPlayUtils.getInstance().playVoiceLoop(this, uri);
        }

    }

    /**
     * Supplies wifiChangeFail to APUtil.manualConnectNetwork, which decides between the manual
     * layout and the automatic one.
     */
    private boolean getConnectNetwork() {
        return wifiChangeFail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()");
        // Teardown pairs with setup: scanning, handler work, the connect presenter, the receiver
        // registered in onCreate, Bluetooth and the countdown are all stopped here.
        // unregisterReceiver assumes onCreate registered it exactly once.
        mWifiUtil.stopScanning();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        dismissLoading();
        removeGetWifiListRunnable();
        // The handler was already cleared above; this also leaves the probe counter at its limit.
        mTryToGetUidCount = MAX_TIMES;
        if (createCameraConnectPresenter != null) {
            createCameraConnectPresenter.onUnRegisterConnect();
        }
        unregisterReceiver(networkBroadcastReceiver);
        bluBase.unregisterBluetoothReceiver();
        TimeDownUtil.getInstance().onTimeDestroy();
        dismissLoading();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters connection callbacks as soon as the screen is hidden, so
        // connectSuccess/connectFail do not start pages from the background. onDestroy repeats the
        // call.
        if (createCameraConnectPresenter != null) {
            createCameraConnectPresenter.onUnRegisterConnect();
        }
    }

    private void initBle() {
        // Bluetooth device search runs next to the hotspot scan, but only in the normal flow.
        if (!"gotoAp".equals(gotoAp)) {
            //蓝牙搜索
            bluBase.bleManager = new BleManagerAdapter();
            bluBase.showBleDevice(this, true);
            //搜索设备
            bluBase.startSearchBtDevice();
        }

    }

    /**
     * In automatic mode this catches the phone joining the selected device hotspot while the
     * loading dialog is up. It then cancels the pending GO_TO_MANUAL_CONNECT timeout and continues
     * through toSelectWifi. contains() is used because getSSID may return the name in quotes; for
     * example "\"CAM-01\"" contains CAM-01, and temp passes on CAM-01.
     */
    public class NetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                //判断当前是否需要手动连接wifi
                if (APUtil.manualConnectNetwork(getConnectNetwork())) {
                    updateCurrentSsidUI();
                } else {
                    if (!"gotoAp".equals(gotoAp)) {
                        String connectSSid = mWifiUtil.getSSID();
                        if (mSelectedAp != null && mSelectedAp.ssid != null) {
                            String belvirex_ap = MainUtil.byteToSsid(mSelectedAp.ssid);
                            String temp = connectSSid.replace("\"", "");
                            // Requiring the loading dialog limits the jump to an attempt that
                            // connectToGetUid is still waiting on.
                            if (connectSSid.contains(belvirex_ap) && LoadingDialog.isShowing(SelectCameraApActivity.this)) {
                                dismissLoading();
                                mHandler.removeMessages(GO_TO_MANUAL_CONNECT);
                                toSelectWifi(temp);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called once from onCreate; the instance is kept so onDestroy can unregister the same object.
     * On API 26 and later, registration passes the RECEIVER_EXPORTED flag.
     */
    private void registerNetworkBroadcastReceiver() {
        networkBroadcastReceiver = new NetworkBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(networkBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(networkBroadcastReceiver, filter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ap_set_wifi;
    }

    /**
     * Dims the whole window: 0.6 is used while the AP popup is open, and the popup's dismiss
     * listener restores 1.
     */
    public void backgroundAlpha(float bgalpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgalpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }

    /**
     * Order matters. Intent extras are read before initView because it reads gotoAp and
     * wifiChangeFail. mWifiUtil must exist before the receiver is registered, since onReceive uses
     * it. The ticker shows before initParams posts the first scan.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮

        bluBase = BluBase.getInstance();
        if (null != getIntent()) {
            gotoAp = getIntent().getStringExtra("gotoAp");
            connectWifiInfo = (WifiListBean) getIntent().getSerializableExtra("connect_wifi_info");
            wifiChangeFail = getIntent().getBooleanExtra("wifiChangeFail", false);
        }
        showSearchingTicker();
        initParams();
        initView();
        createCameraConnectPresenter = new CreateCameraConnectPresenterImpl(this);
        registerNetworkBroadcastReceiver();
        initBle();
    }


    /**
     * Upper bound for mTryToGetUidCount in checkWifiSupportRunnable.
     */
    private final int MAX_TIMES = 10;
    /**
     * Probe loop, started by docheckSupportAp with the count at 0. It runs at 0, 1.5, ..., 15 s,
     * which is 11 passes while the count goes 0 to 10. At 16.5 s the count is 11 and
     * GO_TO_MANUAL_CONNECT is sent. A probe is only issued in offline mode while the phone is on a
     * device hotspot. onSupportSuccess and onNonSupport end the loop early by removing this
     * runnable.
     */
    public Runnable checkWifiSupportRunnable = new Runnable() {
        @Override
        public void run() {

            if (mTryToGetUidCount <= MAX_TIMES) {
                //检查设备热点是否支持本地连接
                if (mWifiUtil.isBelvirexDeviceAP() && "gotoAp".equals(gotoAp)) {
                    localConnectionPresenter.onCheckWifiSupport(false);
                }
                mTryToGetUidCount++;
                mHandler.postDelayed(this, 1500);
            } else {
                mHandler.sendEmptyMessage(GO_TO_MANUAL_CONNECT);
            }
        }
    };


    /**
     * Removing before posting keeps at most one probe loop queued, even if tryCheckSupportAp is
     * reached twice.
     */
    private void checkSupportAp() {
        LogUtils.i("doGetUid", "doGetUid-------create token-------" + token);
        if (mHandler != null) {
            mHandler.removeCallbacks(checkWifiSupportRunnable);
            mHandler.postDelayed(checkWifiSupportRunnable, 0);
        }
    }

    /**
     * Manual-mode labels: when the current SSID is a device hotspot, the button offers the next
     * step and the device hint shows. Otherwise the button sends the user to the Wi-Fi settings.
     */
    private void updateCurrentSsidUI() {
        String currentSSID = mWifiUtil.getCurrentSSID();
        if (CommonUtil.isBelvirexAp(currentSSID)) {
            tvBindDevice.setText(getResources().getString(R.string.next_step));
            setContent(false);
        } else {
            tvBindDevice.setText(getResources().getString(R.string.set_wifi));
            setContent(true);
        }
        deviceApText.setText(getResources().getString(R.string.current_connect_device) + currentSSID);
    }

    /**
     * Creates the local-connection presenter and mWifiUtil before initWifiUtil posts the first
     * scan; the scan runnable uses both.
     */
    public void initParams() {
        localConnectionPresenter = new LocalConnectionPresenterImpl(this);
        mHashMap = WPAUtil.getEncryptTypes();
        mWifiUtil = new WifiManagerAdapter(this);
        initWifiUtil();
    }

    /**
     * Skips showing the dialog on a closing activity, since presenter and Wi-Fi callbacks can
     * arrive after finish().
     */
    public void showLoadingDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        showLoading(getResources().getString(R.string.loading));
    }

    /**
     * Also called again when a connection drifts to another network. wifiChangeFail is then true,
     * this call switches the screen to the manual layout, and bindViews attaches the click
     * listeners again.
     */
    private void initView() {

        if (isFinishing() || isDestroyed()) {
            return;
        }

        bindViews();
        localModel = "gotoAp".equals(gotoAp);
        wifiHintTv1.setText(getResources().getString(R.string.wifi_connect_hot));
        if (localModel) {
            titleTv.setText(getString(R.string.off_line_mode));
        } else {
            titleTv.setText(getString(R.string.wifi_connect));
        }
        iconCenterIv.setImageResource(R.drawable.wifi_hot_icon);
        // 根据是否需要手动连接热点切换界面
        if (!APUtil.manualConnectNetwork(getConnectNetwork())) {
            deviceApText.setVisibility(View.GONE);
            tv_ap_connect_tips.setVisibility(View.GONE);
            automatic_network_layout.setVisibility(View.VISIBLE);
            tvBindDevice.setText(R.string.next_step);
            setContent(false);

        } else {
            deviceApText.setVisibility(View.VISIBLE);
            tv_ap_connect_tips.setVisibility(View.VISIBLE);
            automatic_network_layout.setVisibility(View.GONE);
            tvBindDevice.setText(R.string.set_wifi);
            setContent(true);
        }
    }

    private void bindViews() {
        wifiDeviceLayout = findViewById(R.id.wifi_device_layout);
        tx_ap_wifi = findViewById(R.id.tx_ap_wifi);
        titleTv = findViewById(R.id.title_tv);
        tvBindDevice = findViewById(R.id.tv_bind_device);
        wifiDesc = findViewById(R.id.wifi_desc);
        wifiHintTv1 = findViewById(R.id.wifi_hint_tv1);
        iconCenterIv = findViewById(R.id.icon_center_iv);
        automatic_network_layout = findViewById(R.id.automatic_network_layout);
        tv_ap_connect_tips = findViewById(R.id.tv_ap_connect_tips);
        deviceApText = findViewById(R.id.device_ap_txt);
        mApListSpinner = findViewById(R.id.sp_text);
        findViewById(R.id.tv_bind_device).setOnClickListener(view -> setWifi());
        findViewById(R.id.return_back).setOnClickListener(view -> returnBack());
        findViewById(R.id.wifi_device_layout).setOnClickListener(view -> apListClick());
        findViewById(R.id.no_found_ap_device).setOnClickListener(v -> noFoundApDevice());
    }

    /**
     * Stops the periodic scan first, so the list cannot be rebuilt while the selection is being
     * acted on.
     */
    public void setWifi() {
        removeGetWifiListRunnable();
        connectToGetUid();
    }


    /**
     * Posts rather than runs the scan, so it always happens on the handler's thread after the
     * current callback returns.
     */
    private void initWifiUtil() {
        if (mHandler != null) {
            mHandler.post(mGetWifiListRunnable);
        }
    }

    /**
     * isClick tells the scan that follows to open the AP popup, and searchApListEmpty to show the
     * searching ticker again.
     */
    public void apListClick() {
        isClick = true;
        removeGetWifiListRunnable();
        initWifiUtil();
    }

    /**
     * One scan pass. It rebuilds mApList/mArraySSID from the device hotspots found and records the
     * encryption of the target home network. With no device hotspot it reschedules itself through
     * searchApListEmpty every SEARCH_AP_TIME. Otherwise it stops polling and fills the picker.
     */
    private Runnable mGetWifiListRunnable = new Runnable() {
        @Override
        public void run() {
            //重新查询的时候，需要清空以前的数据
            if (mApList != null && mApList.size() > 0) {
                mApList.clear();
            }
            mArraySSID.clear();
            //扫描周边wifi
            List<ScanResult> mScanResults = startScanning();
            Log.v(TAG, "mGetWifiListRunnable()");
            if (mScanResults != null && mScanResults.size() > 0) {
                for (int i = 0; i < mScanResults.size(); i++) {
                    ScanResult scanResult = mScanResults.get(i);
                    //删除SSID的引号
                    String SSID = scanResult.SSID.replace("\"", "");
                    if (!TextUtils.isEmpty(SSID)) {
                        if (CommonUtil.isBelvirexAp(SSID)) {
                            //骄安设备
                            handleBelvirexAP(scanResult, SSID);
                        }
                        //要下发给设备的wifi，记录其加密方式
                        else {
                            // Only the network named in connectWifiInfo has its encryption
                            // recorded; all other non-device networks are ignored.
                            if (connectWifiInfo != null && !TextUtils.isEmpty(connectWifiInfo.getSsid()) && connectWifiInfo.getSsid().equals(SSID)) {
                                searchPhoneAP(scanResult, SSID);
                            }
                        }
                    }
                }
                // Seeing only the home network still counts as an empty result, because only
                // device hotspots fill mArraySSID.
                if (mArraySSID == null || mArraySSID.size() <= 0) {
                    searchApListEmpty();
                    return;
                }
                dismissLoading();
                if (!isFinishing()) {
                    showApListPopupWindow();
                    // The first hotspot is preselected unless the user has already picked one from
                    // the popup.
                    if (!isSelectItemWifi) {
                        tx_ap_wifi.setText(mArraySSID.get(0));
                        if (wifiAdapter != null) {
                            wifiAdapter.setWifiName(mArraySSID.get(0));
                        }
                    }
                    tvBindDevice.setText(getString(R.string.next_step));
                    setContent(false);
                }
            } else {
                searchApListEmpty();
            }
            isClick = false;
        }
    };


    /**
     * On API 28 and later it starts periodic scanning and returns the adapter's cached results,
     * which may come from an earlier scan. Older versions use scanToGetWifiList.
     */
    private List<ScanResult> startScanning() {
        List<ScanResult> list;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mWifiUtil.startPeriodicScan(true);
            list = mWifiUtil.getCachedResults();
        } else {
            list = mWifiUtil.scanToGetWifiList();
        }
        return list;
    }


    /**
     * Clears the selection, switches the hint to the hotspot instructions and queues the next
     * scan. The searching ticker only comes back when the user asked for this scan.
     */
    private void searchApListEmpty() {
        if (!isFinishing()) {
            if (isClick) {
                showSearchingTicker();
            }
            MainEventClsLogger.reportEvent("2", "wifi_button_ap_fail_click_android", "wifi");

            tx_ap_wifi.setText("");
            tvBindDevice.setText(getString(R.string.wifi_connect_hot2));
            setContent(true);
            Buglys.LogInString("info", "AP连接（4001）", "未搜索到设备");
        }
        isClick = false;
        mHandler.postDelayed(mGetWifiListRunnable, SEARCH_AP_TIME);
    }


    private boolean isSelectItemWifi = false;
    /**
     * Converts a scan result into a SWifiAp: its signal level on a 0 to 3 scale and a security
     * mode found from mHashMap. If no value matches, the mode stays 10. An SSID that fails UTF-8
     * encoding is left out of both lists.
     */
    private void handleBelvirexAP(ScanResult scanResult, String SSID) {
        int level = WifiManager
                .calculateSignalLevel(scanResult.level, 4);
        //对应的加密方式
        String capabilities = scanResult.capabilities; // [WPA2-PSK-CCMP][WPS][ESS]
        // Expects capabilities to begin with a bracketed token and takes the text up to the first
        // closing bracket. For example, "[WPA2-PSK-CCMP][WPS][ESS]" gives "WPA2-PSK-CCMP".
        String encryption = capabilities.substring(1, capabilities.indexOf("]"));
        //安全模式,OPEN,WPA-PSK,WPA2-PSK,WEP,EAP,NONE
        byte safe_mode = 10;
        Iterator iterator = mHashMap.keySet().iterator();
        while (iterator.hasNext() && !mIsClose) {
            String type = (String) iterator.next();
            if (mHashMap.get(type).equals(encryption)) {
                // The key's leading digit becomes the mode, with 1 mapped to 10. A key starting
                // with '3' gives 3, and one starting with '1' gives 10.
                int num = type.charAt(0) - '0';
                safe_mode = (byte) (num == 1 ? 10 : num);
                break;
            }
        }
        try {
            mApList.add(new AVIOCTRLDEFs.SWifiAp(SSID.getBytes("UTF-8"), (byte) 2, safe_mode, (byte) level, (byte) 1));
            mArraySSID.add(SSID);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the home network's security as sNewStaCipher and copies it into connectWifiInfo.
     * Without a break the last matching key in iteration order wins. The method always returns
     * false.
     */
    private boolean searchPhoneAP(ScanResult scanResult, String SSID) {

        try {
            SSID.getBytes("UTF-8");
            mMode = 2;
            //对应的加密方式
            String capabilities = scanResult.capabilities; // [WPA2-PSK-CCMP][WPS][ESS]
            String encryption = capabilities.substring(1, capabilities.indexOf("]"));
            //安全模式,OPEN,WPA-PSK,WPA2-PSK,WEP,EAP,NONE
            byte safe_mode = 10;
            Iterator iterator = mHashMap.keySet().iterator();
            while (iterator.hasNext()) {
                String type = (String) iterator.next();
                if (mHashMap.get(type).equals(encryption)) {
                    int num = type.charAt(0) - '0';
                    safe_mode = (byte) (num == 1 ? 10 : num);
                }
            }
            mLenType = safe_mode;
            LogUtils.i(TAG, "选中WiFi：" + SSID + ",mLenType:" + mLenType + ",mMode:" + mMode + ",WiFi种类:" + scanResult.frequency);
            //判断安全模式
            if (mLenType == 1) {
                sNewStaCipher = 1;
            } else if (mLenType == 2) {
                sNewStaCipher = 2;
            } else {
                sNewStaCipher = 3;
            }
            if (connectWifiInfo != null) {
                connectWifiInfo.setEncryption(sNewStaCipher);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If anything above throws, connectWifiInfo still receives whatever sNewStaCipher held
            // before: 3 at first, or the value from an earlier scan.
            if (connectWifiInfo != null) {
                connectWifiInfo.setEncryption(sNewStaCipher);
            }
        }
        return false;
    }

    /**
     * Static, so the value is shared by every instance and kept after this screen closes;
     * toSendMsgActivity reads it as the cipher.
     */
    private static int sNewStaCipher = 3;

    /**
     * Builds the hint from string resources. The theme colour's alpha is masked off to make an
     * HTML colour, so 0xFF1E88E5 becomes "#1E88E5".
     */
    private void setContent(boolean isHotWifi) {
        if (isHotWifi) {
            String color = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.mainThemeColor)));
            String hint = "<font color='#3A3A3A'>" + getString(R.string.wifi_hot_hint1) + "</font> " +
                    "<font color='" + color + "'>" + getString(R.string.wifi_hot_hint2) + "</font> " +
                    "<font color='#3A3A3A'>" + getString(R.string.wifi_hot_hint3) + getString(R.string.app_name) + "APP。</font> ";
            wifiDesc.setText(Html.fromHtml(hint));
        } else {
            wifiDesc.setText(Html.fromHtml(getResources().getString(R.string.found_devices_wi_starting_with_ja)));
        }
    }


    /**
     * Runs once the phone is on the device hotspot. It asks the device's getPlatformID CGI for its
     * IDs, stores id2 and moves to ApConnectActivity. A failure only shows a toast, and the user
     * stays here.
     */
    private void getDeviceUid(String ap_ssid) {
        showLoadingDialog();
        //通过设备的接口获取平台ID信息
        Map<String, String> params = new HashMap<>();
        params.put("tutkid", "");
        params.put("id2_id", "");
        params.put("userid", "admin");
        params.put("userkey", CommonUtil.md5("admin123"));
        // Built from the old device server domain, not the one GO_TO_LOCAL_SETTING sets.
        String src = BasicConstants.DEVICE_SERVER_DOMAIN_OLD + "/goform/getPlatformID";
        LiveServiceFactory.getCgiSettingService().getDeviceInfo(src, params, new DeviceInfoListener() {
            @Override
            public void onFailure() {
                dismissLoading();
                ToastUtil.showMsgOnUi(SelectCameraApActivity.this, getString(R.string.fail_to_get_device_information));
            }

            @Override
            public void onSuccess(@NonNull GetDeviceIdBean deviceIdBean) {
                // Saved to shared preferences under "id2" so later setup pages can read it.
                SharedPrefsManager.putString("id2", deviceIdBean.getId2_id());
                dismissLoading();

                // Tells ApConnectActivity whether the device reports support for trying the Wi-Fi
                // credentials.
                boolean supportTryWifi = deviceIdBean.supportTryWifi();

                Intent intent = new Intent(SelectCameraApActivity.this, ApConnectActivity.class);
                intent.putExtra("ap_ssid", ap_ssid);
                intent.putExtra("auto_try_wifi", supportTryWifi);
                intent.putExtra("connect_wifi_info", connectWifiInfo);
                startActivity(intent);

            }
        });
    }


    /**
     * Returns true without switching when the current SSID already contains the target name.
     * Otherwise it returns what WifiSwitchUtil.findAndConnect reports, and the callback may also
     * fire later.
     */
    private boolean tryConnectAp(final AVIOCTRLDEFs.SWifiAp selectAp, WifiSwitchUtil.WiFiNetworkCallback networkCallback) {
        String ap_ssid = MainUtil.byteToSsid(selectAp.ssid);
        WifiBean wifiBean = new WifiBean();
        wifiBean.setSsid(ap_ssid);
        String currentSSID = mWifiUtil.getSSID();
        if (currentSSID.contains(wifiBean.getSsid())) {
            return true;
        }
        WifiSwitchUtil wifiSwitchUtil = new WifiSwitchUtil(this);
        return wifiSwitchUtil.findAndConnect(wifiBean, networkCallback);
    }


    private int mTryToGetUidCount = 0;
    public boolean isStartGetUid = false;

    /**
     * Resets the probe counter so each attempt gets the full retry budget of
     * checkWifiSupportRunnable.
     */
    private void docheckSupportAp() {
        LogUtils.i("doGetUid", "doGetUid getUid");
        mTryToGetUidCount = 0;
        checkSupportAp();
    }


    /**
     * Explains a failed offline switch and sends the user to the system Wi-Fi settings with
     * request code 111. Event "1" is reported when the dialog shows and "2" when its button is
     * pressed. Dialog errors are caught and printed.
     */
    public void connectPromptDialog(Context context, String msg) {
        if (context != null) {
            try {
                new AlertDialog.Builder(this).setMessage(msg)
                        .setPositiveButton(R.string.to_system_wifi_page, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 111);
                                MainEventClsLogger.reportEvent("2", "wifi_popup_select_ap_close", "wifi");
                            }
                        })
                        .show();
                MainEventClsLogger.reportEvent("1", "wifi_popup_select_ap_fail", "wifi");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Stops the probe loop before reporting, so no further probe or manual-connect message follows
     * the unsupported page.
     */
    @Override
    public void onNonSupport() { //AP不支持连接
        if (mHandler != null) {
            mHandler.removeCallbacks(checkWifiSupportRunnable);
            mHandler.sendEmptyMessage(GO_TO_LOCAL_SETTING_NONSUPPORT);
        }

    }

    /**
     * Entry point for the main button. Manual mode acts on the network the phone is already on.
     * Automatic mode switches to the selected hotspot and then continues directly, after a delay
     * or through NetworkBroadcastReceiver. If nothing is selected, the user is sent to the Wi-Fi
     * settings.
     */
    private void connectToGetUid() {
        if (!PermissionUtil.checkPermissions(this, PermissionConstant.CONFIG_NETWORK_PERMISSIONS)) {
            ToastUtil.showToast(getString(R.string.permission_not_grandted));
            return;
        }
        //框内手动连接热点
        if (APUtil.manualConnectNetwork(getConnectNetwork())) {
            //判断当前连接的wifi是否是设备热点
            String currentSSID = mWifiUtil.getCurrentSSID();
            // Already on a device hotspot: the normal flow goes on to the platform ID query, while
            // offline mode starts the local-support probe.
            if (CommonUtil.isBelvirexAp(currentSSID)) {
                if (!"gotoAp".equals(gotoAp)) {
                    toSelectWifi(currentSSID);
                } else {
                    //走离线wifi模式
                    showLoadingDialog();
                    //验证是否支持ap模式
                    tryCheckSupportAp();
                }
            } else {
                MainEventClsLogger.reportEvent("2", "wifi_button_hot_link_click_android", "wifi");
                if (CommonUtil.isZhLanguage()) {
                    // 播放手动打开wifi的语音提示
                    Uri audioUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.manual_open_wifi);
                    MediaPlayUtils.getInstance().playVoiceLoop(this, audioUri);
                }
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
            return;
        }

        String ap_ssid = tx_ap_wifi.getText().toString();
        // Needs both a scanned hotspot and a shown selection; otherwise control falls through to
        // the no-selection prompt at the end.
        if (mApList.size() > 0 && !TextUtils.isEmpty(ap_ssid)) {
            //选中列表的信息
            mSelectedAp = getSelectAp(ap_ssid);
            if (mSelectedAp == null) {
                return;
            }
            String ssid = MainUtil.byteToSsid(mSelectedAp.ssid);

            // That hotspot prefix is refused when CommonManager.isLenovoApp() is true.
            if (CommonManager.isLenovoApp() && ssid.startsWith("JA-C9E-M")) {
                ToastUtil.showLong(getResources().getString(R.string.not_support_please_download_tmjl));
                return;
            }
            String connectSSid = mWifiUtil.getSSID();
            if (!"gotoAp".equals(gotoAp)) {
                // Already on the chosen hotspot, so no switch is needed; a leftover manual-connect
                // timeout is cancelled first.
                if (connectSSid.contains(ssid)) { //已经连接到了需要连接的目标wifi
                    mHandler.removeMessages(GO_TO_MANUAL_CONNECT);
                    toSelectWifi(ssid);
                    return; //已经连上同个ssid
                }
            }


            if (mHandler != null) {
                // Clears everything queued, including the scan polling, probe loop and pending
                // manual-connect messages, so a new switch attempt starts clean.
                mHandler.removeCallbacksAndMessages(null);
            }


            // With target SDK 30 the switch goes through connectWifiAfterQ. isUpPopingHost is set
            // first so the resume that follows does not start a rescan.
            if (APUtil.targetSdkVersion30()) {
                isUpPopingHost = true;
                Log.v(TAG, "isUpPopingHost:" + isUpPopingHost);
                mWifiUtil.connectWifiAfterQ(MainUtil.byteToSsid(mSelectedAp.ssid), "", this, new WifiSwitchUtil.WiFiNetworkCallback() {
                    @Override
                    public void onConnFail() {
                        LogUtils.e(TAG, "切换wifi失败");
                        // connectNum is not reset on failure. The fourth failure sends
                        // GO_TO_MANUAL_CONNECT, and every failure after that sends it again; a
                        // success resets the count to 0.
                        connectNum++;
                        if (connectNum >= 4) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT, 0);
                            }
                        }

                    }

                    @Override
                    public void onConnSuccess() {
                        LogUtils.i(TAG, "切换wifi 成功");
                        connectNum = 0;

                        // Waits one second and reads the SSID again, because the phone can leave
                        // the hotspot right after joining it. If it left, the view rebuilds in
                        // manual mode through wifiChangeFail.
                        mHandler.postDelayed(() -> {
                            if (isPause) return;
                            String currentSsid = mWifiUtil.getSSID();
                            LogUtils.e(TAG, "currentSsid = " + currentSsid + " ,ssid = " + ssid);
                            if (!"gotoAp".equals(gotoAp)) {
                                if (!currentSsid.contains(ssid)) { //已经连接到了另外一个wifi
                                    LogUtils.i(TAG, "连接成功后自动切换wifi了");
                                    mWifiUtil.disconnectWife();
                                    wifiChangeFail = true;
                                    ToastUtil.showToast("连接失败，请手动切换wifi");
                                    initView();
                                } else {
                                    LogUtils.i(TAG, "跳转");
                                    toSelectWifi(ssid);
                                }
                            } else {
                                Log.v(TAG, "走单机模式");
                                if (currentSsid.contains(ssid)) {
                                    // Resets IOTC sockets before probing, since the network under
                                    // them has just changed.
                                    IOTCAPIs.IOTC_ReInitSocket(0);
                                    showLoadingDialog();
                                    tryCheckSupportAp();
                                } else {
                                    mWifiUtil.disconnectWife();
                                    wifiChangeFail = true;
                                    ToastUtil.showToast("连接失败，请手动切换wifi");
                                    initView();
                                }
                            }
                        }, 1000);
                    }
                });
            } else {
                showLoadingDialog();
                // The switch blocks, so it runs on a single worker thread. The callbacks and the
                // return value both schedule follow-up work through mHandler or tryCheckSupportAp.
                ThreadPool.Builder.single()
                        .setImmediatelyShutdown(true)
                        .builder()
                        .execute(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void run() {
                                boolean connectResult = tryConnectAp(mSelectedAp, new WifiSwitchUtil.WiFiNetworkCallback() {
                                    @Override
                                    public void onConnFail() {
                                        LogUtils.d("切换AP失败");

                                        if (mHandler != null) {
                                            // Switch failure: the manual-connect page opens after
                                            // 5 seconds.
                                            mHandler.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT, 5000);
                                        }
                                    }

                                    @Override
                                    public void onConnSuccess() {

                                        if ("gotoAp".equals(gotoAp)) {
                                            tryCheckSupportAp();
                                        } else {
                                            //延时跳转到手动切换Wifi的页面
                                            if (mHandler != null) {
                                                // Normal flow: the 10-second timeout opens the
                                                // manual page unless NetworkBroadcastReceiver sees
                                                // the hotspot first and cancels it.
                                                mHandler.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT, 10000);
                                            }
                                        }
                                    }
                                });
                                if (connectResult) {
                                    if ("gotoAp".equals(gotoAp)) {
                                        tryCheckSupportAp();
                                    } else {
                                        //延时跳转到手动切换Wifi的页面
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT, 10000);
                                        }
                                    }
                                } else {
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT, 5000);
                                    }
                                }
                            }
                        });
            }
            return;
        }


        // Reached when no device hotspot is selected. The user is told, the event is logged and
        // the system Wi-Fi settings open, with a voice prompt in Chinese.
        ToastUtil.showToast(getString(R.string.not_selected_wifi));
        MainEventClsLogger.reportEvent("2", "wifi_button_hot_link_click_android", "wifi");
        if (CommonUtil.isZhLanguage()) {
            Uri audioUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.manual_open_wifi);
            MediaPlayUtils.getInstance().playVoiceLoop(this, audioUri);
        }
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    // 跳转到下一个页面
    private void toSelectWifi(String ap_ssid) {
        getDeviceUid(ap_ssid);
    }

    /**
     * Returns the first SWifiAp whose decoded SSID equals the shown name, or null if the list was
     * rebuilt without it.
     */
    private AVIOCTRLDEFs.SWifiAp getSelectAp(String ap_ssid) {
        AVIOCTRLDEFs.SWifiAp selectAp = null;
        for (int i = 0; i < mApList.size(); i++) {
            AVIOCTRLDEFs.SWifiAp ap = mApList.get(i);
            if (ap_ssid.equals(MainUtil.byteToSsid(ap.ssid))) {
                selectAp = ap;
                break;
            }
        }
        return selectAp;
    }

    /**
     * 跳转发送wifi信息的界面
     *
     * @param deviceIdBean
     */
    private void toSendMsgActivity(DevicePlatformInfo deviceIdBean) {
        AddDeviceBean mAddDeviceBean = new AddDeviceBean();
        mAddDeviceBean.setCipher(sNewStaCipher);
        mAddDeviceBean.setSendto(deviceIdBean);
        Intent intent = new Intent(SelectCameraApActivity.this, SendMsgToDeviceActivity.class);
        intent.putExtra("add_device_bean", mAddDeviceBean);
        startActivity(intent);
    }

    @Override
    public void onSupportSuccess(LocalApResult mLocalApResult) {
        if (mHandler != null) {
            mHandler.removeCallbacks(checkWifiSupportRunnable);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LocalApResult", mLocalApResult);
            message.what = GO_TO_LOCAL_SETTING;
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onGetLocalModeFeaturesSuccess(LocalModeFeaturesResult result) {
        if (isFinishing()) {
            LogUtils.e(TAG, "页面已经销毁，不用处理后续逻辑！");
            return;
        }
        if (mHandler != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LocalModeFeaturesResult", result);
            message.what = 4;
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onSupportFailed(boolean isTryConnect) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获取失败，校验网络情况
                if (isTryConnect) {
                    if (mWifiUtil.isBelvirexDeviceAP() && WifiUtil.getMobileDataState(SelectCameraApActivity.this, null)) {
                        if (LoadingDialog.isShowing(SelectCameraApActivity.this)) {
                            dismissLoading();
                            showClose4gFlowDialog();
                        }
                    } else {
                        if (mSelectedAp != null) {
                            String belvirex_ap = MainUtil.byteToSsid(mSelectedAp.ssid);
                            if (mWifiUtil != null) {
                                mWifiUtil.disconnectWifi(belvirex_ap);
                            }
                        }
                        dismissLoading();
                    }
                } else {
                    localConnectionPresenter.onCheckWifiSupport(true);
                }
            }
        });


    }


    /**
     * Keeps a single dialog: nothing happens while one is showing or the screen is finishing.
     */
    private void showClose4gFlowDialog() {
        if (isFinishing()) {
            return;
        }
        if (close4gFlowDialolg != null && close4gFlowDialolg.isShowing()) {
            return;
        }
        close4gFlowDialolg = new CommonConfirmDialog(this);
        close4gFlowDialolg.setContent(getString(R.string.please_close_4g_flow));
        close4gFlowDialolg.setOkClickListener(new CommonConfirmDialog.OkClickListener() {
            @Override
            public void okClick() {
                close4gFlowDialolg.dismissDialog();
            }
        });
        close4gFlowDialolg.showDialog();
    }


    @Override
    public void connectFail(ConnectInfo p2PCamera, int state, String ssid) {
        Log.v(TAG, "connectFail---resultCode:" + state);
        if (state == 5) { // 密码错误
            if (LocalConnectUtil.isInitialPwd(p2PCamera.getPassword())) {
                Intent intent = new Intent();
                intent.setClass(this, SetWifiPasswordActivity.class);
                intent.putExtra("modifyPwdType", 2);
                intent.putExtra("ssid", ssid);
                intent.putExtra("LocalApResult", localApResult);
                intent.putExtra("LocalModeFeaturesResult", featuresResult);
                startActivity(intent);
                finish();
            } else {
                createCameraConnectPresenter.onCreateCameraConnect(ssid, p2PCamera.getDeviceId(), "belvirex123", p2PCamera.isLocalMode(), p2PCamera.rtcDevice);
            }
        }

    }

    @Override
    public void connectSuccess(ConnectInfo p2PCamera, String ssid) {
        LogUtils.v(TAG, "connectSuccess");
        if (isFinishing()) {
            LogUtils.d(TAG, "当前单机模式在直播页，不重复跳转");
            if (createCameraConnectPresenter != null) {
                createCameraConnectPresenter.onUnRegisterConnect();
            }
            return;
        }
        Intent intent = new Intent();
        if (LocalConnectUtil.isInitialPwd(p2PCamera.getPassword())) {
            intent.setClass(this, SetWifiPasswordActivity.class);
            intent.putExtra("modifyPwdType", 1);
            intent.putExtra("LocalApResult", localApResult);
            intent.putExtra("ssid", ssid);
            intent.putExtra("LocalModeFeaturesResult", featuresResult);
            startActivity(intent);
            finish();
        } else {
            MainPageHelper.getDeviceListData().clear();
            P2PManager.getInstance().disConnectAllDisconnect();
            NewDeviceInfo deviceInfo;
            // Feature data is only used when the device said it supports feature queries, matching
            // the path GO_TO_LOCAL_SETTING took.
            if (localApResult != null && localApResult.isSupportQueryFeatures()) {
                deviceInfo = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, localApResult, featuresResult, getResources().getString(R.string.camera));
            } else {
                deviceInfo = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, localApResult, getResources().getString(R.string.camera));
            }
            if (deviceInfo != null) {
                deviceInfo.setLocalMode(true);
                // 保存AP局域网下搜索到的设备
                if (localConnectData != null && !MainPageHelper.isExistDevice(localConnectData.getDeviceId())) {
                    MainPageHelper.getDeviceListData().add(deviceInfo);
                }
                P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(deviceInfo));
                Router.apModeToCameraPlayerActivity(this, deviceInfo);
                finish();
            }
        }
    }


    /**
     * 阿里设备 校验密码
     */
    private void aliDeviceCheckPwd(String pwd) {
        AliLocalModeSettingsCtrl.getInstance().checkPassword(pwd, new AliLocalModeSettingsCtrl.OnCheckPwdCallBack() {
            @Override
            public void chekPasswordCorrect() {
                dismissLoading();
                enterAliPlayer();
            }

            @Override
            public void chekPasswordError() {
                dismissLoading();
                // 输入密码验证页面
                enterAliInputPwdCheck();
            }

            @Override
            public void chekPasswordFail() {
                dismissLoading();
            }
        });
    }

    @Override
    public void onGetLocalModeFeaturesFail() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(5);
        }
    }


    /**
     * Builds the device entry from featuresResult alone; it must be set, as it is when reached
     * from message 4.
     */
    private void enterAliPlayer() {
        // 去往阿里的直播页面
        NewDeviceInfo newDeviceInfo = LocalConnectUtil.localConectAliToDeviceBean(featuresResult, getResources().getString(R.string.camera));
        Router.aliApModeToAliCameraPlayerActivity(this, newDeviceInfo);
        finish();
    }


    /**
     * Password entry (type 2) for the ALI solution. This screen closes so going back does not
     * repeat the connection.
     */
    private void enterAliInputPwdCheck() {
        // 输入密码验证页面
        Intent intent = new Intent();
        intent.setClass(SelectCameraApActivity.this, SetWifiPasswordActivity.class);
        intent.putExtra("modifyPwdType", 2);
        intent.putExtra("ssid", ssid);
        intent.putExtra("LocalApResult", localApResult);
        intent.putExtra("platformType", "ALI");
        intent.putExtra("LocalModeFeaturesResult", featuresResult);
        startActivity(intent);
        finish();
    }


    /**
     * Closes the loading dialog itself, because message 4 goes here without doing so.
     */
    private void enterAliSetPwd() {
        dismissLoading();
        // 进入设置密码页面
        Intent intent = new Intent();
        intent.setClass(SelectCameraApActivity.this, SetWifiPasswordActivity.class);
        intent.putExtra("modifyPwdType", 1);
        intent.putExtra("ssid", ssid);
        intent.putExtra("LocalApResult", localApResult);
        intent.putExtra("platformType", "ALI");
        intent.putExtra("LocalModeFeaturesResult", featuresResult);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the searching dialog with a countdown that closes it when time runs out. Each tick
     * rewrites the text with the remaining value, but only while a loading dialog is still
     * showing.
     */
    private void showSearchingTicker() {
        showLoading(getString(R.string.searching_device_hotspots_please_wait));
        TimeDownUtil.getInstance().onTimeStart(10, 1,
                new TimeDownUtil.TimeListenerCallBack() {
                    @Override
                    public void onTimeFinish() {
                        dismissLoading();
                    }

                    @Override
                    public void onTimeTick(long millisUntilFinished) {
                        if (LoadingDialog.isShowing(SelectCameraApActivity.this)) {
                            LoadingDialog.show(SelectCameraApActivity.this, LoadingConfig.create(getString(R.string.searching_device_hotspots_please_wait) + millisUntilFinished + "s"));
                        }
                    }
                });
    }

    /**
     * The first call only builds the popup and does not show it. Later calls show it under the AP
     * row, dimmed, only when the user asked; isClick is cleared once it opens.
     */
    private void showApListPopupWindow() {
        if (!isFinishing() && popupWindow != null && isClick) {
            isClick = false;
            wifiAdapter.notifyDataSetChanged();
            popupWindow.showAsDropDown(wifiDeviceLayout);
            backgroundAlpha(0.6f);
        } else if (popupWindow == null) {
            initPopWindow();
        }

    }

    /**
     * Set by apListClick and cleared by the scan runnable, searchApListEmpty and
     * showApListPopupWindow.
     */
    public boolean isClick;

    /**
     * The width comes from wifiDeviceLayout at build time. A pick copies the name into tx_ap_wifi
     * and sets isSelectItemWifi, so later scans keep it.
     */
    private void initPopWindow() {
        View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popupwindow_ap_list, null);
        int width = wifiDeviceLayout.getWidth();
        popupWindow = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        wifiAdapter = new WifiAdapter(this, mArraySSID);
        recyclerView = inflate.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectCameraApActivity.this));
        recyclerView.setAdapter(wifiAdapter);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(inflate);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        wifiAdapter.setOnItemClickListener(new WifiAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position) {

                popupWindow.dismiss();
                // Guards against a position left over from before the list was rebuilt by a
                // rescan.
                if (position < mArraySSID.size()) {
                    MainEventClsLogger.reportEvent("2", "wifi_button_ap_click_android", "wifi");

                    tx_ap_wifi.setText(mArraySSID.get(position));
                    wifiAdapter.setWifiName(mArraySSID.get(position));
                    isSelectItemWifi = true;
                    tvBindDevice.setText(getString(R.string.next_step));
                    setContent(false);
                }
            }

        });
    }

    /**
     * On touch-down of a visible spinner it posts a fresh scan, with a brief loading dialog around
     * restarting the scan.
     */
    private void handleSpinnerTouch(MotionEvent event) {

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (mApListSpinner.isShown()) {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.show(SelectCameraApActivity.this, LoadingConfig.create(getString(R.string.loading_please_wait), false));
                            removeGetWifiListRunnable();
                            initWifiUtil();
                            dismissLoading();
                        }
                    });
                }
            }
        }
    }

    /**
     * Only removes the queued scan runnable; a pass already running finishes and may queue
     * another.
     */
    private void removeGetWifiListRunnable() {
        if (mGetWifiListRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(mGetWifiListRunnable);
        }
    }

    /**
     * On API 23 the probe starts directly. On other versions it first binds requests to Wi-Fi
     * through NetworkUtil. isStartGetUid makes sure repeated onAvailable calls start only one
     * probe loop.
     */
    private void tryCheckSupportAp() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == Build.VERSION_CODES.M) {
            docheckSupportAp();
        } else {
            isStartGetUid = false;
            NetworkUtil.forceRequestByWifi(this, new NetworkUtil.NetworkCallback() {
                @Override
                public void onAvailable() {
                    LogUtils.i("doGetUid", "doGetUid forceRequestByWifi");
                    if (!isStartGetUid) {
                        isStartGetUid = true;
                        docheckSupportAp();
                    }
                }
            });
        }
    }

    /**
     * Handler code for a hotspot that does not support local connection; mHandler's switch uses
     * it.
     */
    private final static int GO_TO_LOCAL_SETTING_NONSUPPORT = 153;
}
