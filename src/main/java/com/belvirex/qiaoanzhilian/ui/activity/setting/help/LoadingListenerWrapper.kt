package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import java.util.concurrent.ConcurrentHashMap

/**
 * Ties a setting request's listener to a loading operation of [LoadingOperationManager]: the
 * wrapped listener handed to the setting service is mapped to the operation it started, so a
 * success, an error from SettingErrorHandler or a timeout can end that operation.
 */
class LoadingListenerWrapper(private val loadingOperationManager: LoadingOperationManager) {

    /** Wrapped listener to the loading operation it started. */
    private val operations = ConcurrentHashMap<Any, LoadingOperationManager.LoadingOperation>()

    /**
     * Starts a loading operation and returns the listener built by [wrapperFactory] around
     * [listener]. A null listener gets no loading (nothing would end it) and null is
     * returned; showLoading false hands the original listener back unwrapped; null counts as the
     * default, true.
     */
    fun <T : Any> wrapListenerWithLoading(
        listener: T?,
        showLoading: Boolean? = true,
        message: String? = null,
        wrapperFactory: (LoadingOperationManager.LoadingOperation, T) -> T
    ): T? {
        if (listener == null) return null
        if (showLoading == false) return listener
        val operation = loadingOperationManager.createOperation(message = message)
        val wrapped = wrapperFactory(operation, listener)
        operations[wrapped] = operation
        return wrapped
    }

    /** The wrapped listener whose request started [operation], or null. */
    fun findListenerByOperation(operation: LoadingOperationManager.LoadingOperation): Any? =
        operations.entries.firstOrNull { it.value === operation }?.key

    /** Forgets the operation of [listener] (its loading is ended elsewhere). */
    fun clearOperation(listener: Any) {
        operations.remove(listener)
    }

    /**
     * Ends the loading of a request that failed. Returns false when [listener] started no loading
     * operation here.
     */
    fun handleErrorCallback(listener: Any): Boolean {
        val operation = operations.remove(listener) ?: return false
        operation.completeError()
        return true
    }

    /** Ends the loading of a request that answered, then delivers the answer to the caller. */
    fun handleSuccessCallback(
        operation: LoadingOperationManager.LoadingOperation,
        listener: Any,
        delivery: () -> Unit
    ) {
        operations.remove(listener)
        operation.completeSuccess()
        delivery()
    }
}
