/*
 * Lets the user enter the password of a camera reached over its own Wi-Fi access point, either to
 * set a new device password or to log in with an existing one, and then opens the camera player.
 * onViewCreated reads the launch extras, and the confirm button calls onSetPassword, which
 * validates the input and checks that the phone is still on the device's network. From there
 * control passes to one of three paths: the set-password presenter, the ALI password check, or the
 * camera-connect presenter. Their callbacks come back through onSetSuccess/onSetFailed, the ALI
 * callback, and connectSuccess/connectFail. Cross-thread results are funnelled through the
 * handler, and the shared fields password and localConnectData carry state between these steps.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvirex.androidmysdk.cgi.bean.LocalApResult;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.login.JooTextWatcher;
import com.belvirex.biz_dm.bean.LocalModeFeaturesResult;
import com.belvirex.biz_dm.local_connect.CreateCameraConnectPresenterImpl;
import com.belvirex.biz_dm.local_connect.LocalAPSetPasswordPresenter;
import com.belvirex.biz_dm.local_connect.LocalAPSetPasswordPresenterImpl;
import com.belvirex.biz_dm.util.LocalConnectUtil;
import com.belvirex.biz_dm.view.LocalApSetPasswordView;
import com.belvirex.common.bean.local_connect.LocalConnectData;
import com.belvirex.common.callback.ConnectInfo;
import com.belvirex.common.callback.CreateCameraConnectView;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class SetWifiPasswordActivity extends BaseActivity implements LocalApSetPasswordView, CreateCameraConnectView {

    public static final int CONNECT_PWD_ERROR = 1;
    public static final int INITIAL_PWD_CONNECT_SUCSESS = 0;
    private WifiUtil mWifiUtil;
    private CreateCameraConnectPresenterImpl createCameraConnectPresenter;
    private int modifyPwdType;
    public static final int MODIFI_DEVICE_PWD = 1;
    private LocalApResult LocalApResult;
    private String ssid;
    private LocalModeFeaturesResult featuresResult;
    public LocalConnectData localConnectData;
    public boolean isfactoryReset = false;
    private String platformType;
    private LocalAPSetPasswordPresenter localAPSetPasswordPresenter;
    public EditText et_input_local_wifi_password;
    public TextView tv_local_set_password_select;
    public TextView titleTv;
    public TextView tx_factory_reset;
    public static final int MODIFY_LOCAL_SAVE_DEVICE_PWD = 2;
    private String password;

    /**
     * Enables the confirm button only once the trimmed text reaches 6 characters. The over-20
     * warning measures the untrimmed text and still leaves the button enabled, so a 21-character
     * entry shows the toast but can be submitted and is then rejected by onSetPassword.
     */
    private TextWatcher mTextWatcher = new JooTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (et_input_local_wifi_password.getText().toString().trim().length() < 6) {
                        tv_local_set_password_select.setClickable(false);
                        tv_local_set_password_select.setSelected(false);
                    } else {
                        tv_local_set_password_select.setClickable(true);
                        tv_local_set_password_select.setSelected(true);
                        if (et_input_local_wifi_password.length()>20){
                            ToastUtil.showShort(getResources().getString(R.string.toast_input_more_20_password));
                        }
                    }
                }
            };

    /**
     * Built during field initialisation with the no-argument constructor, so it is bound to the
     * looper of the thread creating the activity. Connect and check callbacks post here to update
     * the UI.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The device accepted its initial password, so the page switches to modify mode to
                // force a new password. initView then hides the factory-reset link and also adds
                // mTextWatcher again.
                case INITIAL_PWD_CONNECT_SUCSESS:
                    dismissLoading();
                    modifyPwdType = MODIFI_DEVICE_PWD;
                    initView();
                    break;

                case CONNECT_PWD_ERROR:
                    dismissLoading();
                    // The message text depends on the attempt in progress: after factoryReset, a
                    // wrong-password result means the device still has a non-initial password.
                    if (isfactoryReset) {
                        ToastUtil.showToast(R.string.device_not_restored_factory_set, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.showToast(R.string.password_error, Toast.LENGTH_SHORT);
                    }
                    break;
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_wifi_password;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        createCameraConnectPresenter = new CreateCameraConnectPresenterImpl(this);
        localAPSetPasswordPresenter = new LocalAPSetPasswordPresenterImpl(this);
        mWifiUtil = new WifiUtil(this);
        // A missing modifyPwdType extra gives -1, which matches neither mode, so initView leaves
        // the factory-reset link as laid out and isfactoryReset stays false.
        modifyPwdType = getIntent().getIntExtra("modifyPwdType", -1);
        ssid = getIntent().getStringExtra("ssid");
        LocalApResult = (LocalApResult) getIntent().getSerializableExtra("LocalApResult");
        featuresResult = (LocalModeFeaturesResult) getIntent().getSerializableExtra("LocalModeFeaturesResult");
        platformType = (String) getIntent().getSerializableExtra("platformType");
        // finish() only schedules the close, so bindViews and initView still run for this call.
        if (LocalApResult == null) {
            finish();
        }
        bindViews();
        initView();
    }


    private void bindViews() {
        titleTv = findViewById(R.id.title_tv);
        et_input_local_wifi_password = findViewById(R.id.et_input_local_wifi_password);
        tv_local_set_password_select = findViewById(R.id.tv_local_set_password_select);
        tx_factory_reset = findViewById(R.id.tx_factory_reset);
        findViewById(R.id.return_back).setOnClickListener((view)->{quit(); });
        findViewById(R.id.close_pwd_iv).setOnClickListener((view)->{closePwdBtn(); });
        tv_local_set_password_select.setOnClickListener((view)->{onSetPassword(); });
        tx_factory_reset.setOnClickListener((view)->{factoryReset(); });
    }

    private void initView() {
        titleTv.setText(getString(R.string.off_line_mode));
        // Wraps the label in literal double quotes, e.g. "Factory reset" with the quotes shown.
        String factory_reset_txt = "\"" + getResources().getString(R.string.factory_reset) + "\"";
        tx_factory_reset.setText(factory_reset_txt);
        if (modifyPwdType == MODIFI_DEVICE_PWD) {
            tx_factory_reset.setVisibility(View.GONE);
            isfactoryReset = false;
        } else if (modifyPwdType == MODIFY_LOCAL_SAVE_DEVICE_PWD) {
            // Both platform branches do the same thing; either way the factory-reset link is
            // hidden in this mode.
            if ("ALI".equals(platformType)) {
                tx_factory_reset.setVisibility(View.GONE);
                isfactoryReset = false;
            } else {
                tx_factory_reset.setVisibility(View.GONE);
                isfactoryReset = false;
            }
        }
        et_input_local_wifi_password.addTextChangedListener(mTextWatcher);
    }

    public void quit() {
        finish();
    }

    public void closePwdBtn() {
        tv_local_set_password_select.setClickable(false);
        tv_local_set_password_select.setSelected(false);
        et_input_local_wifi_password.setText("");
    }

    /**
     * Checks run in this order, and each failure shows one toast and stops: empty input, then the
     * ZhengZeUtil pattern, then reuse of the initial password in modify mode, then the phone's
     * current SSID not matching the device's AP SSID.
     */
    public void onSetPassword() {
        password = et_input_local_wifi_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getString(R.string.input_password));
            return;
        }
        if (!ZhengZeUtil.isNumberLetterPassword6_20(password)) {
            ToastUtil.showToast(R.string.input_no_illegal_characters, Toast.LENGTH_SHORT);
            return;
        }
        if (modifyPwdType == MODIFI_DEVICE_PWD && "belvirex123".equals(password)) {
            ToastUtil.showToast(R.string.not_set_initial_Pwd, Toast.LENGTH_SHORT);
            return;
        }

        String mobileSSID = mWifiUtil.getSSID();
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(mobileSSID) || !ssid.equals(mobileSSID)) {
            ToastUtil.showToast(R.string.local_wifi_disconnet, Toast.LENGTH_SHORT);
            return;
        }

        showLoading(getResources().getString(R.string.dialog_loading));
        // In modify mode the cached entry keyed by the device id is removed before the device is
        // asked for the new password. The outcome arrives in onSetSuccess or onSetFailed.
        if (modifyPwdType == MODIFI_DEVICE_PWD) {
            SharedPrefsManager.remove(LocalApResult.getDevice_id());
            localAPSetPasswordPresenter.onSetPassword(LocalApResult.getDevice_id(), password);
        } else if (!TextUtils.isEmpty(ssid)) {
            if ("ALI".equals(platformType)) {
                aliDeviceCheckPwd(password);
            } else {
                String isSupportRTC = "N";
                if (featuresResult != null && featuresResult.getProperties() != null && featuresResult.getProperties().isRtcDevice()) {
                    isSupportRTC = "Y";
                }
                // The connection data is saved before connecting. connectSuccess later reads
                // localConnectData to build the device entry.
                localConnectData = new LocalConnectData(ssid, LocalApResult.getDevice_id(), password, isSupportRTC);
                LocalConnectUtil.saveLocalConnectData(this, localConnectData);
                createCameraConnectPresenter.onCreateCameraConnect(localConnectData.getSsid(), localConnectData.getDeviceId(), localConnectData.getPassword(), true, "Y".equals(isSupportRTC));
            }
        }

    }

    private void aliDeviceCheckPwd(String pwd) {
        // For ALI devices the password is checked by AliLocalModeSettingsCtrl instead of a P2P
        // connect. Correct saves and opens the ALI player, wrong goes through the handler, and any
        // other failure only hides the loading dialog.
        AliLocalModeSettingsCtrl.getInstance().checkPassword(pwd, new AliLocalModeSettingsCtrl.OnCheckPwdCallBack() {
            @Override
            public void chekPasswordCorrect() {
                savePwd();
                enterAliPlayer();
            }

            @Override
            public void chekPasswordError() {
                if (handler != null) handler.sendEmptyMessage(CONNECT_PWD_ERROR);
            }

            @Override
            public void chekPasswordFail() {
                dismissLoading();
            }
        });
    }

    /**
     * Uses the password field captured by onSetPassword, so it must run after that method. The RTC
     * flag is stored as "Y" only when the features result and its properties are present and
     * report an RTC device; otherwise it is "N".
     */
    private void savePwd() {
        String isSupportRTC = "N";
        boolean isSupportRTCBool = false;
        if (featuresResult != null){
            if (featuresResult.getProperties() != null){
                isSupportRTCBool = featuresResult.getProperties().isRtcDevice();
            }
        }
        if (isSupportRTCBool) isSupportRTC = "Y";
        localConnectData = new LocalConnectData(ssid, LocalApResult.getDevice_id(), password, isSupportRTC);
        LogUtils.e("leleTest", "save localConnectData=" + localConnectData.toString());
        LocalConnectUtil.saveLocalConnectData(this, localConnectData);
    }

    private void enterAliPlayer() {
        Router.aliApModeToAliCameraPlayerActivity(this, LocalConnectUtil.localConectAliToDeviceBean(featuresResult, getResources().getString(R.string.camera)));
        finish();

    }

    /**
     * Connects with the fixed initial password instead of the typed one. If the device really was
     * reset, connectSuccess sees the initial password and switches the page to modify mode. If it
     * was not reset, type 5 produces the "not restored" toast because isfactoryReset is now true.
     */
    public void factoryReset() {
        String mobileSSID = mWifiUtil.getSSID();
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(mobileSSID) || !ssid.equals(mobileSSID)) {
            ToastUtil.showToast(R.string.local_wifi_disconnet, Toast.LENGTH_SHORT);
            return;
        }

        isfactoryReset = true;
        showLoading();
        boolean isRTCDevice = false;
        if (featuresResult != null){
            if (featuresResult.getProperties() != null){
                isRTCDevice = featuresResult.getProperties().isRtcDevice();
            }
        }
        createCameraConnectPresenter.onCreateCameraConnect(ssid, LocalApResult.getDevice_id(), "belvirex123", true, isRTCDevice);
    }


    @Override
    public void connectSuccess(ConnectInfo connectInfo, String ssid) {
        LogUtils.e("leleTest", "connectSuccess");
        // The initial-password case stays on this page so a new password is set; any other
        // password proceeds straight to live view.
        if (LocalConnectUtil.isInitialPwd(connectInfo.getPassword())) {
            handler.sendEmptyMessage(INITIAL_PWD_CONNECT_SUCSESS);
        } else {
            //清楚DM发现设备，用作main页面数据刷新
            MainPageHelper.getDeviceListData().clear();
            // Device-list entries and existing P2P connections are dropped before the local-mode
            // camera is added, so the main page rebuilds from this device.
            P2PManager.getInstance().disConnectAllDisconnect();
            //区分是否需要用app进一步获取设备特性
            NewDeviceInfo newDeviceInfo;
            // The overload taking featuresResult is used only when the AP result says features can
            // be queried.
            if (LocalApResult != null && LocalApResult.isSupportQueryFeatures()) {
                newDeviceInfo = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, LocalApResult, featuresResult, getResources().getString(R.string.camera));
            } else {
                newDeviceInfo = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, LocalApResult, getResources().getString(R.string.camera));
            }
            if (newDeviceInfo != null) {
                newDeviceInfo.setLocalMode(true);
                //防止设备列表中出现重复的设备
                if (!MainPageHelper.isExistDevice(localConnectData.getDeviceId())) {
                    MainPageHelper.getDeviceListData().add(newDeviceInfo);
                }

                P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(newDeviceInfo));
                // Nothing is opened or finished when no device info could be built; the loading
                // dialog is left as is in that case.
                Router.apModeToCameraPlayerActivity(this, newDeviceInfo);
                finish();
            }
        }

    }

    @Override
    public void connectFail(ConnectInfo connectInfo, int type, String ssid) {
        // Only type 5 becomes a message; other failure types only hide the loading dialog.
        if (handler != null) {
            // 5: wrong device password
            if (type == 5) {
                handler.sendEmptyMessage(CONNECT_PWD_ERROR);
            } else {
                handler.post(() -> dismissLoading());
            }
        }
    }

    @Override
    public void onSetFailed() {
        dismissLoading();
    }

    /**
     * Reached after the device accepts a new password in modify mode. Non-ALI devices then
     * reconnect with the saved data, which leads to the non-initial branch of connectSuccess.
     */
    @Override
    public void onSetSuccess() {
        dismissLoading();
        if (!TextUtils.isEmpty(ssid)) {
            savePwd();
            if ("ALI".equals(platformType)) {
                enterAliPlayer();
            } else {
                boolean isRTCDevice = false;
                if (featuresResult != null){
                    if (featuresResult.getProperties() != null){
                        isRTCDevice = featuresResult.getProperties().isRtcDevice();
                    }
                }
                createCameraConnectPresenter.onCreateCameraConnect(localConnectData.getSsid(), localConnectData.getDeviceId(), localConnectData.getPassword(), true, isRTCDevice);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the connect presenter whenever the page stops, not only when it is
        // destroyed.
        if (createCameraConnectPresenter != null) createCameraConnectPresenter.onUnRegisterConnect();
    }
}
