/*
 * Runs the settings page for one device, read from the intent's DEVICE_INFO extra. initVariable
 * builds a DeviceSettingEntity from that extra, creates the presenters and starts the async
 * requests: device info, installed algorithms, TweCall package status and solution switching. The
 * presenters answer through this class's view callbacks, which pass results on to the interactor.
 * initInteractor creates or rebinds a DeviceSettingInteractor and publishes it as the static
 * mInteractor. onCreate, onResume, onActivityResult and those callbacks all work through
 * mInteractor, so it must already be set when they run. Click handlers open sub-pages with request
 * codes whose results return through onActivityResult, and exitActivity writes the page's device
 * copy back to MainPageHelper before finishing.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.doorbell.SuperSaveParamBean;
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.basic.arch.ext.BaseUserInterface;
import com.belvirex.basic.arch.ext.NewBaseActivity;
import com.belvirex.biz.firmware_update.FirmwarePresenterImpl;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.Feature;
import com.belvirex.biz_dm.bean.CommonData;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.common.bean.FirmwareUpdateData;
import com.belvirex.common.bean.cloud.CloudStorageBuyData;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.CommonGuarder;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.AlgorithmInstallActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.Presenter.AlgorithmSettingPresenterControl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.Presenter.AlgorithmSettingPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInfoResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmRecommendResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.CheckUpgradeIntelligentResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.DeviceIsOnlineResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.ExtendValidityResponse;
import com.belvirex.qiaoanzhilian.ali.view.setting.IntercomSetActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.SetNickNameActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.SettingViewModel;
import com.belvirex.qiaoanzhilian.ali.view.setting.auto_focus.NewAutoFocusActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.GetFirmwareCallback;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.NewCameraDetailActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_switch.CameraSwitchActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewDetectionAlarmActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.light_control.NewLightControlActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.light_mode.NewLightModelActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.privacy_mask.NewPrivacyModeActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_zone.NewTimeZoneActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ali.view.setting.wifi.NewWifiListActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.wifi.WifiOptionsActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallDetectionAlarmActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockFaceSettingActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockPowerTipDialogUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.Config4GDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting.DeviceVoiceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting.ElectricManagerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting.PirSettingActivity;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.WebGuardActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.FirmwareUpdateInfoBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo;
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack;
import com.raldatro.lib_common_data.constant.LocalUIConstant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings hub for one device. The interactor, firmware data and firmware presenter are static, so
 * any other code reading them sees the state of the page set up last. That page's onDestroy clears
 * all of them, so they only hold values while an instance is alive.
 */
@SuppressLint("RestrictedApi")
public class NewDeviceSettingActivity extends NewBaseActivity implements CheckVasOpenDetailCallBack, SettingActivityCallback, GetFirmwareCallback, DeviceInfoPresenter.DeviceInfoView, AlgorithmSettingPresenterControl.AlgorithmSettingView, TweCallView {
    private String TAG = NewDeviceSettingActivity.class.getSimpleName();

    /**
     * Holds the device and the page state for it. Sub-pages receive it as DEVICE_SETTING_ENTITY,
     * or receive its mDevice as DEVICE_INFO. onNotifyDevice, onActivityResult and getDeviceInfo
     * change its device in place.
     */
    private DeviceSettingEntity mEntity;
    /**
     * Static, so other code reaches the interactor of the page set up last. It is nulled in that
     * page's onDestroy, so the next page starts with a fresh interactor.
     */
    public static DeviceSettingInteractor mInteractor;
    /** This page's own interactor; a page set up later takes mInteractor but not this. */
    private DeviceSettingInteractor mPageInteractor;
    /**
     * Starts as a fresh object, is set to null in onDestroy and is recreated in onCreate when
     * null; exitActivity reads its hasNew flag.
     */
    public static FirmwareUpdateData updateData = new FirmwareUpdateData();
    public static FirmwareUpdateInfoBean fwUpdateInfo;
    /**
     * The default true is always overwritten in initVariable. It decides whether device info is
     * requested and which electric-management page opens.
     */
    private boolean isDoorbell = true;
    /**
     * Set in initVariable; when true, detection alarm and power entries go to the lock pages
     * through IntentUtil.
     */
    private boolean mIsDoorLock = false;
    /**
     * Taken from result intents in onActivityResult and returned to the caller in exitActivity.
     */
    private boolean mSdCardFormatSuccess = false;
    /**
     * A snapshot taken in initSettingInteractor and handed to the interactor in setInteractorUI.
     */
    private boolean deviceIsOnline = false;

