package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.basic.util.ResourceUtil
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz_am.tracer.EventTracer
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.bean.cloud.CloudStorageBuyData
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.setting.cruise_set.CruiseSetActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.detection_alarm.NewDetectionAlarmActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallBuyActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenterImpl
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallDetectionAlarmActivity
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockPowerTipDialogUtil
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.cloud.CSDisplay
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack
import com.raldatro.lib_common_data.constant.LocalUIConstant
import java.util.LinkedHashMap

// Handles the device settings page actions (cloud, call, lock, SD card, detection and firmware).
class DeviceSettingHandle : DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView, CheckVasOpenDetailCallBack,
    TweCallView, FirmwareUpdateView {
    companion object {
        private val TAG: String = DeviceSettingHandle::class.java.simpleName
    }

    // 设备信息
    var mEntity: DeviceSettingEntity? = null
    private var mDeviceInfo: NewDeviceInfo? = null

    /**
     * These flags pick the camera type in updateCameraPhoto.
     */
    private var isDoorbell: Boolean = false
    private var mTweCallPresenterImpl: TweCallPresenterImpl? = null
    private var mIsDoorLock: Boolean = false
    private var isFourCamera: Boolean = false
    private var mDeviceInfoPresenter: DeviceInfoPresenter? = null

    fun toBuyAiVoiceAssistant(fromWhere: Boolean) {
        var activity: Activity = getActivity() ?: return
        var entity = mEntity ?: return
        // When fromWhere is true the buy page is always queried, even if the AI voice package is
        // already open; only the false path can go to the settings page.
        if (!fromWhere) {
            //2、有数据 且 状态是开通状态
            var data = entity.aiVoicePackageInfo
            // Only status 1 counts as open here; a missing package or any other status falls
            // through to the buy page query with vas type "25".
            if (data != null && data.status == 1) {
                MixStacksManager.rout2AiVoiceSettingPage(entity.mDevice)
                return
            }
        }
        mTweCallPresenterImpl?.queryVasTypeBuyPage(activity, "25", entity.mDevice, true)
    }

    /**
     * 管理云视频
     */
    fun toCloudRecordActivity() {
        val activity: Activity = getActivity() ?: return
        // Unlike toBuyAiVoiceAssistant, this throws if mEntity is null instead of returning
        // quietly.
        var entity = mEntity!!
        if (entity.mDevice.selfDevice()) {
            if ("NOT_SUPPORT".equals(entity.mDevice.getCSDisplay(), true)) {
                ToastUtil.showToast(getString(R.string.device_not_support_cloud_storage))
            } else {
                if ("UN_OPEN".equals(entity.mDevice.getCSDisplay(), true)) {
                    if ("OLD_CS".equals(entity.mDevice.getCSType(), true)) {
                        var intent = Intent(activity, CloudCardActivity::class.java)
                        var bundle = Bundle()
                        bundle.putSerializable("DEVICE_INFO", entity.mDevice)
                        bundle.putString("page_type", "2")
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    } else {
                        if (entity.mDevice.isPlatformAli) {
                            VasProvisionModelImpl.getInstance().vasOpenDetail(activity, entity.mDevice, false, this, false);
                        } else {
                            // This is set on the device before the device is handed to the buy
                            // flow below, so both branches see "OPEN".
                            entity.mDevice.csBuyGuide = "OPEN"
                            if (entity.mDevice.isInSpiritDevice) {
                                val bundle = VasProvisionModelImpl.getBundle(
                                    entity.mDevice,
                                    ResourceUtil.getString(R.string.open_recharge_now),
                                    "0",
                                    LocalUIConstant.HOME_NAME,
                                    entity.mDevice.vasType
                                )
                                var cloudStorageBuyData = CloudStorageBuyData(
                                    entity.mDevice.getUId(),
                                    entity.mDevice.getDeviceModel(),
                                    entity.mDevice.getNickName(),
                                    "",
                                    "",
                                    "",
                                    "0",
                                    entity.mDevice.getVasType()
                                )
                                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, activity, cloudStorageBuyData)
                            } else {
                                Router.toBuyCloudActivity(activity, entity.mDevice, false)
                            }
                        }
                    }
                } else {
                    // Display states other than NOT_SUPPORT, UN_OPEN and opened-including-expired
                    // do nothing, but the click is still traced below.
                    if (CSDisplay.vasOpenedIncludeExpired(entity.mDevice.getCSDisplay())) {
                        VasProvisionModelImpl.getInstance().vasOpenDetail(activity, entity.mDevice, false, this, false);
                    }
                }
            }
        } else {
            ToastUtil.showToast(getString(R.string.share_device_not_buy_cloud_service))
        }
        // Traced for every click that gets past the activity check, including the toast-only
        // paths.
        EventTracer.typeUmeng().eventId("devices_setting_cloud_click").trace()
    }

    /**
     * 巡航
     */
    fun toCruiseSetActivity() {
        val activity: Activity = getCurrentActivity() ?: return
        var intent = Intent(activity, CruiseSetActivity::class.java)
        intent.putExtra("DEVICE_INFO", mDeviceInfo)
        // Request code 5 is also used by toSDCardSettingActivity, so a result handler cannot tell
        // these two pages apart by code alone.
        activity.startActivityForResult(intent, 5)
    }

    /**
     * 锁门口提醒
     */
    fun toLockOutDoorRemandActivity() {
        var entity = mEntity!!
        // The checks run in this order: ownership, then power save mode, then the MA2 power tip;
        // the first one that applies stops the entry.
        if (entity.mDevice.selfDevice().not()) {
            ToastUtil.showToast(getString(R.string.lock_account_no_permission))
            return
        }

        if (entity.mDevice.isLockSavePowerMode) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }

        // A true result means a tip was shown in place of opening the page.
        if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(getActivity(), entity.mDevice)) {
            return
        }

        IntentUtil.enterLockOutDoorRemindActivity(getActivity(), entity.mDevice)
    }


    /**
     * SD卡管理
     */
    fun toSDCardSettingActivity() {
        toStartActivity(NewSDCardActivity::class.java, 5)
    }

    fun toSenseWarmSet() {
        val activity: Activity = getActivity() ?: return
        var entity = mEntity!!
        // Power save mode blocks this page for every device type, not just door locks, because it
        // is checked before the lock test.
        if (entity.mDevice.isLockSavePowerMode) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }
        // This reads mDeviceInfo, not mEntity.mDevice, so the two must describe the same device.
        val isDoorLock = DeviceConfig.isLockDoor(mDeviceInfo);
        if (isDoorLock) {
            if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(activity, entity.mDevice)) {
                return
            }
            IntentUtil.enterDetectionAlarmSettingsActivity(activity, entity.mDevice)
        } else {
            //非门锁
            if (DeviceConfig.SupportAlgorithm(entity.mDevice) > 0) {
                val isLing = DeviceConfig.isLing(entity.mDevice)
                if (isLing) {
                    toStartActivity(NewDetectionAlarmActivity::class.java, 8);
                } else {
                    toStartActivity(GunBallDetectionAlarmActivity::class.java, 8);
                }
            } else {
                toStartActivity(NewDetectionAlarmActivity::class.java, 8);
            }
        }
    }

    /**
     *  充值特惠
     */
    fun toTweCallCharge() {
        val activity: Activity = getActivity() ?: return
        var entity = mEntity!!
        if (entity.mDevice.selfDevice()) {
            val tweCallInfo: TweCallPkgInfo.Data? = mTweCallPresenterImpl?.tweCallInfo
            // If the call package info has not loaded yet, this is false and the user goes through
            // queryTweCallBuyPage instead of straight to TweCallBuyActivity.
            val isFirstPay =
                mTweCallPresenterImpl != null && tweCallInfo != null && tweCallInfo.isFirstPay()
            if (isFirstPay) {
                var intent = Intent(activity, TweCallBuyActivity::class.java)
                intent.putExtra("red_pkg", false)
                intent.putExtra("DEVICE_INFO", entity.mDevice)
                activity.startActivity(intent)
            } else {
                mTweCallPresenterImpl?.queryTweCallBuyPage(activity, entity.mDevice, false)
            }

        } else {
            ToastUtil.showShort(R.string.share_device_not_buy_twecall_service);
        }
    }

    /**
     *  流量充值
     */
    fun trafficRecharge() {
        val activity = getActivity() ?: return
        LogUtils.d(TAG, "getFlowCardVasType = " + mEntity!!.mDevice.getFlowCardVasType())
        // Types "3" and "5" build the same bundle with "0"; every other type, including null, gets
        // "1".
        if ("3" == mEntity!!.mDevice.getFlowCardVasType()) {

            val bundle = VasProvisionModelImpl.getBundle(
                mEntity!!.mDevice,
                activity.getString(R.string.traffic_recharge),
                "0",
                activity.getString(R.string.traffic_recharge),
                mEntity!!.mDevice.getFlowCardVasType()
            );
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, activity, null);
        } else if ("5" == mEntity!!.mDevice.getFlowCardVasType()) {
            val bundle = VasProvisionModelImpl.getBundle(
                mEntity!!.mDevice,
                activity.getString(R.string.traffic_recharge),
                "0",
                activity.getString(R.string.traffic_recharge),
                mEntity!!.mDevice.getFlowCardVasType()
            );
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, activity, null);
        } else {
            val bundle = VasProvisionModelImpl.getBundle(
                mEntity!!.mDevice,
                activity.getString(R.string.traffic_recharge),
                "1",
                activity.getString(R.string.traffic_recharge),
                mEntity!!.mDevice.getFlowCardVasType()
            );
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, activity, null);
        }
    }

    /*
     * 获取购买云存储文字
     */
    fun updateBuyCloud(back: Boolean): String? {
        return getDeviceSetCloudVideoText();
    }

    /*
     * 拍照
     */
    fun updateCameraPhoto() {
        // The flags are checked in a fixed priority order: doorbell, then door lock, then four
        // lens. A device with several flags set gets the first match.
        var type = DeviceCameraType.CameraTypeNormal
        if (isDoorbell) {
            type = DeviceCameraType.CameraTypeDoorbell;
        } else if (mIsDoorLock) {
            type = DeviceCameraType.CameraTypedoorLockMA2;
        } else if (isFourCamera) {
            type = DeviceCameraType.CameraTypeFourLens;
        }
        var deviceType = type.getCode();
        // LinkedHashMap keeps "type" before "settingCameraType" in iteration order.
        val drawableResIdMap: MutableMap<String, Any> = LinkedHashMap()
        drawableResIdMap["type"] = "device_setting_list_init_data_camera_data"
        drawableResIdMap["settingCameraType"] = deviceType;

        // With no presenter the photo is never refreshed; a null UId is passed on as is.
        mDeviceInfoPresenter?.let { presenter ->
            presenter.getDevicePicture(mEntity?.mDevice?.getUId()) { paths ->
                updateCameraPhotoResult(drawableResIdMap, paths);
            };
        }
    }

    /*
     * 固件升级
     */
    fun updateFirmwareVersionResponse(nType: Int) {
        // Only the error branch hides the loading tip; codes 0 and 1 leave it as it is.
        when (nType) {
            0 -> {
                // 准备显示更新弹框！
                LogUtils.d("upgrade", "准备显示更新弹框！")
                showUpgradeDialog(false)
            }
            1 -> {
                // 已经是最新版本
                ToastUtil.showToast(getString(R.string.current_version_up_to_date))
            }
            else -> {
                showLoadingTip(false)
                ToastUtil.showToast(getString(R.string.firmware_upgrade_abnormal))
            }
        }
    }
}
