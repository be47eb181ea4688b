package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.androidmysdk.setting.iface.LowBatteryStopRecordStatusListener
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_dm.util.TimeDownUtil
import com.belvirex.common.AccountManager
import com.belvirex.common.util.NetworkUtil
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog
import com.belvirex.lib_common_ui.dialog.CommonDialog
import com.belvirex.lib_common_ui.dialog.ConfirmDialog
import com.belvirex.lib_common_ui.dialog.NormalDialog
import com.belvirex.lib_common_ui.dialog.UpgradeAlgorithmDialog
import com.belvirex.lib_common_ui.dialog.UpgradeDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceBindOrUnbindPresenter
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.SetNickNameActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.TransferDeviceActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting.ScreenSettingActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ali.view.setting.video_call.VideoCallActivity
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.NewBaseHeader
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack
import java.util.Random

// Drives the device-setting page: dialogs (time sync, no-SD warning, PTZ
// calibration, upgrade progress), device deletion and unbinding, and
// navigation to the sub-pages.
class DeviceSettingHandle :
    CheckVasOpenDetailCallBack,
    TweCallView,
    FirmwareUpdateView,
    DefaultLifecycleObserver,
    DeviceInfoPresenter.DeviceInfoView {

    private var bannerData: QueryUserBannerResponse.Data? = null
    var mEntity: DeviceSettingEntity? = null
    private var mDeviceInfo: NewDeviceInfo? = null
    private var isBelvirex = false
    private var isLocalMonitor = false
    private var deviceIsOnline = false

    private var upgradeDialog: UpgradeDialog? = null
    private var lockUpgradeDialog: UpgradeAlgorithmDialog? = null
    /**
     * True while the countdown is ticking with an upgrade dialog, reset to false when it finishes.
     */
    private var isUpdateVersion = false
    private var progressNum = 0
    /**
     * Upper bound for the simulated progress; the bar never passes 80 on its own.
     */
    private var MAX = 80
    private val rand = Random()
    private var mSettingHelp: SettingHelp? = null
    private var mUpgradePresenter: SettingAliFirmwareUpgrade? = null
    private var mIsDoorLock: Boolean = false
    private var noSdConfirmDialog: ConfirmDialog? = null
    private var presenter: DeviceBindOrUnbindPresenter? = null

    private fun showDeviceTimeSynDialog() {
        val normalDialog = NormalDialog.getInstance()
        normalDialog.showFunctionDialog(
            activity,
            getString(R.string.device_time_syn),
            getString(R.string.phone_time_syn_device),
            getString(R.string.ok),
            getString(R.string.cancel), true
        )
        normalDialog.setOnButtonOkListener(object : NormalDialog.OnButtonOkListener {
            override fun onClick() {
                // Belvirex devices sync through a settings command with a callback. Others go through
                // the local-mode controller, with a loading tip shown first.
                if (isBelvirex) {
                    mSettingHelp!!.commandSyncPoneTimeToDevice(timeSyncCallback())
                } else {
                    showLoadingTip()
                    // Device time is sent as whole seconds since the epoch in an Int, for example
                    // 1_700_000_000_123 ms becomes 1_700_000_000.
                    val mTimeStamp = (System.currentTimeMillis() / 1000).toInt()
                    AliLocalModeSettingsCtrl.getInstance().setDeviceTime(mTimeStamp)
                }
            }
        })
    }

    fun showHasNew(isHasNew: Boolean) {
        updateShowNewVersionIcon(48, isHasNew)
    }

    private fun showLoadingTip(isShow: Boolean? = true, message: String? = getString(R.string.setting_wait)) {
        // Insertion-ordered map forwarded to Flutter as a loading-toast event; isShow false hides
        // the loading.
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map.put("type", "device_setting_toast_load")
        map.put("showLoading", isShow)
        map.put("loadingLoad", true)
        map.put("loadingTitle", message)

        MixStacksManager.sendEvent2Flutter(map)
    }

    private fun showNoSdNotNasNetworkStorageDialog(content: String) {
        // Only one no-SD dialog at a time; a repeat request while one is showing is dropped.
        val isShowing = noSdConfirmDialog?.isShowing ?: false
        if (isShowing) {
            return
        }

        noSdConfirmDialog = ConfirmDialog(activity)
        noSdConfirmDialog?.setContent(content)
        noSdConfirmDialog?.setBtnStr(getString(R.string.ok))
        noSdConfirmDialog?.showDialog()
        noSdConfirmDialog?.setCanceledOnTouchOutside(false)
    }

    private fun showPtzDialog() {
        val mActivity: Activity = activity ?: return
        val commonDialog = CommonDialog(
            mActivity, mActivity.getString(R.string.tips),
            mActivity.getString(R.string.ptz_dialog_tips),
            mActivity.getString(R.string.gimbal_calibration),
            mActivity.getString(R.string.cancel),
            true,
            { }) {
            PtzCalibrateHelper.startPlayerActivity(
                mActivity, mEntity!!.mDevice, deviceIsOnline
            )
        }
        commonDialog.setTextAlignment(5)
        // Showing a dialog on a finishing or destroyed activity fails with a window error, so it
        // is shown only while the activity is alive.
        if (!mActivity.isFinishing && !mActivity.isDestroyed) {
            commonDialog.show()
        }
    }

    private fun showToDevListDialog() {
        val toDevDialog = CommonConfirmDialog(activity)
        toDevDialog.setContent(getString(R.string.upgrade_to_device_list))
        toDevDialog.setOkClickListener(toDevListOkClickListener(toDevDialog))
        toDevDialog.showDialog()
    }


    private fun showUpgradeDialog(isAli: Boolean) {
        LogUtils.d("upgrade", "开始更新倒计时")

            // The first call builds the dialog through DialogHelper. Later calls show the same
            // instance again instead of creating another.
            if (mIsDoorLock) {
                if (lockUpgradeDialog == null) {
                    lockUpgradeDialog = DialogHelper.upgradeAlgorithmDialog(activity, 10)
                } else {
                    lockUpgradeDialog?.show()
                }
            } else {
                if (upgradeDialog == null) {
                    upgradeDialog = DialogHelper.upgradeDialog(activity)
                } else {
                    upgradeDialog?.show()
                }
            }

        LogUtils.d("upgrade", "开始更新倒计时~~~")
        // Any running countdown is stopped first, so two timers never drive the same dialog.
        TimeDownUtil.getInstance().onTimeDestroy()
        if (mIsDoorLock) {
            // Door locks skip the simulated countdown and query real progress instead.
            lockQueryDeviceUpdateProgress()
        } else {
            // Counts down 140 ticks at a step of 1. Every even tick the bar advances and the
            // device is polled. When the count ends the upgrade is treated as unconfirmed and the
            // user is offered the device list.
            TimeDownUtil.getInstance()
                .onTimeStart(140, 1, object : TimeDownUtil.TimeListenerCallBack {
                    override fun onTimeFinish() {
                        isUpdateVersion = false
                        upgradeDialog?.dismiss()
                        showToDevListDialog()
                    }

                    override fun onTimeTick(mCurrentTime: Long) {
                        LogUtils.d("upgrade", "time = $mCurrentTime")
                        // Ticks can still arrive after the page closes, so the dialog is left
                        // alone once the activity is gone or finishing.
                        if (activity == null || activity?.isFinishing == true) return
                        if (upgradeDialog != null) {
                            isUpdateVersion = true
                            val checkTime = mCurrentTime.toInt()
                            // Every other tick: advance the progress bar by a random step
                            // (capped at MAX) and poll the device for the new version.
                            if (checkTime % 2 == 0) {
                                upgradeDialog?.setProgressNum(progressNum)
                                // Each even tick adds 0 to 4, about 2 on average. Over roughly 70
                                // even ticks the bar reaches the 80 cap well before the countdown
                                // ends. The dialog shows the value from before this step.
                                progressNum += rand.nextInt(5)
                                if (progressNum > MAX) {
                                    progressNum = MAX
                                }
                                if (isAli) {
                                    // Ali devices are polled only once the tick value drops below
                                    // 90, others below 110. Earlier ticks move the bar without
                                    // querying the device.
                                    if (mCurrentTime < 90L) {
                                        // A new upgrade presenter is created for every poll rather
                                        // than reused.
                                        mUpgradePresenter = SettingAliFirmwareUpgradeImpl()
                                        mUpgradePresenter?.getFirmware(
                                            mEntity,
                                            firmwareUpdateCallback(this@DeviceSettingHandle)
                                        )
                                    }
                                } else {
                                    if (mCurrentTime < 110L) {
                                        requestVersionUpdate()
                                    }
                                }
                            }
                        }
                    }
                })
        }

    }

    private fun stopRecordSwitch() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable))
            return
        }
        // Nothing happens without a Belvirex device bean.
        val mDevice = mEntity!!.mDevice.belvirexDeviceBean ?: return
        // The stored switch value is converted by DeviceListUtil before being sent, and the event
        // name reports 1 as open.
        var switchValues = mDevice.low_battery_push_switch
        switchValues = DeviceListUtil.getInstance().switchValues(switchValues)
        MainEventClsLogger.reportEvent(
            "2",
            if (switchValues == 1) "devices_super_stop_recording_open" else "devices_super_stop_recording_close",
            "devices_setting"
        )
        mSettingHelp!!.setLowBatteryStopRecordSwitch(switchValues, object : LowBatteryStopRecordStatusListener {
            override fun getResultData(lowStopSwitch: Int) {
                // The device keeps the value the device returned, not the one sent, and item 42
                // follows it.
                mEntity!!.mDevice.setLowBatteryStopRecord(lowStopSwitch)
                ToastUtil.showToast(getString(R.string.set_success))
                updateSwitch(42, lowStopSwitch == 1)
            }
        })
    }



    private fun taskDeleteDevice(
        activity: Activity, deviceInfo: NewDeviceInfo,
        isSettingFragmentActivity: Int,callback :DeviceSettingAdapter.DeleteDeviceCallback
    ) {

        // Unbinding needs a login token; without one nothing is sent and no loading tip appears.
        if (TextUtils.isEmpty(AccountManager.getToken())) {
            ToastUtil.showToast(
                R.string.token_empty_please_login_again, Toast.LENGTH_SHORT
            )
            return
        }

        showLoadingTip(true,getString(R.string.deleting))
        // Only devices owned by this account are unbound here.
        if (deviceInfo.selfDevice()) {
            if (deviceInfo.isPlatformBelvirex) {
                presenter?.belvirexUnBindDevice(deviceInfo.uId, object :
                    DeviceBindOrUnbindPresenter.belvirexUnbindCallBack {
                    override fun belvirexUnbindDeviceSuccess(uid: String?) {
                        // The Belvirex path deletes by the device's own uId, while the Ali path below
                        // deletes by the iotId the unbind returns.
                        deleteDevice(deviceInfo.uId,callback)
                    }

                    override fun belvirexUnbindDeviceFail() {
                        callback.fail()
                    }
                })
            } else if (deviceInfo.isPlatformAli) {
                // 4G Ali devices must first be registered for manual unbinding; the normal Ali
                // unbind runs only after that succeeds.
                if (DeviceConfig.is4GDevice(deviceInfo)) {
                    presenter?.addManualUnbindDevice(deviceInfo.uId, object :
                        DeviceBindOrUnbindPresenter.aliAddManualUnbindDeviceCallBack {
                        override fun addManualUnbindDeviceError(msg: String?) {
                            ToastUtil.showToast(msg)
                        }

                        override fun addManualUnbindDeviceSuccess(
                            iotId: String?,
                            baseHeader: NewBaseHeader?
                        ) {
                            presenter?.ali_unbindDevice(deviceInfo.uId,manualUnbindSuccessCallback(this@DeviceSettingHandle,callback))
                        }

                    })
                } else {
                    presenter?.ali_unbindDevice(deviceInfo.uId, object :
                        DeviceBindOrUnbindPresenter.aliUnbindCallBack {
                        override fun aliUnbindDeviceSuccess(iotId: String?) {
                            // Set before local deletion so the device list reloads from the server
                            // instead of showing the removed device.
                            SharedPrefsManager.putBoolean("is_force_refresh_device_list", true)
                            deleteDevice(iotId,callback)
                        }

                        override fun aliUnbindDeviceFail() {
                            callback.fail()
                        }
                    })
                }
            }
        }
    }

    private fun titleNameOnClick() {
        // Renaming is not offered while monitoring in local mode.
        if (isLocalMonitor) {
            return
        }
        toStartActivity(
            SetNickNameActivity::class.java,
            1
        )
    }

    private fun toAIAnalyze() {
        // Nothing happens unless the banner response carries an algorithm banner.
        if (bannerData != null && bannerData!!.algUserBanner != null) {
            BannerHelp.clickBannerEvent(
                activity,
                bannerData!!.algUserBanner.title,
                bannerData!!.algUserBanner.url,
                "detection_banner",
                null,
                0,
                mEntity!!.mDevice.uId
            )
        }
    }

    private fun toIntelligentLinkage() {
        val intent = Intent(activity, IntelligentLinkageActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        activity?.startActivityForResult(intent, 10000)
    }


    private fun toLightIntensity() {
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        val intent = Intent(activity, LightIntensityActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        activity?.startActivityForResult(intent, 17)
    }

    fun toMainDeviceListActivity() {
        val intent = Intent(activity, NewMainDeviceListActivity::class.java)
        // With CLEAR_TOP, activities above an existing device-list instance are finished and that
        // instance comes to the front. The extra asks it to refresh.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("OnRefresh", "OnRefresh")
        activity?.startActivity(intent)
    }

    private fun toScreenSettingActivity() {
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        if (mIsDoorLock) {
            enterLockScreenSetting()
        } else {
            val intent = Intent(activity, ScreenSettingActivity::class.java)
            intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
            // Request code 18 is also used by toShareDeviceList, so results from both pages arrive
            // with the same code.
            activity?.startActivityForResult(intent, 18)
        }
    }

    private fun toShareDeviceList() {
        if (activity == null) return
        Router.toShareDeviceActivityForResult(
            activity,
            mDeviceInfo,
            18
        )
    }

    private fun toStartActivity(activityCls: Class<*>, requestCode: Int) {
        // Silently does nothing when there is no entity, no device or no activity.
        if (mEntity == null || mEntity!!.mDevice == null) return
        if (activity == null) return
        val intent = Intent()
        // Sub-pages receive the whole setting entity as well as the device and time-zone fields
        // separately.
        intent.putExtra("timeZoneData", mEntity!!.timeZoneData)
        intent.putExtra("timeZone", mEntity!!.timeZone)
        intent.putExtra("DEVICE_SETTING_ENTITY", mEntity)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        intent.setClass(activity!!, activityCls)
        activity?.startActivityForResult(intent, requestCode)
    }





    private fun toVideoCallActivity() {
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        val intent = Intent(activity, VideoCallActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        activity?.startActivityForResult(intent, 19)
    }

    private fun transferDevice() {
        if (activity == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        val intent = Intent(activity, TransferDeviceActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        activity?.startActivity(intent)
    }

}
