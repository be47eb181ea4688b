package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockNightModelListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockOutDoorRemindListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushSwitchListener
import com.belvirex.androidmysdk.setting.bean.gbt.GbtDataBean
import com.belvirex.androidmysdk.setting.bean.gbt.SetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.LightScheduleBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeListener
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionHandListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionInitListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentLinkSwitchListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface

/**
 * Device setting calls for flip mirror, GBT data, intelligent linkage, LCD
 * display, LED status, light patterns, light schedules and door lock options.
 * Ali devices go to the Ali helper; the other calls go to the setting service,
 * most of them with the listener wrapped in loading handling.
 */
class SettingHelp(
    private val loadingOperationManager: LoadingOperationManager,
    val loadingListenerWrapper: LoadingListenerWrapper
) {

    /**
     * Every non-Ali call goes through a safe call on this. While it is null, each setter does
     * nothing and the listener never gets a callback.
     */
    private var mSettingService: MYSettingInterface? = null
    /**
     * Defaults to false, so every setter uses the setting service unless this is changed.
     */
    private var isAliDevice = false
    /**
     * Only the Ali helper calls receive this. The setting service calls do not take a device id.
     */
    private var deviceId: String? = null

    fun setFlipMirror(flipMirrorEnum: FlipMirrorEnum, value: Boolean?, listener: FlipMirrorListener?) {
        if (isAliDevice) {
            // Only the Ali flip-mirror path passes an explicit LoadingPolicy (30000L). The other
            // Ali branches call createOperation() with its default policy.
            loadingOperationManager.createOperation(LoadingOperationManager.LoadingPolicy(30000L))
            // The Ali helper gets neither value nor listener, so on this path value has no effect
            // and the caller's listener is not called from this method.
            AliSettingHelp.setFlipMirror(flipMirrorEnum, deviceId)
        } else {
            val wrappedListener =
                loadingListenerWrapper.wrapListenerWithLoading(listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, originalListener: FlipMirrorListener ->
                    FlipMirrorWrappedListener(this@SettingHelp, operation, originalListener)
                })
            mSettingService?.setFlipMirror(flipMirrorEnum, value, wrappedListener)
        }
    }

    /**
     * This is service-only even for Ali devices. Unlike the other wrappers, GbtDataWrappedListener
     * gets no reference to this SettingHelp.
     */
    fun setGbtData(bean: GbtDataBean, listener: SetGbtResultListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, originalListener: SetGbtResultListener ->
                GbtDataWrappedListener(operation, originalListener)
            }
        )
        mSettingService?.setGbtData(bean, wrappedListener)
    }

    fun setIntelligentCorrectionHand(hand: Int, gap: Int, time: Int, listener: SetIntelligentCorrectionHandListener?) {
        // This has no loading wrapper and no Ali branch. The listener goes to the service as it
        // is, even for Ali devices.
        mSettingService?.setIntelligentCorrectionHand(hand, gap, time, listener)
    }

    /**
     * This has no loading wrapper and no Ali branch. The listener goes to the service as it is.
     */
    fun setIntelligentCorrectionInit(value: Int, nUpside: Int, listener: SetIntelligentCorrectionInitListener?) {
        mSettingService?.setIntelligentCorrectionInit(value,nUpside, listener)
    }

    /**
     * This is service-only. The service is called even when isAliDevice is true.
     */
    fun setIntelligentLinkageSwitch(switch: Int, listener: SetIntelligentLinkSwitchListener?) {
        val wrappedListener =
            loadingListenerWrapper.wrapListenerWithLoading(listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, originalListener: SetIntelligentLinkSwitchListener ->
                IntelligentLinkageSwitchWrappedListener(this@SettingHelp, operation, originalListener)
            })
        mSettingService?.setIntelligentLinkageSwitch(switch, wrappedListener);
    }

    /**
     * This is service-only. All six values are forwarded unchanged, and the wallpaper id and url
     * must be non-null.
     */
    fun setLcdDisplay(layoutMode: Int, screenProtectionTime: Int, lcdWallpaperId: String, lcdWallpaperUrl: String,
                        selectIndex: Int, listener: SetLcdDisplayListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, originalListener: SetLcdDisplayListener ->
                LcdDisplayWrappedListener(this@SettingHelp, operation, originalListener)
            }
        )
        mSettingService?.setLcdDisplay(
            layoutMode,
            screenProtectionTime,
            lcdWallpaperId,
            lcdWallpaperUrl,
            selectIndex,
            wrappedListener
        )
    }

    fun setLedStatus(onOff: Int, listener: LedStatusListener?) {
        if (isAliDevice) {
            // On the Ali path a loading operation is created, but the listener is not handed on.
            // Nothing in this method ties the operation to the listener or to the result.
            loadingOperationManager.createOperation()
            AliSettingHelp.setLedStatus(onOff, deviceId)
        } else {
            val wrappedListener =
                loadingListenerWrapper.wrapListenerWithLoading(listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, originalListener: LedStatusListener ->
                    LedStatusWrappedListener(this@SettingHelp, operation, originalListener)
                })
            mSettingService?.setLedStatus(onOff, wrappedListener)
        }
    }

    /**
     * This has no loading wrapper and no Ali branch. Brightness, onOff and aliType are passed on
     * unchanged with the raw listener.
     */
    fun setLightBrightness(brightness: Int, onOff: Int, aliType: Int, listener: SetLightBrightnessListener?) {
        mSettingService?.setLightBrightness(brightness, onOff, aliType, listener)
    }

    fun setLightModeSchedule(lightScheduleBean: LightScheduleBean, listener: SetLightPatternTimeListener?){
        // Same Ali handling as setLedStatus: a default loading operation, and the listener is not
        // passed on.
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setLightModeSchedule(lightScheduleBean, deviceId)
        } else {
            val wrappedListener =
                loadingListenerWrapper.wrapListenerWithLoading(listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, setListener: SetLightPatternTimeListener ->
                    LightModeScheduleWrappedListener(this@SettingHelp, operation, setListener)
                })
            mSettingService?.setLightModeSchedule(lightScheduleBean, wrappedListener);
        }
    }

    fun setLightPattern(mode: Int, listener: SetLightPatternListener?){
        // Same Ali handling as setLedStatus: a default loading operation, and the listener is not
        // passed on.
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setLightPattern(mode, deviceId)
        } else {
            val wrappedListener =
                loadingListenerWrapper.wrapListenerWithLoading(listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, setLightPatternListener: SetLightPatternListener ->
                    LightPatternWrappedListener(this@SettingHelp, operation, setLightPatternListener)
                })
            mSettingService?.setLightPattern(mode, wrappedListener);
        }
    }

    fun setLightTimePeriod(scheduleBean: ScheduleBean, listener: SetLightTimePeriodListener?) {
        // Same Ali handling as setLedStatus: a default loading operation, and the listener is not
        // passed on.
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setLightTimePeriod(scheduleBean, deviceId)
        } else {
            val wrappedListener =
                loadingListenerWrapper.wrapListenerWithLoading(listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, setLightTimePeriodListener: SetLightTimePeriodListener ->
                    LightTimePeriodWrappedListener(this@SettingHelp, operation, setLightTimePeriodListener)
                })
            mSettingService?.setLightTimePeriod(scheduleBean, wrappedListener);
        }
    }

    /**
     * Door lock setters are service-only and always wrap the listener with loading, whatever
     * isAliDevice is.
     */
    fun setLockDoorRecordMode(hasSound:Int,hasVideo:Int, listener: LockDoorRecordModeListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, lockDoorRecordModeListener: LockDoorRecordModeListener ->
                LockDoorRecordModeWrappedListener(this@SettingHelp, operation, lockDoorRecordModeListener)
            })
        mSettingService?.setLockDoorRecordMode(hasSound,hasVideo, wrappedListener)
    }

    fun setLockNightModel(brightness: Int, mode:Int, listener: SetLockNightModelListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, lockNightModelListener: SetLockNightModelListener ->
                LockNightModelWrappedListener(this@SettingHelp, operation, lockNightModelListener)
            })
        mSettingService?.setLockNightModel(brightness,mode, wrappedListener)
    }

    fun setLockOutDoorRemind(hasSound:Int,lockType:Int, downloadUrl:String, listener: SetLockOutDoorRemindListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, lockOutDoorRemindListener: SetLockOutDoorRemindListener ->
                LockOutDoorRemindWrappedListener(this@SettingHelp, operation, lockOutDoorRemindListener)
            })
        mSettingService?.setLockOutDoorRemind(hasSound,lockType, downloadUrl, wrappedListener)
    }

    fun setLockPushSwitch(switch: Int, pushType:Int, pushValue:Int, listener: SetLockPushSwitchListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener, wrapperFactory = { operation: LoadingOperationManager.LoadingOperation, lockPushSwitchListener: SetLockPushSwitchListener ->
                LockPushSwitchWrappedListener(this@SettingHelp, operation, lockPushSwitchListener)
            })
        mSettingService?.setLockPushSwitch(switch, pushType, pushValue, wrappedListener)
    }
}
