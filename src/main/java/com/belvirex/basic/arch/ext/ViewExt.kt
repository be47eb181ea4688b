package com.belvirex.basic.arch.ext

import android.view.View

/** Shows the view (VISIBLE) or removes it from the layout (GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Hides the view but keeps its space (INVISIBLE), or shows it. */
fun View.setInVisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

/** Whether the view is VISIBLE. */
fun View.isVisible(): Boolean = visibility == View.VISIBLE
