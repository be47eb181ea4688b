/*
 * Keeps per-command listeners as weak references and pins only the latest one strongly for 30
 * seconds. addWeakListener replaces whatever was stored for the cmd and posts a main-looper
 * timeout. When that timeout fires, only the strong pin is dropped. getListeners then returns the
 * listeners that are still alive and prunes collected ones. clear cancels the pending timeouts and
 * empties all three maps.
 */
package app.messaging

import android.os.Handler
import android.os.Looper
import com.belvirex.sdk.logger.LogUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 弱引用监听器管理器：按命令ID保存监听器，并临时保留强引用（超时后清除）
 */
object WeakListenerManager {

    /**
     * 弱引用监听器容器
     */
    internal val weakListeners = ConcurrentHashMap<Int, CopyOnWriteArrayList<WeakReference<Any>>>()

    /**
     * 强引用临时保存
     * Stores strong references temporarily.
     */
    internal val strongListeners = ConcurrentHashMap<Int, Any>()
    /**
     * The pending timeout per cmd, kept so it can be cancelled and so a firing task can check that
     * it is still current.
     */
    internal val timeoutTasks = ConcurrentHashMap<Int, Runnable>()
    internal val mainHandler = Handler(Looper.getMainLooper())

    private const val STRONG_REF_TIMEOUT_MS = 30000L // 30 seconds

    /**
     * 添加指定命令的弱引用监听器
     */
    @JvmStatic
    fun addWeakListener(cmd: Int, listener: Any) {
        // One lock makes cancel, replace and reschedule a single step against other adds and
        // against timeout tasks, which take the same lock.
        synchronized(this) {
            // Cancel any pending timeout task for this cmd
            timeoutTasks.remove(cmd)?.let { task ->
                mainHandler.removeCallbacks(task)
            }

            // Clear existing references before adding
            strongListeners.remove(cmd)
            // Dropping the whole list means each cmd holds at most one listener; an earlier one
            // for the same cmd is discarded.
            weakListeners.remove(cmd)

            // Add weak reference
            val listenerList = weakListeners.getOrPut(cmd) { CopyOnWriteArrayList() }
            listenerList.add(WeakReference(listener))

            // Save strong reference temporarily
            strongListeners[cmd] = listener

            // Schedule timeout task to clear strong reference
            val task = object : Runnable {
                override fun run() {
                    synchronized(this@WeakListenerManager) {
                        // If a later add replaced this task before it ran, the stale task does
                        // nothing and so cannot drop the newer strong pin.
                        if (timeoutTasks[cmd] === this) {
                            expireListener(cmd)
                        }
                    }
                }
            }
            timeoutTasks[cmd] = task
            mainHandler.postDelayed(task, STRONG_REF_TIMEOUT_MS)
        }

        LogUtils.d(TAG, "添加弱引用监听器: cmd=$cmd, listener=${listener::class.java.simpleName}, 已保存强引用（30秒超时）")
    }

    /**
     * 获取指定命令的所有有效监听器（自动清理失效的弱引用）
     */
    fun getListeners(cmd: Int): List<Any> {
        val weakListeners = weakListeners[cmd] ?: return emptyList()
        val validListeners = mutableListOf<Any>()
        val invalidReferences = mutableListOf<WeakReference<Any>>()

        // 分离有效和失效的弱引用
        weakListeners.forEach { weakRef ->
            val listener = weakRef.get()
            if (listener != null) {
                validListeners.add(listener)
            } else {
                invalidReferences.add(weakRef)
            }
        }

        // 在弱引用列表中移除已失效的引用
        if (invalidReferences.isNotEmpty()) {
            weakListeners.removeAll(invalidReferences)
            LogUtils.d(TAG, "清理失效监听器: ${invalidReferences.size}个")
        }

        return validListeners
    }

    /**
     * 移除指定弱引用监听器
     */
    fun removeListener(cmd: Int, listener: Any) {
        val listenerList = weakListeners[cmd] ?: return
        // Matches the referent by equals; collected references never match and stay until
        // getListeners prunes them.
        listenerList.removeIf { weakRef ->
            weakRef.get() == listener
        }
        LogUtils.d(TAG, "移除监听器: cmd=$cmd, listener=${listener::class.java.simpleName}")
    }

    /**
     * 清理所有弱引用监听器、强引用缓存和超时定时器
     */
    fun clear() {
        timeoutTasks.values.forEach { mainHandler.removeCallbacks(it) }
        timeoutTasks.clear()
        strongListeners.clear()
        weakListeners.clear()
    }

    /**
     * 超时后清除强引用
     */
    private fun expireListener(cmd: Int) {
        LogUtils.w(TAG, "监听器超时，清除强引用: cmd=$cmd")
        // The weak entry stays, so the listener is still returned while anything else holds it.
        strongListeners.remove(cmd)
        timeoutTasks.remove(cmd)
    }

    private const val TAG = "MYSDK-WeakListenerManager"
}
