package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingResp
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.basic.util.ResourceUtil
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_dm.config.NewDeviceConfig
import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.router.BelvirexFlutterBoostActivity
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_switch.CameraSwitchActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.fill_light.FillLightActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack

/**
 * Relays device settings to the Flutter page as event maps, where "type" names the event kind and
 * "settingType" names the setting row.
 */
class DeviceSettingHandle : CheckVasOpenDetailCallBack, TweCallView, FirmwareUpdateView, DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView {

    var mEntity: DeviceSettingEntity? = null

    private var mSettingHelp: SettingHelp? = null

    /**
     * Types 1 to 5 each add one extra field, and any other type sends only "status". For example,
     * aiChatEnable 1 gives switchStatus true, while null or any other value gives false.
     */
    private fun updateAiVoiceSetting(type: Int, setAiVoiceSettingResp: SetAiVoiceSettingResp) {

        val params = mutableMapOf<String, Any?>()
        params["type"] = "device_ai_voice_setting_status"
        params["settingType"] = type
        params["status"] = setAiVoiceSettingResp.status
        when (type) {
            1 -> {
                // AI对话
                params["switchStatus"] = setAiVoiceSettingResp.aiChatEnable?.toInt() == 1
            }

            2 -> {
                // AI语音
                params["voicePkgUrl"] = setAiVoiceSettingResp.url
            }

            3 -> {
                // 唤醒灵敏度
                params["wakeSensitivity"] = setAiVoiceSettingResp.wakeSensitivity
            }

            4 -> {
                // 回复音量大小
                params["replyVolume"] = setAiVoiceSettingResp.replyVolume?.toDouble()
            }

            5 -> {
                // 字幕开关
                params["switchStatus"] = setAiVoiceSettingResp.subtitleEnable?.toInt() == 1
            }
        }

        MixStacksManager.sendEvent2Flutter(params)
    }

    private fun updateCameraPhotoCallback(params: MutableMap<String, Any?>, url: String?) {

        params["settingCameraUrlString"] = url
        MixStacksManager.sendEvent2Flutter(params)
    }

    private fun updateLocalRelaySwitchUI() {
        // Throws if mEntity is null, so callers must set it first.
        if (mEntity!!.mDevice == null) {
            return
        }

        // A non-numeric relay value stops here, so a bad relay1Switch also skips the relay2
        // update.
        try {
            if (DeviceConfig.supportRelaySwitchOne(mEntity!!.mDevice) && !TextUtils.isEmpty(mEntity!!.mDevice.relay1Switch)) {
                // Only 1 turns setting 39 on, and any other number turns it off.
                val b = 1 == Integer.parseInt(mEntity!!.mDevice.relay1Switch)
                updateSwitch(39, b)
            }
            if (DeviceConfig.supportRelaySwitchTwo(mEntity!!.mDevice) && !TextUtils.isEmpty(mEntity!!.mDevice.relay2Switch)) {
                val b = 1 == Integer.parseInt(mEntity!!.mDevice.relay2Switch)
                updateSwitch(40, b)
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

    }

    private fun updateShowNewVersionIcon(type: Int, bool: Boolean) {
        val params = mutableMapOf<String, Any?>()
        params["type"] = "device_setting_list_init_data_show_firmware_version_new"
        params["settingType"] = type
        params["switchStatus"] = bool
        MixStacksManager.sendEvent2Flutter(params)
    }

    fun updateSubTitle(type: Int, title: String?) {
        val params = mutableMapOf<String, Any?>()
        params["type"] = "device_setting_list_init_data_sub_status_title"
        params["settingType"] = type
        params["subStatusTitle"] = title
        MixStacksManager.sendEvent2Flutter(params)
    }

    private fun updateSwitch(type: Int, isOpen: Boolean) {
        val params = mutableMapOf<String, Any?>()
        params["type"] = "device_setting_list_init_data_switch_status"
        params["settingType"] = type
        params["switchStatus"] = isOpen
        MixStacksManager.sendEvent2Flutter(params)
    }

    /**
     * 自动追踪设置
     */
    fun automaticTrackClick() {
        // Local mode talks to the device directly, so only remote mode needs the network.
        if (!mEntity!!.mLocalMode && !NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable))
            return
        }
        //开启巡航,自动追踪无法设置
        if (mEntity!!.mDevice.cruise_switch == 1 && mEntity!!.mDevice.autoTrack != 1) {
            ToastUtil.showToast(getString(R.string.please_close_cruise_open_automatic_tracking))
            return
        }
        val switchValues = DeviceListUtil.getInstance().switchValues(mEntity!!.mDevice.autoTrack)
        // The buzzer check and the alarmSoundSelect check below are exclusive, chosen by
        // supportOptionVoiceAlarm. Devices with softwareFramework skip both.
        if (!DeviceConfig.supportOptionVoiceAlarm(mEntity!!.mDevice)) {
            //声音报警开启 && 自动追踪开启
            if (mEntity!!.mDevice.buzzer == 1 && switchValues == 1 && !mEntity!!.mDevice.softwareFramework) {
                ToastUtil.showToast(getString(R.string.sound_alarm_open_auto_track_not_set))
                return
            }
        }

        // 自动跟踪和声音提示不能同时打开
        if (DeviceConfig.supportOptionVoiceAlarm(mEntity!!.mDevice)) {
            if (mEntity!!.mDevice.alarmSoundSelect != 0 && switchValues == 1 && !mEntity!!.mDevice.softwareFramework) {
                ToastUtil.showToast(getString(R.string.sound_alarm_open_auto_track_not_set))
                return
            }
        }

        var enentID = ""
        // A switchValues of 1 is reported as opening, and anything else as closing.
        if (switchValues == 1) {
            enentID = "devices_setting_automatic_tracking_open"
        } else {
            enentID = "devices_setting_automatic_tracking_close"
        }
        MainEventClsLogger.reportEvent("2", enentID, "devices_setting")
        // mSettingHelp must be set before this call. The device keeps the autoTrack value returned
        // in the callback, not the one requested.
        mSettingHelp!!.setAutoTrack(switchValues, object : AutoTrackListener {
            override fun getResultData(autoTrack: Int) {
                mEntity!!.mDevice.autoTrack = autoTrack

                setAutoTrackBg(autoTrack)
                ToastUtil.showToast(ResourceUtil.getString(R.string.set_success))
            }
        })
    }

