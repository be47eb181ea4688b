package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.basic.util.ResourceUtil
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.util.VersionCompareUtil
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack
import io.flutter.plugin.common.MethodChannel

class DeviceSettingHandle : CheckVasOpenDetailCallBack, TweCallView, FirmwareUpdateView,
    DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView {

    /**
     * Must be set before getDeviceSettingInitData is called for types such as 8, 11, 12, 24, 26,
     * 27, 31, 39, 40, 44 and 48. Those branches dereference it with !! and throw if it is null.
     */
    var mEntity: DeviceSettingEntity? = null

    private var isLocalMonitor = false
    private var mDeviceInfo: NewDeviceInfo? = null

    /**
     * Builds the settings map for the requested setting type and sends it back through the method result.
     */
    fun getDeviceSettingInitData(
        type: Int?,
        result: MethodChannel.Result?
    ) {
        // A LinkedHashMap keeps insertion order, so "settingType" is always the first key. A type
        // with no branch below still gets a reply holding only that key.
        val map = linkedMapOf<String, Any?>()
        map["settingType"] = type
        when (type) {

            1 -> {
                map["title"] = mDeviceInfo?.nickName
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
            }

            2 -> {
                map["title"] = getString(R.string.intelligent_algorithm)
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
            }

            3 -> {
                map["title"] = getString(R.string.ai_analysis)
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
            }

            4 -> {
                map["title"] = getString(R.string.cloud_video)
                map["subStatusTitle"] = getDeviceSetCloudVideoText()
                map["switchStatus"] = false
            }

            54 -> {
                map["title"] = getString(R.string.ai_audio_transcription)
                map["subStatusTitle"] = getDeviceSetAiAudioTranscriptionText()
                map["switchStatus"] = false
            }

            56 -> {
                map["title"] = getString(R.string.ai_voice_assistant)
                map["subStatusTitle"] = getDeviceSetAiVoiceAssistantText()
                map["switchStatus"] = false
            }

            5 -> {
                map["title"] = getString(R.string.cloud_storage_switch)
                map["subStatusTitle"] = ""
                // A pause state of "0" means storage is running, so the switch shows on. A missing
                // entity or device yields false.
                map["switchStatus"] = ("0" == mEntity?.mDevice?.cloudStoragePauseState)
            }

            6 -> {
                val storageTitle: String =
                    getString(if (ControlFunctionsHelp.isTrafficButtonUseQueryText()) R.string.traffic_query else R.string.traffic_recharge)
                val title: String =
                    if (ControlFunctionsHelp.isTrafficButtonUseQueryText()) ResourceUtil.getString(
                        R.string.enquire_now
                    ) else ResourceUtil.getString(R.string.instant_recharge)
                map["title"] = storageTitle
                map["subStatusTitle"] = title
                map["switchStatus"] = false
            }

            7 -> {
                val title: String = ResourceUtil.getString(R.string.cloud_storage_buy)
                // This row has no "title" key. The buy text goes into both subTitle and
                // subStatusTitle.
                map["subTitle"] = title
                map["subStatusTitle"] = title
                map["switchStatus"] = false
            }

            8 -> {
                // Starts as the buy text. Local mode, or a status other than unopen, open or
                // expired, keeps it.
                var title: String = ResourceUtil.getString(R.string.cloud_storage_buy)
                val mDevice: NewDeviceInfo = mEntity!!.mDevice
                if (!mDevice.isLocalMode()) {
                    //云端模式
                    if (mDevice.telephoneCallInfoStatus.equals("unopen", ignoreCase = true)) {
                        //未购买
                        title = ResourceUtil.getString(R.string.cloud_storage_buy)
                    } else if (mDevice.telephoneCallInfoStatus.equals("open", ignoreCase = true)) {
                        //购买(有购买套餐)
                        title = ResourceUtil.getString(R.string.use)
                    } else if (mDevice.telephoneCallInfoStatus.equals(
                            "expired",
                            ignoreCase = true
                        )
                    ) {
                        //过期
                        title = ResourceUtil.getString(R.string.renew_now)
                    }
                }
                map["title"] = getString(R.string.phone_reminder)
                map["subStatusTitle"] = title
                map["switchStatus"] = false
            }

            57 -> {
                val tmpInfo: NewDeviceInfo? = mEntity?.mDevice
                val tmpState: Boolean =
                    (null != mEntity && null != tmpInfo && tmpInfo.getCruise_switch() == 1);
                val title: String =
                    getString(if (tmpState) R.string.k_open else R.string.close)
                map["subStatusTitle"] = title
                map["switchStatus"] = tmpState
            }

            52, 51, 50, 49, 47, 46, 43, 41, 38, 37, 35, 28, 58, 23, 21, 17, 16, 14, 9 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
            }

            53, 25, 33, 22, 15, 10 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
                // The row is enabled exactly when getMQLockDisable() is false.
                map["enable"] = !getMQLockDisable()
            }

            11 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = mEntity!!.mDevice.deviceInfo.liveMuteSwitch == 1
            }

            12 -> {
                val flipMirror: Int = mEntity!!.mDevice.getFlipMirror()
                //开启
                mEntity!!.isFlip = flipMirror != 0
                map["subStatusTitle"] = ""
                map["switchStatus"] = mEntity!!.isFlip
            }

            13 -> {
                map["subStatusTitle"] = getLightModelText()
                map["switchStatus"] = false
            }

            18 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
            }

            19 -> {
                map["subStatusTitle"] = ""
                var hdr =
                    mEntity?.mDevice?.supportHdrMode == 1
                map["switchStatus"] = hdr
            }

            20 -> {
                map["subStatusTitle"] = ""
                // Only a rotation value of 3 turns the switch on. Every other value, or a null
                // device, shows off.
                map["switchStatus"] = mEntity?.mDevice?.lcdRotation == 3
            }

            24 -> {
                //待机模式
                var subTitle: String = ""
                val isAov: Boolean = DeviceConfig.isAov(mEntity!!.mDevice)
                if ((isAov) && mEntity!!.mDevice.getBelvirexInfo()
                        .getProperties()
                        .power_saving_mode != null
                ) {
                    if (!(mEntity!!.mDevice.getBelvirexInfo()
                            .getProperties().power_saving_mode.isEmpty())
                    ) {
                        // Throws NumberFormatException when power_saving_mode is not numeric.
                        // Values other than 3, 5 and 6 leave the subtitle empty, as do non-AOV
                        // devices.
                        when (mEntity!!.mDevice.getBelvirexInfo()
                            .getProperties().power_saving_mode.toInt()) {
                            3 -> {
                                subTitle = ResourceUtil.getString(R.string.super_power_saving_mode)
                            }
                            5 -> {
                                subTitle = ResourceUtil.getString(R.string.aov_standby_mode)
                            }
                            6 -> {
                                subTitle = ResourceUtil.getString(R.string.aov_full_time_1)
                            }
                        }

                    }
                }

                map["subStatusTitle"] = subTitle
                map["switchStatus"] = false
            }

            26 -> {
                map["subStatusTitle"] = ""
                // On old firmware outside local monitoring, the device fields are not read. The
                // reply says off at once and getAutoTractSwitch() fetches the real state
                // separately.
                if (!isLocalMonitor && FirmwareUtil.isOldVersion()) {
                    map["switchStatus"] = false
                    getAutoTractSwitch()
                } else {
                    map["switchStatus"] = mEntity!!.mDevice.autoTrack == 1
                }
            }

            27 -> {
                //人体跟踪SWITCH
                val switch: Boolean = mEntity!!.mDevice.person_track_enable == 1
                map["subStatusTitle"] = ""
                map["switchStatus"] = switch
            }

            29 -> {
                map["subStatusTitle"] = getFillLightText()
                map["switchStatus"] = ""
            }

            30 -> {
                map["subStatusTitle"] = ""
                // Same split as type 26. Old firmware outside local monitoring replies off and
                // leaves the real LED state to getLedStatus().
                if (isLocalMonitor || !FirmwareUtil.isOldVersion()) {
                    //新版本
                    val switch: Boolean = mEntity?.mDevice?.led == 1
                    map["switchStatus"] = switch
                } else {
                    map["switchStatus"] = false
                    getLedStatus()
                }

            }

            31 -> {
                var subTitle: String = ""
                if (mEntity!!.mDevice.lightingBrightnessParam != null) {
                    if (mEntity!!.mDevice.lightingBrightnessParam.lighting_configs == null) {
                        // The text is built without a separator, so a level of 50 gives the manual
                        // text followed by "50%". A non-null lighting_configs, or a lighting_mode
                        // other than 0 or 1, leaves the subtitle empty.
                        if (DeviceConfig.GetSupportLightingBrightnessSetting(mEntity!!.mDevice) == 2) {
                            subTitle = ResourceUtil.getString(R.string.manual) +
                                    mEntity!!.mDevice.lightingBrightnessParam.lighting_level + "%"
                        } else {
                            when (mEntity!!.mDevice.lightingBrightnessParam.lighting_mode) {
                                0 -> {
                                    subTitle = ResourceUtil.getString(R.string.intelligent_lighting)
                                }
                                1 -> {
                                    if (mEntity!!.mDevice.lightingBrightnessParam != null) {
                                        subTitle = ResourceUtil.getString(R.string.manual) +
                                                mEntity!!.mDevice.lightingBrightnessParam.lighting_level + "%"
                                    }
                                }
                            }
                        }
                    }
                }
                map["subStatusTitle"] = subTitle
                map["switchStatus"] = false
            }

            32 -> {
                map["subStatusTitle"] = getLightControlText()
                map["switchStatus"] = false
            }

            34 -> {
                val switch: Boolean = mEntity?.mDevice?.child_lock_status == 1
                map["subStatusTitle"] = ""
                map["switchStatus"] = switch
            }

            36 -> {
                map["subStatusTitle"] = getAutoFocusText()
                map["switchStatus"] = false
            }

            39 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
                if (DeviceConfig.supportRelaySwitchOne(mEntity!!.mDevice)) {
                    if (!TextUtils.isEmpty(mEntity!!.mDevice.getRelay1Switch())) {
                        // toInt() throws on a non-numeric relay value. Only exactly 1 turns the
                        // switch on.
                        val stateOne = 1 == mEntity!!.mDevice.getRelay1Switch().toInt()
                        map["switchStatus"] = stateOne
                    }

                }
            }

            40 -> {
                map["subStatusTitle"] = ""
                map["switchStatus"] = false
                if (DeviceConfig.supportRelaySwitchTwo(mEntity!!.mDevice)) {
                    if (!TextUtils.isEmpty(mEntity!!.mDevice.getRelay2Switch())) {
                        // Same rule as relay one: only exactly 1 turns the switch on, and a
                        // non-numeric value throws.
                        val stateOne = 1 == mEntity!!.mDevice.getRelay2Switch().toInt()
                        map["switchStatus"] = stateOne
                    }
                }
            }

            42 -> {
                //低电量推送开关
                val mDevice: NewDeviceInfo? = mEntity?.mDevice
                val mBelvirexDeviceBean: BelvirexDeviceProperties? =
                    if (null != mEntity && null != mDevice) mDevice.belvirexDeviceBean else null
                // True only when the properties bean exists and the switch equals 1.
                val switch: Boolean =
                    (null != mBelvirexDeviceBean && (1 == mBelvirexDeviceBean.low_battery_push_switch))
                map["subStatusTitle"] = ""
                map["switchStatus"] = switch
            }

            44 -> {
                if (null != mEntity!!.mDevice) {
                    // If the device is null, the reply carries whatever timeZone the entity
                    // already held.
                    mEntity!!.timeZone = mEntity!!.mDevice.timeZone
                }
                map["subStatusTitle"] = mEntity?.timeZone
                map["switchStatus"] = false
            }

            45 -> {
                // Old firmware outside local mode replies with an empty SSID and asks getNetWork()
                // for it. Otherwise the SSID is copied onto the entity first, so later reads see
                // the same value.
                if (mEntity?.mLocalMode != true && FirmwareUtil.isOldVersion()) {
                    map["subStatusTitle"] = ""
                    getNetWork()
                } else {
                    val entity = mEntity
                    if (entity != null) {
                        entity.wifiSSID = entity.mDevice?.getSSID()
                    }
                    map["subStatusTitle"] = mEntity?.wifiSSID
                }
                map["switchStatus"] = false
            }

            48 -> {
                // Local Belvirex-platform devices keep the firmware version they already have
                if (!mEntity!!.mLocalMode || !mEntity!!.mDevice.isPlatformBelvirex()) {
                    // A null formatted version is stored as an empty string, so the reply never
                    // carries null here.
                    mEntity!!.deviceFirmwareVersion =
                        VersionCompareUtil.versionFormat(mEntity!!.mDevice.getDeviceVersionInt()) ?: ""
                }
                map["subStatusTitle"] = mEntity!!.deviceFirmwareVersion
                map["switchStatus"] = false
            }

        }
        // Every type, known or not, replies exactly once through the channel. When result is null
        // the map is built but never sent.
        result?.success(map)
    }
}
