/*
 * Keeps one registry of eleven push sources, keyed by string, and gives each a public observe
 * method that takes an optional LifecycleOwner and an optional callback. Each public method calls
 * setupListener. On the first call for a key, setupListener runs that key's start action, which
 * hands an empty listener to SettingMqttHelper or MessageListenerHandler. It then adds the
 * caller's callback to the matching bus object and returns that bus's unsubscribe function. When
 * an owner is given, that function is also tied to the owner's onDestroy through
 * LifecycleUnsubscribeObserver. The listenerConfigs map and each config's isStarted flag are
 * shared by all callers, and listeningLock guards them.
 */
package com.belvirex.androidmysdk.setting.globalListener

import androidx.annotation.Keep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import com.belvirex.androidmysdk.setting.bean.doorlock.GetDoorLockInfoResp
import com.belvirex.androidmysdk.setting.bean.doorlock.GetLockDoorInfoListener
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp
import com.belvirex.androidmysdk.setting.bean.live.battery.GetBatteryListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueResp
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServicePushStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServiceVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomListener
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeResp
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoResp
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressListener
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressResp
import com.belvirex.androidmysdk.setting.help.SettingMqttHelper
import com.belvirex.sdk.logger.LogUtils

/**
 * 用于统一管理 SDK 中多个全局监听器的注册、订阅与生命周期绑定。
 * 该类提供对多种类型消息的订阅能力，并支持传入 LifecycleOwner 以自动在组件销毁时清理资源。
 *
 * 使用示例：
 * ```kotlin
 * class MainActivity : BaseActivity() {
 *     override fun onCreate(savedInstanceState: Bundle?) {
 *         super.onCreate(savedInstanceState)
 *         setContentView(R.layout.activity_main)
 *
 *         // 方式一：手动取消订阅
 *         val unsubscribe = GlobalListenerHelper.observeDeviceNetChange {
 *             LogUtils.d("setting", "设备网络状态变化: $it")
 *         }
 *         // 在合适的时候取消订阅（如 Activity 销毁时）
 *         // unsubscribe()
 *
 *         // 方式二：自动生命周期管理
 *         GlobalListenerHelper.observeDeviceNetChange(this) {
 *             LogUtils.d("setting", "设备网络状态变化: $it")
 *         }
 *     }
 * }
 * ```
 *
 * 适用场景：
 * - 设备网络变化监听
 * - 设备服务状态推送监听
 * - 视频呼叫状态监听
 * - 电池状态监听等全局事件
 */
@Keep
object GlobalListenerHelper {

    // 监听器状态控制
    private val listeningLock = Any()

    // 监听配置管理
    private val listenerConfigs = mutableMapOf<String, ListenerConfig<*>>()

    // 设备网络变化
    private const val DEVICE_NET_CHANGE = "DeviceNetChange"
    // 服务推送状态
    private const val SERVICE_PUSH_STATE = "ServicePushState"
    // 服务视频呼叫状态
    private const val SERVICE_VIDEO_CALL_STATE = "ServiceVideoCallState"
    // 视频呼叫状态导致对讲停止
    private const val VIDEO_CALL_STATE_TO_STOP_INTERCOM = "VideoCallStateToStopIntercom"
    // 设备方案切换
    private const val DEVICE_SOLUTION_SWITCHING = "deviceSolutionSwitching"
    // 智能安装进度
    private const val INTELLIGENT_INSTALL_PROGRESS = "intelligentInstallProgress"
    // 获取设备在线状态
    private const val GET_CAMERA_ONLINE_STATUS = "getCameraOnlineStatus"
    // 获取设备分享信息
    private const val GET_DEVICE_SHARE_INFO = "getDeviceShareInfo"
    // 获取门锁设备信息
    private const val GET_LOCK_DEVICE_INFO = "getLockDoorDeviceInfo"
    // 获取电池信息
    private const val GET_BATTERY = "getBattery"
    // 获取变焦信息
    private const val GET_ZOOM_VALUE = "getZoomValue"

