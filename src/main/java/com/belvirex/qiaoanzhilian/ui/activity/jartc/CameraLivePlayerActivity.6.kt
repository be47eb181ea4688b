package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.content.Intent
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraLivePlayerBinding
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureEventListener
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureIntercomHelper
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.qiaoanzhilian.ui.player.supportPtz
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

class CameraLivePlayerActivity : BelvirexKtActivity() {

    lateinit var binding: ActivityCameraLivePlayerBinding

    /**
     * 是否是绑定之后第一次打开预览
     */
    private var isBind = false

    /**
     * 点击是否未首页通话按钮
     */
    private var isOnTouchCall = false

    /**
     * 设备实体
     */
    var mDeviceInfo: NewDeviceInfo? = null

    /**
     * 播放 SDK 的设备实体
     */
    var myDeviceInfo: MYDeviceInfo? = null

    var mSettingHelp: SettingHelp? = null

    private fun initFourPicture() {
        binding.fourPictureView.setEventListener(object : FourPictureEventListener {
            override fun closeRecord() {
                // Both panels change only while a recording runs, so no stop toast appears when
                // idle.
                if (binding.controlPanel.recording) {
                    binding.solidControlPanel.setRecording(false)
                    binding.controlPanel.stopRecordShowToast()
                }
            }

            override fun onShowMediaController(isShow: Boolean) {
                if (isShow) {
                    showMediaController(true)
                } else {
                    // A false isShow toggles the controller from its current bound state instead
                    // of hiding it outright.
                    if (binding.showMediaController) {
                        hideMediaController()
                    } else {
                        showMediaController()
                    }
                }
            }

            override fun changeSingleFullScreen(isFourGird: Boolean) {
                // The panel's four-picture flag is the inverse of isFourGird.
                binding.controlPanel.setFourSelected(!isFourGird)
            }

            override fun changeVideoDefinition(videoDefinitionEnum: MYVideoDefinitionEnum) {
                binding.controlPanel.setFourPictureMYVideoDefinition(videoDefinitionEnum)
            }

            override fun onExitFourPicture() {
                binding.controlPanel.resetCameraDefinition()
                // A null nickname gives an empty title.
                binding.navigationBar.setTitle(mDeviceInfo?.nickName ?: "")
                binding.controlPanel.fourPictureSelect(mDeviceInfo)
            }

            override fun onDeviceSelected(deviceInfo: MYDeviceInfo) {
                binding.navigationBar.setTitle(deviceInfo.deviceName)
                // The title uses the device passed in, while the panel is bound to the view's
                // current selection.
                binding.controlPanel.fourPictureSelect(binding.fourPictureView.getSeletedDevice())
            }

            override fun stopIntercom() {
                FourPictureIntercomHelper.resetGlobalAudio(this)
                binding.intercomPtzPanel.closeIntercom()
            }

            override fun showPtz(isFourMode: Boolean, isFourPictureMode: Boolean) {
                binding.controlPanel.setPtzShow(
                    if (isFourMode) {
                        // PTZ controls show only in four mode, and only if the selected grid
                        // device supports PTZ. Otherwise they are always hidden.
                        supportPtz(this@CameraLivePlayerActivity, binding.fourPictureView.getSeletedDevice())
                    } else false
                )
                binding.steeringWheelViewLand.setIsTopAndBottom(!isFourPictureMode)
            }

            override fun onDeviceOPenSound(myDeviceInfo: MYDeviceInfo?, isOpen: Boolean) {
                binding.controlPanel.setSoundEnable(isOpen)
                binding.solidControlPanel.setSoundEnable(isOpen)
            }

            override fun setSupportPtzState(isSupportPTZ: Boolean) {
                binding.steeringWheelViewLand.setSupportPtzState(isSupportPTZ)
            }
        })
    }

    /**
     * 处理传过来的参数
     */
    private fun initIntent(intent: Intent) {
        val deviceUid = intent.getStringExtra("deviceUid")

        isBind = intent.getBooleanExtra("isBind", false)
        // Copied before the device lookup because the missing-device branch below reads it.
        firstLiveAfterBind = isBind

        val deviceInfo = MainPageHelper.getDeviceInfoById(deviceUid)
        mDeviceInfo = deviceInfo
        // With no device for the uid, a preview opened right after binding goes back through
        // onBackPressedSupport, and any other preview just finishes. The return leaves
        // myDeviceInfo, isOnTouchCall and mSettingHelp unset.
        if (deviceInfo == null) {
            if (firstLiveAfterBind) {
                this.onBackPressedSupport()
            } else {
                finish()
            }
            return
        }

        myDeviceInfo = P2pDataHelp.deviceInfoTranMYDeviceInfo(deviceInfo)

        this.isOnTouchCall = intent.getBooleanExtra("isTouchInCall", false)
        if (intent.getBooleanExtra("GOTO_PRESET", false)) {
            gotoPreset(intent)
        }

        mSettingHelp = SettingHelp(mDeviceInfo)
    }
}
