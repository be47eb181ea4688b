/*
 * Waits for a wired (LAN) device to come online, then binds it to the signed-in account while
 * updating a progress ring and a step view. onCreate reads the device id from the intent and
 * starts a countdown timer whose ticks poll the access progress through the presenter. The
 * presenter reports back through the ILanBindView callbacks below. Once the progress shows the
 * device online, polling stops and a bind request goes out with a key derived from the device id
 * and the user id. Error codes from either step route to the bound/timeout screen, the device list
 * or a success page.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.lan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.add_device.CrossPlatformHash;
import com.belvirex.biz_dm.add_device.ILanBindPresenter;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.biz_dm.constant.AddDeviceConstant;
import com.belvirex.biz_dm.util.DeviceProgressUtil;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.biz_dm.view.ILanBindView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.bean.base.SearchResult;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.DeviceConnectStateView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.HasBeenBoundActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.DeviceBindSuccessSetNameActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ali.view.main_page.LanBindPresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.CircleProgressView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseHeader;
import com.raldatro.lib_common_data.bean.v3.DeviceBindUnbindResponse;

public class LanWaitingForBindingActivity extends BelvirexBaseActivity implements ILanBindView {

    private String TAG = "LanWaitingForBindingActivity";

    /**
     * Created in onCreate with this activity as its view; every poll and bind request goes through
     * it, and the results arrive in the callback methods below.
     */
    private ILanBindPresenter mILanBindPresenter;

    public SearchResult searchResult;
    private ScanQrData scanQrData;

    /**
     * Device id used for polling, key derivation and every outgoing screen. It stays empty until
     * parseIntent or initData fills it, and a scanned QR code's id overrides the search result's.
     */
    private String mUid = "";

    /**
     * Owner details of a device already bound elsewhere. They are null until an error callback
     * fills them, and toHasBeenBoundActivity forwards whatever they hold.
     */
    private String owner_account;
    private String owner_user_id;
    private String msg_id;
    public CircleProgressView circleProgressView;

    /**
     * Tick counter of the current poll; it starts at 1 so the first tick queries at once.
     */
    private int mCount = 1;

    public ImageView return_iv;

    public TextView title_tv2;

    public RelativeLayout mRlWifiPasswordError;

    public DeviceConnectStateView deviceConnectStateView;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Keeps the display awake for the whole wait so polling is not interrupted by the screen
        // sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mILanBindPresenter = new LanBindPresenter(this);

        // Must run before initData, which reads the scanQrData and mUid set here.
        parseIntent();

        initView();
        initData();
    }

    private void cancelTimer() {
        // TimeDownUtil is reached through getInstance, so this destroys the countdown held by that
        // instance.
        TimeDownUtil.getInstance().onTimeDestroy();
    }

    private void checkOnlineProgress() {
        deviceConnectStateView.updateProgressUi("connect", "executing");
        LogUtils.i("queryDeviceAccessProgress - checkOnlineProgress");
        // Reset so a restarted poll again queries on its first tick and counts toward the timeout
        // from scratch.
        mCount = 1;
        MainEventClsLogger.reportEvent("1", "wired_connecting", "wired");
        TimeDownUtil.getInstance().onTimeStart(100, 1, new TimeDownUtil.TimeListenerCallBack() {
            @Override
            public void onTimeFinish() {

            }

            @Override
            public void onTimeTick(long l) {
                // Ticks may still arrive after the activity is destroyed, so they are dropped here
                // before touching views or the presenter.
                if (isDestroyed()) return;
                // Queries only on odd counts, i.e. every second tick: counts 1, 3 and 5 poll,
                // while 2, 4 and 6 only advance the ring.
                if (mCount % 2 == 1) {
                    mILanBindPresenter.queryDeviceAccessProgress(mUid);
                }
                // With MAX_CONFIG_NETWORK_TIME equal to N, counts 1 through N-1 each add one to
                // the ring, and count N or any later tick calls handleQueryTimeout.
                if (AddDeviceConstant.MAX_CONFIG_NETWORK_TIME - mCount > 0) {
                    circleProgressView.setProgress(circleProgressView.getProgress() + 1);
                } else {
                    handleQueryTimeout();
                }
                mCount++;
            }
        });
    }

    private void handleQueryTimeout() {
        // Skipped once the activity is finishing, so a late tick cannot push a second screen.
        if (!isFinishing()) {
            deviceConnectStateView.updateProgressUi("connect", "fail");
            cancelTimer();
            // mOnlineProgress holds the last progress stored by queryDeviceAccessProgressSuccess.
            // Only "1" or "2" lead to the timeout screen; any other value leaves the user on this
            // page with the connect step marked failed.
            if ("1".equalsIgnoreCase(DeviceProgressUtil.mOnlineProgress) || "2".equalsIgnoreCase(DeviceProgressUtil.mOnlineProgress)) {
                toHasBeenBoundActivity(getResources().getString(R.string.lan_add_timeout), false, false);
            }
        }
    }

    private void initData() {
        if (scanQrData != null) {
            title_tv2.setText(getResources().getString(R.string.wire_connection));
            // Overrides any UID taken from SearchResult in parseIntent.
            mUid = scanQrData.getDeviceId();
        } else {
            title_tv2.setText(getResources().getString(R.string.wire_connection));
        }

        // The top back arrow and the hardware back key both go through unbind4GBinocular, which
        // only stops the timer and closes the page.
        return_iv.setOnClickListener(v -> unbind4GBinocular());
        // Clears the shared online state left by an earlier attempt before polling starts, since
        // the success callback and handleQueryTimeout read it.
        DeviceProgressUtil.resetOnlineCheckStatus();
        // onCreate already runs on the UI thread, so Activity.runOnUiThread runs this immediately
        // instead of posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkOnlineProgress();
            }
        });
    }

    private void initView() {
        circleProgressView = findViewById(R.id.progress);
        deviceConnectStateView = findViewById(R.id.device_connect_view);

        return_iv = findViewById(R.id.return_iv);
        title_tv2 = findViewById(R.id.title_tv2);

        mRlWifiPasswordError = findViewById(R.id.rl_wifi_password_error);
        // Hidden at start; nothing in this class shows it again.
        mRlWifiPasswordError.setVisibility(View.GONE);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be absent; mUid stays empty when neither this nor scanQrData
            // supplies an id.
            searchResult = (SearchResult) intent.getSerializableExtra("SearchResult");
            scanQrData = (ScanQrData) intent.getSerializableExtra("scanQrData");
            if (searchResult != null) {
                mUid = searchResult.UID;
            }
        }
    }

    private void toHasBeenBoundActivity(String phone, boolean isBind, boolean isRetry) {
        cancelTimer();
        Intent intent = new Intent(this, HasBeenBoundActivity.class);
        // Null and empty messages both become "", so the target always receives a non-null phone
        // extra.
        if (TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", "");
        } else {
            intent.putExtra("phone", phone);
        }
        // Only a retry adds the "timeout" extra; otherwise the target sees it absent.
        if (isRetry) {
            intent.putExtra("timeout", "timeout");
        }
        intent.putExtra("time_out_type", HasBeenBoundActivity.TIME_OUT_LAN);
        // The owner fields carry whatever the last error callback stored, or null if none did, so
        // callers must assign them before this call.
        intent.putExtra("deviceId", mUid);
        intent.putExtra("isBind", isBind);
        intent.putExtra("owner_account", owner_account);
        intent.putExtra("owner_user_id", owner_user_id);
        intent.putExtra("msg_id", msg_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Finishing right after the launch removes this waiting page, so back from the target does
        // not return here.
        startActivityForResult(intent, 112);
        finish();
    }

    private void unbind4GBinocular() {
        Log.e("TAG", "quit");
        cancelTimer();
        finish();
    }


    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Consumes back so that the timer is cancelled before the page closes.
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            unbind4GBinocular();
            return true;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    /**
     * 绑定成功后跳转到设置名称页或绑定成功引导页
     */
    public void aliBindSucessBackToDeviceList(String deviceId) {
        //标记强制刷新设备列表
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);

        // A QR-scanned add goes to the naming page with type 2 and the wired-connection label;
        // every other entry goes straight to the success guide.
        if (scanQrData != null) {
            DeviceBindSuccessSetNameActivity.toDeviceBindSuccessSetName(this, deviceId, getResources().getString(R.string.wire_connection), 2);
        } else {
            bindSuccess(deviceId);
        }
    }

    /**
     * 绑定成功后跳转到绑定成功引导页
     */
    public void bindSuccess(String deviceId) {
        // A null or empty id does nothing: the timer is not cancelled and this page stays open.
        if (!TextUtils.isEmpty(deviceId)) {
            Router.toBindSuccessGuideActivity(this, deviceId);
            cancelTimer();
            finish();
        }
    }

    @Override
    public void deviceBind2ServerFail(String msg) {
    }

    @Override
    public void deviceBind2ServerError(BindDeviceBean.BodyInfoBean body_info) {

    }

    @Override
    public void getDeviceInfoSuccess(GetDeviceIdBean getDeviceIdBean) {
    }

    @Override
    public void queryDeviceAccessProgressSuccess(DeviceAccessProgress deviceAccessProgress) {
        runOnUiThread(() -> {
            // Ignores replies that arrive after the activity has begun finishing.
            if (LanWaitingForBindingActivity.this.isFinishing()) return;
            deviceConnectStateView.updateProgressUi("bind", "executing");
            // An empty progress value leaves the stored progress unchanged, so polling simply
            // continues on the next odd tick.
            if (TextUtils.isEmpty(deviceAccessProgress.getProgress())) return;
            DeviceProgressUtil.mOnlineProgress = deviceAccessProgress.getProgress();

            // mOnlineProgress is stored in shared state before handleSuccessCallback runs, and
            // mDeviceOnline is read only after it returns.
            DeviceProgressUtil.handleSuccessCallback();
            if (DeviceProgressUtil.mDeviceOnline) {//设备已上线
                // Stops polling before binding so that no further query overlaps the bind request.
                cancelTimer();

                // mUid must hold at least 16 characters or substring throws. For example, for a
                // 20-character id the salt is its first 16 characters.
                String salt = mUid.substring(0, 16);
                String deviceId = mUid;
                String userId = AccountManager.getUserId();
                // The key comes from CrossPlatformHash.hmacSha256 over the device id followed by
                // the user id, with the salt as the second argument, then upper-cased. The same id
                // and account therefore always yield the same key.
                String device_sk = CrossPlatformHash.toUpperCase(CrossPlatformHash.hmacSha256(deviceId + userId, salt));
                LogUtils.d(TAG, "salt:" + salt + "   deviceId:" + deviceId + "   userId:" + userId);
                mILanBindPresenter.belvirexBindDevice(mUid, device_sk);
            }
        });
    }

    @Override
    public void queryDeviceAccessProgressError(DeviceAccessProgress deviceAccessProgress, String device_id) {
        runOnUiThread(() -> {
            // Any exception here, such as a null deviceAccessProgress, is only printed, and the
            // user stays on this page with the timer already cancelled.
            try {
                // Any error reply ends polling, whatever its code.
                cancelTimer();
                if ("E_000_001".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                    toHasBeenBoundActivity(getResources().getString(R.string.add_device_e001), false, false);
                } else if ("E_000_003".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                    toHasBeenBoundActivity(getResources().getString(R.string.add_device_e002), false, false);
                } else if ("E_006_020".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                    toHasBeenBoundActivity(getResources().getString(R.string.add_device_e003), false, false);
                } else if ("E_006_021".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                    String deviceInfo = String.format(getResources().getString(R.string.device_binded), ZhengZeUtil.deviceBeenBound(deviceAccessProgress.getError_msg()), device_id);
                    // Owner details are stored before navigating because toHasBeenBoundActivity
                    // reads these fields.
                    owner_account = deviceAccessProgress.getOwner_account();
                    owner_user_id = deviceAccessProgress.getOwner_user_id();
                    msg_id = deviceAccessProgress.getMsg_id();
                    toHasBeenBoundActivity(deviceInfo, true, false);
                } else if ("E_006_035".equalsIgnoreCase(deviceAccessProgress.getError_code())) {  //设备已绑定时返回错误码
                    // This code is treated as success and leads to the guide page through
                    // bindSuccess.
                    ToastUtil.showMsgOnUi(LanWaitingForBindingActivity.this, getString(R.string.device_distribution_network_success));
                    bindSuccess(device_id);
                } else if ("E_006_037".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                    ToastUtil.showMsgOnUi(LanWaitingForBindingActivity.this, getString(R.string.error_str_444));
                    // Marked as a retry, so the target receives the "timeout" extra.
                    toHasBeenBoundActivity(getString(R.string.error_str_444), true, true);
                } else if ("E_006_116".equalsIgnoreCase(deviceAccessProgress.getError_code())) {
                    ToastUtil.showShort(getString(R.string.device_already_in_your_device_list));
                    Intent intent = new Intent(LanWaitingForBindingActivity.this, com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity.class);
                    intent.putExtra("OnRefresh", "OnRefresh");
                    // CLEAR_TOP brings an existing device-list activity to the front and removes
                    // the screens above it; the OnRefresh extra goes along with it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    LanWaitingForBindingActivity.this.startActivity(intent);
                    LanWaitingForBindingActivity.this.finish();
                } else {
                    // Any other code goes to the bound screen with a message that HttpResultUtilV3
                    // builds from the response.
                    toHasBeenBoundActivity(HttpResultUtilV3.requestSuccessShow(deviceAccessProgress), false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void queryDeviceAccessProgressFailure() {
        //继续查询，只能等设备应答再跳转首页了，否则很麻烦
    }

    @Override
    public void getDeviceUidFailure() {

    }

    @Override
    public void getAliBindDeviceSuccess(IoTResponse ioTResponse) {
        deviceConnectStateView.updateProgressUi("bind", "success");
        // getData() must be non-null; its text is parsed by fastjson and then searched for iotId.
        JSONObject jsonObject = JSON.parseObject(ioTResponse.getData().toString());
        // Without an iotId the step shows success, but nothing else happens and the page stays
        // open.
        if (jsonObject.containsKey("iotId")) {
            String iotId = jsonObject.getString("iotId");
            // Both flags are keyed per iotId, so each bound device gets its own entries.
            SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + iotId, true);
            //标记需要设置设备时区
            SharedPrefsManager.putBoolean("ali_is_set_timezone" + iotId, false);//false：未设置，true：已经设置,确保绑定成功的时候执行一次
            ToastUtil.showMsgOnUi(LanWaitingForBindingActivity.this, getString(R.string.bind_success));
            this.aliBindSucessBackToDeviceList(iotId);
        }
    }

    @Override
    public void getAliBindDeviceFail(String error_code) {
        // Only 6608 and 28573 change the UI; any other code leaves the view as it is.
        if ("6608".equalsIgnoreCase(error_code)) {
            deviceConnectStateView.updateProgressUi("bind", "fail");
            ToastUtil.showLong(getString(R.string.binding_failed_back_and_try_again));
        } else if ("28573".equalsIgnoreCase(error_code)) {
            deviceConnectStateView.updateProgressUi("bind", "fail");
            ToastUtil.showLong(getString(R.string.app_cannot_add_device_contact_after_sales_support));
        }
    }

    @Override
    public void getAliBindDeviceFail() {

    }

    @Override
    public void getDeviceInfoError() {
    }

    @Override
    public void belvirexBindDeviceFail() {
        // Polling was already cancelled before the bind request, so the page stays here with the
        // failed step shown.
        deviceConnectStateView.updateProgressUi("bind", "fail");
        ToastUtil.showShort(R.string.bind_fail);
    }

    @Override
    public void belvirexBindDeviceSucess(String deviceId) {
        // Uses mUid rather than the deviceId argument, both for the flag and for the next screen.
        deviceConnectStateView.updateProgressUi("bind", "success");
        //标记需要领取流量
        SharedPrefsManager.putBoolean("is_show_claim_traffic_dialog" + mUid, true);
        if (scanQrData != null) {
            DeviceBindSuccessSetNameActivity.toDeviceBindSuccessSetName(this, mUid, getResources().getString(R.string.wire_connection), 2);
        } else {
            bindSuccess(mUid);
        }
    }

    @Override
    public void belvirexBindDeviceError(DeviceBindUnbindResponse deviceBindUnbindResponse, String deviceId) {
        deviceConnectStateView.updateProgressUi("bind", "fail");
        // The message is built only when body_info exists; otherwise it is empty.
        String deviceInfo = deviceBindUnbindResponse != null && deviceBindUnbindResponse.getBody_info() != null ?
                String.format(getResources().getString(R.string.device_binded), deviceBindUnbindResponse.getBody_info().getBound_phone(), mUid) : "";
        // With no response object, the owner fields keep their earlier values or stay null.
        if (deviceBindUnbindResponse == null) {
            toHasBeenBoundActivity(deviceInfo, false, false);
            return;
        }
        owner_account = deviceBindUnbindResponse.getOwner_account();
        owner_user_id = deviceBindUnbindResponse.getOwner_user_id();
        msg_id = deviceBindUnbindResponse.getMsg_id();
        // Owner details fall back to body_info only when the top-level owner_account is null; in
        // that case all three fields are taken from body_info.
        if (deviceBindUnbindResponse.getBody_info() != null && owner_account == null) {
            owner_account = deviceBindUnbindResponse.getBody_info().getOwner_account();
            owner_user_id = deviceBindUnbindResponse.getBody_info().getOwner_user_id();
            msg_id = deviceBindUnbindResponse.getBody_info().getMsg_id();
        }
        if ("E_006_035".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())) {  //设备已绑定时返回错误码
            ToastUtil.showMsgOnUi(LanWaitingForBindingActivity.this, getString(R.string.error_str_441));
            // Treated as success, and this branch uses the deviceId argument rather than mUid.
            bindSuccess(deviceId);
        } else if ("E_006_116".equalsIgnoreCase(deviceBindUnbindResponse.getError_code())) {
            ToastUtil.showShort(getString(R.string.device_already_in_your_device_list));
            Intent intent = new Intent(this, NewMainDeviceListActivity.class);
            intent.putExtra("OnRefresh", "OnRefresh");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // Only E_006_021 passes isBind as true; every other code reaches the bound screen with
            // isBind false.
            toHasBeenBoundActivity(deviceInfo, deviceBindUnbindResponse.getError_code().equalsIgnoreCase("E_006_021"), false);
        }
    }

    @Override
    public void deviceBind2ServerSuccess(BaseHeader getVerifyCodeBean) {
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every view id that initView looks up.
        return R.layout.activity_ap_hear_connect_voice;
    }
}