    /**
     * Runs once, when the object is first touched, and fills listenerConfigs before any public
     * method can read it. Each key used by a public method needs an entry here, or setupListener
     * throws IllegalArgumentException. Each config's subscribe lambda must return the bus's
     * unsubscribe function, because ListenerConfig types it as taking a callback and returning ()
     * -> Unit.
     */
    init {
        // The start action registers an object whose getResultData does nothing. The caller's
        // callback is never given to SettingMqttHelper; it only reaches DeviceNetChangeBus through
        // subscribe.
        listenerConfigs[DEVICE_NET_CHANGE] =
            ListenerConfig(
                key = DEVICE_NET_CHANGE,
                startListener = {
                    SettingMqttHelper.getDeviceNetChange(object : CameraNetChangeListener {
                        // Results delivered to this object are dropped here, so changing this body
                        // has no effect on the callbacks held by the bus.
                        override fun getResultData(bean: CameraNetChangeResp) {}
                    })},
                subscribe = { callback ->
                    DeviceNetChangeBus.subscribe(callback)
                }
            )

        // Takes the same ServerPushResp type as SERVICE_VIDEO_CALL_STATE below, but it has its own
        // source call and its own bus. A callback on one key gets nothing from the other.
        listenerConfigs[SERVICE_PUSH_STATE] =
            ListenerConfig(
                key = SERVICE_PUSH_STATE,
                startListener = {
                    SettingMqttHelper.getServicePushState(object : GetServicePushStateListener {
                        override fun getResultData(value: ServerPushResp) {}
                    })},
                subscribe = { callback ->
                    ServicePushStateBus.subscribe(callback)
                }
            )
        // Separate from SERVICE_PUSH_STATE even though the payload type matches; its isStarted
        // flag is tracked on its own.
        listenerConfigs[SERVICE_VIDEO_CALL_STATE] =
            ListenerConfig(
                key = SERVICE_VIDEO_CALL_STATE,
                startListener = {
                    SettingMqttHelper.getServiceVideoCallState(object : GetServiceVideoCallStateListener {
                        override fun getResultData(value: ServerPushResp) {}
                    })},
                subscribe = { callback ->
                    ServiceVideoCallStateBus.subscribe(callback)
                }
            )

        // As with the other entries, the object passed to the helper is empty, and subscribers are
        // reached only through VideoCallStateToStopIntercomBus.
        listenerConfigs[VIDEO_CALL_STATE_TO_STOP_INTERCOM] =
            ListenerConfig(
                key = VIDEO_CALL_STATE_TO_STOP_INTERCOM,
                startListener = {
                    SettingMqttHelper.getVideoCallStateToStopIntercom(object :
                        VideoCallStateToStopIntercomListener {
                        override fun getResultData(value: VideoCallStateToStopIntercomResp) {}
                    })},
                subscribe = { callback ->
                    VideoCallStateToStopIntercomBus.subscribe(callback)
                }
            )
        // The start action runs once per process for this key, whichever public method first asks
        // for it.
        listenerConfigs[DEVICE_SOLUTION_SWITCHING] =
            ListenerConfig(
                key = DEVICE_SOLUTION_SWITCHING,
                startListener = {
                    SettingMqttHelper.deviceSolutionSwitching(object :
                        DeviceSolutionSwitchingListener {
                        override fun getResultData(value: DeviceSolutionSwitchingResp) {}
                    })},
                subscribe = { callback ->
                    DeviceSolutionSwitchingBus.subscribe(callback)
                }
            )
        // Progress callbacks are held by IntelligentInstallProgressBus; the object given to the
        // helper keeps nothing.
        listenerConfigs[INTELLIGENT_INSTALL_PROGRESS] =
            ListenerConfig(
                key = INTELLIGENT_INSTALL_PROGRESS,
                startListener = {
                    SettingMqttHelper.intelligentInstallProgress(object :
                        IntelligentInstallProgressListener {
                        override fun getResultData(value: IntelligentInstallProgressResp) {}
                    }) },
                subscribe = { callback ->
                    IntelligentInstallProgressBus.subscribe(callback)
                }
            )

        // From this entry down, the start action is a MessageListenerHandler setter rather than a
        // SettingMqttHelper call, but setupListener treats both kinds the same way.
        listenerConfigs[GET_CAMERA_ONLINE_STATUS] =
            ListenerConfig(
                key = GET_CAMERA_ONLINE_STATUS,
                startListener = {
                    MessageListenerHandler.setCameraOnlineStatusListener(object : GetCameraOnlineStatusListener {
                        override fun getResultData(value: CameraOnlineStatusResp) {}
                    })},
                subscribe = { callback ->
                    GetCameraOnlineStatusBus.subscribe(callback)
                }
            )

        // Same pattern: an empty GetDeviceShareInfoListener goes to the handler, and callbacks go
        // to GetDeviceShareInfoBus.
        listenerConfigs[GET_DEVICE_SHARE_INFO] =
            ListenerConfig(
                key = GET_DEVICE_SHARE_INFO,
                startListener = {
                    MessageListenerHandler.setGetDeviceShareInfoListener(object : GetDeviceShareInfoListener {
                        override fun getResultData(value: GetDeviceShareInfoResp) {}
                    })},
                subscribe = { callback ->
                    GetDeviceShareInfoBus.subscribe(callback)
                }
            )

        // The config's type parameter is inferred from GetDoorLockInfoBus.subscribe. It must match
        // the GetDoorLockInfoResp callback type used by getLockDoorDeviceInfoListener.
        listenerConfigs[GET_LOCK_DEVICE_INFO] =
            ListenerConfig(
                key = GET_LOCK_DEVICE_INFO,
                startListener = {
                    MessageListenerHandler.setGetLockDoorInfoListener(object :
                        GetLockDoorInfoListener {
                        override fun getResultData(value: GetDoorLockInfoResp) {}
                    })},
                subscribe = { callback ->
                    GetDoorLockInfoBus.subscribe(callback)
                }
            )

        // Battery callbacks are stored on GetBatteryBus; startListener only makes sure the handler
        // setter has been called once.
        listenerConfigs[GET_BATTERY] =
            ListenerConfig(
                key = GET_BATTERY,
                startListener = {
                    MessageListenerHandler.setBatteryStatusListener(object : GetBatteryListener {
                        override fun getResultData(value: BatteryResp) {}
                    })},
                subscribe = { callback ->
                    GetBatteryBus.subscribe(callback)
                }
            )

        // Zoom pushes are subscribed through ZoomValueBus; the handler setter runs at most once
        // per process.
        listenerConfigs[GET_ZOOM_VALUE] =
            ListenerConfig(
                key = GET_ZOOM_VALUE,
                startListener = {
                    MessageListenerHandler.setGetZoomValueListener(object : GetZoomValueListener {
                        override fun getResultData(value: GetZoomValueResp) {}
                    })},
                subscribe = { callback ->
                    ZoomValueBus.subscribe(callback)
                }
            )
    }

