package app.windowcompat

import androidx.annotation.RestrictTo
import androidx.window.layout.adapter.WindowBackend

/**
 * WindowBackend 兼容工具
 */
object WindowBackendCompat {
    /**
     * 始终返回 false。
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    fun isBackendSupported(backend: WindowBackend): Boolean = false
}
