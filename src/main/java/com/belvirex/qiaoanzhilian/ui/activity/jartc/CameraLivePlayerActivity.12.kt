package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.util.AppUtil
import com.belvirex.common.util.BarUtils
import com.belvirex.common.util.ScreenUtils
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.qiaoanzhilian.ui.player.isFourCamera
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.warkiz.widget.SizeUtils

class CameraLivePlayerActivity : BelvirexKtActivity() {
    var myDeviceInfo: MYDeviceInfo? = null
    var mDeviceInfo: NewDeviceInfo? = null
    var mSettingHelp: SettingHelp? = null
    private lateinit var livingCountDownRunnable: Runnable
    private var mBallIndex = 0 //预置点小球的位置
    private lateinit var binding: ActivityCameraLivePlayerBinding
    fun presetClick() {
        // Guard order: a disabled live view returns silently; offline, active privacy mask and
        // shutdown each show a toast and stop.
        if (!binding.liveEnable) {
            return
        }
        if (binding.statusView.isOffLine) {
            ToastUtil.showToast(
                resources.getString(
                    R.string.device_offline_no_operate
                )
            )
            return
        }
        if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
            if (mDeviceInfo?.ptzCoverState == 1) {
                ToastUtil.showToast(
                    resources.getString(R.string.privacy_masking_open_function_no_use)
                )
                return
            }
        }
        if (binding.statusView.isShutdown) {
            ToastUtil.showToast(resources.getString(R.string.the_camera_is_turned_off))
            return
        }
        val isFourCamera = myDeviceInfo?.deviceType?.isFourCamera() == true
        if (isFourCamera) {
            // An index of 0 or less selects monitor 1. The index is cleared after use, so the next
            // click falls back to monitor 1 unless it is set again.
            binding.multiMonitor.selectMonitor(if (mBallIndex <= 0) 1 else mBallIndex)
            val isShowPreset = !binding.fullScreen && binding.twoPlusTwoMode
            binding.multiMonitor.showPreset(isShowPreset)
            mBallIndex = 0
        } else {
            binding.multiMonitor.selectMonitor(0)
        }
        if (!binding.fullScreen && !binding.twoPlusTwoMode) {
            binding.multiMonitor.showZoomFourCamera(false)
        }
        val location = IntArray(2)
        var ballHeight = binding.multiMonitor.getBallLocation(location)
        val phoneModel: String = AppUtil.getPhoneModel()
        val statusBarHeight: Int =
            if (TextUtils.equals(phoneModel, "V1924A")) {
                0
            } else {
                BarUtils.getStatusBarHeight()
            }
        val visibleHeight: Int = ScreenUtils.getAppScreenHeight(this) - location[1]
        val isFourCameraPresetPop: Boolean =
            myDeviceInfo?.deviceType?.isFourCamera() == true
        if (isFourCameraPresetPop && binding.multiMonitor.twoPlusTwoMode) {
            // On a four-camera device in 2+2 mode the ball height is doubled before it goes into
            // the popup offset.
            ballHeight *= 2
        }
        // Popup offset = visible height below the ball's top − ball height + status bar height;
        // e.g. screen 2000, ball top 1200, ball 100, status bar 60 gives 800 − 100 + 60 = 760.
        val popupHeight = visibleHeight - ballHeight + statusBarHeight //最终弹窗位置 = 可显示的高度 - 小球距离顶部的距离 + 状态栏的高度
        // The popup and screen PTZ are shown only when the write-storage permission check passes.
        if (hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0
            )
        ) {
            binding.multiMonitor.showHideZoom(true)
            val presetFunction = presentFunction
            presetFunction.showPresetPopupWindow(
                popupHeight,
                binding.multiMonitor.optionZoomNum
            ) {
                // Dismissing the popup undoes the screen PTZ and zoom shown when it opened.
                binding.multiMonitor.showScreenPtz(false)
                binding.multiMonitor.showHideZoom(false)
            }
            binding.multiMonitor.showScreenPtz(true)
            binding.showMediaController = false
            updateNewElectronicZoomBarVisibility()
        }
    }

    /** 显示或隐藏隐私遮蔽 */
    private fun privacyHide(state: String?) {
        if (!TextUtils.isEmpty(state)) {
            // Only "1" hides; any other non-empty value shows; null or empty leaves the view
            // unchanged.
            val isHide = state == "1"
            binding.statusView.showPrivacy(isHide)
            binding.solidControlPanel.setPrivacyMask(isHide)
        }
    }

    /** 存储光学变焦值 */
    private fun putZoomCache(zoom: Float) {
        // Without a uid nothing is stored; the cache key is per device uid.
        val uid = mDeviceInfo?.uId ?: return
        SharedPrefsManager.putFloat("optical_zoom_cache_key_$uid", zoom)
    }

    /** 刷新预设点数据 */
    private fun refreshPresetData() {
        mSettingHelp?.getPresetData(object : GetPresetListener {
            override fun getResultData(getPresetResp: GetPresetResp) {
                getPresetDataResponse(getPresetResp)
            }
        })
    }

    /** 刷新虚实摇杆 */
    private fun refreshPtzStyle() {
        val isShowPtz: Boolean = binding.multiMonitor.shouldShowPtz
        val monitor0Channel: Int = binding.multiMonitor.monitor0channel
        val supportPtz: Boolean = getSupportPtz()
        val showPtz = supportPtz && isShowPtz//实际展示摇杆标识当前监视器用户选择并且设备支持
        //实建摇杆相关操作
        binding.controlPanel.setPtzShow(showPtz)
        binding.steeringWheelViewLand.setVisible(showPtz && binding.controlPanel.ptzSelected)
        //虚拟摇杆相关控制
        binding.intercomPtzPanel.showPtz(isShowPtz)
        binding.intercomPtzPanel.showUpAndDown(monitor0Channel)
        binding.multiMonitor.showHideZoom(false)
    }

    /** 取消直播倒计时 */
    private fun removeLivingCountDown() {
        // Throws if called before livingCountDownRunnable is assigned.
        binding.multiMonitor.removeCallbacks(livingCountDownRunnable)
    }

    /** 在屏幕状态改变后，请求所有通道的IDR帧 */
    private fun requestIdrFramesAfterScreenChange() {
        if (myDeviceInfo?.isBelvirexDevice != true) return
        // Runs only for a Belvirex device with live enabled; posted so it runs after the current
        // screen change is handled.
        if (binding.liveEnable) binding.multiMonitor.post { liveService.requestIdrFramesAllChannels(myDeviceInfo) }
    }

    /** 在切换设备前，如果是分屏模式 强制操作 */
    private fun resetCurrentLiveLayoutBeforeSwitchDevice() {
        if (!binding.onePlusTwoMode && !binding.twoPlusTwoMode) return
        if (binding.multiMonitor.currentFullScreen != 0) {
            binding.multiMonitor.isOneFullScreen
            updateVolumePosition()
        }
    }

    /** 当前其他控件显示引导语距离顶部的距离 */
    internal fun resetGuidViewConstraint() {
        val isFourMonitor: Boolean = myDeviceInfo?.isFourMonitor == true
        if (isFourMonitor) {
            val tvQualityFakeLayoutParams =
                binding.tvQualityFake.layoutParams as ConstraintLayout.LayoutParams
            tvQualityFakeLayoutParams.bottomToTop =
                if (binding.twoPlusTwoMode) R.id.center_view else R.id.view_bottom
            binding.tvQualityFake.layoutParams = tvQualityFakeLayoutParams
            val layoutParams = binding.zoomGuideIcon.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = SizeUtils.dp2px(
                this@CameraLivePlayerActivity, (if (binding.twoPlusTwoMode) 70 else 380).toFloat()
            )
            binding.zoomGuideIcon.layoutParams = layoutParams
        } else {
            val tvQualityFakeLayoutParams =
                binding.tvQualityFake.layoutParams as ConstraintLayout.LayoutParams
            // Clears the anchor the four-monitor branch may have set, so only one bottom
            // constraint stays active.
            tvQualityFakeLayoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            tvQualityFakeLayoutParams.bottomToBottom = R.id.sv_multi_monitor
            binding.tvQualityFake.layoutParams = tvQualityFakeLayoutParams
            val layoutParams = binding.zoomGuideIcon.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = SizeUtils.dp2px(this@CameraLivePlayerActivity, 170f)
            binding.zoomGuideIcon.layoutParams = layoutParams
        }
    }
}
