package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.belvirex.androidmysdk.setting.bean.updateFirmware.SubVersion
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_dm.util.TimeDownUtil
import com.belvirex.common.CommonManager
import com.belvirex.common.bean.FirmwareUpdateData
import com.belvirex.common.bean.FirmwareUpdateResponse
import com.belvirex.common.util.VersionCompareUtil
import com.belvirex.lib_common_ui.dialog.ConfirmDialog
import com.belvirex.lib_common_ui.dialog.UpgradeAlgorithmDialog
import com.belvirex.lib_common_ui.dialog.UpgradeDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.DeviceUtil
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl
import com.belvirex.qiaoanzhilian.ali.router.BelvirexFlutterBoostActivity
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenterImpl
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockWakeUpRepeatBean
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockWakeupHelper
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Settings handler for one device screen. It answers firmware, call-package and device-info
 * callbacks and follows the host's lifecycle only when that host is a BelvirexFlutterBoostActivity.
 */
class DeviceSettingHandle : CheckVasOpenDetailCallBack, TweCallView, FirmwareUpdateView,
        DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView {

    private var isUpdateVersion = false
    private var mTweCallPresenterImpl: TweCallPresenterImpl?=null
    private var upgradeDialog: UpgradeDialog? = null
    private var lockUpgradeDialog: UpgradeAlgorithmDialog? = null
    private var noSdConfirmDialog: ConfirmDialog? = null
    private var mDeviceInfo: NewDeviceInfo? = null
    var mEntity: DeviceSettingEntity? = null
    private var isBelvirex = false
    private var isLocalMonitor = false
    private var isDoorbell = false
    private var updateData: FirmwareUpdateData? = null
    private var mcuUpdateData: FirmwareUpdateData
    private var mSettingHelp: SettingHelp? = null
    var mHandler: Handler
    private var mDeviceInfoPresenter: DeviceInfoPresenter? = null
    private val iMobileMsgListener: ChannelManager.IMobileMsgListener

    //保存上一次打开子界面的Activity
    private var mCurrentActivity: Activity? = null
    private var mIsDoorLock: Boolean = false

    // 设置唤醒间隔时间
    private val mIntervalTime: Long

    companion object {
        val TAG = DeviceSettingHandle::class.java.simpleName
    }

    /**
     * Needs mEntity with a device. Without one the current screen is closed and nothing else is
     * set up.
     */
    fun onCreate() {
        if (mEntity?.mDevice == null) {
            getCurrentActivity()?.finish()
            return
        }
        val camera = DeviceUtil.findCamera(mEntity!!.mDevice.uId)
        // 本地模式下找不到设备则关闭页面
        if (mEntity!!.mDevice.isLocalMode() && mEntity!!.mDevice.isPlatformBelvirex() && camera == null) {
            getCurrentActivity()?.finish()
            return
        }
        if (getActivity() is BelvirexFlutterBoostActivity) {
            (getActivity() as BelvirexFlutterBoostActivity?)?.lifecycle?.addObserver(this)
        }
        // EventBus rejects a second registration of the same subscriber, so the check lets
        // onCreate run again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (isDoorbell) {
            mDeviceInfoPresenter!!.getDeviceInfoById(mEntity!!.mDevice.uId)
        }
        // Low-power devices reached through the cloud are marked online up front rather than
        // waiting for a status reply.
        if (!mEntity!!.mLocalMode && DeviceConfig.isLowPowerDevice(mEntity!!.mDevice)) {
            setDeviceIsOnline(true)
        }
        getAIBannerData()
        if (!mEntity!!.mDevice.isLocalMode() && mEntity!!.mDevice.supportTweCall()) {
            mTweCallPresenterImpl?.requestTweCallPkgStatus(mEntity!!.mDevice.uId)
        }
        // Door lock MA2 firmware is queried in onResume instead, on every return to this screen.
        if (!DeviceConfig.isLockDoorMA2(mEntity!!.mDevice)) {
            getFirmwareStates(getActivity(), mEntity)
        }
        SettingHelp.deviceSolutionSwitching(getActivity() as BelvirexFlutterBoostActivity,
                object : DeviceSolutionSwitchingListener {
                    override fun getResultData(value: DeviceSolutionSwitchingResp) {
                        if (value.new_type == value.old_type) {
                            ToastUtil.showShort("固件返回相同的系统类型:" + value.new_type)
                            showLoadingTip(false)
                        }
                    }
                })
        // The local-monitor path returns early, which leaves mCurrentActivity unchanged.
        if (isBelvirex) {
            if (isLocalMonitor) {
                localInitDeviceStatusByP2P()
                return
            }
            if (FirmwareUtil.isOldVersion()) {
                initDeviceStatusByP2P()
            }
        }
        mCurrentActivity = getActivity()
    }

    /**
     * Undoes onResume: the lock wake-up cycle stops and the message listener is removed while the
     * screen is in the background.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (mIsDoorLock) {
            LockWakeupHelper.cancelWakeup()
        }
        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener)
    }

    override fun onFirmSuccess(firmResult: FirmwareUpdateResponse) {
        LogUtils.d("upgrade", "检查固件升级")
        LogUtils.d("upgrade", "FirmwareResultBean:" + Gson().toJson(firmResult))
        try {
            // The flag is set before the response is parsed. If parsing throws, for example on an
            // empty data list, the catch below keeps the "has new" state already shown.
            updateData?.isHasNew = true
            showHasNew(updateData?.isHasNew == true)
            val info = firmResult.data[0]
            mEntity!!.upgradeTaskBean = info
            var updateList = listOf<String>()
            if (TextUtils.isEmpty(info.mainUpgrade.remark)) {
                updateList += getString(R.string.upgrade_dialog_des)
            } else {
                // Remarks are split on the full-width semicolon and trailing blanks are dropped.
                // For example, "A；B；" gives [A, B]. A blank remark gives the single default
                // description instead.
                updateList =
                        info.mainUpgrade.remark.split("；".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray().asList()
            }
            var updateUrl = ""
            var newVersion = ""
            var subVersion: SubVersion? = null //固件升级的多版本
            if (DeviceConfig.supportMultiFirmware(mEntity!!.mDevice)) {
                // Only entries sent by the server are marked. The device-version entry is inserted
                // afterwards, so this loop does not mark it.
                if (info.mainUpgrade.subVersions != null && !info.mainUpgrade.subVersions.isEmpty()) {
                    //有子版本，代表是真实的多固件升级
                    for (bean in info.mainUpgrade.subVersions) {
                        bean.real_subversion = true
                    }
                }
                if (info.mainUpgrade.subVersions != null) {

                    // add(4, …) needs at least 4 entries or it throws, so locks with fewer entries
                    // get no device-version entry. Other devices get theirs at index 0 with "-1".
                    if (DeviceConfig.isLockDoor(mEntity!!.mDevice) && info.mainUpgrade.subVersions.size >= 4) {
                        val deviceVersion =
                                VersionCompareUtil.versionFormat(mEntity!!.mDevice.deviceVersion)
                        val hasPackage = if (info.mainUpgrade.isHasPackage) "Y" else "N"
                        val subVersionBean =
                                FirmwareUpdateResponse.SubVersionBean(deviceVersion, "-2", false, hasPackage)
                        info.mainUpgrade.subVersions.add(4, subVersionBean)
                    } else {
                        if (!DeviceConfig.isLockDoor(mEntity!!.mDevice)) {
                            //将第一位添加设备的版本--锁201 该类型没有第一位
                            val deviceVersion =
                                    VersionCompareUtil.versionFormat(mEntity!!.mDevice.deviceVersion)
                            val hasPackage = if (info.mainUpgrade.isHasPackage) "Y" else "N"
                            val subVersionBean =
                                    FirmwareUpdateResponse.SubVersionBean(deviceVersion, "-1", false, hasPackage)
                            info.mainUpgrade.subVersions.add(0, subVersionBean)
                        }
                    }
                }
                // Receives null when the server sends no sub-version list.
                subVersion = getMultiFwSubVersion(info.mainUpgrade.subVersions)
                newVersion = info.mainUpgrade.targetVersion
                updateUrl = info.mainUpgrade.url
            } else {
                newVersion = info.mainUpgrade.targetVersion
                updateUrl = info.mainUpgrade.url
            }
            updateData?.updateLogList = updateList
            updateData?.updateUrl = updateUrl
            updateData?.subversion = subVersion
            updateData?.newVersion = newVersion
            updateData?.currentVersion = mEntity!!.mDevice.deviceVersion
            updateData?.md5 = info.mainUpgrade.md5
            updateData?.sha256 = info.mainUpgrade.sha256

            // mcu固件
            if (info.mcuUpgrade != null && info.mcuUpgrade.isHasPackage) {
                var mcuUpdateList = listOf<String>()
                if (TextUtils.isEmpty(info.mcuUpgrade.remark)) {
                    mcuUpdateList += getString(R.string.upgrade_dialog_des)
                } else {
                    mcuUpdateList = info.mcuUpgrade.remark.split("；".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray().asList()
                }
                mcuUpdateData.updateLogList = mcuUpdateList
                mcuUpdateData.updateUrl = info.mcuUpgrade.url
                mcuUpdateData.newVersion = info.mcuUpgrade.targetVersion
                mcuUpdateData.currentVersion = info.mcuUpgrade.currentVersion
                mcuUpdateData.md5 = info.mcuUpgrade.md5
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFirmSuccessMore(firmResult: FirmwareUpdateResponse?) {
        LogUtils.i("TAG", "onFirmSuccessMore")
    }



    override fun onNoFirmware() {
        //锁201类型重新查询设备详情
        if (DeviceConfig.isLockDoorMA2(mEntity!!.mDevice)) {
            queryDeviceDetail(mEntity!!.mDevice.uId)
        } else {
            // After an upgrade, "no firmware" means the device already runs the target version.
            // The user is sent to the device list and the flag is not cleared.
            if (isUpdateVersion) {
                ToastUtil.showShort(R.string.device_upgrade_success)
                toMainDeviceListActivity()
                return
            }
            updateData?.isHasNew = false
            showHasNew(updateData?.isHasNew == true)
        }
    }


    /**
     * The listener registered here for non-Belvirex devices is removed in onPause.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        //如果是全局的，检查NAS，SD卡痕迹
        if (CommonManager.isLenovoApp() && !isBelvirex) {
            querySdCard()
            getNasAddedList()
        }
        //门锁返回后都需要重新获取固件
        if (DeviceConfig.isLockDoorMA2(mEntity!!.mDevice)) {
            getFirmwareStates(getActivity(), mEntity)
        }
        // 如果不是joolink设备，点击操作立即拉取最新数据 不需要延迟
        if (!isBelvirex) {
            SettingsCtrl.getInstance().getProperties(mEntity!!.mDevice.uId)
            ChannelManager.getInstance().registerListener(iMobileMsgListener)
        }

        // 门锁需要唤醒逻辑
        if (mIsDoorLock) {
            // The 500 ms delay is dropped by removeCallbacksAndMessages in onDestroy. If the
            // screen is already gone when it fires, the wake-up cycle is cancelled instead of
            // re-armed.
            mHandler.postDelayed({ // 执行唤醒
                if (getCurrentActivity() == null) {
                    LockWakeupHelper.cancelWakeup()
                    return@postDelayed
                }
                if (isBelvirex && DeviceConfig.isWifiConfig(mEntity!!.mDevice) && !DeviceUtil.isWifiSmartConfig(
                                mEntity!!.mDevice
                        )
                ) {
                    // A short keep-alive of 5 on resume. The repeat event below sends 30.
                    mSettingHelp!!.keepAliveLockDoor(5, null)
                }
                LockWakeupHelper.setAlarm(mIntervalTime)
            }, 500)
        }
    }

    /**
     * 接收事件callBack，唤醒门锁
     * @param bean 回调通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResponse(bean: LockWakeUpRepeatBean?) {
        // Events refused by interruptOverClick are dropped without re-arming the alarm.
        if (!CommonUiHelper.interruptOverClick(false)) {
            return
        }
        if (bean != null && bean.type == LockConstant.WAKE_UP_TYPE) {
            LogUtils.d(TAG, "门锁唤醒 ： getType = " + bean.type)
            if (null != mSettingHelp) {
                mSettingHelp!!.keepAliveLockDoor(30, null)
            }
            // Each wake-up re-arms the alarm with mIntervalTime, so the cycle runs until
            // cancelWakeup in onPause.
            LockWakeupHelper.setAlarm(mIntervalTime)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mDeviceInfo = null
        mTweCallPresenterImpl?.detachView()
        EventBus.getDefault().unregister(this)
        owner.getLifecycle().removeObserver(this)
        TimeDownUtil.getInstance().onTimeDestroy()
        if (noSdConfirmDialog != null) {
            noSdConfirmDialog?.dismiss()
        }
        if (upgradeDialog != null) {
            upgradeDialog!!.dismiss()
        }
        if (lockUpgradeDialog != null) {
            lockUpgradeDialog!!.dismiss()
        }
        // Clears the pending wake-up runnable from onResume so it cannot fire after teardown.
        mHandler.removeCallbacksAndMessages(null)
        showLoadingTip(false)
        mCurrentActivity = null
    }

}
