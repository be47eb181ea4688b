package com.belvirex.qiaoanzhilian.ali.view.main_page

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The floating AI assistant button of the home page: a round "AI" button at the right edge of the
 * screen, below the page's top bar (setPaddingTop). It steps aside (half transparent) while the
 * device list scrolls; a tap goes to the listener.
 */
class FloatAIAssistantManager(private val activity: Activity, recyclerView: RecyclerView) {

    private var clickListener: (() -> Unit)? = null
    private var paddingTop = 0

    private val button: TextView by lazy {
        val size = (56 * activity.resources.displayMetrics.density).toInt()
        TextView(activity).apply {
            text = "AI"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.rgb(0x1E, 0x88, 0xE5))
            }
            visibility = View.GONE
            setOnClickListener { clickListener?.invoke() }
            layoutParams = FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.TOP)
            activity.findViewById<ViewGroup>(android.R.id.content).addView(this)
        }
    }

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                button.alpha = if (newState == RecyclerView.SCROLL_STATE_IDLE) 1f else 0.5f
            }
        })
    }

    fun setClickListener(listener: (() -> Unit)?) {
        clickListener = listener
    }

    /** The distance from the top of the screen, below the page's top bar. */
    fun setPaddingTop(padding: Int) {
        paddingTop = padding
        (button.layoutParams as FrameLayout.LayoutParams).topMargin = padding
        button.requestLayout()
    }

    fun show() {
        button.visibility = View.VISIBLE
        button.bringToFront()
    }

    fun hide() {
        button.visibility = View.GONE
    }
}
