package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import com.alibaba.fastjson.JSON
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback
import com.google.gson.Gson
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.setting.bean.updateFirmware.SubVersion
import com.belvirex.biz.firmware_update.FirmwarePresenterImpl
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.biz_dm.config.OldDeviceConfig
import com.belvirex.common.CommonManager
import com.belvirex.common.bean.FirmwareUpdateData
import com.belvirex.common.bean.FirmwareUpdateResponse
import com.belvirex.common.util.VersionCompareUtil
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.GetFirmwareCallback
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.cloud.CSDisplay
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack
import com.raldatro.lib_mqtt.bean.nas.NasAddedListResponseEvent

class DeviceSettingHandle(activity: Activity,
                          deviceSettingFragment: DeviceSettingFragment,
                          deviceInfo: NewDeviceInfo,
                          sn: String?) : DefaultLifecycleObserver, CheckVasOpenDetailCallBack, TweCallView, FirmwareUpdateView, DeviceInfoPresenter.DeviceInfoView {

    private var mUpgradePresenter: SettingAliFirmwareUpgrade?  = null

    private var mEntity : DeviceSettingEntity? = null
    private var mDeviceInfo : NewDeviceInfo? = null

    private var isBelvirex :Boolean = false
    private var isLocalMonitor :Boolean = false //是否为本地设备
    private var deviceIsOnline : Boolean = false
    private var isDoorbell : Boolean = false
    private var updateData: FirmwareUpdateData? = null
    private var mSettingHelp: SettingHelp? = null
    private var mIsDoorLock: Boolean = false


    private var mCurrentActivity : Activity? = null


    private var firmwarePresenter : FirmwarePresenterImpl? = null


    private fun getCloudSwitchVisible(): Boolean {
        if (ControlFunctionsHelp.hideCloudFunction()){
            return false
        }else{
            var visible = CommonManager.isOpenCloudStorage();
            if (isDoorbell){
                // 门铃
                visible = visible && !mEntity!!.mLocalMode && !deviceIsOnline
            }
            // 门锁
            if (mIsDoorLock){
                visible = false
            }
            val pauseState = mEntity!!.mDevice.cloudStoragePauseState
            // Only a non-empty pause state can keep the switch visible, and the next check narrows
            // it further to "0" or "1". Any other value hides the switch even when cloud storage
            // is open.
            visible = if (!TextUtils.isEmpty(pauseState)){
                visible && CSDisplay.vasOpened(mEntity!!.mDevice.csDisplay);
            }else{
                false
            }
            visible = if (pauseState == "0" || pauseState == "1"){
                visible
            }else{
                false
            }
            // A local monitor never shows the switch, whatever the earlier checks gave.
            visible = !isLocalMonitor && visible
            return visible
        }



    }

    private fun getCloudVisible(): Boolean {
        if (ControlFunctionsHelp.hideCloudFunction()){
            return false
        }else{
            DeviceConfig.isS1Device(mEntity!!.mDevice.deviceModel);

            val visible = CommonManager.isOpenCloudStorage() && !DeviceConfig.notSupportCloudFunctionV2(mEntity!!.mDevice);
            // A local monitor is ruled out before the offline shortcut below, so that shortcut can
            // never show the entry for it.
            if (isLocalMonitor){
                return false;
            }

            if (!mEntity!!.mLocalMode && !deviceIsOnline
                && mEntity!!.mDevice != null && mEntity!!.mDevice.deviceModel != null
                && CommonManager.isOpenCloudStorage() && !DeviceConfig.notSupportCloudFunctionV2(mEntity!!.mDevice)){
                return true;
            }


            return visible;
        }



    }

    private fun getCurrentActivity(): Activity? {
        return mCurrentActivity
    }

    private fun getDetectWarnVisible(): Boolean {
        val isS1Device = DeviceConfig.isS1Device(mEntity!!.mDevice.deviceModel);

        // An offline door lock in non-local mode is hidden. Otherwise only S1 models are hidden.
        if (!mEntity!!.mLocalMode && !deviceIsOnline && mIsDoorLock){
            return false;
        }else{
            return !isS1Device;
        }
    }



    private fun getDoorBellVisible(): Boolean {
        var visible = false;
        if (isDoorbell){
            visible = mEntity!!.mLocalMode || deviceIsOnline;
        }
        val lockDoor = DeviceConfig.isLockDoor(mDeviceInfo);
        if (lockDoor && deviceIsOnline){
            visible = true;
        }
        // 非本地模式且离线的门锁不显示门铃开关
        if (!mEntity!!.mLocalMode && (!deviceIsOnline) && mIsDoorLock){
            visible = false;
        }
        return visible
    }

    private fun getFillLightText(): String {
        // Mode 0 and unknown modes both give an empty label.
        return when(mEntity?.mDevice?.fillLightMode){
            0 -> ""
            1 -> getString(R.string.fill_light_mode_auto)
            2 -> getString(R.string.fill_light_mode_detect)
            else -> ""
        }
    }

    private fun getFirmwareStates(activity: Activity?, entity: DeviceSettingEntity) {
        if (isBelvirex){
            // Hiding first clears any tip still showing before the new loading tip is shown.
            showLoadingTip(false);
            showLoadingTip(true, activity!!.getString(R.string.data_loading_please_wait));
            // Local mode and old firmware go through the network-info query instead of a firmware
            // check.
            if (mEntity!!.mLocalMode || FirmwareUtil.isOldVersion(mEntity!!.mDevice.deviceVersion)){
                getNetWork();
            }else if (mEntity!!.mDevice.deviceVersion != null){
                if (mEntity!!.newUpdate){
                    val uIds = ArrayList<String>()
                    uIds.add(mEntity!!.mDevice.uId)
                    // The request carries the single uId of this device, with its version passed
                    // through versionFormat.
                    firmwarePresenter?.onGetFirmwareData(uIds, VersionCompareUtil.versionFormat(mEntity!!.mDevice.deviceVersion))
                }else {
                    checkNewFirmware(mEntity!!.deviceFirmwareVersion, mEntity!!.deviceModel);
                }
                // The tip is hidden as soon as the request is issued, not when its result arrives.
                showLoadingTip(false);
            }
        }else {
            mUpgradePresenter = SettingAliFirmwareUpgradeImpl();
            mUpgradePresenter!!.getFirmware(entity, object : GetFirmwareCallback{
                override fun getFirmwareSuccess(updateData: FirmwareUpdateData) {
                    LogUtils.d("upgrade", "updateData = " + Gson().toJson(updateData))
                    getActivity()?.runOnUiThread {
                        // The result is stored on the UI thread. A failed fetch leaves the
                        // previous updateData unchanged.
                        this@DeviceSettingHandle.updateData = updateData
                    }
                }

                override fun getFirmwareFailed() {
                }
            })
        }
    }

    private fun getFlipMirror() {

        mSettingHelp!!.getFlipMirror {
            val isChecked = it == FlipMirrorEnum.OPEN;
            showLoadingTip(false)
            LogUtils.i("获取翻转回调:$isChecked")
            // Models whose flip status is reported opposite get the value inverted, so isFlip
            // always means flipped on screen.
            if (OldDeviceConfig.flipStatusIsOpposite(mEntity!!.deviceModel)){
                mEntity!!.isFlip = !isChecked
            }else{
                mEntity!!.isFlip = isChecked
            }
            updateSwitch(12, mEntity!!.isFlip)

        }
    }

    private fun getImageFlipVisible(): Boolean {
        var visible = !DeviceConfig.notSupportImageFlip(mEntity!!.mDevice);
        if (mIsDoorLock){
            visible = false;
        }

        return visible
    }

    private fun getLedStatus() {
        mSettingHelp!!.commandGetLedStatus {
            mEntity!!.mDevice.led = it
            LogUtils.e("获取LED灯指示状态: $it")
            // An LED value of 0 turns switch 30 on. Any other value turns it off.
            updateSwitch(30, it == 0)
        }
    }

    private fun getLightControlText(): String {
        return when (mEntity?.mDevice?.yellowLight) {
            0 -> getString(R.string.close)
            1 -> getString(R.string.open)
            2 -> getString(R.string.automatic)
            else -> ""
        }
    }

    private fun getLightModelText():String {
        return when (mEntity!!.mDevice.lightMode){
            0 -> getString(R.string.normal_night_vision)
            1 -> getString(R.string.full_day_full_color)
            2 -> getString(R.string.intelligent_full_color)
            3 -> getString(R.string.night_mode_close)
            4 -> getString(R.string.nightvision_full_color)
            else -> ""
        }
    }

    private fun getLockNightVisionVisible(): Boolean {
        var visible = mIsDoorLock;
        if (!mEntity!!.mLocalMode && (!deviceIsOnline) && mIsDoorLock){
            visible = false;
        }
        return visible

    }

    private fun getMQLockDisable(): Boolean {
        // True only for MA2 locks that are in low-power or save-power mode.
        return DeviceConfig.isLockDoorMA2(mEntity!!.mDevice) && (mEntity!!.mDevice.isLockLowPowerMode() || mEntity!!.mDevice.isLockSavePowerMode());
    }

    private fun getMultiFwSubVersion(list: List<FirmwareUpdateResponse.SubVersionBean?>?): SubVersion? {
        val subVersion = SubVersion()
        // A null or empty list returns a SubVersion with no fields set. The result is never null.
        if (list != null && !list.isEmpty()) {
            val listCount = list.size
            for (i in 0 until listCount) {
                val subVersionBean = list[i]
                // Only entries flagged as real subversions count. A null element throws here.
                if (subVersionBean!!.isReal_subversion) {
                    val version =
                        if (TextUtils.isEmpty(subVersionBean.subversion)) null else subVersionBean.subversion
                    if (subVersionBean.component != null) {
                        // Component codes 1 to 6 map to mcu, front lock, rear lock, wifi, camera
                        // and face/palm vein. Unknown codes are ignored. A repeated code
                        // overwrites the earlier value.
                        when (subVersionBean.component) {
                            "1" -> subVersion.mcu_version = version
                            "2" -> subVersion.frontlock_version = version
                            "3" -> subVersion.rearlock_version = version
                            "4" -> subVersion.wifi_version = version
                            "5" -> subVersion.camera_version = version
                            "6" -> subVersion.facepalmvein_version = version
                            else -> {}
                        }
                    }
                }
            }
        }
        return subVersion
    }



    private fun getNasAddedList() {
        val device = IPCManager.getInstance().getDevice(mEntity!!.mDevice.uId)
        device.getNasAddedList(object : IPanelCallback {
            override fun onComplete(result: Boolean, o: Any?) {
                if (result && o != null) {
                    try {
                        val jsonObject = JSON.parseObject(o.toString())
                        val messageObject = jsonObject.getJSONObject("data")
                        // Without a samba_list key, mIsGetNas is not changed. With it, the list
                        // text is parsed again with Gson.
                        if (messageObject.containsKey("samba_list")) {
                            val data = messageObject.getString("samba_list")
                            val nasAddedListResponseEvent = Gson().fromJson(data, NasAddedListResponseEvent::class.java)
                            mEntity!!.mIsGetNas = true
                            // A NAS counts as added only when samba_list is present and has at
                            // least one entry.
                            mEntity!!.mIsNasAdded = (nasAddedListResponseEvent.samba_list != null && !nasAddedListResponseEvent.samba_list.isEmpty())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    private fun getNetWork() {
        mSettingHelp!!.commandGetNetworkInfo { networkInfo ->
            when (networkInfo.connectType) {
                1 -> {
                    getNetWorkWifi()
                }
                0 -> {
                    updateSubTitle(45, getString(R.string.network_cable_connection))
                }
            }
        }
    }

    private fun getNetWorkWifi() {
        mSettingHelp!!.commandGetWifiName {
            mEntity?.wifiSSID = it
            updateSubTitle(45, it)
        }
    }

    private fun getOutDoorRemindVisible(): Boolean {
        var visible = mIsDoorLock;
        if (!mEntity!!.mLocalMode && (!deviceIsOnline) && mIsDoorLock){
            visible = false;
        }
        return visible
    }

}
