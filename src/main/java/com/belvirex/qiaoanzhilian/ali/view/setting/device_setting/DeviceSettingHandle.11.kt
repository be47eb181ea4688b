package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.basic.util.ResourceUtil
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.common.CommonManager
import com.belvirex.common.bean.FirmwareUpdateData
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.CommonGuarder
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.setting.IntercomSetActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack
import io.flutter.plugin.common.MethodChannel

/**
 * Most methods dereference mEntity with !!, so they throw until it is assigned. The lifecycle
 * callbacks only read it through safe calls.
 */
class DeviceSettingHandle : TweCallView, FirmwareUpdateView, DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView, CheckVasOpenDetailCallBack {
    /**
     * This is the sole place that controls whether the whole group for ids 28 and 57 shows.
     */
    var mEntity: DeviceSettingEntity? = null
    private var mDeviceInfo: NewDeviceInfo? = null
    private var isLocalMonitor = false
    private var deviceIsOnline = false
    var updateData: FirmwareUpdateData? = null
        private set
    lateinit var mcuUpdateData: FirmwareUpdateData
        private set
    private var mSettingHelp: SettingHelp? = null

    private var mIsDoorLock = false // 是否门锁

    fun getIndicatorLightSwitchImgShow(result: MethodChannel.Result?) {
        val value: MutableMap<Int, Boolean> = mutableMapOf()
        // Only id 30 is sent here, from a different check than getSettingItemVisible uses for the
        // same id. If result is null, nothing is sent.
        value[30] = mEntity!!.mDevice.supportNewIndicator()
        result?.success(value)
    }

