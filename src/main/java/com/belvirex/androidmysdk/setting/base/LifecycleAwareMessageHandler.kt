/*
 * Sets a shared MQTT message callback and registers a process-wide lifecycle observer, then reacts
 * to start, stop and destroy events. init() always runs its work on the main thread; a caller on
 * another thread posts it there and blocks for up to two seconds. On start, the time is recorded
 * and, 800 ms later, all connections reconnect and resubscribe if the app is still in the
 * foreground. destroy() clears routers, listeners, the callback and the observer, and two atomic
 * flags make repeated init or destroy calls log and return.
 */
package com.belvirex.androidmysdk.setting.base

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.messaging.LifecycleMqttCallback
import app.messaging.MessageRouter
import app.messaging.WeakListenerManager
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.mqttlibrary.MqttBasicHelp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 生命周期感知的消息处理器
 * 负责：初始化/销毁MQTT全局配置、生命周期监听、通用资源清理
 */
object LifecycleAwareMessageHandler : LifecycleObserver {

    /**
     * Both flags start false, so destroy() called before any init() still runs the full teardown.
     */
    private val initialized = AtomicBoolean(false)
    private val destroyed = AtomicBoolean(false)
    val isDestroyed: AtomicBoolean get() = destroyed

    // 全局消息回调
    private val globalMessageCallback = LifecycleMqttCallback()

    /**
     * 初始化；非主线程调用时切到主线程执行，最多等待2秒
     */
    fun init() {
        // Adding an observer to the process lifecycle is checked to run on the main thread, so
        // other threads hand the work to the main looper instead of registering directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val latch = CountDownLatch(1)
            Handler(Looper.getMainLooper()).post { initAndSignal(latch) }
            var ok = false
            try {
                // A false result means the two-second timeout passed; the posted init is not
                // cancelled and may still run later on the main thread.
                ok = latch.await(2, TimeUnit.SECONDS)
            } catch (_: InterruptedException) {
                // 恢复中断标志，避免上层被“吞中断”
                Thread.currentThread().interrupt()
            }
            if (!ok) {
                LogUtils.w(
                    "MYSDK-MQTT-LifecycleAwareMessageHandler",
                    "init() 在主线程执行超时/被中断，跳过本次生命周期注册"
                )
            }
            // Always returns here: the actual setup and the initialized check happen inside the
            // posted call.
            return
        }
        if (initialized.get()) {
            LogUtils.w("MYSDK-MQTT-LifecycleAwareMessageHandler", "消息处理器已经初始化")
            return
        }
        // 1. 设置全局消息回调
        MqttBasicHelp.setGlobalMessageCallback(globalMessageCallback)

        // 2. 注册应用生命周期监听
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Set only after both registrations succeed, so a throw above leaves init retryable.
        // An init after destroy lets messages through again.
        initialized.set(true)
        destroyed.set(false)
        LogUtils.i("MYSDK-MQTT-LifecycleAwareMessageHandler", "生命周期感知消息处理器初始化完成")
    }

    /**
     * 应用进入后台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        LogUtils.d("MYSDK-MQTT-LifecycleAwareMessageHandler", "应用进入后台，清理部分资源")
    }

    /**
     * 应用销毁
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAppDestroyed() {
        LogUtils.i("MYSDK-MQTT-LifecycleAwareMessageHandler", "应用销毁，清理所有资源")
        destroy()
    }

    /**
     * 应用回到前台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        LogUtils.i("MYSDK-MQTT-LifecycleAwareMessageHandler", "应用进入前台，重连所有MQTT连接并重新订阅主题")
        BaseApplication.foregroundRestoreTime = System.currentTimeMillis()
        // After 800 ms, reconnectOnForeground checks appInForeground again, so if the app has gone
        // back to the background by then, the reconnect is skipped.
        Handler(Looper.getMainLooper()).postDelayed(::reconnectOnForeground,800)
    }

    private fun reconnectOnForeground() {
        if (BaseApplication.appInForeground) {
            LogUtils.i("MYSDK-MQTT-LifecycleAwareMessageHandler", "确认应用在前台，开始执行MQTT重连和重新订阅")
            MqttBasicHelp.reconnectAllAndResubscribe()
        } else {
            LogUtils.w("MYSDK-MQTT-LifecycleAwareMessageHandler", "应用已不在前台，跳过MQTT重连")
        }
    }

    /**
     * 销毁消息处理器
     */
    fun destroy() {
        if (destroyed.get()) {
            LogUtils.w("MYSDK-MQTT-LifecycleAwareMessageHandler", "消息处理器已经销毁")
            return
        }
        // 1. 注销所有监听器
        MessageRouter.clear()

        // 2. 清理所有弱引用监听器、强引用缓存和超时定时器
        WeakListenerManager.clear()

        // 3. 清理全局消息回调
        MqttBasicHelp.clearGlobalMessageCallback()

        // 4. 移除生命周期观察者
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)

        // 5. 清理消息监听处理器
        MessageListenerHandler.destroy()

        // The flags change only after every step finishes; if a step throws, destroyed stays false
        // and a later destroy() runs the teardown again.
        destroyed.set(true)
        initialized.set(false)
        LogUtils.i("MYSDK-MQTT-LifecycleAwareMessageHandler", "生命周期感知消息处理器已销毁")
    }

    /**
     * The finally block releases the waiting thread even if init() throws, so it does not sit out
     * the full two-second timeout.
     */
    private fun initAndSignal(latch: CountDownLatch) {
        try {
            init()
        } finally {
            latch.countDown()
        }
    }
}
