/*
 * Runs the login screen. It offers password login, WX auth-code login, one-click carrier
 * registration through GenAuthnHelper, and local AP-mode connection to a nearby device, and every
 * path except the text fields is blocked until the persisted agreement checkbox is ticked.
 * Password and WX logins go through presenters whose ILoginView and WX callbacks post delayed
 * runnables on myHandler before opening the device list. Local-connection presenter callbacks are
 * turned into numbered messages on the main-looper handler, which decides whether to connect, ask
 * for a password or report failure. One-click registration only works after initSdk has built
 * themeConfigBuilder and mListener. onDestroy removes pending runnables and detaches the SDK
 * listeners.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.cmic.gen.sdk.auth.c_2;
import com.cmic.gen.sdk.view.AuthLoginCallBack;
import com.cmic.gen.sdk.view.ClauseClickListener;
import com.cmic.gen.sdk.view.GenAuthLoginListener;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenBackPressedListener;
import com.cmic.gen.sdk.view.GenCheckBoxListener;
import com.cmic.gen.sdk.view.GenCheckedChangeListener;
import com.cmic.gen.sdk.view.GenLoginClickListener;
import com.cmic.gen.sdk.view.GenLoginPageInListener;
import com.jakewharton.rxbinding4.view.RxView;
import com.belvirex.androidmysdk.cgi.bean.LocalApResult;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.setting.Global;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.getservice_url.GetServiceUrlImpl;
import com.belvirex.biz_am.login.ILoginPresenter;
import com.belvirex.biz_am.login.JooTextWatcher;
import com.belvirex.biz_am.login.LoginPresenterImpl;
import com.belvirex.biz_am.login.callback.ILoginView;
import com.belvirex.biz_am.util.CommonToast;
import com.belvirex.biz_am.util.ReportUtils;
import com.belvirex.biz_am.wx.WxLoginPresenter;
import com.belvirex.biz_am.wx.WxLoginPresenterImpl;
import com.belvirex.biz_am.wx.callback.WxAuthCodeLoginView;
import com.belvirex.biz_am.wx.callback.WxOnRespView;
import com.belvirex.biz_dm.add_device.SHA256;
import com.belvirex.biz_dm.bean.LocalModeFeaturesResult;
import com.belvirex.biz_dm.local_connect.CreateCameraConnectPresenterImpl;
import com.belvirex.biz_dm.local_connect.LocalConnectionPresenter;
import com.belvirex.biz_dm.local_connect.LocalConnectionPresenterImpl;
import com.belvirex.biz_dm.util.LocalConnectUtil;
import com.belvirex.biz_dm.view.LocalConnectionView;
import com.belvirex.biz_vas.pay.PayConstant;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.local_connect.LocalConnectData;
import com.belvirex.common.callback.ConnectInfo;
import com.belvirex.common.callback.CreateCameraConnectView;
import com.belvirex.common.constant.MobileParmUtil;
import com.belvirex.common.util.AdHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.common.wifi.WifiUtils;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.config.helper.UrlConfigHelper;
import com.belvirex.lib_common_ui.dialog.AnnouncementDialog;
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.OneClickRegisterDialog;
import com.belvirex.lib_common_ui.dialog.ProtocolPromptDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ClearEditText;
import com.belvirex.lib_common_ui.view.ShowAndClearEditText;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qalink.wxapi.WXEntryActivity;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.SignCheck;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.utils.ScreenUtil;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.APUtil;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.NonsupportLocalWifiActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.SetWifiPasswordActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.announcement.AnnouncementImpl;
import com.belvirex.qiaoanzhilian.ui.activity.announcement.AnnouncementPresenter;
import com.belvirex.qiaoanzhilian.ui.activity.announcement.AnnouncementResponse;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.aes.AesCfbUtils;
import com.raldatro.lib_common_data.bean.ali.LocalModeDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.NewAnnouncementResponse;
import com.raldatro.lib_common_data.bean.v3.OneClickRegisterResponse;
import com.raldatro.lib_common_data.bean.v3.PrivacyPolicyUrlResponse;
import com.raldatro.lib_common_data.constant.DeviceConstant;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the view callbacks of the login, local-connection, camera-connect, WX and
 * announcement presenters, so results from all five flows come back into this activity.
 */
