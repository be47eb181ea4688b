package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.common.bean.FirmwareUpdateResponse
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack
import com.raldatro.lib_mqtt.bean.fifth_command.FifthCommandResponseEvents
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// This file shows part of the DeviceSettingHandle class. This part handles the device
// command responses (MQTT events) and updates the settings switches and UI accordingly.
// Members used here, declared in other parts of the class:
//   fun showLoadingTip(b: Boolean?, s: String? = null)
//   private fun updateSwitch(i: Int, z: Boolean)
//   fun setAutoTrackBg(i: Int)
class DeviceSettingHandle : DefaultLifecycleObserver, TweCallView, FirmwareUpdateView, DeviceInfoPresenter.DeviceInfoView, CheckVasOpenDetailCallBack {

    companion object {
        val TAG: String = DeviceSettingHandle::class.java.simpleName
    }

    private var mSettingHelp: SettingHelp? = null
    var mEntity: DeviceSettingEntity? = null

    /**
     * Runs on the main thread because it touches switches and loading views. Every response,
     * whatever its cmd or status, first clears the loading indicators.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResponse(event: FifthCommandResponseEvents) {
        LogUtils.i("FifthCommandResponseEvent.getStatus() = ${event.status}, cmd = ${event.cmd}")
        showLoadingTip(false)
        mSettingHelp?.dismissLoading()
        // flip / mirror
        if (66352 == event.cmd) {
            // A nonzero status leaves the entity and the switch unchanged.
            if (event.status == 0) {
                // Any nonzero value counts as on, so both the 1 and 3 encodings below read back as
                // enabled.
                val boolean = event.value != 0
                // mEntity must be set before a handled event arrives; the !! throws otherwise.
                mEntity!!.isFlip = boolean
                if (mEntity!!.mDevice.isPlatformBelvirex == true) {
                    // Belvirex-platform devices store an enabled flip as 3 and others as 1; off is 0
                    // on both.
                    mEntity!!.mDevice.flipMirror = if (boolean) 3 else 0
                } else {
                    mEntity!!.mDevice.flipMirror = if (boolean) 1 else 0
                }
                updateSwitch(12, boolean)
            }
        }
        // auto track
        if (66402 == event.cmd) {
            if (event.status == 0) {
                // The raw value is kept and passed on as is, not reduced to on/off.
                mEntity!!.mDevice.autoTrack = event.value
                setAutoTrackBg(event.value)
            }
        }
        // device light
        if (66390 == event.cmd) {
            if (event.status == 0) {
                mEntity!!.mDevice.led = event.value
                updateSwitch(30, 1 == event.value)
            }
        }
        // person tracking
        if (66479 == event.cmd) {
            if (event.status == 0) {
                mEntity!!.mDevice.person_track_enable = event.value
                updateSwitch(27, 1 == mEntity!!.mDevice.person_track_enable)
            }
        }
        if (66482 == event.cmd) {
            // Only a toast is shown; no value is stored for this command.
            if (event.status == 0) {
                showLoadingTip(false)
                ToastUtil.showShort(R.string.set_success)
            }
        }
        // upgrade progress
        if (66401 == event.cmd) {
            // Progress is only logged; no state or UI changes here.
            if (0 == event.status) {
                Log.i("upgrade", "MQTT 查询升级进度回调 status = ${event.status}")
            }
        }
        // HDR mode
        if (66540 == event.cmd) {
            if (event.status == 0) {
                // The HDR value is stored only for Belvirex-platform devices, but the switch is
                // updated for all.
                if (mEntity!!.mDevice.isPlatformBelvirex == true) {
                    mEntity!!.mDevice.supportHdrMode = event.value
                }
                updateSwitch(19, 1 == event.value)
            }
        }
    }

    override fun onGetFirmwareSuccess(firmwareUpdateResponse: FirmwareUpdateResponse?) {
    }

    override fun onGetFirmwareFailed() {
    }

    override fun onInternetFailed() {
    }

    override fun showErrMessage(e: Throwable?) {
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }


    override fun judgeToken(token: String?) {
    }

    override fun getTweCallPkgStatusFailed() {

    }

    override fun getIdleTweCallPkgSuccess(response: TweCallIdlePkgInfo?) {

    }

    override fun getIdleTweCallPkgFailed() {
    }
}
