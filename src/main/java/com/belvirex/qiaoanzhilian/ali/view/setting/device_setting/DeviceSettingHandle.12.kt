package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.basic.component.ActivityManager
import com.belvirex.biz.firmware_update.FirmwareUpdateView
import com.belvirex.biz_dm.config.DeviceConfig
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.AlgorithmInstallActivity
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenterImpl
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp
import com.belvirex.sdk.logger.LogUtils
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack

/**
 * Receives results from the device-setting sub-screens and keeps mEntity's device copy and the
 * visible subtitles in step. mEntity must be set before any method here runs, because every access
 * uses !!.
 */
class DeviceSettingHandle : CheckVasOpenDetailCallBack, TweCallView, FirmwareUpdateView,
        DefaultLifecycleObserver, DeviceInfoPresenter.DeviceInfoView {
    internal var mEntity: DeviceSettingEntity? = null
        private set
    private var mDeviceInfo: NewDeviceInfo? = null
    private var mSettingHelp: SettingHelp? = null
    private var mTweCallPresenterImpl: TweCallPresenterImpl? = null
    private var mSdCardFormatSuccess = false
    /**
     * mPendingGotoPreset and mBallIndex record a "jump to preset" request coming back from request
     * code 5, so it can be forwarded to the player.
     */
    private var mPendingGotoPreset = false
    private var mBallIndex = 0

    fun oldSDCard() {
        // A positive capacity means storage is present. -1 and -2 select the SD-error and
        // formatting messages. Zero or any other negative value falls through to the "needs SD
        // card" message.
        if (mEntity!!.storageTotalCapacity > 0) {
            jumpNasActivity()
        } else {
            if(mEntity!!.storageTotalCapacity == -1f)
                showNoSdNotNasNetworkStorageDialog(getString(R.string.sd_error))
            else if(mEntity!!.storageTotalCapacity == -2f)
                showNoSdNotNasNetworkStorageDialog(getString(R.string.formatting_memory_card))
            else
                showNoSdNotNasNetworkStorageDialog(getString(R.string.nas_network_storage_needs_sd_card))
        }
    }

    /**
     * Two separate if-chains run for one result. The first chain ends at the log call and the
     * second starts at request code 1. Codes 4 and 5 are matched in both chains, so both branches
     * run for them.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

            if (requestCode == AlgorithmInstallActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Log.i(TAG, "智能算法更新数据")
                }
                // This early return also skips rebuilding mSettingHelp and reading
                // SDCARD_FORMAT_RESULT at the end.
                return
            }
            if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
                val recordInfo: NewDeviceInfo? = data!!.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (recordInfo != null) {
                    mEntity!!.mDevice = recordInfo
                }
            } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
                val info: NewDeviceInfo? = data!!.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (info != null) {
                    mEntity!!.mDevice = info
                    updateSwitch(57, info.cruise_switch == 1)
                    updateSubTitle(57, getString(if (info.cruise_switch == 1) R.string.k_open else R.string.close))
                }
                // The preset jump is read even when DEVICE_INFO was absent. In that case mEntity
                // keeps its older device.
                val gotoPreset = data.getBooleanExtra("GOTO_PRESET", false)
                if (gotoPreset) {
                    mPendingGotoPreset = true
                    mBallIndex = data.getIntExtra("BALL_INDEX", 0)
                    val currentActivity = getCurrentActivity()
                    if (currentActivity != null) {
                        val preActivity = ActivityManager.getInstance().preActivity
                        val previousTwoActivity = ActivityManager.getInstance().prePreActivity
                        // This takes the previous activity unless it is the current one, and then
                        // falls back to the one before it.
                        val first = if (preActivity != null && preActivity !== currentActivity) preActivity else previousTwoActivity
                        // When opened from the device list, this goes straight to the player at
                        // mBallIndex and drops the settings screen. Otherwise the request is
                        // handed back to the caller through the result extras.
                        if (first is NewMainDeviceListActivity) {
                            Router.homeToPlayerActivity(first, mEntity!!.mDevice, false, false, true, mBallIndex)
                            currentActivity.finish()
                        } else {
                            val resultIntent = Intent()
                            resultIntent.putExtra("dev_uid", mEntity!!.mDevice.getUId())
                            resultIntent.putExtra("deviceTimeZone", mEntity!!.timeZone)
                            resultIntent.putExtra("DEVICE_INFO", mEntity!!.mDevice)
                            // This flag comes from an earlier result, because it is only updated
                            // at the end of this method.
                            resultIntent.putExtra("SDCARD_FORMAT_RESULT", mSdCardFormatSuccess)
                            resultIntent.putExtra("GOTO_PRESET", true)
                            resultIntent.putExtra("BALL_INDEX", mBallIndex)
                            currentActivity.setResult(Activity.RESULT_OK, resultIntent)
                            currentActivity.finish()
                            // overrideActivityTransition exists only from API 34, so older
                            // releases use overridePendingTransition. Both are called after finish
                            // so they apply to the closing transition.
                            if (Build.VERSION.SDK_INT >= 34) {
                                currentActivity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.activity_forward_enter, R.anim.activity_forward_exit)
                            } else {
                                currentActivity.overridePendingTransition(R.anim.activity_forward_enter, R.anim.activity_forward_exit)
                            }
                        }
                    }
                }
            } else if (requestCode == 4) {
                // This runs for any result code, and only for cloud (non-local) devices that
                // support TweCall, to refresh the call package status.
                if (mTweCallPresenterImpl != null && !mEntity!!.mDevice.isLocalMode() && mEntity!!.mDevice.supportTweCall()) {
                    mTweCallPresenterImpl!!.requestTweCallPkgStatus(mEntity!!.mDevice.getUId())
                }
            } else {
                LogUtils.i(TAG, "requestCode = $requestCode , resultCode = $resultCode")
            }
            // This second chain is checked even when the first chain already matched the request
            // code.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                //修改设备名称返回的
                val resultName = data!!.getStringExtra("nickName")
                val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (!TextUtils.isEmpty(resultName)) {
                    mEntity!!.mDevice.setNickName(resultName)
                    updateSubTitle(1, resultName)
                }
                if (recordInfo != null) mEntity!!.mDevice = recordInfo
            } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                // nothing to update
            } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                //修改wifi 返回的
                if (null != data) {
                    val resultWifi = data.getStringExtra("connected_WiFi")
                    mEntity!!.mDevice.setSSID(resultWifi)
                    updateSubTitle(45, resultWifi)
                }
            } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
                mEntity!!.mDevice = data!!.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
            } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
                // nothing to update
            } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
                //设置时区
                if (null != data) {
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    mEntity!!.mDevice = recordInfo
                    val timeZone = mEntity!!.mDevice.getTimeZone()
                    if (!TextUtils.isEmpty(timeZone)) {
                        updateSubTitle(44, timeZone)
                    }
                }
            } else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    mEntity!!.mDevice = recordInfo
                }
            } else if (requestCode == 153 && null != data) {
                val yellowLight = data.getIntExtra("light", 0)
                mEntity!!.mDevice.setYellowLight(yellowLight)
                updateSubTitle(32, getLightControlText())
            } else if (requestCode == 137 && null != data) {
                //灯光模式
                data.getIntExtra("lightModel", 0)
                val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (recordInfo != null) {
                    mDeviceInfo = recordInfo
                    mEntity!!.mDevice = recordInfo
                }
                updateSubTitle(13, getLightModelText())
            } else if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
                //AF对焦
                mEntity!!.mDevice = data!!.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                updateSubTitle(36, getAutoFocusText())
            } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) {
                        mDeviceInfo = recordInfo
                        mEntity!!.mDevice = recordInfo
                    }
                }
            } else if (requestCode == 9 || requestCode == 16) {

            } else if (requestCode == 17) { //灯光强度
                if (data != null) {
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) mEntity!!.mDevice = recordInfo
                    LogUtils.e(TAG, "灯光强度")
                    var title = ""

                    // The title is built only when lighting_configs is null. Otherwise the
                    // subtitle is set to an empty string.
                    if (mEntity!!.mDevice.getLightingBrightnessParam().lighting_configs == null) {
                        // Support level 2 always shows the manual level, whatever the mode. For
                        // example, level 60 shows the "manual" text followed by "60%".
                        if (DeviceConfig.GetSupportLightingBrightnessSetting(mEntity!!.mDevice) == 2) {
                            title = getString(R.string.manual) + mEntity!!.mDevice.getLightingBrightnessParam().lighting_level + "%"
                        } else if (mEntity!!.mDevice.getLightingBrightnessParam() != null) {
                            // 0 -> intelligent lighting, 1 -> manual
                            when (mEntity!!.mDevice.getLightingBrightnessParam().lighting_mode) {
                                0 -> {
                                    val intelligentText = getString(R.string.intelligent_lighting)
                                    if (intelligentText != null) {
                                        title = intelligentText
                                    }
                                }
                                1 -> {
                                    if (mEntity!!.mDevice.getLightingBrightnessParam() != null) {
                                        title = getString(R.string.manual) + mEntity!!.mDevice.getLightingBrightnessParam().lighting_level + "%"
                                    }
                                }
                            }
                        }
                    }

                    updateSubTitle(31, title)
                }
            } else if (requestCode == 18 || requestCode == 19 || requestCode == 20 || requestCode == 21) {
                if (data != null) {
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) mEntity!!.mDevice = recordInfo
                    LogUtils.e(TAG, "屏幕设置或视频呼叫")
                }
            } else if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
                //智能联动
                if (data != null) {
                    LogUtils.d(TAG, "智能联动更新数据")
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) mEntity!!.mDevice = recordInfo
                }
            } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Log.i(TAG, "4G配置详情更新数据")
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) mEntity!!.mDevice = recordInfo
                }
            } else if ((requestCode == 23 || requestCode == 22 || requestCode == 24 || requestCode == 35) && resultCode == Activity.RESULT_OK) {
                val recordInfo: NewDeviceInfo? = data!!.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (recordInfo != null) mEntity!!.mDevice = recordInfo
            } else if (requestCode == 33) {
                if (data != null) {
                    LogUtils.i(TAG, "门铃设置")
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) mEntity!!.mDevice = recordInfo
                }
            } else if (requestCode == 36) {
                if (data != null) {
                    LogUtils.i(TAG, "电源管理（aov）")
                    val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                    if (recordInfo != null) mEntity!!.mDevice = recordInfo
                    val isAov = DeviceConfig.isAov(mEntity!!.mDevice)
                    //更新低功耗模式
                    if (isAov && mEntity!!.mDevice.getBelvirexInfo().properties.power_saving_mode != null && mEntity!!.mDevice.getBelvirexInfo().properties.power_saving_mode.length != 0) {
                        //模式 3->超强省电；5->待机模式；6->全时 1
                        val aov_type = when (mEntity!!.mDevice.getBelvirexInfo().properties.power_saving_mode.toInt()) {
                            3 -> getString(R.string.super_power_saving_mode)
                            5 -> getString(R.string.aov_standby_mode)
                            6 -> getString(R.string.aov_full_time_1)
                            else -> ""
                        }
                        updateSubTitle(24, aov_type)
                    }
                }
            } else if (requestCode == 258 && data != null) { //补光灯设置返回
                data.getIntExtra("fillLightMode", 0)
                val recordInfo: NewDeviceInfo? = data.getSerializableExtra("DEVICE_INFO") as NewDeviceInfo?
                if (recordInfo != null) mEntity!!.mDevice = recordInfo
                updateSubTitle(29, getFillLightText())
            }
        // This is rebuilt after each handled result so the helper reads the latest device copy.
        mSettingHelp = SettingHelp(mEntity!!.mDevice)
        if (data != null) {
            // Any returned intent overwrites the flag, and a missing extra resets it to false.
            mSdCardFormatSuccess = data.getBooleanExtra("SDCARD_FORMAT_RESULT", false)
        }
    }

    companion object {
        private val TAG: String = DeviceSettingHandle::class.java.simpleName
    }
}