    /**
     * 设备网络变化
     *
     * @param owner 生命周期所有者
     * @param callback  回调函数
     */
    fun observeDeviceNetChange(
        owner: LifecycleOwner? = null,
        callback: ((CameraNetChangeResp) -> Unit)? = null
    ): (() -> Unit)? {
        // With no callback, setupListener only starts the source and returns null. For example,
        // observeDeviceNetChange(owner) returns null and binds nothing.
        val unsubscribe: (() -> Unit)? = setupListener("已启动设备网络变化监听", DEVICE_NET_CHANGE, callback)
        // Binding needs both an owner and a real subscription; an owner alone registers no
        // observer.
        if (owner != null && unsubscribe != null) {
            bindToLifecycle(unsubscribe, owner)
        }
        // The caller owns this function. If an owner was also given, the observer calls the same
        // function again at destroy, even when the caller has already called it.
        return unsubscribe
    }

    /**
     * 服务推送状态
     *
     * @param owner 生命周期所有者
     * @param callback   设备服务推送状态回调函数
     */

    fun getServicePushState(
        owner: LifecycleOwner? = null,
        callback: ((ServerPushResp) -> Unit)? = null
    ): (() -> Unit)? {
        // The same flow as observeDeviceNetChange, using the SERVICE_PUSH_STATE config.
        val unsubscribe: (() -> Unit)? = setupListener("已启动服务推送状态监听", SERVICE_PUSH_STATE, callback)
        if (owner != null && unsubscribe != null) {
            bindToLifecycle(unsubscribe, owner)
        }
        return unsubscribe
    }

    /**
     * 服务视频呼叫状态
     *
     * @param owner 生命周期所有者
     * @param callback   设备服务视频呼叫回调函数
     */

    fun getServiceVideoCallState(
        owner: LifecycleOwner? = null,
        callback: ((ServerPushResp) -> Unit)? = null
    ): (() -> Unit)? {
        // Reuses the ServerPushResp callback type, but subscribes on ServiceVideoCallStateBus.
        val unsubscribe: (() -> Unit)? = setupListener("已启动服务视频呼叫状态监听", SERVICE_VIDEO_CALL_STATE, callback)
        if (owner != null && unsubscribe != null) {
            bindToLifecycle(unsubscribe, owner)
        }
        return unsubscribe
    }