public class LoginActivity extends BelvirexBaseActivity<LoginPresenterImpl> implements ILoginView,
        LocalConnectionView, CreateCameraConnectView, WxAuthCodeLoginView, WxOnRespView, AnnouncementPresenter {

    private String TAG = "LoginActivity";
    public ClearEditText mUserNameEditText;
    public ShowAndClearEditText mPasswordEditText;
    public TextView mLoginTextView;
    public TextView mPasswordTextView;
    public TextView mRegisterCountTextView;
    public ImageView mIvWechatLogin;
    public TextView mTxWechatLogin;

    public TextView tx_agree;

    public LinearLayout ll_other_login;


    public AppCompatImageView iv_select;

    public LinearLayout lin_no_vcode;
    public AppCompatImageView iv_no_vcode;

    /**
     * Snapshot of the trimmed username taken in login(). runnableLogin reads this field rather
     * than the edit text, so a login delayed by 1200 ms still uses the value from the moment of
     * the tap.
     */
    private String mPhoneNumber = "";
    private String mPassword = "";
    /**
     * Mirrors the "is_read_agree_protocal" preference. login, wxLogin, localLogin, registerAccount
     * and forgetPassword each check it first and stop with a toast when it is false.
     */
    public boolean isAgreeProtocol = false;
    public AppCompatTextView tv_user_agreement;
    public AppCompatTextView tv_privacy_policy;


    /**
     * Cached intents are reused across launches. The img_edit handler in initSdk adds an
     * "isOnClickRegi" extra to mRegisterIntent, so every later launch of that cached intent from
     * any path also carries that extra.
     */
    private Intent mPasswordIntent;
    private Intent mRegisterIntent;
    private Intent setIntent;
    private ILoginPresenter mPresenter;
    private LocalConnectionPresenter localConnectionPresenter;
    private CreateCameraConnectPresenterImpl createCameraConnectPresenter;
    private WxLoginPresenter wxLoginPresenter;

    public Dialog alertDialog;
    private AlertDialog privacyAlertDialog;
    public OneClickRegisterDialog mOneClickRegisterDialog;
    private ProtocolPromptDialog protocolPromptDialog;
    private TextView mTvDevTool;
    private WifiUtil mWifiUtil;

    /**
     * State shared between localConnect, the handler cases and the connect callbacks. ssid is
     * recorded when the flow starts, and the two result objects are filled from handler messages 0
     * and 4 before connectSuccess and connectFail read them.
     */
    private LocalConnectData localConnectData;
    private LocalApResult localApResult;
    private LocalModeFeaturesResult featuresResult;
    private String ssid;
    /**
     * mAuthCode is set by authSuccess and consumed 2 s later by onwxLoginSuccessRun. mResultString
     * holds the network JSON that getNetAndOperator builds and initSdk reads for the operator
     * label.
     */
    public String mAuthCode, mResultString;

    public GetServiceUrlImpl getServiceUrl;
    /**
     * Holds the context passed in by GenAuthnHelper page callbacks, not this activity.
     * needUserAgree builds its dialog on it, so it is null until one of those callbacks has run.
     */
    private Context mContext;
    /**
     * Makes showProgress show the loading view only once. onLoginFailureResult and onRestart reset
     * it; a successful login does not.
     */
    private boolean isDialog = false;
    private String mAccessToken;
    /**
     * These stay null until initSdk runs with a non-empty app id. registerAccount checks
     * themeConfigBuilder and opens RegisterActivity directly when it is null.
     */
    private GenAuthnHelper mGenAuthnHelper;
    private GenTokenListener mListener;
    private GenAuthThemeConfig.Builder themeConfigBuilder;

    private String oneclickRegistration_appid = "";
    private String oneclickRegistration_appkey = "";
    /**
     * Indexed by the numeric strings that getNetworkType returns. For example, operatortype "1"
     * maps to the second entry and networktype "2" to the third entry of networkArray.
     */
    private String[] operatorArray = new String[]{"未知", "移动", "联通", "电信", "香港移动"};
    private String[] networkArray = new String[]{"未知", "数据流量", "纯WiFi", "流量+WiFi"};

    public AnnouncementResponse mAnnouncementResponse;

    private AnnouncementImpl announcement;

    public AnnouncementDialog announcementDialog;

    /**
     * Posted 2000 ms after onLoginSuccess so the service-URL request started there has time to
     * run. It then opens the device list, initialises CommonManager, reports usage and closes this
     * screen.
     */
    public Runnable onLoginSuccessRun = new Runnable() {
        @Override
        public void run() {
            navigateToDeviceList();
            CommonManager.init(BasicApplication.getAppContext());
            //用户行为统计数据
            ReportUtils.statisticalUserBehavior();
            finish();
        }
    };

    /**
     * Keeps the login button enabled only while the trimmed username is non-empty and the trimmed
     * password has at least 6 characters. For example, "abc12" (5 chars) leaves it disabled. The
     * selected state is the real gate, because the RxView subscriber in onCreate ignores clicks
     * while the button is unselected.
     */
    private TextWatcher mTextWatcher = new JooTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(mUserNameEditText.getText().toString().trim())
                    || mPasswordEditText.getText().toString().trim().length() < 6) {
                mLoginTextView.setClickable(false);
                mLoginTextView.setSelected(false);
            } else {
                mLoginTextView.setClickable(true);
                mLoginTextView.setSelected(true);

                // Checks the untrimmed length. A 21-character password still enables the button
                // but shows the over-20 toast on each change.
                if (mPasswordEditText.getText().length() > 20) {
                    ToastUtil.showShort(getResources().getString(R.string.toast_input_more_20_password));
                }
            }
        }
    };

    private boolean isInitP2P = false;


    private CommonConfirmDialog close4gFlowDialolg;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Reloads any saved connection for the ssid captured in localConnect. The
                    // saved entry decides whether stored credentials or defaults are used below.
                    localConnectData = LocalConnectUtil.getLocalConnectBySsid(LoginActivity.this, ssid);
                    String currentSSid = mWifiUtil.getSSID();
                    Bundle data = msg.getData();
                    localApResult = (LocalApResult) data.getSerializable("LocalApResult");
                    DeviceConstant.setDEVICE_SERVER_DOMAIN(localApResult.getRtspAuth());
                    // Continues only while the phone is still joined to the same AP it started on.
                    // If the SSID changed or is empty, loading stops and a disconnected toast is
                    // shown.
                    if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(currentSSid) && ssid.equals(currentSSid)) {
                        if (localApResult != null) {
                            // Devices that support feature queries take a second round trip that
                            // comes back as message 4. Otherwise the camera connection starts at
                            // once, with saved credentials when present and, when not, the AP
                            // result's device id plus the fixed default password.
                            if (localApResult.isSupportQueryFeatures()) {
                                localConnectionPresenter.onGetLocalFeaturesAndProperties(true);
                            } else {
                                if (localConnectData != null) {
                                    createCameraConnectPresenter.onCreateCameraConnect(localConnectData.getSsid(),
                                            localConnectData.getDeviceId(), localConnectData.getPassword(), true, localConnectData.isRtcDevice());
                                } else {
                                    // Without a features result (the usual case on this branch),
                                    // isRtc falls back to false.
                                    boolean isRtc = featuresResult != null && featuresResult.getProperties()!=null?featuresResult.getProperties().isRtcDevice():false;
                                    createCameraConnectPresenter.onCreateCameraConnect(ssid, localApResult.getDevice_id(), "belvirex123", true, isRtc);
                                }
                            }
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.showToast(R.string.local_wifi_disconnet, 0);
                    }
                    break;
                case 1:
                    dismissLoading();
                    LoginActivity.this.startActivity(new Intent(LoginActivity.this,
                            NonsupportLocalWifiActivity.class));
                    break;
                case 2:
                case 3:
                    dismissLoading();
                    // Both connection-failure codes end here. When mobile data is on, the user is
                    // asked to turn it off; otherwise a retry-later toast is shown.
                    if (WifiUtil.getMobileDataState(LoginActivity.this, null)) {
                        showClose4gFlowDialolg();
                    } else {
                        ToastUtil.showToast(R.string.try_again_later, 0);
                    }
                    break;
                case 4:
                    localConnectData = LocalConnectUtil.getLocalConnectBySsid(LoginActivity.this, ssid);
                    currentSSid = mWifiUtil.getSSID();
                    Bundle data1 = msg.getData();
                    // Features result from onGetLocalModeFeaturesSuccess. It is stored in the
                    // field because the later password and player screens receive it as an extra.
                    featuresResult = (LocalModeFeaturesResult) data1.getSerializable("LocalModeFeaturesResult");

                    if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(currentSSid) && ssid.equals(currentSSid)) {
                        if (featuresResult != null) {
                            LocalModeDeviceProperties deviceProperties = featuresResult.getProperties();
                            if (deviceProperties != null) {
                                // For the first solution value: if a password check is required
                                // and a password is already set, a saved password is verified
                                // (otherwise the user is asked for it); if a check is required but
                                // no password is set, the set-password screen opens; with no check
                                // required the player opens directly.
                                if ("ALI".equals(deviceProperties.getSolution())) {
                                    if ("Y".equalsIgnoreCase(deviceProperties.getLV_ap_model_check_password())) {
                                        if ("Y".equalsIgnoreCase(deviceProperties.getLV_ap_model_is_set_password())) {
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
                                        dismissLoading();
                                        enterAliPlayer();
                                    }
                                } else if ("BELVIREX".equals(deviceProperties.getSolution())) {
                                    if (localConnectData != null) {
                                        createCameraConnectPresenter.onCreateCameraConnect(localConnectData.getSsid(),
                                                localConnectData.getDeviceId(), localConnectData.getPassword(), true, featuresResult.getProperties().isRtcDevice());
                                    } else {
                                        createCameraConnectPresenter.onCreateCameraConnect(ssid,
                                                featuresResult.getDevice_id(), "belvirex123", true, featuresResult.getProperties().isRtcDevice());
                                    }
                                } else {
                                    dismissLoading();
                                }
                            } else {
                                dismissLoading();
                            }
                        } else {
                            dismissLoading();
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.showToast(R.string.local_wifi_disconnet, 0);
                    }
                    break;
                case 5:
                    dismissLoading();
                    ToastUtil.showShort(R.string.try_again_later);
                    break;
                case 6:

                    // Sent by announcementSuccess once the current time falls inside the
                    // announcement window.
                    acDialog();

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Request codes passed to GenAuthnHelper. They come back as SDKRequestCode in mListener, where
     * they are only logged.
     */
    private static final int CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE = 1111;
    private static final int CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 3333;

    /**
     * onCreate uses these fields right after super.onCreate, so this binding must have run by
     * then. It is called from onViewCreated.
     */
    private void bindViews() {
        mUserNameEditText = findViewById(R.id.et_clear_edittext);
        mPasswordEditText = findViewById(R.id.et_show_edittext);
        mLoginTextView = findViewById(R.id.tv_login);
        mPasswordTextView = findViewById(R.id.tv_password);
        mRegisterCountTextView = findViewById(R.id.tv_register_count);
        tx_agree=findViewById(R.id.tx_agree);
        mIvWechatLogin = findViewById(R.id.iv_wechat_login);
        mTxWechatLogin = findViewById(R.id.tx_wechat_login);

        iv_select=findViewById(R.id.iv_select);

        lin_no_vcode=findViewById(R.id.lin_no_vcode);
        iv_no_vcode=findViewById(R.id.iv_no_vcode);

        ll_other_login=findViewById(R.id.ll_other_login);

        mTvDevTool = findViewById(R.id.tv_dev_tool);


        // Each entry point has an icon and a text view that share one action, so both are wired to
        // the same method.
        mPasswordTextView.setOnClickListener(view -> forgetPassword());

        mRegisterCountTextView.setOnClickListener(view -> registerAccount());

        findViewById(R.id.iv_local_login).setOnClickListener(view -> localLogin());
        findViewById(R.id.tx_local_login).setOnClickListener(view -> localLogin());


        mIvWechatLogin.setOnClickListener(view -> wxLogin());
        mTxWechatLogin.setOnClickListener(view -> wxLogin());
        iv_no_vcode.setOnClickListener(view -> novcode());
        lin_no_vcode.setOnClickListener(view -> novcode());

        iv_select.setOnClickListener(view -> agree());
        findViewById(R.id.lin_select).setOnClickListener(view -> agree());

    }

    /**
     * Creates WifiUtil lazily. localConnect also stores the result in mWifiUtil, which the handler
     * cases read for the current SSID.
     */
    private WifiUtil getWifiUtil() {
        if (mWifiUtil == null) {
            mWifiUtil = new WifiUtil(this);
        }
        return mWifiUtil;
    }

    /**
     * Starts the local flow only when the current WiFi is a device AP. The presenter is called
     * with false first; onSupportFailed(false) retries with true, and only a failure on that retry
     * reaches handler code 2.
     */
    private void localConnect() {
        mWifiUtil = getWifiUtil();
        if (mWifiUtil.isBelvirexDeviceAP()) {
            showLoading();
            ssid = mWifiUtil.getSSID();
            localConnectionPresenter.onCheckWifiSupport(false);
        } else {
            com.belvirex.common.router.Router.toWaitingForVoiceTipsActivity(this);
        }
    }

    /**
     * Opens the password screen in mode 2, used when a password is set but must be entered.
     * enterAliSetPwd uses mode 1. This method does not dismiss loading, so its callers do that
     * first.
     */
    private void enterAliInputPwdCheck() {
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, SetWifiPasswordActivity.class);
        intent.putExtra("modifyPwdType", 2);
        intent.putExtra("ssid", ssid);
        intent.putExtra("LocalApResult", localApResult);
        intent.putExtra("platformType","ALI");
        intent.putExtra("LocalModeFeaturesResult", featuresResult);
        startActivity(intent);
    }

    private void enterAliPlayer() {
        Router.aliApModeToAliCameraPlayerActivity(this, LocalConnectUtil.localConectAliToDeviceBean(featuresResult, getResources().getString(R.string.camera)));
    }

    private void enterAliSetPwd() {
        dismissLoading();
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, SetWifiPasswordActivity.class);
        intent.putExtra("modifyPwdType", 1);
        intent.putExtra("ssid", ssid);
        intent.putExtra("LocalApResult", localApResult);
        intent.putExtra("platformType","ALI");
        intent.putExtra("LocalModeFeaturesResult", featuresResult);
        startActivity(intent);
    }

    /**
     * Verifies a saved password against the device. Correct opens the player, wrong asks the user
     * to enter it, and a failed check only removes the loading view.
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
                enterAliInputPwdCheck();
            }

            @Override
            public void chekPasswordFail() {
                dismissLoading();
            }
        });
    }


    /**
     * Hides the keyboard, checks the agreement, then snapshots the credentials before validating
     * the phone format. With a non-empty OAID the request is posted at once. Otherwise it waits
     * 1200 ms, behind the interruptOverClick guard, and any queued runnableLogin is removed first
     * so only one request is pending.
     */
    public void login() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        if(isAgreeProtocol==false)
        {
            ToastUtil.showShort(R.string.please_tick_have_read_and_agree);
            return;
        }
        agreePrivacyPolicyInit();
        mPhoneNumber = mUserNameEditText.getText().toString().trim();
        mPassword = mPasswordEditText.getText().toString().trim();

        if (CommonToast.checkPhone(mPhoneNumber)) {
            Log.e(TAG,"AppUtil.getOaid():"+AppUtil.getOaid());
            showProgress();

           if(!TextUtils.isEmpty(AppUtil.getOaid()) ){
               myHandler.postDelayed(runnableLogin, 0);
           }else
           {
               if (CommonUiHelper.interruptOverClick())
               {
                   if (runnableLogin != null) {
                       myHandler.removeCallbacks(runnableLogin);
                   }
                   myHandler.postDelayed(runnableLogin, 1200);
               }
           }

        }
    }

    /**
     * Returns without a message when ComponentManager.api is null. Registering this activity with
     * WXEntryActivity routes the authorisation reply back to authSuccess or authFail here.
     */
    public void wxLogin() {
        if(isAgreeProtocol==false)
        {
            ToastUtil.showShort(R.string.please_tick_have_read_and_agree);
            return;
        }
        agreePrivacyPolicyInit();

        if (ComponentManager.api == null) {
            return;
        }

        if (!ComponentManager.api.isWXAppInstalled()) {
            ToastUtil.showLong(getString(R.string.please_install_wechat_login));
            return;
        }
        WXEntryActivity.setWxOnRespView(this);
        wechatLogin();
    }

    /**
     * Sends the authorisation request with the userinfo scope and a state string from CommonUtil.
     */
    private void wechatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = CommonUtil.getWxSendAuthState();
        ComponentManager.api.sendReq(req);
    }


    /**
     * Requires the agreement and WiFi switched on. The first time, the tips dialog is shown and
     * the prompt flag is stored immediately, so even dismissing the dialog means it is never shown
     * again and later taps go straight to localConnect.
     */
    public void localLogin() {

        if(isAgreeProtocol==false)
        {
            ToastUtil.showShort(R.string.please_tick_have_read_and_agree);
            return;
        }
       if(!getWifiUtil().isWifiOpened()){
           ToastUtil.showShort(R.string.open_wifi_switch);
           return;
       }
        agreePrivacyPolicyInit();
        if (!SharedPrefsManager.getBoolean("ap_connect_is_show_prompt", false)) {
            showlocalConnectTipsDialog();
            SharedPrefsManager.putBoolean("ap_connect_is_show_prompt", true);
        } else {
            localConnect();
        }
    }

    /**
     * Overseas builds pick a country first. Without mobile data, or when initSdk never built the
     * theme, the plain register screen opens. Otherwise loading is shown, runnableAuth is armed as
     * a 10 s fallback to the plain register screen, and the one-click auth page is opened;
     * onLoginPageInComplete cancels the fallback.
     */
    public void registerAccount() {
        if(isAgreeProtocol==false)
        {
            ToastUtil.showShort(R.string.please_tick_have_read_and_agree);
            return;
        }

        if (ControlFunctionsHelp.isSupportOverseaDevice()) {
            startActivity(new Intent(LoginActivity.this, CountryListActivity.class));
            return;
        }

        if (!WifiUtil.getMobileDataState(this, null) || themeConfigBuilder == null) {
            if (mRegisterIntent == null) {
                mRegisterIntent = new Intent(this, RegisterActivity.class);
            }
            startActivity(mRegisterIntent);
            return;
        }
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
            return;
        }
        showLoading("加载中");

        if (myHandler != null && runnableAuth != null) {
            myHandler.postDelayed(runnableAuth, 10000);
        }
        displayLogin();


    }

    /**
     * Checks notification state only on API 24+, and requests POST_NOTIFICATIONS (request code
     * 199) only on API 33+, where it is a runtime permission.
     */
    public void requestNotificationPermission() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean areNotificationsEnabled = notificationManager.areNotificationsEnabled();
            if (!areNotificationsEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 199);
                }
            }
        }
    }

    /**
     * Pre-fills the reset screen with the current trimmed username, which may be empty.
     */
    public void forgetPassword() {
        if(isAgreeProtocol==false)
        {
            ToastUtil.showShort(R.string.please_tick_have_read_and_agree);
            return;
        }

        if (mPasswordIntent == null) {
            mPasswordIntent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
        }
        mPhoneNumber = mUserNameEditText.getText().toString().trim();
        mPasswordIntent.putExtra("username", mPhoneNumber);
        startActivity(mPasswordIntent);
    }

    /**
     * Fallback timer for one-click registration. If the auth page has not reported within 10 s,
     * loading is removed and the normal register screen opens.
     */
    public Runnable runnableAuth = new Runnable() {
        @Override
        public void run() {
            LogUtils.i(TAG, "runnableAuth");
            dismissLoading();
            if (mRegisterIntent == null) {
                mRegisterIntent = new Intent(LoginActivity.this, RegisterActivity.class);
            }
            startActivity(mRegisterIntent);
        }
    };

    /**
     * Created without a looper argument, so it uses the looper of the thread that builds the
     * activity. It is separate from handler and runs the delayed login, auth and WX runnables.
     */
    public Handler myHandler = new Handler();
    /**
     * Runs 2000 ms after authSuccess. It exchanges the stored WX auth code for a login, and the
     * result comes back through wxLoginSuccess, wxLoginFail, wxLoginRrror or wxNoBindUser.
     */
    public Runnable onwxLoginSuccessRun = new Runnable() {
        @Override
        public void run() {
            wxLoginPresenter.wxAuthCodeLogin(mAuthCode, getPackageName());
            //用户行为统计数据
            ReportUtils.statisticalUserBehavior();
        }
    };

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ComponentManager.agreePrivacyPolicyInit();
        }
    };

    /**
     * Reads the snapshot fields set in login(); the presenter answers through the ILoginView
     * callbacks below.
     */
    public Runnable runnableLogin = new Runnable() {
        @Override
        public void run() {
            mPresenter.login(mPhoneNumber, mPassword, getPackageName());
        }
    };

    /**
     * ComponentManager.isInit keeps the privacy-gated initialisation from running twice.
     */
    private void agreePrivacyPolicyInit() {
        if (!ComponentManager.isInit) {
            ComponentManager.agreePrivacyPolicyInit();
        }
    }

    @Override
    public void showProgress() {
        if (!isDialog) {
            showLoading(getResources().getString(R.string.loging_please_wait));
            isDialog = true;
        }
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void setUsernameError() {
        ToastUtil.showShort(getResources().getString(R.string.user_name_error));
    }

    @Override
    public void setPasswordError() {
        ToastUtil.showShort(getResources().getString(R.string.password_error));
    }

    /**
     * Starts the service-URL request, plus the shake-user check when enabled, then delays
     * navigation by 2000 ms. The earlier removeCallbacks keeps repeated success callbacks from
     * queuing several navigations.
     */
    @Override
    public void onLoginSuccess() {
        if (ControlFunctionsHelp.isSupportShakeUser()) {
            getServiceUrl.isShakeUser();
        }
        getServiceUrl.getServiceUrl();

        if (myHandler != null && onLoginSuccessRun != null) {
            myHandler.removeCallbacks(onLoginSuccessRun);
            myHandler.postDelayed(onLoginSuccessRun, 2000);
        }
    }

    @Override
    public void onLoginFailure() {
        onLoginFailureResult(getResources().getString(R.string.login_fail), "");
    }

    /**
     * Chooses the toast by substring. For example, "HTTP 400" gives the fix-system-time message,
     * "code 500" gives the network message, and any other text is shown as it is. Any text that
     * merely contains "400", such as "4001", also takes the first branch.
     */
    @Override
    public void onLoginFailureResult(String result, String errorCode) {
        isDialog = false;
        dismissLoading();
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("400")) {
                ToastUtil.showLong(getString(R.string.plz_modify_system_time_and_try_again));
            } else if (result.contains("500")) {
                ToastUtil.showLong(getString(R.string.check_phone_network_and_try_again));
            } else {
                ToastUtil.showToast(result);
            }
        } else {
            ToastUtil.showToast(result);
        }
    }

    /**
     * Used when the account needs an extra device verification step. It reads the fields again and
     * forwards both credentials to NewDeviceLoginActivity.
     */
    @Override
    public void onLoginCodeSuccess() {
        if (ControlFunctionsHelp.isSupportShakeUser()) {
            getServiceUrl.isShakeUser();
        }
        Intent intent = new Intent(LoginActivity.this, NewDeviceLoginActivity.class);
        mPhoneNumber = mUserNameEditText.getText().toString().trim();
        mPassword = mPasswordEditText.getText().toString().trim();
        intent.putExtra("username", mPhoneNumber);
        intent.putExtra("password", mPassword);
        startActivity(intent);
    }

    @Override
    public void navigateToDeviceList() {
        dismissLoading();
        startActivity(new Intent(this, NewMainDeviceListActivity.class));
    }

    /**
     * May be called off the main thread, so the result is bundled into message 0 instead of being
     * handled here.
     */
    @Override
    public void onSupportSuccess(LocalApResult localApResult) {
        if (handler != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LocalApResult", localApResult);
            message.what = 0;
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    /**
     * The flag says which attempt failed. The first attempt (false) triggers a second check with
     * true, and only the second failure shows the handler code 2 message.
     */
    @Override
    public void onSupportFailed(boolean isLocalConnect) {
        if (isLocalConnect) {
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        } else {
            localConnectionPresenter.onCheckWifiSupport(true);
        }
    }

    @Override
    public void onNonSupport() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * A device still on its initial password goes to the set-password screen in mode 1. Otherwise
     * the device list is cleared and rebuilt with just this device, whose bean includes the
     * features result only when the AP supports feature queries. Its P2P camera is then created
     * and the AP-mode player opens.
     */
    @Override
    public void connectSuccess(ConnectInfo p2PCamera, String ssid) {
        LogUtils.e("demoTest", "connectSuccess Password=" + p2PCamera.getPassword());
        dismissLoading();
        if (LocalConnectUtil.isInitialPwd(p2PCamera.getPassword())) {//默认密码
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, SetWifiPasswordActivity.class);
            intent.putExtra("modifyPwdType", 1);
            intent.putExtra("ssid", ssid);
            intent.putExtra("LocalApResult", localApResult);
            intent.putExtra("LocalModeFeaturesResult", featuresResult);
            startActivity(intent);
        } else {
            MainPageHelper.getDeviceListData().clear();
            NewDeviceInfo deviceBean;
            if (localApResult != null && localApResult.isSupportQueryFeatures()) {
                deviceBean = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, localApResult, featuresResult, getResources().getString(R.string.camera));
            } else {
                deviceBean = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, localApResult, getResources().getString(R.string.camera));
            }
            if (deviceBean != null) {
                if (!MainPageHelper.isExistDevice(localConnectData.getDeviceId())) {
                    MainPageHelper.getDeviceListData().add(deviceBean);
                }
                P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(deviceBean));
                Router.apModeToCameraPlayerActivity(this, deviceBean);
            }
        }
    }

    /**
     * Keeps a single instance: while one is showing, later calls do nothing.
     */
    private void showClose4gFlowDialolg() {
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

    /**
     * Error 5 opens the password screen in mode 2 when the device reports its initial password;
     * otherwise the connection is retried with the default password. Error 6 becomes handler code
     * 3. Any other code only removes the loading view.
     */
    @Override
    public void connectFail(ConnectInfo p2PCamera, int errorCode, String ssid) {
        LogUtils.e("demoTest", "resultCode=" + errorCode);
        dismissLoading();
        if (errorCode == 5) {
            if (LocalConnectUtil.isInitialPwd(p2PCamera.getPassword())) {//默认密码
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, SetWifiPasswordActivity.class);
                intent.putExtra("modifyPwdType", 2);
                intent.putExtra("ssid", ssid);
                intent.putExtra("LocalApResult", localApResult);
                intent.putExtra("LocalModeFeaturesResult", featuresResult);
                startActivity(intent);
            } else {
                boolean isRtc = featuresResult != null && featuresResult.getProperties() != null?featuresResult.getProperties().isRtcDevice():false;
                createCameraConnectPresenter.onCreateCameraConnect(ssid, p2PCamera.getDeviceId(), "belvirex123", p2PCamera.isLocalMode(), isRtc);
            }
        } else if (errorCode == 6) {
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Forwards the features result to handler code 4, which branches on the device's solution and
     * password flags.
     */
    @Override
    public void onGetLocalModeFeaturesSuccess(LocalModeFeaturesResult result) {
        if (handler != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LocalModeFeaturesResult", result);
            message.what = 4;
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onGetLocalModeFeaturesFail() {
        if (handler != null) {
            handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void wxLoginSuccess() {
        dismissLoading();
        navigateToDeviceList();
        finish();
    }

    @Override
    public void wxLoginFail(String error) {
        dismissLoading();
        ToastUtil.showShort(error);
    }

    @Override
    public void wxLoginRrror() {
        dismissLoading();
        ToastUtil.showShort(R.string.wx_login_fail_try_phone_or_email);
    }

    /**
     * The WX account has no linked user, so the auth code is handed to WxLoginBindActivity to link
     * one.
     */
    @Override
    public void wxNoBindUser(String authCode) {
        dismissLoading();
        Intent intent = new Intent(this, WxLoginBindActivity.class);
        intent.putExtra("wx_auth_code", authCode);
        startActivity(intent);
    }

    @Override
    public void authFail() {
        dismissLoading();
        ToastUtil.showShort(R.string.login_fail);
    }

    /**
     * Shows progress and starts the service-URL request, then waits 2000 ms before the code login,
     * removing any earlier pending run first.
     */
    @Override
    public void authSuccess(String authCode) {
        this.mAuthCode = authCode;
        showProgress();
        getServiceUrl.getServiceUrl();
        if (myHandler != null && onwxLoginSuccessRun != null) {
            myHandler.removeCallbacks(onwxLoginSuccessRun);
            myHandler.postDelayed(onwxLoginSuccessRun, 2000);
        }

    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        if (!this.isFinishing()) {
            this.finish();
        }
    }

    /**
     * Order matters here. Views are bound during super.onCreate, and initAgreeProtocol may start
     * initSdk before the presenters below exist. Stored credentials are then pre-filled, and focus
     * goes to the password field when a username is already present.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarImage();
        initAgreeProtocol();
        // The no-verification-code option stays hidden, but its click handlers stay attached.
        lin_no_vcode.setVisibility(View.GONE);
        getServiceUrl = new GetServiceUrlImpl(this);
        mPresenter = new LoginPresenterImpl(this, "1");
        localConnectionPresenter = new LocalConnectionPresenterImpl(this);
        createCameraConnectPresenter = new CreateCameraConnectPresenterImpl(this);
        wxLoginPresenter = new WxLoginPresenterImpl(this);

        announcement = new AnnouncementImpl(this);

        mUserNameEditText.setText(AccountManager.getPhone());
        mPasswordEditText.setText(AccountManager.getPassword());
        if (mUserNameEditText != null && !TextUtils.isEmpty(mUserNameEditText.getText())) {
            mPasswordEditText.requestFocus();
        } else {
            mUserNameEditText.requestFocus();
        }

        showProtocolPromptDialog();


        if (!ControlFunctionsHelp.isOpenWeChatLogin()) {
            hideWeChatLogin();
        }
        signCheck();

        // The result arrives in announcementSuccess, which may post handler code 6.
        announcement.getAnnouncement(PayConstant.getAnnouncementJson());


        // throttleFirst lets through only the first click in each 3-second window. For example,
        // taps at 0 s, 1 s and 2.5 s run login() once, and a tap at 3.2 s runs it again.
        // Unselected clicks are dropped.
        RxView.clicks(mLoginTextView).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                boolean isSelected = mLoginTextView.isSelected();
                Log.v("TAG", "isSelected:" + isSelected);
                if (!isSelected) {
                    return;
                }else
                {
                   login();
                }
            }
        });

    }

    /**
     * Builds a SignCheck with a fixed string. When check() fails, the download dialog is shown;
     * onCreate does not use the boolean result.
     */
    private boolean signCheck() {
        SignCheck signChecker = new SignCheck(this, "94:58:90:E3:42:2E:66:67:8C:82:82:26:D9:B3:29:A8:28:56:70:81");
        if (signChecker.check()) {
            return true;
        }
        showDownAppDialog();
        return false;
    }

    private ConfirmDialog downAppDialog;

    /**
     * Shown once at a time and cannot be dismissed by touching outside it.
     */
    public void showDownAppDialog() {
        if (downAppDialog != null && downAppDialog.isShowing()) {
            return;
        }
        downAppDialog = new ConfirmDialog(this);
        downAppDialog.setContent(getString(R.string.download_the_genuine_app));
        downAppDialog.showDialog();
        downAppDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Removes pending login, navigation and auth runnables so they cannot fire on a destroyed
     * activity. It also clears the SDK theme and page listener, closes the prompt dialog and drops
     * the token listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myHandler != null && runnableLogin != null) {
            myHandler.removeCallbacks(runnableLogin);
        }
        if (myHandler != null && onLoginSuccessRun != null) {
            myHandler.removeCallbacks(onLoginSuccessRun);
        }
        if (mGenAuthnHelper != null) {
            mGenAuthnHelper.deleteAuthThemeConfig();
            mGenAuthnHelper.setPageInListener(null);
        }
        if (runnableAuth != null) {
            myHandler.removeCallbacks(runnableAuth);
        }
        if (protocolPromptDialog != null && protocolPromptDialog.isShowing()) {
            protocolPromptDialog.dismiss();
        }
        mListener = null;

    }

    /**
     * Closes the SDK auth page first. The server's auth code is run through getEncryptedAuthCode,
     * "phone&code" is hashed with SHA256 and upper-cased, and SetPasswordActivity is started with
     * that hash only when both phone and auth code are non-null. For example, phone P and decoded
     * code D give the hash of "P&D".
     */
    @Override
    public void onRegisterOneclickSuccess(OneClickRegisterResponse oneClickRegisterResponse) {
        mGenAuthnHelper.quitAuthActivity();
        agreePrivacyPolicyInit();
        if (oneClickRegisterResponse != null) {
            String authCode = getEncryptedAuthCode(oneClickRegisterResponse.getPhone_no(), AppUtil.getPhoneModel(), oneClickRegisterResponse.getAuth_code());
            String phone_code = oneClickRegisterResponse.getPhone_no() + "&" + authCode;
            String splicing = SHA256.getSHA256(phone_code).toUpperCase();
            LogUtils.i(TAG, "平台接口一键注册成功");
            if (setIntent == null) {
                setIntent = new Intent(this, SetPasswordActivity.class);
            }
            setIntent.putExtra("phone", oneClickRegisterResponse.getPhone_no());
            setIntent.putExtra("auth_code", splicing);
            setIntent.putExtra("isOnClickRegi", true);
            setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (oneClickRegisterResponse.getPhone_no() != null && oneClickRegisterResponse.getAuth_code() != null) {
                startActivity(setIntent);
            }
        }
    }

    @Override
    public void onRegisterOneclickFailureResult(String result, String errorCode) {
        // This error code means the user must confirm before registering, so the confirmation
        // dialog replaces the toast.
        if (errorCode.equals("E_006_010")) {
            needUserAgree();
        } else {
            ToastUtil.showToast(result);
        }

    }

    /**
     * Skipped once the activity is finishing or destroyed. It uses mContext so the dialog opens
     * over the SDK auth page, and both buttons close that page, with one of them also opening the
     * normal register screen.
     */
    private void needUserAgree() {
        if (!isFinishing() && !isDestroyed()) {
            if (mOneClickRegisterDialog == null || !mOneClickRegisterDialog.isShowing()) {
                mOneClickRegisterDialog = new OneClickRegisterDialog(mContext);
                mOneClickRegisterDialog.setOkClickListener(new OneClickRegisterDialog.OkClickListener() {
                    @Override
                    public void onRegistration() {
                        mGenAuthnHelper.quitAuthActivity();
                        if (mRegisterIntent == null) {
                            mRegisterIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                        }
                        startActivity(mRegisterIntent);
                    }

                    @Override
                    public void onReturnToLogin() {
                        mGenAuthnHelper.quitAuthActivity();
                    }
                });
                mOneClickRegisterDialog.showDialog();
            }
        }
    }

    /**
     * Adds readable operatorType and networkType labels next to the SDK's numeric fields. For
     * example, {"operatortype":"2","networktype":"1"} gains the third operator label and the
     * second network label. A JSON error is only logged, and the string is stored either way.
     */
    private void getNetAndOperator() {
        JSONObject resultJson = mGenAuthnHelper.getNetworkType(this);
        try {
            String operatortype = resultJson.getString("operatortype");
            String networktype = resultJson.getString("networktype");
            int operatorTypePosition = Integer.parseInt(operatortype);
            int networkTypePosition = Integer.parseInt(networktype);
            resultJson.put("operatorType", operatorArray[operatorTypePosition]);
            resultJson.put("networkType", networkArray[networkTypePosition]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mResultString = resultJson.toString();
        LogUtils.d(TAG, "mResultString:" + mResultString);
    }

    /**
     * Returns at once when no one-click app id is configured, which leaves mGenAuthnHelper and
     * themeConfigBuilder null. This is safe for registerAccount, which falls back to the plain
     * register screen. Each call also replaces mListener.
     */
    private void initSdk() {
        oneclickRegistration_appid = AppConfigCenter.getOneRegistrationAppId();
        oneclickRegistration_appkey = AppConfigCenter.getOneRegistrationAppKey();
        if (TextUtils.isEmpty(oneclickRegistration_appid)) {

            return;
        }
        c_2.setDebugMode(true); // SDK Log 打印
        if (mGenAuthnHelper == null) {
            mGenAuthnHelper = GenAuthnHelper.getInstance(getApplicationContext());
        }
        getNetAndOperator();
        PGWGetMobile();
        // Every token result, from getPhoneInfo or loginAuth alike, is sent to the server through
        // registerOneclick only when it contains "token"; the reply comes back in
        // onRegisterOneclickSuccess or onRegisterOneclickFailureResult.
        mListener = new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int SDKRequestCode, JSONObject jObj) {
                LogUtils.i(TAG, "一键注册SDK回调，SDKRequestCode:" + SDKRequestCode);
                if (jObj != null && jObj.has("token")) {
                    agreePrivacyPolicyInit();
                    mAccessToken = jObj.optString("token");
                    mPresenter.registerOneclick(mAccessToken, getPackageName());
                }
            }
        };
        // Custom content placed on the SDK auth page: a close button, an edit button that switches
        // to manual registration, and a label naming the operator.
        final RelativeLayout relativeLayout = new RelativeLayout(this);
        View authView = getLayoutInflater().inflate(R.layout.empty_layout, relativeLayout, false);
        /*返回键自定义*/
        authView.findViewById(R.id.img_return).setOnClickListener(v -> {
            Log.e(TAG, "返回-关闭授权页");
            dismissLoading();
            mGenAuthnHelper.quitAuthActivity();
        });
        authView.findViewById(R.id.img_edit).setOnClickListener(v -> {
            if (mRegisterIntent == null) {
                mRegisterIntent = new Intent(LoginActivity.this, RegisterActivity.class);
            }
            mRegisterIntent.putExtra("isOnClickRegi", true);
            startActivity(mRegisterIntent);
        });
        /*移动认证服务处自定义设置文字*/
        TextView operator_authentication = (AppCompatTextView) authView.findViewById(R.id.tv_operator_authentication);

        // Fills the label from the operatorType field added by getNetAndOperator. If that field is
        // missing, getString throws and the error is rethrown unchecked.
        if (mResultString != null) {
            try {
                JSONObject resultObject = new JSONObject(mResultString);
                String operator = resultObject.getString("operatorType");
                operator_authentication.setText(String.format(getResources().getString(R.string.mobile_authentication_service), operator));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Kept in a field because displayLogin later changes the window mode and theme on this
        // same builder and builds it again. Colours like 0x00FFFFFF have zero alpha and are fully
        // transparent.
        themeConfigBuilder = new GenAuthThemeConfig.Builder()
                .setStatusBar(0x00FFFFFF, true)
                .setAuthContentView(authView)//设置自定义控件
                .setClauseStatusColor(0x00FFFFFF)
                .setNavTextSize(18)//设置导航栏标题字体大小
                .setNavTextColor(Color.BLACK)
                .setNavColor(0x00FFFFFF)
                .setNumberSize(20, true)//设置掩码文字大小,是否设置粗体
                .setNumberColor(0xff333333)
                .setNumFieldOffsetY(ScreenUtil.convertPx2Dp(this, this.getResources().getDimension(R.dimen.dp_192)))
                .setLogoOffsetY(200)
                .setLogo(80, 20)
                .setLogBtnText(getString(R.string.one_click_registration))
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                .setLogBtnText(" ", Color.WHITE, 15, false)
                .setLogBtnOffsetY_B(300)
                .setLogBtnOffsetY(300)
                .setLogBtnMargin(30, 30)
                .setCheckTipText("")
                .setGenBackPressedListener(new GenBackPressedListener() {
                    @Override
                    public void onBackPressed() {
                        /*返回键回调*/
                        Log.e(TAG, "返回键回调");
                        dismissLoading();
                    }
                })
                .setLogBtnClickListener(new GenLoginClickListener() {
                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObj) {
                        // Closes and clears the loading dialog opened by onLoginClickStart, if it
                        // is still showing.
                        mContext = context;
                        if (alertDialog != null) {
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                                alertDialog = null;
                            }
                        }
                    }

                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObj) {
                        // Shows a non-cancelable loading dialog on the auth page's context while
                        // the SDK fetches the token. The content view is set after show(), once
                        // the dialog window exists.
                        mContext = context;
                        alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                int action = event.getAction();
                                if (action == KeyEvent.ACTION_UP) {
                                    dialog.dismiss();
                                    alertDialog = null;
                                }
                                // Any key release closes the dialog, but only the back key is
                                // reported as consumed.
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                        alertDialog.show();
                        alertDialog.setContentView(LayoutInflater.from(LoginActivity.this).inflate(R.layout.loading_alert, null));
                    }
                })
                .setGenCheckBoxListener(new GenCheckBoxListener() {
                    @Override
                    public void onLoginClick(Context context, JSONObject jsonObj) {
                        ToastUtil.showToast("自定义勾选提示");
                    }
                })
                .setGenAuthLoginListener(new GenAuthLoginListener() {
                    // The SDK asks for consent here; the request is passed to
                    // showPrivacyAlertDialog, which answers through authLoginCallBack.
                    @Override
                    public void onAuthLoginListener(Context context, final AuthLoginCallBack authLoginCallBack) {
                        mContext = context;
                        showPrivacyAlertDialog(context, authLoginCallBack);
                    }
                })
                .setGenCheckedChangeListener(new GenCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        Log.d(TAG, "是否勾选协议" + isChecked);
                    }
                })
                .setClauseClickListener(new ClauseClickListener() {
                    @Override
                    public void onClauseClick(String clauseName, String clauseUrl) {
                        /*条款页点击回调*/
                    }
                })
                .setCheckedImgPath("umcsdk_check_image")
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckBoxImgPath("umcsdk_check_image", "umcsdk_uncheck_image", 9, 9)
                .setPrivacyState(false)
                .setPrivacyAlignment(
                        getString(R.string.agree_cloud) + getString(R.string.user_agreement) + getString(R.string.privacy_policy) + "和$$运营商条款$$",
                        getString(R.string.user_agreement), UrlConfigHelper.getServiceAgreementUrl(),
                        getString(R.string.privacy_policy), UrlConfigHelper.getPrivacyAgreementPolicyUrl(),
                        "", "", "", "")
                .setPrivacyText(10, 0xFF666666,getClauseColor(), false, true)
                .setClauseColor(0xFF666666,getClauseColor())
                .setPrivacyMargin(20,30)
                .setPrivacyOffsetY(30)
                .setPrivacyOffsetY_B(50)
                .setCheckBoxLocation(1)
                .setBackButton(true)
                .setWebDomStorage(true)
                .setPrivacyAnimation("umcsdk_anim_shake")
                .setPrivacyBookSymbol(true)
                .setThemeId(R.style.loginDialog);
        // Applied once here with the dialog theme; displayLogin applies a modified copy before
        // each loginAuth.
        mGenAuthnHelper.setAuthThemeConfig(themeConfigBuilder.build());
		Log.e(TAG, System.currentTimeMillis()+" ");
        // The success code cancels the 10 s fallback and leaves the auth page open. Any other code
        // cancels the fallback too, but opens the normal register screen at once.
        mGenAuthnHelper.setPageInListener(new GenLoginPageInListener() {
            @Override
            public void onLoginPageInComplete(String type) {
                Log.e(TAG, "onLoginPageInComplete：" + type);
                dismissLoading();
                if (type.equals("200087")) {// 200087 授权页调起成功
                    Log.e(TAG, "page in---------------");
                    if (myHandler != null && runnableAuth != null) {
                        myHandler.removeCallbacks(runnableAuth);
                    }

                } else {
                    myHandler.removeCallbacks(runnableAuth);
                    if (mRegisterIntent == null) {
                        mRegisterIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                    }
                    startActivity(mRegisterIntent);
                }

            }
        });

    }

    /**
     * Despite the name, it decrypts. The key is the fixed prefix plus phone plus model, cut to its
     * last 16 characters. For example, 7 prefix characters, an 11-digit phone and the 3-character
     * model "ABC" make 21 characters, so the first 5 are dropped. Below API 26 it returns null.
     */
    private String getEncryptedAuthCode(String phone, String model, String authCode) {
        Log.e(TAG, "phone:" + phone + "  model:" + model);
        String key = "QiaoAn2" + phone + model;
        if (key.length() > 16) {
            key = key.substring(key.length() - 16, key.length());
        }
        String msg = null;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                msg = AesCfbUtils.decrypt(key, authCode);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return msg;
    }

    /**
     * Pre-fetches phone and network info with request code 1111. The result goes to whatever
     * mListener holds at call time.
     */
    private void PGWGetMobile() {
        mGenAuthnHelper.getPhoneInfo(oneclickRegistration_appid, oneclickRegistration_appkey, mListener, CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE);
    }

    /**
     * Depends on initSdk having set themeConfigBuilder and mGenAuthnHelper, which registerAccount
     * checks before calling. It switches the builder to window mode 0,0 with theme -1, then starts
     * loginAuth with request code 3333.
     */
    private void displayLogin() {
        themeConfigBuilder.setAuthPageWindowMode(0, 0).setThemeId(-1);
        mGenAuthnHelper.setAuthThemeConfig(themeConfigBuilder.build());
        mGenAuthnHelper.loginAuth(oneclickRegistration_appid, oneclickRegistration_appkey, mListener, CMCC_SDK_REQUEST_LOGIN_AUTH_CODE);
    }

    /**
     * Restores the checkbox from preferences. The SDK is initialised at start only when agreement
     * was given earlier.
     */
    private void initAgreeProtocol() {
        isAgreeProtocol = SharedPrefsManager.getBoolean("is_read_agree_protocal", false);
        if (isAgreeProtocol) {
            iv_select.setImageResource(R.drawable.check_icon);
            initSdk();
        }
        else
        {
            iv_select.setImageResource(R.drawable.check_normal);
        }

    }

    /**
     * Toggles the stored agreement and the icon. Each switch to agreed calls initSdk again, which
     * creates a new listener and sets a new theme.
     */
    public void agree() {
        if(isAgreeProtocol)
        {
            iv_select.setImageResource(R.drawable.check_normal);
            isAgreeProtocol=false;
            SharedPrefsManager.putBoolean("is_read_agree_protocal", false);
        }else {
            iv_select.setImageResource(R.drawable.check_icon);
            isAgreeProtocol=true;
            SharedPrefsManager.putBoolean("is_read_agree_protocal", true);

            initSdk();

        }
    }


    /**
     * Toggles the global no-verification-code flag. Turning it on also clears the stored account.
     */
    public void novcode() {
        if(Global.login_no_vcode)
        {

            iv_no_vcode.setImageResource(R.drawable.check_normal);

            Global.login_no_vcode=false;
        }else {
            iv_no_vcode.setImageResource(R.drawable.check_icon);

            Global.login_no_vcode=true;

            AccountManager.clearAccount();

        }
    }
    /*隐私合规*/
    public void showPrivacyAlertDialog (final Context context, final AuthLoginCallBack authLoginCallBack) {

        // A portrait screen (width smaller than height) uses 15 dp side margins for the title, and
        // landscape uses 23 dp.
        Point point = MobileParmUtil.getRealSize(this);
        boolean isVertical = point.x < point.y;

        int dp_15 = MobileParmUtil.dip2px(this, 15);
        int dp_23 = MobileParmUtil.dip2px(this, 23);
        int dp_20 = MobileParmUtil.dip2px(this, 20);
        int dp_30 = MobileParmUtil.dip2px(this, 30);
        int dp_38 = MobileParmUtil.dip2px(this, 38);

        privacyAlertDialog = new AlertDialog.Builder(context).create();

        privacyAlertDialog.setCancelable(false);
        privacyAlertDialog.setCanceledOnTouchOutside(false);
        privacyAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallows the back key, and setCancelable(false) blocks outside taps, so only the
                // two buttons can close the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });



        LinearLayout llRoot = new LinearLayout(privacyAlertDialog.getContext());
        // Each array has eight radii, and only one pair is non-zero in each, so each button rounds
        // a single corner to match the 23-radius root background.
        float[] alertRadii = { 0f, 0f, 0f, 0f, 0f, 0f, 23f, 23f };
        float[] certainRadii = { 0f, 0f, 0f, 0f, 23f, 23f, 0f, 0f };
        llRoot.setBackground(MobileParmUtil.createRectangleDrawable(Color.WHITE, -1, 0, new float[] { 23f, 23f, 23f, 23f, 23f, 23f, 23f, 23f }));
        llRoot.setOrientation(LinearLayout.VERTICAL);
        llRoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(privacyAlertDialog.getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(15);
        textView.setIncludeFontPadding(false);

        textView.setTextColor(getAlertTitleColor());

        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(isVertical ? dp_15 : dp_23, dp_38, isVertical ? dp_15 : dp_23, dp_30);
        String text = "同意授权？";

        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        llRoot.addView(textView, tvParams);


        LinearLayout bottomLayout = new LinearLayout(privacyAlertDialog.getContext());
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);


        Button btnCancel = new Button(privacyAlertDialog.getContext());
        btnCancel.setText("取消");
        btnCancel.setPadding(0, dp_15, 0, dp_15);
        btnCancel.setTextColor(getCancelColor());
        btnCancel.setTextSize(16);
        btnCancel.setBackground(MobileParmUtil.createRectangleDrawable(-1, 0xffA6A6A6, 1, alertRadii));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel only closes the dialog and never calls authLoginCallBack.
                privacyAlertDialog.dismiss();
            }
        });
        // 确定按钮
        Button btnConfirm = new Button(privacyAlertDialog.getContext());
        btnConfirm.setText("同意并继续");
        btnConfirm.setPadding(0, dp_15, 0, dp_15);
        btnConfirm.setTextColor(getCertainColor());
        btnConfirm.setTextSize(16);
        btnConfirm.setBackground(MobileParmUtil.createRectangleDrawable(-1, 0xffA6A6A6, 1, certainRadii));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Confirms consent to the SDK, then closes the dialog.
                authLoginCallBack.onAuthLoginCallBack(true);
                privacyAlertDialog.dismiss();
            }
        });



        bottomLayout.addView(btnCancel, btnParams);
        bottomLayout.addView(btnConfirm, btnParams);
        llRoot.addView(bottomLayout);


        // show() comes before setContentView and getWindow so the window exists when the content
        // and width are applied.
        privacyAlertDialog.show();

        privacyAlertDialog.setContentView(llRoot);
        Window window = privacyAlertDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Width is three quarters of the real screen width; for example, 1080 px gives 810.
            lp.width = (int) (point.x * 0.75);
            privacyAlertDialog.getWindow().setAttributes(lp);
        }

    }


    @ColorInt
    private int getClauseColor() {
        return getResources().getColor(R.color.mainThemeColor);
    }


    @ColorInt
    private int getAlertTitleColor() {
        return getResources().getColor(R.color.textColorMain);
    }

    @ColorInt
    private int getCancelColor() {
        return getResources().getColor(R.color.second_text_color_66);
    }

    private void hideWeChatLogin() {
        mIvWechatLogin.setVisibility(View.GONE);
        mTxWechatLogin.setVisibility(View.GONE);
    }

    @ColorInt
    private int getCertainColor() {
        return getResources().getColor(R.color.mainThemeColor);
    }


    /**
     * Uses its own preference key, separate from the checkbox key. If consent was given before,
     * only the notification request runs. Otherwise cancel closes the screen, and confirm needs
     * the dialog's own tick before it saves consent, requests notifications and initialises the
     * one-click SDK.
     */
    private void showProtocolPromptDialog() {
        boolean isAgree = SharedPrefsManager.getBoolean("is_agree_user_agreement_privacy_policy", false);
        if (isAgree) {
            requestNotificationPermission();

            return;
        }
        if (protocolPromptDialog != null && protocolPromptDialog.isShowing()) {
            return;
        }
        protocolPromptDialog = new ProtocolPromptDialog(this);
        protocolPromptDialog.setOnClickListener(new ProtocolPromptDialog.onClickListener() {
            @Override
            public void onCancle() {
                LoginActivity.this.finish();
            }

            @Override
            public void onClickPrivacyPolicy() {
                Intent intent = new Intent(LoginActivity.this, CommonProblemActvity.class);
                intent.putExtra("url", UrlConfigHelper.getPrivacyAgreementPolicyUrl());
                intent.putExtra("title", LoginActivity.this.getResources().getString(R.string.privacy_policy));
                LoginActivity.this.startActivity(intent);
            }

            @Override
            public void onClickUserAgreement() {
                Intent intent = new Intent(LoginActivity.this, CommonProblemActvity.class);
                intent.putExtra("url", UrlConfigHelper.getServiceAgreementUrl());
                intent.putExtra("title", LoginActivity.this.getResources().getString(R.string.user_agreement));
                LoginActivity.this.startActivity(intent);
            }

            @Override
            public void onConfirm() {
                if (protocolPromptDialog.isAgree()) {
                    protocolPromptDialog.dismiss();
                    SharedPrefsManager.putBoolean("is_agree_user_agreement_privacy_policy", true);

                    requestNotificationPermission();

                    //sdk一键登号 初始化
                    initSdk();
                } else {
                    ToastUtil.showShort(R.string.please_tick_have_read_and_agree);
                }
            }
        });
        protocolPromptDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_belvirex_login_activity;
    }


    /**
     * Views are bound and the login button starts disabled until mTextWatcher sees valid input.
     */
    @Override
    public void onViewCreated() {
        super.onViewCreated();

        bindViews();
        mTvDevTool.setVisibility(View.GONE);
        mUserNameEditText.addTextChangedListener(mTextWatcher);
        mPasswordEditText.addTextChangedListener(mTextWatcher);
        mLoginTextView.setClickable(false);


        tv_user_agreement = (AppCompatTextView) findViewById(R.id.tv_user_agreement);
        tv_privacy_policy = (AppCompatTextView) findViewById(R.id.tv_privacy_policy);

        tv_user_agreement.setOnClickListener(view -> {
            Intent intent = new Intent(LoginActivity.this, CommonProblemActvity.class);
            intent.putExtra("url", UrlConfigHelper.getServiceAgreementUrl());
            intent.putExtra("title", LoginActivity.this.getResources().getString(R.string.user_agreement));
            LoginActivity.this.startActivity(intent);
        });
        tv_privacy_policy.setOnClickListener(view -> {
            Intent intent = new Intent(LoginActivity.this, CommonProblemActvity.class);
            intent.putExtra("url", UrlConfigHelper.getPrivacyAgreementPolicyUrl());
            intent.putExtra("title", LoginActivity.this.getResources().getString(R.string.privacy_policy));
            LoginActivity.this.startActivity(intent);
        });

        // Config can hide the whole row of other login options, including the local and WX
        // entries.
        if (ControlFunctionsHelp.hideOfflineMode()) {
            ll_other_login.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Lets showProgress show the loading view again after the user comes back from another
        // screen.
        isDialog = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String phone = intent.getStringExtra("phone");
        String password = intent.getStringExtra("password");

        // When opened after registration with the "register" marker and both credentials, the
        // fields are filled and the button enabled. If privacy consent is recorded, performClick
        // runs the throttled click handler and login() automatically.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("register")) && "register".equals(getIntent().getStringExtra("register"))
                && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(phone)) {
            mUserNameEditText.setText(phone);
            mPasswordEditText.setText(password);
            mPasswordEditText.setSelection(password.length());
            mLoginTextView.setClickable(true);
            mLoginTextView.setSelected(true);
            if (ComponentManager.isAreePrivacyPolicy()) {
                mLoginTextView.performClick();
            }
        }
        Log.i("TAG", "onResume() 单机模式下回到登录页面");
        // Drops the device AP connection when APUtil.targetSdkVersion30() is true, so returning
        // here after the local flow leaves that WiFi.
        if (APUtil.targetSdkVersion30()) {
            //断开该wifi连接
            WifiUtils.getInstance().disconnectWife();
        }

    }

    @Override
    public void onStop() {
        // Unregisters the camera-connect presenter whenever the screen leaves view, so connect
        // callbacks do not arrive while another screen is in front.
        super.onStop();
        if (createCameraConnectPresenter != null) {
            createCameraConnectPresenter.onUnRegisterConnect();
        }
    }

    private void showlocalConnectTipsDialog() {
        NormalDialog dialog = NormalDialog.getInstance();
        dialog.showFunctionDialog(this, getString(R.string.tips), getString(R.string.local_connect_prompt), getString(R.string.confirm), getString(R.string.cancel), true);
        dialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                // Only the OK button continues to localConnect.
                localConnect();
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void newAnnouncementSuccess(NewAnnouncementResponse announcementResponse) {

    }

    @Override
    public void announcementSuccess(AnnouncementResponse announcementResponse) {
        mAnnouncementResponse = announcementResponse;
        // Only an announcement whose state is "open" is considered. The current time is formatted
        // in the Asia/Shanghai zone and parsed with the same pattern as the start and end strings,
        // so all three values are compared in one format.
        if (announcementResponse.getState().equals("open")) {
            Date date = null;
            try {
                date = new Date();
                TimeZone chinaTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(chinaTimeZone);
                String formattedDate = sdf.format(date).toString();
                System.out.println("Current time in East Asia (GMT+8): " + formattedDate);

                long startLong = AdHelper.stringToLong(announcementResponse.getStart_time(), "yyyy-MM-dd HH:mm:ss");
                long endLong = AdHelper.stringToLong(announcementResponse.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
                long currentTime = AdHelper.stringToLong(formattedDate, "yyyy-MM-dd HH:mm:ss");
                Log.e(TAG, "startTime:" + startLong + "   endTime:" + endLong + "  Current time in East Asia (GMT+8):" + formattedDate + "  currentTime1:" + currentTime);
                // The bounds are strict. With start 10:00:00 and end 12:00:00, a current time of
                // exactly 10:00:00 shows nothing, while 10:00:01 posts code 6.
                if (startLong < currentTime && currentTime < endLong) {
                    if (handler != null) {
                        handler.sendEmptyMessage(6);
                    }
                }
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }

        }
    }

    @Override
    public void onPrivacyPolicyUrlSuccess(PrivacyPolicyUrlResponse privacyPolicyUrlResponse) {

    }

    /**
     * Reads mAnnouncementResponse, which announcementSuccess stores before posting code 6. Each
     * call builds a new dialog.
     */
    private void acDialog(){
        announcementDialog = new AnnouncementDialog(LoginActivity.this);
        announcementDialog.showDialog(mAnnouncementResponse.getShow_url(),false);
    }
}
