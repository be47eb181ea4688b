/*
 * Shows one value-added package, lists the devices it covers and installs the package's algorithm
 * on a device the user picks. requestMineIntelligent asks the presenter for the package, and
 * getMineIntelligentSuccess fills the list. An install tap finds the device's info, either in
 * MainPageHelper's shared list or by fetching it. It then asks the presenter to check the install:
 * the result either marks the row installed or hands the package to SettingHelp, whose result and
 * progress come back through intelligentInstallResponse and intelligentInstallProgressResponse.
 * The fields isInstalling, mPosition, deviceId, mBuzSn and mNewDeviceInfo hold the single install
 * in progress and are shared by all of these steps.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallListener;
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressResp;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.Presenter.IntelligentPresenterControl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.Presenter.IntelligentPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.IntelligentInstallCheckResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.MineIntelligentBean;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.MineIntelligentResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.combo.ComboDetailsActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.AlgorithmInstallActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.AlgorithmSettingActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityIntelligentDetailsBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: IntelligentPresenterImpl calls back into the get...Success and
 * get...Fail methods below.
 */
public class IntelligentDetailsActivity extends BelvirexBaseActivity implements IntelligentPresenterControl.IntelligentView {

    private ActivityIntelligentDetailsBinding binding;
    private String TAG = IntelligentDetailsActivity.class.getSimpleName();
    private SelectDeviceInstallAdapter mSelectDeviceInstallAdapter;
    /**
     * Row data for the adapter; mPosition indexes into it. Starts empty and is replaced by the
     * package's device list on each successful load, then handed to the adapter through setData.
     */
    private List<MineIntelligentBean.VasPkgDeviceInfoVOS> selectDeviceInstallResponseList = new ArrayList<>();
    private MineIntelligentBean mMineIntelligentBean;
    private IntelligentPresenterImpl intelligentPresenter;
    private DeviceInfoPresenterImpl deviceInfoPresenter;
    private NewDeviceInfo mNewDeviceInfo;
    private Long expireTime;
    /**
     * Business serial of the current install. It comes from the check response, or from a restored
     * row, or from a row whose settings button was tapped, and is sent with failure reports and to
     * the settings page.
     */
    private String mBuzSn;
    private int vasPkgId;
    /**
     * Index of the row the current install belongs to; every set...UI method writes that row's
     * install status.
     */
    private int mPosition;
    private String deviceId;
    /**
     * Allows one install at a time: taps are refused while it is true, and install events are
     * dropped while it is false.
     */
    private boolean isInstalling = false;

    /**
     * The package id travels as the "vas_pkg_id" extra, which initData reads back with a default
     * of 0.
     */
    public static void start(Context context, int vas_pkg_id) {
        Intent intent = new Intent(context, IntelligentDetailsActivity.class);
        intent.putExtra("vas_pkg_id", vas_pkg_id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // Returns 0; the content view is set through DataBindingUtil in onCreate instead.
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and initData, since both reach views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intelligent_details);
        initView();
        initData();
    }

    /**
     * One listener object, built from a method reference, is passed to every install request made
     * in setIntelligentInstall.
     */
    public IntelligentInstallListener intelligentInstallListener = this::intelligentInstallResponse;

