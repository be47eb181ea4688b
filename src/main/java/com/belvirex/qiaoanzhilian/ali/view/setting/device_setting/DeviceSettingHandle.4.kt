package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.content.Intent
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import com.aliyun.iot.aep.sdk.framework.AApplication
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.androidmysdk.setting.bean.detection.GetPirResultListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordQualityListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitchResp
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.basic.util.ResourceUtil
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz_dm.bean.SettingBean
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_dm.util.TimeDownUtil
import com.belvirex.common.util.NetworkUtil
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.lib_common_ui.dialog.UpgradeAlgorithmDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil
import com.belvirex.qiaoanzhilian.ali.view.setting.light_control.NewLightControlActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud.NasAddActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.private_cloud.NasStorageConfigActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.CharacteristicUtil
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockPowerTipDialogUtil
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockWakeupHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack

class DeviceSettingHandle : CheckVasOpenDetailCallBack,
    TweCallView, FirmwareUpdateView, DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView {

    /**
     * Nullable, but every method dereferences it with !!, so it must be assigned before any
     * handler, getter or callback runs.
     */
    internal var mEntity: DeviceSettingEntity? = null

    private var mSettingHelp: SettingHelp? = null

    private var mIsDoorLock = false

    private var deviceIsOnline = false
    private var isLocalMonitor = false


    private var isUpdateVersion = false
    private var lockUpgradeDialog: UpgradeAlgorithmDialog? = null
    private val mIntervalTime: Long = 0
    private var isDoorbell = false

    private var isBelvirex = false


    /**
     * Overrides apply in order and the later ones win. For example, an online S3 doorbell is first
     * forced visible, then hidden again in local mode by the S3/S6 rule. Locks and Aov devices are
     * then forced visible.
     */
    private fun getPowerManagerVisible(): Boolean {
        var mobileInfoVisible = DeviceConfig.supportPirAndPowerManage(mEntity!!.mDevice)
        if (isDoorbell) {
            if (mEntity!!.mLocalMode || deviceIsOnline) {
                mobileInfoVisible = true
            }
        }
        if (DeviceConfig.isS3(mEntity!!.mDevice) || DeviceConfig.isS6(mEntity!!.mDevice)) {
            mobileInfoVisible = !mEntity!!.mLocalMode
        } else if (DeviceConfig.isA6K(mEntity!!.mDevice)) {
            mobileInfoVisible = !mEntity!!.mLocalMode
        }

        val visible = if (DeviceConfig.isLockDoor(mEntity!!.mDevice)
                || DeviceConfig.isAov(mEntity!!.mDevice)
        ) {
            true
        } else {
            mobileInfoVisible
        }
        // When the device is neither in local mode nor online, a door lock is always hidden. Other
        // devices keep the value computed above.
        return if (mEntity!!.mLocalMode || deviceIsOnline) {
            visible
        } else {
            if (mIsDoorLock) {
                false
            } else {
                visible
            }
        }
    }


    /**
     * A door lock always shows this. An A7B shows it only outside local mode, and all other
     * devices hide it.
     */
    private val screenSettingVisible: Boolean
        get() {
            var b = false
            if (DeviceConfig.isA7B(mEntity!!.mDevice)) {
                b = !mEntity!!.mLocalMode
            }

            return if (mIsDoorLock) {
                true
            } else {
                b
            }
        }

    private val trafficVisible: Boolean
        get() {
            val allow4GSet =
                !DeviceConfig.isLing(mEntity!!.mDevice) && !DeviceConfig.isLockDoor(
                    mEntity!!.mDevice
                )
            // hide4GFunction affects only devices that are neither Ling nor door locks.
            if (ControlFunctionsHelp.hide4GFunction() && allow4GSet) {
                return false
            }
            var mobileInfoVisible = DeviceConfig.supportFlowCardRecharge(mEntity!!.mDevice)
            if (!mEntity!!.mLocalMode && !deviceIsOnline) {
                mobileInfoVisible = DeviceConfig
                    .supportFlowCardRecharge(mEntity!!.mDevice)
            }
            return mobileInfoVisible
        }

    /**
     * Visible only without 4G detail support, for non-lock devices, when not in local monitor.
     */
    private val wifiNetVisible: Boolean
        get() {
            var wifiNetVisibility = false

            val support4GDetail = DeviceConfig.support4GDetail(mEntity!!.mDevice)
            if (!support4GDetail) {
                val isLockDoor = DeviceConfig.isLockDoor(mEntity!!.mDevice)
                if (!isLockDoor) {
                    if (isLocalMonitor) {
                        wifiNetVisibility = false
                    } else {
                        wifiNetVisibility = true
                    }
                }
            }

            return wifiNetVisibility
        }

    private val videoSettingVisible: Boolean
        get() {
            var b = true
            // A doorbell shows video settings only when it is offline and not in local mode. A
            // door lock never shows them.
            if (isDoorbell) {
                b = !(mEntity!!.mLocalMode || deviceIsOnline)
            }
            return if (mIsDoorLock) {
                false
            } else {
                b
            }
        }


    /**
     * Builds a new bean on each access, a snapshot of the current PIR values and firmware info.
     */
    private val settingBean: SettingBean
        get() {
            val settingBean = SettingBean()
            settingBean.currentPirSensityValue = mEntity!!.currentPirSensityValue
            settingBean.currentPirValue = mEntity!!.currentPirValue
            settingBean.deviceFirmwareVersion = mEntity!!.deviceFirmwareVersion
            settingBean.deviceModel = mEntity!!.deviceModel
            return settingBean
        }

    private fun imgChildModeClick() {

        // The network check applies only outside local mode, so local-mode toggles work without
        // internet.
        if (!mEntity!!.mLocalMode) {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(ResourceUtil.getString(R.string.no_network_click))
                return
            }
        }

        val child_lock_status = mEntity!!.mDevice.child_lock_status
        // Requests the opposite of the current cached state.
        val setChildMode = !CharacteristicUtil.getInstance().switchIsOpen(child_lock_status)

        mSettingHelp!!.setChildModeSwitch(
            if (setChildMode) 1 else 0,
            object : SetChildModeSwitchListener {
                override fun getResultData(setChildModeSwitchResp: SetChildModeSwitchResp) {
                    val child_lock_status = setChildModeSwitchResp.getChild_lock_status()

                    // The switch and the cached status follow the value the device returns, not
                    // the requested one.
                    updateSwitch(
                        34,
                        child_lock_status == 1
                    )
                    mEntity!!.mDevice.setChild_lock_status(child_lock_status)
                    ToastUtil.showToast(ResourceUtil.getString(R.string.set_success))
                }
            })
    }

    fun getString(@StringRes res: Int): String {
        return AApplication.getInstance().getString(res)
    }

    private fun initDeviceStatusByP2P() {
        showLoadingTip(true, getString(R.string.data_getting))

        commandGetDeviceInfo()
        getFlipMirror()

        mSettingHelp!!.commandGetSdCardRecordQuality(object : GetRecordQualityListener {
            override fun onResult(quality: Int) {
                LogUtils.e("获取录像质量: $quality")
                // Each query listener hides the loading tip, so it disappears on the first reply,
                // not after all replies.
                showLoadingTip(false)
                mEntity!!.mDevice.setRecordQuality(quality)

                // Quality 0 shows HD. Any other value, including unknown ones, shows SD.
                val recordName = if (mEntity!!.mDevice
                        .getRecordQuality() == 0
                ) getString(R.string.hd) else getString(R.string.sd)

                updateSubTitle(9, recordName)
            }
        })


        getBuzzerStatus()

        mSettingHelp!!.commandGetPirSetting(object : GetPirResultListener {
            override fun onResult(currentPirValue: Int, currentPirSensityValue: Int) {
                showLoadingTip(false)
                mEntity!!.currentPirValue = currentPirValue
                mEntity!!.currentPirSensityValue = currentPirSensityValue
            }
        })
    }

    /**
     * If the NAS state was not fetched yet and isBelvirex is false, only the fetch is started and no
     * screen opens on this click. In every other case, the add screen opens when no NAS is added
     * and the config screen opens otherwise.
     */
    private fun jumpNasActivity() {
        LogUtils.i("mIsGetNas:" + mEntity!!.mIsGetNas)
        if (!mEntity!!.mIsGetNas) {
            if (!isBelvirex) {
                getNasAddedList()
            } else {
                if (!mEntity!!.mIsNasAdded) {
                    val intent = Intent(getActivity(), NasAddActivity::class.java)
                    intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
                    getActivity()?.startActivity(intent)
                } else {
                    val intent = Intent(getActivity(), NasStorageConfigActivity::class.java)
                    intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
                    getActivity()?.startActivity(intent)
                }
            }
        } else {
            if (!mEntity!!.mIsNasAdded) {
                val intent = Intent(getActivity(), NasAddActivity::class.java)
                intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
                getActivity()?.startActivity(intent)
            } else {
                val intent = Intent(getActivity(), NasStorageConfigActivity::class.java)
                intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
                getActivity()?.startActivity(intent)
            }
        }
    }


    /**
     * Wake-up is sent before keep-alive, and both are skipped when mSettingHelp is null.
     */
    private fun keepAliveLockDoor() {
        if (mSettingHelp != null) {
            //执行门锁peek唤醒
            mSettingHelp!!.wakeUpLockDoor(null)
            mSettingHelp!!.keepAliveLockDoor(30, null)
        }

        // Runs even without mSettingHelp. mIntervalTime is fixed at 0, so the alarm always gets 0.
        LockWakeupHelper.setAlarm(mIntervalTime)
    }


    private fun lightSwitchClick() {
        if (!mEntity!!.mLocalMode) {
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.current_network_unavailable))
                return
            }
        }
        // Ling 设备处于省电状态且不在线时 不允许该操作
        if (DeviceConfig.isLing(mEntity!!.mDevice) &&
            DeviceConfig.isSavingPowerStatus(mEntity!!.mDevice)
        ) {
            // A power-saving Ling is blocked only while it is offline. The sleep dialog is shown
            // and no command is sent.
            if (!DeviceConfig.isLingOnLine(mEntity!!.mDevice)) {
                DialogHelper.showSleepTipsDialog(getActivity(), null)
                return
            }
        }

        val switchValue =
            DeviceListUtil.getInstance().switchValues(mEntity!!.mDevice.getLed())

        // The event is reported before the command, so it is logged even if the command never
        // completes.
        MainEventClsLogger.reportEvent(
            "2",
            if (switchValue == 1) "devices_setting_pilot_lamp_open" else "devices_setting_pilot_lamp_close",
            "devices_setting"
        )

        if (mSettingHelp != null) {
            mSettingHelp!!.setLedStatus(switchValue, object : LedStatusListener {
                override fun getResultData(led: Int) {
                    // The cached LED state takes the device's reply, not switchValue.
                    mEntity!!.mDevice.setLed(led)
                    updateSwitch(30, led == 1)
                    ToastUtil.showToast(getString(R.string.set_success))
                }
            })
        }
    }


    private fun localInitDeviceStatusByP2P() {
        showLoadingTip(true, getString(R.string.data_getting))
        commandGetDeviceInfo()
        getFlipMirror()
    }

    private fun lockQueryDeviceUpdateProgress() {
        TimeDownUtil.getInstance()
            .onTimeStart(600, 1, object : TimeDownUtil.TimeListenerCallBack {
                override fun onTimeTick(tick: Long) {
                    LogUtils.d("upgrade", "time = $tick")

                    // Set again on every tick. It is cleared only on success or when the countdown
                    // finishes.
                    isUpdateVersion = true
                    // Progress is queried only on ticks divisible by 10, not on every tick, so the
                    // 600-tick countdown polls at most 60 times.
                    if (tick.toInt() % 10 == 0) {
                        mSettingHelp!!.queryLockUpgradeProgress(object : QueryUpdateProgressListener {
                            override fun getResultData(progress: Int) {
                                LogUtils.d("upgrade", "progress = $progress")
                                // Reaching 100 is the only success path: it clears the flag and
                                // stops the countdown. If 100 is never reported, the countdown
                                // runs out and onTimeFinish treats the update as failed.
                                if (progress >= 100) {
                                    isUpdateVersion = false
                                    lockUpgradeDialog!!.upgradeSuccess()
                                    MainEventClsLogger.reportEvent("1", "lock_setting_upgrade_success", "devices_upgrade_success")
                                    TimeDownUtil.getInstance().onTimeStop()
                                }
                            }
                        })
                    }
                }

                // An expired countdown always closes the upgrade dialog and opens the failure
                // screen, whatever progress was last reported.
                override fun onTimeFinish() {
                    isUpdateVersion = false
                    lockUpgradeDialog!!.dismiss()
                    showLoadingTip(false)
                    IntentUtil.enterAddUserInfoFailedActivity(getActivity(),
                        getString(R.string.firmware_update),
                        getString(R.string.lock_mbq_fw_update_fail),
                        false,
                        -1, mEntity!!.mDevice, false, mEntity!!.mDevice
                            .getUId(),
                        true, false)
                }
            })
    }


    private fun lockVolumeSetting() {
        // The power-save check comes first. Either check returning stops entry to volume settings.
        if (mEntity!!.mDevice.isLockSavePowerMode()) {
            //为了正确处理用户操作，此处给出省电模式下不支持门锁音量设置功能的友好提示
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }

        // 已显示门锁电量提示时不再进入音量设置
        if (LockPowerTipDialogUtil.showMA2LockPowerTipToast(getActivity(), mEntity!!.mDevice)) {
            return
        }
        IntentUtil.enterLockVolumeSettingActivity(getActivity(), mEntity!!.mDevice)
    }


    /**
     * When the SD card state is not fetched and isBelvirex is true, nothing happens.
     */
    private fun nasNetworkStorage() {
        if (mEntity!!.mSDCardIsGet) {
            if (mEntity!!.mIsNewSDCard) {
                newSDCard()
            } else {
                oldSDCard()
            }
        } else {
            if (!isBelvirex) {
                querySdCard()
            }
        }
    }

    private fun onLightControl() {

        val intent = Intent(getActivity(), NewLightControlActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        // The result comes back to the activity's onActivityResult with this request code.
        getActivity()?.startActivityForResult(intent, 153)
    }

}
