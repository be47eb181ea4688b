package com.belvirex.androidmysdk.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.belvirex.jp2p.camera.JaVideoMonitor

/**
 * The video view the app places: it holds the renderer of the player in use, a TUTK
 * [VideoMonitor] (type 0) or an RTC [JaVideoMonitor] (type 2), created on first use by setType.
 * channel is the lens channel the view shows (-1 before one is bound).
 */
open class MYVideoMonitor @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var channel: Int = -1

    var currentView: View? = null
        private set

    private var type: Int = -1

    /**
     * Shows the renderer of the given type, replacing one of another type, and returns it.
     */
    fun setType(type: Int): View {
        currentView?.let { if (this.type == type) return it }
        currentView?.let { removeView(it) }
        val view: View = if (type == 2) JaVideoMonitor(context) else VideoMonitor(context)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        this.type = type
        currentView = view
        return view
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        if (view === currentView) {
            currentView = null
            type = -1
        }
    }

    /** Drops the renderer this view holds; the next setType makes a new one. */
    fun destroy() {
        currentView?.let { removeView(it) }
    }

    /** The TUTK renderer. */
    class VideoMonitor(context: Context) : com.tutk.IOTC.VideoMonitor(context)
}