    private void initView() {
        binding.titleInclude.returnBack.setOnClickListener(v -> finish());
        // This text is shown when the loaded package has no devices, in getMineIntelligentSuccess.
        binding.errorCommonLayout.errorMsgTv.setText(getResources().getString(R.string.intelligent_error_msg1));
        // Retry from the network error page reloads the whole package.
        binding.networkErrorLayout.refreshPageTv.setOnClickListener(v -> {
            requestMineIntelligent();
        });

        binding.questionIv.setOnClickListener(v -> {
            if(mMineIntelligentBean == null){
                return;
            }
            // Request code 1101 makes onActivityResult reload the package when the page returns
            // RESULT_OK.
            IntelligentDetailsH5Activity.start(this, mMineIntelligentBean.getProduct_id(),
                    mMineIntelligentBean.getVas_pkg_id(), 1101);
        });

        binding.packageUsageDetailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMineIntelligentBean == null){
                    return;
                }
                int vasPkgId = mMineIntelligentBean.getVas_pkg_id();
                String vas_pkg_name = mMineIntelligentBean.getVas_pkg_name();
                // The attribute joins device, algorithm and package; for example device "D1",
                // algorithm 7, name "Pkg" and id 12 give "D1-7-Pkg(12)".
                EventTracer.typeUmeng().eventId("Package").addAttribute("Package_id",
                        mMineIntelligentBean.getDevice_id() + "-" + mMineIntelligentBean.getAlgorithm_id() + "-" +
                                vas_pkg_name + "(" + vasPkgId + ")").trace();
                ComboDetailsActivity.start(IntelligentDetailsActivity.this, vasPkgId, vas_pkg_name);
            }
        });

        // Progress events reach intelligentInstallProgressResponse, which drops them unless an
        // install is running.
        SettingHelp.intelligentInstallProgress(this, this::intelligentInstallProgressResponse);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "requestCode = " + requestCode + " ,resultCode = " + resultCode);
        // 1100 is used when opening AlgorithmSettingActivity and 1101 when opening the H5 page;
        // only these two, with RESULT_OK, trigger a reload.
        if((requestCode == 1100 || requestCode == 1101) && resultCode == Activity.RESULT_OK){
            requestMineIntelligent();
        }
    }

    private void initData() {
        if (getIntent() != null) {
            // Stays 0 when the intent carries no package id.
            vasPkgId = getIntent().getIntExtra("vas_pkg_id", 0);
        }
        intelligentPresenter = new IntelligentPresenterImpl(this, this);
        deviceInfoPresenter = new DeviceInfoPresenterImpl();
        requestMineIntelligent();
        // The adapter first gets the empty list; getMineIntelligentSuccess later swaps in the
        // loaded rows.
        mSelectDeviceInstallAdapter = new SelectDeviceInstallAdapter(this, selectDeviceInstallResponseList);
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        binding.recycleView.setAdapter(mSelectDeviceInstallAdapter);

        mSelectDeviceInstallAdapter.setOnItemClickListener(new SelectDeviceInstallAdapter.OnItemClickListener() {
            @Override
            public void toInstallClick(int position, SelectDeviceInstallAdapter.MyHolder myHolder) {
                // Another install is running, so the tapped row's spinner is turned back into its
                // install button and the tap is ignored.
                if (isInstalling) {
                    ToastUtil.showShort(getString(R.string.intelligent_installing_please_wait));
                    myHolder.progressLoading.setVisibility(View.GONE);
                    myHolder.installTv.setVisibility(View.VISIBLE);
                    return;
                }
                MineIntelligentBean.VasPkgDeviceInfoVOS vasPkgDeviceInfoVOS = selectDeviceInstallResponseList.get(position);
                deviceId = vasPkgDeviceInfoVOS.getDevice_id();
                mPosition = position;
                // Cleared so that the lookup just below alone decides whether the device has to be
                // fetched.
                mNewDeviceInfo = null;
                getDeviceInfo();
                if (mNewDeviceInfo == null) {
                    // The device is not in the shared list, so it is fetched by id. On success it
                    // joins the shared list and MqttHelp's cluster before the install check.
                    deviceInfoPresenter.getDeviceListV5(null, deviceId, "", new DeviceInfoPresenterImpl.DeviceInfoCallBack() {
                        @Override
                        public void getDeviceInfoSuccess(GetDeviceListResponse getDeviceListResponse) {
                            // Only the first entry of the response is used. A missing or null entry
                            // ends the attempt with the row marked failed.
                            DeviceInfo deviceInfo = getDeviceListResponse.getDevice_info_list().isEmpty()
                                    ? null : getDeviceListResponse.getDevice_info_list().get(0);
                            if (deviceInfo == null) {
                                ToastUtil.showToast("获取数据失败！");
                                setInstallFailUI(false);
                                return;
                            }
                            NewDeviceInfo newDeviceInfo = new NewDeviceInfo(deviceInfo);
                            mNewDeviceInfo = newDeviceInfo;
                            // Adding it here lets a later tap on this device find it through
                            // getDeviceInfo without fetching again.
                            MainPageHelper.getDeviceListData().add(mNewDeviceInfo);
                            MqttHelp.INSTANCE.addSingleCluster(mNewDeviceInfo);
                            expireTime = vasPkgDeviceInfoVOS.getExpire_time();
                            // mPosition is set back to this row before the check, so later status
                            // updates land on the tapped row.
                            mPosition = position;
                            requestCheckAiInstall(deviceId);
                        }

                        @Override
                        public void getDeviceInfoFail() {
                            setInstallFailUI(false);
                        }
                    });
                } else {
                    expireTime = vasPkgDeviceInfoVOS.getExpire_time();
                    mPosition = position;
                    requestCheckAiInstall(deviceId);
                }
            }

            @Override
            public void toSettingClick(int position) {
                // Opens the algorithm settings for this row's device with its buz_sn; request code
                // 1100 reloads the page on return.
                MineIntelligentBean.VasPkgDeviceInfoVOS vasPkgDeviceInfoVOS = selectDeviceInstallResponseList.get(position);
                deviceId = vasPkgDeviceInfoVOS.getDevice_id();
                getDeviceInfo();
                expireTime = vasPkgDeviceInfoVOS.getExpire_time();
                mBuzSn = vasPkgDeviceInfoVOS.getBuz_sn();
                toAlgorithmSettingActivity();
            }
        });

        // When the adapter reports a timeout, the install is reported to the server with the
        // current mBuzSn.
        mSelectDeviceInstallAdapter.setInstallListener(new SelectDeviceInstallAdapter.InstallListener() {
            @Override
            public void onTimeOut() {
                updateInstallResult(mBuzSn);
            }
        });

        // Only switches to the error page; the load request above has already been sent.
        if (!NetworkUtil.isAvailable()) {
            showNetWorkErrorUI();
        }
    }

    /**
     * Matches deviceId against each cached device's UId, ignoring case. The loop does not stop at
     * a match, so the last match wins, and with no match mNewDeviceInfo keeps its value.
     */
    private void getDeviceInfo() {
        List<NewDeviceInfo> deviceListData = MainPageHelper.getDeviceListData();
        for (NewDeviceInfo deviceInfo : deviceListData) {
            if (deviceInfo == null) {
                continue;
            }
            if (deviceId != null && deviceId.equalsIgnoreCase(deviceInfo.getUId())) {
                mNewDeviceInfo = deviceInfo;
            }
        }
    }

    private void requestCheckAiInstall(String deviceId) {
        // The package and algorithm ids come from the loaded bean, so nothing is sent until the
        // page has loaded.
        if (mMineIntelligentBean == null) {
            return;
        }

        int vas_pkg_id = mMineIntelligentBean.getVas_pkg_id();
        int algorithmId = mMineIntelligentBean.getAlgorithm_id();

        EventTracer.typeUmeng().eventId("MySmartAI_Install").addAttribute("MySmartAI_Install_ID",
                mMineIntelligentBean.getVas_pkg_name() + "(" + mMineIntelligentBean.getVas_pkg_id() + ")").trace();

        // The answer arrives in getCheckAiInstallSuccess or getCheckAiInstallFail.
        intelligentPresenter.requestCheckAiInstall(deviceId, vas_pkg_id, algorithmId);
    }

    /**
     * isInstalling is cleared before the report, so install events that arrive later are dropped.
     */
    private void updateInstallResult(String buz_no) {
        isInstalling = false;
        LogUtils.i(TAG, "deviceId = " + deviceId + " , buz_no = " + buz_no);
        intelligentPresenter.updateInstallResult(deviceId, buz_no);
    }

    /**
     * Maps the device's install status onto the row. 300 is success, 100 changes nothing and 101
     * is a version error. 102 to 104 open the failure dialog, 105 and 106 ask to retry later, and
     * any other code is a generic failure. Every failure branch also reports the result through
     * updateInstallResult, while success does not.
     */
    public void intelligentInstallResponse(IntelligentInstallResp event) {
        if (event == null) {
            return;
        }
        LogUtils.i(TAG, "event = " + new Gson().toJson(event));
        // Events for an install that already finished, failed or timed out are dropped here.
        if (!isInstalling) {
            return;
        }
        switch (event.status) {
            case 300:
                // 安装成功
                setInstallSuccessUI();
                break;
            // Status 100 leaves the row in its installing state.
            case 100:
                break;
            case 101:
                // 当前版本不存在“超脑”功能，请升级
                setInstallFailUI(false);
                ToastUtil.showToast(getString(R.string.intelligent_version_error));
                updateInstallResult(mBuzSn);
                break;
            case 102:
            case 103:
            case 104:
                setInstallFailUI(false);
                showInstallFailDialog();
                updateInstallResult(mBuzSn);
                break;
            case 105:
            case 106:
                setInstallFailUI(false);
                ToastUtil.showToast(getString(R.string.install_please_try_again_later));
                updateInstallResult(mBuzSn);
                break;
            // Only this branch passes true, so it alone shows the generic "install failed" toast
            // from setInstallFailUI.
            default:
                // 安装失败，请稍后重试
                setInstallFailUI(true);
                updateInstallResult(mBuzSn);
                break;
        }
    }

    public void intelligentInstallProgressResponse(IntelligentInstallProgressResp event) {
        if (event == null) {
            return;
        }
        if(!isInstalling){
            return;
        }
        // Only events with status 0 carry progress for the adapter; other statuses are ignored.
        if(event.status == 0){
            LogUtils.d(TAG, "当前进度 = " + event.getASProgress());
            mSelectDeviceInstallAdapter.setProgressNum(event.getASProgress());
        }
    }

    /**
     * Each dialog button reloads the package; the second button also opens the algorithm settings.
     * setCancelable(false) keeps the dialog from being dismissed without a button.
     */
    public void showInstallSuccessDialog() {
        if (isFinishing()) {
            return;
        }
        Dialog dialog = DialogHelper.commonDialog(this,
                getString(R.string.dialog_install_success),
                getString(R.string.dialog_install_success_desc),
                getString(R.string.to_setting),
                getString(R.string.cancel),
                false,
                () -> {
                    requestMineIntelligent();
                },
                () -> {
                    requestMineIntelligent();
                    toAlgorithmSettingActivity();
                });
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * Request code 1100 makes onActivityResult reload the package after the settings page returns
     * RESULT_OK.
     */
    private void toAlgorithmSettingActivity() {
        if (mMineIntelligentBean == null) {
            return;
        }
        int algorithm_id = mMineIntelligentBean.getAlgorithm_id();
        EventTracer.typeUmeng().eventId("SmartAI_settings").addAttribute("Multi_device_id",
                deviceId + "-" + mMineIntelligentBean.getVas_pkg_name() + "("
                        + mMineIntelligentBean.getVas_pkg_id() + ")").trace();
        AlgorithmSettingActivity.start(this, algorithm_id, mBuzSn, deviceId, 1100);
    }

    /**
     * The first button marks the row failed again; the second opens AlgorithmInstallActivity for
     * the current deviceId.
     */
    private void showInstallFailDialog() {
        if (isFinishing()) {
            return;
        }
        Dialog dialog = DialogHelper.commonDialog(this,
                getString(R.string.dialog_install_fail),
                getString(R.string.dialog_install_fail_desc),
                getString(R.string.dialog_install_fail_sure),
                getString(R.string.cancel),
                false,
                () -> {
                    setInstallFailUI(false);
                },
                () -> {
                    AlgorithmInstallActivity.start(this, deviceId, AlgorithmInstallActivity.REQUEST_CODE, true);
                });
        dialog.show();
    }

    /**
     * Writes status "3" to the current row, stops the TimeDownUtil countdown and offers the
     * settings dialog; the isFinishing check keeps all of this from running once the activity is
     * closing.
     */
    private void setInstallSuccessUI() {
        if (isFinishing()) {
            return;
        }
        isInstalling = false;
        TimeDownUtil.getInstance().onTimeDestroy();
        // mPosition must index the current list, so a reload that restores an installing row
        // resets it in getMineIntelligentSuccess.
        selectDeviceInstallResponseList.get(mPosition).setInstallStatus("3");
        mSelectDeviceInstallAdapter.notifyItemChanged(mPosition);
        showInstallSuccessDialog();
    }

    /**
     * Writes status "2" to the current row, releases the install lock and stops the countdown, so
     * a new install can start.
     */
    private void setInstallFailUI(boolean showMsg) {
        if (isFinishing()) {
            return;
        }
        LogUtils.i(TAG, "算法安装超时！");
        if (showMsg) {
            ToastUtil.showShort(getString(R.string.install_fail_please_try));
        }
        isInstalling = false;
        selectDeviceInstallResponseList.get(mPosition).setInstallStatus("2");
        mSelectDeviceInstallAdapter.notifyItemChanged(mPosition);
        TimeDownUtil.getInstance().onTimeDestroy();
    }

    /**
     * Status "0" is also what getMineIntelligentSuccess looks for to restore an install after a
     * reload.
     */
    private void setInstallingUI() {
        isInstalling = true;
        selectDeviceInstallResponseList.get(mPosition).setInstallStatus("0");
        mSelectDeviceInstallAdapter.notifyItemChanged(mPosition);
    }

    private void showNetWorkErrorUI() {
        binding.contentLayout.setVisibility(View.GONE);
        binding.networkErrorLayout.loadFailPageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The loading indicator shown here is dismissed in both getMineIntelligentSuccess and
     * getMineIntelligentFail.
     */
    private void requestMineIntelligent() {
        if (isFinishing()) {
            return;
        }
        showLoading();
        intelligentPresenter.requestMineIntelligent(vasPkgId);
    }


    @Override
    public void getCheckAiInstallSuccess(IntelligentInstallCheckResponse intelligentInstallCheckResponse) {
        // A non-empty algorithm id in the check response means the algorithm is already on the
        // device, so nothing is sent and the row is marked installed at once.
        if (!TextUtils.isEmpty(intelligentInstallCheckResponse.getAlgorithm_id())) {
            // 算法已安装，直接显示成功
            mBuzSn = intelligentInstallCheckResponse.getBuz_no();
            setInstallSuccessUI();
        } else {
            setInstallingUI();
            // 设备进行算法安装操作
            setIntelligentInstall(intelligentInstallCheckResponse);
        }
    }

    @Override
    public void getCheckAiInstallFail(String code, String msg, String buz_no) {
        LogUtils.e(TAG, "errorCode = " + code + " , errorMsg = " + msg);
        // Each known error code picks its own message, and E_008_093 opens the failure dialog
        // instead; after any of them the row is marked failed.
        switch (code) {
            case "E_008_090": // 该设备无可用套餐信息
                ToastUtil.showLong(getString(R.string.no_use_combo));
                break;
            case "E_008_093": // 算法安装失败
                showInstallFailDialog();
                break;
            case "E_008_095": //设备不在线
                ToastUtil.showShort(getString(R.string.device_off_line));
                break;
            case "E_008_131": //设备操作中
                ToastUtil.showShort(getString(R.string.intelligent_installing_please_wait));
                break;
            default:
                ToastUtil.showShort(getString(R.string.install_fail_please_try));
                break;
        }
        setInstallFailUI(false);
    }

    private void setIntelligentInstall(IntelligentInstallCheckResponse intelligentInstallCheckResponse) {
        LogUtils.i(TAG, "算法安装/升级MQTT");
        if (intelligentInstallCheckResponse == null) {
            return;
        }

        IntelligentInstallCheckResponse.AlgorithmUpgradePkgBean algorithmUpgradePkgBean = intelligentInstallCheckResponse.getAlgorithmUpgradePkg();
        if (mMineIntelligentBean == null ) {
            return;
        }
        if (algorithmUpgradePkgBean == null) {
            return;
        }
        // Integer.parseInt throws NumberFormatException if the version or id string is not a whole
        // number.
        int algorithmVersion = Integer.parseInt(algorithmUpgradePkgBean.getAlgorithm_version());
        int algorithmId = Integer.parseInt(algorithmUpgradePkgBean.getAlgorithm_id());
        String packageFlash = algorithmUpgradePkgBean.getPackage_flash();
        String packageRam = algorithmUpgradePkgBean.getPackage_ram();
        String packageMd5 = algorithmUpgradePkgBean.getPackage_md5();
        String downloadUrl = algorithmUpgradePkgBean.getDownload_url();
        // Stored before sending, so a timeout or failure report refers to this install's serial.
        mBuzSn = intelligentInstallCheckResponse.getBuz_no();
        String vmId = AccountManager.getUserId();

        LogUtils.d(TAG, "algorithmUpgradePkgBean = " + new Gson().toJson(algorithmUpgradePkgBean));

        // mNewDeviceInfo, taken from the shared list or fetched in the click handler, selects the
        // device that receives the package.
        SettingHelp settingHelp = new SettingHelp(mNewDeviceInfo);
        settingHelp.intelligentInstall(algorithmId, algorithmVersion, packageFlash, packageRam, packageMd5, downloadUrl, mBuzSn, vmId, intelligentInstallListener);
    }

    @Override
    public void getMineIntelligentSuccess(MineIntelligentResponse mineIntelligentResponse) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (mineIntelligentResponse == null) {
            return;
        }
        showContentUI();
        // With no package definitions the content is shown, but the earlier bean and rows stay as
        // they were.
        if (mineIntelligentResponse.getPayVasSubscribeDefs() == null || mineIntelligentResponse.getPayVasSubscribeDefs().isEmpty()) {
            return;
        }

        // Only the first definition is shown; any others are ignored.
        mMineIntelligentBean = mineIntelligentResponse.getPayVasSubscribeDefs().get(0);
        // Reset here; the loop below sets it again if a row is still installing.
        isInstalling = false;
        if (mMineIntelligentBean != null) {
            binding.titleInclude.titleTv.setText(mMineIntelligentBean.getVas_pkg_name());
            binding.intelligentNameTv.setText(mMineIntelligentBean.getVas_pkg_name());
            Glide.with(this).load(mMineIntelligentBean.getVas_pkg_icon()).into(binding.iconIv);
            // The field now refers to the bean's list, so click handlers and the adapter, after
            // setData, index the same rows.
            selectDeviceInstallResponseList = mMineIntelligentBean.getVasPkgDeviceInfoVOS();
            if (selectDeviceInstallResponseList.isEmpty()) {
                binding.recycleView.setVisibility(View.GONE);
                binding.errorCommonLayout.errorCommonLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                binding.recycleView.setVisibility(View.VISIBLE);
                binding.errorCommonLayout.errorCommonLayout.setVisibility(View.GONE);
            }
            mSelectDeviceInstallAdapter.setData(selectDeviceInstallResponseList);

            // 恢复正在安装中的设备状态
            for (MineIntelligentBean.VasPkgDeviceInfoVOS intelligentResponse : selectDeviceInstallResponseList) {
                // The first row still in status "0" becomes the running install, and its index,
                // device and serial are restored so that later events update it.
                if(intelligentResponse.getInstallStatus().equals("0")){
                    isInstalling = true;
                    mPosition = selectDeviceInstallResponseList.indexOf(intelligentResponse);
                    deviceId = intelligentResponse.getDevice_id();
                    mBuzSn = intelligentResponse.getBuz_sn();
                    break;
                }
            }
        }
    }


    @Override
    public void getMineIntelligentFail() {
        // The error page's refresh button calls requestMineIntelligent again.
        dismissLoading();
        showNetWorkErrorUI();
    }

    @Override
    public void getUpdateInstallResultSuccess() {
        LogUtils.i(TAG, "安装失败状态上报成功");
    }

    /**
     * A failed report is not retried or shown.
     */
    @Override
    public void getUpdateInstallResultFail() {
    }

    private void showContentUI() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.networkErrorLayout.loadFailPageLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared countdown so it cannot fire for this activity after it is destroyed.
        TimeDownUtil.getInstance().onTimeDestroy();
    }
}
