/*
 * Runs the wait-then-bind step of adding a device from a scanned QR code. The step is chosen by
 * whether a scanned code was passed in: an empty code means reverse scan, which first fetches
 * pending bind info by token; a non-empty code means forward scan, which polls online progress or
 * Ali time-window binding. A shared countdown timer drives the polling, and
 * WaitingForBindingPresenter reports back through the IWaitForBindingView callbacks, which update
 * DeviceConnectStateView and the static DeviceProgressUtil state. Once the device is online, the
 * timer is cancelled and bindDevice hands the request to DeviceBindOrUnbindPresenter, whose
 * bindCallBack routes the result. Every outcome ends on the success guide, HasBeenBoundActivity
 * (request 112), the device list or a plain finish.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.wait_binding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.biz_dm.bean.ali.AliQrCode;
import com.belvirex.biz_dm.bean.qrcode_bind.BindDeviceInfo;
import com.belvirex.biz_dm.constant.AddDeviceConstant;
import com.belvirex.biz_dm.util.DeviceProgressUtil;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.biz_dm.view.IWaitForBindingView;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.DeviceConnectStateView;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.HasBeenBoundActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceBindOrUnbindPresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.CircleProgressView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.CheckAliSelfDeviceResult;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtil;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.AliSelfDeviceData;
import com.raldatro.lib_common_data.bean.BaseHeader;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.DeviceBindUnbindResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 等待设备上线并绑定
 *
 * 扫码方式：
 *  1 反扫码(mScannedQrCode 为空)：轮询待绑定设备信息，设备上线后再调用"用户绑定设备"
 *  2 正扫码(mScannedQrCode 不为空)：轮询上线进度，设备上线后调用"用户绑定设备"
 */


public class WaitingForBindingActivity extends BaseActivity<WaitingForBindingPresenter> implements IWaitForBindingView {

    /**
     * Log tag for the LogUtils calls; the plain Log calls use the literal "TAG" instead.
     */
    private static final String TAG = "WaitingForBindingActivity";

    public AppCompatTextView mTvBroadband;

    /**
     * Hotspot name from the launch intent; bindDevice takes the default device-name suffix from
     * it.
     */
    private String deviceSSId;
    /**
     * Device UID. parseIntent may set it to null, and getBindCert (forward scan) or
     * queryBindDeviceSuccess (reverse scan) overwrites it. It keys the per-device preferences and
     * is the id passed to bindSuccess on most paths.
     */
    private String mUid = "";

    /**
     * Set when a bind success must wait for onResume; onResume clears it and completes the
     * navigation exactly once.
     */
    public boolean pauseIntent;
    /**
     * Extra "qr_code"; on bind success it is written to the "ResultQrCode" preference, but only
     * when non-empty.
     */
    private String qrCode;

    /**
     * Filled from the body's device_pwd in queryBindDeviceSuccess; the reverse-scan progress query
     * and reverse-scan bind both need it together with mUid.
     */
    private String id2_id = "";
    /**
     * Token sent to queryBindDevice2 on every reverse-scan poll until the pending bind info
     * arrives.
     */
    private String mBindToken = "";

    private String mScannedQrCode = "";//用户扫码的原始二维码信息

    /**
     * When non-null, polling first waits for the self-device check. A solution of "ALILV" switches
     * polling to time-window binding and changes how the page exits.
     */
    private AliQrCode mAliQrCode; //用户扫码的阿里二维码信息
    private DeviceBindOrUnbindPresenter bindPresenter;

    /**
     * Last pending-bind reply, stored even if its body is null. Its body supplies product key,
     * device name and token for credential binding, and extras for HasBeenBoundActivity.
     */
    private BindDeviceInfo mInfo;
    private WaitingForBindingPresenter mWaitingForBindingPresenter;
    public DeviceConnectStateView deviceConnectStateView;
    public TextView titleTv;
    public CircleProgressView circleProgressView;
    public RelativeLayout mRlWifiPasswordError;
    private WifiUtil mWifiAdmin;
    private WifiUtil mWifiUtil;
    private Handler mHandler;

    private String mConnectTips;
    private final int[] mApConfigLogs = {R.drawable.device_on_line0, R.drawable.device_on_line1,
            R.drawable.device_on_line2, R.drawable.device_on_line3, R.drawable.device_on_line4};
    /**
     * Tick counter, reset to 1 each time polling starts. Odd values send a request, it is compared
     * with MAX_CONFIG_NETWORK_TIME to end polling, and compared with 40 when handling Ali error
     * 6221.
     */
    private int mCount = 1;
    /**
     * Becomes true on the first bindDevice, so later progress replies do not start a second bind;
     * onActivityResult calls bindDevice without checking it.
     */
    private boolean mBinded = false;
    /**
     * Once true, reverse-scan ticks stop calling queryBindDevice2 and query progress or bind with
     * credentials instead.
     */
    public boolean queryBindDeviceSuccess = false; //标记 是否查询成功设备id2_id
    /**
     * Owner details filled only from "already bound by another account" replies and forwarded as
     * HasBeenBoundActivity extras; they stay null until such a reply arrives.
     */
    private String owner_account;
    private String owner_user_id;
    private String msg_id;


