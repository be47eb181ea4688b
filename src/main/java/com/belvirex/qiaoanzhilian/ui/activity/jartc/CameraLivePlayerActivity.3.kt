package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.basic.util.StatusBarUtil
import com.belvirex.biz_am.tracer.EventTracer
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.common.util.CommonUtil
import com.belvirex.common.util.SDCardUtil
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.ComponentManager
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.bean.cloud.CSDisplay

class CameraLivePlayerActivity : BelvirexKtActivity() {
    lateinit var binding: ActivityCameraLivePlayerBinding

    private var mPopupWindowHelper: PopupwindowHelper? = null


    internal var mDeviceInfo: NewDeviceInfo? = null

    internal var myDeviceInfo: MYDeviceInfo? = null

    internal val scrollViewPadding = 0f

    /**
     * Registered as a field initializer because registration must happen before the activity is
     * started. The result is not inspected, so the success toast shows whatever the returned
     * result code.
     */
    private val launchForCruiseSet: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            ToastUtil.showToast(
                getResources().getString(R.string.success)
            )
        }


    private lateinit var runnable: Runnable


    internal fun attachCamera(info: MYDeviceInfo?) {
        if (info == null) return
        binding.multiMonitor.setCover2Show(mDeviceInfo?.uId ?: "")
        prePlayLive()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun cancelFullScreen() {
        LogUtils.i("RtcLivePlayer", "取消全屏")
        binding.navigationBar.setTitle(mDeviceInfo?.nickName ?: "")
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        this.setPadding(scrollViewPadding)
        cancelFullScreen(this)
        binding.steeringWheelViewLand.visibility = View.GONE

        // Only CAMERA_FOURTH devices get the intercom PTZ panel back after leaving full screen.
        if (myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_FOURTH)
            binding.intercomPtzPanel.visibility = View.VISIBLE
    }

    private fun cancelFullScreenPre() {
        if (!binding.controlPanel.soundEnable && !binding.controlPanel.recording) {
            cancelFullScreen()
        } else {
            // With sound on or recording active, leaving full screen is deferred by 600 ms.
            // Otherwise it happens at once.
            binding.multiMonitor.postDelayed({
                cancelFullScreen()
            }, 600)
        }
    }

    /**
     * 拍照入口
     */
    internal fun capture() {
        // Missing storage permission or an invalid SD card ends the capture silently.
        if (!hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion_up),
                0
            )
        ) return
        if (!SDCardUtil.isSDCardValid()) {
            return
        }
        // The four-picture view snapshots itself. With no single monitor in full screen
        // (currentFullScreen == 0) the whole live view is captured. Otherwise only the focused
        // channel is captured.
        if (binding.controlPanel.fourSelected) {
            binding.fourPictureView.snapshot()
        } else if (binding.multiMonitor.currentFullScreen == 0) {
            viewModel.snapshotAsyncLive(
                mDeviceInfo
            ) {
                mPopupWindowHelper =
                    PopupwindowHelper.getPopupWindowHelper(mPopupWindowHelper).showSavedImages2Album(this)
            }
        } else {
            // With no focused channel and type, no snapshot is taken and nothing is shown.
            val currentMonitorChannelAndType =
                binding.multiMonitor.currentMonitorChannelAndType ?: return
            viewModel.snapShotAsyncSingleChannel(
                mDeviceInfo, currentMonitorChannelAndType.first, currentMonitorChannelAndType.second
            ) {
                mPopupWindowHelper =
                    PopupwindowHelper.getPopupWindowHelper(mPopupWindowHelper).showSavedImages2Album(this)
            }
        }
    }

    internal fun changeFullScreen(hasView: Boolean) {
        if (hasView) {
            setFullScreen(270)
        } else {
            quitFullScreenOnFourCameraView()
        }
    }


    private fun changeTitle() {
        StatusBarUtil.setStatusBarColor(this, R.color.black)
        StatusBarUtil.setStatusBarTextColorWrite(this)
        if (myDeviceInfo?.deviceType == MYDeviceTypeEnum.CAMERA_FOURTH)
            // The stored layout preference defaults to false when it was never saved.
            binding.twoPlusTwoMode = SharedPrefsManager.getBoolean("isTwoAndTwoMode", false)
        else binding.onePlusTwoMode = SharedPrefsManager.getBoolean("isOneAndTwoMode", false)
    }


    private fun changeTitleBar(isFullScreen: Boolean) {
        val height = if (isFullScreen) ComponentManager.mWidth else ViewGroup.LayoutParams.WRAP_CONTENT

        val myDeviceInfo = this.myDeviceInfo

        // In full screen, or for three- and four-monitor devices, the scroll view is pinned to the
        // parent top at ComponentManager.mWidth height. Otherwise it sits below the navigation bar
        // and wraps its content.
        if (isFullScreen || (myDeviceInfo != null && (myDeviceInfo.isThreeMonitor || myDeviceInfo.isFourMonitor))) {
            binding.svMultiMonitor.layoutParams =
                (binding.svMultiMonitor.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    this.height = height
                    this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID

                }
        } else {
            binding.svMultiMonitor.layoutParams =
                (binding.svMultiMonitor.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.topToTop = ConstraintLayout.LayoutParams.UNSET
                    this.topToBottom = R.id.navigation_bar
                    this.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
            //标题状态还原
            cancelFullScreen(this)
        }

        // The same height (WRAP_CONTENT when not full screen) is applied to both containers, so
        // they resize together with the scroll view.
        binding.innerContent.layoutParams = binding.innerContent.layoutParams.apply {
            this.height = height
        }

        binding.constraint.layoutParams = binding.constraint.layoutParams.apply {
            this.height = height
        }
        // Runs after the resize so the guide constraints use the new layout params.
        resetGuidViewConstraint()
    }

    internal fun closeVolume() {
        showBanner(true)
        binding.controlPanel.setShowVolume(false)
        binding.solidControlPanel.setShowVolume(false)
        binding.rlVolume.setVisible(false)
    }

    internal fun cloudClick() {
        if (CommonUtil.isFastClick()) {
            return
        }
        val deviceInfo: NewDeviceInfo = mDeviceInfo ?: return
        // Spirit devices return early, so the click event below is never traced for them.
        if (deviceInfo.isInSpiritDevice) {
            // An algOpenStatus of 1 or 3 opens the AI cloud page. Any other value opens the plain
            // cloud video list.
            if (mDeviceInfo!!.algOpenStatus == 1 || mDeviceInfo!!.algOpenStatus == 3) {
                MixStacksManager.rout2AiCloudVideoPage(mDeviceInfo!!)
            } else {
                val intent = Intent(this, CloudVideoListActivity::class.java)
                intent.putExtra("DEVICE_INFO", mDeviceInfo)
                startActivity(intent)
            }
            return
        } else if (deviceInfo.selfDevice() && showRedPkg(deviceInfo)) {
            VasProvisionModelImpl.getInstance()
                .vasOpenDetail(this, deviceInfo, true, null, false)
        } else if ("NOT_SUPPORT".equals(deviceInfo.CSDisplay, ignoreCase = true)) {
            ToastUtil.showShort(R.string.device_not_support_cloud_storage)
        } else if ("EXPIRED".equals(deviceInfo.CSDisplay, ignoreCase = true)) {
            // The guard avoids showing the expired dialog twice.
            if (!expiredCloudStorageDialog.isShowing) {
                expiredCloudStorageDialog.show()
            }
        } else if (CSDisplay.vasOpened(deviceInfo.CSDisplay)) {
            Router.toCloudVideoListActivity(this, mDeviceInfo)
        } else {
            toBuyCloudActivity()
        }
        EventTracer.typeUmeng().eventId("live_cloud_tab_click").addAttribute(
            "button_status",
            if (deviceInfo.deviceInfo.hasPromotion == 1) "active" else "inactive"
        ).trace()
    }

    internal fun cruiseSet() {
        // The offline check comes first, so an offline device gets the offline toast even with the
        // privacy mask on.
        if (binding.statusView.isOffLine()) {
            ToastUtil.showToast(
                resources.getString(R.string.device_offline_no_operate)
            )
            return
        }

        if (mDeviceInfo != null && mDeviceInfo!!.ptzCoverState == 1) {
            ToastUtil.showToast(
                resources.getString(R.string.privacy_masking_open_function_no_use)
            )
            return
        }

        launchForCruiseSet.launch(
            presentFunction.getCruiseSetIntent(
                this, mDeviceInfo, presentFunction.presetPositionList,
                presentFunction.multiplePresetPositionListSecond
            )
        )
    }


    private fun delayUnattendedDialog() {
        if (!DeviceConfig.supportPlayStop(mDeviceInfo)) return
        LogUtils.i("RtcLivePlayer", "延时加载无人值守时弹出Dialog提示")
        // Clearing the pending callback first keeps at most one prompt queued, so each call
        // restarts the countdown. runnable must be assigned before this runs, or the lateinit
        // access throws.
        binding.multiMonitor.removeCallbacks(runnable)
        binding.multiMonitor.postDelayed(runnable, mDeviceInfo!!.liveInterruptionDuration)
    }

}
