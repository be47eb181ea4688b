package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingResp
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack

/**
 * Routes device-setting taps and AI-voice changes, identified by integer type codes, to the
 * matching handler. A null or unknown code does nothing.
 */
class DeviceSettingHandle : CheckVasOpenDetailCallBack, TweCallView, FirmwareUpdateView, DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView {
    @JvmField
    var mEntity: DeviceSettingEntity? = null

    private var mSettingHelp: SettingHelp? = null

    /**
     * When true, the firmware-version item (code 48) does nothing.
     */
    private var isLocalMonitor = false
    /**
     * 设置AI语音/语音回复音量/唤醒灵敏度/语音包
     */
    fun deviceAiVoiceSettingItem(settingType: Int?, map: Map<*, *>?){
        when (settingType) {
            0 ->{
                toBuyAiVoiceAssistant(true)
            }
            1 ->{
                val result = map?.get("switchStatus") as? Boolean
                // Anything other than an explicit false counts as enabled
                val aiEnable = result != false
                // Each request fills exactly one setting and passes null for the other three.
                mSettingHelp!!.setAiVoiceSetting(addAiVoice = if (aiEnable) 1 else 0,
                    wakeSensitivity = null,
                    replyVolume = null,
                    aiChatEnable = null,
                    object : SetAiVoiceSettingListener {
                        override fun getResultData(bean: SetAiVoiceSettingResp) {
                            // The local copy takes aiChatEnable from the reply, with 0 when the
                            // reply has none. It then refreshes the UI for this setting type.
                            mEntity?.mDevice?.deviceInfo?.let { it.aiChatEnable = bean.aiChatEnable ?: 0}
                            updateAiVoiceSetting(settingType, bean)
                        }
                    })
            }
            2 ->{
                val settingValue = map?.get("voicePkgUrl") as? String
                // A missing, non-String or empty URL sends no request, so no callback or UI
                // refresh follows.
                if(settingValue != null && settingValue.isNotEmpty()) {
                    mSettingHelp!!.setAiVoicePackage(settingValue, object : SetAiVoiceSettingListener {
                        override fun getResultData(bean: SetAiVoiceSettingResp) {
                            // Only the UI is refreshed here; deviceInfo is not written for the
                            // package.
                            updateAiVoiceSetting(settingType, bean)
                        }
                    })
                }
            }
            3 ->{
                // A missing or non-Int value is sent as a null wakeSensitivity.
                val settingValue = map?.get("wakeSensitivity") as? Int
                mSettingHelp!!.setAiVoiceSetting(addAiVoice = null,
                    wakeSensitivity = settingValue,
                    replyVolume = null,
                    aiChatEnable = null,
                    object : SetAiVoiceSettingListener {
                        override fun getResultData(bean: SetAiVoiceSettingResp) {
                            mEntity?.mDevice?.deviceInfo?.let { it.wakeSensitivity = bean.wakeSensitivity?:0 }
                            updateAiVoiceSetting(settingType, bean)
                        }
                    })
            }
            4 ->{
                // A missing or non-Int value is sent as a null replyVolume.
                val settingValue = map?.get("replyVolume") as? Int
                mSettingHelp!!.setAiVoiceSetting(addAiVoice = null,
                    wakeSensitivity = null,
                    replyVolume = settingValue,
                    aiChatEnable = null,
                    object : SetAiVoiceSettingListener {
                        override fun getResultData(bean: SetAiVoiceSettingResp) {
                            mEntity?.mDevice?.deviceInfo?.let { it.replyVolume = bean.replyVolume?:0 }
                            updateAiVoiceSetting(settingType, bean)
                        }
                    })
            }
            5 ->{
                val result = map?.get("switchStatus") as? Boolean
                // As in case 1, only an explicit false turns subtitles off.
                val subtitleEnable = result != false
                // The subtitle switch is sent in the aiChatEnable slot, while the reply's
                // subtitleEnable is what gets stored locally.
                mSettingHelp!!.setAiVoiceSetting(addAiVoice = null,
                    wakeSensitivity = null,
                    replyVolume = null,
                    aiChatEnable = if (subtitleEnable) 1 else 0,
                    object : SetAiVoiceSettingListener {
                        override fun getResultData(bean: SetAiVoiceSettingResp) {
                            mEntity?.mDevice?.deviceInfo?.let { it.subtitleEnable = bean.subtitleEnable?:0 }
                            updateAiVoiceSetting(settingType, bean)
                        }
                    })
            }
        }
    }

