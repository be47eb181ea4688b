package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.lib_common_ui.util.ResUtils
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.L2ElectricManagerActivity
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl
import com.belvirex.qiaoanzhilian.ui.activity.helper.EventTypeListHelper
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.DeviceFunctionHelper
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.qiaoanzhilian.ui.player.isFourCamera
import com.belvirex.qiaoanzhilian.ui.player.isLocal
import com.belvirex.qiaoanzhilian.ui.player.isRealTreeCamera
import com.belvirex.utils.date.DateUtil
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import java.util.Calendar
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

// This file shows part of the class CameraLivePlayerActivity. This part deals with
// switching the shown device, syncing the switch buttons and preset helper, the
// Wi-Fi switching toast, device info updates, the electronic zoom bar, the volume
// position, timeline warm-up after live stream, and a few small helpers.
// Members used here but declared in other parts:
//   internal fun attachCamera(info: MYDeviceInfo)
//   private fun changeTitle()
//   internal fun closeVolume()
//   private fun dismissPreset(): Boolean
//   private fun getFlip()
//   internal fun getLiveService(): MYLiveServiceInterface
//   private fun getPresentFunction(): PresetFunction
//   private fun initCamera(info: MYDeviceInfo)
//   private fun initData()
//   private fun initWithDevice(info: NewDeviceInfo)
//   private fun playLive(z: Boolean)
//   private fun resetCurrentLiveLayoutBeforeSwitchDevice()
//   private fun setLiveEnable(z: Boolean)
//   internal fun setPadding(f: Float)
//   private fun setPrivacyMaskStatusUI()
//   internal fun stopAllEvent()
//   private fun updateDeviceInfo(mDeviceInfo: NewDeviceInfo)
class CameraLivePlayerActivity : BelvirexKtActivity() {

    internal lateinit var binding: ActivityCameraLivePlayerBinding

    internal val scrollViewPadding = 0f

    internal var mSettingHelp: SettingHelp? = null

    private var returnedFromCardPlayback = false

