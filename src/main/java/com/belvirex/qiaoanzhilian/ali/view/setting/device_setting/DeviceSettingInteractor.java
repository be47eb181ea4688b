/*
 * Drives a device settings screen: it reads the device object held in mEntity, sets the
 * visibility, text and switch images of the views held in mInterface, and sends changes when the
 * user taps a row. Most changes go through SettingHelp, whose callbacks store the reply on the
 * device object and redraw one view. Older P2P requests go through DeviceSettingAdapter, whose
 * replies come back as messages on mHandler (handled by handleMsgNew) or through a
 * SettingWrapperCallback. Firmware checks and upgrades share the static
 * NewDeviceSettingActivity.updateData and firmwarePresenter, with a TimeDownUtil countdown that
 * moves a progress dialog until the device reports the new version or time runs out. The host must
 * call initSettingAdapter before onCreate or any method that uses mAdapter, and initData before an
 * upgrade starts. onActivityResult swaps in the device objects returned by child pages.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.androidmysdk.setting.bean.NetworkInfo;
import com.belvirex.androidmysdk.setting.bean.OldDeviceInfo;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.androidmysdk.setting.bean.doorlock.QueryLockUpgradeProgressListener;
import com.belvirex.androidmysdk.setting.bean.updateFirmware.SubVersion;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.basic.arch.ext.BasePlatformAdapter;
import com.belvirex.basic.arch.ext.BaseUserInterface;
import com.belvirex.basic.setting.Global;
import com.belvirex.basic.util.ResourceUtil;
import com.belvirex.biz.firmware_update.FirmwarePresenterImpl;
import com.belvirex.biz.firmware_update.FirmwareUpdateDialog;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz_dm.bean.SettingBean;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.FirmwareUpdateData;
import com.belvirex.common.bean.FirmwareUpdateResponse;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.constant.PlatformConstant;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmDialog;
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.UpgradeAlgorithmDialog;
import com.belvirex.lib_common_ui.dialog.UpgradeDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil;
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.AlgorithmInstallActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;
import com.belvirex.qiaoanzhilian.ali.view.setting.TransferDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.battery.BatteryStatusActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.DetailWrapperCallback;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.GetFirmwareCallback;
import com.belvirex.qiaoanzhilian.ali.view.setting.fill_light.FillLightActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder.PhoneReminderSetActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud.NasAddActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud.NasStorageConfigActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting.ScreenSettingActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sensor.Sensor433ListActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.video_call.VideoCallActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.CharacteristicUtil;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockWakeUpRepeatBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockPowerTipDialogUtil;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockWakeupHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.AliFirmwareInfo;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSettingInteractor extends BaseInteractor implements FirmwareUpdateView,
        DetailWrapperCallback, SettingAdapterInterface, SearchDevicePresenterImpl.DeviceDetailCallback {
    private String TAG = "DeviceSettingInteractor";
    /**
     * Created anew by doFirmwareUpdate for each upgrade on the Ali platform. Its own callbacks
     * check it for null before they poll upgrade info, so it must stay assigned while that upgrade
     * runs.
     */
    public SettingAliFirmwareUpgradeImpl aliFirmwareUpgrade;
    private SettingUserInterface mInterface;
    private FragmentActivity mActivity;
    private DeviceSettingEntity mEntity;
    private DeviceSettingAdapter mAdapter;
    /**
     * Set once in the constructor from three DeviceConfig doorbell checks. hideSomeItem reads it
     * to decide whether the doorbell setting and power rows may be shown. setDeviceSettingEntity
     * does not recompute it.
     */
    private boolean isDoorbell;
    /**
     * True when the device reports online, or when ControlFunctionsHelp says settings ignore the
     * online state. The constructor and setDeviceIsOnline use the same formula. It gates the
     * upgrade confirm button, PTZ calibration, the algorithm store, the call row and the offline
     * layout.
     */
    private boolean deviceIsOnline;
    /**
     * Wraps the device object current at creation. onActivityResult builds a new one after every
     * result, because the returned device object may replace mEntity.mDevice and later requests
     * must be built from it.
     */
    private SettingHelp mSettingHelp;
    /**
     * Set by setAlgorithmUI, holding the response whose product list that method has just sorted
     * in place.
     */
    public AlgorithmInstallResponse mAlgorithmInstallResponse;
    private boolean mIsDoorLock = false;
    private final long mIntervalTime = 15000L;
    /**
     * Built on the first call to showPtzDialog, reused on later calls, and dismissed in onDestroy.
     */
    private CommonDialog mPtzDialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsgNew(mActivity, msg, new HandleMsgCallback() {
                @Override
                public void initGetNetWorkWiFi() {
                    // handleMsgNew calls this hook for connect type 1, so the adapter then fetches
                    // the Wi-Fi name. That name comes back as message 2032.
                    mAdapter.initGetNetWorkWiFi();
                }

                @Override
                public void release() {
                    mAdapter.release();
                }
            });
        }
    };



    public DeviceSettingInteractor(Activity activity, DeviceSettingEntity entity, BaseUserInterface in,boolean deviceIsOnline) {
        // Both casts assume the caller passes a SettingUserInterface and a FragmentActivity. Any
        // other type throws ClassCastException at construction.
        mInterface = (SettingUserInterface) in;
        mActivity = (FragmentActivity) activity;
        mEntity = entity;
        this.deviceIsOnline = deviceIsOnline || ControlFunctionsHelp.isSettingIgnoreDeviceOnline();
        // Any of the three doorbell variants counts as a doorbell for the visibility rules in
        // hideSomeItem.
        isDoorbell = DeviceConfig.isLing(mEntity.mDevice) || DeviceConfig.isLingDouble(mEntity.mDevice) || DeviceConfig.isLingNew(mEntity.mDevice);
        mIsDoorLock = DeviceConfig.isLockDoor(mEntity.mDevice);
        // Every request this class sends through SettingHelp targets the device object given here,
        // until onActivityResult replaces it.
        mSettingHelp = new SettingHelp(mEntity.mDevice);
    }

    private DeviceSettingAdapter.RelaySwitchCallback createRelaySwitchCallback() {
        // Used by relaySwitch1 and relaySwitch2. dismissDialog shows the loading dialog and,
        // through showToDismissDialog, schedules its removal 5000 ms later on mHandler. The
        // spinner therefore closes even if updateRelaySwitchUI is never called.
        return new DeviceSettingAdapter.RelaySwitchCallback() {
            @Override
            public void dismissDialog() {
                showToDismissDialog(mHandler, mActivity.getString(R.string.setting));
            }
        };
    }

    /**
     * Three upgrade paths. On the Belvirex platform the new flow sends the upgrade request over
     * SettingHelp, the old flow sends it over P2P through the adapter. On the Ali platform the
     * flow goes through SettingAliFirmwareUpgradeImpl callbacks. Other platforms do nothing.
     */
    private void doFirmwareUpdate(FirmwareUpdateData updateData) {
        if (mEntity.mDevice.isPlatformBelvirex()) {
            if (mEntity.newUpdate) {
                // The new flow takes every field from updateData, which onFirmSuccess filled. The
                // reply code goes to updateFirmwareVersionResponse, where 0 opens the progress
                // dialog and starts the countdown.
                String md5 = updateData.getMd5();
                String sha256 = updateData.getSha256();
                String updateUrl = updateData.getUpdateUrl();
                String newVersion = updateData.getNewVersion();
                SubVersion subversion = updateData.getSubversion();
                LogUtils.d("upgrade", "MQTT 发起固件升级通知");
                mSettingHelp.updateFirmwareVersion(updateUrl,newVersion,md5,sha256,subversion, this::updateFirmwareVersionResponse);
                return;
            } else {
                // The old flow hands the whole update object to the adapter's P2P path. Progress
                // is then shown through openProgressDialog.
                mAdapter.p2pSendInstruction(updateData);
                return;
            }
        } else if (mEntity.mDevice.isPlatformAli()) {
            // A fresh helper for each confirm tap. Its callbacks may arrive off the main thread,
            // so UI work is posted with runOnUiThread.
            aliFirmwareUpgrade = new SettingAliFirmwareUpgradeImpl();
            aliFirmwareUpgrade.confirmUpgrade(mEntity, new SettingAliFirmwareUpgradeImpl.ConfirmUpgradeCallback() {
                @Override
                public void updateFail() {
                    LogUtils.d("upgrade", "ali,updateFail()");
                    // Failure stops the shared countdown and clears isUpdateVersion. A later empty
                    // firmware check then only clears the badge in onNoFirmware instead of being
                    // taken as a finished upgrade.
                    mActivity.runOnUiThread(() -> {
                        ToastUtil.showShort(R.string.update_fail);
                        isUpdateVersion = false;
                        if (upgradeDialog != null) upgradeDialog.dismiss();
                        TimeDownUtil.getInstance().onTimeDestroy();
                    });
                }

                @Override
                public void updateProgress(AliFirmwareInfo aliFirmwareInfo) {
                    if (aliFirmwareUpgrade != null) {
                        // Info is polled only while the camera progress dialog is open, and always
                        // for the target version stored in updateData.
                        if (upgradeDialog != null && upgradeDialog.isShowing()) {
                            aliFirmwareUpgrade.getFirmwareUpgradeInfo(mEntity.mDevice.getUId(),
                                    NewDeviceSettingActivity.updateData.getNewVersion());
                        }
                    }
                }

                @Override
                public void updateSuccess() {
                    LogUtils.d("upgrade", "ali,updateSuccess()");
                    mActivity.runOnUiThread(() -> {
                        // Sets progressNum to 100 and leaves for the device list at once. The
                        // dialog itself is not redrawn with 100 here.
                        progressNum = 100;
                        ToastUtil.showShort(R.string.device_upgrade_success);
                        toMainDeviceListActivity();
                        return;
                    });

                }

                @Override
                public void updateWait() {
                    LogUtils.d("upgrade", "ali,updateWait() ");
                    // A wait reply means the upgrade was accepted. Info is polled once, then
                    // showUpgradeDialog(true) opens the dialog and makes the countdown ask the
                    // adapter for firmware state instead of the presenter.
                    if (aliFirmwareUpgrade != null) {
                        aliFirmwareUpgrade.getFirmwareUpgradeInfo(mEntity.mDevice.getUId(),
                                NewDeviceSettingActivity.updateData.getNewVersion());
                    }
                    mActivity.runOnUiThread(()-> showUpgradeDialog(true));
                }
            });
        }
    }

    private SubVersion getMultiFwSubVersion(List<FirmwareUpdateResponse.SubVersionBean> list) {
        // Builds a SubVersion from the entries flagged real_subversion. The component code picks
        // which setter gets the value, and an empty string is stored as null. A null or empty list
        // returns an empty SubVersion. When two entries share a component, the later one wins.
        // Codes outside the six cases fall to default and are ignored, among them the "-1" and
        // "-2" placeholders that onFirmSuccess inserts. Example: real entries ("1", "V2") and
        // ("4", "") give mcu version "V2" and wifi version null.
        SubVersion subVersion = new SubVersion();
        if (list == null || list.isEmpty()) return subVersion;
        for (int i = 0; i < list.size(); i++) {
            FirmwareUpdateResponse.SubVersionBean subVersionBean = list.get(i);
            if (subVersionBean.isReal_subversion()) {
                String subversion = TextUtils.isEmpty(subVersionBean.getSubversion()) ? null : subVersionBean.getSubversion();
                switch (subVersionBean.getComponent()) {
                    case "1":
                        subVersion.setMcu_version(subversion);
                        break;
                    case "5":
                        subVersion.setCamera_version(subversion);
                        break;
                    case "2":
                        subVersion.setFrontlock_version(subversion);
                        break;
                    case "3":
                        subVersion.setRearlock_version(subversion);
                        break;
                    case "6":
                        subVersion.setFacepalmvein_version(subversion);
                        break;
                    case "4":
                        subVersion.setWifi_version(subversion);
                        break;
                    default:
                        break;
                }
            }
        }
        return subVersion;
    }

    private void handleMsgNew(Activity activity, Message msg, HandleMsgCallback callback) {
        // Each message code fixes the type held in msg.obj, or the use of arg1 and arg2, so a
        // sender that puts another type there causes a ClassCastException. Most cases dismiss the
        // loading dialog first, because each message answers a request that opened it.
        switch (msg.what) {
            case 2033:
                // Message 2033 carries a java.util.TimeZone. Its display name is stored on the
                // entity and shown.
                TimeZone timeZone = (TimeZone) msg.obj;
                mEntity.timeZone = timeZone.getDisplayName();
                mInterface.timeZoneTv.setText(mEntity.timeZone);
                break;

            case 2031:
                LoadingDialog.dismiss(mActivity);
                NetworkInfo ni = (NetworkInfo) msg.obj;
                // Connect type 0 shows the cable label. Type 1 asks the adapter for the Wi-Fi name
                // through the callback. Any other value leaves the network text as it was.
                int type = ni.getConnectType();
                if (type == 0) {
                    mInterface.networkWifiSetTv.setText(R.string.network_cable_connection);
                } else if (type == 1) {
                    callback.initGetNetWorkWiFi();
                }
                break;
            case 2032:
                LoadingDialog.dismiss(mActivity);
                // Message 2032 carries the SSID, which is kept on the entity as well as shown.
                mEntity.wifiSSID = msg.obj.toString();
                mInterface.networkWifiSetTv.setText(mEntity.wifiSSID);
                break;

            case 2034:
                LoadingDialog.dismiss(mActivity);
                OldDeviceInfo deviceInfo = (OldDeviceInfo) msg.obj;
                // Message 2034 fills in model and firmware version for old devices. Any model
                // containing "C6" gets regional detection "false", and every other model gets
                // "true", stored on the device as a string.
                mEntity.deviceModel = deviceInfo.getDeviceModel();
                mEntity.deviceFirmwareVersion = deviceInfo.getFirmwareVersion();
                mInterface.firmwareVersionTv.setText(mEntity.deviceFirmwareVersion);
                if (mEntity.deviceModel.contains("C6")) {
                    mEntity.mDevice.setIsSupportRegionalDetection("false");
                } else {
                    mEntity.mDevice.setIsSupportRegionalDetection("true");
                }

                break;

            case 2035:
                LoadingDialog.dismiss(mActivity);
                // arg1 and arg2 carry the PIR value and its sensitivity. The PIR rows become
                // visible only here and in hideSomeItem, since initViews starts them hidden.
                mEntity.currentPirValue = msg.arg1;
                mEntity.currentPirSensityValue = msg.arg2;
                if (mInterface.llPir != null) {
                    mInterface.llPir.setVisibility(View.VISIBLE);
                }
                if (mInterface.rlPirSetting != null) {
                    mInterface.rlPirSetting.setVisibility(View.VISIBLE);
                }
                if (mInterface.rlElectricManage != null) {
                    mInterface.rlElectricManage.setVisibility(View.VISIBLE);
                }
                break;

            case 2026:
                boolean isFlip = (boolean) msg.obj;
                LoadingDialog.dismiss(mActivity);
                LogUtils.i("获取翻转回调:" + isFlip);
                // Some models report the flip state inverted. OldDeviceConfig decides which, and
                // the stored flag is negated for them so the switch shows the real orientation.
                if (OldDeviceConfig.flipStatusIsOpposite(mEntity.deviceModel)) {
                    mEntity.isFlip = !isFlip;
                } else {
                    mEntity.isFlip = isFlip;
                }
                switchOn(mInterface.rotationTv, mEntity.isFlip);
                break;
            case 2029:
                LoadingDialog.dismiss(mActivity);
                mEntity.buzzer_status = (int) msg.obj;
                LogUtils.e("获取蜂鸣器状态: " + mEntity.buzzer_status);
                // Only a buzzer status of 1 draws the switch as on. The value is kept on the
                // entity for the next buzzerAlarmClick toggle.
                switchOn(mInterface.buzzerAlarmSwitch, mEntity.buzzer_status == 1);
                break;
            case 2027:
                int quality = (int) msg.obj;
                LogUtils.e("获取录像质量: " + quality);
                LoadingDialog.dismiss(mActivity);
                mEntity.mDevice.setRecordQuality(quality);
                // Record quality 0 is labelled HD; any other value is labelled SD.
                if (mEntity.mDevice.getRecordQuality() == 0) {
                    mInterface.recordPlanFromSdTv.setText(activity.getString(R.string.hd));
                } else {
                    mInterface.recordPlanFromSdTv.setText(activity.getString(R.string.sd));
                }
                break;
            case 2028:
                LoadingDialog.dismiss(mActivity);
                // In local mode the LED reply only closes the loading dialog and is otherwise
                // ignored.
                if (mEntity.mLocalMode) {
                    return;
                }
                int led = (int) msg.obj;
                mEntity.mDevice.setLed(led);
                LogUtils.e("获取LED灯指示状态: " + led);
                setP2PIndicatorLightSwitch(led);
                break;

            case 2036:
                LoadingDialog.dismiss(mActivity);
                boolean setBuzzerStatusSuccess = (boolean) msg.obj;
                LogUtils.i("设置蜂鸣器状态:" + mEntity.buzzer_status);
                // Example: buzzerAlarmClick toggled the status from 0 to 1 and the set failed, so
                // 1 ^ 1 restores 0 and the switch is redrawn as off.
                if (setBuzzerStatusSuccess) {
                    ToastUtil.showToast(R.string.set_buzzer_status_success, 0);
                } else {
                    ToastUtil.showToast(R.string.set_buzzer_status_fail, 0);
                    mEntity.buzzer_status = mEntity.buzzer_status ^ 1;
                }
                LoadingDialog.dismiss(mActivity);
                switchOn(mInterface.buzzerAlarmSwitch, mEntity.buzzer_status == 1);
                break;
            case 2037:
                LoadingDialog.dismiss(mActivity);
                ToastUtil.showToast(R.string.set_success, 0);
                break;
            case 2030:
                LoadingDialog.dismiss(mActivity);
                if (mEntity.mLocalMode) {
                    return;
                }
                // Auto-track replies are ignored in local mode, like LED replies.
                int autoTrack = (int) msg.obj;
                mEntity.mDevice.setAutoTrack(autoTrack);
                LogUtils.e("获取自动追踪: " + mEntity.mDevice.getAutoTrack());
                int newAutoTrack = mEntity.mDevice.getAutoTrack();
                setAutoTrackBg(newAutoTrack);
                // Turning auto-track on (1) forces the buzzer status to 0 and draws its switch
                // off. setAutoTrackBg, called just above, may also send a request that turns the
                // sound alarm off.
                if (newAutoTrack == 1) {
                    mEntity.buzzer_status = 0;
                    switchOn(mInterface.buzzerAlarmSwitch, mEntity.buzzer_status == 1);
                }
                break;
            default:
                break;
        }
    }

    private void initHdrMode() {
        // Only 1 counts as HDR on; 0, -1 and other codes draw the switch off.
        boolean isHdrMode = (mEntity.mDevice.getSupportHdrMode() == 1);
        switchOn(mInterface.hdrTv, isHdrMode);
    }

    private void initIndicatorStatus() {
        // openIndicator skips -1, so an unread LED state leaves the switch drawing untouched.
        int indicatorStatus = mEntity.mDevice.getLed();
        openIndicator(indicatorStatus);
    }

    private void initLcdRotation() {
        // Only the value 3 counts as rotated, so 1 or 0 draw the switch off. setLcdRotation() uses
        // the same test when it picks the next request.
        boolean isLcdRotation = (mEntity.mDevice.getLcdRotation() == 3);
        switchOn(mInterface.equipment_tv, isLcdRotation);
    }

    private void initLowBatteryStopRecordMode() {
        // When the property bean is null the switch keeps its previous drawing. Otherwise only
        // low_battery_push_switch == 1 draws it on.
        BelvirexDeviceProperties belvirexDeviceBean = mEntity.mDevice.getBelvirexDeviceBean();
        if (belvirexDeviceBean != null) {
            if (belvirexDeviceBean.getLow_battery_push_switch() == 1) {
                switchOn(mInterface.stop_record_switch, true);
            } else {
                switchOn(mInterface.stop_record_switch, false);
            }
        }
    }

    private void jumpNasActivity() {
        // Until the NAS list has been fetched, a tap only starts the fetch through the adapter and
        // does not navigate; a later tap, once mIsGetNas is true, picks the page. A device with an
        // added NAS opens its storage config page; otherwise the add page opens. Both receive the
        // device object as "DEVICE_INFO".
        LogUtils.i("mIsGetNas:" + mEntity.mIsGetNas);
        if (!mEntity.mIsGetNas) {
            mAdapter.getNasAddedList();
        } else {
            if (mEntity.mIsNasAdded) {
                Intent intent = new Intent(mActivity, NasStorageConfigActivity.class);
                intent.putExtra("DEVICE_INFO", mEntity.mDevice);
                mActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, NasAddActivity.class);
                intent.putExtra("DEVICE_INFO", mEntity.mDevice);
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Progress shown in the camera upgrade dialog. The countdown starts it at 1 and adds a random
     * 0 to 4 on every even tick, capped at MAX (99), so the timer alone never shows 100.
     */
    public int progressNum = 1;
    public int MAX = 99;
    private Random rand = new Random();
    /**
     * Countdown lengths passed to TimeDownUtil.onTimeStart with a step of 1: 140 for cameras and
     * 600 for door locks.
     */
    private final int IPC_UPDATE_TOTAL_TIME = 140;
    private final int LOCK_UPDATE_TOTAL_TIME = 600;
    /**
     * Both upgrade dialogs are created by showUpgradeDialog on first use and shown again on later
     * upgrades. onDestroy dismisses them.
     */
    public UpgradeDialog upgradeDialog = null;
    public UpgradeAlgorithmDialog lockUpgradeDialog = null;
    /**
     * Kept so that showNoSdNotNasNetworkStorageDialog can refuse to stack a second dialog while
     * one is showing.
     */
    public ConfirmDialog noSdConfirmDialog;

    private void lockQueryDeviceUpdateProgress() {
        // Starts the lock countdown. On each tick whose value is a multiple of 10 it asks the lock
        // for upgrade progress over SettingHelp and hands the reply to
        // queryLockUpgradeProgressResponse, which stops the countdown on failure or at 99 percent.
        TimeDownUtil.getInstance().onTimeStart(LOCK_UPDATE_TOTAL_TIME, 1,
                new TimeDownUtil.TimeListenerCallBack() {
            @Override
            public void onTimeTick(long tick) {
                LogUtils.d("upgrade", "time = " + tick);
                // Set on every tick so that onNoFirmware and the failure callbacks see an upgrade
                // in progress.
                isUpdateVersion = true;
                int time = (int) tick;
                if (time % 10 == 0) {
                    mSettingHelp.queryLockUpgradeProgress(new QueryLockUpgradeProgressListener() {
                        @Override
                        public void getResultData(@NonNull CommonPublicMqttRespBean commonPublicMqttRespBean) {
                            queryLockUpgradeProgressResponse(commonPublicMqttRespBean);
                        }
                    });
                }
            }

            @Override
            public void onTimeFinish() {
                // Reached only when no progress reply stopped the countdown within 600 ticks. The
                // upgrade is then treated as failed, and the lock failure page opens with the
                // firmware update title and message.
                isUpdateVersion = false;
                lockUpgradeDialog.dismiss();
                LoadingDialog.dismiss(mActivity);
                IntentUtil.enterAddUserInfoFailedActivity(mActivity,
                        ResourceUtil.getString(R.string.firmware_update),
                        ResourceUtil.getString(R.string.lock_mbq_fw_update_fail), false,
                        -1, mEntity.mDevice, false, mEntity.mDevice.getUId(),
                        true,false);
            }
        });
    }

    private void queryDeviceDetail(String deviceId) {
        // Asks for the details of a single device. The result comes back to this object through
        // getDeviceDetailSuccess or getDeviceDetailFail.
        SearchDevicePresenterImpl searchDevicePresenter = new SearchDevicePresenterImpl();
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(deviceId);
        searchDevicePresenter.queryDeviceDetail(deviceIdList, this);
    }

    private void requestVersionUpdate() {
        // Uses the static presenter created in initData, so initData must have run before this.
        // The presenter answers with onFirmSuccess while an update is still pending, or
        // onNoFirmware once there is none, which the camera countdown takes as a finished upgrade.
        ArrayList<String> uids = new ArrayList<>();
        uids.add(mEntity.mDevice.getUId());
        NewDeviceSettingActivity.firmwarePresenter.onGetFirmwareData(uids,
                VersionCompareUtil.versionFormat(mEntity.mDevice.getDeviceVersion()));
    }

    private void setChildMode(int code) {
        // Child lock code 1 draws the switch on; every other code, including -1, draws it off.
        if (code == 1) {
            mInterface.child_lock_switch.setBackgroundResource(R.drawable.icon_turn_on_blue);
        } else {
            mInterface.child_lock_switch.setBackgroundResource(R.drawable.icon_turn_off_blue);
        }
    }

    private void setPersonTrackSwitch() {
        // Only person_track_enable == 1 draws the tracking switch as on.
        boolean personSwitchOn = mEntity.mDevice.getPerson_track_enable() == 1;
        switchOn(mInterface.personTrackingSwitch, personSwitchOn);
    }

    private void setTextColor(TextView textView) {
        // Grey text when the lock is in low-power or power-save mode; otherwise the normal title
        // colour. saveLowPowerUI applies it to the six lock rows.
        boolean isSave = mEntity.mDevice.isLockLowPowerMode() || mEntity.mDevice.isLockSavePowerMode();
        textView.setTextColor(mActivity.getResources().getColor(isSave ? R.color.color_999999 : R.color.black_title1));
    }

    private void showHasNew() {
        // Presenter callbacks may arrive off the main thread, so the badge change is posted to the
        // UI thread. It reads hasNew at run time, so it shows the flag as it stands when the
        // runnable runs.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NewDeviceSettingActivity.updateData.isHasNew()) {
                    mInterface.ivFwNew.setVisibility(View.VISIBLE);
                } else {
                    mInterface.ivFwNew.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void showIndicator(boolean isShow) {
        // Safe to call before the views are bound: it checks both the interface and the row for
        // null.
        if (mInterface != null) {
            if (mInterface.indicatorLightRl != null)
                mInterface.indicatorLightRl.setVisibility(isShow? View.VISIBLE : View.GONE);
        }
    }

    private void showNoSdNotNasNetworkStorageDialog(String message) {
        // Returns early while a previous no-SD dialog is still showing, so repeated taps raise
        // only one dialog.
        if (noSdConfirmDialog != null && noSdConfirmDialog.isShowing()) return;

        noSdConfirmDialog = new ConfirmDialog(mActivity);
        noSdConfirmDialog.setContent(message);
        noSdConfirmDialog.setBtnStr(mActivity.getString(R.string.ok));
        noSdConfirmDialog.showDialog();
        noSdConfirmDialog.setCanceledOnTouchOutside(false);
    }

    private void showPtzDialog() {
        // The dialog is built once. Its confirm action reads deviceIsOnline when tapped, so a
        // later setDeviceIsOnline still takes effect; cancel does nothing. A dialog already
        // showing is dismissed first, and it is shown only while the activity is neither finishing
        // nor destroyed.
        if (mActivity == null) return;

        if (null != mPtzDialog && mPtzDialog.isShowing()) {
            mPtzDialog.dismiss();
        }
        if (null == mPtzDialog) {
            mPtzDialog = new CommonDialog(mActivity, mActivity.getString(R.string.tips),
                    mActivity.getString(R.string.ptz_dialog_tips), mActivity.getString(R.string.gimbal_calibration),
                    mActivity.getString(R.string.cancel),
                    true, () -> {}, () ->
                            PtzCalibrateHelper.startPlayerActivity(mActivity,mEntity.mDevice, deviceIsOnline)
            );
        }
        mPtzDialog.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            mPtzDialog.show();
        }
    }

    private void showToDevListDialog() {
        // Shown when the camera countdown runs out without a success signal. OK clears back to the
        // main activity.
        CommonConfirmDialog dialog = new CommonConfirmDialog(mActivity);
        dialog.setContent(mActivity.getResources().getString(R.string.upgrade_to_device_list));
        dialog.setOkClickListener(() -> {
            dialog.dismissDialog();
            NewMainBaseActivity.clearTopToMainActivity(mActivity);
        });
        dialog.showDialog();
    }

    /**
     * True while an upgrade countdown is ticking. onNoFirmware reads it to tell a finished upgrade
     * from a plain no-update check. Failure callbacks and onTimeFinish reset it.
     */
    private boolean isUpdateVersion;

    // is ali
    private void showUpgradeDialog(boolean is) {
        // Opens the lock dialog for door locks or the camera dialog otherwise, reusing it if it
        // already exists, then restarts the countdown. The flag matters only for cameras: true
        // polls firmware state through the adapter while the tick value is below 90; false asks
        // the presenter while the tick value is below 110.
        LogUtils.d("upgrade", "开始更新倒计时");
        if (mIsDoorLock) {
            if (null == lockUpgradeDialog) {
                lockUpgradeDialog = DialogHelper.upgradeAlgorithmDialog(mActivity, 10);
            } else {
                lockUpgradeDialog.show();
            }
        } else {
            if (upgradeDialog == null) {
                upgradeDialog = DialogHelper.upgradeDialog(mActivity);
            } else {
                upgradeDialog.show();
            }
        }

        LogUtils.d("upgrade", "开始更新倒计时~~~");
        // TimeDownUtil is a single shared instance, so any countdown already running is stopped
        // before the new one starts. Otherwise two timers would feed the same dialog.
        TimeDownUtil.getInstance().onTimeDestroy();

        if (mIsDoorLock) {
            lockQueryDeviceUpdateProgress();
        } else {
            TimeDownUtil.getInstance().onTimeStart(IPC_UPDATE_TOTAL_TIME, 1,
                    new TimeDownUtil.TimeListenerCallBack() {
                @Override
                public void onTimeTick(long tick) {
                    LogUtils.d("upgrade", "time = " + tick);
                    // Ticks after the activity starts finishing, or before a dialog exists, do
                    // nothing.
                    if (mActivity.isFinishing() || upgradeDialog == null) return;

                    isUpdateVersion = true;
                    int time = (int) tick;
                    // Work happens on even tick values only. Example: progressNum at 97 plus a
                    // random 4 gives 101, which is capped to 99.
                    if (time % 2 == 0) {
                        upgradeDialog.setProgressNum(progressNum);
                        progressNum += rand.nextInt(5);
                        if (progressNum > MAX) {
                            progressNum = MAX;
                        }
                        if (is) {
                            if (time < 90) {
                                // get upgrade states
                                mAdapter.getFirmwareStates(mActivity, mEntity, new GetFirmwareCallback() {
                                    @Override
                                    public void getFirmwareSuccess(FirmwareUpdateData updateData) {
                                        // On the Ali platform, a state reply whose hasNew is false
                                        // means the device now runs the target firmware. That ends
                                        // the countdown as a success.
                                        if (updateData != null && !updateData.isHasNew()) {
                                            LogUtils.d("upgrade", "ali设备无更新，提示升级");
                                            ToastUtil.showShort(R.string.device_upgrade_success);
                                            TimeDownUtil.getInstance().onTimeDestroy();
                                            toMainDeviceListActivity();
                                        }
                                    }

                                    @Override
                                    public void getFirmwareFailed() {
                                    }
                                });
                            }
                        } else {
                            if (time < 110) {
                                requestVersionUpdate();
                            }
                        }
                    }
                }

                @Override
                public void onTimeFinish() {
                    // Time ran out with no success signal. The dialog closes and the user is
                    // offered a return to the device list.
                    isUpdateVersion = false;
                    upgradeDialog.dismiss();
                    showToDevListDialog();
                }
            });
        }
    }

    private void toH5DebugPage(Bundle bundle, Context context) {
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK. An activity starts the
        // page for request code 4, which onActivityResult handles by reading the "connected_WiFi"
        // extra.
        Intent intent = new Intent(context, CloudToH5Activity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, 4);
        }
    }

    // Go to device list
    private void toMainDeviceListActivity() {
        // CLEAR_TOP removes the activities stacked above an existing device list instance. The
        // "OnRefresh" extra is passed to the list.
        Intent intent = new Intent(mActivity, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        mActivity.startActivity(intent);
    }

    private void updateHeaderItemValue(String name, String model) {
        // Null or empty values are shown as an empty string rather than left as they were.
        name = TextUtils.isEmpty(name) ? "" : name;
        model = TextUtils.isEmpty(model) ? "" : model;
        mInterface.nickNameTv.setText(name);
        mInterface.tvDeviceType.setText(model);
    }

    @Override
    public void automaticTrack(int value, DeviceSettingAdapter.AutomaticTrackCallback callback) {
    }

    @Override
    public void imgFlip(boolean imgFlip, boolean isLocalMonitor, DeviceSettingAdapter.ImgFlipCallback callback) {
    }

    @Override
    public void initGetNetWorkWiFi() {
    }

    public void algorithmLayout() {
        // The result comes back to the host under AlgorithmInstallActivity.REQUEST_CODE.
        AlgorithmInstallActivity.start(mActivity, mEntity.mDevice.getUId(), AlgorithmInstallActivity.REQUEST_CODE);
    }

    public void automaticTrackClick() {
        // The network check applies only outside local mode, because local mode talks to the
        // device directly.
        if (!mEntity.mLocalMode) {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.current_network_unavailable));
                return;
            }
        }

        // Cruise blocks only turning tracking on. When tracking is already 1 the tap passes, so it
        // can still be turned off.
        if (mEntity.mDevice.getCruise_switch() == 1 && mEntity.mDevice.getAutoTrack() != 1) {
            ToastUtil.showShort(R.string.please_close_cruise_open_automatic_tracking);
            return;
        }
        // mValue is the value to request, derived from the current auto-track state by
        // DeviceListUtil.switchValues. The checks below treat 1 as a request to turn tracking on.
        int mValue = DeviceListUtil.getInstance().switchValues(mEntity.mDevice.getAutoTrack());

        // Devices without voice alarm options conflict through the buzzer flag; devices with them
        // conflict through any alarm sound other than 0. In both cases the software framework flag
        // lifts the block.
        if (!DeviceConfig.supportOptionVoiceAlarm(mEntity.mDevice)) {
            if (mEntity.mDevice.getBuzzer() == 1 && mValue == 1) {
                if (!mEntity.mDevice.getSoftwareFramework()) {
                    ToastUtil.showShort(R.string.sound_alarm_open_auto_track_not_set);
                    return;
                }
            }
        }
        if (DeviceConfig.supportOptionVoiceAlarm(mEntity.mDevice)) {
            if(mEntity.mDevice.getAlarmSoundSelect() != 0 && mValue == 1){
                if (!mEntity.mDevice.getSoftwareFramework()){
                    ToastUtil.showShort(R.string.sound_alarm_open_auto_track_not_set);
                    return;
                }
            }
        }
        // The reply status, not mValue, is stored and drawn. setAutoTrackBg may then turn the
        // sound alarm off.
        mSettingHelp.setAutoTrack(mValue, status -> {
            mEntity.mDevice.setAutoTrack(status);
            setAutoTrackBg(status);
        });
    }

    public void batteryStatusClick() {
        // Opened with startActivity, so no device object comes back from this page.
        Intent intent = new Intent(mActivity, BatteryStatusActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        mActivity.startActivity(intent);
    }

    public void blackLightModelClick() {
        // Request code 258 brings back fillLightMode and the device object, both handled in
        // onActivityResult.
        Intent intent = new Intent(mActivity, FillLightActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        mActivity.startActivityForResult(intent, 258);
    }

    public void buzzerAlarmClick() {
        // The opposite state is requested; a failed reply (message 2036) flips it back.
        if (mEntity.buzzer_status != -1) {
            mEntity.buzzer_status = mEntity.buzzer_status ^ 1;
        }
        // A status of -1, meaning not yet read, is sent without toggling.
        mAdapter.buzzerAlarmClick(mEntity.buzzer_status, new DeviceSettingAdapter.BuzzerAlarmCallback() {
            @Override
            public void paramFail() {
                ToastUtil.showToast(mActivity.getResources().getString(R.string.get_device_param_failed), Toast.LENGTH_SHORT);
            }

            @Override
            public void dismissDialog() {
                // The adapter calls dismissDialog to open the loading dialog; message 2036 closes
                // it.
                LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.setting), true));
            }
        });
    }

    public void cloudStatusUI() {
        // The offline purchase hint is shown only when value-added storage is not opened.
        if (CSDisplay.vasOpened(mEntity.mDevice.getCSDisplay())) {
            mInterface.tvDeviceSettingBuyCloudOffline.setVisibility(View.GONE);
        } else {
            mInterface.tvDeviceSettingBuyCloudOffline.setVisibility(View.VISIBLE);
        }
    }

    public void cloudSwitchClick() {
        if (!mEntity.mLocalMode) {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.current_network_unavailable));
                return;
            }
        }

        // Pause state "0" parses to 0 and means cloud storage is in use. Any other value,
        // including an unparsable one, counts as not in use.
        if (null != mEntity.mDevice) {
            String cloudStoragePauseState = mEntity.mDevice.getCloudStoragePauseState();
            int state = DeviceListUtil.getInstance().parseToInteger(cloudStoragePauseState);
            mEntity.mUseCloudStorage = state == 0;
        }

        // Turning storage off needs confirmation because uploads stop. Turning it on goes straight
        // to switchCloud.
        if (mEntity.mUseCloudStorage) {
            NewConfirmOrCancelDialog dialog = new NewConfirmOrCancelDialog(mActivity,
                    ResourceUtil.getString(R.string.tips),
                    ResourceUtil.getString(R.string.close_cloud_storage_not_upload_video),
                    ResourceUtil.getString(R.string.cancel),
                    ResourceUtil.getString(R.string.confirm_close));
            dialog.setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onKeyBack() {
                    dialog.dismiss();
                }

                @Override
                public void onLeftBtnClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightBtnClick() {
                    switchCloud();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            switchCloud();
        }
    }

    public void dealCloudSwitch() {
        // Only hides or styles the switch row; it never makes it visible. A missing pause state,
        // value-added storage not opened, or a value other than "0" and "1" hides it.
        if (mEntity.mDevice == null) return;

        String cloudStoragePauseState = mEntity.mDevice.getCloudStoragePauseState();
        if (TextUtils.isEmpty(cloudStoragePauseState) || !CSDisplay.vasOpened(mEntity.mDevice.getCSDisplay())) {
            mInterface.rlCloundSwitch.setVisibility(View.GONE);
        } else {
            if ("0".equals(cloudStoragePauseState)) {
                //打开
                mInterface.vCloundSwitch.setBackgroundResource(R.drawable.icon_turn_on_blue);
            } else if ("1".equals(cloudStoragePauseState)) {
                //关闭
                mInterface.vCloundSwitch.setBackgroundResource(R.drawable.icon_turn_off_blue);
            } else {
                mInterface.rlCloundSwitch.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void doUpgrade() {
        if (mAdapter != null) {
            LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.trying_to_upgrade), true));
            mAdapter.doUpgrade();
        }
    }

    public void doorbellSettingClick() {
        // For locks, the MA2 power tip returns true when it shows a toast, which ends the tap.
        // Power-save mode also blocks entry. Other devices open the doorbell page with the device
        // object.
        if (mIsDoorLock) {
            if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(mActivity, mEntity.mDevice)) {
                return;
            } else if (mEntity.mDevice.isLockSavePowerMode()) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.lock_power_save_model_hint));
                return;
            } else {
                IntentUtil.enterLockDoorLingSettingActivity(mActivity, mEntity.mDevice);
            }
        } else {
            Intent intent = new Intent(mActivity, DoorBellSettingActivity.class);
            intent.putExtra("DEVICE_INFO", mEntity.mDevice);
            mActivity.startActivity(intent);
        }
    }

    public void firmwareOnClick() {
        // Old flow: reads the static fwUpdateInfo, not updateData. Without pending firmware, a
        // long toast says the version is current.
        if (NewDeviceSettingActivity.fwUpdateInfo != null && NewDeviceSettingActivity.fwUpdateInfo.isHasNew()) {
            FirmwareUpdateDialog firmwareUpdateDialog = new FirmwareUpdateDialog(mActivity);
            firmwareUpdateDialog.showUpdateDialog(NewDeviceSettingActivity.fwUpdateInfo);
            firmwareUpdateDialog.setButtonOkListener(new FirmwareUpdateDialog.ButtonOkListener() {
                @Override
                public void onClick() {
                    doUpgrade();
                }
            });
        } else {
            ToastUtil.showToast(R.string.good_current_latest_version, Toast.LENGTH_LONG);
        }
    }

    public void firmwareUpdateClick(boolean doorLock) {
        // Local mode ignores the tap. Multi-firmware locks go to the per-component page with the
        // task bean recorded by onFirmSuccess. Otherwise the new flow needs updateData.hasNew, and
        // low-power devices also need a battery capacity of 15 or more, or an unknown one.
        // Example: capacity "14" gives the charge toast; "15" or an empty value opens the dialog.
        if (mEntity.mLocalMode) {
            return;
        }

        if (doorLock && DeviceConfig.supportMultiFirmware(mEntity.mDevice)) {
            IntentUtil.enterVersionsUpgradleActivity(mActivity, mEntity.mDevice, mEntity.upgradeTaskBean);
            return;
        }

        if (mEntity.newUpdate) {
            if (NewDeviceSettingActivity.updateData.isHasNew()) {
                if (DeviceConfig.isLowPowerDevice(mEntity.mDevice)) {
                    String capacity = "";
                    if (mEntity.mDevice.getBelvirexInfo() != null && mEntity.mDevice.getBelvirexInfo().getProperties() != null) {
                        capacity = mEntity.mDevice.getBelvirexInfo().getProperties().getCapacity();
                    }
                    if (TextUtils.isEmpty(capacity) || Integer.parseInt(capacity) >= 15) {
                        LoadingDialog.dismiss(mActivity);
                        showFirmwareDialog();
                    } else {
                        ToastUtil.showToast(mActivity.getResources().getString(R.string.please_fully_charge_before_upgrading));
                    }
                } else {
                    showFirmwareDialog();
                }
            } else {
                ToastUtil.showToast(mActivity.getString(R.string.current_latest_version_no_need_update));
            }
        } else {
            firmwareOnClick();
        }
    }

    @Override
    public void getDeviceDetailSuccess(List<NewDeviceInfo> list) {
        if (!list.isEmpty()) {
            NewDeviceInfo deviceInfo = list.get(0);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInterface.firmwareVersionTv.setText(VersionCompareUtil.versionFormat(deviceInfo.getDeviceVersion()));
                    mInterface.ivFwNew.setVisibility(View.GONE);
                    mEntity.mDevice = deviceInfo;
                }
            });
        }
    }

    @Override
    public void getFirmwareStates(Activity activity, DeviceSettingEntity entity, GetFirmwareCallback callback) {
        if (mAdapter != null) {
            mAdapter.getFirmwareStates(activity, entity, new GetFirmwareCallback() {
                @Override
                public void getFirmwareSuccess(FirmwareUpdateData updateData) {
                    LogUtils.d("upgrade", "updateData = " + new Gson().toJson(updateData));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mInterface.firmwareVersionTv.setText(updateData.getCurrentVersion());
                            if (updateData.isHasNew()) {
                                mInterface.ivFwNew.setVisibility(View.VISIBLE);
                            } else {
                                mInterface.ivFwNew.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void getFirmwareFailed() {

                }
            });
        }
    }

    @NonNull
    public SettingBean getSettingBean() {
        SettingBean bean = new SettingBean();
        bean.setCurrentPirSensityValue(mEntity.currentPirSensityValue);
        bean.setCurrentPirValue(mEntity.currentPirValue);
        bean.setDeviceFirmwareVersion(mEntity.deviceFirmwareVersion);
        bean.setDeviceModel(mEntity.deviceModel);
        return bean;
    }

    public void gimbalCalibration() {
        // Calibration is offered only when the PTZ cover state is 0. Any other state gets the
        // privacy-mask toast.
        if (mEntity.mDevice.getPtzCoverState() == 0) {
            showPtzDialog();
        } else {
            ToastUtil.showToast(mActivity.getString(R.string.privacy_masking_open_function_no_use));
        }
    }

    public void hideShowLoadView() {
        // Local mode hides rows that need the cloud account, and makes the header row not
        // clickable.
        mInterface.rlShare.setVisibility(View.GONE);
        mInterface.rlCloundLayout.setVisibility(View.GONE);
        mInterface.rlCloundSwitch.setVisibility(View.GONE);
        mInterface.rlTimeZone.setVisibility(View.GONE);
        mInterface.rlNet.setVisibility(View.GONE);
        mInterface.btDelete.setVisibility(View.GONE);
        mInterface.rlHead.setClickable(false);
    }

    public void hideSomeItem() {
        // Recomputes many rows from device capabilities and the online and local flags. Later
        // blocks override earlier ones, so the order matters. Example: an online doorbell hides
        // the battery row even when supportBatteryPower showed it, and S3, S6 and A6K models hide
        // it again. It runs from the adapter's init callback and from setDeviceIsOnline.
        if(DeviceConfig.supportPirAndPowerManage(mEntity.mDevice)){
            mInterface.llPir.setVisibility(View.VISIBLE);
            mInterface.rlPirSetting.setVisibility(View.VISIBLE);
            mInterface.rlElectricManage.setVisibility(View.VISIBLE);
        }else{
            mInterface.llPir.setVisibility(View.GONE);
            mInterface.rlPirSetting.setVisibility(View.GONE);
            mInterface.rlElectricManage.setVisibility(View.GONE);
        }

        // With cloud storage off app-wide, both cloud rows hide. A device without cloud support
        // hides only the purchase row, leaving the switch row to dealCloudSwitch.
        if(!CommonManager.isOpenCloudStorage()){
            mInterface.rlCloundLayout.setVisibility(View.GONE);
            mInterface.rlCloundSwitch.setVisibility(View.GONE);
        } else if (DeviceConfig.notSupportCloudFunctionV2(mEntity.mDevice)){
            mInterface.rlCloundLayout.setVisibility(View.GONE);
        } else {
            mInterface.rlCloundLayout.setVisibility(View.VISIBLE);
        }

        if(DeviceConfig.notSupportLight(mEntity.mDevice)){
            mInterface.indicatorLightRl.setVisibility(View.GONE);
        } else {
            mInterface.indicatorLightRl.setVisibility(View.VISIBLE);
        }
        //新指示灯的启用和禁用
        if (mEntity.mDevice.supportNewIndicator()) {
            mInterface.indicatorImgV.setVisibility(View.VISIBLE);
        } else {
            mInterface.indicatorImgV.setVisibility(View.GONE);
        }

        if(!DeviceConfig.supportAutoTrack(mEntity.mDevice)){
            mInterface.automaticTrackingRl.setVisibility(View.GONE);
        }else {
            mInterface.automaticTrackingRl.setVisibility(View.VISIBLE);
        }
        if (DeviceConfig.supportPersonTrack(mEntity.mDevice)){
            mInterface.rlPersonTracking.setVisibility(View.VISIBLE);
        }else {
            mInterface.rlPersonTracking.setVisibility(View.GONE);
        }
        //电话提醒
        if (mEntity.mDevice.getDeviceInfo().isShowTelephoneCall()) {
            if (mIsDoorLock) {
                mInterface.rl_phone_reminder.setVisibility(View.GONE);
            } else {
                mInterface.rl_phone_reminder.setVisibility(View.VISIBLE);
            }
        } else {
            mInterface.rl_phone_reminder.setVisibility(View.GONE);
        }
        if (DeviceConfig.supportBatteryPower(mEntity.mDevice)) {
            mInterface.rl_battery.setVisibility(View.VISIBLE);
        } else {
            mInterface.rl_battery.setVisibility(View.GONE);
        }

        // Both doorbell rows start hidden. Only the doorbell, lock, S3/S6/A6K and AOV branches
        // below open them again.
        mInterface.rlDoorbellSetting.setVisibility(View.GONE);
        mInterface.rlDoorbellElectricManage.setVisibility(View.GONE);
        if(isDoorbell){
            if (mEntity.mLocalMode || deviceIsOnline){
                mInterface.rlDoorbellSetting.setVisibility(View.VISIBLE);
                mInterface.rlDoorbellElectricManage.setVisibility(View.VISIBLE);
                mInterface.sdCardSetLayout.setVisibility(View.GONE);
                mInterface.rlCloundSwitch.setVisibility(View.GONE);
                mInterface.rl_battery.setVisibility(View.GONE);
            }
        }
        if(mIsDoorLock){
            if (deviceIsOnline){
                mInterface.rlDoorbellSetting.setVisibility(View.VISIBLE);
            }
            mInterface.sdCardSetLayout.setVisibility(View.GONE);
            mInterface.rlCloundSwitch.setVisibility(View.GONE);
        }
        if(DeviceConfig.isS3(mEntity.mDevice) || DeviceConfig.isS6(mEntity.mDevice) || DeviceConfig.isA6K(mEntity.mDevice)){
            // In local mode the power row hides for these three models, but the lock and AOV block
            // below can show it again.
            if (mEntity.mLocalMode){
                mInterface.rlDoorbellElectricManage.setVisibility(View.GONE);
            } else {
                mInterface.rlDoorbellElectricManage.setVisibility(View.VISIBLE);
            }
            mInterface.rl_battery.setVisibility(View.GONE);
        }
        //电源管理
        if (DeviceConfig.isLockDoor(mEntity.mDevice) || DeviceConfig.isAov(mEntity.mDevice)){
            // Locks and AOV devices always show the power row, overriding the local-mode rule
            // above, and setAovMode fills in its mode text.
            mInterface.rlDoorbellElectricManage.setVisibility(View.VISIBLE);
            setAovMode();
        }

        // Support level 0 hides the brightness row. With per-light configs the text is blank.
        // Level 2 shows the manual label followed by the level, for example 60 as "60%". Other
        // levels show the lighting mode text.
        if (DeviceConfig.GetSupportLightingBrightnessSetting(mEntity.mDevice) == 0) {
            mInterface.rl_light_intensity.setVisibility(View.GONE);
        } else {
            mInterface.rl_light_intensity.setVisibility(View.VISIBLE);
            if (mEntity.mDevice.getLightingBrightnessParam() != null) {
                if (mEntity.mDevice.getLightingBrightnessParam().getLighting_configs() != null) {
                    mInterface.tv_light_intensity.setText("");
                } else if (DeviceConfig.GetSupportLightingBrightnessSetting(mEntity.mDevice) == 2) {
                    mInterface.tv_light_intensity.setText(mActivity.getString(R.string.manual) +
                            mEntity.mDevice.getLightingBrightnessParam().getLighting_level() + "%");
                } else {
                    setlightingModeUi(mEntity.mDevice.getLightingBrightnessParam().getLighting_mode());
                }
            }
        }

        // Video call and screen settings appear only for A7B devices outside local mode. The lock
        // block below hides screen settings again.
        if (DeviceConfig.isA7B(mEntity.mDevice) && !mEntity.mLocalMode){
            mInterface.rl_video_call.setVisibility(View.VISIBLE);
            mInterface.rl_screen_setting.setVisibility(View.VISIBLE);
        }else {
            mInterface.rl_video_call.setVisibility(View.GONE);
            mInterface.rl_screen_setting.setVisibility(View.GONE);
        }

        if (DeviceConfig.GetScreenFlipping(mEntity.mDevice)){
            mInterface.lin_equipment_screen_flipping.setVisibility(View.VISIBLE);
        } else {
            mInterface.lin_equipment_screen_flipping.setVisibility(View.GONE);
        }
        if (mIsDoorLock){
            // Locks swap in their own rows and hide the offline cloud purchase row.
            mInterface.rl_child_lock.setVisibility(View.VISIBLE);
            mInterface.rl_lock_night_setting.setVisibility(View.VISIBLE);
            //屏幕设置
            mInterface.rl_screen_setting.setVisibility(View.GONE);
            mInterface.rl_lock_screen_setting.setVisibility(View.VISIBLE);
            mInterface.rl_lock_out_door_remand.setVisibility(View.VISIBLE);
            mInterface.rlCloundLayoutOffline.setVisibility(View.GONE);
            mInterface.rl_volume_setting.setVisibility(View.VISIBLE);
        }
    }

    public void imgChildModeClick() {
        // The network check applies only outside local mode.
        if (!mEntity.mLocalMode) {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.no_network_click));
                return;
            }
        }

        // mLockSwitch is reset on every tap. It becomes 1 only when CharacteristicUtil reports the
        // current child lock as not open, so each tap asks for the opposite state. The reply code
        // is stored and drawn.
        mLockSwitch = 0;
        int childLockStatus = mEntity.mDevice.getChild_lock_status();
        CharacteristicUtil characteristicChildLockUtil = CharacteristicUtil.getInstance();
        if (!characteristicChildLockUtil.switchIsOpen(childLockStatus)) {
            mLockSwitch = 1;
        }
        mSettingHelp.setChildModeSwitch(mLockSwitch, resp -> {
            int code = resp.getChild_lock_status();
            setChildMode(code);
            mEntity.mDevice.setChild_lock_status(code);
        });
    }

    private int mLockSwitch = 0;
    public void imgFlipClick() {
        // Requests the opposite of the current flip. The reply's code is stored, so Belvirex and
        // other platforms keep their own encodings.
        FlipMirrorEnum lightSwitchEnum = mEntity.isFlip ? FlipMirrorEnum.CLOSE : FlipMirrorEnum.OPEN;
        // The second argument is false here and true in setLcdRotation(), which sends LCD rotation
        // with the same enum. The reply enum's code is stored as the device's flip value.
        mSettingHelp.setFlipMirror(lightSwitchEnum, false,
                FlipMirrorEnum -> {
                    mEntity.isFlip = FlipMirrorEnum == FlipMirrorEnum.OPEN;
                    mEntity.mDevice.setFlipMirror(FlipMirrorEnum.getCode());
                    ToastUtil.showToast(ResourceUtil.getString(R.string.set_success));
                    setVideoMode(FlipMirrorEnum == FlipMirrorEnum.OPEN);
                }
        );
    }

    public void init4GConfigUI() {
        // 4G devices show the 4G detail row in place of the network row. Locks show neither.
        if (DeviceConfig.support4GDetail(mEntity.mDevice)) {
            mInterface.config4gItem.setVisibility(View.VISIBLE);
            mInterface.rlNet.setVisibility(View.GONE);
        } else {
            mInterface.config4gItem.setVisibility(View.GONE);
            if (DeviceConfig.isLockDoor(mEntity.mDevice)){
                mInterface.rlNet.setVisibility(View.GONE);
            } else {
                mInterface.rlNet.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public BasePlatformAdapter initAdapter() {
        return mAdapter;
    }

    public void initData(Intent intent) {
        mEntity.deviceModel = mEntity.mDevice.getDeviceModel();

        // Local mode on the Belvirex platform reads the version from the "deviceFirmwareVersion"
        // extra, so getExtras() must not be null there. Otherwise the stored integer version is
        // formatted.
        if (mEntity.mLocalMode && mEntity.mDevice.isPlatformBelvirex()) {
            mEntity.deviceFirmwareVersion = intent.getExtras().getString("deviceFirmwareVersion");
        } else {
            mEntity.deviceFirmwareVersion = VersionCompareUtil.versionFormat(mEntity.mDevice.getDeviceVersionInt());
        }
        mInterface.firmwareVersionTv.setText(mEntity.deviceFirmwareVersion);

        // The presenter lives in a static on NewDeviceSettingActivity and reports back to this
        // interactor. requestVersionUpdate uses it, so initData must run before any camera upgrade
        // countdown.
        NewDeviceSettingActivity.firmwarePresenter = new FirmwarePresenterImpl(this);
    }

    public void initDeviceSettingViews(boolean isLocalMode) {
        // Local mode first hides the cloud-dependent rows, then time sync and low-battery rows
        // follow the device capabilities.
        if (isLocalMode) {
            hideShowLoadView();
        }
        if (DeviceConfig.supportSyncPhoneTime(mEntity.mDevice)){
            mInterface.rlDeviceTimeSyn.setVisibility(View.VISIBLE);
        } else{
            mInterface.rlDeviceTimeSyn.setVisibility(View.GONE);
        }

        if (DeviceConfig.supportLowBatteryStopRecordSwitch(mEntity.mDevice)) {
            mInterface.rl_supper_low_battery.setVisibility(View.VISIBLE);
        } else {
            mInterface.rl_supper_low_battery.setVisibility(View.GONE);
        }

        // The intercom row hides in local mode, for devices without talk, for model "JA-A10", and
        // for locks.
        if (isLocalMode || DeviceConfig.notSupportTalk(mEntity.mDevice) || mEntity.mDevice.getDeviceModel().equals("JA-A10")) {
            mInterface.rlIntercomSet.setVisibility(View.GONE);
        } else {
            if (mIsDoorLock) {
                mInterface.rlIntercomSet.setVisibility(View.GONE);
            } else {
                mInterface.rlIntercomSet.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initDeviceStatus(Activity activity, boolean isLocalMode, P2PSettingWrapper.InitCallback initCallback) {
    }

    public void initDeviceStatus() {
        // The adapter calls back hideSomeItems and then initUIStatus once status is loaded.
        // mAdapter must exist, so initSettingAdapter has to run first.
        mAdapter.initDeviceStatus(mActivity, mEntity.mLocalMode, new P2PSettingWrapper.InitCallback() {
            @Override
            public void hideSomeItems() {
                hideSomeItem();
            }

            @Override
            public void initUIStatus() {
                initUIStatusA();
            }
        });
    }

    public void initImageFlip() {
        // Devices without image flip also hide the automatic tracking view, looked up by id.
        // Otherwise locks hide only the flip row.
        if (DeviceConfig.notSupportImageFlip(mEntity.mDevice)) {
            mInterface.imgFlip.setVisibility(View.GONE);
            mActivity.findViewById(R.id.automatic_tracking_view).setVisibility(View.GONE);
        } else {
            if (mIsDoorLock) {
                mInterface.imgFlip.setVisibility(View.GONE);
            } else {
                mInterface.imgFlip.setVisibility(View.VISIBLE);
            }
            mActivity.findViewById(R.id.automatic_tracking_view).setVisibility(View.VISIBLE);
        }
    }

    public void initSetLightControlUI(int mode) {
        // Mode 0 shows close, 1 open and 2 automatic. Any other mode shows an empty text.
        String lightValue = "";
        switch (mode) {
            case 0:
                lightValue = mActivity.getString(R.string.close);
                break;
            case 1:
                lightValue = mActivity.getString(R.string.open);
                break;
            case 2:
                lightValue = mActivity.getString(R.string.automatic);
                break;
        }
        mInterface.tvLightControl.setText(lightValue);
    }

    public void initSettingAdapter() {
        // Builds the adapter only once; later calls return at once. It receives the entity,
        // mHandler for P2P replies, the wrapper callback, the activity and this object as
        // SettingAdapterInterface. onCreate, initDeviceStatus, relay, buzzer, NAS, SD and
        // time-sync actions call mAdapter without a null check, so this must run before them.
        if (mAdapter != null) {
            return;
        }
        mAdapter = new DeviceSettingAdapter(mEntity,mHandler, new SettingWrapperCallback() {
            @Override
            public void updateAutoTrack(int value) {
                // The adapter may call back off the main thread, so view changes are posted to the
                // UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSettingHelp.dismissLoading();
                        mEntity.mDevice.setAutoTrack(value);
                        setAutoTrackBg(value);
                    }
                });
            }

            @Override
            public void updateHdrMode(int value) {
                mActivity.runOnUiThread(() -> {
                    mSettingHelp.dismissLoading();
                    // Only the Belvirex platform keeps the value on the device object. Other
                    // platforms update the switch only.
                    if (mEntity.mDevice.isPlatformBelvirex()) {
                        // Only for isPlatformBelvirex() devices is the value stored on the device
                        // object; for other platforms only the switch changes.
                        mEntity.mDevice.setSupportHdrMode(value);
                    }
                    setHdrMode(value == 1);
                });
            }

            @Override
            public void updateLcdRotation(int value) {
                mActivity.runOnUiThread(() -> {
                    mSettingHelp.dismissLoading();
                    if (mEntity.mDevice.isPlatformBelvirex()) {
                        mEntity.mDevice.setLcdRotation(value);
                    }
                    // As in initLcdRotation, only 3 draws the LCD switch on.
                    setLcdRotation(value == 3);
                });
            }

            @Override
            public void updateChildMode(int value) {

            }

            @Override
            public void updatePersonTrackSwitchUI(int value) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSettingHelp.dismissLoading();
                        mEntity.mDevice.setPerson_track_enable(value);
                        setPersonTrackSwitch();
                    }
                });
            }

            @Override
            public void updateRelaySwitchUI() {
                // updateRelaySwitchUI, updateLightSwitch and updateLowBatteryStopRecordSwitch
                // change views without runOnUiThread, so the adapter has to call them on the main
                // thread.
                LoadingDialog.dismiss(mActivity);
                updateLocalRelaySwitchUI();
                ToastUtil.showToast(ResourceUtil.getString(R.string.set_success));
            }

            @Override
            public void updateLightSwitch(int switchType) {
                // The stored LED value is drawn with openIndicator, which ignores -1.
                mSettingHelp.dismissLoading();
                mEntity.mDevice.setLed(switchType);
                openIndicator(switchType);
            }

            @Override
            public void updateImageFlipUI(boolean isOpen) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSettingHelp.dismissLoading();
                        mEntity.isFlip = isOpen;
                        if (mEntity.mDevice.isPlatformBelvirex()) {
                            // Belvirex devices store flip-on as 3, others as 1. initUIStatusA treats
                            // any non-zero value as flipped, so both read back correctly.
                            mEntity.mDevice.setFlipMirror(isOpen ? 3 : 0);
                        } else {
                            mEntity.mDevice.setFlipMirror(isOpen ? 1 : 0);
                        }
                        setVideoMode(isOpen);
                    }
                });
            }

            @Override
            public void updateLowBatteryStopRecordSwitch(int switchType) {
                // The stored value comes from the switchType argument, and the switch shows on
                // only for 1.
                mSettingHelp.dismissLoading();
                mEntity.mDevice.setLowBatteryStopRecord(switchType);
                switchOn(mInterface.stop_record_switch, switchType == 1);
            }

            @Override
            public void updateCloudStorage(boolean useCloudStorage) {

            }
        }, this.mActivity, this);
    }

    public void initSettingHeaderItem() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both platform branches show nickname and model. Devices on any other platform
                // keep the header text as it was.
                if (mEntity.mDevice.isPlatformBelvirex()) {
                    String name = mEntity.mDevice.getNickName();
                    String model = mEntity.mDevice.getDeviceModel();
                    updateHeaderItemValue(name, model);
                } else if (mEntity.mDevice.isPlatformAli()) {
                    String name = mEntity.mDevice.getNickName();
                    String model = mEntity.mDevice.getDeviceModel();
                    updateHeaderItemValue(name, model);
                }
                // The snapshot is sized to 106 by 60 dp, converted to pixels. Each callback acts
                // only for its own device kind, so only one of them changes the logo view.
                MyBitmapUtil.getItemBg(PathConfig.getMainSnapshotParentPath(mEntity.mDevice.getUId()),
                        MainUtil.dip2px(mActivity, 106),
                        MainUtil.dip2px(mActivity, 60),
                        mIsDoorLock,
                        new MyBitmapUtil.HeadPathListener() {
                            @Override
                            public void getHeadBitmap(Bitmap bitmap) {
                                // Cameras get a decoded bitmap and fall back to the default
                                // background when it is null.
                                if (!mIsDoorLock) {
                                    if (bitmap != null) {
                                        mInterface.icLogoGray.setBackground(new BitmapDrawable(bitmap));
                                    } else {
                                        mInterface.icLogoGray.setBackgroundResource(R.drawable.menu_item_large_bg_set);
                                    }
                                }
                            }

                            @Override
                            public void getHeadPath(String path) {
                                // Locks get a file path that Glide loads with centre crop, the
                                // default image as placeholder and error image, and no fade.
                                if (mIsDoorLock) {
                                    mInterface.icLogoGray.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    RequestOptions options = new RequestOptions();
                                    options.placeholder(R.drawable.menu_item_large_bg_set);
                                    options.error(R.drawable.menu_item_large_bg_set);
                                    options.dontAnimate();
                                    Glide.with(mActivity).load(path).apply(options).into(mInterface.icLogoGray);
                                }
                            }
                        });
            }
        });
    }

    public void initUIStatusA() {
        // When mDevice is null the previous entity time zone stays shown.
        mEntity.timeZone = mEntity.mDevice != null ? mEntity.mDevice.getTimeZone() : mEntity.timeZone;
        mInterface.timeZoneTv.setText(mEntity.timeZone);

        mEntity.wifiSSID = mEntity.mDevice.getSSID();
        mInterface.networkWifiSetTv.setText(mEntity.mDevice.getSSID());

        // Any non-zero flip value counts as flipped, which covers both the 1 and the 3 codes
        // stored in updateImageFlipUI.
        int flipMirror = mEntity.mDevice.getFlipMirror();
        mEntity.isFlip = flipMirror != 0;
        switchOn(mInterface.rotationTv, mEntity.isFlip);
        initHdrMode();
        initLowBatteryStopRecordMode();
        initLcdRotation();
        // setAutoTrackBg can send a sound-alarm-off request, so drawing the screen with tracking
        // and buzzer both on may send that request.
        setAutoTrackBg(mEntity.mDevice.getAutoTrack());
        initIndicatorStatus();
        setPersonTrackSwitch();
        setChildMode(mEntity.mDevice.getChild_lock_status());
    }

    public void initView() {
        // Local mode disables the firmware row, matching firmwareUpdateClick, which ignores taps
        // in local mode.
        mInterface.firmwareVersionTv.setText(mEntity.deviceFirmwareVersion);

        if (mEntity.mLocalMode) {
            mInterface.rlFwUpdate.setClickable(false);
        }
    }

    public View initViews() {
        // Sets row visibility from device capabilities and app flags, and always returns null.
        if (mActivity == null) {
            return null;
        }

        mInterface.titleTv.setText(mActivity.getString(R.string.device_set));
        //S1设备隐藏自动追踪,指示灯,暖感唤醒和云存储
        if (mEntity.mDevice != null && DeviceConfig.isS1Device(mEntity.mDevice.getDeviceModel())) {
            mInterface.automaticTrackingRl.setVisibility(View.GONE);
            mInterface.indicatorLightRl.setVisibility(View.GONE);
            mInterface.rlSenseWarmLayout.setVisibility(View.GONE);
            mInterface.rlCloundLayout.setVisibility(View.GONE);
        } else {
            mInterface.automaticTrackingRl.setVisibility(View.VISIBLE);
            mInterface.indicatorLightRl.setVisibility(View.VISIBLE);
            mInterface.rlSenseWarmLayout.setVisibility(View.VISIBLE);
            mInterface.rlCloundLayout.setVisibility(View.VISIBLE);
        }

        // The traffic recharge row follows flow-card support here, but the 4G hide flag at the end
        // can hide it again for cameras.
        if (DeviceConfig.supportFlowCardRecharge(mEntity.mDevice)) {
            mInterface.rlTrafficRecharge.setVisibility(View.VISIBLE);
        } else {
            mInterface.rlTrafficRecharge.setVisibility(View.GONE);
        }

        if (DeviceConfig.supportZoom(mEntity.mDevice)) {
            mInterface.rlAutoFocus.setVisibility(View.VISIBLE);
        } else {
            mInterface.rlAutoFocus.setVisibility(View.GONE);
        }

        // Privacy mask needs the cloud, so local mode always hides it.
        if (mEntity.mLocalMode) {
            mInterface.rlPrivavyMask.setVisibility(View.GONE);
        } else {
            if (DeviceConfig.supportPrivacyMaskMode(mEntity.mDevice)) {
                mInterface.rlPrivavyMask.setVisibility(View.VISIBLE);
            } else {
                mInterface.rlPrivavyMask.setVisibility(View.GONE);
            }
        }

        if (DeviceConfig.supportRelaySwitchOne(mEntity.mDevice)) {
            mInterface.rlRelaySwitch1.setVisibility(View.VISIBLE);
        } else {
            mInterface.rlRelaySwitch1.setVisibility(View.GONE);
        }
        if (DeviceConfig.supportRelaySwitchTwo(mEntity.mDevice)) {
            mInterface.rlRelaySwitch2.setVisibility(View.VISIBLE);
        } else {
            mInterface.rlRelaySwitch2.setVisibility(View.GONE);
        }
        // Device transfer is offered only for isPlatformBelvirex() devices outside local mode.
        if(!mEntity.mLocalMode && mEntity.mDevice.isPlatformBelvirex()){
            mInterface.bt_transfer_device.setVisibility(View.VISIBLE);
        }else {
            mInterface.bt_transfer_device.setVisibility(View.GONE);
        }

        if (DeviceConfig.supportPager433(mEntity.mDevice)) {
            mInterface.rl_add_sensor.setVisibility(View.VISIBLE);
        } else {
            mInterface.rl_add_sensor.setVisibility(View.GONE);
        }

        if (DeviceConfig.supportIntelligentLinkage(mEntity.mDevice)) {
            mInterface.rlIntelligentLinkage.setVisibility(View.VISIBLE);
        } else {
            mInterface.rlIntelligentLinkage.setVisibility(View.GONE);
        }

        // Only the labels change between the query and recharge wording. trafficRecharge opens the
        // same page either way.
        if (ControlFunctionsHelp.isTrafficButtonUseQueryText()) {//查流量
            mInterface.tx_traffic_recharge.setText(mActivity.getString(R.string.traffic_query));
            mInterface.tx_traffic_recharge_offline.setText(mActivity.getString(R.string.traffic_query));

            mInterface.tvVTrafficRecharge.setText(mActivity.getString(R.string.enquire_now));
            mInterface.tvVTrafficRechargeOffline.setText(mActivity.getString(R.string.enquire_now));

        } else {
            mInterface.tx_traffic_recharge.setText(mActivity.getString(R.string.traffic_recharge));
            mInterface.tx_traffic_recharge_offline.setText(mActivity.getString(R.string.traffic_recharge));

            mInterface.tvVTrafficRecharge.setText(mActivity.getString(R.string.instant_recharge));
            mInterface.tvVTrafficRechargeOffline.setText(mActivity.getString(R.string.instant_recharge));

        }

        // These rows start hidden. Message 2035 and hideSomeItem may show them again later.
        mInterface.llPir.setVisibility(View.GONE);
        mInterface.rlPirSetting.setVisibility(View.GONE);
        mInterface.rlElectricManage.setVisibility(View.GONE);
        mInterface.rlVoiceSetting.setVisibility(View.GONE);
        //电话提醒只在线上模式使用
        if (!mEntity.mDevice.isLocalMode()) {
            // Only "unopen", "open" and "expired", in any case, change the label. Other statuses
            // keep the layout text.
            if (mEntity.mDevice.getTelephoneCallInfoStatus().equalsIgnoreCase("unopen")) {
                mInterface.tx_phone_reminder.setText(R.string.cloud_storage_buy);
            } else if (mEntity.mDevice.getTelephoneCallInfoStatus().equalsIgnoreCase("open")) {
                mInterface.tx_phone_reminder.setText(R.string.use);
            } else if (mEntity.mDevice.getTelephoneCallInfoStatus().equalsIgnoreCase("expired")) {
                mInterface.tx_phone_reminder.setText(R.string.renew_now);
            }
        }

        boolean isSupportHdr = DeviceConfig.isSupportHdrMove(mEntity.mDevice);
        mInterface.ll_wide_dynamic_range.setVisibility(isSupportHdr ? View.VISIBLE : View.GONE);

        if (CommonManager.isLenovoApp() && DeviceConfig.supportLenovoPrivateCloud(mEntity.mDevice)) {
            mInterface.rl_nas_network_storage.setVisibility(View.VISIBLE);
        } else {
            mInterface.rl_nas_network_storage.setVisibility(View.GONE);
        }

        // Gimbal calibration needs the device online and both the PTZ calibrate and wheel-control
        // capabilities.
        if (deviceIsOnline && NewDeviceConfig.supportPtzCalibrate(mEntity.mDevice) && DeviceConfig.supportWheelControlPtz(mEntity.mDevice)) {
            mInterface.ll_gimbal_calibration.setVisibility(View.VISIBLE);
        } else {
            mInterface.ll_gimbal_calibration.setVisibility(View.GONE);
        }

        if (DeviceConfig.supportVideoOnOff(mEntity.mDevice)) {
            mInterface.rlCameraSwitch.setVisibility(View.VISIBLE);
        } else {
            mInterface.rlCameraSwitch.setVisibility(View.GONE);
        }

        if (deviceIsOnline && NewDeviceConfig.supportAlgoStore(mEntity.mDevice)) {
            mInterface.algorithm_layout.setVisibility(View.VISIBLE);
        }else {
            mInterface.algorithm_layout.setVisibility(View.GONE);
        }

        if (deviceIsOnline && mEntity.mDevice.supportTweCall() && ControlFunctionsHelp.supportTweCall()){
            mInterface.ll_twecall.setVisibility(View.VISIBLE);
        } else {
            mInterface.ll_twecall.setVisibility(View.GONE);
        }

        if (DeviceConfig.supportFillLightMode(mEntity.mDevice)){
            mInterface.cl_fill_light_model.setVisibility(View.VISIBLE);
        } else {
            mInterface.cl_fill_light_model.setVisibility(View.GONE);
        }

        // Always sets the fill light text, even when its row is hidden.
        setFillLightModelUi(mEntity.mDevice.getFillLightMode());


        // ipc is true for devices that are neither isLing bells nor locks. The app-wide cloud and
        // 4G hide flags apply only to them.
        boolean ipc = !DeviceConfig.isLing(mEntity.mDevice) && !DeviceConfig.isLockDoor(mEntity.mDevice);
        if (ControlFunctionsHelp.hideCloudFunction() && ipc) {
            mInterface.rlCloundLayout.setVisibility(View.GONE);
            mInterface.rlCloundSwitch.setVisibility(View.GONE);
        }
        if (ControlFunctionsHelp.hide4GFunction() && ipc) {
            mInterface.rlTrafficRecharge.setVisibility(View.GONE);
        }

        return null;
    }

    public void keepAliveLockDoor() {
        // Wakes the lock and asks it to stay awake with the value 30, then arms a wakeup alarm for
        // 15000 ms. onResume calls this after a delay; onPause cancels the alarm.
        if (null != mSettingHelp) {
            mSettingHelp.wakeUpLockDoor(null);
            mSettingHelp.keepAliveLockDoor(30, null);
        }
        LockWakeupHelper.setAlarm(15 * 1000);
    }

    public void lightSwitchClick() {
        // The network check applies only outside local mode. The reply's LED value is stored and
        // drawn.
        if (!mEntity.mLocalMode) {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.current_network_unavailable));
                return;
            }
        }

        int switchValues = DeviceListUtil.getInstance().switchValues(mEntity.mDevice.getLed());
        mSettingHelp.setLedStatus(switchValues, led -> {
            mEntity.mDevice.setLed(led);
            openIndicator(led);
            ToastUtil.showToast(ResourceUtil.getString(R.string.set_success));
        });
    }

    public void nasNetworkStorage() {
        // Until the SD card state has been fetched, a tap only starts the query. Afterwards the
        // card kind picks which status field is read.
        if (mEntity.mSDCardIsGet) {
            if (mEntity.mIsNewSDCard) {
                newSDCard();
            } else {
                oldSDCard();
            }
        } else {
            mAdapter.querySdCard();
        }
    }

    public void newSDCard() {
        // Status 0 and 3 allow NAS setup. 1 gives the formatting message, 2 the SD error and 4 the
        // needs-SD message. Any other status does nothing.
        LogUtils.i("sdcard_status:" + mEntity.sdcard_status);
        LogUtils.i("比价" + (mEntity.sdcard_status == 0));
        if (mEntity.sdcard_status == 0) {
            jumpNasActivity();
        } else if (mEntity.sdcard_status == 1) {
            showNoSdNotNasNetworkStorageDialog(mActivity.getString(R.string.formatting_memory_card));
        } else if (mEntity.sdcard_status == 2) {
            showNoSdNotNasNetworkStorageDialog(mActivity.getString(R.string.sd_error));
        } else if (mEntity.sdcard_status == 3) {
            jumpNasActivity();
        } else if (mEntity.sdcard_status == 4) {
            showNoSdNotNasNetworkStorageDialog(mActivity.getString(R.string.nas_network_storage_needs_sd_card));
        }
    }

    public void offLineUI() {
        // Outside local mode, an online device shows the normal list. An offline one shows the
        // offline text, the offline cloud and traffic rows when supported, and hides the lock-only
        // rows for locks. Local mode is always drawn as online.
        LogUtils.d(TAG, "isOnline = " + deviceIsOnline);
        if(!mEntity.mLocalMode) {
            if (deviceIsOnline) {
                mInterface.llOnlineShow.setVisibility(View.VISIBLE);
                mInterface.tvOfflineNull.setVisibility(View.GONE);
                mInterface.rlCloundLayoutOffline.setVisibility(View.GONE);
                mInterface.rlTrafficRechargeOffline.setVisibility(View.GONE);
            } else {
                // The offline cloud row needs a device with a model, cloud storage on app-wide and
                // cloud support on the device. It is only ever shown here, never hidden, in this
                // branch.
                if (mEntity.mDevice != null) {
                    if (mEntity.mDevice.getDeviceModel() != null) {
                        if (CommonManager.isOpenCloudStorage()) {
                            if (!DeviceConfig.notSupportCloudFunctionV2(mEntity.mDevice)) {
                                mInterface.rlCloundLayoutOffline.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }
                if (DeviceConfig.supportFlowCardRecharge(mEntity.mDevice)) {
                    mInterface.rlTrafficRechargeOffline.setVisibility(View.VISIBLE);
                } else {
                    mInterface.rlTrafficRechargeOffline.setVisibility(View.GONE);
                }

                mInterface.llOnlineShow.setVisibility(View.GONE);
                mInterface.tvOfflineNull.setVisibility(View.VISIBLE);

                if (mIsDoorLock) {
                    mInterface.rlDoorbellSetting.setVisibility(View.GONE);
                    mInterface.rlSenseWarmLayout.setVisibility(View.GONE);
                    mInterface.rlSenseWarmLayout.setVisibility(View.GONE);
                    mInterface.rl_lock_night_setting.setVisibility(View.GONE);
                    mInterface.rl_lock_out_door_remand.setVisibility(View.GONE);
                    mInterface.rlVoiceSetting.setVisibility(View.GONE);
                    mInterface.rlElectricManage.setVisibility(View.GONE);
                    mInterface.rl_child_lock.setVisibility(View.GONE);
                    mInterface.rlTimeZone.setVisibility(View.GONE);
                }
            }
        }else{
            mInterface.llOnlineShow.setVisibility(View.VISIBLE);
            mInterface.tvOfflineNull.setVisibility(View.GONE);
            mInterface.rlCloundLayoutOffline.setVisibility(View.GONE);
            mInterface.rlTrafficRechargeOffline.setVisibility(View.GONE);
        }
    }

    public void oldSDCard() {
        // A capacity above 0 means a usable card. -1 is the SD error and -2 means formatting. 0
        // and any other negative value ask for an SD card. Example: -3 gives the needs-SD message.
        if (mEntity.storageTotalCapacity > 0) {
            jumpNasActivity();
        } else if (mEntity.storageTotalCapacity == -1) {
            showNoSdNotNasNetworkStorageDialog(mActivity.getString(R.string.sd_error));
        } else if (mEntity.storageTotalCapacity == -2) {
            showNoSdNotNasNetworkStorageDialog(mActivity.getString(R.string.formatting_memory_card));
        } else {
            showNoSdNotNasNetworkStorageDialog(mActivity.getString(R.string.nas_network_storage_needs_sd_card));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches a child page, and most return an updated "DEVICE_INFO" that
        // replaces mDevice. The checks differ: some codes need RESULT_OK, some only a non-null
        // intent, some both. After any code, mSettingHelp is rebuilt.
        LogUtils.i(TAG, "requestCode = " + requestCode + " , " + "resultCode = " + resultCode);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Code 1 returns a nickname and the device object. An empty nickname leaves the shown
            // name as it was.
            String nickName = data.getStringExtra("nickName");
            NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            if (!TextUtils.isEmpty(nickName)) {
                mEntity.mDevice.setNickName(nickName);
                mInterface.nickNameTv.setText(nickName);
            }

            if (deviceInfo != null) {
                mEntity.mDevice = deviceInfo;
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {
            // Code 4 is the request toH5DebugPage uses. It returns the connected Wi-Fi name, which
            // is stored and shown.
            String wifiSSIDResult = data.getStringExtra("connected_WiFi");
            mEntity.mDevice.setSSID(wifiSSIDResult);
            mInterface.networkWifiSetTv.setText(wifiSSIDResult);
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            mEntity.mDevice = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK && data != null) {
            mEntity.mDevice = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            // Code 7 returns a device whose time zone is shown only when non-empty.
            String timeZone = mEntity.mDevice.getTimeZone();
            if (!TextUtils.isEmpty(timeZone)) {
                mInterface.timeZoneTv.setText(timeZone);
            }
        } else if (requestCode == 8 && resultCode == Activity.RESULT_OK && data != null) {
            mEntity.mDevice = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            setPersonTrackSwitch();
        } else if (requestCode == 153 && data != null) {
            // Code 153 returns the yellow light mode, which defaults to 0 (close) when the extra
            // is missing, and is accepted with any result code.
            int lightControl = data.getIntExtra("light", 0);
            mEntity.mDevice.setYellowLight(lightControl);
            initSetLightControlUI(lightControl);
        } else if (requestCode == 137 && data != null) {
            // Code 137 returns the light model, which defaults to 0, and is drawn even when no
            // device object comes back.
            int lightModel = data.getIntExtra("lightModel", 0);
            NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            if (newDeviceInfo != null) {
                mEntity.mDevice = newDeviceInfo;
            }
            setLightModelUi(lightModel);
        } else if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            // Code 257 returns a device whose zoom value drives the auto-focus text.
            mEntity.mDevice = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            setAutoFocusUi();
        }  else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mEntity.mDevice = newDeviceInfo;
                }
            }
        } else if (requestCode == 9 || requestCode == 16) {
            if (data != null) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mEntity.mDevice = newDeviceInfo;
                }
            }
        } else if (requestCode == 17) {
            // Code 17 comes from toLightIntensity and repeats hideSomeItem's brightness text rules
            // on the returned device.
            if (data != null) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mEntity.mDevice = newDeviceInfo;
                }
                LogUtils.e(TAG, "灯光强度");

                if (mEntity.mDevice.getLightingBrightnessParam() != null && mEntity.mDevice.getLightingBrightnessParam().getLighting_configs() != null) {
                    mInterface.tv_light_intensity.setText("");
                } else if (mEntity.mDevice.getLightingBrightnessParam() != null && DeviceConfig.GetSupportLightingBrightnessSetting(mEntity.mDevice) == 2) {
                    mInterface.tv_light_intensity.setText(mActivity.getString(R.string.manual) +
                            mEntity.mDevice.getLightingBrightnessParam().getLighting_level() + "%");
                } else if (mEntity.mDevice.getLightingBrightnessParam() != null){
                    setlightingModeUi(mEntity.mDevice.getLightingBrightnessParam().getLighting_mode());
                }
            }
        }  else if (requestCode == 18 || requestCode == 19 || requestCode == 20 || requestCode == 21) {
            // Codes 18 and 19 are used by toScreenSettingActivity and toVideoCallActivity; 20 and
            // 21 are handled the same way.
            if (data != null) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mEntity.mDevice = newDeviceInfo;
                }
                LogUtils.e(TAG, "屏幕设置或视频呼叫");
            }
        } else if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                LogUtils.d(TAG, "智能联动更新数据");
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mEntity.mDevice = newDeviceInfo;
                }
            }
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Log.i(TAG, "4G配置详情更新数据");
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mEntity.mDevice = newDeviceInfo;
                }
            }
        } else if (requestCode == 23 || requestCode == 22 || requestCode == 24 || requestCode == 35) {
            if (resultCode == Activity.RESULT_OK) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mEntity.mDevice = newDeviceInfo;
                }
            }
        } else if (requestCode == 33 && data != null) {
            LogUtils.i(TAG, "门铃设置");
            NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            if (newDeviceInfo != null) {
                mEntity.mDevice = newDeviceInfo;
            }
        } else if (requestCode == 36 && data != null) {
            // Code 36 returns the AOV device, and the power mode text is redrawn from it.
            LogUtils.i(TAG, "电源管理（aov）");
            NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            if (newDeviceInfo != null) {
                mEntity.mDevice = newDeviceInfo;
            }
            setAovMode();
        } else if (requestCode == 258 && data != null){
            // Code 258 comes from blackLightModelClick. The mode defaults to 0, which clears the
            // text.
            int fillLightModel = data.getIntExtra("fillLightMode", 0);
            NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
            if (newDeviceInfo != null) {
                mEntity.mDevice = newDeviceInfo;
            }
            setFillLightModelUi(fillLightModel);
        }
        // Runs for every result, including unknown codes, so SettingHelp always wraps the current
        // device object.
        mSettingHelp = new SettingHelp(mEntity.mDevice);
    }

    @Override
    public void onCreate() {
        // mAdapter must already exist. Registration is guarded because EventBus rejects a second
        // register of the same subscriber.
        mAdapter.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // The handler queue is cleared before the handler is set to null. That drops the 5000 ms
        // loading dismissals and the 30 s lock-finish tasks; result callbacks from removeCamera
        // then check for null. The shared countdown is stopped and every dialog this class owns is
        // dismissed.
        EventBus.getDefault().unregister(this);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        TimeDownUtil.getInstance().onTimeDestroy();
        if (null != upgradeDialog) upgradeDialog.dismiss();
        if (null != lockUpgradeDialog) lockUpgradeDialog.dismiss();
        if (null != mPtzDialog) mPtzDialog.dismiss();
        LoadingDialog.dismiss(mActivity);
    }

    @Override
    public void onFirmSuccess(FirmwareUpdateResponse firmResult) {
        LogUtils.d("upgrade", "检查固件升级");
        LogUtils.d("upgrade", "FirmwareResultBean:" + new Gson().toJson(firmResult));
        try {
            // hasNew is set and the badge shown before the details are read. If an exception is
            // thrown below, the catch clears the flag and hides the badge.
            NewDeviceSettingActivity.updateData.setHasNew(true);
            showHasNew();
            // Only the first entry of the data list is used. An empty list or a missing main
            // upgrade throws into the catch below, which hides the badge.
            FirmwareUpdateResponse.FirmwareUpdateInfo firmwareUpdateInfo = firmResult.getData().get(0);
            mEntity.upgradeTaskBean = firmwareUpdateInfo;
            List<String> updateLogDetail;
            // The remark is split on the full-width semicolon "；". An empty remark gives one
            // default description line.
            if (TextUtils.isEmpty(firmwareUpdateInfo.getMainUpgrade().getRemark())) {
                updateLogDetail = new ArrayList<>();
                updateLogDetail.add(mActivity.getResources().getString(R.string.upgrade_dialog_des));
            } else {
                String[] updateLog = firmwareUpdateInfo.getMainUpgrade().getRemark().split("；");
                updateLogDetail = Arrays.asList(updateLog);
            }
            String newVersion = null;
            String updateUrl = null;
            SubVersion subVersion = null;
            // Multi-firmware devices first mark every server sub-version as real, then insert a
            // placeholder for the main version. Locks with 4 or more entries get it at index 4;
            // other devices get it at index 0; locks with fewer than 4 get none. Example: a lock
            // with 5 entries ends with 6, the placeholder sitting at index 4.
            if (DeviceConfig.supportMultiFirmware(mEntity.mDevice)) {
                if (firmwareUpdateInfo.getMainUpgrade().getSubVersions() != null && !firmwareUpdateInfo.getMainUpgrade().getSubVersions().isEmpty()) {
                    for (FirmwareUpdateResponse.SubVersionBean bean : firmwareUpdateInfo.getMainUpgrade().getSubVersions()) {
                        bean.setReal_subversion(true);
                    }
                }
                if (DeviceConfig.isLockDoor(mEntity.mDevice) && firmwareUpdateInfo.getMainUpgrade().getSubVersions().size() >= 4) {
                    //锁idx为4的位置插入-2
                    FirmwareUpdateResponse.SubVersionBean bean = new FirmwareUpdateResponse.SubVersionBean(VersionCompareUtil.versionFormat(mEntity.mDevice.getDeviceVersion()), "-2", false, firmwareUpdateInfo.getNeedUpdate());
                    firmwareUpdateInfo.getMainUpgrade().getSubVersions().add(4, bean);
                } else if (!DeviceConfig.isLockDoor(mEntity.mDevice)) {
                    //给个固定排最头id=-1
                    FirmwareUpdateResponse.SubVersionBean bean = new FirmwareUpdateResponse.SubVersionBean(VersionCompareUtil.versionFormat(mEntity.mDevice.getDeviceVersion()), "-1", false, firmwareUpdateInfo.getNeedUpdate());
                    firmwareUpdateInfo.getMainUpgrade().getSubVersions().add(0, bean);
                }

                // The placeholders use component codes that getMultiFwSubVersion ignores, so only
                // real server entries reach the SubVersion.
                SubVersion multiFwSubVersion = getMultiFwSubVersion(firmwareUpdateInfo.getMainUpgrade().getSubVersions());
                newVersion = firmwareUpdateInfo.getMainUpgrade().getTargetVersion();
                updateUrl = firmwareUpdateInfo.getMainUpgrade().getUrl();
                subVersion = multiFwSubVersion;
            } else {
                newVersion = firmwareUpdateInfo.getMainUpgrade().getTargetVersion();
                updateUrl = firmwareUpdateInfo.getMainUpgrade().getUrl();
            }
            // These fields are what doFirmwareUpdate later sends. subVersion stays null for
            // single-firmware devices.
            NewDeviceSettingActivity.updateData.setUpdateLogList(updateLogDetail);
            NewDeviceSettingActivity.updateData.setUpdateUrl(updateUrl);
            NewDeviceSettingActivity.updateData.setSubversion(subVersion);
            NewDeviceSettingActivity.updateData.setNewVersion(newVersion);
            // The current version is stored as the raw device value, not through versionFormat.
            NewDeviceSettingActivity.updateData.setCurrentVersion(mEntity.mDevice.getDeviceVersion());
            NewDeviceSettingActivity.updateData.setMd5(firmwareUpdateInfo.getMainUpgrade().getMd5());
            NewDeviceSettingActivity.updateData.setSha256(firmwareUpdateInfo.getMainUpgrade().getSha256());
        } catch (Exception e) {
            e.printStackTrace();
            NewDeviceSettingActivity.updateData.setHasNew(false);
            showHasNew();
        }
    }

    @Override
    public void onFirmSuccessMore(FirmwareUpdateResponse firmResultData) {
        // Only logs; multi-result responses change nothing here.
        LogUtils.i("TAG", "onFirmSuccessMore");
    }

    @Override
    public void onGetFirmwareFailed() {
    }

    @Override
    public void onGetFirmwareSuccess(FirmwareUpdateResponse firmWareUpdateV2Response) {
    }

    @Override
    public void onInternetFailed() {
    }

    @Override
    public void onNoFirmware() {
        if (DeviceConfig.isLockDoorMA2(mEntity.mDevice)) {
            queryDeviceDetail(mEntity.mDevice.getUId());
        } else {
            if (isUpdateVersion) {
                ToastUtil.showShort(R.string.device_upgrade_success);
                toMainDeviceListActivity();
                return;
            }
            NewDeviceSettingActivity.updateData.setHasNew(false);
            showHasNew();
        }
    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "onPause");
        if (mAdapter != null) {
            mAdapter.onPause();
        }
        if (mIsDoorLock) {
            LockWakeupHelper.cancelWakeup();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(LockWakeUpRepeatBean bean) {
        if (!CommonUiHelper.interruptOverClick(false)) {
            return;
        }
        if (null != bean) {
            int wakeUpRepeat = bean.getType();
            if (wakeUpRepeat == LockConstant.WAKE_UP_TYPE) {
                LogUtils.d(TAG, "门锁唤醒 ： getType = " + bean.getType());
                if (null != mSettingHelp) {
                    mSettingHelp.keepAliveLockDoor(30, null);
                }
                LockWakeupHelper.setAlarm(15 * 1000);
            }
        }
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        if (mAdapter != null) {
            mAdapter.onResume();
            if (CommonManager.isLenovoApp()) {
                mAdapter.querySdCard();
                mAdapter.getNasAddedList();
            }
        }
        if (mIsDoorLock) {
           new Handler().postDelayed(this::keepAliveLockDoor, 500);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void open() {
    }

    public void openIndicator(int switchType) {
        // -1 means not read yet and leaves the switch as drawn; only 1 draws it on.
        if (switchType != -1) {
            boolean isOpen = switchType == 1;
            switchOn(mInterface.indicatorLightSwitch, isOpen);
        }
    }

    @Override
    public void openProgressDialog() {
        showUpgradeDialog(false);
    }

    @Override
    public void p2pSendInstruction(FirmwareUpdateData updateData) {
        mAdapter.p2pSendInstruction(updateData);
    }

    public void personTrackClick() {
        // The network check applies only outside local mode. The conflict checks below apply only
        // to a request for 1, that is, turning tracking on.
        if (!mEntity.mLocalMode) {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.current_network_unavailable));
                return;
            }
        }

        int personTrackValue = DeviceListUtil.getInstance().switchValues(mEntity.mDevice.getPerson_track_enable());
        if (!DeviceConfig.supportOptionVoiceAlarm(mEntity.mDevice)) {
            if (mEntity.mDevice.getBuzzer() == 1 && personTrackValue == 1) {
                if (!mEntity.mDevice.getSoftwareFramework()) {
                    ToastUtil.showShort(R.string.sound_alarm_open_person_track_cannot_et);
                    return;
                }
            }
        }
        if(DeviceConfig.supportOptionVoiceAlarm(mEntity.mDevice)){
            if (mEntity.mDevice.getAlarmSoundSelect() != 0 && personTrackValue == 1){
                if(!mEntity.mDevice.getSoftwareFramework()){
                    ToastUtil.showShort(R.string.sound_alarm_open_person_track_cannot_et);
                    return;
                }
            }
        }
        // Cruise blocks tracking only on devices that support cruise settings.
        if (DeviceConfig.supportCruiseSet(mEntity.mDevice) && mEntity.mDevice.getCruise_switch() == 1 && personTrackValue == 1) {
            ToastUtil.showShort(R.string.please_close_cruise_open_person_tracking);
            return;
        }

        // When smart recording is on (record type 4), turning person tracking on needs the person
        // switch open first. Example: record type 4 with the person switch closed gives a toast
        // and sends nothing.
        if(DeviceConfig.getSupportSmartRecord(mEntity.mDevice)){//检查智能录制联动情况
            int recordType = mEntity.mDevice.getRecordType();
            int smart_status = recordType==4?1:0;

            int personTrack = mEntity.mDevice.getPersonSwitch();
            boolean boolpersonTrack = CharacteristicUtil.getInstance().switchIsOpen(personTrack);

            if(personTrackValue==1 && smart_status==1 && boolpersonTrack == false) {
                ToastUtil.showShort(R.string.please_open_people_track_first);
                return;
            }
        }

        // The reply status is stored and the switch redrawn from the device object.
        mSettingHelp.setDetectionSwitch(personTrackValue, DetectionTypeEnum.HUMAN_TRACK, personTrackStatus -> {
            mEntity.mDevice.setPerson_track_enable(personTrackStatus);
            setPersonTrackSwitch();
        });
    }

    public void phoneReminder() {
        // An open service goes to the settings page with request code 16, which onActivityResult
        // handles together with 9. Any other status opens the value-added H5 page.
        if ("open".equalsIgnoreCase(mEntity.mDevice.getTelephoneCallInfoStatus())) {
            Intent intent = new Intent(mActivity, PhoneReminderSetActivity.class);
            intent.putExtra("DEVICE_ID", mEntity.mDevice.getDeviceid());
            mActivity.startActivityForResult(intent, 16);
        } else {
            VasProvisionModelImpl.getInstance().phoneReminderH5(mActivity, mEntity.mDevice);
        }
    }

    public void queryLockUpgradeProgressResponse(CommonPublicMqttRespBean bean) {
        // Ignores replies from other devices (from_id against the device id) and status -1. Status
        // -2 stops the countdown and reports failure. Progress is clamped to 0..99: 100 becomes 99
        // and -5 becomes 0. At 99 the countdown stops, the dialog shows 100 after 30 s, and 500 ms
        // later it closes with a success toast and the activity finishes.
        if (mActivity.isFinishing()) {
            return;
        }
        if (!bean.from_id.equals(mEntity.mDevice.getDeviceid())) {
            return;
        }
        int status = bean.status;
        if (status == -1) return;
        if (status == -2) {
            if (null != lockUpgradeDialog) lockUpgradeDialog.dismiss();
            TimeDownUtil.getInstance().onTimeDestroy();
            ToastUtil.showToast(ResourceUtil.getString(R.string.lock_upgrade_fail));
            return;
        }

        int progress = bean.value;
        if (progress >= 100) {
            progress = 99;
        } else if (progress <= 0) {
            progress = 0;
        }
        if (lockUpgradeDialog != null && lockUpgradeDialog.isShowing()) {
            lockUpgradeDialog.setProgressNum(progress);
        }
        if (progress == 99) {
            TimeDownUtil.getInstance().onTimeDestroy();
            mHandler.postDelayed(() -> lockUpgradeDialog.setProgressNum(100), 30 * 1000);
            mHandler.postDelayed(() -> {
                if (null != lockUpgradeDialog) {
                    lockUpgradeDialog.dismiss();
                }
                ToastUtil.showToast(ResourceUtil.getString(R.string.lock_upgrade_success));
                mActivity.finish();
            }, 30 * 1000 + 500);
        }
    }

    public void relaySwitch1() {
        // Both relay actions share the callback that shows a loading dialog with a 5000 ms
        // fallback dismissal.
        mAdapter.relaySwitch1(createRelaySwitchCallback());
    }

    public void relaySwitch2() {
        mAdapter.relaySwitch2(createRelaySwitchCallback());
    }

    @Override
    public void relaySwitch1(DeviceSettingAdapter.RelaySwitchCallback callback){
    }

    @Override
    public void relaySwitch2(DeviceSettingAdapter.RelaySwitchCallback callback){
    }

    @Override
    public void release() {
    }

    public void removeCamera() {
        // Own devices whose cloud status is OPEN or EXPIRE_SOON get the alternate warning text.
        // Shared devices and all other statuses get the plain one.
        String message;
        if (mEntity.mDevice.selfDevice()) {
            if (!"OPEN".equalsIgnoreCase(mEntity.mDevice.getCSDisplay()) &&
                    !"EXPIRE_SOON".equalsIgnoreCase(mEntity.mDevice.getCSDisplay())) {
                message = mActivity.getString(R.string.sure_delete_this_device);
            } else {
                message = mActivity.getString(R.string.sure_delete_this_device1);
            }
        } else {
            message = mActivity.getString(R.string.sure_delete_this_device);
        }
        DialogHelper.deleteCommonDialog(mActivity, mActivity.getString(R.string.tips),
                message, () -> {
                    NormalDialog.getInstance().dismissFunctionDialog();
                    // The delete result is posted to mHandler. After onDestroy the handler is null
                    // and the result is dropped. On success, locks also drop their BLE connection
                    // before the device list opens.
                    mAdapter.taskDeleteDevice(mActivity, mEntity.mDevice, mEntity.mDeviceIndex, new DeviceSettingAdapter.DeleteDeviceCallback() {
                        @Override
                        public void success() {
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (DeviceConfig.isLockDoor(mEntity.mDevice)) {
                                            LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
                                        }
                                        ToastUtil.showShort(mActivity.getString(R.string.unbind_success));
                                        LoadingDialog.dismiss(mActivity);
                                        toMainDeviceListActivity();
                                    }
                                });
                            }
                        }

                        @Override
                        public void fail() {
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShort(mActivity.getString(R.string.vsaas_txtDeleteVideoFail));
                                        LoadingDialog.dismiss(mActivity);
                                    }
                                });
                            }
                        }
                    });
                });
    }

    public void saveLowPowerUI() {
        // Greys the lock rows' titles while the lock saves power; otherwise they keep the normal
        // title colour.
        setTextColor(mInterface.tvDoorbellSetting);
        setTextColor(mInterface.tvSenseWarm);
        setTextColor(mInterface.tv_lock_screen_setting);
        setTextColor(mInterface.tv_lock_night_setting);
        setTextColor(mInterface.tv_volume_setting);
        setTextColor(mInterface.tv_lock_out_door_remand);
    }

    @Override
    public void querySdCard() {

    }

    public void sensorClick() {
        Intent intent = new Intent(mActivity, Sensor433ListActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        mActivity.startActivity(intent);
    }

    @Override
    public void setDeviceId(String deviceId) {
    }

    public void setAlgorithmUI(AlgorithmInstallResponse algorithmInstallResponse){
        // Null responses change nothing. The product list is sorted in place with the latest
        // expiry first, and at most three icons are shown. Example: five products show the three
        // that expire last, and an empty list leaves all three icons hidden.
        if (algorithmInstallResponse == null) return;
        mAlgorithmInstallResponse = algorithmInstallResponse;
        List<AlgorithmInstallResponse.InstallProductBean> installProduct = algorithmInstallResponse.getInstallProduct();
        Collections.sort(installProduct, new Comparator<AlgorithmInstallResponse.InstallProductBean>() {
            @Override
            public int compare(AlgorithmInstallResponse.InstallProductBean o1, AlgorithmInstallResponse.InstallProductBean o2) {
                return Long.compare(o2.getExpire_time(), o1.getExpire_time());
            }
        });

        mInterface.algorithm_iv1.setVisibility(View.GONE);
        mInterface.algorithm_iv2.setVisibility(View.GONE);
        mInterface.algorithm_iv3.setVisibility(View.GONE);

        if(!installProduct.isEmpty()){

            if (installProduct.size() == 1){
                mInterface.algorithm_iv1.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(installProduct.get(0).getVas_pkg_icon()).into(mInterface.algorithm_iv1);
            } else if (installProduct.size() == 2){
                mInterface.algorithm_iv1.setVisibility(View.VISIBLE);
                mInterface.algorithm_iv2.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(installProduct.get(0).getVas_pkg_icon()).into(mInterface.algorithm_iv1);
                Glide.with(mActivity).load(installProduct.get(1).getVas_pkg_icon()).into(mInterface.algorithm_iv2);
            } else {
                mInterface.algorithm_iv1.setVisibility(View.VISIBLE);
                mInterface.algorithm_iv2.setVisibility(View.VISIBLE);
                mInterface.algorithm_iv3.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(installProduct.get(0).getVas_pkg_icon()).into(mInterface.algorithm_iv1);
                Glide.with(mActivity).load(installProduct.get(1).getVas_pkg_icon()).into(mInterface.algorithm_iv2);
                Glide.with(mActivity).load(installProduct.get(2).getVas_pkg_icon()).into(mInterface.algorithm_iv3);
            }
        }
    }

    public void setAovMode(){
        //加载电源设置状态
        if (DeviceConfig.isAov(mEntity.mDevice)){
            // power_saving_mode is a numeric string. 5, 6 and 3 have texts; other values leave the
            // row unchanged. For AOV devices getBelvirexInfo() and its properties must be non-null,
            // and a non-numeric value throws.
            if (mEntity.mDevice.getBelvirexInfo().getProperties().getPower_saving_mode() != null && !(mEntity.mDevice.getBelvirexInfo().getProperties().getPower_saving_mode().isEmpty())){
                int saving_mode = Integer.parseInt(mEntity.mDevice.getBelvirexInfo().getProperties().getPower_saving_mode());
                if (saving_mode == 5){
                    mInterface.tv_v_aov_mode.setText(mActivity.getString(R.string.aov_standby_mode));
                }else if (saving_mode == 6){
                    mInterface.tv_v_aov_mode.setText(mActivity.getString(R.string.aov_full_time_1));
                }else if (saving_mode == 3){
                    mInterface.tv_v_aov_mode.setText(mActivity.getString(R.string.super_power_saving_mode));
                }
            }
        }
    }

    public void setAutoFocusUi() {
        // "1" shows open, any other non-empty value shows close, and an empty value leaves the
        // text as it was.
        if (!TextUtils.isEmpty(mEntity.mDevice.getVariableZoom())) {
            if ("1".equals(mEntity.mDevice.getVariableZoom())) {
                mInterface.txAutoFocus.setText(R.string.open);
            } else {
                mInterface.txAutoFocus.setText(R.string.close);
            }
        }
    }

    public void setAutoTrackBg(int isAutoTrack) {
        // -1 leaves the switch as drawn. When tracking is 1 and the buzzer is 1, devices not on
        // old firmware are sent a sound-alarm-off request, and devices without the software
        // framework also get a confirm dialog. Other values draw the switch off.
        if (isAutoTrack != -1) {
            if (isAutoTrack == 1) {
                mInterface.automaticTrackingSwitch.setBackgroundResource(R.drawable.icon_turn_on_blue);
                int buzzer = mEntity.mDevice.getBuzzer();
                if (buzzer == 0) {
                    //告警声音已关闭
                } else if (buzzer == 1) {
                    if (!FirmwareUtil.isOldVersion()){
                        //自动追踪已开启且告警声音开着，那么关闭告警声音
                        mSettingHelp.setSoundAlarmSwitch(0,null);
                    }
                    if (!mEntity.mDevice.getSoftwareFramework()) {
                        new ConfirmDialog(mActivity).showDialog();
                    }
                }
            } else {
                mInterface.automaticTrackingSwitch.setBackgroundResource(R.drawable.icon_turn_off_blue);
            }
        }
    }

    public void setCloudStoragePauseState(boolean using) {
        // true draws the cloud switch on; switchCloud passes true while storage is in use.
        switchOn(mInterface.vCloundSwitch, using);
    }

    public void setDeviceIsOnline(boolean online) {
        // Recomputed with the same formula as the constructor, then the rows that depend on it are
        // redrawn.
        this.deviceIsOnline = online || ControlFunctionsHelp.isSettingIgnoreDeviceOnline();
        hideSomeItem();
        offLineUI();
    }

    public void setDeviceSetCloudVideoText(String csDisplay) {
        // A paused state (1) overrides every status with the paused text. Unknown status strings
        // give an empty text.
        if (csDisplay == null) return;

        int state = DeviceListUtil.getInstance().parseToInteger(mEntity.mDevice.getCloudStoragePauseState());
        String Txt;
        //云存储暂停时直接显示已暂停
        boolean cloudStoragePauseState = (state == 1);
        if (cloudStoragePauseState) {
            Txt = mActivity.getResources().getString(R.string.cloud_storage_onpause);
        } else {
            switch (csDisplay) {
                case "NOT_SUPPORT":
                    Txt = mActivity.getResources().getString(R.string.cloud_storage_exception);
                    break;
                case "EXPIRED":
                    Txt = mActivity.getResources().getString(R.string.expire);
                    break;
                case "OPEN":
                    Txt = mActivity.getResources().getString(R.string.using);
                    break;
                case "UN_OPEN":
                    Txt = mActivity.getResources().getString(R.string.cloud_storage_buy);
                    break;
                case "EXPIRE_SOON":
                    Txt = mActivity.getResources().getString(R.string.cloud_storage_almost_expired);
                    break;
                default:
                    Txt = "";
                    break;
            }
        }
        mInterface.tvDeviceSettingBuyCloud.setText(Txt);
    }

    public void setDeviceSettingEntity(DeviceSettingEntity entity) {
        // Only the entity changes. isDoorbell, mIsDoorLock and mSettingHelp still reflect the
        // device given to the constructor.
        this.mEntity = entity;
    }

    public void setFillLightModelUi(int mode) {
        // 0 clears the text, 1 shows auto and 2 shows detect. Any other mode leaves the text as it
        // was.
        switch (mode) {
            case 0:
                mInterface.tvFillLightMode.setText("");
                break;
            case 1:
                mInterface.tvFillLightMode.setText(mActivity.getString(R.string.fill_light_mode_auto));
                break;
            case 2:
                mInterface.tvFillLightMode.setText(mActivity.getString(R.string.fill_light_mode_detect));
                break;

        }
    }

    public void setHdrMode(boolean isHdrMode) {
        switchOn(mInterface.hdrTv, isHdrMode);
    }

    public void setLcdRotation(boolean isLcdRotation) {
        switchOn(mInterface.equipment_tv, isLcdRotation);
    }

    public void setLightModelUi(int mode) {
        // Modes 0 to 2 have labels. 3 and any other value clear the text.
        switch (mode) {
            case 0:
                mInterface.tvLightModel.setText(mActivity.getString(R.string.normal_night_vision));
                break;
            case 1:
                mInterface.tvLightModel.setText(mActivity.getString(R.string.full_day_full_color));
                break;
            case 2:
                mInterface.tvLightModel.setText(mActivity.getString(R.string.intelligent_full_color));
                break;
            case 3:
                mInterface.tvLightModel.setText("");
                break;
            default:
                mInterface.tvLightModel.setText("");
                break;
        }
    }

    public void setP2PIndicatorLightSwitch(int isOpen) {
        if (isOpen != -1) {
            // As in openIndicator, 1 means on. The P2P reply also forces the indicator row visible.
            boolean isOpenLight = isOpen == 1;
            mActivity.findViewById(R.id.indicator_light_rl).setVisibility(View.VISIBLE);
            switchOn(mInterface.indicatorLightSwitch, isOpenLight);
        }
    }

    public void setSupportHdrMode() {
        // The reply value is stored on the entity and the device, and the switch is drawn on only
        // for 1.
        int switchValues = DeviceListUtil.getInstance().switchValues(mEntity.mDevice.getSupportHdrMode());
        LogUtils.d(TAG, "wdrModeReq = " + switchValues);
        mSettingHelp.setWdrModeSwitch(switchValues, wdrMode -> {
            LogUtils.d(TAG, "wdrModeResp = " + wdrMode);
            mEntity.isSupportHdrMode = wdrMode == 1;
            mEntity.mDevice.setSupportHdrMode(wdrMode);
            setHdrMode(wdrMode == 1);
            ToastUtil.showToast(ResourceUtil.getString(R.string.set_success));
        });
    }

    public void setTweCallStatusText(String cs_display){
        // "0" and "2" show the purchase text, any other non-empty value shows in use, and an empty
        // value clears it.
        String cloudTypeEnum = TextUtils.isEmpty(cs_display) ?
                "" : (cs_display.equals("0") || cs_display.equals("2")) ?
                mActivity.getResources().getString(R.string.cloud_storage_buy) : mActivity.getResources().getString(R.string.using);
        mInterface.tv_desc_twecall.setText(cloudTypeEnum);
    }

    public void setVideoMode(boolean isFlip) {
        switchOn(mInterface.rotationTv, isFlip);
    }

    public void setlightingModeUi(int mode) {
        // 0 shows intelligent lighting and 1 shows the manual level, for example 40 as "40%".
        // Other modes leave the text as it was.
        switch (mode) {
            case 0:
                mInterface.tv_light_intensity.setText(mActivity.getString(R.string.intelligent_lighting));
                break;
            case 1:
                if (mEntity.mDevice.getLightingBrightnessParam() != null) {
                    mInterface.tv_light_intensity.setText(mActivity.getString(R.string.manual) +
                            mEntity.mDevice.getLightingBrightnessParam().getLighting_level() + "%");
                }
                break;
        }
    }

    public void setmActivity(Activity mActivity) {
        // The cast assumes a FragmentActivity, as in the constructor.
        this.mActivity = (FragmentActivity) mActivity;
    }

    public void showDeviceTimeSynDialog() {
        // NormalDialog is a shared instance, so the OK listener set next replaces any listener set
        // earlier. Confirming asks the adapter to sync the phone time.
        NormalDialog.getInstance().showFunctionDialog(mActivity, mActivity.getResources().getString(R.string.device_time_syn),
                mActivity.getResources().getString(R.string.phone_time_syn_device), mActivity.getString(R.string.ok),
                mActivity.getString(R.string.cancel), true);
        NormalDialog.getInstance().setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                mAdapter.syncPhoneTime();
            }
        });
    }

    public void showF8QUI() {
        // Exceptions from the capability check or the views are swallowed, leaving the row as it
        // was.
        try {
            boolean supportWhiteLightModel = DeviceConfig.supportWhiteLightModel(mEntity.mDevice);
            if (supportWhiteLightModel) {
                if (mIsDoorLock) {
                    mInterface.rlLightModel.setVisibility(View.GONE);
                } else {
                    mInterface.rlLightModel.setVisibility(View.VISIBLE);
                    setLightModelUi(mEntity.mDevice.getLightMode());
                }
            } else {
                mInterface.rlLightModel.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    public void showFirmwareDialog() {
        FirmwareUpdateDialog firmwareUpdateDialog;
        // MA2 locks pass 10 as the second argument and other devices pass 2. The OK action reads
        // deviceIsOnline when tapped, so an offline device gets a toast instead of the upgrade.
        if (DeviceConfig.isLockDoorMA2(mEntity.mDevice)) {
            firmwareUpdateDialog = new FirmwareUpdateDialog(mActivity, 10, mEntity.deviceFirmwareVersion, mEntity.mDevice.getUId(), mEntity.mDevice.getNickName());
        } else {
            firmwareUpdateDialog = new FirmwareUpdateDialog(mActivity, 2, mEntity.deviceFirmwareVersion, mEntity.mDevice.getUId(), mEntity.mDevice.getNickName());
        }
        firmwareUpdateDialog.showUpdateDialog(NewDeviceSettingActivity.updateData);
        firmwareUpdateDialog.setButtonOkListener(new FirmwareUpdateDialog.ButtonOkListener() {
            @Override
            public void onClick() {
                if (!deviceIsOnline) {
                    ToastUtil.showShort(mActivity.getResources().getString(R.string.off_line_warming_tips));
                } else {
                    doFirmwareUpdate(NewDeviceSettingActivity.updateData);
                }
            }
        });
    }

    public void showToDismissDialog(Handler handler, String content) {
        // A non-null handler closes the loading dialog after 5000 ms even if no reply arrives.
        // With a null handler it stays until something else closes it.
        LoadingDialog.show(mActivity, content);
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss(mActivity);
                }
            }, 5000);
        }
    }

    @Override
    public void showWaitingDialog(String content, boolean canceledOnTouchOutside) {
        // Waiting dialog requested by the firmware presenter. Whether a touch outside cancels it
        // follows the caller's flag.
        LoadingDialog.show(mActivity, LoadingConfig.create(content, canceledOnTouchOutside, false, null));
    }

    public void showYellowLightControl() {
        // Exceptions from the capability check are swallowed, leaving the row as it was.
        try {
            if (DeviceConfig.supportYellowLightControl(mEntity.mDevice)) {
                initSetLightControlUI(mEntity.mDevice.getYellowLight());
                mInterface.rlYellowLightControl.setVisibility(View.VISIBLE);
            } else {
                mInterface.rlYellowLightControl.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    public void stopRecordSwitch() {
        // Unlike the other switches, this check applies even in local mode. A missing property
        // bean sends nothing.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.current_network_unavailable));
            return;
        }
        BelvirexDeviceProperties belvirexDeviceBean = mEntity.mDevice.getBelvirexDeviceBean();
        if (belvirexDeviceBean == null) return;

        int switchValues = DeviceListUtil.getInstance().switchValues(belvirexDeviceBean.getLow_battery_push_switch());
        mSettingHelp.setLowBatteryStopRecordSwitch(switchValues, status -> {
            mEntity.mDevice.setLowBatteryStopRecord(status);
            ToastUtil.showToast(ResourceUtil.getString(R.string.set_success));
            switchOn(mInterface.stop_record_switch, status == 1);
        });
        // The event is reported with the requested value as soon as the request is sent, before
        // any reply.
        if (switchValues == 0) {
            MainEventClsLogger.reportEvent(false,"2","devices_super_stop_recording_close","devices_setting","","","qiaoanzhilian");
        } else {
            MainEventClsLogger.reportEvent(false,"2","devices_super_stop_recording_open","devices_setting","","","qiaoanzhilian");
        }
    }

    public void switchCloud() {
        // Sends 1 while storage is in use and 0 while paused. A reply value of 0 means in use.
        // Example: in use, so 1 is sent; reply 1 leaves it off, with pause state 1, the switch off
        // and, for OPEN status, the paused text.
        int state = mEntity.mUseCloudStorage ? 1 : 0;
        mSettingHelp.setCloudSwitch(state, bean -> {
            mEntity.mUseCloudStorage = bean.value == 0;
            mEntity.mDevice.setCloudStoragePauseState(mEntity.mUseCloudStorage ? 0 : 1);
            setCloudStoragePauseState(mEntity.mUseCloudStorage);
            if ("OPEN".equalsIgnoreCase(mEntity.mDevice.getCSDisplay())) {
                //给购买云存的文本显示 设置ui
                updateBuyCloud(mEntity.mUseCloudStorage);
            }
        });
    }

    public void switchOn(View view, boolean value) {
        // Every switch in this screen is drawn through its background drawable, so the state lives
        // in the device object, not in the view.
        if (value) {
            view.setBackgroundResource(R.drawable.icon_turn_on_blue);
        } else {
            view.setBackgroundResource(R.drawable.icon_turn_off_blue);
        }
    }

    public void toIndicatorDescribe() {
        // The test or production URL follows Global.isTestEnv(). The page receives JSON such as
        // {"device_network":"4g"}, with "wifi" for every device that is not 4G.
        if (mActivity != null) {
            if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            if (mEntity != null && mEntity.mDevice != null) {
                String defaultWebUrl = Global.isTestEnv() ? PlatformConstant.INDICATOR_WEB_URL_TEST : PlatformConstant.INDICATOR_WEB_URL;
                String webTitle = mActivity.getString(R.string.indicator_describe);
                // 传device_network 的值 wifi或者4g（可以在下面new HashMap加自定义的key，value的值都为String）
                Map<String, String> map = new HashMap<>();
                String device_network;
                // 判断是否是4g设备
                if (NewDeviceConfig.is4GDevice(mEntity.mDevice)) {  // 4G设备
                    device_network = "4g";
                }else {
                    device_network = "wifi";
                }
                map.put("device_network", device_network);
                String postData = new Gson().toJson(map);
                CommonProblemActvity.startWith(mActivity, defaultWebUrl, webTitle, postData);
            }
        }
    }

    public void toLightIntensity() {
        // Request code 17 brings back the device object, and onActivityResult redraws the
        // brightness text from it.
        Intent intent = new Intent(mActivity, LightIntensityActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        mActivity.startActivityForResult(intent, 17);
    }

    public void toScreenSettingActivity() {
        Intent intent = new Intent(mActivity, ScreenSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        mActivity.startActivityForResult(intent, 18);
    }

    public void toVideoCallActivity() {
        Intent intent = new Intent(mActivity, VideoCallActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        mActivity.startActivityForResult(intent, 19);
    }

    public void trafficRecharge() {
        // Flow-card types "3" and "5" pass "0" as the third bundle argument; every other type,
        // including null, passes "1".
        LogUtils.d(TAG, "getFlowCardVasType = " + mEntity.mDevice.getFlowCardVasType());
        if ("3".equals(mEntity.mDevice.getFlowCardVasType())) {
            Bundle bundle = VasProvisionModelImpl.getBundle(mEntity.mDevice,
                mActivity.getString(R.string.traffic_recharge),
                "0", mActivity.getString(R.string.traffic_recharge), mEntity.mDevice.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, mActivity,null);
        } else if ("5".equals(mEntity.mDevice.getFlowCardVasType())) {
            Bundle bundle = VasProvisionModelImpl.getBundle(mEntity.mDevice,
                mActivity.getString(R.string.traffic_recharge),
                "0", mActivity.getString(R.string.traffic_recharge), mEntity.mDevice.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, mActivity,null);
        } else {
            Bundle bundle = VasProvisionModelImpl.getBundle(mEntity.mDevice,
                mActivity.getString(R.string.traffic_recharge),
                "1", mActivity.getString(R.string.traffic_recharge), mEntity.mDevice.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, mActivity,null);
        }
    }

    public void transferDevice() {
        Intent intent = new Intent(mActivity, TransferDeviceActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDevice);
        mActivity.startActivity(intent);
    }

    public void updateBuyCloud(boolean using) {
        // Used after a cloud switch on OPEN devices: true shows in use, false shows paused.
        if (using) {
            //云存储已开通文字提示的修改：使用中
            mInterface.tvDeviceSettingBuyCloud.setText(mActivity.getResources().getString(R.string.using));
        } else {
            //云存储已开通文字提示的修改：已暂停
            mInterface.tvDeviceSettingBuyCloud.setText(mActivity.getResources().getString(R.string.cloud_storage_onpause));
        }
    }

    @Override
    public void updateFirmwareInfo(String firmwareVersion) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterface.firmwareVersionTv.setText(mEntity.deviceFirmwareVersion);
            }
        });
    }

    public void updateFirmwareVersionResponse(int type) {
        // 0 opens the progress dialog with presenter polling. 1 means the device already runs the
        // latest version. 2 and any other code close the loading dialog and report an upgrade
        // error.
        switch (type) {
            case 0:
                LogUtils.d("upgrade", "准备显示更新弹框！");
                showUpgradeDialog(false);
                break;
            case 1:
                ToastUtil.showToast(mActivity.getString(R.string.current_version_up_to_date));
                break;
            case 2:
            default:
                LoadingDialog.dismiss(mActivity);
                ToastUtil.showToast(mActivity.getString(R.string.firmware_upgrade_abnormal));
                break;
        }
    }

    @Override
    public void updateFirmwareStatus() {
    }

    public void updateLocalRelaySwitchUI() {
        // Only a value of 1 draws a relay switch on. An empty value leaves it as drawn, and a
        // non-numeric value is caught, leaving the rest of the switches as they are.
        if (mEntity.mDevice == null) {
            return;
        }
        try {
            if (DeviceConfig.supportRelaySwitchOne(mEntity.mDevice)) {
                if (!TextUtils.isEmpty(mEntity.mDevice.getRelay1Switch())) {
                    boolean result = 1 == Integer.parseInt(mEntity.mDevice.getRelay1Switch());
                    switchOn(mInterface.vRelaySwitch1, result);
                }
            }
            if (DeviceConfig.supportRelaySwitchTwo(mEntity.mDevice)) {
                if (!TextUtils.isEmpty(mEntity.mDevice.getRelay2Switch())) {
                    boolean result = 1 == Integer.parseInt(mEntity.mDevice.getRelay2Switch());
                    switchOn(mInterface.vRelaySwitch2, result);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateNetworkInfo(String ssid, String signal) {

    }

    @Override
    public void upgradeProgress() {
    }

    public void setLcdRotation(){
        // A current value of 3 asks for CLOSE; any other value asks for OPEN. The reply code is
        // stored as the LCD rotation, and the switch is drawn on for OPEN.
        FlipMirrorEnum lightSwitchEnum = (mEntity.mDevice.getLcdRotation() == 3) ?
                FlipMirrorEnum.CLOSE : FlipMirrorEnum.OPEN;
        mSettingHelp.setFlipMirror(lightSwitchEnum, true,
                FlipMirrorEnum -> {
                    mEntity.mDevice.setLcdRotation(FlipMirrorEnum.getCode());
                    boolean isOpen = FlipMirrorEnum == FlipMirrorEnum.OPEN;
                    ToastUtil.showToast(ResourceUtil.getString(R.string.set_success));
                    setLcdRotation(isOpen);
                }
        );
    }

    @Override
    public void buzzerAlarmClick(int buzzerValue, DeviceSettingAdapter.BuzzerAlarmCallback callback) {
    }

    @Override
    public void personTrack(int personTrackValue, DeviceSettingAdapter.PersonTrackCallback callback) {
    }

    @Override
    public void lightSwitch(int switchType, DeviceSettingAdapter.LightSwitchCallback callback) {
    }

    @Override
    public void syncPhoneTime() {
    }

    @Override
    public void switchCloudStorageState(DeviceSettingAdapter.SwitchCloudCallback callback, boolean usingCloudStorage) {
    }

    @Override
    public void supportHdrMode(boolean supportHdrMode, boolean isLowPower, DeviceSettingAdapter.HdrModeCallback callback) {
    }

    @Override
    public void getNasAddedList() {
    }

    @Override
    public void supportLcdRotation(boolean isLcdRotationReq, boolean isLowPower, DeviceSettingAdapter.LcdRotationCallback callback) {

    }

    @Override
    public void getDeviceDetailFail(String msg) {
    }

    /**
     * Hooks passed to handleMsgNew. It calls initGetNetWorkWiFi for connect type 1.
     */
    public interface HandleMsgCallback {
        void initGetNetWorkWiFi();

        void release();
    }
}
