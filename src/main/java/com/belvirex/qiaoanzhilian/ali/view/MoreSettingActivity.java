/*
 * Presents the more-settings screen, whose rows open web pages, settings screens or routed pages,
 * and on creation asks for package-install permission and either takes an update response from the
 * launching intent or asks the update presenter for one, to show or hide a red dot. Logout runs
 * through a confirmation dialog and a presenter whose success callback drops connections, stored
 * login data and all activities before opening a login screen. The offline-mode row starts a local
 * connection to a device access point: presenter callbacks post numbered messages to a main-looper
 * handler, which chooses a password check, a password screen, the player or a camera connection.
 * The fields ssid, localApResult, featuresResult and localConnectData carry state between these
 * asynchronous steps.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.jakewharton.rxbinding4.view.RxView;
import com.belvirex.androidmysdk.cgi.bean.LocalApResult;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.biz.about_us.DisclaimerActivity;
import com.belvirex.biz.about_us.VersionUpdateConstants;
import com.belvirex.biz.app_update.AppUpdateManager;
import com.belvirex.biz.app_update.AppUpdatePresenterImpl;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.biz_am.getservice_url.AppPropertiesManager;
import com.belvirex.biz_am.person_info.PersonalInformationPresenter;
import com.belvirex.biz_am.person_info.PersonalInformationView;
import com.belvirex.biz_dm.bean.LocalModeFeaturesResult;
import com.belvirex.biz_dm.local_connect.CreateCameraConnectPresenterImpl;
import com.belvirex.biz_dm.local_connect.LocalConnectionPresenter;
import com.belvirex.biz_dm.local_connect.LocalConnectionPresenterImpl;
import com.belvirex.biz_dm.util.LocalConnectUtil;
import com.belvirex.biz_dm.view.LocalConnectionView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.local_connect.LocalConnectData;
import com.belvirex.common.callback.ConnectInfo;
import com.belvirex.common.callback.CreateCameraConnectView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.constant.PlatformConstant;
import com.belvirex.common.router.Router;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.common.wifi.WifiUtils;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.config.helper.UrlConfigHelper;
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.APUtil;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.SetWifiPasswordActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.CommonUseToolsActivity;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.personal.AccountSecurityActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.PersonalInformationActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.LocalModeDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.constant.DeviceConstant;
import com.m7.imkfsdk.utils.NotificationUtils;
import com.tutk.kalay.camera.CameraAllChannel;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Each presenter below is built with this activity as its view, so update checks, local AP checks,
 * camera connections and logout all report back through the interface methods implemented here.
 */
public class MoreSettingActivity extends BelvirexBaseActivity implements AppUpdateView , LocalConnectionView , CreateCameraConnectView, PersonalInformationView {

    /**
     * Created in initData; its check result arrives in onAppUpdateSuccess or onAppUpdateFailed.
     */
    private AppUpdatePresenterImpl mAppUpdatePresenter;
    /**
     * Comes from the "updateInfo" intent extra or from onAppUpdateSuccess; while it is null,
     * tapping the version row shows no update dialog.
     */
    private AppUpdateResponse mAppUpdateResponse;
    public RelativeLayout personal_information_list , third_personal_information_list;
    public RelativeLayout cacheSettingRL,belvirex_official_website , other_set , layout_tools ;
    public TextView tv_softwareVersion , tv_appVersion , tx_phone;
    public ImageView iv_showHasNew;
    public TextView tv_title;
    public RelativeLayout rl_disclaimer,rl_customer_service_hotline;