    /**
     * Kept as a separate Lazy so isInitialized() can be checked without creating PresetFunction.
     * The instance captures mSettingHelp as it is at first access.
     */
    private val presentFunctionLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PresetFunction(binding.lPetcalling, this,mSettingHelp)
    }

    private val presentFunction by presentFunctionLazy

    internal var mDeviceInfo: NewDeviceInfo? = null


    private fun updateVolumePosition() {
        // The first matching branch wins. currentFullScreen == 1 must stay above the general != 0
        // case, or it would get 0.655 instead of 0.44.
        val verticalBias = when {
            isFourMonitor(myDeviceInfo) && binding.twoPlusTwoMode && !binding.fullScreen -> {
                0.44F
            }

            isThreeMonitor(myDeviceInfo) && !binding.onePlusTwoMode -> {
                0.79F
            }

            binding.multiMonitor.currentFullScreen == 1 -> {
                0.44F
            }

            binding.multiMonitor.currentFullScreen != 0 -> 0.655F

            isSingleMonitor(myDeviceInfo) -> 0.5F
            else -> {
                if (myDeviceInfo?.deviceType?.isRealTreeCamera() == true) {
                    0.555F
                } else {
                    0.7F
                }
            }
        }
        (binding.rlVolume.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.verticalBias = verticalBias
        }.let { binding.rlVolume.layoutParams = it }
    }

    internal var myDeviceInfo: MYDeviceInfo? = null

    private fun supportLivePlaybackSameChannel(): Boolean {
        // Only Belvirex single cameras consult the device config; all other devices report support.
        if (myDeviceInfo?.isBelvirexDevice == true && myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE){
            return DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)
        }
        return true
    }

    private fun switchDevice(newDeviceInfo: NewDeviceInfo, newMYDeviceInfo: MYDeviceInfo) {
        // Layout reset, overlays and stopAllEvent run while mDeviceInfo and myDeviceInfo still
        // hold the previous device.
        resetCurrentLiveLayoutBeforeSwitchDevice()
        binding.statusView.showPrivacy(false)
        dismissPreset()
        closeVolume()
        setVisible(binding.zoomRuleView, false)
        binding.multiMonitor.showNewElectronicZoomBar(false)
        binding.solidControlPanel.setPrivacyMask(false)

        Log.d("RtcLivePlayer", "startTime:" + System.currentTimeMillis())
        stopAllEvent()
        getLiveService().releasePlay(newMYDeviceInfo)
        mDeviceInfo = newDeviceInfo
        myDeviceInfo = newMYDeviceInfo
        // A fresh SettingHelp is built for the new device. syncPresetSettingHelp below hands it to
        // an already created PresetFunction, which otherwise keeps the old one.
        mSettingHelp = SettingHelp(mDeviceInfo)
        // Title and volume position are only recomputed for four-camera devices.
        if (newMYDeviceInfo.deviceType.isFourCamera) {
            changeTitle()
            updateVolumePosition()
        }
        setPadding(scrollViewPadding)
        syncPresetSettingHelp()
        initData()
        initCamera(newMYDeviceInfo)
        attachCamera(newMYDeviceInfo)
        toastWifiSwitching()
    }

    private fun syncCameraSwitchButtons() {
        if (!DeviceConfig.supportVideoOnOff(mDeviceInfo)) return
        val cameraTurnedOn = !DeviceConfig.isCameraTurnedOff(mDeviceInfo)
        binding.intercomPtzPanel.updateSwitchStatus(cameraTurnedOn)
        binding.viewBottom.updateSwitchStatus(cameraTurnedOn)
    }

    private fun syncPresetSettingHelp() {
        val newSettingHelp = mSettingHelp ?: return
        // Skips creation when the preset helper was never used. A later first access already picks
        // up the current mSettingHelp.
        if (presentFunctionLazy.isInitialized()) {
            presentFunction.setSettingHelp(newSettingHelp)
        }
    }

    private fun toBuyCloudActivity() {
        // Without csDisplay no purchase page is opened.
        if (TextUtils.isEmpty(mDeviceInfo?.csDisplay)) {
            return
        }
        Intent().apply {
            putExtra("DEVICE_INFO", mDeviceInfo)
        }
        // Case-insensitive match. A null csType does not match and takes the else branch.
        if (mDeviceInfo?.csType.equals("OLD_CS", true)) {
            Intent(this, CloudCardActivity::class.java).apply {
                Bundle().apply {
                    putString("page_type", "2")
                    putSerializable("DEVICE_INFO", mDeviceInfo)
                }.let { putExtras(it) }
            }.let { startActivity(it) }
        } else {
            mDeviceInfo?.csBuyGuide = "OPEN"
            Router.toBuyCloudActivity(this, mDeviceInfo, false)
        }
    }

    private fun toRecharge() {
        val deviceInfo = mDeviceInfo ?: return
        val openState =
            if (deviceInfo.flowCardVasType == "3" || deviceInfo.flowCardVasType == "5") {
                "0"
            } else {
                "1"
            }
        val bundle = VasProvisionModelImpl.getBundle(
            deviceInfo,
            getString(R.string.traffic_recharge),
            openState,
            getString(R.string.traffic_recharge),
            deviceInfo.flowCardVasType
        )
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null)
    }

    /**
     * 设备切换 Wi-Fi 的等待时间未结束时，提示用户等待。
     */
    private fun toastWifiSwitching() {
        val deviceInfo = mDeviceInfo ?: return
        val waitTime = SharedPrefsManager.getLong(
            "wifi_switch_" + deviceInfo.deviceid,
            0L
        )
        // The preference holds an end time in epoch milliseconds. The default 0 means no switch is
        // pending, so no toast is shown.
        if (System.currentTimeMillis() < waitTime) {
            ToastUtil.showToast(ResUtils.getString(R.string.wifi_wait_tip))
        }
    }

    private fun updateDeviceInfo() {
        val localInfo = mDeviceInfo ?: return
        var newDeviceInfo = MainPageHelper.getDeviceInfoById(localInfo.uId)
        if (newDeviceInfo == null) {
            return
        }
        /**
         * 主页数据的流量已用完而当前数据的流量未用完时，沿用当前数据的剩余流量
         */
        if (DeviceConfig.is4GDataRunsOut(newDeviceInfo) && !DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            newDeviceInfo.leftUsage = mDeviceInfo!!.leftUsage
        }
        mDeviceInfo = newDeviceInfo
    }

    private fun updateDeviceInfoFromMainPageHelperFirst(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != RESULT_OK || data == null) {
            return
        }
        val newDeviceInfo = data.getSerializableExtra("DEVICE_INFO") as? NewDeviceInfo ?: return
        // Prefers the main page cache entry. If there is none, the returned device is used and
        // also written into that cache.
        var refreshedDeviceInfo = MainPageHelper.getDeviceInfoById(newDeviceInfo.uId)
        if (refreshedDeviceInfo != null) {
            mDeviceInfo = refreshedDeviceInfo
            myDeviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(refreshedDeviceInfo)
        }
        if (refreshedDeviceInfo == null) {
            refreshedDeviceInfo = newDeviceInfo
            mDeviceInfo = refreshedDeviceInfo
            myDeviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(refreshedDeviceInfo)
            MainPageHelper.updateNewDeviceInfo(newDeviceInfo)
        }
        if (isLocal(mDeviceInfo) && mDeviceInfo?.isPlatformBelvirex() == true) {
            getFlip()
        }
        // Receives the instance from the result, even when mDeviceInfo was taken from the cache.
        initWithDevice(newDeviceInfo)
        setPrivacyMaskStatusUI()
    }

    private fun updateDeviceInfoFromActivityResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != RESULT_OK || data == null) {
            return
        }
        val newDeviceInfo = data.getSerializableExtra("DEVICE_INFO") as? NewDeviceInfo ?: return
        updateDeviceInfo(newDeviceInfo)
    }

    internal fun updateNewElectronicZoomBarVisibility() {
        val shouldShow = DeviceConfig.isElectronicZoomDevice(mDeviceInfo) &&
                binding.liveEnable &&
                !(mDeviceInfo?.isLocalMode ?: false) &&
                (binding.showMediaController)

        binding.multiMonitor.showNewElectronicZoomBar(shouldShow)
    }

    private fun updateSwitch(isOpen: Boolean) {
        binding.intercomPtzPanel.updateSwitchStatus(isOpen)
        binding.viewBottom.updateSwitchStatus(isOpen)
        if (isOpen) {
            // Playback is paused before playLive restarts it. When turning off, live is disabled
            // first so the shutdown state is not overwritten.
            getLiveService().pausePlay(myDeviceInfo)
            playLive(true)
        } else {
            setLiveEnable(false)
            getLiveService().pausePlay(myDeviceInfo)
            binding.statusView.showShutdown(true, mDeviceInfo?.selfDevice())
            binding.multiMonitor.removeTimeOut()
        }
    }

    private val electricManagerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            updateDeviceInfoFromActivityResult(result)
        }

    private fun warmUpTimelineAfterLiveStream() {
        val deviceInfo = mDeviceInfo ?: return
        val myDev = myDeviceInfo ?: return
        getLiveService().probeTimelineCapabilities(myDev)
        // The date is fixed when this is called, so a delayed refresh still uses the day of the
        // call.
        val dateStr = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "")
        val option = EventTypeListHelper.buildLoadOption(deviceInfo)
        val runnable = Runnable {
            // The posted runnable can run after the activity has finished, so the refresh is
            // skipped then.
            if (!isFinishing && !isDestroyed) {
                getLiveService().refreshTimelineCache(myDev, dateStr, option, null)
            }
        }
        // 从卡片回放返回时延迟刷新时间轴缓存
        if (returnedFromCardPlayback) {
            // Cleared before posting, so only the first warm-up after card playback is delayed by
            // 600 ms.
            returnedFromCardPlayback = false
            binding.root.postDelayed(runnable, 600L)
        } else {
            runnable.run()
        }
    }

    internal fun workModeing(){
        val intent = Intent(
            this@CameraLivePlayerActivity,
            L2ElectricManagerActivity::class.java
        ).apply {
            putExtra("DEVICE_INFO", mDeviceInfo)
        }
        electricManagerLauncher.launch(intent)

    }

    /**
     * Maps zoom 1..10 to 0..90, clamping values outside the range first. For example, 2.35 gives
     * (2.35 - 1) * 10 = 13.5, which rounds to 14; 0.5 gives 0 and 12 gives 90.
     */
    private fun zoomToZoomValue(zoom: Float): Int {
        return ((zoom.coerceIn(1f, 10f) - 1f) * 10).roundToInt()
    }

    /**
     * Tests whether bit chIndex is set in formatIndex. For example, formatIndex 5 (binary 101)
     * with chIndex 2 gives multiplier 4, and 5 and 4 = 4, so the result is true. With chIndex 1, 5
     * and 2 = 0, so the result is false. Only chIndex 0..30 maps to a single Int bit.
     */
    fun decimalConversion (formatIndex:Int,chIndex:Int) : Boolean {
        val multiplier = 2.0.pow(chIndex).toInt()
        // Kotlin's infix `and` binds tighter than `==`, so the mask is applied before the
        // comparison.
        return   formatIndex and multiplier == multiplier
    }

    /**
     * 配置变更监听
     */
    fun deviceSolutionSwitchingResp(event: DeviceSolutionSwitchingResp) {
        val deviceInfo = mDeviceInfo ?: return
        if (DeviceFunctionHelper.receivedSwitchEvent(this, event, deviceInfo)) {
            // Re-runs the full switch with the same device so its state is rebuilt after the
            // configuration change.
            switchDevice(deviceInfo, P2pDataHelp.deviceInfoTranMYDeviceInfo(deviceInfo))
        }
    }

    override fun firstResume() {
        super.firstResume()
        // Also checks on the first resume, not only after a device switch.
        toastWifiSwitching()
    }
}
