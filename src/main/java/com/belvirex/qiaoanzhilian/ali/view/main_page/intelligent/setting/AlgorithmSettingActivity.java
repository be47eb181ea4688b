/*
 * Shows and edits the settings of one installed intelligent algorithm on one device, and runs its
 * upgrade, validity extension and uninstall. `start` launches it for a result. `onCreate` builds
 * the presenters and registers the install-progress listener, wires the clicks, then reads the
 * extras and asks the presenter for the setting info. Every server call goes through
 * `AlgorithmSettingPresenterImpl`, which answers through the `AlgorithmSettingView` callbacks.
 * Those callbacks fill the fields inherited from `AlgorithmSettingBaseActivity`, and the later
 * clicks and checks read them. An upgrade runs in order: the in-effect check stores a package, the
 * upgrade click confirms the device is online, then the install is sent through `SettingHelp`.
 * Progress events feed `progressNum`, which a countdown pushes into the upgrade dialog until the
 * install result arrives or time runs out.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallListener;
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressResp;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog;
import com.belvirex.lib_common_ui.dialog.UpgradeAlgorithmDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.L2DeviceOnlineListener;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentDetailsH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face.FaceManagerActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face.FacePushSettingActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face.FaceSettingHelper;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.Presenter.AlgorithmSettingPresenterControl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.Presenter.AlgorithmSettingPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInfoResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmRecommendResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.CheckUpgradeIntelligentResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.DeviceIsOnlineResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.ExtendValidityResponse;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.IntelligentOnclickHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;

import java.util.Random;

public class AlgorithmSettingActivity extends AlgorithmSettingBaseActivity implements AlgorithmSettingPresenterControl.AlgorithmSettingView {

    private String TAG = "AlgorithmSettingActivity";

    private CommonDialog uninstallAlgorithmDialog;
    private UpgradeAlgorithmDialog upgradeDialog;
    private LoadingNewDialog loadingNewDialog;

    private FaceSettingHelper mFaceSettingHelper;

    private AlgorithmSettingPresenterImpl mAlgorithmSettingPresenterImpl;

    /**
     * Handed to `SettingHelp.intelligentInstall` in `upgradeIntelligent`, so install results come
     * back into `intelligentInstallResponse`.
     */
    public IntelligentInstallListener intelligentInstallListener = this::intelligentInstallResponse;

    //升级包
    private CheckUpgradeIntelligentResponse mCheckUpgradeIntelligentResponse;

    private Random rand = new Random();
    /**
     * Last progress value reported by the device, written by `intelligentInstallProgressResponse`
     * and read by the upgrade countdown. A value still at 1 means no progress has arrived yet.
     */
    public int progressNum = 1;
    /**
     * Upper bound the countdown clamps `progressNum` to. The dialog reaches 100 only on a
     * successful install result.
     */
    public int MAX = 99;

    public IntelligentOnclickHelper mIntelligentOnclickHelper;

    /**
     * Counts retries after a null setting-info response. The check in
     * `getIntelligentSettingInfoSuccess` allows two, and the counter is never reset.
     */
    private int retryRequestNum = 0;

    private DeviceInfoPresenterImpl deviceInfoPresenter;

    /**
     * An empty `buz_sn` only shows a toast and opens nothing. Otherwise the extras are read back
     * in `initData` under the same keys, and the result reaches the caller's `onActivityResult`
     * with `requestCode`.
     */
    public static void start(Activity context, int algorithm_id, String buz_sn, String deviceId, int requestCode) {
        if (TextUtils.isEmpty(buz_sn)) {
            ToastUtil.showShort(R.string.date_error_try_again_later);
            return;
        }

        Intent intent = new Intent(context, AlgorithmSettingActivity.class);
        intent.putExtra("algorithm_id", algorithm_id);
        intent.putExtra("buz_sn", buz_sn);
        intent.putExtra("deviceId", deviceId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the init steps run. `initView` must come before
        // `initData`, because `requestData` in `initData` uses the presenter created there.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intelligent_setting);

        initView();
        initEvent();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning on null data also skips the 1101 and 100008 refreshes, even when the result is
        // `RESULT_OK`.
        if (data == null) {
            return;
        }

        LogUtils.i(TAG, "requestCode = " + requestCode + " ,algorithmId = " + algorithmId);
        int sensitivityValue;
        switch (requestCode) {
            // 1101 is the request code used when the details page is opened after a failed
            // validity extension. A successful return reloads the settings.
            case 1101:
                if (resultCode == RESULT_OK) {
                    requestData();
                }
                break;
            // Each algorithm reads its sensitivity under its own extra key and mirrors it into
            // `mNewDeviceInfo`. Missing keys default to -1, except fire and gesture, which default
            // to 1. Face recognition and face detection only log the value. An algorithm id
            // matching no branch leaves -1, which is still stored and shown.
            case 1000:
                sensitivityValue = -1;
                if (algorithmId == EventType.PERSON_DETECTION.getCode()) {
                    sensitivityValue = data.getIntExtra("peopleDetection", -1);
                    mNewDeviceInfo.setPersonSensitivity(sensitivityValue);
                } else if (algorithmId == EventType.VEHICLE_DETECTION.getCode()) {
                    sensitivityValue = data.getIntExtra("carDetection", -1);
                    Log.i(TAG, "carSensitivityValue = " + sensitivityValue);
                    mNewDeviceInfo.setCarSensitivity(sensitivityValue);
                } else if (algorithmId == EventType.CRY_DETECTION.getCode()) {
                    sensitivityValue = data.getIntExtra("cry-detection", -1);
                    Log.i(TAG, "crySensitivityValue=" + sensitivityValue);
                    mNewDeviceInfo.setCrySensitive(sensitivityValue);
                } else if (algorithmId == EventType.MOVE_DETECTION.getCode()) {
                    sensitivityValue = data.getIntExtra("senseMode", -1);
                    Log.i(TAG, "moveSensitivityValue = " + sensitivityValue);
                    mNewDeviceInfo.setMdSensitivity(sensitivityValue);
                } else if (algorithmId == EventType.SOUND_DETECTION.getCode()) {
                    sensitivityValue = data.getIntExtra("soundDetection", -1);
                    Log.i(TAG, "soundSensitivityValue = " + sensitivityValue);
                    mNewDeviceInfo.setAudiosenSitiveSwitch(sensitivityValue);
                } else if (algorithmId == EventType.PET_DETECTION.getCode()) {
                    sensitivityValue = data.getIntExtra("pet-detection", -1);
                    Log.i(TAG, "petSensitivityValue = " + sensitivityValue);
                    mNewDeviceInfo.setPetSenSitiveSwitch(sensitivityValue);
                } else if (algorithmId == EventType.FACE_RECOGNITION.getCode()) {
                    sensitivityValue = data.getIntExtra("face-recognition", -1);
                    Log.i(TAG, "faceSensitivityValue = " + sensitivityValue);
                } else if (algorithmId == EventType.FACE_DETECTION.getCode()) {
                    sensitivityValue = data.getIntExtra("face-detection", -1);
                    Log.i(TAG, "faceSensitivityValue2 = " + sensitivityValue);
                } else if (algorithmId == EventType.FIRE_DETECTION.getCode()) {
                    sensitivityValue = data.getIntExtra("fireDetection", 1);
                    Log.i(TAG, "fireSensitivityValue = " + sensitivityValue);
                    mNewDeviceInfo.setFireSensitive(sensitivityValue);
                } else if (algorithmId == EventType.GESTURE_DETECTION.getCode()) {
                    sensitivityValue = data.getIntExtra("gestureDetection", 1);
                    Log.i(TAG, "gestureSensitivityValue = " + sensitivityValue);
                    mNewDeviceInfo.setGestureSensitive(sensitivityValue);
                }
                mAlgorithmInfoBean.setSensitivity(sensitivityValue);
                binding.sensitivitySetTv.setText(setSenseModeText(sensitivityValue));
                break;
            case 1001:
                // A missing count extra gives -1, so the label reads "-1个".
                mAreaCount = data.getIntExtra("nextCount", -1);
                areaEnable = data.getByteArrayExtra("area_enable");
                reserved = data.getByteArrayExtra("reserved");
                LogUtils.i(TAG, "回调 mAreaCount = " + mAreaCount);

                // The stored area value is rebuilt from the returned enable and reserved byte
                // arrays, so the two must come from the same result.
                mAlgorithmInfoBean.setArea(getAreaValue(areaEnable, reserved));
                binding.detectionAreaSetTv.setText(mAreaCount + "个");
                break;
            case 100008:
                if (resultCode == RESULT_OK) {
                    // Reloads the device detail after that page reports success.
                    deviceInfoPresenter.queryDeviceDetail(deviceId);
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        mAlgorithmSettingPresenterImpl = new AlgorithmSettingPresenterImpl(this);
        deviceInfoPresenter = new DeviceInfoPresenterImpl();

        // Progress callbacks arrive for any device. `intelligentInstallProgressResponse` filters
        // them by `deviceId`.
        SettingHelp.intelligentInstallProgress(this, this::intelligentInstallProgressResponse);
    }

    private void initEvent() {
        binding.titleInclude.returnBack.setOnClickListener(view -> finish());

        //网络异常 重新加载
        binding.networkErrorLayout.refreshPageTv.setOnClickListener(view -> requestData());

        binding.noDataTopIv.setOnClickListener(view -> {
        });

        //延长有效期
        binding.extendedUseTv.setOnClickListener(view -> {
            showLoading();
            // The loading indicator stays up until `getRequestExtendValidity` or the setting-info
            // callback it triggers dismisses it.
            mAlgorithmSettingPresenterImpl.requestExtendValidity(deviceId, algorithmId, buzSn);
        });

        binding.upgradeTv.setOnClickListener(view -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showShort(R.string.no_network_click);
                return;
            }
            showLoading();
            // Goes no further than the online check. The upgrade itself starts in
            // `getDeviceIsOnlineSuccess`.
            requestDeviceOnline();
        });

        binding.openSwitchIv.setOnClickListener(view -> {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showShort(R.string.no_network_click);
                return;
            }

            //失效状态
            if (isExpireFlag()) {
                ToastUtil.showShort(getString(R.string.intelligent_expired_hint));
                return;
            }

            // `mInstallProductBean` cannot be null here, because a null product makes
            // `isExpireFlag` return true and the click returns above. Status 8 is marked refunded
            // and 10 expired in `getIntelligentSettingInfoSuccess`.
            if (mInstallProductBean.getStatus() == 8 || mInstallProductBean.getStatus() == 10) {
                ToastUtil.showShort(getString(R.string.no_combo_use));
                return;
            }

            // Asks for the opposite of the switch's current selected state.
            openDetectSwitch(!binding.openSwitchIv.isSelected());
        });

        binding.sensitivitySetLayout.setOnClickListener(view -> startNewMotionDetectSenseActivity());

        binding.detectionAreaSetLayout.setOnClickListener(view -> startDetectionAreaActivity());

        binding.uninstallAlgorithmTv.setOnClickListener(view -> showUninstallAlgorithmDialog());

        binding.layoutFace.setOnClickListener(view -> {
            // With status 8 or 10, `FaceManagerActivity` receives false as its last argument; any
            // other status passes true.
            boolean isTrial = mInstallProductBean.getStatus() == 8 || mInstallProductBean.getStatus() == 10;

            FaceManagerActivity.start(AlgorithmSettingActivity.this, deviceId, buzSn, !isTrial);
        });

        //人脸推送设置
        binding.tvFacePush.setOnClickListener(v -> FacePushSettingActivity.start(AlgorithmSettingActivity.this, deviceId));
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing algorithm id becomes 0, which the `showGesture` and `showFaceRecognition`
            // checks treat as "leave the layout unchanged".
            algorithmId = getIntent().getIntExtra("algorithm_id", 0);
            buzSn = getIntent().getStringExtra("buz_sn");
            deviceId = getIntent().getStringExtra("deviceId");
            LogUtils.i(TAG, "buzSn = " + buzSn + " , deviceId = " + deviceId);

            binding.setSupportSensitivity(GetEventType.supportSensitivity(algorithmId));

            binding.setSupportArea(GetEventType.supportArea(algorithmId));

            // Runs before the device lookup below, so the settings request does not wait for the
            // device info.
            requestData();
        }

        //获取设备列表中的设备
        for (NewDeviceInfo deviceInfo : MainPageHelper.getDeviceListData()) {
            if (deviceInfo != null && deviceInfo.getUId().equals(deviceId)) {
                mNewDeviceInfo = deviceInfo;
            }
        }

        // When the device is not cached, it is fetched asynchronously, and `mSettingHelp` stays
        // unset until that fetch succeeds.
        if (mNewDeviceInfo == null) {
            requestDeviceInfo();
        } else {
            mSettingHelp = new SettingHelp(mNewDeviceInfo);
        }

        binding.layoutFace.setVisibility(algorithmId == EventType.FACE_RECOGNITION.getCode() ? View.VISIBLE : View.GONE);
        if (algorithmId == EventType.FACE_RECOGNITION.getCode()) {
            // The helper drives this screen's loading indicator through the callback: true shows
            // it, false hides it.
            mFaceSettingHelper = new FaceSettingHelper(this, binding.rivFace, deviceId, buzSn, loading -> {
                if (loading) {
                    showLoading();
                } else {
                    dismissLoading();
                }
                return null;
            });

            mFaceSettingHelper.initialize();
        }

        // The setting request has already been sent. A later successful callback calls
        // `showContentUI`, which replaces this error layout.
        if (!NetworkUtil.isAvailable()) {
            showNetWorkErrorUI();
        }
    }

    /**
     * 检测设备是否在线
     */
    private void requestDeviceOnline() {
        mAlgorithmSettingPresenterImpl.requestDeviceOnline(deviceId);
    }

    /**
     * 卸载智能
     */
    private void deleteIntelligent() {
        // The loading dialog shown by the uninstall confirmation is closed here, because no
        // presenter callback will follow.
        if (mInstallProductBean == null) {
            ToastUtil.showToast("数据异常，卸载失败");
            loadingNewDialog.dismiss();
            return;
        }

        int algorithm_id = mInstallProductBean.getAlgorithm_id();            //算法ID
        String buz_sn = mInstallProductBean.getBuz_sn();
        int status = mInstallProductBean.getStatus();                             //状态
        // Id and version go to the presenter as strings. The result comes back in
        // `getDeleteIntelligent`.
        mAlgorithmSettingPresenterImpl.deleteIntelligent(deviceId, buz_sn, String.valueOf(algorithm_id), String.valueOf(algorithmVersion), status);
    }


    /**
     * 请求数据
     */
    private void requestData() {
        // The loading indicator is dismissed by `getIntelligentSettingInfoSuccess` or
        // `getIntelligentSettingInfoFail`.
        showLoading();
        mAlgorithmSettingPresenterImpl.requestIntelligentSettingInfo(deviceId, algorithmId, buzSn);
    }


    private void requestDeviceInfo() {
        // Queries the device list for this `deviceId` alone and uses its first entry. An empty
        // list or a null response lands in the catch and is ignored, as is the fail callback.
        deviceInfoPresenter.getDeviceListV5(null, deviceId, "", new DeviceInfoPresenterImpl.DeviceInfoCallBack() {
            @Override
            public void getDeviceInfoSuccess(GetDeviceListResponse getDeviceListResponse) {

                try {
                    DeviceInfo deviceInfo = getDeviceListResponse.getDevice_info_list().get(0);
                    if (null == deviceInfo) {
                        ToastUtil.showToast("获取数据失败！");
                        return;
                    }
                    mNewDeviceInfo = new NewDeviceInfo(deviceInfo);
                    mSettingHelp = new SettingHelp(mNewDeviceInfo);

                    //更新设备数据
                    MainPageHelper.getDeviceListData().add(mNewDeviceInfo);
                    //L2 登录设备
                    MqttHelp.INSTANCE.addSingleCluster(mNewDeviceInfo);
                } catch (Exception e) {
                }
            }

            @Override
            public void getDeviceInfoFail() {
            }
        });

    }

    @Override
    public void getDeviceIsOnlineSuccess(DeviceIsOnlineResponse deviceIsOnlineResponse) {
        dismissLoading();
        // Only the exact flag "Y" counts as online. The dialog is shown before the install is
        // sent, so the countdown is already running when progress events arrive.
        if (deviceIsOnlineResponse != null && deviceIsOnlineResponse.getOnline_flag().equals("Y")) {
            //设备在线
            showUpgradeDialog();
            upgradeIntelligent();
        } else {
            //设备不在线
            ToastUtil.showShort("设备不在线！");
        }
    }

    @Override
    public void getDeviceIsOnlineFail() {
        dismissLoading();
    }

    @Override
    public void getIntelligentSettingInfoSuccess(AlgorithmInfoResponse algorithmInfoResponse) {
        if (isFinishing()) {
            return;
        }

        // A null response is retried after one second, at most twice for the activity's lifetime.
        // Example: null, null, null gives three requests in all, and the third falls through to an
        // empty page with the no-data image shown.
        if (algorithmInfoResponse == null && retryRequestNum < 2) {
            new Handler().postDelayed(() -> {
                retryRequestNum++;
                requestData();
            }, 1000);
            return;
        }

        dismissLoading();
        showContentUI();

        if (algorithmInfoResponse != null && algorithmInfoResponse.getAlgorithm_info() != null) {
            mAlgorithmInfoBean = algorithmInfoResponse.getAlgorithm_info();

            mAlgorithmInfoBean.setBuzSn(buzSn);

            // Only an enable value of 1 shows the switch as on.
            binding.setSwitchOpen(mAlgorithmInfoBean.getEnable() == 1 ? true : false);

            //加上sense_mode
            binding.sensitivitySetTv.setText(setSenseModeText(mAlgorithmInfoBean.getSensitivity()));

            //获取检测区域的个数
            mAreaCount = getAreaPetCount(mAlgorithmInfoBean.getArea());
            binding.detectionAreaSetTv.setText(mAreaCount + "个");

            // Kept for `deleteIntelligent`, which sends this version with the uninstall request.
            algorithmVersion = mAlgorithmInfoBean.getVer();
            binding.algorithmVersion.setText("V" + algorithmVersion);
        }

        // The no-data image is visible unless a product is present below.
        binding.noDataTopIv.setVisibility(View.VISIBLE);
        if (algorithmInfoResponse != null) {
            mInstallProductBean = algorithmInfoResponse.getProduct();

            if (mFaceSettingHelper != null) {
                mFaceSettingHelper.setInstallProductBeanStatus(mInstallProductBean.getStatus());
            }

            if (mInstallProductBean != null) {
                binding.noDataTopIv.setVisibility(View.GONE);

                String vas_pkg_icon = mInstallProductBean.getVas_pkg_icon();
                Glide.with(this).load(vas_pkg_icon).into(binding.nameIv);

                //套餐名称
                String name = mInstallProductBean.getVas_pkg_name();
                String validity = getString(R.string.valid_until) + TimeUtil.timestampToString(mInstallProductBean.getExpire_time(), "yyyy-MM-dd");
                binding.titleInclude.titleTv.setText(name);
                binding.nameTv.setText(name);
                binding.openSwitchTv.setText(name);

                //有效期
                binding.validityTv.setText(validity);

                // Expiry is checked before the status codes, so an expired product shows "expired"
                // and the extend button, whatever its status is.
                if (isExpireFlag()) {
                    binding.stateTv.setText(getResources().getString(R.string.expired));
                    binding.stateTv.setBackgroundResource(R.drawable.bg_r4_fd0100_stoke);
                    binding.stateTv.setTextColor(Color.parseColor("#FD0100"));
                    binding.extendedUseTv.setVisibility(View.VISIBLE);
                    // Only the displayed switch state changes here; the click handler separately
                    // blocks toggling while expired.
                    binding.setSwitchOpen(false);  // 如果已经失效 状态开关设置禁用状态
                } else {
                    binding.extendedUseTv.setVisibility(View.GONE);

                    if (mInstallProductBean.getStatus() == 8) {
                        // 已退款
                        binding.stateTv.setBackgroundResource(R.drawable.bg_r4_fd0100_stoke);
                        binding.stateTv.setTextColor(Color.parseColor("#FD0100"));
                        binding.stateTv.setText(getResources().getString(R.string.refunded));
                    } else if (mInstallProductBean.getStatus() == 10) {
                        // 已过期
                        binding.stateTv.setBackgroundResource(R.drawable.bg_r4_fd0100_stoke);
                        binding.stateTv.setTextColor(Color.parseColor("#FD0100"));
                        binding.stateTv.setText(getResources().getString(R.string.expired2));
                        binding.validityTv.setVisibility(View.GONE);
                    } else {
                        binding.stateTv.setText(getResources().getString(R.string.in_effect));
                        binding.stateTv.setBackgroundResource(R.drawable.bg_algorithm_status_active);
                        binding.stateTv.setTextColor(getResources().getColor(R.color.mainThemeColor));
                        // Only an in-effect product asks for an upgrade package, so the upgrade
                        // row never appears for expired, refunded or status-10 products.
                        mAlgorithmSettingPresenterImpl.requestUpgradeIntelligent(deviceId, algorithmId);
                    }
                }
                showGesture(mInstallProductBean.getAlgorithm_id());
                showFaceRecognition(mInstallProductBean.getAlgorithm_id());
            }
        }
    }

    @Override
    public void getIntelligentSettingInfoFail(String errorMsg) {
        // Only hides the loading indicator and leaves the current page as it is.
        dismissLoading();
    }

    //升级智能
    private void upgradeIntelligent() {
        // Both guards return silently. If the device was online, the countdown started by
        // `showUpgradeDialog` then runs out into the timeout message.
        if (mCheckUpgradeIntelligentResponse == null) {
            return;
        }

        CheckUpgradeIntelligentResponse.AlgorithmUpgradePkgBean algorithmUpgradePkg = mCheckUpgradeIntelligentResponse.getAlgorithmUpgradePkg();
        if (mAlgorithmInfoBean == null || algorithmUpgradePkg == null) {
            return;
        }

        //升级包参数
        int algorithm_version = Integer.parseInt(algorithmUpgradePkg.getAlgorithm_version());
        int algorithm_id = algorithmId;
        String package_flash = algorithmUpgradePkg.getPackage_flash();
        String package_ram = algorithmUpgradePkg.getPackage_ram();
        String package_md5 = algorithmUpgradePkg.getPackage_md5();
        String download_url = algorithmUpgradePkg.getDownload_url();
        String buz_sn = buzSn;
        String user_id = AccountManager.getUserId();


        LogUtils.d(TAG, "algorithmUpgradePkgBean = " + new Gson().toJson(algorithmUpgradePkg));
        // `mSettingHelp` is set either in `initData` or after `requestDeviceInfo` succeeds. The
        // install result is delivered to `intelligentInstallListener`.
        mSettingHelp.intelligentInstall(algorithm_id, algorithm_version, package_flash, package_ram, package_md5, download_url, buz_sn, user_id, intelligentInstallListener);
    }


    @Override
    public void getInstallIntelligentSuccess(AlgorithmInstallResponse algorithmInstallResponse) {

    }

    @Override
    public void getInstallIntelligentFail() {

    }

    @Override
    public void getDeleteIntelligent(String errorCode) {
        // The outcome is handled three seconds after the response. The `isFinishing` check
        // prevents touching a closing screen after that delay.
        new Handler().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }

            if (loadingNewDialog != null) {
                loadingNewDialog.dismiss();
            }
            // Only the error code "0" counts as success. It returns `RESULT_OK` and closes so the
            // caller can refresh; on failure the screen stays open.
            if ("0".equalsIgnoreCase(errorCode)) {
                showCustomToast(R.drawable.success_state, getString(R.string.uninstalling_success));
                setResult(RESULT_OK);
                finish();
            } else {
                showCustomToast(R.drawable.fail_state, getString(R.string.uninstalling_fail));
            }
        }, 3000);
    }


    @Override
    public void getRecommendIntelligentSuccess(AlgorithmRecommendResponse algorithmRecommendResponse) {

    }


    @Override
    public void getRecommendIntelligentFail() {

    }

    @Override
    public void getRequestExtendValidity(ExtendValidityResponse extendValidityResponse) {
        // On success the settings are reloaded directly, without `requestData`, because the
        // loading indicator from the click is still showing. `RESULT_OK` is set but the screen
        // stays open.
        if ("0".equalsIgnoreCase(extendValidityResponse.getError_code())) {
            //更新界面
            mAlgorithmSettingPresenterImpl.requestIntelligentSettingInfo(deviceId, algorithmId, buzSn);
            //成功重新回显列表，失败弹出webView界面
            ToastUtil.showShort("延长有效期成功！");

            setResult(RESULT_OK);
        } else {
            dismissLoading();

            if (mInstallProductBean != null) {
                // On failure the details page opens with request code 1101, and a successful
                // return reloads the settings through `onActivityResult`.
                IntelligentDetailsH5Activity.start(this, mInstallProductBean.getProduct_id(), mInstallProductBean.getVas_pkg_id(), 1101);
            }
        }
    }

    @Override
    public void getUpgradeIntelligentSuccess(CheckUpgradeIntelligentResponse checkUpgradeIntelligentResponse) {
        // A non-matching response only hides the row. A package stored by an earlier check stays
        // in `mCheckUpgradeIntelligentResponse`.
        if (checkUpgradeIntelligentResponse.error_code.equals("0") && checkUpgradeIntelligentResponse.getAlgorithmUpgradePkg() != null) {

            mCheckUpgradeIntelligentResponse = checkUpgradeIntelligentResponse;

            binding.upgradeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.upgradeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示手势识别
     *
     * @param algorithmId
     */
    private void showGesture(int algorithmId) {
        // Id 0 leaves the current visibility untouched. Only id 22 shows the gesture section, and
        // any other id hides it.
        if (algorithmId == 0) {
            return;
        }
        if (algorithmId == 22) {
            binding.llGesture.setVisibility(View.VISIBLE);
        } else {
            binding.llGesture.setVisibility(View.GONE);
        }
    }

    /**
     * 显示人脸识别
     *
     * @param algorithmId
     */
    private void showFaceRecognition(int algorithmId) {
        // Id 0 leaves the layouts untouched, and only id 15 shows the face sections.
        if (algorithmId == 0) {
            return;
        }
        if (algorithmId == 15) {
            // The push-settings row depends on the device config. When it is shown, the device
            // detail is queried again.
            if (NewDeviceConfig.showNewFace(mNewDeviceInfo)) {
                deviceInfoPresenter.queryDeviceDetail(deviceId);
                binding.layoutFacePush.setVisibility(View.VISIBLE);
            } else {
                binding.layoutFacePush.setVisibility(View.GONE);
            }

            binding.clFace.setVisibility(View.VISIBLE);
            binding.tvFaceTips.setVisibility(View.VISIBLE);
        } else {
            binding.layoutFacePush.setVisibility(View.GONE);
            binding.clFace.setVisibility(View.GONE);
            binding.tvFaceTips.setVisibility(View.GONE);
        }
    }

    /**
     * 卸载智能
     */
    private void showUninstallAlgorithmDialog() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click);
            return;
        }
        // The confirm action shows a loading dialog and then calls `deleteIntelligent`. The other
        // button passes no action.
        uninstallAlgorithmDialog = DialogHelper.commonDialog(this, getString(R.string.confirm_uninstall),
                getString(R.string.confirm_uninstall_desc), getString(R.string.continue_uninstall), getString(R.string.not_now_download), true, null, () -> {
                    loadingNewDialog = DialogHelper.showLoadingNewDialog(this, getString(R.string.uninstalling));
                    loadingNewDialog.show();
                    deleteIntelligent();
                });
        uninstallAlgorithmDialog.show();
        uninstallAlgorithmDialog.setCancelable(false);
    }


    /**
     * 升级智能弹出框
     */
    private void showUpgradeDialog() {
        if (upgradeDialog == null) {
            // The first call creates the dialog via `DialogHelper` and makes it non-cancelable.
            // Later calls reuse it and call `show()` only when it is hidden.
            upgradeDialog = DialogHelper.upgradeAlgorithmDialog(this, 2);
            upgradeDialog.setCancelable(false);
        } else {
            if (!upgradeDialog.isShowing()) {
                upgradeDialog.show();
            }
        }

        // The countdown is a shared singleton, so any previous run is stopped first and only one
        // countdown drives this dialog.
        TimeDownUtil.getInstance().onTimeDestroy();
        TimeDownUtil.getInstance().onTimeStart(120, 1, new TimeDownUtil.TimeListenerCallBack() {
            @Override
            public void onTimeTick(long millisUntilFinished) {
                // Work happens on even tick values only. If `progressNum` is still 1 once the
                // remaining count is at or below 90 (about 30 counts after a start of 120), the
                // upgrade is treated as failed.
                if ((int) millisUntilFinished % 2 == 0) {
                    upgradeDialog.setProgressNum(progressNum);
                    if (millisUntilFinished <= 90 && progressNum == 1) {
                        TimeDownUtil.getInstance().onTimeDestroy();
                        installFailUI();
                    }

                    // The clamp runs after the dialog update, so a value above 99 is shown once
                    // and later ticks show at most 99.
                    if (progressNum > MAX) {
                        progressNum = MAX;
                    }
                }
            }

            @Override
            public void onTimeFinish() {
                // Reaching the end of the countdown without a success result is reported as a
                // timeout.
                installFailUI();
            }
        });
    }

    /**
     * 算法安装结果回调
     *
     * @param status
     */
    public void intelligentInstallResponse(IntelligentInstallResp status) {
        if (status != null) {
            LogUtils.i(TAG, "event = " + new Gson().toJson(status));

            //300 代表安装完成 100 代表正在安装  其他 代表安装失败
            if (status.cmd == 0x10405) {
                if (mIntelligentOnclickHelper != null) {
                    // Any result or progress event cancels the click helper's pending timeout.
                    mIntelligentOnclickHelper.removeTimeOut();
                }

                int resultCode = status.status;
                // On success the progress is forced to 100 and the countdown is stopped, so it
                // cannot report a timeout afterwards.
                if (resultCode == 300) {
                    upgradeDialog.setProgressNum(100);
                    upgradeDialog.dismiss();
                    TimeDownUtil.getInstance().onTimeDestroy();

                    showCustomToast(R.drawable.success_state, getString(R.string.upgrade_success));

                    // After one second the upgrade row is hidden, then the settings and the
                    // upgrade check are both reloaded, so the row reappears only if a newer
                    // package is offered.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        binding.upgradeLayout.setVisibility(View.GONE);
                        requestData();
                        mAlgorithmSettingPresenterImpl.requestUpgradeIntelligent(deviceId, algorithmId);
                    }, 1000);
                } else if (resultCode != 100) {
                    showCustomToast(R.drawable.fail_state, getString(R.string.upgrade_fail));
                    upgradeDialog.dismiss();
                }
            }
        }
    }

    public void intelligentInstallProgressResponse(IntelligentInstallProgressResp event) {
        if (event != null) {
            // Events from other devices are dropped, because the listener registered in `initView`
            // receives progress for all devices.
            if (!event.from_id.equals(deviceId)) {
                return;
            }

            if (mIntelligentOnclickHelper != null) {
                mIntelligentOnclickHelper.removeTimeOut();
            }

            // Only events with status 0 carry a progress value.
            if (event.status == 0) {
                LogUtils.d(TAG, "当前进度 = " + event.getASProgress());
                progressNum = event.getASProgress();
            }
        }
    }

    public void intelligentOnclick(NewDeviceInfo newDeviceInfo, L2DeviceOnlineListener listener, IntelligentOnclickHelper.TimeoutInterface timeoutInterface) {
        // The helper is built once, from the first device info passed in. Later calls hand the new
        // device info only to `isOnclick`.
        if (mIntelligentOnclickHelper == null) {
            mIntelligentOnclickHelper = new IntelligentOnclickHelper(newDeviceInfo, this);
        }
        mIntelligentOnclickHelper.isOnclick(newDeviceInfo, listener, timeoutInterface);
    }

    private void installFailUI() {
        ToastUtil.showShort("算法升级超时！");
        // Shared by the countdown's early failure and its finish. It stops the countdown so no
        // further ticks reach the dismissed dialog.
        upgradeDialog.dismiss();
        TimeDownUtil.getInstance().onTimeDestroy();
    }


    private void showCustomToast(int resId, String msg) {
        DialogHelper.showCustomToast(resId, msg, this);
    }

    private void showNetWorkErrorUI() {
        // The error layout and the content layout are toggled as a pair, so only one of them is
        // visible at a time.
        binding.contentLayout.setVisibility(View.GONE);
        binding.networkErrorLayout.loadFailPageLayout.setVisibility(View.VISIBLE);
    }

    private void showContentUI() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.networkErrorLayout.loadFailPageLayout.setVisibility(View.GONE);
    }

    /**
     * 返回套餐失效标志
     *
     * @return true:失效；false:有效
     */
    private boolean isExpireFlag() {
        // A missing product or a missing flag counts as expired, and only the exact value "Y"
        // marks a loaded product as expired. Example: "N" gives false, and an unloaded product
        // gives true.
        if ((mInstallProductBean != null) && (mInstallProductBean.getExpire_flag() != null)) {
            return mInstallProductBean.getExpire_flag().equals("Y");
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialogs are closed with the activity so none stays attached to a destroyed window.
        if (uninstallAlgorithmDialog != null) {
            uninstallAlgorithmDialog.dismiss();
        }

        if (loadingNewDialog != null) {
            loadingNewDialog.dismiss();
        }

        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
        }
    }
}
