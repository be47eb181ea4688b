package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Intent
import android.content.res.Configuration
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.CameraSwitchHelper
import com.belvirex.qiaoanzhilian.ui.activity.map.DeviceMapActivity
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.qiaoanzhilian.ui.player.isFourCamera
import com.belvirex.qiaoanzhilian.ui.player.isTreeCamera
import com.belvirex.qiaoanzhilian.ui.player.widgets.listener.MonitorScaleListener
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class CameraLivePlayerActivity : BelvirexKtActivity() {

    private val queue: PopWinQueue = PopWinQueue(this)

    lateinit var binding: ActivityCameraLivePlayerBinding

    var mDeviceInfo: NewDeviceInfo? = null

    var mSettingHelp: SettingHelp? = null

    var myDeviceInfo: MYDeviceInfo? = null

    var cameraSwitchHelper: CameraSwitchHelper? = null

    private var increaseDialog: NewConfirmOrCancelDialog? = null

    /**
     * 270dp converted to pixels, used as the portrait padding.
     */
    val scrollViewPadding = ((MYScreenUtils.dip2px(270f).toFloat()) * 1f)

    private fun initView() {
        initTitleBar()
        // Three- and four-camera devices both retitle and move the volume control; a missing
        // device type counts as neither.
        val isTree = myDeviceInfo?.deviceType?.let { it.isTreeCamera() } ?: false
        if (isTree) {
            changeTitle()
            updateVolumePosition()
        } else {
            val isFour = myDeviceInfo?.deviceType?.let { it.isFourCamera() } ?: false
            if (isFour) {
                changeTitle()
                updateVolumePosition()
            }
        }

        val isLand = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        binding.fullScreen = isLand

        changeTitleBar(isLand)

        // Landscape removes the padding and sizes the monitor containers to the screen width.
        if (isLand) {
            setFullScreen(this)
            setPadding(0f)
            val screenWidth = QMUIDisplayHelper.getScreenWidth(this)
            binding.svMultiMonitor.layoutParams.height = screenWidth
            binding.innerContent.layoutParams.height = screenWidth
            binding.constraint.layoutParams.height = screenWidth
        } else {
            setPadding(scrollViewPadding)
        }

        observeCloudData()

        SettingHelp.deviceSolutionSwitching(this, object : DeviceSolutionSwitchingListener {
            override fun getResultData(value: DeviceSolutionSwitchingResp) {
                // Forwards the switching result to this activity's handler.
                this@CameraLivePlayerActivity.deviceSolutionSwitchingResp(value)
            }
        })

        binding.intercomPtzPanel.attachView(
            binding.steeringWheelViewLand,
            binding.steeringWheelView2,
            binding.controlPanel.intercomView,
            binding.viewBottom.intercomView
        )
    }

    private fun initWithDevice(info: NewDeviceInfo) {

        getViewModel().initWithDeviceInfo(info, myDeviceInfo, mSettingHelp)

        binding.navigationBar.initWithDevice(info)

        binding.multiMonitor.initWithDevice(info, false, myDeviceInfo?.deviceType)

        // The scale listener is only set when the old zoom is supported. It drives the zoom ruler
        // and shows the zoom overlay while a second finger is down.
        if (binding.multiMonitor.getSupportOldZoom()) {
            binding.multiMonitor.setScaleListener(object : MonitorScaleListener {
                override fun onActionMove(currScale: Float) {
                    binding.zoomRuleView.apply {
                        setMoveDistance(currScale)
                    }
                }

                override fun onActionPointerDown() {
                    binding.multiMonitor.getZoomAnimView()?.setVisible(true)
                }

                override fun onActionPointerUp() {
                    binding.multiMonitor.getZoomAnimView()?.setVisible(false)
                    binding.zoomRuleView.onActionPointerUp()
                }
            })
        }

        //初始化控制面板View
        binding.controlPanel.initWithDevice(info, myDeviceInfo?.deviceType)
        binding.solidControlPanel.initWithDevice(info, myDeviceInfo?.deviceType)

        binding.intercomPtzPanel.initWithDevice(info, myDeviceInfo?.deviceType)

        binding.viewBottom.initWithDevice(info, myDeviceInfo?.deviceType)

        cameraSwitchHelper?.setDeviceInfo(info)
        hidePreset()
        getPresentFunction().setDeviceInfo(info)
        syncPresetSettingHelp()
    }

    private fun isExit(): Boolean {
        return isFinishing || isDestroyed
    }

    fun jump2SDCardActivity() {
        // Only the owner's own device may open SD card settings; a null device is refused too.
        if (mDeviceInfo == null || !mDeviceInfo!!.selfDevice()) {
            ToastUtil.showToast(getString(R.string.please_use_main_device_to_check))
            return
        }
        val entity = DeviceSettingEntity(mDeviceInfo)
        val intent = Intent()
        intent.putExtra("DEVICE_SETTING_ENTITY", entity)
        intent.putExtra("DEVICE_INFO", mDeviceInfo)
        intent.setClass(this, NewSDCardActivity::class.java)
        startActivity(intent)
    }

    private fun livePlayClick() {
        // The camera is detached first, so attaching restarts the stream instead of adding a
        // second one.
        detachCamera()
        attachCamera(myDeviceInfo)
    }

    private fun livingCountDownRunnable() {
        // The timeout applies only while the activity is alive and the stream has not yet gone
        // live.
        if (!isExit()) {
            if (!binding.liveEnable) {
                onLivePullStreamTimeout()
            }
        }
    }

    fun locationTracking() {
        val intent = Intent(this, DeviceMapActivity::class.java)
        intent.putExtra("DEVICE_INFO", mDeviceInfo)
        startActivity(intent)
    }

    private fun needUserAgree() {
        // Guards against stacking a second quality dialog while one is showing.
        if (increaseDialog?.isShowing == true) return
        increaseDialog = NewConfirmOrCancelDialog(
            this, getString(R.string.tips),
            getString(R.string.current_switch_quality),
            getString(R.string.cancel),
            getString(R.string.ipc_confirm)
        )
        increaseDialog?.setOnClickListener(object : NewConfirmOrCancelDialog.onClickListener {
            override fun onKeyBack() {
                // The back key on the dialog also leaves this screen, through the back-press path
                // on the first live view after binding.
                if (firstLiveAfterBind) onBackPressedSupport()
                else finish()
            }

            override fun onLeftBtnClick() {
                increaseDialog?.dismiss()
            }

            override fun onRightBtnClick() {
                // Only an explicit confirm raises the preview to high quality; cancel just closes
                // the dialog.
                setPreviewDefinition(MYVideoDefinitionEnum.AVIOCTRL_QUALITY_HIGH)
                increaseDialog?.dismiss()
            }
        })
        increaseDialog?.show()
    }

    private fun observeCloudData() {
        getCloudViewModel().csPromptMessageResponseLiveData.observe(this) { response ->
            val csPromptMessage = response.csPromptMessage
            // Only a successful response ("0" as a string) with a non-empty message can produce a
            // popup.
            if (response.error_code != "0" || csPromptMessage.isNullOrEmpty()) {
                return@observe
            }
            when (response.promptStatus) {
                //即将到期提醒
                2 -> {
                    // This device kind never gets the expiring-soon popup.
                    val isLingL3 = DeviceConfig.isLingL3(mDeviceInfo)
                    if (isLingL3) return@observe
                    // The message holds comma-separated expiry entries, so "a,b" yields two
                    // entries for the popup.
                    val expirationDates = csPromptMessage.split(",").toMutableList()
                    if (expirationDates.isEmpty()) return@observe
                    // A builder is queued instead of a popup, so the popup is created only when
                    // the queue shows it.
                    queue.addBuilder {
                        CloudExpiringPopup(
                            context = this,
                            expirationDates = expirationDates
                        )
                    }
                }

                //到期提醒
                3 -> {
                    // This device kind never gets the expired popup either.
                    val isLingL3 = DeviceConfig.isLingL3(mDeviceInfo)
                    if (isLingL3) return@observe
                    queue.addBuilder {
                        CloudExpiredPopup(
                            context = this,
                            csPromptMessage
                        )
                    }
                }

                else -> {}
            }
            // This runs for every status that passes the first check, including unknown ones, so
            // popups already queued are still shown; the early returns above skip it.
            queue.startPopup()
        }
    }
}