    /**
     * Keys are setting item ids and values are their visibility. Each id is written once before
     * the offline block, so every id has an entry.
     */
    fun getSettingItemVisible(): MutableMap<Int, Boolean> {
        val value: MutableMap<Int, Boolean> = mutableMapOf()
        value[1] = true
        value[2] = deviceIsOnline && NewDeviceConfig.supportAlgoStore(mEntity!!.mDevice) // 智能模型
        value[3] = mEntity!!.mDevice.deviceInfo.isSupportBigModel // 大模型对话
        value[4] = cloudVisible
        value[5] = cloudSwitchVisible
        value[6] = trafficVisible
        value[7] = deviceIsOnline && mEntity!!.mDevice.supportTweCall() && ControlFunctionsHelp.supportTweCall() // Twe Call
        value[8] = mEntity!!.mDevice.deviceInfo.isShowTelephoneCall && !DeviceConfig.isLockDoor(mDeviceInfo) // 通话设置
        value[9] = videoSettingVisible
        value[10] = detectWarnVisible
        value[11] = !isLocalMonitor
        value[12] = imageFlipVisible
        value[54] = aiAudioTransVisible // ai音视频互传
        value[55] = aiAudioTransVisible // ai音视频互传
        value[56] = aiVoiceAssistantVisible // ai语音助手 菜单
        value[13] = DeviceConfig.supportWhiteLightModel(mEntity!!.mDevice) && !mIsDoorLock // 白光照明
        value[14] = !isLocalMonitor && !DeviceConfig.notSupportTalk(mEntity!!.mDevice) && mEntity!!.mDevice.deviceModel != "JA-A10" && !mIsDoorLock
        value[15] = doorBellVisible // 门铃
        value[16] = DeviceConfig.supportVideoOnOff(mEntity!!.mDevice) // 录制方式
        value[17] = DeviceConfig.supportPrivacyMaskMode(mEntity!!.mDevice) && !isLocalMonitor // 隐私区域
        value[18] = false
        value[19] = DeviceConfig.isSupportHdrMove(mEntity!!.mDevice) // hdr
        value[20] = DeviceConfig.GetScreenFlipping(mEntity!!.mDevice) // 屏幕翻转
        value[21] = DeviceConfig.isA7B(mEntity!!.mDevice) && !mEntity!!.mLocalMode
        value[22] = screenSettingVisible
        value[23] = DeviceConfig.supportIntelligentLinkage(mEntity!!.mDevice)
        value[24] = powerManagerVisible
        value[25] = mIsDoorLock
        value[26] = !DeviceConfig.isS1Device(mEntity!!.mDevice.deviceModel) && DeviceConfig.supportAutoTrack(mEntity!!.mDevice) // 自动跟踪
        value[27] = DeviceConfig.supportPersonTrack(mEntity!!.mDevice)
        value[28] = deviceIsOnline && NewDeviceConfig.supportPtzCalibrate(mEntity!!.mDevice) && DeviceConfig.supportWheelControlPtz(mEntity!!.mDevice) // PTZ校准
        value[57] = DeviceConfig.supportCruiseSet(mEntity!!.mDevice) // 巡航设置
        // This must stay after 28 and 57 are set. It shows when either one is true, e.g. 28 false
        // and 57 true gives true.
        value[58] = value[28] == true || value[57] == true
        value[29] = DeviceConfig.supportFillLightMode(mEntity!!.mDevice)
        value[30] = !DeviceConfig.notSupportLight(mEntity!!.mDevice) && !DeviceConfig.isS1Device(mEntity!!.mDevice.deviceModel)
        value[31] = DeviceConfig.GetSupportLightingBrightnessSetting(mEntity!!.mDevice) != 0 // 灯光亮度设置
        value[32] = DeviceConfig.supportYellowLightControl(mEntity!!.mDevice) // 黄光控制
        value[33] = lockNightVisionVisible // 猫眼夜视
        value[34] = lockNightVisionVisible // 猫眼夜视
        value[35] = batteryStatus
        value[36] = DeviceConfig.supportZoom(mEntity!!.mDevice)
        value[37] = false
        value[38] = DeviceConfig.supportPirAndPowerManage(mEntity!!.mDevice)
        value[39] = DeviceConfig.supportRelaySwitchOne(mEntity!!.mDevice) // 继电器开关1
        value[40] = DeviceConfig.supportRelaySwitchTwo(mEntity!!.mDevice) // 继电器开关2
        value[41] = DeviceConfig.supportPager433(mEntity!!.mDevice)
        value[42] = DeviceConfig.supportLowBatteryStopRecordSwitch(mEntity!!.mDevice) // 停止录像
        value[43] = !isLocalMonitor
        value[44] = !isLocalMonitor
        value[45] = wifiNetVisible // wifi网络
        value[46] = true
        value[47] = DeviceConfig.support4GDetail(mEntity!!.mDevice) // 4G详情
        value[48] = true
        value[49] = !mEntity!!.mLocalMode && mEntity!!.mDevice.isPlatformBelvirex
        value[50] = !isLocalMonitor
        value[51] = CommonManager.isLenovoApp() && DeviceConfig.supportLenovoPrivateCloud(mEntity!!.mDevice)
        value[52] = DeviceConfig.supportSyncPhoneTime(mEntity!!.mDevice) // 同步手机时间
        value[53] = outDoorRemindVisible
        // This applies only when the device is offline and this is not a local monitor. It hides
        // every device-dependent item. Ids 1, 4, 6, 15, 43, 46-50, 52 and 54-56 keep their values,
        // and 2 and 7 already require the device to be online.
        if (!deviceIsOnline && !isLocalMonitor) {
            value[3] = false
            value[5] = false
            value[8] = false
            value[9] = false
            value[10] = false
            value[11] = false
            value[12] = false
            value[13] = false
            value[14] = false
            value[16] = false
            value[17] = false
            value[19] = false
            value[20] = false
            value[21] = false
            value[22] = false
            value[23] = false
            value[24] = false
            value[25] = false
            value[26] = false
            value[27] = false
            value[28] = false
            value[57] = false
            value[58] = false
            value[29] = false
            value[30] = false
            value[31] = false
            value[32] = false
            value[33] = false
            value[34] = false
            value[35] = false
            value[36] = false
            value[38] = false
            value[39] = false
            value[40] = false
            value[41] = false
            value[42] = false
            value[44] = false
            value[45] = false
            value[51] = false
            value[53] = false
        }
        return value
    }

