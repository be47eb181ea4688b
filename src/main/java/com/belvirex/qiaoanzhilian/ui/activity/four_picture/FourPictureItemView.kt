/*
 * Shows one camera cell of a four-pane grid by switching visibility between the video view, the
 * cover image, the add button and the status view for the add, loading, playing, offline, privacy,
 * shutdown, timeout and data-exhausted states. Host code reacts to taps through the nullable
 * callback properties. Monitor click, double-click and long-click are wired only in onReady. A PTZ
 * position overlay appears on each position update and hides 3 seconds after the last one.
 */
package com.belvirex.qiaoanzhilian.ui.activity.four_picture

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.basic.arch.ext.setInVisible
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.jp2p.camera.JaVideoMonitor
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraStatusView
import com.belvirex.qiaoanzhilian.ui.activity.play.SmallPtzPositionView

@SuppressLint("ClickableViewAccessibility")
class FourPictureItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Children are looked up on first access, which first happens in init after the layout is
     * inflated.
     */
    val videoMotor: MYVideoMonitor by lazy { findViewById(R.id.video_monitor) }
    val viewCover: ImageView by lazy { findViewById(R.id.bg_camera_iv) }
    val viewAdd: View by lazy { findViewById(R.id.add_img) }
    val statusView: CameraStatusView by lazy { findViewById(R.id.view_status) }
    private val selectedView: View by lazy { findViewById(R.id.view_select) }
    /**
     * Declared nullable, so each use goes through ?. and does nothing when the layout has no such
     * view.
     */
    private val ptzPositionView: SmallPtzPositionView? by lazy { findViewById(R.id.ptz_position_view) }
    /**
     * Kept as one instance so that postTimeout can cancel the pending hide before posting it
     * again.
     */
    private val hideRunnable: Runnable by lazy { Runnable { ptzPositionView?.setVisible(false) } }
    private val gestureListener: GestureDetector by lazy { GestureListener(context, videoMotor) }

    init {
        // Must run before showAdd and the listener setup, because those touch the lazy children.
        inflate(context, R.layout.item_four_picture_layout, this)
        showAdd()

        viewAdd.setOnClickListener { onAddClick?.invoke(this) } // 设置点击加号事件

        statusView.onTimeoutClick = { onRePlayClick?.invoke(this.videoMotor) } // 设置超时点击播放事件

        // Every touch goes to the gesture detector, and returning true consumes it.
        videoMotor.setOnTouchListener { _, event ->
            gestureListener.onTouchEvent(event)
            true
        }

        statusView.setOnLongClickListener {// 设置长按事件
            onMonitorLongClick?.invoke(videoMotor)
            true
        }

        // An empty listener still makes the cell clickable, so taps on it are consumed rather than
        // passed to the views behind it.
        setOnClickListener {}
    }

    /**
     * Each callback is read when its event fires, so it can be set after construction. A null
     * callback ignores the event.
     */
    var onAddClick: ((FourPictureItemView) -> Unit)? = null
    var onRePlayClick: ((MYVideoMonitor) -> Unit)? = null
    var onMonitorClick: ((MYVideoMonitor) -> Unit)? = null
    var onMonitorLongClick: ((MYVideoMonitor) -> Unit)? = null
    var onMonitorDoubleClick: ((MYVideoMonitor) -> Unit)? = null

    fun dataRunout() {
        viewAdd.setVisible(false) // 加号不可见
        viewCover.setVisible(true) // 设置蒙层可见
        // Clears the shutdown message before showing data exhaustion. The status view's own
        // visibility is left unchanged.
        statusView.showFourShutdown(false)
        statusView.showDataExhaustion(true)
    }

    fun hidePositionView() {
        ptzPositionView?.setVisible(false)
    }

    // 设置选中的方法
    var select: Boolean = false
        set(value) {
            // The backing field and the highlight view stay in step through this setter.
            field = value
            selectedView.setVisible(value)
        }

    fun onReady() {
        // Only the cover waits 100 ms. Every other change below applies at once.
        postDelayed({ viewCover.setVisible(false) }, 100) // 关闭蒙层
        viewAdd.setVisible(false) // 加号不可见
        videoMotor.setVisible(true) // 视频显示
        statusView.setVisible(false) // 状态图层不可见
        statusView.showLoading(false)// 关闭转圈
        // Handlers are attached only when the current view is a JaVideoMonitor. Other view types
        // get none.
        when (val currentView = videoMotor.currentView) {
            is JaVideoMonitor -> {
                currentView.resetMatrix()
                currentView.onDoubleClick = {
                    onMonitorDoubleClick?.invoke(videoMotor)
                }
                currentView.setOnClickListener {
                    onMonitorClick?.invoke(videoMotor)
                }
                currentView.setOnLongClickListener {
                    onMonitorLongClick?.invoke(videoMotor)
                    // Returns true, so the long press is reported as handled, like the
                    // status view's listener.
                    true
                }
            }
        }
    }

    fun showAdd() {
        videoMotor.setInVisible(true) // 视频不可见
        viewCover.setVisible(false) // 蒙层不可见
        viewAdd.setVisible(true) // 加号可见
        statusView.setVisible(false)
        // Goes through the setter, so the highlight is hidden too.
        select = false // 设置没有选中
    }

    fun showLoading() {
        viewAdd.setVisible(false) // 加号不可见
        videoMotor.setVisible(true) // 设置画面可见
        statusView.setVisible(true) // 状态背景可见
        statusView.showLoading(true)// 开启转圈
        viewCover.setVisible(true) // 加蒙层
    }

    fun showOffline(time: String) { // 显示离线状态
        viewAdd.setVisible(false) // 加号不可见
        viewCover.setVisible(true) // 设置蒙层可见
        statusView.setVisible(true) // 状态背景可见
        statusView.offline(true, time, true)
    }

    fun showPrivacy() {
        viewAdd.setVisible(false) // 加号不可见
        viewCover.setVisible(true) // 设置蒙层可见
        statusView.setVisible(true) // 状态背景可见
        statusView.showPrivacy(true)
    }

    fun showTimeOut() {
        // Unlike the other states, this leaves the cover and the add button as they are.
        statusView.setVisible(true) // 状态背景可见
        statusView.showTimeOut(true, null, false, false)
    }

    fun showTurnOff() {
        viewAdd.setVisible(false) // 加号不可见
        viewCover.setVisible(true) // 设置蒙层可见
        statusView.setVisible(true) // 状态背景可见
        statusView.showFourShutdown(true)
    }

    fun setPosition(rp: Int, tp: Int, pcx: Int, tcy: Int) {
        // Restarts the hide timer before showing the overlay.
        postTimeout()
        ptzPositionView?.setVisible(true)
        ptzPositionView?.setPosition(rp, tp, pcx, tcy)
    }

    fun updatePosition(rp: Int, tp: Int, rv: Int, tv: Int, zv: Int) {
        postTimeout()
        ptzPositionView?.setVisible(true)
        ptzPositionView?.updatePosition(rp, tp, rv, tv, zv)
    }

    private fun postTimeout() {
        // Removing the callback before posting restarts the countdown. For example, updates at 0 s
        // and 2 s hide the overlay at 5 s.
        ptzPositionView?.removeCallbacks(hideRunnable)
        ptzPositionView?.postDelayed(hideRunnable, 3000L)
    }
}
