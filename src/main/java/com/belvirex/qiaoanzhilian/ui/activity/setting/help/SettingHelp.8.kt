package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import com.belvirex.androidmysdk.setting.bean.doorbell.AovParamBean
import com.belvirex.androidmysdk.setting.bean.doorbell.LiveSaveParamBean
import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SuperSaveParamBean
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushTypeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingsListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.CommonScheduleBean
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldListener
import com.belvirex.androidmysdk.setting.bean.messagePush.SetMessagePushTypeListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.SetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean
import com.belvirex.androidmysdk.setting.bean.setting.mifi.SetMifiListener
import com.belvirex.androidmysdk.setting.bean.setting.pir.SetPirOnListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueListener
import com.belvirex.androidmysdk.setting.iface.LowBatteryStopRecordStatusListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.sdk.logger.LogUtils

/**
 * Device setting commands that wrap their listeners with loading handling,
 * route through the Ali helper when the device is an Ali device, or pass
 * straight to the setting service.
 */
class SettingHelp {

    private val TAG = SettingHelp::class.java.simpleName
    /**
     * 是否显示loadingdialog和toast
     */
    private val mIsShowLoadingAndToast: Boolean? = true
    /**
     * 加载操作管理器
     */
    private val loadingOperationManager = LoadingOperationManager()
    /**
     * 加载监听器包装器
     */
    private val loadingListenerWrapper = LoadingListenerWrapper()
    /**
     * 获取设置服务
     */
    private var mSettingService: MYSettingInterface? = null
    //是否是阿里IOT的设备
    private var isAliDevice = false
    //设备ID
    private var deviceId: String? = null
    /**
     * 设置门锁推送消息类型开关
     *
     * @param type 0:门铃录像开/门锁开锁记录上报开
     *             1: 门铃录像开/门锁开锁记录上报关
     *             2: 门铃录像关/门锁开锁记录上报开
     *             3: 门铃录像关/门锁开锁记录上报关
     * @param listener 回调接口
     * @param showLoadingAndToast 是否显示dialog
     */
    fun setLockPushTypeSwitch(type: Int, listener: SetLockPushTypeListener?, showLoadingAndToast: Boolean? = mIsShowLoadingAndToast) {
        // Only this method lets the caller choose whether loading and toast are shown. The default
        // is the class flag, which starts as true, while the other methods rely on the wrapper's
        // own default.
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener, showLoadingAndToast) {
                // The factory receives the operation and the original listener, and binds both to
                // the shared loadingOperationManager.
                operation, l ->
            SetLockPushTypeLoadingListener(
                    loadingOperationManager,
                    operation,
                    l
            )
        }
        // If no setting service is set, the safe call skips the command silently, so the wrapped
        // listener never fires.
        mSettingService?.setLockPushTypeSwitch(type, wrappedListener)
    }

    /**
     * 设置门锁屏幕相关设置
     */
    fun setLockScreenSettings(settingType: Int, value: Int, listener: SetLockScreenSettingsListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
            SetLockScreenSettingsLoadingListener(
                    loadingOperationManager,
                    operation,
                    l
            )
        }
        mSettingService?.setLockScreenSettings(settingType, value, wrappedListener)
    }

    /**
     * 设置低电停止录像开关
     *
     * @param type    type=0 低电停止录像关闭 type=1 低电停止录像开启
     * @param listener 回调接口
     */
    fun setLowBatteryStopRecordSwitch(type: Int, listener: LowBatteryStopRecordStatusListener?) {
        // Ali devices take a separate path. Only an operation is created, and the caller's
        // listener is never passed on, so it gets no callback from this method.
        if (isAliDevice){
            loadingOperationManager.createOperation()
            AliSettingHelp.setLowBatteryStopRecordSwitch(type, deviceId)
        }else {
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
                LowBatteryStopRecordLoadingListener(
                        loadingOperationManager,
                        operation,
                        l
                )
            }
            mSettingService?.setLowBatteryStopRecordStatus(type, wrappedListener)
        }
    }

    /**
     * 开启wifi密码
     *
     * @param type wifi类型 0：开启 1：关闭 2：手动关闭
     **/
    fun setMiFi(type: Int, ssid: String, pwd: String, listener: SetMifiListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
            SetMiFiLoadingListener(
                    loadingOperationManager,
                    operation,
                    l
            )
        }
        mSettingService?.setMiFi(type, ssid, pwd, wrappedListener)
    }

    /**
     * 设置消息推送的时间段
     *
     * @param type 推送类型，比如推送几口，门前访客推送等等
     */
    fun setMsgPushSchedule(type: Int, scheduleBean: CommonScheduleBean, listener: MsgPushScheduleOldListener?) {
        // Unlike most commands here, the listener goes to the service unwrapped, so no loading
        // dialog or toast is handled for it.
        mSettingService?.setMsgPushSchedule(type, scheduleBean, listener)
    }

    /**
     * 设置电子变焦值
     *
     * @param progress 进度值
     */
    fun setNewElectronicZoomValue(progress: Int, listener: SetZoomValueListener?) {
        // The listener is also passed unwrapped here. Progress is sent as is, with no range check
        // in this method.
        mSettingService?.setZoomValue(progress, listener
        )
    }

    /**
     * 设置人体感应 0:关闭；1:开启
     *
     * @param type 0:表示设置人体感应的开关； 1:人体感应移动侦测的开关；2:人体感应有人灯的开关
     */
    fun setPirOn(type: Int, value: Int, listener: SetPirOnListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
            SetPirOnLoadingListener(
                    loadingOperationManager,
                    operation,
                    l
            )
        }
        mSettingService?.setPirOn(type, value, wrappedListener)
    }

    fun setPowerMode(powerMode: Int, aovParamBean: AovParamBean?, superSaveParamBean: SuperSaveParamBean?, liveSaveParamBean: LiveSaveParamBean?, listener: SetPowerModeListener?) {
        // Logged before the service call, so the requested mode is recorded even when no service
        // is set.
        LogUtils.i(TAG, "设置电源模式, powerMode = $powerMode")
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
            SetPowerModeLoadingListener(loadingOperationManager, operation, l)
        }
        mSettingService?.setPowerMode(powerMode, aovParamBean, superSaveParamBean, liveSaveParamBean, wrappedListener)
    }

    /**
     * 设置所有的隐私遮盖
     */
    fun setPrivacyMask(type: Int, scheduleBean: ScheduleBean?, listener: SetPrivacyMaskListener?) {
        // Same Ali split as setLowBatteryStopRecordSwitch: on the Ali path the listener is dropped
        // and the command goes to AliSettingHelp with the device id.
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setPrivacyMask(deviceId, type, scheduleBean)
        } else {
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
                SetPrivacyMaskLoadingListener(
                        loadingOperationManager,
                        operation,
                        l
                )
            }
            mSettingService?.setPrivacyMask(type, scheduleBean, wrappedListener)
        }
    }

    /**
     * 设置报警推送类型
     *
     * @param type 设置的铃声类型，1表示静音；2表示响铃；3表示震动；4表示弹出对话框
     */
    fun setPushAlarmType(type: Int, listener: SetMessagePushTypeListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
            SetPushAlarmTypeLoadingListener(
                    loadingOperationManager,
                    operation,
                    l
            )
        }
        mSettingService?.setPushAlarmType(type, wrappedListener)
    }

    fun setPushPlanTimePeriod(type: Int, scheduleBean: ScheduleBean, listener: MsgPushScheduleListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            // The third argument is false here, while setPushPlanTimePeriodAli passes true along
            // with a null schedule bean.
            AliSettingHelp.setPushPlanTimePeriod(type, scheduleBean, false, deviceId)
        } else {
            // The parameter is shadowed so that the wrapped listener, when one is built, replaces
            // it for the service call below.
            var listener = listener
            // mIsShowLoadingAndToast is a nullable Boolean, so comparing with true treats null as
            // false. When it is not true, the caller's listener reaches the service unwrapped.
            if (mIsShowLoadingAndToast == true) {
                listener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
                    SetPushPlanTimePeriodLoadingListener(
                            loadingOperationManager,
                            operation,
                            l
                    )
                }
            }
            mSettingService?.setPushPlanTimePeriod(type, scheduleBean, listener)
        }
    }

    // Only acts on Ali devices: sends the push plan without a schedule bean
    fun setPushPlanTimePeriodAli(type: Int) {
        // On non-Ali devices this method does nothing at all, and it has no listener to report
        // back through.
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setPushPlanTimePeriod(type, null, true, deviceId)
        }
    }

    /**
     * 设置快速回复
     *
     * @param type    0：关闭   1：开启
     */
    fun setQuickReplyState(type: Int, listener: SetQuickReplyListener?) {
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
            SetQuickReplyStateLoadingListener(
                    loadingOperationManager,
                    operation,
                    l
            )
        }
        mSettingService?.setQuickReplyState(type, wrappedListener)
    }


    fun setRecParameterExt(setRecTimeBean: SetRecTimeBean, listener: RecTimeListener?) {
        // Like the other Ali branches, this creates an operation and hands off with only the bean
        // and device id; the listener is not passed on.
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setRecParameterExt(setRecTimeBean, deviceId)
        } else {
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
                SetRecParameterExtLoadingListener(
                        loadingOperationManager,
                        operation,
                        l
                )
            }
            mSettingService?.setRecParameterExt(setRecTimeBean, wrappedListener)
        }
    }

    /**
     * 设置录像清晰度
     */
    fun setRecStream(type: Int, listener: RecStreamListener?) {
        // The Ali path takes only the type and device id. Only the non-Ali path wraps the listener
        // with loading handling.
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setRecStream(type, deviceId)
        } else {
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(listener) { operation, l ->
                SetRecStreamLoadingListener(
                        loadingOperationManager,
                        operation,
                        l
                )
            }
            mSettingService?.setRecStream(type, wrappedListener)
        }
    }

}
