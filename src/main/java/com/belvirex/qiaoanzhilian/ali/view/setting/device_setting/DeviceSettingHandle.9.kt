package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.basic.util.ResourceUtil
import com.belvirex.biz.firmware_update.FirmwareUpdateDialog
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.bean.FirmwareUpdateData
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil
import com.raldatro.lib_common_data.bean.FirmwareUpdateInfoBean
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack

/**
 * Implements several callback views for the settings screen. The firmware and device-info methods
 * dereference mEntity with !!, so it must be assigned before any of them runs.
 */
class DeviceSettingHandle(val mView: DeviceSettingView?) : CheckVasOpenDetailCallBack, TweCallView ,
        FirmwareUpdateView, DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView {

    private var updateData: FirmwareUpdateData? = null



    var mEntity: DeviceSettingEntity? = null

    var fwUpdateInfo: FirmwareUpdateInfoBean? = null

    fun firmwareOnClick() {
        val activity = getActivity()
        // Missing update info and "no new version" both end in the latest-version toast.
        if (fwUpdateInfo != null && fwUpdateInfo!!.isHasNew()){
            val updateDialog = FirmwareUpdateDialog(activity)
            updateDialog.showUpdateDialog(fwUpdateInfo)
            updateDialog.setButtonOkListener(object : FirmwareUpdateDialog.OnClickListener {
                override fun onUpdate() {
                    showLoadingTip(null)
                    // New devices send both module and version; the other path sends only the
                    // version.
                    if (mEntity!!.isNewBelvirexDevice){
                        startFirmwareUpgrade(
                            activity!!,
                            mEntity!!.id,
                            mEntity!!.device.upgradeTaskBean?.upgradeModule,
                            mEntity!!.device.upgradeTaskBean?.version, this
                        )
                    }
                    else {
                        //无论是打铃还是普通设备，都调用固件升级接口
                        knoxUpgradePresenter!!.sendDoUpgrade(
                            activity!!,
                            mEntity!!.id,mEntity!!.device.upgradeTaskBean?.version
                        )
                    }
                }

                override fun onCancel() {}
            })
        }
        else{
            ToastUtil.showToast(R.string.good_current_latest_version, Toast.LENGTH_LONG)
        }

    }


    fun firmwareUpdateClick(isMultiFirmware: Boolean, isShowMcu: Boolean) {
        // Local mode returns silently, without a toast.
        if (mEntity!!.mLocalMode) return

        val activity = getActivity()
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        //打铃正在休眠中，点击固件升级弹窗提醒
        if (DeviceConfig.isLing(mEntity!!.mDevice) &&
            DeviceConfig.isSavingPowerStatus(mEntity!!.mDevice) && !DeviceConfig.isLingOnLine(mEntity!!.mDevice)
        ) {
            DialogHelper.showSleepTipsDialog(activity, null)
            return
        }
        // The multi-firmware screen needs both the caller's flag and device support. Otherwise it
        // falls through to the single-firmware paths.
        if (isMultiFirmware && DeviceConfig.supportMultiFirmware(mEntity!!.mDevice)){
            IntentUtil.enterVersionsUpgradleActivity(
                activity,
                mEntity!!.mDevice,
                mEntity!!.upgradeTaskBean
            )
        }else if (mEntity!!.newUpdate){
            //检查是否有需要更新的模组
            if ((updateData == null || !updateData!!.isHasNew) && !isShowMcu){
                // When isShowMcu is true this check is bypassed, so the dialog still opens even if
                // updateData is null or reports nothing new.
                ToastUtil.showToast(getString(R.string.current_latest_version_no_need_update))
                return
            }

            //低功耗设备电量低于15时不允许升级
            if (DeviceConfig.isLowPowerDevice(mEntity!!.mDevice)) {
                val batteryStr =
                    if (mEntity!!.mDevice.belvirexInfo != null && mEntity!!.mDevice.belvirexInfo.properties != null) {
                        mEntity!!.mDevice.belvirexInfo.properties.capacity
                    } else {
                        ""
                    }
                if (!TextUtils.isEmpty(batteryStr)) {
                    // An empty or missing capacity skips the check and lets the upgrade continue.
                    // For example, "14" is blocked and "15" passes.
                    if (Integer.parseInt(batteryStr) < 15) {
                        ToastUtil.showToast(
                            getString(R.string.please_fully_charge_before_upgrading)
                        )
                        return
                    }
                }

                // Only low-power devices hide the loading tip before the dialog; the other branch
                // opens it directly.
                showLoadingTip(false)
                showFirmwareDialog(isShowMcu)
            }
            else {
                showFirmwareDialog(isShowMcu)
            }
        }else{
            // Devices without newUpdate use the older dialog flow, which checks fwUpdateInfo
            // instead of updateData.
            firmwareOnClick()
        }

    }

    override fun getDeviceInfo(deviceInfo: DeviceInfo?) {
        // Only belvirex_info is copied onto the cached device info. A null argument throws.
        val localDeviceInfo = mEntity!!.mDevice.deviceInfo
        localDeviceInfo.belvirex_info = deviceInfo!!.belvirex_info
    }

    //显示AI语音转文字套餐标识
    fun getDeviceSetAiAudioTranscriptionText(): String? {
        // No package info, or a status other than those listed, gives an empty label.
        val belviRexAiTransPkgInfo = mEntity?.mDevice?.aiTransPkgInfo ?: return ""

        return when (belviRexAiTransPkgInfo.pkgStatus) {
            0 -> {
                //语音转文字：付费开通
                ResourceUtil.getString(R.string.cloud_storage_buy)
            }
            1 -> {
                //语音转文字：正在使用中
                ResourceUtil.getString(R.string.using)
            }
            2 -> {
                //语音转文字：已使用完
                ResourceUtil.getString(R.string.used_up)
            }
            else -> {""}
        }
    }

    //显示AI语音助手套餐状态标识
    fun getDeviceSetAiVoiceAssistantText(): String? {
        val aiVoicePackageInfo = mEntity?.aiVoicePackageInfo ?: return ""

        return when (aiVoicePackageInfo.status) {
            0 -> {
                //AI语音助手：付费开通
                ResourceUtil.getString(R.string.cloud_storage_buy)
            }
            1 -> {
                //AI语音助手：正在使用中
                ResourceUtil.getString(R.string.using)
            }
            2 -> {
                //AI语音助手：已使用完
                ResourceUtil.getString(R.string.used_up)
            }
            3 -> {
                //AI语音助手：免费领取
                ResourceUtil.getString(R.string.free_collection)
            }
            else -> {""}
        }
    }

    //显示云存储状态标识，云存储暂停时优先显示暂停
    fun getDeviceSetCloudVideoText(): String? {
        val csDisplay = mEntity?.mDevice?.csDisplay ?: return ""

        // The pause flag is checked before csDisplay, so a paused subscription shows as paused
        // whatever its display state.
        if (DeviceListUtil.getInstance().parseToInteger(mEntity!!.mDevice.cloudStoragePauseState) == 1) {
            return ResourceUtil.getString(R.string.cloud_storage_onpause)
        }
        return when (csDisplay) {
            "NOT_SUPPORT" -> {
                ResourceUtil.getString(R.string.cloud_storage_exception)
            }
            "EXPIRED" -> {
                ResourceUtil.getString(R.string.expire)
            }
            "OPEN" -> {
                ResourceUtil.getString(R.string.using)
            }
            "UN_OPEN" -> {
                ResourceUtil.getString(R.string.cloud_storage_buy)
            }
            "EXPIRE_SOON" -> {
                ResourceUtil.getString(R.string.cloud_storage_almost_expired)
            }
            else -> {""}
        }
    }
}