    //用户绑定设备结果回调
    public DeviceBindOrUnbindPresenter.belvirexBindCallBack bindCallBack = new DeviceBindOrUnbindPresenter.belvirexBindCallBack() {
        @Override
        public void belvirexBindDeviceSucess(String deviceId) {
            // Marks the bind stage done before deciding whether to navigate now or on resume.
            deviceConnectStateView.updateProgressUi("bind", "success");
            // appInForeground is true while the app is in the background; then navigation waits
            // for onResume through pauseIntent. Otherwise the result is stored and the page leaves now.
            if (BelvirexApplication.appInForeground) {
                pauseIntent = true;
            } else {
                Log.e("TAG", "qrCode--111:" + qrCode);
                // The QR code preference and the per-UID claim-traffic flag are written before
                // navigating, matching what onResume writes on the deferred path.
                if (!TextUtils.isEmpty(qrCode))
                    SharedPrefsManager.putString("ResultQrCode", qrCode);
                SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + mUid, true);
                // Uses the id returned by the server, whereas the deferred path in onResume uses
                // mUid.
                bindSuccess(deviceId);
            }

        }

        @Override
        public void belvirexBindDeviceFail() {
            // The page stays open after a failure toast; nothing here restarts polling.
            deviceConnectStateView.updateProgressUi("bind", "fail");
            dismissLoading();
            ToastUtil.showShort(R.string.bind_fail);
        }

        @Override
        public void belvirexBindDeviceError(DeviceBindUnbindResponse deviceBindUnbindResponse, String deviceId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bind stage is marked failed for every code except E_006_035, which is
                    // handled below as a success; an empty code also counts as a failure.
                    if (deviceConnectStateView != null) {
                        if (!TextUtils.isEmpty(deviceBindUnbindResponse.getError_code())) {
                            if (!"E_006_035".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())) {
                                deviceConnectStateView.updateProgressUi("bind", "fail");
                            }
                        } else {
                            deviceConnectStateView.updateProgressUi("bind", "fail");
                        }
                    }

                    // Drops any queued handler work before any of the navigation choices below.
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    dismissLoading();