    /**
     * 黑光灯模式
     */
    fun blackLightModelClick() {
        val intent = Intent(activity, FillLightActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        // 0x102 identifies this launch in the activity's result callback.
        activity?.startActivityForResult(intent, 0x102)
    }

    /**
     * 打开摄像头切换页面
     */
    fun cameraSwitch() {
        toStartActivity(CameraSwitchActivity::class.java, 20)
    }

    /**
     * 打开指示灯说明页面
     */

    fun clickIndicatorSwitchImg() {

        // The activity is cast to BelvirexFlutterBoostActivity below, so it must be alive. A failed
        // cast is swallowed by the catch.
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
            return
        }

        if (mEntity == null) {
            return
        }
        if (mEntity!!.mDevice == null) {
            return
        }
        try {
            val cloudViewModel =
                ViewModelProvider(activity as BelvirexFlutterBoostActivity).get(CloudViewModel::class.java)
            val pageRules = cloudViewModel.getUrl("201")
            // Each non-empty emission opens the page again, so a repeated emission opens it more
            // than once.
            pageRules.observe(activity as BelvirexFlutterBoostActivity) { vasPageRespone ->
                if (vasPageRespone == null || vasPageRespone.page_url.isNullOrEmpty()) {
                    return@observe
                }

                // {"device_network":"4g"}
                val properties: MutableMap<String, Any> = HashMap()
                properties["device_network"] =
                    if (NewDeviceConfig.is4GDevice(mEntity!!.mDevice)) "4g" else "wifi"
                val gson = Gson()
                val propertiesValue = gson.toJson(properties)
                CommonProblemActvity.startWith(
                    activity,
                    vasPageRespone.page_url,
                    activity?.getString(R.string.indicator_describe),
                    propertiesValue
                )
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 关闭和打开云存储
     */
    fun cloudSwitchClick() {
        if ((activity == null || activity!!.isFinishing) || activity!!.isDestroyed) {
            return
        }
        if (!mEntity!!.mLocalMode && !NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable))
            return
        }
        //获取云存储状态
        if (mEntity!!.mDevice != null) {
            // A pause state of 0 means cloud storage is in use. When mDevice is null, the previous
            // mUseCloudStorage value is kept.
            mEntity!!.mUseCloudStorage = DeviceListUtil.getInstance()
                .parseToInteger(mEntity!!.mDevice.cloudStoragePauseState) == 0
        }

        //关闭云存储的确认提示
        if (mEntity!!.mUseCloudStorage) {
            val dialog = NewConfirmOrCancelDialog(
                activity!!, ResourceUtil.getString(R.string.tips), ResourceUtil.getString(
                    R.string.close_cloud_storage_not_upload_video
                ),
                ResourceUtil.getString(R.string.cancel), ResourceUtil.getString(R.string.confirm_close)
            )
            dialog.setOnClickListener(object : NewConfirmOrCancelDialog.OnClickListener {
                override fun onOKClick() {
                    dialog.dismiss()
                    switchCloud()
                }

                override fun onCancelClick() {
                    dialog.dismiss()
                }
            })
            dialog.show()
        } else {
                switchCloud()
        }
    }

}