    /**
     * 视频呼叫状态导致对讲停止
     *
     * @param owner 生命周期所有者
     * @param callback   设备视频呼叫状态停止对讲信息回调函数
     */

    fun getVideoCallStateToStopIntercom(
        owner: LifecycleOwner? = null,
        callback: ((VideoCallStateToStopIntercomResp) -> Unit)? = null
    ): (() -> Unit)? {
        // The tag string is used only for the log line written the first time this source is
        // started.
        val unsubscribe: (() -> Unit)? = setupListener("获取服务器下发的一键呼叫状态来停止对讲", VIDEO_CALL_STATE_TO_STOP_INTERCOM, callback)
        if (owner != null && unsubscribe != null) {
            bindToLifecycle(unsubscribe, owner)
        }
        return unsubscribe
    }

    /**
     * 设备方案切换（星乔和tutk切换）
     *
     * @param owner 生命周期所有者
     * @param callback  设备方案切换消息回调
     */
    fun deviceSolutionSwitching(
        owner: LifecycleOwner? = null,
        callback: ((DeviceSolutionSwitchingResp) -> Unit)? = null
    ): (() -> Unit)? {
        // The log tag is written once, on the first call for this key, not on every subscription.
        val unsubscribe: (() -> Unit)? = setupListener("设备方案切换消息(星乔和tutk切换)", DEVICE_SOLUTION_SWITCHING, callback)
        if (owner != null && unsubscribe != null) {
            bindToLifecycle(unsubscribe, owner)
        }
        return unsubscribe
    }

    /**
     * 算法安装进度
     *
     * @param owner 生命周期所有者
     * @param callback  算法安装进度回调
     */
    fun intelligentInstallProgress(
        owner: LifecycleOwner? = null,
        callback: ((IntelligentInstallProgressResp) -> Unit)? = null
    ): (() -> Unit)? {
        // With an owner, the progress callback is removed when the owner reaches onDestroy.
        val unsubscribe: (() -> Unit)? = setupListener("算法安装进度", INTELLIGENT_INSTALL_PROGRESS, callback)
        if (owner != null && unsubscribe != null) {
            bindToLifecycle(unsubscribe, owner)
        }
        return unsubscribe
    }

    /**
     * 获取设备在线状态
     *
     * @param owner 生命周期所有者
     * @param callback   设备在线状态回调函数
     */

    fun getCameraOnlineStatus(
        owner: LifecycleOwner? = null,
        callback: ((CameraOnlineStatusResp) -> Unit)? = null
    ): (() -> Unit)? {
        // Returns null when callback is null, so callers must handle a nullable unsubscribe
        // function.
        val unsubscribe: (() -> Unit)? = setupListener("获取设备在线状态", GET_CAMERA_ONLINE_STATUS, callback)
        if (owner != null && unsubscribe != null) {
            bindToLifecycle(unsubscribe, owner)
        }
        return unsubscribe
    }

    /**
     * 获取分享信息回调
     *
     * @param owner 生命周期所有者
     * @param callback 分享信息回调函数
     */

    fun getDeviceShareInfo(
        owner: LifecycleOwner? = null,
        callback: ((GetDeviceShareInfoResp) -> Unit)? = null
    ): (() -> Unit)? {
        // The GET_DEVICE_SHARE_INFO source stays started after every subscriber has unsubscribed.
        val unsubscribe: (() -> Unit)? = setupListener("获取分享信息回调", GET_DEVICE_SHARE_INFO, callback)
        if (owner != null && unsubscribe != null) {
            bindToLifecycle(unsubscribe, owner)
        }
        return unsubscribe
    }

    /**
     * 门锁设备信息监听
     *
     * @param owner 生命周期所有者
     * @param callback  门锁设备信息回调函数
     */

    fun getLockDoorDeviceInfoListener(
        owner: LifecycleOwner? = null,
        callback: ((GetDoorLockInfoResp) -> Unit)? = null
    ): (() -> Unit)? {
        // The key passed here must match the one registered in init, or setupListener throws.
        val unsubscribe: (() -> Unit)? = setupListener("获取门锁设备信息监听", GET_LOCK_DEVICE_INFO, callback)
        if (owner != null && unsubscribe != null) {
            bindToLifecycle(unsubscribe, owner)
        }
        return unsubscribe
    }
    /**
     * 订阅变焦值推送
     *
     * @param owner 生命周期所有者
     * @param callback 变焦值推送回调函数
     */