    override fun getTweCallPkgStatusSuccess(data: TweCallPkgInfo.Data?) {
        var value: String? = null
        if (data != null) value = data.status
        // Status "0" or "2" shows the buy text. Any other status, including null data, shows the
        // in-use text.
        updateSubTitle(7, if (value == "0" || value == "2") ResourceUtil.getString(R.string.cloud_storage_buy) else ResourceUtil.getString(R.string.using))
    }

    /* 校正PTZ */
    fun gimbalCalibration() {
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        // Calibration is offered only when ptzCoverState is 0. Any other value is treated as
        // privacy masking being on.
        if (mEntity!!.mDevice.ptzCoverState == 0) {
            showPtzDialog()
        } else {
            ToastUtil.showToast(getString(R.string.privacy_masking_open_function_no_use))
        }
    }

    /* 固件升级 */
    override fun guideFirmwareUpgrade(info: NewDeviceInfo?) {
        val activity = activity
        // A finishing or destroyed activity is skipped, so the upgrade guard is never shown on a
        // dying screen.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        CommonGuarder.guardFirmwareUpgrade(activity, info)
    }

    /* 图像翻转 */
    fun imgFlipClick() {
        // A Ling device that is saving power and not online gets the sleep tip, and no flip
        // command is sent.
        if (DeviceConfig.isLing(mEntity!!.mDevice) && DeviceConfig.isSavingPowerStatus(mEntity!!.mDevice) && !DeviceConfig.isLingOnLine(mEntity!!.mDevice)) {
            DialogHelper.showSleepTipsDialog(activity, null)
            return
        }
        // The request is the opposite of the cached state.
        val mode = if (mEntity!!.isFlip) FlipMirrorEnum.CLOSE else FlipMirrorEnum.OPEN
        mSettingHelp?.setFlipMirror(mode, false, object : FlipMirrorListener {
            // The cache and switch follow the code the device returns, not the mode that was
            // requested. Safe calls cover mEntity being cleared before the result arrives.
            override fun getResultData(code: FlipMirrorEnum) {
                mEntity?.isFlip = code == FlipMirrorEnum.OPEN
                mEntity?.mDevice?.setFlipMirror(code.code)
                updateSwitch(12, mEntity?.isFlip == true)
                ToastUtil.showToast(ResourceUtil.getString(R.string.set_success))
            }
        })
    }

    /* 对讲设置 */
    fun intercomSet() {
        // If there is no host activity, nothing is launched.
        val activity = activity ?: return
        activity.startActivity(Intent(activity, IntercomSetActivity::class.java).apply {
            putExtra("DEVICE_INFO", mEntity!!.mDevice)
        })
    }

    /* nas */
    fun newSDCard() {
        LogUtils.i("sdcard_status:" + mEntity!!.sdcard_status)
        LogUtils.i("比价" + (mEntity!!.sdcard_status == 0f))
        // The status is a Float compared by exact equality. Statuses 0 and 3 both open NAS, and
        // any value outside 0-4 does nothing.
        if (mEntity!!.sdcard_status == 0f) {
            jumpNasActivity()
        } else if (mEntity!!.sdcard_status == 1f) { //格式化中
            showNoSdNotNasNetworkStorageDialog(getString(R.string.formatting_memory_card))
        } else if (mEntity!!.sdcard_status == 2f) {//SD错误
            showNoSdNotNasNetworkStorageDialog(getString(R.string.sd_error))
        } else if (mEntity!!.sdcard_status == 3f) {
            jumpNasActivity()
        } else if (mEntity!!.sdcard_status == 4f) { //没有SD卡
            showNoSdNotNasNetworkStorageDialog(getString(R.string.nas_network_storage_needs_sd_card))
        }
    }

}
