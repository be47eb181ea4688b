/*
 * Drives the last stage of adding a device: it polls for the device coming online, binds it to the
 * account, and routes to success, already-bound, timeout or wrong-password pages. onCreate parses
 * the intent, and sendNetworkConfig starts a shared countdown whose odd ticks query progress
 * through the presenter. The presenter's callbacks update DeviceConnectStateView and call
 * bindDevice once DeviceProgressUtil reports the device online. With ble_keep_on "Y" the page also
 * polls the device over BLE and parses its replies into sendGetNetWorkBean, which drives the
 * wrong-password dialog and the network-status page. Result pages use request code 112, and their
 * result decides between binding again and finishing.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.annotation.Nullable;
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
import com.belvirex.biz_dm.constant.AddDeviceConstant;
import com.belvirex.biz_dm.util.DeviceProgressUtil;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.biz_dm.view.ISendMsgToDeviceView;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.common.wifi.WifiSwitchUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.DeviceConnectStateView;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.NetworkStatusActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.DeviceBindSuccessSetNameActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceBindOrUnbindPresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.BleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.OnBleConnectListener;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.UtilsKt;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.BaseHeader;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.DeviceBindUnbindResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the ISendMsgToDeviceView for the presenter built in initData, so every progress and bind
 * result arrives in the overrides below. Several of them wrap their UI work in runOnUiThread so
 * they can be called off the main thread.
 */
public class BleBinActivity extends BaseActivity<SendMsgToDevicePresenter> implements ISendMsgToDeviceView {

    private String TAG = "BleBinActivity";
    public TextView titleTv;
    public CircleProgressView circleProgressView;

    private ISendMsgToDevicePresenter mSendMsgToDevicePresenter;
    /**
     * Tick counter of the online-check countdown. checkOnlineProgress and sendNetworkConfig reset
     * it to 1, and each tick increments it after its checks, so odd values mark the ticks that
     * send a query.
     */
    private int mCount = 1;
    /**
     * Set by bindDevice so that a later online report in queryDeviceAccessProgressSuccess does not
     * start a second bind.
     */
    private boolean mBinded = false;
    private AddDeviceBean mAddDeviceBean;
    private ScanQrData scanQrData;
    private WifiUtil mWifiUtil;
    private DeviceBindOrUnbindPresenter bindPresenter;
    /**
     * Passed unchanged to NetworkStatusActivity and BleConnectSendWifiActivity. parseIntent
     * replaces the "N" default with the bean's getPwderr value when that value is non-empty.
     */
    private String IncorrectPasswordAudio = "N";
    /**
     * "Y" makes sendNetworkConfig connect to the device over BLE, and it changes how the countdown
     * ends and how E_006_037 is handled. "N" skips BLE polling and scans for the device name
     * instead. parseIntent reads it from the bean, and a result from request 112 can switch it to
     * "Y".
     */
    private String ble_keep_on = "N";
    public String title;
    /**
     * When true, an online report ends with bindSuccess directly instead of calling bindDevice.
     */
    private boolean canSwitchWifi = false;


    public AppCompatTextView mTvBroadband;
    public RelativeLayout mRlWifiPasswordError;
    public AppCompatTextView mTvReportWifiPasswordError;
    /**
     * Device taken from the intent. initData reads bleName and blemac from it, and it is passed to
     * follow-up pages and to the BLE connect call.
     */
    private BluetoothDevice curBluetoothDevice;

    public String bleName;
    public String blemac;
    public DeviceConnectStateView deviceConnectStateView;
    /**
     * Created on first use by optionDialog and reused after that; onDestroy dismisses it.
     */
    public CommonOptionDialog optionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_bin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for as long as this page is shown, so the display does not sleep
        // during the countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // These resets run before parseIntent, which may override ble_keep_on from the bean.
        // bleManager must exist before sendNetworkConfig runs. initView must come before initData
        // sets the title and before sendNetworkConfig updates the progress views. parseIntent and
        // initData supply mAddDeviceBean, blemac and curBluetoothDevice, which sendNetworkConfig
        // reads.
        ble_keep_on = "N";
        isIncorrect = false;
        isAccuratedata = false;
        bleManager = new BleManagerAdapter();
        parseIntent();
        initView();
        initData();
        sendNetworkConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the lock BLE link held by LockDoorBleManager on every destroy, whatever the
        // device type.
        LockDoorBleManager.getInstance().getLockBleManager().disConnectLockClose();

        // Drops every runnable still posted on myHandle, such as the delayed jump, BLE polling,
        // the Wi-Fi scan and reconnects, so none of them runs against a destroyed page.
        if (myHandle != null) {
            myHandle.removeCallbacksAndMessages(null);
        }

        // Stops the TimeDownUtil countdown. It is a singleton, so if left running it would keep
        // ticking into this finished page.
        cancelTimer();

