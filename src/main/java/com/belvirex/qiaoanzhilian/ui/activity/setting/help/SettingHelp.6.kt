package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import android.content.Context
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeBean
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeNewEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionEventListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDismantleAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDoorbellAttrListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetDetectionSensitivityLockListener
import com.belvirex.androidmysdk.setting.bean.face.SetFaceAuthListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeListener
import com.belvirex.androidmysdk.setting.bean.motionType.SetMotionTypeListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface

// Setters for detection, doorbell, face authentication and flash plan settings.
// Each one forwards to the Ali helper on Ali devices, or wraps the listener with
// loading handling and forwards to the device setting service.
class SettingHelp(
    context: Context,
    private var mSettingService: MYSettingInterface?,
    isAliDevice: Boolean,
    deviceId: String?
) {

    /**
     * This is fixed at construction and decides for every setter whether the Ali helper or
     * mSettingService is used.
     */
    private var isAliDevice: Boolean = isAliDevice
    /**
     * This is only read by setDetectionSwitch for HUMAN_TRACK on Ali devices.
     */
    private var localModel: Boolean = false
    private var deviceId: String? = deviceId
    
    // 创建加载状态管理器
    private val loadingOperationManager = LoadingOperationManager(context)

    // 创建加载状态包装器
    private val loadingListenerWrapper = LoadingListenerWrapper(loadingOperationManager)

    fun setDetectType(value: Int, listener: SetMotionTypeListener?) {
        // Ali devices take the value directly and do not receive the listener. Only the service
        // path reports back through the wrapped listener.
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setDetectType(value, deviceId)
        } else {
            // 使用包装器实现加载状态管理
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener, 
                successMessage = null, 
                errorMessage = null,
                createWrappedListener = { operation, originalListener ->
                    WrappedSetMotionTypeListener(operation, originalListener)
                }
            )
            // If mSettingService is null, the call is skipped and the wrapped listener gets no
            // callback from here.
            mSettingService?.setDetectType(value, wrappedListener)
        }
    }

    /**
     * On Ali devices only HUMAN and MOVE are handled. For any other type nothing is sent, no
     * loading operation is created, and the listener is not used.
     */
    fun setDetectionArea(point1: ByteArray?, point2: ByteArray?, detectionType: DetectionTypeEnum, listener: SetDetectionAreaListener?) {
        if (isAliDevice) {
            if (detectionType == DetectionTypeEnum.HUMAN) {
                loadingOperationManager.createOperation()
                AliSettingHelp.setHumanDetectionArea(point1, point2, deviceId)
            }
            if (detectionType == DetectionTypeEnum.MOVE) {
                loadingOperationManager.createOperation()
                AliSettingHelp.setMoveDetectionArea(point1, point2, deviceId)
            }
        } else {
            // 使用包装器实现加载状态管理
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener,
                successMessage = null,
                errorMessage = null,
                createWrappedListener = { operation, originalListener ->
                    WrappedSetDetectionAreaListener(operation, originalListener)
                }
            )
            mSettingService?.setDetectionArea(point1, point2, detectionType, wrappedListener)
        }
    }

    /**
     * This method has no Ali branch, so it always goes to mSettingService, even when isAliDevice
     * is true.
     */
    fun setDetectionEvent(detectionTypeBean: DetectionTypeBean, subType: DetectionTypeNewEnum, listener: SetDetectionEventListener?) {
        // 使用包装器实现加载状态管理
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            successMessage = null,
            errorMessage = null,
            createWrappedListener = { operation, originalListener ->
                WrappedSetDetectionEventListener(operation, originalListener)
            }
        )
            mSettingService?.setDetectionEvent(detectionTypeBean, subType, wrappedListener)
    }

    /**
     * On Ali devices each matching branch creates its own loading operation. The listener is not
     * passed on this path, so results do not reach the caller through it.
     */
    fun setDetectionSensitivity(value: Int, detectionType: DetectionTypeEnum, listener: SetDetectionSensitivityListener?) {
        if (isAliDevice) {
            if (detectionType == DetectionTypeEnum.HUMAN) {
                loadingOperationManager.createOperation()
                AliSettingHelp.setHumanDetectionSensitivity(value, deviceId)
            }
            if (detectionType == DetectionTypeEnum.MOVE) {
                loadingOperationManager.createOperation()
                AliSettingHelp.setMoveDetection(value, deviceId)
            }
            if (detectionType == DetectionTypeEnum.VOICE) {
                loadingOperationManager.createOperation()
                AliSettingHelp.setVoiceDetection(value, deviceId)
            }
            if (detectionType == DetectionTypeEnum.VOICE) {
                loadingOperationManager.createOperation()
                AliSettingHelp.setPetDetectionSensitive(value, deviceId)
            }
        } else {
            // 使用包装器实现加载状态管理
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener,
                successMessage = null,
                errorMessage = null,
                createWrappedListener = { operation, originalListener ->
                    WrappedSetDetectionSensitivityListener(operation, originalListener)
                }
            )
            mSettingService?.setDetectionSensitivity(value, detectionType, wrappedListener)
        }
    }

    /**
     * There is no Ali branch here. Both sensitivities go to the service in a single call.
     */
    fun setDetectionSensitivityLock(pirSensitivity: Int, motionSensitivity: Int, listener: SetDetectionSensitivityLockListener?) {
        // 使用包装器实现加载状态管理
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            successMessage = null,
            errorMessage = null,
            createWrappedListener = { operation, originalListener ->
                WrappedSetDetectionSensitivityLockListener(operation, originalListener)
            }
        )
        mSettingService?.setDetectionSensitivityLock(pirSensitivity, motionSensitivity, wrappedListener)
    }

    /**
     * On Ali devices a single loading operation is created before the type checks, so it is
     * created even when the type matches none of the four branches. The listener is not used on
     * this path.
     */
    fun setDetectionSwitch(switch: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSwitchListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            if (detectionTypeEnum == DetectionTypeEnum.HUMAN) {
                AliSettingHelp.setHumanDetectionSwitch(switch, deviceId)
            }
            if (detectionTypeEnum == DetectionTypeEnum.MOVE) {
                AliSettingHelp.setMoveDetection(switch, deviceId)
            }
            if (detectionTypeEnum == DetectionTypeEnum.VOICE) {
                AliSettingHelp.setVoiceDetection(switch, deviceId)
            }
            if (detectionTypeEnum == DetectionTypeEnum.HUMAN_TRACK) {
                // localModel is passed as the local-mode flag. Nothing in this class changes it,
                // so it stays false.
                AliSettingHelp.setPersonTrackWithValue(switch, localModel, deviceId)
            }
        } else {
            // 使用包装器实现加载状态管理
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener,
                successMessage = null,
                errorMessage = null,
                createWrappedListener = { operation, originalListener ->
                    WrappedSetDetectionSwitchListener(operation, originalListener)
                }
            )
            mSettingService?.setDetectionSwitch(switch, detectionTypeEnum, wrappedListener)
        }
    }

    /**
     * There is no listener and no loading handling. The call is dropped if mSettingService is
     * null.
     */
    fun setDevNoRelays() {
        mSettingService?.setDevNoRelays()
    }

    /**
     * There is no Ali branch here. The switch value goes to the service as is.
     */
    fun setDismantleAlarmSwitch(enable: Int, listener: SetDismantleAlarmSwitchListener?) {
        // 使用包装器实现加载状态管理
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            successMessage = null,
            errorMessage = null,
            createWrappedListener = { operation, originalListener ->
                WrappedSetDismantleAlarmSwitchListener(operation, originalListener)
            }
        )
        mSettingService?.setDismantleAlarmSwitch(enable, wrappedListener)
    }

    fun setDoorbellRingAttr(duration: Int, time: Int, listener: SetDoorbellAttrListener?) {
        // 使用包装器实现加载状态管理
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            successMessage = null,
            errorMessage = null,
            createWrappedListener = { operation, originalListener ->
                WrappedSetDoorbellAttrListener(operation, originalListener)
            }
        )
        mSettingService?.setDoorbellRingAttr(duration, time, wrappedListener)
    }

    /**
     * The listener is passed through unwrapped, so no loading state is managed for face
     * authentication.
     */
    fun setFaceAuth(facePicRam: String, facePicMd5: String, faceUrl: String, buzSn: String, userId: String, listener: SetFaceAuthListener?) {
        mSettingService?.setFaceAuth(facePicRam, facePicMd5, faceUrl, buzSn, userId, listener)
    }

    fun setFillLightMode(mode: Int, scheduleBean: ScheduleBean?, listener: SetFillLightModeListener?) {
        // 使用包装器实现加载状态管理
        val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
            listener = listener,
            successMessage = null,
            errorMessage = null,
            createWrappedListener = { operation, originalListener ->
                WrappedSetFillLightModeListener(operation, originalListener)
            }
        )
        mSettingService?.setFillLightMode(mode, scheduleBean, wrappedListener)
    }

    /**
     * On Ali devices the whole schedule is sent with deviceId and the listener is not used.
     * Otherwise it goes to the service with a wrapped listener.
     */
    fun setFlashPlanTimePeriod(t: ScheduleBean, listener: SetFlashPlanTimePeriodListener?) {
        if (isAliDevice) {
            loadingOperationManager.createOperation()
            AliSettingHelp.setFlashPlanTimePeriod(t, deviceId)
        } else {
            // 使用包装器实现加载状态管理
            val wrappedListener = loadingListenerWrapper.wrapListenerWithLoading(
                listener = listener,
                successMessage = null,
                errorMessage = null,
                createWrappedListener = { operation, originalListener ->
                    WrappedSetFlashPlanTimePeriodListener(operation, originalListener)
                }
            )
            mSettingService?.setFlashPlanTimePeriod(t, wrappedListener)
        }
    }

}