    // 初始密码
    public static final String INITIAL_PWD = "belvirex123";
    /**
     * Set at the end of onCreate; localConnect creates it again if it is still null.
     */
    private WifiUtil mWifiUtil;
    /**
     * Sends onSupportSuccess, onSupportFailed, onNonSupport and the local-mode features callbacks
     * back to this activity.
     */
    private LocalConnectionPresenter localConnectionPresenter;
    /**
     * Reports connectSuccess or connectFail; onStop unregisters it.
     */
    private CreateCameraConnectPresenterImpl createCameraConnectPresenter;
    /**
     * Filled by handler message 0 and then forwarded as an extra to the password screens and used
     * to build the device info for the player.
     */
    private LocalApResult localApResult;
    /**
     * SSID of the device AP captured when a local connection starts; handler messages 0 and 4
     * compare it with the current SSID to notice that the phone has left that network.
     */
    private String ssid;
    /**
     * Filled by handler message 4; it is never reset, so a value from an earlier attempt on this
     * screen can still be read in message 0.
     */
    private LocalModeFeaturesResult featuresResult;
    /**
     * Kept so that showClose4gFlowDialolg can tell whether a dialog is already on screen.
     */
    private CommonConfirmDialog close4gFlowDialolg;
    /**
     * Saved connection for the current SSID, looked up again in messages 0 and 4; when it is null,
     * the code connects with INITIAL_PWD instead.
     */
    private LocalConnectData localConnectData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_set;
    }

    /**
     * bindViews must run before initView and initLayout, because those read the view fields it
     * assigns; the local-connection objects are only needed after a tap, so creating them last
     * still works.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestInstallPermission();
        bindViews();
        initView();
        initLayout();
        initData();

        mWifiUtil = new WifiUtil(this);
        localConnectionPresenter = new LocalConnectionPresenterImpl(this);
        createCameraConnectPresenter = new CreateCameraConnectPresenterImpl(this);
    }

    /**
     * Looks up the views and wires every row; the offline-mode row only gets a listener when
     * ControlFunctionsHelp does not hide it.
     */
    private void bindViews() {
        tv_title = (TextView) findViewById(R.id.title_tv);
        tv_softwareVersion = (TextView) findViewById(R.id.software_version_tv);
        tv_appVersion = (TextView) findViewById(R.id.app_version_tv);
        iv_showHasNew = (ImageView) findViewById(R.id.iv_show_hasnew);
        belvirex_official_website = findViewById(R.id.belvirex_official_website);
        other_set = findViewById(R.id.other_set);
        rl_disclaimer = findViewById(R.id.service_agreement_rl);
        rl_customer_service_hotline = findViewById(R.id.rl_customer_service_hotline);
        tx_phone = findViewById(R.id.tx_phone);
        third_personal_information_list = findViewById(R.id.third_personal_information_list);
        personal_information_list = findViewById(R.id.personal_information_list);
        cacheSettingRL = findViewById(R.id.cache_setting_rl);
        layout_tools = findViewById(R.id.layout_tools);

        // app版本信息
        findViewById(R.id.app_version_rl).setOnClickListener(v -> appVersionRl());

        // 隐私政策
        findViewById(R.id.privacy_policy_rl).setOnClickListener(v -> privacyPolicyRl());

        // 个人信息清单
        findViewById(R.id.personal_information_list).setOnClickListener(v -> personalInformationList());

        // 第三方个人信息清单
        findViewById(R.id.third_personal_information_list).setOnClickListener(v -> thirdPersonalInformationList());

        // 缓存
        findViewById(R.id.cache_setting_rl).setOnClickListener(v -> cacheSettingRl());
        // 返回
        findViewById(R.id.return_back).setOnClickListener(v -> finish());

        // Opens the account security screen.
        findViewById(R.id.rl_account_security_new).setOnClickListener(v -> rlAccountSecurityNew());

        findViewById(R.id.service_agreement_rl).setOnClickListener(v -> serviceAgreementRl());

        // 账号信息
        findViewById(R.id.rl_person_info).setOnClickListener(v -> rlPersonInfo());

        // 系统权限管理
        findViewById(R.id.rl_sys_manage).setOnClickListener(v -> rlSysManage());

        // 退出登录
        findViewById(R.id.tv_loginout).setOnClickListener(v -> tvLoginout());

        // 消息设置
        RxView.clicks(findViewById(R.id.rl_msg_set))
                .throttleFirst(700L, TimeUnit.MILLISECONDS)
                .subscribe(unit -> rlMsgSet());

        // 其他设置
        findViewById(R.id.other_set).setOnClickListener( v -> otherSet());

        // 离线模式
        if (ControlFunctionsHelp.hideOfflineMode()) {
            // When offline mode is hidden, no listener is attached, so offlineMode can only run
            // from the visible row.
            findViewById(R.id.offline_mode).setVisibility(View.GONE);
        } else {
            findViewById(R.id.offline_mode).setOnClickListener(v -> offlineMode());
        }

        // 常用工具
        findViewById(R.id.layout_tools).setOnClickListener( v -> layoutTools());

        // 关于我们
        findViewById(R.id.rl_about_us).setOnClickListener(v -> rlAboutUs());

        // 用户协议
        findViewById(R.id.rl_user_agreement).setOnClickListener(v -> rlUserAgreement());
    }

    /**
     * The tools row is removed from the layout when ControlFunctionsHelp reports no tool support.
     */
    private void initView() {
        if (!ControlFunctionsHelp.supportTools()) {
            layout_tools.setVisibility(View.GONE);
        }
    }

    /**
     * The software-version line joins the current-version label and the version name, while the
     * app-version line shows the bare name.
     */
    private void initLayout() {
        if (tv_title != null){
            tv_title.setText(getResources().getString(R.string.more_set));
        }
        String appVersionName = AppUtil.getAppVersionName();
        if (tv_softwareVersion != null) {
            tv_softwareVersion.setText(getResources().getString(R.string.current_version) + appVersionName);
        }

        tv_appVersion.setText(appVersionName);
        // 隐藏客服电话
        rl_customer_service_hotline.setVisibility(View.GONE);
    }

    /**
     * An update response passed in by the caller avoids a second request; otherwise checkAppUpdate
     * runs with the arguments "0", "", "", false and setData runs later from onAppUpdateSuccess.
     */
    private void initData() {
        mAppUpdatePresenter = new AppUpdatePresenterImpl(this);
        mAppUpdateResponse = (AppUpdateResponse) getIntent().getSerializableExtra("updateInfo");
        if (mAppUpdateResponse == null){
            mAppUpdatePresenter.checkAppUpdate(this, "0", "", "", false);
        } else {
            setData();
        }
    }

    /**
     * The red dot is shown whenever VersionCompareUtil.compare returns true for the installed
     * version against the offered one; INVISIBLE rather than GONE keeps its space in the layout.
     */
    private void setData() {
        if (VersionCompareUtil.compare(AppUtil.getAppVersionName(),mAppUpdateResponse.getVersion_upgrade_to())){
            findViewById(R.id.setting_red_dot).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.setting_red_dot).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAppUpdateSuccess(AppUpdateResponse infoResponse) {
        // A null response is ignored, so an earlier response and the red dot stay as they were.
        if (infoResponse != null){
            mAppUpdateResponse = infoResponse;
            setData();
        }
    }

    @Override
    public void onAppUpdateFailed(String errorCode,boolean isBindDevice) {
        // Failure is only logged, and the red dot keeps its layout state.
        LogUtils.d("errorCode = " + errorCode);
    }

    @Override
    public void onLogoutSuccess() {
        logoutSuccess();
    }

    @Override
    public void onLogoutFailed(String error) {
        // Only this exact error code goes to tokenErrorToLogin; every other error just shows the
        // logout-error toast.
        if ("E_000_003".equals(error)){
            tokenErrorToLogin();
        }else {
            ToastUtil.showToast(getString(R.string.logout_error));
        }
    }

    /**
     * Nothing happens unless the storage-permission helper returns true; with a download already
     * running, the user gets a long toast instead of a second update dialog.
     */
    public void appVersionRl() {
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description_up)
                ,getString(R.string.str_unopened_redorwrite_perssion)
                ,getString(R.string.str_redorwrite_perssion_up),0)){
            if(VersionUpdateConstants.isVersionUpdate){
                ToastUtil.showToast(R.string.backstage_downloading_waiting,Toast.LENGTH_LONG);
            }else {
                if(mAppUpdateResponse !=null){
                    AppUpdateManager appUpdateManager = new AppUpdateManager(this);
                    appUpdateManager.showUpdateDialog(mAppUpdateResponse);
                }
            }
        }
    }

    // 隐私政策
    public void privacyPolicyRl() {
        // CommonProblemActvity shows the page given in the "url" extra under the "title" extra;
        // the information-list and user-agreement rows use the same two extras.
        Intent intent = new Intent(this, CommonProblemActvity.class);
        intent.putExtra("url", UrlConfigHelper.getPrivacyAgreementPolicyUrl());
        intent.putExtra("title", getResources().getString(R.string.privacy_policy));
        startActivity(intent);
    }

    // 个人信息清单
    public void  personalInformationList(){
        Intent intentPersonalInformationList = new Intent(this, CommonProblemActvity.class);
        intentPersonalInformationList.putExtra("url", PlatformConstant.PERSONAL_INFORMATION_LIST_POLICY);
        intentPersonalInformationList.putExtra("title", getResources().getString(R.string.personal_information_list));
        startActivity(intentPersonalInformationList);
    }

    // 第三方个人信息清单
    public void  thirdPersonalInformationList(){
        Intent intentThirdPersonalInformationList = new Intent(this, CommonProblemActvity.class);
        intentThirdPersonalInformationList.putExtra("url", PlatformConstant.THIRD_PERSONAL_INFORMATION_LIST_POLICY);
        intentThirdPersonalInformationList.putExtra("title", getResources().getString(R.string.third_personal_information_list));
        startActivity(intentThirdPersonalInformationList);
    }

    // 缓存
    public void cacheSettingRl(){
        // The screen is opened first and the analytics event is reported afterwards; the other
        // rows that report events do the same.
        startActivity(new Intent(this, CacheSettingActivity.class));
        MainEventClsLogger.reportEvent("2", "settings_log", "settings");
    }

    public void rlAccountSecurityNew(){
        startActivity(new Intent(this, AccountSecurityActivity.class));
    }

    public void clickPhone(View view) {
        // Copies the service phone number from AppConfigCenter to the clipboard as plain text with
        // a null label, then confirms with a success toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, AppConfigCenter.getServicePhone());
        cm.setPrimaryClip(clip);
        ToastUtil.showSuccessToast(this, getString(R.string.copy_phone_number_success));
    }

    public void serviceAgreementRl(){
        startActivity(new Intent(this, DisclaimerActivity.class));
    }

    public void rlAboutUs(){
        startActivity(new Intent(this, NewAboutUsActivity.class));
    }

    public void rlPersonInfo() {
        //账号信息
        startActivity(new Intent(this, PersonalInformationActivity.class));
        // Reports the event after starting the account information screen.
        MainEventClsLogger.reportEvent("2", "settings_data", "settings");
    }

    public void rlUserAgreement(){
        Intent intent = new Intent(this, CommonProblemActvity.class);
        intent.putExtra("url", UrlConfigHelper.getServiceAgreementUrl());
        intent.putExtra("title", getResources().getString(R.string.user_agreement));
        startActivity(intent);
    }

    public void rlMsgSet() {
        // Routing goes through MixStacksManager rather than a local intent.
        MixStacksManager.rout2MessageSettingPage();
    }

    public void offlineMode(){
        MainEventClsLogger.reportEvent("2", "settings_standalone", "settings");
        // On OK the dialog closes first; with Wi-Fi off only a toast appears and no connection
        // starts.
        CommonOptionDialog optionDialog = new CommonOptionDialog(this);
        optionDialog.setContent(getResources().getString(R.string.off_line_tips));
        optionDialog.setNagetive(getResources().getString(R.string.cancel));
        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                optionDialog.dismissDialog();
                if (!mWifiUtil.isWifiOpened()) {//wifi 没打开
                    ToastUtil.showShort(R.string.open_wifi_switch);
                } else {
                    // The stored flag is set right after the tips dialog is shown, so even if the
                    // user cancels it, every later tap skips the tips and calls localConnect
                    // directly.
                    if (!SharedPrefsManager.getBoolean("ap_connect_is_show_prompt", false)) {
                        showlocalConnectTipsDialog();
                        SharedPrefsManager.putBoolean("ap_connect_is_show_prompt", true);
                    } else {
                        localConnect();
                    }
                }
            }
        });
        optionDialog.showDialog();
    }

    public void rlSysManage() {
        MainEventClsLogger.reportEvent("2", "settings_privilege", "settings");
        MixStacksManager.rout2SysPermissionManagerPage();
    }

    public void tvLoginout() {
        // When logout is forbidden for this user, the tap does nothing, and no dialog or event
        // follows.
        if (!AppPropertiesManager.INSTANCE.isUserInForbiddenLogout()) {
            // 退出登录
            exitApp(getString(R.string.tips), getString(R.string.vsaas_tips_log_out), true);
            // The event is reported when the dialog opens, not when the user confirms.
            MainEventClsLogger.reportEvent("2", "settings_log_out", "settings");
        }
    }



    /**
     * Runs in this order: notifications are closed, P2P and MQTT links are shut, the device and
     * channel lists are emptied, stored token, password, region and flags are reset, the record
     * path is rebuilt, a login screen opens with CLEAR_TOP, and all activities are finished.
     */
    private void logoutSuccess() {

        DeviceListUtil.getInstance().closeAllNotification(this);

        P2PManager.getInstance().disConnectAllDisconnect();

        MqttHelp.INSTANCE.mqttDestroy();

        MainPageHelper.getDeviceListData().clear();

        //清空全部通道信息
        if (null != P2PManager.mAllChannelArrayList) {
            P2PManager.mAllChannelArrayList.clear();
        }

        MainPageHelper.getDeviceListData().clear();

        // The token is stored as an empty string rather than removed, while the MQTT URL list and
        // the no-device flag are removed outright.
        SharedPrefsManager.remove("mqtt_url_list");
        SharedPrefsManager.putString("login_token", "");
        AccountManager.clearPwd();
        SharedPrefsManager.putBoolean("cameraTurnedOff", false);
        AccountManager.setRegion("");
        SharedPrefsManager.remove("no_device");
        // The record path is rebuilt under the app's external DCIM folder; for a folder
        // /x/files/DCIM it becomes /x/files/DCIM/local/Record/.
        PathConfig.PATH_RECORD = getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "local/Record/";
        // The login screen opened depends on CommonManager's app flag; both use CLEAR_TOP.
        if (CommonManager.isLenovoApp()) {
            Intent intent = new Intent(MoreSettingActivity.this, LenovoLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        NotificationUtils.getInstance(this).clearNotification();
        // Finishing every activity also ends this one, after the login screen has been started.
        ActivityManager.getInstance().finishAllActivity();
    }

    private void exitApp(String title , String content , boolean onlyOk) {

        // NormalDialog is a shared instance from getInstance, so setting the OK listener replaces
        // any earlier one, such as the one from showlocalConnectTipsDialog.
        NormalDialog normalDialog = NormalDialog.getInstance();
        normalDialog.showFunctionDialog(this, title, content, getString(R.string.ok), getString(R.string.cancel), onlyOk);
        normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                if (!(CommonManager.isLenovoApp())) {//联想版不调用阿里的退出接口
                    AliAccountHelper.logout();
                }
                // The presenter gets this activity as its view, so the result arrives in
                // onLogoutSuccess or onLogoutFailed; the user id and token are read from
                // AccountManager at the moment of confirmation.
                PersonalInformationPresenter presenter = new PersonalInformationPresenter(MoreSettingActivity.this);
                String userId = AccountManager.getUserId();
                String token = AccountManager.getToken();
                presenter.logout(userId, token);
            }
        });
    }

    public void otherSet(){
        startActivity(new Intent(this, OtherSetActivity.class));
    }

    public void layoutTools(){
        // The tools screen is opened through its own start helper.
        CommonUseToolsActivity.start(this);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 is acted on, and it routes whatever the grant results were; the
        // install request uses 0X102, which is 258, so it never reaches this branch.
        if (requestCode == 1024){
            Router.toWaitingForVoiceTipsActivity(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the player or a password screen, whenever
        // APUtil.targetSdkVersion30 returns true.
        if (APUtil.targetSdkVersion30()) {
            WifiUtils.getInstance().disconnectWife();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop that happens before the end of onCreate, where the
        // presenter is created.
        if (createCameraConnectPresenter != null) createCameraConnectPresenter.onUnRegisterConnect();
    }

    @Override
    public void onSupportSuccess(LocalApResult result) {
        if (handler != null) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putSerializable("LocalApResult", result);
            msg.what = 0;
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onSupportFailed(boolean networkFailed) {
        // A network failure becomes message 2; any other failure issues another support check,
        // passing true where localConnect passed false.
        if (networkFailed) {//网络异常
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        } else {//查询是否支持wifi 失败，再请求一次
            localConnectionPresenter.onCheckWifiSupport(true);
        }
    }

    @Override
    public void onNonSupport() {
        // Message 1 routes to the screen for a device without local-mode support.
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onGetLocalModeFeaturesSuccess(LocalModeFeaturesResult result) {
        // Message 4 carries the features result to the handler for the password and solution
        // checks.
        if (handler != null) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putSerializable("LocalModeFeaturesResult", result);
            msg.what = 4;
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onGetLocalModeFeaturesFail() {
        // Message 5 hides the loading indicator and asks the user to try later.
        if (handler != null) {
            handler.sendEmptyMessage(5);
        }
    }

    private boolean isInitP2P = false;

    /**
     * Required by CreateCameraConnectView; this screen shows no QR code, so both callbacks are
     * empty.
     */
    @Override
    public void onQrCodeShow(Bitmap bitmap) {
    }

    @Override
    public void onQrCodeShowFailed() {
    }

    //1.先判断是否是设备AP
    //2.查询设备局域网模式状态 SupportApMode
    //3.查询设备信息 GetLocalModeFeatures

    private void localConnect() {
        // The tips dialog also calls this method, so the null guard keeps mWifiUtil usable
        // whichever path gets here.
        if (mWifiUtil == null) {
            mWifiUtil = new WifiUtil(this);
        }
        if (mWifiUtil.isBelvirexDeviceAP()) {//是设备AP开始连接
            showLoading();
            // The SSID is saved before the check starts, so that each later step can compare it
            // with the network the phone is on at that time.
            ssid = mWifiUtil.getSSID();
            localConnectionPresenter.onCheckWifiSupport(false);
        } else {
            //主动弹出连接wifi界面
            Router.toWaitingForVoiceTipsActivity(this);
        }
    }

    /**
     * The message codes come from these callbacks: 0 onSupportSuccess, 1 onNonSupport, 2 a network
     * failure in onSupportFailed, 3 connectFail with code 6, 4 onGetLocalModeFeaturesSuccess and 5
     * onGetLocalModeFeaturesFail.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://支持wifi ap设备，并且已经查询到设备信息 LocalApResult
                    // The saved connection is reloaded on each message, so a password saved
                    // elsewhere in the meantime is picked up.
                    localConnectData = LocalConnectUtil.getLocalConnectBySsid(MoreSettingActivity.this,ssid);
                    String wifiConnectedSsid = mWifiUtil.getSSID();
                    Bundle bundle = msg.getData();
                    localApResult = (LocalApResult) bundle.getSerializable("LocalApResult");
                    // The device server domain is set from the AP result before the SSID check, so
                    // it stays updated even when the check below stops the flow.
                    DeviceConstant.setDEVICE_SERVER_DOMAIN(localApResult.getRtspAuth());
                    // For example, if the flow started on AP "CAM_A" and the phone now reports
                    // "Home", the strings differ, so the user gets a toast and the flow ends; an
                    // empty value on either side ends it in the same way.
                    if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(wifiConnectedSsid) || !ssid.equals(wifiConnectedSsid)) {
                        //如果Wifi断掉了，直接提示
                        dismissLoading();
                        ToastUtil.showToast(R.string.local_wifi_disconnet, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (localApResult != null) {//查询设备信息
                        // A device that can report features gets that query (its answer comes back
                        // as message 4); otherwise the connection starts at once, through the
                        // saved entry or through INITIAL_PWD.
                        if (localApResult.isSupportQueryFeatures()) {
                            localConnectionPresenter.onGetLocalFeaturesAndProperties(true);
                        } else {
                            if (localConnectData != null) {//使用已保存的连接信息连接
                                createCameraConnectPresenter.onCreateCameraConnect(localConnectData.getSsid(), localConnectData.getDeviceId(), localConnectData.getPassword(), true, localConnectData.isRtcDevice());
                            } else {
                                // With no features result from an earlier attempt, the device is
                                // treated as non-RTC.
                                boolean isRtcDevice = false;
                                if (featuresResult != null && featuresResult.getProperties() != null) {
                                    isRtcDevice = featuresResult.getProperties().isRtcDevice();
                                }
                                createCameraConnectPresenter.onCreateCameraConnect(ssid, localApResult.getDevice_id(), INITIAL_PWD, true, isRtcDevice);
                            }
                        }
                    }
                    break;
                case 1://wifi ap模式不支持局域网模式
                    dismissLoading();
                    Router.toNonsupportLocalWifiActivity(MoreSettingActivity.this);
                    break;
                case 2://网络错误
                case 3://连接设备失败
                    dismissLoading();
                    // Both failure codes end here; with mobile data on, the user is asked to turn
                    // it off, and otherwise gets a retry toast.
                    if (WifiUtil.getMobileDataState(MoreSettingActivity.this, null)) {//移动数据已打开
                        showClose4gFlowDialolg();
                    } else {
                        ToastUtil.showToast(R.string.try_again_later, Toast.LENGTH_SHORT);
                    }
                    break;
                case 4://wifi ap模式查询设备LocalModeFeatures完成，
                    // Same SSID check as message 0, but it stores the features result before
                    // checking, so the password screens can receive it even if this attempt stops.
                    localConnectData = LocalConnectUtil.getLocalConnectBySsid(MoreSettingActivity.this,ssid);
                    String wifiConnectedSsid1 = mWifiUtil.getSSID();
                    Bundle bundle1 = msg.getData();
                    featuresResult = (LocalModeFeaturesResult) bundle1.getSerializable("LocalModeFeaturesResult");
                    if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(wifiConnectedSsid1) || !ssid.equals(wifiConnectedSsid1)) {
                        //如果Wifi断掉了，直接提示
                        dismissLoading();
                        ToastUtil.showToast(R.string.local_wifi_disconnet, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (featuresResult != null) {//local_ap_mode_check_password
                        LocalModeDeviceProperties p = featuresResult.getProperties();
                        if (null != p) {

                            // Only the solutions "ALI" and "BELVIREX" are handled; any other only hides
                            // the loading indicator. The "Y" flags are compared case-insensitively,
                            // so "y" counts too.
                            if ("ALI".equals(p.getSolution())) {
                                // Flags "Y" and "Y" with a saved entry lead to checking the saved
                                // password; "Y" and "Y" with no saved entry open password input;
                                // "Y" for checking but not set leads to the set-password screen;
                                // any other check flag goes straight to the player.
                                if ("Y".equalsIgnoreCase(p.getLV_ap_model_check_password())) {
                                    if ("Y".equalsIgnoreCase(p.getLV_ap_model_is_set_password())) {
                                        if (localConnectData != null) {
                                            //内部已经存在这个密码，验证密码是否正确后，进入播放页面
                                            aliDeviceCheckPwd(localConnectData.getPassword());
                                        } else {
                                            //输入密码并验证
                                            dismissLoading();
                                            enterAliInputPwdCheck();
                                        }

                                    } else {
                                        //检测到没有设置密码，弹出设置密码页面
                                        enterAliSetPwd();
                                    }
                                } else {
                                    dismissLoading();
                                    enterAliPlayer();
                                }
                            } else if ("BELVIREX".equals(p.getSolution())) {
                                if (localConnectData != null) {//内部已经存在这个密码（直接连接）
                                    createCameraConnectPresenter.onCreateCameraConnect(localConnectData.getSsid(), localConnectData.getDeviceId(), localConnectData.getPassword(), true, localConnectData.isRtcDevice());
                                } else {
                                    createCameraConnectPresenter.onCreateCameraConnect(ssid, featuresResult.getDevice_id(), INITIAL_PWD, true, featuresResult.getProperties().isRtcDevice());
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
                case 5://原有接口其它错误
                    dismissLoading();
                    ToastUtil.showShort(R.string.try_again_later);
                    break;
            }
        }
    };


    /**
     * 验证设备密码是否正确
     */
    private void aliDeviceCheckPwd(String pwd) {
        // The loading indicator left on by message 4 is hidden in all three outcomes: a correct
        // password goes to the player, a wrong one to password input, and a failed check stops
        // there.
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
     * 设置密码
     */
    private void enterAliSetPwd() {
        // Type 1 opens the set-password mode, the same type connectSuccess sends for an initial
        // password; enterAliInputPwdCheck and connectFail send 2.
        dismissLoading();
        Intent intent = new Intent();
        intent.setClass(this, SetWifiPasswordActivity.class);
        intent.putExtra("modifyPwdType", 1);
        intent.putExtra("ssid", ssid);
        intent.putExtra("LocalApResult", localApResult);
        intent.putExtra("platformType", "ALI");
        intent.putExtra("LocalModeFeaturesResult", featuresResult);
        startActivity(intent);
    }

    /**
     * 输入密码和验证密码
     */
    private void enterAliInputPwdCheck() {
        // Unlike enterAliSetPwd, this does not hide the loading indicator itself; its callers do
        // that before calling it.
        Intent intent = new Intent();
        intent.setClass(this, SetWifiPasswordActivity.class);
        intent.putExtra("modifyPwdType", 2);
        intent.putExtra("ssid", ssid);
        intent.putExtra("LocalApResult", localApResult);
        intent.putExtra("platformType", "ALI");
        intent.putExtra("LocalModeFeaturesResult", featuresResult);
        startActivity(intent);
    }

    private void enterAliPlayer() {
            // An RTC device replaces the whole device list with a local-mode entry built from the
            // saved data, AP result and features, then opens the player; other devices open a
            // separate player route with an entry built from the features alone.
            if (featuresResult.getProperties().isRtcDevice()) {
                MainPageHelper.getDeviceListData().clear();
                NewDeviceInfo newDeviceInfo = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, localApResult, featuresResult, getResources().getString(R.string.camera));
                newDeviceInfo.setLocalMode(true);
                if (!MainPageHelper.isExistDevice(newDeviceInfo.getUId())) {//Wi-Fi设备列表如果没有这个设备id
                    MainPageHelper.getDeviceListData().add(newDeviceInfo);
                }
                // Written in full because the imported Router belongs to another package.
                com.belvirex.qiaoanzhilian.ali.router.Router.apModeToCameraPlayerActivity(this, newDeviceInfo);
            } else {
                com.belvirex.qiaoanzhilian.ali.router.Router.aliApModeToAliCameraPlayerActivity(this, LocalConnectUtil.localConectAliToDeviceBean(featuresResult, getResources().getString(R.string.camera)));
        }
    }

    @Override
    public void connectSuccess(ConnectInfo p2PCamera, String ssid) {
        dismissLoading();
        // An initial password leads to the set-password screen with type 1, without the
        // platformType extra that enterAliSetPwd adds.
        if (LocalConnectUtil.isInitialPwd(p2PCamera.getPassword())) {//密码是默认密码，设置密码
            Intent intent = new Intent();
            intent.setClass(this, SetWifiPasswordActivity.class);
            intent.putExtra("modifyPwdType", 1);
            intent.putExtra("ssid", ssid);
            intent.putExtra("LocalApResult", localApResult);
            intent.putExtra("LocalModeFeaturesResult", featuresResult);
            startActivity(intent);
        } else {//连接成功进入播放页面
            NewDeviceInfo camera;
            // The overload that takes the features result is used only when the AP result says
            // features can be queried, since featuresResult is only filled in that flow.
            if ((localApResult != null) && localApResult.isSupportQueryFeatures()) {
                camera = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, localApResult, featuresResult, getResources().getString(R.string.camera));
            } else {
                camera = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, localApResult, getResources().getString(R.string.camera));
            }

            if (camera != null) {
                // The device is added to the list only if its id is not there yet, and the P2P
                // camera is created before the player opens.
                if (!MainPageHelper.isExistDevice(localConnectData.getDeviceId())) {
                    MainPageHelper.getDeviceListData().add(camera);
                }
                P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(camera));
                com.belvirex.qiaoanzhilian.ali.router.Router.apModeToCameraPlayerActivity(this, camera);
            }
        }
    }

    @Override
    public void connectFail(ConnectInfo p2PCamera, int resultCode, String ssid) {
        LogUtils.e("devTest", "resultCode=" + resultCode);
        dismissLoading();
        // Code 5 with an initial password opens password input (type 2); with any other password
        // the same device is retried once with INITIAL_PWD, so a second code 5 then takes the
        // first branch.
        if (resultCode == 5) {
            if (LocalConnectUtil.isInitialPwd(p2PCamera.getPassword())) {//密码是默认密码，设置密码
                Intent intent = new Intent();
                intent.setClass(this, SetWifiPasswordActivity.class);
                intent.putExtra("modifyPwdType", 2);
                intent.putExtra("ssid", ssid);
                intent.putExtra("LocalApResult", localApResult);
                intent.putExtra("LocalModeFeaturesResult", featuresResult);
                startActivity(intent);
            } else {
                createCameraConnectPresenter.onCreateCameraConnect(ssid, p2PCamera.getDeviceId(), INITIAL_PWD, p2PCamera.isLocalMode(), p2PCamera.rtcDevice);
            }
        } else if (resultCode == 6) {
            // Code 6 is sent as message 3 to run the mobile-data check; any other code only hides
            // the loading indicator and logs it.
            if (handler != null) handler.sendEmptyMessage(3);
        }
    }

    private void showClose4gFlowDialolg() {
        // Returns early while a dialog is still showing, so repeated errors do not stack dialogs.
        if (close4gFlowDialolg != null && close4gFlowDialolg.isShowing())
            return;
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


    private void showlocalConnectTipsDialog() {
        // Uses the shared NormalDialog, whose OK listener is replaced here; on confirm the local
        // connection starts.
        NormalDialog normalDialog = NormalDialog.getInstance();
        normalDialog.showFunctionDialog(this, getString(R.string.tips), getString(R.string.local_connect_prompt),
                getString(R.string.confirm), getString(R.string.cancel), true);
        normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                localConnect();
            }
        });
    }

    private void requestInstallPermission() {
        // Only API 26 and above has the install-source permission; when the app cannot request
        // package installs yet, it asks with request code 0X102, and onRequestPermissionsResult
        // does nothing special for that code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                ActivityCompat.requestPermissions(this, PermissionConstant.INSTALL_PERMISSIONS, 0X102);
            }
        }
    }
}
