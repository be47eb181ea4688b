package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTypeListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.SecurityEnhancedSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timeZone.SetTimeZoneListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.raldatro.lib_common_data.bean.TimeZoneClass

/**
 * Setters that send a setting to the device, routing through the Ali helper or
 * the device interface and wrapping listeners with loading handling.
 */
class SettingHelp {

    /**
     * 加载操作管理器
     */
    private lateinit var loadingOperationManager: LoadingOperationManager

    /**
     * 加载监听器包装器
     */
    private lateinit var loadingListenerWrapper: LoadingListenerWrapper

    private var deviceId: String? = ""

    /**
     * Nullable, and every call on it is a safe call. While it is null, non-Ali setters silently do
     * nothing.
     */
    private var mSettingService: MYSettingInterface? = null
    /**
     * Selects the route for most setters. When true, they go through `AliSettingHelp` with
     * `deviceId`; when false, they go through `mSettingService` with a wrapped listener.
     */
    private var isAliDevice: Boolean = false

    //设置录像方式
    fun setRecordType(recordType: Int, settingInitListener: SetRecTypeListener?) {
         if (isAliDevice){
            // The loading operation is created before the Ali call, and the caller's listener is
            // never passed along. On this path the listener is not invoked from here.
            loadingOperationManager.createOperation()
             AliSettingHelp.setRecordType(recordType,deviceId)
        }else {
        // The wrapper is built before the service call. If `mSettingService` is null, the safe
        // call below sends nothing and the wrapped listener is never invoked.
        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = settingInitListener,
            wrapperFactory = { operation, originalListener ->
                SetRecTypeWrapper(this, operation, originalListener)
            }
        )
           mSettingService?.setRecordType(recordType,listener)
        }
    }

    fun setRelaySwitch(
        relay_index: Int,
        relay_value: Int,
        listener: SetRelayListener?
    ) {
        // The listener is passed through unwrapped, and this setter never checks `isAliDevice`, so
        // no loading operation is shown.
        mSettingService?.setRelaySwitch(relay_index,relay_value,listener)
    }

    /**
     * The Samba setters and `setSoundAlarmType` never check `isAliDevice`. They always go through
     * `mSettingService`, even for Ali devices.
     */
    fun setSambaStorePath(
        node: String,
        storeType: Int,
        listener: SetSambaStorePathListener?
    ) {

        // This shadows the `listener` parameter. From here on only the wrapped listener is
        // visible, so the service always receives the loading-aware wrapper.
        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            wrapperFactory = { operation, originalListener ->
                SetSambaStorePathWrapper(this, operation, originalListener)
            }
        )

        mSettingService?.setSambaStorePath(node,storeType,listener)
    }

    fun setSambaStoreSwitch(
        storeSwitch: Int,
        listener: SetSambaStoreSwitchListener?
    ) {
        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            wrapperFactory = { operation, originalListener ->
                SetSambaStoreSwitchWrapper(this, operation, originalListener)
            }
        )

        mSettingService?.setSambaStoreSwitch(storeSwitch,listener)
    }

    fun setSambaStoreTime(
        storeTime: Int,
        listener: SetSambaStoreTimeListener?
    ) {

        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            wrapperFactory = { operation, originalListener ->
                SetSambaStoreTimeWrapper(this, operation, originalListener)
            }
        )
        mSettingService?.setSambaStoreTime(storeTime,listener)
    }

    fun setSecurityEnhancePwd(
        password: String,
        listener: ModifySecurityPasswordListener?
    ) {
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setSecurityEnhancePwd(password,deviceId)
        }else {

            val listener = loadingListenerWrapper.wrapListenerWithLoading(
                originalListener = listener,
                wrapperFactory = { operation, originalListener ->
                    SecurityEnhancePwdWrapper(this, operation, originalListener)
                }
            )
            mSettingService?.setSecurityEnhancePwd(password,listener)
        }
    }


    fun setSecurityEnhanceSwitch(
        enableSwitch: Int,
        listener: SecurityEnhancedSwitchListener?
    ) {
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setSecurityEnhanceSwitch(enableSwitch,deviceId)
        }else {

        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            wrapperFactory = { operation, originalListener ->
                SecurityEnhanceSwitchWrapper(this, operation, originalListener)
            }
        )
        mSettingService?.setSecurityEnhanceSwitch(enableSwitch,listener)
        }
    }


    fun setSelectAlarmSoundValue(
        alarmSoundId: Int,
        alarmType: Int,
        listener: SetAlarmSoundListener?
    ) {
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setSelectAlarmSoundValue(alarmSoundId,alarmType,deviceId)
        }else {

            val listener = loadingListenerWrapper.wrapListenerWithLoading(
                originalListener = listener,
                wrapperFactory = { operation, originalListener ->
                    SelectAlarmSoundWrapper(this, operation, originalListener)
                }
            )
            mSettingService?.setSelectAlarmSoundValue(alarmSoundId,alarmType,listener)
        }
    }

    fun setShuttingDownTimePeriod(
        index: Int,
        scheduleBean: ScheduleBean,
        listener: SetShuttingDownTimePeriodListener?
    ) {
        if (isAliDevice){
            loadingOperationManager.createOperation()
            // Only `scheduleBean` and `deviceId` are passed on this path, so `index` has no effect
            // for Ali devices.
            AliSettingHelp.setShuttingDownTimePeriod(scheduleBean,deviceId)
        }else {

        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            wrapperFactory = { operation, originalListener ->
                ShuttingDownTimePeriodWrapper(this, operation, originalListener)
            }
        )
            mSettingService?.setShuttingDownTimePeriod(index,scheduleBean,listener)
        }
    }

    fun setSoundAlarmSwitch(
        sound_switch: Int,
        listener: SetSoundAlarmSwitchListener?
    ) {
        if (isAliDevice){
            // This setter adds no loading handling on either path. Ali devices get no
            // `createOperation()`, and other devices get the raw listener unwrapped.
            AliSettingHelp.setSoundAlarmSwitch(sound_switch,deviceId)
        }else {
            mSettingService?.setSoundAlarmSwitch(sound_switch,listener)
        }
    }

    fun setSoundAlarmType(
        alarmType: Int,
        listener: SetSoundAlarmTypeListener?
    ) {

        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            wrapperFactory = { operation, originalListener ->
                SoundAlarmTypeWrapper(this, operation, originalListener)
            }
        )
        mSettingService?.setSoundAlarmType(alarmType,listener)
    }

    fun setStrobeLightMode(
        mode: Int,
        listener: SetStrobeLightModeListener?
    ) {
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setStrobeLightMode(mode,deviceId)
        }else {

        val listener = loadingListenerWrapper.wrapListenerWithLoading(
            originalListener = listener,
            wrapperFactory = { operation, originalListener ->
                StrobeLightModeWrapper(this, operation, originalListener)
            }
        )
        mSettingService?.setStrobeLightMode(mode,listener)
        }
    }

    fun setStrobeLightSwitch(
        open: Int,
        listener: SetStrobeLightSwitchListener?
    ) {
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setStrobeLightSwitch(open,deviceId)
        }else {

            val listener = loadingListenerWrapper.wrapListenerWithLoading(
                originalListener = listener,
                wrapperFactory = { operation, originalListener ->
                    StrobeLightSwitchWrapper(this, operation, originalListener)
                }
            )
            mSettingService?.setStrobeLightSwitch(open,listener)
        }
    }

    fun setTimeZone(
        timeZoneValue: TimeZoneClass,
        listener: SetTimeZoneListener?
    ) {
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setTimeZone(timeZoneValue, deviceId)
        }else {

            val listener = loadingListenerWrapper.wrapListenerWithLoading(
                originalListener = listener,
                wrapperFactory = { operation, originalListener ->
                    TimeZoneWrapper(this, operation, originalListener)
                }
            )

            val tzName: String? = timeZoneValue.time
            // The `!!` throws a NullPointerException when `timeZoneValue.time` is null, after the
            // wrapped listener has already been built. Callers must supply a time value on this
            // path; the Ali path takes the whole `TimeZoneClass` instead.
            mSettingService?.setTimeZone(tzName!!,listener)
        }
    }
}
