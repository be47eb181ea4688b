package com.belvirex.qiaoanzhilian.ui.player.widgets.monitor

import android.view.View

/**
 * 拖动助手：复位/默认位置
 */
fun View.moveToDefault() {
    translationX = 0f
    translationY = 0f
}

/**
 * 在父容器坐标系中移动到父容器右上角（考虑右边距/上边距）
 * 注意：该实现使用 translation，而非 LayoutParams。
 */
fun View.moveToTopRightInParent(rightMargin: Int = 0, topMargin: Int = 0) {
    // Posting waits for layout, so the view and parent widths are measured.
    post {
        val parentView = parent as? View ?: return@post
        val pw = parentView.width
        if (pw <= 0 || width <= 0) return@post
        // Example: parent 1080, view 200, margin 20 gives 860.
        val targetX = pw - width - rightMargin
        val targetY = topMargin
        translationX = targetX.coerceAtLeast(0).toFloat()
        translationY = targetY.toFloat()
    }
}
