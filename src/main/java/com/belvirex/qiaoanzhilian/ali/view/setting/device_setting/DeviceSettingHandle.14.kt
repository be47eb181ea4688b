package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.app.Activity
import android.content.Intent
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.cloud.SetCloudSwitchListener
import com.belvirex.basic.setting.Global
import com.belvirex.basic.util.ResourceUtil
import com.belvirex.biz.firmware_update.FirmwareUpdateDialog
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz_dm.bean.CommonData
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_dm.util.TimeDownUtil
import com.belvirex.common.bean.FirmwareUpdateData
import com.belvirex.common.constant.CommonConstant
import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.dialog.ConfirmDialog
import com.belvirex.lib_common_ui.dialog.UpgradeAlgorithmDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil
import com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder.PhoneReminderSetActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.privacy_mask.NewPrivacyModeActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenterImpl
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.CharacteristicUtil
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting.ElectricManagerActivity
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack

class DeviceSettingHandle : CheckVasOpenDetailCallBack, TweCallView, FirmwareUpdateView,
    DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView {

    private var lockUpgradeDialog: UpgradeAlgorithmDialog? = null
    private var mBallIndex = 0
    private var mPendingGotoPreset = false
    private var mSdCardFormatSuccess = false
    var mEntity: DeviceSettingEntity?= null
    private var mDeviceInfo: NewDeviceInfo? = null
    var deviceIsOnline = false
    private var isDoorbell = false
    var updateData: FirmwareUpdateData? = null
    var mcuUpdateData: FirmwareUpdateData = FirmwareUpdateData()
    private var mSettingHelp: SettingHelp? = null
    private var mTweCallPresenterImpl: TweCallPresenterImpl? = null
    lateinit var mHandler : Handler
    fun personTrackClick() {
        // Local mode skips the network check; otherwise an unavailable network aborts before any
        // checks or requests.
        if (!mEntity!!.mLocalMode && !NetworkUtil.isAvailable()) {

            ToastUtil.showToast(getString(R.string.current_network_unavailable))
            return
        }

        // istrack is the requested new state, where 1 means turning tracking on, as the log event
        // below shows.
        val istrack = DeviceListUtil.getInstance().switchValues(mEntity!!.mDevice.getPerson_track_enable())
        if (checkSoundAlarm(istrack)) return

        if (checkVoiceAlarm(istrack)) return
        // With cruise on, only enabling tracking is blocked; turning it off is still allowed.
        if (DeviceConfig.supportCruiseSet(mEntity!!.mDevice) && mEntity!!.mDevice.getCruise_switch() == 1) {
            if (istrack == 1) {
                ToastUtil.showToast(getString(R.string.please_close_cruise_open_person_tracking))
                return
            }
        }
        // With smart record and record type 4, tracking can only be enabled once human detection
        // is on.
        if (DeviceConfig.getSupportSmartRecord(mEntity!!.mDevice) && istrack == 1) {
            val isAlarm = mEntity!!.mDevice.getRecordType() == 4
            val humanSwitch = mEntity!!.mDevice.getPersonSwitch()
            val isCheckHuman = CharacteristicUtil.getInstance().switchIsOpen(humanSwitch)
            if (!isCheckHuman && isAlarm) {
                ToastUtil.showShort(R.string.please_open_people_track_first)
                return
            }
        }
        MainEventClsLogger.reportEvent("2",if(istrack == 1) "devices_setting_humanoid_tracking_open" else "devices_setting_humanoid_tracking_close", "devices_setting")
        //开关移动追踪
        mSettingHelp?.setDetectionSwitch(istrack, DetectionTypeEnum.HUMAN_TRACK,
            object : SetDetectionSwitchListener {
                // The state stored is the one the device reports back, not the requested istrack,
                // and it drives switch row 27.
                override fun getResultData(isOpen: Int) {
                    mEntity!!.mDevice.setPerson_track_enable(isOpen)
                    updateSwitch(27, isOpen == 1)
                }
            })
    }

    fun phoneReminder() {
        val activity = activity ?: return
        // When telephone call status is "open" the settings page opens with request 16; otherwise
        // the purchase H5 page is shown.
        if ("open".equals(mEntity!!.mDevice.getTelephoneCallInfoStatus(), ignoreCase = true)) {
            val i = Intent(activity, PhoneReminderSetActivity::class.java)
            i.putExtra("DEVICE_ID", mEntity!!.mDevice.getDeviceid())
            activity.startActivityForResult(i, 16)
        } else {
            VasProvisionModelImpl.getInstance().phoneReminderH5(activity,mEntity!!.mDevice)
        }
    }
    fun privacyMask() {
        val activity = activity ?: return
        val privacyIntent = Intent(activity, NewPrivacyModeActivity::class.java)
        privacyIntent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        activity.startActivityForResult(privacyIntent, 3)
    }
    fun queryLockUpgradeProgressResponse(event: CommonPublicMqttRespBean) {

        // Progress events are dropped once the activity is gone or finishing, so no dialog or
        // timer is touched after teardown.
        if(activity == null || activity?.isFinishing == true) return
        // Only events whose from_id matches this device's id are handled; other devices share the
        // same event stream.
        if(event.from_id!=mEntity!!.mDevice.getDeviceid()) return;
        //失败-2
        val status = event.status
        // Status -1 is ignored. Status -2 is a failure: the dialog closes, the countdown stops and
        // a failure toast is shown.
        if(status==-1) return
        if(status==-2){
            lockUpgradeDialog?.dismiss()
            TimeDownUtil.getInstance().onTimeDestroy()
            ToastUtil.showToast(ResourceUtil.getString(R.string.lock_upgrade_fail))
            return
        }
        // Progress is clamped to 0..99, so the device never drives the dialog to 100 directly. A
        // reported 100 or 120 shows 99, and -5 shows 0.
        var progress = event.value
        if(progress>=100){
            progress=99
        }else if(progress<=0){
            progress=0
        }

        if(lockUpgradeDialog!=null){
            if(lockUpgradeDialog!!.isShowing){
                lockUpgradeDialog!!.setProgressNum(progress)
            }
        }

        // At 99 the countdown stops. The dialog is set to 100 after 30 s and dismissed at 30.5 s,
        // so 100 is visible for half a second before closing.
        if(progress==99){
            TimeDownUtil.getInstance().onTimeDestroy()
            mHandler.postDelayed(Runnable {
                if (lockUpgradeDialog != null && lockUpgradeDialog!!.isShowing) {
                    lockUpgradeDialog!!.setProgressNum(100)
                }
            }, 30000)
            mHandler.postDelayed(Runnable {
                lockUpgradeDialog?.dismiss()
            }, 30500)
        }
    }

    fun setAutoTrackBg( status: Int) {
        val activity = activity ?: return ToastUtil.showToast(getString(R.string.unknown_error))
        // Status -1 leaves everything unchanged, including switch row 26.
        if (status == -1) {
            return
        }
        // Turning auto track on while the buzzer is on also turns the sound alarm off, except on
        // old firmware. The confirm dialog appears only when the device lacks the software
        // framework.
        if(status==1 && mEntity!!.mDevice.getBuzzer()==1){
            if (!FirmwareUtil.isOldVersion()) {
                //关闭声音报警
                mSettingHelp!!.setSoundAlarmSwitch(0,null)
            }
            if (!mEntity!!.mDevice.getSoftwareFramework()) {
                ConfirmDialog(activity).showDialog()
            }
        }
        updateSwitch(26, status == 1)
    }

    fun setDeviceInfo(deviceInfo: NewDeviceInfo?) {
        if (this.mDeviceInfo == null) return
        mSettingHelp = SettingHelp(mDeviceInfo)

    }

    fun setElectric() {
        val activity = this.activity ?: return ToastUtil.showToast(getString(R.string.unknown_error))
        // Door locks go to their own power page first. The listed models and doorbells use the L2
        // page with request 36, and all others use request 16.
        val isLockDoor = DeviceConfig.isLockDoor(mDeviceInfo)
        if (isLockDoor) {
            IntentUtil.enterLockPowerManagerActivity(activity, mEntity!!.mDevice)
        } else if (!isDoorbell && !DeviceConfig.isS3(mEntity!!.mDevice)&&!DeviceConfig.isS6(mEntity!!.mDevice)&&!DeviceConfig.isA6K(mEntity!!.mDevice)
            &&!DeviceConfig.isAov(mEntity!!.mDevice)) {
            Router.toStartActivityForResult(
                activity,
                ElectricManagerActivity::class.java,
                CommonData.getBundle(mEntity!!.mDevice, settingBean),
                16
            )
        } else {
            Router.toStartActivityForResult(
                activity,
                L2ElectricManagerActivity::class.java,
                CommonData.getBundle(mEntity!!.mDevice, settingBean),
                36
            )
        }
    }

    fun setResult() {
        var lastInfo = MainPageHelper.getNewDeviceBeanById(mEntity!!.mDevice.getUId())
        if (lastInfo != null) {
            lastInfo = mEntity!!.mDevice
            if (null != updateData) {
                lastInfo.setHasNew(updateData!!.isHasNew)
            }
        }
        MainPageHelper.updateNewDeviceInfo(lastInfo)

        // The broadcast and the result both go through currentActivity, so neither is sent when it
        // is null.
        val intent = Intent("deviceSetting")
        intent.putExtra("position", mEntity!!.mDeviceIndex)
        intent.putExtra("dev_uid", mEntity!!.mDevice.getUId())
        intent.putExtra("type", 0)

        currentActivity?.sendBroadcast(intent)
        val result = Intent()
        result.putExtra("dev_uid", mEntity!!.mDevice.getUId())
        result.putExtra("deviceTimeZone", mEntity!!.timeZone)
        result.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        result.putExtra("SDCARD_FORMAT_RESULT", mSdCardFormatSuccess)
        result.putExtra("GOTO_PRESET", mPendingGotoPreset)
        result.putExtra("BALL_INDEX", mBallIndex)
        currentActivity?.setResult(Activity.RESULT_OK, result)
    }

    /**
     * 固件升级弹窗
     * @param isMcuUpgrade 是否是mcu固件升级 true--是 false--否
     */
    fun showFirmwareDialog(isMcuUpgrade: Boolean) {
        val activity = this.activity
        // MA2 door locks use dialog type 10, and all other devices use 2.
        val dialog = FirmwareUpdateDialog(
            activity,
            if(DeviceConfig.isLockDoorMA2(mEntity!!.mDevice)) 10 else 2,
            mEntity?.deviceFirmwareVersion,
            mEntity?.mDevice?.getUId(),
            mEntity?.mDevice?.getNickName()
        )
        dialog.showUpdateDialog(if (isMcuUpgrade) mcuUpdateData else updateData)
        dialog.setButtonOkListener(object : FirmwareUpdateDialog.ButtonOkListener {
            override fun onClick() {
                // Online state is checked when OK is pressed, not when the dialog opens.
                if (!deviceIsOnline) {
                    ToastUtil.showShort(getString(R.string.off_line_warming_tips))
                } else {
                    doFirmwareUpdate(if (isMcuUpgrade) mcuUpdateData else updateData)
                }
            }
        })
    }
    //开关云存
    fun switchCloud(){
        // The switch is sent as 1 when mUseCloudStorage is true and 0 otherwise. The entity is
        // then rebuilt from the reply.
        mSettingHelp!!.setCloudSwitch(if (mEntity!!.mUseCloudStorage) 1 else 0, object : SetCloudSwitchListener {
            override fun getResultData(bean: CommonPublicMqttRespBean) {
                // A reply value of 0 means cloud storage is in use, and the pause state is stored
                // as the inverse (0 = in use).
                mEntity!!.mUseCloudStorage = (bean.value == 0)
                mEntity!!.mDevice.setCloudStoragePauseState(if (mEntity!!.mUseCloudStorage) 0 else 1)
                updateSwitch(5, mEntity!!.mUseCloudStorage)
                updateSubTitle(4, updateBuyCloud(mEntity!!.mUseCloudStorage))
            }
        })
    }

    fun toAiAudioTranscriptionRecord() {
        activity?.let { val currentActivity = it
            mEntity?.let {
                // Production builds use the release URL and all others the test one. Code "24" is
                // shared with the purchase page below.
                val sUrl = if (Global.isPrdEnv()) CommonConstant.AI_AUDIO_TRANSCRIPTION_RECORD else CommonConstant.AI_AUDIO_TRANSCRIPTION_RECORD_TEST
                val bundle = VasProvisionModelImpl.getBundleBanner("", "1", mEntity!!.mDevice, sUrl, "24")
                val inte = Intent(currentActivity, CloudToH5Activity::class.java)
                inte.putExtras(bundle)
                currentActivity.startActivity(inte)
            }
        }
    }

    fun toBuyAiAudioTranscription() {
        activity?.let { val currentActivity = it
            mEntity?.let { mTweCallPresenterImpl?.queryVasTypeBuyPage(currentActivity,"24", it.mDevice, true) }
        }
    }
}
