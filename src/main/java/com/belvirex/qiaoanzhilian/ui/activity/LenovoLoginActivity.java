/*
 * Runs the login screen. It offers online account login through the Lenovo ID SDK and offline
 * local-mode connection to a camera's Wi-Fi access point, and both are blocked until the agreement
 * checkbox is ticked; that choice is kept in shared preferences. Online login hands the SDK token
 * to the login presenter, and on success it fetches service URLs and opens the device list after a
 * 2-second delay. For local login, the connection presenter's callbacks are turned into Messages
 * for one Handler, which chooses ALI playback, password setup or a camera connection from the AP
 * and feature results. Announcement, privacy-policy and signature-check results may each show a
 * dialog.
 */
package com.belvirex.qiaoanzhilian.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.cgi.bean.LocalApResult;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.getservice_url.GetServiceUrlImpl;
import com.belvirex.biz_am.lenovo.LenovoLoginPresenter;
import com.belvirex.biz_am.lenovo.LenovoLoginPresenterImpl;
import com.belvirex.biz_am.lenovo.LenovoSdkHelper;
import com.belvirex.biz_am.lenovo.callback.LenovoLoginCallback;
import com.belvirex.biz_am.lenovo.callback.LenovoLoginView;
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
import com.belvirex.common.util.AdHelper;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.config.helper.UrlConfigHelper;
import com.belvirex.lib_common_ui.dialog.AnnouncementDialog;
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.ProtocolPromptDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.TextClickableSpan;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.SignCheck;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.WaitingForVoiceTipsActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.NonsupportLocalWifiActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.SetWifiPasswordActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.announcement.AnnouncementImpl;
import com.belvirex.qiaoanzhilian.ui.activity.announcement.AnnouncementPresenter;
import com.belvirex.qiaoanzhilian.ui.activity.announcement.AnnouncementResponse;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.LocalModeDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.NewAnnouncementResponse;
import com.raldatro.lib_common_data.bean.v3.PrivacyPolicyUrlResponse;
import com.raldatro.lib_common_data.constant.DeviceConstant;
import com.lenovo.lsf.lenovoid.OnThirdLoginListener;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Presenters built in onCreate get this activity as their view and report back through
 * lenovoLoginSuccess/Fail, onNonSupport, onSupportSuccess/Failed, onGetLocalModeFeatures*,
 * connectSuccess/Fail and the announcement callbacks.
 */
public class LenovoLoginActivity extends BaseActivity implements LenovoLoginView, LocalConnectionView, CreateCameraConnectView, AnnouncementPresenter {

    private final String TAG = "LenovoLoginActivity";
    // 協議狀態
    public boolean isAgreeProtocol = false;
    // UI控件集合
    public TextView tx_agree;
    public ImageView iv_select;


    /** 是否支持本地模式相關 */
    public static final int SUPPORT_SUCCESS = 0;
    public static final int NO_SUPPORT = 1;
    public static final int SUPPORT_FAIL = 2;
    public static final int CONNECT_TIME_OUT = 3;
    /**
     * Created lazily by getWifiUtil. The handler's SUPPORT_SUCCESS and code 4 branches read this
     * field directly and rely on localConnect having assigned it before the support check starts.
     */
    private WifiUtil mWifiUtil;

    /**
     * SSID of the device AP, captured in localConnect when the check starts. The handler compares
     * it with the current SSID to detect that the phone left the AP in the meantime.
     */
    public String ssid;
    /**
     * These results, and any saved credentials for ssid, are kept as fields because later steps
     * (connectSuccess, connectFail, the enterAli* methods) forward them in intent extras.
     */
    public LocalApResult localApResult;
    public LocalModeFeaturesResult featuresResult;
    public LocalConnectData localConnectData;

    private LenovoLoginPresenter lenovoLoginPresenter;
    private LocalConnectionPresenter localConnectionPresenter;
    private CreateCameraConnectPresenterImpl createCameraConnectPresenter;
    private AnnouncementImpl announcement;
    public AnnouncementDialog announcementDialog;
    public AnnouncementResponse mAnnouncementResponse;
    private ProtocolPromptDialog protocolPromptDialog;

