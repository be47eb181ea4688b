package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.androidmysdk.setting.bean.detection.GetAutoTrackSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.updateFirmware.UpdateFirmwareListener
import com.belvirex.basic.component.ActivityManager
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz_dm.bean.CommonData
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.biz_dm.util.TimeDownUtil
import com.belvirex.common.bean.FirmwareUpdateData
import com.belvirex.common.config.PathConfig
import com.belvirex.common.util.MyFileUtil
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.lib_common_ui.dialog.UpgradeDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.p2p.P2PManager
import com.belvirex.qiaoanzhilian.ComponentManager
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.DeviceUtil
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockPowerTipDialogUtil
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerPresenterImpl
import com.belvirex.qiaoanzhilian.ui.activity.play.IBannerView
import com.belvirex.qiaoanzhilian.ui.activity.setting.Config4GDetailActivity
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.AliFirmwareInfo
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack
import java.io.File

// This file shows part 2 of 16 of the DeviceSettingHandle class. This part holds the
// device-setting handler's state and the firmware update, lock, doorbell and switch-status logic.
// Members used here and declared in other parts:
// internal fun getString(@StringRes resId: Int): String
// fun showLoadingTip(b: Boolean?, s: String? = null)
// private fun showUpgradeDialog(isAli: Boolean)
// fun toMainDeviceListActivity()
// private fun updateSwitch(id: Int, enabled: Boolean)
// fun firmwareUpdateClick(z: Boolean, z1: Boolean = false)
// fun setAutoTrackBg(value: Int)
// fun updateFirmwareVersionResponse(code: Int)
class DeviceSettingHandle : TweCallView, FirmwareUpdateView,
    DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView, CheckVasOpenDetailCallBack {
    private var mDeviceInfo: NewDeviceInfo? = null
    private var deviceIsOnline = false
    private var mSettingHelp: SettingHelp? = null

    // 云存放数据
    private var bannerData: QueryUserBannerResponse.Data? = null
    private var iBannerPresenter: IBannerPresenterImpl? = null
    private var aliFirmwareUpgrade: SettingAliFirmwareUpgradeImpl? = null
    private var upgradeDialog: UpgradeDialog? = null
    private var isUpdateVersion = false
    private var progressNum = 0

    private var // 是否含有门铃
        isDoorbell = false

    private var mEntity: DeviceSettingEntity? = null

    fun deleteDevice(deviceId: String?, callback: DeviceSettingAdapter.DeleteDeviceCallback) {
        val deleteDevice = MainPageHelper.getNewDeviceBeanById(deviceId)
        if (deleteDevice != null) {
            DeviceUtil.getCamera(deleteDevice.uId)
            if (ComponentManager.isStartMqttList) {
                if (!TextUtils.isEmpty(deleteDevice.mqttUrl)) {
                    for (i in MainPageHelper.getDeviceListData().indices) {
                        val deviceInfo = MainPageHelper.getDeviceListData()[i] as NewDeviceInfo
                        deleteDevice.mqttUrl.equals(deviceInfo.mqttUrl, true)
                    }
                }
            }

            // 删除该设备下的缩略图
            val tumbnailPath = PathConfig.getMainSnapshotDevicePath(deleteDevice.uId)
            MyFileUtil.deleteFile(File(tumbnailPath))
            // The thumbnail is deleted first, then the device leaves the shared list. After that
            // the P2P camera is removed, before success is reported.
            MainPageHelper.getDeviceListData().remove(deleteDevice)

            P2PManager.getInstance().removeCameraByUid(deleteDevice.uId)
            callback.success()
        } else {
            // Reached when no device bean matches the given id.
            callback.fail()
        }
    }


    /**
     * 跳转到 4G 详情页面
     */
    private fun config4GDetail() {
        // Request code 0 is passed for the result.
        Router.toStartActivityForResult(
            getActivity(),
            Config4GDetailActivity::class.java,
            CommonData.getDeviceBundle(mEntity!!.mDevice),
            0
        )
    }

    /**
     * 获取自动追踪的开关状态
     */
    private fun getAutoTractSwitch() {
        mSettingHelp!!.commandGetAutoTractSwitch(object : GetAutoTrackSwitchListener {
            override fun onResult(onResult: Int) {
                mEntity?.mDevice?.autoTrack = onResult
                // 更新关于自动追踪的背景
                setAutoTrackBg(onResult)
                LogUtils.e("获取自动追踪: ${mEntity!!.mDevice.autoTrack}")
                // Switch 26 is on only when autoTrack is exactly 1.
                updateSwitch(26, mEntity!!.mDevice.autoTrack == 1)
            }
        })
    }

    /**
     * 获取蜂鸣器状态
     */
    private fun getBuzzerStatus() {
        mSettingHelp!!.commandGetBuzzerStatus(object : GetBuzzerStatusListener {
            override fun onResult(buzzerStatus: Int) {
                // The loading tip is hidden once the buzzer status arrives.
                showLoadingTip(false)
                mEntity!!.buzzer_status = buzzerStatus
                LogUtils.e("获取蜂鸣器状态: ${mEntity!!.buzzer_status}")
                // Switch 18 is on only when the buzzer status is exactly 1.
                updateSwitch(18, mEntity!!.buzzer_status == 1)
            }
        })
    }

    /**
     * 获取电池状态
     */
    private fun getBatteryStatus(): Boolean {
        // Order matters here. Base support comes first, then a doorbell in local mode or online
        // hides the battery. S3, S6 and A6K always hide it, whatever came before.
        var returnResult = DeviceConfig.supportBatteryPower(mEntity!!.mDevice)
        if (isDoorbell) {
            if (mEntity!!.mLocalMode || deviceIsOnline) {
                // 在线的不显示电量
                returnResult = false
            }
        }
        if (DeviceConfig.isS3(mEntity!!.mDevice) ||
            DeviceConfig.isS6(mEntity!!.mDevice) || DeviceConfig.isA6K(mEntity!!.mDevice)
        ) {
            returnResult = false
        }
        return returnResult
    }

    /**
     * 传统门铃跳转到门铃设置页面
     */
    private fun doorbellSettingClick() {
        val topActivity1 = getActivity()
        if (topActivity1 == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        // For lock doorbells, the hardware ultra-low-power tip is checked before save-power mode.
        // Either one stops the navigation.
        if (DeviceConfig.isLockDoor(mDeviceInfo)) {
            // 智能门铃-跳转到门铃锁设置页面
            // 判断门铃锁是否处于硬件超低功耗
            if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(topActivity1, mEntity!!.mDevice)) {
                return
            }
            // 判断门铃锁是否处于省电模式
            if (mEntity!!.mDevice.isLockSavePowerMode) {
                ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
                return
            }
            IntentUtil.enterLockDoorLingSettingActivity(
                topActivity1,
                mEntity!!.mDevice
            )
        } else {
            // 智能门铃-跳转到门铃设置页面
            val intent = Intent(topActivity1, DoorBellSettingActivity::class.java)
            // The receiving activity must read the device under this same key.
            intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
            topActivity1.startActivity(intent)
        }
    }

    private fun doorBellReInitData() {
        val map: MutableMap<String, String> =
            LinkedHashMap()
        // The Flutter side matches on this type value to reload the setting list.
        map["type"] = "device_setting_list_re_init_data"
        MixStacksManager.sendEvent2Flutter(map)
    }

    /**
     * 锁门铃-夜视设置
     */
    private fun enterLockNightSetting() {
        // 判断门铃锁是否处于省电模式
        if (mEntity!!.mDevice.isLockSavePowerMode) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }
        // Here save-power mode is checked before the ultra-low-power tip, the reverse of the order
        // in doorbellSettingClick.
        if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(getActivity(), mEntity!!.mDevice)) {
            return
        }
        IntentUtil.enterLockNightSettingsActivity(getActivity(), mEntity!!.mDevice)
    }

    /**
     * 锁门铃-锁屏时间
     */
    private fun enterLockScreenSetting() {
        // 判断门铃锁是否处于省电模式
        if (mEntity?.mDevice != null && mEntity?.mDevice!!.isLockSavePowerMode) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }
        if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(getActivity(), mEntity!!.mDevice)) {
            return
        }
        IntentUtil.enterLockScreenSettingsActivity(getActivity(), mEntity!!.mDevice)
    }

    /**
     * 获取当前的 banner 数据
     */
    private fun getAIBannerData() {
        iBannerPresenter = IBannerPresenterImpl(object : IBannerView {
            override fun onGetBannerContentSuccess(data: QueryUserBannerResponse.Data, code: Int) {
                // A failed request leaves any earlier bannerData in place.
                bannerData = data
            }

            override fun onGetBannerContentFail() {
            }
        })
        iBannerPresenter?.getBannerContent(3, mEntity!!.mDevice.vasType.toInt(), mEntity!!.mDevice.getCSDisplay(), mEntity!!.mDevice.getUId(), false)
    }

    private fun doFirmwareUpdate(updateData: FirmwareUpdateData?) {
        // Belvirex is checked before Ali. A device with neither flag gets no update, and neither does
        // a Belvirex device whose entity has newUpdate false.
        when {
            mEntity!!.mDevice.isPlatformBelvirex -> {
                if (mEntity!!.newUpdate) {
                    // Missing fields go to the device as empty strings rather than null.
                    // subVersion is the exception and may be passed as null.
                    val md5 = updateData?.md5 ?: ""
                    val sha256 = updateData?.sha256 ?: ""
                    val updateUrl = updateData?.updateUrl ?: ""
                    val version = updateData?.newVersion ?: ""
                    val subVersion = updateData?.subversion
                    LogUtils.d("upgrade", "MQTT 发起固件升级通知")
                    mSettingHelp!!.updateFirmwareVersion(
                        updateUrl,
                        version,
                        md5,
                        sha256,
                        subVersion,
                        object : UpdateFirmwareListener {
                            override fun getResultData(onResult: Int) {
                                updateFirmwareVersionResponse(onResult)
                            }
                        })
                }
            }
            mEntity!!.mDevice.isPlatformAli -> {
                // A new upgrade helper is made on each call and replaces the field. The callbacks
                // below read the field, so they reach the latest helper.
                aliFirmwareUpgrade = SettingAliFirmwareUpgradeImpl()
                aliFirmwareUpgrade!!.confirmUpgrade(
                    mEntity,
                    object : SettingAliFirmwareUpgradeImpl.ConfirmUpgradeCallback {
                        override fun updateWait() {
                            LogUtils.d("upgrade", "ali,updateWait() ")
                            aliFirmwareUpgrade?.getFirmwareUpgradeInfo(
                                mEntity!!.mDevice.uId,
                                updateData?.newVersion
                            )
                            // The callbacks may run off the main thread, so dialog and toast work
                            // is posted to the top activity's UI thread. When there is no
                            // activity, that work is skipped.
                            getActivity()?.runOnUiThread { showUpgradeDialog(true) }
                        }

                        override fun updateProgress(info: AliFirmwareInfo?) {
                            // Progress is only re-queried while the upgrade dialog is showing.
                            // Dismissing the dialog ends the polling loop.
                            if (aliFirmwareUpgrade != null && upgradeDialog?.isShowing == true) {
                                aliFirmwareUpgrade?.getFirmwareUpgradeInfo(
                                    mEntity!!.mDevice.uId,
                                    updateData?.newVersion
                                )
                            }
                        }

                        override fun updateSuccess() {
                            LogUtils.d("upgrade", "ali,updateSuccess()")
                            getActivity()?.runOnUiThread {
                                // Progress is forced to 100 before leaving for the device list,
                                // whatever the last reported value was.
                                progressNum = 100
                                ToastUtil.showShort(R.string.device_upgrade_success)
                                toMainDeviceListActivity()
                            }
                        }

                        override fun updateFail() {
                            LogUtils.d("upgrade", "ali,updateFail()")
                            getActivity()?.runOnUiThread {
                                ToastUtil.showShort(R.string.update_fail)
                                // Clearing the flag lets a later update be started. The countdown
                                // is destroyed so it cannot fire after the failure.
                                isUpdateVersion = false
                                if (upgradeDialog != null) {
                                    upgradeDialog?.dismiss()
                                }
                                TimeDownUtil.getInstance().onTimeDestroy()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Looked up on each call instead of held, so the result follows the current top activity and
     * may be null.
     */
    fun getActivity(): Activity? {
        return ActivityManager.getInstance().getTopActivity()
    }

    private fun getAutoFocusText(): String {
        val autoFocus = mEntity?.mDevice?.variableZoom
        // variableZoom is compared as the string "1". A null or any other value shows the closed
        // text.
        val status = if ("1" == autoFocus) R.string.open else R.string.close
        return getString(status)
    }

    private fun getAiVoiceAssistantVisible(): Boolean {
        // All three must hold: app-level support, device support for AI voice chat, and the device
        // passing selfDevice().
        return ControlFunctionsHelp.isSupportAiVoiceAssistant() && NewDeviceConfig.getSupportAiVoiceChat(mEntity!!.mDevice) && mEntity!!.mDevice.selfDevice()
    }

    private fun getAiAudioTransVisible(): Boolean {
        // Shown only with app-level support, card playback support on the device, and the device's
        // own transcription flag.
        return ControlFunctionsHelp.isSupportAiAudioTranscription() && DeviceConfig.isSupportCardBack(mEntity!!.mDevice) && mEntity!!.mDevice.supportAiAudioTranscription
    }
}