                    //已经绑定
                    if ("E_000_001".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())) {
                        toHasBeenBoundActivity(getResources().getString(R.string.add_device_e001), false);
                    }
                    //已达到上限
                    else if ("E_000_003".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())) {
                        toHasBeenBoundActivity(getResources().getString(R.string.add_device_e002),false);
                    }

                    //不支持的设备
                    else if ("E_006_020".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())) {
                        toHasBeenBoundActivity(getResources().getString(R.string.add_device_e003),false);
                    }
                   else if ("E_006_021".equals(deviceBindUnbindResponse.getError_code())) {
                        // isBind true gives HasBeenBoundActivity its bind button. In the
                        // bound-phone case the message is the device_binded string filled with the
                        // phone passed through ZhengZeUtil.deviceBeenBound and mUid.
                        if (TextUtils.isEmpty(deviceBindUnbindResponse.getBody_info().getBound_phone())) { //设备已添加
                            String content = getResources().getString(R.string.vsaas_txt_add_camera_duplicated);
                            toHasBeenBoundActivity(content, true);
                        } else { //设备已被绑定
                            String content = String.format(getResources().getString(R.string.device_binded),
                                    ZhengZeUtil.deviceBeenBound(deviceBindUnbindResponse.getBody_info().getBound_phone()), mUid);
                            // Kept so HasBeenBoundActivity receives the current owner details as
                            // extras.
                            owner_account = deviceBindUnbindResponse.getBody_info().getOwner_account();
                            owner_user_id = deviceBindUnbindResponse.getBody_info().getOwner_user_id();
                            msg_id = deviceBindUnbindResponse.getBody_info().getMsg_id();
                            toHasBeenBoundActivity(content, true);
                        }
                    }
                    //设备已在设备列表中
                    else if ("E_006_116".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())) {
                        ToastUtil.showShort(WaitingForBindingActivity.this.getString(R.string.device_already_in_your_device_list));
                        // Clear-top start of the device list with an "OnRefresh" extra, then this
                        // page closes.
                        Intent toStart = new Intent(WaitingForBindingActivity.this, NewMainDeviceListActivity.class);
                        toStart.putExtra("OnRefresh", "OnRefresh");
                        toStart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        WaitingForBindingActivity.this.startActivity(toStart);
                        finish();
                    } else if ("E_006_035".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())) {
                        ToastUtil.showMsgOnUi(WaitingForBindingActivity.this, getString(R.string.bind_success));
                        bindSuccess(mUid);
                    } else if ("E_006_037".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())) {
                        // Shows the error text, then runs the same timeout flow as polling running
                        // out.
                        ToastUtil.showMsgOnUi(WaitingForBindingActivity.this, getString(R.string.error_str_444));
                        handleQueryTimeout();
                    } else if ("E_000_004".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())) {
                        // Shows the server's message and closes the page without another screen.
                        ToastUtil.showToast(HttpResultUtilV3.requestSuccessShow(deviceBindUnbindResponse));
                        finish();
                    }
                    //其他错误
                    else if (!TextUtils.isEmpty(deviceBindUnbindResponse.getError_code())) {
                        ToastUtil.showToast(HttpResultUtilV3.requestSuccessShow(deviceBindUnbindResponse));
                    }
                }
            });
        }
    };

    /**
     * Must run before queryBindDevice, because the first timer tick uses the waiting presenter.
     */
    private void initData() {
        mWaitingForBindingPresenter = new WaitingForBindingPresenter(this);
        bindPresenter = new DeviceBindOrUnbindPresenter();
        mWifiAdmin = new WifiUtil(this);
        mHandler = new Handler();
    }

    /**
     * Must run before parseIntent, which writes the title into titleTv.
     */
    private void initViews() {
        titleTv = findViewById(R.id.title_tv2);
        mRlWifiPasswordError = findViewById(R.id.rl_wifi_password_error);
        circleProgressView = findViewById(R.id.progress);
        deviceConnectStateView = findViewById(R.id.device_connect_view);
        mTvBroadband = findViewById(R.id.tv_broadband);

        // 隐藏 "wifi密码错误"
        mRlWifiPasswordError.setVisibility(View.GONE);
    }

    /**
     * 判断设备是否已存在设备列表
     */
    private boolean isDeviceExist(String id2_id) {
        if (TextUtils.isEmpty(id2_id)) {
            return false;
        }

        if (MainPageHelper.getDeviceListData() != null) {
            for (NewDeviceInfo deviceInfo : MainPageHelper.getDeviceListData()) {
                if (id2_id.equalsIgnoreCase(deviceInfo.getUId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 读取启动参数并设置标题
     */
    private void parseIntent() {
        // A missing extra leaves its field null rather than "". TextUtils.isEmpty treats null like
        // empty, so a missing scanned code selects the reverse-scan path.
        Intent intent = getIntent();
        if (intent != null) {
            deviceSSId = intent.getStringExtra("deviceSSId");          //设备热点的名称
            mBindToken = intent.getStringExtra("bind_token");
            mScannedQrCode = intent.getStringExtra("scanned_qr_code"); //用户扫码的结果 普通或者阿里
            mAliQrCode = (AliQrCode) intent.getSerializableExtra("ali_qr_code"); //阿里用户扫码的结果
            mUid = intent.getStringExtra("uid"); //设备UID
            qrCode = intent.getStringExtra("qr_code");
        }

        if (TextUtils.isEmpty(mScannedQrCode)) { //反扫码
            titleTv.setText(getResources().getString(R.string.device_title_4g_back));
        } else { //正扫码
            titleTv.setText(getResources().getString(R.string.device_title_4g));
        }
    }

    /**
     * Same exit as the hardware back key.
     */
    public void exitPage() {
        unbind4GBinocular();
    }

    /**
     * Called when the pending device is already in the cached list. It shows a fixed toast and
     * goes to the success guide, which does nothing if mUid is empty.
     */
    private void backToMainActivity() {

        ToastUtil.showMsgOnUi(this, "设备配网成功");
        bindSuccess(mUid);
    }

    /**
     * Forward scan with solution "ALILV" opens the device list with clear-top, passes the
     * presenter's iotid as "NvrIotid" and closes this page. Every other case just closes the page.
     * Called by the back key, the return button and the end of ALILV polling.
     */
    private void unbind4GBinocular() {
        Log.e("TAG", "quit");
        if (!TextUtils.isEmpty(mScannedQrCode)) { //正扫码
            if (mAliQrCode != null && "ALILV".equalsIgnoreCase(mAliQrCode.getSolution())) {
                Intent intent = new Intent(this, NewMainDeviceListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("NvrIotid", mWaitingForBindingPresenter.getIotid());
                startActivityForResult(intent, 545);

                finish();
            } else {
                finish();
            }
        } else { //反扫码
            finish();
        }
    }

    //-------------------------- 封装操作 start ----------------------------------------------------

    /**
     * 用户绑定设备服务器
     */
    private void bindDevice() {
        // The loading dialog stays up until a callback dismisses it or the page leaves.
        showLoading(getString(R.string.adding_device));
        mBinded = true;
        // Default name is the camera string plus a 4-character random suffix. A hotspot name of 6
        // or more characters replaces the suffix with its last five characters minus the final
        // one. Example: "CAM_ABC1234" (length 11) gives substring(6, 10) = "C123".
        String camera = getString(R.string.camera) + OtherUtil.getStringRandomWithoutSensitiveWord(4);
        if (deviceSSId != null && deviceSSId.length() >= 6) {
            camera = getString(R.string.camera) + deviceSSId.substring(deviceSSId.length() - 5, deviceSSId.length() - 1);
        }
        final String deviceName = OtherUtil.reRandomStringSensitiveWord(camera);
        if (TextUtils.isEmpty(mScannedQrCode)) { //反扫码
            bindPresenter.belvirexReverseScanCodeBindDevice(mUid, id2_id, deviceName, bindCallBack);
        } else { //正扫码
            // Java evaluates arguments left to right, so getBindCert updates mUid before mUid is
            // passed as the last argument.
            bindPresenter.belvirexPositiveScanCodeBindDevice(getBindCert(), deviceName, bindCallBack, mUid);
        }
    }

    /**
     * 获取触发绑定参数，同时设置mUid
     *
     * @return analyticEquipmentCode 从二维码中获取的触发绑定参数
     */
    private String getBindCert() {
        String analyticEquipmentCode = "";
        if (!TextUtils.isEmpty(mScannedQrCode)) {
            String[] qrStrs = mScannedQrCode.split("&");
            if (qrStrs.length >= 2) {
                String bindToken;
                if (qrStrs[0].equals("ALILV")) {
                    if (qrStrs.length >= 3) {
                        mUid = CommonUtil.specialUnicode(AliDevice2RtcDeviceHelper.getAliUidFromDeviceName(qrStrs[2]));
                    }
                    bindToken = CommonUtil.specialUnicode(qrStrs[1]);
                } else {
                    // trim()----移除字符串首尾空白字符
                    // \s \s 包括空格 、\t 、\n 、\r 、\f 、\x0B
                    mUid = CommonUtil.specialUnicode(qrStrs[0].replaceAll("\\s", "").trim());
                    bindToken = CommonUtil.specialUnicode(qrStrs[1].replaceAll("\\s", "").trim());
                }

                analyticEquipmentCode = mUid + "&" + bindToken;
            }
        }
        return analyticEquipmentCode;
    }

    //-------------------------- 封装操作 end ------------------------------------------------------


    //-------------------------- 查询二维码触发 start -----------------------------------------------
    private void queryBindDevice() {
        // Clears the shared online-check state left by any earlier run before polling begins.
        mConnectTips = getString(R.string.device_distribution_network_please_wait);
        DeviceProgressUtil.resetOnlineCheckStatus();
        if (mAliQrCode != null) {
            // Polling starts from onResult or onError, and it starts whether or not self-device
            // data came back.
            AliDevice2RtcDeviceHelper.checkIfAliSelfDevice(
                    this,
                    AliDevice2RtcDeviceHelper.getAliUidFromDeviceName(mAliQrCode.getDevice_name()),
                    new CheckAliSelfDeviceResult() {
                        @Override
                        public void onResult(@Nullable AliSelfDeviceData aliSelfDeviceData) {
                            if (aliSelfDeviceData != null) {
                                LogUtils.d(TAG, "result :" + aliSelfDeviceData);
                            }
                            checkOnlineProgress();
                        }

                        @Override
                        public void onError(@NotNull String code, @NotNull String message) {
                            checkOnlineProgress();
                        }
                    });
        } else {
            checkOnlineProgress();
        }
    }

    /**
     * Sets the connect stage to executing, reports a scan event for the current mode and starts
     * the singleton countdown for MAX_CONFIG_NETWORK_TIME + 10 with step 1. The tick-count check
     * below ends polling before the countdown itself runs out.
     */
    private void checkOnlineProgress() {
        LogUtils.i(TAG, "queryDeviceAccessProgress - checkOnlineProgress");
        deviceConnectStateView.updateProgressUi("connect", "executing");
        if (TextUtils.isEmpty(mScannedQrCode)) {//反扫码
            MainEventClsLogger.reportEvent("1", "scan_codes_connecting_reverse", "scan_codes");
        } else {//正扫码
            MainEventClsLogger.reportEvent("1", "scan_codes_connecting", "scan_codes");
        }

        mCount = 1;
        TimeDownUtil.getInstance().onTimeStart(AddDeviceConstant.MAX_CONFIG_NETWORK_TIME + 10, 1, new TimeDownUtil.TimeListenerCallBack() {
            @Override
            public void onTimeTick(long time) {
                // The countdown is a shared singleton and can still tick after this page is gone,
                // so the tick is ignored then.
                if (isDestroyed()) {
                    return;
                }
                // Requests go out only on odd counts (1, 3, 5, ...), so each request gets an extra
                // tick to return before the next one.
                if (mCount % 2 == 1) {
                    if (TextUtils.isEmpty(mScannedQrCode)) { //反扫码
                        //先查询待绑定设备信息，成功后再查询上线状态
                        if (queryBindDeviceSuccess) {
                            // mInfo is always set when queryBindDeviceSuccess is true, because
                            // that flag is only set after mInfo is assigned. With both ids the
                            // progress query runs; otherwise the device's own credentials are used
                            // to bind.
                            if (!TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(id2_id)) {
                                mWaitingForBindingPresenter.queryDeviceAccessProgress(mUid, id2_id);
                            } else {//使用设备凭证绑定到服务器
                                DevicePlatformInfo devicePlatformInfo = new DevicePlatformInfo();
                                BindDeviceInfo.BodyInfoBean body_info = mInfo.getBody_info();
                                devicePlatformInfo.setPk(body_info.getProduct_key());
                                devicePlatformInfo.setDn(body_info.getDevice_name());
                                devicePlatformInfo.setToken(body_info.getDevice_token());
                                mWaitingForBindingPresenter.ali_Bind2Server(devicePlatformInfo);
                            }
                        } else {
                            mWaitingForBindingPresenter.queryBindDevice2(mBindToken);
                        }

                    } else {//正扫码
                        // Forward scan: an ALILV code with no cached self-device data for its UID
                        // goes through time-window binding; all others query progress with the raw
                        // scanned code.
                        String aliUid = mAliQrCode == null ? "" : AliDevice2RtcDeviceHelper.getAliUidFromDeviceName(mAliQrCode.getDevice_name());
                        if (mAliQrCode != null && "ALILV".equalsIgnoreCase(mAliQrCode.getSolution()) && AliDevice2RtcDeviceHelper.getAliSelfDeviceData(aliUid) == null) { //ALILV 且没有自有设备数据
                            mWaitingForBindingPresenter.ali_timeWindowBinding("", mAliQrCode.getProduct_key(), mAliQrCode.getDevice_name());
                        } else {
                            mWaitingForBindingPresenter.queryDeviceAccessProgress(mScannedQrCode);
                        }
                    }
                }

                // The progress bar grows by one per tick while mCount is below the maximum. When
                // mCount equals the maximum, 0 is not > 0, so polling ends: ALILV forward scans
                // leave the page and all others take the timeout flow.
                if (AddDeviceConstant.MAX_CONFIG_NETWORK_TIME - mCount > 0) {//增加进度条
                    circleProgressView.setProgress(circleProgressView.getProgress() + 1);
                } else {//结束添加
                    if (!TextUtils.isEmpty(mScannedQrCode) && mAliQrCode != null && "ALILV".equalsIgnoreCase(mAliQrCode.getSolution())) {
                        unbind4GBinocular();
                        return;
                    } else {
                        handleQueryTimeout();
                    }
                }
                // The increment comes last, so both the parity check and the end check see the
                // value from the start of this tick.
                mCount++;
            }

            @Override
            public void onTimeFinish() {

            }
        });
    }

    /**
     * Marks the connect stage failed and sets the shared check time to its maximum. It then stops
     * the timer and opens HasBeenBoundActivity with timeout extras under request 112, whose result
     * onActivityResult uses to close or rebind.
     */
    private void handleQueryTimeout() {
        deviceConnectStateView.updateProgressUi("connect", "fail");
        //达到查询上线时间，界面还停留在等待设备上线，应重置计数
        DeviceProgressUtil.mOnlineCheckTime = AddDeviceConstant.mApConnectMaxOnlineCheckTime;
        cancelTimer();

        showAddDeviceFailedUI();
        Intent intent = new Intent(this, HasBeenBoundActivity.class);
        intent.putExtra("phone", getResources().getString(R.string.confirm_equipment_newspaper_qr_code_scanning_succeeded));
        intent.putExtra("phone1", AppConfigCenter.getServicePhone());
        intent.putExtra("timeout", "timeout");
        intent.putExtra("is4GAdd", true);
        intent.putExtra("mScannedQrCode", mScannedQrCode);
        if (mInfo != null && mInfo.getBody_info() != null) {
            intent.putExtra("device_name", mInfo.getBody_info().getDevice_name());
            intent.putExtra("product_key", mInfo.getBody_info().getProduct_key());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 112);
    }

    private void cancelTimer() {
        // Destroys the shared countdown. Called on success, timeout, most errors and onDestroy, so
        // no further ticks reach this page.
        TimeDownUtil.getInstance().onTimeDestroy();
    }

    private void showAddDeviceFailedUI() {
    }

    //-------------------------- 查询二维码触发 end -------------------------------------------------

    //-------------------------- 查询二维码更新UI start ---------------------------------------------
    private void updateBindProgressTips(DeviceAccessProgress result) {
        //已经绑定
        if ("E_000_001".equalsIgnoreCase(result.getError_code())) {
            toHasBeenBoundActivity(getResources().getString(R.string.add_device_e001), false);
        }
        //已达到上限
        else if ("E_000_003".equalsIgnoreCase(result.getError_code())) {
            toHasBeenBoundActivity(getResources().getString(R.string.add_device_e002), false);
        }

        //不支持的设备
        else if ("E_006_020".equalsIgnoreCase(result.getError_code())) {
            toHasBeenBoundActivity(getResources().getString(R.string.add_device_e003), false);
        } else if ("E_006_021".equalsIgnoreCase(result.getError_code())) {
            String content = String.format(getResources().getString(R.string.device_binded),
                    ZhengZeUtil.deviceBeenBound(result.getError_msg()), mUid);
            owner_account = result.getOwner_account();
            owner_user_id = result.getOwner_user_id();
            msg_id = result.getMsg_id();
            toHasBeenBoundActivity(content, true);
        }
        //设备已在设备列表中
        else if ("E_006_116".equalsIgnoreCase(result.getError_code())) {
            ToastUtil.showShort(WaitingForBindingActivity.this.getString(R.string.device_already_in_your_device_list));
            Intent toStart = new Intent(this, NewMainDeviceListActivity.class);
            toStart.putExtra("OnRefresh", "OnRefresh");
            toStart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(toStart);
            finish();
        } else if ("E_006_035".equalsIgnoreCase(result.getError_code())) {
            ToastUtil.showMsgOnUi(WaitingForBindingActivity.this, getString(R.string.bind_success));
            bindSuccess(mUid);
        } else if ("E_006_037".equalsIgnoreCase(result.getError_code())) {
            ToastUtil.showMsgOnUi(WaitingForBindingActivity.this, getString(R.string.error_str_444));
            handleQueryTimeout();
        }
        //其他错误
        else if (!TextUtils.isEmpty(result.getError_code())) {
            toHasBeenBoundActivity(HttpResultUtilV3.requestSuccessShow(result), false);
        }
    }

    private void updateBindProgressTips() {
        // Only progress "1" and "2" change the tip; any other value leaves the current text.
        switch (DeviceProgressUtil.mOnlineProgress) {
            case "1":
                mConnectTips = getString(R.string.device_certification_please_wait);
                break;
            case "2":
                mConnectTips = getString(R.string.device_certification_completed_online);
                break;
        }
    }
    //-------------------------- 查询二维码更新结果 end ---------------------------------------------


    //-------------------------- 绑定成功/跳转 start -----------------------------------------------

    /**
     * 设备绑定成功后，跳转到绑定成功引导页
     */
    public void bindSuccess(String iotid) {
        // An empty id does nothing at all, leaving the page open and the timer running.
        if (!TextUtils.isEmpty(iotid)) {
            Router.toBindSuccessGuideActivity(this, iotid);
            cancelTimer();
            finish();
        }
    }

    /**
     * 跳转到已绑定设备页面
     *
     * @param message tips语
     * @param isBind  是否含有绑定按钮
     */
    private void toHasBeenBoundActivity(String message, boolean isBind) {
        // Request 112 makes the result come back to onActivityResult.
        Intent intent = new Intent(this, HasBeenBoundActivity.class);
        if (TextUtils.isEmpty(message)) {
            intent.putExtra("phone", "");
        } else {
            intent.putExtra("phone", message);
        }
        intent.putExtra("deviceId", mUid);
        intent.putExtra("isBind", isBind);
        intent.putExtra("is4GAdd", true);
        intent.putExtra("mScannedQrCode", mScannedQrCode);
        intent.putExtra("owner_account", owner_account);
        intent.putExtra("owner_user_id", owner_user_id);
        intent.putExtra("msg_id", msg_id);
        if (mInfo != null && mInfo.getBody_info() != null) {
            intent.putExtra("device_name", mInfo.getBody_info().getDevice_name());
            intent.putExtra("product_key", mInfo.getBody_info().getProduct_key());
        }
        // Written after the mInfo values, so an Ali QR code's device name and product key replace
        // them.
        if (mAliQrCode != null) {
            intent.putExtra("device_name", mAliQrCode.getDevice_name());
            intent.putExtra("product_key", mAliQrCode.getProduct_key());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 112);
    }

    private void aliBindSuccess(BindDeviceBean bean, BaseHeader header, String uid) {
        // Both "200" and "28612" count as success, setting the per-UID claim-traffic flag and
        // clearing the timezone flag before the success guide. "2064" shows the duplicate screen
        // with a bind button. Any other code only clears queued handler work and stays on the
        // page.
        switch (header.getError_no()) {

            //绑定成功
            case "200":
            case "28612":
                SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + uid, true);
                SharedPrefsManager.putBoolean("ali_is_set_timezone" + uid, false);
                bindSuccess(uid);
                break;

            case "2064": //用户已经绑定此摄像头,重复绑定
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                String content = getString(R.string.vsaas_txt_add_camera_duplicated);
                toHasBeenBoundActivity(content, true);
                break;

            default:
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                break;
        }
    }
    //-------------------------- 绑定成功/跳转 end --------------------------------------------------


    //-------------------------- 接口回调 start ----------------------------------------------------

    /**
     * 查询待绑定设备信息失败
     */
    @Override
    public void queryBindDeviceFailure() {
        // The page stays as it is; a later reverse-scan tick sends queryBindDevice2 again because
        // the flag is still false.
        LogUtils.d("查询待绑定设备信息失败");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAddDeviceFailedUI();
            }
        });
    }

    /**
     * 查询绑定信息成功， 可获取从设备中获取的id2_id
     *
     * @param bean BindDeviceInfo 从设备获取的id2_id
     */
    @Override
    public void queryBindDeviceSuccess(BindDeviceInfo bean) {
        // A null bean or body leaves the flag false, so the next odd tick asks again.
        if (bean == null) {
            return;
        }

        mInfo = bean;
        BindDeviceInfo.BodyInfoBean bodyInfoBean = bean.getBody_info();
        if (bodyInfoBean == null) {
            return;
        }

        // Both ids come from the device's own reply and replace whatever mUid held before.
        mUid = bodyInfoBean.getDevice_id();
        id2_id = bodyInfoBean.getDevice_pwd();

        //已在设备列表
        if (isDeviceExist(mUid)) {
            // The flag stays false here, because the page is leaving for the success guide.
            backToMainActivity();
        } else {
            //标记 查询设备id2_id成功
            queryBindDeviceSuccess = true;
        }
    }

    /**
     * 查询上线成功
     */
    @Override
    public void queryDeviceAccessProgressSuccess(DeviceAccessProgress result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply with no progress changes nothing and is not counted.
                if (TextUtils.isEmpty(result.getProgress())) {
                    return;
                }

                DeviceProgressUtil.mOnlineProgress = result.getProgress();
                // "1" shows connecting, "2" shows connected and "0" shows the bind stage as
                // running.
                if (result.getProgress().equals("1")) {
                    if (deviceConnectStateView != null) {
                        deviceConnectStateView.updateProgressUi("connect", "executing");
                    }
                } else if (result.getProgress().equals("2")) {
                    if (deviceConnectStateView != null) {
                        deviceConnectStateView.updateProgressUi("connect", "success");
                    }
                } else if (result.getProgress().equals("0")) {
                    if (deviceConnectStateView != null) {
                        deviceConnectStateView.updateProgressUi("bind", "executing");
                    }
                }
                DeviceProgressUtil.handleSuccessCallback();
                updateBindProgressTips();

                // Each reply at progress "2" adds one wait count. With requests every second tick,
                // 15 such replies take about 30 ticks.
                if ("2".equalsIgnoreCase(DeviceProgressUtil.mOnlineProgress)) {
                    DeviceProgressUtil.mWaitForOnlineCheckTime++;
                }

                //设备上线，或进度2已查询15次，则开始绑定
                if (DeviceProgressUtil.mDeviceOnline || DeviceProgressUtil.mWaitForOnlineCheckTime >= 15) {
                    // mBinded stops a later reply from binding again; the timer is cancelled first
                    // so no further polls go out.
                    if (!mBinded) {
                        cancelTimer();
                        bindDevice();
                    }
                }
            }
        });
    }

    @Override
    public void queryDeviceAccessProgressError(DeviceAccessProgress result, String deviceId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Polling stops on any progress error, whether or not the device is already
                // online.
                cancelTimer();
                //设备未上线，则更新界面显示
                if (!DeviceProgressUtil.mDeviceOnline) {
                    // Error routing and the shared error handling run only while the device is not
                    // yet marked online.
                    updateBindProgressTips(result);
                    DeviceProgressUtil.handleErrorCallback(result);
                }
                showAddDeviceFailedUI();
            }
        });
    }

    /**
     * 查询二维码 失败
     */
    @Override
    public void queryDeviceAccessProgressFailure() {

    }

    /**
     * 设备绑定失败
     */
    @Override
    public void deviceBind2ServerFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows a failure toast, then the failure screen without a bind button.
                dismissLoading();
                ToastUtil.showToast(getString(R.string.device_add_fail));
                showAddDeviceFailedUI();
                toHasBeenBoundActivity(getResources().getString(R.string.add_device_failed), false);
            }
        });
    }

    /**
     * 设备绑定成功
     */
    @Override
    public void deviceBind2ServerSuccess(BindDeviceBean bean, BaseHeader header, boolean isAliDevice, String uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply without a header or code only dismisses the loading dialog.
                if (header != null && header.getError_no() != null) {
                    if (isAliDevice) {
                        // Ali replies use the uid passed by the presenter, not mUid.
                        aliBindSuccess(bean, header, uid);
                    } else {
                        // Every code except 441 shows the server message, using the bind-success
                        // text as its fallback argument.
                        if (!"441".equals(header.getError_no())) {
                            String text = getString(R.string.bind_success);
                            ToastUtil.showToast(HttpResultUtil.requestSuccessShow(header, text));
                        }
                        if ("200".equals(header.getError_no())) { //绑定成功

                            SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + mUid, true);
                            // The non-Ali success path uses mUid for the flag key and the success
                            // guide.
                            bindSuccess(mUid);

                        } else {
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            dismissLoading();
                            // 设备已被绑定 错误码 441
                            if ("441".equals(header.getError_no())) {
                                String content = String.format(getResources().getString(R.string.device_binded),
                                        ZhengZeUtil.deviceBeenBound(bean.getBody_info().getBound_phone()), mUid);
                                owner_account = bean.getBody_info().getOwner_account();
                                owner_user_id = bean.getBody_info().getOwner_user_id();
                                msg_id = bean.getBody_info().getMsg_id();

                                toHasBeenBoundActivity(content, true);
                            }
                            // 错误码450 回到主页
                            else if ("450".equals(header.getError_no())) {
                                // Code 450 clears back to the main activity; any other non-200
                                // code just stays after the loading dialog closes.
                                NewMainBaseActivity.clearTopToMainActivity(WaitingForBindingActivity.this);
                            }
                        }
                    }
                } else {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * 阿里设备绑定失败
     */
    @Override
    public void ali_deviceBind2ServerFailure(int errorCode) {
        // Codes not listed below change nothing, and polling continues if the timer is still
        // running.
        LogUtils.d("ali_deviceBind2ServerFailure  errorCode:" + errorCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //网络请求失败
                if (errorCode == -1) {
                    ToastUtil.showShort(R.string.please_check_network);
                    finish();
                }
                //设备添加失败
                else if (errorCode == 28571) {
                    cancelTimer();
                    String content = getResources().getString(R.string.add_device_failed);
                    toHasBeenBoundActivity(content, false);
                }
                //超过40次后按超时处理
                else if (errorCode == 6221) {
                    // 6221 is ignored until the count passes 40. For example, a 6221 arriving when
                    // mCount is 41 runs the timeout flow, while earlier ones let polling continue.
                    if (mCount > 40) {
                        handleQueryTimeout();
                    }
                }
                //重复绑定
                else if (errorCode == 2064) {
                    cancelTimer();
                    String content = getString(R.string.vsaas_txt_add_camera_duplicated);
                    toHasBeenBoundActivity(content, true);
                }
                //提示重置设备后重新绑定
                else if (errorCode == 6618) {
                    ToastUtil.showShort(R.string.reset_device_try_bind_again);
                    finish();
                }
                //不支持的设备
                else if (errorCode == Integer.parseInt("28573")) {
                    // Unsupported device: marks the bind stage failed and shows the unsupported
                    // message without a bind button.
                    deviceConnectStateView.updateProgressUi("bind", "fail");
                    dismissLoading();
                    String content = getString(R.string.add_device_e003);
                    toHasBeenBoundActivity(content, false);
                }
            }
        });
    }

    /**
     * 阿里设备绑定成功
     */
    @Override
    public void ali_deviceBind2ServerSuccess(String iotid) {
        LogUtils.d("ali_deviceBind2ServerSuccess, iotid = " + iotid);
        // The timezone flag is keyed by the iotid returned here, not mUid.
        SharedPrefsManager.putBoolean("ali_is_set_timezone" + iotid, false);
        bindSuccess(iotid);
    }
    //-------------------------- 接口回调 end ------------------------------------------------------

    @Override
    public int getLayoutId() {
        return R.layout.activity_ap_hear_connect_voice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while polling runs, which can last for the whole countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mWifiUtil = new WifiUtil(this);
        initData();
        initViews();
        parseIntent();
        // The order matters: views before parseIntent (title), and data and intent before polling
        // (presenter, mode and ids).
        queryBindDevice();

        findViewById(R.id.return_iv).setOnClickListener(view -> {
            exitPage();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is a singleton and outlives the page unless it is destroyed here.
        cancelTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final boolean res = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                unbind4GBinocular();
                return res;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //绑定成功提示
    @Override
    public void onResume() {
        // Finishes a bind success that arrived while pauseIntent deferred it. It uses mUid, so an
        // empty mUid leaves the page open.
        super.onResume();

        if (pauseIntent) {
            pauseIntent = false;
            Log.e("TAG", "qrCode--resume:" + qrCode);
            if (!TextUtils.isEmpty(qrCode))
                SharedPrefsManager.putString("ResultQrCode", qrCode);
            SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + mUid, true);
            bindSuccess(mUid);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 111 rebinds. 112 is HasBeenBoundActivity, where 0 and -1 are RESULT_CANCELED and
        // RESULT_OK; a rebind runs even if mBinded is already true.
        if (requestCode == 111) {
            bindDevice();
        } else if (requestCode == 112) {
            // HasBeenBoundActivity 返回0 关闭页面；返回 -1 重新绑定
            if (resultCode == 0) {
                finish();
            } else if (resultCode == -1) {
                bindDevice();
            }
        }
    }
}
