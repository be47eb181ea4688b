package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayResp
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.bean.setting.hdr.SetWdrModeListener
import com.belvirex.basic.util.ResourceUtil
import com.belvirex.biz.firmware_update.FirmwarePresenterImpl
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz_dm.bean.CommonData
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.http.HeaderHelper
import com.belvirex.common.util.VersionCompareUtil
import com.belvirex.lib_common_ui.dialog.NormalDialog
import com.belvirex.lib_common_ui.dialog.UpgradeAlgorithmDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl
import com.belvirex.qiaoanzhilian.ali.view.setting.sensor.Sensor433ListActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.time_zone.NewTimeZoneActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ali.view.setting.wifi.NewWifiListActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.wifi.WifiOptionsActivity
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting.DeviceVoiceActivity
import com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting.PirSettingActivity
import com.belvirex.sdk.http.RequestUtils
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.NewBaseHeader
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Handles the device setting actions and acts as the callback target for firmware, service, call
 * and device info results.
 */
class DeviceSettingHandle : DefaultLifecycleObserver,
    FirmwareUpdateView, CheckVasOpenDetailCallBack, TweCallView,
    DeviceInfoPresenter.DeviceInfoView {

    /**
     * Must be set before any action runs, because most methods dereference it with !!.
     */
    internal var mEntity: DeviceSettingEntity? = null

    private var firmwarePresenter: FirmwarePresenterImpl? = null
    private var lockUpgradeDialog: UpgradeAlgorithmDialog? = null

    private var isBelvirex: Boolean = false

    private var mSettingHelp: SettingHelp? = null

    /**
     * 查找设备详情
     */
    private fun queryDeviceDetail(uid: String) {
        val presenter = SearchDevicePresenterImpl()
        val list = ArrayList<String>()
        list.add(uid)
        presenter.queryDeviceDetail(list, object : SearchDevicePresenterImpl.DeviceDetailCallback {
            override fun getDeviceDetailSuccess(deviceInfoList: List<NewDeviceInfo?>?) {
                // Only one uid was requested, so only the first entry is used. UI work is posted
                // to the UI thread and is dropped when there is no activity.
                if (deviceInfoList!!.isNotEmpty()) {
                    val deviceInfo = deviceInfoList[0]!!
                    getActivity()?.runOnUiThread(ShowDeviceDetailTask(this@DeviceSettingHandle,deviceInfo))
                }
            }

            // A failure is ignored, and the screen keeps its current data.
            override fun getDeviceDetailFail(message: String?) {

            }
        })
    }

    /** 显示 锁版本更新进度*/
    private fun setLockUpgradeProgressFull() {
        // Requires lockUpgradeDialog to have been created first. Otherwise this throws.
        lockUpgradeDialog!!.setProgressNum(100)
    }

    private fun onLockUpgradeFinished() {
        lockUpgradeDialog?.dismiss()
        ToastUtil.showToast(ResourceUtil.getString(R.string.lock_upgrade_success))
        // The current screen closes once the lock upgrade completes.
        getCurrentActivity()?.finish()
    }

    /** 查询SD卡状态*/
    private fun querySdCard() {
        IPCManager.getInstance().getDevice(mEntity!!.mDevice.uId)
            .getSdCardInfo(object : IPanelCallback {
                override fun onComplete(success: Boolean, data: Any?) {
                    if (success && data != null) {
                        val json = data.toString()
                        try {
                            // The entity fields change only if the whole parse succeeds. On a
                            // JSONException the SD card is still treated as not fetched.
                            val obj = JSON.parseObject(json).getJSONObject("data")
                            val storageTotalCapacity = obj.getInteger("StorageTotalCapacity")
                            val storageRemainCapacity = obj.getInteger("StorageRemainCapacity")
                            mEntity!!.mSDCardIsGet = true
                            mEntity!!.mIsNewSDCard = false
                            mEntity!!.storageTotalCapacity = storageTotalCapacity
                            mEntity!!.storageRemainCapacity = storageRemainCapacity
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                }
            })
    }


    /** 切换继电器1开关*/
    private fun relaySwitch1() {
        if (isBelvirex) {
            // Relay switching only runs when isBelvirex is set. An unknown state does nothing, rather
            // than guessing a direction.
            if (mEntity!!.mDevice == null || TextUtils.isEmpty(mEntity!!.mDevice.relay1Switch)) {
                return
            }
            try {
                val value = mEntity!!.mDevice.relay1Switch
                // A stored "1" requests 0, and any other number requests 1. A non-numeric value
                // throws NumberFormatException below, and then nothing is sent.
                val switchStatus = if (1 == Integer.parseInt(value)) 0 else 1
                mSettingHelp!!.setRelaySwitch(switchStatus, 1, object : SetRelayListener {
                    override fun getResultData(setRelayResp: SetRelayResp) {
                        // The stored state comes from the device's reply, not from the requested
                        // value.
                        mEntity!!.mDevice.relay1Switch = setRelayResp.value.toString()
                        updateLocalRelaySwitchUI()
                        ToastUtil.showToast(ResourceUtil.getString(R.string.set_success))
                    }
                })
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }
    }

    /** 切换继电器2开关*/
    private fun relaySwitch2() {
        if (isBelvirex) {
            if (mEntity!!.mDevice == null || TextUtils.isEmpty(mEntity!!.mDevice.relay2Switch)) {
                return
            }
            try {
                val value = mEntity!!.mDevice.relay2Switch
                val relay2Switch = if (1 == Integer.parseInt(value)) 0 else 1
                mSettingHelp!!.setRelaySwitch(relay2Switch, 2, object : SetRelayListener {
                    override fun getResultData(setRelayResp: SetRelayResp) {
                        mEntity!!.mDevice.relay1Switch = setRelayResp.value.toString()
                        updateLocalRelaySwitchUI()
                        ToastUtil.showToast(ResourceUtil.getString(R.string.set_success))
                    }
                })
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

        }
    }


    /** 显示删除设备弹窗*/
    private fun removeCamera() {
        if (getActivity() == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        val msg: String
        if (mEntity!!.mDevice.selfDevice()) {
            // For the user's own device, a cSDisplay of OPEN or EXPIRE_SOON selects the alternate
            // confirmation text. All other cases use the general text.
            if ("OPEN".equals(mEntity!!.mDevice.cSDisplay, ignoreCase = true)) {
                msg = ResourceUtil.getString(R.string.sure_delete_this_device1)

            } else if ("EXPIRE_SOON".equals(mEntity!!.mDevice.cSDisplay, ignoreCase = true)) {
                msg = ResourceUtil.getString(R.string.sure_delete_this_device1)
            } else {
                msg = ResourceUtil.getString(R.string.sure_delete_this_device)
            }
        } else {
            msg = ResourceUtil.getString(R.string.sure_delete_this_device)
        }
        DialogHelper.deleteCommonDialog(
            getActivity(),
            ResourceUtil.getString(R.string.tips),
            msg
        ) {
            // The confirmation dialog is closed before deletion starts. The result arrives through
            // RemoveCameraCallback.
            NormalDialog.getInstance().dismissFunctionDialog()
            taskDeleteDevice(
                getActivity(),
                mEntity!!.mDevice,
                mEntity!!.mDeviceIndex,
                RemoveCameraCallback(this)
            )
        }
    }

    /** 请求固件版本信息*/
    private fun requestVersionUpdate() {
        // 发起获取最新版本的网络请求
        val list = ArrayList<String>()
        list.add(mEntity!!.mDevice.uId)
        // No request is made until firmwarePresenter is set. The device version is normalized with
        // versionFormat before being passed on.
        if (firmwarePresenter != null) {
            firmwarePresenter!!.onGetFirmwareData(
                list,
                VersionCompareUtil.versionFormat(mEntity!!.mDevice.deviceVersion)
            )
        }
    }

    /** 点击433设备*/
    private fun sensorClick() {
        val intent = Intent(getActivity(), Sensor433ListActivity::class.java)
        intent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
        // The intent is built first, but it is only started when an activity is present.
        if (getActivity() != null) {
            getActivity()!!.startActivity(intent)
        }
    }

    /** 设置翻转*/
    private fun setLcdRotation() {
        // An lcdRotation of 3 requests CLOSE, and any other value requests OPEN.
        val fme =
            if (mEntity!!.mDevice.lcdRotation == 3) FlipMirrorEnum.CLOSE else FlipMirrorEnum.OPEN
        mSettingHelp!!.setFlipMirror(fme, true, object : FlipMirrorListener {
            override fun getResultData(e: FlipMirrorEnum) {
                // The returned enum decides both the stored code and the switch state, not the
                // requested value.
                mEntity!!.mDevice.lcdRotation = e.code
                updateSwitch(20, e == FlipMirrorEnum.OPEN)
                ToastUtil.showToast(getString(R.string.set_success))
            }
        })
    }

    /** 设置静音*/
    @SuppressLint("CheckResult")
    private fun setLiveMute() {
        val status = (mEntity!!.mDevice.deviceInfo.liveMuteSwitch + 1) % 2
        showLoadingTip()
        val bodyMap = LinkedHashMap<String, Any>()
        val v2Header = HeaderHelper.getV2Header(mEntity?.mDevice?.uId)
        bodyMap["header"] = v2Header
        bodyMap["device_id"] = mEntity?.mDevice?.uId ?: ""
        bodyMap["live_mute_switch"] = status

        // The event is reported before the request is sent, so it is logged whatever the outcome.
        MainEventClsLogger.reportEvent(
            "2",
            if (status == 1) "devices_setting_mute_open" else "devices_setting_mute_close",
            "devices_setting"
        )

        RequestUtils.createMainApi(CloudApiV5::class.java)
            .updateDeviceMuteSwitch(RequestUtils.createRequestBody(bodyMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : Observer<NewBaseHeader> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: NewBaseHeader) {
                    // The loading tip is hidden in both onNext and onError, so it never stays up
                    // after a reply or a failure.
                    showLoadingTip(false)
                    // An error code of "0" means success. Only then are the switch and
                    // liveMuteSwitch updated, so a failed request leaves the local state as it
                    // was.
                    if ("0" == t.error_code) {
                        //成功
                        updateSwitch(11, status == 1)
                        mEntity!!.mDevice.deviceInfo.liveMuteSwitch = status
                        ToastUtil.showToast(this@DeviceSettingHandle.getString(R.string.set_success))
                    } else {
                        ToastUtil.showToast(this@DeviceSettingHandle.getString(R.string.set_fail))
                    }
                }

                override fun onError(e: Throwable) {
                    showLoadingTip(false)
                    ToastUtil.showToast(this@DeviceSettingHandle.getString(R.string.set_fail))
                }

                override fun onComplete() {

                }

            })


    }

    /** 设置wi-fi网络*/
    private fun setNetworkWifi() {
        // GetWifiDetect chooses between the options screen and the network list. Both use request
        // code 4.
        if (DeviceConfig.GetWifiDetect(mEntity!!.mDevice)) {
            toStartActivity(WifiOptionsActivity::class.java, 4)
        } else {
            toStartActivity(NewWifiListActivity::class.java, 4)
        }
    }

    /** PIR设置*/

    private fun setPir() {
        // Request code 9 identifies the PIR result when it returns.
        Router.toStartActivityForResult(
            getActivity(),
            PirSettingActivity::class.java,
            CommonData.getBundle(mEntity!!.mDevice, settingBean),
            9
        )
    }

    /** 设置WDR模式*/
    private fun setSupportHdrMode() {
        if (getActivity() == null) {
            ToastUtil.showToast(getString(R.string.unknown_error))
            return
        }
        // switchValues derives the value to request from the current supportHdrMode.
        val result = DeviceListUtil.getInstance().switchValues(mEntity!!.mDevice.supportHdrMode)
        LogUtils.d(TAG, "wdrModeReq = $result")

        // Skipped silently when mSettingHelp is not set.
        if (mSettingHelp != null) {
            mSettingHelp!!.setWdrModeSwitch(result, object : SetWdrModeListener {
                override fun getResultData(e: Int) {
                    LogUtils.d(TAG, "wdrModeResp = $e")
                    // A reply of 1 counts as enabled. Both the flag and supportHdrMode are kept in
                    // step with the reply.
                    mEntity!!.isSupportHdrMode = (e == 1)
                    mEntity!!.mDevice.supportHdrMode=e
                    updateSwitch(19, e==1)
                    ToastUtil.showToast(ResourceUtil.getString(R.string.set_success))
                }
            })
        }
    }

    /** 设置时区*/
    private fun setTimeZone() {
        // Time zone changes are blocked while the lock is in power-save mode.
        if (mEntity!!.mDevice.isLockSavePowerMode) {
            ToastUtil.showToast(getString(R.string.lock_power_save_model_hint))
            return
        }
        toStartActivity(NewTimeZoneActivity::class.java, 7)
    }

    /** 设置语音提示*/
    private fun setVoice() {
        // Request code 17 identifies the voice setting result when it returns.
        Router.toStartActivityForResult(
            getActivity(),
            DeviceVoiceActivity::class.java,
            CommonData.getBundle(mEntity!!.mDevice, settingBean), 17
        )
    }


    companion object {
        val TAG: String = DeviceSettingHandle::class.java.simpleName
    }
}
