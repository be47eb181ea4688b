/*
 * Runs the About screen. It shows the app version and whether an update exists, opens the policy
 * and settings pages, and lets a maintainer share a zipped log by tapping the logo. It also starts
 * the offline (local access point) camera connection. That flow runs offlineModeClick, then
 * localConnect, then LocalConnectionPresenter; the presenter's callbacks post numbered messages to
 * the main-thread handler, which either asks the device for its features or calls
 * CreateCameraConnectPresenter, whose connectSuccess or connectFail opens a player or a password
 * screen. The fields ssid, localApResult, featuresResult and localConnectData carry state between
 * these steps, and each is filled by an earlier step before a later one reads it.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import com.belvirex.androidmysdk.cgi.bean.LocalApResult;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.biz.about_us.VersionUpdateConstants;
import com.belvirex.biz.app_update.AppUpdateManager;
import com.belvirex.biz.app_update.AppUpdatePresenterImpl;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.bean.LocalModeFeaturesResult;
import com.belvirex.biz_dm.local_connect.CreateCameraConnectPresenterImpl;
import com.belvirex.biz_dm.local_connect.LocalConnectionPresenter;
import com.belvirex.biz_dm.local_connect.LocalConnectionPresenterImpl;
import com.belvirex.biz_dm.util.LocalConnectUtil;
import com.belvirex.biz_dm.view.LocalConnectionView;
import com.belvirex.common.bean.local_connect.LocalConnectData;
import com.belvirex.common.callback.ConnectInfo;
import com.belvirex.common.callback.CreateCameraConnectView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.constant.PlatformConstant;
import com.belvirex.common.router.Router;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MyFileUtil;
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
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.APUtil;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.SetWifiPasswordActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.CommonUseToolsActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.ShareUtil;
import com.belvirex.qiaoanzhilian.service.CacheLogManager;
import com.belvirex.qiaoanzhilian.ui.activity.personal.AccountSecurityActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.LocalModeDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.constant.DeviceConstant;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;

/**
 * Implements three presenter callback interfaces: update results come in through
 * onAppUpdateSuccess and onAppUpdateFailed, access point checks and feature queries through the
 * LocalConnectionView methods, and camera connection outcomes through connectSuccess and
 * connectFail.
 */
public class AboutUsActivity extends BelvirexBaseActivity implements AppUpdateView, LocalConnectionView, CreateCameraConnectView {

    public ImageView iv_logo;
    public RelativeLayout belvirex_official_website, other_set, rl_disclaimer, personal_information_list, third_personal_information_list, cacheSettingRL;
    public TextView tx_phone;
    public TextView tv_title, tv_softwareVersion, tv_appVersion;
    public RelativeLayout cl_appVersion;
    public ImageView iv_showHasNew;
    public RelativeLayout rl_customer_service_hotline, layout_tools;

    /**
     * Default device password, used by the connect calls when no saved connection exists for the
     * SSID, or when connectFail reports code 5 for a password that LocalConnectUtil.isInitialPwd
     * does not treat as initial.
     */
    public static final String INITIAL_PWD = "belvirex123";

