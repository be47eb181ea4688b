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

/** The same, for a view given as an argument (none: nothing happens). */
@JvmName("setViewVisible")
fun setVisible(view: View?, visible: Boolean) {
    view?.setVisible(visible)
}

@JvmName("setViewInVisible")
fun setInVisible(view: View?, invisible: Boolean) {
    view?.setInVisible(invisible)
}

/** Whether the given view is VISIBLE (none: false). */
@JvmName("isViewVisible")
fun isVisible(view: View?): Boolean = view?.isVisible() ?: false