        if (null != optionDialog) {
            optionDialog.dismissDialog();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // pauseIntent is set by belvirexBindDeviceSucess while the app is in the background. The
        // success navigation then happens here on the next resume, using the device id from the
        // add-device bean.
        if (pauseIntent) {
            pauseIntent = false;
            dismissLoading();
            // Uses the bean's tutkid, sets the claim-traffic dialog flag for it, and then routes
            // to the success guide.
            String deviceId = mAddDeviceBean.getSendto().getTutkid();
            SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + deviceId, true);
            bindSuccess(deviceId);
            LogUtils.i(TAG, "bindSuccess 111");
        }
    }

    @Override
    public void ali_checkProgressError(DevicePlatformInfo bean) {
        LogUtils.d("ali_checkProgressError");
    }

    @Override
    public void ali_checkProgressFailure(DevicePlatformInfo bean) {
        LogUtils.d("ali_checkProgressFailure");
    }

    @Override
    public void ali_checkProgressSuccess(DevicePlatformInfo bean) {
        LogUtils.d("ali_checkProgressSuccess");
        // On the Ali path, once the device reports progress, polling stops and the presenter binds
        // the device using the returned platform info. The results arrive in the
        // ali_deviceBind2Server callbacks below.
        deviceConnectStateView.updateProgressUi("bind", "executing");
        cancelTimer();
        if (null != mSendMsgToDevicePresenter) {
            mSendMsgToDevicePresenter.ali_Bind2Server(bean);
        }
    }

    @Override
    public void ali_deviceBind2ServerError() {
        deviceConnectStateView.updateProgressUi("bind", "fail");
        LogUtils.d("deviceBind2ServerError");
    }

    @Override
    public void ali_deviceBind2ServerFailure() {
        LogUtils.d("deviceBind2ServerFailure");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceConnectStateView.updateProgressUi("bind", "fail");
                dismissLoading();
                ToastUtil.showToast(getString(R.string.device_add_fail));
                // A failure opens the result page through request code 112, with isBind false and
                // the bean's uid as the device id.
                toHasBeenBoundActivity(getResources().getString(R.string.add_device_failed), mAddDeviceBean.getSendto().getUid(), false);
            }
        });
    }

    @Override
    public void ali_deviceBind2ServerSuccess(IoTResponse response) {
        runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // The numeric code is turned into a string so it can be switched on. For example,
                // code 28612 becomes "28612" and is treated as success, like 200. Only a success
                // whose data contains "iotId" moves on; without that key the page stays put, with
                // the bind step shown as successful.
                switch (response.getCode() + "") {
                    case "200":
                    case "28612":
                        deviceConnectStateView.updateProgressUi("bind", "success");
                        // The data is parsed again with fastjson from its toString form. The
                        // "iotId" value becomes the uid of a new NewDeviceInfo marked with
                        // platform "ALILV", and two per-device preference flags are written under
                        // that uid.
                        JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                        if (jsonObject.containsKey("iotId")) {
                            String uId = jsonObject.getString("iotId");
                            SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + uId, true);
                            SharedPrefsManager.putBoolean("ali_is_set_timezone" + uId, false);

                            NewDeviceInfo deviceInfo = new NewDeviceInfo(new DeviceInfo());
                            deviceInfo.setUId(uId);
                            deviceInfo.setPlatform("ALILV");
                            aliBindSucessBackToDeviceList(deviceInfo);
                        }
                        break;
                    // "2064" opens the already-bound page with isBind true. Any other code only
                    // hides the loading view and leaves the page as it is.
                    case "2064":
                        deviceConnectStateView.updateProgressUi("bind", "fail");
                        dismissLoading();
                        String error = getString(R.string.vsaas_txt_add_camera_duplicated);
                        toHasBeenBoundActivity(error, mAddDeviceBean.getSendto().getUid(), true);
                        break;
                    default:
                        dismissLoading();
                        break;
                }
            }
        });
    }

    /**
     * Forces the device list to refresh next time. It then opens the naming page with mode 3 when
     * the flow came from a QR scan, or the success guide otherwise.
     */
    public void aliBindSucessBackToDeviceList(NewDeviceInfo deviceInfo) {
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        if (scanQrData != null) {
            DeviceBindSuccessSetNameActivity.toDeviceBindSuccessSetName(BleBinActivity.this, deviceInfo.getUId(), title, 3);
        } else {
            bindSuccess(deviceInfo.getUId());
            LogUtils.i(TAG, "bindSuccess 555");
        }
    }


    /**
     * Callback passed to bindPresenter.belvirexApBindDevice, both from bindDevice and from the
     * request-111 result.
     */
    public DeviceBindOrUnbindPresenter.belvirexBindCallBack belvirexBindCallBack = new DeviceBindOrUnbindPresenter.belvirexBindCallBack() {
        @Override
        @SuppressLint("SetTextI18n")
        public void belvirexBindDeviceError(DeviceBindUnbindResponse bindDeviceResult, String error_msg) {
            dismissLoading();
            // E_006_035 leaves the bind step's progress unchanged because it is handled below as a
            // success. Every other code, and an empty code, marks the bind step as failed.
            if (deviceConnectStateView != null) {
                if (!TextUtils.isEmpty(bindDeviceResult.getError_code())) {
                    if (!"E_006_035".equalsIgnoreCase(bindDeviceResult.getError_code())) {
                        deviceConnectStateView.updateProgressUi("bind", "fail");
                    }
                } else {
                    deviceConnectStateView.updateProgressUi("bind", "fail");
                }
            }
            // Each code leads to one outcome. E_000_001, E_000_003 and E_006_020 open the result
            // page with a matching message, and E_006_021 opens it as already bound. E_006_116
            // returns to the device list, and E_006_035 counts as success with error_msg as the
            // device id. E_006_037 goes to the BLE network page or the retry page. Any other
            // non-empty code is shown as a toast, and an empty code does nothing after hiding
            // loading.
            if (!TextUtils.isEmpty(bindDeviceResult.getError_code())) {
                if ("E_000_001".equalsIgnoreCase(bindDeviceResult.getError_code())) {
                    toHasBeenBoundActivity(getResources().getString(R.string.add_device_e001), mAddDeviceBean.getSendto().getUid(), false);
                } else if ("E_000_003".equalsIgnoreCase(bindDeviceResult.getError_code())) {
                    toHasBeenBoundActivity(getResources().getString(R.string.add_device_e002), mAddDeviceBean.getSendto().getUid(), false);
                } else if ("E_006_020".equalsIgnoreCase(bindDeviceResult.getError_code())) {
                    toHasBeenBoundActivity(getResources().getString(R.string.add_device_e003), mAddDeviceBean.getSendto().getUid(), false);
                } else if ("E_006_021".equals(bindDeviceResult.getError_code())) {
                    // With no bound phone, the duplicated message is shown and error_msg is passed
                    // as the device id. With a bound phone, the formatted message includes that
                    // phone as returned by ZhengZeUtil.deviceBeenBound, plus the tutkid. The owner
                    // fields are stored so toHasBeenBoundActivity can pass them on.
                    if (TextUtils.isEmpty(bindDeviceResult.getBody_info().getBound_phone())) {
                        String toastString = getResources().getString(R.string.vsaas_txt_add_camera_duplicated);
                        toHasBeenBoundActivity(toastString, error_msg, true);
                    } else {
                        String toastString = String.format(getResources().getString(R.string.device_binded), ZhengZeUtil.deviceBeenBound(bindDeviceResult.getBody_info().getBound_phone()), mAddDeviceBean.getSendto().getTutkid());
                        owner_account = bindDeviceResult.getBody_info().getOwner_account();
                        owner_user_id = bindDeviceResult.getBody_info().getOwner_user_id();
                        msg_id = bindDeviceResult.getMsg_id();
                        toHasBeenBoundActivity(toastString, error_msg, true);
                    }
                }else if ("E_006_116".equalsIgnoreCase(bindDeviceResult.getError_code())) {
                    ToastUtil.showShort(getString(R.string.device_already_in_your_device_list));
                    // CLEAR_TOP brings an existing device list activity forward and removes the
                    // pages above it. The intent carries the "OnRefresh" extra, and this page then
                    // finishes.
                    Intent intent = new Intent(BleBinActivity.this, NewMainDeviceListActivity.class);
                    intent.putExtra("OnRefresh", "OnRefresh");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }else if ("E_006_035".equalsIgnoreCase(bindDeviceResult.getError_code())) {
                    ToastUtil.showMsgOnUi(BleBinActivity.this, getString(R.string.device_distribution_network_success));
                    String deviceId = error_msg;
                    bindSuccess(deviceId);
                    LogUtils.i(TAG, "bindSuccess 333");
                } else if ("E_006_037".equalsIgnoreCase(bindDeviceResult.getError_code())) {
                    ToastUtil.showMsgOnUi(BleBinActivity.this, getString(R.string.error_str_444));
                    Log.i(TAG, "ble_keep_on---bb:" + ble_keep_on);
                    // With ble_keep_on "Y", the BLE network-state page opens at once through
                    // toHasBeenBoundRunnable. Otherwise, or when myHandle is null, the timeout
                    // retry page opens.
                    if (ble_keep_on.equals("Y")) {//蓝牙自动确认连接
                        if (myHandle != null) {
                            myHandle.postDelayed(toHasBeenBoundRunnable, 0);
                        } else {
                            handleRetryBtn();
                        }
                    } else {
                        handleRetryBtn();
                    }
                } else if (!TextUtils.isEmpty(bindDeviceResult.getError_code())) {
                    ToastUtil.showToast(HttpResultUtilV3.requestSuccessShow(bindDeviceResult));
                }
            }

        }

        @Override
        public void belvirexBindDeviceFail() {
            dismissLoading();
            deviceConnectStateView.updateProgressUi("bind", "fail");
            ToastUtil.showShort(R.string.bind_fail);
        }

        @Override
        public void belvirexBindDeviceSucess(String deviceId) {
            // While the app is in the background, the success steps are deferred to onResume
            // through pauseIntent. Otherwise they run here.
            if (BelvirexApplication.appInForeground) {
                pauseIntent = true;
            } else {
                deviceConnectStateView.updateProgressUi("bind", "success");
                dismissLoading();
                // Success here follows the same route as aliBindSucessBackToDeviceList, but the
                // page chosen uses the device id from the callback.
                SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + mAddDeviceBean.getSendto().getTutkid(), true);
                if (scanQrData != null) {
                    DeviceBindSuccessSetNameActivity.toDeviceBindSuccessSetName(BleBinActivity.this, deviceId, title, 3);
                } else {
                    bindSuccess(deviceId);
                    LogUtils.i(TAG, "bindSuccess 222");
                }
            }
        }
    };

    /**
     * Does nothing for an empty id, so the page and its countdown keep running; for example,
     * bindSuccess("") changes nothing. Otherwise it opens the success guide, stops the countdown
     * and finishes.
     */
    public void bindSuccess(String tutId) {
        if (!TextUtils.isEmpty(tutId)) {
            Router.toBindSuccessGuideActivity(BleBinActivity.this, tutId);

            cancelTimer();
            finish();
        }
    }

    /**
     * Handler with no message handling, used only to post and remove delayed runnables. The
     * no-argument constructor ties it to the looper of the thread that builds the activity, which
     * is the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Last network status parsed from a BLE reply by paraReceiveResult. It stays null until the
     * first reply containing result=0 arrives, and it is passed to NetworkStatusActivity.
     */
    public SendGetNetWorkBean sendGetNetWorkBean;

    /**
     * Set when a bind succeeds while in the background, and consumed once in onResume.
     */
    public boolean pauseIntent;

    /**
     * Owner details from the latest already-bound error. toHasBeenBoundActivity puts them in every
     * intent it builds, as null when no such error has arrived.
     */
    private String owner_account;
    private String owner_user_id;
    private String msg_id;

    @Override
    public void deviceBind2ServerError(BindDeviceBean bindDeviceResult, String error_msg) {
        dismissLoading();
        // Hides loading and marks the bind step failed in every case, even when the result is
        // null.
        deviceConnectStateView.updateProgressUi("bind", "fail");

        if (bindDeviceResult != null && !TextUtils.isEmpty(bindDeviceResult.getError_no())) {
            // Code 441 opens the already-bound page with the owner details, and 450 returns to
            // the main screen. Any other non-empty code shows error_msg as a toast. A null result
            // or empty code shows nothing beyond the failed progress.
            if (!"441".equals(bindDeviceResult.getError_no()) && !"450".equals(bindDeviceResult.getError_no())) {
                ToastUtil.showToast(error_msg);
            }else if ("441".equals(bindDeviceResult.getError_no())) {
                String toastString = String.format(getResources().getString(R.string.device_binded), ZhengZeUtil.deviceBeenBound(bindDeviceResult.getBody_info().getBound_phone()), mAddDeviceBean.getSendto().getTutkid());
                owner_account = bindDeviceResult.getBody_info().getOwner_account();
                owner_user_id = bindDeviceResult.getBody_info().getOwner_user_id();
                msg_id = bindDeviceResult.getBody_info().getMsg_id();
                toHasBeenBoundActivity(toastString, mAddDeviceBean.getSendto().getUid(), true);
            } else if ("450".equals(bindDeviceResult.getError_no())) {
                NewMainBaseActivity.clearTopToMainActivity(this);
            } else {
                ToastUtil.showToast(error_msg);
            }

        }
    }

    @Override
    public void deviceBind2ServerFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceConnectStateView.updateProgressUi("bind", "fail");
                dismissLoading();
                ToastUtil.showToast(getString(R.string.device_add_fail));

                // Unlike ali_deviceBind2ServerFailure, this passes the tutkid rather than the uid
                // as the device id.
                toHasBeenBoundActivity(getResources().getString(R.string.add_device_failed), mAddDeviceBean.getSendto().getTutkid(), false);

            }
        });
    }

    @Override
    public void deviceBind2ServerSuccess(BindDeviceBean bindDeviceResult, BaseHeader beanHeader) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceConnectStateView.updateProgressUi("bind", "success");
                dismissLoading();
                // The success id comes from the bean; the content of bindDeviceResult is not read.
                String deviceId = mAddDeviceBean.getSendto().getTutkid();
                SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + deviceId, true);
                bindSuccess(deviceId);
                LogUtils.i(TAG, "bindSuccess 777");
            }
        });
    }

    @Override
    public void queryDeviceAccessProgressError(DeviceAccessProgress bean, String deviceId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The countdown stops on any error. The error is acted on only while
                // DeviceProgressUtil.mDeviceOnline is still false, and mEnableVerify is then set
                // again.
                cancelTimer();
                if (!DeviceProgressUtil.mDeviceOnline) {
                    updateBindProgressTips(bean, deviceId);
                    DeviceProgressUtil.handleErrorCallback(bean);
                    DeviceProgressUtil.mEnableVerify = true;
                }
            }
        });
    }

    @Override
    public void queryDeviceAccessProgressFailure() {

    }

    /**
     * Result of the last traffic check started by checkOnlineProgress: -1 before any check, 0 when
     * traffic worked, 1 when it failed. nectWorkStatusRunnable acts only on 1.
     */
    public int mStatus = -1;
    /**
     * Posted on myHandle by the checking thread so the view change happens on the main thread.
     * Status 1 shows the broadband hint and closes the wrong-password dialog. A visible hint also
     * stops further traffic checks and makes the countdown end on the network page.
     */
    public Runnable nectWorkStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if (mStatus == 1) {
                mTvBroadband.setVisibility(View.VISIBLE);
                MainEventClsLogger.reportEvent("1", "bluetooth_popup_no_network", "bluetooth");
                if (optionDialog != null && optionDialog.isShowing()) {
                    optionDialog.dismissDialog();
                }
                LogUtils.i("显示请检查宽带");
            }
        }
    };

    private boolean isIncorrect = false;
    /**
     * Set by paraReceiveResult on an incorrect password or on networkstate "3", "2" or "-1". Once
     * true, bleNectWorkRunnable stops rescheduling itself, and with ble_keep_on "Y" the end of the
     * countdown opens the network page instead of the timeout page.
     */
    private boolean isAccuratedata = false;//返回的数据是否准确的, true:不走走蓝牙查询的逻辑

    @Override
    public void queryDeviceAccessProgressSuccess(DeviceAccessProgress deviceAccessProgress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty progress is ignored entirely, and the UI and DeviceProgressUtil stay as
                // they were.
                if (TextUtils.isEmpty(deviceAccessProgress.getProgress())) {
                    return;
                }

                DeviceProgressUtil.mOnlineProgress = deviceAccessProgress.getProgress();

                // Progress "1" and "2" update the connect step and "0" updates the bind step.
                // Other values change no view but are still stored and passed to
                // handleSuccessCallback.
                if (deviceAccessProgress.getProgress().equals("1")) {
                    deviceConnectStateView.updateProgressUi("connect", "executing");
                } else if (deviceAccessProgress.getProgress().equals("2")) {
                    deviceConnectStateView.updateProgressUi("connect", "success");
                } else if (deviceAccessProgress.getProgress().equals("0")) {
                    deviceConnectStateView.updateProgressUi("bind", "executing");
                }

                DeviceProgressUtil.handleSuccessCallback();

                // Counts reports at progress "2" in DeviceProgressUtil.mWaitForOnlineCheckTime.
                if ("2".equalsIgnoreCase(DeviceProgressUtil.mOnlineProgress)) {
                    DeviceProgressUtil.mWaitForOnlineCheckTime++;
                }
                // mDeviceOnline is static state in DeviceProgressUtil, read after
                // handleSuccessCallback. Once the device is online and not yet bound,
                // canSwitchWifi goes straight to the success guide. Otherwise the countdown stops
                // and the bind request is sent.
                if (DeviceProgressUtil.mDeviceOnline) {
                    if (mBinded) {
                        return;
                    }
                    if (canSwitchWifi) {
                        String deviceId = mAddDeviceBean.getSendto().getTutkid();
                        bindSuccess(deviceId);
                        LogUtils.i(TAG, "bindSuccess 666");
                    } else {
                        cancelTimer();
                        bindDevice();
                    }
                }
            }
        });
    }

    /**
     * 下发失败
     */
    @Override
    public void sendData2DeviceFailure() {
        ToastUtil.showMsgOnUi(this, getString(R.string.send_config_information_fail_try_again));
    }

    @Override
    public void sendData2DeviceError() {

    }

    /**
     * 下发成功
     */
    @Override
    public void sendData2DeviceSuccess(SetupWifiInfoResult setupWifiInfoResult) {
        // After the settings are delivered, the phone is switched toward the chosen Wi-Fi and
        // polling starts.
        switchWifi();

        // The loop only logs when the tutkid already appears in the cached device list; it does
        // not change the flow.
        if (MainPageHelper.getDeviceListData() != null) {
            for (NewDeviceInfo device : MainPageHelper.getDeviceListData()) {
                if (!TextUtils.isEmpty(mAddDeviceBean.getSendto().getTutkid()) && mAddDeviceBean.getSendto().getTutkid().equalsIgnoreCase(device.getUId())) {
                    Log.e("TAG", "设备已存在设备列表");
                }
            }
        }

        startCheckingOnlineProgress();
    }

    /**
     * 启动在线查询
     */
    private void startCheckingOnlineProgress() {
        // Uses runOnUiThread because sendData2DeviceSuccess, one of its callers, is a presenter
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resets DeviceProgressUtil's shared check state before the countdown starts.
                DeviceProgressUtil.resetOnlineCheckStatus();

                checkOnlineProgress();
            }
        });
    }

    /**
     * 绑定
     */
    private void bindDevice() {
        // The loading view stays until a bind callback dismisses it.
        showLoading(getString(R.string.adding_device));
        mBinded = true;
        String defaultDeviceName;

        // The default name is a localized prefix plus 4 random characters from OtherUtil. Devices
        // whose BLE name marks them as locks get the lock prefix, and all others get the camera
        // prefix.
        if (isLockDoorDevice()) {
            defaultDeviceName = getString(R.string.lock_intelligent) + OtherUtil.getStringRandomWithoutSensitiveWord(4);
        } else {
            defaultDeviceName = getString(R.string.camera) + OtherUtil.getStringRandomWithoutSensitiveWord(4);
        }

        // Binds with the bean's tutkid and id2_id; the outcome arrives in belvirexBindCallBack.
        bindPresenter.belvirexApBindDevice(mAddDeviceBean.getSendto().getTutkid(), mAddDeviceBean.getSendto().getId2_id(), defaultDeviceName, belvirexBindCallBack);
    }

    public void exitPage() {
        finish();
    }

    /**
     * 重试连接
     */
    private void handleRetryBtn() {
        // Re-enables verify and sets the shared online-check time to its maximum before leaving.
        // It then opens the result page with the online-timeout message and isBind false, and the
        // page's result returns through request code 112.
        DeviceProgressUtil.mEnableVerify = true;
        DeviceProgressUtil.mOnlineCheckTime = AddDeviceConstant.mApConnectMaxOnlineCheckTime;
        cancelTimer();
        Intent intent = new Intent(BleBinActivity.this, BleHasBeenBoundActivity.class);
        intent.putExtra("phone", getResources().getString(R.string.add_device_online_timeout));
        intent.putExtra("timeout", "timeout");
        intent.putExtra("isBind", false);
        if (mAddDeviceBean != null && mAddDeviceBean.getSendto() != null) {
            intent.putExtra("deviceId", mAddDeviceBean.getSendto().getUid());
            intent.putExtra("device_name", mAddDeviceBean.getSendto().getDn());
            intent.putExtra("product_key", mAddDeviceBean.getSendto().getPk());
        }
        if (!TextUtils.isEmpty(bleName)) {
            intent.putExtra("ble_name", bleName);
        }
        if (scanQrData != null) {
            intent.putExtra("scanQrData", scanQrData);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 112);
    }

    /**
     * Starts the shared countdown with MAX_CONFIG_NETWORK_TIME + 10 and a step of 1. Each tick
     * below is counted in mCount.
     */
    private void checkOnlineProgress() {
        LogUtils.i("queryDeviceAccessProgress - checkOnlineProgress");
        deviceConnectStateView.updateProgressUi("connect", "executing");
        MainEventClsLogger.reportEvent("1", "bluetooth_connecting", "bluetooth");
        mCount = 1;
        TimeDownUtil.getInstance().onTimeStart(AddDeviceConstant.MAX_CONFIG_NETWORK_TIME + 10, 1, new TimeDownUtil.TimeListenerCallBack() {
            @Override
            public void onTimeTick(long time) {
                // Ticks can still arrive after the page is gone, because the timer is a shared
                // singleton, so they are ignored once the page is destroyed.
                if (isDestroyed()) {
                    return;
                }

                // Odd ticks send a query and even ticks only advance the progress. With mCount
                // starting at 1, queries go out on ticks 1, 3, 5 and so on.
                if (mCount % 2 == 1) {
                    // The firmware solution picks the query. ALI uses the Ali path, and empty or
                    // BELVIREX uses the access-progress query. Any other value sends no query on this
                    // tick.
                    if ("ALI".equalsIgnoreCase(mAddDeviceBean.getSendto().getFirmware_solution())) {
                        mSendMsgToDevicePresenter.ali_checkOnlineProgress(mAddDeviceBean.getSendto());
                    } else if (TextUtils.isEmpty(mAddDeviceBean.getSendto().getFirmware_solution()) || "BELVIREX".equalsIgnoreCase(mAddDeviceBean.getSendto().getFirmware_solution())) {
                        mSendMsgToDevicePresenter.queryDeviceAccessProgress(mAddDeviceBean.getSendto().getTutkid(), mAddDeviceBean.getSendto().getId2_id());//查询设备上线状态
                    }

                    if (ble_keep_on.equals("N")) {//蓝牙不自动确认连接
                        String ssid = WifiUtil.getConnectedWifiSSID(BleBinActivity.this);
                        LogUtils.i("手机当前连的WiFi名称：" + ssid);
                        // Together with the odd-tick check, this runs on ticks 21, 31, 41 and so
                        // on, which are the odd values above 20 with remainder 1 mod 5. It runs
                        // only while the phone reports a real SSID that is not a device AP.
                        if (mCount > 20 && mCount % 5 == 1 && !TextUtils.isEmpty(ssid) && !ssid.equals("<unknown ssid>") && !mWifiUtil.isBelvirexDeviceAP()) {
                            String wifi2 = mAddDeviceBean.getWifi().getSsid();
                            Log.i(TAG, "给设备设置的网络：" + wifi2);

                            if (mAddDeviceBean != null && !TextUtils.isEmpty(wifi2)) {
                                // Both SSIDs are compared without quotes or band suffixes,
                                // ignoring case. For example, "\"Home_5G\"" reduces to Home and
                                // "home-2.4G" reduces to home, and these match.
                                String wifi1 = ssid.replace("\"", "")
                                        .replace("-5G", "")
                                        .replace("_5G", "")
                                        .replace("-2.4G", "")
                                        .replace("_2.4G", "");
                                wifi2 = wifi2.replace("-5G", "")
                                        .replace("_5G", "")
                                        .replace("-2.4G", "")
                                        .replace("_2.4G", "");
                                Log.i(TAG, "wifi1:" + wifi1 + "   wifi2:" + wifi2);
                                boolean is_equal = wifi1.equalsIgnoreCase(wifi2);
                                //如果手机当前连的网络与装置配网的网络一样，再查询网络是否正常
                                if (is_equal) {
                                    // The traffic check runs on its own thread and posts its
                                    // outcome back through myHandle. It is skipped once the
                                    // broadband hint is already visible.
                                    if (mTvBroadband.getVisibility() == View.GONE) {
                                        Log.i(TAG, "每五秒查询一次：" + mCount);

                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                boolean networkHasConnected = NetworkUtil.isNetworkHasTraffic();
                                                Log.i(TAG, "查询手机网络状态：" + networkHasConnected);
                                                if (networkHasConnected) {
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

                        // From tick 31 on, on odd ticks only, the wrong-password hint is shown and
                        // the event is reported again on each such tick.
                        if (mCount >= 30) {
                            mRlWifiPasswordError.setVisibility(View.VISIBLE);
                            MainEventClsLogger.reportEvent("1", "bluetooth_prompt_wrong_pwd", "bluetooth");
                        }
                    }

                }

                // Each tick before mCount reaches MAX_CONFIG_NETWORK_TIME advances the circle by
                // one step. From then on, every tick takes the timeout branch.
                if (AddDeviceConstant.MAX_CONFIG_NETWORK_TIME - mCount > 0) {
                    circleProgressView.setProgress(circleProgressView.getProgress() + 1);
                } else {
                    Log.i(TAG, "ble_keep_on--bb:" + ble_keep_on);
                    // With "N", a visible broadband hint sends the user to the network page after
                    // 1000 ms, and otherwise the timeout page opens. With "Y", the network page
                    // opens only after a BLE reply has given accurate data.
                    if (ble_keep_on.equals("N")) {//蓝牙不自动确认连接
                        if (mTvBroadband.getVisibility() == View.VISIBLE) {
                            myHandle.postDelayed(toHasBeenBoundRunnable, 1000);
                        } else {
                            handleQueryTimeout();
                        }
                    } else {//蓝牙自动确认连接
                        Log.i(TAG, "相当于超时");
                        if (isAccuratedata) {//返回的数据是准确的, true:有准确数据不走走蓝牙查询的逻辑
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
     * 处理查询超时
     */
    private void handleQueryTimeout() {
        // Marks the connect step failed, resets the shared check state and picks the message by
        // band. Message 3 is used if UtilsKt.deviceIsSupport5G says the device supports 5G or if
        // the chosen Wi-Fi is not 5G. Only a device without 5G support on a 5G Wi-Fi gets message
        // 4.
        deviceConnectStateView.updateProgressUi("connect", "fail");
        DeviceProgressUtil.mEnableVerify = true;
        DeviceProgressUtil.mOnlineCheckTime = AddDeviceConstant.mApConnectMaxOnlineCheckTime;
        cancelTimer();
        Intent intent = new Intent(BleBinActivity.this, BleHasBeenBoundActivity.class);
        if (UtilsKt.deviceIsSupport5G(null, bleName) || !mAddDeviceBean.wifi5G) {
            intent.putExtra("phone", getResources().getString(R.string.the_router_network_is_not_usable_3));
        } else {
            intent.putExtra("phone", getResources().getString(R.string.the_router_network_is_not_usable_4));
        }
        LogUtils.d(TAG, "device support 5G :" + UtilsKt.deviceIsSupport5G(null,bleName) + ", connect wifi is 5G:" + mAddDeviceBean.wifi5G);

        intent.putExtra("time_out_type", BleHasBeenBoundActivity.TIME_OUT_AP);
        intent.putExtra("timeout", "timeout");
        intent.putExtra("isBind", false);
        if (mAddDeviceBean != null && mAddDeviceBean.getSendto() != null) {
            intent.putExtra("deviceId", mAddDeviceBean.getSendto().getUid());
            intent.putExtra("device_name", mAddDeviceBean.getSendto().getDn());
            intent.putExtra("product_key", mAddDeviceBean.getSendto().getPk());
        }
        if (!TextUtils.isEmpty(bleName)) {
            intent.putExtra("ble_name", bleName);
        }
        if (scanQrData != null) {
            intent.putExtra("scanQrData", scanQrData);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 112);
    }

    /**
     * Opens NetworkStatusActivity with the BLE status. When the page is already finishing, it only
     * disconnects BLE.
     */
    public Runnable toHasBeenBoundRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                Log.i(TAG, "isFinishing");
                if (bleManager != null) {
                    bleManager.disConnectDevice();
                }
                return;
            }
            String password;
            String networkstate;
            // The BLE link is dropped unless the device reported the password as "incorrect". With
            // no reply, or a reply whose result is not "0", the connection is left as it is.
            if (sendGetNetWorkBean != null && sendGetNetWorkBean.getResult().equals("0")) {//返回了所有的数据
                password = sendGetNetWorkBean.getPassword();
                networkstate = sendGetNetWorkBean.getNetworkstate();
                Log.i(TAG, "networkstate:" + networkstate);
                // 密码错误时保持蓝牙连接
                if (TextUtils.isEmpty(password) || !password.equals("incorrect")) {
                    if (bleManager != null) {
                        bleManager.disConnectDevice();
                    }
                }
            }

            DeviceProgressUtil.mEnableVerify = true;
            DeviceProgressUtil.mOnlineCheckTime = AddDeviceConstant.mApConnectMaxOnlineCheckTime;
            cancelTimer();

            // Passes the current SSID, and the chosen Wi-Fi with the phone's band, to the network
            // page. BLE polling stops, and the page opens only while this activity is on top, so a
            // run in the background only stops the countdown.
            WifiUtil wifiUtil = new WifiUtil(BleBinActivity.this);
            String ap_ssid = wifiUtil.getCurrentSSID();
            WifiListBean connectWifiInfo = new WifiListBean(mAddDeviceBean.getWifi().getSsid(), CommonUtil.isWifi5G(BleBinActivity.this));

            Intent intent = new Intent(BleBinActivity.this, NetworkStatusActivity.class);
            intent.putExtra("time_out_type", NetworkStatusActivity.TIME_OUT_BLE);
            intent.putExtra("sendGetNetWorkBean", sendGetNetWorkBean);
            intent.putExtra("bluetoothDevice", curBluetoothDevice);
            intent.putExtra("ap_ssid", ap_ssid);
            intent.putExtra("connect_wifi_info", connectWifiInfo);
            intent.putExtra("add_type", 1);
            intent.putExtra("IncorrectPasswordAudio", IncorrectPasswordAudio);

            if (scanQrData != null) {
                intent.putExtra("scanQrData", scanQrData);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myHandle.removeCallbacks(bleNectWorkRunnable);

            if (AppUtil.isTopActivity(BleBinActivity.this)) {
                startActivityForResult(intent, 112);
            }
        }
    };


    /**
     * 跳转到绑定结果页并携带的参数
     */
    private void toHasBeenBoundActivity(String msg, String deviceId, boolean isBind) {
        // Returns without doing anything when another activity is in front, so errors that arrive
        // in the background open no page.
        if (!AppUtil.isTopActivity(BleBinActivity.this)) {
            return;
        }
        Intent intent = new Intent(BleBinActivity.this, BleHasBeenBoundActivity.class);
        // A null or empty message is sent as "", so the result page always receives a string.
        if (TextUtils.isEmpty(msg)) {
            intent.putExtra("phone", "");
        } else {
            intent.putExtra("phone", msg);
        }
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isBind", isBind);
        if (mAddDeviceBean != null && mAddDeviceBean.getSendto() != null) {
            intent.putExtra("device_name", mAddDeviceBean.getSendto().getDn());
            intent.putExtra("product_key", mAddDeviceBean.getSendto().getPk());
        }
        if (!TextUtils.isEmpty(bleName)) {
            intent.putExtra("ble_name", bleName);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 112 covers every result page opened here. RESULT_CANCELED closes this page, and
        // RESULT_OK with "retry" passes OK back and closes. Any other OK binds again, first
        // switching ble_keep_on to "Y" when the result page reports Bluetooth query support. Other
        // result codes do nothing.
        if (requestCode == 112) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            } else if (resultCode == Activity.RESULT_OK) {
                if (data.getBooleanExtra("retry", false)) {
                    setResult(Activity.RESULT_OK);
                    finish();
                    return;
                }

                boolean isSupportBluetoothQuery = data.getBooleanExtra("isSupportBluetoothQuery", false);
                Log.i(TAG, "isSupportBluetoothQuery:" + isSupportBluetoothQuery);
                if (isSupportBluetoothQuery) {
                    ble_keep_on = "Y";
                }

                bindDevice();
            }
        } else if (requestCode == 111) {
            showLoading(getString(R.string.adding_device));
            String defaultDeviceName;

            if (isLockDoorDevice()) {
                defaultDeviceName = getString(R.string.lock_intelligent) + OtherUtil.getStringRandomWithoutSensitiveWord(4);
            } else {
                defaultDeviceName = getString(R.string.camera) + OtherUtil.getStringRandomWithoutSensitiveWord(4);
            }

            bindPresenter.belvirexApBindDevice(mAddDeviceBean.getSendto().getTutkid(), mAddDeviceBean.getSendto().getId2_id(), defaultDeviceName, belvirexBindCallBack);
        }

    }

    /**
     * 根据错误码处理绑定进度提示
     */
    private void updateBindProgressTips(DeviceAccessProgress bean, String deviceId) {
        // Maps access-progress error codes much as belvirexBindCallBack does, but the phone comes
        // from getError_msg and the owner details from the bean itself. Any other non-empty code
        // opens the result page with HttpResultUtilV3's text rather than showing a toast.
        if ("E_000_001".equalsIgnoreCase(bean.getError_code())) {
            toHasBeenBoundActivity(getResources().getString(R.string.add_device_e001), deviceId, false);
        } else if ("E_000_003".equalsIgnoreCase(bean.getError_code())) {
            toHasBeenBoundActivity(getResources().getString(R.string.add_device_e002), deviceId, false);
        } else if ("E_006_020".equalsIgnoreCase(bean.getError_code())) {
            toHasBeenBoundActivity(getResources().getString(R.string.add_device_e003), deviceId, false);
        } else if ("E_006_021".equalsIgnoreCase(bean.getError_code())) {
            String toastString = String.format(getResources().getString(R.string.device_binded), ZhengZeUtil.deviceBeenBound(bean.getError_msg()), deviceId);
            owner_account = bean.getOwner_account();
            owner_user_id = bean.getOwner_user_id();
            msg_id = bean.getMsg_id();
            toHasBeenBoundActivity(toastString, deviceId, true);
        } else if ("E_006_116".equalsIgnoreCase(bean.getError_code())) {
            ToastUtil.showShort(getString(R.string.device_already_in_your_device_list));
            Intent intent = new Intent(BleBinActivity.this, NewMainDeviceListActivity.class);
            intent.putExtra("OnRefresh", "OnRefresh");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if ("E_006_035".equalsIgnoreCase(bean.getError_code())) {
            ToastUtil.showMsgOnUi(BleBinActivity.this, getString(R.string.device_distribution_network_success));
            bindSuccess(deviceId);
            LogUtils.i(TAG, "bindSuccess 444");
        } else if ("E_006_037".equalsIgnoreCase(bean.getError_code())) {
            ToastUtil.showMsgOnUi(BleBinActivity.this, getString(R.string.error_str_444));
            Log.i(TAG, "ble_keep_on---aa:" + ble_keep_on);
            if (ble_keep_on.equals("Y")) {//蓝牙自动确认连接
                if (myHandle != null) {
                    myHandle.postDelayed(toHasBeenBoundRunnable, 0);
                } else {
                    handleRetryBtn();
                }
            } else {
                handleRetryBtn();
            }
        } else if ("E_006_116".equalsIgnoreCase(bean.getError_code())) {
            ToastUtil.showShort(getString(R.string.device_already_in_your_device_list));
            Intent intent = new Intent(BleBinActivity.this, NewMainDeviceListActivity.class);
            intent.putExtra("OnRefresh", "OnRefresh");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (!TextUtils.isEmpty(bean.getError_code())) {
            toHasBeenBoundActivity(HttpResultUtilV3.requestSuccessShow(bean), deviceId, false);
        }
    }


    /**
     * Shows a dialog whose only button opens the system Wi-Fi settings for request 111, and errors
     * from the builder are caught and printed. The context argument is only null-checked; the
     * dialog is built on this activity.
     */
    public void connectPromptDialog(Context context, String message) {
        if (context != null) {
            try {
                new AlertDialog.Builder(this)
                        .setMessage(message).setPositiveButton(R.string.manual_switch_wifi, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 111);
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void switchWifi() {
        // WifiSwitchUtil is given the bean's Wi-Fi to find and connect to. mWifiUtil is then asked
        // to disconnect from that same SSID by name.
        new WifiSwitchUtil(this).findAndConnect(mAddDeviceBean != null ? mAddDeviceBean.getWifi() : null, null);
        if (null != mWifiUtil) {
            mWifiUtil.disconnectWifi(mAddDeviceBean.getWifi().getSsid());
        }
    }

    /**
     * 下发网络配置信息
     */
    private void sendNetworkConfig() {
        // Firmware ALI switches Wi-Fi and polls. Empty or BELVIREX polls and adds the Bluetooth path.
        // Any other value starts nothing, so the page waits without polling.
        String firmwareSolution = mAddDeviceBean.getSendto().getFirmware_solution();
        if (!TextUtils.isEmpty(firmwareSolution) && !"BELVIREX".equalsIgnoreCase(firmwareSolution)) {
            if ("ALI".equalsIgnoreCase(firmwareSolution)) {
                switchWifi();
                mCount = 1;
                startCheckingOnlineProgress();
            }
        } else {
            mCount = 1;
            startCheckingOnlineProgress();

            // With "Y", the device is connected over BLE 5000 ms later, but only when blemac is
            // set, connect permission is granted, and BLE initializes and is enabled; any failed
            // check skips BLE without notice. With "N", a scan for the device name starts after
            // 5000 ms.
            if (ble_keep_on.equals("Y")) {
                if (!TextUtils.isEmpty(blemac) && bleManager != null) {
                    LogUtils.i(TAG, "blename:" + bleName + "   blemac:" + blemac);
                    if (hasBlueConnectPermissionNew()) {
                        if (bleManager.initBle(this)) {
                            if (bleManager.isEnable()) {
                                myHandle.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bleManager.setBleAddress(blemac);
                                        // The connection uses a 15000 timeout value and fixed
                                        // service and characteristic UUIDs. Its results come back
                                        // through onBleConnectListener, which relays them to
                                        // mHandler.
                                        bleManager.connectBleDevice(BleBinActivity.this, curBluetoothDevice, 15000, "000000ff-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
                                    }
                                }, 5000);

                            }

                        }
                    }
                }
            } else {
                getWifiList();
            }
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Most later code reads mAddDeviceBean.getSendto() without a null check, so the flow
            // expects this extra to be present.
            mAddDeviceBean = (AddDeviceBean) intent.getSerializableExtra("add_device_bean");

            if (mAddDeviceBean != null) {
                if (!TextUtils.isEmpty(mAddDeviceBean.getSendto().getPwderr())) {
                    IncorrectPasswordAudio = mAddDeviceBean.getSendto().getPwderr();
                }
                if (!TextUtils.isEmpty(mAddDeviceBean.getSendto().getBle_keep_on())) {
                    ble_keep_on = mAddDeviceBean.getSendto().getBle_keep_on();
                }
                Log.i(TAG, "ble_keep_on--aa:" + ble_keep_on + "  IncorrectPasswordAudio:" + IncorrectPasswordAudio);
            }

            title = intent.getStringExtra("titleTv");
            // Without this extra, bleName and blemac stay null and the BLE connect steps are
            // skipped.
            curBluetoothDevice = intent.getParcelableExtra("bluetoothDevice");

            canSwitchWifi = getIntent().getBooleanExtra("canSwitchWifi", false);
            scanQrData = (ScanQrData) getIntent().getSerializableExtra("scanQrData");
        }
    }

    @SuppressLint("MissingPermission")
    private void initData() {
        // The presenter gets this activity as its view, so its results call the
        // ISendMsgToDeviceView overrides here.
        mSendMsgToDevicePresenter = new SendMsgToDevicePresenter(this);
        bindPresenter = new DeviceBindOrUnbindPresenter();
        mWifiUtil = new WifiUtil(this);

        // Both branches set the same title, and an empty title keeps the layout's text.
        if (!TextUtils.isEmpty(title)) {
            if (scanQrData != null) {
                titleTv.setText(title);
            } else {
                titleTv.setText(title);
            }
        }
        Log.e(TAG, "curBluetoothDevice:" + curBluetoothDevice);
        if (curBluetoothDevice != null) {
            bleName = curBluetoothDevice.getName();
            blemac = curBluetoothDevice.getAddress();
            Log.e(TAG, "bleName:" + bleName);
        }
    }

    private void initView() {
        titleTv = findViewById(R.id.title_tv2);
        circleProgressView = findViewById(R.id.progress);
        deviceConnectStateView = findViewById(R.id.device_connect_view);
        mTvBroadband = findViewById(R.id.tv_broadband);
        mRlWifiPasswordError = findViewById(R.id.rl_wifi_password_error);
        // The hint starts hidden and is shown later by the countdown or by a BLE reply.
        mRlWifiPasswordError.setVisibility(View.GONE);

        mTvReportWifiPasswordError = findViewById(R.id.tv_report_wifi_password_error);

        findViewById(R.id.return_iv).setOnClickListener((view) -> {
            exitPage();
        });

        // Cancels any pending jump to the network page before showing the wrong-password dialog,
        // so the dialog is not covered.
        mTvReportWifiPasswordError.setOnClickListener((view) -> {
            myHandle.removeCallbacks(toHasBeenBoundRunnable);
            optionDialog();
            MainEventClsLogger.reportEvent("2", "bluetooth_button_wrong_pwd", "bluetooth");
        });
    }

    /**
     * Stops the shared countdown singleton; every exit from polling calls it.
     */
    private void cancelTimer() {
        TimeDownUtil.getInstance().onTimeDestroy();
    }

    @SuppressLint("MissingPermission")
    private boolean isLockDoorDevice() {
        // For example, "MQA-01" and "MQAA-7" count as lock devices, and a null or empty name never
        // does.
        return !TextUtils.isEmpty(bleName) && (bleName.startsWith("MQA-") || bleName.startsWith("MQAA-"));
    }

    /**
     * The title, content and listeners are set again on each call. A dialog that is already
     * showing is not shown twice, and nothing is shown while the page is finishing.
     */
    private void optionDialog() {
        if (optionDialog == null) {
            optionDialog = new CommonOptionDialog(this);
        }
        optionDialog.setTitle(getResources().getString(R.string.tips));
        optionDialog.setContent(getResources().getString(R.string.report_wifi_password_error1));

        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                optionDialog.dismissDialog();

                // Lock devices go back to the add-device entry. Other devices reopen the Wi-Fi
                // send page over BLE in wrong-password mode, and this page finishes. The chosen
                // Wi-Fi is passed only when CommonUtil.isBelvirexAp says the phone is not on a
                // device AP.
                if (isLockDoorDevice()) {
                    IntentUtil.enterAddDeviceActivity(BleBinActivity.this);
                } else {
                    WifiUtil wifiUtil = new WifiUtil(BleBinActivity.this);
                    String ap_ssid = wifiUtil.getCurrentSSID();
                    WifiListBean connectWifiInfo = new WifiListBean(mAddDeviceBean.getWifi().getSsid(), CommonUtil.isWifi5G(BleBinActivity.this));

                    Intent intent = new Intent(BleBinActivity.this, BleConnectSendWifiActivity.class);
                    intent.putExtra("ap_ssid", ap_ssid);
                    if (!CommonUtil.isBelvirexAp(ap_ssid)) {
                        intent.putExtra("connect_wifi_info", connectWifiInfo);
                    }
                    intent.putExtra("bluetoothDevice", curBluetoothDevice);
                    intent.putExtra("WifiPasswordError", true);
                    intent.putExtra("IncorrectPasswordAudio", IncorrectPasswordAudio);

                    if (scanQrData != null) {
                        intent.putExtra("scanQrData", scanQrData);
                    }
                    startActivity(intent);
                    finish();
                    MainEventClsLogger.reportEvent("2", "bluetooth_button_wrong_pwd_confirm", "bluetooth");
                }
            }
        });

        optionDialog.setCancelClickListener(new CommonOptionDialog.CancelClickListener() {
            @Override
            public void cancelClick() {
                optionDialog.dismissDialog();
                MainEventClsLogger.reportEvent("2", "bluetooth_button_wrong_pwd_close", "bluetooth");
            }
        });
        if (!optionDialog.isShowing() && !isFinishing()) {
            optionDialog.showDialog();
            MainEventClsLogger.reportEvent("1", "bluetooth_popup_wrong_pwd", "bluetooth");
        }
    }

    /**
     * Created in onCreate; it wraps the BLE connection used when ble_keep_on is "Y".
     */
    private IBleManagerAdapter bleManager;
    /**
     * Sends the network-state query over BLE and repeats every 5000 ms until a reply sets
     * isAccuratedata. getbleNectWork posts the first run 20000 ms after service discovery. Calling
     * removeCallbacks before each post keeps at most one copy pending.
     */
    public Runnable bleNectWorkRunnable = new Runnable() {
        @Override
        public void run() {
            if (bleManager != null) {
                Log.i(TAG, "蓝牙发送--获取网络状态");
                bleManager.sendMessage("cmd=3\rget=networkstate");
            }

            LogUtils.i(TAG, "isAccuratedata = " + isAccuratedata);
            if (!isAccuratedata) {
                myHandle.removeCallbacks(bleNectWorkRunnable);
                myHandle.postDelayed(bleNectWorkRunnable, 5000);
            }
        }
    };

    private void getWifiList() {
        // On the ble_keep_on "N" path, BluBase starts scanning for the device's BLE name 5000 ms
        // after start.
        myHandle.postDelayed(mGetWifiListRunnable, 5000); // 5s后进行扫描
    }

    private Runnable mGetWifiListRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v(TAG, "开始扫描设备蓝牙名称");

            initBle();
        }
    };

    private void initBle() {
        // Uses the BluBase singleton with its dialogs turned off and its polling set to bleName.
        // When that name is seen, a non-lock device gets the wrong-password dialog.
        bluBase = BluBase.getInstance();
        bluBase.showBleDevice(this, true);
        bluBase.setNoShowBleDialog();
        bluBase.setIsPollingShowBle(bleName);
        bluBase.startSearchBtDevice();
        bluBase.setBleStatus(new BluBase.BleStatus() {
            @Override
            public void getPollingShowBle() {
                Log.v(TAG, "扫描到蓝牙名称");
                if (!isLockDoorDevice()) {
                    optionDialog();
                }
            }
        });

    }

    private BluBase bluBase;
    /**
     * Relays BLE events to mHandler as what codes. The codes are 1 for service discovery success,
     * 2 for a connect or discovery failure, 3 for a disconnect, 4 and 5 for write success and
     * failure, 6 for received data and 7 for a receive error. The remaining callbacks are ignored.
     */
    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {
        @Override
        public void onConnectFailure(BluetoothGatt gatt, BluetoothDevice device, String errorMsg, int sourceType) {
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onConnecting(BluetoothGatt gatt, BluetoothDevice device) {

        }

        @Override
        public void onConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int sourceType) {

        }

        @Override
        public void onDisConnecting(BluetoothGatt gatt, BluetoothDevice device) {

        }

        @Override
        public void onDisConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int sourceType) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = sourceType;
            mHandler.sendMessage(msg);

        }

        @Override
        public void onMTUSetFailure(String errorMsg) {

        }

        @Override
        public void onMTUSetSuccess(String successMsg, int mtu) {

        }

        @Override
        public void onReadRssi(BluetoothGatt gatt, int rssi, int sourceType) {

        }

        @Override
        public void onReceiveError(String errorMsg) {
            Message msg = new Message();
            msg.what = 7;
            mHandler.sendMessage(msg);

        }

        @Override
        public void onReceiveMessage(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] msg) {
            Message message = new Message();
            message.what = 6;
            message.obj = msg;
            mHandler.sendMessage(message);

        }

        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt gatt, BluetoothDevice device, String failMsg) {
            Message msg = new Message();
            msg.what = 2;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt gatt, BluetoothDevice device, int sourceType) {
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onWriteFailure(BluetoothGatt gatt, BluetoothDevice device, byte[] msg, String errorMsg) {
            Message message = new Message();
            message.what = 5;
            message.obj = msg;
            mHandler.sendMessage(message);

        }

        @Override
        public void onWriteSuccess(BluetoothGatt gatt, BluetoothDevice device, byte[] msg) {
            Message message = new Message();
            message.what = 4;
            message.obj = msg;
            mHandler.sendMessage(message);


        }
    };

    /**
     * Counts disconnect events. Only the first one, at count 0, triggers a reconnect, so at most
     * one automatic retry is made.
     */
    private int mBleConnectCount = 0;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Discovery success is ignored while the page is finishing or not on top;
                    // otherwise network-state polling is scheduled.
                    if (isFinishing()) {
                        return;
                    }
                    if (!AppUtil.isTopActivity(BleBinActivity.this)) {
                        return;
                    }
                    LogUtils.d(TAG, "连接成功");

                    getbleNectWork();

                    break;

                case 2:
                    LogUtils.d(TAG, "连接失败");
                    if (AppUtil.isTopActivity(BleBinActivity.this)) {
                        ToastUtil.showToast("蓝牙连接失败,请重新连接");
                    }
                    break;

                case 3:
                    if (isFinishing()) {
                        return;
                    }
                    LogUtils.d(TAG, "断开成功");
                    // Reconnects after 500 ms with the same parameters as the first attempt, under
                    // the same permission and adapter checks.
                    if (mBleConnectCount == 0) {
                        if (!TextUtils.isEmpty(blemac) && bleManager != null) {
                            LogUtils.i(TAG, "尝试第二次连接----blename:" + bleName + "   blemac:" + blemac);
                            if (hasBlueConnectPermissionNew()) {
                                if (bleManager.initBle(BleBinActivity.this)) {
                                    if (bleManager.isEnable()) {
                                        myHandle.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                bleManager.setBleAddress(blemac);
                                                bleManager.connectBleDevice(BleBinActivity.this, curBluetoothDevice, 15000, "000000ff-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", "0000ff01-0000-1000-8000-00805f9b34fb", onBleConnectListener);
                                            }
                                        }, 500);

                                    }

                                }
                            }

                        }
                    }
                    mBleConnectCount++;
                    break;

                case 4:
                    //写入成功
                    byte[] send_msg_byte = (byte[]) msg.obj;
                    String hexString = TypeConversion.bytes2HexString(send_msg_byte, send_msg_byte.length);
                    Log.e(TAG, "发送数据成功，长度" + send_msg_byte.length + "--> " + hexString);
                    break;
                case 5:
                    //写入失败
                    byte[] fail = (byte[]) msg.obj;
                    String byte2HexString = TypeConversion.bytes2HexString(fail, fail.length);
                    Log.e(TAG, "发送数据失败，长度" + fail.length + "--> " + byte2HexString);
                    break;
                case 6:
                    //读取成功
                    byte[] send_result_byte = (byte[]) msg.obj;
                    // The received bytes are decoded through a hex string, and then every carriage
                    // return is removed. Only replies containing "result=0" are parsed; for
                    // example, "result=0\r&networkstate=2" becomes "result=0&networkstate=2".
                    String receiveString = TypeConversion.bytes2HexString(send_result_byte);
                    String resultString = TypeConversion.hexString2String(receiveString);
                    LogUtils.d(TAG, "接收数据成功，长度" + send_result_byte.length + "--> " + resultString);

                    //去除回车符
                    Pattern p = Pattern.compile("\r");
                    Matcher matcher = p.matcher(resultString);
                    resultString = matcher.replaceAll("");

                    Log.e(TAG, "接收的数据 result:" + resultString);
                    if (resultString.contains("result=0")) {
                        paraReceiveResult(resultString);
                    }

                    break;

                case 7:
                    String receiveFs = (String) msg.obj;
                    LogUtils.d(TAG, "接收失败");

                    break;
                default:
                    break;
            }
        }

    };
    /**
     * 蓝牙解析数据
     */
    private void paraReceiveResult(String result) {
        // Splits the reply on "&" and splits each part at its first "=". For example,
        // "result=0&networkstate=3&password=ok" sets result "0", networkstate "3" and password
        // "ok". Unknown keys and parts without "=" are skipped, and each call replaces the
        // previous bean with a new one.
        String[] data = result.split("&");
        String response;
        String value;
        int index;
        sendGetNetWorkBean = new SendGetNetWorkBean();

        for (int i = 0, length = data.length; i < length; i++) {
            if (!TextUtils.isEmpty(data[i]) && data[i].contains("=")) {
                index = data[i].indexOf("=");
                response = data[i].substring(0, index);
                value = data[i].substring(index + 1);
                LogUtils.i(TAG, "data[i]:" + data[i] + "   response:" + response + " ,value = " + value);
                //遍历接收到的数据
                switch (response) {
                    case "result":
                        sendGetNetWorkBean.setResult(value);
                        break;
                    case "networkstate":
                        sendGetNetWorkBean.setNetworkstate(value);
                        break;
                    case "mqttstatus":
                        sendGetNetWorkBean.setMqttstatus(value);
                        break;
                    case "password":
                        sendGetNetWorkBean.setPassword(value);
                        break;
                    default:
                        break;
                }
            }
        }

        if (sendGetNetWorkBean != null && sendGetNetWorkBean.getResult().equals("0")) {//返回了所有的数据
            String password = sendGetNetWorkBean.getPassword();
            String networkstate = sendGetNetWorkBean.getNetworkstate();
            Log.i(TAG, "networkstate:" + networkstate);
            // A password of "incorrect" stops polling, marks the data accurate and shows the hint
            // and the dialog. Otherwise networkstate "3" marks the data accurate. "2" or "-1" also
            // stops polling and schedules the network page in 5000 ms, and "2" additionally shows
            // the broadband hint. Other states leave polling running.
            if (!TextUtils.isEmpty(password) && password.equals("incorrect")) {
                myHandle.removeCallbacks(bleNectWorkRunnable);

                isIncorrect = true;
                isAccuratedata = true;
                mRlWifiPasswordError.setVisibility(View.VISIBLE);
                MainEventClsLogger.reportEvent("1", "bluetooth_prompt_wrong_pwd", "bluetooth");
                optionDialog();
            } else if (!TextUtils.isEmpty(networkstate)) {
                if (networkstate.equals("3")) {
                    isAccuratedata = true;
                }
                if (networkstate.equals("2") || networkstate.equals("-1")) {
                    myHandle.removeCallbacks(bleNectWorkRunnable);

                    if (networkstate.equals("2")) {
                        mTvBroadband.setVisibility(View.VISIBLE);
                        MainEventClsLogger.reportEvent("1", "bluetooth_popup_no_network", "bluetooth");
                    }

                    isAccuratedata = true;
                    myHandle.postDelayed(toHasBeenBoundRunnable, 5000);

                }
            }
        }
    }

    /**
     * 获取蓝牙当前网络
     */
    private void getbleNectWork() {
        // Restarts the 20000 ms wait, so repeated discovery events leave only one poll pending.
        myHandle.removeCallbacks(bleNectWorkRunnable);
        myHandle.postDelayed(bleNectWorkRunnable, 20000);
    }

}
