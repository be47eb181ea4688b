/*
 * Drives the camera on/off switch for one device through PlayerViewModel. switchClick reads
 * videoOnOffEnable and either calls setCameraSwitch with that current value or, when the value is
 * 0 and the "cameraTurnedOff" preference is unset, shows the confirmation dialog, whose cancel
 * button sends the request instead. The init block observes cameraSwitchResult for the activity's
 * lifecycle. On success it writes the returned value into deviceInfo and into the MainPageHelper
 * cached device, then calls updateSwitch.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc.helper

import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz.main_page.MainPageHelper
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.player.PlayerViewModel
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

import me.yokeyword.fragmentation.SupportActivity

class CameraSwitchHelper(
    val context: SupportActivity,
    var deviceInfo: NewDeviceInfo?,
    val viewModel: PlayerViewModel,
    val updateSwitch: (switch: Boolean) -> Unit
) {
    /**本地摄像头关闭 關閉鏡頭弹窗*/
    private val cameraTurnedOffDialog: CameraTurnedOffDialog by lazy {
        // Built on first show. onSure does nothing, and onCancel sends the request with the
        // current value, or with -1 when deviceInfo or its value is absent.
        CameraTurnedOffDialog(context, object : CameraTurnedOffDialog.OnClickListener {
            override fun onSure() {
            }

            override fun onCancel() {
                viewModel.setCameraSwitch(deviceInfo?.videoOnOffEnable ?: -1)
            }
        }, 2)
    }

    init {
        viewModel.cameraSwitchResult.observe(context) { resp ->
            if (resp.status == 0) {
                ToastUtil.showShort(R.string.ipc_plan_set_success)
                deviceInfo?.videoOnOffEnable = resp.value
                // The cached copy is kept in step too; a missing id or entry makes the safe call
                // skip it.
                MainPageHelper.getDeviceInfoById(deviceInfo?.deviceid)?.videoOnOffEnable =
                    resp.value
                updateSwitch(resp.value == 0)
                if (resp.value == 0) {
                    // The !! is needed because deviceInfo is a mutable property. The dialog shows
                    // only when the returned value is 0 and videoOnOffSwitch is 1.
                    if (deviceInfo != null && deviceInfo!!.videoOnOffSwitch == 1) {
                        cameraTurnedOffDialog.show(3)
                    }
                }
            } else {
                ToastUtil.showShort(R.string.set_fail)
            }
        }
    }


    fun switchClick() {
        deviceInfo?.let {
            if (it.isDeviceOnline) {
                val currentSwitch: Int = deviceInfo?.videoOnOffEnable ?: -1
                if (currentSwitch == 0) {
                    if (SharedPrefsManager.getBoolean(
                            "cameraTurnedOff", false
                        )
                    ) {
                        //如果永不提醒，则直接调用接口
                        viewModel.setCameraSwitch(currentSwitch)
                    } else {
                        //如果不是永不提醒，去弹窗
                        cameraTurnedOffDialog.show(2)
                    }
                } else {
                    //去开关
                    viewModel.setCameraSwitch(currentSwitch)
                }
            } else {
                ToastUtil.showShort(R.string.error_str_444)
            }
        } ?: run {
            ToastUtil.showShort(R.string.error_str_444)
        }
    }
}