    fun getZoomValue(
        owner: LifecycleOwner? = null,
        callback: ((GetZoomValueResp) -> Unit)? = null
    ): (() -> Unit)? {
        // 调用内部统一管理的 setupListener 方法，key 为 getZoomValue

        val unsubscribe: (() -> Unit)? = setupListener("订阅变焦值推送", GET_ZOOM_VALUE, callback)

        // Lifecycle binding is skipped when no callback was given.
        if (owner != null && unsubscribe != null) {
            bindToLifecycle(unsubscribe, owner)
        }

        // Null here means the call only started the source.
        return unsubscribe
    }

    /**
     * 获取电池状态
     *
     * @param owner 生命周期所有者
     * @param callback 电池状态回调函数
     */

    fun getBattery(
        owner: LifecycleOwner? = null,
        callback: ((BatteryResp) -> Unit)? = null
    ): (() -> Unit)? {
        // Follows the same start-once, subscribe-per-call flow as the other observe methods.
        val unsubscribe: (() -> Unit)? = setupListener("获取电池电量以及充电状态", GET_BATTERY, callback)
        if (owner != null && unsubscribe != null) {
            bindToLifecycle(unsubscribe, owner)
        }
        return unsubscribe
    }

    /**
     * 添加统一生命周期绑定逻辑：
     * 当传入 LifecycleOwner 时，该方法会在其 onDestroy 回调中统一执行 unsubscribe() 函数。
     * 此处抽取出来作为内部函数。
     */
    private fun bindToLifecycle(function: () -> Unit, owner: LifecycleOwner) {
        // androidx LifecycleRegistry requires addObserver on the main thread, so any public method
        // given an owner must be called there. If the owner is already destroyed, the observer
        // gets no onDestroy, and the subscription lasts until the caller runs the returned
        // function.
        owner.lifecycle.addObserver(LifecycleUnsubscribeObserver(function))
    }

    /**
     * One observer is created for each subscription. It holds only the unsubscribe function and
     * calls it on the owner's ON_DESTROY event.
     */
    @Keep
    class LifecycleUnsubscribeObserver(
        private var unsubscribe: (() -> Unit)?
    ) : DefaultLifecycleObserver {
        /**
         * Stops the subscription and then detaches itself, so the owner's lifecycle no longer
         * keeps a reference to this observer.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // 执行订阅注销
            unsubscribe?.invoke()
            // Clearing the field drops the closure and the callback it holds. Any later onDestroy
            // call then does nothing.
            unsubscribe = null
            // 移除当前观察者
            owner.lifecycle.removeObserver(this)
        }
    }

    /**
     * Shared by all public methods. It resolves the config for the key, starts its source at most
     * once, then subscribes the callback. The return value is the bus's unsubscribe function, or
     * null when callback is null.
     */
    private fun <T> setupListener(
        tag: String,
        key: String,
        callback: ((T) -> Unit)?
    ): (() -> Unit)? {
        // The as? cast checks only that the value is a ListenerConfig; T is erased at runtime. A
        // mismatch between the callback type and the config's bus therefore is not caught here.
        val config = listenerConfigs[key] as? ListenerConfig<T>
            ?: throw IllegalArgumentException("未找到监听器配置: $key")

        // The lock makes the read-check-write on isStarted atomic. If two threads make the first
        // call at once, the source still starts only once.
        synchronized(listeningLock) {
            // Nothing resets isStarted. Once started, a source is never started again, and
            // removing every subscriber does not stop it.
            if (!config.isStarted) {
                // If startListener throws, isStarted stays false and the exception leaves the
                // lock. The next call for this key tries to start the source again.
                config.startListener()
                // Set only after a successful start, which is why a start that failed can be
                // retried.
                config.isStarted = true
                LogUtils.d("GlobalListenerHelper", tag)
            }
        }

        // Subscribing happens outside the lock, so callers for different keys do not wait on each
        // other's bus. A null callback skips subscribe and yields null.
        return callback?.let { config.subscribe(it) }
    }



    /**
     * 监听器配置管理类
     * 负责管理单个监听器的启动状态和订阅逻辑
     *
     * @param T 监听器回调数据类型
     */
    data class ListenerConfig<T>(
        val key: String,
        var isStarted: Boolean = false,          // 监听器是否已启动
        val startListener: () -> Unit,           // 启动监听器函数
        val subscribe: (((T) -> Unit) -> () -> Unit) // 订阅回调函数
    )

}
