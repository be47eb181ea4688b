/*
 * Wraps a video monitor from the inflated layout with overlays for loading and replay, a cover
 * image, a name label, digital and optical zoom labels, PTZ arrows and an exposure notice. Callers
 * attach a camera, then call checkIfNeedLoading or postTimeout. A 30-second runnable then swaps
 * the loading group for the replay group unless the monitor's ready handler or removeTimeout
 * cancels it first. Zoom labels show briefly through hide runnables that are removed and reposted
 * on every change, so only the latest delay counts. The video monitor is looked up by id on each
 * access, and monitorCreate replaces the scale handler that init installs.
 */
package com.belvirex.qiaoanzhilian.ui.activity.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.basic.arch.ext.isVisible
import com.belvirex.basic.arch.ext.setVisible
import com.belvirex.jp2p.RtcCamera
import com.belvirex.jp2p.getJaVideoMonitor
import com.belvirex.jp2p.camera.JaVideoMonitor
import com.belvirex.qiaoanzhilian.R
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.text.DecimalFormat

/**
 * 监控容器
 */
@SuppressLint("ClickableViewAccessibility")
class MonitorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Formats scale rates for the rate label using the default locale pattern; monitorCreate also
     * parses the formatted text back so the stored rate matches what is shown.
     */
    private val decimalFormat: DecimalFormat by lazy {
        DecimalFormat()
    }

    //播放回调
    var onPlayClick: (() -> Unit)? = null

    //监控就绪回调
    var onMonitorReady: (() -> Unit)? = null

    //方向键回调
    var wheelTouch: ((MYPtzControlEnum, MotionEvent) -> Unit)? = null

    //曝光控制了解回调
    var onKnowClick: (() -> Unit)? = null

    /**
     * Fired only when the seek bar is released, with a zoom from 1 to 10.
     */
    var onOpticalZoomSeek: ((value: Int) -> Unit)? = null

    private val tvMonitorName by lazy {
        findViewById<TextView>(R.id.tv_monitor_name)
    }

    private val tvRate by lazy {
        findViewById<TextView>(R.id.tv_rate)
    }

    private val tvExposureIKnow by lazy {
        findViewById<TextView>(R.id.tv_i_know)
    }

    private val groupExposure by lazy {
        findViewById<Group>(R.id.group_exposure)
    }

    private val groupPtz by lazy {
        findViewById<Group>(R.id.group_ptz)
    }

    private val tvTime by lazy {
        findViewById<TextView>(R.id.tv_time)
    }

    private val ivCover by lazy {
        findViewById<ImageView>(R.id.iv_bg)
    }

    private val groupReplay by lazy {
        findViewById<Group>(R.id.group_replay)
    }

    private val groupZoom by lazy {
        findViewById<Group>(R.id.group_zoom)
    }

    private val groupMultiple by lazy {
        findViewById<Group>(R.id.group_multiple)
    }

    private val groupLoading by lazy {
        findViewById<Group>(R.id.group_loading)
    }

    private val seekBar by lazy {
        findViewById<IndicatorSeekBar>(R.id.zoom_seekBar)
    }

    private val tvStart by lazy {
        findViewById<TextView>(R.id.zoom_start_tv)
    }

    private val tvEnd by lazy {
        findViewById<TextView>(R.id.zoom_end_tv)
    }

    private val tvZoom by lazy {
        findViewById<TextView>(R.id.zoom_tv)
    }

    private val tvMultiZoom by lazy {
        findViewById<TextView>(R.id.zoom_multiple_tv)
    }

    /**
     * Because apply runs inside lazy, the view is marked selected on first access, not at
     * inflation.
     */
    internal val ivChangeSmall by lazy {
        findViewById<ImageView>(R.id.iv_change_small).apply {
            isSelected = true
        }
    }

    /**
     * Sends every touch event on the four PTZ arrows (down, move and up alike) to wheelTouch with
     * that arrow's direction. It always returns true, so any view using it consumes the whole
     * gesture.
     */
    private val onImgTouchListener by lazy {
        OnTouchListener { v, event ->

            when (v?.id) {
                R.id.img_ptz_top -> {
                    wheelTouch?.invoke(MYPtzControlEnum.TOP, event!!)
                }
                R.id.img_ptz_left -> {
                    wheelTouch?.invoke(MYPtzControlEnum.LEFT, event!!)
                }
                R.id.img_ptz_bottom -> {
                    wheelTouch?.invoke(MYPtzControlEnum.BOTTOM, event!!)
                }
                R.id.img_ptz_right -> {
                    wheelTouch?.invoke(MYPtzControlEnum.RIGHT, event!!)
                }
            }
            true
        }
    }

    /**
     * Runs after postTimeout's delay and replaces the loading indicator with the replay button.
     */
    private val timeoutRunnable by lazy {
        Runnable {
            groupReplay.setVisible(true)
            groupLoading.setVisible(false)
        }
    }

    private val hideZoomRunnable by lazy {
        Runnable {
            tvRate.setVisible(false)
        }
    }

    private val hideOpticalZoomRunnable by lazy {
        Runnable {
            tvZoom.setVisible(false)
        }
    }

    private val resetMatrixRunnable by lazy {
        Runnable {

            videoMonitor?.resetMatrix()
        }
    }

    private val viewNameMargin by lazy {
        findViewById<View>(R.id.view_name_margin)
    }

    //截图回调
    var onCaptured: ((bm: Bitmap) -> Unit)? = null
        set(value) {
            // Also passes the callback to the video monitor's onCaptured, which is where
            // snapshot's bitmap arrives.
            field = value
            videoMonitor?.onCaptured = value
        }

    /**
     * Last rounded rate seen by monitorCreate's scale handler. Init sets it to 1.0 after the
     * property initializer has run.
     */
    var lastRate = 0f


    /**
     * 获取span显示名称
     */
    val monitorName get() = tvMonitorName.text.toString()

    /**
     * 连接摄像机
     * @param camera 摄像机
     */
    fun attachCamera(camera: RtcCamera, cameraType: Int) {
        videoMonitor?.attachCamera(camera, cameraType)
    }

    /**
     * 判断是否要设置loading
     */
    fun checkIfNeedLoading() {
        // If the monitor is ready, all overlays are cleared. Otherwise loading is shown and the
        // 30-second timeout is restarted.
        if (videoMonitor?.isReady() == true) {
            removeTimeout()
            groupLoading.setVisible(false)
            groupReplay.setVisible(false)
        } else {
            groupReplay.setVisible(false)
            groupLoading.setVisible(true)
            postTimeout()
        }
    }

    /**
     * 延迟100ms重置Matrix
     */
    fun delayResetMatrix() {
        // Earlier posts are not removed, so repeated calls queue one reset each.
        postDelayed(resetMatrixRunnable, 100)
    }

    fun detachCamera() {
        videoMonitor?.detachCamera()
        // Also cancels a pending timeout and hides the loading and replay groups.
        removeTimeout()
    }

    /**
     * 获取监控源类型
     */
    val monitorType get() = videoMonitor?.monitorType

    /**
     * 获取MyMonitor
     */
    val myMonitor get() = findViewById<MYVideoMonitor>(R.id.video_monitor)

    /**
     * 获取videoMonitor
     */
    internal val videoMonitor: JaVideoMonitor?
        get() = findViewById<MYVideoMonitor>(R.id.video_monitor)?.getJaVideoMonitor()

    /**
     * 是否准备完毕
     */
    fun isReady() = videoMonitor?.isReady() == true

    /**
     * 初始化监控
     */
    fun monitorCreate() {
        // Replaces init's scale handler. Example: pinching out from a stored rate of 1.2 to a rate
        // that formats as 1 gives parseFloat 1.0 and text "X 1.0"; since 1.2 > 1.0, the matrix is
        // reset. Reaching 1.0 while zooming in does not reset it.
        videoMonitor?.onScaleChange = { rate ->
            val parseFloat = decimalFormat.parse(decimalFormat.format(rate)).toFloat()
            tvRate.text = "X $parseFloat"
            if ("X 1.0" == tvRate.text) {
                if (lastRate > parseFloat) {
                    videoMonitor?.resetMatrix()
                }
            }
            lastRate = parseFloat
            tvRate.setVisible(true)
            delayHideRate()
        }
    }

    private fun delayHideRate() {
        // Removing before reposting keeps the label up until 2 s after the last scale change.
        removeCallbacks(hideZoomRunnable)
        postDelayed(hideZoomRunnable, 2000)
    }

    /**
     * 开启倒计时,30s后标记为异常
     */
    fun postTimeout() {
        // Reposting restarts the full 30 s, so repeated calls never stack timeouts.
        groupReplay.setVisible(false)
        removeCallbacks(timeoutRunnable)
        postDelayed(timeoutRunnable, 30 * 1000)
    }

    /**
     * 取消倒计时
     */
    fun removeTimeout() {
        removeCallbacks(timeoutRunnable)
        groupReplay.setVisible(false)
        groupLoading.setVisible(false)
    }

    /**
     * 显示封面
     */
    fun setCover(bitmap: Bitmap?) {
        // A null bitmap leaves the current cover and its visibility unchanged.
        if (bitmap == null)
            return
        ivCover.setImageBitmap(bitmap)
        ivCover.setVisible(true)
    }

    //设置双击回调
    fun setDoubleClickListener(onDoubleClick: (jaVideoMonitor: JaVideoMonitor) -> Unit) {
        videoMonitor?.onDoubleClick = onDoubleClick
    }

    //调整成画面拉满状态
    fun setFullMargin(fullMargin: Boolean) {
        viewNameMargin.setVisible(fullMargin)
    }

    //设置点击事件
    fun setMonitorClickListener(listener: OnClickListener) {
        videoMonitor?.setOnClickListener(listener)
    }

    //设置监控就绪回调
    fun setMonitorIsReady() {
        // Does the same work as the ready handler set in init: it cancels the timeout, then after
        // 200 ms hides the cover, notifies onMonitorReady and hides loading.
        removeCallbacks(timeoutRunnable)
        postDelayed({
            showCover(false)
            onMonitorReady?.invoke()
            groupLoading.setVisible(false)
        }, 200)
    }

    /**
     * 设置设备名称
     * @param deviceName span显示的设备名称
     */
    fun setMonitorName(deviceName: Int) {
        // The argument is a string resource id; 0 hides the label and leaves its old text in
        // place.
        tvMonitorName.setVisible(deviceName != 0)
        if (deviceName != 0) tvMonitorName.setText(deviceName)
    }

    fun setMonitorNameStr(deviceName: String?) {
        // Null and empty both hide the label; null is stored as empty text.
        tvMonitorName.setVisible(!deviceName.isNullOrEmpty())
        tvMonitorName.text = deviceName ?: ""
    }

    /**
     * 设置span显示或不显示名称
     */
    fun setMonitorNameVisible(visible: Boolean) {
        // Has an effect only when the label already has text, so an unnamed monitor stays hidden.
        if ((tvMonitorName.text?.length ?: 0) > 0)
            tvMonitorName.setVisible(visible)
    }

    /**
     * 设置显示源type
     * @param type
     */
    fun setMonitorType(type: Int?) {
        // A null type keeps the monitor's current type.
        if (type != null) {
            videoMonitor?.monitorType = type
        }
    }

    fun setOpticalZoom(zoom: Int) {
        val zoomStr = "$zoom X"
        tvZoom.text = zoomStr
        tvMultiZoom.text = zoomStr
        tvStart.setVisible(zoom != 1)
        tvEnd.setVisible(zoom != 10)
        // Maps zoom onto the 0–100 bar as (zoom − 1) × 10, so 1 → 0 and 5 → 40, with 10 → 100. The
        // start label hides at 1 and the end label at 10.
        seekBar.setProgress(if (zoom == 10) 100 else (zoom - 1) * 10)
    }

    fun setSize(size: Float) {
        tvTime.textSize = size
    }

    fun setTime(time: String) {
        // 仅监控源类型为7时显示时间
        if (videoMonitor?.monitorType == 7) {
            tvTime.setVisible(true)
            tvTime.text = time
        } else {
            tvTime.setVisible(false)
        }
    }

    /**
     * 是否显示封面
     */
    fun showCover(show: Boolean) {
        ivCover.setVisible(show)
    }

    fun showOverExposure(show: Boolean) {
        groupExposure.setVisible(show)
    }

    /**
     * 显示方向键
     */
    fun showScreenPtz(show: Boolean) {
        groupPtz.setVisible(show)
    }

    /**
     * With no argument, both zoom groups are hidden.
     */
    fun showZoomView(show: Boolean = false) {
        groupZoom.setVisible(show)
        groupMultiple.setVisible(show)
    }

    fun snapshot() {
        // The bitmap is delivered through onCaptured.
        videoMonitor?.captureBitmap()
    }

    init {
        // Must come before any lazy view field is read, because they all resolve through
        // findViewById on this layout.
        inflate(context, R.layout.layout_view_monitor, this)
        findViewById<View>(R.id.img_ptz_top).setOnTouchListener(onImgTouchListener)
        findViewById<View>(R.id.img_ptz_bottom).setOnTouchListener(onImgTouchListener)
        findViewById<View>(R.id.img_ptz_left).setOnTouchListener(onImgTouchListener)
        findViewById<View>(R.id.img_ptz_right).setOnTouchListener(onImgTouchListener)
        // Retry shows loading, asks the owner to replay, and starts the timeout again.
        findViewById<View>(R.id.iv_replay).setOnClickListener {
            groupReplay.setVisible(false)
            groupLoading.setVisible(true)
            onPlayClick?.invoke()
            postTimeout()
        }
        findViewById<View>(R.id.zoom_multiple_bg).setOnClickListener {
            // Toggles only the zoom group; the multiple-zoom group keeps its visibility.
            groupZoom.setVisible(!groupZoom.isVisible())
        }

        // The 200 ms delay defers hiding the cover and loading. A timeout still pending is
        // cancelled at once.
        videoMonitor?.onMonitorReady = {
            removeCallbacks(timeoutRunnable)
            postDelayed({
                showCover(false)
                onMonitorReady?.invoke()
                groupLoading.setVisible(false)
            }, 200)
        }
        // Shows the formatted rate without rounding it or resetting the matrix; monitorCreate
        // swaps this for the resetting version.
        videoMonitor?.onScaleChange = { rate ->
            tvRate.text = "X ${decimalFormat.format(rate)}"
            tvRate.setVisible(true)
            delayHideRate()
        }

        tvExposureIKnow.setOnClickListener {
            onKnowClick?.invoke()
        }

        seekBar.onSeekChangeListener = object : OnSeekChangeListener {
            // Last zoom computed from the bar, shared by onSeeking and onStopTrackingTouch.
            var zoom = 0
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) = Unit

            override fun onSeeking(seekParams: SeekParams?) {
                seekParams?.apply {
                    val progress = seekParams.progress
                    // Inverse of setOpticalZoom's mapping. Example: progress 40 gives 40/10 + 1 =
                    // 5, and 95 gives 10, as does 100.
                    zoom = (if (progress == 100) 10 else progress / 10 + 1)
                    val text = "$zoom X"
                    tvZoom.setVisible(true)
                    tvZoom.text = text
                    tvMultiZoom.text = text
                    tvStart.setVisible(zoom != 1)
                    tvEnd.setVisible(zoom != 10)
                    removeCallbacks(hideOpticalZoomRunnable)
                    // The live zoom label hides 3 s after the last drag movement.
                    postDelayed(hideOpticalZoomRunnable, 3 * 1000)
                }
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                // Reports only on release, using the zoom for the bar's current progress.
                val progress = seekBar?.progress ?: 0
                // Recomputed from the bar instead of reusing the field, so the value reported
                // matches the final progress.
                zoom = (if (progress == 100) 10 else progress / 10 + 1)
                onOpticalZoomSeek?.invoke(zoom)
            }
        }
        // Starts the rate history at 1.0, so a first shrink to 1.0 does not trigger a reset.
        lastRate = 1.0f
    }

}
