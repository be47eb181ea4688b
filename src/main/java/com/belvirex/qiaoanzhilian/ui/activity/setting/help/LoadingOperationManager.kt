/*
 * Drives one shared loading indicator for any number of overlapping operations. The first started
 * operation triggers the show callback, and the count returning to zero triggers the dismiss
 * callback. createOperation starts each operation at once, which counts it and posts a timeout on
 * a main-looper handler. completeSuccess, completeError or the timeout cancel that timeout and end
 * the operation, delayed so it lasts at least minShowMs. cancelAllTimeouts drops every pending
 * timeout and resets the count without calling dismiss.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import android.os.Handler
import android.os.Looper

/**
 * 统一加载管理器。
 * 通过引用计数与统一超时管理多个并发加载，计数归零时隐藏 UI。
 */
class LoadingOperationManager(
    private val showLoadingCallback: (String?) -> Unit,
    private val dismissLoadingCallback: () -> Unit,
    private var timeoutCallback: ((LoadingOperation) -> Unit)? = null
) {

    /**
     * timeoutMs is how long until the timeout runnable ends the operation as an error. minShowMs
     * is the minimum time from creation to finish. When autoDismissOnCallback is false, completion
     * leaves the operation counted.
     */
    data class LoadingPolicy(
        val timeoutMs: Long = 20000,
        val minShowMs: Long = 300,
        val autoDismissOnCallback: Boolean = true
    )

    /**
     * Timeout runnables and delayed finishes are posted here, so they run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    inner class LoadingManager {
        private var activeCount = 0
        private val activeOperations = mutableSetOf<LoadingOperation>()
        /**
         * Kept so cancelAllTimeouts can remove every pending timeout from the handler.
         */
        private val activeTimeoutRunnables = mutableSetOf<Runnable>()

        fun onOperationStarted(op: LoadingOperation, policy: LoadingPolicy, message: String? = null) {
            // Only the first of overlapping operations shows the indicator; messages of later ones
            // are not used.
            if (activeCount == 0) {
                showLoadingCallback(message)
            }
            activeCount++
            activeOperations.add(op)

            val runnable = Runnable {
                // isTimeout is set before timeoutCallback runs so the callback can read it;
                // completeError then follows the normal completion path, including the minShowMs
                // delay.
                op.isTimeout = true
                timeoutCallback?.invoke(op)
                op.completeError()
            }
            op.timeoutRunnable = runnable
            activeTimeoutRunnables.add(runnable)
            handler.postDelayed(runnable, policy.timeoutMs)
        }

        fun onOperationFinishedImmediately(op: LoadingOperation) {
            activeOperations.remove(op)
            op.timeoutRunnable?.let { activeTimeoutRunnables.remove(it) }
            // The count never goes below zero, and dismiss is called whenever it ends at zero.
            if (activeCount > 0) activeCount--
            if (activeCount == 0) {
                dismissLoadingCallback()
            }
        }

        fun onOperationFinishedAfter(op: LoadingOperation, delay: Long) {
            if (delay <= 0) {
                onOperationFinishedImmediately(op)
            } else {
                // The membership check makes this a no-op if cancelAllTimeouts cleared the set
                // before the delay ran out.
                handler.postDelayed({ if (op in activeOperations) onOperationFinishedImmediately(op) }, delay)
            }
        }

        /**
         * Nothing changes, so the operation keeps its place in the count.
         */
        fun onOperationPending(op: LoadingOperation) {
            // no-op
        }

        fun removeTimeoutRunnable(runnable: Runnable) {
            activeTimeoutRunnables.remove(runnable)
        }

        /**
         * Operations still unfinished are marked finished, so their later complete or dismissNow
         * calls return early; dismissLoadingCallback is not called.
         */
        fun cancelAllTimeouts() {
            activeTimeoutRunnables.forEach { handler.removeCallbacks(it) }
            activeTimeoutRunnables.clear()
            activeOperations.forEach { op ->
                if (!op.finished) {
                    op.finished = true
                    op.timeoutRunnable = null
                }
            }
            activeOperations.clear()
            activeCount = 0
        }
    }

    private val manager = LoadingManager()

    inner class LoadingOperation(private val policy: LoadingPolicy, private val message: String? = null) {
        private val startAt = System.currentTimeMillis()
        internal var finished = false
        internal var timeoutRunnable: Runnable? = null
        internal var isTimeout: Boolean = false

        fun start() {
            manager.onOperationStarted(this, policy, message)
        }

        private fun complete() {
            // Completion runs at most once, so a success arriving after a timeout does nothing.
            if (finished) return
            finished = true

            timeoutRunnable?.let {
                handler.removeCallbacks(it)
                manager.removeTimeoutRunnable(it)
            }
            timeoutRunnable = null

            // The operation stays unfinished and keeps its place in the count until dismissNow.
            if (!policy.autoDismissOnCallback) {
                // Clearing finished lets dismissNow pass its guard later; a repeated complete call
                // also gets through and returns here again.
                finished = false
                manager.onOperationPending(this)
                return
            }

            val elapsed = System.currentTimeMillis() - startAt
            // Example: with minShowMs 300 and elapsed 120, the delay is 180 ms; with elapsed 500,
            // the delay is 0 and the operation ends at once.
            val delay = (policy.minShowMs - elapsed).coerceAtLeast(0)
            manager.onOperationFinishedAfter(this, delay)
        }

        /** 错误或超时：按策略结束操作。 */
        fun completeError() = complete()

        /** 成功回调：最小展示后结束。 */
        fun completeSuccess() = complete()

        /** 外部显式结束：立即结束操作。 */
        fun dismissNow() {
            // Skips the minShowMs delay and also ends operations left pending by
            // autoDismissOnCallback false.
            if (finished) return
            finished = true
            timeoutRunnable?.let {
                handler.removeCallbacks(it)
                manager.removeTimeoutRunnable(it)
            }
            timeoutRunnable = null
            manager.onOperationFinishedImmediately(this)
        }
    }

    fun createOperation(policy: LoadingPolicy? = LoadingPolicy(), message: String? = null): LoadingOperation {
        // The operation is already counted and its timeout armed when it is returned; a null
        // policy takes the default one.
        return LoadingOperation(policy ?: LoadingPolicy(), message).also { it.start() }
    }

    /** 清除所有未完成的超时任务与计数。 */
    fun cancelAllTimeouts() {
        manager.cancelAllTimeouts()
    }

    fun setTimeoutCallback(callback: (LoadingOperation) -> Unit) {
        // The timeout runnable reads this field when it fires, so a new callback also applies to
        // operations already started.
        timeoutCallback = callback
    }
}