    /**
     * Codes are listed out of numeric order (54–57 sit among the lower ones). A null or unlisted
     * code is ignored.
     */
    fun deviceSettingItemProtocol(settingType: Int?) {
        when (settingType) {
            1->{
                titleNameOnClick()
            }
            2->{
                algorithmLayout()
            }
            3->{
                toAIAnalyze()
            }
            4->{//AI智能分析-开启云录播
                // Without braces, the if guards only the navigation call. The page opens only when
                // interruptOverClick() returns true.
                if (CommonUiHelper.interruptOverClick())
                toCloudRecordActivity()
            }
            56->{
                toBuyAiVoiceAssistant()
            }
            54->{
                toBuyAiAudioTranscription()
            }
            55->{
                toAiAudioTranscriptionRecord()
            }
            5->{//开通/续费云存储
                cloudSwitchClick()
            }
            6->{//话务充值
                trafficRecharge()
            }
            7->{//购买话务
                toTweCallCharge()
            }
            8->{//手机提醒
                phoneReminder()
            }
            9->{//录像
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_video_setting_click", "devices_setting");
                toSDCardSettingActivity()
            }
            10->{//门铃唤醒
                toSenseWarmSet()
            }
            11->{//实时音频
                setLiveMute()
            }
            12->{//图像旋转
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_image_flip_click", "devices_setting");
                imgFlipClick()
            }
            13->{//智能模式
                MixStacksManager.rout2NewLightModePage(mEntity, 137)
            }
            14->{//对讲管理
                intercomSet()
            }
            15->{//门铃管理
                doorbellSettingClick()
            }
            16->{//摄像头影音设置
                cameraSwitch()
            }
            17 -> {
                privacyMask()
            }
            // This code only reports the click event; nothing else happens.
            18 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_buzzer_click","devices_setting")
            }
            19 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_wide_dongtai_click","devices_setting")
                setSupportHdrMode()
            }
            20 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_screen_flip_click","devices_setting")
                setLcdRotation()
            }
            21 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_video_call_click","devices_setting")
                toVideoCallActivity()
            }
            22 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_screen_setting_click","devices_setting")
                toScreenSettingActivity()
            }
            23 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_intelligent_interconnection_click","devices_setting")
                toIntelligentLinkage()
            }
            24 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_power_management_click","devices_setting")
                setElectric()
            }
            25 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_volume_setting_click","devices_setting")
                lockVolumeSetting()
            }
            26 -> {
                automaticTrackClick()
            }
            27 -> {
                personTrackClick()
            }
            28 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_cloud_platform_calibration_click","devices_setting")
                gimbalCalibration()
            }
            57 -> {
                toCruiseSetActivity()
            }
            29 -> {
                blackLightModelClick()
            }
            30 -> {
                lightSwitchClick()
            }
            31 -> {
                toLightIntensity()
            }
            32 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_light_control_click","devices_setting")
                onLightControl()
            }
            33 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_night_settings_click","devices_setting")
                enterLockNightSetting()
            }
            34 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_child_lock_click","devices_setting")
                imgChildModeClick()
            }
            35 -> {
                batteryStatusClick()
            }
            36 -> {autoFocus()}
            37 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_night_settings_click","devices_setting")
                setVoice()
            }
            38 -> {setPir()}
            39 -> {relaySwitch1()}
            40 -> {relaySwitch2()}
            41 -> {sensorClick()}
            42 -> {stopRecordSwitch()}
            43 -> {toShareDeviceList()}
            44 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_timezone","devices_setting")
                setTimeZone()}
            45 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_wifi_network","devices_setting")
                setNetworkWifi()}
            46 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_equipment_parameter","devices_setting")
                cameraDetails()}
            47 -> {
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_4g_configuration","devices_setting")
                config4GDetail()}
            48 -> {//固件版本
                // A local-monitor session returns before the event is logged or any upgrade check
                // runs.
                if (isLocalMonitor) return
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_firmware_version","devices_setting");
                // The MCU package only counts when a main upgrade exists without a component "1" sub version
                val mainUpgrade = mEntity?.upgradeTaskBean?.mainUpgrade
                // Null upgrade data or null subVersions count as having no component "1" sub
                // version.
                val isHasSubVersion = mainUpgrade?.subVersions?.any { "1" == it.component }
                    ?: false
                // For example, a main upgrade whose sub versions are all component "2", plus an
                // MCU package, gives true. If a component "1" sub version exists, the result is
                // false. With no main upgrade it is false even when an MCU package is present.
                val showMcu = mainUpgrade != null && !isHasSubVersion && mEntity?.upgradeTaskBean?.mcuUpgrade?.isHasPackage == true
                // The second argument always equals showMcu, because showMcu already requires
                // !isHasSubVersion.
                firmwareUpdateClick(true, !isHasSubVersion && showMcu)
            }
            49 -> {//转让设备
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_transfer_device","devices_setting");
                transferDevice()}
            50 -> {//删除设备
                MainEventClsLogger.reportEvent("2",
                    "devices_setting_delete_device","devices_setting");
                removeCamera()}

            51 -> {
                nasNetworkStorage()}

            52 -> {// 设备时间同步
                showDeviceTimeSynDialog()
            }
            53 ->{//开门叫声提醒
                toLockOutDoorRemandActivity()
            }
        }
    }
}