    /**
     * Its response arrives in getDeviceInfo.
     */
    private DeviceInfoPresenter mDeviceInfoPresenter;
    private int powerSavingMode = 0;
    /**
     * Reports installed algorithms to getInstallIntelligentSuccess.
     */
    private AlgorithmSettingPresenterImpl mAlgorithmSettingPresenterImpl;
    /**
     * Created in initVariable; its status results land in getTweCallPkgStatusSuccess or
     * getTweCallPkgStatusFailed.
     */
    private TweCallPresenter mTweCallPresenterImpl;
    /**
     * Cleared with the other static holders in onDestroy when they belong to this page.
     */
    public static FirmwarePresenterImpl firmwarePresenter;
    /**
     * Obtained in onCreate before initLiveMuteSwitch, whose click callback uses it.
     */
    private SettingViewModel settingViewModel;
    /**
     * The live mute switch. onCreate hides it for local-mode devices, and onResume redraws it from
     * the cached mute value.
     */
    private SwitchItemView switchDefaultCloseVoice;

    /**
     * Wires the mute switch so that a tap sends the toggled value to the server and shows a
     * waiting dialog. The switch and the cached device info change only after the server confirms.
     */
    private void initLiveMuteSwitch() {
        switchDefaultCloseVoice.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                // Flips the stored value between 0 and 1. A current 0 gives (0+1)%2 = 1, and a
                // current 1 gives (1+1)%2 = 0.
                int status = (mEntity.mDevice.getDeviceInfo().getLiveMuteSwitch() + 1) % 2;
                NormalDialog.getInstance().showWaitingDialog(NewDeviceSettingActivity.this, ResUtils.getString(R.string.setting), true);
                // Observed with the activity as lifecycle owner, so the result is delivered only
                // while the page is alive.
                settingViewModel.updateDeviceMuteSwitch(mEntity.mDevice.getDeviceid(), status).observe(NewDeviceSettingActivity.this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // The dialog closes before either outcome is shown, so it never stays open
                        // after a failure.
                        NormalDialog.getInstance().dismissWaitingDialog();
                        if (aBoolean) {
                            // On failure neither the switch nor the cached liveMuteSwitch changes,
                            // so the page keeps showing the old state.
                            DeviceListUtil.getInstance().setSwitchItemViewState(status, switchDefaultCloseVoice);
                            mEntity.mDevice.getDeviceInfo().setLiveMuteSwitch(status);
                            ToastUtil.showToast(ResUtils.getString(R.string.set_success));
                        } else
                            ToastUtil.showToast(ResUtils.getString(R.string.set_fail));
                    }
                });
            }

            // Left empty; all handling happens in clickCallBack.
            @Override
            public void onSwitchStateChange(boolean state) {
            }
        });
    }

    /**
     * The order matters. The interactor must be created or rebound before the adapter, lifecycle
     * and views are set up. getDeviceInfo calls this again after refreshing belvirex_info, which
     * rebuilds the whole page.
     */
    @Override
    public BaseInteractor initInteractor() {
        initSettingInteractor();
        mInteractor.initSettingAdapter();
        mInteractor.onCreate();
        mInteractor.initDeviceStatus();
        // Views are built for the local-mode flag read from the intent's isLocalMonitor extra.
        mInteractor.initDeviceSettingViews(mEntity.mLocalMode);
        return mInteractor;
    }

    /**
     * Does nothing when the entity has no device, and mInteractor then keeps whatever value it
     * already had.
     */
    private void initSettingInteractor() {
        if (mEntity.mDevice != null) {
            // Read before setInteractorUI, because that method passes this value to the
            // interactor.
            deviceIsOnline = mEntity.mDevice.isDeviceOnline();
            setInteractorUI();
            // Only for cloud devices: a low-power device is then marked online on the interactor
            // after the UI is drawn, while the deviceIsOnline field keeps the value read above.
            if (!mEntity.mLocalMode) {
                if (DeviceConfig.isLowPowerDevice(mEntity.mDevice)) {
                    // 低功耗设备按在线处理
                    mInteractor.setDeviceIsOnline(true);
                }
            }
        }
    }

    /**
     * Asks by UID; the answer arrives in getDeviceInfo, which reruns the whole interactor setup.
     */
    private void requestDeviceInfo() {
        mDeviceInfoPresenter.getDeviceInfoById(mEntity.mDevice.getUId());
    }

    /**
     * Creates this page's interactor on first use. Otherwise it rebinds it to the current entity
     * and online status. Every UI section is then redrawn from that state.
     */
    private void setInteractorUI() {
        if (mPageInteractor == null) {
            mPageInteractor = new DeviceSettingInteractor(this, mEntity, mInterface, deviceIsOnline);
        } else {
            mPageInteractor.setDeviceSettingEntity(mEntity);
            mPageInteractor.setDeviceIsOnline(deviceIsOnline);
        }
        // Reassigned on every call, so when this page's setup reruns it takes the static holder
        // back from any page set up in between.
        mInteractor = mPageInteractor;
        mInteractor.initViews();
        mInteractor.offLineUI();
        mInteractor.initImageFlip();
        mInteractor.cloudStatusUI();
        mInteractor.showYellowLightControl();
        // Receives the same CSDisplay string that toCloudRecordActivity branches on.
        mInteractor.setDeviceSetCloudVideoText(mEntity.mDevice.getCSDisplay());
        mInteractor.updateLocalRelaySwitchUI();
        mInteractor.dealCloudSwitch();
        mInteractor.setAutoFocusUi();
        mInteractor.showF8QUI();
        mInteractor.init4GConfigUI();
        mInteractor.initSettingHeaderItem();
    }

    @Override
    public BaseUserInterface initUI() {
        return new SettingUserInterface();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_setting_layout;
    }

    @Override
    public boolean useEvenusetBus() {
        // onNotifyDevice below is this page's event bus subscriber.
        return true;
    }

    /**
     * Goes through MixStacksManager with the device, false and 2 as given; the activity argument
     * plays no part.
     */
    public static void toSettingActivity(Activity context, final NewDeviceInfo device) {
        MixStacksManager.rout2DeviceSettingPage(device, false, 2);
    }

    /**
     * Reads the extras, fills defaults, derives the device-type flags and starts the requests. It
     * returns true on every path, including the one that finishes the page.
     */
    @Override
    public boolean initVariable(Intent intent) {
        // Precondition: the intent must carry a NewDeviceInfo under DEVICE_INFO.
        NewDeviceInfo bean = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        if (bean.getBelvirexDeviceBean().getSuper_save_param() == null) {
            LogUtils.e(TAG, "super_save_param is null");
            // Puts in an empty SuperSaveParamBean so that later readers of super_save_param get an
            // object instead of null.
            bean.getBelvirexDeviceBean().setSuper_save_param(new SuperSaveParamBean());
        } else {
            LogUtils.e(TAG, "super_save_param is null not");
        }
        // True when any one of the three Ling checks matches.
        isDoorbell = DeviceConfig.isLing(bean) || DeviceConfig.isLingDouble(bean) || DeviceConfig.isLingNew(bean);
        mIsDoorLock = DeviceConfig.isLockDoor(bean);
        mEntity = new DeviceSettingEntity(bean);
        mEntity.mLocalMode = intent.getBooleanExtra("isLocalMonitor", false);
        // Resets progress and upgrade flags each time the page starts: progress 0, newUpdate true,
        // mqtt and isUpgradeErrorHandler false.
        mEntity.mProgressValue = 0;
        mEntity.newUpdate = true;
        mEntity.mqtt = false;
        mEntity.isUpgradeErrorHandler = false;
        if (mEntity.mDevice == null) {
            finish();
            return true;
        }

        final Object camera = DeviceUtil.findCamera(mEntity.mDevice.getUId());
        // A local Belvirex device needs a camera object for its uid; without one the page is closed.
        if (mEntity.mDevice.isLocalMode() && mEntity.mDevice.isPlatformBelvirex() && camera == null) {
            finish();
        }

        // Both presenters get this activity as their view, so their results come back through this
        // class's interface methods.
        mDeviceInfoPresenter = new DeviceInfoPresenter(this, this);
        mAlgorithmSettingPresenterImpl = new AlgorithmSettingPresenterImpl(this);

        // Only doorbell devices fetch device info here; the answer rebuilds the page through
        // getDeviceInfo.
        if (isDoorbell) {
            requestDeviceInfo();
        }

        // Only cloud devices that support the algorithm store fetch their installed algorithms.
        if (!mEntity.mDevice.isLocalMode() && NewDeviceConfig.supportAlgoStore(mEntity.mDevice))
            requestInstallIntelligent();
        mTweCallPresenterImpl = new TweCallPresenterImpl(this);

        // Only for cloud devices that support TweCall; the same request runs again from
        // onActivityResult for request code 4.
        if (!mEntity.mDevice.isLocalMode() && mEntity.mDevice.supportTweCall()) {
            mTweCallPresenterImpl.requestTweCallPkgStatus(mEntity.mDevice.getUId());
        }
        // The solution-switching answer is handled by deviceSolutionSwitchingResp below.
        SettingHelp.deviceSolutionSwitching(this, (deviceSolutionSwitchingResp -> this.deviceSolutionSwitchingResp(deviceSolutionSwitchingResp)));
        return true;
    }

    /**
     * Handles only the case where the firmware reports an unchanged system type. For example, old
     * type 2 and new type 2 show the toast and dismiss the waiting dialog. Different types get no
     * handling here.
     */
    public void deviceSolutionSwitchingResp(DeviceSolutionSwitchingResp deviceSolutionSwitchingResp) {
        if (deviceSolutionSwitchingResp.getNew_type() == deviceSolutionSwitchingResp.getOld_type()) {
            ToastUtil.showShort("固件返回相同的系统类型:" + deviceSolutionSwitchingResp.getNew_type());
            NormalDialog.getInstance().dismissWaitingDialog();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model and the switch are set before initLiveMuteSwitch, because its callback
        // uses both.
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        switchDefaultCloseVoice = findViewById(R.id.switch_default_close_voice);
        initLiveMuteSwitch();
        if (mEntity.mDevice == null) {
            finish();
        } else {

            // A previous instance's onDestroy may have nulled these static holders, so they are
            // recreated before the interactor uses them.
            if (fwUpdateInfo == null) {
                fwUpdateInfo = new FirmwareUpdateInfoBean();
            }
            if (updateData == null) {
                updateData = new FirmwareUpdateData();
            }
            // The order is initView, then initData with the launching intent, then firmware
            // states. MA2 locks skip the firmware fetch here and run it in onResume instead.
            mInteractor.initView();
            mInteractor.initData(getIntent());
            if (!DeviceConfig.isLockDoorMA2(mEntity.mDevice)) {
                mInteractor.getFirmwareStates(this, mEntity, this);
            }
        }

        // The mute switch is only offered for devices not in local mode.
        if (mEntity.mDevice.isLocalMode()) {
            switchDefaultCloseVoice.setVisibility(View.GONE);
        } else {
            switchDefaultCloseVoice.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo device) {
        if (!mEntity.mDevice.getDeviceid().equals(device.getDeviceid())) {
            return;
        }
        mEntity.mDevice = device;
        mInteractor.setDeviceSettingEntity(mEntity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInteractor != null) {
            // Points the interactor at this page on every resume, so a page coming back to the
            // front takes over the shared interactor.
            mInteractor.setmActivity(this);
            mInteractor.onResume();
        }
        // MA2 locks refresh firmware state and the low-power UI on every resume, not once in
        // onCreate.
        if (DeviceConfig.isLockDoorMA2(mEntity.mDevice)) {
            mInteractor.getFirmwareStates(this, mEntity, this);
            mInteractor.saveLowPowerUI();
        }
        if (mEntity.mDevice != null) {
            // Redraws the switch from the cached liveMuteSwitch value, so changes made while away
            // show up.
            DeviceListUtil.getInstance().setSwitchItemViewState(mEntity.mDevice.getDeviceInfo().getLiveMuteSwitch(), switchDefaultCloseVoice);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInteractor != null) {
            mInteractor.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down this page's interactor. The static holders are cleared only while they are
        // this page's, so a page set up after this one keeps its own.
        super.onDestroy();
        if (mPageInteractor != null) {
            mPageInteractor.onDestroy();
        }
        if (mInteractor == mPageInteractor) {
            mInteractor = null;
            fwUpdateInfo = null;
            firmwarePresenter = null;
            updateData = null;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An algorithm install result refetches installed algorithms only when it carries data,
        // and returns early, so the interactor never sees this code.
        if (requestCode == AlgorithmInstallActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                Log.i(TAG, "智能算法更新数据");
                requestInstallIntelligent();
            }

            return;
        }

        // A successful result for code 32 replaces the page's device with the returned DEVICE_INFO
        // when one is present.
        if (requestCode == 32 && resultCode == RESULT_OK) {
            // 更新设备信息
            NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            if (deviceInfo != null) {
                mEntity.mDevice = deviceInfo;
            }
        } else if (requestCode == 4) {
            if (mTweCallPresenterImpl != null && !mEntity.mDevice.isLocalMode() && mEntity.mDevice.supportTweCall()) {
                mTweCallPresenterImpl.requestTweCallPkgStatus(mEntity.mDevice.getUId());
            }
        }

        // Every result that carries data overwrites the flag with its own extra, and the flag
        // becomes false when the extra is absent.
        if (data != null) {
            mSdCardFormatSuccess = data.getBooleanExtra("SDCARD_FORMAT_RESULT", false);
        }
        mInteractor.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void guideFirmwareUpgrade(NewDeviceInfo deviceInfo) {
        //若设备需要跳转手动固件升级页面时触发
        CommonGuarder.guardFirmwareUpgrade(this, deviceInfo);
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitActivity so that the broadcast and the result are sent; returning
        // true skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void CameraDetails(View v) {
        // The bundle carries the device and the interactor's setting bean, plus the local-mode
        // flag, under request code 1.
        Bundle bundle = CommonData.getBundle(mEntity.mDevice, mInteractor.getSettingBean());
        bundle.putBoolean("isLocalMonitor", mEntity.mLocalMode);
        Router.toStartActivityForResult(NewDeviceSettingActivity.this, NewCameraDetailActivity.class, bundle, 1);
    }

    /*跳转到大小流切换页面*/
    public void CameraSwitch(View v) {
        toStartActivity(CameraSwitchActivity.class, 20);
    }

    /*跳转到移动感应布防页面*/
    public void ToSenseWarmSet(View v) {
        // The power-save check applies to every device type before any routing. Door locks then
        // also stop when the MA2 power tip is shown.
        if (mEntity.mDevice.isLockSavePowerMode()) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint));
            return;
        }
        if (mIsDoorLock) {
            if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(this, mEntity.mDevice))
                return;
            IntentUtil.enterDetectionAlarmSettingsActivity(this, mEntity.mDevice);
        } else {
            // With algorithm support above 0, Ling devices open NewDetectionAlarmActivity and
            // others open GunBallDetectionAlarmActivity; with 0, NewDetectionAlarmActivity opens.
            // All use request code 8.
            if (DeviceConfig.SupportAlgorithm(mEntity.mDevice) > 0) {
                if (DeviceConfig.isLing(mEntity.mDevice)) {
                    toStartActivity(NewDetectionAlarmActivity.class, 8);
                } else {
                    toStartActivity(GunBallDetectionAlarmActivity.class, 8);
                }
            } else {
                toStartActivity(NewDetectionAlarmActivity.class, 8);
            }
        }
    }

    /*跳转到分享设备页面*/
    public void ToShareDeviceList(View v) {
        toStartActivity(NewShareDeviceActivity.class, 18);
    }

    public void ToWebLiveActivity(View v) {
        // Opens only when the device's feature list holds the WEB_GUARD code; otherwise a toast
        // says the feature is unsupported.
        if (mEntity.mDevice != null && mEntity.mDevice.getFeatureList() != null && mEntity.mDevice
                .getFeatureList().contains(Feature.WEB_GUARD.getCode())) {
            Intent intent = new Intent(this, WebGuardActivity.class);
            intent.putExtra("uid", mEntity.mDevice.getUId());
            startActivityForResult(intent, 69905);
        } else {
            ToastUtil.showToast(getString(R.string.device_temporarily_not_support_the_feature));
        }
    }

    /*设置昵称*/
    public void titleNameOnClick(View v) {
        // Shares request code 1 with CameraDetails; both results reach only the interactor.
        toStartActivity(SetNickNameActivity.class, 1);
    }

    // 设置云存储
    public void toCloudRecordActivity(View v) {
        // Only the device owner continues. CSDisplay then picks the path: NOT_SUPPORT shows a
        // toast, UN_OPEN starts a purchase or opening flow, and opened or expired opens the
        // detail. Any other value does nothing, though the tracer still fires.
        if (mEntity.mDevice.selfDevice()) {
            if ("NOT_SUPPORT".equalsIgnoreCase(mEntity.mDevice.getCSDisplay())) {
                ToastUtil.showShort(R.string.device_not_support_cloud_storage);
            } else if ("UN_OPEN".equalsIgnoreCase(mEntity.mDevice.getCSDisplay())) { // UN_OPEN
                // OLD_CS devices open CloudCardActivity with page_type "2" and no result is
                // awaited.
                if ("OLD_CS".equalsIgnoreCase(mEntity.mDevice.getCSType())) {
                    Intent intentOld = new Intent(NewDeviceSettingActivity.this, CloudCardActivity.class);
                    Bundle data = new Bundle();
                    data.putSerializable("DEVICE_INFO", mEntity.mDevice);
                    data.putString("page_type", "2");
                    intentOld.putExtras(data);

                    startActivity(intentOld);
                } else {
                    // Ali-platform devices go to vasOpenDetail, with this activity as the
                    // callback.
                    if (mEntity.mDevice.isPlatformAli()) {
                        VasProvisionModelImpl.getInstance().vasOpenDetail(this, mEntity.mDevice, false, this, false);
                    } else {
                        // Sets the buy guide on the page's device copy, which exitActivity later
                        // writes back to MainPageHelper.
                        mEntity.mDevice.setCsBuyGuide("OPEN");
                        // In-spirit devices go through checkValueAddPage with a purchase bundle
                        // and data; others open the buy page through Router.
                        if (mEntity.mDevice.isInSpiritDevice()) {
                            Bundle bundle = VasProvisionModelImpl.getBundle(mEntity.mDevice,
                                    getResources().getString(R.string.open_recharge_now),
                                    "0", LocalUIConstant.HOME_NAME, mEntity.mDevice.getVasType());
                            CloudStorageBuyData cloudStorageBuyData = new CloudStorageBuyData(
                                    mEntity.mDevice.getUId(),
                                    mEntity.mDevice.getDeviceModel(),
                                    mEntity.mDevice.getNickName(),
                                    "","","","0",
                                    mEntity.mDevice.getVasType()
                            );
                            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, cloudStorageBuyData);
                        } else {
                            Router.toBuyCloudActivity(this, mEntity.mDevice, false);
                        }

                    }
                }
            } else if (CSDisplay.vasOpenedIncludeExpired(mEntity.mDevice.getCSDisplay())) {
                VasProvisionModelImpl.getInstance().vasOpenDetail(this, mEntity.mDevice, false, this, false);
            }
        } else {
            ToastUtil.showShort(R.string.share_device_not_buy_cloud_service);
        }
        // Traced on every tap, whichever branch ran.
        EventTracer.typeUmeng().eventId("devices_setting_cloud_click").trace();
    }

    /*跳转到设备声音设置页面*/
    public void setVoice(View view) {
        // Request code 17, with the device and the setting bean as the bundle.
        Router.toStartActivityForResult(NewDeviceSettingActivity.this, DeviceVoiceActivity.class, CommonData.getBundle(mEntity.mDevice, mInteractor.getSettingBean()), 17);
    }

    /*跳转到配置网络页面*/
    public void setNetworkWifi(View view) {

        // GetWifiDetect chooses between the options page and the plain Wi-Fi list. Both use
        // request code 4, which onActivityResult answers with a TweCall status refresh.
        if (DeviceConfig.GetWifiDetect(mEntity.mDevice)) {
            toStartActivity(WifiOptionsActivity.class, 4);
        } else {
            toStartActivity(NewWifiListActivity.class, 4);
        }
    }

    /*跳转到修改时区页面*/
    public void setTimeZone(View view) {
        // Blocked while the lock is in power-saving mode; otherwise request code 7.
        if (mEntity.mDevice.isLockSavePowerMode()) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint));
            return;
        }
        toStartActivity(NewTimeZoneActivity.class, 7);
    }

    /*跳转到电量管理页面*/
    public void setElectric(View view) {
        // Locks use IntentUtil. Doorbells and S3, S6, A6K or Aov devices open
        // L2ElectricManagerActivity with code 36, and every other device opens
        // ElectricManagerActivity with code 16.
        if (mIsDoorLock) {
            IntentUtil.enterLockPowerManagerActivity(this, mEntity.mDevice);
        } else {
            if (isDoorbell || DeviceConfig.isS3(mEntity.mDevice) || DeviceConfig.isS6(mEntity.mDevice) || DeviceConfig.isA6K(mEntity.mDevice) || DeviceConfig.isAov(mEntity.mDevice)) {
                Router.toStartActivityForResult(NewDeviceSettingActivity.this, L2ElectricManagerActivity.class, CommonData.getBundle(mEntity.mDevice, mInteractor.getSettingBean()), 36);
            } else {
                Router.toStartActivityForResult(NewDeviceSettingActivity.this, ElectricManagerActivity.class, CommonData.getBundle(mEntity.mDevice, mInteractor.getSettingBean()), 16);
            }
        }
    }

    /*跳转的SD卡设置界面*/
    public void toSDCardSettingActivity(View v) {
        // The SD-card page may return SDCARD_FORMAT_RESULT, which onActivityResult stores.
        toStartActivity(NewSDCardActivity.class, 5);
    }

    public void setPir(View view) {
        // Request code 9, with the device and the setting bean as the bundle.
        Router.toStartActivityForResult(NewDeviceSettingActivity.this, PirSettingActivity.class, CommonData.getBundle(mEntity.mDevice, mInteractor.getSettingBean()), 9);
    }

    @Override
    public void judgeToken(String reponseCode) {
        // Only this exact code routes to login; every other code is ignored.
        if ("E_000_003".equals(reponseCode)) {//请重新登录
            Router.tokenErrorToLogin(NewDeviceSettingActivity.this);
        }
    }

    /**
     * 离开当前页面
     */
    @Override
    public void exitActivity() {
        // When the helper holds this device, the page's own copy takes its place and gets hasNew
        // from updateData; otherwise deviceBeanById stays null as it is passed on.
        NewDeviceInfo deviceBeanById = MainPageHelper.getNewDeviceBeanById(mEntity.mDevice.getUId());
        if (deviceBeanById != null) {
            deviceBeanById = mEntity.mDevice;
            if (updateData != null) {
                deviceBeanById.setHasNew(updateData.isHasNew());
            }
        }
        MainPageHelper.updateNewDeviceInfo(deviceBeanById);
        // Broadcasts under the action "deviceSetting" with the device index, the UID and type 0.
        Intent intent = new Intent("deviceSetting");
        intent.putExtra("position", mEntity.mDeviceIndex);
        intent.putExtra("dev_uid", mEntity.mDevice.getUId());
        intent.putExtra("type", 0);
        sendBroadcast(intent);
        // The caller receives RESULT_OK with the UID, time zone, device and SD-card flag before
        // the page finishes.
        Intent fy = new Intent();
        fy.putExtra("dev_uid", mEntity.mDevice.getUId());
        fy.putExtra("deviceTimeZone", mEntity.timeZone);
        fy.putExtra("DEVICE_INFO", mEntity.mDevice);
        fy.putExtra("SDCARD_FORMAT_RESULT", mSdCardFormatSuccess);
        setResult(RESULT_OK, fy);
        this.finish();
    }

    /**
     * 进入其他页面
     */
    private void toStartActivity(Class activity, int requestCode) {
        // Does nothing without a device. Otherwise it sends time-zone data, the entity and the
        // device, and the result returns to onActivityResult under requestCode.
        if (mEntity.mDevice == null) {
            return;
        }
        Intent i = new Intent();
        i.putExtra("timeZoneData", mEntity.timeZoneData);
        i.putExtra("timeZone", mEntity.timeZone);
        i.putExtra("DEVICE_SETTING_ENTITY", mEntity);
        i.putExtra("DEVICE_INFO", mEntity.mDevice);
        i.setClass(NewDeviceSettingActivity.this, activity);
        startActivityForResult(i, requestCode);
    }


    //  =========================== 门锁设置项 ===============
    // 门锁音量
    public void lockVolumeSetting(View v) {
        // Power-save mode blocks first; a true return from the MA2 tip check blocks next.
        if (mEntity.mDevice.isLockSavePowerMode()) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint));
            return;
        }
        if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(this, mEntity.mDevice))
            return;
        IntentUtil.enterLockVolumeSettingActivity(this, mEntity.mDevice);
    }

    // 门锁出门提醒
    public void toLockOutDoorRemandActivity(View v) {
        // Only the owner may set the out-door reminder; the power-save and MA2 checks follow as in
        // the other lock entries.
        if (!mEntity.mDevice.selfDevice()) {
            ToastUtil.showToast(getString(R.string.lock_account_no_permission));
            return;
        }
        if (mEntity.mDevice.isLockSavePowerMode()) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint));
            return;
        }
        if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(this, mEntity.mDevice))
            return;
        IntentUtil.enterLockOutDoorRemindActivity(this, mEntity.mDevice);
    }

    // 门锁夜间模式
    public void enterLockNightSetting(View v) {
        // The same guard chain as lockVolumeSetting before the night settings page opens.
        if (mEntity.mDevice.isLockSavePowerMode()) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint));
            return;
        }
        if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(this, mEntity.mDevice))
            return;
        IntentUtil.enterLockNightSettingsActivity(this, mEntity.mDevice);
    }

    // 门锁屏状态
    public void enterLockScreenSetting(View v) {
        // The same guard chain as lockVolumeSetting before the screen settings page opens.
        if (mEntity.mDevice.isLockSavePowerMode()) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint));
            return;
        }
        if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(this, mEntity.mDevice))
            return;
        IntentUtil.enterLockScreenSettingsActivity(this, mEntity.mDevice);
    }

    public void toLockFaceSettingActivity(View v) {
        // Uses the same request code 69905 as the web guard page; both results reach only the
        // interactor.
        Intent intent = new Intent(this, LockFaceSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        startActivityForResult(intent, 69905);
    }

    @Override
    public void getDeviceInfo(DeviceInfo deviceInfo) {
        // A null response is ignored and leaves the page as it is.
        if (deviceInfo != null) {
            LogUtils.i(TAG, "更新设备信息-低功耗设备");
            // Only belvirex_info is copied in, then the whole interactor setup runs again so the UI
            // reflects it.
            mEntity.mDevice.getDeviceInfo().setBelvirex_info(deviceInfo.getBelvirex_info());
            initInteractor();
        }
    }

    @Override
    public void showErrMessage(Throwable errorMessage) {

    }

    @Override
    public void getDeviceIsOnlineFail() {

    }

    @Override
    public void getDeviceIsOnlineSuccess(DeviceIsOnlineResponse deviceIsOnlineResponse) {

    }

    @Override
    public void getInstallIntelligentSuccess(AlgorithmInstallResponse algorithmInstallResponse) {
        // A response that arrives while the page is finishing is dropped, so no views are updated.
        if (isFinishing()) {
            return;
        }
        // Logs the whole response as JSON through Gson.
        LogUtils.i(TAG, "algorithmInstallResponse = " + new Gson().toJson(algorithmInstallResponse));
        // 显示算法UI -- 使用中 名称 版本号 是否最新
        // 安装过显示已安装，未安装显示未安装，版本号等信息
        mInteractor.setAlgorithmUI(algorithmInstallResponse);
    }

    @Override
    public void getDeleteIntelligent(String code) {
    }

    @Override
    public void getInstallIntelligentFail() {

    }

    @Override
    public void getIntelligentSettingInfoSuccess(AlgorithmInfoResponse algorithmInfoResponse) {

    }

    @Override
    public void getIntelligentSettingInfoFail(String errorMsg) {

    }

    @Override
    public void getRecommendIntelligentSuccess(AlgorithmRecommendResponse algorithmRecommendResponse) {

    }

    @Override
    public void getRecommendIntelligentFail() {

    }

    @Override
    public void getUpgradeIntelligentSuccess(CheckUpgradeIntelligentResponse checkUpgradeIntelligentResponse) {

    }

    @Override
    public void getRequestExtendValidity(ExtendValidityResponse extendValidityResponse) {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * The parameter shadows the static updateData, and nothing here stores it.
     */
    @Override
    public void getFirmwareSuccess(FirmwareUpdateData updateData) {

    }

    @Override
    public void getFirmwareFailed() {

    }


    //获取设备算法
    public void requestInstallIntelligent() {
        // Called from initVariable and after a successful algorithm install result; the answer
        // arrives in getInstallIntelligentSuccess.
        mAlgorithmSettingPresenterImpl.requestInstallIntelligent(mEntity.mDevice.getUId());
    }

    /*可视门铃--跳转到智能联动页面*/
    @Override
    public void intelligentLinkage() {
        // Request code 10000; its result goes only to the interactor.
        Intent intent = new Intent(this, IntelligentLinkageActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        startActivityForResult(intent, 10000);
    }

    /*对讲设置*/
    @Override
    public void intercomSet() {
        // Opened without a request code, so no result comes back.
        Intent intent = new Intent(this, IntercomSetActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        startActivity(intent);
    }

    /*灯光控制*/
    @Override
    public void onLightControl() {
        Intent intent = new Intent(this, NewLightControlActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        // Request code 153, with the device under DEVICE_INFO.
        startActivityForResult(intent, 153);
    }


    /*灯光模式设置*/
    @Override
    public void onLightModel() {
        Intent intent = new Intent(this, NewLightModelActivity.class);
        // Unlike the other pages, this one receives the whole entity under the DEVICE_INFO key.
        intent.putExtra("DEVICE_INFO", mEntity);
        startActivityForResult(intent, 137);
    }


    public void toTweCallCharge(View v) {
        // Only the owner reaches the purchase page, which gets the first-pay flag from the
        // presenter's current TweCall info.
        if (mEntity.mDevice.selfDevice()) {
            mTweCallPresenterImpl.queryTweCallBuyPage(this, mEntity.mDevice, mTweCallPresenterImpl.getTweCallInfo().isFirstPay());
        } else {
            ToastUtil.showShort(R.string.share_device_not_buy_twecall_service);
        }
    }

    @Override
    public void getIdleTweCallPkgSuccess(TweCallIdlePkgInfo mResponse) {

    }

    @Override
    public void getIdleTweCallPkgFailed() {

    }

    @Override
    public void getTweCallPkgStatusSuccess(TweCallPkgInfo.Data mResponse) {
        // A null status is ignored; otherwise the interactor shows the reported status text.
        if (mResponse == null) {
            return;
        }
        mInteractor.setTweCallStatusText(mResponse.getStatus());
    }

    @Override
    public void getTweCallPkgStatusFailed() {
        // A failed query clears the status text instead of leaving the old one.
        mInteractor.setTweCallStatusText("");
    }

    // 隐私模式
    @Override
    public void privacyMask() {
        Intent intent = new Intent(this, NewPrivacyModeActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);

        // Request code 3, with the device under DEVICE_INFO.
        startActivityForResult(intent, 3);
    }

    // 自动对焦
    @Override
    public void autoFocus() {
        Intent intent = new Intent(this, NewAutoFocusActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        // Request code 257, with the device under DEVICE_INFO.
        startActivityForResult(intent, 257);
    }

    public void config4GDetail(View v) {
        // Passes only the device bundle, without the setting bean, under request code 0.
        Router.toStartActivityForResult(NewDeviceSettingActivity.this, Config4GDetailActivity.class, CommonData.getDeviceBundle(mEntity.mDevice), 0);
    }
}