    private AppUpdatePresenterImpl mAppUpdatePresenter;
    private AppUpdateResponse mAppUpdateResponse;
    /**
     * Counts quick taps on the logo for the log-sharing gesture, together with lastClickTime; the
     * count resets to 0 when more than 2000 ms pass between taps and after each fifth tap.
     */
    private int clickCount = 0;
    private WifiUtil mWifiUtil;
    private LocalConnectionPresenter localConnectionPresenter;
    private LocalApResult localApResult;
    private LocalModeFeaturesResult featuresResult;
    /**
     * Set in localConnect when the phone is on a device access point. Cases 0 and 4 compare it
     * with the current SSID to see whether the phone left that network while the presenter was
     * working.
     */
    private String ssid;
    /**
     * Reloaded from the saved local connections each time case 0 or 4 runs; null means nothing is
     * saved for ssid, which sends those cases to the INITIAL_PWD branches.
     */
    private LocalConnectData localConnectData;
    private CreateCameraConnectPresenterImpl createCameraConnectPresenter;
    private long lastClickTime = 0;
    /**
     * Name of the zip that compressLog builds from the log folder and that the logo gesture looks
     * for before sharing.
     */
    public static final String LOG_FILE = "log.zip";
    private CommonConfirmDialog close4gFlowDialolg;
    private TextView tvWebsiteAddress;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Saved credentials are read before the SSID check so the later branches can
                    // choose between stored and default passwords.
                    localConnectData = LocalConnectUtil.getLocalConnectBySsid(AboutUsActivity.this, ssid);
                    String localSSID = mWifiUtil.getSSID();
                    Bundle bundle = msg.getData();
                    // The key must match the one onSupportSuccess uses when it fills the bundle.
                    localApResult = (LocalApResult) bundle.getSerializable("LocalApResult");
                    DeviceConstant.setDEVICE_SERVER_DOMAIN(localApResult.getRtspAuth());
                    // Connection stops if either SSID is empty or they differ. For example, if
                    // ssid was read while on the device AP and the phone has since fallen back to
                    // home Wi-Fi, only the disconnect toast is shown.
                    if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(localSSID) || !ssid.equals(localSSID)) {
                        dismissLoading();
                        ToastUtil.showToast(R.string.local_wifi_disconnet, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (localApResult != null) {
                        // Devices that can answer a feature query go through message 4 to pick the
                        // ALI or BELVIREX flow. Others connect directly with saved credentials, or
                        // with INITIAL_PWD and rtc off.
                        if (localApResult.isSupportQueryFeatures()){
                            localConnectionPresenter.onGetLocalFeaturesAndProperties(true);
                        }else{
                            if (localConnectData != null) {
                                // Stored credentials carry their own rtc flag; the fallback below
                                // always passes false for it.
                                createCameraConnectPresenter.onCreateCameraConnect(localConnectData.getSsid(), localConnectData.getDeviceId(), localConnectData.getPassword(), true, localConnectData.isRtcDevice());
                            } else {
                                createCameraConnectPresenter.onCreateCameraConnect(ssid, localApResult.getDevice_id(), INITIAL_PWD, true, false);
                            }
                        }
                    }
                    break;
                // The device access point cannot be used for local mode, so the loading indicator
                // is closed and the not-supported screen opens.
                case 1:
                    dismissLoading();
                    Router.toNonsupportLocalWifiActivity(AboutUsActivity.this);
                    break;
                case 2:
                case 3:
                    dismissLoading();
                    // Cases 2 and 3 both end here. With mobile data on, the user is asked to turn
                    // it off, presumably because it can compete with the device Wi-Fi; otherwise a
                    // plain retry toast is shown.
                    if (WifiUtil.getMobileDataState(AboutUsActivity.this, null)) {
                        showClose4gFlowDialolg();
                    } else {
                        ToastUtil.showToast(R.string.try_again_later, Toast.LENGTH_SHORT);
                    }
                    break;
                case 4:
                    // Same saved-connection reload and SSID check as case 0, applied to the
                    // feature query result.
                    localConnectData = LocalConnectUtil.getLocalConnectBySsid(AboutUsActivity.this, ssid);
                    String localSSID1 = mWifiUtil.getSSID();
                    Bundle bundle1 = msg.getData();
                    featuresResult = (LocalModeFeaturesResult) bundle1.getSerializable("LocalModeFeaturesResult");
                    if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(localSSID1) || !ssid.equals(localSSID1)) {
                        dismissLoading();
                        ToastUtil.showToast(R.string.local_wifi_disconnet, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (featuresResult != null) {
                        LocalModeDeviceProperties localModeDeviceProperties = featuresResult.getProperties();
                        if (localModeDeviceProperties != null) {
                            String solution = localModeDeviceProperties.getSolution();
                            // Only "ALI" and "BELVIREX" are handled. Any other solution value only
                            // hides the loading indicator.
                            if ("ALI".equals(solution)) {
                                // ALI decision tree. If both check_password and is_set_password
                                // are "Y", a saved password is verified and otherwise the password
                                // input screen opens. If only check_password is "Y", the
                                // set-password screen opens. If check_password is not "Y", the
                                // player opens directly. Both flags compare without regard to
                                // case, so "y" counts.
                                String isCheckPwd = localModeDeviceProperties.getLV_ap_model_check_password();
                                if ("Y".equalsIgnoreCase(isCheckPwd)) {
                                    String iSetPwd = localModeDeviceProperties.getLV_ap_model_is_set_password();
                                    if ("Y".equalsIgnoreCase(iSetPwd)) {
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
                            } else if ("BELVIREX".equals(solution)) {
                                // BELVIREX flow takes the rtc flag from the device properties, not
                                // from the saved connection as case 0 does.
                                if (localConnectData != null) {
                                    createCameraConnectPresenter.onCreateCameraConnect(localConnectData.getSsid(), localConnectData.getDeviceId(), localConnectData.getPassword(), true, featuresResult.getProperties().isRtcDevice());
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
                // The feature query failed, so the spinner is closed and a retry toast is shown.
                case 5:
                    dismissLoading();
                    ToastUtil.showShort(R.string.try_again_later);
                    break;
            }
        }
    };
    private boolean isInitP2P = false;

    /**
     * 压缩日志
     */
    private void compressLog() {
        //先删除压缩文件
        MyFileUtil.deleteFile(PathConfig.PATH_ROOT + File.separator + LOG_FILE);
        //再进行压缩
        MyFileUtil.zipFolder(PathConfig.PATH_ROOT + File.separator + "log", PathConfig.PATH_ROOT + File.separator + LOG_FILE);
    }

    /**
     * Verifies a stored password with the ALI settings controller. A correct password opens the
     * player, a wrong one opens the input screen, and any other failure only closes the spinner.
     */
    private void aliDeviceCheckPwd(String psd) {
        AliLocalModeSettingsCtrl.getInstance().checkPassword(psd, new AliLocalModeSettingsCtrl.OnCheckPwdCallBack() {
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
     * Opens SetWifiPasswordActivity with modifyPwdType 2 and the current ssid and query results,
     * so the user can enter the existing device password.
     */
    private void enterAliInputPwdCheck() {
        Intent intent = new Intent();
        intent.setClass(AboutUsActivity.this, SetWifiPasswordActivity.class);
        intent.putExtra("modifyPwdType", 2);
        intent.putExtra("ssid", ssid);
        intent.putExtra("LocalApResult", localApResult);
        intent.putExtra("platformType", "ALI");
        intent.putExtra("LocalModeFeaturesResult", featuresResult);
        startActivity(intent);
    }

    /**
     * Same screen with modifyPwdType 1, which sets a new password. It closes the spinner itself
     * because the caller in case 4 does not.
     */
    private void enterAliSetPwd() {
        dismissLoading();
        Intent intent = new Intent();
        intent.setClass(AboutUsActivity.this, SetWifiPasswordActivity.class);
        intent.putExtra("modifyPwdType", 1);
        intent.putExtra("ssid", ssid);
        intent.putExtra("LocalApResult", localApResult);
        intent.putExtra("platformType", "ALI");
        intent.putExtra("LocalModeFeaturesResult", featuresResult);
        startActivity(intent);
    }

    /**
     * Builds the device bean from featuresResult and the localized "camera" string, so it relies
     * on case 4 having stored featuresResult first.
     */
    private void enterAliPlayer() {
        com.belvirex.qiaoanzhilian.ali.router.Router.aliApModeToAliCameraPlayerActivity(AboutUsActivity.this,
                LocalConnectUtil.localConectAliToDeviceBean(featuresResult, getResources().getString(R.string.camera)));
    }


    /**
     * bindViews must run before initView, initLayout and initData because they use the bound view
     * fields. The Wi-Fi helper and both presenters are created afterwards and are first used from
     * click handlers.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The version row stays disabled until setData finds a newer version.
     */
    private void initLayout() {
        if (tv_title != null) {
            tv_title.setText(getResources().getString(R.string.about_app));
        }
        String currentVersion = AppUtil.getAppVersionName();
        if (tv_softwareVersion != null) {
            tv_softwareVersion.setText(getResources().getString(R.string.current_version) + currentVersion);
        }
        // Shows the installed version until an update check result replaces the text.
        tv_appVersion.setText(currentVersion);
        cl_appVersion.setEnabled(false);
        // The website row appears only when a website is configured and CommonUtil.isChinese() is
        // true; an empty service phone hides the hotline row.
        String societyWebsite = AppConfigCenter.getOfficialWebsite();
        if (!TextUtils.isEmpty(societyWebsite) && CommonUtil.isChinese()) {
            belvirex_official_website.setVisibility(View.VISIBLE);
            tvWebsiteAddress.setText(societyWebsite);
        } else {
            belvirex_official_website.setVisibility(View.GONE);
        }
        String servicePhone = AppConfigCenter.getServicePhone();
        if (TextUtils.isEmpty(servicePhone)) {
            rl_customer_service_hotline.setVisibility(View.GONE);
        } else {
            tx_phone.setText(servicePhone);
        }

    }

    /**
     * Hides the tools row and the offline mode row according to ControlFunctionsHelp switches.
     */
    private void initView() {
        if (!ControlFunctionsHelp.supportTools()) {
            layout_tools.setVisibility(View.GONE);
        }
        if (ControlFunctionsHelp.hideOfflineMode()) {
            findViewById(R.id.offline_mode).setVisibility(View.GONE);
        }
    }

    /**
     * Binds the view fields and routes each row's click to its handler method.
     */
    private void bindViews() {
        iv_logo = findViewById(R.id.iv_logo);
        tv_title = findViewById(R.id.title_tv);
        tv_softwareVersion = findViewById(R.id.software_version_tv);
        tv_appVersion = findViewById(R.id.app_version_tv);
        cl_appVersion = findViewById(R.id.app_version_rl);
        iv_showHasNew = findViewById(R.id.iv_show_hasnew);
        belvirex_official_website = findViewById(R.id.belvirex_official_website);
        other_set = findViewById(R.id.other_set);
        rl_disclaimer = findViewById(R.id.service_agreement_rl);
        rl_customer_service_hotline = findViewById(R.id.rl_customer_service_hotline);
        tx_phone = findViewById(R.id.tx_phone);
        third_personal_information_list = findViewById(R.id.third_personal_information_list);
        personal_information_list = findViewById(R.id.personal_information_list);
        cacheSettingRL = findViewById(R.id.cache_setting_rl);
        layout_tools = findViewById(R.id.layout_tools);
        tvWebsiteAddress = findViewById(R.id.tv_website_address);
        cl_appVersion.setOnClickListener(view -> {
            appVersionRl();
        });
        findViewById(R.id.privacy_policy_rl).setOnClickListener(view -> {
            PrivacyPolicyRl();
        });
        personal_information_list.setOnClickListener(view -> {
            personalInformationList();
        });
        third_personal_information_list.setOnClickListener(view -> {
            thirdPersonalInformationList();
        });
        cacheSettingRL.setOnClickListener(view -> {
            toCacheSetting();
        });

        findViewById(R.id.return_back).setOnClickListener(view -> {
            ReturnBack();
        });
        findViewById(R.id.rl_account_security_new).setOnClickListener(view -> {
            accountSecurityNew();
        });
        rl_disclaimer.setOnClickListener(view -> {
            ServiceAgreement();
        });
        findViewById(R.id.other_set).setOnClickListener(view -> {
            otherSet();
        });
        findViewById(R.id.offline_mode).setOnClickListener(view -> {
            offlineModeClick();
        });
        findViewById(R.id.layout_tools).setOnClickListener(view -> {
            onCommonToolsClick();
        });
        findViewById(R.id.rl_user_agreement).setOnClickListener(view -> {
            userAgreement();
        });
    }

    /**
     * Uses update info passed in the intent under "updateInfo" when present. Otherwise it asks the
     * presenter, whose answer arrives in onAppUpdateSuccess or onAppUpdateFailed.
     */
    private void initData() {
        mAppUpdatePresenter = new AppUpdatePresenterImpl(this);
        mAppUpdateResponse = (AppUpdateResponse) getIntent().getSerializableExtra("updateInfo");
        if (mAppUpdateResponse == null) {
            mAppUpdatePresenter.checkAppUpdate(this, "0", "", "", false);
        } else {
            setData();
        }
        shareLog();
    }

    /**
     * 触发分享日志
     */
    private void shareLog() {
        // The logo gesture is wired only when CacheLogManager reports logging as on, and the zip
        // is rebuilt each time this screen is created.
        boolean openLog = CacheLogManager.INSTANCE.getTotalOpen();
        if (openLog) {
            compressLog();
            iv_logo.setOnClickListener(view -> {
                long currentTime = System.currentTimeMillis();
                // Example: taps at 0, 1.0, 2.5, 4.0 and 5.5 s each come within 2 s of the one
                // before, so the fifth triggers sharing. A gap of 2.1 s resets the count, so that
                // tap counts as the first again.
                if (currentTime - lastClickTime > 2 * 1000) {
                    clickCount = 0;
                }
                lastClickTime = currentTime;
                clickCount++;
                if (clickCount >= 5) {
                    clickCount = 0;
                    // Without storage permission this tap shares nothing; the count is already
                    // reset, so five more taps are needed.
                    if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                            getString(R.string.str_unopened_redorwrite_perssion),
                            getString(R.string.str_redorwrite_perssion), 0)) {
                        File externalFileDir;
                        File file;
                        // Looks for the zip in the app's external files directory when one exists,
                        // otherwise under PathConfig.PATH_ROOT. If the file does not exist, the
                        // tap ends with no message.
                        externalFileDir = getExternalFilesDir((String) null);
                        if (externalFileDir != null) {
                            file = new File(externalFileDir, LOG_FILE);
                        } else {
                            file = new File(PathConfig.PATH_ROOT + File.separator + LOG_FILE);
                        }
                        if (!openLog) {
                            ToastUtil.showShort(getString(R.string.log_tip));
                        }
                        if (!file.exists()) {
                            return;
                        }
                        try {
                            Uri fileUri;
                            // From API 29 the file is exposed through ShareUtil's FileProvider
                            // URI; older versions use the share2 FileUtil URI.
                            if (Build.VERSION.SDK_INT >= 29) {
                                fileUri = ShareUtil.getFileProvider(this, file);
                            } else {
                                fileUri = FileUtil.getFileUri(this, "*/*", file);
                            }
                            if (ShareUtil.checkShareUriCanResolve(this, fileUri, "*/*")) {
                                ToastUtil.showShort(R.string.not_found_app_to_share);
                                return;
                            }
                            // Opens the system share chooser with any content type and request
                            // code 10; any exception while building the URI or sharing is only
                            // logged.
                            new Share2.Builder(this)
                                    .setContentType("*/*")
                                    .setShareFileUri(fileUri)
                                    .setTitle("Share log")
                                    .setOnActivityResult(10)
                                    .build()
                                    .shareBySystem();
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }

                    }
                }
            });
        }
    }

    /**
     * 升级.
     */
    public void appVersionRl() {
        // Requires storage permission first. While a background download is running, it only shows
        // a wait toast; otherwise it shows the update dialog if update info is known.
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description_up),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion_up), 0)) {
            if (VersionUpdateConstants.isVersionUpdate) {
                ToastUtil.showToast(R.string.backstage_downloading_waiting, Toast.LENGTH_LONG);
                return;
            }
            if (mAppUpdateResponse != null) {
                AppUpdateManager updateManger = new AppUpdateManager(this);
                updateManger.showUpdateDialog(mAppUpdateResponse);
            }
        }
    }

    /**
     * Each policy row opens CommonProblemActvity with a "url" and a "title" extra; only the URL
     * source differs, coming from UrlConfigHelper or PlatformConstant.
     */
    public void PrivacyPolicyRl() {
        Intent intent = new Intent(this, CommonProblemActvity.class);
        intent.putExtra("url", UrlConfigHelper.getPrivacyAgreementPolicyUrl());
        intent.putExtra("title", getResources().getString(R.string.privacy_policy));
        startActivity(intent);
    }

    public void onCommonToolsClick() {
        CommonUseToolsActivity.start(this);
    }

    public void personalInformationList() {
        Intent intent = new Intent(this, CommonProblemActvity.class);
        intent.putExtra("url", PlatformConstant.PERSONAL_INFORMATION_LIST_POLICY);
        intent.putExtra("title", getResources().getString(R.string.personal_information_list));
        startActivity(intent);
    }

    public void thirdPersonalInformationList() {
        Intent intent = new Intent(this, CommonProblemActvity.class);
        intent.putExtra("url", PlatformConstant.THIRD_PERSONAL_INFORMATION_LIST_POLICY);
        intent.putExtra("title", getResources().getString(R.string.third_personal_information_list));
        startActivity(intent);
    }


    public void toCacheSetting() {
        startActivity(new Intent(AboutUsActivity.this, CacheSettingActivity.class));
    }


    public void ReturnBack() {
        finish();
    }

    public void accountSecurityNew() {
        startActivity(new Intent(AboutUsActivity.this, AccountSecurityActivity.class));
    }

    public void otherSet() {
        startActivity(new Intent(AboutUsActivity.this, OtherSetActivity.class));
    }

    public void ServiceAgreement() {
        startActivity(new Intent(AboutUsActivity.this, com.belvirex.biz.about_us.DisclaimerActivity.class));
    }

    public void userAgreement() {
        Intent intent = new Intent(this, CommonProblemActvity.class);
        intent.putExtra("url", UrlConfigHelper.getServiceAgreementUrl());
        intent.putExtra("title", getResources().getString(R.string.user_agreement));
        startActivity(intent);
    }

    /**
     * Shows an offline-mode confirmation. On OK, Wi-Fi must be on. The first time, the tips dialog
     * is shown and the "ap_connect_is_show_prompt" flag is saved at once, even if the user then
     * cancels. Later confirmations go straight to localConnect.
     */
    public void offlineModeClick() {
        CommonOptionDialog optionDialog = new CommonOptionDialog(this);
        optionDialog.setContent(getResources().getString(R.string.off_line_tips));
        optionDialog.setNagetive(getResources().getString(R.string.cancel));
        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                optionDialog.dismissDialog();
                if (!mWifiUtil.isWifiOpened()) {
                    ToastUtil.showShort(R.string.open_wifi_switch);
                }else{
                    if (!SharedPrefsManager.getBoolean("ap_connect_is_show_prompt", false)) {
                        showlocalConnectTipsDialog();
                        SharedPrefsManager.putBoolean("ap_connect_is_show_prompt", true);
                    }else{
                        localConnect();
                    }
                }
            }

        });
        optionDialog.showDialog();
    }

    /**
     * Copies the configured service phone to the clipboard; the View parameter lets it serve as a
     * click handler.
     */
    public void clickPhone(View view) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText(null, AppConfigCenter.getServicePhone());
        cm.setPrimaryClip(cd);
        ToastUtil.showSuccessToast(this, getString(R.string.copy_phone_number_success));
    }

    @Override
    public void onAppUpdateSuccess(AppUpdateResponse infoResponse) {
        // A null result is ignored, so the version row keeps its current state.
        if (infoResponse != null) {
            mAppUpdateResponse = infoResponse;
            setData();
        }
    }

    @Override
    public void onAppUpdateFailed(String errorCode, boolean isBindDevice) {
        // A failed update check is only logged, so the version row stays disabled.
        LogUtils.d("errorCode = " + errorCode);
    }

    /**
     * When VersionCompareUtil.compare(current, update) is true, the row shows the update version
     * with the new-version badge and becomes clickable. Otherwise it shows the is_new_version
     * text, hides the badge and stays disabled.
     */
    private void setData() {
        String currentVersion = AppUtil.getAppVersionName();
        String updateVersion = mAppUpdateResponse.getVersion_upgrade_to();
        if (VersionCompareUtil.compare(currentVersion, updateVersion)) {
            showUpgradeInfo(updateVersion, View.VISIBLE, true);
        } else {
            showUpgradeInfo(getResources().getString(R.string.is_new_version), View.GONE, false);
        }
    }

    /**
     * isNew must be a View visibility constant such as View.VISIBLE or View.GONE.
     */
    private void showUpgradeInfo(String upgradeString, int isNew, boolean enable) {
        if (tv_appVersion != null) {
            tv_appVersion.setText(upgradeString);
        }
        if (iv_showHasNew != null) {
            iv_showHasNew.setVisibility(isNew);
        }
        if (cl_appVersion != null){
            cl_appVersion.setEnabled(enable);
        }
    }

    /**
     * On API 26 and later, asks for the unknown-sources install permission when it is not granted,
     * using request code 258, which onRequestPermissionsResult does not act on.
     */
    private void requestInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                //请求安装未知应用来源的权限
                ActivityCompat.requestPermissions(this, PermissionConstant.INSTALL_PERMISSIONS, 258);
            }
        }
    }

    /**
     * Only a device access point starts the local check; any other network routes to the voice
     * tips screen. The helper is recreated if it is missing.
     */
    private void localConnect() {
        if (mWifiUtil == null) {
            mWifiUtil = new WifiUtil(AboutUsActivity.this);
        }
        if (mWifiUtil.isBelvirexDeviceAP()) {
            showLoading();
            // ssid is captured before the async check so the handler can later detect an SSID
            // change.
            ssid = mWifiUtil.getSSID();
            localConnectionPresenter.onCheckWifiSupport(false);
        } else {
            Router.toWaitingForVoiceTipsActivity(AboutUsActivity.this);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us_layout;
    }


    /**
     * Posts message 1 to open the not-supported screen on the main thread.
     */
    @Override
    public void onNonSupport() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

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

    @Override
    public void onSupportFailed(boolean isApConnected) {
        if(isApConnected){
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        }else{
            localConnectionPresenter.onCheckWifiSupport(true);
        }
    }

    @Override
    public void onGetLocalModeFeaturesSuccess(LocalModeFeaturesResult localModeFeaturesResult) {
        if (handler != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LocalModeFeaturesResult", localModeFeaturesResult);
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
    public void connectFail(ConnectInfo p2PCamera, int i, String ssid) {
        LogUtils.e("leleTest", "resultCode=" + i);
        dismissLoading();
        if (i == 5) {
            if (LocalConnectUtil.isInitialPwd(p2PCamera.getPassword())) {
                Intent intent = new Intent();
                intent.setClass(AboutUsActivity.this, SetWifiPasswordActivity.class);
                intent.putExtra("modifyPwdType", 2);
                intent.putExtra("ssid", ssid);
                intent.putExtra("LocalApResult", localApResult);
                intent.putExtra("LocalModeFeaturesResult", featuresResult);
                startActivity(intent);
            } else {
                createCameraConnectPresenter.onCreateCameraConnect(ssid, p2PCamera.getDeviceId(), INITIAL_PWD, p2PCamera.isLocalMode(), p2PCamera.rtcDevice);
            }
        } else if (i == 6) {
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void connectSuccess(ConnectInfo p2PCamera, String ssid) {
        dismissLoading();
        if (LocalConnectUtil.isInitialPwd(p2PCamera.getPassword())) {
            Intent intent = new Intent();
            intent.setClass(AboutUsActivity.this, SetWifiPasswordActivity.class);
            intent.putExtra("modifyPwdType", 1);
            intent.putExtra("ssid", ssid);
            intent.putExtra("LocalApResult", localApResult);
            intent.putExtra("LocalModeFeaturesResult", featuresResult);
            startActivity(intent);
        } else {
            NewDeviceInfo newDeviceInfo = null;
            if (localApResult != null && localApResult.isSupportQueryFeatures()) {
                newDeviceInfo = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, localApResult, featuresResult, getResources().getString(R.string.camera));
            } else {
                newDeviceInfo = LocalConnectUtil.localConnectDataCastDeviceBean(localConnectData, localApResult, getResources().getString(R.string.camera));
            }
            // The device joins the main page list only if no entry with the same device ID exists,
            // so repeated connects do not add duplicates.
            if (!MainPageHelper.isExistDevice(localConnectData.getDeviceId())) {
                MainPageHelper.getDeviceListData().add(newDeviceInfo);
            }
            if (newDeviceInfo != null) {
                com.belvirex.qiaoanzhilian.ali.router.Router.apModeToCameraPlayerActivity(AboutUsActivity.this, newDeviceInfo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(APUtil.targetSdkVersion30()){
            WifiUtils.getInstance().disconnectWife();
        }
    }

    /**
     * Shows the local connection prompt; pressing confirm continues into localConnect, and cancel
     * does nothing more.
     */
    private void showlocalConnectTipsDialog() {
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

    private void showClose4gFlowDialolg() {
        // Returns early if the dialog is already showing, so repeated 2 or 3 messages do not stack
        // dialogs.
        if (close4gFlowDialolg != null && close4gFlowDialolg.isShowing()) return;
        close4gFlowDialolg = new CommonConfirmDialog(AboutUsActivity.this);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 leads anywhere, to the voice tips screen; codes 0 and 258 used
        // elsewhere on this screen get no extra handling here.
        if (requestCode == 1024) {
            Router.toWaitingForVoiceTipsActivity(AboutUsActivity.this);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        if (createCameraConnectPresenter != null){
            createCameraConnectPresenter.onUnRegisterConnect();
        }
    }
}
