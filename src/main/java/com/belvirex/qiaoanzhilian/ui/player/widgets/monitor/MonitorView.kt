/*
 * Wraps a live video monitor in a ConstraintLayout and overlays the controls around it: a name
 * label, a time label, a selection marker, a cover image, loading and replay groups, an
 * over-exposure notice, four PTZ arrow images and an optical zoom bar. The init block inflates the
 * layout, wires every click, touch and seek listener, and forwards events to the public callback
 * properties the owner assigns. Loading follows one sequence: checkIfNeedLoading or the replay
 * button starts a 30-second timeout, and setMonitorIsReady cancels it and clears the overlays 200
 * ms later. When fake PTZ control is enabled, the monitor is moved into a LinearLayout container
 * whose height is recomputed after size and full-screen changes.
 */
package com.belvirex.qiaoanzhilian.ui.player.widgets.monitor

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.updateLayoutParams
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.basic.arch.ext.isVisible
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.config.helper.ControlFunctionsHelp
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper
import com.belvirex.p2p.view.listener.MonitorScaleListener
import com.belvirex.sdk.logger.LogUtils
import com.qmuiteam.qmui.kotlin.constraintParentId
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

@SuppressLint("ClickableViewAccessibility")
class MonitorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val scaleTransformMonitor by lazy { findViewById<ScaleTransformMonitor>(R.id.video_monitor) }

    var supportOldZoom: Boolean = false
    /**
     * Values 0 and 1 hide the time label; other values leave it as it is. Every value is forwarded
     * to the inner monitor.
     */
    var monitorType: Int = 0
        set(value) {
            field = value
            when (value) {
                0, 1 -> {
                    setVisible(tvTime, false)
                }
                else -> {}
            }
            scaleTransformMonitor.monitorType = value
        }
    /**
     * Read only by the zoom_multiple_bg click handler; when false, that click no longer toggles
     * the zoom bar, but onShowZoomClick still fires.
     */
    var groupZoomCanShow = true
    var onShowZoomClick: (() -> Unit)? = null
    var onSingleClick: ((monitor: MonitorView) -> Unit)? = null
    var onDoubleClick: ((monitor: MonitorView) -> Unit)? = null
    var onPlayClick: (() -> Unit)? = null
    var onZoomSeek: ((zoom: Int) -> Unit)? = null
    var onOpticalZoomSeek: ((zoom: Int) -> Unit)? = null
    var onCloseOverExposureClick: (() -> Unit)? = null



    /**
     * Restarts the two-second hide of the scale-rate label, so the label disappears two seconds
     * after the last scale change.
     */
    private fun delayHideRate() {
        removeCallbacks(hideZoomRunnable)
        postDelayed(hideZoomRunnable, 2000)
    }

    /**
     * Pins the decimal separator to '.' so the rate label reads the same in every locale, e.g. a
     * scale of 1.53f gives "1.5" and 2f gives "2.0".
     */
    private val decimalFormat by lazy {
        val fmt = DecimalFormat("0.0")
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = '.'
        fmt.decimalFormatSymbols = symbols
        fmt
    }

    var fullScreen: Boolean = false
        set(value) {
            field = value
            fullScreen(value)
        }

    var isReady = false
    /**
     * Fires when no ready signal arrived within the timeout: it swaps the loading spinner for the
     * replay button.
     */
    private val timeoutRunnable by lazy {
        Runnable {
            setVisible(groupReplay, true)
            setVisible(groupLoading, false)

        }
    }

    /**
     * Cancels any pending timeout before posting, so repeated calls restart the 30-second window
     * instead of stacking several runnables.
     */
    fun postTimeout() {
        setVisible(groupReplay, false)
        removeCallbacks(timeoutRunnable)
        postDelayed(timeoutRunnable, 30 * 1000)
    }

    fun removeTimeout() {
        removeCallbacks(timeoutRunnable)
        setVisible(groupReplay, false)
        setVisible(groupLoading, false)
    }

    /**
     * 检查是否需要展示 loading状态
     */
    fun checkIfNeedLoading() {
        // Ready means the stream already reported frames through setMonitorIsReady, so no spinner
        // or timeout is needed.
        if (isReady) {
            removeTimeout()
            setVisible(groupLoading, false)
            setVisible(groupReplay, false)
        } else {
            setVisible(groupReplay, false)
            setVisible(groupLoading, true)
            postTimeout()
        }
    }

    /**
     * In full screen the zoom bar loses its start-to-parent constraint and gets a fixed dp_338
     * width; otherwise width 0 (match constraint) stretches it between its constraints. The extra
     * PTZ-area height only applies outside full screen, and entering full screen also resets any
     * pinch scale.
     */
    private fun fullScreen(fullScreen: Boolean) {
        zoomBg.updateLayoutParams<LayoutParams> {
            bottomMargin = resources.getDimensionPixelSize(
                if (fullScreen) R.dimen.dp_63 else R.dimen.dp_22
            )
            if (fullScreen) {
                startToStart = LayoutParams.UNSET
                marginStart = resources.getDimensionPixelSize(R.dimen.dp_20)
                width = resources.getDimensionPixelSize(R.dimen.dp_338)
            } else {
                startToStart = constraintParentId
                marginStart = resources.getDimensionPixelSize(R.dimen.dp_60)
                width = 0
            }
        }
        zoomMultipleBg.updateLayoutParams<LayoutParams> {
            bottomMargin = resources.getDimensionPixelSize(
                if (!fullScreen) R.dimen.dp_22 else R.dimen.dp_63
            )
        }

        scaleTransformMonitor.fullScreen = fullScreen
        updateHeight(supportFakePtzControl && !fullScreen)
        if (fullScreen) {
            scaleTransformMonitor.resetScale()
        }
    }

    var enableTouch = true

    /**
     * An id of 0 hides the label and clears its text; any other id is treated as a string
     * resource.
     */
    fun setMonitorName(id: Int) {
        setVisible(tvMonitorName, id != 0)
        if (id != 0) tvMonitorName.setText(id) else tvMonitorName.text = ""
    }
    fun setMonitorNameStr(name:String?){
        setVisible(tvMonitorName,!(name.isNullOrEmpty()))
        tvMonitorName.text = name ?: ""
    }

    val monitorName get() = tvMonitorName.text.toString()

    /**
     * Does nothing while the name is empty, so hiding and reshowing can never reveal an empty
     * label.
     */
    fun setMonitorNameVisible(visible: Boolean) {
        if (tvMonitorName.text.isNotEmpty()) {
            setVisible(tvMonitorName, visible)
        }
    }

    private val tvMonitorName by lazy { findViewById<TextView>(R.id.tv_monitor_name) }

    private val viewSelected by lazy { findViewById<View>(R.id.view_monitor_selected) }

    /**
     * Selection is tracked through the visibility of the marker view, so this returns true only
     * while that marker is shown.
     */
    override fun isSelected() =
        isVisible(viewSelected)

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setVisible(viewSelected, selected)
    }

    private val tvRate by lazy { findViewById<TextView>(R.id.tv_rate) }

    private val tvExposureIKnow by lazy { findViewById<TextView>(R.id.tv_i_know) }

    private val groupExposure by lazy { findViewById<Group>(R.id.group_exposure) }

    private val groupPtz by lazy { findViewById<Group>(R.id.group_ptz) }

    private val tvTime by lazy { findViewById<TextView>(R.id.tv_time) }

    private val ivCover by lazy { findViewById<ImageView>(R.id.iv_bg) }

    private val groupReplay by lazy { findViewById<Group>(R.id.group_replay) }

    private val groupZoom by lazy { findViewById<Group>(R.id.group_zoom) }

    private val zoomBg by lazy { findViewById<View>(R.id.zoom_bg) }

    private val zoomMultipleBg by lazy { findViewById<View>(R.id.zoom_multiple_bg) }

    private val groupMultiple by lazy { findViewById<Group>(R.id.group_multiple) }

    private val groupLoading by lazy { findViewById<Group>(R.id.group_loading) }

    // 视频放大控制
    val seekBar by lazy { findViewById<IndicatorSeekBar>(R.id.zoom_seekBar) }
    val tvStart by lazy { findViewById<TextView>(R.id.zoom_start_tv) }
    val tvEnd by lazy { findViewById<TextView>(R.id.zoom_end_tv) }
    val tvZoom by lazy { findViewById<TextView>(R.id.zoom_tv) }
    val tvMultiZoom by lazy { findViewById<TextView>(R.id.zoom_multiple_tv) }
    var scaleListener: MonitorScaleListener? = null
    var needShowRate: () -> Boolean = { true }
    var wheelTouch: ((ptzControl: MYPtzControlEnum, event: MotionEvent) -> Unit)? = null
    /**
     * Every assignment also marks the monitor as live. Each assignment of true rebuilds the
     * wrapping container through updateLayout; false does not undo it.
     */
    var supportFakePtzControl = false
        set(value) {
            field = value
            scaleTransformMonitor.supportFakePtzControl = value
            scaleTransformMonitor.isLive = true
            if (field) {
                updateLayout()
            }

        }

    /**
     * Read once at construction; it sets the top zoom step to 5 instead of 10 everywhere below.
     */
    val x5Zoom = ControlFunctionsHelp.isSupportOpticalZoom5x()

    private val hideZoomRunnable by lazy {
        Runnable {
            setVisible(tvRate, false)
        }
    }

    private val hideOpticalZoomRunnable by lazy {
        Runnable {
            setVisible(tvZoom, false)
        }
    }

    /**
     * showBar decides whether the zoom bar is shown and canShowBar whether the multiple-zoom
     * button is shown. The start and end labels are hidden when the bar already sits at progress 1
     * or 10.
     */
    fun showZoomView(canShowBar: Boolean = false, showBar: Boolean = true) {
        setVisible(groupZoom, showBar)
        if (showBar) {
            setVisible(tvStart, seekBar.progress != 1)
            setVisible(tvEnd, seekBar.progress != 10)
        } else {
            setVisible(tvStart, false)
            setVisible(tvEnd, false)
        }

        setVisible(groupMultiple, canShowBar)
    }

    fun setSize(size: Float) {
        tvTime.textSize = size
    }

    fun setTime(time: String) {
        setVisible(tvTime, true)
        tvTime.text = time
    }

    fun setCover(cover: String) {
        setVisible(ivCover, true)
        P2pPlayHelper.setPlayerDefaultBg(cover, ivCover)
    }

    fun showOverExposure(show: Boolean) {
        setVisible(groupExposure, show)
    }

    fun showScreenPtz(show: Boolean) {
        setVisible(groupPtz, show)
    }

    /**
     * Cancels the pending timeout at once, but the cover, the video transform and the spinner are
     * only updated 200 ms later on the view's handler.
     */
    fun setMonitorIsReady() {
        removeCallbacks(timeoutRunnable)
        isReady = true
        postDelayed({
            showCover(false)
            scaleTransformMonitor.transFormVideo()
            if (supportFakePtzControl) {
                scaleTransformMonitor.setFakePTZControlTop()
            }
            setVisible(groupLoading, false)
        }, 200)
    }

    fun showCover(show: Boolean) = setVisible(ivCover, show)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)



    }

    /**
     * Re-runs the height calculation with the new size, because updateHeight derives the container
     * and monitor heights from this view's height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateHeight(supportFakePtzControl)
    }

    /**
     * Grid layout: the zoom bar runs from the parent start to the start of the multiple-zoom
     * button, with its end unhooked from the parent.
     */
    fun restoreZoomLayoutForGrid() {
        zoomBg.updateLayoutParams<LayoutParams> {
            startToStart = constraintParentId
            endToEnd = LayoutParams.UNSET
            bottomToBottom = constraintParentId
            topToTop = LayoutParams.UNSET
            endToStart = R.id.zoom_multiple_bg
            width = 0
            marginStart = resources.getDimensionPixelSize(R.dimen.dp_20)
            marginEnd = resources.getDimensionPixelSize(R.dimen.dp_12)
            bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_22)
        }
        zoomMultipleBg.updateLayoutParams<LayoutParams> {
            bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_22)
        }
    }

    /**
     * Single-screen layout: the zoom bar is stretched between both parent edges with a wider start
     * margin and raised to dp_63 above the bottom.
     */
    fun applyZoomLayoutForSingleScreen() {
        zoomBg.updateLayoutParams<LayoutParams> {
            startToStart = constraintParentId
            endToEnd = constraintParentId
            bottomToBottom = constraintParentId
            topToTop = LayoutParams.UNSET
            width = 0
            marginStart = resources.getDimensionPixelSize(R.dimen.dp_84)
            marginEnd = resources.getDimensionPixelSize(R.dimen.dp_20)
            bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_63)
        }
        zoomMultipleBg.updateLayoutParams<LayoutParams> {
            bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_63)
        }
    }

    /**
     * Here canChangeZoom is passed as showBar and showBar as canShowBar. The end label is hidden
     * at the top step, e.g. zoom 5 with 5x support or zoom 10 without it.
     */
    fun setOpticalZoom(zoom: Int, canChangeZoom: Boolean, showBar: Boolean = true) {
        showZoomView(showBar, canChangeZoom)
        "$zoom X".let {
            tvZoom.text = it
            tvMultiZoom.text = it
            setVisible(tvStart, canChangeZoom && zoom != 1)
            setVisible(tvEnd, canChangeZoom && zoom != if (x5Zoom) 5 else 10)
        }

        seekBar.setProgress(zoom.toFloat())
    }

    fun isZoomBarVisible() = isVisible(groupZoom)

    /**
     * Maps each arrow image to its PTZ direction and hands the raw MotionEvent to wheelTouch, so
     * callers see down, move and up separately. Returning true consumes every event, including
     * those on views with other ids.
     */
    private val onImgTouchListener by lazy {
        View.OnTouchListener { view, event ->
            when (view?.id) {
                R.id.img_ptz_top -> {
                    wheelTouch?.invoke(MYPtzControlEnum.TOP, event)
                }
                R.id.img_ptz_left -> {
                    wheelTouch?.invoke(MYPtzControlEnum.LEFT, event)
                }
                R.id.img_ptz_bottom -> {
                    wheelTouch?.invoke(MYPtzControlEnum.BOTTOM, event)
                }
                R.id.img_ptz_right -> {
                    wheelTouch?.invoke(MYPtzControlEnum.RIGHT, event)
                }
            }
            true
        }
    }

    /**
     * Returns early unless fake PTZ control is on. After 200 ms the container takes this view's
     * full height and the monitor 1.25 times it, e.g. 400 px gives 500 px, so part of the video
     * extends past the container. Without control the container height is 0, which as a
     * ConstraintLayout match constraint fills the parent.
     */
    private fun updateHeight(supportControl: Boolean) {
        if (!supportFakePtzControl) {
            return
        }
        postDelayed({
            containerLayout?.run {
                this.layoutParams = (layoutParams as LayoutParams?)?.apply {
                    height = if (supportControl) this@MonitorView.height else 0
                }
            }
            scaleTransformMonitor.layoutParams = (scaleTransformMonitor.layoutParams as LinearLayout.LayoutParams).apply {
                height = if (supportControl) (this@MonitorView.height * 1.25).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
            }
            LogUtils.d("MonitorView", "container Height:${containerLayout?.height}")
            scaleTransformMonitor.switchPort()
            if (supportControl) {
                postDelayed({
                }, 200)
                scaleTransformMonitor.setFakePTZControlTop()
            }
        }, 200)
    }

    private var containerLayout: LinearLayout? = null


    /**
     * Detaches the monitor from whatever parent it has, drops any earlier container, and adds a
     * fresh LinearLayout at index 0 so it draws beneath the overlays. Zero biases anchor it to the
     * top-left when its size is smaller than the parent.
     */
    private fun updateLayout() {
        (scaleTransformMonitor.parent as? ViewGroup)?.removeView(scaleTransformMonitor)
        containerLayout?.let { removeView(it) }
        containerLayout = LinearLayout(context).apply { }
        addView(containerLayout, 0, LayoutParams(0, 0).apply {
            this.bottomToBottom = constraintParentId
            this.endToEnd = constraintParentId
            this.topToTop = constraintParentId
            this.startToStart = constraintParentId
            this.verticalBias = 0.0f
            this.horizontalBias = 0.0f
        })
        containerLayout?.addView(scaleTransformMonitor, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).apply { this.gravity = Gravity.CENTER })
    }

    private val viewNameMargin by lazy { findViewById<View>(R.id.view_name_margin) }

    /**
     * Inflation must come first, because every lazy view property resolves with findViewById on
     * the inflated children.
     */
    init {
        View.inflate(context, R.layout.layout_view_monitor_temp, this)
        findViewById<View>(R.id.img_ptz_top).setOnTouchListener(onImgTouchListener)
        findViewById<View>(R.id.img_ptz_bottom).setOnTouchListener(onImgTouchListener)
        findViewById<View>(R.id.img_ptz_left).setOnTouchListener(onImgTouchListener)
        findViewById<View>(R.id.img_ptz_right).setOnTouchListener(onImgTouchListener)
        // Replay restarts the loading cycle: it shows the spinner, asks the owner to replay and
        // starts a new 30-second timeout.
        findViewById<View>(R.id.iv_replay).setOnClickListener {
            setVisible(groupReplay, false)
            setVisible(groupLoading, true)
            onPlayClick?.invoke()
            postTimeout()
        }
        findViewById<View>(R.id.zoom_multiple_bg).setOnClickListener {
            // 如果需要展示视频放大工具栏才展示
            onShowZoomClick?.invoke()
            if (!groupZoomCanShow) return@setOnClickListener
            setVisible(groupZoom, !isVisible(groupZoom))
            if (isVisible(groupZoom)) {
                setVisible(tvStart, seekBar.progress != 1)
                setVisible(tvEnd, seekBar.progress != 10)

            } else {
                setVisible(tvStart, false)
                setVisible(tvEnd, false)
            }
        }
        tvExposureIKnow.setOnClickListener {
            onCloseOverExposureClick?.invoke()
        }
        // Runs before the seek listener is attached, so the 5X labels and bar range are in place
        // before any progress event.
        set5xZoom()
        seekBar.setIndicatorStayAlways(true)
        seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            // Holds the last mapped zoom step; progress 100 maps to the top step (5 or 10) and any
            // other progress is used as the step itself, e.g. 3 gives "3 X".
            var zoom = 0
            override fun onSeeking(seekParams: SeekParams?) {
                seekParams?.run {
                    zoom = if (progress == 100) {
                        if (x5Zoom) 5 else 10
                    } else progress
                    "$zoom X".let {
                        setVisible(tvZoom, true)
                        tvZoom.text = it
                        tvMultiZoom.text = it
                        setVisible(tvStart, zoom != 1)
                        setVisible(tvEnd, zoom != if (x5Zoom) 5 else 10)
                    }
                    // Each seek event pushes the hide of the optical zoom label back to three
                    // seconds after the latest movement.
                    removeCallbacks(hideOpticalZoomRunnable)
                    postDelayed(hideOpticalZoomRunnable, 3000)
                    onZoomSeek?.invoke(zoom)
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
            }

            // Sends the zoom for the bar's current progress, as onSeeking maps it.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                val progress = seekBar?.progress ?: 0
                zoom = if (progress == 100) (if (x5Zoom) 5 else 10) else progress
                onOpticalZoomSeek?.invoke(zoom)
            }
        })
        Log.d("MonitorView", "scaleTransformMonitor setOnTouchListner")
        // The monitor handles every event itself; the return value decides whether the event
        // counts as consumed, so when enableTouch is false it stays unconsumed.
        scaleTransformMonitor.setOnTouchListener { view, mothion ->

            LogUtils.d("MonitorView", "scaleTransformMonitor on touch")
            scaleTransformMonitor.onTouch(view, mothion)
            return@setOnTouchListener enableTouch
        }
        scaleTransformMonitor.setMonitorEventListener(object : DefaultMonitorEventListener() {
            override fun onClick() {
                onSingleClick?.invoke(this@MonitorView)
            }

            override fun onDoubleClick() {
                onDoubleClick?.invoke(this@MonitorView)
            }


            override fun onActionMove(distance: Float) {


                // With supportOldZoom, move and pointer events go to the external scaleListener
                // and the rate label stays hidden; without it, only onScaleChange reacts.
                if (supportOldZoom) {
                    scaleListener?.onActionMove(distance)
                }

            }

            override fun onActionPointerDown() {
                if (supportOldZoom) {
                    scaleListener?.onActionPointerDown()
                }

            }

            override fun onActionPointerUp() {
                if (supportOldZoom) {
                    scaleListener?.onActionPointerUp()
                }
            }

            override fun onScaleChange(scale: Float) {
                if (!supportOldZoom && needShowRate()) {
                    setVisible(tvRate, true)
                    tvRate.text = "x${decimalFormat.format(scale)}"
                    delayHideRate()
                }
            }
        })

    }

    fun setFullMargin(show: Boolean) = setVisible(viewNameMargin, show)

    /**
     * Only acts when 5x zoom is supported; otherwise the layout's own labels and bar range stay as
     * inflated.
     */
    fun set5xZoom() {
        if (x5Zoom) {
            findViewById<TextView>(R.id.zoom_end_tv)?.apply { text = "5X" }
            findViewById<TextView>(R.id.zoom_multiple_tv)?.apply { text = "5X" }
            seekBar.set5xZoom()
        }
    }

    /**
     * Overrides the start and end labels together, whatever the bar's current progress.
     */
    fun showStartEndText(show: Boolean = false) {
        setVisible(tvStart, show)
        setVisible(tvEnd, show)
    }
}