    /** 本地模式 连接失败 超过流量挑弹出框*/
    public CommonConfirmDialog close4gFlowDialolg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lenovo_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, which writes into tx_agree and iv_select.
        bindViews();
        // 初始化presenter
        getServiceUrl = new GetServiceUrlImpl(this);
        lenovoLoginPresenter = new LenovoLoginPresenterImpl(this);
        localConnectionPresenter = new LocalConnectionPresenterImpl(this);
        createCameraConnectPresenter = new CreateCameraConnectPresenterImpl(this);
        announcement = new AnnouncementImpl(this);
        initView();
        // 弹出协议提示框
        showProtocolPromptDialog();
        // 签名校验
        signCheck();
        // 获取公告信息
        announcement.getAnnouncement(PayConstant.getAnnouncementJson());
        // The result arrives in onPrivacyPolicyUrlSuccess, which may show the protocol dialog
        // again if the policy version has changed.
        announcement.getPrivacyPolicyurl();
    }

    /**
     * 控件绑定
     */
    private void bindViews() {
        tx_agree = findViewById(R.id.tx_agree);
        iv_select = findViewById(R.id.iv_select);
        // Two login buttons and three local-login views share these handlers, so any extra gating
        // belongs in login() and localLogin(), not on the individual views.
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
        findViewById(R.id.bt_login2).setOnClickListener(v -> login());
        findViewById(R.id.iv_local_login).setOnClickListener(v -> localLogin());
        findViewById(R.id.tx_local_login).setOnClickListener(v -> localLogin());
        findViewById(R.id.tx_local_login2).setOnClickListener(v -> localLogin());
        // 點擊协议
        iv_select.setOnClickListener(v -> agree());
    }

    private void initView() {
        // Builds the agreement sentence with two tappable ranges. Each range opens
        // CommonProblemActvity with a url and title extra for its document.
        String login_that_you_read_and_agree = getString(R.string.login_that_you_read_and_agree);
        String privacy_agreement_policy = getString(R.string.privacy_agreement_policy);
        String user_agreement_mask = getString(R.string.user_agreement_mask);

        // indexOf and lastIndexOf find the two link phrases inside the localized sentence. If a
        // translation lacks a phrase, its index is -1 and that span is skipped, so the phrase
        // stays plain text.
        int index1 = login_that_you_read_and_agree.indexOf(privacy_agreement_policy);
        int index2 = login_that_you_read_and_agree.lastIndexOf(user_agreement_mask);

        SpannableString spannableString = new SpannableString(login_that_you_read_and_agree);
        if (index1 >= 0) {
            spannableString.setSpan(new TextClickableSpan(this) {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    Intent intent = new Intent(LenovoLoginActivity.this, CommonProblemActvity.class);
                    intent.putExtra("url", UrlConfigHelper.getPrivacyAgreementPolicyUrl());
                    intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                    startActivity(intent);
                }
            }, index1, index1 + privacy_agreement_policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (index2 >= 0) {
            spannableString.setSpan(new TextClickableSpan(this) {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    Intent intent = new Intent(LenovoLoginActivity.this, CommonProblemActvity.class);
                    intent.putExtra("url", UrlConfigHelper.getServiceAgreementUrl());
                    intent.putExtra("title", getResources().getString(R.string.user_agreement));
                    startActivity(intent);
                }
            }, index2, index2 + user_agreement_mask.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tx_agree.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // render but do nothing. The transparent highlight removes the tint left after a tap.
        tx_agree.setMovementMethod(LinkMovementMethod.getInstance());
        tx_agree.setHighlightColor(Color.TRANSPARENT);
        initAgreeProtocol();
    }

    /**
     * 初始化同意协议状态
     */
    private void initAgreeProtocol() {
        // Restores the checkbox from the stored flag so agreement survives restarts. ellipse_g is
        // the ticked image and ellipse the unticked one, matching agree().
        isAgreeProtocol = SharedPrefsManager.getBoolean("is_read_agree_protocal", false);
        if (isAgreeProtocol) {
            iv_select.setImageResource(R.drawable.ellipse_g);
        } else {
            iv_select.setImageResource(R.drawable.ellipse);
        }

    }

    @Override
    public void onPrivacyPolicyUrlSuccess(PrivacyPolicyUrlResponse value) {
        // Compares the version query value of the newly fetched policy URL with the one stored
        // last time under updatePolicyurl. Example: stored ...?version=3 and new ...?version=4
        // differ, so isUpdatePolicyurl is set. If logoutFinish is also true, that flag is cleared,
        // the stored agreement is revoked and the prompt dialog appears again. When no URL was
        // stored yet, nothing is compared and the current URL simply becomes the baseline.
        String policy_url = value.getPolicy_url();
        // Only URLs containing the literal text ?version are processed; any other URL leaves the
        // stored one unchanged.
        if (policy_url.contains("?version")) {
            try {
                URI uri = new URI(policy_url);
                String query = uri.getQuery();
                // Takes everything after version=. For a query like version=4&lang=en the compared
                // value is 4&lang=en, so a change in any later parameter also counts as a new
                // version. The old URL is parsed the same way, which keeps the comparison
                // consistent.
                String version = query.split("version=")[1];
                LogUtils.d(TAG, "query:" + query + "  version:" + version);

                String updatePolicyurl = SharedPrefsManager.getString("updatePolicyurl", "");
                if (!TextUtils.isEmpty(updatePolicyurl)) {
                    URI oldUri = new URI(updatePolicyurl);
                    String oldQuery = oldUri.getQuery();
                    String oldVersion = oldQuery.split("version=")[1];
                    if (!version.equals(oldVersion)) {
                        LogUtils.e(TAG, "version不相等");
                        // 版本不相等 说明更新了
                        SharedPrefsManager.putBoolean("isUpdatePolicyurl", true);
                        // 退出登录后 才弹出框
                        if (SharedPrefsManager.getBoolean("logoutFinish", false)) {
                            SharedPrefsManager.putBoolean("logoutFinish", false);
                            // 弹出协议提示框
                            if (SharedPrefsManager.getBoolean("isUpdatePolicyurl", false)) {
                                // Clearing this preference is what makes showProtocolPromptDialog
                                // display the dialog instead of returning early.
                                SharedPrefsManager.putBoolean("is_agree_user_agreement_privacy_policy", false);
                                showProtocolPromptDialog();
                            }
                        }
                    }
                }
                // 更新当前保存的版本号
                SharedPrefsManager.putString("updatePolicyurl", policy_url);
            } catch (URISyntaxException e) {
                // A malformed current or stored URL is rethrown as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Has no effect. Only the AnnouncementResponse callback below drives the announcement dialog.
     */
    @Override
    public void newAnnouncementSuccess(NewAnnouncementResponse announcementResponse) {

    }

    @Override
    public void announcementSuccess(AnnouncementResponse announcementResponse) {
        // Stored before the state check because acDialog reads show_url from this field later,
        // when message 6 is handled.
        mAnnouncementResponse = announcementResponse;
        // The announcement is shown only when state is open and the present moment lies strictly
        // between start_time and end_time. Example on one day: start 08:00:00, end 20:00:00,
        // current Shanghai time 12:00:00 gives a dialog. A current time equal to either bound does
        // not.
        if (announcementResponse.getState().equals("open")) {
            Date utcDate = new Date();
            try {
                // 获取东八区时区对象 (GMT+8)
                TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                format.setTimeZone(zone);
                // Formatting with an explicit zone gives Shanghai wall-clock text whatever the
                // device zone is. stringToLong then parses that text with the same pattern used
                // for start_time and end_time, so all three values are converted the same way.
                String time = format.format(utcDate).toString();
                System.out.println("Current time in East Asia (GMT+8): " + time);
                long startTime = AdHelper.stringToLong(announcementResponse.getStart_time(), "yyyy-MM-dd HH:mm:ss");
                long endTime = AdHelper.stringToLong(announcementResponse.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
                long currentTime = AdHelper.stringToLong(time, "yyyy-MM-dd HH:mm:ss");
                LogUtils.d(TAG, "startTime:" + startTime + "   endTime:" + endTime + "  Current time in East Asia (GMT+8):" + time + "  currentTime1:" + currentTime);

                if (startTime < currentTime && currentTime < endTime) {
                    if (handler != null) {
                        // Display goes through the handler as code 6, so acDialog runs in
                        // handleMessage on the looper the handler was created on.
                        handler.sendEmptyMessage(6);
                    }
                }

            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }

    }


    private void acDialog() {
        // Each call builds a new AnnouncementDialog for the stored show_url. It depends on
        // mAnnouncementResponse having been set by announcementSuccess.
        announcementDialog = new AnnouncementDialog(this);
        announcementDialog.showDialog(mAnnouncementResponse.getShow_url(), false);
    }


    /**
     * Single dispatch point for local-mode and announcement results. The callbacks below package
     * their results into Messages so that dialogs, toasts and activity launches run on the looper
     * this Handler was bound to when the activity was constructed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NO_SUPPORT://机器不支持本地模式
                    dismissLoading();
                    startActivity(new Intent(LenovoLoginActivity.this, NonsupportLocalWifiActivity.class));

                    break;
                // A failed support check and a connection timeout both end here. With mobile data
                // on, the user is asked to turn it off; otherwise a retry toast is shown.
                case SUPPORT_FAIL:
                case CONNECT_TIME_OUT:
                    dismissLoading();
                    if (WifiUtil.getMobileDataState(LenovoLoginActivity.this, null)) {//弹出关闭流量框
                        showClose4gFlowDialolg();
                    } else {
                        ToastUtil.showToast(R.string.try_again_later, android.widget.Toast.LENGTH_SHORT);
                    }
                    break;
                case SUPPORT_SUCCESS:
                    // Looks up saved credentials for the SSID captured in localConnect, then stops
                    // with a toast if the phone is no longer on that network. Devices that answer
                    // feature queries go on to onGetLocalFeaturesAndProperties, whose result comes
                    // back as code 4. Other devices connect at once, with saved credentials if
                    // there are any, else with the built-in default password.
                    localConnectData = LocalConnectUtil.getLocalConnectBySsid(LenovoLoginActivity.this, ssid);
                    String currentSsid = mWifiUtil.getSSID();
                    Bundle bundle = msg.getData();
                    localApResult = (LocalApResult) bundle.getSerializable("LocalApResult");
                    // The RTSP auth value from the AP result becomes the device server domain
                    // before the SSID check, so it is updated even when the flow stops there.
                    DeviceConstant.setDEVICE_SERVER_DOMAIN(localApResult.getRtspAuth());
                    // An empty captured ssid, an empty current SSID or a mismatch all count as
                    // having left the device AP.
                    if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(currentSsid) || !ssid.equals(currentSsid)) {
                        dismissLoading();
                        ToastUtil.showToast(R.string.local_wifi_disconnet, android.widget.Toast.LENGTH_SHORT);
                        return;
                    }
                    if (localApResult != null) {
                        if (localApResult.isSupportQueryFeatures()) {//支持查询机器特性
                            localConnectionPresenter.onGetLocalFeaturesAndProperties(true);
                        } else {//创建ap模式连接
                            if (localConnectData != null) {//本地有保存设备密码
                                createCameraConnectPresenter.onCreateCameraConnect(localConnectData.getSsid(), localConnectData.getDeviceId(), localConnectData.getPassword(), true, localConnectData.isRtcDevice());
                            } else {//本地没保存设备密码，使用默认密码创建连接
                                // featuresResult holds whatever an earlier code 4 message stored,
                                // and is null if none arrived. In that case false is passed as the
                                // RTC flag.
                                boolean isRtcDevice = featuresResult != null && featuresResult.getProperties() != null ? featuresResult.getProperties().isRtcDevice() : false;
                                createCameraConnectPresenter.onCreateCameraConnect(ssid, localApResult.getDevice_id(), "belvirex123", true, isRtcDevice);
                            }
                        }
                    }
                    break;
                // ALI devices: if a password check is required and a password is already set, the
                // saved password is verified, or the user is asked for one when none is saved. If
                // no password is set yet, initial setup starts. If no check is required, playback
                // opens directly. BELVIREX devices connect as in SUPPORT_SUCCESS. Any other solution
                // value, or null properties, only hides the loading indicator.
                case 4://获取本地模式机器特性成功
                    localConnectData = LocalConnectUtil.getLocalConnectBySsid(LenovoLoginActivity.this, ssid);
                    String cSsid = mWifiUtil.getSSID();
                    bundle = msg.getData();
                    // Stored in the field before the SSID check so that enterAliPlayer,
                    // enterAliSetPwd and the connect callbacks can forward it.
                    featuresResult = (LocalModeFeaturesResult) bundle.getSerializable("LocalModeFeaturesResult");
                    if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(cSsid) || !ssid.equals(cSsid)) {
                        dismissLoading();
                        ToastUtil.showToast(R.string.local_wifi_disconnet, android.widget.Toast.LENGTH_SHORT);
                        return;
                    }
                    if (featuresResult != null) {
                        LocalModeDeviceProperties properties = featuresResult.getProperties();
                        if (properties != null) {
                            if ("ALI".equals(properties.getSolution())) {//判断是否ALI云方案，进入ALI云播放
                                // 是否需要校验密码
                                if ("Y".equalsIgnoreCase(properties.getLV_ap_model_check_password())) {
                                    /**
                                     * 判断"ap模式设备WIFI密码是否已设置"
                                     */
                                    if ("Y".equalsIgnoreCase(properties.getLV_ap_model_is_set_password())) {
                                        // Saved credentials are checked against the device first.
                                        // aliDeviceCheckPwd keeps the loading indicator up until
                                        // its callback, unlike the branch below, which hides it
                                        // before asking the user.
                                        if (localConnectData != null) {//进入设置密码验证流程
                                            aliDeviceCheckPwd(localConnectData.getPassword());
                                        } else {
                                            dismissLoading();
                                            enterAliInputPwdCheck();
                                        }
                                    } else {//进入初始密码设置流程
                                        // enterAliSetPwd hides the loading indicator itself before
                                        // opening the setup screen.
                                        enterAliSetPwd();
                                    }
                                } else {// 无需校验密码，直接进入播放
                                    dismissLoading();
                                    enterAliPlayer();
                                }
                            } else if ("BELVIREX".equals(properties.getSolution())) {//JOOAN方案
                                if (localConnectData != null) {//本地有保存设备密码
                                    createCameraConnectPresenter.onCreateCameraConnect(localConnectData.getSsid(), localConnectData.getDeviceId(), localConnectData.getPassword(), true, localConnectData.isRtcDevice());
                                } else {//本地没保存设备密码，使用默认密码创建连接
                                    boolean isRtcDevice = featuresResult != null && featuresResult.getProperties() != null ? featuresResult.getProperties().isRtcDevice() : false;
                                    // In this branch the device id comes from featuresResult
                                    // rather than from localApResult, as it does in
                                    // SUPPORT_SUCCESS.
                                    createCameraConnectPresenter.onCreateCameraConnect(ssid, featuresResult.getDevice_id(), "belvirex123", true, isRtcDevice);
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
                    break;
                case 5://获取本地模式机器特性失败
                    dismissLoading();
                    ToastUtil.showShort(R.string.try_again_later);
                    break;
                case 6:
                    acDialog();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onNonSupport() {
        // Presenter callback. It posts NO_SUPPORT so the non-support screen is opened from
        // handleMessage.
        if (handler != null) {
            handler.sendEmptyMessage(NO_SUPPORT);
        }
    }


    /**
     * 关闭流量选框
     */
    private void showClose4gFlowDialolg() {
        // Returns early while the previous dialog is still up, so repeated failures do not stack
        // dialogs. The OK button only closes it.
        if (close4gFlowDialolg != null && close4gFlowDialolg.isShowing()) return;
        close4gFlowDialolg = new CommonConfirmDialog(LenovoLoginActivity.this);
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
     * 获取wifiUtil对象
     */
    private WifiUtil getWifiUtil() {
        // Creates one WifiUtil per activity on first use and keeps it in mWifiUtil, the field the
        // handler reads directly.
        if (mWifiUtil == null) {
            mWifiUtil = new WifiUtil(this);
        }
        return mWifiUtil;
    }

    /**
     * 是否同意协议
     */
    public void agree() {
        // Flips the in-memory flag, the stored preference and the checkbox image together, so
        // initAgreeProtocol restores the same state on the next launch.
        if (isAgreeProtocol) {
            iv_select.setImageResource(R.drawable.ellipse);
            isAgreeProtocol = false;
            SharedPrefsManager.putBoolean("is_read_agree_protocal", false);
        } else {
            iv_select.setImageResource(R.drawable.ellipse_g);
            isAgreeProtocol = true;
            SharedPrefsManager.putBoolean("is_read_agree_protocal", true);
        }
    }

    private long lastClickTime;
    /**
     * Minimum gap in milliseconds between accepted calls to isFastClick.
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;

    public boolean isFastClick() {
        // Returns false when called within 1000 ms of the previous call. For example, calls at
        // 5000 ms and 5600 ms give true, then false. Every call, accepted or not, moves
        // lastClickTime and increments loginOnclick, so tapping every 600 ms keeps returning
        // false.
        long currentTime = System.currentTimeMillis();
        boolean isClick = true;
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            isClick = false;
        }
        loginOnclick++;
        lastClickTime = currentTime;
        return isClick;
    }

    /**
     * 点击登录按钮_1
     */
    public void login() {
        // Requires agreement, and SDK init runs before the token check. A stored token skips the
        // SDK login and opens the device list directly; finish() means Back does not return here.
        // Without a token, the Lenovo SDK is asked for one, and its answer arrives in
        // lenovoLoginCallback.
        if (!isAgreeProtocol) {
            ToastUtil.showShort(R.string.please_tick_have_read_and_agree);
            return;
        }
        // 初始化SDK
        agreePrivacyPolicyInit();
        // 没有登录信息就去登录
        String token = AccountManager.getToken();
        if (!TextUtils.isEmpty(token)) {
            startActivity(new Intent(LenovoLoginActivity.this, NewMainDeviceListActivity.class));
            finish();
            loginOnclick = 0;
            return;
        }

        // Both listeners are handed to the SDK. loginOnclick is reset on either branch once
        // agreement has passed.
        LenovoSdkHelper.getTokenAndAccount(LenovoLoginActivity.this, lenovoLoginCallback, onThirdLoginListener);
        loginOnclick = 0;
    }

    /**
     * Counted up by isFastClick and reset to 0 by login.
     */
    private int loginOnclick = 0;
    /**
     * 点击登录按钮_2
     */
    public void localLogin() {
        // Requires agreement and Wi-Fi switched on. On the very first use, a tips dialog is shown
        // and the prompt flag is stored at once, so the tips appear only once even if the user
        // does not confirm. In that case the connection starts only from the dialog's confirm
        // button; later taps go straight to localConnect.
        if (!isAgreeProtocol) {
            ToastUtil.showShort(R.string.please_tick_have_read_and_agree);
            return;
        }
        if (!getWifiUtil().isWifiOpened()) {
            ToastUtil.showShort(R.string.open_wifi_switch);
            return;
        }
        // 初始化SDK
        agreePrivacyPolicyInit();
        // 本地连接
        boolean apConnectIsShowPrompt = SharedPrefsManager.getBoolean("ap_connect_is_show_prompt", false);
        if (!apConnectIsShowPrompt) {
            showlocalConnectTipsDialog();
            SharedPrefsManager.putBoolean("ap_connect_is_show_prompt", true);
        } else {
            localConnect();
        }
    }

    /**
     * 构建LenovoLoginCallback对象
     */
    public LenovoLoginCallback lenovoLoginCallback = new LenovoLoginCallback() {
        @Override
        public void loginSuccess(String lenovoToken, String phoneNo) {
            // The Lenovo id derived from the token, and the token itself, are saved before calling
            // the presenter. The outcome returns as lenovoLoginSuccess or lenovoLoginFail, and
            // each path dismisses the loading dialog shown here; the success path does it after
            // its delay.
            if (lenovoLoginPresenter != null) {
                SharedPrefsManager.putString("lenovo_id", LenovoSdkHelper.getLenovoId(LenovoLoginActivity.this, lenovoToken));
                SharedPrefsManager.putString("lenovo_token", lenovoToken);
                showLoading(getString(R.string.landing));// 显示加载框
                lenovoLoginPresenter.lenovoLogin(lenovoToken, phoneNo, getPackageName(), true);
            }
        }

        // An SDK-side failure leaves the screen unchanged, with no toast or state change.
        @Override
        public void loginFail() {

        }
    };


    /**
     * 第三方登录平台选择监听
     */
    public OnThirdLoginListener onThirdLoginListener = new OnThirdLoginListener() {
        // The chosen platform name is not acted on.
        @Override
        public void chooseThridPlatform(String s) {

        }
    };

    /**
     * 联想登录成功
     */
    @Override
    public void lenovoLoginSuccess() {
        // Starts the service URL fetch and schedules navigation 2000 ms later. Removing any
        // pending run first means a repeated success restarts the delay instead of opening the
        // device list twice. The loading dialog stays up during the delay.
        getServiceUrl.getServiceUrl();
        if (myHandler != null && onLoginSuccessRun != null) {
            myHandler.removeCallbacks(onLoginSuccessRun);
            myHandler.postDelayed(onLoginSuccessRun, 2000);
        }
    }


    /**
     * 联想登录失败
     *
     * @param error_code
     */
    @Override
    public void lenovoLoginFail(String error_code) {
        dismissLoading();
        // The error code is appended directly after the localized failure text.
        ToastUtil.showShort(getString(R.string.login_fail) + error_code);
    }


    /**
     * Bound to the looper of the constructing thread. Only onLoginSuccessRun is posted to it or
     * removed from it.
     */
    public Handler myHandler = new Handler();


    /**
     * 跳转到主界面
     */
    public Runnable onLoginSuccessRun = new Runnable() {
        @Override
        public void run() {
            // CommonManager is initialized only here, after a successful online login and just
            // before the device list opens.
            dismissLoading();
            CommonManager.init(BasicApplication.getAppContext());
            startActivity(new Intent(LenovoLoginActivity.this, NewMainDeviceListActivity.class));
            finish();
        }
    };

    @Override
    public void onDestroy() {
        // Cancels pending navigation so the delayed runnable cannot start the device list after
        // this activity is gone.
        if (myHandler != null && onLoginSuccessRun != null) {
            myHandler.removeCallbacks(onLoginSuccessRun);
        }
        super.onDestroy();
    }


    /**
     * 本地连接：已连上设备AP则检查是否支持本地模式，否则进入配网引导
     */
    private void localConnect() {
        // On a device AP, the SSID is captured for the handler's later comparison and the support
        // check starts with false; onSupportFailed may repeat it with true. Otherwise the user is
        // sent to the AP setup guidance screen with the gotoAp extra.
        mWifiUtil = getWifiUtil();
        if (mWifiUtil.isBelvirexDeviceAP()) {
            showLoading();
            ssid = mWifiUtil.getSSID();
            localConnectionPresenter.onCheckWifiSupport(false);//判断wifi是否支持本地模式
        } else {
            Intent intent = new Intent(this, WaitingForVoiceTipsActivity.class);
            intent.putExtra("gotoAp", "gotoAp");
            startActivity(intent);
        }

    }

    /**
     * 显示弹框
     */
    private void showlocalConnectTipsDialog() {
        // Only the OK button is given a listener here; confirming starts localConnect.
        final NormalDialog normalDialog = NormalDialog.getInstance();
        normalDialog.showFunctionDialog(LenovoLoginActivity.this, getString(R.string.tips), getString(
                R.string.local_connect_prompt), getString(R.string.confirm), getString(R.string.cancel), true);
        normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                localConnect();
            }
        });
    }

    /**
     * 初始化SDK的位置
     */
    private void agreePrivacyPolicyInit() {
        // ComponentManager.isInit prevents a second initialization when both login paths or
        // repeated taps reach here.
        if (!ComponentManager.isInit) {
            ComponentManager.agreePrivacyPolicyInit();
        }
    }

    /**
     * Created in onCreate and used by lenovoLoginSuccess to fetch service URLs after login.
     */
    public GetServiceUrlImpl getServiceUrl;
    public boolean isInitP2P = false;

    /**
     * 显示协议提示框
     */
    private void showProtocolPromptDialog() {
        // Once agreement is stored, only the notification check runs. Otherwise the dialog is
        // shown: cancel finishes the activity, and confirm requires the dialog's own checkbox,
        // then stores agreement, clears isUpdatePolicyurl and checks notifications. Its links open
        // the same pages as the spans in initView.
        boolean isAgreeUserAgreementPrivacyPolicy = SharedPrefsManager.getBoolean("is_agree_user_agreement_privacy_policy", false);
        if (isAgreeUserAgreementPrivacyPolicy) {
            //检查通知权限
            requestNotificationPermission();
            return;
        }
        // Keeps a second dialog from appearing when onPrivacyPolicyUrlSuccess asks for one while
        // the first is still showing.
        if (protocolPromptDialog != null && protocolPromptDialog.isShowing()) return;
        protocolPromptDialog = new ProtocolPromptDialog(LenovoLoginActivity.this);
        protocolPromptDialog.setOnClickListener(new ProtocolPromptDialog.onClickListener() {
            @Override
            public void onCancle() {
                finish();
            }

            @Override
            public void onConfirm() {
                if (protocolPromptDialog.isAgree()) {
                    protocolPromptDialog.dismiss();
                    SharedPrefsManager.putBoolean("is_agree_user_agreement_privacy_policy", true);
                    SharedPrefsManager.putBoolean("isUpdatePolicyurl", false);
                    //检查通知权限
                    requestNotificationPermission();
                } else {
                    ToastUtil.showShort(R.string.please_tick_have_read_and_agree);
                }
            }

            @Override
            public void onClickPrivacyPolicy() {
                Intent intent = new Intent(LenovoLoginActivity.this, CommonProblemActvity.class);
                intent.putExtra("url", UrlConfigHelper.getPrivacyAgreementPolicyUrl());
                intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                startActivity(intent);
            }

            @Override
            public void onClickUserAgreement() {
                Intent intent = new Intent(LenovoLoginActivity.this, CommonProblemActvity.class);
                intent.putExtra("url", UrlConfigHelper.getServiceAgreementUrl());
                intent.putExtra("title", getResources().getString(R.string.user_agreement));
                startActivity(intent);
            }
        });
        protocolPromptDialog.show();
    }

    /**
     * 请求通知权限
     */
    public void requestNotificationPermission() {
        // areNotificationsEnabled is read only on API 24 and up, and the POST_NOTIFICATIONS
        // runtime permission is requested only on API 33 and up, with request code 199. On API 24
        // to 32 a disabled state is read but nothing is requested.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 24) {
            boolean isOpened = notificationManager.areNotificationsEnabled();
            if (!isOpened) {
                if (Build.VERSION.SDK_INT >= 33) {
                    // 请求通知权限
                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 199);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 is acted on. It opens the AP setup guidance screen whatever the
        // grant results are.
        if (requestCode == 1024) {
            Intent intent = new Intent(this, WaitingForVoiceTipsActivity.class);
            intent.putExtra("gotoAp", "gotoAp");
            startActivity(intent);
        }
    }

    private ConfirmDialog downAppDialog;

    /**
     * 下载正版app弹框
     */
    public void showDownAppDialog() {
        // Only one instance shows at a time, and outside taps do not dismiss it.
        if (downAppDialog != null && downAppDialog.isShowing()) {
            return;
        }
        downAppDialog = new ConfirmDialog(this);
        downAppDialog.setContent(getString(R.string.download_the_genuine_app));
        downAppDialog.showDialog();
        downAppDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onSupportSuccess(LocalApResult localApResult) {
        if (handler != null) {
            // Wraps the result as a Serializable under the key LocalApResult; SUPPORT_SUCCESS
            // reads it back with the same key, so the two strings must match.
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putSerializable("LocalApResult", localApResult);
            msg.what = SUPPORT_SUCCESS;
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onSupportFailed(boolean isEquals) {
        // When isEquals is true the failure is reported as SUPPORT_FAIL. Otherwise the support
        // check runs again, this time with true.
        if (isEquals) { //ap名称不一致
            if (handler != null) {
                handler.sendEmptyMessage(SUPPORT_FAIL);
            }
        } else { //匹配wifi名称规则
            localConnectionPresenter.onCheckWifiSupport(true);
        }

    }

    @Override
    public void onGetLocalModeFeaturesSuccess(LocalModeFeaturesResult localModeFeaturesResult) {
        if (handler != null) {
            // Carries the features result under the key LocalModeFeaturesResult as code 4, which
            // the handler reads back by that key.
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putSerializable("LocalModeFeaturesResult", localModeFeaturesResult);
            msg.what = 4;
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onGetLocalModeFeaturesFail() {
        if (handler != null) {
            // Code 5 hides loading and shows a retry toast in the handler.
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * 进入ali-ap播放
     */
    private void enterAliPlayer() {
        // Builds the device bean from featuresResult, so it must run after code 4 has stored that
        // field.
        Router.aliApModeToAliCameraPlayerActivity(LenovoLoginActivity.this, LocalConnectUtil.localConectAliToDeviceBean(featuresResult, getResources().getString(R.string.camera)));
    }

    /**
     * 进入SetWifiPasswordActivity初次配置流程
     */
    private void enterAliSetPwd() {
        // modifyPwdType 1 is used for initial setup, while enterAliInputPwdCheck uses 2 for
        // password entry. Both pass ssid, both result objects and platformType ALI.
        dismissLoading();
        Intent intent = new Intent();
        intent.setClass(LenovoLoginActivity.this, SetWifiPasswordActivity.class);
        intent.putExtra("modifyPwdType", 1);
        intent.putExtra("ssid", ssid);
        intent.putExtra("LocalApResult", localApResult);
        intent.putExtra("platformType", "ALI");
        intent.putExtra("LocalModeFeaturesResult", featuresResult);
        startActivity(intent);
    }

    /**
     * 进入SetWifiPasswordActivity输入密码校验流程
     */
    private void enterAliInputPwdCheck() {
        // Unlike enterAliSetPwd, this does not hide the loading indicator; each caller does that
        // before calling it.
        Intent intent = new Intent();
        intent.setClass(LenovoLoginActivity.this, SetWifiPasswordActivity.class);
        intent.putExtra("modifyPwdType", 2);
        intent.putExtra("ssid", ssid);
        intent.putExtra("LocalApResult", localApResult);
        intent.putExtra("platformType", "ALI");
        intent.putExtra("LocalModeFeaturesResult", featuresResult);
        startActivity(intent);
    }

    /**
     * ALI-Ap 校验密码
     */
    private void aliDeviceCheckPwd(String password) {
        // A correct password opens playback, and a wrong one falls back to manual entry. A failed
        // check only hides the loading indicator and leaves the user on this screen.
        AliLocalModeSettingsCtrl.getInstance().checkPassword(password, new AliLocalModeSettingsCtrl.OnCheckPwdCallBack() {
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

    @Override
    public void connectSuccess(ConnectInfo connectInfo, String ssid) {//创建连接成功
        // If the connection used the initial password, the user is sent to set a new one (type 1,
        // without platformType). Otherwise the main page's device list is cleared, all P2P
        // connections are dropped and the local device is built. The richer builder that takes
        // featuresResult is used when the AP supports feature queries. The device is added unless
        // its id is already listed, registered with P2PManager, and playback opens.
        dismissLoading();
        if (LocalConnectUtil.isInitialPwd(connectInfo.getPassword())) {//默认密码
            Intent intent = new Intent();
            intent.setClass(LenovoLoginActivity.this, SetWifiPasswordActivity.class);
            intent.putExtra("modifyPwdType", 1);
            intent.putExtra("ssid", ssid);
            intent.putExtra("LocalApResult", localApResult);
            intent.putExtra("LocalModeFeaturesResult", featuresResult);
            startActivity(intent);
        } else {//进入设备播放界面
            MainPageHelper.getDeviceListData().clear();
            P2PManager.getInstance().disConnectAllDisconnect();
            NewDeviceInfo newDeviceInfo;
            if (localApResult != null && localApResult.isSupportQueryFeatures()) {
                newDeviceInfo = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, localApResult, featuresResult, getResources().getString(R.string.camera));
            } else {
                newDeviceInfo = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, localApResult, getResources().getString(R.string.camera));
            }
            if (newDeviceInfo != null) {
                newDeviceInfo.setLocalMode(true);
                if (!MainPageHelper.isExistDevice(localConnectData.getDeviceId())) {
                    MainPageHelper.getDeviceListData().add(newDeviceInfo);
                }
                P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(newDeviceInfo));
                createCameraConnectPresenter.onUnRegisterConnect();
                Router.apModeToCameraPlayerActivity(this, newDeviceInfo);
            }
        }
    }

    @Override
    public void connectFail(ConnectInfo connectInfo, int resultCode, String ssid) {//创建连接失败
        // Code 5 means a wrong password. If the rejected password was the initial one, the user
        // goes to password entry (type 2); otherwise the connection is retried with the default
        // password, keeping the local-mode and RTC flags. Code 6 is routed to CONNECT_TIME_OUT.
        // Any other code only hides the loading indicator, which is also already hidden during the
        // retry.
        LogUtils.e(TAG, "resultCode=" + resultCode);
        dismissLoading();
        if (resultCode == 5) {//密码错误
            if (LocalConnectUtil.isInitialPwd(connectInfo.getPassword())) {//认证错误的密码是默认的密码
                //进入设置新密码界面
                Intent intent = new Intent();
                intent.setClass(LenovoLoginActivity.this, SetWifiPasswordActivity.class);
                intent.putExtra("modifyPwdType", 2);
                intent.putExtra("ssid", ssid);
                intent.putExtra("LocalApResult", localApResult);
                intent.putExtra("LocalModeFeaturesResult", featuresResult);
                startActivity(intent);
            } else {//使用默认密码再次尝试连接
                createCameraConnectPresenter.onCreateCameraConnect(ssid, connectInfo.getDeviceId(), "belvirex123", connectInfo.isLocalMode(), connectInfo.rtcDevice);
            }
        } else if (resultCode == 6) {
            if (handler != null) {
                handler.sendEmptyMessage(CONNECT_TIME_OUT);
            }
        }
    }

    /**
     * 签名校验
     */
    private boolean signCheck() {
        // Checks the app's signing certificate against the fingerprint given to SignCheck and
        // shows the download prompt on mismatch. onCreate does not use the returned value and
        // carries on either way.
        boolean signInfo = new SignCheck(this, "94:58:90:E3:42:2E:66:67:8C:82:82:26:D9:B3:29:A8:28:56:70:81").check();
        if (signInfo) {
            //签名信息一致
            return true;
        } else {
            //提示用户下载正版app
            showDownAppDialog();
            return false;
        }
    }
}
